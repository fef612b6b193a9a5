/*
 * Construction needs all seven ids to be present in the source view with the expected types, or it
 * throws. Each clickable tile view is kept in its own field so that unbind can remove its listener
 * again. unbind clears the target's tile and title fields and throws if it runs a second time.
 */
package com.zalnenia.client.tv.widget.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.TwoTitleImageView;

/**
 * Binds the six tiles and the title of ModelSixView, and routes clicks on all six tiles to its
 * clickAction through DebouncingOnClickListener.
 */
public class ModelSixView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private ModelSixView target;

  /**
   * Saved only for unbind, which removes this view's listener. The five fields below serve the
   * same purpose for the other tiles.
   */
  private View topImg1View;

  private View topImg2View;

  private View topImg3View;

  private View topImg4View;

  private View topImg5View;

  private View topImg6View;

  /**
   * Uses the target itself as the source for every lookup.
   */
  @UiThread
  public ModelSixView_ViewBinding(ModelSixView target) {
    this(target, target);
  }

  @UiThread
  public ModelSixView_ViewBinding(final ModelSixView target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing. The typed lookup also throws if the view is not the
    // named type, which is TwoTitleImageView for the first two tiles.
    view = Utils.findRequiredView(source, R.id.topImg1, "field 'topImg1' and method 'clickAction'");
    target.topImg1 = Utils.findRequiredViewAsType(view, R.id.topImg1, "field 'topImg1'", TwoTitleImageView.class);
    topImg1View = view;
    // All six tiles call the same clickAction, which tells them apart by their tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topImg2, "field 'topImg2' and method 'clickAction'");
    target.topImg2 = Utils.findRequiredViewAsType(view, R.id.topImg2, "field 'topImg2'", TwoTitleImageView.class);
    topImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topImg3, "field 'topImg3' and method 'clickAction'");
    target.topImg3 = Utils.findRequiredViewAsType(view, R.id.topImg3, "field 'topImg3'", MyImageView.class);
    topImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topImg4, "field 'topImg4' and method 'clickAction'");
    target.topImg4 = Utils.findRequiredViewAsType(view, R.id.topImg4, "field 'topImg4'", MyImageView.class);
    topImg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topImg5, "field 'topImg5' and method 'clickAction'");
    target.topImg5 = Utils.findRequiredViewAsType(view, R.id.topImg5, "field 'topImg5'", MyImageView.class);
    topImg5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topImg6, "field 'topImg6' and method 'clickAction'");
    target.topImg6 = Utils.findRequiredViewAsType(view, R.id.topImg6, "field 'topImg6'", MyImageView.class);
    topImg6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    // The title gets no listener, so unbind has no separate view field to clear for it.
    target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.newHomeItemTitle, "field 'newHomeItemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelSixView target = this.target;
    // Because target is cleared first, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImg1 = null;
    target.topImg2 = null;
    target.topImg3 = null;
    target.topImg4 = null;
    target.topImg5 = null;
    target.topImg6 = null;
    target.newHomeItemTitle = null;

    // Removing each listener releases the target that the anonymous listener captured.
    topImg1View.setOnClickListener(null);
    topImg1View = null;
    topImg2View.setOnClickListener(null);
    topImg2View = null;
    topImg3View.setOnClickListener(null);
    topImg3View = null;
    topImg4View.setOnClickListener(null);
    topImg4View = null;
    topImg5View.setOnClickListener(null);
    topImg5View = null;
    topImg6View.setOnClickListener(null);
    topImg6View = null;
  }
}
