/*
 * Binds seven views of LogoutAlertFrameDialog from the inflated source and routes clicks on the
 * cancel and confirm buttons to the dialog's onCancelBtnClicked and onConfirmBtnClicked. The
 * dialog's ButterKnife.bind(this, contentView) call creates this object. unbind() clears the
 * fields and detaches both click listeners, and it may run only once.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;

public class LogoutAlertFrameDialog_ViewBinding implements Unbinder {
  private LogoutAlertFrameDialog target;

  /**
   * Kept so unbind() can remove the click listener; the local view is reused for the confirm
   * button, so it cannot be used for this.
   */
  private View cancelBtnView;

  private View confirmBtnView;

  @UiThread
  public LogoutAlertFrameDialog_ViewBinding(final LogoutAlertFrameDialog target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.logout_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.tipTitle = Utils.findRequiredViewAsType(source, R.id.tipTitle, "field 'tipTitle'", TextView.class);
    // Fetched as a plain View first because the same view both fills the field and receives the
    // click listener; the description names both uses, so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onCancelBtnClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", NetErrorButton.class);
    cancelBtnView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another one, then
    // calls the dialog's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onConfirmBtnClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", NetErrorButton.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmBtnClicked();
      }
    });
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btnLayout, "field 'btnLayout'", LinearLayout.class);
    target.topTipImg = Utils.findRequiredViewAsType(source, R.id.topTipImg, "field 'topTipImg'", ImageLoadView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LogoutAlertFrameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.contentLayout = null;
    target.tipTitle = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.btnLayout = null;
    target.topTipImg = null;

    // Detaching the listeners ends the views' hold on the anonymous classes and, through them, on
    // the captured dialog.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
