/*
 * Plays a film in a screen that can be small, smaller or full, and draws every overlay on top of
 * the video: loading, preview, membership, time limit, completion, error, definition alert and
 * bilingual subtitles. setInfo builds an auth request and hands it to the video view. The view's
 * callbacks then drive the state: onInitSuccess stores the play info and starts the subtitle
 * download, onPrepared checks access and calls checkSuccess, onProgressUpdate moves the subtitles
 * and saves records, and onCompletion or the error paths swap overlays. The fields seek,
 * onPrepare, isPreview, isLimit and isComplete are shared across these callbacks; seek carries a
 * resume position across reloads. dispatchKeyEvent sends remote-control keys to whichever overlay
 * owns the full screen, and Listener and EventBus carry requests out to the host.
 */
package com.zalnenia.client.tv.widget.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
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

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.BlackListManager;
import com.zalnenia.client.tv.utils.CountDownHelper;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.ExceptionReporter;
import com.zalnenia.client.tv.utils.LanguageConfig;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.NewtvHelper;
import com.zalnenia.client.tv.utils.PlayErrorReporter;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.PlayRestrictionManager;
import com.zalnenia.client.tv.utils.PlayUrlChecker;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.QualityConfig;
import com.zalnenia.client.tv.utils.SoundPlayer;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.SubtitleDownloader;
import com.zalnenia.client.tv.utils.SubtitleParser;
import com.zalnenia.client.tv.widget.LoadingView;
import com.zalnenia.client.tv.widget.RelativeRoundLayout;
import com.zalnenia.client.tv.widget.dialog.FilmMenuDialog;
import com.zalnenia.library.bean.SubtitleEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;
import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestBuilder;
import com.zalnenia.playerkit.http.param.AuthRequestEntity;
import com.zalnenia.playerkit.view.IVideoViewCallBack;
import com.zalnenia.playerkit.view.ZalneniaVideoView;

import app.playback.PlayTimeTracker;
import app.prefs.CdnPrefs;
import app.prefs.SubtitlePrefs;
import app.prefs.UserPrefs;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Film player view built on ZalneniaVideoView. It owns the overlays for loading, preview, VIP, limit,
 * completion, errors and bilingual subtitles, and routes remote-control keys among them.
 */
public class FilmPlayerView extends AbsPlayerView implements IVideoViewCallBack, View.OnFocusChangeListener, NewPlayerControllerWidget.OnTouchClickListener {

    public static final int COMPLETE = 0;

    public static final int LIMIT = 1;

    /**
     * Screen-state value that getScreenState() is compared against. Full screen enables most
     * remote-control handling in dispatchKeyEvent and selects the larger subtitle sizes in
     * subtitleForFull.
     */
    public static final int FULL_SCREEN = 2;

    /**
     * 菜单页展示
     */
    public static final int MENU_SHOW = 3;

    /**
     * 打开VIP
     */
    public static final int OPEN_VIP = 2;

    /**
     * Sender tag carried by every EventPlayMessage this view posts (OPEN_VIP and MENU_SHOW), so
     * subscribers can tell its events apart from those of the controller, limit and error widgets.
     */
    public static final String CLASS_NAME = FilmPlayerView.class.getName();

    /**
     * Small layout: rounded corners, visible subtitles, the preview tip and the trailer label; the
     * full-screen-only bars are hidden.
     */
    public static final int SMALL_SCREEN = 0;

    /**
     * Smallest layout: rounded corners, with the subtitles made INVISIBLE and the preview tip,
     * membership bar and trailer label hidden.
     */
    public static final int SMALLER_SCREEN = 1;

    /**
     * Focus targets for showMenuDialog. NONE opens the menu with no item focused and never forces
     * full screen; CDN and PLAYER request full screen first when starting from SMALL_SCREEN.
     */
    private static final int MENU_FOCUS_NONE = 0;

    private static final int MENU_FOCUS_CDN = 1;

    private static final int MENU_FOCUS_PLAYER = 2;

    /**
     * In mode 1, onCompletion restarts the same content through setInfo instead of showing the
     * completion overlay.
     */
    private int playMode = 0; // 0: 正常播放    1: 一直播放单集
    /**
     * Set by showLimitView and cleared by hideLimitView. While it is true, buffering events leave
     * the loading view alone and onStartMedia refuses to resume.
     */
    private boolean isLimit = false;
    /**
     * True once checkSuccess has run after the access check passes, and cleared on completion,
     * stop and release. In full screen, Enter, Center, Left and Right do nothing until it is set.
     */
    private boolean onPrepare = false;
    /**
     * Also set when a preview reaches its end. While it is true, onLoadingTimeout shows no
     * line-switch alert.
     */
    private boolean isComplete = false; // 播放结束界面
    /**
     * Copied from PlayInfoEntity in onInitSuccess and reset by setInfo. A preview ends either at
     * media completion or on a seek to previewDur seconds or later, and both show previewEndView.
     */
    private boolean isPreview = false;
    /**
     * True when the content carries bilingual subtitles. It gates the subtitle download, the
     * per-tick cue lookup and the relocation after seeks.
     */
    private boolean isPure = false;
    /**
     * Preview length in seconds. onSeekTo multiplies it by 1000 to compare against millisecond
     * seek targets: a value of 300 blocks any seek at or beyond 300000 ms.
     */
    private int previewDur = 0;
    /**
     * Two stacked lines inside subtitleLayout, English above Chinese, in the order initView adds
     * them.
     */
    private StrokeTextView enSubtitleText;
    private StrokeTextView chSubtitleText;
    /**
     * Kept so changeSubtitle can set the bottom margins directly for one-line and two-line modes.
     */
    private LinearLayout.LayoutParams enSubtitleTextParas;
    private LinearLayout.LayoutParams chSubtitleTextParas;
    private LinearLayout subtitleLayout;
    private RelativeLayout.LayoutParams subtitleLayoutParams;
    private NewFunctionTipWidget newFunctionTipWidget;
    /**
     * Shows a subtitle problem in a corner of the video: code 1 for a URL that is not .srt, 2 for
     * a failed download, 3 for a failed parse.
     */
    private PlayerSubtitleErrorView playerSubtitleErrorView;
    private RelativeLayout.LayoutParams playerSubtitleErrorViewParams;
    /**
     * Becomes false after an unsupported URL, a failed download or a failed parse. changeSubtitle
     * then refuses every mode change, including the one subtitleForFull triggers.
     */
    private boolean isSubtitleCorrect = true;
    private TextView trailerLabelView;
    private RelativeLayout.LayoutParams trailerLabelViewParas;
    /**
     * Parsed cues with begin and end times in ms. findSubtitleIndex uses a binary search, so the
     * list must be ordered by begin time.
     */
    private List<SubtitleEntity> mSrtList;
    /**
     * Cursor into mSrtList. onProgressUpdate moves it forward, resetSubtitle sets it to 0, and
     * subtitleLocate sets it after seeks.
     */
    private int currentSrtListIndex;
    /**
     * Set when subtitleLocate found no cue at the current position, for example in a gap between
     * cues. The next progress tick then retries the lookup instead of scanning forward.
     */
    private boolean isNeedLocate = false;
    /**
     * Subtitle sizes and margins chosen by subtitleForFull for the current screen mode.
     * changeSubtitle applies them; it reads these values, so they must be set before it runs.
     */
    private int oneLineTextSize;
    private int oneLineBottomMargin;
    private int twoLineChTextSize;
    private int twoLineChBottomMargin;
    private int twoLineEnTextSize;
    /**
     * Overlays created once in initView and toggled by visibility for the rest of the view's life.
     */
    private PreviewEndView previewEndView;
    private RelativeLayout previewToVipView;
    private TextView previewTipView;
    private PlayCompleteWidget playCompleteWidget;
    private PlayLimitTimeWidget playLimitTimeWidget;
    private PlayFullScreenTipWidget playFullScreenTipWidget;
    private ZalneniaVideoView zalneniaVideoView;

    /**
     * Container for the video and every overlay. setWidthAndHeight sizes it slightly larger than
     * the video, and onFocus draws a white border on its background.
     */
    private RelativeRoundLayout contentLayout;

    /**
     * Used only by the volume and mute keys in dispatchKeyEvent, always on the music stream.
     */
    private AudioManager audioManager;
    private LoadingView loadingView;

