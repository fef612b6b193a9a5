/*
 * Connects MusicPlayerControllerView's view fields to the children of its inflated layout and
 * clears them again. The constructor looks up each id in the source view and casts the result to
 * the field's type. unbind nulls every field and can run only once per binding.
 */
package com.zalnenia.client.tv.widget.audio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class MusicPlayerControllerView_ViewBinding implements Unbinder {
    private MusicPlayerControllerView target;

    @UiThread
    public MusicPlayerControllerView_ViewBinding(MusicPlayerControllerView target) {
        // The view itself is the root that the layout was inflated into, so it serves as both the
        // field owner and the view searched for ids.
        this(target, target);
    }

    @UiThread
    public MusicPlayerControllerView_ViewBinding(MusicPlayerControllerView target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name in its message when the id is absent or the
        // view has a different type, so a layout change surfaces at bind time.
        target.controllerPrevious = Utils.findRequiredViewAsType(source, R.id.controller_previous, "field 'controllerPrevious'", MusicControllerButton.class);
        target.controllerPlayPause = Utils.findRequiredViewAsType(source, R.id.controller_play_pause, "field 'controllerPlayPause'", MusicControllerButton.class);
        target.controllerNext = Utils.findRequiredViewAsType(source, R.id.controller_next, "field 'controllerNext'", MusicControllerButton.class);
        target.controllerTime = Utils.findRequiredViewAsType(source, R.id.controller_time, "field 'controllerTime'", TextView.class);
        target.controllerLeft = Utils.findRequiredViewAsType(source, R.id.controller_left, "field 'controllerLeft'", LinearLayout.class);
        target.controllerMusicList = Utils.findRequiredViewAsType(source, R.id.controller_music_list, "field 'controllerMusicList'", MusicControllerRightButton.class);
        target.controllerLock = Utils.findRequiredViewAsType(source, R.id.controller_lock, "field 'controllerLock'", MusicControllerRightButton.class);
        target.controllerCollect = Utils.findRequiredViewAsType(source, R.id.controller_collect, "field 'controllerCollect'", MusicControllerRightButton.class);
        target.controllerPlayMode = Utils.findRequiredViewAsType(source, R.id.controller_play_mode, "field 'controllerPlayMode'", MusicControllerRightButton.class);
        target.controllerRight = Utils.findRequiredViewAsType(source, R.id.controller_right, "field 'controllerRight'", LinearLayout.class);
        target.controllerSeekbar = Utils.findRequiredViewAsType(source, R.id.controller_seekbar, "field 'controllerSeekbar'", MusicSeekBar.class);
        target.controllerPlayListen = Utils.findRequiredViewAsType(source, R.id.controller_play_listen, "field 'controllerPlayListen'", MusicControllerRightButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicPlayerControllerView target = this.target;
        // A second unbind throws, because the first cleared target; the local copy lets the fields
        // be nulled after the reference is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.controllerPrevious = null;
        target.controllerPlayPause = null;
        target.controllerNext = null;
        target.controllerTime = null;
        target.controllerLeft = null;
        target.controllerMusicList = null;
        target.controllerLock = null;
        target.controllerCollect = null;
        target.controllerPlayMode = null;
        target.controllerRight = null;
        target.controllerSeekbar = null;
        target.controllerPlayListen = null;
    }
}
