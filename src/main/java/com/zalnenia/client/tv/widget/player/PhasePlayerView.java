/*
 * Wraps a ZalneniaVideoView in a TV player view that switches between small, mini and full-screen
 * layouts, with subtitles, loading, error, limit, VIP and menu overlays stacked on top. setInfo
 * builds an auth request from stored token, quality, CDN and player-type settings. The video view
 * then calls back onInitSuccess, which stores the play info and may download an SRT file, and
 * later onPrepared, whose asynchronous authorization check ends in checkSuccess. From that point
 * onProgressUpdate drives subtitle matching, the end-of-episode tip and periodic play-record
 * uploads. onCompletion moves the shared EpisodeManager index forward or replays the episode.
 * Remote-control keys are routed by the inherited screen state, and EventBus events from child
 * widgets are handled only while the view is attached.
 */
package com.zalnenia.client.tv.widget.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.CountDownHelper;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.ExceptionReporter;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.NewtvHelper;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.PlayErrorReporter;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.PlayRestrictionManager;
import com.zalnenia.client.tv.utils.PlayUrlChecker;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.QualityConfig;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.SubtitleDownloader;
import com.zalnenia.client.tv.utils.SubtitleParser;
import com.zalnenia.client.tv.widget.LoadingView;
import com.zalnenia.client.tv.widget.RelativeRoundLayout;
import com.zalnenia.client.tv.widget.dialog.NewPhaseMenuDialog;
import com.zalnenia.library.bean.SubtitleEntity;
import com.zalnenia.library.bean.phase.PhaseEpisodeEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ToastUtil;
import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestEntity;
import com.zalnenia.playerkit.view.IVideoViewCallBack;
import com.zalnenia.playerkit.view.ZalneniaVideoView;

import kotlin.Unit;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.playback.PlayTimeTracker;

import app.prefs.CdnPrefs;
import app.prefs.SubtitlePrefs;
import app.prefs.TreePrefs;
import app.prefs.UserPrefs;

/**
 * Receives video-view callbacks, its own focus changes and controller touch clicks. The inherited
 * field state holds SMALL_SCREEN, SMALLER_SCREEN or FULL_SCREEN, and most layout and key decisions
 * branch on it.
 */
