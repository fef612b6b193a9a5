/*
 * Wires a SimpleListViewHolder to its item view: the constructor finds the title text and
 * horizontal grid by id and stores them on the holder, and unbind nulls them so the holder drops
 * the views.
 */
package com.zalnenia.client.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ScrollHorizontalGridView;

public class NewHomeAdapter$SimpleListViewHolder_ViewBinding implements Unbinder {
  private NewHomeAdapter.SimpleListViewHolder target;

  @UiThread
  public NewHomeAdapter$SimpleListViewHolder_ViewBinding(NewHomeAdapter.SimpleListViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is missing or has the wrong
    // type.
    target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.new_home_item_title, "field 'newHomeItemTitle'", TextView.class);
    target.newHomeItemList = Utils.findRequiredViewAsType(source, R.id.new_home_item_list, "field 'newHomeItemList'", ScrollHorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeAdapter.SimpleListViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newHomeItemTitle = null;
    target.newHomeItemList = null;
  }
}
