/*
 * Builds a playlist panel in code: a centred title above a vertical grid of songs, filled through
 * a MusicPlaylistAdapter. Callers fill it with setPlaylistData and setCount, then open it with
 * show(index), which focuses the grid and scrolls to the given row. A single delayed handler
 * message hides the panel after 10 seconds. Every show call, key press or touch-down restarts that
 * timer. dismiss hides the panel at once and cancels the timer.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.audio.adapter.MusicPlaylistAdapter;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class MusicPlayListView extends RelativeLayout {
    private static final int MSG_HIDE_VIEW = 0;
    private TextView playlistTitle;
    private LoadMoreVerticalGridView playlist;
    private MusicPlaylistAdapter musicPlaylistAdapter;
    /**
     * Item total last passed to setCount, kept so getCount can return it.
     */
    private int count;
    // Hides the list once the delayed hide message arrives
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_VIEW) {
                // Clears any other pending hide message so a queued duplicate cannot fire after
                // this dismiss.
                removeMessages(MSG_HIDE_VIEW);
                dismiss();
            }
            super.handleMessage(msg);
        }
    };

    public MusicPlayListView(Context context) {
        super(context);
        initView();
    }

    public MusicPlayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicPlayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.music_playlist_bg));

        ResolutionUtil r = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        playlistTitle = new TextView(getContext());
        addView(playlistTitle);
        // The id is set so the container below can anchor itself with the BELOW rule.
        playlistTitle.setId(R.id.playlist_title_id);
        // addView runs first because it gives the child default RelativeLayout.LayoutParams;
        // before that getLayoutParams returns null and this cast would fail.
        LayoutParams playlistTitleParams = (LayoutParams) playlistTitle.getLayoutParams();
        playlistTitleParams.topMargin = r.px2dp2pxHeight(80);
        playlistTitleParams.height = r.px2dp2pxHeight(120);
        playlistTitleParams.addRule(CENTER_HORIZONTAL);
        playlistTitle.setTextSize(r.px2sp2px(40));
        playlistTitle.setTextColor(getResources().getColorStateList(R.color.playlist_title_selector));
        playlistTitle.setText("播放列表");
        playlistTitle.setGravity(Gravity.CENTER);

        RelativeLayout container = new RelativeLayout(getContext());
        addView(container);
        LayoutParams containerParams = (LayoutParams) container.getLayoutParams();
        containerParams.addRule(CENTER_HORIZONTAL);
        containerParams.addRule(BELOW, R.id.playlist_title_id);
        containerParams.width = LayoutParams.MATCH_PARENT;
        // Clipping is turned off here and on the grid so children may draw outside their own
        // bounds.
        container.setClipChildren(false);
        container.setClipToPadding(false);

        playlist = new LoadMoreVerticalGridView(getContext());
        container.addView(playlist);
        playlist.setId(R.id.playlist_id);
        // The grid's parent is the inner RelativeLayout container, so its params are
        // RelativeLayout.LayoutParams as well.
        LayoutParams playlistParams = (LayoutParams) playlist.getLayoutParams();
        playlistParams.topMargin = r.px2dp2pxHeight(40);
        playlistParams.width = LayoutParams.MATCH_PARENT;
        playlistParams.leftMargin = r.px2dp2pxWidth(35);
        playlistParams.rightMargin = r.px2dp2pxWidth(35);
        playlistParams.bottomMargin = r.px2dp2pxHeight(40);
        // All four D-pad directions point back at the grid, so a focus search from it in any
        // direction lands on the grid again.
        playlist.setNextFocusLeftId(R.id.playlist_id);
        playlist.setNextFocusUpId(R.id.playlist_id);
        playlist.setNextFocusRightId(R.id.playlist_id);
        playlist.setNextFocusDownId(R.id.playlist_id);
        playlist.setClipChildren(false);
        playlist.setClipToPadding(false);

        musicPlaylistAdapter = new MusicPlaylistAdapter(getContext());
        playlist.setAdapter(musicPlaylistAdapter);
    }

    public void setPlaylistData(List<AudioSongEntity> data, boolean isVip, boolean finishLoadMore) {
        // The VIP flag goes to the adapter before the data, so rows bound by setData already see
        // it.
        musicPlaylistAdapter.setVip(isVip);
        musicPlaylistAdapter.setData(data, finishLoadMore);
    }

    public void setOnSongItemClickListener(MusicPlaylistAdapter.OnSongItemClickListener listener) {
        musicPlaylistAdapter.setOnSongItemClickListener(listener);
    }

    /**
     * Hides immediately and drops any pending timed hide, so a later show starts with no stale
     * message.
     */
    public void dismiss() {
        setVisibility(GONE);
        if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
            mHandler.removeMessages(MSG_HIDE_VIEW);
        }
    }

    /**
     * Opens the panel, focuses the grid, scrolls smoothly to index and starts a fresh 10000 ms
     * hide timer.
     */
    public void show(int index) {
        setVisibility(VISIBLE);
        playlist.requestFocus();
        playlist.setSelectedPositionSmooth(index);
        if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
            mHandler.removeMessages(MSG_HIDE_VIEW);
        }
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 10000);
    }

    public void refresh() {
        musicPlaylistAdapter.notifyDataSetChanged();
    }

    /**
     * Only restarts the hide timer and leaves visibility alone; called 3 s after show(index), the
     * panel hides 10 s after this call, 13 s after opening.
     */
    public void show() {
        if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
            mHandler.removeMessages(MSG_HIDE_VIEW);
        }
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 10000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
                mHandler.removeMessages(MSG_HIDE_VIEW);
            }
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 10000);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d("dispatchTouchEventa", "ev = " + ev.getAction());
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
                mHandler.removeMessages(MSG_HIDE_VIEW);
            }
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 10000);
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getCount() {
        return count;
    }

    /**
     * Passes the total to the grid and then calls loadingComplete, so any load-more in progress
     * ends after a new count arrives.
     */
    public void setCount(int count) {
        this.count = count;
        playlist.setCount(count);
        playlist.loadingComplete();
    }
}