public class PhasePlayerView extends AbsPlayerView implements IVideoViewCallBack, View.OnFocusChangeListener,
        NewPlayerControllerWidget.OnTouchClickListener {


    /**
     * Sent as the sender id in EventPlayMessage posts (MENU_SHOW and MSG_WHAT_GET_PHASE_WORD) so
     * that subscribers can tell which view posted them.
     */
    public static final String CLASS_NAME = PhasePlayerView.class.getName();
    /**
     * Posted after a subtitle file has been parsed into mSrtList.
     */
    public static final int MSG_WHAT_GET_PHASE_WORD = 14;
    /**
     * These values equal the focus_position literals passed to showMenuDialog: 0 keeps the
     * dialog's own focus, 1 focuses the CDN item and 2 focuses the player item.
     */
    private static final int MENU_FOCUS_NONE = 0;
    private static final int MENU_FOCUS_CDN = 1;
    private static final int MENU_FOCUS_PLAYER = 2;
    /**
     * Parsed subtitle cues, which the forward scan and the binary search assume are sorted by
     * begin time. onInitSuccess resets it to null for each new play, and a successful download
     * listener callback fills it again.
     */
    private List<SubtitleEntity> mSrtList;

    /**
     * Accumulates watched time. setInfo resets it, start and pause calls tick or pause it, and
     * savePlayRecord reads it and then clears it.
     */
    private PlayTimeTracker playTimeHelper;

    /**
     * Optional countdown injected by the host; every use checks it for null first.
     */
    private CountDownHelper timeCount;

    private ZalneniaVideoView zalneniaVideoView;

    private AudioManager audioManager;

    private NewPlayerControllerWidget playerControllerWidget;

    private PlayFullScreenTipWidget playFullScreenTipWidget;
    private PlayErrorWidget playErrorWidget;
    private PlayCompleteWidget playCompleteWidget;
    private PlayLimitTimeWidget playLimitTimeWidget;
    private PlayVIPAlertWidget playVIPAlertWidget;
    private PlayerAlertDefinitionWidget playerAlertDefinitionWidget;
    private NewFunctionTipWidget newFunctionTipWidget;
    private NewPhaseMenuDialog playerMenuDialog;

    private TextView enSubtitleText;
    private TextView chSubtitleText;
    private TextView treeTipView;

    private LinearLayout.LayoutParams enSubtitleTextParas;
    private LinearLayout.LayoutParams chSubtitleTextParas;

    private LinearLayout subtitleLayout;
    private RelativeLayout.LayoutParams subtitleLayoutParams;
    private RelativeRoundLayout contentLayout;

    /**
     * Shared playlist singleton. onCompletion reads and moves its current index, so the host sees
     * the same index.
     */
    private EpisodeManager videoPlayListUtils;

    /**
     * Becomes true only in checkSuccess, after the authorization check. Stop, release and
     * completion clear it. It gates D-pad seeking, the OK key and onStartMedia.
     */
    private boolean onPrepare = false;
    private LoadingView loadingView;
    private boolean isComplete = false;
    /**
     * True while the limit widget is shown. It keeps buffering events from starting the loading
     * view and blocks onStartMedia from resuming playback.
     */
    private boolean isLimit = false;
    /**
     * True when the play info reports pure subtitles and a subtitle URL exists. Subtitle matching
     * and relocation after a seek run only while it is set.
     */
    private boolean isPure = false;
    /**
     * Cleared by a non-SRT URL, a failed download or a parse error, and set again by a successful
     * parse. While false, changeSubtitle refuses every change.
     */
    private boolean isSubtitleCorrect = true;
    /**
     * Set when the binary search finds no cue for the current position. Each progress tick then
     * retries the search until a cue matches.
     */
    private boolean isNeedLocate = false;
    boolean isPause = false;

    private int cloudType;
    private String auditId;
    private String seriesId;

    /**
     * id, lang, type, startType and isSkip keep the last setInfo arguments, so repeatAction and
     * single-episode looping can rebuild the same request.
     */
    private int id;
    int lang;
    int type;
    String startType;
    /**
     * Last position seen on API 16 and below; used only to detect movement so the loading view can
     * be stopped.
     */
    long current;
    /**
     * Most recent progress position, used by error() as the resume point when the player reports 0
     * or a negative position.
     */
    private long lastProgressPos;
    /**
     * Resume position captured by error(). onPrepared drops it when it is near the end, and
     * checkSuccess seeks to it and then zeroes it.
     */
    private long seek;
    boolean isSkip = false;
    /**
     * Cursor into mSrtList. The progress scan starts here, and resetSubtitle and subtitleLocate
     * move it.
     */
    private int currentSrtListIndex;
    /**
     * This size and the margin fields below are filled by subtitleForFull and applied by
     * changeSubtitle.
     */
    private int oneLineTextSize;
    private int oneLineBottomMargin;
    private int twoLineChTextSize;
    private int twoLineEnTextSize;
    private int twoLineChBottomMargin;

    private String topName;

    /**
     * 0 advances through the playlist on completion; any other value replays the current episode.
     */
    private int playMode = 0;
    /**
     * Episode used to build play records. While it is null, savePlayRecord only logs and returns.
     */
    private EpisodeEntity currentEpisode;
    private OnAuthCallBack onAuthCallBack;

    /**
     * When true, completion of the last episode wraps back to index 0, and the end-of-episode tip
     * is never shown.
     */
    private boolean isArea = false;

    /**
     * HTML text with a colored key hint; treeTipView renders it with Html.fromHtml.
     */
    private String tip = "本集即将播完，按<font color='#ff5000'>【OK键】</font>扫码玩游戏可巩固核心词句哦～";
    private RelativeLayout.LayoutParams playerSubtitleErrorViewParams;
    private PlayerSubtitleErrorView playerSubtitleErrorView;
    /**
     * Value last passed by onProgressUpdate; getPlayDuration returns it multiplied by 1000.
     */
    private int playDuration;

    /**
     * True once onPrepared has run for the current source. setInfo, onSwitchIP and switchCDN clear
     * it. error() probes the URL only while it is false.
     */
    private boolean hasPrepared;

    private int phaseNo;
    private PhaseEpisodeEntity phaseEpisodeEntity;
    private boolean isCurrentPhase;

    /**
     * Operate code posted with CLASS_NAME when the menu dialog opens.
     */
    public static final int MENU_SHOW = 3;

    /**
     * Host callbacks. Each call site checks mListener for null, so the view works without a host
     * and simply skips these notifications.
     */
    public interface Listener {
        void onRetryClick(int errorCode);

        void callServer();

        void remainingTime(long duration);

        void onComplete();

        void unLockAction(boolean isUnlock);

        void changeStream();

        void changePlayer(int playType);

        void onTokenError(int type, String message);

        void onPlayerErrorExit();

        void back(boolean isComplete);

        void onPrepare(int prepareCode);

        void playEnd();

        void onError(int what, int extra);

        void onRemoveHandler();

        void changeEpisode(int index, int authCode, boolean smart);

        void repeatAction();
    }

    /**
     * Values compared against the inherited state field.
     */
    public static final int SMALL_SCREEN = 0;
    public static final int SMALLER_SCREEN = 1;
    public static final int FULL_SCREEN = 2;

    public static final int COMPLETE = 0;
    public static final int LIMIT = 1;
    public static final int OPEN_VIP = 2;

    private Listener mListener;
    private OnPlayerViewClickListener onPlayerViewClickListener;

    public void setTimeCount(CountDownHelper timeCount) {
        this.timeCount = timeCount;
    }

    public void setIsArea(boolean isArea) {
        this.isArea = isArea;
    }

    /**
     * Sets the host listener; until it is set, every host notification is skipped.
     */
    public void setCallBack(Listener listener) {
        this.mListener = listener;

    }

    /**
     * Appends a line to the feedback log file kept through FeedBackUtil.
     */
    @Override
    protected void saveLocalLog(String log) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(log);
    }

    /**
     * Each touch quality button passes an index to changeDefinition: 0 FD, 1 LD, 2 SD, 3 HD.
     */
    @Override
    public void onTouchFDClick() {
        changeDefinition(0);
    }

    @Override
    public void onTouchSDClick() {
        changeDefinition(1);
    }

    @Override
    public void onTouchHDClick() {
        changeDefinition(2);
    }

    @Override
    public void onTouch1080PClick() {
        changeDefinition(3);
    }

    public void upDateLockButton(String text) {

    }

    /**
     * All three constructors run initView, so the view tree exists however the view is created.
     */
    public PhasePlayerView(@NonNull Context context) {
        super(context);
        initView();

    }

    public PhasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Builds the whole child tree once. Children added later draw above earlier ones, so the
     * loading, alert, error, complete, limit and full-screen tip widgets cover the video and
     * subtitles.
     */
    private void initView() {
        setFocusable(true);
        // Focus changes call onFocus or unFocus, which add or remove the highlighted frame.
        setOnFocusChangeListener(this);
        // Registration happens in onAttachedToWindow; onDetachedFromWindow unregisters.

        videoPlayListUtils = EpisodeManager.getInstance();

        // Rounded container holding every child; setWidthAndHeight resizes it and changes its
        // corner radius.
        contentLayout = new RelativeRoundLayout(getContext());
        contentLayout.setBackgroundResource(0);
        addView(contentLayout);

        // R.id.zalneniaContent is used by the subtitle error view's alignment rules, so the id must
        // be set before those rules are added.
        zalneniaVideoView = new ZalneniaVideoView(ZalneNiaApplication.getInstance());
        zalneniaVideoView.setId(R.id.zalneniaContent);
        contentLayout.addView(zalneniaVideoView);
        // Routes the video view's init, prepare, progress, error and completion events into this
        // class.
        zalneniaVideoView.setIVideoViewCallBack(this);

        playTimeHelper = new PlayTimeTracker();

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        //字幕view
        subtitleLayout = new LinearLayout(getContext());
        subtitleLayout.setBackgroundResource(R.drawable.drawable_subtitle_bg);
        subtitleLayout.setGravity(Gravity.CENTER);
        subtitleLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(subtitleLayout);
        // The parent's default layout params exist only after addView, which is why each child is
        // added before its params are read and cast.
        subtitleLayoutParams = (RelativeLayout.LayoutParams) subtitleLayout.getLayoutParams();
        subtitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subtitleLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        enSubtitleText = new TextView(getContext());
        enSubtitleText.setShadowLayer(8.64f, 0, 0, getContext().getResources().getColor(R.color.color_black));
        enSubtitleText.setIncludeFontPadding(false);
        enSubtitleText.setTextColor(Color.WHITE);
        subtitleLayout.addView(enSubtitleText);
        // LinearLayout assigns LinearLayout.LayoutParams on addView; changeSubtitle keeps this
        // reference to adjust bottomMargin.
        enSubtitleTextParas = (LinearLayout.LayoutParams) enSubtitleText.getLayoutParams();
        enSubtitleTextParas.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        enSubtitleTextParas.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // The Chinese line uses StrokeTextView and a wider shadow than the English line.
        chSubtitleText = new StrokeTextView(getContext());
        chSubtitleText.setShadowLayer(14.400001f, 0, 0, getContext().getResources().getColor(R.color.color_black));
        chSubtitleText.setIncludeFontPadding(false);
        chSubtitleText.setTextColor(Color.WHITE);
        subtitleLayout.addView(chSubtitleText);
        chSubtitleTextParas = (LinearLayout.LayoutParams) chSubtitleText.getLayoutParams();
        chSubtitleTextParas.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        chSubtitleTextParas.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        newFunctionTipWidget = new NewFunctionTipWidget(getContext());
        newFunctionTipWidget.hideView();
        contentLayout.addView(newFunctionTipWidget);
        RelativeLayout.LayoutParams newFunctionTipWidgetParams = (RelativeLayout.LayoutParams) newFunctionTipWidget.getLayoutParams();
        newFunctionTipWidgetParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        newFunctionTipWidgetParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Sizes here and below go through resolutionUtil, so they scale with the screen.
        newFunctionTipWidgetParams.height = resolutionUtil.px2dp2pxHeight(280);

        treeTipView = new TextView(getContext());
        treeTipView.setBackgroundResource(R.drawable.drawable_tree_layer);
        treeTipView.setGravity(Gravity.BOTTOM);
        treeTipView.setTextSize(resolutionUtil.px2sp2px(36));
        treeTipView.setText(Html.fromHtml(tip));
        treeTipView.setTextColor(Color.WHITE);
        treeTipView.setPadding(resolutionUtil.px2dp2pxWidth(90), 0, 0,
                resolutionUtil.px2dp2pxHeight(60));
        // Starts INVISIBLE rather than GONE, because showTreeTip and the Enter handler check for
        // exactly INVISIBLE or VISIBLE before toggling it.
        treeTipView.setVisibility(View.INVISIBLE);
        contentLayout.addView(treeTipView);
        RelativeLayout.LayoutParams treeTipViewParams = (RelativeLayout.LayoutParams) treeTipView.getLayoutParams();
        treeTipViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        treeTipViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        treeTipViewParams.height = resolutionUtil.px2dp2pxHeight(366);

        playerSubtitleErrorView = new PlayerSubtitleErrorView(getContext());
        contentLayout.addView(playerSubtitleErrorView);
        playerSubtitleErrorViewParams = (RelativeLayout.LayoutParams) playerSubtitleErrorView.getLayoutParams();
        // Pins the subtitle error view to the bottom-right corner of the video view, which is why
        // the video id is set before these rules.
        playerSubtitleErrorViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.zalneniaContent);
        playerSubtitleErrorViewParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.zalneniaContent);
        playerSubtitleErrorViewParams.bottomMargin = resolutionUtil.px2dp2pxHeight(80);

        playerControllerWidget = new NewPlayerControllerWidget(getContext());
        playerControllerWidget.setVisibility(GONE);
        playerControllerWidget.setOnTouchClickListener(this);
        contentLayout.addView(playerControllerWidget);

        loadingView = new LoadingView(getContext());
        contentLayout.addView(loadingView);
        // Loading is shown from construction until onPrepared or an error stops it.
        loadingView.start(state);

        playVIPAlertWidget = new PlayVIPAlertWidget(getContext());
        playVIPAlertWidget.setVisibility(GONE);
        contentLayout.addView(playVIPAlertWidget);

        playerAlertDefinitionWidget = new PlayerAlertDefinitionWidget(getContext());
        playerAlertDefinitionWidget.setVisibility(GONE);
        contentLayout.addView(playerAlertDefinitionWidget);

        playErrorWidget = new PlayErrorWidget(getContext());
        playErrorWidget.hideView();
        contentLayout.addView(playErrorWidget);

        playCompleteWidget = new PlayCompleteWidget(getContext());
        RelativeLayout.LayoutParams playCompleteWidgetParams = new RelativeLayout.LayoutParams(
                resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        playCompleteWidgetParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(playCompleteWidget, playCompleteWidgetParams);
        playCompleteWidget.hideView();

        playLimitTimeWidget = new PlayLimitTimeWidget(getContext());
        RelativeLayout.LayoutParams playLimitTimeWidgetParams = new RelativeLayout.LayoutParams(
                resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        playLimitTimeWidgetParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(playLimitTimeWidget, playLimitTimeWidgetParams);
        playLimitTimeWidget.hideView();

        // The full-screen tip widget exists only when the config flag is set, so every later use
        // checks it for null.
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
            playFullScreenTipWidget = new PlayFullScreenTipWidget(getContext());
            RelativeLayout.LayoutParams playFullScreenTipWidgetParams = new RelativeLayout.LayoutParams(
                    resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
            playFullScreenTipWidgetParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.addView(playFullScreenTipWidget, playFullScreenTipWidgetParams);
        }

        // Sets the small-screen subtitle sizes and applies the saved subtitle type.
        subtitleForFull(false);
    }

    /**
     * Centers the video and makes the container 10 scaled pixels larger in each dimension, so a
     * strip of the container's background shows around the video. Callers are expected to set
     * state before calling, since the branches and the overlay restyling read it.
     */
    public void setWidthAndHeight(int width, int height) {
        RelativeLayout.LayoutParams zalneniaVideoViewParams = (RelativeLayout.LayoutParams) zalneniaVideoView.getLayoutParams();
        zalneniaVideoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        zalneniaVideoViewParams.width = width;
        zalneniaVideoViewParams.height = height;

        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.width = width + resolutionUtil.px2dp2pxWidth(10);
        contentLayoutParams.height = height + resolutionUtil.px2dp2pxWidth(10);

        // Small screen rounds the corners, hides the controller, feature tip and end-of-episode
        // tip, and keeps subtitles at the small size.
        if (state == SMALL_SCREEN) {//小屏
            contentLayout.setRoundLayoutRadius(resolutionUtil.px2dp2pxWidth(35));
            if (playerControllerWidget.getVisibility() == VISIBLE) {
                playerControllerWidget.setVisibility(GONE);
            }
            if (newFunctionTipWidget.getVisibility() == VISIBLE) {
                newFunctionTipWidget.hideView();
            }
            if (treeTipView.getVisibility() == VISIBLE) {
                treeTipView.setVisibility(INVISIBLE);
            }
            subtitleForFull(false);
            subtitleLayout.setVisibility(VISIBLE);

        } else if (state == SMALLER_SCREEN) {//mini
            //绘制圆角
            contentLayout.setRoundLayoutRadius(resolutionUtil.px2dp2pxWidth(35));
            // Mini mode keeps the rounded corners but hides the subtitle layout entirely.
            if (playerControllerWidget.getVisibility() == VISIBLE) {
                playerControllerWidget.setVisibility(GONE);
            }
            newFunctionTipWidget.hideView();
            subtitleLayout.setVisibility(INVISIBLE);
        } else {//全屏
            // Full screen drops the rounding and the focus frame, shows the feature tip and
            // switches subtitles to the larger sizes.
            contentLayout.setRoundLayoutRadius(0);
            contentLayout.setBackgroundResource(0);
            newFunctionTipWidget.show();
            subtitleLayout.setVisibility(VISIBLE);
            subtitleForFull(true);
            hideFullTip();
        }
        // Only the overlays that are visible now are restyled for the new state. Hidden ones are
        // restyled when they are next shown.
        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
            playLimitTimeWidget.setFullStyle(state);
        }
        if (playCompleteWidget.getVisibility() == VISIBLE) {
            playCompleteWidget.setFullStyle(state);
        }
        if (loadingView.getVisibility() == VISIBLE) {
            loadingView.setFullStyle(state);
        }
        if (playVIPAlertWidget.getVisibility() == VISIBLE) {
            playVIPAlertWidget.setFullStyle(state);
        }
        if (playErrorWidget.getVisibility() == VISIBLE) {
            playErrorWidget.setFullStyle(state);
        }
        if (playerAlertDefinitionWidget.getVisibility() == VISIBLE) {
            playerAlertDefinitionWidget.setFullStyle(state);
        }

    }

    /**
     * Picks subtitle sizes for the mode. For example, one line is 57.6 scaled units in full screen
     * and 38.88 otherwise, and the Chinese line of a two-line pair shrinks to 48.96 or 28.8. It
     * then reapplies the saved subtitle type so the new sizes take effect at once.
     */
    public void subtitleForFull(boolean isFull) {
        if (isFull) {
            oneLineTextSize = resolutionUtil.px2sp2px(57.6f);
            twoLineChTextSize = resolutionUtil.px2sp2px(48.96f);
            twoLineEnTextSize = resolutionUtil.px2sp2px(57.6f);
            oneLineBottomMargin = resolutionUtil.px2dp2pxHeight(51.84f);
            twoLineChBottomMargin = resolutionUtil.px2dp2pxHeight(43.2f);
        } else {
            oneLineTextSize = resolutionUtil.px2sp2px(38.88f);
            twoLineChTextSize = resolutionUtil.px2sp2px(28.8f);
            twoLineEnTextSize = resolutionUtil.px2sp2px(38.88f);
            oneLineBottomMargin = resolutionUtil.px2dp2pxHeight(28.8f);
            twoLineChBottomMargin = resolutionUtil.px2dp2pxHeight(20.8f);
        }
        changeSubtitle(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType());
    }

    /**
     * The controller decides whether the switch is allowed; when it returns false nothing changes
     * and loading is not started. On success the index is saved to QualityConfig as FD, LD, SD or
     * HD, which setInfo reads for the next request, and a toast and a tracking event are sent.
     */
    public void changeDefinition(int quality) {
        String quality_str = "";
        if (playerControllerWidget.changeQuality(quality)) {
            loadingView.start(state);

        } else {
            return;
        }
        if (quality == 0) {
            QualityConfig.getInstance(getContext()).setQuality("FD");
            quality_str = String.format(getContext().getString(R.string.hint_change_quality),
                    getContext().getString(R.string.player_quality_switcher_fd));
            playerControllerWidget.setStreamText("标清");
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_360p");
        } else if (quality == 1) {
            QualityConfig.getInstance(getContext()).setQuality("LD");
            quality_str = String.format(getContext().getString(R.string.hint_change_quality),
                    getContext().getString(R.string.player_quality_switcher_ld));
            playerControllerWidget.setStreamText("高清");
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_480p");
        } else if (quality == 2) {
            QualityConfig.getInstance(getContext()).setQuality("SD");
            quality_str = String.format(getContext().getString(R.string.hint_change_quality),
                    getContext().getString(R.string.player_quality_switcher_sd));
            playerControllerWidget.setStreamText("超清");
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_720p");
        } else if (quality == 3) {
            QualityConfig.getInstance(getContext()).setQuality("HD");
            quality_str = String.format(getContext().getString(R.string.hint_change_quality),
                    getContext().getString(R.string.player_quality_switcher_hd));
            playerControllerWidget.setStreamText("1080P");
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_1080p");
        }
        ToastUtil.showShortToast(getContext().getApplicationContext(), quality_str);
        // Stores the current position as the start point, so the stream that the host reloads
        // through changeStream resumes where it was.
        zalneniaVideoView.setStartPoint(zalneniaVideoView.getCurrentPosition());

        if (mListener != null) {
            mListener.changeStream();
        }


    }

    /**
     * 1 shows English only, 2 Chinese only, 3 both, and 4 hides both; any other value is logged
     * and has no effect. subtitleForFull also calls this method, so while subtitles are marked bad
     * a size change shows the toast and keeps the old sizes.
     */
    public void changeSubtitle(int subtitleType) {
        if (!isSubtitleCorrect) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "字幕文件有误，暂无法切换");
            return;
        }
        saveLocalLog("设置字幕显示==" + subtitleType);
        if (subtitleType == 1) {
            if (chSubtitleText.getVisibility() == VISIBLE) {
                chSubtitleText.setVisibility(GONE);
            }
            if (enSubtitleText.getVisibility() == GONE) {
                enSubtitleText.setVisibility(VISIBLE);
            }
            // A single line uses the one-line size and its margin from the bottom of the subtitle
            // layout.
            enSubtitleText.setTextSize(oneLineTextSize);
            enSubtitleTextParas.bottomMargin = oneLineBottomMargin;
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_e_subtitles");
        } else if (subtitleType == 2) {
            if (enSubtitleText.getVisibility() == VISIBLE) {
                enSubtitleText.setVisibility(GONE);
            }
            if (chSubtitleText.getVisibility() == GONE) {
                chSubtitleText.setVisibility(VISIBLE);
            }
            chSubtitleText.setTextSize(oneLineTextSize);
            chSubtitleTextParas.bottomMargin = oneLineBottomMargin;
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_c_subtitles");
        } else if (subtitleType == 3) {
            if (enSubtitleText.getVisibility() == GONE) {
                enSubtitleText.setVisibility(VISIBLE);
            }
            if (chSubtitleText.getVisibility() == GONE) {
                chSubtitleText.setVisibility(VISIBLE);
            }
            chSubtitleText.setTextSize(twoLineChTextSize);
            enSubtitleText.setTextSize(twoLineEnTextSize);
            // With both lines, the English line gets no bottom margin, so it sits directly above
            // the Chinese line, which takes the two-line margin.
            enSubtitleTextParas.bottomMargin = 0;
            chSubtitleTextParas.bottomMargin = twoLineChBottomMargin;
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_a_subtitles");
        } else if (subtitleType == 4) {
            if (enSubtitleText.getVisibility() == VISIBLE) {
                enSubtitleText.setVisibility(GONE);
            }
            if (chSubtitleText.getVisibility() == VISIBLE) {
                chSubtitleText.setVisibility(GONE);
            }
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_n_subtitles");
        }
    }

    /**
     * Hides the complete overlay and requests the same video again with start type "1".
     */
    public void repeatAction() {
        hideCompleteView();
        setInfo(id, lang, type, "1", isSkip);
    }

    public void hideLimitView() {
        saveLocalLog("------------------>hideLimitTimeView");
        playLimitTimeWidget.hideView();
        isLimit = false;
    }

    /**
     * Also pauses playback, which saves a play record, stops the loading view and hides the
     * full-screen tip, so only the limit panel remains.
     */
    public void showLimitView() {
        saveLocalLog("------------------>showLimitView----state = " + state);
        playLimitTimeWidget.setFullStyle(state);
        playLimitTimeWidget.showView();
        onPauseMedia();
        isLimit = true;
        loadingView.stop();
        hideFullTip();
    }

    public void showCompleteView() {
        playCompleteWidget.setFullStyle(state);
        playCompleteWidget.showView();
        isComplete = true;
    }

    public void hideCompleteView() {
        playCompleteWidget.hideView();
        isComplete = false;
    }

    public boolean playerErrorIsShow(){
        return  playErrorWidget.getVisibility() == VISIBLE;
    }

    public boolean noVipisShow(){
        return  playVIPAlertWidget.getVisibility() == VISIBLE;
    }

    public boolean isLimitViewShow() {
        return playLimitTimeWidget.getVisibility() == VISIBLE;
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    public void showMenuDialog() {
        showMenuDialog(0);
    }

    public void showMenuDialogAndFocusPlayer() {
        showMenuDialog(2);
    }

    /**
     * A non-zero focus first needs full screen. If requestFullScreen does not switch state, the
     * dialog is not opened. A dialog that is already showing only has its focus moved.
     */
    private void showMenuDialog(int focus_position) {
        if (focus_position != 0) {
            if (state == SMALL_SCREEN) {
                requestFullScreen();
                if (state != FULL_SCREEN) {
                    return;
                }
            }
        }
        playerAlertDefinitionWidget.setVisibility(View.GONE);
        if (focus_position != 0) {
            playerControllerWidget.dismiss();
            newFunctionTipWidget.hideView();
        }
        if (isMenuDialogShowing()) {
            focusMenuItem(focus_position);
            return;
        }
        // A new dialog is built from the inherited CDN list each time one is not already showing.
        playerMenuDialog = NewPhaseMenuDialog.getInstance(cdnList);
        focusMenuItem(focus_position);

        // The context must be an Activity, since the dialog is shown with its fragment manager.
        playerMenuDialog.show(((Activity) getContext()).getFragmentManager(), "PlayMenuDialog");

        EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, MENU_SHOW));
    }

    public void hideMenuDialog() {
        if (isMenuDialogShowing()) {
            playerMenuDialog.dismiss();
        }
    }

    /**
     * True only when the dialog exists and its underlying Dialog is showing; a dialog that was
     * created and then dismissed counts as not showing.
     */
    public boolean isMenuDialogShowing() {
        return playerMenuDialog != null && playerMenuDialog.getDialog() != null && playerMenuDialog.getDialog().isShowing();
    }

    private void focusMenuItem(int focus_position) {
        if (focus_position == 1) {
            playerMenuDialog.focusCDNItem();
        } else if (focus_position == 2) {
            playerMenuDialog.focusPlayerItem();
        }
    }

    public void hideNoVip() {
        playVIPAlertWidget.setVisibility(GONE);
        playVIPAlertWidget.setFullStyle(state);
    }

    /**
     * Stops loading, shows the VIP panel with a type-specific text and pauses; the pause also
     * saves a play record.
     */
    public void showNoVip(int type) {
        loadingView.stop();
        playVIPAlertWidget.setVisibility(VISIBLE);
        playVIPAlertWidget.setVipAlertText(type);
        playVIPAlertWidget.setFullStyle(state);
        onPauseMedia();
    }

    /**
     * Resets per-play state (prepared flag, complete flag, last position, play timer) before
     * building the request, so stale values do not leak into the new play. It returns the video
     * view's answer to the request.
     */
    public boolean setInfo(int videoId, int videoLanguage, int videoType, String bookStartType, boolean isSkip) {
        Log.d("newplayerinfo", "setInfo");
        hasPrepared = false;
        // The player type is stored as an int and turned into a VideoType here; onPlayerSetClick
        // writes this setting.
        int playType = SPUtils.getInstance().getPlayerTypeParams();
        id = videoId;
        lang = videoLanguage;
        type = videoType;
        startType = bookStartType;
        this.isSkip = isSkip;
        isComplete = false;
        lastProgressPos = 0;
        playTimeHelper.reset();
        // Token, refresh token and utag come from TokenPrefs, which onTokenRefreshed updates. The
        // current-time call tag makes each request's tag differ from earlier ones.
        AuthRequestEntity authRequestEntity = new AuthRequestBuilder()
                .setToken(TokenPrefs.getInstance(ZalneNiaApplication.instance).getToken())
                .setRefreshToken(TokenPrefs.getInstance(ZalneNiaApplication.instance).getRefreshToken())
                .setUTag(TokenPrefs.getInstance(ZalneNiaApplication.instance).getUtag())
                .setContentId(id)
                .setContext(ZalneNiaApplication.instance)
                .setDefinition(QualityConfig.getInstance(ZalneNiaApplication.instance).getQuality())
                .setLang(lang)
                .setType(type)
                .setCDNKey(CdnPrefs.getInstance(ZalneNiaApplication.instance).getCdnKey())
                .setMediaType(1)
                .setcTime(10)
                .setStartType(startType)
                .setVipState(String.valueOf(TokenPrefs.getInstance(ZalneNiaApplication.instance).getVipState()))
                .setSkip(isSkip)
                .setResourceType(VideoViewBuilder.ResourceType.online)
                .setPure(4)
                .setPlayerType(VideoViewBuilder.VideoType.valueOf(playType))
                .setCallTag(String.valueOf(System.currentTimeMillis()))
                .build();
        return zalneniaVideoView.setAuthRequestEntity(authRequestEntity);

    }


    @Override
    public void setCurrentEpisodeData() {
        EpisodeEntity episodeEntity = videoPlayListUtils.getCurrentEpisode();
        if (episodeEntity == null) {
            return;
        }
        String title = episodeEntity.getEnTitle();
        topName = "看动画：" + title;
        playerAlertDefinitionWidget.setTitle(topName);
        playerControllerWidget.setTopName(topName);
    }

    public void setCurrentEpisode(EpisodeEntity currentEpisode) {
        this.currentEpisode = currentEpisode;
    }

    /**
     * Saves the record before clearing the episode; savePlayRecord returns early once
     * currentEpisode is null.
     */
    public void resetCurrentEpisode() {
        savePlayRecord(false);
        this.currentEpisode = null;
    }

    public void setParas(int phaseNo, boolean isCurrentPhase) {
        this.phaseNo = phaseNo;
        this.isCurrentPhase = isCurrentPhase;
    }

    public void setVideoName(String topName) {
        this.topName = topName;
    }

    /**
     * onPrepared reapplies the inherited speed field, so a new source plays at the same speed.
     */
    @Override
    public boolean setPlaySpeed(float speed) {
        super.setPlaySpeed(speed);
        saveLocalLog("--------------->切换倍速：" + speed);
        return zalneniaVideoView.setPlaySpeed(speed);
    }

    /**
     * Any state other than full screen closes the menu dialog.
     */
    @Override
    public void setState(int state) {
        super.setState(state);
        if (state != FULL_SCREEN) {
            hideMenuDialog();
        }
    }

    //--------------------------------以下是视图控制------------------------------------------//

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("playerViewKey", "view_event" + event.getKeyCode());

        // Only key-down events are handled here. In full screen the limit, complete and error
        // overlays, checked in that order, take every key so their own buttons work.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (state == FULL_SCREEN && playLimitTimeWidget.getVisibility() == View.VISIBLE) {
                playLimitTimeWidget.dispatchKeyEvent(event);
                return true;
            }
            if (state == FULL_SCREEN && playCompleteWidget.getVisibility() == View.VISIBLE) {
                playCompleteWidget.dispatchKeyEvent(event);
                return true;
            }
            if (state == FULL_SCREEN && playErrorWidget.getVisibility() == View.VISIBLE) {
                playErrorWidget.dispatchKeyEvent(event);
                return true;
            }

            // In full screen, Back first closes the definition alert. Otherwise it reports back to
            // the host with the prepared flag. Outside full screen it falls through to the default
            // dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                if (state == FULL_SCREEN) {
                    if (playerAlertDefinitionWidget.getVisibility() == VISIBLE) {
                        playerAlertDefinitionWidget.setVisibility(GONE);
                        return true;
                    }
                    Log.d("playerViewKey", "小屏幕");
                    if (mListener != null) {
                        Log.d("playerViewKey", "小屏2");
                        mListener.back(isPrepare());
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {//设备键

                // Menu and up/down in full screen clear the controller and tip and open the menu.
                // The event then still falls through to the default dispatch.
                if (state == FULL_SCREEN) {
                    EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_menu");
                    if (playerControllerWidget.getVisibility() == VISIBLE) {
                        playerControllerWidget.dismiss();
                    }
                    if (newFunctionTipWidget.getVisibility() == VISIBLE) {
                        newFunctionTipWidget.hideView();
                    }
                    showMenuDialog();
                }


            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Seeking runs only in full screen after preparation; the controller is shown
                // first so the seek has visible feedback.
                if (state == FULL_SCREEN && onPrepare) {
                    playerControllerWidgetShow();
                    playerControllerWidget.fastForwardVideo();
                    EventTracker.trackEvent(getContext(), "U4_forward");
                }

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (state == FULL_SCREEN && onPrepare) {
                    playerControllerWidgetShow();
                    playerControllerWidget.fastBackwardVideo();
                    EventTracker.trackEvent(getContext(), "U4_backward");
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Volume keys are always consumed. Failures from the audio service are ignored.
                try {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                } catch (Exception e) {
                }

                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                try {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                } catch (Exception e) {
                }

                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE) {
                // Mute toggling runs only on one channel build. Before API 23 a music volume of 0
                // counts as muted. The values 100 and -100 equal AudioManager's ADJUST_UNMUTE and
                // ADJUST_MUTE.
                if (ZalneNiaApplication.channel.equals("atv16")) {
                    boolean isMute = false;
                    if (Build.VERSION.SDK_INT >= 23) {
                        isMute = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
                    } else {
                        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                            isMute = true;
                        }
                    }
                    try {
                        if (isMute) {
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 100,
                                    AudioManager.FLAG_SHOW_UI);
                        } else {
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, -100,
                                    AudioManager.FLAG_SHOW_UI);
                        }
                    } catch (Exception e) {
                    }

                }

                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // When the definition alert is visible in any state, OK opens the menu focused on
                // the CDN item.
                if (playerAlertDefinitionWidget.getVisibility() == VISIBLE) {
                    showMenuDialog(1);
                    return true;
                }
                if (state == FULL_SCREEN) {
                    // Before preparation OK is swallowed so playback cannot be toggled on a source
                    // that is not ready.
                    if (!onPrepare) {
                        return true;
                    }
                    // Pressing OK on the end-of-episode tip marks it seen, so showTreeTip will
                    // hide it from now on, and opens the tip route.
                    if (treeTipView.getVisibility() == VISIBLE) {
                        TreePrefs.getInstance(ZalneNiaApplication.getInstance()).setTreePlayerTip(true);
                        ARouter.getInstance().build("/activity/tree_tip").navigation();
                        return true;
                    }

                    // OK toggles the controller. Showing it pauses playback; hiding it resumes
                    // playback and removes the controller after 800 ms.
                    if (playerControllerWidget.getVisibility() == View.GONE) {
                        onPauseMedia();
                        playerControllerWidget.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("onPlayerStar", "44444");
                        onStartMedia();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playerControllerWidget.setVisibility(GONE);
                            }
                        }, 800);
                    }
                    return true;
                }

            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows the controller only if it is GONE, so repeated seeks do not call show again.
     */
    private void playerControllerWidgetShow() {
        if (playerControllerWidget.getVisibility() == GONE) {
            playerControllerWidget.show();
        }

    }


    @Override
    public void onFocusPause() {
        if (timeCount != null) {
            timeCount.stop();
        }
        playerControllerWidget.pause();
        playTimeHelper.pause();
    }

    /**
     * On regaining focus, playback, the countdown and the play timer all resume together.
     */
    @Override
    public void onFocusStart() {
        if (timeCount != null) {
            timeCount.start();
        }
        zalneniaVideoView.start();
        playerControllerWidget.start();
        playTimeHelper.startTicking();
    }

    @Override
    public void onReleaseFocusPause() {
        if (timeCount != null) {
            timeCount.stop();
        }
        playerControllerWidget.pause();
        playTimeHelper.pause();
    }

    private void unFocus() {
        contentLayout.setBackgroundResource(0);
        Log.d("onFocus", "222");
        requestLayout();
    }

    /**
     * The focus background must be a GradientDrawable because it is cast in order to set corners
     * and a white stroke.
     */
    public void onFocus() {
        Log.d("onFocus", "111");
        requestLayout();
        contentLayout.setBackgroundResource(R.drawable.bg_player_tv_focus);
        GradientDrawable drawable = (GradientDrawable) contentLayout.getBackground();
        if (Build.VERSION.SDK_INT > 17) {
            drawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(20));
        }
        drawable.setStroke(resolutionUtil.px2dp2pxWidth(4), Color.WHITE);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    @Override
    public void onStartOrStopClick() {
        if (zalneniaVideoView.isPlaying()) {//播放中
            onPauseMedia();
        } else {//已暂停
            onStartMedia();
        }
    }

    /**
     * Choosing the current player only shows a toast. A different choice is saved for the next
     * setInfo, reported, and passed to the host to rebuild playback.
     */
    public void onPlayerSetClick(int playerType) {
        int palyerType = SPUtils.getInstance().getPlayerTypeParams();
        String str = "";
        if (playerType == palyerType) {
            if (playerType == VideoViewBuilder.VideoType.Android_SYS.getValue()) {
                str = "当前已是系统播放器";
            } else if (playerType == VideoViewBuilder.VideoType.Video_HARD.getValue()) {
                str = "当前已是硬解播放器";
            } else if (playerType == VideoViewBuilder.VideoType.Video_SOFT.getValue()) {
                str = "当前已是软解播放器";
            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), str);
        } else {
            if (playerType == VideoViewBuilder.VideoType.Android_SYS.getValue()) {
                str = "已切换到系统播放器";
            } else if (playerType == VideoViewBuilder.VideoType.Video_HARD.getValue()) {
                str = "已切换到硬解播放器";
            } else if (playerType == VideoViewBuilder.VideoType.Video_SOFT.getValue()) {
                str = "已切换到软解播放器";
            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), str);
            SPUtils.getInstance().setPlayerTypeParams(playerType);
            ExceptionReporter.getInstance().reportError("ott_switch_player", "", str);
            if (mListener != null) {
                mListener.changePlayer(playerType);
            }
        }
    }

    //---------------------------------------播放事件监听上报--------------------------------------//

    public void onPlayUrlError(int errorCode, String errorMsg) {
        // Clears the alert, tip, limit and complete overlays first. If an error is already
        // showing, that error stays and this one is dropped, and loading is not stopped.
        playerAlertDefinitionWidget.setVisibility(GONE);
        hideFullTip();
        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
            hideLimitView();
        }

        if (playCompleteWidget.getVisibility() == VISIBLE) {
            hideCompleteView();
        }

        if (playErrorWidget.getVisibility() == VISIBLE) {
            return;
        }

        switch (errorCode) {
            // These three codes tell the host about a token error, then show the VIP panel with
            // type 0 and ask the host to remove its handler.
            case 102003:
            case 102004:
            case 102005:
                if (mListener != null) {
                    mListener.onTokenError(errorCode, errorMsg);
                }
                showNoVip(0);
                if (mListener != null) {
                    mListener.onRemoveHandler();
                }
                break;
            case 201002:
                showNoVip(1);
                if (mListener != null) {
                    mListener.onRemoveHandler();
                }
                break;
            case 201001:
                showNoVip(0);
                if (mListener != null) {
                    mListener.onRemoveHandler();
                }
                break;
            // Any other code shows the error widget, with the server message when one is provided.
            default:
                playErrorWidget.setFullStyle(state);
                if (!TextUtils.isEmpty(errorMsg)) {
                    playErrorWidget.showView(errorCode, errorMsg);
                } else {
                    playErrorWidget.showView(errorCode);
                }
                break;
        }
        loadingView.stop();
    }

    @Override
    public void onPlayerErrorExit() {
        if (mListener != null) {
            mListener.onPlayerErrorExit();
        }
    }

    public void hideFullTip() {
        if (playFullScreenTipWidget != null) {
            playFullScreenTipWidget.setVisibility(GONE);
        }
    }

    /**
     * Buffering start shows loading unless the limit panel is up, and returns true in that case.
     * Buffering end hides the alert and loading, and returns true only while limited. Every other
     * code returns false.
     */
    private boolean info(int what) {
        switch (what) {
            // 开始缓冲
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.i("ALI_PLAYER", "isLimit = " + isLimit);
                if (isLimit) {
                    return true;
                }
                loadingView.start(state);
                Log.i("ALI_PLAYER", "loadingView.start = ");

                break;
            // 缓冲结束
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                playerAlertDefinitionWidget.setVisibility(GONE);
                loadingView.stop();
                if (isLimit) {
                    return true;
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Does nothing before preparation or while limited, so neither a key nor a focus event can
     * start playback behind those states.
     */
    @Override
    public void onStartMedia() {
        if (!isPrepare()) {
            return;
        }
        if (!isLimit) {
            if (zalneniaVideoView != null) {
                zalneniaVideoView.start();
                if (timeCount != null) {
                    timeCount.start();
                }
                playTimeHelper.startTicking();
            }
            playerControllerWidget.start();
            if (isPause) {
                isPause = false;
            }
        }
    }


    public boolean isPrepare() {
        return onPrepare;
    }

    public void loadingStart() {
        if (loadingView != null) {
            loadingView.start(state);
        }
    }

    /**
     * Pausing also saves a play record, so each pause uploads the time watched since the last
     * save.
     */
    @Override
    public void onPauseMedia() {

        playerAlertDefinitionWidget.setVisibility(GONE);
        if (zalneniaVideoView != null) {
            zalneniaVideoView.pause();
            if (timeCount != null) {
                timeCount.stop();
            }
        }
        playTimeHelper.pause();
        playerControllerWidget.pause();
        isPause = true;
        savePlayRecord(false);
        playTimeHelper.markReported();
    }

    @Override
    public void onResumeMedia() {

    }

    /**
     * Clears the prepared flag, so D-pad, OK and onStartMedia stay inactive until the next
     * checkSuccess.
     */
    @Override
    public void onStopMedia() {
        playerAlertDefinitionWidget.setVisibility(GONE);
        sendNewTvStopLog();
        onPrepare = false;
        if (zalneniaVideoView != null) {
            if (timeCount != null) {
                timeCount.stop();
            }
        }
    }


    /**
     * The record is saved before the video view is released, because savePlayRecord reads the
     * current position from it. The listeners on the two singletons are cleared afterwards so they
     * stop calling this view.
     */
    @Override
    public void onReleaseMedia() {
        playerAlertDefinitionWidget.setVisibility(GONE);
        onPrepare = false;
        Log.e("ZalneniaVideoView", "onReleaseMedia");
        if (zalneniaVideoView != null) {
            Log.e("ZalneniaVideoView", "onReleaseMedia2" + hashCode());
            resetCurrentEpisode();
            zalneniaVideoView.release();
        }
        videoPlayListUtils.setOnPositionItemListener(null);
        SubtitleDownloader.getInstance().setOnDownloadListener(null);
    }


    @Override
    public void onResetMedia() {

    }

    /**
     * Saves the refreshed credentials, so the next setInfo request uses them.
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
     * Both onInfo variants share info(); only the int-extra variant returns its result to the
     * caller.
     */
    @Override
    public void onInfo(AgentObj agentObj, int what, long extra, float percent) {
        info(what);
    }

    @Override
    public boolean onInfo(AgentObj agentObj, int what, int extra, float percent) {
        return info(what);
    }

    /**
     * Clears preparation, tells the host, sends the stop log, then picks the next action from
     * playMode.
     */
    @Override
    public void onCompletion(AgentObj agentObj) {
        playerAlertDefinitionWidget.setVisibility(GONE);
        onPrepare = false;
        if (mListener != null) {
            mListener.onComplete();
        }
        sendNewTvStopLog();
        if (playMode == 0) {

            hideMenuDialog();
            // For example, with 5 episodes index 3 moves to 4 and index 4 counts as last. With an
            // empty list the bound is -1, so the last-episode branch runs.
            if (videoPlayListUtils.getCurrentIndex() < videoPlayListUtils.getEpisodeList().size() - 1) {
                videoPlayListUtils.setCurrentIndex(videoPlayListUtils.getCurrentIndex() + 1);

                if (mListener != null) {
                    saveLocalLog("------>自动切换到下一集，index:" + videoPlayListUtils.getCurrentIndex());
                    mListener.changeEpisode(videoPlayListUtils.getCurrentIndex(), -1, false);
                }

            } else {
                // After the last episode an area playlist wraps to index 0; otherwise the host
                // receives playEnd.
                if (isArea) {
                    videoPlayListUtils.setCurrentIndex(0);
                    if (mListener != null) {
                        saveLocalLog("播放完成------>切换到第一集，index:" + videoPlayListUtils.getCurrentIndex());
                        mListener.changeEpisode(videoPlayListUtils.getCurrentIndex(), -1, false);
                        hideMenuDialog();
                    }
                } else {
                    if (mListener != null) {
                        mListener.playEnd();
                    }
                }
            }
        } else {
            // A non-zero playMode replays the same video with the saved arguments.
            saveLocalLog("onCompletion------>单集循环，index:" + videoPlayListUtils.getCurrentIndex());
            setInfo(id, lang, type, "1", isSkip);

        }

    }

    /**
     * Adds the watched milliseconds to the local restriction total, then builds and uploads a
     * record of the current episode at the current position. The record is signed with getSign and
     * uses the play start time as its id.
     */
    public void savePlayRecord(boolean needSaveDramaCount) {
        saveLocalLog("--savePlayRecord--needSaveDramaCount: " + needSaveDramaCount);
        if (currentEpisode == null) {
            saveLocalLog("--savePlayRecord--currentEpisode is null 无法保存记录");
            return;
        }
        //本地记录观看时长
        long ms = playTimeHelper.getPlayTime();
        saveLocalLog("--savePlayRecord--本地追加观看时长：" + ms);
        PlayRestrictionManager.INSTANCE.addDuration(ms);
        long serverTime = DateUtils.getServerVerifyTimeMillis();


        PlayRecordEntity playRecordEntity = new PlayRecordEntity();
        playRecordEntity.setIpId(currentEpisode.getIpId());
        playRecordEntity.setIpName(currentEpisode.getIpName());
        playRecordEntity.setLang(2);
        playRecordEntity.setVid(currentEpisode.getDaramId());
        playRecordEntity.setDmId(currentEpisode.getEnId());
        playRecordEntity.setDmName(currentEpisode.getEnTitle());
        playRecordEntity.setVdId(currentEpisode.getEnSeasonId());
        playRecordEntity.setVdName(currentEpisode.getEnSeasonName());
        playRecordEntity.setVdCvUrl(currentEpisode.getEnSeasonCoverUrl());

        // Both timer values are read before the reset below; reading them after it would record
        // the cleared values.
        playRecordEntity.setDuration(playTimeHelper.getVideoPlayTime());

        playRecordEntity.setPlayTime(serverTime);
        playRecordEntity.setPointTime(zalneniaVideoView.getCurrentPosition());
        playRecordEntity.setPlayId(String.valueOf(getStartPlayTimeMillis()));
        playRecordEntity.setPlayStart(getStartPlayTimeMillis()); //开始观看的时间点
        playRecordEntity.setPlayMode("");
        playRecordEntity.setHeadImg(currentEpisode.getHeadImg());
        playRecordEntity.setDmSortby(currentEpisode.getSortby());
        playRecordEntity.setEntrance(12);
        playRecordEntity.setSource(12);
        playRecordEntity.setSign(getSign());
        // Clearing the timer after reading keeps the next save from counting the same time again.
        playTimeHelper.resetPlayTime();
        PlayRecordHelper.INSTANCE.uploadVideoRecord(playRecordEntity,
                aBoolean -> {
                    // After an upload attempt a MessageEvent is posted so other screens can
                    // refresh.
                    EventBus.getDefault().post(new MessageEvent("PlayerActivity", 1));
                    return Unit.INSTANCE;
                });

    }


    /**
     * The next source must prepare again before errors skip the probe.
     */
    @Override
    public void onSwitchIP() {
        ToastUtil.showShortToast(getContext().getApplicationContext(), "正为您重试播放");
        hasPrepared = false;
        playerAlertDefinitionWidget.setVisibility(GONE);
    }

    @Override
    public void onSeekComplete(AgentObj agentObj) {
        Log.i("SRT", "进度条---------->拖动结束了！！！！！！currentPos--> " + zalneniaVideoView.getCurrentPosition());
        // Subtitle relocation after a seek applies only to pure-subtitle videos.
        if (!isPure) {
            return;
        }
        subtitleLocate();
    }

    @Override
    public void onSeekTo(int position) {
        zalneniaVideoView.seekTo(position);
    }

    @Override
    public void onBufferingUpdate(AgentObj agentObj, int percent) {

    }

    /**
     * Shorthand that shows the error without probing and with an empty message.
     */
    public boolean error(int what) {
        return error(what, false, "");
    }

    public boolean error(int what, boolean probe) {
        return error(what, probe, "");
    }

    /**
     * 呈现播放错误，必要时启动探测。
     *
     * @param what     错误码
     * @param probe    是否触发探测
     * @param errorMsg 错误信息
     * @return 是否已呈现错误 UI
     */
    public boolean error(int what, boolean probe, String errorMsg) {
        playerAlertDefinitionWidget.setVisibility(GONE);

        playErrorWidget.setFullStyle(state);
        // Keeps the position at the time of the error, or the last progress position when the
        // player reports 0 or less, so the next preparation can resume there.
        long sp = getCurrentPosition();
        if (sp <= 0) {
            sp = lastProgressPos;
        }
        seek = sp;
        // Branch order matters. Being offline wins, then the non-probe case, then an already
        // prepared source. Only a source that never prepared starts a URL probe.
        if (!NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance)) {
            // 无网络：直接呈现，不探测
            playErrorWidget.showView(what, 2);
        } else if (!probe) {
            // 非强制探测：按错误码分类呈现，不额外探测
            playErrorWidget.showView(what, PlayUrlChecker.classifyResponseCode(what));
        } else if (hasPrepared) {
            // 已播出过：直接呈现，不探测
            playErrorWidget.showView(what, 1);
        } else {
            // 未播出过：先呈现待定动作，探测结果到来后按本次显示的序号更新
            int seq = playErrorWidget.showViewPendingActions(what);
            startProbe(mPlayInfo, new PlayUrlChecker.ResultCallback() {
                @Override
                public void onResult(int kind) {
                    playErrorWidget.applyActionsForKind(what, kind, seq);
                }
            });
        }
        // Every branch reports the error along with the cloud type and returns true.
        PlayErrorReporter.getInstance().reportPlayError(String.valueOf(what),
                String.valueOf(cloudType), errorMsg);
        return true;
    }

    /**
     * Player errors with an int extra use the probe path, while this callback returns false to the
     * player.
     */
    @Override
    public boolean onError(AgentObj agentObj, int what, int extra) {
        loadingView.stop();
        error(what, true, String.valueOf(extra));
        return false;
    }

    /**
     * Errors with a string extra skip probing and return error()'s result.
     */
    @Override
    public boolean onError(AgentObj agentObj, int what, String extra) {
        loadingView.stop();
        return error(what, false, extra);
    }


    @Override
    public void onProgressStop() {

    }


    @Override
    public void onChangedSuccess(int code) {

    }

    @Override
    public void onChangedFail(int code, long extra) {

    }

    /**
     * The countdown value is only logged.
     */
    @Override
    public void onLoadingCountDown(int countdown) {
        saveLocalLog("phase 加载倒计时: " + countdown);
    }

    /**
     * The timeout alert is suppressed when the limit, complete, menu or error overlay is already
     * up. When the alert is shown, the subtitle error view is hidden.
     */
    @Override
    public void onLoadingTimeout() {
        saveLocalLog("phase 提示切换线路, 当前状态 : isLimit :" + isLimit + ", isComplete :" + isComplete +
                ", isMenuDialogShowing :" + isMenuDialogShowing());
        if (isLimit || isComplete || isMenuDialogShowing() || playErrorWidget.getVisibility() == VISIBLE) {
            return;
        }
        if (this.showLoadingTimeoutAlert(playerAlertDefinitionWidget)) {
            playerSubtitleErrorView.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checks registration first, because attaching again while still registered would make
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the main thread. The limit widget sends 0 for back and 1 for unlock. The error
     * widget sends 0 for back, 1 for retry with an index, 2 for calling the server and 5 for
     * opening the menu on the player item. Unknown senders and codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDispose(EventPlayMessage message) {
        if (message.getView().equals(PlayLimitTimeWidget.CLASS_NAME)) {
            if (message.getOperate() == 0) {
                if (mListener != null) {
                    mListener.back(message.isBool());
                }
            } else if (message.getOperate() == 1) {
                if (mListener != null) {
                    mListener.unLockAction(message.isBool());
                }
            }
        } else if (message.getView().equals(PlayErrorWidget.CLASS_NAME)) {
            if (message.getOperate() == 0) {
                if (mListener != null) {
                    mListener.back(message.isBool());
                }
            } else if (message.getOperate() == 1) {
                if (mListener != null) {
                    mListener.onRetryClick(message.getIndex());
                }
            } else if (message.getOperate() == 2) {
                if (mListener != null) {
                    mListener.callServer();
                }
            } else if (message.getOperate() == 5) {
                showMenuDialogAndFocusPlayer();
            }
        }
    }

    //------------------接口回调---------------------//

    public boolean getLimit() {

        return isLimit;
    }

    public boolean getIsComplete() {

        return isComplete;
    }

    @Override
    public void onLog(int level, String msg) {
        if (UserPrefs.getInstance(ZalneNiaApplication.instance).getFeedBack() == 1) {
            saveLocalLog(" ali- onLog----->i : " + level + " , s = " + msg);
        }
    }


    @Override
    public void onInitSuccess(PlayInfoEntity mPlayInfo) {
        Log.d("playerkitcheck", "onInitSuccess");
        if (mPlayInfo != null) {
            DateUtils.verifyServerTime(mPlayInfo.getCurrentTime());
            super.mPlayInfo = mPlayInfo;
            initCDNSet(mPlayInfo);
            isPure = mPlayInfo.isPure();
            mSrtList = null;
            cloudType = mPlayInfo.getCloudType();
            auditId = mPlayInfo.getAuditId();
            seriesId = mPlayInfo.getAuditPid();
            saveLocalLog("onInitSuccess --> seriesId = " + seriesId);
            saveLocalLog("onInitSuccess --> auditId = " + auditId);
            SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setPureSubtitle(
                    isPure
            );
            // Mini mode keeps the subtitle layout hidden even for pure videos; setWidthAndHeight
            // decides visibility there.
            if (isPure) {
                if (state != SMALLER_SCREEN) {
                    subtitleLayout.setVisibility(VISIBLE);
                }
            } else {
                subtitleLayout.setVisibility(GONE);
            }
            if (isPure && NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance)) {
                saveLocalLog("onInitSuccess --> 开始下载字幕文件");
                // When the info has no drama attribute, "1000" is passed as the id instead.
                if (mPlayInfo.getDramaAttr() == null) {
                    downLoadSubtitle(mPlayInfo.getSubtitleUrl(), "1000");
                } else {
                    downLoadSubtitle(mPlayInfo.getSubtitleUrl(), mPlayInfo.getDramaAttr().getIpId());
                }
            }
        }
        if (onAuthCallBack != null) {
            onAuthCallBack.onAuthSuccess(mPlayInfo);
        }
    }

    /**
     * Only URLs ending in ".srt" are downloaded. Any other non-empty URL marks subtitles as bad
     * and shows error view type 1. Any non-empty URL keeps isPure set; an empty one clears it.
     */
    private void downLoadSubtitle(String subtitleUrl, String ipId) {
        if (!StringUtils.isNullOrEmpty(subtitleUrl)) {
            if (subtitleUrl.endsWith(".srt")) {
                SubtitleDownloader.getInstance().downloadSubtitle(subtitleUrl, ipId);
                SubtitleDownloader.getInstance().setOnDownloadListener(mDownloadListener);

            } else {
                isSubtitleCorrect = false;
                playerSubtitleErrorView.show(1);
            }
            isPure = true;
            SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setPureSubtitle(true);
        } else {
            isPure = false;
        }
    }

    /**
     * The cached-file and fresh-download callbacks parse the file the same way. A download failure
     * shows error view type 2 and a parse failure shows type 3; both block changeSubtitle.
     */
    private SubtitleDownloader.SubtitleDownloadListener mDownloadListener = new SubtitleDownloader.SubtitleDownloadListener() {
        @Override
        public void onDownloadStart() {
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onDownLoadFail(String msg) {
            saveLocalLog("下载字幕异常，e：" + msg);
            ExceptionReporter.getInstance().reportError("ott_srt_error", "2", "下载字幕异常，e：" + msg);
            playerSubtitleErrorView.show(2);
            isSubtitleCorrect = false;
        }

        @Override
        public void hadDownLoad(File file) {
            playerSubtitleErrorView.dismiss();
            try {
                mSrtList = SubtitleParser.parseSrtFile(file.getPath());
                isSubtitleCorrect = true;
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, MSG_WHAT_GET_PHASE_WORD));
            } catch (Exception e) {
                playerSubtitleErrorView.show(3);
                isSubtitleCorrect = false;
                saveLocalLog("解析字幕异常，e：" + e.toString());
                ExceptionReporter.getInstance().reportError("ott_srt_error", "1", "解析字幕异常，e：" + e.toString());
            }
        }

        @Override
        public void onDownLoadSuccess(File file) {
            playerSubtitleErrorView.dismiss();
            try {
                mSrtList = SubtitleParser.parseSrtFile(file.getPath());
                isSubtitleCorrect = true;
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, MSG_WHAT_GET_PHASE_WORD));
            } catch (Exception e) {
                playerSubtitleErrorView.show(3);
                isSubtitleCorrect = false;
                saveLocalLog("解析字幕异常，e：" + e.toString());
                ExceptionReporter.getInstance().reportError("ott_srt_error", "1", "解析字幕异常，e：" + e.toString());
            }
        }
    };

    @Override
    public void onFeedBack(String log) {
        Log.d("feedback", "-->" + log);
        FeedBackUtil.getInstance(getContext().getApplicationContext()).save(log);
    }


    @Override
    public void onVideoSizeChanged(@NonNull AgentObj agentObj, int i, int i1, int i2, int i3) {

    }

    public int getScreenState() {
        return state;
    }

    /**
     * A failed init shows the matching URL error, then tells the auth callback.
     */
    @Override
    public void onInitFailure(int code, String msg) {
        onPlayUrlError(code, msg);
        if (onAuthCallBack != null) {
            onAuthCallBack.onAuthFailed();
        }
    }

    /**
     * Cancels any probe first, so a late result is not applied to the hidden widget.
     */
    public void hideErrorView() {
        cancelProbe();
        if (playErrorWidget.getVisibility() == VISIBLE) {
            playErrorWidget.hideView();
        }
    }

    /**
     * Clears hasPrepared only for this call, so error() takes the probe branch, then restores it.
     * For example, a prepared source still probes here and stays marked as prepared afterwards.
     */
    public boolean errorForceProbe(int what) {
        boolean prepared = hasPrepared;
        hasPrepared = false;
        boolean handled = error(what, true);
        hasPrepared = prepared;
        return handled;
    }

    /**
     * Saves the chosen CDN for later requests and switches the live stream. Clearing hasPrepared
     * makes errors on the new line probe again.
     */
    @Override
    public void switchCDN(String cdn) {
        saveLocalLog("Phase-用户手动切换cdn : " + cdn);
        cancelProbe();
        hasPrepared = false;
        CdnPrefs.getInstance(ZalneNiaApplication.instance).setCdnKey(cdn);
        zalneniaVideoView.switchCDN(cdn);
        playerAlertDefinitionWidget.setVisibility(GONE);
        hideMenuDialog();
    }

    @Override
    public void onPrepared(AgentObj agentObj) {
        // Marks the source as prepared, clears overlays and subtitles left from the last source,
        // and reapplies the playback speed.
        hasPrepared = true;
        playerAlertDefinitionWidget.setVisibility(GONE);
        if (loadingView != null) {
            loadingView.stop();
        }
        resetSubtitle();
        if (playCompleteWidget.getVisibility() == VISIBLE) {
            playCompleteWidget.setVisibility(GONE);
        }
        if (playErrorWidget.getVisibility() == VISIBLE) {
            playErrorWidget.setVisibility(GONE);
        }
        if (treeTipView.getVisibility() == VISIBLE) {
            treeTipView.setVisibility(INVISIBLE);
        }

        saveLocalLog("onPrepared------>getDuration : " + getDuration());

        // A resume point within 2 s of the end is dropped. For example, duration 600000 with seek
        // 599000 gives 601000 ≥ 600000, so playback starts at 0.
        if (seek > 0) {
            if (seek + 2000 >= getDuration()) {
                seek = 0;
            }
        }
        setPlaySpeed(speed);

        // Playback counts as ready only after this asynchronous check. A false first value shows
        // an offline error instead; a true second value also sends the play log.
        NewtvHelper.INSTANCE.checkAuth(1, seriesId, auditId, pair -> {
            if ((Boolean) pair.getFirst()) {
                checkSuccess();
                if ((Boolean) pair.getSecond()) {
                    sendNewTvPlayLog();
                }
            } else {
                onPlayUrlError(103011, "很抱歉，该节目已下线");
            }
            return Unit.INSTANCE;
        });

    }

    /**
     * Sets the prepared flag, seeks to the saved position if any and tells the host with code 0.
     */
    private void checkSuccess() {
        onPrepare = true;
        if (seek > 0) {
            zalneniaVideoView.seekTo(seek);
        }
        seek = 0;
        if (mListener != null) {
            mListener.onPrepare(0);
        }
    }


    /**
     * Hidden for good once the user has opened the tip, and never shown for area playlists or at
     * position 0. Videos of 5 minutes or more show it in the last 30 s, for example at 575000 of
     * 600000. Shorter ones show it from 90%, for example from 180000 of 200000. It appears only in
     * full screen.
     */
    private void showTreeTip(long currentPos, long duration) {
        if (TreePrefs.getInstance(ZalneNiaApplication.getInstance()).isTreePlayerTip()) {
            if (treeTipView.getVisibility() == VISIBLE) {
                treeTipView.setVisibility(INVISIBLE);
            }
            return;
        }
        if (isArea) {
            return;
        }

        if (currentPos == 0) {
            return;
        }
        if (duration >= 5 * 60 * 1000) {
            if (duration - currentPos <= 30 * 1000) {
                if (treeTipView.getVisibility() == INVISIBLE && state == FULL_SCREEN) {
                    treeTipView.setVisibility(VISIBLE);
                }
            } else {
                treeTipView.setVisibility(INVISIBLE);
            }
        } else {
            double threshold = duration * 0.9;
            if (currentPos >= threshold) {
                if (treeTipView.getVisibility() == INVISIBLE && state == FULL_SCREEN) {
                    treeTipView.setVisibility(VISIBLE);
                }
            } else {
                treeTipView.setVisibility(INVISIBLE);
            }
        }


    }

    @Override
    public void onProgressUpdate(long currentPos, long bufferPos, long duration, int playDuration, long endRemainingTime) {

        // Kept for error() as a resume point.
        lastProgressPos = currentPos;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            if (currentPos != current) {
                loadingView.stop();
            }
            current = currentPos;
        }

        this.playDuration = playDuration;

        // Saves a record during playback whenever the timer says a report is due.
        if (isPlaying() && playTimeHelper.shouldReport()) {
            savePlayRecord(false);
        }
        Log.i("ZalneniaPlayerManager", "playTimeHelper-video: " + playTimeHelper.getVideoPlayTime());

        showTreeTip(currentPos, duration);
        if (mListener != null) {
            mListener.remainingTime(endRemainingTime);
        }
        // Progress is not pushed while the user is dragging, so the seek bar is not pulled back.
        if (!playerControllerWidget.isSeeking) {
            playerControllerWidget.updateProgress((int) currentPos, (int) duration);
        }

        if (!isPure) {
            return;
        }

        if (mSrtList == null || mSrtList.size() <= 0) {
            return;
        }
        // After a failed relocation, the ticks keep searching instead of scanning.
        if (isNeedLocate) {
            subtitleLocate();
            return;
        }

        //以下为正常匹配字幕
        for (int i = currentSrtListIndex; i <= mSrtList.size() - 1; i++) {
            if (currentPos >= mSrtList.get(i).getBeginTime() && currentPos < mSrtList.get(i).getEndTime()) {

                // Replaces the "##" and "**" placeholders in the English text with tag and
                // attribute names before Html.fromHtml renders it.
                enSubtitleText.setText(Html.fromHtml(mSrtList.get(i).getEnSubtitle().replace("##", "font").replace("**", "color")));
                chSubtitleText.setText(mSrtList.get(i).getCnSubtitle());
                currentSrtListIndex = i;
                Log.i("SRT", "当前播放的是：" + (currentSrtListIndex + 1));
                break;
            } else if (currentPos >= mSrtList.get(currentSrtListIndex).getEndTime()) {
                Log.i("SRT", "本句结束准备进入下一句");
                enSubtitleText.setText("");//当前句子
                chSubtitleText.setText("");//当前句子
                currentSrtListIndex++;
                break;
            }
        }

    }

    @Override
    public long getCurrentPosition() {
        if (zalneniaVideoView != null) {
            return zalneniaVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (zalneniaVideoView != null) {
            return zalneniaVideoView.getDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        if (zalneniaVideoView != null) {
            return zalneniaVideoView.isPlaying();
        }
        return false;

    }

    public void resetPlayDuration() {
        this.playDuration = 0;
    }

    /**
     * Scales the value stored by onProgressUpdate by 1000.
     */
    @Override
    public long getPlayDuration() {
        return playDuration * 1000;
    }


    /**
     * Puts the cursor back at the first cue and blanks both lines; onPrepared calls this for every
     * new source.
     */
    public void resetSubtitle() {
        currentSrtListIndex = 0;
        enSubtitleText.setText("");//当前句子
        chSubtitleText.setText("");//当前句子
    }

    /**
     * Used after seeks, when the forward scan from the old cursor would be wrong. On a miss, such
     * as a position between two cues, isNeedLocate stays set and the next ticks retry.
     */
    private void subtitleLocate() {

        if (mSrtList == null || mSrtList.size() <= 0) {
            return;
        }

        Log.i("SRT", "重新定位currentSrtListIndex，当前currentPos--> " + zalneniaVideoView.getCurrentPosition());

        long t1 = System.currentTimeMillis();

        //方法1：二分法，分段查找
        int i = findSubtitleIndex(mSrtList, zalneniaVideoView.getCurrentPosition());
        if (i != -1) {
            long t2 = System.currentTimeMillis();
            Log.i("SRT", "binarySearch1，耗时 -----> " + (t2 - t1));
            currentSrtListIndex = i;
            enSubtitleText.setText(Html.fromHtml(mSrtList.get(currentSrtListIndex).getEnSubtitle().replace("##", "font").replace("**", "color")));
            chSubtitleText.setText(mSrtList.get(currentSrtListIndex).getCnSubtitle());
            isNeedLocate = false;
            Log.i("SRT", "重新定位当前字幕，当前播放的是：" + (currentSrtListIndex + 1));
        } else {
            isNeedLocate = true;
            Log.i("SRT", "重新定位当前字幕---->失败");
        }

    }

    /**
     * 二分查找算法
     *
     * @param list  有序的list
     * @param key   要查找的值
     * @return -1或key的位置
     */
    private int findSubtitleIndex(List<SubtitleEntity> list, long key) {
        // Expects cues sorted and not overlapping. Example with cues [0,2000), [2500,4000),
        // [5000,6000): key 2600 hits mid 1 at once. Key 2200 sets high to 0 at mid 1, then low to
        // 1 at mid 0, and returns -1.
        int low = 0;
        int high = list.size() - 1;

        while (low <= high) {
            int mid = (low + high) / 2;
            if (key >= list.get(mid).getBeginTime() && key < mSrtList.get(mid).getEndTime()) {
                return mid;
            }
            if (key < list.get(mid).getBeginTime()) {
                high = mid - 1;
            }
            if (key >= list.get(mid).getBeginTime()) {
                low = mid + 1;
            }
        }
        return -1;
    }

    public List<SubtitleEntity> getSubtitle() {
        return mSrtList;
    }

    public void setSubtitle(List<SubtitleEntity> mSrtList) {
        this.mSrtList = mSrtList;
    }

    /**
     * onAuthSuccess may receive null, since onInitSuccess forwards whatever it was given.
     */
    public interface OnAuthCallBack {
        void onAuthSuccess(PlayInfoEntity playInfoEntity);

        void onAuthFailed();
    }

    public void setOnAuthCallBack(OnAuthCallBack onAuthCallBack) {
        this.onAuthCallBack = onAuthCallBack;
    }

    public void setOnPlayerViewClickListener(OnPlayerViewClickListener onPlayerViewClickListener) {
        this.onPlayerViewClickListener = onPlayerViewClickListener;
    }

    public void setPhaseList(PhaseEpisodeEntity phaseEpisodeEntity) {
        this.phaseEpisodeEntity = phaseEpisodeEntity;
    }

    public interface OnPlayerViewClickListener {
        void onLockClick();

        //切换单集循环开关
        void onCycleClick();

        //收藏关注点击事件
        void onCollectClick();
    }

}
