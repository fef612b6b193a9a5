/*
 * Implements an audio playback view that builds its own title, lyrics, animation and controller
 * children in code, and wraps a ZalneniaMusicPlayer agent whose callbacks it receives through
 * IMusicPlayerCallBack. A caller starts playback with setInfo, which sends an auth request.
 * onInitSuccess keeps the ids and loads the lyrics. onPrepared runs NewtvHelper.checkAuth, and
 * only after a successful check does a handler message call onStartMedia. Remote-key seeks build
 * up a pending target in the seekTo and mutiSeekNum fields, and an 800 ms debounced MSG_SEEK
 * message applies it. Any key or tap re-arms a 10-second HIDDEN_VIEW message that hides the
 * controller bar. The fields curryState, isSeeking, duration and mPlayAgent are shared across
 * these paths, and every player call made after onReleaseMedia is guarded by a null check on
 * mPlayAgent.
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
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.ExceptionReporter;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.NewtvHelper;
import com.zalnenia.client.tv.utils.AudioPlayListManager;
import com.zalnenia.client.tv.utils.SubtitleDownloader;
import com.zalnenia.client.tv.utils.SubtitleParser;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.lrcview.SrtView;
import com.zalnenia.client.tv.widget.player.AbsPlayerView;
import com.zalnenia.library.bean.SubtitleEntity;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.LogUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;
import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestEntity;
import com.zalnenia.playerkit.view.IMusicPlayerCallBack;
import com.zalnenia.playerkit.view.ZalneniaMusicPlayer;

import kotlin.Unit;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;

import app.prefs.ListenPrefs;

/**
 * 音频播放 View
 */

public class PhaseMusicPlayerView extends AbsPlayerView implements IMusicPlayerCallBack, MusicPlayerControllerView.OnForwardListener {

    /**
     * Message codes handled by MyHandler. Only the `what` value tells them apart, so each code
     * must stay distinct from the others.
     */
    private static final int MSG_WHAT_NEWTV_QUERY_SUCCESS = 16;
    private static final int MSG_REQUEST_LAST_FOCUS = 1;
    private static final int HIDDEN_VIEW = 3;
    /**
     * Cleared by cancelAllRequest. The code shown here never adds anything to it.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private static final int MSG_SEEK = 2;
    private static final int SEEK_STEP_MIN = 5000;// 最小快进/快退步长
    private static final int SEEK_STEP_MAX = 60000;// 最大快进/快退步长
    protected static final int SEEK_DELAY_TIME = 800;// 快进/快退后延迟执行 seek 的时间(ms)
    /**
     * Values stored in curryState and returned by getMusicPlayerState. They start at 11 and do not
     * overlap with the message codes.
     */
    public static final int STATE_RELEASE = 11;
    public static final int STATE_STOP = 12;
    public static final int STATE_PLAYING = 13;
    public static final int STATE_PAUSED = 14;
    public static final int STATE_COMPLETE = 15;

    private MusicPlayerControllerView musicPlayerControllerView;
    AudioPlayListManager audioPlayListUtils;
    private TextView songName;
    private SrtView lrcView;
    private TextView noLrcView;
    private RelativeLayout lrcLayout;
    /**
     * Track length in milliseconds, refreshed from the player on every updateProgress call.
     * Fast-forward and seekAction treat 0 as unknown and skip clamping against it.
     */
    int duration;
    private LottieAnimationView listenModeImg;
    private int mProgress;
    /**
     * Last playback state, one of the STATE_ constants. It is 0 until the first start, pause,
     * stop, completion or release callback sets it.
     */
    private int curryState;

    private OnMusicPlayerListener onMusicPlayerListener;
    private ZalneniaMusicPlayer mPlayAgent = null;
    /**
     * Pending seek target in milliseconds during a burst of seek presses. The value -1 means no
     * seek is pending, so the next press starts from the real player position.
     */
    private int seekTo = -1;
    /**
     * Number of seek presses since the last debounced seek ran. getSeekStep reads it to make the
     * step longer, and seekAction resets it to 0.
     */
    private int mutiSeekNum = 0;
    public OnMusicPlayerViewGone onMusicPlayerViewGone;
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * True between a seek press and the debounced seekAction. While it is set, onProgressUpdate
     * does not overwrite the seek bar that the user is moving.
     */
    boolean isSeeking = false;
    /**
     * Content id from the last setInfo call. retryAuth treats 0 as never set.
     */
    private int id;
    /**
     * Runs UI work on the view's handler through a weak reference. When getWeakReference returns
     * null, any pending message is dropped without touching the view.
     */
    private static class MyHandler extends WeakHandler<PhaseMusicPlayerView> {

