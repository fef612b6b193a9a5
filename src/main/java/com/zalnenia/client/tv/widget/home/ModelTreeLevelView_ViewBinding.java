/*
 * Binds the title, tab row and video grid of ModelTreeLevelView from a source view by id, and
 * fails if any of them is missing or has another type. No listeners are set, so unbind only clears
 * these three fields. A second unbind throws because target is already null.
 */
package com.zalnenia.client.tv.widget.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;

/**
 * 成长树
 */
public class ModelTreeLevelView_ViewBinding implements Unbinder {
  private ModelTreeLevelView target;

  @UiThread
  public ModelTreeLevelView_ViewBinding(ModelTreeLevelView target) {
    this(target, target);
  }

  @UiThread
  public ModelTreeLevelView_ViewBinding(ModelTreeLevelView target, View source) {
    // Stays set until unbind clears it.
    this.target = target;

    target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.newHomeItemTitle, "field 'newHomeItemTitle'", TextView.class);
    target.tabList = Utils.findRequiredViewAsType(source, R.id.tabList, "field 'tabList'", MyHorizontalGridView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyHorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelTreeLevelView target = this.target;
    // Clearing target first lets a repeated unbind be detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newHomeItemTitle = null;
    target.tabList = null;
    target.gridView = null;
  }
}
