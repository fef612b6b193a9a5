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
import com.zalnenia.client.tv.widget.audio.MusicPlayerView;
import com.zalnenia.client.tv.widget.audio.MusicTitleView;

/**
 * Binds the player layout's views and click handlers into MusicPlayerActivity, so the layout has
 * to contain every id used below.
 */
public class MusicPlayerActivity_ViewBinding implements Unbinder {
    @UiThread
    public MusicPlayerActivity_ViewBinding(final MusicPlayerActivity target, View view) {
        target.musicRoot = Utils.c(view, R.id.music_player_root, "field 'musicRoot'", RelativeLayout.class);
        target.musicList = Utils.c(view, R.id.music_list, "field 'musicList'", MusicListView.class);
        target.musicTitle = Utils.c(view, R.id.music_title, "field 'musicTitle'", MusicTitleView.class);
        target.musicPlayer = Utils.c(view, R.id.music_player, "field 'musicPlayer'", MusicPlayerView.class);
        target.musicPlaylist = Utils.c(view, R.id.music_playlist, "field 'musicPlaylist'", MusicPlayListView.class);
        // findRequiredView throws when the id is not in the layout, so dropping any of these
        // buttons from the layout makes binding fail.
        View view2 = Utils.findRequiredView(view, R.id.btn_like, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so quick repeated remote presses call onClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Every button goes to the same target.onClick, which has to tell them apart by
                // the clicked view's id.
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_prev, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_play, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_next, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_playmode, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_playlist, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_favor, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_ic_close, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only this binding hooks up the rank and newest tabs; the phase and XT player bindings
        // have no handlers for them.
        view2 = Utils.findRequiredView(view, R.id.music_txt_rank, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.music_txt_newest, "method 'onClick'");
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
