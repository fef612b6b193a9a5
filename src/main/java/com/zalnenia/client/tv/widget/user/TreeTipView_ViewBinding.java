/*
 * Looks up five child views of a TreeTipView by id and stores them in its fields, then nulls those
 * fields on unbind; each binding can be unbound once.
 */
package com.zalnenia.client.tv.widget.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class TreeTipView_ViewBinding implements Unbinder {
  private TreeTipView target;

  @UiThread
  public TreeTipView_ViewBinding(TreeTipView target) {
    // Without a separate source, the target itself is searched for the child ids.
    this(target, target);
  }

  @UiThread
  public TreeTipView_ViewBinding(TreeTipView target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class throws instead of
    // leaving the field null.
    target.qrRootLayout = Utils.findRequiredViewAsType(source, R.id.tip_root_layout, "field 'qrRootLayout'", LinearLayout.class);
    target.qrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qrImg'", ImageLoadView.class);
    target.qrBottomTip = Utils.findRequiredViewAsType(source, R.id.qr_bottom_tip, "field 'qrBottomTip'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ImageView.class);
    target.qrBottomTip1 = Utils.findRequiredViewAsType(source, R.id.qr_bottom_tip1, "field 'qrBottomTip1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreeTipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind hit the check above and throw.
    this.target = null;

    target.qrRootLayout = null;
    target.qrImg = null;
    target.qrBottomTip = null;
    target.button = null;
    target.qrBottomTip1 = null;
  }
}
