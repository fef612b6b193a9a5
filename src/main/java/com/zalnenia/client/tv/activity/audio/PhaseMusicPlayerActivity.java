/*
 * Plays the songs of one phase on a TV screen, switching between a song list and a full player
 * view. onCreate binds the views, gets phaseNo from the intent, takes the shared
 * AudioPlayListManager queue, builds the presenter and requests the phase's songs. showPhaseSongs
 * then fills the list with every song but puts only unlocked ones in the queue. A chosen song goes
 * through playSong, startPlayback and playEntity, which mark it current in the queue and hand its
 * id to the player view. Player callbacks drive progress reports, the sleep countdown and the next
 * song for the play mode in ListenPrefs. Error codes open dialogs whose buttons retry through the
 * presenter, now or on returning to this page.
 */
package com.zalnenia.client.tv.activity.audio;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.audio.presenter.AudioSongPresenter;
import com.zalnenia.client.tv.activity.audio.view.AudioSongView;
import com.zalnenia.client.tv.activity.serverinfo.ServerActivity;
import com.zalnenia.client.tv.activity.user.UserCenterActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.AudioPlayListManager;
import com.zalnenia.client.tv.utils.CountDownHelper;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.PlayRecordReporter;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.SoundPlayer;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.LimitTimeView;
import com.zalnenia.client.tv.widget.audio.MusicListView;
import com.zalnenia.client.tv.widget.audio.MusicPlayListView;
import com.zalnenia.client.tv.widget.audio.PhaseMusicPlayerView;
import com.zalnenia.client.tv.widget.audio.PhaseMusicTitleView;
import com.zalnenia.client.tv.widget.audio.adapter.MusicPlaylistAdapter;
import com.zalnenia.client.tv.widget.dialog.NewTvLoginFailDialog;
import com.zalnenia.client.tv.widget.dialog.VipLoginDialog;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.phase.PhaseSongEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import app.prefs.ListenPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;


/**
 * Opened through ARouter at this path, with phaseNo as an int extra; it receives the list, player,
 * playlist and presenter callbacks itself.
 */