        public MyHandler(PhaseMusicPlayerView reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            PhaseMusicPlayerView musicPlayerView = getWeakReference();
            if (musicPlayerView == null) {
                return;
            }

            switch (msg.what) {
                case HIDDEN_VIEW:
                    // Clears any duplicate hide message that is still queued before it dismisses
                    // the controller.
                    removeMessages(HIDDEN_VIEW);
                    musicPlayerView.musicPlayerControllerView.dismiss();
                    break;

                case MSG_REQUEST_LAST_FOCUS:
                    // arg1 carries the playState given to requestLastFocus, and the controller
                    // uses it to pick which button gets focus.
                    musicPlayerView.musicPlayerControllerView.requestLastFocus(msg.arg1);
                    break;
                case MSG_SEEK:
                    musicPlayerView.seekAction();
                    break;
                // Posted by checkSuccess after the auth check in onPrepared passes. Playback only
                // starts at this point, so a failed check leaves the player prepared but not
                // playing.
                case MSG_WHAT_NEWTV_QUERY_SUCCESS:
                    removeMessages(MSG_WHAT_NEWTV_QUERY_SUCCESS);
                    musicPlayerView.musicPlayerControllerView.setLoadingState(false);
                    musicPlayerView.onStartMedia();
                    break;
                default:
                    break;
            }
        }
    }
    private String auditId;
    private String seriesId;
    /**
     * Lets the hosting screen react to playback results. Every call site checks the listener for
     * null, so it is optional.
     */
    public interface OnMusicPlayerListener {
        void onSuccess();

        void onError(int errorActionId, String errorMsg);

        void onComplete();

        void onPrepared();

        void checkQueryError();

        void onPlayerErrorExit();
    }

    //拖拽监听
    public OnSeekLisener onSeekLisener;

    public void setOnSeekLisener(OnSeekLisener onSeekLisener) {
        this.onSeekLisener = onSeekLisener;
    }

    /**
     * Receives the same progress values that are pushed to the internal seek bar in
     * updateProgress, so an external seek bar can stay in sync.
     */
    public interface OnSeekLisener {
        void onSeekCurry(int current);

        void onSeekMax(int max);

        void onSeekText(String text);
    }

    /**
     * 播放器离开音频页面回调
     */
    public interface OnMusicPlayerViewGone {
        void onGone();

        void onClickHome();
    }

    public void setOnMusicPlayerListener(OnMusicPlayerListener onMusicPlayerListener) {
        this.onMusicPlayerListener = onMusicPlayerListener;
    }

    public void setonMusicPlayerViewGone(OnMusicPlayerViewGone onMusicPlayerViewGone) {
        this.onMusicPlayerViewGone = onMusicPlayerViewGone;
    }

    public PhaseMusicPlayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PhaseMusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhaseMusicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The player agent is created and the callback is registered before any child view is built.
     * The child order (title, lyrics layout, animation, controller) is also the drawing order.
     */
    private void initView() {
        setClickable(true);
        audioPlayListUtils = AudioPlayListManager.getInstance(getContext().getApplicationContext());
        initPlayer();
        setListeners();
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        songName = new TextView(getContext());
        songName.setGravity(Gravity.CENTER_HORIZONTAL);
        // The view is added first so that getLayoutParams returns the default parameters generated
        // by the parent, which are then changed in place. The same pattern repeats for every child
        // below.
        this.addView(songName);

        // The id lets lrcLayout and listenModeImg be placed BELOW the title.
        songName.setId(R.id.player_song_name);
        RelativeLayout.LayoutParams songNameLayoutParam = (RelativeLayout.LayoutParams) songName.getLayoutParams();
        songNameLayoutParam.width = resolutionUtil.getWidth();
        songNameLayoutParam.topMargin = resolutionUtil.px2dp2pxHeight(100);
        songNameLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        songName.setTextSize(resolutionUtil.px2sp2px(50));
        songName.setTextColor(getResources().getColor(R.color.color_ffffff66));
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD); //设置为粗体
        songName.setTypeface(typeface);

        lrcLayout = new RelativeLayout(getContext());
        addView(lrcLayout);
        RelativeLayout.LayoutParams lrcLayoutParams = (RelativeLayout.LayoutParams) lrcLayout.getLayoutParams();
        lrcLayoutParams.addRule(RelativeLayout.BELOW, R.id.player_song_name);
        lrcLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lrcLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lrcView = new SrtView(getContext());
        lrcLayout.addView(lrcView);
        RelativeLayout.LayoutParams lrcViewLayoutParam = (RelativeLayout.LayoutParams) lrcView.getLayoutParams();
        lrcViewLayoutParam.width = resolutionUtil.getWidth();
        lrcViewLayoutParam.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lrcViewLayoutParam.topMargin = resolutionUtil.px2dp2pxHeight(80);
        lrcViewLayoutParam.bottomMargin = resolutionUtil.px2dp2pxHeight(20);

