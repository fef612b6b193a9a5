/*
 * Connects VipLoginDialogV2 to its inflated layout: the constructor looks up four views by id,
 * stores them in the dialog's fields and routes clicks on the cancel and confirm buttons to
 * onClicked. unbind reverses this by clearing those fields and both click listeners, and may run
 * only once.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;

public class VipLoginDialogV2_ViewBinding implements Unbinder {
  private VipLoginDialogV2 target;

  private View view7f0a00a6;

  private View view7f0a00ce;

  @UiThread
  public VipLoginDialogV2_ViewBinding(final VipLoginDialogV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView throws if the view is not a
    // NetErrorButton, so a layout mismatch fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", NetErrorButton.class);
    view7f0a00a6 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so rapid presses do
    // not reach onClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", NetErrorButton.class);
    view7f0a00ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.normalImg = Utils.findRequiredViewAsType(source, R.id.normal_img, "field 'normalImg'", ImageLoadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipLoginDialogV2 target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.confirmBtn = null;
    target.btnLayout = null;
    target.normalImg = null;

    // The clicked views are kept until here only so their listeners can be detached.
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
    view7f0a00ce.setOnClickListener(null);
    view7f0a00ce = null;
  }
}
