/*
 * Hosts a video surface and a stack of overlay widgets in one RelativeLayout and drives a
 * PlayAgent through them. Playback begins when the surface is created, which builds the agent if
 * needed, and a caller then passes a URL to setPlaySource. That method plays the URL as given, or,
 * once changeTimes is non-negative, the URL with its host swapped for a resolved IP. Agent
 * callbacks update the overlays, report through PlayLogReporter when one exists, and forward to
 * the Listener from setCallBack; onError rebuilds the agent and retries the same URL. Keys and
 * touches go to whichever overlay is visible, otherwise to seek, pause and menu actions.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.media.PlayAgent;
import com.zalnenia.client.tv.media.VodPlayer;
import com.zalnenia.client.tv.media.PlayerFactory;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.PlayLogReporter;
import com.zalnenia.client.tv.utils.ChannelConfig;
import com.zalnenia.client.tv.utils.PlayLimitConfig;
import com.zalnenia.client.tv.utils.Analytics;
import com.zalnenia.client.tv.utils.AudioFocusManager;
import com.zalnenia.client.tv.utils.CountDownTimer;
import com.zalnenia.client.tv.widget.LoadingView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.bean.home.RcmdEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.http.OkHttpDns;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the listener for the agent's playback events, the carton widget's stall timeouts, the
 * controller widget's seek, complete and touch events, and the menu's buttons, so all of them call
 * back into this one view.
 */
public class PlayerView extends AbsPlayerView implements View.OnFocusChangeListener, PlayAgent.InfoListener, PlayAgent.ErrorListener, PlayAgent.SeekCompleteListener, PlayAgent.BufferingUpdateListener, PlayAgent.CompletionListener, PlayAgent.PreparedListener, PlayCartonWidget.OnCartonListener, PlayerControllerWidget.OnPlayCompleteListener, PlayerControllerWidget.OnSeekLisener, PlayerControllerWidget.OnTouchClickListener, PlayerNewMenuWidget.OnNewMenuWidgetClickListener {
    /**
     * Both the view style and the current screen state are compared against SMALL_SCREEN and
     * FULL_SCREEN, so a full-size style can still be shown in small state.
     */
    public static final int SMALL_SCREEN = 0;
    public static final int FULL_SCREEN = 1;
    /**
     * COMPLETE and LIMIT are passed to playCompleteWidget.setText and tell it which of its two
     * messages it is showing.
     */
    public static final int COMPLETE = 0;
    public static final int LIMIT = 1;
    /**
     * These are the values of currentState: initVodPlayer sets DEFAULT, onStopMedia sets STOP and
     * onReleaseMedia sets RELEASE, and setPlaySource loads a source only in DEFAULT.
     */
    private static final int PLAY_STATE_DEFAULT = 1;
    private static final int PLAY_STATE_STOP = 2;
    private static final int PLAY_STATE_RELEASE = 3;
    PlayCompleteWidget playCompleteWidget;
    PlayNetErrorWidget playErrorWidget;
    PlayerControllerWidget playerControllerWidget;
    PlayLimitTimeWidget playLimitTimeWidget;
    /**
     * Supplied by setTimeCount and may stay null; it is paused and resumed together with playback,
     * and every use checks it for null first.
     */
    CountDownTimer timeCount;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onPrepared attaches the display to
     * the agent only while this is non-null.
     */
    SurfaceHolder mSurfaceHolder;
    AudioFocusManager audioFocusManager;
    /**
     * Replaced on each initVodPlayer call; the first surfaceCreated builds it when no initialized
     * agent exists yet.
     */
    PlayAgent mPlayAgent = null;
    /**
     * Server-verified millisecond stamps taken at buffering start and end, sent as strings with
     * the buffer report in onInfo.
     */
    long buffer_start;
    long buffer_end;
    private long startPlayTimeMillis;
    private MySurfaceView mSurfaceView;
    /**
     * True from onPrepared until onReleaseMedia; it gates the enter, left and right keys and
     * decides whether onError saves the current position before rebuilding.
     */
    private boolean onPrepare = false;
    private RelativeLayout contentLayout;
    private LoadingView loadingView;
    private TextView labelText;
    private MarqueeText title;
    private RcmdEntity rcmdEntity;
    /**
     * Position to start from after the next prepare: seekTo stores it, onError fills it with the
     * current position, and onPrepared applies it and resets it to 0.
     */
    private long seek;
    /**
     * Position captured when a carton timeout error is shown; it is also reused by the playlist
     * and URL error reports.
     */
    private long lastSeek;
    /**
     * Stored before any check in setPlaySource, so even a rejected URL is what onError retries.
     */
    private String mUrl;
    /**
     * Starts at -1 through resetChangeIP, and -1 means the next load uses the URL as given; each
     * successful load adds one, and a non-negative value indexes the resolved IP list. Example:
     * -1, load original, now 0; error retry uses ips[0], now 1; next retry uses ips[1]. Once it
     * reaches the number of IPs, setPlaySource loads nothing and returns false.
     */
    private int changeTimes;
    private String babyBirthday;
    private PlayLogReporter playLogUtils;
    /**
     * Set by showLimitTimeView, showLimitView and showNetErrorView and cleared by their hide
     * methods; while true, onInfo shows no spinner and setWidthAndHeight skips requestLayout.
     */
    private boolean isLimit = false;
    /**
     * Label sent with the next buffer report: 0 by default, 1 after a prepare, 2 after a quality
     * change and 3 after a seek on a prepared player; buffering end resets it to 0.
     */
    private int bufferType = 0;
    private Listener mListener;
    /**
     * Set by setViewStyle; only a style other than SMALL_SCREEN gets the menu widget and the
     * reporter, and only FULL_SCREEN style enables the menu and seek keys.
     */
    private int style;
    /**
     * Holds the value passed to setViewState; GONE makes onInfo skip buffering work and makes the
     * language, stream and controller-complete handlers return at once.
     */
    private int visibility;
    private ResolutionUtil resolutionUtil;
    /**
     * Sent as the "type" parameter of the menu, pause, play and quality analytics events.
     */
    private String type = "normal";
    /**
     * When 0, both completion paths add one to index before asking the listener for an episode;
     * any other value passes the same index back.
     */
    private int playMode = 0;
    private OnPlayerViewClickListener onPlayerViewClickListener;
    private PlayerNewMenuWidget playerMenuWidget;
    /**
     * Static, so the double-tap window is shared by every PlayerView instance in the process.
     */
    private static long lastClickTime;
    private AudioManager audioManager;
    /**
     * Episode index from setCurrentEpisodeData; the completion handlers advance it and hand it to
     * Listener.changeEpisode.
     */
    private int index;
    private int currentState;
    private int currentCloudType;
    private PlayErrorWidget playerErrorWidget;
    private PlayVIPAlertWidget playVIPAlertWidget;
    private int userType;
    /**
     * Created by initCarton and released and nulled by onReleaseMedia, which is why each use
     * checks it for null.
     */
    private PlayCartonWidget playCartonWidget;

    /**
     * Each constructor ends in initView, so every child widget exists before any setter or
     * callback runs.
     */
    public PlayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public void setCurrentCloudType(int currentCloudType) {
        this.currentCloudType = currentCloudType;
    }

    /**
     * rcmdEntity must be non-null, since its name is read at once to fill the title strip.
     */
    public void setRcmdEntity(final RcmdEntity rcmdEntity) {
        this.rcmdEntity = rcmdEntity;
        showPlayerViewLabel(rcmdEntity.getName());
    }

    public RcmdEntity getRcmdEntity() {
        return rcmdEntity;
    }

