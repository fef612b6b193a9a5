/*
 * Binds a PlayerEpisodeViewHolder to its item view: the constructor looks up the two required
 * child views by resource id, casts each to its expected type and stores it in the holder's
 * fields.
 */
package com.zalnenia.client.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.widget.MyHorizontalGridView;

public class PlayerListAdapter$PlayerEpisodeViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PlayerListAdapter$PlayerEpisodeViewHolder_ViewBinding(
      PlayerListAdapter.PlayerEpisodeViewHolder target, View source) {
    // Butter Knife's findRequiredViewAsType throws when the id is absent or the view has another
    // type, so the row layout must hold both views.
    target.episodeListText = Utils.findRequiredViewAsType(source, 2131296469, "field 'episodeListText'", TextView.class);
    target.episodeList = Utils.findRequiredViewAsType(source, 2131296468, "field 'episodeList'", MyHorizontalGridView.class);
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