    /**
     * Last value passed to showNoVip. onPlayUrlError passes 0 for codes 102003–102005 and 201001,
     * and 1 for 201002.
     */
    private int userType;
    /**
     * Set from the segmentIndex argument of each onProgressUpdate; getPlayDuration multiplies it
     * by 1000.
     */
    private int playDuration;
    /**
     * Sent with every error report in error(); taken from PlayInfoEntity in onInitSuccess.
     */
    private int cloudType;
    /**
     * Passed to checkFilmAuth in onPrepared to decide whether playback may start.
     */
    private String auditId;
    private Listener mListener;
    private PlayerAlertDefinitionWidget playerAlertDefinitionWidget;
    private PlayErrorWidget playErrorWidget;
    private PlayVIPAlertWidget playVIPAlertWidget;
    private NewPlayerControllerWidget playerControllerWidget;
    private FilmMenuDialog playerMenuDialog;
    /**
     * External countdown supplied by setTimeCount. It may be null, so every use checks for that.
     * It stops on pause, completion and focus loss, and starts again on resume.
     */
    private CountDownHelper timeCount;
    private OnPlayerViewClickListener onPlayerViewClickListener;
    private OnAuthCallBack onAuthCallBack;
    int lang;
    int type;
    /**
     * Last elapsed position from onProgressUpdate. error() falls back to it when the video view
     * reports 0, so a retry resumes near the failure point.
     */
    private long lastProgressPos;
    private int id;
    String startType;
    private String topName;
    /**
     * Tracks watched time. It is paused and restarted alongside the video, and savePlayRecord
     * reads it and then resets its play time.
     */
    private PlayTimeTracker playTimeHelper;
    private List<FilmRecommendEntity> filmRecommendEntityList;
    private List<FilmRecommendEntity> trailerList;
    /**
     * When true, savePlayRecord writes nothing, and the corner label is shown only in
     * SMALL_SCREEN.
     */
    boolean isTrailer = false;
    boolean isPause = false;
    private boolean isAppointment = false;
    private String onLineTime;
    /**
     * Previous progress position. Only the API-16-and-below branch of onProgressUpdate uses it, to
     * detect that playback has moved.
     */
    long current;
    /**
     * Visibility value set by setViewState; it is separate from the View's own visibility. When it
     * is GONE, buffering, definition changes and language changes are ignored.
     */
    private int visibility;
    boolean isSkip = false;
    /**
     * Pending resume position in ms. seekTo, quality and language switches and error() set it.
     * onPrepared drops it when it is within 10 s of the end, and checkSuccess applies it and sets
     * it back to zero.
     */
    private long seek;
    /**
     * True after onPrepared; setInfo, CDN switches and IP switches clear it. A forced error()
     * probes the play URL only while it is false.
     */
    private boolean hasPrepared;
    /**
     * savePlayRecord needs it. resetCurrentEpisode saves a record and then clears it, so any later
     * save is skipped until a new episode is set.
     */
    private EpisodeEntity currentEpisode;
    /**
     * Receives the subtitle download results. Both file callbacks parse the file into mSrtList. A
     * parse failure or a download failure marks the subtitles as wrong, shows the error view with
     * code 3 or 2, and writes a local log and a remote report.
     */
    private SubtitleDownloader.SubtitleDownloadListener mDownloadListener = new SubtitleDownloader.SubtitleDownloadListener() {
        @Override
        public void hadDownLoad(File file) {
            // Dismissed before parsing, so a successful file clears any earlier failure message.
            playerSubtitleErrorView.dismiss();
            try {
                // Parsing can throw on malformed content. The catch keeps playback running and
                // only the subtitles are disabled.
                mSrtList = SubtitleParser.parseSrtFile(file.getPath());
                isSubtitleCorrect = true;
            } catch (Exception e) {
                playerSubtitleErrorView.show(3);
                isSubtitleCorrect = false;
                saveLocalLog("解析字幕异常，e：" + e.toString());
                ExceptionReporter.getInstance().reportError("ott_srt_error", "1", "解析字幕异常，e：" + e.toString());
            }
        }

        @Override
        public void onDownLoadFail(String message) {
            saveLocalLog("下载字幕异常，e：" + message);
            ExceptionReporter.getInstance().reportError("ott_srt_error", "2", "下载字幕异常，e：" + message);
            playerSubtitleErrorView.show(2);
            isSubtitleCorrect = false;
        }

        @Override
        public void onDownLoadSuccess(File file) {
            playerSubtitleErrorView.dismiss();
            try {
                mSrtList = SubtitleParser.parseSrtFile(file.getPath());
                isSubtitleCorrect = true;
            } catch (Exception e) {
                playerSubtitleErrorView.show(3);
                isSubtitleCorrect = false;
                saveLocalLog("解析字幕异常，e：" + e.toString());
                ExceptionReporter.getInstance().reportError("ott_srt_error", "1", "解析字幕异常，e：" + e.toString());
            }
        }

        @Override
        public void onDownloadStart() {

        }

        @Override
        public void onProgress(int progress) {

        }
    };

    /**
     * Each of the three constructors ends in initView, which builds every child view. Fields such
     * as loadingView and zalneniaVideoView are set only after that call.
     */
    public FilmPlayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public FilmPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilmPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Binary search for the cue whose [begin, end) span holds target ms; returns -1 when target
     * falls between cues or outside all of them. With cues [0,2000) and [2500,4000): target 3000
     * misses middle 0, so low becomes 1; middle 1 matches and 1 is returned. Target 2200 misses
     * middle 0 (low becomes 1), then falls below 2500 (high becomes 0), the loop ends and -1 is
     * returned.
     */
    private int findSubtitleIndex(List<SubtitleEntity> srtList, long target) {
        int low = 0;
        // For an empty list high is -1, so the loop is skipped and -1 is returned.
        int high = srtList.size() - 1;
        while (low <= high) {
            int middle = (low + high) / 2;
            if (target >= srtList.get(middle).getBeginTime() && target < mSrtList.get(middle).getEndTime()) {
                return middle;
            }
            if (target < srtList.get(middle).getBeginTime()) {
                high = middle - 1;
            }
            if (target > srtList.get(middle).getBeginTime()) {
                low = middle + 1;
            }
        }
        return -1;
    }

    /**
     * Runs once the access check passes. It marks the view prepared, applies any pending resume
     * seek, reapplies the stored playback speed and tells the listener the resume point. seek is
     * copied into resumePoint before it is zeroed, so the listener still gets the position: a seek
     * of 65000 gives seekTo(65000), then onPrepare(65000), and seek ends at 0.
     */
    private void checkSuccess() {
        onPrepare = true;

        if (seek > 0) {
            zalneniaVideoView.seekTo(seek);
        }
        long resumePoint = seek;
        seek = 0;
        // speed belongs to the parent class. It is reapplied on every prepare, so the chosen speed
        // carries across stream, CDN, player and language reloads.
        setPlaySpeed(speed);
        if (mListener != null) {
            mListener.onPrepare((int) resumePoint);
        }

    }

    /**
     * Only URLs ending in .srt are downloaded. Any other URL marks the subtitles as wrong and
     * shows error code 1. A non-empty URL sets isPure and saves it even when the format is
     * unsupported; an empty URL only clears isPure in memory and leaves the saved value unchanged.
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
            SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setPureSubtitle(isPure);
        } else {
            isPure = false;
        }
    }

    /**
     * MENU_FOCUS_NONE matches neither branch, so the dialog keeps its own default focus.
     */
    private void focusMenuItem(int focus) {
        if (focus == MENU_FOCUS_CDN) {
            playerMenuDialog.focusCDNItem();
        } else if (focus == MENU_FOCUS_PLAYER) {
            playerMenuDialog.focusPlayerItem();
        }
    }

