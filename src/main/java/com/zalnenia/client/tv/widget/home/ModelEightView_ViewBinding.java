/*
 * Connects a ModelEightView to the views under a source view. The constructor looks up each
 * required id, casts it and stores it in the target's fields. The eight top_img tiles also get a
 * debounced click listener that calls target.clickAction. unbind undoes this by nulling the
 * target's fields and removing those listeners. The tile views are also kept in this object's own
 * fields, so listener removal does not depend on the target's fields, which unbind has already
 * cleared by then.
 */
package com.zalnenia.client.tv.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.BringToFrontLinearLayout;
import com.zalnenia.client.tv.widget.MyImageView;

public class ModelEightView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind treats null as "already cleared" and
   * throws.
   */
  private ModelEightView target;

  /**
   * Same views as target.topImg1..8, held here so unbind can still reach them to detach listeners.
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
   * Uses target as the view tree to search, which suits a view that inflated its own children into
   * itself.
   */
  @UiThread
  public ModelEightView_ViewBinding(ModelEightView target) {
    this(target, target);
  }

  @UiThread
  public ModelEightView_ViewBinding(final ModelEightView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, if the
    // id is absent from source or the view has another type.
    target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.new_home_item_title, "field 'newHomeItemTitle'", TextView.class);
    View view;
    // Looked up untyped first because the same view is needed twice: cast for the field, and as-is
    // to hold the listener.
    view = Utils.findRequiredView(source, R.id.top_img1, "field 'topImg1' and method 'clickAction'");
    target.topImg1 = Utils.castView(view, R.id.top_img1, "field 'topImg1'", MyImageView.class);
    topImg1ClickView = view;
    // Butterknife's DebouncingOnClickListener ignores a click that arrives before it re-enables
    // itself on the main thread. A fast double press therefore reaches clickAction once; the flag
    // is static, so this also spans the other tiles.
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
    // topView is bound but gets no listener; only the tiles are clickable through this class.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", BringToFrontLinearLayout.class);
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
    // linear2 and rootLayout are the last lookups; a missing id here still aborts the whole
    // constructor with its exception.
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", BringToFrontLinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", BringToFrontLinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ModelEightView target = this.target;
    // Reading target into a local and nulling the field first makes a repeated call fail fast
    // instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are cleared first; listener removal below works from this object's copies.
    target.newHomeItemTitle = null;
    target.topImg1 = null;
    target.topImg2 = null;
    target.topImg3 = null;
    target.topImg4 = null;
    target.topView = null;
    target.topImg5 = null;
    target.topImg6 = null;
    target.topImg7 = null;
    target.topImg8 = null;
    target.linear2 = null;
    target.rootLayout = null;

    // Each anonymous listener captures target, so removing it lets the view hierarchy drop its
    // reference to the unbound ModelEightView.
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
