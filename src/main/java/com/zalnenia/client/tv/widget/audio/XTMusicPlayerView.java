/*
 * Shows a full-screen audio player: it builds a song title, a lyrics area, a looping animation and
 * a bottom controller bar in code, and forwards the callbacks of one ZalneniaMusicPlayer agent
 * into those views and into listeners set by the host. Playback begins when setInfo hands the
 * agent an auth request; onInitSuccess then stores the content ids and starts the lyrics download.
 * onPrepared runs NewtvHelper.checkAuth, and only when that passes does a handler message clear
 * loading and call onStartMedia. Seek key presses collect into one pending target that a single
 * delayed message applies. Another handler message hides the controller ten seconds after the last
 * touch or key.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.AudioPlayListManager;
import com.zalnenia.client.tv.utils.ExceptionReporter;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.NewtvHelper;
import com.zalnenia.client.tv.utils.SubtitleDownloader;
import com.zalnenia.client.tv.utils.SubtitleParser;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.lrcview.SrtView;
import com.zalnenia.client.tv.widget.player.AbsPlayerView;
import com.zalnenia.library.bean.SubtitleEntity;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.LogUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;
import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;
import com.zalnenia.playerkit.http.param.AuthBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestEntity;
import com.zalnenia.playerkit.view.IMusicPlayerCallBack;
import com.zalnenia.playerkit.view.MusicPlayerViewHelper;
import com.zalnenia.playerkit.view.ZalneniaMusicPlayer;

import kotlin.Unit;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;

import app.prefs.ListenPrefs;

/**
 * Full-screen music player view. It owns one ZalneniaMusicPlayer agent and receives that agent's
 * callbacks. It drives the controller bar, the lyrics area and the listen-mode animation. Playback
 * is started only after the NewtvHelper.checkAuth result in onPrepared passes, never directly by
 * prepare.
 */
public class XTMusicPlayerView extends AbsPlayerView implements IMusicPlayerCallBack, MusicPlayerControllerView.OnForwardListener {

    /**
     * Host-side callbacks. onError is fed by init failures and player errors, checkQueryError by a
     * failed auth check, and onPrepared by a passed auth check, before playback is started.
     */
    public interface OnMusicPlayerListener {
        void onSuccess();

        void onComplete();

        void onError(int errorIndex, String msg);

        void checkQueryError();

        void onPlayerErrorExit();

        /**
         * 首次初始化成功
         */
        void onPrepared();
    }


    /**
     * onGone fires on BACK or ESCAPE, just before this view sets itself GONE.
     */
    public interface OnMusicPlayerViewGone {
        void onGone();


        void onClickHome();

    }

    private OnMusicPlayerListener onMusicPlayerListener;
    public OnMusicPlayerViewGone onMusicPlayerViewGone;
    /**
     * Receives the same maximum, position and formatted time that updateProgress pushes to the
     * seek bar.
     */
    public OnSeekLisener onSeekLisener;

    public interface OnSeekLisener {
        void onSeekMax(int songDuration);

        void onSeekText(String countDown);

        void onSeekCurry(int progress);
    }

    /**
     * Message codes handled by MyHandler. HIDDEN_VIEW is the ten-second controller auto-hide, and
     * MSG_WHAT_NEWTV_QUERY_SUCCESS is posted by checkSuccess.
     */
    private static final int MSG_REQUEST_LAST_FOCUS = 1;
    private static final int MSG_SEEK = 2;
    private static final int HIDDEN_VIEW = 3;
    private static final int MSG_WHAT_NEWTV_QUERY_SUCCESS = 0x10;


    private MusicPlayerControllerView musicPlayerControllerView;
    private RelativeLayout lrcLayout;
    private SrtView lrcView;
    private TextView noLrcView;
    private LottieAnimationView listenModeImg;
    private TextView songName;

    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * playerAgent
     */
    private ZalneniaMusicPlayer mPlayAgent = null;
    /**
     * Pending seek target in ms. -1 means no seek is pending, so the next press starts from the
     * live position. seekAction resets it.
     */
    private int seekTo = -1;
    /**
     * Counts presses in the current seek burst. getSeekStep reads it and seekAction sets it back
     * to 0.
     */
    private int mutiSeekNum = 0;
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * While true, onProgressUpdate does not redraw progress, so the previewed seek position is not
     * overwritten before the seek is applied.
     */
    boolean isSeeking = false;
    boolean isPause = false;
    /**
     * Bounds for getSeekStep. With the steps used there, the 120 s step is clamped to 60 s and
     * nothing falls below 5 s.
     */
    private static final int SEEK_STEP_MAX = 60 * 1000;
    private static final int SEEK_STEP_MIN = 5 * 1000;
    /**
     * Each press restarts this wait, so a burst of presses produces one agent seek to the last
     * target.
     */
    protected static final int SEEK_DELAY_TIME = 800;

