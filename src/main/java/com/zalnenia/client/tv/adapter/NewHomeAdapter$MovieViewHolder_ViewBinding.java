/*
 * Fills a MovieViewHolder with the row's title text and its horizontal grid, found by ID in the
 * inflated view. ButterKnife.bind in the holder constructor triggers this, and the holder then
 * sets the grid's fixed height and caches.
 */
package com.zalnenia.client.tv.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ScrollHorizontalGridView;

public class NewHomeAdapter$MovieViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public NewHomeAdapter$MovieViewHolder_ViewBinding(NewHomeAdapter.MovieViewHolder target, View source) {
    // The lookup throws on a missing ID or a view of the wrong class.
    target.newHomeItemTitle = Utils.findRequiredViewAsType(source, R.id.new_home_item_title, "field 'newHomeItemTitle'", TextView.class);
    target.newHomeItemList = Utils.findRequiredViewAsType(source, R.id.new_home_item_list, "field 'newHomeItemList'", ScrollHorizontalGridView.class);
  }

  /**
   * Unbind clears nothing.
   */
  @Override
  public void unbind() {
  }
}
