/*
 * Connects a ScanLoginViewV2 to the views in its inflated layout and later detaches them. The
 * two-argument constructor looks up each id under source, checks the view's type and stores it in
 * the matching field of the target. It also wires the arrow's clicks to target.onBtnClick. The
 * one-argument form searches the target itself. unbind clears those fields and the listener, and
 * it can succeed only once.
 */
package com.zalnenia.client.tv.widget.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class ScanLoginViewV2_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind call throws.
   */
  private ScanLoginViewV2 target;

  private View arrowDownView;

  @UiThread
  public ScanLoginViewV2_ViewBinding(ScanLoginViewV2 target) {
    // Uses the target view itself as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public ScanLoginViewV2_ViewBinding(final ScanLoginViewV2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error message.
    target.topLoginTip = Utils.findRequiredViewAsType(source, R.id.top_login_tip, "field 'topLoginTip'", TextView.class);
    target.receiveVipTip = Utils.findRequiredViewAsType(source, R.id.receive_vip_tip, "field 'receiveVipTip'", TextView.class);
    target.qrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qrImg'", ImageLoadView.class);
    target.qrBottomTip = Utils.findRequiredViewAsType(source, R.id.qr_bottom_tip, "field 'qrBottomTip'", TextView.class);
    target.qrRootLayout = Utils.findRequiredViewAsType(source, R.id.qr_root_layout, "field 'qrRootLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.arrow_down, "field 'arrowDown' and method 'onBtnClick'");
    target.arrowDown = Utils.castView(view, R.id.arrow_down, "field 'arrowDown'", ImageView.class);
    arrowDownView = view;
    // Clicks go through a debouncing listener, which drops rapid repeat clicks, before they reach
    // onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.phoneLoginTip = Utils.findRequiredViewAsType(source, R.id.phone_login_tip, "field 'phoneLoginTip'", TextView.class);
    target.qrLoad = Utils.findRequiredViewAsType(source, R.id.qr_load, "field 'qrLoad'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanLoginViewV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLoginTip = null;
    target.receiveVipTip = null;
    target.qrImg = null;
    target.qrBottomTip = null;
    target.qrRootLayout = null;
    target.arrowDown = null;
    target.phoneLoginTip = null;
    target.qrLoad = null;

    // Removes the arrow's listener so the view no longer calls into the unbound target.
    arrowDownView.setOnClickListener(null);
    arrowDownView = null;
  }
}
