/*
 * Looks up the channel strip grid by ID and stores it in a NewHomeChannelViewHolder, which then
 * sets its margins and attaches the channel adapter.
 */
package com.zalnenia.client.tv.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;

public class NewHomeAdapter$NewHomeChannelViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public NewHomeAdapter$NewHomeChannelViewHolder_ViewBinding(
      NewHomeAdapter.NewHomeChannelViewHolder target, View source) {
    // Throws unless the view exists and is a MyHorizontalGridView.
    target.channelList = Utils.findRequiredViewAsType(source, R.id.new_home_channel_list, "field 'channelList'", MyHorizontalGridView.class);
  }

  /**
   * No cleanup on unbind.
   */
  @Override
  public void unbind() {
  }
}