    /* MusicPlayState */
    public static final int STATE_RELEASE = 11;                             // 播放器释放态
    public static final int STATE_STOP = 12;                                // 播放器停止态
    public static final int STATE_PLAYING = 13;                             // 播放态
    public static final int STATE_PAUSED = 14;
    public static final int STATE_COMPLETE = 15;
    /**
     * Last play state set by the media callbacks. It stays 0 until one of them runs.
     */
    private int curryState;
    /**
     * 播放器 end 上报参数
     */
    private String auditId;
    private String seriesId;
    /**
     * Last count reported by onProgressUpdate. getPlayDuration multiplies it by 1000.
     */
    private int playDurationCount;

    /**
     * Each constructor calls initView, so the agent and child views exist however the view is
     * created.
     */
    public XTMusicPlayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public XTMusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XTMusicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onLoadingCountDown(int time) {
        MusicPlayerViewHelper.showLoadingCountDown(this, time);
    }

    @Override
    public void onFocusVolume() {
        MusicPlayerViewHelper.showFocusVolume(this);
    }

    @Override
    public void onTokenRefreshed(TokenEntity token) {
        // A null token leaves the stored values unchanged. Otherwise token, refresh token and utag
        // are all overwritten.
        if (token != null) {
            TokenPrefs.getInstance(getContext().getApplicationContext()).setToken(token.getToken());
            TokenPrefs.getInstance(getContext().getApplicationContext()).setRefreshToken(token.getRefreshToken());
            TokenPrefs.getInstance(getContext().getApplicationContext()).setUtag(token.getUtag());
        }
    }

    @Override
    public void onTouchSeekTo(long position) {
        Log.d("onTouchSeekTo", "seek-" + position);
        // A touch seek goes straight to the agent and skips the delayed seek path and its preview.
        agentSeekTo(position);
    }

    @Override
    public void onBufferingUpdate(AgentObj agentObj, int i) {
    }

    @Override
    public void onSeekComplete(AgentObj agentObj) {
    }

    @Override
    public void onInfo(AgentObj agentObj, int what, long extra) {
        info(what);
    }

    /**
     * Both error overloads pass only the code to error(), which reports it and returns true.
     */
    @Override
    public boolean onError(AgentObj agentObj, int what, int extra) {
        return error(what);
    }

    @Override
    public boolean onError(AgentObj agentObj, int code, String msg) {
        return error(code);
    }

    @Override
    public boolean onInfo(AgentObj agentObj, int what, int extra) {
        return info(what);
    }

    @Override
    public void onLoadingTimeout() {
    }

    /**
     * The listener is told first, and then the state is marked complete and the stop log is sent.
     */
    @Override
    public void onCompletion(AgentObj agentObj) {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onComplete();
        }
        curryState = STATE_COMPLETE;

