/*
 * Binds a PlayerSeasonViewHolder to its item view by looking up the single required season tab
 * grid by resource id and storing it in the holder.
 */
package com.zalnenia.client.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.widget.MyHorizontalGridView;

public class PlayerListAdapter$PlayerSeasonViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PlayerListAdapter$PlayerSeasonViewHolder_ViewBinding(
      PlayerListAdapter.PlayerSeasonViewHolder target, View source) {
    // Butter Knife throws here if the layout lacks this id or the view is not a
    // MyHorizontalGridView.
    target.seasonTabList = Utils.findRequiredViewAsType(source, 2131296922, "field 'seasonTabList'", MyHorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
