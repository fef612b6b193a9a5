/*
 * Looks up the three views of AudioListActivity by id inside a source view and assigns them to its
 * fields. findRequiredViewAsType fails when a required view is missing. unbind nulls those fields
 * and the stored target, so a second call to unbind throws IllegalStateException.
 */
package com.zalnenia.client.tv.activity.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.leanback.widget.HorizontalGridView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;

public class AudioListActivity_ViewBinding implements Unbinder {
  private AudioListActivity target;

  @UiThread
  public AudioListActivity_ViewBinding(AudioListActivity target, View source) {
    this.target = target;

    target.audioListTab = Utils.findRequiredViewAsType(source, R.id.audio_list_tab, "field 'audioListTab'", HorizontalGridView.class);
    target.audioListList = Utils.findRequiredViewAsType(source, R.id.audio_list_list, "field 'audioListList'", LoadMoreVerticalGridView.class);
    target.tmccMenu = Utils.findRequiredViewAsType(source, R.id.tmcc_menu, "field 'tmccMenu'", TMCCMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListActivity target = this.target;
    // A null target means unbind already ran; the reference is cleared before the views, so repeat
    // calls fail right here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioListTab = null;
    target.audioListList = null;
    target.tmccMenu = null;
  }
}