@Route(path = "/activity/phase_music_player")
public class PhaseMusicPlayerActivity extends ServerActivity implements AudioSongView,
        MusicListView.OnMusicListItemClickListener, PhaseMusicPlayerView.OnSeekLisener,
        PhaseMusicPlayerView.OnMusicPlayerListener, PhaseMusicPlayerView.OnMusicPlayerViewGone,
        MusicPlaylistAdapter.OnSongItemClickListener {

    /**
     * ButterKnife fills these view fields in onCreate, so they are null until bind has run.
     */
    @BindView(R.id.audio_index)
    PhaseMusicPlayerView musicPlayer;
    @BindView(R.id.audio_list_view)
    MusicListView musicList;
    @BindView(R.id.audio_play_list_view)
    MusicPlayListView musicPlaylist;
    /**
     * ARouter fills this from the intent; 0 means no phase was passed, and then loadSongList makes
     * no request.
     */
    @Autowired(name = "phaseNo")
    int phaseNo;
    /**
     * Set when an error dialog sends the user to another page; onResume clears it and retries once
     * with errorCode.
     */
    private boolean resumeAuthPending = false;
    @BindView(R.id.tv_music_ly)
    PhaseMusicTitleView musicTitle;
    @BindView(R.id.music_root)
    RelativeLayout musicRoot;

    /**
     * Sleep-timer countdown, null while none runs; it is created in onPrepared or when a limit
     * time is chosen, and cancelled in onDestroy.
     */
    private CountDownHelper countDownTimer;
    private AudioSongPresenter songPresenter;
    /**
     * The two overlay panels are added to musicRoot on demand; a non-null field means the panel is
     * attached, and removal sets it back to null.
     */
    private LimitTimeView limitTimeView;
    private ArithmeticCheckView arithmeticCheckView;
    /**
     * Error code kept from the last dialog that led away from this page, so onResume can retry it.
     */
    private int errorCode;
    VipLoginDialog vipLoginDialog;
    /**
     * Shared queue from AudioPlayListManager.getInstance, holding the unlocked songs, the current
     * song, the timer and the play count.
     */
    AudioPlayListManager playbackQueue;
    /**
     * PlayerHandler holds only a weak reference, so pending delayed messages do not keep a
     * finished activity alive.
     */
    private Handler handler = new PlayerHandler(this);

    /**
     * Message 1 switches to the player view and message 2 focuses the song list; other codes are
     * ignored.
     */
    static class PlayerHandler extends Handler {
        private final WeakReference<PhaseMusicPlayerActivity> activityRef;

        PlayerHandler(PhaseMusicPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PhaseMusicPlayerActivity activity = activityRef.get();
            // The activity may already be collected when a delayed message arrives; then the
            // message is dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Clears any copies still queued so the switch runs once.
                    removeMessages(1);
                    activity.showPlayerView();
                    break;
                case 2:
                    removeMessages(2);
                    activity.musicList.requestDefaultFocus();
                    break;
            }
        }
    }

    /**
     * Swaps the list for the player; the title goes INVISIBLE, so it still keeps its space in the
     * layout.
     */
    private void showPlayerView() {
        musicPlayer.show();
        musicTitle.setVisibility(View.INVISIBLE);
        musicList.dismiss();
    }

    /**
     * Passes the queue's current index to the song list and redraws the playlist; it must run
     * after playSong has set the new current song.
     */
    private void refreshSongIndex() {
        Log.i("@@@@@@@@", "=====================当前index: " + playbackQueue.updateCurrentIndex()
        );
        musicList.upDateInfo(playbackQueue.updateCurrentIndex());
        musicPlaylist.refresh();
    }

    /**
     * Thin wrapper over startPlayback, used by every play path in this class.
     */
    private void playSong(AudioSongEntity song, boolean autoPlay, int source) {
        PhaseMusicPlayerActivity.this.startPlayback(song, autoPlay, source);
    }

    /**
     * A saved feedback line records each request with its phaseNo before the presenter is asked.
     */
    private void loadSongList() {
        saveFeedback("获取歌曲列表 ：phaseNo = " + phaseNo);
        if (phaseNo != 0) {
            songPresenter.loadPhaseSongs(phaseNo);
        }
    }


    /**
     * Sends the current song's position and the player's start time and sign to
     * PlayRecordReporter; with no current song nothing is sent. It runs before songs change, on
     * leaving, and on prepare and completion.
     */
    public void reportPlayProgress() {
        AudioSongEntity current = playbackQueue.getCurrentSong();
        if (current == null) {
            return;
        }
        PlayRecordReporter.getInstance().savePlayRecord(
                current.getIpId(),
                current.getSeasonId(),
                current.getId(),
                "",
                "",
                "",
                musicPlayer.getCurrentPosition(),
                DateUtils.getServerVerifyTimeMillis(),
                musicPlayer.getCurrentPosition(),
                musicPlayer.getStartPlayTimeMillis(),
                2,
                "",
                "",
                12,
                0,
                "growth_listen",
                "",
                musicPlayer.getSign(),
                new int[]{9}
        );
    }

    /**
     * Detaches the panel and drops it, so showArithmeticCheck builds a fresh one next time.
     */
    private void removeArithmeticCheck() {
        if (arithmeticCheckView != null) {
            musicRoot.removeView(arithmeticCheckView);
            arithmeticCheckView = null;
        }
    }

    /**
     * Reverse of showPlayerView; focus returns to the list so the remote can move in it.
     */
    private void showSongList() {
        musicPlayer.dismiss();
        musicTitle.setVisibility(View.VISIBLE);
        musicList.show();
        musicList.requestDefaultFocus();
    }

    /**
     * Needs the bound views, so it runs after ButterKnife.bind in onCreate.
     */
    private void bindListeners() {
        musicList.setOnMusicListItemClickListener(this);
        musicPlayer.setOnSeekLisener(this);
        musicPlayer.setOnMusicPlayerListener(this);
        musicPlayer.setonMusicPlayerViewGone(this);
        musicPlaylist.setOnSongItemClickListener(this);
    }

    /**
     * Online, it stops current media, resets the seek bar, makes the song current in the queue and
     * passes its id and source to the player view, which starts loading. Offline, playback pauses,
     * a toast asks to check the network and the queue's current song stays as it was.
     */
    private void playEntity(AudioSongEntity song, int source) {
        if (NetworkMonitor.isNetworkConnected(getApplicationContext())) {
            musicPlayer.onStopMedia();
            musicPlayer.resetSeekBar();
            playbackQueue.setCurrentSong(song);
            musicPlayer.setInfo(song.getId(), String.valueOf(source));
            musicPlayer.showLoading();
        } else {
            musicPlayer.onPauseMedia();
            musicPlayer.resetSeekBar();
            ToastUtil.showLongToast(getApplicationContext(), this.getString(R.string.please_check_the_network));
        }
    }

    /**
     * The title is always updated, but playEntity runs only when there is no current song or the
     * ids differ, so picking the playing song does not reload it. When autoPlay is false, message
     * 1 is rescheduled 300 ms ahead, so several quick picks switch to the player view once.
     */
    private void startPlayback(AudioSongEntity song, boolean autoPlay, int source) {
        musicPlayer.setTitle(song.getTitle());
        if (playbackQueue.getCurrentSong() != null) {
            if (song.getId() != playbackQueue.getCurrentSong().getId()) {
                playEntity(song, source);
            }
        } else {
            playEntity(song, source);
        }
        if (!autoPlay) {
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            handler.sendEmptyMessageDelayed(1, 300L);
        }
    }

    /**
     * Loads the ijk native libraries once and starts profiling, which onDestroy ends. Title, list
     * and playlist are sized through resolutionUtil, and the playlist starts hidden.
     */
    private void initLayout() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        musicTitle.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(100), resolutionUtil.px2dp2pxWidth(90), 0);
        ((RelativeLayout.LayoutParams) musicTitle.getLayoutParams()).height = resolutionUtil.px2dp2pxHeight(330);
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) musicList.getLayoutParams();
        listParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        listParams.topMargin = resolutionUtil.px2dp2pxHeight(100);
        listParams.leftMargin = resolutionUtil.px2dp2pxWidth(70);
        listParams.rightMargin = resolutionUtil.px2dp2pxWidth(70);
        RelativeLayout.LayoutParams playlistParams = (RelativeLayout.LayoutParams) musicPlaylist.getLayoutParams();
        playlistParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        playlistParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playlistParams.width = resolutionUtil.px2dp2pxWidth(700);
        musicPlaylist.dismiss();
    }

    /**
     * Left empty; songs arrive through showPhaseSongs instead.
     */
    @Override
    public void showSongs(List<AudioSongEntity> songs) {

    }

    /**
     * True only when every song has newType 1; an empty list gives true.
     */
    private boolean isAllUnlocked(List<AudioSongEntity> songs) {
        for (int i = 0, n = songs.size(); i < n; i++) {
            if (songs.get(i).getNewType() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * While a dialog from this method is still showing, a new request is dropped, so dialogs never
     * stack. Otherwise the field is replaced by a new dialog tagged with the activity's class
     * name.
     */
    public void showVipLoginDialog(final Activity activity, final VipLoginDialog.OnDialogListener onDialogListener, String title, String message, int position, String confirm, String cancel) {
        if (vipLoginDialog != null && vipLoginDialog.getDialog() != null) {
            if (vipLoginDialog.getDialog().isShowing()) {
                return;
            }
        }
        vipLoginDialog = VipLoginDialog.getInstance(this, onDialogListener, title, message, position, confirm, cancel);
        vipLoginDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    /**
     * Code 201005 gets a confirm button that opens the device list; any other code opens device
     * management. Confirm sets resumeAuthPending so the error is retried on return, and the cancel
     * button, labelled retry, retries at once through handleError.
     */
    private void showPlayErrorDialog(final int code, String message) {
        final boolean viewDevice = code == 201005;
        showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
            @Override
            public void onBack() {
            }

            @Override
            public void onConfirm() {
                resumeAuthPending = true;
                errorCode = code;
                if (viewDevice) {
                    saveFeedback("播放错误码=" + code + ",点击查看设备,跳转查看设备页");
                    RouteNavigator.INSTANCE.openDeviceList();
                } else {
                    saveFeedback("播放错误码=" + code + ",点击设备管理,跳转设备管理页");
                    RouteNavigator.INSTANCE.openDeviceManager();
                }
            }

            @Override
            public void onCancel() {
                songPresenter.handleError(code);
            }
        }, "播放错误", message + "(" + code + ")", 1, viewDevice ? "查看设备" : "设备管理", "重试");
    }

    /**
     * Confirm opens network testing and marks the code for a retry in onResume; the cancel button,
     * labelled retry, retries at once.
     */
    private void showNetworkCheckDialog(final int code, String message) {
        showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
            @Override
            public void onBack() {
            }

            @Override
            public void onConfirm() {
                saveFeedback("播放错误码=" + code + ",点击网络检测,跳转网络检测页");
                resumeAuthPending = true;
                errorCode = code;
                RouteNavigator.INSTANCE.openNetworkTesting();
            }

            @Override
            public void onCancel() {
                songPresenter.handleError(code);
            }
        }, "播放错误", message + "(" + code + ")",
                1, "网络检测", "重试");
    }

    /**
     * Order matters: views are bound before initLayout and bindListeners, and inject sets phaseNo
     * before loadSongList reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phase_music_player);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        playbackQueue = AudioPlayListManager.getInstance(getApplicationContext());
        this.songPresenter = new AudioSongPresenter(this);
        initLayout();
        bindListeners();
        loadSongList();
    }

    /**
     * Runs the retry queued by an error dialog once, when the user comes back from the device or
     * network page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumeAuthPending) {
            resumeAuthPending = false;
            saveFeedback("从查看设备/设备管理/网络检测页返回,自动重新鉴权,errorCode=" + errorCode);
            songPresenter.handleError(errorCode);
        }
    }

    /**
     * Asks the player view to repeat its authorization.
     */
    @Override
    public void showFailure() {
        musicPlayer.retryAuth();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A null or empty core list shows a removed-content toast and leaves the list unfilled. Every
     * entry goes to the list, but only unlocked ones go to the queue, so queue positions can
     * differ from list positions: with five songs and the second locked, the list shows five and
     * the queue holds four.
     */
    @Override
    public void showPhaseSongs(PhaseSongEntity songs) {
        if (songs == null || songs.getCoreVOList() == null || songs.getCoreVOList().size() == 0) {
            ToastUtil.showLongToast(ZalneNiaApplication.instance, "很抱歉，此歌曲已下架");
            return;
        }
        List<AudioSongEntity> audioSongEntity = new ArrayList<>();
        List<AudioSongEntity> enableSongEntity = new ArrayList<>();
        for (int i = 0; i < songs.getCoreVOList().size(); i++) {
            AudioSongEntity songone = new AudioSongEntity();
            songone.setId(songs.getCoreVOList().get(i).getVideoId());
            songone.setIpId(songs.getCoreVOList().get(i).getIpId());
            songone.setSeasonId(songs.getCoreVOList().get(i).getSeasonId());
            songone.setEnable(songs.getCoreVOList().get(i).isUnlock());
            songone.setTitle(songs.getCoreVOList().get(i).getName());
            songone.setAudioCoverUrl(songs.getCoreVOList().get(i).getCoverUrl());
            audioSongEntity.add(songone);
            if (songone.isEnable()) {
                enableSongEntity.add(songone);
            }
        }
        playbackQueue.setSongs(enableSongEntity);
        musicList.setData(audioSongEntity, isAllUnlocked(audioSongEntity));
        // The count passed includes locked songs.
        musicTitle.setParas(phaseNo, songs.getCoreVOList().size(), songs.getParentDescp());
        // Focus is moved to the list 500 ms later through message 2.
        handler.sendEmptyMessageDelayed(2, 500);
    }

    @Override
    public void onSeekCurry(int curry) {

    }

    @Override
    public void onSeekText(String time) {

    }

    @Override
    public void onSeekMax(int max) {

    }

    @Override
    public void onSuccess() {

    }

    /**
     * Token errors 102004/102005 behave the same in both branches. Logged in, 201001 and 201002
     * open the pay dialog. Logged out, only 201001 goes to onLoginRequired, and 201002 falls
     * through to showError.
     */
    @Override
    public void onError(int errorCode, String message) {
        if (isLogin()) {
            switch (errorCode) {
                case 102004:
                case 102005:
                    refreshTokenExpired(errorCode, message);
                    break;
                case 201001:
                case 201002:
                    showPayDialog();
                    break;
                default:
                    showError(errorCode, message);
                    break;
            }
        } else {
            switch (errorCode) {
                case 102004:
                case 102005:
                    refreshTokenExpired(errorCode, message);
                    break;
                case 201001:
                    onLoginRequired();
                    break;
                default:
                    showError(errorCode, message);
                    break;
            }
        }
    }

    public void onLoginRequired() {
    }

    /**
     * Codes 201005 and 201007 open the device dialog and 6701 to 6706 the network check dialog.
     * Any other code opens a dialog whose confirm button, labelled retry, calls handleError and
     * whose cancel button, labelled customer service, calls the inherited presenter's
     * requestScanData.
     */
    @Override
    public void showError(int errorCode, String message) {
        saveFeedback("听听error->" + errorCode);
        if (errorCode == 201005 || errorCode == 201007) {
            showPlayErrorDialog(errorCode, message);
        } else if (errorCode >= 6701 && errorCode <= 6706) {
            showNetworkCheckDialog(errorCode, message);
        } else {
            showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
                @Override
                public void onBack() {
                }

                @Override
                public void onConfirm() {
                    songPresenter.handleError(errorCode);
                }

                @Override
                public void onCancel() {
                    presenter.requestScanData();
                }
            }, "播放错误", message + "(" + errorCode + ")",
                    1, "重试", "联系客服");
        }
    }

    /**
     * The steps are posted to the UI thread, so callers on any thread can use this. User data,
     * baby info and login state are cleared before the re-login dialog opens, then a MessageEvent
     * tagged for UserCenterActivity is posted.
     */
    @Override
    public void refreshTokenExpired(final int code, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearUserData();
                clearBabyInfo();
                clearLoginState();
                showReloginDialog(message);
                EventBus.getDefault().post(new MessageEvent(UserCenterActivity.TAG, 1));
            }
        });
    }


    /**
     * The panel is built once and reused; its layout params are read after addView, which assigns
     * RelativeLayout params, and they align it right, 700 wide and full height.
     */
    public void showLimitTime() {
        if (limitTimeView == null) {
            limitTimeView = new LimitTimeView(this);
            musicRoot.addView(limitTimeView);
            limitTimeView.setListener(limitTimeCallback);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) limitTimeView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.width = resolutionUtil.px2dp2pxWidth(700);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        limitTimeView.show();
    }

    /**
     * Always ends with the field null, so a later showLimitTime creates a new panel.
     */
    public void removeLimitTime() {
        if (limitTimeView != null) {
            musicRoot.removeView(limitTimeView);
        }
        limitTimeView = null;
    }

    /**
     * Each dialog button stops SoundPlayer, and confirm also opens type page 1 and logs a tracking
     * event. The player is rewound, paused and its loading hidden even when the dialog request is
     * dropped because one is already showing.
     */
    public void showPayDialog() {
        showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
            @Override
            public void onBack() {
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

            @Override
            public void onCancel() {
                SoundPlayer.getInstance();
                SoundPlayer.stop();
            }
        }, "您要收听的是付费内容", "开通会员即刻畅享全部内容", 0, "立即续费", null);
        musicPlayer.backToStart();
        musicPlayer.onPauseMedia();
        musicPlayer.hideLoading();
    }

    /**
     * Closing this dialog finishes the activity.
     */
    @Override
    public void checkQueryError() {
        saveFeedback("NEWTV-------->checkQueryError");
        NewTvLoginFailDialog.getInstance("该节目已下线", "", "", new NewTvLoginFailDialog.onDialogListener() {
            @Override
            public void close() {
                finish();
            }
        }).show(getFragmentManager(), "newTvLoginFailDialog");
    }

    /**
     * Only key-down events are handled here; key-up goes straight to super. Back closes the first
     * visible layer in this order: arithmetic panel, limit panel, playlist, player view; with none
     * of them open, it reports progress and finishes. Home reports progress first too. Volume keys
     * pass through. Other keys go to the top visible layer, and here the playlist is checked
     * first; the arithmetic panel and player view consume the key, while the playlist and limit
     * panel also pass it on to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        Log.d("MusicPlayerdispp", "event=ac " + event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (arithmeticCheckView != null && arithmeticCheckView.getVisibility() == View.VISIBLE) {
                arithmeticCheckView.dismiss();
                removeArithmeticCheck();
                musicPlayer.showControllerView(2);
                return true;
            }
            if (limitTimeView != null && limitTimeView.getVisibility() == View.VISIBLE) {
                limitTimeView.dismiss();
                removeLimitTime();
                musicPlayer.showControllerView(2);
                return true;
            }
            if (musicPlaylist.getVisibility() == View.VISIBLE) {
                musicPlaylist.dismiss();
                musicPlayer.showControllerView(1);
                return true;
            } else if (musicPlayer.getVisibility() == View.VISIBLE) {
                showSongList();
                return true;
            }
            if (musicPlayer.getVisibility() != View.VISIBLE) {
                reportPlayProgress();
                this.finish();
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            reportPlayProgress();
            this.goHome();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.dispatchKeyEvent(event);
        } else {
            if (musicPlaylist.getVisibility() == View.VISIBLE) {
                musicPlaylist.dispatchKeyEvent(event);
                return super.dispatchKeyEvent(event);
            } else if (arithmeticCheckView != null && arithmeticCheckView.getVisibility() == View.VISIBLE) {
                arithmeticCheckView.dispatchKeyEvent(event);
                return true;
            } else if (limitTimeView != null && limitTimeView.getVisibility() == View.VISIBLE) {
                limitTimeView.dispatchKeyEvent(event);
                return super.dispatchKeyEvent(event);
            } else if (musicPlayer.getVisibility() == View.VISIBLE) {
                musicPlayer.dispatchKeyEvent(event);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 触摸抬起位置在播放列表之外时关闭播放列表
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && musicPlaylist.getVisibility() == View.VISIBLE) {
            if (!isTouchInView(musicPlaylist, ev)) {
                musicPlaylist.dismiss();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A locked song only shows a toast. An unlocked one plays with autoPlay false, so the player
     * view appears 300 ms later, and the list index is refreshed.
     */
    @Override
    public void onMusicItemClick(AudioSongEntity song) {
        if (song == null) {
            return;
        }
        Log.d("onMusicItemClick", "s=" + song.getTitle());
        if (song.isEnable()) {
            playSong(song, false, 2);
            refreshSongIndex();
            musicPlayer.requestLastFocus(0);
        } else {
            ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), "先去看看这集动画再来吧！");
        }
    }

    /**
     * The countdown is built only when the queue has a timer and none exists yet, so repeated
     * prepares do not restart it.
     */
    @Override
    public void onPrepared() {
        if (playbackQueue.hasTimer() && countDownTimer == null) {
            countDownTimer = new PlaybackCountDown(this, playbackQueue.getTimerMillis(), 1000);
            countDownTimer.start();
        }
        reportPlayProgress();
    }


    /**
     * Progress is reported and the play count raised first. When the queue's limit is reached,
     * playback rewinds, pauses, the queue resets and the player view locks, and no next song is
     * picked.
     */
    @Override
    public void onComplete() {
        Log.i("@@@@@@@@", "=====================onComplete");
        reportPlayProgress();
        playbackQueue.incrementPlayedCount();
        if (playbackQueue.isPlayLimitReached()) {
            musicPlayer.backToStart();
            musicPlayer.onPauseMedia();
            playbackQueue.reset();
            musicPlayer.updataLock();
            return;
        }
        int playMode = ListenPrefs.getInstance(getApplicationContext()).getPlayMode();
        switch (playMode) {
            case 1:
                // Mode 1 clears the current song first, so startPlayback's id check does not skip
                // the reload, and then restarts from the beginning.
                AudioSongEntity currentSong = playbackQueue.getCurrentSong();
                playbackQueue.setCurrentSong(null);
                if (currentSong != null) {
                    playSong(currentSong, true, 2);
                }
                musicPlayer.backToStart();
                musicPlayer.onStartMedia();
                break;
            case 2:
            // Modes 2 and 4 both take the queue's next song; the order comes from generateShuffleOrder or
            // clearShuffle. A null next song ends playback. Other modes do nothing on
            // completion.
            case 4:
                AudioSongEntity song = playbackQueue.getNextSong();
                if (song != null) {
                    playSong(song, true, 2);
                    refreshSongIndex();
                }
                break;
        }
    }

    /**
     * Inner countdown that updates the player view's clock each tick and pauses playback when time
     * runs out.
     */
    class PlaybackCountDown extends CountDownHelper {

        public PlaybackCountDown(Activity activity, long millisInFuture, long countDownInterval) {
            super(activity, millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The remaining milliseconds are also written to the queue, which keeps its timer
            // value in step with the clock shown.
            String time = SysUtil.getFormatTime(l);
            Log.d("TimeCountM", "t = " + time);
            playbackQueue.setTimerMillis(l);
            musicPlayer.setTime(time);
        }

        @Override
        public void onFinish() {
            musicPlayer.onPauseMedia();
            musicPlayer.setTimeDone();
        }
    }

    /**
     * Handles the player controls by view id; next and previous report progress before the song
     * changes.
     */
    @OnClick({R.id.controller_music_list, R.id.controller_previous, R.id.controller_play_pause, R.id.controller_next, R.id.controller_lock, R.id.controller_collect, R.id.controller_play_mode,
            R.id.controller_play_listen})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.controller_lock) {
            showArithmeticCheck();
            musicPlayer.hideControllerView();
        } else if (id == R.id.controller_music_list) {
            // The playlist opens only when it is GONE, filled with the queue's songs, so only
            // unlocked ones, and scrolled to the current index.
            if (musicPlaylist.getVisibility() == View.GONE) {
                musicPlaylist.setPlaylistData(playbackQueue.getSongs(), isPlayerPaused(),
                        isAllUnlocked(playbackQueue.getSongs()));
                musicPlaylist.show(playbackQueue.updateCurrentIndex());
                musicPlayer.hideControllerView();
                EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_list");
            }
        } else if (id == R.id.controller_next) {
            reportPlayProgress();
            // With a single song in the queue there is no other unlocked song to move to, so only
            // a toast is shown.
            if (playbackQueue.getSongs().size() == 1) {
                ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "下一首还未解锁哦！");
                return;
            }
            AudioSongEntity next = playbackQueue.getNextSong();
            if (next != null) {
                playSong(next, false, 2);
                refreshSongIndex();
                musicPlayer.requestLastFocus(2);
                EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_next");
            }
        } else if (id == R.id.controller_play_listen) {
            // Toggles the background mode between 12 and 11; any stored value other than 12
            // switches to 12. The value is saved in ListenPrefs and passed to the player view.
            if (ListenPrefs.getInstance(getApplicationContext()).getBgMode() == 12) {
                musicPlayer.setBgModeState(R.drawable.shape_no_display);
                ListenPrefs.getInstance(getApplicationContext()).setBgMode(11);
                musicPlayer.setBgMode(11);
            } else {
                musicPlayer.setBgModeState(R.drawable.shape_display);
                ListenPrefs.getInstance(getApplicationContext()).setBgMode(12);
                musicPlayer.setBgMode(12);
            }
        } else if (id == R.id.controller_play_mode) {
            // 播放模式依次切换：单曲循环(1) -> 列表循环(2) -> 随机播放(4) -> 单曲循环(1)
            int playMode = ListenPrefs.getInstance(getApplication()).getPlayMode();
            // A stored mode other than 1, 2 or 4 matches no branch, so the button then changes
            // nothing.
            if (playMode == 1) {
                musicPlayer.setPlayModeState(R.drawable.icon_circle_sel);
                ListenPrefs.getInstance(getApplication()).setPlayMode(2);
                ToastUtil.showLongToast(getApplicationContext(), "已切换到列表循环播放");
                AudioPlayListManager.getInstance(ZalneNiaApplication.instance).clearShuffle();
                EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_order");
            } else if (playMode == 2) {
                musicPlayer.setPlayModeState(R.drawable.icon_random_sel);
                ListenPrefs.getInstance(getApplication()).setPlayMode(4);
                ToastUtil.showLongToast(getApplicationContext(), "已切换到随机播放");
                AudioPlayListManager.getInstance(ZalneNiaApplication.instance).generateShuffleOrder();
                EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_album");
            } else if (playMode == 4) {
                musicPlayer.setPlayModeState(R.drawable.icon_onecircle_sel);
                ListenPrefs.getInstance(getApplication()).setPlayMode(1);
                ToastUtil.showLongToast(getApplicationContext(), "已切换到单曲循环");
                AudioPlayListManager.getInstance(ZalneNiaApplication.instance).clearShuffle();
                EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_loop_on");
            }
        } else if (id == R.id.controller_play_pause) {
            // Stop and paused start playback and the countdown, playing pauses both, and complete replays
            // the current song from the start. Other states are ignored.
            switch (musicPlayer.getMusicPlayerState()) {
                case PhaseMusicPlayerView.STATE_STOP:
                case PhaseMusicPlayerView.STATE_PAUSED:
                    musicPlayer.onStartMedia();
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    break;
                case PhaseMusicPlayerView.STATE_PLAYING:
                    musicPlayer.onPauseMedia();
                    if (countDownTimer != null) {
                        countDownTimer.stop();
                    }
                    break;
                case PhaseMusicPlayerView.STATE_COMPLETE:
                    // Unlike mode 1 in onComplete, the current song is not cleared, so
                    // startPlayback only sets the title; the restart comes from backToStart and
                    // onStartMedia.
                    AudioSongEntity current = playbackQueue.getCurrentSong();
                    if (current != null) {
                        playSong(current, true, 2);
                    }
                    musicPlayer.backToStart();
                    musicPlayer.onStartMedia();
                    break;
                default:
                    break;
            }
        } else if (id == R.id.controller_previous) {
            reportPlayProgress();
            // With one song in the queue there is no previous song, so only a toast is shown.
            if (playbackQueue.getSongs().size() == 1) {
                ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已是第一首");
                return;
            }
            AudioSongEntity previous = playbackQueue.getPrevSong();
            if (previous != null) {
                playSong(previous, false, 2);
                refreshSongIndex();
                musicPlayer.requestLastFocus(1);
                EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_last");
            }
        }
    }

    /**
     * Progress is reported even when the song is null. A valid song closes the playlist, plays
     * with autoPlay false and refreshes the list index.
     */
    @Override
    public void onPlayListSongItemClick(AudioSongEntity song) {
        reportPlayProgress();
        if (song == null) {
            return;
        }
        Log.d("onMusicItemClick", "s=" + song.getTitle());
        EventTracker.trackEvent(ZalneNiaApplication.instance, "U13_list_play");
        musicPlaylist.dismiss();
        playSong(song, false, 2);
        refreshSongIndex();
        musicPlayer.requestLastFocus(3);
    }


    /**
     * Built once, 600 wide, right-aligned and full height, then reused until removeArithmeticCheck
     * drops it.
     */
    private void showArithmeticCheck() {
        if (arithmeticCheckView == null) {
            arithmeticCheckView = new ArithmeticCheckView(this);
            musicRoot.addView(arithmeticCheckView);
            arithmeticCheckView.setListener(arithmeticCheckCallback);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arithmeticCheckView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.width = resolutionUtil.px2dp2pxWidth(600);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        arithmeticCheckView.show(false);
    }

    /**
     * A correct answer opens the limit-time panel, with options split on commas from the num_5
     * string resource. Its dismiss callback detaches the arithmetic panel.
     */
    ArithmeticCheckView.arithmeticCheckCallBack arithmeticCheckCallback = new ArithmeticCheckView.arithmeticCheckCallBack() {
        @Override
        public void answerCorrect(int i) {
            showLimitTime();
            String[] options = StringUtils.splitByDelimiter(getString(R.string.num_5), ",");
            limitTimeView.setData(options);
        }

        @Override
        public void unLock() {
        }

        @Override
        public void answerError() {

        }

        @Override
        public void dismiss() {
            removeArithmeticCheck();
        }
    };

    /**
     * A choice closes the panel, cancels any running countdown and sets the queue's timer mode to
     * the position. A new countdown starts when the queue then reports a positive time. For
     * positions below 4 that countdown is cancelled again and the player view is marked done and
     * locked, so only positions 4 and up leave a countdown running.
     */
    LimitTimeView.choiceLimitTimeCallBack limitTimeCallback = new LimitTimeView.choiceLimitTimeCallBack() {
        @Override
        public void choiceLimitTime(int position, String str) {
            limitTimeView.dismiss();
            removeLimitTime();
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            playbackQueue.setTimerMode(position);
            if (playbackQueue.getTimerMillis() > 0) {
                countDownTimer = new PlaybackCountDown(PhaseMusicPlayerActivity.this, playbackQueue
                        .getTimerMillis(), 1000);
                countDownTimer.start();
            }

            if (position < 4) {
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                musicPlayer.setTimeDone();
                musicPlayer.updataLock();
            }
        }

        // Closing without a choice removes the panel and brings the controls back.
        @Override
        public void dismiss() {
            removeLimitTime();
            musicPlayer.showControllerView(2);
        }
    };


    /**
     * Player listeners are detached before media is stopped, so late callbacks do not reach this
     * activity. Requests are cancelled, the shared queue cleared, media and SoundPlayer released,
     * and ijk profiling from initLayout ended.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        musicPlayer.setOnSeekLisener(null);
        musicPlayer.setOnMusicPlayerListener(null);
        musicPlayer.setonMusicPlayerViewGone(null);
        musicPlayer.cancelAllRequest();
        playbackQueue.clear();
        songPresenter.cancelAllRequest();
        musicPlayer.onStopMedia();
        musicPlayer.onReleaseMedia();
        SoundPlayer.getInstance();
        SoundPlayer.release();
        IjkMediaPlayer.native_profileEnd();
    }

    /**
     * When the player view goes away, the list is shown and the overlays are set GONE but stay
     * attached, so their fields remain non-null; GONE also lets the list button open the playlist
     * again.
     */
    @Override
    public void onGone() {
        showSongList();
        if (musicPlaylist != null)
            musicPlaylist.setVisibility(View.GONE);
        if (arithmeticCheckView != null)
            arithmeticCheckView.setVisibility(View.GONE);
        if (limitTimeView != null)
            limitTimeView.setVisibility(View.GONE);
    }

    @Override
    public void onPlayerErrorExit() {
        // Only a toast is shown; the activity stays open.
        ToastUtil.showShortToast(ZalneNiaApplication.instance, "网络错误，请稍后重试");
    }

    @Override
    public void onClickHome() {
        goHome();
    }

    /**
     * Left empty; loading is shown by musicPlayer, started in playEntity and hidden in
     * showPayDialog.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showPlayRecordResult(MsgInfo msgInfo, List<PlayRecordEntity> report) {
    }

    @Override
    public void hideLoading() {

    }
}