    private boolean info(int what) {
        // Returns true when the event is to be treated as handled. On buffering start, the loading view
        // is shown, unless this view is marked GONE or the time limit is active.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.i("ALI_PLAYER", "isLimit = " + isLimit);
                if (visibility == View.GONE) {
                    return true;
                }
                if (isLimit) {
                    return true;
                }
                loadingView.start(getScreenState());
                Log.i("ALI_PLAYER", "loadingView.start = ");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // 音视频缓冲结束
                playerAlertDefinitionWidget.setVisibility(View.GONE);
                // The loading view and the definition alert are cleared before the GONE and limit
                // checks, so buffering end hides them even while the view is hidden or limited.
                loadingView.stop();
                if (visibility == View.GONE) {
                    return true;
                }
                if (isLimit) {
                    return true;
                }
                break;
        }
        // Other info codes, and buffering cases that reach the break, return false.
        return false;
    }

    /**
     * Builds the child tree in drawing order: video, trailer label, subtitles, tip widget,
     * subtitle error, controller, loading, membership alert, definition alert, error, preview tip,
     * preview bar, preview end, completion, limit, and an optional full-screen tip. Views added
     * later draw above earlier ones, so the completion and limit boxes cover the controller and
     * loading view.
     */
    private void initView() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        // Paired with the unregister in onDetachedFromWindow. initView runs only from the
        // constructors, so an instance that is detached and attached again stays unregistered.
        EventBus.getDefault().register(this);
        contentLayout = new RelativeRoundLayout(getContext());
        contentLayout.setBackgroundResource(0);
        addView(contentLayout);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        playTimeHelper = new PlayTimeTracker();

        // Created with the application context. It gets R.id.film_video_view so the subtitle error
        // view can align to its bottom-right with ALIGN_BOTTOM and ALIGN_RIGHT.
        zalneniaVideoView = new ZalneniaVideoView(ZalneNiaApplication.getInstance());
        zalneniaVideoView.setId(R.id.film_video_view);
        contentLayout.addView(zalneniaVideoView);
        zalneniaVideoView.setIVideoViewCallBack(this);

        /**
         * 预告片右上角标签
         */
        trailerLabelView = new TextView(getContext());
        contentLayout.addView(trailerLabelView);
        trailerLabelView.setText("预告片");
        trailerLabelView.setTextColor(Color.WHITE);
        trailerLabelView.setTextSize(resolutionUtil.px2sp2px(26));
        trailerLabelView.setGravity(Gravity.CENTER);
        trailerLabelView.setBackgroundResource(R.drawable.corners_bg_radius_6_44a6fe);
        trailerLabelView.setVisibility(View.GONE);
        // The layout params exist only after addView into the container, so each view is added
        // before its params are read and cast to RelativeLayout.LayoutParams.
        trailerLabelViewParas = (RelativeLayout.LayoutParams) trailerLabelView.getLayoutParams();
        trailerLabelViewParas.width = resolutionUtil.px2dp2pxWidth(106);
        trailerLabelViewParas.height = resolutionUtil.px2dp2pxHeight(50);
        trailerLabelViewParas.rightMargin = resolutionUtil.px2dp2pxWidth(6);
        trailerLabelViewParas.topMargin = resolutionUtil.px2dp2pxHeight(6);
        trailerLabelViewParas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        trailerLabelViewParas.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        /**
         * 双语字幕
         */
        subtitleLayout = new LinearLayout(getContext());
        subtitleLayout.setBackgroundResource(R.drawable.play_bottom_subtitle_shadow_bg_gradient);
        subtitleLayout.setGravity(Gravity.CENTER);
        subtitleLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(subtitleLayout);
        // Pinned to the bottom at full width. The two text lines inside are stacked vertically and
        // centered, over a shadow gradient background.
        subtitleLayoutParams = (RelativeLayout.LayoutParams) subtitleLayout.getLayoutParams();
        subtitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subtitleLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        enSubtitleText = new StrokeTextView(getContext());
        enSubtitleText.setShadowLayer(8.64f, 0, 0, R.color.scan_login_title_text);
        enSubtitleText.setIncludeFontPadding(false);
        enSubtitleText.setTextColor(Color.WHITE);
        subtitleLayout.addView(enSubtitleText);
        enSubtitleTextParas = (LinearLayout.LayoutParams) enSubtitleText.getLayoutParams();
        enSubtitleTextParas.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        enSubtitleTextParas.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        chSubtitleText = new StrokeTextView(getContext());
        chSubtitleText.setShadowLayer(14.400001f, 0, 0, R.color.scan_login_title_text);
        chSubtitleText.setIncludeFontPadding(false);
        chSubtitleText.setTextColor(Color.WHITE);
        subtitleLayout.addView(chSubtitleText);

        chSubtitleTextParas = (LinearLayout.LayoutParams) chSubtitleText.getLayoutParams();
        chSubtitleTextParas.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        chSubtitleTextParas.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Starts hidden. setWidthAndHeight shows it in full screen when no error is displayed, and
        // the menu keys and smaller modes hide it.
        newFunctionTipWidget = new NewFunctionTipWidget(getContext());
        newFunctionTipWidget.hideView();
        contentLayout.addView(newFunctionTipWidget);
        RelativeLayout.LayoutParams paramsTip = (RelativeLayout.LayoutParams) newFunctionTipWidget.getLayoutParams();
        paramsTip.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsTip.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        paramsTip.height = resolutionUtil.px2dp2pxHeight(280);

        // Placed 80 scaled px above the video's bottom-right corner. The download listener and
        // downLoadSubtitle show and dismiss it.
        playerSubtitleErrorView = new PlayerSubtitleErrorView(getContext());
        contentLayout.addView(playerSubtitleErrorView);
        playerSubtitleErrorViewParams = (RelativeLayout.LayoutParams) playerSubtitleErrorView.getLayoutParams();
        playerSubtitleErrorViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.film_video_view);
        playerSubtitleErrorViewParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.film_video_view);
        playerSubtitleErrorViewParams.bottomMargin = resolutionUtil.px2dp2pxHeight(80);

        // Hidden until Enter or Center pauses, or a Left/Right seek shows it. Its touch callbacks
        // come back to this view through OnTouchClickListener.
        playerControllerWidget = new NewPlayerControllerWidget(getContext());
        playerControllerWidget.setVisibility(View.GONE);
        playerControllerWidget.setOnTouchClickListener(this);
        contentLayout.addView(playerControllerWidget);

        loadingView = new LoadingView(getContext());
        contentLayout.addView(loadingView);
        // Started at once, so the spinner shows from creation until onPrepared, an error, the
        // limit view or the membership alert stops it.
        loadingView.start(getScreenState());

        playVIPAlertWidget = new PlayVIPAlertWidget(getContext());
        playVIPAlertWidget.setVisibility(View.GONE);
        contentLayout.addView(playVIPAlertWidget);

        playerAlertDefinitionWidget = new PlayerAlertDefinitionWidget(getContext());
        playerAlertDefinitionWidget.setVisibility(View.GONE);
        contentLayout.addView(playerAlertDefinitionWidget);

        playErrorWidget = new PlayErrorWidget(getContext());
        playErrorWidget.hideView();
        contentLayout.addView(playErrorWidget);

        // Top-right tip shown only for a preview in SMALL_SCREEN with a non-zero previewDur;
        // showPreview fills in its text.
        previewTipView = new TextView(getContext());
        contentLayout.addView(previewTipView);
        RelativeLayout.LayoutParams paramsPreview = (RelativeLayout.LayoutParams) previewTipView.getLayoutParams();
        paramsPreview.topMargin = resolutionUtil.px2dp2pxHeight(20);
        paramsPreview.rightMargin = resolutionUtil.px2dp2pxHeight(20);
        paramsPreview.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsPreview.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        previewTipView.setPadding(10, 5, 10, 5);
        previewTipView.setBackgroundResource(R.drawable.corners_bg_for_player_preview_btn);
        previewTipView.setTextColor(getResources().getColor(R.color.prompt_text));
        previewTipView.setTextSize(resolutionUtil.px2sp2px(28));
        previewTipView.setVisibility(View.GONE);

        // Full-width preview bar shown in full screen. Clicking it, like Enter during a preview,
        // posts OPEN_VIP.
        previewToVipView = new RelativeLayout(getContext());
        previewToVipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is posted on EventBus rather than handled here, so the hosting
                // screen reacts to OPEN_VIP.
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, OPEN_VIP));
            }
        });
        previewToVipView.setBackgroundResource(R.drawable.bg_for_preview_to_vip);
        contentLayout.addView(previewToVipView);
        RelativeLayout.LayoutParams paramsPreviewToVip = (RelativeLayout.LayoutParams) previewToVipView.getLayoutParams();
        paramsPreviewToVip.width = resolutionUtil.getWidth();
        paramsPreviewToVip.height = resolutionUtil.px2dp2pxHeight(100);

        // Given an id so the hint text beside it can be placed LEFT_OF it inside the bar.
        TextView previewToVipBtn = new TextView(getContext());
        previewToVipBtn.setId(R.id.preview_to_vip_btn);
        previewToVipBtn.setBackgroundResource(R.drawable.corners_bg_for_player_preview_open_vip_btn);
        previewToVipBtn.setPadding(15, 5, 15, 5);
        previewToVipBtn.setTextColor(Color.parseColor("#845A24"));
        previewToVipBtn.setTextSize(resolutionUtil.px2sp2px(32));
        previewToVipBtn.setText("开通会员");
        previewToVipView.addView(previewToVipBtn);
        RelativeLayout.LayoutParams paramsPreviewToVipBtn = (RelativeLayout.LayoutParams) previewToVipBtn.getLayoutParams();
        paramsPreviewToVipBtn.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsPreviewToVipBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsPreviewToVipBtn.rightMargin = resolutionUtil.px2dp2pxWidth(40);

        TextView previewToVipTip = new TextView(getContext());
        previewToVipTip.setTextColor(getResources().getColor(R.color.prompt_text));
        previewToVipTip.setTextSize(resolutionUtil.px2sp2px(32));
        previewToVipTip.setText("正在试看，按【ok】键开通会员后可观看完整内容");
        previewToVipView.addView(previewToVipTip);
        RelativeLayout.LayoutParams paramsPreviewToVipTip = (RelativeLayout.LayoutParams) previewToVipTip.getLayoutParams();
        paramsPreviewToVipTip.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsPreviewToVipTip.addRule(RelativeLayout.LEFT_OF, R.id.preview_to_vip_btn);
        paramsPreviewToVipTip.rightMargin = resolutionUtil.px2dp2pxWidth(30);

        previewToVipView.setVisibility(View.GONE);

        // The preview-end, completion and limit boxes all use the same centered 851×478 scaled
        // size, so any one of them covers the video the same way.
        previewEndView = new PreviewEndView(getContext());
        RelativeLayout.LayoutParams previewEntParams = new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        previewEntParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(previewEndView, previewEntParams);
        previewEndView.setVisibility(View.GONE);

        playCompleteWidget = new PlayCompleteWidget(getContext());
        RelativeLayout.LayoutParams playCompleteParams = new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        playCompleteParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(playCompleteWidget, playCompleteParams);
        playCompleteWidget.hideView();

        playLimitTimeWidget = new PlayLimitTimeWidget(getContext());
        RelativeLayout.LayoutParams playLimitTimeParams = new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        playLimitTimeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(playLimitTimeWidget, playLimitTimeParams);

        playLimitTimeWidget.hideView();

        // The full-screen tip is created only when the config flag is on, so
        // playFullScreenTipWidget can stay null; hideFullTip checks for that.
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
            playFullScreenTipWidget = new PlayFullScreenTipWidget(getContext());
            RelativeLayout.LayoutParams playFullParams = new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
            playFullParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.addView(playFullScreenTipWidget, playFullParams);
        }
        // Applies the small-screen subtitle sizes and the saved subtitle mode now that both text
        // views exist.
        subtitleForFull(false);

    }

    /**
     * Shows the controller if it is hidden and, during a preview, hides the membership bar so the
     * two do not overlap. onEventDispose brings the bar back in full screen when the controller
     * posts operation 3.
     */
    private void playerControllerWidgetShow() {
        if (playerControllerWidget.getVisibility() == View.GONE) {
            playerControllerWidget.show();
        }
        if (isPreview) {
            previewToVipView.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the cue cursor to the current position with findSubtitleIndex and shows that cue at
     * once. On a miss, such as a gap or a position past the last cue, it sets isNeedLocate so each
     * progress tick retries; the text already on screen is left unchanged. Does nothing before any
     * cues have been parsed.
     */
    private void subtitleLocate() {
        if (mSrtList != null && mSrtList.size() > 0) {
            Log.i("SRT", "重新定位currentSrtListIndex，当前currentPos--> " + zalneniaVideoView.getCurrentPosition());
            long time = System.currentTimeMillis();
            int currentSrtItem = findSubtitleIndex(mSrtList, zalneniaVideoView.getCurrentPosition());
            if (currentSrtItem != -1) {
                Log.i("SRT", "binarySearch1，耗时 -----> " + (System.currentTimeMillis() - time));
                currentSrtListIndex = currentSrtItem;
                enSubtitleText.setText(mSrtList.get(currentSrtItem).getEnSubtitle());
                chSubtitleText.setText(mSrtList.get(currentSrtItem).getCnSubtitle());
                isNeedLocate = false;
                Log.i("SRT", "重新定位当前字幕，当前播放的是：" + (currentSrtListIndex + 1));
            } else {
                isNeedLocate = true;
                Log.i("SRT", "重新定位当前字幕---->失败");
            }
        }
    }

    /**
     * Removes the focus border that onFocus draws and triggers a layout pass.
     */
    private void unFocus() {
        contentLayout.setBackgroundResource(0);
        Log.d("onFocus", "222");
        requestLayout();
    }

    /**
     * Maps 0..3 to the stored quality codes FD, LD, SD and HD and their labels, and acts only when
     * the controller accepts the change. The current position is saved both as the video view's
     * start point and in seek, so the stream reloaded through the listener's changeStream resumes
     * there. The touch buttons call it with FD=0, SD=1, HD=2 and 1080P=3.
     */
    public void changeDefinition(int definition) {
        if (visibility == View.GONE) {
            return;
        }
        if (playerControllerWidget.changeQuality(definition)) {
            loadingView.start(getScreenState());
            String tip = "";
            if (definition == 0) {
                QualityConfig.getInstance(getContext()).setQuality("FD");
                tip = String.format(getContext().getString(R.string.player_quality_switched), getContext().getString(R.string.quality_standard));
                playerControllerWidget.setStreamText("标清");
            } else if (definition == 1) {
                QualityConfig.getInstance(getContext()).setQuality("LD");
                tip = String.format(getContext().getString(R.string.player_quality_switched), getContext().getString(R.string.quality_high));
                playerControllerWidget.setStreamText("高清");
            } else if (definition == 2) {
                QualityConfig.getInstance(getContext()).setQuality("SD");
                tip = String.format(getContext().getString(R.string.player_quality_switched), getContext().getString(R.string.quality_super));
                playerControllerWidget.setStreamText("超清");
            } else if (definition == 3) {
                QualityConfig.getInstance(getContext()).setQuality("HD");
                tip = String.format(getContext().getString(R.string.player_quality_switched), getContext().getString(R.string.quality_1080p));
                playerControllerWidget.setStreamText("1080P");
            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), tip);
            zalneniaVideoView.setStartPoint(zalneniaVideoView.getCurrentPosition());
            seek = getCurrentPosition();
            if (mListener != null) {
                mListener.changeStream();
            }
        }
    }

    /**
     * Modes: 1 shows English only, 2 Chinese only, 3 both lines (English margin 0, Chinese margin
     * twoLineChBottomMargin), 4 neither; any other value changes nothing. The sizes come from
     * subtitleForFull, so it must have run first. Modes 1 and 2 reuse the one-line size for
     * whichever line remains.
     */
    public void changeSubtitle(int type) {
        // Blocked entirely when the subtitles are marked wrong. Visibility and sizes stay as they
        // were, even for the call subtitleForFull makes after a screen change.
        if (!isSubtitleCorrect) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "字幕文件有误，暂无法切换");
            return;
        }
        saveLocalLog("设置字幕显示" + "==" + type);
        if (type == 1) {
            if (chSubtitleText.getVisibility() == View.VISIBLE) {
                chSubtitleText.setVisibility(View.GONE);
            }
            if (enSubtitleText.getVisibility() == View.GONE) {
                enSubtitleText.setVisibility(View.VISIBLE);
            }
            enSubtitleText.setTextSize(oneLineTextSize);
            enSubtitleTextParas.bottomMargin = oneLineBottomMargin;
        } else if (type == 2) {
            if (enSubtitleText.getVisibility() == View.VISIBLE) {
                enSubtitleText.setVisibility(View.GONE);
            }
            if (chSubtitleText.getVisibility() == View.GONE) {
                chSubtitleText.setVisibility(View.VISIBLE);
            }
            chSubtitleText.setTextSize(oneLineTextSize);
            chSubtitleTextParas.bottomMargin = oneLineBottomMargin;
        } else if (type == 3) {
            if (enSubtitleText.getVisibility() == View.GONE) {
                enSubtitleText.setVisibility(View.VISIBLE);
            }
            if (chSubtitleText.getVisibility() == View.GONE) {
                chSubtitleText.setVisibility(View.VISIBLE);
            }
            chSubtitleText.setTextSize(twoLineChTextSize);
            enSubtitleText.setTextSize(twoLineEnTextSize);
            enSubtitleTextParas.bottomMargin = 0;
            chSubtitleTextParas.bottomMargin = twoLineChBottomMargin;
        } else if (type == 4) {
            if (enSubtitleText.getVisibility() == View.VISIBLE) {
                enSubtitleText.setVisibility(View.GONE);
            }
            if (chSubtitleText.getVisibility() == View.VISIBLE) {
                chSubtitleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only ACTION_DOWN is examined. In full screen, a visible limit, completion or error overlay
     * takes every key, checked in that order. Otherwise Back and Escape close the definition alert
     * or call the listener's back(false); Menu, Up and Down open the menu; Enter and Center toggle
     * pause; Left and Right seek; the volume keys adjust the music stream. Menu, Up, Down, Left,
     * Right, and Back outside full screen still fall through to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("playerViewKey", "view_event" + event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getScreenState() == FULL_SCREEN && playLimitTimeWidget.getVisibility() == VISIBLE) {
                playLimitTimeWidget.dispatchKeyEvent(event);
                return true;
            } else if (getScreenState() == FULL_SCREEN && playCompleteWidget.getVisibility() == VISIBLE) {
                playCompleteWidget.dispatchKeyEvent(event);
                return true;
            } else if (getScreenState() == FULL_SCREEN && playErrorWidget.getVisibility() == VISIBLE) {
                playErrorWidget.dispatchKeyEvent(event);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                if (getScreenState() == FULL_SCREEN) {
                    if (playerAlertDefinitionWidget.getVisibility() == VISIBLE) {
                        playerAlertDefinitionWidget.setVisibility(GONE);
                        return true;
                    }
                    Log.d("playerViewKey", "小屏幕");
                    if (mListener != null) {
                        Log.d("playerViewKey", "小屏2");
                        mListener.back(false);
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (getScreenState() == FULL_SCREEN) {
                    if (playerControllerWidget.getVisibility() == View.VISIBLE) {
                        playerControllerWidget.dismiss();
                    }
                    if (newFunctionTipWidget.getVisibility() == View.VISIBLE) {
                        newFunctionTipWidget.hideView();
                    }
                    showMenuDialog();
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                // The definition alert catches Enter in any screen state and opens the menu
                // focused on the CDN item. From SMALL_SCREEN, showMenuDialog requests full screen
                // first.
                if (playerAlertDefinitionWidget.getVisibility() == VISIBLE) {
                    showMenuDialog(MENU_FOCUS_CDN);
                    return true;
                }
                if (getScreenState() == FULL_SCREEN) {
                    // Consumed but ignored until checkSuccess has run, so Enter during loading
                    // neither pauses nor shows the controller.
                    if (!onPrepare) {
                        return true;
                    }
                    // During a preview, Enter asks for membership instead of pausing, matching the
                    // hint in the preview bar.
                    if (isPreview) {
                        EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, OPEN_VIP));
                        return true;
                    }
                    // The first press pauses, shows the controller and returns. A press while the
                    // controller is visible resumes playback and hides the controller 800 ms
                    // later.
                    if (playerControllerWidget.getVisibility() == View.GONE) {
                        onPauseMedia();
                        playerControllerWidget.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        Log.d("onPlayerStar", "44444");
                        onStartMedia();
                    }
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerControllerWidget.setVisibility(View.GONE);
                        }
                    }, 800);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (getScreenState() == FULL_SCREEN && onPrepare) {
                    playerControllerWidgetShow();
                    playerControllerWidget.fastForwardVideo();
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (getScreenState() == FULL_SCREEN && onPrepare) {
                    playerControllerWidgetShow();
                    playerControllerWidget.fastBackwardVideo();
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // AudioManager exceptions are caught and ignored. The key is consumed either way,
                // so it does not reach super.
                try {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                } catch (Exception e) {

                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                try {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                } catch (Exception e) {

                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE) {
                // Mute toggling runs only for one build channel. On every other channel the key is
                // consumed and nothing happens.
                if (ZalneNiaApplication.channel.equals("atv16")) {
                    boolean mute;
                    // isStreamMute needs API 23; older devices treat a music volume of 0 as muted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mute = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
                    } else {
                        mute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
                    }
                    try {
                        if (mute) {
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 100, AudioManager.FLAG_SHOW_UI);
                        } else {
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, -100, AudioManager.FLAG_SHOW_UI);
                        }
                    } catch (Exception e) {

                    }
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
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

    public boolean getIsComplete() {
        return isComplete;
    }

    public boolean getIsPreview() {
        return isPreview;
    }

    public boolean getLimit() {
        return isLimit;
    }

    /**
     * Converts the stored value to thousandths: 90 returns 90000.
     */
    @Override
    public long getPlayDuration() {
        return playDuration * 1000;
    }

    public int getScreenState() {
        return state;
    }

    public int getUserType() {
        return userType;
    }

    public void hideCompleteView() {
        playCompleteWidget.hideView();
    }

    /**
     * Also called from onPrepared, so a successful prepare cancels any pending URL probe and
     * clears the error overlay.
     */
    public void hideErrorView() {
        cancelProbe();
        if (playErrorWidget.getVisibility() == VISIBLE) {
            playErrorWidget.hideView();
        }
    }

    public void hideFullTip() {
        if (playFullScreenTipWidget != null) {
            playFullScreenTipWidget.setVisibility(GONE);
        }
    }

    /**
     * Clearing isLimit lets onStartMedia and the buffering spinner work again; this method does
     * not resume playback.
     */
    public void hideLimitView() {
        saveLocalLog("------------------>hideLimitTimeView");
        playLimitTimeWidget.hideView();
        isLimit = false;
    }

    public void hideMenuDialog() {
        if (isMenuDialogShowing()) {
            playerMenuDialog.dismiss();
        }
    }

    /**
     * The style is reapplied after hiding, so the alert matches the current screen when it is
     * shown again.
     */
    public void hideNoVip() {
        playVIPAlertWidget.setVisibility(View.GONE);
        playVIPAlertWidget.setFullStyle(getScreenState());
    }

    /**
     * Both onInfo overloads pass the code to info(); this overload discards the result.
     */
    @Override
    public void onInfo(AgentObj agentObj, int what, long extra, float value) {
        info(what);
    }

    public boolean isLimitViewShow() {
        return playLimitTimeWidget.getVisibility() == VISIBLE ? true : false;
    }

    /**
     * Checks each step for null: no dialog yet, no underlying Dialog, or a dialog that is not
     * showing all return false.
     */
    public boolean isMenuDialogShowing() {
        return playerMenuDialog != null && playerMenuDialog.getDialog() != null && playerMenuDialog.getDialog().isShowing();
    }

    public boolean isPlaying() {
        if (zalneniaVideoView != null) {
            return zalneniaVideoView.isPlaying();
        }
        return false;
    }

    public boolean isPrepare() {
        return onPrepare;
    }

    public void loadingStart() {
        if (loadingView != null) {
            loadingView.start(getScreenState());
        }
    }

    public boolean noVipisShow() {
        return playVIPAlertWidget.getVisibility() == VISIBLE;
    }

    @Override
    public void onBufferingUpdate(AgentObj agentObj, int i) {

    }

    @Override
    public void onChangedFail(int code, long expectedDuration) {

    }

    @Override
    public void onChangedSuccess(int afterChangedPrepareIndex) {

    }

    /**
     * For a preview: calls the listener's back(false), shows previewEndView, closes the menu,
     * plays the end sound and stops the countdown, and skips onComplete. Otherwise it notifies the
     * listener and sends the stop log, then either replays through setInfo with startType "1" when
     * playMode is 1 or shows the completion overlay.
     */
    @Override
    public void onCompletion(@NonNull AgentObj agentObj) {
        playerAlertDefinitionWidget.setVisibility(View.GONE);
        onPrepare = false;
        if (isPreview) {
            if (mListener != null) {
                Log.d("playerViewKey", "小屏2");
                mListener.back(false);
            }
            previewEndView.setVisibility(View.VISIBLE);
            hideMenuDialog();
            SoundPlayer.getInstance().playAsset(ZalneNiaApplication.appContext, "video_preview_end.mp3");
            isComplete = true;
            if (isPreview) {
                previewTipView.setVisibility(View.GONE);
            }
            if (timeCount != null) {
                timeCount.stop();
            }
            hideFullTip();
            return;
        }
        if (mListener != null) {
            mListener.onComplete();
        }
        sendNewTvStopLog();
        if (playMode == 1) {
            setInfo(id, lang, type, "1", isSkip);
        } else {
            if (timeCount != null) {
                timeCount.stop();
            }
            showCompleteView();
            isComplete = true;
        }
    }

    /**
     * Balances the register call in initView, so EventBus drops its reference to this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * For numeric errors the URL is probed (forceProbe true). The overload with a string message
     * instead classifies the code directly, without probing.
     */
    @Override
    public boolean onError(@NonNull AgentObj agentObj, int what, int extra) {
        loadingView.stop();
        error(what, true, String.valueOf(extra));
        return false;
    }

    /**
     * Dispatches on the sender's CLASS_NAME, then on the operation. Controller 3 brings back the
     * preview bar in full screen. Limit widget 0 and 1 call back and unLockAction with the event
     * flag. Error widget 0, 1, 2 and 5 call back, onRetryClick with the event index, callServer,
     * and the menu focused on the player item. Any other combination is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDispose(EventPlayMessage event) {
        if (event.getView().equals(NewPlayerControllerWidget.CLASS_NAME)) {
            if (event.getOperate() == 3) {
                if (isPreview && getScreenState() == FULL_SCREEN) {
                    previewToVipView.setVisibility(View.VISIBLE);
                }
            }
        } else if (event.getView().equals(PlayLimitTimeWidget.CLASS_NAME)) {
            if (event.getOperate() == 0) {
                if (mListener != null) {
                    mListener.back(event.isBool());
                }
            } else if (event.getOperate() == 1) {
                if (mListener != null) {
                    mListener.unLockAction(event.isBool());
                }
            }
        } else if (event.getView().equals(PlayErrorWidget.CLASS_NAME)) {
            if (event.getOperate() == 0) {
                if (mListener != null) {
                    mListener.back(event.isBool());
                }
            } else if (event.getOperate() == 1) {
                if (mListener != null) {
                    mListener.onRetryClick(event.getIndex());
                }
            } else if (event.getOperate() == 2) {
                if (mListener != null) {
                    mListener.callServer();
                }
            } else if (event.getOperate() == 5) {
                showMenuDialogAndFocusPlayer();
            }
        }
    }

    /**
     * 错误日志回调
     */
    @Override
    public void onFeedBack(String traceInfo) {
        Log.d("feedback", "-->" + traceInfo);
        FeedBackUtil.getInstance(getContext().getApplicationContext()).save(traceInfo);
    }

    /**
     * Sets the drawable resource again each time, then rounds and strokes it. The cast requires
     * the resource to be a GradientDrawable. The corner radius is applied only on API 18 and
     * above; the 4-px white stroke on every version.
     */
    public void onFocus() {
        Log.d("onFocus", "111");
        requestLayout();
        contentLayout.setBackgroundResource(R.drawable.corners_bg_for_player_bg);
        GradientDrawable shapeDrawable = (GradientDrawable) contentLayout.getBackground();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            shapeDrawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(20));
        }
        shapeDrawable.setStroke(resolutionUtil.px2dp2pxWidth(4), Color.WHITE);
    }

    /**
     * 获焦时显示边框，失焦时去掉边框
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    /**
     * Pauses the countdown, the controller and the play-time tracker; the video itself keeps
     * playing.
     */
    @Override
    public void onFocusPause() {
        if (timeCount != null) {
            timeCount.stop();
        }
        playerControllerWidget.pause();
        playTimeHelper.pause();
    }

    /**
     * Starts the video without the onPrepare and isLimit checks that onStartMedia makes.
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
    public boolean onInfo(@NonNull AgentObj agentObj, int what, int extra, float percent) {
        return info(what);
    }

    /**
     * Shows the mapped error overlay first, then reports the auth failure to the callback.
     */
    @Override
    public void onInitFailure(int code, String message) {
        onPlayUrlError(code, message);
        if (onAuthCallBack != null) {
            onAuthCallBack.onAuthFailed();
        }
    }

    /**
     * Stores the play info (the parent's mPlayInfo, later read by onPrepared and by probes),
     * builds the CDN list, and resets the preview, subtitle, cloud and audit fields from it. For
     * bilingual content with a network connection it also downloads the subtitles. onAuthSuccess
     * is called even when playInfoEntity is null.
     */
    @Override
    public void onInitSuccess(PlayInfoEntity playInfoEntity) {
        Log.d("playerkitcheck", "onInitSuccess");
        if (playInfoEntity != null) {
            DateUtils.verifyServerTime(playInfoEntity.getCurrentTime());
            mPlayInfo = playInfoEntity;
            initCDNSet(mPlayInfo);
            isPreview = playInfoEntity.isPreview();
            isPure = playInfoEntity.isPure();
            previewDur = playInfoEntity.getPreviewDur();
            cloudType = playInfoEntity.getCloudType();
            auditId = playInfoEntity.getAuditId();

            saveLocalLog("onInitSuccess --> auditId = " + auditId);

            SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setPureSubtitle(isPure);
            if (isPure) {
                subtitleLayout.setVisibility(View.VISIBLE);
            } else {
                subtitleLayout.setVisibility(View.GONE);
            }
            if (isPure) {
                // With no network the download is skipped and no subtitle error is shown, so
                // mSrtList keeps whatever it held before.
                if (NetworkMonitor.isNetworkConnected(ZalneNiaApplication.appContext)) {
                    saveLocalLog("onInitSuccess --> 开始下载字幕文件");
                    // Content without drama attributes uses the fixed ipId "1000" for the
                    // download.
                    if (playInfoEntity.getDramaAttr() == null) {
                        downLoadSubtitle(playInfoEntity.getSubtitleUrl(), "1000");
                    } else {
                        downLoadSubtitle(playInfoEntity.getSubtitleUrl(), playInfoEntity.getDramaAttr().getIpId());
                    }
                }
            }
        }
        if (onAuthCallBack != null) {
            onAuthCallBack.onAuthSuccess(playInfoEntity);
        }
    }

    /**
     * 语言切换
     */
    public void onLanguageBtnClick(int language, String subjectEn) {
        if (visibility == View.GONE) {
            return;
        }
        // Saves the position in seek before the listener reloads, so checkSuccess resumes there.
        // Both branches set the top name from subjectEn; language 1 gives the toast for Chinese,
        // any other value the toast for English.
        loadingView.start(getScreenState());
        seek = getCurrentPosition();
        if (mListener != null) {
            mListener.changeLanguage(language);
        }
        LanguageConfig.getInstance(getContext()).setLanguageType(language);
        if (language == 1) {
            playerControllerWidget.setTopName(subjectEn);
            ToastUtil.showShortToast(getContext().getApplicationContext(), "已切换到中文");
        } else {
            playerControllerWidget.setTopName(subjectEn);
            ToastUtil.showShortToast(getContext().getApplicationContext(), "已切换到英文");
        }
    }

    @Override
    public void onLoadingCountDown(int count) {
        saveLocalLog("film" + " 加载倒计时: " + count + "秒");
    }

    @Override
    public void onLoadingTimeout() {
        saveLocalLog("film" + " 提示切换线路, 当前状态：isPreview :" + isPreview + ", isLimit :" + isLimit + ", isComplete :" + isComplete + ", isMenuDialogShowing :" + isMenuDialogShowing());
        // The line-switch alert is offered only when nothing else owns the screen: no preview,
        // limit, completion, open menu or error overlay.
        if (isPreview || isLimit || isComplete || isMenuDialogShowing() || playErrorWidget.getVisibility() == VISIBLE) {
            return;
        }
        boolean ret = showLoadingTimeoutAlert(playerAlertDefinitionWidget);
        if (ret) {
            // When the alert appears, the subtitle error view is hidden.
            playerSubtitleErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLog(int level, String log) {
        // Player logs are saved locally only while the feedback preference equals 1.
        if (UserPrefs.getInstance(ZalneNiaApplication.appContext).getFeedBack() == 1) {
            saveLocalLog(" ali- onLog----->i : " + level + " , s = " + log);
        }
    }

    /**
     * Besides pausing, it saves a play record and marks the time as reported. showLimitView and
     * showNoVip both pass through here, so each of them saves a record too.
     */
    @Override
    public void onPauseMedia() {
        playerAlertDefinitionWidget.setVisibility(View.GONE);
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

    /**
     * Hides the definition alert, the full tip, and the limit, completion and preview overlays. It
     * then returns early if the error overlay is already up, so the first error stays on screen
     * and loading is not stopped. Codes 102003–102005 call onTokenError and then behave like
     * 201001 (membership alert type 0); 201002 uses type 1; 103012 shows the limit view inside the
     * error widget. Any other code shows the error, with its message when one is given.
     */
    public void onPlayUrlError(int code, String message) {
        playerAlertDefinitionWidget.setVisibility(View.GONE);
        hideFullTip();
        playErrorWidget.setFullStyle(getScreenState());
        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
            hideLimitView();
        }
        if (playCompleteWidget.getVisibility() == VISIBLE) {
            hideCompleteView();
        }
        if (previewTipView.getVisibility() == VISIBLE) {
            previewTipView.setVisibility(View.GONE);
        }
        if (previewToVipView.getVisibility() == VISIBLE) {
            previewToVipView.setVisibility(View.GONE);
        }
        if (playErrorWidget.getVisibility() == VISIBLE) {
            return;
        }
        switch (code) {
            case 102003:
            case 102004:
            case 102005:
                if (mListener != null) {
                    mListener.onTokenError(code, message);
                }
                showNoVip(0);
                if (mListener != null) {
                    mListener.onRemoveHandler();
                }
                break;
            case 103012: //黑名单
                playErrorWidget.showLimitView();
                break;
            case 201001: //无会员权限
                showNoVip(0);
                if (mListener != null) {
                    mListener.onRemoveHandler();
                }
                break;
            case 201002: //会员权限不足
                showNoVip(1);
                if (mListener != null) {
                    mListener.onRemoveHandler();
                }
                break;
            default:
                playErrorWidget.setFullStyle(getScreenState());
                if (!TextUtils.isEmpty(message)) {
                    playErrorWidget.showView(code, message);
                } else {
                    playErrorWidget.showView(code);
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

    /**
     * Compares the request with the saved player type. The same type only gets a toast. A new type
     * is saved, reported, and passed to the listener's changePlayer so the host can rebuild
     * playback.
     */
    public void onPlayerSetClick(int playerId) {
        int defaultPlayerType = SPUtils.getInstance().getPlayerTypeParams();
        String tip = "";
        if (playerId == defaultPlayerType) {
            if (playerId == VideoViewBuilder.VideoType.Android_SYS.getValue()) {
                tip = "当前已是系统播放器";
            } else if (playerId == VideoViewBuilder.VideoType.Video_HARD.getValue()) {
                tip = "当前已是硬解播放器";
            } else if (playerId == VideoViewBuilder.VideoType.Video_SOFT.getValue()) {
                tip = "当前已是软解播放器";
            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), tip);
        } else {
            if (playerId == VideoViewBuilder.VideoType.Android_SYS.getValue()) {
                tip = "已切换到系统播放器";
            } else if (playerId == VideoViewBuilder.VideoType.Video_HARD.getValue()) {
                tip = "已切换到硬解播放器";
            } else if (playerId == VideoViewBuilder.VideoType.Video_SOFT.getValue()) {
                tip = "已切换到软解播放器";
            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), tip);
            SPUtils.getInstance().setPlayerTypeParams(playerId);
            ExceptionReporter.getInstance().reportError("ott_switch_player", "", tip);
            if (mListener != null) {
                mListener.changePlayer(playerId);
            }
        }
    }

    /**
     * Stops the loading view, refreshes the preview tip and subtitles, and hides the completion
     * and error overlays; playback is then gated. A resume seek within 10 s of the end is dropped:
     * seek 5,995,000 with duration 6,000,000 gives 6,005,000 ≥ 6,000,000, so seek becomes 0. A
     * blacklisted drama id goes to onPlayUrlError(103012). Otherwise checkFilmAuth decides between
     * checkSuccess and error 103011.
     */
    @Override
    public void onPrepared(@NonNull AgentObj agentObj) {
        hasPrepared = true;
        playerAlertDefinitionWidget.setVisibility(View.GONE);
        SoundPlayer.getInstance().stop();
        if (loadingView != null) {
            loadingView.stop();
        }
        showPreview();
        resetSubtitle();
        if (playCompleteWidget.getVisibility() == View.VISIBLE) {
            playCompleteWidget.setVisibility(View.GONE);
        }
        hideErrorView();
        saveLocalLog("onPrepared------>getDuration : " + getDuration());
        if (seek > 0 && seek + 10000 >= getDuration()) {
            seek = 0;
        }
        if (null != mPlayInfo && null != mPlayInfo.getDramaAttr()) {
            if (BlackListManager.getInstance().isDramaIdInBlackList(Integer.parseInt(mPlayInfo.getDramaAttr().getDramaId()))) {
                onPlayUrlError(103012, "");
                return;
            }
        }
        saveLocalLog("onPrepared------>seek : " + seek);

        // The result's first value is the pass flag and its second decides whether to send the
        // play log; the lambda casts both to Boolean and must return Unit.
        NewtvHelper.INSTANCE.checkFilmAuth(auditId, result -> {
            boolean pass = (Boolean) result.getFirst();
            if (pass) {
                checkSuccess();
                if ((Boolean) result.getSecond()) {
                    sendNewTvPlayLog();
                }
            } else {
                onPlayUrlError(103011, "很抱歉，该节目已下线");
            }
            return Unit.INSTANCE;
        });

    }

    @Override
    public void onProgressStop() {

    }

    /**
     * On each tick it records the position, saves a record when the tracker says it is due while
     * playing, forwards the remaining time, updates the progress bar unless the user is dragging,
     * and then advances the subtitles.
     */
    @Override
    public void onProgressUpdate(long elapsedPlayInPeriodMs, long currentDeviceTimestampMs, long playbackEndTimestampMs, int segmentIndex, long duration) {
        lastProgressPos = elapsedPlayInPeriodMs;
        // On API 16 and below, the loading view is also stopped whenever the position changes
        // between ticks.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            if (elapsedPlayInPeriodMs != current) {
                loadingView.stop();
            }
            current = elapsedPlayInPeriodMs;
        }
        this.playDuration = segmentIndex;
        if (isPlaying()) {
            if (playTimeHelper.shouldReport()) {
                savePlayRecord(false);
            }
        }
        Log.i("ZalneniaPlayerManager", "playTimeHelper-video: " + playTimeHelper.getVideoPlayTime());
        if (mListener != null) {
            mListener.remainingTime(duration);
        }
        if (!playerControllerWidget.isSeeking) {
            playerControllerWidget.updateProgress((int) elapsedPlayInPeriodMs, (int) playbackEndTimestampMs);
        }
        if (isPure) {
            if (mSrtList != null && mSrtList.size() > 0) {
                if (isNeedLocate) {
                    subtitleLocate();
                } else {
                    // Scans forward from the cursor. It shows the first cue that covers the
                    // position; if the position is past the current cue's end, it clears the text
                    // and moves the cursor by one. With cues [1000,3000) and [4000,6000) and
                    // cursor 0: at 3500, cue 0 has ended, so the text clears and the cursor
                    // becomes 1; at 3700 nothing matches; at 4200 cue 1 is shown. The scan never
                    // moves backward, which is why seeks call subtitleLocate.
                    for (int i = currentSrtListIndex; i <= mSrtList.size() - 1; i++) {
                        if (elapsedPlayInPeriodMs >= mSrtList.get(i).getBeginTime() && elapsedPlayInPeriodMs < mSrtList.get(i).getEndTime()) {
                            enSubtitleText.setText(mSrtList.get(i).getEnSubtitle());
                            chSubtitleText.setText(mSrtList.get(i).getCnSubtitle());
                            currentSrtListIndex = i;
                            Log.i("SRT", "当前播放的是：" + (currentSrtListIndex + 1));
                            break;
                        } else if (elapsedPlayInPeriodMs >= mSrtList.get(currentSrtListIndex).getEndTime()) {
                            Log.i("SRT", "本句结束准备进入下一句");
                            enSubtitleText.setText("");
                            chSubtitleText.setText("");
                            currentSrtListIndex++;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same steps as onFocusPause: timers and controller pause, and the video keeps its state.
     */
    @Override
    public void onReleaseFocusPause() {
        if (timeCount != null) {
            timeCount.stop();
        }
        playerControllerWidget.pause();
        playTimeHelper.pause();
    }

    /**
     * resetCurrentEpisode saves a record using the video position, so it must run before
     * release(). After it, currentEpisode is null and later saves are skipped. The episode
     * position listener is cleared as well.
     */
    @Override
    public void onReleaseMedia() {
        playerAlertDefinitionWidget.setVisibility(View.GONE);
        onPrepare = false;
        Log.e("ZalneniaVideoView", "onReleaseMedia");
        if (zalneniaVideoView != null) {
            Log.e("ZalneniaVideoView", "onReleaseMedia2" + hashCode());
            resetCurrentEpisode();
            zalneniaVideoView.release();
        }
        EpisodeManager.getInstance().setOnPositionItemListener(null);
    }

    @Override
    public void onResetMedia() {

    }

    @Override
    public void onResumeMedia() {

    }

    @Override
    public void onVideoSizeChanged(AgentObj agentObj, int width, int height, int sarNum, int sarDen) {

    }

    /**
     * After a seek the forward-only scan in onProgressUpdate cannot find the new cue, so the
     * cursor is placed again by search.
     */
    @Override
    public void onSeekComplete(@NonNull AgentObj agentObj) {
        Log.i("SRT", "进度条---------->拖动结束了！！！！！！currentPos--> " + zalneniaVideoView.getCurrentPosition());
        if (isPure) {
            subtitleLocate();
        }
    }

    /**
     * A preview may not seek to previewDur seconds or beyond; such a seek pauses and shows
     * previewEndView instead. With previewDur 360, a seek to 370000 gives 370000 ≥ 360000, so the
     * end view appears; a seek to 200000 goes through. Unlike onCompletion, this path leaves the
     * countdown and the menu as they are.
     */
    @Override
    public void onSeekTo(int seek) {
        if (isPreview) {
            if (seek >= previewDur * 1000) {
                if (mListener != null) {
                    Log.d("playerViewKey", "小屏2");
                    mListener.back(false);
                }
                previewEndView.setVisibility(View.VISIBLE);
                SoundPlayer.getInstance().playAsset(ZalneNiaApplication.appContext, "video_preview_end.mp3");
                isComplete = true;
                if (isPreview) {
                    previewTipView.setVisibility(View.GONE);
                }
                zalneniaVideoView.pause();
            } else {
                zalneniaVideoView.seekTo(seek);
            }
        } else {
            zalneniaVideoView.seekTo(seek);
        }
    }

    /**
     * Ignored until prepared. While the limit is shown it does nothing, so resuming needs
     * hideLimitView first and then a new start.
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

    @Override
    public void onStartOrStopClick() {
        if (zalneniaVideoView.isPlaying()) {
            onPauseMedia();
        } else {
            onStartMedia();
        }
    }

    /**
     * Sends the stop log and clears onPrepare; the video view itself is not stopped here.
     */
    @Override
    public void onStopMedia() {
        playerAlertDefinitionWidget.setVisibility(View.GONE);
        sendNewTvStopLog();
        onPrepare = false;
        if (zalneniaVideoView != null) {
            if (timeCount != null) {
                timeCount.stop();
            }
        }
    }

    /**
     * Clearing hasPrepared makes a later forced error() probe the URL again.
     */
    @Override
    public void onSwitchIP() {
        ToastUtil.showShortToast(getContext().getApplicationContext(), "正为您重试播放");
        hasPrepared = false;
        playerAlertDefinitionWidget.setVisibility(View.GONE);
    }

    /**
     * Saves the refreshed credentials, so the next setInfo builds its request with them.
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
    public void onTouch1080PClick() {
        changeDefinition(3);
    }

    @Override
    public void onTouchFDClick() {
        changeDefinition(0);
    }

    @Override
    public void onTouchHDClick() {
        changeDefinition(2);
    }

    @Override
    public void onTouchSDClick() {
        changeDefinition(1);
    }

    public boolean playerErrorIsShow() {
        return playErrorWidget.getVisibility() == VISIBLE;
    }

    /**
     * Same path as playMode 1 in onCompletion: the same content restarts with startType "1" after
     * the completion overlay is hidden.
     */
    public void repeatAction() {
        hideCompleteView();
        setInfo(id, lang, type, "1", isSkip);
    }

    /**
     * The record is saved first, because savePlayRecord needs currentEpisode.
     */
    public void resetCurrentEpisode() {
        savePlayRecord(false);
        currentEpisode = null;
    }

    public void resetPlayDuration() {
        playDuration = 0;
    }

    /**
     * Called from onPrepared, so each new stream starts scanning cues from the first one with
     * blank lines.
     */
    public void resetSubtitle() {
        currentSrtListIndex = 0;
        enSubtitleText.setText("");
        chSubtitleText.setText("");
    }

    /**
     * Skipped for trailers and when no episode is set. Otherwise it adds the watched time to the
     * restriction manager, builds a record from currentEpisode and the video position, resets the
     * tracker's play time, and uploads the record. The upload callback posts a MessageEvent
     * whatever the result.
     */
    public void savePlayRecord(boolean endPlay) {
        saveLocalLog("--savePlayRecord--needSaveDramaCount: " + endPlay);
        if (isTrailer) {
            saveLocalLog("--savePlayRecord--预告片，不保存数据");
            return;
        }
        if (currentEpisode == null) {
            saveLocalLog("--savePlayRecord--currentEpisode is null 无法保存记录");
            return;
        }
        long playTime = playTimeHelper.getPlayTime();
        saveLocalLog("--savePlayRecord--本地追加观看时长：" + playTime);
        PlayRestrictionManager.INSTANCE.addDuration(playTime);
        long time = DateUtils.getServerVerifyTimeMillis();
        PlayRecordEntity playRecordEntity = new PlayRecordEntity();
        // Film records use a fixed ipId and the content id as both dmId and vdId; all three names
        // come from the episode's ipName.
        playRecordEntity.setIpId(300000);
        playRecordEntity.setIpName(currentEpisode.getIpName());
        playRecordEntity.setDmId(id);
        playRecordEntity.setVdName(currentEpisode.getIpName());
        playRecordEntity.setDmName(currentEpisode.getIpName());
        playRecordEntity.setVdId(id);
        playRecordEntity.setVdCvUrl(currentEpisode.getCoverUrl());
        playRecordEntity.setDuration(playTimeHelper.getVideoPlayTime());
        playRecordEntity.setPlayTime(time);
        playRecordEntity.setPointTime(zalneniaVideoView.getCurrentPosition());
        playRecordEntity.setPlayId(String.valueOf(getStartPlayTimeMillis()));
        playRecordEntity.setPlayStart(getStartPlayTimeMillis());
        playRecordEntity.setLang(lang);
        playRecordEntity.setPlayMode("");
        playRecordEntity.setDmSortby(0);
        playRecordEntity.setEntrance(10);
        playRecordEntity.setSource(10);
        playRecordEntity.setSign(getSign());
        // The tracker is reset only after both times above have been read, so the next save counts
        // only time watched since this one.
        playTimeHelper.resetPlayTime();
        PlayRecordHelper.INSTANCE.uploadVideoRecord(playRecordEntity, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success) {
                EventBus.getDefault().post(new MessageEvent("PlayerActivity", 1));
                return Unit.INSTANCE;
            }
        });

    }

    /**
     * Only stores the resume point. checkSuccess applies it after the next prepare, unless
     * onPrepared drops it because it is within 10 s of the end.
     */
    public void seekTo(long seek) {
        this.seek = seek;
    }

    public void setCallBack(Listener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void setCurrentEpisodeData() {

    }

    public void setCurrentEpisode(EpisodeEntity currentEpisodeEntity) {
        this.currentEpisode = currentEpisodeEntity;
    }

    public void setFilmAppointment(boolean isAppointment) {
        this.isAppointment = isAppointment;
    }

    public void setFilmName(String filmName) {
        this.topName = filmName;
    }

    /**
     * Starts a new playback. It clears the preview and completion state and overlays, resets the
     * play tracker, builds an auth request from the stored tokens, quality, CDN key and player
     * type with a millisecond call tag, and returns the video view's result. The outcome arrives
     * through onInitSuccess or onInitFailure and later onPrepared.
     */
    public boolean setInfo(int id, int lang, int type, String startType, boolean isSkip) {
        Log.d("newplayerinfo", "setInfo");
        hasPrepared = false;
        lastProgressPos = 0;
        int defaultPlayerType = SPUtils.getInstance().getPlayerTypeParams();
        this.id = id;
        this.lang = lang;
        this.type = type;
        this.startType = startType;
        this.isSkip = isSkip;
        // isPure, isLimit and seek are not reset here, so a seek stored beforehand with seekTo
        // carries into checkSuccess.
        isPreview = false;
        isComplete = false;
        previewEndView.setVisibility(View.GONE);
        previewTipView.setVisibility(View.GONE);
        previewToVipView.setVisibility(View.GONE);
        playTimeHelper.reset();
        AuthRequestEntity authRequestEntity = new AuthRequestBuilder()
                .setToken(TokenPrefs.getInstance(ZalneNiaApplication.appContext).getToken())
                .setRefreshToken(TokenPrefs.getInstance(ZalneNiaApplication.appContext).getRefreshToken())
                .setUTag(TokenPrefs.getInstance(ZalneNiaApplication.appContext).getUtag())
                .setContentId(id)
                .setContext(ZalneNiaApplication.appContext)
                .setDefinition(QualityConfig.getInstance(ZalneNiaApplication.appContext).getQuality())
                .setLang(lang)
                .setType(type)
                .setCDNKey(CdnPrefs.getInstance(ZalneNiaApplication.appContext).getCdnKey())
                .setMediaType(1)
                .setcTime(10)
                .setStartType(startType)
                .setVipState(String.valueOf(TokenPrefs.getInstance(ZalneNiaApplication.appContext).getVipState()))
                .setSkip(isSkip)
                .setResourceType(VideoViewBuilder.ResourceType.online)
                .setPure(1)
                .setPlayerType(VideoViewBuilder.VideoType.valueOf(defaultPlayerType))
                .setCallTag(String.valueOf(System.currentTimeMillis()))
                .build();
        return zalneniaVideoView.setAuthRequestEntity(authRequestEntity);
    }

    public void setIsTrailer(boolean isTrailer) {
        this.isTrailer = isTrailer;
    }

    public void setOnAuthCallBack(OnAuthCallBack onAuthCallBack) {
        this.onAuthCallBack = onAuthCallBack;
    }

    public void setOnPlayerViewClickListener(OnPlayerViewClickListener onPlayerViewClickListener) {
        this.onPlayerViewClickListener = onPlayerViewClickListener;
    }

    public void setOnlineTime(String onlineTime) {
        this.onLineTime = onlineTime;
    }

    public void setPlayMode(int mode) {
        this.playMode = mode;
    }

    /**
     * The parent keeps the value for checkSuccess to reapply; the return value is the video view's
     * answer.
     */
    @Override
    public boolean setPlaySpeed(float speed) {
        super.setPlaySpeed(speed);
        saveLocalLog("--------------->切换倍速：" + speed);
        return zalneniaVideoView.setPlaySpeed(speed);
    }

    public void setRecommendList(List<FilmRecommendEntity> recommendList) {
        this.filmRecommendEntityList = recommendList;
    }

    /**
     * Leaving full screen closes the menu, because the menu's key handling assumes full screen.
     */
    @Override
    public void setState(int screenState) {
        super.setState(screenState);
        if (screenState != FULL_SCREEN) {
            hideMenuDialog();
        }
    }

    public void setTimeCount(CountDownHelper timeCount) {
        this.timeCount = timeCount;
    }

    public void setTrailerList(List<FilmRecommendEntity> trailerList) {
        this.trailerList = trailerList;
    }

    public void setViewState(int visibility) {
        this.visibility = visibility;
    }

    /**
     * Centers the video at the given size and makes the container 10 scaled px larger, then
     * rearranges the overlays for the current screen state. It reads getScreenState(), so setState
     * must be called first for the new mode.
     */
    public void setWidthAndHeight(int width, int height) {
        RelativeLayout.LayoutParams zalneniaVedioViewParams = (RelativeLayout.LayoutParams) zalneniaVideoView.getLayoutParams();
        zalneniaVedioViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        zalneniaVedioViewParams.width = width;
        zalneniaVedioViewParams.height = height;

        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.width = width + resolutionUtil.px2dp2pxWidth(10);
        contentLayoutParams.height = height + resolutionUtil.px2dp2pxWidth(10);
        // Small mode: rounded corners, the preview tip unless an error is shown, small subtitles,
        // and the trailer label at its small size.
        if (getScreenState() == SMALL_SCREEN) {
            contentLayout.setRoundLayoutRadius(resolutionUtil.px2dp2pxWidth(35));
            previewEndView.setSmall();
            if (playerControllerWidget.getVisibility() == View.VISIBLE) {
                playerControllerWidget.setVisibility(View.GONE);
            }
            if (isPreview && playErrorWidget.getVisibility() == View.GONE) {
                previewTipView.setVisibility(View.VISIBLE);
            }
            if (isPreview) {
                previewToVipView.setVisibility(View.GONE);
            }
            if (newFunctionTipWidget.getVisibility() == View.VISIBLE) {
                newFunctionTipWidget.hideView();
            }
            subtitleForFull(false);
            subtitleLayout.setVisibility(View.VISIBLE);
            if (isTrailer) {
                trailerLabelView.setVisibility(View.VISIBLE);
                trailerLabelView.setTextSize(resolutionUtil.px2sp2px(26));
                trailerLabelViewParas.width = resolutionUtil.px2dp2pxWidth(106);
                trailerLabelViewParas.height = resolutionUtil.px2dp2pxHeight(50);
            }
        } else if (getScreenState() == SMALLER_SCREEN) {
            contentLayout.setRoundLayoutRadius(resolutionUtil.px2dp2pxWidth(35));
            previewEndView.setSmaller();
            if (playerControllerWidget.getVisibility() == View.VISIBLE) {
                playerControllerWidget.setVisibility(View.GONE);
            }
            if (isPreview) {
                previewTipView.setVisibility(View.GONE);
            }
            if (isPreview) {
                previewToVipView.setVisibility(View.GONE);
            }
            newFunctionTipWidget.hideView();
            // INVISIBLE rather than GONE, so the subtitle area keeps its layout space.
            subtitleLayout.setVisibility(View.INVISIBLE);
            if (isTrailer) {
                trailerLabelView.setVisibility(View.GONE);
            }
        } else {
            // Full screen, or any other state: square corners, no focus border, the preview bar
            // unless the controller or an error is showing, large subtitles, and the full-screen
            // tip hidden.
            contentLayout.setRoundLayoutRadius(0);
            contentLayout.setBackgroundResource(0);
            if (isPreview) {
                previewTipView.setVisibility(View.GONE);
            }
            if (isPreview && playerControllerWidget.getVisibility() != View.VISIBLE && playErrorWidget.getVisibility() == View.GONE) {
                previewToVipView.setVisibility(View.VISIBLE);
            }
            if (playErrorWidget.getVisibility() == View.GONE) {
                newFunctionTipWidget.show();
            }
            subtitleLayout.setVisibility(View.VISIBLE);
            subtitleForFull(true);
            hideFullTip();
            if (isTrailer) {
                trailerLabelView.setVisibility(View.GONE);
            }
        }
        // Only visible overlays are restyled here. Hidden ones are styled when they are shown, for
        // example showCompleteView calls setFullStyle before showView.
        if (playLimitTimeWidget.getVisibility() == VISIBLE) {
            playLimitTimeWidget.setFullStyle(getScreenState());
        }
        if (playCompleteWidget.getVisibility() == VISIBLE) {
            playCompleteWidget.setFullStyle(getScreenState());
        }
        if (loadingView.getVisibility() == VISIBLE) {
            loadingView.setFullStyle(getScreenState());
        }
        if (playVIPAlertWidget.getVisibility() == VISIBLE) {
            playVIPAlertWidget.setFullStyle(getScreenState());
        }
        if (playErrorWidget.getVisibility() == VISIBLE) {
            playErrorWidget.setFullStyle(getScreenState());
        }
        if (playerAlertDefinitionWidget.getVisibility() == VISIBLE) {
            playerAlertDefinitionWidget.setFullStyle(getScreenState());
        }
    }

    public void showCompleteView() {
        playCompleteWidget.setFullStyle(getScreenState());
        playCompleteWidget.showView();
    }

    /**
     * Pauses through onPauseMedia before setting isLimit, so the pause still saves a play record.
     * After this, onStartMedia does nothing until hideLimitView runs.
     */
    public void showLimitView() {
        saveLocalLog("------------------>showLimitView" + "----state = " + state);
        playLimitTimeWidget.setFullStyle(getScreenState());
        playLimitTimeWidget.showView();
        onPauseMedia();
        isLimit = true;
        loadingView.stop();
        hideFullTip();
        if (previewToVipView.getVisibility() == VISIBLE) {
            previewToVipView.setVisibility(View.GONE);
        }
    }


    public void showMenuDialog() {
        showMenuDialog(MENU_FOCUS_NONE);
    }

    public void showMenuDialogAndFocusPlayer() {
        showMenuDialog(MENU_FOCUS_PLAYER);
    }

    /**
     * Stores the type for getUserType, then stops loading and pauses, which also saves a play
     * record.
     */
    public void showNoVip(int userType) {
        this.userType = userType;
        loadingView.stop();
        playVIPAlertWidget.setVisibility(View.VISIBLE);
        playVIPAlertWidget.setVipAlertText(userType);
        playVIPAlertWidget.setFullStyle(getScreenState());
        onPauseMedia();
    }

    /**
     * The tip appears only for a preview in SMALL_SCREEN with a non-zero previewDur. The text is
     * the preview label followed by the formatted duration.
     */
    public void showPreview() {
        if (isPreview && getScreenState() == SMALL_SCREEN) {
            if (previewDur != 0) {
                previewTipView.setVisibility(View.VISIBLE);
                previewTipView.setText(getContext().getResources().getString(R.string.player_preview_tip) + SysUtil.getFormatPreviewTime(previewDur));
            }
        } else {
            previewTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the one-line and two-line sizes and margins for full or small screens. It then
     * reapplies the saved subtitle mode so the new sizes take effect at once; when the subtitles
     * are marked wrong, that reapply is blocked and the old sizes remain.
     */
    public void subtitleForFull(boolean full) {
        if (full) {
            oneLineTextSize = resolutionUtil.px2sp2px(57.6f);
            twoLineChTextSize = resolutionUtil.px2sp2px(48.96f);
            twoLineEnTextSize = resolutionUtil.px2sp2px(57.6f);
            oneLineBottomMargin = resolutionUtil.px2dp2pxHeight(51.84f);
            twoLineChBottomMargin = resolutionUtil.px2dp2pxHeight(43.2f);
            chSubtitleText.setSpacing(8.0f);
        } else {
            oneLineTextSize = resolutionUtil.px2sp2px(38.88f);
            twoLineChTextSize = resolutionUtil.px2sp2px(28.8f);
            twoLineEnTextSize = resolutionUtil.px2sp2px(38.88f);
            oneLineBottomMargin = resolutionUtil.px2dp2pxHeight(28.8f);
            twoLineChBottomMargin = resolutionUtil.px2dp2pxHeight(20.8f);
            chSubtitleText.setSpacing(6.0f);
        }
        changeSubtitle(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType());
    }

    /**
     * Saves the chosen CDN key so later setInfo requests use it, then switches the video view.
     * hasPrepared is cleared, so errors before the next prepare probe the URL.
     */
    @Override
    public void switchCDN(String cdn) {
        saveLocalLog("电影-用户手动切换cdn : " + cdn);
        cancelProbe();
        hasPrepared = false;
        // 切换cdn
        CdnPrefs.getInstance(ZalneNiaApplication.appContext).setCdnKey(cdn);
        zalneniaVideoView.switchCDN(cdn);
        playerAlertDefinitionWidget.setVisibility(View.GONE);
        hideMenuDialog();
    }

    /**
     * 显示菜单
     *
     * @param focus 聚焦的播放源 MENU_FOCUS_NONE=0不聚焦
     *              MENU_FOCUS_CDN=1聚焦cdn
     *              MENU_FOCUS_PLAYER=2 聚焦播放器
     */
    private void showMenuDialog(int focus) {
        // A focused request from SMALL_SCREEN first asks for full screen and gives up if the state
        // has not changed by the time the call returns. If the menu is already open, only the
        // focus moves. Otherwise a new dialog is built from the current film data and CDN list,
        // and MENU_SHOW is posted. The context must be an Activity for the fragment manager cast.
        if (focus != MENU_FOCUS_NONE && getScreenState() == SMALL_SCREEN) {
            requestFullScreen();
            if (getScreenState() != FULL_SCREEN) {
                return;
            }
        }
        playerAlertDefinitionWidget.setVisibility(View.GONE);
        if (focus != MENU_FOCUS_NONE) {
            playerControllerWidget.dismiss();
            newFunctionTipWidget.hideView();
        }
        if (isMenuDialogShowing()) {
            focusMenuItem(focus);
            return;
        }
        playerMenuDialog = FilmMenuDialog.getInstance(isTrailer, topName, onLineTime, isAppointment, filmRecommendEntityList, trailerList, cdnList);
        focusMenuItem(focus);
        playerMenuDialog.show(((Activity) getContext()).getFragmentManager(), "PlayMenuDialog");
        EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, MENU_SHOW));
    }

    /**
     * Classifies the code without probing and without a message.
     */
    public boolean error(int what) {
        return error(what, false, "");
    }

    /**
     * Clears hasPrepared for the duration of the call, so error() always probes even after a
     * successful prepare, and then restores it: true becomes false during the call and true again
     * after.
     */
    public boolean errorForceProbe(int what) {
        boolean savedHasPrepared = hasPrepared;
        hasPrepared = false;
        boolean result = error(what, true);
        hasPrepared = savedHasPrepared;
        return result;
    }

    public boolean error(int code, boolean forceProbe) {
        return error(code, forceProbe, "");
    }

    /**
     * Saves a resume point: the current position, or the last progress tick when the view reports
     * 0. Then it picks how to show the error: no network gives kind 2; no forced probe classifies
     * the code; a forced probe after a prepare gives kind 1; a forced probe before a prepare shows
     * a pending view and probes mPlayInfo, passing back the sequence number the widget returned.
     * Every path reports the error and returns true.
     */
    public boolean error(int code, boolean forceProbe, String message) {
        playerAlertDefinitionWidget.setVisibility(View.GONE);
        playErrorWidget.setFullStyle(getScreenState());
        long progress = getCurrentPosition();
        seek = progress <= 0 ? lastProgressPos : progress;
        if (!NetworkMonitor.isNetworkConnected(ZalneNiaApplication.appContext)) {
            playErrorWidget.showView(code, 2);
        } else if (!forceProbe) {
            playErrorWidget.showView(code, PlayUrlChecker.classifyResponseCode(code));
        } else if (hasPrepared) {
            playErrorWidget.showView(code, 1);
        } else {
            final int probeSeq = playErrorWidget.showViewPendingActions(code);
            startProbe(mPlayInfo, new PlayUrlChecker.ResultCallback() {
                @Override
                public void onResult(int kind) {
                    playErrorWidget.applyActionsForKind(code, kind, probeSeq);
                }
            });
        }
        PlayErrorReporter.getInstance().reportPlayError(String.valueOf(code), String.valueOf(cloudType), message);
        return true;
    }

    /**
     * Error with a string message: loading stops and the code is classified without a probe.
     */
    @Override
    public boolean onError(AgentObj agentObj, int what, String message) {
        loadingView.stop();
        return error(what, false, message);
    }

    public void upDateLockButton(String type) {

    }

    /**
     * Host callbacks. back, unLockAction, onRetryClick and callServer are driven by widget events
     * in onEventDispose; onPrepare gets the resume point from checkSuccess.
     */
    public interface Listener {

        void remainingTime(long residue);

        void back(boolean touched);

        void unLockAction(boolean isPlaying);

        void onPrepare(int state);

        void onComplete();

        void changePlayer(int id);

        void onRetryClick(int kind);

        void callServer();

        void changeLanguage(int lang);

        void changeEpisode(int index, int id, boolean text);

        void home();

        void changeStream();

        void repeatAction();

        void onRemoveHandler();

        void onTokenError(int errorCode, String t);

        void onError(int extra, int errorCode);

        void onPlayerErrorExit();
    }

    /**
     * onAuthSuccess runs after onInitSuccess has applied the play info, and is called even when
     * that info is null.
     */
    public interface OnAuthCallBack {
        void onAuthSuccess(PlayInfoEntity playInfoEntity);

        void onAuthFailed();
    }

    public interface OnPlayerViewClickListener {
        void onLockClick();

        void onLanguageClick(int language);

        void onCycleClick();

        void onCollectClick();
    }
}
