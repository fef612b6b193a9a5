/*
 * Binds the two view fields of ModelSimpleListView and later clears them. The constructor looks up
 * each field by id in a source view and casts it to the field's type, and unbind nulls both
 * fields.
 */
package com.zalnenia.client.tv.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;

public class ModelSimpleListView_ViewBinding implements Unbinder {
  private ModelSimpleListView target;

  @UiThread
  public ModelSimpleListView_ViewBinding(ModelSimpleListView target) {
    // Uses the target as its own source, which works because the layout is inflated directly into
    // the view.
    this(target, target);
  }

  @UiThread
  public ModelSimpleListView_ViewBinding(ModelSimpleListView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view has the wrong type.
    target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.new_home_item_title, "field 'newHomeItemTitle'", TextView.class);
    target.newHomeItemList = Utils.findRequiredViewAsType(source, R.id.new_home_item_list, "field 'newHomeItemList'", MyHorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelSimpleListView target = this.target;
    // A second unbind throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes unbind usable only once.
    this.target = null;

    target.newHomeItemTitle = null;
    target.newHomeItemList = null;
  }
}
