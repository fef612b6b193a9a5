/*
 * Hosts a TV video player in a rounded container and stacks subtitle text, tips, loading, VIP,
 * definition, error, completion and time-limit overlays on top of it; remote-control keys drive it
 * in full screen. setInfo builds an auth request for the video view, and onInitSuccess or
 * onInitFailure receives the result. Success stores the play info and may start an SRT download;
 * onPrepared runs a second auth check whose success calls checkSuccess. Progress callbacks then
 * drive subtitle display, the end-of-episode tip, controller progress and periodic play-record
 * uploads. The shared flags onPrepare, isLimit, seek and the subtitle list/index tie these paths
 * together, and EventBus carries widget actions back in.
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
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.CountDownHelper;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ExceptionReporter;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.NewtvHelper;
import com.zalnenia.client.tv.utils.PlayErrorReporter;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.PlayRestrictionManager;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.PlayUrlChecker;
import com.zalnenia.client.tv.utils.QualityConfig;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.SubtitleDownloader;
import com.zalnenia.client.tv.utils.SubtitleParser;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.LoadingView;
import com.zalnenia.client.tv.widget.RelativeRoundLayout;
import com.zalnenia.client.tv.widget.dialog.NewPhaseMenuDialog;
import com.zalnenia.library.bean.SubtitleEntity;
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

import kotlin.jvm.functions.Function1;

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

public class NewPhasePlayerView extends AbsPlayerView implements IVideoViewCallBack, View.OnFocusChangeListener, NewPlayerControllerWidget.OnTouchClickListener {

    //本地动作
    private static final int MENU_FOCUS_CDN = 1;//打开cdn切换列表
    private static final int MENU_FOCUS_NONE = 0;//收起列表
    private static final int MENU_FOCUS_PLAYER = 2;//打开播放器面板

    public static final int COMPLETE = 0;//播放完成
    public static final int LIMIT = 1;//播放时长受限
    public static final int SMALLER_SCREEN = 1;//小屏幕
    public static final int FULL_SCREEN = 2;//全屏
    public static final int SMALL_SCREEN = 0;//小屏
    public static final int MENU_SHOW = 3;//菜单显示
    public static final int OPEN_VIP = 2;//开通vip

    private LoadingView loadingView;//用于加载的view
    /**
     * What code of the EventPlayMessage posted after a subtitle file is parsed, so subscribers
     * know the subtitle list is ready.
     */
    public static final int MSG_WHAT_GET_PHASE_WORD = 14;
    private Listener mListener;
    /**
     * Value stored from each onProgressUpdate; getPlayDuration multiplies it by 1000.
     */
    private int playDuration;
    private String topName;
    private boolean isLimit = false;
    /**
     * Set only by checkSuccess after the post-prepare auth check passes, and cleared on
     * completion, stop and release. Key handling and onStartMedia do nothing useful while it is
     * false.
     */
    private boolean onPrepare = false;
    private LinearLayout subtitleLayout;
    private TextView enSubtitleText;
    private LinearLayout.LayoutParams enSubtitleTextParas;
    private TextView chSubtitleText;
    private LinearLayout.LayoutParams chSubtitleTextParas;
    private int oneLineTextSize;//单行文字大小
    private int twoLineChTextSize;//双行中文文字大小
    private int twoLineEnTextSize;//双行英文文字大小
    private int oneLineBottomMargin;//单行底部边距
    private int twoLineChBottomMargin;//双行中文底部边距
    private EpisodeEntity currentEpisode;
    private OnPlayerViewClickListener onPlayerViewClickListener;
    private EpisodeManager videoPlayListUtils;
    /**
     * True while the completion overlay is shown; onLoadingTimeout skips the line-switch alert
     * while it is set.
     */
    private boolean isComplete = false;
    private RelativeLayout.LayoutParams subtitleLayoutParams;
    private NewFunctionTipWidget newFunctionTipWidget;
    private TextView treeTipView;//tip提示view
    /**
     * When true, the end-of-episode tree tip is never shown, and the last episode loops back to
     * the first instead of calling playEnd.
     */
    private boolean isArea;
    private AudioManager audioManager;
    private CountDownHelper timeCount;
    private OnAuthCallBack onAuthCallBack;
    private PlayTimeTracker playTimeHelper;
    private boolean isPure = false;//是否纯印字幕
    private List<SubtitleEntity> mSrtList;//字幕文件列表
    private boolean isSubtitleCorrect = true;//字幕文件是否正确
    /**
     * Position in milliseconds to seek to after the next successful prepare; error() fills it and
     * checkSuccess consumes and zeroes it.
     */
    private long seek;
    /**
     * Last progress position seen, used only on API 16 and below to stop the loader once the
     * position moves.
     */
    long current;
    /**
     * Latest lastPos from onProgressUpdate, reset to 0 by setInfo; error() falls back to it when
     * the video view reports position 0.
     */
    private long lastProgressPos;
    /**
     * Set when a binary search finds no subtitle at the current position, so every later progress
     * tick retries the search instead of walking forward.
     */
    private boolean isNeedLocate = false;
    /**
     * Cloud type from the play info, sent with every play-error report.
     */
    private int cloudType;
    public static final String CLASS_NAME = NewPhasePlayerView.class.getName();//当前类名
    private String auditId;//单剧id
    private String seriesId;//元数据id

    /**
     * Receives SubtitleDownloader results. Both a fresh download and an already-present file are
     * parsed the same way, and the error view codes used are 2 for a failed download and 3 for a
     * failed parse.
     */
    private SubtitleDownloader.SubtitleDownloadListener mDownloadListener = new SubtitleDownloader.SubtitleDownloadListener() {
        @Override
        public void onDownloadStart() {

        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onDownLoadSuccess(File file) {
            // Any earlier subtitle error badge is cleared before parsing, so only a new failure
            // shows it again.
            playerSubtitleErrorView.dismiss();
            try {
                // A parse that throws leaves the previous mSrtList untouched and only flips
                // isSubtitleCorrect to false.
                mSrtList = SubtitleParser.parseSrtFile(file.getPath());
                isSubtitleCorrect = true;
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, NewPhasePlayerView.MSG_WHAT_GET_PHASE_WORD));
            } catch (Exception e) {
                playerSubtitleErrorView.show(3);
                isSubtitleCorrect = false;
                saveLocalLog("解析字幕异常，e：" + e.toString());
                ExceptionReporter.getInstance().reportError("ott_srt_error", "1", "解析字幕异常，e：" + e.toString());
            }
        }

        // Clearing mSrtList here stops onProgressUpdate from drawing subtitles, since it requires
        // a non-empty list.
        @Override
        public void onDownLoadFail(String msg) {
            saveLocalLog("下载字幕异常，e：" + msg);
            ExceptionReporter.getInstance().reportError("ott_srt_error", "2", "下载字幕异常，e：" + msg);
            playerSubtitleErrorView.show(2);
            isSubtitleCorrect = false;
            mSrtList = null;
        }

        @Override
        public void hadDownLoad(File file) {
            playerSubtitleErrorView.dismiss();
            try {
                mSrtList = SubtitleParser.parseSrtFile(file.getPath());
                isSubtitleCorrect = true;
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, NewPhasePlayerView.MSG_WHAT_GET_PHASE_WORD));
            } catch (Exception e) {
                playerSubtitleErrorView.show(3);
                isSubtitleCorrect = false;
                saveLocalLog("解析字幕异常，e：" + e.toString());
                ExceptionReporter.getInstance().reportError("ott_srt_error", "1", "解析字幕异常，e：" + e.toString());
            }
        }
    };
    /**
     * Small badge pinned to the video's bottom-right corner that shows a subtitle problem code.
     */
    private PlayerSubtitleErrorView playerSubtitleErrorView;
    private RelativeLayout.LayoutParams playerSubtitleErrorViewParams;

    public NewPhasePlayerView(@NonNull Context context) {
        super(context);
        // Every constructor ends in initView, so all child views exist before any public method
        // runs.
        initView();
    }

    public NewPhasePlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewPhasePlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Index into mSrtList where the forward scan in onProgressUpdate starts; resetSubtitle sets it
     * to 0 and subtitleLocate overwrites it.
     */
    private int currentSrtListIndex;//字幕

    /**
     * 二分查找
     */
    private int findSubtitleIndex(List<SubtitleEntity> romBeanList, long key) {
        // Binary search on begin times, assuming entries are sorted and do not overlap; it returns
        // the entry whose range [begin, end) holds key, or -1. Example with [0,2000), [2500,4000),
        // [4000,6000): key 3000 hits mid 1 at once. Key 2200 goes to mid 1, then left to mid 0,
        // where it lies past that entry's end, and start passes end, giving -1 for the gap.
        int start = 0;
        int end = romBeanList.size() - 1;
        int mid;

        while (start <= end) {
            mid = (start + end) / 2;
            if (key >= romBeanList.get(mid).getBeginTime()
                    && (key < mSrtList.get(mid).getEndTime())) {
                return mid;
            } else if (key < romBeanList.get(mid).getBeginTime()) {
                end = mid - 1;
            } else if (key > romBeanList.get(mid).getBeginTime()) {
                start = mid + 1;
            }
        }
        return -1;
    }

    /**
     * Called only from the auth-check callback in onPrepared. Marking prepared first lets keys and
     * onStartMedia work; the pending seek is applied and zeroed so later prepares do not reuse it.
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
     * Any non-empty URL marks the episode as pure-subtitle and saves that preference, even when
     * the URL is not an .srt and download is skipped. An empty or null URL only clears isPure.
     */
    private void downLoadSubtitle(String url, String ipId) {
        if (!StringUtils.isNullOrEmpty(url)) {
            if (url.endsWith(".srt")) {
                SubtitleDownloader.getInstance().downloadSubtitle(url, ipId);
                // The listener is attached right after the download request, and onReleaseMedia
                // detaches it.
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
     * MENU_FOCUS_NONE matches neither branch, so the dialog keeps its default focus.
     */
    private void focusMenuItem(int menuAction) {
        if (menuAction == MENU_FOCUS_CDN) {
            playerMenuDialog.focusCDNItem();
        } else if (menuAction == MENU_FOCUS_PLAYER) {
            playerMenuDialog.focusPlayerItem();
        }
    }

    private boolean info(int what) {
        // While limited, buffering start does not show loading, and both buffering codes return
        // true.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                //缓冲开始
                Log.i("ALI_PLAYER", "isLimit = " + isLimit);
                if (isLimit) {
                    return true;
                }
                loadingView.start(state);
                Log.i("ALI_PLAYER", "loadingView.start = ");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:

                //缓冲结束
                playerAlertDefinitionWidget.setVisibility(GONE);
                // The loader and definition alert are hidden on buffering end even while limited;
                // only the return value differs.
                loadingView.stop();
                if (isLimit) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Children are added in drawing order, so later views sit above earlier ones: video,
     * subtitles, function tip, tree tip, subtitle badge, controller, loader, VIP, definition
     * alert, error, completion, time limit and optional full-screen tip. Each one fetches the
     * layout params its parent gave it on addView and edits them in place.
     */
    private void initView() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        // Registered here and again on reattach; onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this);
        videoPlayListUtils = EpisodeManager.getInstance();
        // The rounded container holds every child, so its corner radius and background, changed in
        // setWidthAndHeight and onFocus, frame the whole player.
        contentLayout = new RelativeRoundLayout(getContext());//动态布局 背景透明
        contentLayout.setBackgroundResource(0);
        addView(contentLayout);
        playTimeHelper = new PlayTimeTracker();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        zalneniaVideoView = new ZalneniaVideoView(ZalneNiaApplication.getInstance());//播放器核心view
        // The id must be set before the subtitle badge's ALIGN_BOTTOM and ALIGN_RIGHT rules refer
        // to R.id.video.
        zalneniaVideoView.setId(R.id.video);
        contentLayout.addView(zalneniaVideoView);//contentLayout被add到当前类中 zalneniaVideoView被add到contentLayout中
        zalneniaVideoView.setIVideoViewCallBack(this);//得到播放器回调

        //字幕
        subtitleLayout = new LinearLayout(getContext());
        subtitleLayout.setBackgroundResource(R.drawable.bg_view_subtitle);
        subtitleLayout.setGravity(Gravity.CENTER);
        subtitleLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(subtitleLayout);
        subtitleLayoutParams = (LayoutParams) subtitleLayout.getLayoutParams();
        subtitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//按父控件底部对齐
        subtitleLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        enSubtitleText = new TextView(getContext());//英文
        enSubtitleText.setShadowLayer(8.64F, 0, 0, getResources().getColor(R.color.black_80));//设置阴影效果 radius值越大阴影效果越明显/文本阴影x位置/文本阴影y坐标/阴影的颜色
        enSubtitleText.setIncludeFontPadding(false);//设置是否对字体外填充 此处不使用
        enSubtitleText.setTextColor(Color.WHITE);
        subtitleLayout.addView(enSubtitleText);
        enSubtitleTextParas = (LinearLayout.LayoutParams) enSubtitleText.getLayoutParams();
        enSubtitleTextParas.width = LayoutParams.WRAP_CONTENT;//按照view本身大小填充
        enSubtitleTextParas.height = LayoutParams.WRAP_CONTENT;//按照view本身大小填充

        // The Chinese line uses StrokeTextView, and its shadow radius is larger than the English
        // line's.
        chSubtitleText = new StrokeTextView(getContext());//中文
        chSubtitleText.setShadowLayer(14.400001F, 0, 0, getResources().getColor(R.color.black_80));
        chSubtitleText.setIncludeFontPadding(false);
        chSubtitleText.setTextColor(Color.WHITE);
        subtitleLayout.addView(chSubtitleText);
        chSubtitleTextParas = (LinearLayout.LayoutParams) chSubtitleText.getLayoutParams();
        chSubtitleTextParas.width = LayoutParams.WRAP_CONTENT;//按照view本身大小填充
        chSubtitleTextParas.height = LayoutParams.WRAP_CONTENT;//按照view本身大小填充

        //功能提示
        newFunctionTipWidget = new NewFunctionTipWidget(getContext());
        newFunctionTipWidget.hideView();
        contentLayout.addView(newFunctionTipWidget);
        LayoutParams newFunctionTipWidgetParams = (LayoutParams) newFunctionTipWidget.getLayoutParams();
        newFunctionTipWidgetParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//加到父view底部
        newFunctionTipWidgetParams.width = LayoutParams.MATCH_PARENT;//父view方向全宽
        newFunctionTipWidgetParams.height = resolutionUtil.px2dp2pxHeight(280);

        //树tip
        treeTipView = new TextView(getContext());
        treeTipView.setBackgroundResource(R.drawable.bg_tree_tip);
        treeTipView.setGravity(Gravity.BOTTOM);
        treeTipView.setTextSize(resolutionUtil.px2sp2px(36));
        // The tip field is declared below initView but is already set here, because Java runs
        // field initializers before the constructor body calls initView.
        treeTipView.setText(Html.fromHtml(tip));
        treeTipView.setTextColor(Color.WHITE);
        treeTipView.setPadding(resolutionUtil.px2dp2pxWidth(  90), 0, 0, resolutionUtil.px2dp2pxHeight(  60));
        treeTipView.setVisibility(INVISIBLE);
        contentLayout.addView(treeTipView);

        //父view方向全宽
        LayoutParams treeTipViewParams = (LayoutParams) treeTipView.getLayoutParams();
        treeTipViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//加到父view底部

        treeTipViewParams.width = LayoutParams.MATCH_PARENT;
        // Height of three scaled 122-unit rows; gravity BOTTOM and the bottom padding keep the
        // text near the lower edge.
        treeTipViewParams.height = resolutionUtil.px2dp2pxHeight(  122 * 3);

        //字幕error
        playerSubtitleErrorView = new PlayerSubtitleErrorView(getContext());
        contentLayout.addView(playerSubtitleErrorView);
        playerSubtitleErrorViewParams = (LayoutParams) playerSubtitleErrorView.getLayoutParams();
        playerSubtitleErrorViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.video);//视频底部
        playerSubtitleErrorViewParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.video);//视频右侧
        playerSubtitleErrorViewParams.bottomMargin = resolutionUtil.px2dp2pxHeight(  80);//右侧与视频对齐

        //控制器
        playerControllerWidget = new NewPlayerControllerWidget(getContext());
        playerControllerWidget.setVisibility(GONE);
        playerControllerWidget.setOnTouchClickListener(this);
        contentLayout.addView(playerControllerWidget);

        //loading view
        loadingView = new LoadingView(getContext());
        contentLayout.addView(loadingView);
        // The loader starts at once, so a spinner is visible until onPrepared, an error or a VIP
        // alert stops it.
        loadingView.start(state);

        //VIP提示
        playVIPAlertWidget = new PlayVIPAlertWidget(getContext());
        playVIPAlertWidget.setVisibility(GONE);
        contentLayout.addView(playVIPAlertWidget);

        playerAlertDefinitionWidget = new PlayerAlertDefinitionWidget(getContext());
        playerAlertDefinitionWidget.setVisibility(GONE);
        contentLayout.addView(playerAlertDefinitionWidget);


        //errorview
        playErrorWidget = new PlayErrorWidget(getContext());
        playErrorWidget.hideView();
        contentLayout.addView(playErrorWidget);
        //errorview

        //完成页
        playCompleteWidget = new PlayCompleteWidget(getContext());
        LayoutParams playCompleteWidgetParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(  851), resolutionUtil.px2dp2pxHeight(  478));//851px*478px
        playCompleteWidgetParams.addRule(RelativeLayout.CENTER_IN_PARENT);//居中显示
        contentLayout.addView(playCompleteWidget, playCompleteWidgetParams);
        playCompleteWidget.hideView();


        //播放限制页
        playLimitTimeWidget = new PlayLimitTimeWidget(getContext());
        LayoutParams playLimitTimeWidgetParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(  851), resolutionUtil.px2dp2pxHeight(  478));//851px*478px
        playLimitTimeWidgetParams.addRule(RelativeLayout.CENTER_IN_PARENT);//居中显示
        contentLayout.addView(playLimitTimeWidget, playLimitTimeWidgetParams);
        playLimitTimeWidget.hideView();

        //全屏提示
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
            // The full-screen tip exists only when the config flag is set; hideFullTip null-checks
            // it for that reason.
            playFullScreenTipWidget = new PlayFullScreenTipWidget(getContext());
            LayoutParams playFullScreenTipWidgetParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(  851), resolutionUtil.px2dp2pxHeight(  478));//851px*478px
            playFullScreenTipWidgetParams.addRule(RelativeLayout.CENTER_IN_PARENT);//居中显示
            contentLayout.addView(playFullScreenTipWidget, playFullScreenTipWidgetParams);
        }
        // Sets the small-screen subtitle sizes and applies the saved subtitle type; it must run
        // after both subtitle TextViews and their params exist.
        subtitleForFull(false);//设置字幕大小
    }

    /**
     * Contains HTML font markup and is rendered through Html.fromHtml in initView.
     */
    private String tip = "本集即将播完，按<font color='#ff5000'>【OK键】</font>扫码玩游戏可巩固核心词句哦～";//树tip提示
    private PlayFullScreenTipWidget playFullScreenTipWidget;
    private PlayerAlertDefinitionWidget playerAlertDefinitionWidget;
    /**
     * id, lang, type, startType and isSkip keep the last setInfo arguments so repeatAction and
     * single-episode looping can request the same content again.
     */
    boolean isSkip = false;
    private int id;
    int lang;
    int type;
    String startType;
    /**
     * Zero plays the episode list in order; any other value replays the current episode on
     * completion.
     */
    private int playMode = 0;
    boolean isPause = false;
    /**
     * True once onPrepared has run for the current source, and cleared by setInfo, onSwitchIP and
     * switchCDN. error() uses it to choose between a direct error and a network probe.
     */
    private boolean hasPrepared;
    private RelativeRoundLayout contentLayout;
    private ZalneniaVideoView zalneniaVideoView;
    private NewPlayerControllerWidget playerControllerWidget;
    private NewPhaseMenuDialog playerMenuDialog;
    private PlayVIPAlertWidget playVIPAlertWidget;
    private PlayErrorWidget playErrorWidget;
    private PlayCompleteWidget playCompleteWidget;
    private PlayLimitTimeWidget playLimitTimeWidget;

    /**
     * Shows the controller only if it is fully GONE, so seeking keys do not restart its show
     * animation while it is already up.
     */
    private void playerControllerWidgetShow() {
        if (playerControllerWidget.getVisibility() == GONE) {
            playerControllerWidget.show();
        }
    }

    /**
     * A saved "tip seen" flag hides the tip for good, and area mode and position 0 never show it.
     * Episodes of five minutes or more show it in the last 30 seconds: at duration 600000 and now
     * 575000, 25000 ms remain. Shorter ones show it from 90%: at duration 180000, from now 162000.
     * It only appears in full screen, but it is hidden in any state once outside the window.
     */
    private void showTreeTip(long now, long duration) {
        if (TreePrefs.getInstance(ZalneNiaApplication.getInstance()).isTreePlayerTip()) {
            if (treeTipView.getVisibility() == VISIBLE) {
                treeTipView.setVisibility(INVISIBLE);
            }
            return;
        }
        if (isArea) {
            return;
        }
        if (now == 0) {
            return;
        }
        if (duration >= 5 * 60 * 1000) {
            if ((duration - now) <= (30 * 1000)) {
                if (treeTipView.getVisibility() == INVISIBLE && state == FULL_SCREEN) {
                    treeTipView.setVisibility(VISIBLE);
                }
            } else {
                treeTipView.setVisibility(INVISIBLE);
            }
        } else {
            if (now >= duration * 0.9) {
                if (treeTipView.getVisibility() == INVISIBLE && state == FULL_SCREEN) {
                    treeTipView.setVisibility(VISIBLE);
                }
            } else {
                treeTipView.setVisibility(INVISIBLE);
            }
        }
    }


    /**
     * Used after seeks and after failed lookups. On success the subtitle text is redrawn at once,
     * and the forward scan in onProgressUpdate resumes from the found index. On failure the old
     * text stays on screen.
     */
    private void subtitleLocate() {
        if (mSrtList != null && mSrtList.size() > 0) {
            Log.i("SRT", "重新定位currentSrtListIndex，当前currentPos--> " + zalneniaVideoView.getCurrentPosition());
            long s = System.currentTimeMillis();
            int res1 = findSubtitleIndex(mSrtList, zalneniaVideoView.getCurrentPosition());
            if (res1 != -1) {
                Log.i("SRT", "binarySearch1，耗时 -----> " + (System.currentTimeMillis() - s));
                currentSrtListIndex = res1;
                // The markers ## and ** are replaced by the words font and color before HTML
                // parsing, so tags written with those markers render as font color markup.
                enSubtitleText.setText(Html.fromHtml(
                        mSrtList.get(res1).getEnSubtitle().replace("##", "font").replace("**", "color")));
                chSubtitleText.setText(mSrtList.get(res1).getCnSubtitle());
                isNeedLocate = false;
                Log.i("SRT", "重新定位当前字幕，当前播放的是：" + (currentSrtListIndex + 1));
            } else {
                isNeedLocate = true;
                Log.i("SRT", "重新定位当前字幕---->失败");
            }
        }
    }

    /**
     * Removes the focus background that onFocus set and asks for a new layout.
     */
    private void unFocus() {
        contentLayout.setBackgroundResource(0);
        Log.d("onFocus", "222");
        requestLayout();
    }


    /**
     * Nothing happens unless the controller accepts the quality index. Indexes 0 to 3 each save a
     * quality key, a label, an analytics event and a toast text. The current position becomes the
     * start point, so the new stream resumes where the old one was, and the listener's
     * changeStream is left to reload.
     */
    public void changeDefinition(int i) {
        if (playerControllerWidget.changeQuality(i)) {
            loadingView.start(state);
            String definitionTip = "";
            switch (i) {
                case 0:
                    QualityConfig.getInstance(getContext()).setQuality("FD");
                    definitionTip = String.format(getContext().getString(R.string.player_definition_change_tip), getContext().getString(R.string.player_definition_FD));
                    playerControllerWidget.setStreamText("标清");
                    EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_360p");
                    break;
                case 1:
                    QualityConfig.getInstance(getContext()).setQuality("LD");
                    definitionTip = String.format(getContext().getString(R.string.player_definition_change_tip), getContext().getString(R.string.player_definition_LD));
                    playerControllerWidget.setStreamText("高清");
                    EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_480p");
                    break;
                case 2:
                    QualityConfig.getInstance(getContext()).setQuality("SD");
                    definitionTip = String.format(getContext().getString(R.string.player_definition_change_tip), getContext().getString(R.string.player_definition_HD));
                    playerControllerWidget.setStreamText("超清");
                    EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_720p");
                    break;
                case 3:
                    QualityConfig.getInstance(getContext()).setQuality("HD");
                    definitionTip = String.format(getContext().getString(R.string.player_definition_change_tip), getContext().getString(R.string.player_definition_BLUE));
                    playerControllerWidget.setStreamText("1080P");
                    EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_1080p");
                    break;
                default:
                    break;
            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), definitionTip);
            zalneniaVideoView.setStartPoint(zalneniaVideoView.getCurrentPosition());
            if (mListener != null) {
                mListener.changeStream();
            }
        }
    }

    /**
     * Types are 1 English only, 2 Chinese only, 3 both, 4 off; other values only log. Sizes and
     * margins come from the fields subtitleForFull sets, so that method must run first when the
     * screen size changes.
     */
    public void changeSubtitle(int mType) {
        // A broken subtitle file blocks every switch, including turning subtitles off.
        if (!isSubtitleCorrect) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "字幕文件有误，暂无法切换");
            return;
        }
        saveLocalLog("设置字幕显示==" + mType);
        if (mType == 1) {//英文
            if (chSubtitleText.getVisibility() == VISIBLE) chSubtitleText.setVisibility(GONE);
            if (enSubtitleText.getVisibility() == GONE) enSubtitleText.setVisibility(VISIBLE);
            enSubtitleText.setTextSize(oneLineTextSize);
            enSubtitleTextParas.bottomMargin = oneLineBottomMargin;
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_e_subtitles");
        } else if (mType == 2) {//中文
            if (enSubtitleText.getVisibility() == VISIBLE) enSubtitleText.setVisibility(GONE);
            if (chSubtitleText.getVisibility() == GONE) chSubtitleText.setVisibility(VISIBLE);
            chSubtitleText.setTextSize(oneLineTextSize);
            chSubtitleTextParas.bottomMargin = oneLineBottomMargin;
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_c_subtitles");
        } else if (mType == 3) {//中英
            if (enSubtitleText.getVisibility() == GONE) enSubtitleText.setVisibility(VISIBLE);
            if (chSubtitleText.getVisibility() == GONE) chSubtitleText.setVisibility(VISIBLE);
            chSubtitleText.setTextSize(twoLineChTextSize);
            enSubtitleText.setTextSize(twoLineEnTextSize);
            // In two-line mode the English line gets no bottom margin, and the gap under the pair
            // comes from the Chinese line's margin.
            enSubtitleTextParas.bottomMargin = 0;
            chSubtitleTextParas.bottomMargin = twoLineChBottomMargin;
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_a_subtitles");
        } else if (mType == 4) {//关闭
            if (enSubtitleText.getVisibility() == VISIBLE) enSubtitleText.setVisibility(GONE);
            if (chSubtitleText.getVisibility() == VISIBLE) chSubtitleText.setVisibility(GONE);
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_n_subtitles");
        }
    }

    /**
     * Handles only key-down. In full screen, a visible limit, completion or error overlay takes
     * every key first, in that order. Back, OK, volume and mute keys are mostly consumed; menu,
     * up, down, left and right keys act and then still reach super.dispatchKeyEvent.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("playerViewKey", "view_event" + event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (state == FULL_SCREEN && playLimitTimeWidget.getVisibility() == VISIBLE) {
                //时间限制
                playLimitTimeWidget.dispatchKeyEvent(event);
                return true;
            } else if (state == FULL_SCREEN && playCompleteWidget.getVisibility() == VISIBLE) {
                //完成事件
                playCompleteWidget.dispatchKeyEvent(event);
                return true;
            } else if (state == FULL_SCREEN && playErrorWidget.getVisibility() == VISIBLE) {
                //error Action
                playErrorWidget.dispatchKeyEvent(event);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                if (state == FULL_SCREEN) {
                    if (playerAlertDefinitionWidget.getVisibility() == VISIBLE) {
                        playerAlertDefinitionWidget.setVisibility(GONE);
                        return true;
                    }
                    Log.d("playerViewKey", "小屏幕");
                    if (mListener != null) {
                        Log.d("playerViewKey", "小屏2");
                        // Passes whether playback was prepared, so the listener can tell a back
                        // press during loading from one during play.
                        mListener.back(isPrepare());
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (state == FULL_SCREEN) {
                    EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_menu");//统计
                    if (playerControllerWidget.getVisibility() == VISIBLE) {
                        playerControllerWidget.dismiss();
                    }
                    if (newFunctionTipWidget.getVisibility() == VISIBLE) {
                        newFunctionTipWidget.hideView();
                    }
                    showMenuDialog();//显示menu Dialog
                }

            } else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // A visible definition alert turns OK into opening the menu with the CDN list
                // focused, in any screen state.
                if (playerAlertDefinitionWidget.getVisibility() == VISIBLE) {
                    showMenuDialog(MENU_FOCUS_CDN);
                    return true;
                }
                if (state == FULL_SCREEN) {
                    if (!onPrepare) {//未准备好时不处理
                        return true;
                    }
                    if (treeTipView.getVisibility() == View.VISIBLE) {
                        TreePrefs.getInstance(ZalneNiaApplication.getInstance()).setTreePlayerTip(true);
                        ARouter.getInstance().build("/activity/tree_tip").navigation();//跳转路由
                        return true;
                    }
                    // The first OK pauses and shows the controller; the next OK resumes and hides
                    // the controller after 800 ms.
                    if (playerControllerWidget.getVisibility() == GONE) {
                        onPauseMedia();//PAUSE
                        playerControllerWidget.setVisibility(VISIBLE);//show controller
                        return true;
                    }
                    Log.d("onPlayerStar", "44444");
                    onStartMedia();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerControllerWidget.setVisibility(GONE);
                        }
                    }, 800);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                //遥控器右键快进
                if (state == FULL_SCREEN && onPrepare) {
                    playerControllerWidgetShow();
                    playerControllerWidget.fastForwardVideo();
                    EventTracker.trackEvent(getContext(), "U4_forward");
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                //遥控器左键快退
                if (state == FULL_SCREEN && onPrepare) {
                    playerControllerWidgetShow();
                    playerControllerWidget.fastBackwardVideo();
                    EventTracker.trackEvent(getContext(), "U4_backward");
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Errors from the audio service are ignored, and the key is consumed either way.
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
                // The mute key only acts on the "atv16" channel, but it is consumed on every channel.
                if (ZalneNiaApplication.channel.equals("atv16")) {
                    boolean isMute;
                    // isStreamMute needs API 23. Older devices treat a volume of 0 as muted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        isMute = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
                    } else {
                        isMute = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 ? true : false);

                    }
                    // The adjustment direction is the opposite of the current mute state, so the
                    // key toggles.
                    try {
                        if (isMute) {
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

    /**
     * The plain error path never probes the network; errorForceProbe and onError with an int extra
     * pass true.
     */
    public boolean error(int i) {
        return error(i, false, "");
    }

    /**
     * hasPrepared is cleared for the duration of the call so that error() takes the probe branch
     * even after playback has started. The original value is restored after error() returns.
     */
    public boolean errorForceProbe(int i) {
        boolean oriHasPrepared = hasPrepared;
        hasPrepared = false;
        boolean ret = error(i, true);
        hasPrepared = oriHasPrepared;
        return ret;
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

    public boolean getLimit() {
        return isLimit;
    }

    @Override
    public long getPlayDuration() {
        // For example, a stored 12 returns 12000.
        return playDuration * 1000;
    }

    public int getScreenState() {
        return state;
    }

    public List<SubtitleEntity> getSubtitle() {
        return mSrtList;
    }

    public void hideCompleteView() {
        playCompleteWidget.hideView();
        isComplete = false;
    }

    /**
     * Any running network probe is cancelled before the error view is hidden, so a late probe
     * result cannot act on a closed view.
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
     * The style is updated even though the widget is hidden, so a later show already matches the
     * screen state.
     */
    public void hideNoVip() {
        playVIPAlertWidget.setVisibility(View.GONE);
        playVIPAlertWidget.setFullStyle(state);
    }

    public boolean isLimitViewShow() {
        return playLimitTimeWidget.getVisibility() == View.VISIBLE;
    }

    /**
     * True only when the dialog exists, has a live Dialog and that dialog is showing.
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
            loadingView.start(state);
        }
    }

    public boolean noVipisShow() {
        return playVIPAlertWidget.getVisibility() == VISIBLE;
    }

    /**
     * In list mode it moves to the next index if one exists. On the last episode, area mode wraps
     * to index 0 and other modes call playEnd. The -1 stream and false flag are passed to
     * changeEpisode for automatic advances. Any other playMode replays the same content with
     * startType "1".
     */
    @Override
    public void onCompletion(AgentObj agentObj) {
        playerAlertDefinitionWidget.setVisibility(GONE);
        onPrepare = false;
        if (mListener != null) {
            mListener.onComplete();
        }
        // The stop log is sent before deciding the next episode, so it belongs to the one that
        // just ended.
        sendNewTvStopLog();
        if (playMode == 0) {
            hideMenuDialog();
            if (videoPlayListUtils.getCurrentIndex() < (videoPlayListUtils.getEpisodeList().size() - 1)) {
                videoPlayListUtils.setCurrentIndex(videoPlayListUtils.getCurrentIndex() + 1);
                if (mListener != null) {
                    saveLocalLog("------>自动切换到下一集，index:" + videoPlayListUtils.getCurrentIndex());
                    mListener.changeEpisode(videoPlayListUtils.getCurrentIndex(), -1, false);
                }
            } else {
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
            saveLocalLog("onCompletion------>单集循环，index:" + videoPlayListUtils.getCurrentIndex());
            setInfo(id, lang, type, "1", isSkip);
        }
    }

    /**
     * Registers again only if onDetachedFromWindow dropped the registration, because a second
     * register call would fail.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
     * The int extra is turned into a string for the error report, and the forced probe is used for
     * this path.
     */
    @Override
    public boolean onError(AgentObj agentObj, int what, int extra) {
        loadingView.stop();
        error(what, true, String.valueOf(extra));
        return false;
    }

    /**
     * Runs on the main thread. Limit widget: operate 0 means back and 1 means unlock. Error
     * widget: 0 means back, 1 means retry with the event's index, 2 means callServer and 5 opens
     * the menu with the player item focused. Other views and codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDispose(EventPlayMessage messageEvent) {
        if (messageEvent.getView().equals(PlayLimitTimeWidget.CLASS_NAME)) {//时间结束
            if (messageEvent.getOperate() == 0) {
                if (mListener != null) {
                    mListener.back(messageEvent.isBool());
                }
            } else if (messageEvent.getOperate() == 1) {
                if (mListener != null) {
                    mListener.unLockAction(messageEvent.isBool());
                }
            }
        } else if (messageEvent.getView().equals(PlayErrorWidget.CLASS_NAME)) {
            if (messageEvent.getOperate() == 0) {
                if (mListener != null) {
                    mListener.back(messageEvent.isBool());
                }
            } else if (messageEvent.getOperate() == 1) {
                if (mListener != null) {
                    mListener.onRetryClick(messageEvent.getIndex());
                }
            } else if (messageEvent.getOperate() == 2) {
                if (mListener != null) {
                    mListener.callServer();
                }
            } else if (messageEvent.getOperate() == 5) {
                showMenuDialogAndFocusPlayer();
            }
        }
    }

    @Override
    public void onFeedBack(String string) {
        Log.d("feedback", "-->" + string);
        FeedBackUtil.getInstance(getContext().getApplicationContext()).save(string);
    }

    /**
     * The cast requires bg_player_layout to be a GradientDrawable. The corner radius is set only
     * above API 17, while the 4-unit white stroke is set on every version.
     */
    public void onFocus() {
        Log.d("onFocus", "111");
        requestLayout();
        contentLayout.setBackgroundResource(R.drawable.bg_player_layout);
        GradientDrawable gradientDrawable = (GradientDrawable) contentLayout.getBackground();
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            gradientDrawable.setCornerRadius(resolutionUtil.px2dp2pxWidth(  20));
        }

        gradientDrawable.setStroke(resolutionUtil.px2dp2pxWidth(  4), Color.WHITE);
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    /**
     * Pauses only the countdown, controller and play-time tracker; the video view keeps its own
     * state.
     */
    @Override
    public void onFocusPause() {
        if (timeCount != null) {
            timeCount.stop();
        }
        playerControllerWidget.pause();
        playTimeHelper.pause();
    }

    @Override
    public void onFocusStart() {
        if (timeCount != null) {
            timeCount.start();
        }
        zalneniaVideoView.start();
        playerControllerWidget.start();
        playTimeHelper.startTicking();
    }

    /**
     * Both onInfo overloads use info(); only this one returns its result to the player.
     */
    @Override
    public boolean onInfo(AgentObj agentObj, int what, int extra, float speed) {
        return info(what);
    }

    /**
     * The failure is shown by onPlayUrlError first, and then the auth callback is told.
     */
    @Override
    public void onInitFailure(int i, String s) {
        onPlayUrlError(i, s);
        if (onAuthCallBack != null) {
            onAuthCallBack.onAuthFailed();
        }
    }

    /**
     * A null entity skips all setup, but onAuthSuccess is still called with null.
     */
    @Override
    public void onInitSuccess(PlayInfoEntity playInfoEntity) {
        Log.d("playerkitcheck", "onInitSuccess");
        if (playInfoEntity != null) {
            // The server time from the play info is handed to DateUtils; savePlayRecord later
            // reads the server-verified time through DateUtils.
            DateUtils.verifyServerTime(playInfoEntity.getCurrentTime());
            this.mPlayInfo = playInfoEntity;
            initCDNSet(playInfoEntity);
            isPure = playInfoEntity.isPure();
            cloudType = playInfoEntity.getCloudType();
            auditId = playInfoEntity.getAuditId();
            seriesId = playInfoEntity.getAuditPid();
            saveLocalLog("onInitSuccess --> seriesId = " + seriesId);
            saveLocalLog("onInitSuccess --> auditId = " + auditId);
            SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setPureSubtitle(isPure);
            if (isPure) {
                // In the smallest state the subtitle layer is left as it is, because
                // setWidthAndHeight keeps it invisible there.
                if (state != SMALLER_SCREEN)
                    subtitleLayout.setVisibility(VISIBLE);
            } else {
                subtitleLayout.setVisibility(GONE);
            }
            // The old list is dropped first, so subtitles from the previous episode cannot show
            // while the new file downloads or when no download runs.
            mSrtList = null;
            if (isPure && NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance)) {
                saveLocalLog("onInitSuccess --> 开始下载字幕文件");
                // Without drama attributes the fixed id "1000" is passed to the downloader.
                if (playInfoEntity.getDramaAttr() == null) {
                    downLoadSubtitle(playInfoEntity.getSubtitleUrl(), "1000");
                } else {
                    downLoadSubtitle(playInfoEntity.getSubtitleUrl(), playInfoEntity.getDramaAttr().getIpId());
                }
            }
        }
        if (onAuthCallBack != null) {
            onAuthCallBack.onAuthSuccess(playInfoEntity);
        }
    }

    @Override
    public void onLoadingCountDown(int seconds) {
        saveLocalLog("new phase 加载倒计时: " + seconds + "秒");
    }

    /**
     * Called by the player when loading takes too long. No alert appears over a limit, completion,
     * menu or error screen. When the alert is shown, the subtitle badge is hidden so the two do
     * not overlap.
     */
    @Override
    public void onLoadingTimeout() {
        saveLocalLog("new phase 提示切换线路, 当前状态 : isLimit :" + isLimit + ", isComplete :" + isComplete + ", isMenuDialogShowing :" + isMenuDialogShowing());
        if (isLimit || isComplete || isMenuDialogShowing() || playErrorWidget.getVisibility() == VISIBLE)
            return; // no need action

        if(showLoadingTimeoutAlert(playerAlertDefinitionWidget)) {
            playerSubtitleErrorView.setVisibility(GONE);
        }
    }

    /**
     * Player log lines are saved only when the user feedback setting equals 1.
     */
    @Override
    public void onLog(int level, String msg) {

        if (UserPrefs.getInstance(ZalneNiaApplication.instance).getFeedBack() == 1)
            saveLocalLog(" ali- onLog----->i : " + level + " , s = " + msg);
    }

    /**
     * Pausing also saves a play record, then marks the tracker as reported so the next periodic
     * report does not fire at once.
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



    /**
     * Limit and completion overlays are closed first. If an error view is already visible the
     * method returns there, leaving the loader running and the first error shown. The codes 102003
     * to 102005 also notify a token error. They and 201001 show VIP alert 0, 201002 shows alert 1,
     * and any other code goes to the error widget, with the message only when it is non-empty.
     */
    public void onPlayUrlError(int i, String s) {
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
        switch (i) {
            case 102003:
            case 102004:
            case 102005:
                if (mListener != null) {
                    mListener.onTokenError(i, s);
                }
                showNoVip(0);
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
            case 201002:
                showNoVip(1);
                if (mListener != null) {
                    mListener.onRemoveHandler();
                }
                break;
            default:
                playErrorWidget.setFullStyle(state);
                if (TextUtils.isEmpty(s)) {
                    playErrorWidget.showView(i);
                } else {
                    playErrorWidget.showView(i, s);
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
     * Choosing the player type already in use only shows a toast. A new value is saved, reported
     * and passed to changePlayer so the listener can rebuild playback.
     */
    public void onPlayerSetClick(int value) {
        int currentValue = SPUtils.getInstance().getPlayerTypeParams();
        String message = "";
        if (value == currentValue) {
            if (value == VideoViewBuilder.VideoType.Android_SYS.getValue()) {
                message = "当前已是系统播放器";
            } else if (value == VideoViewBuilder.VideoType.Video_HARD.getValue()) {
                message = "当前已是硬解播放器";
            } else if (value == VideoViewBuilder.VideoType.Video_SOFT.getValue()) {
                message = "当前已是软解播放器";
            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), message);
        } else {
            if (value == VideoViewBuilder.VideoType.Android_SYS.getValue()) {
                message = "已切换到系统播放器";
            } else if (value == VideoViewBuilder.VideoType.Video_HARD.getValue()) {
                message = "已切换到硬解播放器";
            } else if (value == VideoViewBuilder.VideoType.Video_SOFT.getValue()) {
                message = "已切换到软解播放器";
            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), message);
            SPUtils.getInstance().setPlayerTypeParams(value);
            ExceptionReporter.getInstance().reportError("ott_switch_player", "", message);
            if (mListener != null) {
                mListener.changePlayer(value);
            }
        }
    }

    /**
     * Stops loading, clears stale overlays and subtitle text, and applies the stored speed. It
     * then runs a second auth check: a first result of true calls checkSuccess, and a second
     * result of true also sends the play log. A first result of false shows error 103011 with the
     * offline message.
     */
    @Override
    public void onPrepared(AgentObj agentObj) {
        hasPrepared = true;
        playerAlertDefinitionWidget.setVisibility(GONE);

        if (loadingView != null)
            loadingView.stop();
        resetSubtitle();
        if (playCompleteWidget.getVisibility() == VISIBLE) {
            playCompleteWidget.setVisibility(GONE);
        }
        if (playErrorWidget.getVisibility() == VISIBLE) {
            playErrorWidget.setVisibility(GONE);
        }
        if (treeTipView.getVisibility() == VISIBLE) {
            treeTipView.setVisibility(View.INVISIBLE);
        }
        saveLocalLog("onPrepared------>getDuration : " + getDuration());
        // A pending seek within 2000 ms of the end is dropped. For example, seek 58500 with
        // duration 60000 gives 60500 >= 60000, so playback starts from the beginning instead of
        // ending at once.
        if (seek > 0 && ((seek + 2000) >= getDuration())) {
            seek = 0;
        }
        setPlaySpeed(speed);
        NewtvHelper.INSTANCE.checkAuth(1, seriesId, auditId, result -> {
            if ((Boolean) result.getFirst()) {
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

    /**
     * 播放进度
     *
     * @param lastPos         最后位置
     * @param bufferPos       缓冲区
     * @param duration        持续时间
     * @param playDuration    播放持续时间
     * @param surplusDuration 剩余时间
     */
    @Override
    public void onProgressUpdate(long lastPos, long bufferPos, long duration, int playDuration, long surplusDuration) {
        // Recorded before anything else, so error() has a position even if the video view later
        // reports 0.
        lastProgressPos = lastPos;
        if (Build.VERSION.SDK_INT <= 16) {//进度变化时停止loading
            if (lastPos != current) {
                loadingView.stop();
            }
            current = lastPos;
        }
        this.playDuration = playDuration;
        // Records are saved here only while playing and when the tracker says a report is due.
        if (isPlaying() && playTimeHelper.shouldReport()) {
            savePlayRecord(false);
        }
        Log.i("ZalneniaPlayerManager", "playTimeHelper-video: " + playTimeHelper.getVideoPlayTime());
        showTreeTip(lastPos, duration);

        if (mListener != null) {
            mListener.remainingTime(surplusDuration);
        }
        //更新进度条
        if (!playerControllerWidget.isSeeking) {
            playerControllerWidget.updateProgress((int) lastPos, (int) duration);
        }
        // Non-pure content stops here, after progress, tip and remaining-time updates.
        if (!isPure){
            return;
        }
        if (mSrtList != null && mSrtList.size() > 0) {
            // The scan starts at currentSrtListIndex. A position inside entry i shows it and
            // stores i. A position past the current entry's end clears the text and moves one
            // step. Example with A[1000,3000) and B[3500,5000) at index 0: position 3200 clears
            // the text and moves to index 1, and 3600 then shows B. Backward jumps are handled by
            // onSeekComplete.
            if (isNeedLocate) {
                subtitleLocate();
            } else {
                for (int i = currentSrtListIndex; i <= mSrtList.size() - 1; i++) {
                    if (lastPos >= mSrtList.get(i).getBeginTime() && (lastPos < mSrtList.get(i).getEndTime())) {
                        enSubtitleText.setText(Html.fromHtml(
                                mSrtList.get(i).getEnSubtitle().replace("##", "font").replace("**", "color")));
                        chSubtitleText.setText(mSrtList.get(i).getCnSubtitle());
                        currentSrtListIndex = i;
                        Log.i("SRT", "当前播放的是：" + (currentSrtListIndex + 1));
                        break;
                    } else if (lastPos >= mSrtList.get(currentSrtListIndex).getEndTime()) {
                        Log.i("SRT", "本句结束准备进入下一句");
                        enSubtitleText.setText("");
                        chSubtitleText.setText("");
                        currentSrtListIndex = currentSrtListIndex + 1;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onReleaseFocusPause() {
        if (timeCount != null) {
            timeCount.stop();
        }
        playerControllerWidget.pause();
        playTimeHelper.pause();
    }

    /**
     * The record is saved through resetCurrentEpisode while the video view still gives a position,
     * then the view is released. The episode and download listeners are removed so no callback
     * reaches this view afterward.
     */
    @Override
    public void onReleaseMedia() {
        playerAlertDefinitionWidget.setVisibility(GONE);
        onPrepare = false;
        Log.e("ZalneniaVideoView", "onReleaseMedia");
        if (zalneniaVideoView != null) {
            Log.e("ZalneniaVideoView", "onReleaseMedia2" + this.hashCode());
            resetCurrentEpisode();
            zalneniaVideoView.release();
        }
        videoPlayListUtils.setOnPositionItemListener(null);
        SubtitleDownloader.getInstance().setOnDownloadListener(null);
    }

    /**
     * After any seek the index is found again by binary search, because the forward-only scan
     * cannot move back.
     */
    @Override
    public void onSeekComplete(AgentObj agentObj) {
        Log.i("SRT", "进度条---------->拖动结束了！！！！！！currentPos--> " + zalneniaVideoView.getCurrentPosition());
        if (!isPure){
            return;
        }
        subtitleLocate();
    }

    @Override
    public void onSeekTo(int position) {
        zalneniaVideoView.seekTo(position);
    }

    /**
     * Does nothing until prepared, and nothing while the time limit is active. Otherwise it
     * restarts the video, countdown, tracker and controller and clears the pause flag.
     */
    @Override
    public void onStartMedia() {
        if (!isPrepare()) return;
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

    /**
     * Toggles on the video view's real playing state rather than on isPause.
     */
    @Override
    public void onStartOrStopClick() {
        if (zalneniaVideoView.isPlaying()) {
            onPauseMedia();
        } else {
            onStartMedia();
        }
    }

    /**
     * The countdown is stopped only when the video view exists; the stop log is sent and onPrepare
     * is cleared in every case.
     */
    @Override
    public void onStopMedia() {
        playerAlertDefinitionWidget.setVisibility(GONE);
        sendNewTvStopLog();
        onPrepare = false;
        if (zalneniaVideoView != null)
            if (timeCount != null) {
                timeCount.stop();
            }
    }

    /**
     * After a line switch the new source has not prepared yet, so later errors are probed again.
     */
    @Override
    public void onSwitchIP() {
        ToastUtil.showShortToast(getContext().getApplicationContext(), "正为您重试播放");
        hasPrepared = false;
        playerAlertDefinitionWidget.setVisibility(GONE);
    }

    /**
     * A null entity leaves the stored tokens unchanged.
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
     * The touch handlers map 1080P to 3, FD to 0, HD to 2 and SD to 1.
     */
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
        return playErrorWidget.getVisibility() == View.VISIBLE;
    }

    /**
     * Replays the current content with the arguments from the last setInfo call, after closing the
     * completion overlay.
     */
    public void repeatAction() {
        hideCompleteView();
        setInfo(id, lang, type, "1", isSkip);
    }

    /**
     * Saves first, because savePlayRecord returns without doing anything once the episode is null.
     */
    public void resetCurrentEpisode() {
        savePlayRecord(false);
        currentEpisode = null;
    }

    public void resetPlayDuration() {
        playDuration = 0;
    }

    /**
     * Called on every prepare so a new source starts scanning from the first subtitle entry.
     */
    public void resetSubtitle() {
        currentSrtListIndex = 0;
        enSubtitleText.setText("");
        chSubtitleText.setText("");
    }

    @Override
    protected void saveLocalLog(String content) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(content);
    }

    /**
     * The parameter is only logged. The locally tracked time is added to the play restriction
     * total, and a record built from the current episode and position is uploaded. On a completed
     * upload a MessageEvent is posted so the detail page refreshes.
     */
    public void savePlayRecord(boolean hasSubscribe) {
        saveLocalLog("--savePlayRecord--needSaveDramaCount: " + hasSubscribe);

        if (currentEpisode == null) {
            saveLocalLog("--savePlayRecord--currentEpisode is null 无法保存记录");
            return;
        }
        // Read before resetPlayTime below, so each save counts only the time since the previous
        // save.
        long localTime = playTimeHelper.getPlayTime();//本地观看视频时长
        saveLocalLog("--savePlayRecord--本地追加观看时长：" + localTime);
        PlayRestrictionManager.INSTANCE.addDuration(localTime);
        long playTime = DateUtils.getServerVerifyTimeMillis();//当前时间

        PlayRecordEntity videoRecord = new PlayRecordEntity();
        videoRecord.setIpId(currentEpisode.getIpId());
        videoRecord.setIpName(currentEpisode.getIpName());
        videoRecord.setLang(2);//英文

        videoRecord.setVid(currentEpisode.getDaramId());

        videoRecord.setDmId(currentEpisode.getEnId());//英文
        videoRecord.setDmName(currentEpisode.getEnTitle());

        videoRecord.setVdId(currentEpisode.getEnSeasonId());//英文
        videoRecord.setVdName(currentEpisode.getEnSeasonName());
        videoRecord.setVdCvUrl(currentEpisode.getEnSeasonCoverUrl());
        videoRecord.setDuration(playTimeHelper.getVideoPlayTime());
        videoRecord.setPlayTime(playTime);
        videoRecord.setPointTime(zalneniaVideoView.getCurrentPosition());
        videoRecord.setPlayId(String.valueOf(getStartPlayTimeMillis()));
        videoRecord.setPlayStart(getStartPlayTimeMillis());
        videoRecord.setPlayMode("");
        videoRecord.setHeadImg(currentEpisode.getHeadImg());
        videoRecord.setDmSortby(currentEpisode.getSortby());
        videoRecord.setEntrance(12);//播放入口 默认12
        videoRecord.setSource(12);//播放来源 默认12
        videoRecord.setSign(getSign());
        // The reset happens before the upload, so later saves do not count this time again.
        playTimeHelper.resetPlayTime();
        PlayRecordHelper.instance.uploadVideoRecord(videoRecord, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                EventBus.getDefault().post(new MessageEvent("PlayerActivity", 1));//播放详情更新
                return Unit.INSTANCE;
            }
        });
    }

    public void setCallBack(Listener listener) {
        mListener = listener;
    }

    public void setCurrentEpisode(EpisodeEntity episode) {
        this.currentEpisode = episode;
    }

    /**
     * Uses the list manager's current episode, not the currentEpisode field, to build the title
     * shown on the definition alert and controller.
     */
    @Override
    public void setCurrentEpisodeData() {
        EpisodeEntity episode = videoPlayListUtils.getCurrentEpisode();
        if (episode != null) {
            topName = "看动画：" + episode.getEnTitle();
            playerAlertDefinitionWidget.setTitle(topName);
            playerControllerWidget.setTopName(topName);
        }
    }

    /**
     * 设置播放参数并发起鉴权请求
     */
    public boolean setInfo(int id, int lang, int type, String startType, boolean isSkip) {

        // Clears hasPrepared, the fallback position, the completion flag and the play-time
        // tracker, then builds an auth request from stored tokens, quality, CDN key, VIP state and
        // the player type. The result arrives later through onInitSuccess or onInitFailure; the
        // return value is the video view's answer to the request. The call tag is the current time
        // in milliseconds.
        Log.d("newplayerinfo", "setInfo");

        this.hasPrepared = false;
        lastProgressPos = 0;

        int playerType = SPUtils.getInstance().getPlayerTypeParams();

        this.id = id;
        this.lang = lang;
        this.type = type;
        this.startType = startType;
        this.isSkip = isSkip;
        isComplete = false;
        playTimeHelper.reset();
        AuthRequestEntity authRequestEntity = new AuthRequestBuilder()
                .setToken(TokenPrefs.getInstance(ZalneNiaApplication.instance).getToken())
                .setRefreshToken(TokenPrefs.getInstance(ZalneNiaApplication.instance).getRefreshToken())
                .setUTag(TokenPrefs.getInstance(ZalneNiaApplication.instance).getUtag())
                .setContentId(id)
                .setContext(ZalneNiaApplication.instance)
                .setDefinition(QualityConfig.getInstance(ZalneNiaApplication.instance).getQuality())
                .setLang(lang).setType(type).setCDNKey(CdnPrefs.getInstance(ZalneNiaApplication.instance).getCdnKey())
                .setMediaType(1)
                .setcTime(10).setStartType(startType).setVipState(String.valueOf(TokenPrefs.getInstance(ZalneNiaApplication.instance).getVipState())).setSkip(isSkip).setResourceType(VideoViewBuilder.ResourceType.online).setPure(4)
                .setPlayerType(VideoViewBuilder.VideoType.valueOf(playerType))
                .setCallTag(String.valueOf(System.currentTimeMillis()))
                .build();
        return zalneniaVideoView.setAuthRequestEntity(authRequestEntity);
    }

    public void setIsArea(boolean isArea) {
        this.isArea = isArea;
    }

    public void setOnAuthCallBack(OnAuthCallBack onAuthCallBack) {
        this.onAuthCallBack = onAuthCallBack;
    }

    public void setOnPlayerViewClickListener(OnPlayerViewClickListener onPlayerViewClickListener) {
        this.onPlayerViewClickListener = onPlayerViewClickListener;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * The base class keeps the speed, and onPrepared applies it again to every new source.
     */
    @Override
    public boolean setPlaySpeed(float mSpeed) {
        super.setPlaySpeed(mSpeed);
        saveLocalLog("--------------->切换倍速：" + mSpeed);
        return zalneniaVideoView.setPlaySpeed(mSpeed);
    }

    /**
     * Leaving full screen always closes the menu, because its key handling only works in full
     * screen.
     */
    @Override
    public void setState(int state) {
        super.setState(state);
        if (state != FULL_SCREEN) {
            hideMenuDialog();
        }
    }

    public void setSubtitle(List<SubtitleEntity> mSrtList) {
        this.mSrtList = mSrtList;
    }

    public void setTimeCount(CountDownHelper timeCount) {
        this.timeCount = timeCount;
    }

    public void setVideoName(String videoName) {
        topName = videoName;
    }

    /**
     * The container is 10 scaled units larger than the video in each direction, so the centered
     * video leaves room for the container's background and stroke. Small and smaller states use
     * rounded corners, hide the controller and tip, and set subtitles to small size or hide them.
     * Full screen removes the rounding and background and uses full-size subtitles.
     */
    public void setWidthAndHeight(int width, int height) {
        LayoutParams params = (LayoutParams) zalneniaVideoView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.width = width;
        params.height = height;

        LayoutParams contentLayoutParams = (LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.width = width + resolutionUtil.px2dp2pxWidth(  10);
        contentLayoutParams.height = height + resolutionUtil.px2dp2pxWidth(  10);
        if (state == SMALL_SCREEN) {
            contentLayout.setRoundLayoutRadius(resolutionUtil.px2dp2pxWidth(  35));
            if (playerControllerWidget.getVisibility() == VISIBLE) {
                playerControllerWidget.setVisibility(GONE);
            }
            if (newFunctionTipWidget.getVisibility() == VISIBLE) {
                newFunctionTipWidget.hideView();
            }
            if (treeTipView.getVisibility() == VISIBLE) {
                treeTipView.setVisibility(View.INVISIBLE);
            }
            subtitleForFull(false);
            subtitleLayout.setVisibility(View.VISIBLE);

        } else if (state == SMALLER_SCREEN) {
            contentLayout.setRoundLayoutRadius(resolutionUtil.px2dp2pxWidth(  35));
            if (playerControllerWidget.getVisibility() == VISIBLE) {
                playerControllerWidget.setVisibility(GONE);
            }
            newFunctionTipWidget.hideView();
            subtitleLayout.setVisibility(View.INVISIBLE);
        } else {
            contentLayout.setRoundLayoutRadius(0);
            contentLayout.setBackgroundResource(0);
            newFunctionTipWidget.show();
            subtitleLayout.setVisibility(View.VISIBLE);
            subtitleForFull(true);
            hideFullTip();
        }

        // Only visible overlays are restyled; hidden ones are restyled by their own show paths.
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
     * The style is applied before showing, so the overlay opens in the current screen size.
     */
    public void showCompleteView() {
        playCompleteWidget.setFullStyle(state);
        playCompleteWidget.showView();
        isComplete = true;
    }

    /**
     * isLimit is set after onPauseMedia, and onStartMedia refuses to resume until hideLimitView
     * clears it. Buffering then no longer shows the loader.
     */
    public void showLimitView() {
        //limit时的处理...
        saveLocalLog("------------------>showLimitView----state = " + state);
        playLimitTimeWidget.setFullStyle(state);
        playLimitTimeWidget.showView();
        onPauseMedia();
        isLimit = true;
        loadingView.stop();
        hideFullTip();
    }

    public void showMenuDialog() {
        showMenuDialog(MENU_FOCUS_NONE);
    }

    public void showMenuDialogAndFocusPlayer() {
        showMenuDialog(MENU_FOCUS_PLAYER);
    }

    /**
     * Shows the VIP alert with the given text index and pauses, which also saves a play record.
     */
    public void showNoVip(int i) {
        loadingView.stop();
        playVIPAlertWidget.setVisibility(View.VISIBLE);
        playVIPAlertWidget.setVipAlertText(i);
        playVIPAlertWidget.setFullStyle(state);
        onPauseMedia();
    }

    /**
     * Full and small screen each set their own text sizes and margins. The saved subtitle type is
     * then applied again so the new sizes take effect.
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
     * The chosen line is saved to preferences, so later setInfo calls request the same CDN. Any
     * probe is cancelled and hasPrepared is cleared before the video view switches.
     */
    @Override
    public void switchCDN(String cdnName) {
        saveLocalLog("NewPhase-用户手动切换cdn : " + cdnName);
        cancelProbe();
        hasPrepared = false;
        CdnPrefs.getInstance(ZalneNiaApplication.instance).setCdnKey(cdnName);//保存cdn
        zalneniaVideoView.switchCDN(cdnName);
        playerAlertDefinitionWidget.setVisibility(View.GONE);
        hideMenuDialog();
    }

    private void showMenuDialog(int menuAction) {
        // A menu with a target focus needs full screen. If requesting it did not switch to full screen
        // at once, nothing is shown.
        if (menuAction != MENU_FOCUS_NONE && state == SMALL_SCREEN) {
            requestFullScreen();
            if (this.state != FULL_SCREEN) {
                return;
            }
        }
        this.playerAlertDefinitionWidget.setVisibility(GONE);//隐藏一些界面
        if (menuAction != MENU_FOCUS_NONE) {
            this.playerControllerWidget.dismiss();
            this.newFunctionTipWidget.hideView();
        }

        // An open dialog only moves focus; otherwise a new instance is built from the current CDN
        // list, focused, shown and announced.
        if (isMenuDialogShowing()) {
            focusMenuItem(menuAction);//focus不同的view 跳焦
        } else {
            //显示menu dialog
            playerMenuDialog = NewPhaseMenuDialog.getInstance(cdnList);
            focusMenuItem(menuAction);//focus不同的
            // The cast requires the view's context to be an Activity.
            playerMenuDialog.show(((Activity) getContext()).getFragmentManager(), "PlayMenuDialog");
            EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, MENU_SHOW));//发送菜单显示事件
        }
    }

    /**
     * Callbacks to the owning screen for navigation, episode and stream changes, errors and
     * prepare events; every call site checks for a null listener.
     */
    public interface Listener {
        void back(boolean hasError);

        void callServer();

        void changeEpisode(int index, int stream, boolean autoChange);

        void changePlayer(int index);

        void changeStream();

        void onComplete();

        void onError(int errorType, int arg);

        void onPlayerErrorExit();

        void onPrepare(int play);

        void onRemoveHandler();

        void onRetryClick(int retryAction);

        void onTokenError(int code, String message);

        void playEnd();

        void remainingTime(long time);

        void repeatAction();

        void unLockAction(boolean type);
    }


    public interface OnPlayerViewClickListener {
        void onCollectClick();

        void onCycleClick();

        void onLockClick();
    }

    /**
     * Receives the auth result from onInitSuccess or onInitFailure.
     */
    public interface OnAuthCallBack {
        void onAuthFailed();

        void onAuthSuccess(PlayInfoEntity playInfoEntity);
    }

    @Override
    public void onChangedFail(int errorCode, long errorMsg) {

    }

    @Override
    public void onChangedSuccess(int quality) {

    }

    @Override
    public void onProgressStop() {

    }

    @Override
    public void onVideoSizeChanged(AgentObj agentObj, int i, int i1, int i2, int i3) {

    }

    @Override
    public void onBufferingUpdate(AgentObj agentObj, int i) {
    }

    public void upDateLockButton(final String text) {

    }


    /**
     * Leaves the play URL empty in the error report.
     */
    public boolean error(int i, boolean isForceProbe) {
        return error(i, isForceProbe, "");
    }

    @Override
    public void onInfo(AgentObj agentObj, int what, long extra, float speed) {
        info(what);
    }

    @Override
    public void onResetMedia() {

    }


    @Override
    public void onResumeMedia() {
    }

    /**
     * The current position, or the last progress position when that is 0, is stored for resuming
     * after a retry. Offline shows kind 2. Without a forced probe, the kind comes from classifying
     * the code. Forced on a prepared source, it shows kind 1. Otherwise a probe runs, and its
     * result is applied with the sequence number from the pending view. Every path reports the
     * error and returns true.
     */
    public boolean error(int i, boolean isForceProbe, String playUrl) {
        playerAlertDefinitionWidget.setVisibility(GONE);
        playErrorWidget.setFullStyle(state);
        final long currentPos = getCurrentPosition();
        if (currentPos > 0) {
            seek = currentPos;
        } else {
            seek = lastProgressPos;
        }

        if (!NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance)) {
            playErrorWidget.showView(i, 2);
        } else if (!isForceProbe) {
            playErrorWidget.showView(i, PlayUrlChecker.classifyResponseCode(i));
        } else {
            if (hasPrepared) {
                // 已经播放起来了
                playErrorWidget.showView(i, 1);
            } else {
                // 尚未播放起来, 先探测网络再给出处理方式
                final int probeSeq = playErrorWidget.showViewPendingActions(i);

                startProbe(mPlayInfo, new PlayUrlChecker.ResultCallback() {
                    @Override
                    public void onResult(int action) {
                        // The probe sequence lets the widget ignore results from probes older than
                        // the view now shown.
                        playErrorWidget.applyActionsForKind(i, action, probeSeq);
                    }
                });
            }
        }
        PlayErrorReporter.getInstance().reportPlayError(String.valueOf(i), String.valueOf(cloudType), playUrl);
        return true;
    }

    /**
     * This overload passes the string extra as the play URL and does not force a probe.
     */
    @Override
    public boolean onError(AgentObj agentObj, int what, String extra) {
        loadingView.stop();
        return error(what, false, extra);
    }
}