    /**
     * The surface gets the exact size and is centred, while the content layout is made larger by
     * the scaled width of 10 on both sides of the sum; with width 800 and a scale result of 10,
     * the surface is 800 wide and the layout 810. The height margin also uses the width
     * conversion. The state must already hold the new screen state, because the corner radius, the
     * hiding of the menu and controller, and the overlay styles all read it.
     */
    public void setWidthAndHeight(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.width = width;
        layoutParams.height = height;

        RelativeLayout.LayoutParams layoutParamsh = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParamsh.width = width + resolutionUtil.px2dp2pxWidth(10F);
        layoutParamsh.height = height + resolutionUtil.px2dp2pxWidth(10F);


        if (state == SMALL_SCREEN) {
            mSurfaceView.setRadius(resolutionUtil.px2dp2pxWidth(20F));

            if (playerMenuWidget.getVisibility() == VISIBLE) {
                playerMenuWidget.setVisibility(GONE);
            }

            if (playerControllerWidget.getVisibility() == VISIBLE) {
                playerControllerWidget.setVisibility(GONE);
            }

            // While a limit or error overlay has set isLimit, the layout pass is skipped.
            if (!isLimit) {
                requestLayout();
            }

        } else {
            mSurfaceView.setRadius(resolutionUtil.px2dp2pxWidth(0F));

            if (!isLimit) {
                requestLayout();
            }


            // Removes the white focus border that onFocus draws, since full screen shows no frame.
            contentLayout.setBackgroundResource(0);

        }


        // Only visible overlays are restyled here; hidden ones get the state when their show
        // method calls setFullStyle.
        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
            playLimitTimeWidget.setFullStyle(state);
        }

        if (playCompleteWidget.getVisibility() == VISIBLE) {
            playCompleteWidget.setFullStyle(state);
        }

        if (playErrorWidget.getVisibility() == VISIBLE) {
            playErrorWidget.setFullStyle(state);
        }

        if (loadingView.getVisibility() == VISIBLE) {
            loadingView.setFullStyle(state);
        }

        if (playVIPAlertWidget.getVisibility() == VISIBLE) {
            playVIPAlertWidget.setFullStyle(state);
        }

