/*
 * Binds a PhaseMusicPlayerActivity to its layout. It looks up five required views, stores them in
 * the activity's fields and sends the clicks of eight controls through debounced listeners into
 * the activity's onClick(View). Each lookup throws if its id is missing or the view has another
 * class, so the layout must contain every id below. It does not need the title's play-all or
 * collect buttons, because this binding never looks them up.
 */
package com.zalnenia.client.tv.activity.audio;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.audio.MusicListView;
import com.zalnenia.client.tv.widget.audio.MusicPlayListView;
import com.zalnenia.client.tv.widget.audio.PhaseMusicPlayerView;
import com.zalnenia.client.tv.widget.audio.PhaseMusicTitleView;

/**
 * Same wiring as the MusicPlayerActivity binding, with phase title and player view classes and
 * without the title's buttons.
 */
public class PhaseMusicPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Call this on the main thread once the layout exists; view is the root that every id is
     * searched under.
     */
    @UiThread
    public PhaseMusicPlayerActivity_ViewBinding(final PhaseMusicPlayerActivity target, View view) {
        target.musicRoot = Utils.findRequiredViewAsType(view, R.id.music_player_root, "field 'musicRoot'", RelativeLayout.class);
        target.musicList = Utils.findRequiredViewAsType(view, R.id.music_list, "field 'musicList'", MusicListView.class);
        // The title and player are bound as the phase view classes, so the activity's fields must
        // accept PhaseMusicTitleView and PhaseMusicPlayerView, or these assignments do not
        // compile.
        target.musicTitle = Utils.findRequiredViewAsType(view, R.id.music_title, "field 'musicTitle'", PhaseMusicTitleView.class);
        target.musicPlayer = Utils.findRequiredViewAsType(view, R.id.music_player, "field 'musicPlayer'", PhaseMusicPlayerView.class);
        target.musicPlaylist = Utils.findRequiredViewAsType(view, R.id.music_playlist, "field 'musicPlaylist'", MusicPlayListView.class);
        // Each control gets its own listener instance, but all of them call the same onClick, so
        // the activity dispatches on the clicked view's id.
        View view2 = Utils.findRequiredView(view, R.id.controller_collect, "method 'onClick'");
        // The debounce flag is shared by every such listener, so a second click in the same frame
        // on any bound control is ignored.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.controller_previous, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.controller_play_pause, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.controller_next, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.controller_play_mode, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.controller_music_list, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.controller_lock, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // play_listen is the last control bound here; any button added to the layout needs its own
        // lookup and listener here before it can reach onClick.
        view2 = Utils.findRequiredView(view, R.id.controller_play_listen, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
