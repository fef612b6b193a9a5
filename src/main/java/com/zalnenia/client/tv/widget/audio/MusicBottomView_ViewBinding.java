/*
 * Connects each bound field of a MusicBottomView to the view with the same id under a source view,
 * and clears those fields again on unbind. The one-argument constructor uses the target itself as
 * the source, which is how ButterKnife.bind(this) in MusicBottomView is resolved.
 */
package com.zalnenia.client.tv.widget.audio;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class MusicBottomView_ViewBinding implements Unbinder {
  private MusicBottomView target;

  @UiThread
  public MusicBottomView_ViewBinding(MusicBottomView target) {
    this(target, target);
  }

  @UiThread
  public MusicBottomView_ViewBinding(MusicBottomView target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists under source or if it has the wrong type.
    // The quoted field name goes into that error message.
    target.musicBottomProgressbar = Utils.findRequiredViewAsType(source, R.id.music_progressbar, "field 'musicBottomProgressbar'", ProgressBar.class);
    target.musicBottomImg = Utils.findRequiredViewAsType(source, R.id.music_bottom_img, "field 'musicBottomImg'", ImageLoadView.class);
    target.musicBottomTitle = Utils.findRequiredViewAsType(source, R.id.music_bottom_title, "field 'musicBottomTitle'", TextView.class);
    target.musicBottomTime = Utils.findRequiredViewAsType(source, R.id.music_bottom_time, "field 'musicBottomTime'", TextView.class);
    target.musicBottomAlbum = Utils.findRequiredViewAsType(source, R.id.music_bottom_album, "field 'musicBottomAlbum'", TextView.class);
    target.musicBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_music_bottom, "field 'musicBottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicBottomView target = this.target;
    // A second unbind fails here, because the first one cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicBottomProgressbar = null;
    target.musicBottomImg = null;
    target.musicBottomTitle = null;
    target.musicBottomTime = null;
    target.musicBottomAlbum = null;
    target.musicBottomLayout = null;
  }
}
