/*
 * Connects AppUpgradeFrameDialog to its inflated layout. The constructor, run by ButterKnife.bind,
 * finds each required view by id, casts it and stores it in the dialog's package-private fields,
 * then routes clicks on the two buttons to their handler methods. unbind reverses this by clearing
 * those fields and detaching the click listeners, and it may be called only once.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.NetErrorButton;

public class AppUpgradeFrameDialog_ViewBinding implements Unbinder {
  private AppUpgradeFrameDialog target;

  /**
   * The button views are kept so that unbind can remove the click listeners set on them.
   */
  private View cancelBtnView;

  private View confirmBtnView;

  @UiThread
  public AppUpgradeFrameDialog_ViewBinding(final AppUpgradeFrameDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method in the message, so
    // a layout without these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_cancel_id, "field 'cancelBtn' and method 'onCancelBtnClicked'");
    target.cancelBtn = Utils.castView(view, R.id.btn_cancel_id, "field 'cancelBtn'", NetErrorButton.class);
    cancelBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a quick double press does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_id, "field 'confirmBtn' and method 'onConfirmBtnClicked'");
    target.confirmBtn = Utils.castView(view, R.id.btn_confirm_id, "field 'confirmBtn'", NetErrorButton.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmBtnClicked();
      }
    });
    target.logoutRootView = Utils.findRequiredViewAsType(source, R.id.logout_root_layout_id, "field 'logoutRootView'", RelativeLayout.class);
    target.btnParentView = Utils.findRequiredViewAsType(source, R.id.btn_parent_view, "field 'btnParentView'", LinearLayout.class);
    target.topTipImg = Utils.findRequiredViewAsType(source, R.id.top_tip_img_id, "field 'topTipImg'", ImageView.class);
    target.titleTextId = Utils.findRequiredViewAsType(source, R.id.title_text_id, "field 'titleTextId'", TextView.class);
    target.messageTextId = Utils.findRequiredViewAsType(source, R.id.message_text_id, "field 'messageTextId'", TextView.class);
    target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progressDownload'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpgradeFrameDialog target = this.target;
    // The first call nulls the target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.confirmBtn = null;
    target.logoutRootView = null;
    target.btnParentView = null;
    target.topTipImg = null;
    target.titleTextId = null;
    target.messageTextId = null;
    target.progressDownload = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
