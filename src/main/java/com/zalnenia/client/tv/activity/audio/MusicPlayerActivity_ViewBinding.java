/*
 * Binds a MusicPlayerActivity to its inflated layout. The constructor looks up five required views
 * by id, casts each one to its widget class and stores it in the activity's fields. It then
 * attaches a debounced click listener to ten controls, and every one of them forwards into the
 * activity's single onClick(View), so the activity must tell the buttons apart by the clicked
 * view's id. Lookups run in order, and the first missing or wrongly typed view stops binding with
 * an exception, leaving the later fields and listeners unset.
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
import com.zalnenia.client.tv.widget.audio.MusicPlayerView;
import com.zalnenia.client.tv.widget.audio.MusicTitleView;

public class MusicPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Call this on the main thread once the layout exists; view is the root that every id below is
     * searched under.
     */
    @UiThread
    public MusicPlayerActivity_ViewBinding(final MusicPlayerActivity target, View view) {
        // The quoted description names the field in the IllegalStateException that Butter Knife
        // throws when the id is absent or the view has another class.
        target.musicRoot = Utils.findRequiredViewAsType(view, R.id.music_player_root, "field 'musicRoot'", RelativeLayout.class);
        target.musicList = Utils.findRequiredViewAsType(view, R.id.music_list, "field 'musicList'", MusicListView.class);
        target.musicTitle = Utils.findRequiredViewAsType(view, R.id.music_title, "field 'musicTitle'", MusicTitleView.class);
        target.musicPlayer = Utils.findRequiredViewAsType(view, R.id.music_player, "field 'musicPlayer'", MusicPlayerView.class);
        target.musicPlaylist = Utils.findRequiredViewAsType(view, R.id.music_playlist, "field 'musicPlaylist'", MusicPlayListView.class);
        // view2 is reused for each control and only its listener is kept, so the activity holds no
        // field for these buttons.
        View view2 = Utils.findRequiredView(view, R.id.controller_collect, "method 'onClick'");
        // The debouncing guard is a flag shared by all of these listeners and re-enabled by a post
        // to the main thread, so a second click in the same frame, even on another button, is
        // dropped and onClick runs once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Every transport control follows the same pattern; if an id is taken out of the layout,
        // binding fails here instead of leaving a dead button.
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
        view2 = Utils.findRequiredView(view, R.id.controller_play_listen, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only this binding hooks up the title's play-all and collect buttons.
        view2 = Utils.findRequiredView(view, R.id.button_play_all, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // R.id.button_collect and R.id.controller_collect are distinct ids that reach the same
        // onClick, so that method must check which one was clicked.
        view2 = Utils.findRequiredView(view, R.id.button_collect, "method 'onClick'");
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
