/*
 * Finds the title, tab row and image grid by id under a source view, checks their types and
 * assigns them to a ModelFourTabEightView's fields; unbind sets them back to null.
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

public class ModelFourTabEightView_ViewBinding implements Unbinder {
  private ModelFourTabEightView target;

  @UiThread
  public ModelFourTabEightView_ViewBinding(ModelFourTabEightView target) {
    // Uses the target itself as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public ModelFourTabEightView_ViewBinding(ModelFourTabEightView target, View source) {
    this.target = target;

    target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.new_home_item_title, "field 'newHomeItemTitle'", TextView.class);
    target.tabList = Utils.findRequiredViewAsType(source, R.id.tab_list, "field 'tabList'", MyHorizontalGridView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyHorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelFourTabEightView target = this.target;
    // target doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newHomeItemTitle = null;
    target.tabList = null;
    target.gridView = null;
  }
}
