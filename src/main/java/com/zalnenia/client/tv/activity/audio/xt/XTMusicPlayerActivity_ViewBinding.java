/*
 * Binds an XTMusicPlayerActivity to its layout. Six required views are looked up by id, cast to
 * their widget classes and stored on the activity: the music root, list, title, player and
 * playlist, plus a filter grid. Eight controls get debounced listeners that forward their clicks
 * to the activity's onClick(View). Utils and DebouncingOnClickListener are written with their full
 * package names instead of imports, which has the same effect. A missing or mistyped view aborts
 * binding with an exception at that step, so the fields after it stay null.
 */
package com.zalnenia.client.tv.activity.audio.xt;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.audio.MusicPlayListView;
import com.zalnenia.client.tv.widget.audio.XTMusicListView;
import com.zalnenia.client.tv.widget.audio.XTMusicPlayerView;
import com.zalnenia.client.tv.widget.audio.XTMusicTitleView;

public class XTMusicPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Call this on the main thread once the layout exists; view is the root that every id is
     * searched under.
     */
    @UiThread
    public XTMusicPlayerActivity_ViewBinding(final XTMusicPlayerActivity target, View view) {
        target.musicRoot = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.music_player_root, "field 'musicRoot'", RelativeLayout.class);
        // The list, title and player are bound as the XT widget classes, while the playlist keeps
        // the shared MusicPlayListView.
        target.musicList = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.music_list, "field 'musicList'", XTMusicListView.class);
        target.musicTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.music_title, "field 'musicTitle'", XTMusicTitleView.class);
        target.musicPlayer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.music_player, "field 'musicPlayer'", XTMusicPlayerView.class);
        target.musicPlaylist = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.music_playlist, "field 'musicPlaylist'", MusicPlayListView.class);
        // Binding requires R.id.filter_list in the layout no matter how many filters the presenter
        // later shows or hides.
        target.filterList = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.filter_list, "field 'filterList'", MyHorizontalGridView.class);
        // view2 is reused for each control; only the listener attached to it is kept.
        View view2 = butterknife.internal.Utils.findRequiredView(view, R.id.controller_collect, "method 'onClick'");
        // The debounce flag is shared by all these listeners, so only the first click within one
        // frame reaches onClick.
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.controller_previous, "method 'onClick'");
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.controller_play_pause, "method 'onClick'");
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.controller_next, "method 'onClick'");
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.controller_play_mode, "method 'onClick'");
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.controller_music_list, "method 'onClick'");
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.controller_lock, "method 'onClick'");
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the last control bound; the title's play-all and collect buttons get no listener
        // in this binding.
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.controller_play_listen, "method 'onClick'");
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
