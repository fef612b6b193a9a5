/*
 * A TV audio screen for one phase of songs. The presenter loads a filter bar and a song list.
 * Picking a song sends it through playSong, switchSong and startPlayback, which set the current
 * song on the shared playerManager and start loading in the player view. Player callbacks then act
 * on the song: onPrepared starts the sleep timer and reports playback, and onComplete advances by
 * the stored play mode. Remote keys and the Back key go to whichever overlay is on top: the
 * arithmetic check, the time-limit picker, the side playlist or the player. Presenter errors are
 * routed by status code in onError.
 */
package com.zalnenia.client.tv.activity.audio.xt;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.serverinfo.ServerActivity;
import com.zalnenia.client.tv.activity.user.UserCenterActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.AudioPlayListManager;
import com.zalnenia.client.tv.utils.CountDownHelper;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.PlayRecordReporter;
import com.zalnenia.client.tv.utils.SoundPlayer;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.LimitTimeView;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.audio.MusicPlayListView;
import com.zalnenia.client.tv.widget.audio.XTMusicFragment;
import com.zalnenia.client.tv.widget.audio.XTMusicListView;
import com.zalnenia.client.tv.widget.audio.XTMusicPlayerView;
import com.zalnenia.client.tv.widget.audio.XTMusicTitleView;
import com.zalnenia.client.tv.widget.audio.adapter.FilterAdapter;
import com.zalnenia.client.tv.widget.audio.adapter.MusicPlaylistAdapter;
import com.zalnenia.client.tv.widget.dialog.NewTvLoginFailDialog;
import com.zalnenia.client.tv.widget.dialog.VipLoginDialog;
import com.zalnenia.library.bean.audio.AppSubConVO;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import app.prefs.ListenPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Opened through ARouter at this path. The list, seek, player and playlist listener interfaces are
 * attached in bindListeners, and the player ones are detached again in onDestroy.
 */
