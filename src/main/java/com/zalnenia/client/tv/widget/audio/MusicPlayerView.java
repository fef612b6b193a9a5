/*
 * Full-screen audio player view that builds its own title bar, lyric area, listening animation,
 * control bar and preview-to-membership banner in code, and drives a single player agent through
 * the IMusicPlayerCallBack callbacks. Playback starts in setInfo, which sends an auth request
 * built from the stored tokens. When the player reports prepared, an auth check runs, and on
 * success checkSuccess seeks to the resume point or past the head credits, then posts a message
 * that starts or pauses playback. Remote-key seeks are gathered into one delayed seek through the
 * seekTo, mutiSeekNum and isSeeking fields and the private handler. The same handler also runs the
 * 10 second auto-hide of the control bar, which alternates with the preview banner.
 */
package com.zalnenia.client.tv.widget.audio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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
import com.zalnenia.client.tv.service.LrcDownLoadService;
import com.zalnenia.client.tv.utils.NewtvHelper;
import com.zalnenia.client.tv.utils.SoundPlayer;
import com.zalnenia.client.tv.utils.SubtitleDownloader;
import com.zalnenia.client.tv.utils.ExceptionReporter;
import com.zalnenia.client.tv.utils.SubtitleParser;
import com.zalnenia.client.tv.utils.AudioPlayListManager;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.SettingRepository;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.lrcview.LrcView;
import com.zalnenia.client.tv.widget.player.AbsPlayerView;
import com.zalnenia.library.bean.SubtitleEntity;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.FileDownLoadObserver;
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
import com.zalnenia.playerkit.view.ZalneniaMusicPlayer;
import com.zalnenia.playerkit.view.MusicPlayerViewHelper;

import kotlin.Unit;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;

import app.prefs.ListenPrefs;

/**
 * Full-screen audio player: wraps a ZalneniaMusicPlayer, handles auth-gated start, debounced key
 * seeking, head and end credit skipping, preview limits and lyric loading. curryState holds one of
 * the STATE_* values below and stays 0 until the first player callback sets it.
 */
public class MusicPlayerView extends AbsPlayerView implements IMusicPlayerCallBack, MusicPlayerControllerView.OnForwardListener {

    /**
     * Values written to curryState by the callbacks: 11 after the agent is released, 12 on stop,
     * 13 while playing, 14 on any pause and 15 after a normal, non-preview completion.
     */
    public static final int STATE_RELEASE = 11;
    public static final int STATE_STOP = 12;
    //播放中
    public static final int STATE_PLAYING = 13;
    public static final int STATE_PAUSED = 14;
    public static final int STATE_COMPLETE = 15;
    /**
     * What codes for MyHandler. HIDDEN_VIEW is the auto-hide timer, and the code 16 message is
     * posted once the auth check in onPrepared succeeds.
     */
    private static final int MSG_REQUEST_LAST_FOCUS = 1;
    private static final int MSG_SEEK = 2;
    private static final int HIDDEN_VIEW = 3;
    private static final int MSG_WHAT_NEWTV_QUERY_SUCCESS = 16;
    /**
     * Bounds applied to every step getSeekStep returns. This caps its largest tier of 120 s down
     * to 60 s.
     */
    private static final int SEEK_STEP_MIN = 5000;
    private static final int SEEK_STEP_MAX = 60000;
    /**
     * Debounce window: each key seek pushes the real seek 800 ms further out, so a burst of
     * presses ends in one agent seek.
     */
    protected static final int SEEK_DELAY_TIME = 800;
    /**
     * Cleared by cancelAllRequest.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    AudioPlayListManager audioPlayListUtils;
    /**
     * Cached track length in ms. It is refreshed from the agent on every updateProgress call and
     * is 0 until the agent reports a duration.
     */
    int duration;
    private MusicPlayerControllerView musicPlayerControllerView;
    private MusicPlayerTitleView musicPlayerTitleView;
    private ZalneniaMusicPlayer mPlayAgent = null;
    /**
     * Pending key-seek target in ms. A value of -1 means no seek is pending, so the next step is
     * measured from the agent's current position instead.
     */
    private int seekTo = -1;
    /**
     * Number of seek presses in the current burst. It selects the step size in getSeekStep and is
     * reset to 0 by seekAction.
     */
    private int mutiSeekNum = 0;
    private boolean isPreview = false;
    private RelativeLayout previewToVipView;
    private TextView okText;
    private RelativeLayout lrcLayout;
    private LrcView lrcView;
    private TextView noLrcView;
    private OnMusicPlayerListener onMusicPlayerListener;
    private boolean isComplete = false;
    /**
     * Length of the preview allowed without membership, in seconds. delaySeekTo multiplies it by
     * 1000 to compare it with ms positions.
     */
    private int previewDur = 0;
    /**
     * Snapshot of the skip-head setting, taken in setInfo. It enables the head-credit seek in
     * checkSuccess and the end-credit check in onProgressUpdate.
     */
    private boolean isSkip = false;
    /**
     * Resume position handed to setInfo. It is used once in checkSuccess and then reset to 0.
     */
    private long breakPoint = 0;
    /**
     * Runs delayed seeks, focus restores, auto-hide and the post-auth start. It holds this view
     * weakly.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * True between a key seek and its debounced seekAction. While true, onProgressUpdate does not
     * overwrite the bar, so the bar keeps showing the pending target.
     */
    boolean isSeeking = false;
    private String seriesId;
    private int curryState;
    private String auditId;
    /**
     * Set from outside. It is read when the auth check succeeds to decide between pausing and
     * starting.
     */
    public boolean onPause = false;
    /**
     * Set when onPauseMedia pauses the agent and cleared again by onStartMedia.
     */
    boolean isPause = false;
    public OnMusicPlayerViewGone onMusicPlayerViewGone;
    private LottieAnimationView listenModeImg;
    /**
     * Played-time figure last reported through onProgressUpdate. getPlayDuration multiplies it by
     * 1000.
     */
    private int playDurationCount;
    private AudioSongEntity currentSongEntity;
    private String audioId;


