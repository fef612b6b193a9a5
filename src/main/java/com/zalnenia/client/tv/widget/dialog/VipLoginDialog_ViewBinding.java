/*
 * Connects VipLoginDialog to its inflated layout: the constructor looks up nine views by id,
 * stores them in the dialog's fields, and gives the cancel button, the confirm button and the
 * close icon a click listener that calls onClicked with the clicked view. Those three views are
 * also kept here so unbind can detach their listeners after clearing the dialog's fields. unbind
 * may run once; a second call throws.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;

public class VipLoginDialog_ViewBinding implements Unbinder {
  private VipLoginDialog target;

  private View view7f0a00a6;

  private View view7f0a00ce;

  private View view7f0a0118;

  @UiThread
  public VipLoginDialog_ViewBinding(final VipLoginDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a layout edit that drops one of these ids fails at bind time.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.tipTitle = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tipTitle'", TextView.class);
    target.tipContent = Utils.findRequiredViewAsType(source, R.id.tip_content, "field 'tipContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", NetErrorButton.class);
    view7f0a00a6 = view;
    // All three click listeners forward to the same onClicked, which tells them apart by view id.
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
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottomText'", TextView.class);
    // The close icon is an ImageLoadView but still gets a click listener; through onClicked it
    // leads to onBack.
    view = Utils.findRequiredView(source, R.id.dialogClose, "field 'dialogClose' and method 'onClicked'");
    target.dialogClose = Utils.castView(view, R.id.dialogClose, "field 'dialogClose'", ImageLoadView.class);
    view7f0a0118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipLoginDialog target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.tipTitle = null;
    target.tipContent = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.btnLayout = null;
    target.normalImg = null;
    target.bottomText = null;
    target.dialogClose = null;

    // Detaching the listeners stops a later click from reaching the dialog, whose view fields are
    // now null.
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
    view7f0a00ce.setOnClickListener(null);
    view7f0a00ce = null;
    view7f0a0118.setOnClickListener(null);
    view7f0a0118 = null;
  }
}
