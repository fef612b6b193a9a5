/*
 * Binds CommonAlertFrameDialog's seven view fields by id and routes clicks on its two buttons to
 * the matching handler methods. The constructor finds and casts each required view, and for the
 * buttons also installs a debouncing click listener that calls the target. References to the two
 * button views are kept so unbind can detach those listeners after clearing the fields.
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

public class CommonAlertFrameDialog_ViewBinding implements Unbinder {
  private CommonAlertFrameDialog target;

  /**
   * Held only so unbind can remove the click listener installed on this view.
   */
  private View cancelBtnView;

  private View confirmBtnView;

  @UiThread
  public CommonAlertFrameDialog_ViewBinding(final CommonAlertFrameDialog target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.tipTitle = Utils.findRequiredViewAsType(source, R.id.tipTitle, "field 'tipTitle'", TextView.class);
    // The view is fetched untyped first because it is needed both as the field and as the click
    // source; castView then checks that it is a NetErrorButton.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onCancelBtnClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", NetErrorButton.class);
    cancelBtnView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double press reaches onCancelBtnClicked once.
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

  @Override
  @CallSuper
  public void unbind() {
    CommonAlertFrameDialog target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.contentLayout = null;
    target.tipTitle = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.btnLayout = null;
    target.topTipImg = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog, which they reach
    // through the final target parameter.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