    public MusicPlayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Forwards the position to the agent without clamping. It does nothing once the agent has been
     * released and nulled.
     */
    private void agentSeekTo(long position) {
        if (mPlayAgent != null) {
            mPlayAgent.seekTo(position);
        }
    }

    /**
     * Chooses the start position after auth. The head-credit length is used only when skipping is
     * on and drama attributes exist. The breakpoint wins only if it is over 1000, past that credit
     * value and under 95% of the duration. For example, with duration 300000 a breakpoint of
     * 290000 exceeds 285000, so playback starts at the credits instead. A credit value of 0 leads
     * to no seek, because seekTo ignores 0.
     */
    private void checkSuccess() {
        int credits = 0;
        if (isSkip && mPlayInfo != null && mPlayInfo.getDramaAttr() != null) {
            credits = mPlayInfo.getDramaAttr().getTitles();
        }
        if (breakPoint > 1000 && breakPoint > credits && breakPoint < getDuration() * 0.95f) {
            seekTo(breakPoint);
        } else {
            seekTo(credits);
        }
        breakPoint = 0;
        if (onMusicPlayerListener != null) onMusicPlayerListener.onPrepared();
        // The handler shows the preview banner or control bar, stops the spinner and then starts
        // or pauses according to onPause.
        mHandler.sendEmptyMessage(MSG_WHAT_NEWTV_QUERY_SUCCESS);
    }

    /**
     * In preview mode, a target at or past the preview limit ends the preview right away instead
     * of seeking. For example, previewDur 30 blocks any target from 30000 on, cancels the pending
     * seek and plays the end sound.
     */
    private void delaySeekTo(int seekTo) {
        if (isPreview) {
            if (seekTo >= previewDur * 1000) {
                if (onMusicPlayerListener != null) onMusicPlayerListener.previewComplete();
                isComplete = true;
                if (isPreview) previewToVipView.setVisibility(GONE);
                mHandler.removeMessages(MSG_SEEK);
                isSeeking = false;
                SoundPlayer.getInstance().playAsset(ZalneNiaApplication.appContext, "music_preview_end.mp3");
                return;
            }
        }
        // Counts the press before storing the target, so the caller's step was computed from the
        // previous count. The first press of a burst therefore always moves 10 s.
        ++mutiSeekNum;
        this.seekTo = seekTo;
        isSeeking = true;
        mHandler.removeMessages(MSG_SEEK);
        mHandler.sendEmptyMessageDelayed(MSG_SEEK, SEEK_DELAY_TIME);
        // Moves the bar to the target at once, while the real agent seek waits for the debounce.
        updateProgress(seekTo, duration);
    }