        if (playerErrorWidget.getVisibility() == VISIBLE) {
            playerErrorWidget.setFullStyle(state);
        }
    }


    /**
     * Setting -1 makes the next setPlaySource use the original host instead of an IP; initView
     * calls it, so a new view starts that way.
     */
    public void resetChangeIP() {
        changeTimes = -1;
    }

    public int getChangeTimes() {
        return changeTimes;
    }

    /**
     * The surface is added to contentLayout first, so every overlay added after it draws above the
     * video. The menu widget is built but not added; setViewStyle adds it for styles other than
     * small. The label sits in the top-right corner and the marquee title fills a strip along the
     * bottom, both hidden until showPlayerViewLabel.
     */
    private void initView() {
        initAudioFocus();
        setClickable(true);
        resetChangeIP();
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolutionUtil = ResolutionUtil.getInstance(getContext());
        contentLayout = new RelativeLayout(getContext());
        contentLayout.setBackgroundResource(0);
        addView(contentLayout);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mSurfaceView = new MySurfaceView(getContext());
        // The callback is what builds the first PlayAgent, in surfaceCreated, once the surface
        // exists.
        mSurfaceView.getHolder().addCallback(holderCallBack);
        mSurfaceView.setBackgroundColor(Color.BLACK);
        contentLayout.addView(mSurfaceView);
        playerMenuWidget = new PlayerNewMenuWidget(getContext());
        playerMenuWidget.setOnNewMenuWidgetClickListener(this);
        playerMenuWidget.setVisibility(GONE);
        playerControllerWidget = new PlayerControllerWidget(getContext());
        playerControllerWidget.setOnPlayCompleteListener(this);
        playerControllerWidget.setOnSeekLisener(this);
        playerControllerWidget.setVisibility(GONE);
        contentLayout.addView(playerControllerWidget);
        playerControllerWidget.setOnTouchClickListener(this);
        loadingView = new LoadingView(getContext());
        contentLayout.addView(loadingView);
        playLimitTimeWidget = new PlayLimitTimeWidget(getContext());
        playLimitTimeWidget.hideView();
        contentLayout.addView(playLimitTimeWidget);
        playCompleteWidget = new PlayCompleteWidget(getContext());
        playCompleteWidget.hideView();
        contentLayout.addView(playCompleteWidget);
        playVIPAlertWidget = new PlayVIPAlertWidget(getContext());
        playVIPAlertWidget.setVisibility(GONE);
        contentLayout.addView(playVIPAlertWidget);
        playErrorWidget = new PlayNetErrorWidget(getContext());
        playErrorWidget.hideView();
        contentLayout.addView(playErrorWidget);
        playerErrorWidget = new PlayErrorWidget(getContext());
        playerErrorWidget.hideView();
        contentLayout.addView(playerErrorWidget);
        // The spinner runs from creation until onInfo or a show or error method stops it.
        loadingView.start(state);
        labelText = new TextView(getContext());
        labelText.setPadding(resolutionUtil.px2dp2pxWidth(15F), resolutionUtil.px2dp2pxHeight(5F), resolutionUtil.px2dp2pxWidth(15F), resolutionUtil.px2dp2pxHeight(5F));
        labelText.setTextColor(0xFFFFFFFF);
        labelText.setTextSize(resolutionUtil.px2sp2px(30F));
        labelText.setBackgroundResource(R.drawable.corners_bg_for_home_top_plate_label);
        labelText.setGravity(Gravity.CENTER);
        labelText.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(25F);
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(25F);
        labelText.setLayoutParams(layoutParams);
        contentLayout.addView(labelText);


        title = new MarqueeText(getContext());
        title.setMaxE(15);
        title.setBl(false);
        title.setSingleLine();
        title.setPadding(resolutionUtil.px2dp2pxWidth(30F), 0, 0, resolutionUtil.px2dp2pxHeight(8F));
        title.setBackgroundResource(R.drawable.gradient_bg_for_image_title);
        title.setGravity(Gravity.BOTTOM);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(resolutionUtil.px2sp2px(30F));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = resolutionUtil.px2dp2pxHeight(5F);
        lp.leftMargin = resolutionUtil.px2dp2pxWidth(5F);
        lp.rightMargin = resolutionUtil.px2dp2pxWidth(5F);
        lp.height = resolutionUtil.px2dp2pxHeight(100F);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        title.setLayoutParams(lp);
        title.setVisibility(View.GONE);
        contentLayout.addView(title);
    }

    /**
     * Builds a new AudioFocusManager each time and wires both listeners to it; the previous
     * manager, if any, is no longer referenced here.
     */
    public void initAudioFocus() {
        Log.d("onAudioFocuszzz", "初始化焦点");
        audioFocusManager = new AudioFocusManager(getContext());
        audioFocusManager.setOnRequestFocusResultListener(requestFocusResultListener);
        audioFocusManager.setOnAudioFocusChangeListener(audioFocusChangeListener);
    }

    /**
     * The label always gets the same fixed string; only the title takes the passed text.
     */
    public void showPlayerViewLabel(final String text) {
        labelText.setVisibility(VISIBLE);
        labelText.setText("今日推荐");
        title.setVisibility(VISIBLE);
        title.setText(text);
    }

    public void setUnLockGone() {
        playLimitTimeWidget.setUnLockGone();
    }

    /**
     * Points all six agent callbacks at this view; mPlayAgent must be non-null, so it is called
     * only after the agent is created.
     */
    public void setListeners() {
        mPlayAgent.setInfoListener(this);
        mPlayAgent.setErrorListener(this);
        mPlayAgent.setSeekCompleteListener(this);
        mPlayAgent.setBufferingUpdateListener(this);
        mPlayAgent.setCompletionListener(this);
        mPlayAgent.setPreparedListener(this);
    }

    /**
     * Type 1 selects the Android_SYS player, and 2 and 4 select the Video player. The agent is
     * then initialized, given the type, wired to the callbacks and handed to the controller
     * widget. Setting DEFAULT at the end is what lets setPlaySource load a source again after a
     * stop or release.
     */
    public void initVodPlayer(int playerType) {
        saveLog("初始化");
        switch (playerType) {
            case 1:
                mPlayAgent = PlayerFactory.getInstance().createPlayer(null, PlayerFactory.PlayerType.Android_SYS);
                Log.d("initVodPlayer", "系统");
                break;
            case 2:
            case 4:
                mPlayAgent = PlayerFactory.getInstance().createPlayer(null, PlayerFactory.PlayerType.Video);
                break;
        }
        mPlayAgent.init(getContext());
        mPlayAgent.setPlayerType(playerType);
        setListeners();
        playerControllerWidget.setAbsPlayerAgent(mPlayAgent);
        currentState = PLAY_STATE_DEFAULT;
    }

    /**
     * A fresh carton widget is needed after every onReleaseMedia, because that method releases and
     * nulls it; the quality comes from ChannelConfig at the time of this call.
     */
    public void initCarton() {
        playCartonWidget = new PlayCartonWidget();
        playCartonWidget.initCarton();
        playCartonWidget.setQUALITY(ChannelConfig.getInstance(ZalneNiaApplication.appContext).getQuality());
        playCartonWidget.setOnCartonListener(this);
    }

    /**
     * Pausing goes through the controller widget. The countdown is paused along with it, and audio
     * focus is given up so other apps may play.
     */
    @Override
    public void onPauseMedia() {
        Log.i(TAG, "======onPauseMedia======");
        playerControllerWidget.pause();

        if (timeCount != null)
            timeCount.pause();


        if (audioFocusManager != null) {
            audioFocusManager.abandonAudioFocus();
        }
    }

    /**
     * After this, setPlaySource refuses to load until initVodPlayer sets the state back to
     * DEFAULT.
     */
    @Override
    public void onStopMedia() {
        Log.i(TAG, "======onStopMedia======");

        currentState = PLAY_STATE_STOP;
        playerControllerWidget.stop();
        if (audioFocusManager != null) {
            audioFocusManager.abandonAudioFocus();
        }
    }

    /**
     * The controller starts only while the limit-time, complete and net-error widgets are all
     * GONE; the countdown resume and the focus request run either way.
     */
    @Override
    public void onStartMedia() {
        Log.i(TAG, "======onStartMedia======");
        if (playLimitTimeWidget.getVisibility() == View.GONE && playCompleteWidget.getVisibility() == View.GONE && playErrorWidget.getVisibility() == View.GONE) {
            playerControllerWidget.start();

        }

        if (timeCount != null) {
            timeCount.resume();
        }

        if (audioFocusManager != null) {
            audioFocusManager.requestAudioFocus();
        }
    }

    /**
     * Marks the view unprepared, so the enter, left and right keys are ignored until the next
     * onPrepared, and drops the carton widget, so initCarton must run before its timeouts work
     * again.
     */
    @Override
    public void onReleaseMedia() {
        Log.i(TAG, "======onReleaseMedia======");

        currentState = PLAY_STATE_RELEASE;
        onPrepare = false;
        playerControllerWidget.release();
        if (playCartonWidget != null) {
            playCartonWidget.release();
            playCartonWidget = null;
        }

        if (audioFocusManager != null) {
            audioFocusManager.abandonAudioFocus();
        }
    }

    /**
     * Same visibility check as onStartMedia, but no audio focus is requested here.
     */
    @Override
    public void onResumeMedia() {
        Log.i(TAG, "======onResumeMedia======");
        if (playLimitTimeWidget.getVisibility() == View.GONE && playCompleteWidget.getVisibility() == View.GONE && playErrorWidget.getVisibility() == View.GONE) {
            playerControllerWidget.resume();
        }
        if (timeCount != null)
            timeCount.resume();
    }

    @Override
    public void onResetMedia() {
        playerControllerWidget.reset();
    }

    /**
     * Returns true only when a source was handed to the agent. It returns false for a null agent,
     * an empty source, a state other than DEFAULT, no usable IP, or an IllegalArgumentException
     * from the agent.
     */
    @Override
    public boolean setPlaySource(final String source) {
        mUrl = source;
        if (mPlayAgent == null)
            return false;
        if (TextUtils.isEmpty(source))
            return false;


        // Marks the start of the agent's loading for the carton widget; onPrepared marks its end.
        if (playCartonWidget != null) {
            playCartonWidget.setOnSDKStart();
        }

        Log.i(TAG, "原来的地址是 --->" + source);
        // IP path: the host is read from the URL, and a malformed URL leaves url null, so the
        // check below fails and false is returned.
        if (changeTimes >= 0) {
            String url = null;
            try {
                url = new URL(source).getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            String[] ips = OkHttpDns.getInstance(ZalneNiaApplication.appContext).getIps(url);
            if (ips != null && ips.length > 0 && changeTimes < ips.length && url != null) {
                String tempUrl = source.replace("https://", "http://").replace(url, ips[changeTimes]);
                Map<String, String> mapHeader = new HashMap<>();
                mapHeader.put("Host", " " + url);
                Log.i(TAG, "解析到了host --->" + url);
                if (currentState == PLAY_STATE_DEFAULT) {
                    try {
                        if (playCartonWidget != null) {
                            // Flags the coming load as a seek or change for the carton widget
                            // before the data source is set.
                            playCartonWidget.setIsSeekOrChange(true);
                        }
                        saveLog("set ip地址" + tempUrl);
                        Log.d("newplayer", "setDataSource0");
                        mPlayAgent.setDataSource(getContext(), tempUrl, mapHeader);
                        // Start is called right after prepareAsync, without waiting for
                        // onPrepared; onPrepared applies the pending seek later.
                        mPlayAgent.prepareAsync();
                        mPlayAgent.start();
                        mPlayAgent.setScreenOnWhilePlaying(true);
                        Log.i(TAG, "解析到了地址 --->" + tempUrl);
                        // Advancing the counter makes the next retry from onError use the next IP
                        // in the list.
                        changeTimes++;
                        return true;
                    } catch (IllegalArgumentException msg) {
                        Log.e("playErrr", "msg = " + msg.toString());
                        saveLog(msg.toString());
                        // On a rejected source, the limit and complete overlays are hidden first
                        // so the error widget is the one on show; 6607 is the code shown with the
                        // message.
                        if (playLimitTimeWidget.getVisibility() == VISIBLE)
                            hideLimitTimeView();
                        if (playCompleteWidget.getVisibility() == VISIBLE)
                            hideLimitView();
                        playerErrorWidget.setFullStyle(state);
                        playerErrorWidget.showView(6607, "未知错误，请重试");
                        return false;
                    }
                }
            }
        } else {
            Log.i(TAG, "原始域名");
            if (currentState == PLAY_STATE_DEFAULT) {
                Log.e("getErroris", "url = " + source);
                try {
                    if (playCartonWidget != null) {
                        playCartonWidget.setIsSeekOrChange(true);
                    }
                    saveLog("set 原始地址" + source);
                    Log.d("newplayer", "setDataSource0");
                    mPlayAgent.setDataSource(getContext(), source);
                    mPlayAgent.prepareAsync();
                    mPlayAgent.start();
                    mPlayAgent.setScreenOnWhilePlaying(true);
                    changeTimes++;
                    return true;
                } catch (IllegalArgumentException msg) {
                    Log.e("playErrr", "msg = " + msg.toString());
                    saveLog(msg.toString());
                    if (playLimitTimeWidget.getVisibility() == VISIBLE)
                        hideLimitTimeView();
                    if (playCompleteWidget.getVisibility() == VISIBLE)
                        hideLimitView();
                    playerErrorWidget.setFullStyle(state);
                    playerErrorWidget.showView(6607, "未知错误，请重试");
                    return false;
                }
            }
        }

        // Reached when the state is not DEFAULT, or when the IP list is null, empty or used up.
        return false;
    }

    /**
     * These getters ask the controller widget, not the agent; getPlayerDuration and
     * getPlayerCurrentPosition further down ask the agent directly.
     */
    @Override
    public long getPlayDuration() {
        return playerControllerWidget.getPlayDuration();
    }

    public void resetPlayDuration() {
        playerControllerWidget.resetPlayDuration();
    }

    @Override
    public long getDuration() {
        return playerControllerWidget.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return playerControllerWidget.getCurrentPosition();
    }

    @Override
    public long getStartPlayTimeMillis() {
        return startPlayTimeMillis;
    }

    @Override
    public int getPlayerState() {
        return playerControllerWidget.getPlayerState();
    }

    /**
     * Call this once with a style other than small: ViewGroup.addView throws IllegalStateException
     * for a child that already has a parent. Small-style views never get a reporter, so all their
     * reports are skipped.
     */
    @Override
    public void setViewStyle(int style) {
        this.style = style;
        if (style != SMALL_SCREEN) {
            contentLayout.addView(playerMenuWidget);
            playLogUtils = PlayLogReporter.getInstance();
        }
    }


    /**
     * Reports the completion, then with playMode 0 moves index on, so index 3 leads to
     * changeEpisode(4, -1, false); otherwise the same index is passed. Unlike
     * PlayerControllerWidgetComplete, the index advances even when no listener is set.
     */
    @Override
    public void onCompletion(VodPlayer player) {
        saveLog("播放完成");
        Log.i(TAG, "======onCompletion======");
        Log.i("playerview", "======onCompletion======" + playMode);
        Log.i("zynCompletion", index + "=====playerview=onCompletion======" + playMode);
        if (playLogUtils != null)
            playLogUtils.reportComplete(getCurrentPosition(), getPlayDuration(), getPlayerCurrentPosition());

        if (playMode == 0) {
            index++;
        }
        if (mListener != null) {
            mListener.onComplete();
            mListener.changeEpisode(index, -1, false);
        } else
            Log.i("zynCompletion", index + "=====Listener is null======" + playMode);
    }

    /**
     * An error with what equal to -38 is swallowed without a retry. Otherwise the view rebuilds
     * the player in this order: release, a new agent in DEFAULT state, a new carton widget, then
     * the same URL again through setPlaySource.
     */
    @Override
    public boolean onError(VodPlayer player, int what, int extra) {
        Log.i(TAG, "onError:what = " + what + "  extra = " + extra);
        saveLog("播放 onError" + what + " " + extra);
        if (what == -38) {
            return true;
        }
        // The position is saved only when prepared. It stays in seek until the new agent's
        // onPrepared applies it and clears it.
        if (onPrepare) {
            seek = getCurrentPosition();
        }
        boolean isSuccess = false;
        switch (what) {
            // Code 262 forces player type 2 and stores it in PlayLimitConfig, so later rebuilds
            // use that type; other codes rebuild with the stored type.
            case 262:
                onReleaseMedia();
                initVodPlayer(2);
                initCarton();
                PlayLimitConfig.getInstance(getContext()).setPlayerType(2);
                isSuccess = setPlaySource(mUrl);
                playerControllerWidget.seekTo((int) seek);
                break;
            default:
                onReleaseMedia();
                initVodPlayer(PlayLimitConfig.getInstance(getContext()).getPlayerType());
                initCarton();
                isSuccess = setPlaySource(mUrl);
                playerControllerWidget.seekTo((int) seek);
                break;
        }
        // When the retry could not load, a toast shows changeTimes and the error is reported with
        // category 1 for a start at position 0, or 2 otherwise. The listener is told, and the
        // error widget replaces the limit and complete overlays. The method returns true in every
        // case.
        if (!isSuccess) {
            ToastUtil.showLongToast(getContext().getApplicationContext(), "播放错误，请检查网络连接，或切换播放器 code = " + changeTimes);
            if (playLogUtils != null) {
                playLogUtils.reportError(what, extra, "", seek, seek == 0 ? 1 : 2);
            }
            if (mListener != null) {
                mListener.onError(changeTimes, what);
            }
            if (playLimitTimeWidget.getVisibility() == VISIBLE)
                hideLimitTimeView();
            if (playCompleteWidget.getVisibility() == VISIBLE)
                hideLimitView();
            playerErrorWidget.setFullStyle(state);
            playerErrorWidget.showView(what);
            loadingView.stop();
        }
        return true;
    }


    /**
     * Returns true for buffering start and end and for rendering start while the view is GONE or
     * isLimit is set, and false otherwise.
     */
    @Override
    public boolean onInfo(VodPlayer player, int what, int extra) {
        Log.i(TAG, "onInfo:what = " + what);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // When the view is GONE, buffer_start is not refreshed, so the next end report
                // uses the previous start stamp.
                if (visibility == View.GONE) {
                    return true;
                }
                buffer_start = DateUtils.getServerVerifyTimeMillis();
                if (isLimit)
                    return true;

                loadingView.start(state);

                if (playCartonWidget != null) {
                    playCartonWidget.setCartonStart();
                }
                break;
            // The spinner and the carton stall end always run, and the buffer report is sent
            // before the GONE and limit checks, labelled with bufferType before it is reset to 0.
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                loadingView.stop();

                if (playCartonWidget != null) {
                    playCartonWidget.setCartonEnd();
                }

                buffer_end = DateUtils.getServerVerifyTimeMillis();
                if (playLogUtils != null) {
                    playLogUtils.reportBuffer(String.valueOf(bufferType), String.valueOf(buffer_start), String.valueOf(buffer_end), getDuration());
                }

                bufferType = 0;
                if (visibility == View.GONE) {
                    return true;
                }
                if (isLimit)
                    return true;

                break;
            // The spinner stops on the first rendered frame even if no buffering-end event comes.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                loadingView.stop();
                if (visibility == View.GONE) {
                    return true;
                }

                if (isLimit)
                    return true;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The start report is sent once per prepare when an episode is set and a reporter exists.
     * Keeping bufferType 2 after a quality change makes the next buffer report carry 2 instead of
     * 1.
     */
    @Override
    public void onPrepared(VodPlayer player) {
        Log.i(TAG, "======onPrepared======");
        if (episodeEntity != null && bufferType != 2) {
            bufferType = 1;
            int episodeId;
            // Language 1 prefers getId and falls back to getEnId when that is 0; other languages
            // do the reverse. Example: language 2, getEnId 0 and getId 57 give 57.
            if (episodeEntity.getLang() == 1) {
                episodeId = episodeEntity.getId();
                if (episodeId == 0)
                    episodeId = episodeEntity.getEnId();
            } else {
                episodeId = episodeEntity.getEnId();
                if (episodeId == 0)
                    episodeId = episodeEntity.getId();
            }
            boolean isUsePurchased = PlayLimitConfig.getInstance(getContext()).getUsePurchased() == 1;
            if (playLogUtils != null) {
                playLogUtils.reportStart("1", babyBirthday, String.valueOf(episodeEntity.getIpId()), String.valueOf(episodeEntity.getSeasonId()), String.valueOf(episodeId), String.valueOf(episodeEntity.getVid()), String.valueOf(currentCloudType), isUsePurchased, String.valueOf(DateUtils.getServerVerifyTimeMillis()), ChannelConfig.getInstance(getContext().getApplicationContext()).getQuality(), String.valueOf(PlayLimitConfig.getInstance(getContext().getApplicationContext()).getPlayerType()));
                playLogUtils.reportDuration(getDuration());
            }
        }

        if (playCartonWidget != null) {
            playCartonWidget.setOnSDKEnd();
        }

        onPrepare = true;
        mSurfaceView.setBackgroundResource(R.color.transparent);
        // The new agent gets the display only here, so an agent rebuilt by onError shows video
        // once it is prepared.
        if (mSurfaceHolder != null)
            mPlayAgent.setDisplay(mSurfaceHolder);
        Log.d("onPlayerStar", "11111");

        // A resume point within 3000 ms of the end is moved back by 3000 so playback does not
        // start right at the end. Example: duration 600000 and seek 598500 give 595500.
        if (seek + 3000 >= playerControllerWidget.getDuration()) {
            Log.d(TAG, "move_duration");
            seek = seek - 3000;
        }
        Log.d(TAG, "all_duration" + playerControllerWidget.getDuration());
        Log.d(TAG, "seek_to" + seek);
        // The seek runs even for 0, and seek is cleared right after, so a later prepare without a
        // new seekTo starts at 0.
        playerControllerWidget.seekTo((int) seek);
        seek = 0;
        startPlayTimeMillis = DateUtils.getServerVerifyTimeMillis();

        if (playerControllerWidget.getVisibility() == VISIBLE) {
            playerControllerWidget.setVisibility(GONE);
        }
        if (playErrorWidget.getVisibility() == VISIBLE) {
            playErrorWidget.setVisibility(GONE);
        }

        if (playCompleteWidget.getVisibility() == VISIBLE) {
            playCompleteWidget.setVisibility(GONE);
        }

        // The listener gets changeTimes, from which it can tell whether the original host or an IP
        // was used.
        if (mListener != null) {
            mListener.onPrepare(changeTimes);
        }
        Log.d("playstate", "onPrepared=" + visibility);
    }

    /**
     * The background resource must be a GradientDrawable for the cast to work; it gets a corner
     * radius of 20 and a white stroke of 4, both in scaled pixels.
     */
    public void onFocus() {
        requestLayout();
        contentLayout.setBackgroundResource(R.drawable.corners_bg_for_player_bg);
        GradientDrawable myGrad = (GradientDrawable) contentLayout.getBackground();
        myGrad.setCornerRadius(resolutionUtil.px2dp2pxWidth(20F));
        myGrad.setStroke(resolutionUtil.px2dp2pxWidth(4F), 0xFFFFFFFF);
    }

    private void unFocus() {
        contentLayout.setBackgroundResource(0);
        requestLayout();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    /**
     * Only ACTION_DOWN is handled here, and key-up events go straight to the default dispatch. In
     * full style a visible menu takes every key: back, escape and menu close it, and any other key
     * goes to the menu. Then, in full state, the first visible of the limit-time, complete,
     * net-error and player-error widgets takes the key.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return super.dispatchKeyEvent(event);

        Log.d("playerViewKey", "event" + event.getKeyCode());
        if (style == FULL_SCREEN) {
            if (playerMenuWidget.getVisibility() == VISIBLE) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                    playerMenuWidget.setVisibility(GONE);
                    Log.d("playerViewKey", "隐藏菜单");
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                    playerMenuWidget.setVisibility(GONE);
                    return true;
                } else {
                    playerMenuWidget.dispatchKeyEvent(event);
                    return true;
                }
            }
            if (state == FULL_SCREEN) {
                if (playLimitTimeWidget.getVisibility() == VISIBLE) {
                    playLimitTimeWidget.dispatchKeyEvent(event);
                    return true;
                } else if (playCompleteWidget.getVisibility() == VISIBLE) {
                    playCompleteWidget.dispatchKeyEvent(event);
                    return true;
                } else if (playErrorWidget.getVisibility() == VISIBLE) {
                    playErrorWidget.dispatchKeyEvent(event);
                    return true;
                } else if (playerErrorWidget.getVisibility() == VISIBLE) {
                    playerErrorWidget.dispatchKeyEvent(event);
                    return true;
                }
            }
        }
        // Back and escape in full state are consumed and handed to the listener; in small state
        // they fall through to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            if (state == FULL_SCREEN) {
                Log.d("playerViewKey", "小屏幕");
                if (mListener != null) {
                    Log.d("playerViewKey", "小屏2");
                    mListener.back(isPrepare());
                }
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (style == FULL_SCREEN) {
                if (state == FULL_SCREEN) {
                    if (episodeEntity != null) {
                        if (playerMenuWidget.getVisibility() == View.GONE) {
                            playerMenuWidget.setVisibility(View.VISIBLE);
                            playerMenuWidget.setPlayInfo(episodeEntity, playMode);
                            playerMenuWidget.setDefaultFocus();
                            Map<String, String> map = new HashMap<>();
                            map.put("type", type);
                            Analytics.onEvent(getContext(), "U4_menu", map);
                            return true;
                        }
                    }
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (state == FULL_SCREEN) {
                if (!onPrepare) {
                    return true;
                }

                if (playerControllerWidget.getVisibility() == View.GONE) {
                    onPauseMedia();
                    playerControllerWidget.setVisibility(VISIBLE);
                    if (style == SMALL_SCREEN)
                        playerControllerWidget.setTopName(clubEntity.getGrowUpProgram().getProgramName());
                    Map<String, String> map = new HashMap<>();
                    map.put("type", type);
                    Analytics.onEvent(getContext(), "U4_pause", map);
                } else {
                    Log.d("onPlayerStar", "44444");
                    onStartMedia();
                    // The controller stays visible for 800 ms after resuming before it is hidden.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerControllerWidget.setVisibility(GONE);
                        }

                    }, 800);

                    Map<String, String> map = new HashMap<>();
                    map.put("type", type);
                    Analytics.onEvent(getContext(), "U4_play", map);
                }
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (style == FULL_SCREEN) {
                if (state == FULL_SCREEN && onPrepare) {
                    playerControllerWidgetShow();
                    playerControllerWidget.fastForwardVideo();
                    Analytics.onEvent(getContext(), "U4_forward");
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (style == FULL_SCREEN) {
                if (state == FULL_SCREEN && onPrepare) {
                    playerControllerWidgetShow();
                    playerControllerWidget.fastBackwardVideo();
                    Analytics.onEvent(getContext(), "U4_backward");
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Does nothing for small style; otherwise it shows the controller and closes the menu so the
     * seek bar is not covered.
     */
    private void playerControllerWidgetShow() {
        if (style == SMALL_SCREEN) {
            return;
        }

        if (playerControllerWidget.getVisibility() == GONE) {
            playerControllerWidget.show();
        }

        if (playerMenuWidget.getVisibility() == View.VISIBLE) {
            playerMenuWidget.setVisibility(View.GONE);
        }
    }


    private void playerMenuWidgetDismiss() {
        if (playerMenuWidget.getVisibility() == View.VISIBLE) {
            playerMenuWidget.setVisibility(View.GONE);
        }
    }

    /**
     * The same listener goes to the four overlays, so their buttons report straight to the host
     * without passing through this view.
     */
    public void setCallBack(Listener listener) {
        mListener = listener;
        playLimitTimeWidget.setListener(mListener);
        playCompleteWidget.setListener(mListener);
        playErrorWidget.setListener(mListener);
        playerErrorWidget.setListener(mListener);
    }

    public void setTimeCount(CountDownTimer timeCount) {
        this.timeCount = timeCount;
    }

    public boolean isPrepare() {
        return onPrepare;
    }

    /**
     * The title is the IP name, the season name and the formatted episode number and title, with
     * the En season and title fields when the language is not 1. It is set on the menu even before
     * the menu is added to the layout.
     */
    @Override
    public void setCurrentEpisodeData(final EpisodeEntity episodeEntity, int index) {
        this.episodeEntity = episodeEntity;
        this.index = index;
        Log.i(TAG, "setCurrentEpisodeData index======" + index);
        if (episodeEntity.getLang() == 1) {
            playerMenuWidget.setTopName(
                    episodeEntity.getIpName()
                            + episodeEntity.getSeasonName()
                            + String.format(getContext().getString(R.string.play_episode_title_name_format), episodeEntity.getSortby(), episodeEntity.getTitle()));
            playerControllerWidget.setTopName(episodeEntity.getIpName()
                    + episodeEntity.getSeasonName()
                    + String.format(getContext().getString(R.string.play_episode_title_name_format), episodeEntity.getSortby(), episodeEntity.getTitle()));
        } else {
            playerMenuWidget.setTopName(episodeEntity.getIpName()
                    + episodeEntity.getEnSeasonName()
                    + String.format(getContext().getString(R.string.play_episode_title_name_format), episodeEntity.getSortby(), episodeEntity.getEnTitle()));
            playerControllerWidget.setTopName(episodeEntity.getIpName()
                    + episodeEntity.getEnSeasonName()
                    + String.format(getContext().getString(R.string.play_episode_title_name_format), episodeEntity.getSortby(), episodeEntity.getEnTitle()));
        }
    }

    /**
     * Needs episodeEntity set. The episode's getTitles value is used as a head offset and applied
     * only when it is above 0 and below the duration; getCredits is passed to the controller as
     * the foot duration.
     */
    public void seekHead() {
        if (playerControllerWidget != null) {
            long headSeek = episodeEntity.getTitles();
            playerControllerWidget.setFootDuration(episodeEntity.getCredits());
            if (headSeek > 0 && headSeek < getDuration()) {
                playerControllerWidget.seekTo((int) headSeek);
            }
        }
    }

    public long getLastSeek() {
        return lastSeek;
    }

    /**
     * Only stores the position; it takes effect at the next onPrepared. Use voSeekTo for an
     * immediate seek.
     */
    public void seekTo(long msec) {
        seek = msec;
    }

    public void voSeekTo(int position) {
        playerControllerWidget.seekTo(position);
    }

    /**
     * No upper bound is applied here; the controller receives current position plus time.
     */
    public void voForward(int time) {
        voSeekTo((int) (getCurrentPosition() + time));
    }

    /**
     * Negative results are replaced by 1: at position 5000 with time 10000 the target is -5000, so
     * the seek goes to 1.
     */
    public void voFallBack(int time) {
        int position = (int) (getCurrentPosition() - time);
        Log.d("voFallBack", "tt-- is" + position);

        if (position >= 0) {
            voSeekTo(position);
        } else {
            Log.d("voFallBack", "back");

            voSeekTo(1);
        }
    }

    /**
     * Order: style, show, pause, then isLimit so onInfo stops showing the spinner, then the
     * spinner is stopped.
     */
    public void showLimitTimeView() {
        playLimitTimeWidget.setFullStyle(state);
        playLimitTimeWidget.showView();
        onPauseMedia();
        isLimit = true;
        loadingView.stop();
    }

    /**
     * Clears isLimit only when the widget was visible, and does not resume playback.
     */
    public void hideLimitTimeView() {
        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
            Log.d("bbbs1", "33");

            playLimitTimeWidget.hideView();
            Log.d("bbbs1", "44");

            isLimit = false;
        }
    }

    /**
     * Unlike showLimitView, this neither pauses nor sets isLimit, though both use
     * playCompleteWidget.
     */
    public void showCompleteView() {
        loadingView.stop();
        playCompleteWidget.setFullStyle(state);
        playCompleteWidget.showView();
        playCompleteWidget.setText(COMPLETE, getContext().getString(R.string.player_complete_tip_text), getContext().getString(R.string.player_complete_btn_text), R.drawable.retry_img);
    }

    /**
     * Pauses playback and keeps userType for getUserType; isLimit is left unchanged.
     */
    public void showNoVip(int userType) {
        this.userType = userType;
        loadingView.stop();
        playVIPAlertWidget.setVisibility(VISIBLE);
        playVIPAlertWidget.setVipAlertText(userType);
        playVIPAlertWidget.setFullStyle(state);
        onPauseMedia();

    }

    public int getUserType() {
        return userType;
    }

    public void hideNoVip() {
        playVIPAlertWidget.setVisibility(GONE);
        playVIPAlertWidget.setFullStyle(state);
    }

    public boolean noVipisShow() {
        return playVIPAlertWidget.getVisibility() == View.VISIBLE;
    }

    public boolean playerErrorIsShow() {
        return playerErrorWidget.getVisibility() == View.VISIBLE;
    }

    public void hideCompleteView() {
        playCompleteWidget.hideView();
    }

    /**
     * Reuses playCompleteWidget with the LIMIT text, so hideLimitView also hides a completion
     * message and clears isLimit.
     */
    public void showLimitView() {
        loadingView.stop();
        onPauseMedia();
        isLimit = true;
        playCompleteWidget.setFullStyle(state);
        playCompleteWidget.showView();
        playCompleteWidget.setText(LIMIT, getContext().getString(R.string.player_time_limit_tip_text), getContext().getString(R.string.player_time_limit_btn_text), R.drawable.unlocked_img);
    }

    public void hideLimitView() {
        if (playCompleteWidget.getVisibility() == VISIBLE) {
            playCompleteWidget.hideView();
            isLimit = false;
        }

    }


    /**
     * Sets isLimit, so the net error also suppresses the buffering spinner until hideNetErrorView.
     */
    public void showNetErrorView() {
        loadingView.stop();
        onPauseMedia();
        isLimit = true;
        playErrorWidget.setFullStyle(state);
        playErrorWidget.showView();
    }

    public void hideNetErrorView() {
        if (playErrorWidget.getVisibility() == VISIBLE) {
            playErrorWidget.hideView();
            isLimit = false;
        }
    }

    /**
     * The player error widget never sets isLimit, so hiding it leaves the flag alone.
     */
    public void hideErrorView() {
        if (playerErrorWidget.getVisibility() == VISIBLE) {
            playerErrorWidget.hideView();
        }
    }

    public boolean getLimit() {
        return isLimit;
    }

    /**
     * The value is compared with View.GONE in the buffering, language, stream and completion
     * paths.
     */
    public void setViewState(int visibility) {

        Log.d("playstate", "setViewState" + visibility);
        this.visibility = visibility;
    }

    public int getViewState() {
        return visibility;
    }

    /**
     * Called by the controller on a seek; the carton flag is set every time, while the report and
     * bufferType 3 apply only after prepare.
     */
    @Override
    public void onSeekTo() {
        if (playCartonWidget != null) {
            playCartonWidget.setIsSeekOrChange(true);
        }
        if (isPrepare()) {
            if (playLogUtils != null)
                playLogUtils.reportSeek(getPlayDuration());
            bufferType = 3;
        }
    }

    /**
     * Reports a stop before the end, with the controller's position, the played duration and the
     * agent's own position.
     */
    public void playBreakOff() {
        if (playLogUtils != null)
            playLogUtils.reportBreakOff(getCurrentPosition(), getPlayDuration(), getPlayerCurrentPosition());
    }

    public void playUnCompleteEnd() {
        if (playLogUtils != null)
            playLogUtils.reportUnCompleteEnd(getCurrentPosition(), getPlayDuration(), getPlayerCurrentPosition());
    }

    /**
     * The controller's end-of-play event is handled by PlayerControllerWidgetComplete.
     */
    @Override
    public void onComplete() {
        PlayerControllerWidgetComplete();
    }

    /**
     * Forwards the controller's remaining time to the listener and is dropped when none is set.
     */
    @Override
    public void remainingTime(long time) {
        if (mListener != null) {
            mListener.remainingTime(time);
        }
    }

    /**
     * The language switch runs even without a click listener; the later dismiss has no effect
     * there because PlayerLanguageWidgetClick already closed the menu.
     */
    @Override
    public void onLanguageClick(int language) {
        PlayerLanguageWidgetClick(style, language);
        if (onPlayerViewClickListener != null) {
            onPlayerViewClickListener.onLanguageClick(language);
            playerMenuWidgetDismiss();
        }
    }

    /**
     * These menu buttons act only through onPlayerViewClickListener; the menu is closed only when
     * that listener is set.
     */
    @Override
    public void onLockClick() {
        if (onPlayerViewClickListener != null) {
            onPlayerViewClickListener.onLockClick();
            playerMenuWidgetDismiss();
        }
    }

    @Override
    public void onCollectClick() {
        if (onPlayerViewClickListener != null) {
            onPlayerViewClickListener.onCollectClick();
            playerMenuWidgetDismiss();
        }
    }

    @Override
    public void onCycleClick() {
        if (onPlayerViewClickListener != null) {
            onPlayerViewClickListener.onCycleClick();
            playerMenuWidgetDismiss();
        }
    }

    /**
     * Menu quality buttons map to 0 through 3 for PlayerStreamWidgetClick; the touch handlers
     * below use the same mapping.
     */
    @Override
    public void onFDClick() {
        PlayerStreamWidgetClick(style, 0);
    }

    @Override
    public void onSDClick() {
        PlayerStreamWidgetClick(style, 1);
    }

    @Override
    public void onHDClick() {
        PlayerStreamWidgetClick(style, 2);
    }

    @Override
    public void on1080Click() {
        PlayerStreamWidgetClick(style, 3);
    }

    @Override
    public void onTouchFDClick() {
        PlayerStreamWidgetClick(style, 0);
    }

    @Override
    public void onTouchSDClick() {
        PlayerStreamWidgetClick(style, 1);
    }

    @Override
    public void onTouchHDClick() {
        PlayerStreamWidgetClick(style, 2);
    }

    @Override
    public void onTouch1080PClick() {
        PlayerStreamWidgetClick(style, 3);
    }

    /**
     * Passes the prepared flag to Listener.back, like the back key in full state.
     */
    @Override
    public void onTmccBack() {
        if (mListener != null) {
            Log.d("playerViewKey", "小屏2");
            mListener.back(isPrepare());
        }
    }


    /**
     * Focus is requested when the controller plays and abandoned when it pauses, so the focus
     * state follows play controls.
     */
    @Override
    public void onControllPlay() {
        if (audioFocusManager != null) {
            audioFocusManager.requestAudioFocus();
        }
    }

    @Override
    public void onControllPause() {
        if (audioFocusManager != null) {
            audioFocusManager.abandonAudioFocus();
        }
    }

    /**
     * Carton timeout: overlays are cleared, the position is kept in lastSeek, and the error is
     * shown, reported and passed on. Releasing at the end sets RELEASE state, so setPlaySource
     * refuses until initVodPlayer runs again.
     */
    @Override
    public void onTimeOut20s(int errorCode) {
        //20秒超时
        saveLog("error = " + errorCode);
        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
            hideLimitTimeView();
        }
        if (playCompleteWidget.getVisibility() == VISIBLE) {
            hideLimitView();
        }
        lastSeek = getCurrentPosition();
        playerErrorWidget.setFullStyle(state);
        playerErrorWidget.showView(errorCode);

        if (playLogUtils != null) {
            playLogUtils.reportError(errorCode, 0, "自定义error", lastSeek, lastSeek == 0 ? 1 : 2);
        }

        if (mListener != null) {
            mListener.onError(changeTimes, errorCode);
        }

        loadingView.stop();
        onReleaseMedia();
    }

    /**
     * Handled exactly like onTimeOut20s, differing only in the code the carton widget passes.
     */
    @Override
    public void onLowest10sor3times(int errorCode) {
        saveLog("error = " + errorCode);
        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
            hideLimitTimeView();
        }
        if (playCompleteWidget.getVisibility() == VISIBLE) {
            hideLimitView();
        }
        lastSeek = getCurrentPosition();
        playerErrorWidget.setFullStyle(state);
        playerErrorWidget.showView(errorCode);

        if (playLogUtils != null) {
            playLogUtils.reportError(errorCode, 0, "自定义error", lastSeek, lastSeek == 0 ? 1 : 2);
        }

        if (mListener != null) {
            mListener.onError(changeTimes, errorCode);
        }

        loadingView.stop();
        onReleaseMedia();
    }

    /**
     * Same sequence as the other two carton handlers, ending in a release.
     */
    @Override
    public void onSDKTimeOut20s(int errorCode) {
        saveLog("error = " + errorCode);
        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
            hideLimitTimeView();
        }
        if (playCompleteWidget.getVisibility() == VISIBLE) {
            hideLimitView();
        }
        lastSeek = getCurrentPosition();
        playerErrorWidget.setFullStyle(state);
        playerErrorWidget.showView(errorCode);
        if (playLogUtils != null) {
            playLogUtils.reportError(errorCode, 0, "自定义error", lastSeek, lastSeek == 0 ? 1 : 2);
        }

        if (mListener != null) {
            mListener.onError(changeTimes, errorCode);
        }

        loadingView.stop();
        onReleaseMedia();
    }

    /**
     * Unlike the carton handlers, this neither releases the player nor calls the listener, and it
     * reports the stored lastSeek with category 1.
     */
    public void onPlayListError(int errorCode) {
        saveLog("error = " + errorCode);
        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
            hideLimitTimeView();
        }
        if (playCompleteWidget.getVisibility() == VISIBLE) {
            hideLimitView();
        }
        playerErrorWidget.setFullStyle(state);
        playerErrorWidget.showView(errorCode);

        if (playLogUtils != null) {
            playLogUtils.reportError(errorCode, 0, "自定义error", lastSeek, 1);
        }

        loadingView.stop();
    }

    /**
     * The passed message is shown when non-empty; otherwise the widget shows the code alone. The
     * player is not released.
     */
    public void onPlayUrlError(int errorCode, final String errorMsg) {
        saveLog("error = " + errorCode + "--errorMsg" + errorMsg);
        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
            hideLimitTimeView();
        }
        if (playCompleteWidget.getVisibility() == VISIBLE) {
            hideLimitView();
        }
        playerErrorWidget.setFullStyle(state);
        if (!TextUtils.isEmpty(errorMsg))
            playerErrorWidget.showView(errorCode, errorMsg);
        else
            playerErrorWidget.showView(errorCode);

        if (playLogUtils != null) {
            playLogUtils.reportError(errorCode, 0, "自定义error", lastSeek, 1);
        }
        loadingView.stop();
    }

    /**
     * Ignored while the view is GONE. The listener performs the switch, and language 1 sets the
     * titles from getSeasonName and getTitle, like lang 1 in setCurrentEpisodeData; any other
     * value uses the En fields.
     */
    public void PlayerLanguageWidgetClick(int viewStyle, final int language) {
        if (visibility == GONE) {
            return;
        }
        loadingView.start(state);

        playerControllerWidget.stop();
        playerMenuWidgetDismiss();
        if (mListener != null) {
            mListener.changeLanguage(language);
        }

        if (language == 1) {
            playerMenuWidget.setTopName(episodeEntity.getIpName()
                    + episodeEntity.getSeasonName()
                    + String.format(getContext().getString(R.string.play_episode_title_name_format),
                    episodeEntity.getSortby(),
                    episodeEntity.getTitle()));

            playerControllerWidget.setTopName(episodeEntity.getIpName()
                    + episodeEntity.getSeasonName()
                    + String.format(getContext().getString(R.string.play_episode_title_name_format),
                    episodeEntity.getSortby(),
                    episodeEntity.getTitle()));
            Analytics.onEvent(getContext(), "U4_chinese");
            ToastUtil.showShortToast(getContext().getApplicationContext(), "已切换到中文");
        } else {
            playerMenuWidget.setTopName(episodeEntity.getIpName()
                    + episodeEntity.getEnSeasonName()
                    + String.format(getContext().getString(R.string.play_episode_title_name_format),
                    episodeEntity.getSortby(),
                    episodeEntity.getEnTitle()));

            playerControllerWidget.setTopName(episodeEntity.getIpName()
                    + episodeEntity.getEnSeasonName()
                    + String.format(getContext().getString(R.string.play_episode_title_name_format),
                    episodeEntity.getSortby(),
                    episodeEntity.getEnTitle()));
            Analytics.onEvent(getContext(), "U4_Eglish");
            ToastUtil.showShortToast(getContext().getApplicationContext(), "已切换到英文");
        }
    }

    /**
     * Nothing changes unless the controller accepts the new quality. Values 0, 1 and 2 have their
     * own branches and any other value takes the last one; each branch stores its code in
     * ChannelConfig, which initCarton later reads. bufferType 2 keeps onPrepared from relabelling
     * the next buffer report.
     */
    public void PlayerStreamWidgetClick(int viewStyle, int quality) {
        if (visibility == GONE) {
            return;
        }

        boolean changeSuccess = playerControllerWidget.changeQuality(quality);
        if (changeSuccess) {
            loadingView.start(state);
            playerMenuWidgetDismiss();
            String msg;
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            if (quality == 0) {
                Analytics.onEvent(getContext(), "U4_360p", map);
                ChannelConfig.getInstance(getContext()).setQuality("FD");
                msg = String.format(getContext().getString(R.string.player_quality_change_text), getContext().getString(R.string.quality_low_text));
                playerControllerWidget.setStreamText("标清");
            } else if (quality == 1) {
                Analytics.onEvent(getContext(), "U4_480p", map);
                ChannelConfig.getInstance(getContext()).setQuality("LD");
                msg = String.format(getContext().getString(R.string.player_quality_change_text), getContext().getString(R.string.quality_stand_text));
                playerControllerWidget.setStreamText("高清");
            } else if (quality == 2) {
                Analytics.onEvent(getContext(), "U4_720p", map);
                ChannelConfig.getInstance(getContext()).setQuality("SD");
                msg = String.format(getContext().getString(R.string.player_quality_change_text), getContext().getString(R.string.quality_super_text));
                playerControllerWidget.setStreamText("超清");
            } else {
                Analytics.onEvent(getContext(), "U4_1080p", map);
                ChannelConfig.getInstance(getContext()).setQuality("HD");
                msg = String.format(getContext().getString(R.string.player_quality_change_text), getContext().getString(R.string.quality_high_text));
                playerControllerWidget.setStreamText("1080P");
            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), msg);
            if (mListener != null) {
                mListener.changeStream();
            }
            bufferType = 2;
        }
    }

    /**
     * Ignored while GONE. The index advances only when a listener is set, and the report is sent
     * after the listener calls, unlike onCompletion.
     */
    public void PlayerControllerWidgetComplete() {
        if (visibility == GONE) {
            return;
        }
        if (mListener != null) {
            if (playMode == 0)
                index++;
            mListener.onComplete();
            mListener.changeEpisode(index, -1, false);
        }

        if (playLogUtils != null) {
            playLogUtils.reportComplete(getCurrentPosition(), getPlayDuration(), getPlayerCurrentPosition());
        }
    }

    public void loadingStart() {
        if (loadingView != null)
            loadingView.start(state);
    }

    public void setOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
        onPlayerViewClickListener = listener;
    }

    public void upDateLockButton(final String lockState) {
        playerMenuWidget.upDateLockState(lockState);
    }

    /**
     * Every saveLog message goes into FeedBackUtil's store through the application context.
     */
    private void saveLog(String msg) {
        FeedBackUtil.getInstance(getContext().getApplicationContext()).save(msg);
    }

    /**
     * Returns 0 when the agent is released or when any exception is thrown, including a
     * NullPointerException from checkMediaPlayer if no agent exists.
     */
    public long getPlayerDuration() {
        try {
            if (!checkMediaPlayer())
                return 0;
            return mPlayAgent.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getPlayerCurrentPosition() {
        try {
            if (!checkMediaPlayer())
                return 0;
            return (int) mPlayAgent.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Dereferences mPlayAgent, so callers catch exceptions around it.
     */
    private boolean checkMediaPlayer() {
        return !mPlayAgent.isReleased();
    }

    /**
     * X coordinate of the last touch-down and the drag distance, in tenths of a pixel, to commit
     * on release.
     */
    private float startPoint;
    private int fastSeekPosition;

    /**
     * Drags count only in full state and after moving 10 pixels or more from the down point. A
     * double tap toggles play and pause and is consumed. On release in full state, the first
     * visible of the complete, limit-time, net-error and player-error widgets gets the event;
     * otherwise the controller is toggled. While the spinner is visible, release returns at once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("event.getAction()", "ACTION_MOVE");

            if (state == FULL_SCREEN) {
                if (Math.abs(event.getX() - startPoint) < 10) {
                    return true;
                }
                isMove = true;
                playerControllerWidgetShow();
                seekTobar(event.getX());

            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("event.getAction()", "ACTION_DOWN");

            startPoint = event.getX();
            if (isFastDoubleClick()) {
                //双击事件
                if (mPlayAgent != null) {
                    if (mPlayAgent.isPlaying()) {
                        onPauseMedia();
                    } else {
                        onStartMedia();
                    }
                }
                return true;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d("event.getAction()", "ACTION_UP");
            if (state == FULL_SCREEN) {
                if (loadingView.getVisibility() == VISIBLE) {
                    return true;
                } else {
                    if (playCompleteWidget.getVisibility() == VISIBLE) {
                        playCompleteWidget.onTouchEvent(event);
                    } else {
                        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
                            playLimitTimeWidget.onTouchEvent(event);
                        } else {
                            if (playErrorWidget.getVisibility() == VISIBLE) {
                                playErrorWidget.onTouchEvent(event);
                            } else if (playerErrorWidget.getVisibility() == VISIBLE) {
                                playerErrorWidget.onTouchEvent(event);
                            } else {
                                if (playerControllerWidget.getVisibility() == VISIBLE) {
                                    playerControllerWidget.dismiss();
                                } else {
                                    playerControllerWidgetShow();
                                }
                            }
                        }

                    }
                }
            }
            // A drag ends by seeking by the accumulated amount; the amount is reset so a plain tap
            // afterwards does not seek.
            if (isMove) {
                playerControllerWidget.fastSeekTo(fastSeekPosition);
                fastSeekPosition = 0;
            }
            isMove = false;
        }

        return super.onTouchEvent(event);
    }

    /**
     * A second tap 1 to 299 ms after the stored time counts as a double tap. lastClickTime is not
     * updated then, so taps at 0, 200 and 250 ms all compare with 0 and the last two both count.
     * The first tap ever compares with 0 and never counts.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    boolean isMove = false;

    /**
     * The drag distance is divided by 10: down at x 400 and now at 650 gives progress 25, and
     * dragging left gives a negative value. The value is truncated to int for the later
     * fastSeekTo.
     */
    private void seekTobar(final float x) {
        float progress = (x - startPoint) / 10;
        fastSeekPosition = (int) progress;
        playerControllerWidget.setSeekBarProgress(progress);

        Log.d("seekTobar", "start--->" + startPoint);
        Log.d("seekTobar", "--->" + x);
    }

    /**
     * The focus request result is only logged, and playback does not wait for it.
     */
    private AudioFocusManager.RequestFocusResultListener requestFocusResultListener = new AudioFocusManager.RequestFocusResultListener() {

        @Override
        public void onHandleResult(int focusGains) {
            Log.d("onAudioFocuszzz", "焦点请求结果 " + focusGains);
        }
    };

    /**
     * Focus changes pause or resume the controller and countdown without changing currentState.
     */
    private AudioFocusManager.AudioFocusChangeListener audioFocusChangeListener = new AudioFocusManager.AudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // AUDIOFOCUS_REQUEST_GRANTED has the same value as AUDIOFOCUS_GAIN, so a regained
                // focus lands here and resumes with the same overlay check as onStartMedia.
                case AudioManager.AUDIOFOCUS_REQUEST_GRANTED: {
                    Log.d("onAudioFocuszzz", "可以播放");

                    if (playLimitTimeWidget.getVisibility() == View.GONE && playCompleteWidget.getVisibility() == View.GONE && playErrorWidget.getVisibility() == View.GONE) {
                        playerControllerWidget.start();
                    }
                    if (timeCount != null)
                        timeCount.resume();
                    break;
                }
                // A permanent loss pauses and also abandons the request; a transient loss only
                // pauses, and ducking changes nothing.
                case AudioManager.AUDIOFOCUS_LOSS: {
                    Log.d("onAudioFocuszzz", "停止");

                    playerControllerWidget.pause();

                    if (timeCount != null)
                        timeCount.pause();

                    audioFocusManager.abandonAudioFocus();
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    Log.d("onAudioFocuszzz", "暂停");

                    playerControllerWidget.pause();

                    if (timeCount != null)
                        timeCount.pause();

                    break;
                }

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                    Log.d("onAudioFocuszzz", "降低音量");

                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Receives the menu's language, lock, collect and cycle buttons, forwarded by this view.
     */
    public interface OnPlayerViewClickListener {
        void onLanguageClick(int language);

        void onLockClick();

        void onCollectClick();

        void onCycleClick();
    }

    /**
     * Host callbacks: this view calls back, changeLanguage, changeStream, onComplete,
     * changeEpisode, onPrepare, onError and remainingTime, and the same object also goes to the
     * four overlays through setCallBack.
     */
    public interface Listener {
        void repeatAction();

        void playError();

        void unLockAction(boolean onVip);

        void remainingTime(long time);

        void back(boolean isPrepared);

        void changeLanguage(int language);

        void changeStream();

        void changeChannel(int channel);

        void callServer();

        void onComplete();

        void changeEpisode(int index, int mode, boolean isReplay);

        void onPrepare(int changeTimes);

        void onError(int testIndex, int errorType);

        void onRetryClick(int type);
    }

    /**
     * On surface creation an initialized agent gets the display; otherwise an agent of the stored
     * type is built without a source. On destruction the display is detached from the agent.
     */
    SurfaceHolder.Callback holderCallBack = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "surfaceCreated");
            mSurfaceHolder = holder;
            if (mPlayAgent != null && mPlayAgent.isInitialized()) {
                mPlayAgent.setDisplay(holder);
            } else {
                initVodPlayer(PlayLimitConfig.getInstance(getContext()).getPlayerType());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(TAG, "surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "surfaceDestroyed");
            mSurfaceHolder = null;
            mPlayAgent.setDisplay(null);
        }
    };

    /**
     * Required by the agent's listener interfaces; buffering percent and seek completion need no
     * handling here.
     */
    @Override
    public void onBufferingUpdate(VodPlayer mediaPlayer, int percent) {

    }

    @Override
    public void onSeekComplete(VodPlayer mediaPlayer) {

    }
}
