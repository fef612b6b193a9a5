package com.zalnenia.client.tv.activity.collect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * Binds the collect screen's views into the activity's fields and wires five buttons to one click
 * handler.
 */
public class CollectActivity_ViewBinding implements Unbinder {
  /**
   * Must run on the main thread. Every lookup is required, so a layout without one of these ids
   * fails here and names the field in the error.
   */
  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    target.historyItemRecycler = Utils.findRequiredViewAsType(source, R.id.historyItemRecycler, "field 'historyItemRecycler'", VerticalGridView.class);
    target.historyImg = Utils.findRequiredViewAsType(source, R.id.historyImg, "field 'historyImg'", ImageLoadView.class);
    View view;
    // The same view is kept for the listener below, so the field and the click source are always
    // one object.
    view = Utils.findRequiredView(source, R.id.history_top_right_text, "field 'historyTopRightText' and method 'clickAction'");
    target.historyTopRightText = Utils.castView(view, R.id.history_top_right_text, "field 'historyTopRightText'", TextView.class);
    // The debouncing listener drops further clicks until the main thread's current work finishes,
    // so a double press fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five buttons call the same clickAction, so the handler must tell them apart by the
        // view it receives.
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyDeleteOne, "field 'historyDeleteOne' and method 'clickAction'");
    target.historyDeleteOne = Utils.castView(view, R.id.historyDeleteOne, "field 'historyDeleteOne'", HistoryDeleteButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyDeleteAll, "field 'historyDeleteAll' and method 'clickAction'");
    target.historyDeleteAll = Utils.castView(view, R.id.historyDeleteAll, "field 'historyDeleteAll'", HistoryDeleteButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    target.historyAlertDeleteType = Utils.findRequiredViewAsType(source, R.id.historyAlertDeleteType, "field 'historyAlertDeleteType'", RelativeLayout.class);
    target.historyPromptMessage = Utils.findRequiredViewAsType(source, R.id.historyPromptMessage, "field 'historyPromptMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.historyDeleteTrue, "field 'historyDeleteTrue' and method 'clickAction'");
    target.historyDeleteTrue = Utils.castView(view, R.id.historyDeleteTrue, "field 'historyDeleteTrue'", HistoryDeleteButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyDeleteFalse, "field 'historyDeleteFalse' and method 'clickAction'");
    target.historyDeleteFalse = Utils.castView(view, R.id.historyDeleteFalse, "field 'historyDeleteFalse'", HistoryDeleteButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    target.historyAlertDeleteAll = Utils.findRequiredViewAsType(source, R.id.historyAlertDeleteAll, "field 'historyAlertDeleteAll'", RelativeLayout.class);
    // This field is bound to the id historyImgTitle, not an id matching its own name; renaming
    // either side breaks the lookup.
    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.historyImgTitle, "field 'historyTitle'", TextView.class);
    target.historyTitleRoot = Utils.findRequiredViewAsType(source, R.id.historyTitleRoot, "field 'historyTitleRoot'", RelativeLayout.class);
    target.noHistoryLayout = Utils.findRequiredViewAsType(source, R.id.noHistoryLayout, "field 'noHistoryLayout'", NoDataView.class);
    target.linearRecycler = Utils.findRequiredViewAsType(source, R.id.home_linear_Recycler, "field 'linearRecycler'", LinearLayout.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", FrameLayout.class);
    target.blurLayout2 = Utils.findRequiredViewAsType(source, R.id.blurLayout2, "field 'blurLayout2'", FrameLayout.class);
    target.historyTypeTab = Utils.findRequiredViewAsType(source, R.id.history_type_tab, "field 'historyTypeTab'", HorizontalGridView.class);
  }
}
