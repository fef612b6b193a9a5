/*
 * Binds a PlayerRecommendViewHolder to its item view: the constructor looks up the title text and
 * the horizontal grid by resource id, casts them and stores them in the holder.
 */
package com.zalnenia.client.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.widget.MyHorizontalGridView;

public class PlayerListAdapter$PlayerRecommendViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PlayerListAdapter$PlayerRecommendViewHolder_ViewBinding(
      PlayerListAdapter.PlayerRecommendViewHolder target, View source) {
    // A missing id or a view of the wrong class makes Butter Knife throw, naming the field in the
    // message.
    target.recommendListText = Utils.findRequiredViewAsType(source, 2131296843, "field 'recommendListText'", TextView.class);
    target.recommendList = Utils.findRequiredViewAsType(source, 2131296841, "field 'recommendList'", MyHorizontalGridView.class);
  }

  /**
   * The holder's fields stay set after unbind, since nothing is cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