@Route(path = "/activity/xt_music_player")
public class XTMusicPlayerActivity extends ServerActivity implements XTMusicView,
        XTMusicListView.OnMusicListItemClickListener, XTMusicPlayerView.OnSeekLisener,
        XTMusicPlayerView.OnMusicPlayerListener, XTMusicPlayerView.OnMusicPlayerViewGone,
        MusicPlaylistAdapter.OnSongItemClickListener {
    @BindView(R.id.music_root)
    RelativeLayout musicRoot;
    @BindView(R.id.music_list)
    XTMusicListView musicList;
    @BindView(R.id.music_player)
    XTMusicPlayerView musicPlayer;
    @BindView(R.id.music_playlist)
    MusicPlayListView musicPlaylist;
    @BindView(R.id.music_title)
    XTMusicTitleView musicTitle;
    /**
     * Stays 0 when no extra is sent, and loadSongList then loads nothing.
     */
    @Autowired(name = "phaseNo")
    int phaseNo;
    @BindView(R.id.filter_list)
    MyHorizontalGridView filterList;
    @Autowired(name = "mid")
    String mid;
    /**
     * Holds the queue, current song, timer millis and played count that most handlers here read
     * and change.
     */
    AudioPlayListManager playerManager;
    VipLoginDialog vipLoginDialog;
    private XTMusicPresenter musicPresenter;
    private FilterAdapter filterAdapter;
    /**
     * Running sleep-timer countdown, or null when there is none. choiceLimitTime replaces it,
     * onPrepared creates one only while it is null, and play/pause stops and restarts it.
     */
    private CountDownHelper countDownHelper;
    /**
     * Passing the arithmetic check is the only way to open the time-limit picker.
     */
    ArithmeticCheckView.arithmeticCheckCallBack arithmeticCheckCallBack = new ArithmeticCheckView.arithmeticCheckCallBack() {
        @Override
        public void answerCorrect(int tag) {
            showLimitTimeView();
            // Each comma-separated entry of R.string.time_item becomes one picker item, in order.
            String[] itme = StringUtils.splitByDelimiter(getString(R.string.time_item), ",");
            limitTimeView.setData(itme);
        }

        @Override
        public void answerError() {

        }

        @Override
        public void dismiss() {
            // Removing the view and nulling the field makes the next lock press build a fresh
            // check view.
            removeArithmeticCheckView();
        }

        @Override
        public void unLock() {

        }
    };
    LimitTimeView.choiceLimitTimeCallBack limitTimeCallBack = new LimitTimeView.choiceLimitTimeCallBack() {
        @Override
        public void choiceLimitTime(int tag, String text) {
            // The picker is closed and detached first, so the dispatchKeyEvent checks no longer
            // route keys to it.
            limitTimeView.dismiss();
            removeLimitTimeView();
            // Any earlier countdown is cancelled before the new mode is set, so two counters never
            // tick at once.
            if (countDownHelper != null) {
                countDownHelper.cancel();
                countDownHelper = null;
            }
            playerManager.setTimerMode(tag);

            if (playerManager.getTimerMillis() > 0) {
                // Ticks every 1000 ms from the manager's timer length for the chosen mode.
                countDownHelper = new PlayTimeCounter(XTMusicPlayerActivity.this, playerManager.getTimerMillis(), 1000);
                countDownHelper.start();
            }
            // For tags 0 to 3, the counter just started is cancelled again and the player shows
            // the timer as done and refreshes the lock. Only tag 4 and higher keep a running
            // countdown.
            if (tag < 4) {
                if (countDownHelper != null) {
                    countDownHelper.cancel();
                    countDownHelper = null;
                }
                musicPlayer.setTimeDone();
                musicPlayer.updataLock();
            }
        }

        @Override
        public void dismiss() {
            removeLimitTimeView();
            musicPlayer.showControllerView(2);// focus 停在锁
        }
    };
    private ArithmeticCheckView arithmeticCheckView;
    private LimitTimeView limitTimeView;

    /**
     * The inverse of showMusicList: the player takes the screen and the filter bar, title and list
     * are hidden.
     */
    private void showPlayer() {
        musicPlayer.show();
        filterList.setVisibility(View.INVISIBLE);
        musicTitle.setVisibility(View.INVISIBLE);
        musicList.dismiss();
    }

    /**
     * Decides how to show the new playing position. If the manager's queue is the same list object
     * (compared with ==) as the current group's enabled songs, only the visible list's index
     * moves. Otherwise the presenter marks the playing song inside the queue. The side playlist
     * refreshes in every case.
     */
    private void refreshPlaylist() {
        Log.i("@@@@@@@@", "=====================当前index: " +
                playerManager.updateCurrentIndex());
        // With no group loaded, only the side playlist is refreshed.
        if (musicPresenter.getCurrentGroup() != null) {
            if (playerManager.getSongs() == musicPresenter.getCurrentGroup().getEnabledSongs()) {// 内外同一列表
                Log.i("@@@@@@@@", "内外同一列表");
                musicList.upDateInfo(playerManager.updateCurrentIndex());
            } else {// 内外非同一列表，需要更新列表
                Log.i("@@@@@@@@", "内外非同一列表， 更新数据");
                musicPresenter.markPlaying(playerManager.getSongs(), playerManager.updateCurrentIndex());
            }
        }
        musicPlaylist.refresh();
    }

    /**
     * When error is true the screen stays as it is and showPlayer is skipped. Replays and
     * auto-advance pass true because the player is already visible.
     */
    private void playSong(AudioSongEntity playSong, boolean error, int focs) {
        switchSong(playSong, error, focs);
    }

    /**
     * Results come back through showFilters, showSongs, hideFilters or checkQueryError.
     */
    private void loadSongList() {
        saveFeedback("获取歌曲列表 ：phaseNo = " + phaseNo);
        if (phaseNo != 0) {
            musicPresenter.loadData();
        }
    }

    private void removeArithmeticCheckView() {
        if (arithmeticCheckView != null) {
            musicRoot.removeView(arithmeticCheckView);
            arithmeticCheckView = null;
        }
    }

    private void showMusicList() {
        musicPlayer.dismiss();
        filterList.setVisibility(View.VISIBLE);
        musicTitle.setVisibility(View.VISIBLE);
        musicList.show();
        // Gives the remote a focus target as soon as the list reappears.
        musicList.requestDefaultFocus();
    }

    private void bindListeners() {
        musicList.setOnMusicListItemClickListener(this);
        musicPlayer.setOnSeekLisener(this);
        musicPlayer.setOnMusicPlayerListener(this);
        musicPlayer.setonMusicPlayerViewGone(this);
        musicPlaylist.setOnSongItemClickListener(this);
    }

    /**
     * When online, stops the old media, records the song as current and hands focus to setInfo as
     * text before showing loading. When offline, it only pauses and shows a toast. The current
     * song is then left unchanged, so picking the same song again retries.
     */
    private void startPlayback(AudioSongEntity playSong, int focus) {
        if (NetworkMonitor.isNetworkConnected(getApplicationContext())) {
            musicPlayer.onStopMedia();
            musicPlayer.resetSeekBar();
            playerManager.setCurrentSong(playSong);// 设置当前歌曲
            musicPlayer.setInfo(playSong, String.valueOf(focus));// 让UI显示
            musicPlayer.showLoading();// loading
        } else {
            musicPlayer.onPauseMedia();
            musicPlayer.resetSeekBar();
            ToastUtil.showLongToast(getApplicationContext(),
                    getString(R.string.error_network_check_retry));
        }
    }

    /**
     * Songs are compared by id. Picking the song that is already current updates the title and may
     * reopen the player, but does not restart it. Example: current id 7 and a click on id 7 skip
     * startPlayback. The callers that replay a song clear the current song first to get past this
     * check.
     */
    private void switchSong(AudioSongEntity playSong, boolean error, int focs) {
        musicPlayer.setTitle(playSong.getTitle());
        if (playerManager.getCurrentSong() != null) {// 判断当前是否有正在播放的歌曲
            if (playSong.getId() != playerManager.getCurrentSong().getId()) {// 当前歌曲不是之前歌曲
                startPlayback(playSong, focs);// 设置当前歌曲并播放

            }
        } else {
            startPlayback(playSong, focs);// 设置当前歌曲并播放
        }
        if (!error) showPlayer();
    }

    private void initViews() {
        // The native player libraries are loaded here, before any playback. native_profileBegin is
        // paired with native_profileEnd in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        filterList.setRowHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        filterList.setHasFixedSize(true);
        // Runs from onCreate before the first layout, so the existing params objects are edited in
        // place rather than replaced.
        RelativeLayout.LayoutParams filterParams = (RelativeLayout.LayoutParams) filterList
                .getLayoutParams();
        filterParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        filterParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        filterAdapter = new FilterAdapter();
        // A filter click hands the chosen entry to the presenter, which reloads the songs for it.
        filterAdapter.setOnFilterItemClickListener((data, position) -> {
            if (musicPresenter != null) {
                saveFeedback("onFocus Filter");
                musicPresenter.selectFilter(data);
            }
        });
        filterList.setAdapter(filterAdapter);

        RelativeLayout.LayoutParams songsParams = (RelativeLayout.LayoutParams) musicList
                .getLayoutParams();
        // The list spans the full width.
        songsParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        songsParams.topMargin = resolutionUtil.px2dp2pxHeight(20);

        RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) musicPlaylist
                .getLayoutParams();
        // The side playlist is pinned to the right edge at full height, 700 wide, over the player.
        playParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        playParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        playParams.width = resolutionUtil.px2dp2pxWidth(700);

        // Starts hidden. The list button only opens it while it is GONE.
        musicPlaylist.dismiss();
    }

    /**
     * Sends the finished song to the presenter, and only when one is current.
     */
    private void saveSongRecord() {
        AudioSongEntity song = playerManager.getCurrentSong();
        if (song == null) return;
        musicPresenter.reportPlay(song);
    }

    @Override
    public void showFilters(List<AppSubConVO> appSubConVOS) {
        filterAdapter.setDatas(appSubConVOS);
    }

    @Override
    public void hideFilters() {
        // GONE takes the bar out of the layout. Focus moves to the list so the remote keeps a
        // target.
        filterList.setVisibility(View.GONE);
        musicList.requestFocus();
    }

    public void retryAuth() {
        musicPlayer.retryAuth();
    }

    @Override
    public void showSongs(XTSongGroup songGroup) {
        // The list gets every song, disabled ones included. A click on a disabled song only shows
        // a toast in onMusicItemClick. The title shows the phase number and the full count.
        musicList.setData(songGroup.getAllSongs(), true);
        musicTitle.setParas(phaseNo, songGroup.getAllSongs().size(),
                "");
    }

    @Override
    public void checkQueryError() {
        saveFeedback("NEWTV-------->checkQueryError");
        // Closing this dialog finishes the activity.
        NewTvLoginFailDialog.getInstance("该节目已下线", "", "",
                        new NewTvLoginFailDialog.onDialogListener() {
                            @Override
                            public void close() {
                                finish();
                            }
                        })
                .show(getFragmentManager(), "newTvLoginFailDialog");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled here, and every other action goes straight to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d("MusicPlayerdispp", "event=ac " + event.getKeyCode());
            // Back closes the topmost layer in this order: arithmetic check, time-limit picker,
            // playlist, player. With none of them showing, it reports playback and finishes.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (arithmeticCheckView != null && arithmeticCheckView.getVisibility() == View.VISIBLE) {// 点击返回，本页面控件消失
                    arithmeticCheckView.dismiss();
                    removeArithmeticCheckView();
                    // Focus goes to controller 2; the playlist case below uses 1.
                    musicPlayer.showControllerView(2);
                    return true;
                } else if (limitTimeView != null && limitTimeView.getVisibility() == View.VISIBLE) {// 点击返回，本页面控件消失
                    limitTimeView.dismiss();
                    removeLimitTimeView();
                    musicPlayer.showControllerView(2);
                    return true;
                } else if (musicPlaylist.getVisibility() == View.VISIBLE) {// 点击返回，列表消失
                    musicPlaylist.dismiss();
                    musicPlayer.showControllerView(1);// focus list
                    return true;
                } else if (musicPlayer.getVisibility() == View.VISIBLE) {// 点击返回播放器消失，显示歌单列表
                    showMusicList();// 显示歌单列表
                    return true;
                } else if (musicPlayer.getVisibility() != View.VISIBLE) {// 点击返回播放器不显示，退出
                    reportPlayback();
                    finish();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                // Playback is reported before leaving, because goHome leaves this screen.
                reportPlayback();
                goHome();
                return true;
            } else if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) || (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)) {
                // 音量键交给系统处理
            } else {
                // Other keys go to the first visible overlay. For the playlist and the time-limit
                // picker the event also continues on to super, while the check view and the player
                // consume it.
                if (musicPlaylist.getVisibility() == View.VISIBLE) {
                    musicPlaylist.dispatchKeyEvent(event);
                } else if (arithmeticCheckView != null && arithmeticCheckView.getVisibility() == View.VISIBLE) {
                    arithmeticCheckView.dispatchKeyEvent(event);
                    return true;
                } else if (limitTimeView != null && limitTimeView.getVisibility() == View.VISIBLE) {
                    limitTimeView.dispatchKeyEvent(event);
                } else if (musicPlayer.getVisibility() == View.VISIBLE) {
                    musicPlayer.dispatchKeyEvent(event);
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger release, a tap outside the open playlist closes it and is consumed.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (musicPlaylist.getVisibility() == View.VISIBLE) {
                if (!isTouchInView(musicPlaylist, ev)) {
                    musicPlaylist.dismiss();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showError(int statusCode, String msg) {
        saveFeedback("听听error->" + statusCode);
        // Confirm retries according to the status code through retryPlay. Cancel asks the
        // inherited presenter, not musicPresenter, to request scan data.
        showVipLoginDialog(XTMusicPlayerActivity.this, new VipLoginDialog.OnDialogListener() {
            @Override
            public void onCancel() {
                presenter.requestScanData();
            }

            @Override
            public void onConfirm() {
                retryPlay(statusCode);
            }

            @Override
            public void onBack() {

            }


        }, "播放错误", msg + "(" + statusCode + ")", 1, "重试", "联系客服");
    }

    /**
     * Called when the player view goes away. The list comes back and every overlay is hidden. The
     * overlay views stay attached, so their fields remain non-null.
     */
    @Override
    public void onGone() {
        showMusicList();
        if (musicPlaylist != null) {
            musicPlaylist.setVisibility(View.GONE);
        }
        if (arithmeticCheckView != null) {
            arithmeticCheckView.setVisibility(View.GONE);
        }
        if (limitTimeView != null) {
            limitTimeView.setVisibility(View.GONE);
        }
    }

    public void removeLimitTimeView() {
        if (limitTimeView != null) {
            musicRoot.removeView(limitTimeView);
        }
        // The field is nulled even when it was already null, so the next showLimitTimeView always
        // builds a new picker.
        limitTimeView = null;
    }

    /**
     * Built lazily and added to musicRoot before its params are edited: right-aligned, 600 wide,
     * full height. The instance is reused until removeArithmeticCheckView nulls it.
     */
    private void showArithmeticCheckView() {
        if (arithmeticCheckView == null) {
            arithmeticCheckView = new ArithmeticCheckView(this);

            musicRoot.addView(arithmeticCheckView);
            arithmeticCheckView.setListener(arithmeticCheckCallBack);
            RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) arithmeticCheckView
                    .getLayoutParams();
            playParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            playParams.width = resolutionUtil.px2dp2pxWidth(600);
            playParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        arithmeticCheckView.show(false);
    }

    /**
     * Same lazy pattern as the check view, but 700 wide and wired to limitTimeCallBack.
     */
    public void showLimitTimeView() {
        if (limitTimeView == null) {
            limitTimeView = new LimitTimeView(this);
            musicRoot.addView(limitTimeView);
            limitTimeView.setListener(limitTimeCallBack);
            RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) limitTimeView
                    .getLayoutParams();
            playParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            playParams.width = resolutionUtil.px2dp2pxWidth(700);
            playParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        limitTimeView.show();
    }

    /**
     * ButterKnife wires these controller ids to this handler.
     */
    @OnClick({R.id.controller_music_list, R.id.controller_previous, R.id.controller_play_pause,
            R.id.controller_play_mode, R.id.controller_collect, R.id.controller_next,
            R.id.controller_lock, R.id.controller_play_listen})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.controller_lock:
                // The lock always opens the arithmetic check first; the time picker only follows a
                // correct answer.
                showArithmeticCheckView();
                musicPlayer.hideControllerView();
                break;
            case R.id.controller_music_list:
                // Acts only while the playlist is GONE, so pressing again while it is open does
                // nothing.
                if (musicPlaylist.getVisibility() == View.GONE) {
                    musicPlaylist.setPlaylistData(playerManager.getSongs(),
                            isPlayerPaused(), true);
                    musicPlaylist.show(playerManager.updateCurrentIndex());
                    musicPlayer.hideControllerView();
                    EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_list");
                }
                break;
            case R.id.controller_previous:
                // Reported before switching, so the record carries the outgoing song's position.
                reportPlayback();
                // With a one-song queue, a toast is shown and the method returns early, so no
                // tracking event fires.
                if (playerManager.getSongs().size() == 1) {
                    ToastUtil.showLongToast(ZalneNiaApplication.getInstance(),
                            "已是第一首");
                    return;
                }
                AudioSongEntity prev = playerManager.getPrevSong();
                if (prev != null) {
                    playSong(prev, false, 2);
                    refreshPlaylist();
                    musicPlayer.requestLastFocus(1);// 回到列表
                    EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_last");
                }
                break;
            case R.id.controller_play_pause:
                // 按播放器当前状态切换播放/暂停/重播
                switch (musicPlayer.getMusicPlayerState()) {
                    case XTMusicPlayerView.STATE_STOP:
                    case XTMusicPlayerView.STATE_PAUSED:
                        musicPlayer.onStartMedia();
                        if (countDownHelper != null) {
                            countDownHelper.start();
                        }
                        break;
                    case XTMusicPlayerView.STATE_PLAYING:
                        musicPlayer.onPauseMedia();
                        if (countDownHelper != null) {
                            countDownHelper.stop();
                        }
                        break;
                    case XTMusicPlayerView.STATE_COMPLETE:
                        AudioSongEntity reSong = playerManager.getCurrentSong();
                        // Clearing the current song makes switchSong's id check see no current
                        // song, so the same song really restarts.
                        playerManager.setCurrentSong(null);
                        if (reSong != null) {
                            playSong(reSong, true, 2);
                        }
                        musicPlayer.backToStart();
                        musicPlayer.onStartMedia();
                        break;
                }
                break;
            case R.id.controller_next:
                reportPlayback();
                if (playerManager.getSongs().size() == 1) {
                    ToastUtil.showLongToast(ZalneNiaApplication.getInstance(),
                            "下一首还未解锁哦！");
                    return;
                }
                // 下一首
                AudioSongEntity next = playerManager.getNextSong();
                if (next != null) {
                    playSong(next, false, 2);
                    refreshPlaylist();
                    musicPlayer.requestLastFocus(2);// 回到next
                    EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_next");
                }
                break;
            case R.id.controller_play_mode:
                // 循环模式：1 单曲循环，2 列表循环，4 随机播放
                int playMod = ListenPrefs.getInstance(getApplication()).getPlayMode();
                switch (playMod) {
                    case 1:
                        musicPlayer.setPlayModeState(R.drawable.music_cycle_order_selector);
                        ListenPrefs.getInstance(getApplication()).setPlayMode(2);
                        ToastUtil.showLongToast(getApplicationContext(), "已切换到列表循环播放");
                        AudioPlayListManager.getInstance(ZalneNiaApplication.instance).clearShuffle();
                        EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_order");
                        break;
                    case 2:
                        musicPlayer.setPlayModeState(R.drawable.music_cycle_random_selector);
                        ListenPrefs.getInstance(getApplication()).setPlayMode(
                                4);
                        ToastUtil.showLongToast(getApplicationContext(), "已切换到随机播放");
                        // A shuffle order is generated only when entering mode 4, and cleared on
                        // leaving any other way.
                        AudioPlayListManager.getInstance(ZalneNiaApplication.instance).generateShuffleOrder();
                        EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_album");
                        break;
                    case 4:
                        musicPlayer.setPlayModeState(R.drawable.music_cycle_one_selector);
                        ListenPrefs.getInstance(getApplication()).setPlayMode(1);
                        ToastUtil.showLongToast(getApplicationContext(), "已切换到单曲循环");
                        AudioPlayListManager.getInstance(ZalneNiaApplication.instance).clearShuffle();
                        EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_loop_on");
                        break;
                }
                break;
            case R.id.controller_play_listen:
                int bgMod = ListenPrefs.getInstance(getApplicationContext()).getBgMode();
                // Toggles between 12 and 11. Any value other than 12 switches to 12, and the pref
                // and the player view are kept in step.
                if (bgMod == 12) {
                    musicPlayer.setBgModeState(R.drawable.music_switch_close_selector);
                    ListenPrefs.getInstance(getApplicationContext()).setBgMode(11);
                    musicPlayer.setBgMode(11);
                } else {
                    musicPlayer.setBgModeState(R.drawable.music_switch_open_selector);
                    ListenPrefs.getInstance(getApplicationContext()).setBgMode(12);
                    musicPlayer.setBgMode(12);
                }
                break;
        }
    }

    @Override
    public void onClickHome() {
        goHome();
    }

    @Override
    public void onComplete() {
        Log.i("@@@@@@@@", "=====================onComplete");
        saveSongRecord();//报playback
        reportPlayback();
        // 播放循环模式，当前ep播放结束后自动播放下一首
        playerManager.incrementPlayedCount();
        // Once the limit is reached, playback stops at position 0, the manager is reset and the
        // lock is refreshed. Auto-advance is skipped.
        if (playerManager.isPlayLimitReached()) {
            // 播放达限时，当前episode播完后停止，锁自动亮起
            musicPlayer.backToStart();
            musicPlayer.onPauseMedia();
            playerManager.reset();
            musicPlayer.updataLock();
            return;
        }
        int playMod = ListenPrefs.getInstance(getApplicationContext()).getPlayMode();
        switch (playMod) {
            case 1:
                // 循环播放时，当前ep完成后应回到 00:00 重播
                AudioSongEntity current = playerManager.getCurrentSong();
                // Same trick as the COMPLETE case: without a current song, switchSong restarts
                // this one instead of ignoring the same id.
                playerManager.setCurrentSong(null);// 清空当前歌曲
                if (current != null) {
                    playSong(current, true, 2);
                }
                musicPlayer.backToStart();// 回到开始
                musicPlayer.onStartMedia();// bofang
                break;
            case 2:
                // 列表循环时，当前ep播放结束后自动播放下一个
            case 4:
                // 随机播放时，当前ep播放结束后自动播放下一个
                AudioSongEntity next = playerManager.getNextSong();
                // When getNextSong returns the current song object itself, clearing it lets
                // switchSong restart that song.
                if (next != null && next == playerManager.getCurrentSong()) {
                    playerManager.setCurrentSong(null);// 清除当前歌曲
                }
                if (next != null) {
                    // error is true so the screen stays as it is. For a mode value other than 1, 2
                    // or 4, nothing plays after completion.
                    playSong(next, true, 2);
                    refreshPlaylist();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xt_music_player);
        // Views are bound and extras injected before setPhase reads phaseNo and mid. The presenter
        // exists before initViews, whose filter click uses it, and listeners are bound before
        // loading starts.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        playerManager = AudioPlayListManager.getInstance(getApplicationContext());
        musicPresenter = new XTMusicPresenter(this);
        musicPresenter.setPhase(phaseNo, mid);
        initViews();
        bindListeners();
        loadSongList();
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled and the player listeners are detached before media is
        // released, so no timer or player callback reaches this activity once it is destroyed.
        super.onDestroy();
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        musicPlayer.setOnSeekLisener(null);
        musicPlayer.setOnMusicPlayerListener(null);
        musicPlayer.setonMusicPlayerViewGone(null);
        musicPlayer.cancelAllRequest();
        playerManager.clear();
        musicPresenter.cancelAllRequest();

        musicPlayer.onStopMedia();
        musicPlayer.onReleaseMedia();

        SoundPlayer.getInstance();
        SoundPlayer.release();
        IjkMediaPlayer.native_profileEnd();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(int statusCode, String msg) {
        // Example: code 201002 opens the paid-content dialog when logged in, but falls to
        // showError when logged out. Codes 102004 and 102005 clear the session in both states.
        if (isLogin()) {
            switch (statusCode) {
                case 102005:
                case 102004:
                    refreshTokenExpired(statusCode, msg);
                    break;
                case 201002:
                case 201001:
                    showPaidContentDialog();
                    break;
                default:
                    showError(statusCode, msg);
            }
        } else {
            switch (statusCode) {
                case 102005:
                case 102004:
                    refreshTokenExpired(statusCode, msg);
                    break;
                case 201001:
                    handleLoginRequired();
                    break;
                default:
                    showError(statusCode, msg);
            }
        }
    }

    /**
     * Delivered on the main thread. A matching event returns focus to the filter bar, and only if
     * the bar is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.view == XTMusicFragment.CLASS_NAME) {
            if (filterList.getVisibility() == View.VISIBLE) {
                filterList.requestFocus();
            }
        }

    }

    @Override
    public void onMusicItemClick(AudioSongEntity song) {
        if (song == null) return;
        Log.d("onMusicItemClick", "s=" + song.getTitle());
        // Disabled songs only show a toast. Otherwise the old queue's playing flags are cleared
        // and the queue is replaced with the current group's enabled songs before the song plays.
        if (song.isEnable()) {
            // 更新播放列表
            List<AudioSongEntity> allSongs = playerManager.getSongs();
            if (allSongs != null) {
                for (AudioSongEntity s : allSongs) {
                    s.setPlaying(false);
                }
            }
            XTSongGroup currentGroup = musicPresenter.getCurrentGroup();
            if (currentGroup != null) {
                playerManager.setSongs(currentGroup.getEnabledSongs());
            }
            playSong(song, false, 2);
            refreshPlaylist();
            musicPlayer.requestLastFocus(0);
        } else {
            ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), "先去看看这集动画再来吧！");
        }
    }

    @Override
    public void onPlayListSongItemClick(AudioSongEntity song) {
        // Runs before the null check, so the outgoing song is recorded even when the clicked song
        // is null.
        reportPlayback();
        if (song == null) return;
        Log.d("onMusicItemClick", "s=" + song.getTitle());
        EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_list_play");
        musicPlaylist.dismiss();
        playSong(song, false, 2);
        refreshPlaylist();
        // Focus index 3, where the other handlers use 0, 1 and 2.
        musicPlayer.requestLastFocus(3);// 回到列表第3个位置
    }

    @Override
    public void onPlayerErrorExit() {
        ToastUtil.showShortToast(ZalneNiaApplication.instance, "网络错误，请稍后重试");
    }

    @Override
    public void onPrepared() {
        // A counter is created only when the manager has a timer and none is running yet, so
        // re-preparing after a song switch keeps the existing countdown.
        if (playerManager.hasTimer() && countDownHelper == null) {
            countDownHelper = new PlayTimeCounter(this, playerManager.getTimerMillis(), 1000);
            countDownHelper.start();
        }
        reportPlayback();
    }

    @Override
    public void onSeekCurry(int progress) {

    }

    @Override
    public void onSeekMax(int max) {

    }

    @Override
    public void onSeekText(String text) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the position whenever the screen leaves the foreground.
        reportPlayback();
    }

    @Override
    public void refreshTokenExpired(int statusCode, String msg) {
        // Posted to the UI thread so it can be called from any thread. The session data is
        // cleared, a relogin dialog is shown, and the user center is told through EventBus with
        // code 1.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearUserData();
                clearBabyInfo();
                clearLoginState();
                showReloginDialog(msg);
                EventBus.getDefault().post(new MessageEvent(UserCenterActivity.TAG, 1));
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void showEmpty() {
    }

    /**
     * Records where the current song stopped. It is called on each song switch, on prepare, on
     * completion, on stop, and on Back or Home exit.
     */
    public void reportPlayback() {
        AudioSongEntity song = playerManager.getCurrentSong();
        if (song == null) return;

        int contentType;
        // Example: a song that is neither video nor film is reported with contentType 3, a film
        // with 10, a video with 0.
        if (song.isVideo()) {
            contentType = 0;
        } else if (song.isFilm()) {
            contentType = 10;
        } else {
            contentType = 3;
        }
        PlayRecordReporter.getInstance().savePlayRecord(
                song.getIpId(),
                song.getSeasonId(),
                song.getId(),
                "",
                song.getSeasonName(),
                "",
                musicPlayer.getCurrentPosition(),
                DateUtils.getServerVerifyTimeMillis(),
                musicPlayer.getCurrentPosition(),
                musicPlayer.getStartPlayTimeMillis(),
                song.getLang(),
                song.getIpName(),
                "",
                contentType,
                0,
                "edify_listen",
                "",
                musicPlayer.getSign(),
                new int[]{9}
        );
    }

    /**
     * Code 6011 does nothing, 6012 reloads the song list, and any other code retries authorization
     * in the player.
     */
    public void retryPlay(int code) {
        saveFeedback("重试" + code);
        switch (code) {
            case 6011:
                break;
            case 6012:
                musicPresenter.loadData();
                break;

            default:
                retryAuth();
        }
    }

    public void showVipLoginDialog(Activity activity, VipLoginDialog.OnDialogListener onDialogListener, String title, String content, int type, String confirm, String cancel) {
        // Returns while a dialog from an earlier call is still showing, so error dialogs never
        // stack.
        if (vipLoginDialog != null && vipLoginDialog.getDialog() != null && vipLoginDialog.getDialog().isShowing())
            return;
        vipLoginDialog = VipLoginDialog.getInstance(this, onDialogListener, title, content, type, confirm, cancel);
        // Tagged with the activity's simple class name.
        vipLoginDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    public void showPaidContentDialog() {
        // Every button stops SoundPlayer, and only confirm opens type page 1. No cancel label is
        // passed.
        showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
            @Override
            public void onBack() {
                SoundPlayer.getInstance();
                SoundPlayer.stop();
            }

            @Override
            public void onCancel() {
                SoundPlayer.getInstance();
                SoundPlayer.stop();
            }

            @Override
            public void onConfirm() {
                SoundPlayer.getInstance();
                SoundPlayer.stop();
                navigateToTypePage(1);
                EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_expired_click");
            }
        }, "您要收听的是付费内容", "开通会员即刻畅享全部内容", 0, "立即续费", null);
        // The player goes back to position 0, pauses and hides loading as soon as the dialog
        // opens.
        musicPlayer.backToStart();
        musicPlayer.onPauseMedia();
        musicPlayer.hideLoading();

    }

    public void handleLoginRequired() {

    }

    /**
     * Sleep-timer countdown. onTick formats the remaining milliseconds for the player and stores
     * them back in playerManager, so a counter rebuilt later starts from what is left. onFinish
     * pauses playback and marks the timer done.
     */
    class PlayTimeCounter extends CountDownHelper {
        public PlayTimeCounter(Activity activity, long millisInFuture, long countDownInterval) {
            super(activity, millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            musicPlayer.onPauseMedia();
            musicPlayer.setTimeDone();
        }

        @Override
        public void onTick(long time) {
            String t = SysUtil.getFormatTime(time);
            Log.d("TimeCountM", "t = " + t);
            playerManager.setTimerMillis(time);
            musicPlayer.setTime(t);
        }
    }
}
