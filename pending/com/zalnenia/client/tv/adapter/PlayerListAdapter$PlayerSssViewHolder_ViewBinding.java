/*
 * Binds a PlayerSssViewHolder to its item view by finding the one required tab grid by resource id
 * and storing it in the holder.
 */
package com.zalnenia.client.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.widget.MyHorizontalGridView;

public class PlayerListAdapter$PlayerSssViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PlayerListAdapter$PlayerSssViewHolder_ViewBinding(
      PlayerListAdapter.PlayerSssViewHolder target, View source) {
    // The lookup throws if the layout lacks this id or the view has the wrong class.
    target.sssTabList = Utils.findRequiredViewAsType(source, 2131296973, "field 'sssTabList'", MyHorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
