/*
 * Connects a ModelHistoryView to its child views. The two-argument constructor looks up each
 * required view by id in the source view, casts it, and stores it on one of the target's fields.
 * For six of those views it also installs a debouncing click listener that forwards to
 * target.clickAction, and it keeps its own reference to each of them. unbind clears every target
 * field, removes those listeners and may run only once: a second call throws
 * IllegalStateException.
 */
package com.zalnenia.client.tv.widget.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.HisImageView;

public class ModelHistoryView_ViewBinding implements Unbinder {
  /**
   * Null after unbind has run, which is the state unbind tests for a repeated call.
   */
  private ModelHistoryView target;

  /**
   * Kept apart from target.topImg1 because unbind nulls the target's field before it removes this
   * view's listener.
   */
  private View topImg1ClickView;

  private View topImg2ClickView;

  private View topImg3ClickView;

  private View topImg4ClickView;

  private View fourHistoryClickView;

  private View allHistoryClickView;

  @UiThread
  public ModelHistoryView_ViewBinding(ModelHistoryView target) {
    // Passing the target as the source means every id is searched within the view's own hierarchy.
    this(target, target);
  }

  @UiThread
  public ModelHistoryView_ViewBinding(final ModelHistoryView target, View source) {
    this.target = target;

    View view;
    // If the id is missing, or the view is not a RelativeLayout, the lookup throws, and the quoted
    // text names the field in the message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.new_home_item_title, "field 'newHomeItemTitle'", TextView.class);
    // The view is fetched once and used for both the field and the listener, so the click handler
    // is attached to the same instance the target holds.
    view = Utils.findRequiredView(source, R.id.top_img1, "field 'topImg1' and method 'clickAction'");
    target.topImg1 = Utils.castView(view, R.id.top_img1, "field 'topImg1'", HisImageView.class);
    topImg1ClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so rapid repeated presses reach clickAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img2, "field 'topImg2' and method 'clickAction'");
    target.topImg2 = Utils.castView(view, R.id.top_img2, "field 'topImg2'", HisImageView.class);
    topImg2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img3, "field 'topImg3' and method 'clickAction'");
    target.topImg3 = Utils.castView(view, R.id.top_img3, "field 'topImg3'", HisImageView.class);
    topImg3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img4, "field 'topImg4' and method 'clickAction'");
    target.topImg4 = Utils.castView(view, R.id.top_img4, "field 'topImg4'", HisImageView.class);
    topImg4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_history, "field 'fourHistory' and method 'clickAction'");
    // The expected types differ per view: fourHistory must be a HomeHistoryItemView and allHistory
    // a NativeImageView, otherwise castView throws.
    target.fourHistory = Utils.castView(view, R.id.four_history, "field 'fourHistory'", HomeHistoryItemView.class);
    fourHistoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_history, "field 'allHistory' and method 'clickAction'");
    target.allHistory = Utils.castView(view, R.id.all_history, "field 'allHistory'", NativeImageView.class);
    allHistoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelHistoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the target's fields, so any later call stops at the guard above.
    this.target = null;

    target.rootLayout = null;
    target.newHomeItemTitle = null;
    target.topImg1 = null;
    target.topImg2 = null;
    target.topImg3 = null;
    target.topImg4 = null;
    target.fourHistory = null;
    target.allHistory = null;

    // Listeners are removed through the stored views because the target's fields are already null
    // here; this also drops the anonymous listeners' reference to the target.
    topImg1ClickView.setOnClickListener(null);
    topImg1ClickView = null;
    topImg2ClickView.setOnClickListener(null);
    topImg2ClickView = null;
    topImg3ClickView.setOnClickListener(null);
    topImg3ClickView = null;
    topImg4ClickView.setOnClickListener(null);
    topImg4ClickView = null;
    fourHistoryClickView.setOnClickListener(null);
    fourHistoryClickView = null;
    allHistoryClickView.setOnClickListener(null);
    allHistoryClickView = null;
  }
}
