/*
 * Binds HistoryActivity's views for ButterKnife.bind: each view is found by id under source, cast
 * to its declared type and assigned to the activity's field. Five of them, the top-right text and
 * the four delete buttons, also get a DebouncingOnClickListener that passes the clicked view to
 * target.clickAction. That method must therefore tell the buttons apart by the view it receives.
 * Any missing id or wrong view class throws while binding, with the field and method named in the
 * message.
 */
package com.zalnenia.client.tv.activity.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.history.HistoryDeleteButton;
import com.zalnenia.client.tv.widget.history.NoDataView;

public class HistoryActivity_ViewBinding implements Unbinder {
  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    target.historyItemRecycler = Utils.findRequiredViewAsType(source, R.id.history_item_recycler, "field 'historyItemRecycler'", VerticalGridView.class);
    target.historyImg = Utils.findRequiredViewAsType(source, R.id.history_img, "field 'historyImg'", ImageLoadView.class);
    // A single local is reused for each clickable view, so the instance that is cast into the
    // field is the same one that receives the click listener.
    View view;
    // Looks the view up without a type so that a missing view reports both the field and the
    // clickAction method; castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.history_top_right_text, "field 'historyTopRightText' and method 'clickAction'");
    target.historyTopRightText = Utils.castView(view, R.id.history_top_right_text, "field 'historyTopRightText'", TextView.class);
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click's
    // re-enable has run on the main thread, so one press calls clickAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_delete_one, "field 'historyDeleteOne' and method 'clickAction'");
    target.historyDeleteOne = Utils.castView(view, R.id.history_delete_one, "field 'historyDeleteOne'", HistoryDeleteButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_delete_all, "field 'historyDeleteAll' and method 'clickAction'");
    target.historyDeleteAll = Utils.castView(view, R.id.history_delete_all, "field 'historyDeleteAll'", HistoryDeleteButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    // The two delete-choice layouts and the prompt text are bound without listeners; only their
    // buttons are clickable through this binding.
    target.historyAlertDeleteType = Utils.findRequiredViewAsType(source, R.id.history_alert_delete_type, "field 'historyAlertDeleteType'", RelativeLayout.class);
    target.historyPromptMessage = Utils.findRequiredViewAsType(source, R.id.history_prompt_message, "field 'historyPromptMessage'", TextView.class);
    // The confirm and cancel buttons route to the same clickAction as the other three, which must
    // branch on the view's id.
    view = Utils.findRequiredView(source, R.id.history_delete_true, "field 'historyDeleteTrue' and method 'clickAction'");
    target.historyDeleteTrue = Utils.castView(view, R.id.history_delete_true, "field 'historyDeleteTrue'", HistoryDeleteButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_delete_false, "field 'historyDeleteFalse' and method 'clickAction'");
    target.historyDeleteFalse = Utils.castView(view, R.id.history_delete_false, "field 'historyDeleteFalse'", HistoryDeleteButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    target.historyAlertDeleteAll = Utils.findRequiredViewAsType(source, R.id.history_alert_delete_all, "field 'historyAlertDeleteAll'", RelativeLayout.class);
    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'historyTitle'", TextView.class);
    target.historyTitleRoot = Utils.findRequiredViewAsType(source, R.id.history_title_root, "field 'historyTitleRoot'", RelativeLayout.class);
    // NoDataView and ImageLoadView are custom widgets, so the layout must declare those exact
    // classes at these ids.
    target.noHistoryLayout = Utils.findRequiredViewAsType(source, R.id.no_history_layout, "field 'noHistoryLayout'", NoDataView.class);
    target.linearRecycler = Utils.findRequiredViewAsType(source, R.id.linear_recycler, "field 'linearRecycler'", LinearLayout.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blurLayout'", FrameLayout.class);
    target.blurLayout2 = Utils.findRequiredViewAsType(source, R.id.blur_layout2, "field 'blurLayout2'", FrameLayout.class);
    // historyTypeTab must be a HorizontalGridView.
    target.historyTypeTab = Utils.findRequiredViewAsType(source, R.id.history_type_tab, "field 'historyTypeTab'", HorizontalGridView.class);
  }

  /**
   * Clears neither the fields nor the click listeners, so the views and their listeners stay
   * attached after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
