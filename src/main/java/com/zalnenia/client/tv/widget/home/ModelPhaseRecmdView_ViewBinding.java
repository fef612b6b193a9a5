/*
 * Puts the views of ModelPhaseRecmdView from a source view into its fields and sends clicks on
 * four of those views to its clickAction. unbind later undoes both steps. The constructor finds
 * each required view by id and fails if a view is missing or has the wrong type. It keeps the four
 * clickable views in private fields so that unbind can remove their listeners. Each binding can be
 * unbound only once, because a second unbind throws.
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
import com.zalnenia.client.tv.widget.ComImageView;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class ModelPhaseRecmdView_ViewBinding implements Unbinder {
  /**
   * Set until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  private ModelPhaseRecmdView target;

  /**
   * Kept only so that unbind can remove the click listener set on img1. The three view fields
   * below do the same for the other clickable views.
   */
  private View img1View;

  private View img2View;

  private View listenListView;

  private View phaseVideoListView;

  /**
   * Uses the target itself as the root for the lookups, so the layout must already be inflated
   * into it.
   */
  @UiThread
  public ModelPhaseRecmdView_ViewBinding(ModelPhaseRecmdView target) {
    this(target, target);
  }

  @UiThread
  public ModelPhaseRecmdView_ViewBinding(final ModelPhaseRecmdView target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast into the target field, remembered, and
    // then given a listener.
    View view;
    target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.newHomeItemTitle, "field 'newHomeItemTitle'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.phaseLayout = Utils.findRequiredViewAsType(source, R.id.phaseLayout, "field 'phaseLayout'", RelativeLayout.class);
    target.phaseHead = Utils.findRequiredViewAsType(source, R.id.phaseHead, "field 'phaseHead'", ImageLoadView.class);
    target.phaseName = Utils.findRequiredViewAsType(source, R.id.phaseName, "field 'phaseName'", TextView.class);
    target.phaseTitle = Utils.findRequiredViewAsType(source, R.id.phaseTitle, "field 'phaseTitle'", TextView.class);
    // findRequiredView throws IllegalStateException if the id is absent. The description names
    // both the field and the click method so the error message can identify them.
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'clickAction'");
    target.img1 = Utils.findRequiredViewAsType(view, R.id.img1, "field 'img1'", ComImageView.class);
    img1View = view;
    // After a click, DebouncingOnClickListener ignores further clicks on any debounced view until
    // a reset posted to the view has run. A fast double press therefore reaches clickAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same clickAction, which receives the clicked view so
        // it can tell them apart.
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'clickAction'");
    target.img2 = Utils.findRequiredViewAsType(view, R.id.img2, "field 'img2'", ComImageView.class);
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.listen_list, "field 'listenList' and method 'clickAction'");
    target.listenList = Utils.findRequiredViewAsType(view, R.id.listen_list, "field 'listenList'", HomePhaseButton.class);
    listenListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phaseVideoList, "field 'phaseVideoList' and method 'clickAction'");
    target.phaseVideoList = Utils.findRequiredViewAsType(view, R.id.phaseVideoList, "field 'phaseVideoList'", HomePhaseButton.class);
    phaseVideoListView = view;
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
    // target is cleared before anything else, so a second unbind fails the check below instead of
    // clearing fields that are already null.
    ModelPhaseRecmdView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newHomeItemTitle = null;
    target.contentLayout = null;
    target.phaseLayout = null;
    target.phaseHead = null;
    target.phaseName = null;
    target.phaseTitle = null;
    target.img1 = null;
    target.img2 = null;
    target.listenList = null;
    target.phaseVideoList = null;

    // The anonymous listeners captured target, so removing them stops each view from keeping the
    // target reachable through its listener.
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    listenListView.setOnClickListener(null);
    listenListView = null;
    phaseVideoListView.setOnClickListener(null);
    phaseVideoListView = null;
  }
}