        noLrcView = new TextView(getContext());
        lrcLayout.addView(noLrcView);
        RelativeLayout.LayoutParams noLrcViewLayoutParam = (RelativeLayout.LayoutParams) noLrcView.getLayoutParams();
        noLrcViewLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        noLrcView.setTextSize(resolutionUtil.px2sp2px(36));
        noLrcViewLayoutParam.topMargin = resolutionUtil.px2dp2pxHeight(200);
        noLrcViewLayoutParam.leftMargin = resolutionUtil.px2dp2pxWidth(250);
        noLrcViewLayoutParam.rightMargin = resolutionUtil.px2dp2pxWidth(250);
        noLrcView.setLineSpacing(resolutionUtil.px2dp2pxHeight(3), 1.2f);
        noLrcView.setTextColor(getResources().getColor(R.color.color_ffffff33));
        noLrcView.setText("纯音乐，暂无歌词");

        listenModeImg = new LottieAnimationView(getContext());
        addView(listenModeImg);
        RelativeLayout.LayoutParams listenModeImgLayoutParam = (RelativeLayout.LayoutParams) listenModeImg.getLayoutParams();
        listenModeImgLayoutParam.addRule(RelativeLayout.BELOW, R.id.player_song_name);
        listenModeImgLayoutParam.width = resolutionUtil.px2dp2pxWidth(600);
        listenModeImgLayoutParam.height = resolutionUtil.px2dp2pxHeight(358);
        listenModeImgLayoutParam.topMargin = resolutionUtil.px2dp2pxHeight(120);
        listenModeImgLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listenModeImg.setVisibility(INVISIBLE);
        listenModeImg.setAnimation("listing_growing_tree.json");
        // A repeat count of -1 makes the Lottie animation loop without end until cancelAnimation
        // is called.
        listenModeImg.setRepeatCount(-1);

        musicPlayerControllerView = new MusicPlayerControllerView(getContext());
        addView(musicPlayerControllerView);
        musicPlayerControllerView.setId(R.id.id_ctrview);
        RelativeLayout.LayoutParams ControllerViewLayoutParam = (RelativeLayout.LayoutParams) musicPlayerControllerView.getLayoutParams();
        ControllerViewLayoutParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        ControllerViewLayoutParam.height = resolutionUtil.px2dp2pxHeight(200);
        ControllerViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        musicPlayerControllerView.setControllerCollectGone();

