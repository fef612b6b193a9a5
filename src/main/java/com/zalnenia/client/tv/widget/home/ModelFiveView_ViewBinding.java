/*
 * Connects a ModelFiveView to its inflated layout. It finds the title and five tiles by id under a
 * source view, checks each type, stores them in the target's fields and gives each tile a click
 * listener that calls the target's clickAction. unbind reverses this by nulling the fields and
 * removing the listeners, and it may run only once per binding.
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

public class ModelFiveView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, and a null value is how a second unbind call is
   * detected.
   */
  private ModelFiveView target;

  /**
   * Tile references kept here so unbind can remove their click listeners after the target's fields
   * are cleared.
   */
  private View topImg1View;

  private View topImg2View;

  private View topImg3View;

  private View topImg4View;

  private View topImg5View;

  @UiThread
  public ModelFiveView_ViewBinding(ModelFiveView target) {
    // Searches the target's own hierarchy, which holds the tiles after inflation.
    this(target, target);
  }

  @UiThread
  public ModelFiveView_ViewBinding(final ModelFiveView target, View source) {
    this.target = target;

    target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.new_home_item_title, "field 'newHomeItemTitle'", TextView.class);
    View view;
    // findRequiredView throws when no view with this id exists under source; the text names the
    // field and method for that message.
    view = Utils.findRequiredView(source, R.id.top_img_1, "field 'topImg1' and method 'clickAction'");
    target.topImg1 = Utils.findRequiredViewAsType(view, R.id.top_img_1, "field 'topImg1'", TwoTitleImageView.class);
    topImg1View = view;
    // The debouncing listener drops further clicks until it is re-enabled by a runnable posted to
    // the view, so a quick double press calls clickAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img_2, "field 'topImg2' and method 'clickAction'");
    target.topImg2 = Utils.findRequiredViewAsType(view, R.id.top_img_2, "field 'topImg2'", TwoTitleImageView.class);
    topImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img_3, "field 'topImg3' and method 'clickAction'");
    target.topImg3 = Utils.findRequiredViewAsType(view, R.id.top_img_3, "field 'topImg3'", MyImageView.class);
    topImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img_4, "field 'topImg4' and method 'clickAction'");
    target.topImg4 = Utils.findRequiredViewAsType(view, R.id.top_img_4, "field 'topImg4'", MyImageView.class);
    topImg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_img_5, "field 'topImg5' and method 'clickAction'");
    target.topImg5 = Utils.findRequiredViewAsType(view, R.id.top_img_5, "field 'topImg5'", MyImageView.class);
    topImg5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelFiveView target = this.target;
    // A second call throws here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newHomeItemTitle = null;
    target.topImg1 = null;
    target.topImg2 = null;
    target.topImg3 = null;
    target.topImg4 = null;
    target.topImg5 = null;

    // Listeners are removed so the tiles no longer reference the target through these anonymous
    // classes.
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
  }
}
