/*
 * Connects a ModelTabEightView to its inflated children: each required id is looked up, cast and
 * stored in the target's fields. All eight top_img tiles get a debounced listener that calls
 * target.clickAction. linear1 and linear2 are bound with no listener. unbind nulls those fields
 * and detaches the listeners, using the tile references kept in this object.
 */
package com.zalnenia.client.tv.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.BringToFrontLinearLayout;
import com.zalnenia.client.tv.widget.MyImageView;

public class ModelTabEightView_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; a null value marks the bindings as cleared.
   */
  private ModelTabEightView target;

  /**
   * Same views as target.topImg1..8, kept here so unbind can detach listeners after nulling the
   * target fields.
   */
  private View topImg1ClickView;
  private View topImg2ClickView;
  private View topImg3ClickView;
  private View topImg4ClickView;
  private View topImg5ClickView;
  private View topImg6ClickView;
  private View topImg7ClickView;
  private View topImg8ClickView;

  /**
   * Searches target itself as the view tree, matching ModelTabEightView inflating its layout into
   * this.
   */
  @UiThread
  public ModelTabEightView_ViewBinding(ModelTabEightView target) {
    this(target, target);
  }

  /**
   * Butterknife's lookups throw IllegalStateException, quoting the description string, if an id is
   * missing or its view has the wrong type, so one missing tile stops the whole bind.
   */
  @UiThread
  public ModelTabEightView_ViewBinding(final ModelTabEightView target, View source) {
    this.target = target;

    View view;
    // Fetched untyped once, then used twice: cast into the field and kept as-is to hold the click
    // listener.
    view = Utils.findRequiredView(source, R.id.top_img1, "field 'topImg1' and method 'clickAction'");
    target.topImg1 = Utils.castView(view, R.id.top_img1, "field 'topImg1'", MyImageView.class);
    topImg1ClickView = view;
    // The debouncing listener drops a click that arrives before its shared static flag is
    // re-enabled on the main thread, so fast repeats call clickAction once, even across different
    // tiles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img2, "field 'topImg2' and method 'clickAction'");
    target.topImg2 = Utils.castView(view, R.id.top_img2, "field 'topImg2'", MyImageView.class);
    topImg2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img3, "field 'topImg3' and method 'clickAction'");
    target.topImg3 = Utils.castView(view, R.id.top_img3, "field 'topImg3'", MyImageView.class);
    topImg3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img4, "field 'topImg4' and method 'clickAction'");
    target.topImg4 = Utils.castView(view, R.id.top_img4, "field 'topImg4'", MyImageView.class);
    topImg4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    // linear1 and linear2 are needed only for their layout params in initView, so they get no
    // listener.
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", BringToFrontLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_img5, "field 'topImg5' and method 'clickAction'");
    target.topImg5 = Utils.castView(view, R.id.top_img5, "field 'topImg5'", MyImageView.class);
    topImg5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img6, "field 'topImg6' and method 'clickAction'");
    target.topImg6 = Utils.castView(view, R.id.top_img6, "field 'topImg6'", MyImageView.class);
    topImg6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img7, "field 'topImg7' and method 'clickAction'");
    target.topImg7 = Utils.castView(view, R.id.top_img7, "field 'topImg7'", MyImageView.class);
    topImg7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img8, "field 'topImg8' and method 'clickAction'");
    target.topImg8 = Utils.castView(view, R.id.top_img8, "field 'topImg8'", MyImageView.class);
    topImg8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", BringToFrontLinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ModelTabEightView target = this.target;
    // A second unbind finds target already null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves clickAction's tile fields null in the target; the listeners are
    // removed just below.
    target.topImg1 = null;
    target.topImg2 = null;
    target.topImg3 = null;
    target.topImg4 = null;
    target.linear1 = null;
    target.topImg5 = null;
    target.topImg6 = null;
    target.topImg7 = null;
    target.topImg8 = null;
    target.linear2 = null;

    // The anonymous listeners capture target; setting them to null releases the view from its
    // tiles.
    topImg1ClickView.setOnClickListener(null);
    topImg1ClickView = null;
    topImg2ClickView.setOnClickListener(null);
    topImg2ClickView = null;
    topImg3ClickView.setOnClickListener(null);
    topImg3ClickView = null;
    topImg4ClickView.setOnClickListener(null);
    topImg4ClickView = null;
    topImg5ClickView.setOnClickListener(null);
    topImg5ClickView = null;
    topImg6ClickView.setOnClickListener(null);
    topImg6ClickView = null;
    topImg7ClickView.setOnClickListener(null);
    topImg7ClickView = null;
    topImg8ClickView.setOnClickListener(null);
    topImg8ClickView = null;
  }
}
