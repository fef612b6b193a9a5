/*
 * Injects the music list view, found by id in the given root view, into a MusicFragment's field
 * and clears it again on unbind. The constructor does the lookup, so unbind can run only
 * afterwards, and only once.
 */
package com.zalnenia.client.tv.widget.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.zalnenia.client.tv.widget.tvrecyclerview.TvRecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class MusicFragment_ViewBinding implements Unbinder {
  private MusicFragment target;

  @UiThread
  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    // Fails when the id is missing or the view is not a TvRecyclerView; the quoted text names the
    // field in that error.
    target.fragmentMusicList = Utils.findRequiredViewAsType(source, R.id.music_fragment_list, "field 'fragmentMusicList'", TvRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field means a second unbind throws instead of clearing twice.
    this.target = null;

    target.fragmentMusicList = null;
  }
}