    /**
     * Reports a generic player error to the listener and always returns true, so both onError
     * overloads report the error as handled.
     */
    private boolean error(int code) {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onError(code, "播放器错误，请重试");
        }
        return true;
    }

    /**
     * Returns 0 when there is no agent. The agent's long position is narrowed to int.
     */
    private int getAgentCurrentPosition() {
        int mSeekWhenPrepared = 0;
        if (mPlayAgent != null) {
            mSeekWhenPrepared = (int) mPlayAgent.getCurrentPosition();
        }
        return mSeekWhenPrepared;
    }

    /**
     * Step grows with presses in a burst. Presses 0 to 4 move 10000, presses 5 to 9 move 30000,
     * and any later press moves 60000, because the 120000 tier is clamped by SEEK_STEP_MAX.
     */
    private int getSeekStep() {
        int step;
        if (mutiSeekNum < 5) {
            step = 10 * 1000;
        } else if (mutiSeekNum < 10) {
            step = 30 * 1000;
        } else if (mutiSeekNum < 20) {
            step = 60 * 1000;
        } else {
            step = 120 * 1000;
        }
        if (step < SEEK_STEP_MIN) {
            step = SEEK_STEP_MIN;
        }
        if (step > SEEK_STEP_MAX) {
            step = SEEK_STEP_MAX;
        }
        return step;
    }

    /**
     * Toggles the loading spinner on buffering start and end. It returns false for every code, so
     * the int-extra onInfo never claims an event.
     */
    private boolean info(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                musicPlayerControllerView.setLoadingState(true);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                musicPlayerControllerView.setLoadingState(false);
                break;
        }
        return false;
    }

    /**
     * The player agent is created and its callback registered before any child view exists. The
     * children are then added in z-order, so the control bar and preview banner added last draw
     * over the lyrics and animation.
     */
    private void initView() {
        setClickable(true);
        audioPlayListUtils = AudioPlayListManager.getInstance(getContext().getApplicationContext());
        initPlayer();
        setListeners();
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        musicPlayerTitleView = new MusicPlayerTitleView(getContext());
        addView(musicPlayerTitleView);
        musicPlayerTitleView.setId(R.id.musicPlayerTitleView);
        // Layout params are fetched after addView because the parent fills in default
        // RelativeLayout params; casting before adding would have none to cast.
        LayoutParams musicPlayerTitleViewLayoutParams = (LayoutParams) musicPlayerTitleView.getLayoutParams();
        musicPlayerTitleViewLayoutParams.width = LayoutParams.MATCH_PARENT;
        musicPlayerTitleViewLayoutParams.height = resolutionUtil.px2dp2pxHeight(260f);
        lrcLayout = new RelativeLayout(getContext());
        addView(lrcLayout);
        LayoutParams lrcViewParams = (LayoutParams) lrcLayout.getLayoutParams();
        lrcViewParams.addRule(RelativeLayout.BELOW, R.id.musicPlayerTitleView);
        lrcViewParams.width = LayoutParams.MATCH_PARENT;
        lrcViewParams.height = LayoutParams.MATCH_PARENT;
        lrcView = new LrcView(getContext());
        lrcLayout.addView(lrcView);
        LayoutParams lrcParams = (LayoutParams) lrcView.getLayoutParams();
        lrcParams.width = LayoutParams.MATCH_PARENT;
        lrcParams.height = LayoutParams.MATCH_PARENT;
        // Negative top margin pulls the lyric list 80 scaled px up under the title bar.
        lrcParams.topMargin = resolutionUtil.px2dp2pxHeight(-80f);
        lrcView.setVisibility(GONE);
        noLrcView = new TextView(getContext());
        lrcLayout.addView(noLrcView);
        LayoutParams noLrcParams = (LayoutParams) noLrcView.getLayoutParams();
        noLrcParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        noLrcView.setTextSize(resolutionUtil.px2sp2px(36f));
        noLrcParams.topMargin = resolutionUtil.px2dp2pxHeight(200f);
        noLrcParams.leftMargin = resolutionUtil.px2dp2pxWidth(250f);
        noLrcParams.rightMargin = resolutionUtil.px2dp2pxWidth(250f);
        noLrcView.setLineSpacing(resolutionUtil.px2dp2pxHeight(3f), 1.2f);
        noLrcView.setTextColor(getResources().getColor(R.color.white_50));
        noLrcView.setText("纯音乐，暂无歌词");
        listenModeImg = new LottieAnimationView(getContext());
        addView(listenModeImg);
        LayoutParams listenModeImgParams = (LayoutParams) listenModeImg.getLayoutParams();
        listenModeImgParams.addRule(RelativeLayout.BELOW, R.id.musicPlayerTitleView);
        listenModeImgParams.width = resolutionUtil.px2dp2pxWidth(400);
        listenModeImgParams.height = resolutionUtil.px2dp2pxHeight(300);
        listenModeImgParams.topMargin = resolutionUtil.px2dp2pxHeight(100);
        listenModeImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listenModeImg.setVisibility(INVISIBLE);
        musicPlayerControllerView = new MusicPlayerControllerView(getContext());
        addView(musicPlayerControllerView);
        musicPlayerControllerView.setId(R.id.musicControllerView);
        LayoutParams musicPlayerControllerViewLayoutParams = (LayoutParams) musicPlayerControllerView.getLayoutParams();
        musicPlayerControllerViewLayoutParams.width = LayoutParams.MATCH_PARENT;
        musicPlayerControllerViewLayoutParams.height = resolutionUtil.px2dp2pxHeight(200f);
        musicPlayerControllerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Banner shown instead of the control bar while playing a preview. It holds the membership
        // button and okText, which is laid out to the button's left.
        previewToVipView = new RelativeLayout(getContext());
        previewToVipView.setBackgroundResource(R.drawable.preview_bg);
        addView(previewToVipView);
        LayoutParams previewParams = (LayoutParams) previewToVipView.getLayoutParams();
        previewParams.width = resolutionUtil.getWidth();
        previewParams.height = resolutionUtil.px2dp2pxHeight(100);
        TextView vipBtn = new TextView(getContext());
        vipBtn.setId(R.id.bottom_vip_iv);
        vipBtn.setBackgroundResource(R.drawable.music_bottom_vip_bg);
        vipBtn.setPadding(15, 5, 15, 5);
        vipBtn.setTextColor(Color.parseColor("#845A24"));
        vipBtn.setTextSize(resolutionUtil.px2sp2px(30f));
        vipBtn.setText("开通会员");
        previewToVipView.addView(vipBtn);
        LayoutParams vipBtnParams = (LayoutParams) vipBtn.getLayoutParams();
        vipBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        vipBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vipBtnParams.rightMargin = resolutionUtil.px2dp2pxWidth(40);
        okText = new TextView(getContext());
        okText.setTextColor(getResources().getColor(R.color.cfa50));
        okText.setTextSize(resolutionUtil.px2sp2px(30f));
        previewToVipView.addView(okText);
        LayoutParams okParams = (LayoutParams) okText.getLayoutParams();
        okParams.addRule(RelativeLayout.CENTER_VERTICAL);
        okParams.addRule(RelativeLayout.LEFT_OF, R.id.bottom_vip_iv);
        okParams.rightMargin = resolutionUtil.px2dp2pxWidth(30);
        previewToVipView.setVisibility(GONE);
        listenModeImg.setAnimation("listen.json");
        listenModeImg.setRepeatCount(ValueAnimator.INFINITE);
        // Stored background mode 12 shows lyrics and stops the animation; any other value hides
        // lyrics and loops the animation. setBgMode applies the same split at runtime.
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
        // Sets the control bar's lock mode from the play list's timer state, and makes this view
        // the bar's forward and backward listener.
        updataLock();
        musicPlayerControllerView.setOnForwardListener(this);

    }

    /**
     * Compares touch coordinates against the child's hit rect. Both are in this view's
     * coordinates, so no conversion is needed.
     */
    private boolean isInView(View el, MotionEvent e) {
        Rect rect = new Rect();
        el.getHitRect(rect);
        return rect.contains((int) e.getX(), (int) e.getY());
    }

    private void saveLog(String s) {
        FeedBackUtil.getInstance(ZalneNiaApplication.appContext).save(s);
    }

    /**
     * Runs when the debounce expires. It clamps the target to the duration, and any target under
     * 1000 ms is sent to 500. Playback is then resumed, because a seek burst always ends playing.
     * Clearing seekTo and mutiSeekNum makes the next burst start from the live position with the
     * smallest step.
     */
    private void seekAction() {
        if (mPlayAgent == null) {
            return;
        }
        if (seekTo != 0 && duration != 0) {
            seekTo = seekTo >= duration ? duration : seekTo;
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
     * Skips all UI work while totalDuration is 0, so the bar is never given a max of 0. A negative
     * position is replaced by the agent's live position, and the same values are mirrored to
     * onSeekLisener.
     */
    private void updateProgress(int curPosition, int totalDuration) {
        duration = (int) getDuration();
        if (totalDuration != 0) {
            musicPlayerControllerView.setSeekBarMax(totalDuration);
            if (onSeekLisener != null) onSeekLisener.onSeekMax(totalDuration);
            LogUtil.LogD("playerEnd", "seekBar changed ... ");
            if (curPosition < 0) {
                curPosition = getAgentCurrentPosition();
            }
            musicPlayerControllerView.setSeekBarCurry(curPosition);
            String time = SysUtil.getFormatTime(curPosition, totalDuration);
            musicPlayerControllerView.setTimeText(time);
            if (onSeekLisener != null) {
                onSeekLisener.onSeekCurry(curPosition);
                onSeekLisener.onSeekText(time);
            }
        }
    }

    /**
     * Seeks to 1 through agentSeekTo, because seekTo ignores 0. It also clears lyric paths and the
     * URL and puts the bar at 0.
     */
    public void backToStart() {
        agentSeekTo(1);
        lrcView.clearLrcPaths();
        lrcView.resetUrl();
        updateProgress(0, duration);
    }

    public void cancelAllRequest() {
        disposables.clear();
    }

    public boolean checkPlayer() {
        return mPlayAgent != null;
    }

    public void cleanLrc() {
        lrcView.clearLrcPaths();
        lrcView.reset();
        noLrcView.setVisibility(View.VISIBLE);
        lrcView.setVisibility(View.GONE);
    }

    /**
     * Acts only while visible, and cancels the pending auto-hide so it cannot fire on a hidden
     * view.
     */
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
     * Only key-down events are handled here; everything else goes to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d("MusicPlayerdispp", "event=" + event.getKeyCode());
            // Back or escape hides the whole view and consumes the key, after notifying
            // onMusicPlayerViewGone.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                if (onMusicPlayerViewGone != null)
                    onMusicPlayerViewGone.onGone();
                MusicPlayerView.this.setVisibility(GONE);
                return true;
            }
            // OK or enter opens membership only while the preview banner is on screen. Otherwise
            // the key goes to the focused control.
            if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && isPreview && previewToVipView.getVisibility() == View.VISIBLE) {
                if (onMusicPlayerListener != null) onMusicPlayerListener.openVip();
                return true;
            }
            // Any other key-down restarts the 10 s auto-hide countdown.
            if (mHandler.hasMessages(HIDDEN_VIEW)) {
                mHandler.removeMessages(HIDDEN_VIEW);
            }
            mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 10000);
            // If the bar was hidden, the first key only reveals it and is consumed, so it never
            // acts on a control the user could not see.
            if (musicPlayerControllerView.getVisibility() == View.GONE) {
                musicPlayerControllerView.show();
                if (isPreview)
                    previewToVipView.setVisibility(GONE);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Set by any ACTION_MOVE and cleared on ACTION_UP, so that only a tap without a drag toggles
     * the control bar.
     */
    boolean isMove = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d("dispatchTouchEventss", "ev == " + ev.getAction());
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A tap outside the control bar toggles it. Hiding also cancels the auto-hide, and
            // showing restarts the 10 s timer. The event still reaches children either way.
            if (!isMove && !isInView(musicPlayerControllerView, ev)) {
                if (musicPlayerControllerView.getVisibility() == VISIBLE) {
                    musicPlayerControllerView.dismiss();
                    if (mHandler.hasMessages(HIDDEN_VIEW))
                        mHandler.removeMessages(HIDDEN_VIEW);
                } else {
                    musicPlayerControllerView.show();
                    if (isPreview)
                        previewToVipView.setVisibility(GONE);
                    if (mHandler.hasMessages(HIDDEN_VIEW)) {
                        mHandler.removeMessages(HIDDEN_VIEW);
                    }
                    mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 10000);
                }
            }
            isMove = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            isMove = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Steps back from the pending target, or from the live position if none is pending. Results at
     * or below 0 become 500, so rewinding at the start keeps playback near the beginning.
     */
    public void fastBackwardVideo() {
        if (mPlayAgent == null) {
            return;
        }
        int seek = seekTo == -1 ? getAgentCurrentPosition() : seekTo;
        seek -= getSeekStep();
        if (seek <= 0) seek = 500;
        delaySeekTo(seek);
        Log.i(TAG, "===fastForwardVideo==== seek = " + seek);
    }

    /**
     * Steps forward from the pending target or the live position. Past the end, it keeps the
     * larger of 5 s before the end and the previous position. For example, duration 200000 from
     * 190000 gives max(195000, 190000) = 195000.
     */
    public void fastForwardVideo() {
        if (mPlayAgent == null) {
            return;
        }
        int seek = seekTo == -1 ? getAgentCurrentPosition() : seekTo;
        seek += getSeekStep();
        if (duration > 0 && seek >= duration) {
            seek = Math.max(duration - 5 * 1000, seek - getSeekStep());
        }
        delaySeekTo(seek);
        Log.i(TAG, "===fastForwardVideo==== seek = " + seek);
    }

    public boolean getControllerCollectState() {
        return musicPlayerControllerView.getControllerCollectState();
    }

    @Override
    public long getCurrentPosition() {
        return getAgentCurrentPosition();
    }

    @Override
    public long getDuration() {
        long mDuration = 0;
        if (mPlayAgent != null) {
            mDuration = mPlayAgent.getDuration();
        }
        return mDuration;
    }

    /**
     * Returns one of the STATE_* values, or 0 before any callback has set one.
     */
    public int getMusicPlayerState() {
        return curryState;
    }

    @Override
    public long getPlayDuration() {
        return playDurationCount * 1000;
    }

    public void hideCollect() {
        musicPlayerControllerView.setControllerCollectGone();
    }

    public void hideControllerView() {
        musicPlayerControllerView.dismiss();
        if (mHandler.hasMessages(HIDDEN_VIEW)) {
            mHandler.removeMessages(HIDDEN_VIEW);
        }
    }

    public void hideLoading() {
        musicPlayerControllerView.setLoadingState(false);
    }

    /**
     * Replaces any previous agent. setListeners must run afterwards, or the new agent has no
     * callback.
     */
    public void initPlayer() {
        mPlayAgent = new ZalneniaMusicPlayer(getContext());
    }

    public boolean isPlayerNULL() {
        return mPlayAgent == null;
    }

    public boolean isPlayerNoNull() {
        return mPlayAgent != null;
    }

    public boolean isPlaying() {
        if (isPlayerNULL()) {
            return false;
        }
        return mPlayAgent.isPlaying();
    }

    /**
     * Clears old lyrics before choosing a source, so a failed or missing download never leaves the
     * previous track's lines on screen.
     */
    public void loadSubtitle(PlayInfoEntity info) {
        cleanLrc();
        String subtitleUrl = info.getSubtitleUrl();
        PlayInfoEntity.DramAttrEntity dramaAttr = info.getDramaAttr();
        // With no subtitle URL, the placeholder shows the song description. If there is none, it
        // uses the drama description, and then the default no-lyrics text.
        if (TextUtils.isEmpty(subtitleUrl)) {
            if (currentSongEntity != null && !TextUtils.isEmpty(currentSongEntity.getDescp())) {
                noLrcView.setText(currentSongEntity.getDescp());
            } else if (dramaAttr != null && !TextUtils.isEmpty(dramaAttr.getDescp())) {
                noLrcView.setText(dramaAttr.getDescp());
            } else {
                noLrcView.setText("纯音乐，暂无歌词");
            }
        } else {
            // URLs ending in .srt go to the subtitle downloader with the drama's ipId, which is
            // empty without drama attributes. Any other URL is fetched as an LRC file through the
            // download service.
            if (subtitleUrl.endsWith(".srt")) {
                String ipId = "";
                if (null != dramaAttr) {
                    ipId = dramaAttr.getIpId();
                }
                SubtitleDownloader.getInstance().downloadSubtitle(subtitleUrl, ipId);
                SubtitleDownloader.getInstance().setOnDownloadListener(mDownloadListener);
            } else {
                LrcDownLoadService.startLrcDownload(getContext().getApplicationContext(), subtitleUrl, new DownLoadLrcObserver());
            }
        }
    }

    @Override
    public void onBackWard() {
        fastBackwardVideo();
    }

    @Override
    public void onForward() {
        fastForwardVideo();
    }

    /**
     * A preview end marks isComplete, hides the banner and plays the end sound, but leaves
     * curryState unchanged. A normal end notifies the listener and records STATE_COMPLETE.
     * onProgressUpdate calls this with null when skipping end credits.
     */
    @Override
    public void onCompletion(AgentObj obj) {
        if (isPreview) {
            if (onMusicPlayerListener != null) onMusicPlayerListener.previewComplete();
            isComplete = true;
            if (isPreview)
                previewToVipView.setVisibility(GONE);
            SoundPlayer.getInstance().playAsset(ZalneNiaApplication.appContext, "music_preview_end.mp3");
        } else {
            if (onMusicPlayerListener != null) onMusicPlayerListener.onComplete();
            sendNewTvStopLog();
            curryState = STATE_COMPLETE;
        }
    }

    @Override
    public boolean onError(AgentObj obj, int what, int extra) {
        return error(what);
    }

    @Override
    public void onFeedBack(String content) {
        saveLog(content);
    }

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

    /**
     * Both info overloads share info(); this one returns its result to the agent.
     */
    @Override
    public boolean onInfo(AgentObj obj, int what, int extra) {
        return info(what);
    }

    @Override
    public void onInfo(AgentObj obj, int what, long extra) {
        info(what);
    }

    @Override
    public void onInitFailure(int errorCode, String errorMsg) {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onError(errorCode, errorMsg);
        }
    }

    /**
     * Caches the play info and ids used by the auth check in onPrepared. It also takes the preview
     * flag and limit from the response, overriding the false set in setInfo, and then starts
     * loading lyrics. A null info changes nothing.
     */
    @Override
    public void onInitSuccess(PlayInfoEntity info) {
        if (info != null) {
            mPlayInfo = info;
            auditId = mPlayInfo.getAuditId();
            seriesId = mPlayInfo.getAuditPid();
            saveLocalLog("onInitSuccess --> seriesId = " + seriesId);
            saveLocalLog("onInitSuccess --> auditId = " + auditId);
            PlayInfoEntity.DramAttrEntity dramaAttr = info.getDramaAttr();
            if (dramaAttr != null) {
                audioId = String.valueOf(dramaAttr.getDramaId());
            }
            isPreview = info.isPreview();
            previewDur = info.getPreviewDur();
            loadSubtitle(info);
        }
    }

    /**
     * pause() dereferences the agent directly, so the null check must come first.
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
    public void onPlayerErrorExit() {
        if (onMusicPlayerListener != null) {
            onMusicPlayerListener.onPlayerErrorExit();
        }
    }

    /**
     * The auth result arrives as a pair. The first value gates playback: on true checkSuccess
     * positions and starts it, on false checkQueryError is reported. The second value only decides
     * whether a play log is sent. The lambda returns Unit because the callback is a Kotlin
     * function type.
     */
    @Override
    public void onPrepared(AgentObj obj) {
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

    @Override
    public void onProgressChanged(int progress, boolean isByUser) {
        Log.d("onProgressChanged", "onProgressChanged = " + progress + "  fromUser = " + isByUser);
        lrcView.seekTo(progress, true, isByUser);
    }

    /**
     * The end-credit skip fires while playing with skipping on and a nonzero credit value, once
     * the credit length plus the position reaches the cached duration. For example, credits 20000
     * and duration 300000 complete the track at 280000. It fires again on each later update until
     * playback changes.
     */
    @Override
    public void onProgressUpdate(long currPosition, long buffedPos, long totalDuration, int playDuration, long allCacheDuration) {
        if (isPlaying() && isSkip && mPlayInfo != null && mPlayInfo.getDramaAttr() != null && mPlayInfo.getDramaAttr().getCredits() != 0) {
            if (mPlayInfo.getDramaAttr().getCredits() + currPosition >= duration) {
                saveLog("音乐播放器-触发跳过片尾");
                onCompletion(null);
            }
        }
        // The bar follows the agent only when no key seek is pending, so it does not jump back
        // during a seek burst.
        if (!isSeeking) {
            updateProgress((int) currPosition, (int) totalDuration);
        }
        playDurationCount = playDuration;
    }

    @Override
    public void onReleaseFocusPause() {
        setPlayState(false);
        curryState = STATE_PAUSED;
    }

    /**
     * After release the agent is nulled, so every later checkPlayer or isPlayerNoNull call returns
     * false until initPlayer runs again.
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
        isPlayerNULL();
    }

    @Override
    public void onResumeMedia() {

    }

    @Override
    public void onSeekComplete(AgentObj obj) {

    }

    /**
     * Same null guard as onPauseMedia, since start() dereferences the agent directly.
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

    /**
     * The stop log is sent even when the agent is already gone; only the state update needs the
     * agent.
     */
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
     * Stores the refreshed token, refresh token and utag, so the next setInfo request is built
     * with them.
     */
    @Override
    public void onTokenRefreshed(TokenEntity tokenEntity) {
        if (tokenEntity != null) {
            TokenPrefs.getInstance(getContext().getApplicationContext()).setToken(tokenEntity.getToken());
            TokenPrefs.getInstance(getContext().getApplicationContext()).setRefreshToken(tokenEntity.getRefreshToken());
            TokenPrefs.getInstance(getContext().getApplicationContext()).setUtag(tokenEntity.getUtag());
        }
    }

    @Override
    public void onTouchSeekTo(long position) {
        Log.d("onTouchSeekTo", "seek-" + position);
        agentSeekTo(position);
    }

    public void pause() {
        mPlayAgent.pause();
    }

    public void release() {
        mPlayAgent.release();
    }

    /**
     * Restores focus to the control tied to keyCode after 400 ms, through the handler.
     */
    public void requestLastFocus(int keyCode) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_REQUEST_LAST_FOCUS;
        msg.arg1 = keyCode;
        mHandler.sendMessageDelayed(msg, 400);
    }

    public void resetSeekBar() {
        musicPlayerControllerView.resetSeekBar();
    }

    /**
     * Repeats the auth request for the current song with start type "2". It uses breakPoint, which
     * checkSuccess has already reset to 0 once a prepare has passed auth.
     */
    public void retryAuth() {
        if (currentSongEntity != null) {
            this.setInfo(currentSongEntity, String.valueOf(2), breakPoint);
        }
    }

    @Override
    protected void saveLocalLog(String content) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save(content);
    }

    /**
     * A position of 0 is ignored, so callers that want the start must pass a small positive value,
     * as backToStart does with 1.
     */
    public void seekTo(long position) {
        if (!checkPlayer())
            return;
        if (position != 0) {
            agentSeekTo(position);
        }
    }

    /**
     * Mode 12 shows lyrics and stops the animation. Other modes hide the lyric area as INVISIBLE,
     * keeping its layout space, and loop the animation.
     */
    public void setBgMode(int listenModeType) {
        if (listenModeType == 12) {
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

    public void setBgModeState(int bgMode) {
        musicPlayerControllerView.setBgModeState(bgMode);
    }

    public void setControllerCollectState(boolean collect) {
        musicPlayerControllerView.setControllerCollectState(collect);
    }

    /**
     * Resets preview and completion flags and takes a fresh skip-head snapshot before asking the
     * agent to authorize this song. Results then arrive through onInitSuccess or onInitFailure and
     * later onPrepared. breakPointer is kept for checkSuccess, and the song is kept for retryAuth.
     */
    public boolean setInfo(AudioSongEntity songEntity, String start_type, long breakPointer) {
        int mPlayerType = SPUtils.getInstance().getPlayerTypeParams();
        this.breakPoint = breakPointer;
        isPreview = false;
        isComplete = false;
        isSkip = SettingRepository.INSTANCE.isSkipHeadEnabled();
        currentSongEntity = songEntity;
        // Token, refresh token, utag and member state are read fresh from the stored prefs for
        // each request.
        AuthBuilder builder = new AuthRequestBuilder()
                .setToken(TokenPrefs.getInstance(ZalneNiaApplication.appContext).getToken())
                .setRefreshToken(TokenPrefs.getInstance(ZalneNiaApplication.appContext).getRefreshToken())
                .setUTag(TokenPrefs.getInstance(ZalneNiaApplication.appContext).getUtag())
                .setContentId(songEntity.getId())
                .setLang(songEntity.getLang())
                .setContext(ZalneNiaApplication.appContext)
                .setStartType(start_type)
                .setPlayerType(VideoViewBuilder.VideoType.valueOf(mPlayerType))
                .setResourceType(VideoViewBuilder.ResourceType.online)
                .setUrlType(0)
                .setVipState(String.valueOf(TokenPrefs.getInstance(ZalneNiaApplication.appContext).getVipState()));
        AuthRequestEntity authRequestEntity;
        // The two LISTEN_ rss types are both requested at definition FD with media type 1 and pure
        // 1, and differ only in type 101 or 103.
        if (TextUtils.equals(songEntity.getRssType(), "LISTEN_VD")) {
            authRequestEntity = builder
                    .setDefinition("FD")
                    .setType(101)
                    .setMediaType(1)
                    .setPure(1)
                    .build();
        } else if (TextUtils.equals(songEntity.getRssType(), "LISTEN_FILM")) {
            authRequestEntity = builder
                    .setDefinition("FD")
                    .setType(103)
                    .setMediaType(1)
                    .setPure(1)
                    .build();
        } else {
            // Every other rss type uses type 102 and media type 0, and overrides the earlier url
            // type 0 with 1.
            authRequestEntity = builder
                    .setType(102)
                    .setMediaType(0)
                    .setUrlType(1)
                    .build();
        }
        // Returns the agent's result for the request.
        return mPlayAgent.setAuthRequestEntity(authRequestEntity);
    }

    /**
     * The label shows only for label 2 when the stored member state is not 1. The values passed
     * are those of View.VISIBLE (0) and View.GONE (8).
     */
    public void setLabelState(int label, String labelName) {
        if (label == 2 && TokenPrefs.getInstance(getContext()).getVipState() != 1) {
            musicPlayerTitleView.setLabelState(0, labelName);
        } else {
            musicPlayerTitleView.setLabelState(8, "");
        }
    }

    public void setListeners() {
        mPlayAgent.setiMusicPlayerCallBack(this);
    }

    public void setOnControllerClickListener(OnClickListener onClickListener) {
        musicPlayerControllerView.setOnControllerClickListener(onClickListener);
    }

    public void setOnMusicPlayerListener(OnMusicPlayerListener onMusicPlayerListener) {
        this.onMusicPlayerListener = onMusicPlayerListener;
    }

    /**
     * Handles results of the .srt downloads started in loadSubtitle. A fresh download and an
     * existing file are parsed the same way.
     */
    private final SubtitleDownloader.SubtitleDownloadListener mDownloadListener = new SubtitleDownloader.SubtitleDownloadListener() {
        @Override
        public void onDownloadStart() {

        }

        @Override
        public void onProgress(int progress) {

        }

        // The lyric view is made visible before parsing. A parse failure is logged and reported
        // with code "1", and the view keeps the empty state set by cleanLrc.
        @Override
        public void onDownLoadSuccess(File file) {
            noLrcView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            try {
                List<SubtitleEntity> subtitleEntities = SubtitleParser.parseSrtFile(file.getPath());
                lrcView.setLrc(subtitleEntities);
            } catch (Exception e) {
                saveLocalLog("解析字幕异常，e：" + e.toString());
                ExceptionReporter.getInstance().reportError("ott_srt_error", "1", "解析字幕异常，e：" + e.toString());
            }

        }

        // A failed download shows the placeholder text again and is reported with code "2".
        @Override
        public void onDownLoadFail(String e) {
            noLrcView.setVisibility(View.VISIBLE);
            lrcView.setVisibility(View.GONE);
            ExceptionReporter.getInstance().reportError("ott_srt_error", "2", "下载字幕异常，e：" + e);
        }

        @Override
        public void hadDownLoad(File file) {
            noLrcView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            try {
                List<SubtitleEntity> subtitleEntities = SubtitleParser.parseSrtFile(file.getPath());
                lrcView.setLrc(subtitleEntities);
            } catch (Exception e) {
                saveLocalLog("解析字幕异常，e：" + e.toString());
                ExceptionReporter.getInstance().reportError("ott_srt_error", "1", "解析字幕异常，e：" + e.toString());
            }
        }
    };

    public OnSeekLisener onSeekLisener;

    public void setOnSeekLisener(OnSeekLisener onSeekLisener) {
        this.onSeekLisener = onSeekLisener;
    }

    public void setPlayModeState(int playModeState) {
        musicPlayerControllerView.setPlayModeState(playModeState);
    }

    public void setPlayState(boolean play) {
        musicPlayerControllerView.setPlayState(play);
    }

    public void setPlayerNull() {
        mPlayAgent = null;
    }

    public void setTime(String strTime) {
        musicPlayerControllerView.setTime(strTime);
    }

    public void setTimeDone() {
        musicPlayerControllerView.setTimeDone();
        updataLock();
    }

    public void setTitle(String formatTitle) {
        musicPlayerTitleView.setTitle(formatTitle);
    }

    public void setonMusicPlayerViewGone(OnMusicPlayerViewGone onMusicPlayerViewGone) {
        this.onMusicPlayerViewGone = onMusicPlayerViewGone;
    }

    /**
     * Showing the view also shows the control bar in place of the preview banner and starts the 10
     * s auto-hide. Calls while already visible change nothing.
     */
    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            musicPlayerControllerView.show();
            if (previewToVipView.getVisibility() == VISIBLE) {
                previewToVipView.setVisibility(GONE);
            }
            if (mHandler.hasMessages(HIDDEN_VIEW)) {
                mHandler.removeMessages(HIDDEN_VIEW);
            }
            mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 10000);
        }
    }

    /**
     * listenMode 1 focuses the play-list button; any other value focuses the lock button. The 10 s
     * auto-hide is restarted.
     */
    public void showControllerView(int listenMode) {
        musicPlayerControllerView.show();
        if (mHandler.hasMessages(HIDDEN_VIEW)) {
            mHandler.removeMessages(HIDDEN_VIEW);
        }
        if (listenMode == 1) {
            musicPlayerControllerView.findViewById(R.id.controller_music_list).requestFocus();
        } else {
            musicPlayerControllerView.findViewById(R.id.controller_lock).requestFocus();
        }
        mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 10000);
    }

    public void showLoading() {
        musicPlayerControllerView.setLoadingState(true);
    }

    /**
     * In preview mode with a nonzero limit, the banner with the formatted limit replaces the
     * control bar. A preview with limit 0 shows neither. Outside preview, the bar is shown with
     * the 10 s auto-hide.
     */
    public void showPreview() {
        if (isPreview) {
            if (previewDur != 0) {
                String format = String.format(getContext().getString(R.string.tx_preview_end_dec), SysUtil.getFormatPreviewTime(previewDur));
                previewToVipView.setVisibility(View.VISIBLE);
                okText.setText(format + ",按【ok】键开通会员后可收听完整内容");
                musicPlayerControllerView.dismiss();
            }
        } else {
            musicPlayerControllerView.show();
            if (mHandler.hasMessages(HIDDEN_VIEW)) {
                mHandler.removeMessages(HIDDEN_VIEW);
            }
            mHandler.sendEmptyMessageDelayed(HIDDEN_VIEW, 10000);
            previewToVipView.setVisibility(GONE);
        }
    }

    public void start() {
        mPlayAgent.start();
    }

    /**
     * Lock mode on the control bar is on exactly when the play list's timer is disabled. It is
     * re-evaluated here and after setTimeDone.
     */
    public void updataLock() {
        if (audioPlayListUtils.isTimerDisabled()) {
            musicPlayerControllerView.setControllerLockMode(true);
        } else {
            musicPlayerControllerView.setControllerLockMode(false);
        }
    }

    /**
     * The value is subtracted from the current position without scaling. A result below 0 becomes
     * 1.
     */
    public void voFallBack(int timeSecond) {
        int currentPosition = (int) (getCurrentPosition() - timeSecond);
        if (currentPosition < 0) currentPosition = 1;
        agentSeekTo(currentPosition);
    }

    /**
     * Adds the value to the current position without scaling or clamping to the duration.
     */
    public void voForward(int timeSecond) {
        agentSeekTo(getCurrentPosition() + timeSecond);
    }

    public void voSkipTo(int timeSecond) {
        agentSeekTo(timeSecond);
    }

    @Override
    public void onBufferingUpdate(AgentObj agentObj, int percent) {

    }

    @Override
    public boolean onError(AgentObj agentObj, int errorCode, String msg) {
        return error(errorCode);
    }

    @Override
    public void onFocusVolume() {
        MusicPlayerViewHelper.showFocusVolume(this);
    }

    @Override
    public void onLoadingCountDown(int time) {
        MusicPlayerViewHelper.showLoadingCountDown(this, time);
    }

    @Override
    public void onLoadingTimeout() {

    }

    @Override
    public void onLog(int i, String s) {

    }

    @Override
    public void onProgressStop() {

    }

    @Override
    public void setCurrentEpisodeData() {

    }


    /**
     * Receives playback milestones from this view. onPrepared fires only after the auth check
     * passes, and previewComplete replaces onComplete while in preview mode.
     */
    public interface OnMusicPlayerListener {
        void onPrepared();

        void checkQueryError();

        void openVip();

        void onComplete();

        void onPlayerErrorExit();

        void previewComplete();

        void onError(int errorCode, String errorMessage);

        void onSuccess();

    }

    /**
     * A handler whose messages drop silently once the view has been collected, so a delayed seek
     * or hide cannot keep the view alive.
     */
    private static class MyHandler extends WeakHandler<MusicPlayerView> {

        public MyHandler(MusicPlayerView owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicPlayerView weakReference = getWeakReference();
            if (weakReference == null)
                return;
            switch (msg.what) {
                case MSG_REQUEST_LAST_FOCUS:
                    weakReference.musicPlayerControllerView.requestLastFocus(msg.arg1);
                    break;
                case MSG_SEEK:
                    weakReference.seekAction();
                    break;
                // Auto-hide swaps the control bar for the preview banner while in preview mode.
                // Showing the bar by key or tap hides the banner again.
                case HIDDEN_VIEW:
                    removeMessages(HIDDEN_VIEW);
                    weakReference.musicPlayerControllerView.dismiss();
                    if (weakReference.isPreview)
                        weakReference.previewToVipView.setVisibility(VISIBLE);
                    break;

                // Posted by checkSuccess. Showing the preview UI before starting means the banner
                // is already up when preview playback begins.
                case MSG_WHAT_NEWTV_QUERY_SUCCESS:
                    removeMessages(MSG_WHAT_NEWTV_QUERY_SUCCESS);
                    weakReference.showPreview();
                    weakReference.musicPlayerControllerView.setLoadingState(false);
                    if (weakReference.onPause) {
                        weakReference.onPauseMedia();
                    } else {
                        weakReference.onStartMedia();
                    }
                    break;
            }

        }
    }

    /**
     * Handles LRC downloads from loadSubtitle. hadDownLoad receives an existing path and
     * onDownLoadSuccess a new file, and both load into the lyric view. A failure shows the
     * placeholder text.
     */
    public class DownLoadLrcObserver extends FileDownLoadObserver<File> {

        @Override
        public void hadDownLoad(String file) {
            noLrcView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            lrcView.setLrc(file, true);
        }

        @Override
        public void onDownLoadFail(Throwable e) {
            noLrcView.setVisibility(View.VISIBLE);
            lrcView.setVisibility(View.GONE);
        }

        @Override
        public void onDownLoadSuccess(File file) {
            noLrcView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            lrcView.setLrc(file.getPath(), true);
        }

        @Override
        public void onProgress(int progress, long total) {
        }

    }

    /**
     * Mirrors the bar's max, position and time text to another view, called from updateProgress.
     */
    public interface OnSeekLisener {
        void onSeekMax(int max);

        void onSeekCurry(int curry);

        void onSeekText(String time);
    }

    /**
     * onGone is called when back or escape hides this view.
     */
    public interface OnMusicPlayerViewGone {
        void onGone();

        void onClickHome();
    }

}