        // Background mode 12 shows the lyrics area and stops the animation, and any other value
        // hides the lyrics and plays the animation. setBgMode applies the same split later, but it
        // hides the lyrics with INVISIBLE instead of GONE.
        int bgMode = ListenPrefs.getInstance(getContext().getApplicationContext()).getBgMode();
        if (bgMode == 12) {
            lrcLayout.setVisibility(VISIBLE);
            listenModeImg.setVisibility(INVISIBLE);
            if (listenModeImg != null) {
                if (listenModeImg.isAnimating()) {
                    listenModeImg.cancelAnimation();
                }
            }

        } else {
            lrcLayout.setVisibility(GONE);
            listenModeImg.setVisibility(VISIBLE);
            if (listenModeImg != null) {
                if (!listenModeImg.isAnimating()) {
                    listenModeImg.playAnimation();
                }
            }
        }
        // The controller lock mode starts out matching the play-list timer state.
        updataLock();
        musicPlayerControllerView.setOnForwardListener(this);
    }

    /**
     * Handles only ACTION_DOWN. Back or Escape notifies onGone, hides the whole view and consumes
     * the key. Any other key restarts the 10-second hide timer. If the controller bar was hidden,
     * the key only reveals the bar and is consumed instead of also acting on a button.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int eventAction = event.getAction();
        if (eventAction == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            Log.d("MusicPlayerdispp", "event=" + keyCode);
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    if (onMusicPlayerViewGone != null)
                        onMusicPlayerViewGone.onGone();
                    setVisibility(GONE);
                    return true;
                default:
                    if (mHandler.hasMessages(HIDDEN_VIEW)) {
                        mHandler.removeMessages(HIDDEN_VIEW);
                    }
                    mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 10 * 1000);
                    if (musicPlayerControllerView.getVisibility() == GONE) {
                        musicPlayerControllerView.show();
                        return true;
                    }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Set by ACTION_MOVE and cleared on ACTION_UP, so that a drag is not mistaken for a tap.
     */
    boolean isMove = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d("dispatchTouchEventss", "ev == " + ev.getAction());
        // A tap outside the controller toggles the bar. Showing it restarts the hide timer, and
        // hiding it cancels the timer. The event is always passed on to super, so child views
        // still receive it.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!isMove) {
                if (!isInView(musicPlayerControllerView, ev)) {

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
                        mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 10 * 1000);
                    }
                }
            }
            isMove = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            isMove = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * getHitRect gives the child's bounds in this view's coordinates, and MotionEvent X and Y are
     * also relative to this view, so the test works because the controller is a direct child.
     */
    private boolean isInView(View v, MotionEvent event) {
        Rect rect = new Rect();
        v.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * 记录操作日志
     */
    private void saveLog(String msg) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(msg);
    }

    /**
     * 计算快进/快退步长
     */
    private int getSeekStep() {
        // The step grows with the number of presses in one burst: fewer than 5 presses give 10000
        // ms, 5 to 9 give 30000 ms, and 10 or more give 60000 ms. The 120000 ms branch is always
        // clamped down to SEEK_STEP_MAX, so the effective steps are 10 s, 30 s and 60 s.
        int countMultiple = mutiSeekNum;
        int seekStep;
        if (countMultiple < 5) {
            seekStep = SEEK_STEP_MIN * 2;
        } else if (countMultiple < 10) {
            seekStep = SEEK_STEP_MIN * 6;
        } else if (countMultiple < 20) {
            seekStep = SEEK_STEP_MAX;
        } else {
            seekStep = SEEK_STEP_MAX * 2;
        }

        if (seekStep < SEEK_STEP_MIN) {
            seekStep = SEEK_STEP_MIN;
        }

        if (seekStep > SEEK_STEP_MAX) {
            seekStep = SEEK_STEP_MAX;
        }
        return seekStep;
    }

    /**
     * 延迟调用播放器对应 seek
     */
    private void delaySeekTo(int millision) {
        // Each press restarts the 800 ms timer, so only the last target of a burst reaches the
        // player. The seek bar moves at once so the user can see where the seek will land.
        mutiSeekNum += 1;
        seekTo = millision;
        isSeeking = true;
        mHandler.removeMessages(MSG_SEEK);
        mHandler.sendEmptyMessageDelayed(MSG_SEEK, SEEK_DELAY_TIME);
        updateProgress(millision, duration);
    }

    @Override
    public void onBufferingUpdate(AgentObj obj, int percent) {

    }

    @Override
    public void onSeekComplete(AgentObj obj) {

    }

    /**
     * Both onError overloads send a fixed message to the listener and always return true.
     */
    @Override
    public boolean onError(AgentObj obj, int code, String msg) {
        return error(code);
    }

    private boolean error(int code) {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onError(code, "播放器错误，请重试");
        }
        return true;
    }

    @Override
    public boolean onError(AgentObj obj, int what, int extra) {
        return error(what);
    }

    @Override
    public boolean onInfo(AgentObj obj, int what, int extra) {
        return info(what);
    }


    @Override
    public void onInfo(AgentObj obj, int what, long extra) {
        info(what);
    }

    /**
     * Only the buffering start and end codes are acted on, and they turn the loading indicator on
     * and off. The method always returns false.
     */
    private boolean info(int code) {
        switch (code) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                musicPlayerControllerView.setLoadingState(true);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                musicPlayerControllerView.setLoadingState(false);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCompletion(AgentObj obj) {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onComplete();
        }
        // The state is set after onComplete returns, so a listener that reads getMusicPlayerState
        // inside onComplete still sees the previous state.
        curryState = STATE_COMPLETE;
        sendNewTvStopLog();
    }

    @Override
    public void setCurrentEpisodeData() {

    }

    /**
     * Builds an auth request for content id `id` from the stored tokens and the saved player type,
     * then hands it to the agent. The boolean from the agent is returned unchanged. The id is kept
     * so that retryAuth can resend the request.
     */
    public boolean setInfo(int id, String start_reason) {
        int playertype = SPUtils.getInstance().getPlayerTypeParams();
        this.id = id;
        AuthRequestEntity entity = new AuthRequestBuilder()
                .setToken(TokenPrefs.getInstance(ZalneNiaApplication.instance).getToken())
                .setRefreshToken(TokenPrefs.getInstance(ZalneNiaApplication.instance).getRefreshToken())
                .setUTag(TokenPrefs.getInstance(ZalneNiaApplication.instance).getUtag())
                .setContentId(id)
                .setType(1)
                .setMediaType(1)
                .setContext(ZalneNiaApplication.instance)
                .setStartType(start_reason)
                .setPlayerType(VideoViewBuilder.VideoType.valueOf(playertype))
                .setResourceType(VideoViewBuilder.ResourceType.online)
                .setUrlType(0)
                .setVipState(String.valueOf(TokenPrefs.getInstance(ZalneNiaApplication.instance).getVipState()))
                .build();
        // This dereferences mPlayAgent without a check, so the call needs the agent to exist,
        // which means initPlayer has run and onReleaseMedia has not.
        return mPlayAgent.setAuthRequestEntity(entity);
    }

    /**
     * 第一步：初始化
     */
    public void initPlayer() {
        mPlayAgent = new ZalneniaMusicPlayer(getContext());
    }

    /**
     * The audit id and its parent id are kept for the NewtvHelper check in onPrepared. A null info
     * is ignored, which leaves the previous ids in place.
     */
    @Override
    public void onInitSuccess(PlayInfoEntity info) {
        if (info != null) {
            mPlayInfo = info;
            auditId = info.getAuditId();
            seriesId = info.getAuditPid();
            saveLocalLog("onInitSuccess --> seriesId = " + seriesId);
            saveLocalLog("onInitSuccess --> auditId = " + auditId);
            loadLrc(info.getSubtitleUrl(), info.getDramaAttr().getIpId());

        }

    }

    @Override
    public void onInitFailure(int errorActionId, String
            errorMsg) {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onError(errorActionId, errorMsg);
        }
    }

    /**
     * Saves the refreshed tokens so that the next setInfo or retryAuth call sends them.
     */
    @Override
    public void onTokenRefreshed(TokenEntity tokenEntity) {
        if (tokenEntity != null) {
            TokenPrefs.getInstance(getContext().getApplicationContext()).setToken(tokenEntity.getToken());
            TokenPrefs.getInstance(getContext().getApplicationContext()).setRefreshToken(tokenEntity.getRefreshToken());
            TokenPrefs.getInstance(getContext().getApplicationContext()).setUtag(tokenEntity.getUtag());
        }
    }

    /**
     * 第二步：设置监听
     */
    public void setListeners() {
        mPlayAgent.setiMusicPlayerCallBack(this);
    }

    public int getMusicPlayerState() {
        return curryState;
    }

    public boolean checkPlayer() {
        return mPlayAgent != null;
    }

    /**
     * start, pause and release dereference the agent directly. Callers inside this class first
     * check isPlayerNoNull.
     */
    public void start() {
        mPlayAgent.start();
    }

    public void pause() {
        mPlayAgent.pause();
    }

    public void release() {
        mPlayAgent.release();
    }

    public boolean isPlayerNULL() {

        return mPlayAgent == null;
    }

    public boolean isPlayerNoNull() {
        return mPlayAgent != null;
    }

    public boolean isPlaying() {
        if (isPlayerNULL()) return false;
        return mPlayAgent.isPlaying();
    }

    @Override
    public long getDuration() {
        return mPlayAgent != null ? mPlayAgent.getDuration() : 0;
    }

    public void setTitle(String name) {
        songName.setText(name);
    }

    public void setTime(String timetText) {
        musicPlayerControllerView.setTime(timetText);
    }

    public void setTimeDone() {
        musicPlayerControllerView.setTimeDone();
        updataLock();
    }

    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            musicPlayerControllerView.show();
            if (mHandler.hasMessages(HIDDEN_VIEW)) {
                mHandler.removeMessages(HIDDEN_VIEW);
            }
            mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 10 * 1000);
        }
    }

    /**
     * Resends auth for the last content id with start reason "2". It does nothing if setInfo was
     * never called.
     */
    public void retryAuth() {
        if (id != 0) {
            setInfo(id, String.valueOf(2));
        }

    }

    public void setBgMode(int bgMode) {
        if (bgMode == 12) {
            lrcLayout.setVisibility(VISIBLE);
            listenModeImg.setVisibility(INVISIBLE);
            if (listenModeImg != null) {
                if (listenModeImg.isAnimating()) {
                    listenModeImg.cancelAnimation();
                }
            }
        } else {
            lrcLayout.setVisibility(INVISIBLE);
            listenModeImg.setVisibility(VISIBLE);
            if (listenModeImg != null) {
                if (!listenModeImg.isAnimating()) {
                    listenModeImg.playAnimation();
                }
            }

        }
    }

    public void setBgModeState(int bgModeState) {
        musicPlayerControllerView.setBgModeState(bgModeState);
    }

    public void setPlayModeState(int playMode) {
        musicPlayerControllerView.setPlayModeState(playMode);
    }

    /**
     * The controller enters lock mode exactly when AudioPlayListManager reports that the timer is
     * disabled.
     */
    public void updataLock() {
        boolean isTimerDisabled = audioPlayListUtils.isTimerDisabled();
        if (isTimerDisabled) {
            musicPlayerControllerView.setControllerLockMode(true);
        } else {
            musicPlayerControllerView.setControllerLockMode(false);
        }
    }

    public void voSkipTo(int pp) {
        agentSeekTo(pp);
    }

    /**
     * The requested offset is added to the current position without clamping, so seeking past the
     * end is left to the player.
     */
    public void voForward(int pp) {
        agentSeekTo(getCurrentPosition() + pp);

    }

    /**
     * Clamps to 1 ms instead of 0. For example, being at 3000 ms and falling back 5000 gives
     * -2000, which becomes a seek to 1.
     */
    public void voFallBack(int pp) {
        int position = (int) (getCurrentPosition() - pp);

        if (position < 0) {
            agentSeekTo(1);
        } else {
            agentSeekTo(position);
        }

    }

    /**
     * Clears the lyrics and shows the placeholder. A later download callback switches the
     * visibility back.
     */
    public void cleanLrc() {

        lrcView.reset();
        noLrcView.setVisibility(VISIBLE);
        lrcView.setVisibility(GONE);

    }

    /**
     * Last played-duration count from onProgressUpdate. getPlayDuration multiplies it by 1000.
     */
    private int playDurationCount;

    public void dismiss() {
        if (getVisibility() == VISIBLE) {
            musicPlayerControllerView.dismiss();
            setVisibility(GONE);
            if (mHandler.hasMessages(HIDDEN_VIEW)) {
                mHandler.removeMessages(HIDDEN_VIEW);
            }
        }
    }

    /**
     * A touch seek goes straight to the player, with no debounce and no clamping.
     */
    @Override
    public void onTouchSeekTo(long pos) {
        Log.d("onTouchSeekTo", "seek-" + pos);
        agentSeekTo(pos);
    }

    @Override
    public void onFocusVolume() {
        IMusicPlayerCallBack.super.onFocusVolume();
    }

    /**
     * The focus callbacks only update the button icon and curryState. They do not call start or
     * pause on the agent.
     */
    @Override
    public void onFocusStart() {
        setPlayState(true);
        curryState = STATE_PLAYING;
    }

    @Override
    public void onFocusPause() {
        setPlayState(false);
        curryState = STATE_PAUSED;
    }

    @Override
    public void onReleaseFocusPause() {
        setPlayState(false);
        curryState = STATE_PAUSED;
    }

    @Override
    public void onLoadingCountDown(int countdown) {
        IMusicPlayerCallBack.super.onLoadingCountDown(countdown);
    }

    @Override
    public void onFeedBack(String content) {
        saveLog(content);
    }

    @Override
    public void onLoadingTimeout() {

    }

    public void resetSeekBar() {
        musicPlayerControllerView.resetSeekBar();
    }

    public void setPlayState(boolean playing) {
        musicPlayerControllerView.setPlayState(playing);
    }

    @Override
    public void onPlayerErrorExit() {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onPlayerErrorExit();
        }
    }

    @Override
    public void onProgressStop() {
    }

    @Override
    public void onLog(int level, String info) {
    }

    /**
     * The NewtvHelper check runs with type 2 and the ids saved in onInitSuccess. In the result
     * pair, the first value decides success and the second decides whether a play log is sent. The
     * lambda returns Unit.INSTANCE because the callback is a Kotlin function type.
     */
    @Override
    public void onPrepared(AgentObj mp) {
        NewtvHelper.INSTANCE.checkAuth(2, seriesId, auditId, pair -> {
            if (pair.getFirst()) {
                checkSuccess();
                if (pair.getSecond()) {
                    sendNewTvPlayLog();
                }
            } else {
                if (onMusicPlayerListener != null) {
                    onMusicPlayerListener.checkQueryError();
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Start is posted through the handler rather than called directly, so the loading state and
     * the start happen on the handler's thread after onPrepared returns.
     */
    private void checkSuccess() {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onPrepared();
        }
        mHandler.sendEmptyMessage(MSG_WHAT_NEWTV_QUERY_SUCCESS);
    }

    @Override
    public void onProgressUpdate(long curry, long bufferedProgress, long totalDuration, int playDurationCount, long playerIndex) {
        // While a debounced seek is pending, player progress would pull the bar back to the old
        // position, so the bar update is skipped. The duration count is still recorded.
        if (!isSeeking) {
            updateProgress((int) curry, (int) totalDuration);
        }
        this.playDurationCount = playDurationCount;
    }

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
    public void onStopMedia() {
        sendNewTvStopLog();
        if (isPlayerNoNull()) {
            setPlayState(false);
            curryState = STATE_STOP;
        }
    }

    @Override
    public void onSwitchIP() {
        ToastUtil.showShortToast(getContext().getApplicationContext(), "正为您重试播放");
    }

    /**
     * Set by onPauseMedia and cleared by onStartMedia. The code shown here does not read it
     * elsewhere.
     */
    boolean isPause = false;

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
    public void onResumeMedia() {

    }

    /**
     * Releases the agent and drops the reference. After this, every guarded call does nothing
     * until initPlayer and setListeners create a new agent.
     */
    @Override
    public void onReleaseMedia() {
        if (isPlayerNoNull()) {
            release();
            curryState = STATE_RELEASE;
            setPlayerNull();
        }
    }

    @Override
    public void onResetMedia() {
        if (isPlayerNULL()) {
        } else {
        }
    }

    public void setPlayerNull() {
        mPlayAgent = null;
    }

    /**
     * playState 1 puts focus on the playlist button, any other value on the timer lock. The hide
     * timer is restarted either way.
     */
    public void showControllerView(int playState) {
        musicPlayerControllerView.show();
        if (mHandler.hasMessages(HIDDEN_VIEW)) {
            mHandler.removeMessages(HIDDEN_VIEW);
        }
        if (playState == 1) {
            musicPlayerControllerView.findViewById(R.id.controller_music_list).requestFocus();
        } else {
            musicPlayerControllerView.findViewById(R.id.controller_lock).requestFocus();
        }
        mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 10 * 1000);
    }


    /**
     * 请求焦点
     */
    public void requestLastFocus(int playState) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_REQUEST_LAST_FOCUS;
        message.arg1 = playState;
        mHandler.sendMessageDelayed(message, 400);
    }

    public void hideControllerView() {
        musicPlayerControllerView.dismiss();
        if (mHandler.hasMessages(HIDDEN_VIEW)) {
            mHandler.removeMessages(HIDDEN_VIEW);
        }
    }

    @Override
    public long getCurrentPosition() {
        return getAgentCurrentPosition();
    }

    /**
     * Multiplies the count by 1000 in int arithmetic before widening it to long.
     */
    @Override
    public long getPlayDuration() {
        return playDurationCount * 1000;
    }

    /**
     * Drives the lyrics highlight from the seek bar. A progress of 0 is ignored, and fromUser is
     * passed through so SrtView can tell drags apart from playback updates.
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
     * A position of 0 is ignored. For example, seekTo(0) does nothing, while seekTo(500) goes to
     * the agent.
     */
    public void seekTo(int posMs) {
        if (!checkPlayer()) {
            return;
        }
        if (posMs != 0) {
            agentSeekTo(posMs);
        }

    }

    private void agentSeekTo(long posMs) {
        if (mPlayAgent != null) {
            mPlayAgent.seekTo(posMs);
        }
    }

    /**
     * Runs 800 ms after the last seek press. A known target is clamped to the duration and
     * applied. Any target under 1000 ms is then forced to 500 ms; for example, a target of 600
     * seeks to 600 and then to 500. Playback restarts, and the burst state (seekTo and
     * mutiSeekNum) is reset so the next press starts from the real position.
     */
    private void seekAction() {
        if (mPlayAgent == null) {
            return;
        }
        if (seekTo != 0 && duration != 0) {
            if (seekTo >= duration) {
                seekTo = duration;

            }
            seekTo(seekTo);
        }

        if (seekTo < 1000) {
            seekTo(500);
        }
        isSeeking = false;
        Log.d("onPlayerStar", "22222");
        onStartMedia();
        seekTo = -1;
        mutiSeekNum = 0;
    }

    /**
     * 获取播放器当前进度
     */
    private int getAgentCurrentPosition() {
        if (mPlayAgent != null) {
            return (int) mPlayAgent.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 刷新进度条
     */
    private void updateProgress(int curr, int max) {
        // The duration is refreshed from the player on every call, so fast-forward clamping uses
        // the latest value. The whole update is skipped when max is 0, for example before the
        // player reports a length.
        duration = (int) getDuration();
        if (max != 0) {
            musicPlayerControllerView.setSeekBarMax(max);
            if (onSeekLisener != null) {
                onSeekLisener.onSeekMax(max);
            }
            // A negative curr falls back to the live player position.
            if (curr < 0) {
                curr = getAgentCurrentPosition();
            }
            LogUtil.LogD("playerEnd", "seekBar changed ... ");
            musicPlayerControllerView.setSeekBarCurry(curr);
            String timeText = SysUtil.getFormatTime(curr, max);
            musicPlayerControllerView.setTimeText(timeText);
            if (onSeekLisener != null) {
                onSeekLisener.onSeekCurry(curr);
                onSeekLisener.onSeekText(timeText);
            }
        }
    }

    @Override
    protected void saveLocalLog(String log) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save(log);
    }

    /**
     * The old lyrics are cleared first so that the previous track's lines never show for a new
     * track. An empty URL leaves the placeholder visible and starts no download.
     */
    public void loadLrc(String url, String ipId) {
        cleanLrc();
        if (TextUtils.isEmpty(url)) {
            noLrcView.setText("纯音乐，暂无歌词");
            return;
        }
        SubtitleDownloader.getInstance().downloadSubtitle(url, ipId);
        SubtitleDownloader.getInstance().setOnDownloadListener(mDownloadListener);
    }

    private List<SubtitleEntity> mSrtList;
    /**
     * The already-downloaded case and the fresh-download case parse the file the same way. A parse
     * failure is logged and leaves the lyrics view visible but empty. A download failure shows the
     * placeholder and reports the error code.
     */
    private SubtitleDownloader.SubtitleDownloadListener mDownloadListener = new SubtitleDownloader.SubtitleDownloadListener() {
        @Override
        public void onDownloadStart() {

        }

        @Override
        public void hadDownLoad(File file) {
            noLrcView.setVisibility(GONE);
            lrcView.setVisibility(VISIBLE);
            try {
                mSrtList = SubtitleParser.parseSrtFile(file.getPath());
                lrcView.setLrc(mSrtList);
            } catch (Exception e) {
                saveLocalLog("解析字幕异常，e：" + e.toString());
            }
        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onDownLoadSuccess(File file) {
            noLrcView.setVisibility(GONE);
            lrcView.setVisibility(VISIBLE);
            try {
                mSrtList = SubtitleParser.parseSrtFile(file.getPath());
                lrcView.setLrc(mSrtList);
            } catch (Exception e) {
                saveLocalLog("解析字幕异常，e：" + e.toString());
            }
        }

        @Override
        public void onDownLoadFail(String code) {
            noLrcView.setVisibility(VISIBLE);
            lrcView.setVisibility(GONE);
            ExceptionReporter.getInstance().reportError("ott_srt_error", "2", "下载字幕异常，e：" + code);
        }
    };

    public void cancelAllRequest() {
        disposables.clear();
    }

    @Override
    public void onForward() {
        fastForwardVideo();

    }

    @Override
    public void onBackWard() {
        fastBackwardVideo();
    }

    /**
     * 快退
     */
    public void fastBackwardVideo() {
        if (mPlayAgent == null) {
            return;
        }
        int seek = seekTo;
        if (seekTo == -1) {
            seek = getAgentCurrentPosition();
        }
        seek -= getSeekStep();
        if (seek <= 0) {
            seek = 500;
        }
        delaySeekTo(seek);

        Log.i(AbsPlayerView.TAG, "===fastForwardVideo==== seek = " + seek);
    }

    /**
     * 快进
     */
    public void fastForwardVideo() {
        if (mPlayAgent == null) {
            return;
        }
        int seek = seekTo;
        if (seekTo == -1) {
            seek = getAgentCurrentPosition();
        }
        seek += getSeekStep();
        if (duration > 0 && seek >= duration) {
            seek = Math.max(duration - 5000, seek - getSeekStep());
        }
        delaySeekTo(seek);
        Log.i(AbsPlayerView.TAG, "===fastForwardVideo==== seek = " + seek);
    }

    /**
     * Seeks to 1 ms, not 0, and resets the lyrics and seek bar right away without waiting for a
     * progress callback.
     */
    public void backToStart() {
        agentSeekTo(1);
        lrcView.resetSrt();
        updateProgress(0, duration);

    }

    public void hideLoading() {
        musicPlayerControllerView.setLoadingState(false);
    }

    public void showLoading() {
        musicPlayerControllerView.setLoadingState(true);
    }


}