        sendNewTvStopLog();
    }

    /**
     * The ids stored here are what onPrepared passes to checkAuth. The lyrics file is named after
     * the drama's IP id. A null playInfo is ignored, but getDramaAttr() is dereferenced without a
     * check.
     */
    @Override
    public void onInitSuccess(PlayInfoEntity playInfo) {
        if (playInfo != null) {
            mPlayInfo = playInfo;
            this.auditId = playInfo.getAuditId();
            this.seriesId = playInfo.getAuditPid();
            saveLocalLog("onInitSuccess --> seriesId = " + seriesId);
            saveLocalLog("onInitSuccess --> auditId = " + auditId);
            loadLrc(playInfo.getSubtitleUrl(), playInfo.getDramaAttr().getIpId());
        }
    }

    @Override
    public void onInitFailure(int i, String s) {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onError(i, s);
        }
    }

    /**
     * The agent is not started here. The result's first value decides between checkSuccess and
     * checkQueryError. The second value decides whether a play log is sent after success.
     */
    @Override
    public void onPrepared(AgentObj agentObj) {
        NewtvHelper.INSTANCE.checkAuth(2, seriesId, auditId, result -> {
            if (result.getFirst()) {
                checkSuccess();
                if (result.getSecond()) sendNewTvPlayLog();
            } else {
                if (onMusicPlayerListener != null) {
                    onMusicPlayerListener.checkQueryError();
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Playback is started by MyHandler on MSG_WHAT_NEWTV_QUERY_SUCCESS, after the host's
     * onPrepared has run.
     */
    private void checkSuccess() {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onPrepared();
        }
        mHandler.sendEmptyMessage(MSG_WHAT_NEWTV_QUERY_SUCCESS);
    }

    @Override
    public void onSwitchIP() {
        ToastUtil.showShortToast(getContext().getApplicationContext(), "正为您重试播放");
    }

    @Override
    public void setCurrentEpisodeData() {
    }

    @Override
    public void onResumeMedia() {

    }

    /**
     * release, pause and start dereference mPlayAgent without a check, so they are guarded here.
     * After nulling, every guarded path is skipped until initPlayer and setListeners run again.
     */
    @Override
    public void onReleaseMedia() {
        if (isPlayerNoNull()) {
            release();
            curryState = STATE_RELEASE;
            setPlayerNull();
        }
    }

    /**
     * isPause stays set until the next onStartMedia clears it.
     */
    @Override
    public void onPauseMedia() {
        if (isPlayerNoNull()) {
            pause();
            setPlayState(false);
            curryState = STATE_PAUSED;
            isPause = true;
        }
    }

    @Override
    public void onResetMedia() {
        if (isPlayerNULL()) {

        }
    }

    /**
     * The stop log is sent even without an agent. Only the button and state change here; the agent
     * itself is not called.
     */
    @Override
    public void onStopMedia() {
        sendNewTvStopLog();
        if (isPlayerNoNull()) {
            setPlayState(false);
            curryState = STATE_STOP;
        }
    }

    /**
     * Also reached from seekAction after every delayed seek and from the auth-success message.
     */
    @Override
    public void onStartMedia() {
        if (isPlayerNoNull()) {
            start();
            setPlayState(true);
            curryState = STATE_PLAYING;
            if (isPause) {
                isPause = false;
            }
        }
    }

    @Override
    public void onPlayerErrorExit() {
        if (onMusicPlayerListener != null)
            onMusicPlayerListener.onPlayerErrorExit();
    }

    /**
     * Long times are cast to int before display. The count is stored even while a seek preview
     * blocks the redraw.
     */
    @Override
    public void onProgressUpdate(long curTime, long bufferTime, long totTime, int count, long pushTime) {
        if (!isSeeking) {
            updateProgress((int) curTime, (int) totTime);
        }
        this.playDurationCount = count;
    }

    @Override
    public void onProgressStop() {

    }

    @Override
    public void onLog(int i, String s) {

    }

    @Override
    public void onFeedBack(String s) {
        saveLog(s);
    }

    /**
     * Audio-focus callbacks only update the play button and state; they don't call the agent.
     */
    @Override
    public void onFocusPause() {
        setPlayState(false);
        curryState = STATE_PAUSED;
    }

    @Override
    public void onFocusStart() {
        setPlayState(true);
        curryState = STATE_PLAYING;
    }

    @Override
    public void onReleaseFocusPause() {
        setPlayState(false);
        curryState = STATE_PAUSED;
    }


    /**
     * The agent must exist before setListeners, which dereferences it. audioPlayListUtils must be
     * set before updataLock at the end.
     */
    private void initView() {
        this.setClickable(true);
        this.audioPlayListUtils = AudioPlayListManager.getInstance(getContext().getApplicationContext());
        initPlayer();
        setListeners();
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        songName = new TextView(getContext());
        songName.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(songName);
        // The id is needed because the lyrics layout and the animation are placed BELOW it.
        songName.setId(R.id.id_music_player_song_name);
        LayoutParams layoutParams = (LayoutParams) songName.getLayoutParams();
        layoutParams.width = resolutionUtil.getWidth();
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(100);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        songName.setTextSize(resolutionUtil.px2sp2px(50f));
        songName.setTextColor(getResources().getColor(R.color.color_ffffff));
        Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
        songName.setTypeface(font);

        //播放器歌词区域
        lrcLayout = new RelativeLayout(getContext());
        addView(lrcLayout);
        LayoutParams lrcParams = (LayoutParams) lrcLayout.getLayoutParams();
        lrcParams.addRule(RelativeLayout.BELOW, R.id.id_music_player_song_name);
        lrcParams.width = LayoutParams.MATCH_PARENT;
        lrcParams.height = LayoutParams.MATCH_PARENT;

        // The lyrics view and the "no lyrics" text share lrcLayout. cleanLrc and the download
        // listener switch which one is visible.
        lrcView = new SrtView(getContext());
        lrcLayout.addView(lrcView);
        LayoutParams lrcParams2 = (LayoutParams) lrcView.getLayoutParams();
        lrcParams2.width = resolutionUtil.getWidth();
        lrcParams2.height = LayoutParams.MATCH_PARENT;
        lrcParams2.topMargin = resolutionUtil.px2dp2pxHeight(80);
        lrcParams2.bottomMargin = resolutionUtil.px2dp2pxHeight(20);

        noLrcView = new TextView(getContext());
        lrcLayout.addView(noLrcView);
        LayoutParams lrcParams3 = (LayoutParams) noLrcView.getLayoutParams();
        lrcParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        noLrcView.setTextSize(resolutionUtil.px2sp2px(36f));
        lrcParams3.topMargin = resolutionUtil.px2dp2pxHeight(200);
        lrcParams3.leftMargin = resolutionUtil.px2dp2pxWidth(250);
        lrcParams3.rightMargin = resolutionUtil.px2dp2pxWidth(250);
        noLrcView.setLineSpacing(resolutionUtil.px2dp2pxHeight(3), 1.2f);
        noLrcView.setTextColor(getResources().getColor(R.color.color_cccccc));
        noLrcView.setText("纯音乐，暂无歌词");

        // The looping animation takes the lyrics' place when the background mode is not 12.
        listenModeImg = new LottieAnimationView(getContext());
        addView(listenModeImg);
        LayoutParams imgParams = (LayoutParams) listenModeImg.getLayoutParams();
        imgParams.addRule(RelativeLayout.BELOW, R.id.id_music_player_song_name);
        imgParams.width = resolutionUtil.px2dp2pxWidth(600);
        imgParams.height = resolutionUtil.px2dp2pxHeight(358);
        imgParams.topMargin = resolutionUtil.px2dp2pxHeight(120);
        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listenModeImg.setVisibility(INVISIBLE);
        listenModeImg.setAnimation("listing_growing_tree.json");
        listenModeImg.setRepeatCount(LottieDrawable.INFINITE);

        // Bottom-aligned bar, 200 scaled px high. Its id lets the controller's own views be found
        // by id later.
        musicPlayerControllerView = new MusicPlayerControllerView(getContext());
        addView(musicPlayerControllerView);
        musicPlayerControllerView.setId(R.id.id_music_player_control_view);
        LayoutParams controlParams = (LayoutParams) musicPlayerControllerView.getLayoutParams();
        controlParams.width = LayoutParams.MATCH_PARENT;
        controlParams.height = resolutionUtil.px2dp2pxHeight(200);
        controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        musicPlayerControllerView.setControllerCollectGone();

        // The starting background mode comes from ListenPrefs. In the non-12 case the lyrics
        // layout is GONE here, whereas setBgMode makes it INVISIBLE.
        if (ListenPrefs.getInstance(getContext().getApplicationContext()).getBgMode() == 12) {
            lrcLayout.setVisibility(VISIBLE);
            listenModeImg.setVisibility(INVISIBLE);
            if (listenModeImg != null && listenModeImg.isAnimating()) {
                listenModeImg.cancelAnimation();
            }
        } else {
            lrcLayout.setVisibility(GONE);
            listenModeImg.setVisibility(VISIBLE);
            if (listenModeImg != null && !listenModeImg.isAnimating()) {
                listenModeImg.playAnimation();
            }
        }
        // The lock mode follows the play-list timer state. This view handles the controller's
        // forward and backward presses.
        updataLock();
        musicPlayerControllerView.setOnForwardListener(this);
    }

    private void saveLog(String log) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(log);
    }

    public void initPlayer() {
        mPlayAgent = new ZalneniaMusicPlayer(getContext());
    }

    /**
     * Read by updataLock to decide the controller's lock mode.
     */
    AudioPlayListManager audioPlayListUtils;

    /**
     * Holds its owner through WeakHandler. A message that arrives after the view is no longer
     * reachable finds null and is dropped.
     */
    private static class MyHandler extends WeakHandler<XTMusicPlayerView> {
        public MyHandler(XTMusicPlayerView owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            XTMusicPlayerView newtvVideoPlayView = getWeakReference();
            if (null == newtvVideoPlayView) {
                return;
            }
            switch (msg.what) {
                case MSG_REQUEST_LAST_FOCUS:
                    newtvVideoPlayView.musicPlayerControllerView.requestLastFocus(msg.arg1);
                    break;
                case MSG_SEEK:
                    newtvVideoPlayView.seekAction();
                    break;
                case HIDDEN_VIEW:
                    // Clears any other queued hide so the bar is not hidden twice.
                    removeMessages(HIDDEN_VIEW);
                    newtvVideoPlayView.musicPlayerControllerView.dismiss();
                    break;
                case MSG_WHAT_NEWTV_QUERY_SUCCESS:
                    // Drops duplicate success messages, then clears loading and starts the agent.
                    removeMessages(MSG_WHAT_NEWTV_QUERY_SUCCESS);
                    newtvVideoPlayView.musicPlayerControllerView.setLoadingState(false);
                    newtvVideoPlayView.onStartMedia();
                    break;
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        return getAgentCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayAgent != null ? mPlayAgent.getDuration() : 0;
    }

    /**
     * The count is multiplied as an int and then widened. For example, a count of 90 gives 90000.
     */
    @Override
    public long getPlayDuration() {
        return playDurationCount * 1000;
    }

    /**
     * Clears the subscriptions held in disposables.
     */
    public void cancelAllRequest() {
        disposables.clear();
    }

    /**
     * Resets the lyrics and shows the placeholder until a download result swaps them back.
     */
    public void cleanLrc() {
        lrcView.reset();
        noLrcView.setVisibility(VISIBLE);
        lrcView.setVisibility(GONE);
    }

    /**
     * An empty or null URL keeps the placeholder text. Otherwise the result arrives later through
     * mDownloadListener, which is set on the shared downloader instance.
     */
    public void loadLrc(String lrcUrl, String fileName) {
        cleanLrc();
        if (TextUtils.isEmpty(lrcUrl)) {
            noLrcView.setText("纯音乐，暂无歌词");
        } else {
            SubtitleDownloader.getInstance().downloadSubtitle(lrcUrl,fileName);
            SubtitleDownloader.getInstance().setOnDownloadListener(mDownloadListener);
        }
    }


    private int mProgress;

    /**
     * mProgress is always stored, but a progress of 0 returns before the lyrics are moved.
     */
    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        Log.d("onProgressChanged", "onProgressChanged = " + progress + "  fromUser = " + fromUser);
        mProgress = progress;
        if (progress == 0) {
            return;
        }
        lrcView.seekTo(progress, true, fromUser);
    }

    /**
     * Set by any ACTION_MOVE and cleared on ACTION_UP, so a drag ending outside the bar does not
     * toggle it.
     */
    boolean isMove = false;


    /**
     * A tap outside the controller hides a visible bar, or shows a hidden one and schedules a hide
     * after 10 s. The event is still passed on to the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d("dispatchTouchEventss", "ev == " + ev.getAction());
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!isMove && !isInView(musicPlayerControllerView,ev)) {
                if (musicPlayerControllerView.getVisibility() == VISIBLE) {
                    musicPlayerControllerView.dismiss();
                    if (mHandler.hasMessages(HIDDEN_VIEW)) {
                        mHandler.removeMessages(HIDDEN_VIEW);
                    }
                } else {
                    musicPlayerControllerView.show();
                    if (mHandler.hasMessages(HIDDEN_VIEW)) {
                        mHandler.removeMessages(HIDDEN_VIEW);
                    }
                    mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 1000 * 10);
                }
            }
            isMove = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            isMove = true;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * getHitRect gives the child's bounds in this view's coordinates, which matches ev's
     * coordinates because the controller is a direct child.
     */
    private boolean isInView(View view,MotionEvent ev){
        Rect rect = new Rect();
        view.getHitRect(rect);
        return rect.contains((int)ev.getX(),(int)ev.getY());
    }
    /**
     * Only ACTION_DOWN is handled. BACK or ESCAPE notifies the host, hides this view and consumes
     * the key. Any other key restarts the 10 s hide. If the bar is GONE, that first key only shows
     * it and is consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d("MusicPlayerdispp", "event=" + event.getKeyCode());
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                if (onMusicPlayerViewGone != null) {
                    onMusicPlayerViewGone.onGone();
                }
                this.setVisibility(View.GONE);
                return true;
            } else {
                if (mHandler.hasMessages(HIDDEN_VIEW)) {
                    mHandler.removeMessages(HIDDEN_VIEW);
                }
                mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 1000 * 10);
            }
            if (musicPlayerControllerView.getVisibility() == GONE) {
                musicPlayerControllerView.show();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A fresh download and an already-downloaded file are handled the same way. If parsing fails,
     * the error is logged and reported while lrcView stays visible with whatever the last cleanLrc
     * left. A failed download shows the placeholder instead.
     */
    private SubtitleDownloader.SubtitleDownloadListener mDownloadListener = new SubtitleDownloader.SubtitleDownloadListener() {
        @Override
        public void onDownloadStart() {
        }

        @Override
        public void onDownLoadSuccess(File file) {
            noLrcView.setVisibility(GONE);
            lrcView.setVisibility(VISIBLE);
            try {
                mSrtList = SubtitleParser.parseSrtFile(file.getPath());
                lrcView.setLrc(mSrtList);
            } catch (Exception r) {
                saveLocalLog("解析字幕异常，e：" + r.toString());
                ExceptionReporter.getInstance().reportError("ott_srt_error", "1", "解析字幕异常，e：" + r.toString());
            }
        }

        @Override
        public void hadDownLoad(File file) {
            noLrcView.setVisibility(GONE);
            lrcView.setVisibility(VISIBLE);
            try {
                mSrtList = SubtitleParser.parseSrtFile(file.getPath());
                lrcView.setLrc(mSrtList);
            } catch (Exception r) {
                saveLocalLog("解析字幕异常，e：" + r.toString());
                ExceptionReporter.getInstance().reportError("ott_srt_error", "1", "解析字幕异常，e：" + r.toString());
            }
        }

        @Override
        public void onProgress(int i) {
        }

        @Override
        public void onDownLoadFail(String msg) {
            noLrcView.setVisibility(VISIBLE);
            lrcView.setVisibility(GONE);
            ExceptionReporter.getInstance().reportError("ott_srt_error", "2", "下载字幕异常，e：" + msg);
        }
    };


    /**
     * Last parsed subtitle list handed to lrcView.
     */
    private List<SubtitleEntity> mSrtList;

    @Override
    public void onForward() {
        fastForwardVideo();
    }

    @Override
    public void onBackWard() {
        fastBackwardVideo();
    }

    /**
     * The duration field is refreshed from the agent on every call. A dur of 0 draws nothing. A
     * negative progress is replaced by the live position. For example, 65000 of 200000 sets the
     * bar to 65000, and the formatted time goes to the bar and the seek listener.
     */
    private void updateProgress(int progress, int dur) {
        duration = (int) getDuration();
        if (dur != 0) {
            musicPlayerControllerView.setSeekBarMax(dur);
            if (onSeekLisener != null) {
                onSeekLisener.onSeekMax(dur);
            }
            LogUtil.LogD("playerEnd", "seekBar changed ... ");
            progress = progress < 0 ? getAgentCurrentPosition() : progress;
            musicPlayerControllerView.setSeekBarCurry(progress);
            String time = SysUtil.getFormatTime(progress, dur);
            musicPlayerControllerView.setTimeText(time);
            if (onSeekLisener != null) {
                onSeekLisener.onSeekCurry(progress);
                onSeekLisener.onSeekText(time);
            }

        }
    }

    /*************************************
     * 内部逻辑
     ****************************************/

    public int getMusicPlayerState() {
        return curryState;
    }

    /**
     * Starts from the pending target, or the live position when none is pending. It clamps only
     * when the duration is known. Example: position 38000, step 10000 gives 48000; with a duration
     * of 45000 that becomes max(40000, 38000) = 40000.
     */
    public void fastForwardVideo() {
        if (mPlayAgent == null) return;
        int curr = seekTo;
        if (seekTo == -1) {
            curr = getAgentCurrentPosition();
        }
        int seek = curr + getSeekStep();
        if (duration > 0 && seek >= duration) {
            seek = Math.max(duration - SEEK_STEP_MIN, curr);
        }
        delaySeekTo(seek);
        Log.i(TAG, "===fastForwardVideo==== seek = " + seek);
    }

    /**
     * A result at or below 0 becomes 500. For example, position 8000 minus a 10000 step gives
     * -2000, so the seek goes to 500.
     */
    public void fastBackwardVideo() {
        if (mPlayAgent == null) return;
        int curr = seekTo;
        if (seekTo == -1) {
            curr = getAgentCurrentPosition();
        }
        int seek = curr - getSeekStep();
        if (seek <= 0) {
            seek = 500;
        }
        delaySeekTo(seek);
        Log.i(TAG, "===fastForwardVideo==== seek = " + seek);
    }

    int duration;

    /**
     * Records the new target, blocks progress redraws, restarts the single MSG_SEEK timer and
     * previews the target on the bar right away.
     */
    private void delaySeekTo(int seek) {
        mutiSeekNum++;
        seekTo = seek;
        isSeeking = true;
        mHandler.removeMessages(MSG_SEEK);
        mHandler.sendEmptyMessageDelayed(MSG_SEEK, SEEK_DELAY_TIME);
        updateProgress(seek, duration);
    }

    // 连续快进/快退次数越多，步长越大
    private int getSeekStep() {
        int seekStep;
        if (mutiSeekNum < 5) {
            seekStep = 10 * 1000;
        } else if (mutiSeekNum < 10) {
            seekStep = 30 * 1000;
        } else if (mutiSeekNum < 20) {
            seekStep = 60 * 1000;
        } else {
            seekStep = 120 * 1000;
        }
        if (seekStep < SEEK_STEP_MIN) {
            seekStep = SEEK_STEP_MIN;
        } else if (seekStep > SEEK_STEP_MAX) {
            seekStep = SEEK_STEP_MAX;
        }
        return seekStep;
    }

    /**
     * A target of 0 is ignored.
     */
    public void seekTo(int seek) {
        if (!checkPlayer()) return;
        if (seek != 0) {
            agentSeekTo(seek);
        }
    }

    private void agentSeekTo(long position) {
        if (mPlayAgent != null) {
            mPlayAgent.seekTo(position);
        }
    }

    /*************************************
     * 外部处理
     ****************************************/


    public void setOnMusicPlayerListener(OnMusicPlayerListener onMusicPlayerListener) {
        this.onMusicPlayerListener = onMusicPlayerListener;
    }

    public void setonMusicPlayerViewGone(OnMusicPlayerViewGone onMusicPlayerViewGone) {
        this.onMusicPlayerViewGone = onMusicPlayerViewGone;
    }

    public void setOnSeekLisener(OnSeekLisener onSeekLisener) {
        this.onSeekLisener = onSeekLisener;
    }

    /**
     * False when there is no agent; otherwise the agent's own answer is returned.
     */
    public boolean isPlaying() {
        if (isPlayerNULL()) {
            return false;
        } else {
            return mPlayAgent.isPlaying();
        }
    }

    /**
     * Does nothing if already visible. Otherwise it shows the bar and starts the 10 s hide.
     */
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
            musicPlayerControllerView.show();
            if (mHandler.hasMessages(HIDDEN_VIEW)) {
                mHandler.removeMessages(HIDDEN_VIEW);
            }
            mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 1000 * 10);
        }
    }

    /**
     * A focusId of 1 focuses the music-list button and any other value focuses the lock button.
     * The 10 s hide is rescheduled either way.
     */
    public void showControllerView(int focusId) {
        musicPlayerControllerView.show();
        if (mHandler.hasMessages(HIDDEN_VIEW)) {
            mHandler.removeMessages(HIDDEN_VIEW);
        }
        if (focusId == 1) {
            musicPlayerControllerView.findViewById(R.id.controller_music_list).requestFocus();
        } else {
            musicPlayerControllerView.findViewById(R.id.controller_lock).requestFocus();
        }
        mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 1000 * 10);
    }

    public void hideControllerView() {
        musicPlayerControllerView.dismiss();
        if (mHandler.hasMessages(HIDDEN_VIEW)) {
            mHandler.removeMessages(HIDDEN_VIEW);
        }
    }

    /**
     * Cancels the pending auto-hide so a later message cannot act on a hidden view.
     */
    public void dismiss() {
        if (getVisibility() == View.VISIBLE) {
            musicPlayerControllerView.dismiss();
            this.setVisibility(View.GONE);
            if (mHandler.hasMessages(HIDDEN_VIEW)) {
                mHandler.removeMessages(HIDDEN_VIEW);
            }
        }
    }

    /**
     * Seeks to 1 ms instead of 0, rewinds the lyrics and draws progress at 0.
     */
    public void backToStart() {
        agentSeekTo(1);
        lrcView.resetSrt();
        updateProgress(0, duration);
    }

    /**
     * These three call the agent without a null check, so callers must ensure it exists.
     */
    public void release() {
        mPlayAgent.release();
    }

    public void pause() {
        mPlayAgent.pause();
    }

    public void start() {
        mPlayAgent.start();
    }

    /**
     * Clamps the target to the duration, then a target below 1000 also seeks to 500. For example,
     * 700 seeks to 700 and then to 500. Playback then resumes and the burst state is reset.
     */
    private void seekAction() {
        if (mPlayAgent == null) return;
        if (seekTo != 0 && duration != 0) {
            seekTo = seekTo >= duration ? duration : seekTo;
            seekTo(seekTo);
        }
        if (seekTo < 1000) {
            seekTo(500);
        }
        isSeeking = false;
        onStartMedia();
        seekTo = -1;
        mutiSeekNum = 0;
    }

    public void showLoading() {
        musicPlayerControllerView.setLoadingState(true);
    }

    public void hideLoading() {
        musicPlayerControllerView.setLoadingState(false);
    }

    public void resetSeekBar() {
        musicPlayerControllerView.resetSeekBar();
    }

    /**
     * Does nothing before the first setInfo. Otherwise it resends the last song with checkType
     * "2".
     */
    public void retryAuth() {
        if (currentSongEntity != null) {
            setInfo(currentSongEntity, String.valueOf(2));
        }
    }

    /**
     * Stores the entity for retryAuth and fills the request from the saved tokens and VIP state.
     * The RSS type picks one of three request variants; the last one overrides the URL type set
     * earlier. Returns the agent's result.
     */
    public boolean setInfo(AudioSongEntity entity, String checkType) {
        int type = SPUtils.getInstance().getPlayerTypeParams();
        this.currentSongEntity = entity;
        AuthBuilder entityBuilder = new AuthRequestBuilder().setToken(TokenPrefs.getInstance(ZalneNiaApplication.instance).getToken())
                .setRefreshToken(TokenPrefs.getInstance(ZalneNiaApplication.instance).getRefreshToken())
                .setUTag(TokenPrefs.getInstance(ZalneNiaApplication.instance).getUtag()).setContentId(entity.getId())
                .setLang(entity.getLang()).setContext(ZalneNiaApplication.instance).setStartType(checkType)
                .setPlayerType(VideoViewBuilder.VideoType.valueOf(type))
                .setResourceType(VideoViewBuilder.ResourceType.online)
                .setUrlType(0)
                .setVipState(String.valueOf(TokenPrefs.getInstance(ZalneNiaApplication.instance).getVipState()));
        AuthRequestEntity requestEntity;
        if (TextUtils.equals(entity.getRssType(), "LISTEN_VD")) {
            requestEntity = entityBuilder.setDefinition("FD").setType(101).setMediaType(1).setPure(1).build();
        } else if (TextUtils.equals(entity.getRssType(), "LISTEN_FILM")) {
            requestEntity = entityBuilder.setDefinition("FD").setType(103).setMediaType(1).setPure(1).build();
        } else {
            requestEntity = entityBuilder.setType(102).setMediaType(0).setUrlType(1).build();
        }

        return mPlayAgent.setAuthRequestEntity(requestEntity);
    }

    private AudioSongEntity currentSongEntity;

    /**
     * No upper bound is applied; the agent receives position plus msec.
     */
    public void voForward(int msec) {
        int oldCurr = (int) getCurrentPosition();
        agentSeekTo(oldCurr + msec);
    }

    /**
     * Clamps below to 1 ms. For example, position 3000 minus 5000 seeks to 1.
     */
    public void voFallBack(int msec) {
        int oldCurr = (int) getCurrentPosition();
        if (oldCurr - msec < 0) agentSeekTo(1);
        else agentSeekTo(oldCurr - msec);
    }

    public void voSkipTo(int msec) {
        agentSeekTo(msec);
    }

    /**
     * Sent with a 400 ms delay. arg1 is passed unchanged to the controller's requestLastFocus.
     */
    public void requestLastFocus(int arg1) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_REQUEST_LAST_FOCUS;
        msg.arg1 = arg1;
        mHandler.sendMessageDelayed(msg, 400);
    }


    public void setListeners() {
        mPlayAgent.setiMusicPlayerCallBack(this);
    }

    public boolean isPlayerNULL() {
        return mPlayAgent == null;
    }

    public boolean isPlayerNoNull() {
        return mPlayAgent != null;
    }

    /**
     * After this, every method guarded by isPlayerNoNull or checkPlayer is skipped.
     */
    public void setPlayerNull() {
        mPlayAgent = null;
    }

    /**
     * Sends the same message whatever the code, and returns true to mark the error handled.
     */
    private boolean error(int i) {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onError(i, "播放器错误，请重试");
        }

        return true;
    }

    /**
     * Only the buffering start and end codes toggle loading. It always returns false.
     */
    private boolean info(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲，显示加载状态
                musicPlayerControllerView.setLoadingState(true);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END://结束缓冲，隐藏加载状态
                musicPlayerControllerView.setLoadingState(false);
                break;
        }
        return false;
    }

    /**
     * Returns 0 without an agent and casts the long position to int.
     */
    private int getAgentCurrentPosition() {
        if (mPlayAgent != null) {
            return (int) mPlayAgent.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public void setPlayModeState(int state) {
        musicPlayerControllerView.setPlayModeState(state);
    }

    public void setPlayState(boolean state) {
        musicPlayerControllerView.setPlayState(state);
    }

    public void setTime(String time) {
        musicPlayerControllerView.setTime(time);
    }

    public void setBgModeState(int state) {
        musicPlayerControllerView.setBgModeState(state);
    }

    /**
     * Mode 12 shows the lyrics and stops the animation. Any other value hides the lyrics while
     * keeping their space and starts the animation if it is idle.
     */
    public void setBgMode(int bgMode) {
        if (bgMode == 12) {
            lrcLayout.setVisibility(VISIBLE);
            listenModeImg.setVisibility(INVISIBLE);
            if (listenModeImg != null && listenModeImg.isAnimating()) {
                listenModeImg.cancelAnimation();
            }
        } else {
            lrcLayout.setVisibility(INVISIBLE);
            listenModeImg.setVisibility(VISIBLE);
            if (listenModeImg != null && !listenModeImg.isAnimating()) {
                listenModeImg.playAnimation();
            }
        }
    }

    /**
     * Refreshes the lock mode once the controller reports the timer finished.
     */
    public void setTimeDone() {
        musicPlayerControllerView.setTimeDone();
        updataLock();
    }

    public void updataLock() {
        if (audioPlayListUtils.isTimerDisabled()) {
            musicPlayerControllerView.setControllerLockMode(true);
        } else {
            musicPlayerControllerView.setControllerLockMode(false);
        }
    }

    public void setTitle(String title) {
        songName.setText(title);
    }

    public boolean checkPlayer() {
        return mPlayAgent != null;
    }


    /**
     * Writes to the same FeedBackUtil store as saveLog.
     */
    @Override
    protected void saveLocalLog(String msg) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save(msg);
    }



}
