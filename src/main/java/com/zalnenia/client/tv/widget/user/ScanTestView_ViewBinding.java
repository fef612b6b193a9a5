/*
 * Binds a ScanTestView's fields to the views in its layout and clears them again. The constructor
 * finds each id under source, checks the view's type and stores it on the target, and the
 * one-argument form searches the target itself. No click handlers are wired. unbind nulls every
 * field and throws IllegalStateException if it runs twice.
 */
package com.zalnenia.client.tv.widget.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class ScanTestView_ViewBinding implements Unbinder {
  private ScanTestView target;

  @UiThread
  public ScanTestView_ViewBinding(ScanTestView target) {
    this(target, target);
  }

  @UiThread
  public ScanTestView_ViewBinding(ScanTestView target, View source) {
    this.target = target;

    target.topTestTip = Utils.findRequiredViewAsType(source, R.id.top_test_tip, "field 'topTestTip'", TextView.class);
    target.qrRootLayout = Utils.findRequiredViewAsType(source, R.id.qr_root_layout, "field 'qrRootLayout'", LinearLayout.class);
    // The field qrImg is bound to the id qr_image, not qr_img.
    target.qrImg = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'qrImg'", ImageLoadView.class);
    target.qrBottomTip = Utils.findRequiredViewAsType(source, R.id.qr_bottom_tip, "field 'qrBottomTip'", TextView.class);
    target.qrBottomTip1 = Utils.findRequiredViewAsType(source, R.id.qr_bottom_tip1, "field 'qrBottomTip1'", TextView.class);
    target.qrLoad = Utils.findRequiredViewAsType(source, R.id.qr_load, "field 'qrLoad'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanTestView target = this.target;
    // target doubles as the bound flag and is cleared first, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTestTip = null;
    target.qrRootLayout = null;
    target.qrImg = null;
    target.qrBottomTip = null;
    target.qrBottomTip1 = null;
    target.qrLoad = null;
  }
}
