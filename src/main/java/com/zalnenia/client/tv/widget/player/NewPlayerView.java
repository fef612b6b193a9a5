/*
 * Hosts a TV video player: it builds a rounded content layout that holds a ZalneniaVideoView and a
 * stack of overlays (subtitles, controller bar, loading, error, VIP, preview, completion and limit
 * panels), receives the player kit's IVideoViewCallBack events, and passes outcomes to a Listener
 * given through setCallBack. Playback begins with setInfo, which builds an AuthRequestEntity from
 * stored tokens and preferences. onInitSuccess then keeps the PlayInfoEntity and may start a
 * subtitle download, and onPrepared runs blacklist and NewtvHelper checks before checkSuccess
 * marks the view prepared and applies any pending seek and speed. onProgressUpdate drives the
 * progress bar, periodic play-record saves and a forward-moving subtitle cursor over the parsed
 * cue list. The screen state inherited from AbsPlayerView decides which remote keys and touches
 * act, and setWidthAndHeight restyles every visible overlay for whatever state was last stored.
 */
package com.zalnenia.client.tv.widget.player;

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
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.playback.PlayTimeTracker;
import app.prefs.CdnPrefs;
import app.prefs.SubtitlePrefs;
import app.prefs.UserPrefs;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.BlackListManager;
import com.zalnenia.client.tv.utils.CountDownHelper;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.ExceptionReporter;
import com.zalnenia.client.tv.utils.IpIdChecker;
import com.zalnenia.client.tv.utils.LanguageConfig;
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
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.LoadingView;
import com.zalnenia.client.tv.widget.RelativeRoundLayout;
import com.zalnenia.client.tv.widget.dialog.PlayerMenuDialog;
import com.zalnenia.library.bean.SubtitleEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Player view that is its own video callback, focus listener and controller touch listener, so kit
 * events, focus changes and controller taps all land in the methods below and share the same
 * fields.
 */
public class NewPlayerView extends AbsPlayerView implements IVideoViewCallBack, View.OnFocusChangeListener, NewPlayerControllerWidget.OnTouchClickListener {

    /**
     * Screen-state values compared against the inherited state field. COMPLETE, LIMIT and OPEN_VIP
     * reuse the same numbers (0, 1, 2), so each constant only means something in the context where
     * it is compared or posted.
     */
    public final static int SMALL_SCREEN = 0;

    public final static int COMPLETE = 0;
    public final static int LIMIT = 1;
    //进入全屏
    public final static int FULL_SCREEN = 2;
    public final static int SMALLER_SCREEN = 1;
    /**
     * Posted as the operation of an EventPlayMessage tagged with CLASS_NAME when the user asks to
     * open membership, from the preview bar click or the OK key during a preview.
     */
    public static final int OPEN_VIP = 2;

    /**
     * 0 makes onCompletion move to the next episode, wrapping to the first after the last; any
     * other value makes onCompletion replay the same episode through setInfo.
     */
    private int playMode = 0;//默认是按集播放
    /**
     * Parsed cues, ordered by time as the lookups assume; set to null on every onInitSuccess so
     * cues from a previous episode are never matched against a new stream.
     */
    private List<SubtitleEntity> mSrtList;      //重载字幕文件的集合
    /**
     * Cursor into mSrtList. onProgressUpdate only scans forward from it, resetSubtitle puts it
     * back to 0, and subtitleLocate moves it anywhere after a seek.
     */
    private int currentSrtListIndex;          //当前解析到那句字幕的反标
    /**
     * Last position reported by onProgressUpdate; error() falls back to it when the video view
     * reports 0 after a failure.
     */
    private long lastProgressPos;               //保存最后一次播放的位置
    /**
     * Episode the play record is written for; savePlayRecord does nothing while it is null, and
     * resetCurrentEpisode clears it after a last save.
     */
    private EpisodeEntity currentEpisode;// 当前选中剧集
    private ZalneniaVideoView zalneniaVideoView;      //自定义的播放内核
    /**
     * Set by showLimitView and cleared by hideLimitView. While true, onStartMedia will not resume
     * and buffering events do not show the loader.
     */
    private boolean isLimit = false;            //是否正在限制观看中
    /**
     * True only between checkSuccess and the next onStopMedia or onReleaseMedia; it gates
     * onStartMedia and the full-screen OK, left and right keys.
     */
    private boolean onPrepare = false;          //是否已经初始化
    /**
     * Shared EpisodeManager singleton holding the episode list and current index that onCompletion
     * and repeatAction move.
     */
    private EpisodeManager videoPlayListUtils;  //播放列表管理

    //业务相关控件
    private NewPlayerControllerWidget playerControllerWidget;   //底部进度条控制器
    private NewFunctionTipWidget newFunctionTipWidget;
    private PlayErrorWidget playErrorWidget;                    //播放错误提示
    private PlayLimitTimeWidget playLimitTimeWidget;
    private PlayCompleteWidget playCompleteWidget;              //完播控件
    /**
     * Recreated by showMenuDialog each time it is opened while not showing; the update methods
     * below only touch it while isMenuDialogShowing is true.
     */
    private PlayerMenuDialog playerMenuDialog;                  //菜单dialog
    /**
     * Created in initView only when PlayerConfig2 enables the full-screen tip, so every use goes
     * through hideFullTip's null check.
     */
    private PlayFullScreenTipWidget playFullScreenTipWidget;    //播放提示控件

    private LoadingView loadingView;                        //loading控件

    /**
     * Callbacks to the hosting screen; every call site in this class checks mListener for null
     * except repeatAction.
     */
    public interface Listener {
        void home();

        void back(boolean history);

        void remainingTime(long time);

        /**
         * checkSuccess passes 0 here once playback is prepared and authorised.
         */
        void onPrepare(int quality);

        void onComplete();

        void onError(int what, int extra);

        void changeStream();

        void changeLanguage(int language);

        void onRetryClick(int what);

        void onRemoveHandler();

        void changePlayer(int type);

        /**
         * onCompletion and repeatAction call this with quality -1 and isResetPreview false after
         * moving the EpisodeManager index.
         */
        void changeEpisode(int index, int quality, boolean isResetPreview);

        void unLockAction(boolean show);

        void callServer();

        void onTokenError(int code, String errorMsg);

        void onPlayerErrorExit();
    }

    /**
     * Title built from the current episode by onLanguageBtnClick and setCurrentEpisodeData, then
     * passed to the controller, the definition alert and each new menu dialog.
     */
    private String topName;
    /**
     * 是否暂停点
     */
    boolean isPause = false;

    /**
     * ipid
     */
    private String ipId;

    /**
     * 播放器相关监听
     */
    private Listener mListener;

    private PlayerSubtitleErrorView playerSubtitleErrorView;//字幕文件相关错误提示
    private RelativeLayout.LayoutParams playerSubtitleErrorViewParams;
    /**
     * Cleared when the subtitle URL is not .srt or when download or parsing fails; while false,
     * changeSubtitle refuses with a toast.
     */
    private boolean isSubtitleCorrect = true;//当前的字幕文件是否正确
    /**
     * Accumulates watched time between startTicking and pause. shouldReport gates the periodic
     * saves in onProgressUpdate, and savePlayRecord reads and then resets its counters.
     */
    private PlayTimeTracker playTimeHelper;
    private PlayVIPAlertWidget playVIPAlertWidget;

    private PlayerAlertDefinitionWidget playerAlertDefinitionWidget;

    /**
     * Last value given to showNoVip: 0 for code 201001 and the token errors, 1 for code 201002.
     */
    private int userType;
    /**
     * Only subtitleLocate sets this. It becomes true when no cue covers the current position, so
     * every later progress tick retries the binary search instead of the forward scan until a cue
     * is found.
     */
    private boolean isNeedLocate=false;//是否需要重新定位


    /**
     * 弹窗的集数以及选中集数
     */
    private List<EpisodeEntity> episodeEntities;
    /**
     * Selected episode index handed to the menu dialog together with episodeEntities and
     * isHideNewType.
     */
    int index;
    boolean isHideNewType;
    /**
     * 弹窗的专辑以及选中专辑
     */
    private List<IpAreaEntity.Season> seasonList;
    private List<SssLeftTabEntity> sssLeftTabEntities;
    /**
     * Selected season index for the menu, kept so a newly created dialog opens on it.
     */
    private int seasonIndex;

    /**
     * Pending resume position in milliseconds, set by changeDefinition, error() and seekTo(long).
     * checkSuccess applies it and clears it, and onPrepared drops it when it falls within 2000 ms
     * of the end.
     */
    private long seek;
    /**
     * Also cleared by setInfo, switchCDN and onSwitchIP so the next failure is probed again;
     * errorForceProbe clears it only for the duration of one error() call.
     */
    private boolean hasPrepared; // 第一次播放器onPrepared才记为true， 仅第一次onError时弹probe判定，其后onError直接弹网络异常/服务器异常
    /**
     * Shown when a preview reaches its end, either by natural completion or by a seek past the
     * preview length.
     */
    private PreviewEndView previewEndView;
    /**
     * Small-screen badge that tells the preview length, filled in by showPreview.
     */
    private TextView previewTipView;
    /**
     * Posted with CLASS_NAME when showMenuDialog actually opens a new dialog.
     */
    public static final int MENU_SHOW = 3;

    /**
     * Which menu item, if any, showMenuDialog focuses; NONE leaves the dialog's default focus.
     */
    private static final int MENU_FOCUS_NONE = 0;
    private static final int MENU_FOCUS_CDN = 1;
    private static final int MENU_FOCUS_PLAYER = 2;
    /**
     * Used only for the volume and mute keys in dispatchKeyEvent.
     */
    private AudioManager audioManager;
    /**
     * Countdown supplied from outside through setTimeCount; may be null, so every start and stop
     * is guarded.
     */
    private CountDownHelper timeCount;
    /**
     * Last progress value, used only on API 16 and below to stop the loader once playback moves.
     */
    long current;
    /**
     * Flag stored by setViewState, separate from the View's own visibility. When it is GONE,
     * changeDefinition and onLanguageBtnClick do nothing and buffering events skip the loader.
     */
    private int visibility;
    /**
     * Static, so the 300 ms double-tap window is shared by every instance of this view.
     */
    private static long lastClickTime;
    private RelativeLayout previewToVipView;
    /**
     * Set when playback or a preview ends; onLoadingTimeout skips its alert while it is true, and
     * setInfo clears it.
     */
    private boolean isComplete = false;
    /**
     * lang, type and isSkip hold the last setInfo arguments so repeatAction and single-episode
     * looping can re-authorise the same content.
     */
    private int lang;
    private int type;
    private boolean isSkip = false;

    private boolean isPreview = false;//是否试看
    /**
     * From PlayInfoEntity and possibly overwritten by downLoadSubtitle; while false,
     * onProgressUpdate and onSeekComplete skip all subtitle work.
     */
    private boolean isPure = false;
    private String startType;
    /**
     * Content id from the last setInfo call, reused for replays.
     */
    private int id;
    /**
     * Preview length in seconds; onSeekTo compares positions against previewDur * 1000, so 300
     * gives a 300000 ms cap.
     */
    private int previewDur = 0;
    /**
     * Seconds of play time from the latest onProgressUpdate; getPlayDuration converts it to
     * milliseconds.
     */
    private int playDuration;//已播放时长



    /**
     * Reported with every playback error by error().
     */
    private int cloudType;
    /**
     * auditId and seriesId come from PlayInfoEntity and are passed to NewtvHelper.checkAuth in
     * onPrepared.
     */
    private String auditId;

    private String seriesId;//剧ID

    /**
     * True once a touch drag passes the 10 px threshold; ACTION_UP then commits fastSeekPosition
     * and clears it.
     */
    boolean isMove = false;

    /**
     * Sender tag for events this view posts, letting subscribers tell them apart from other
     * widgets' messages.
     */
    public static final String CLASS_NAME = NewPlayerView.class.getName();


    /**
     * EventBus handler on the main thread that dispatches by the sender's class name and then by
     * operation code. The controller's operation 3 shows the membership bar only during a preview
     * in full screen; limit and error widget codes are forwarded to mListener, and error widget
     * code 5 opens the menu with the player item focused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDispose(EventPlayMessage event) {
        if (event.getView().equals(NewPlayerControllerWidget.CLASS_NAME)) {
            if (event.getOperate() == 3) { // 开通会员
                if (isPreview && state == FULL_SCREEN) {
                    previewToVipView.setVisibility(VISIBLE);
                }
            }
        } else if (event.getView().equals(PlayLimitTimeWidget.CLASS_NAME)) {
            if (event.getOperate() == 0) { // 关闭播放器
                if (mListener != null)
                    mListener.back(event.isBool());
            } else if (event.getOperate() == 1) { //锁屏
                if (mListener != null)
                    mListener.unLockAction(event.isBool());
            }
        } else if (event.getView().equals(PlayErrorWidget.CLASS_NAME)) {
            if (event.getOperate() == 0) { // 关闭播放器
                if (mListener != null)
                    mListener.back(event.isBool());
            } else if (event.getOperate() == 1) { // 重试播放
                if (mListener != null) {
                    mListener.onRetryClick(event.getIndex());
                }
            } else if (event.getOperate() == 2) {
                if (mListener != null)
                    mListener.callServer();
            } else if (event.getOperate() == 5) {
                showMenuDialogAndFocusPlayer();
            }
        }
    }

    /**
     * Passed to every new menu dialog; setJumperLang changes it.
     */
    private int jumperLang = 1;//需要跳转的播放语言，默认是中文

    /**
     * Records the new index and pushes it into the dialog only when one is showing; otherwise the
     * stored index is used the next time showMenuDialog builds a dialog.
     */
    public void changeEpisode(int index) {
        this.index = index;
        if (isMenuDialogShowing()) {
            playerMenuDialog.updateMenuEpisodeData(episodeEntities, index, isHideNewType);
        }
    }


    public interface OnPlayerViewClickListener {
        void onLockClick();

        void onCycleClick();
    }

    private OnPlayerViewClickListener onPlayerViewClickListener;

    public void setOnPlayerViewClickListener(OnPlayerViewClickListener onPlayerViewClickListener) {
        this.onPlayerViewClickListener = onPlayerViewClickListener;
    }

    /**
     * Every constructor ends in initView, so all inflation paths build the same child views and
     * register with EventBus.
     */
    public NewPlayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public NewPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public NewPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }


    /**
     * Applies a subtitle mode to the two text views. 1 shows only enSubtitleText, 2 only
     * chSubtitleText, each at oneLineTextSize with oneLineBottomMargin; 3 shows both, with ch at
     * twoLineChTextSize above a twoLineChBottomMargin and en at twoLineEnTextSize with no margin;
     * 4 hides both. Other values change nothing. The margins are written into the existing
     * LayoutParams objects, so they take effect on the next layout pass rather than at once.
     */
    public void changeSubtitle(int state) {
        if (!isSubtitleCorrect) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "字幕文件有误，暂无法切换");
            return;
        }
        saveLocalLog("设置字幕显示==" + state);
        if (state == 1) {
            if (chSubtitleText.getVisibility() == VISIBLE) {
                chSubtitleText.setVisibility(GONE);
            }

            if (enSubtitleText.getVisibility() == GONE) {
                enSubtitleText.setVisibility(VISIBLE);
            }
            enSubtitleText.setTextSize(oneLineTextSize);
            enSubtitleTextParas.bottomMargin = oneLineBottomMargin;
        } else if (state == 2) {
            if (enSubtitleText.getVisibility() == VISIBLE) {
                enSubtitleText.setVisibility(GONE);
            }
            if (chSubtitleText.getVisibility() == GONE) {
                chSubtitleText.setVisibility(VISIBLE);
            }
            chSubtitleText.setTextSize(oneLineTextSize);
            chSubtitleTextParas.bottomMargin = oneLineBottomMargin;
        } else if (state == 3) {
            if (enSubtitleText.getVisibility() == GONE) {
                enSubtitleText.setVisibility(VISIBLE);
            }
            if (chSubtitleText.getVisibility() == GONE) {
                chSubtitleText.setVisibility(VISIBLE);
            }
            chSubtitleText.setTextSize(twoLineChTextSize);
            enSubtitleText.setTextSize(twoLineEnTextSize);
            enSubtitleTextParas.bottomMargin = 0;
            chSubtitleTextParas.bottomMargin = twoLineChBottomMargin;
        } else if (state == 4) {
            if (enSubtitleText.getVisibility() == VISIBLE) {
                enSubtitleText.setVisibility(GONE);
            }
            if (chSubtitleText.getVisibility() == VISIBLE) {
                chSubtitleText.setVisibility(GONE);
            }
        }
    }

    /**
     * Alternative mode handler used when IpIdChecker allows the current ipId: only mode 2 shows a
     * line (chSubtitleText, one-line sizing), and mode 4 or any other value hides both views. This
     * matches onInitSuccess, which skips downloading for modes 1 and 3 on allowed ids.
     */
    public void setSssSubtitle(int state) {
        saveLocalLog("设置字幕显示 setSssSubtitle == " + state);
        if (state == 2 || state == 4) {
            saveLocalLog("setSssSubtitle----111--->");
            enSubtitleText.setVisibility(GONE);
            if (state == 4) {
                chSubtitleText.setVisibility(GONE);
            } else {
                chSubtitleText.setVisibility(VISIBLE);
                chSubtitleText.setTextSize(oneLineTextSize);
                chSubtitleTextParas.bottomMargin = oneLineBottomMargin;
            }
        } else {
            saveLocalLog("setSssSubtitle----222--->");
            if (enSubtitleText.getVisibility() == VISIBLE) {
                enSubtitleText.setVisibility(GONE);
            }
            if (chSubtitleText.getVisibility() == VISIBLE) {
                chSubtitleText.setVisibility(GONE);
            }
        }
    }

    public void hideMenuDialog() {
        if (isMenuDialogShowing()) {
            playerMenuDialog.dismiss();
        }
    }

    /**
     * The null checks let this run before any dialog has been created or when the fragment no
     * longer holds a dialog.
     */
    public boolean isMenuDialogShowing() {
        return playerMenuDialog != null && playerMenuDialog.getDialog() != null && playerMenuDialog.getDialog().isShowing();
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

    public void showMenuDialogAndFocusPlayer() {
        showMenuDialog(MENU_FOCUS_PLAYER);
    }

    public void showMenuDialog() {
        showMenuDialog(MENU_FOCUS_NONE);
    }

    /**
     * A focused request from the small screen first asks for full screen and stops if state did
     * not become FULL_SCREEN. The definition alert is hidden, and for focused requests the
     * controller and tip widgets are dismissed so they do not sit over the menu. An already
     * showing dialog only has its focus moved; otherwise a fresh dialog is built from the cached
     * season, episode, language and CDN data, shown on the Activity's fragment manager, and
     * MENU_SHOW is posted.
     */
    private void showMenuDialog(int focus) {
        if (focus != MENU_FOCUS_NONE && state == SMALL_SCREEN) {
            requestFullScreen();

            // requestFullScreen belongs to the superclass; the state is checked again because the
            // switch may not have happened.
            if (state != FULL_SCREEN) {
                return;
            }
        }

        playerAlertDefinitionWidget.setVisibility(GONE);

        if (focus != MENU_FOCUS_NONE) {
            playerControllerWidget.dismiss();
            newFunctionTipWidget.hideView();
        }

        if (isMenuDialogShowing()) {
            focusMenuItem(focus);
            return;
        }

        playerMenuDialog = PlayerMenuDialog.getInstance(seasonList, sssLeftTabEntities, seasonIndex, episodeEntities, index, isHideNewType, topName, jumperLang, cdnList);

        focusMenuItem(focus);

        // The cast means this view must live in an Activity context; any other context throws
        // ClassCastException here.
        playerMenuDialog.show(((Activity) getContext()).getFragmentManager(), "PlayMenuDialog");

        EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, MENU_SHOW));
    }

    /**
     * Updates a showing dialog and caches the lists so the next dialog created by showMenuDialog
     * starts with them.
     */
    public void setMenuSeasonData(List<IpAreaEntity.Season> seasonList, List<SssLeftTabEntity> sssLeftTabEntities) {
        if (isMenuDialogShowing()) {
            playerMenuDialog.updateMenuSeasonData(seasonList, sssLeftTabEntities);
        }
        this.seasonList = seasonList;
        this.sssLeftTabEntities = sssLeftTabEntities;
    }

    public void setMenuSeasonIndex(int index) {
        if (isMenuDialogShowing()) {
            playerMenuDialog.updateMenuSeasonIndex(index);
        }
        this.seasonIndex = index;
    }

    /**
     * Caches first and then updates a showing dialog, so both paths see the same list, index and
     * flag.
     */
    public void setMenuEpisodeData(List<EpisodeEntity> episodeEntities, int index, boolean isHideNewType) {
        this.episodeEntities = episodeEntities;
        this.index = index;
        this.isHideNewType = isHideNewType;
        if (isMenuDialogShowing()) {
            playerMenuDialog.updateMenuEpisodeData(episodeEntities, index, isHideNewType);
        }
    }

    /**
     * Does nothing when the view was marked GONE or when the controller's changeQuality rejects
     * the index. Otherwise it maps 0 to "FD", 1 to "LD", 2 to "SD" and 3 to "HD" in QualityConfig,
     * updates the label, toasts and tracks the choice, saves the current position and asks the
     * listener to reload the stream. For any other accepted index msg stays empty, but the
     * position is still saved and changeStream still fires.
     */
    public void changeDefinition(int qualityIndex) {
        if (visibility == GONE) {
            return;
        }

        if (playerControllerWidget.changeQuality(qualityIndex)) {
            loadingView.start(state);
            String msg = "";
            if (qualityIndex == 0) {
                QualityConfig.getInstance(getContext()).setQuality("FD");
                msg = String.format(getContext().getString(R.string.player_quality_switched), getContext().getString(R.string.quality_standard));
                playerControllerWidget.setStreamText("标清");
                EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_360p");

            } else if (qualityIndex == 1) {
                QualityConfig.getInstance(getContext()).setQuality("LD");
                msg = String.format(getContext().getString(R.string.player_quality_switched), getContext().getString(R.string.quality_high));
                playerControllerWidget.setStreamText("高清");
                EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_480p");

            } else if (qualityIndex == 2) {
                QualityConfig.getInstance(getContext()).setQuality("SD");
                msg = String.format(getContext().getString(R.string.player_quality_switched), getContext().getString(R.string.quality_super));
                playerControllerWidget.setStreamText("超清");
                EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_720p");

            } else if (qualityIndex == 3) {
                QualityConfig.getInstance(getContext()).setQuality("HD");
                msg = String.format(getContext().getString(R.string.player_quality_switched), getContext().getString(R.string.quality_1080p));
                playerControllerWidget.setStreamText("1080P");
                EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_1080p");

            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), msg);
            // The position is stored both as the view's start point and in seek, so checkSuccess
            // seeks back to it after the reload; for example, switching at 125000 ms resumes at
            // 125000 ms.
            zalneniaVideoView.setStartPoint(zalneniaVideoView.getCurrentPosition());
            seek = zalneniaVideoView.getCurrentPosition();
            if (mListener != null) {
                mListener.changeStream();
            }
        }
    }

    @Override
    public void switchCDN(String cdnKey) {
        saveLocalLog("动画-用户手动切换cdn : " + cdnKey);
        cancelProbe();
        hasPrepared = false;
        CdnPrefs.getInstance(ZalneNiaApplication.instance).setCdnKey(cdnKey);
        zalneniaVideoView.switchCDN(cdnKey);
        playerAlertDefinitionWidget.setVisibility(GONE);
        hideMenuDialog();
    }

    /**
     * Hides the membership alert and restyles it for the current state, so a later show does not
     * start with an old layout.
     */
    public void hideNoVip() {
        playVIPAlertWidget.setVisibility(GONE);
        playVIPAlertWidget.setFullStyle(state);
    }

    public boolean noVipisShow() {
        return playVIPAlertWidget.getVisibility() == VISIBLE;
    }

    /**
     * Stops the loader, shows the alert text for the given user type and pauses through
     * onPauseMedia, which also saves a play record.
     */
    public void showNoVip(int userType) {
        this.userType = userType;
        loadingView.stop();
        playVIPAlertWidget.setVisibility(VISIBLE);
        playVIPAlertWidget.setVipAlertText(userType);
        playVIPAlertWidget.setFullStyle(state);
        onPauseMedia();
    }

    /**
     * Restarts from the first episode: resets the EpisodeManager index to 0, tells the listener,
     * and re-authorises with the stored id, language, type and skip flag and start type "1".
     * mListener is used without a null check here, so setCallBack must have been called first.
     */
    public void repeatAction() {
        hideCompleteView();
        videoPlayListUtils.setCurrentIndex(0);
        mListener.changeEpisode(videoPlayListUtils.getCurrentIndex(), -1, false);
        setInfo(id, lang, type, "1", isSkip);
    }

    /**
     * 获取播放时长
     *
     * @return 播放时长，单位毫秒
     */
    @Override
    public long getPlayDuration() {
        // playDuration is in seconds, so a playTime of 95 gives 95000 ms.
        return playDuration * 1000;
    }

    /**
     * 重置播放时长
     */
    public void resetPlayDuration() {
        this.playDuration = 0;
    }

    public boolean getIsComplete() {
        return isComplete;
    }

    public boolean getIsPreview() {
        return isPreview;
    }

    public int getScreenState() {
        return state;
    }

    public int getUserType() {
        return userType;
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when no video view exists, which error() treats as "use lastProgressPos".
        return zalneniaVideoView != null ? zalneniaVideoView.getCurrentPosition() : 0;
    }

    /**
     * Builds the view tree once. contentLayout holds everything, and RelativeLayout draws children
     * in the order they are added, so the video view is at the bottom and later overlays (loader,
     * alerts, error view, preview views and the centred panels) cover earlier ones. Subtitle sizes
     * start at the small-screen values and the saved subtitle mode is applied at the end.
     */
    private void initView() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        // Registered here as well as in onAttachedToWindow; the isRegistered check there stops a
        // second registration, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);

        videoPlayListUtils = EpisodeManager.getInstance();

        contentLayout = new RelativeRoundLayout(getContext());
        contentLayout.setBackgroundResource(0);
        NewPlayerView.this.addView(contentLayout);


        playTimeHelper = new PlayTimeTracker();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The video view is built with the application context, while the overlays use the view's
        // own context.
        zalneniaVideoView = new ZalneniaVideoView(ZalneNiaApplication.getInstance());
        zalneniaVideoView.setId(R.id.zalneniaVideoView);
        contentLayout.addView(zalneniaVideoView);

        // All playback callbacks come back to this view, which is the IVideoViewCallBack
        // implementation.
        zalneniaVideoView.setIVideoViewCallBack(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = resolutionUtil.px2dp2pxHeight(5);

        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(5);
        layoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(5);
        layoutParams.height = resolutionUtil.px2dp2pxHeight(100);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        subtitleLayout = new LinearLayout(getContext());
        subtitleLayout.setBackgroundResource(R.drawable.play_bottom_subtitle_shadow_bg_gradient);
        subtitleLayout.setGravity(Gravity.CENTER);
        subtitleLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(subtitleLayout);
        // After addView the parent has created RelativeLayout.LayoutParams for the child, so the
        // cast holds and the rules are set on the live params object.
        subtitleLayoutParams = (RelativeLayout.LayoutParams) subtitleLayout.getLayoutParams();
        subtitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subtitleLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        subtitleLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        enSubtitleText = new StrokeTextView(getContext());
        enSubtitleText.setShadowLayer(8.64f, 0, 0, R.color.scan_login_title_text);
        enSubtitleText.setIncludeFontPadding(false);
        enSubtitleText.setTextColor(Color.WHITE);
        subtitleLayout.addView(enSubtitleText);
        // The en and ch params are kept as fields because changeSubtitle and setSssSubtitle later
        // change their bottom margins in place.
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

        newFunctionTipWidget = new NewFunctionTipWidget(getContext());
        newFunctionTipWidget.hideView();
        contentLayout.addView(newFunctionTipWidget);
        RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) newFunctionTipWidget.getLayoutParams();
        tipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tipLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tipLayoutParams.height = resolutionUtil.px2dp2pxHeight(280);

        playerSubtitleErrorView = new PlayerSubtitleErrorView(getContext());
        contentLayout.addView(playerSubtitleErrorView);
        playerSubtitleErrorViewParams = (RelativeLayout.LayoutParams) playerSubtitleErrorView.getLayoutParams();
        // Anchored to the video view through the id set on it above, so the subtitle error view
        // stays at the video's bottom-right corner whatever size setWidthAndHeight gives it.
        playerSubtitleErrorViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.zalneniaVideoView);
        playerSubtitleErrorViewParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.zalneniaVideoView);
        playerSubtitleErrorViewParams.bottomMargin = resolutionUtil.px2dp2pxHeight(80);
        //底部控制器
        playerControllerWidget = new NewPlayerControllerWidget(getContext());
        playerControllerWidget.setVisibility(GONE);
        playerControllerWidget.setOnTouchClickListener(this);
        contentLayout.addView(playerControllerWidget);

        //loadingView
        loadingView = new LoadingView(getContext());
        contentLayout.addView(loadingView);
        // The loader starts at once, so it shows from creation until buffering or the onPrepared
        // authorisation stops it.
        loadingView.start(state);

        playVIPAlertWidget = new PlayVIPAlertWidget(getContext());
        playVIPAlertWidget.setVisibility(GONE);
        contentLayout.addView(playVIPAlertWidget);

        playerAlertDefinitionWidget = new PlayerAlertDefinitionWidget(getContext());
        playerAlertDefinitionWidget.setVisibility(GONE);
        contentLayout.addView(playerAlertDefinitionWidget);

        //播放器错误提示界面
        playErrorWidget = new PlayErrorWidget(getContext());
        playErrorWidget.hideView();
        contentLayout.addView(playErrorWidget);

        previewTipView = new TextView(getContext());
        contentLayout.addView(previewTipView);
        RelativeLayout.LayoutParams previewTipLayoutParams = (RelativeLayout.LayoutParams) previewTipView.getLayoutParams();
        previewTipLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        previewTipLayoutParams.rightMargin = resolutionUtil.px2dp2pxHeight(20);
        previewTipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        previewTipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        previewTipView.setPadding(10,5,10,5);
        previewTipView.setBackgroundResource(R.drawable.corners_bg_for_player_preview_btn);
        previewTipView.setTextColor(getResources().getColor(R.color.prompt_text));
        previewTipView.setTextSize(resolutionUtil.px2sp2px(28));
        previewTipView.setVisibility(GONE);

        previewToVipView = new RelativeLayout(getContext());
        // The click only posts OPEN_VIP on EventBus; whichever subscriber handles that message
        // decides what opening membership does.
        previewToVipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, OPEN_VIP));
            }
        });
        previewToVipView.setBackgroundResource(R.drawable.bg_for_preview_to_vip);
        contentLayout.addView(previewToVipView);
        RelativeLayout.LayoutParams previewToVipLayoutParams = (RelativeLayout.LayoutParams) previewToVipView.getLayoutParams();
        previewToVipLayoutParams.width = resolutionUtil.getWidth();
        previewToVipLayoutParams.height = resolutionUtil.px2dp2pxHeight(100);
        TextView previewVipText = new TextView(getContext());
        previewVipText.setId(R.id.previewVipText);
        previewVipText.setBackgroundResource(R.drawable.corners_bg_for_player_preview_open_vip_btn);
        previewVipText.setPadding(15, 5, 15, 5);
        previewVipText.setTextColor(Color.parseColor("#845A24"));
        previewVipText.setTextSize(resolutionUtil.px2sp2px(32));
        previewVipText.setText("开通会员");

        previewToVipView.addView(previewVipText);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewVipText.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = resolutionUtil.px2dp2pxWidth(40);

        TextView previewTGText = new TextView(getContext());
        previewTGText.setTextColor(getResources().getColor(R.color.prompt_text));
        previewTGText.setTextSize(resolutionUtil.px2sp2px(32));
        previewTGText.setText("正在试看，按【ok】键开通会员后可观看完整内容");
        previewToVipView.addView(previewTGText);
        RelativeLayout.LayoutParams previewTGTextLayoutParams = (RelativeLayout.LayoutParams) previewTGText.getLayoutParams();
        previewTGTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // LEFT_OF relies on the id given to previewVipText above, so the hint text sits just left
        // of the button.
        previewTGTextLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.previewVipText);
        previewTGTextLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(30);
        previewToVipView.setVisibility(GONE);

        previewEndView = new PreviewEndView(getContext());
        // The preview end, completion, limit and optional full-screen tip panels all share a
        // centred 851 x 478 box, scaled by resolutionUtil.
        RelativeLayout.LayoutParams previewEndViewParams = new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        previewEndViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(previewEndView, previewEndViewParams);
        previewEndView.setVisibility(GONE);

        playCompleteWidget = new PlayCompleteWidget(getContext());
        RelativeLayout.LayoutParams playCompleteViewParams = new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        playCompleteViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(playCompleteWidget, playCompleteViewParams);
        playCompleteWidget.hideView();
        playLimitTimeWidget = new PlayLimitTimeWidget(getContext());
        RelativeLayout.LayoutParams playLimitTimeYViewParams = new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        playLimitTimeYViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(playLimitTimeWidget, playLimitTimeYViewParams);
        playLimitTimeWidget.hideView();

        // Same values that subtitleForFull(false) sets; that call at the end also applies the
        // saved subtitle mode to the text views.
        oneLineTextSize = resolutionUtil.px2sp2px(38.88f);
        twoLineChTextSize = resolutionUtil.px2sp2px(28.8f);
        twoLineEnTextSize = resolutionUtil.px2sp2px(38.88f);

        oneLineBottomMargin = resolutionUtil.px2dp2pxHeight(28.8f);
        twoLineChBottomMargin = resolutionUtil.px2dp2pxHeight(10.8f);


        chSubtitleText.setSpacing(6f);

        // Created only when the config flag is on, which is why playFullScreenTipWidget can stay
        // null.
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
            playFullScreenTipWidget = new PlayFullScreenTipWidget(getContext());
            RelativeLayout.LayoutParams playFullScreenTipWidgetParams = new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
            playFullScreenTipWidgetParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.addView(playFullScreenTipWidget, playFullScreenTipWidgetParams);

        }
        subtitleForFull(false);
    }

    @Override
    public void onInitSuccess(PlayInfoEntity playInfo) {
        Log.d("playerkitcheck","onInitSuccess");
        if (null != playInfo){
            DateUtils.verifyServerTime(playInfo.getCurrentTime());
            mPlayInfo = playInfo;
            initCDNSet(playInfo);
            this.isPreview = playInfo.isPreview();
            this.isPure = playInfo.isPure();
            // Cleared before any new download so onProgressUpdate cannot show cues from the
            // previous episode while the new file loads.
            mSrtList = null;
            this.previewDur = playInfo.getPreviewDur();
            this.cloudType = playInfo.getCloudType();
            this.auditId = playInfo.getAuditId();
            this.seriesId = playInfo.getAuditPid();
            saveLocalLog("onInitSuccess --> seriesId = " + seriesId);
            saveLocalLog("onInitSuccess --> auditId = " + auditId);
            PlayInfoEntity.DramAttrEntity dramAttrEntity = playInfo.getDramaAttr();
            SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setPureSubtitle(isPure);
            if (dramAttrEntity != null) {
                 ipId = dramAttrEntity.getIpId();

            }

            // The layout follows isPure here, but setWidthAndHeight later makes it visible in
            // small and full screen whatever the flag, leaving visibility of the text itself to
            // the subtitle mode.
            if (isPure) {
                subtitleLayout.setVisibility(VISIBLE);
            } else {
                subtitleLayout.setVisibility(GONE);
            }

            if (isPure && NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance)) {
                if (dramAttrEntity != null && IpIdChecker.getInstance().isIpIdAllowed(dramAttrEntity.getIpId()) &&
                        (SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 1 ||
                                SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 3)) {
                    saveLocalLog("onInitSuccess --> sss,英文，双语，不下载字幕,不展示字幕");
                    //展示字幕组件的隐藏
                    subtitleLayout.setVisibility(GONE);
                    isSubtitleCorrect = true;
                    mSrtList = null;
                } else {
                    saveLocalLog("onInitSuccess --> 开始下载字幕文件");
                    if (playInfo.getDramaAttr() == null) {
                        saveLocalLog("onInitSuccess --> 开始下载字幕文件------>playInfoEntity == null");
                    } else {
                        downLoadSubtitle(playInfo.getSubtitleUrl(), playInfo.getDramaAttr().getIpId());
                    }
                }


            }
        }
        // The auth callback fires even when playInfo is null, so the receiver must handle a null
        // entity.
        if (onAuthCallBack!=null){
            onAuthCallBack.onAuthSuccess(playInfo);
        }
    }

    @Override
    public void onVideoSizeChanged(AgentObj agentObj, int i, int i1, int i2, int i3) {

    }

    @Override
    public void onPrepared(AgentObj agentObj) {
        hasPrepared = true;
        playerAlertDefinitionWidget.setVisibility(GONE);

        SoundPlayer.getInstance().stop();
        showPreview();
        resetSubtitle();

        if (playCompleteWidget.getVisibility() == View.VISIBLE) {
            playCompleteWidget.setVisibility(GONE);
        }

        hideErrorView();
        // The seek > 0 guard keeps a zero seek from being compared against an unknown duration.
        if (seek > 0 && seek + 2000 >= getDuration()) {
            seek = 0;
        }
        /**
         * 根据IP id黑名单，播放列表id黑名单，集数id黑名单来过滤
         */
        if (null != mPlayInfo && null != mPlayInfo.getDramaAttr() && (BlackListManager.getInstance().isIpIdInBlackList(Integer.parseInt(ipId)) || BlackListManager.getInstance().isSenSonIdInBlackList(Integer.parseInt(mPlayInfo.getDramaAttr().getsId())) ||
                BlackListManager.getInstance().isDramaIdInBlackList(Integer.parseInt(mPlayInfo.getDramaAttr().getDramaId())))) {
            onPlayUrlError(103012, "");
            return;
        }
        // The first value of the pair decides between checkSuccess and the offline error 103011;
        // the second only controls whether the play log is sent.
        NewtvHelper.INSTANCE.checkAuth(1, seriesId, auditId, pair -> {
            if (pair.getFirst()) {
                checkSuccess();
                if (pair.getSecond()) {
                    sendNewTvPlayLog();
                }
            } else {
                onPlayUrlError(103011, "很抱歉，该节目已下线");
            }
            if (loadingView != null) {
                loadingView.stop();
            }
            return Unit.INSTANCE;
        });

    }

    /**
     * Final step of a successful prepare: marks the view prepared, applies and clears any pending
     * seek, reapplies the speed field kept by the superclass and reports quality 0 to the
     * listener.
     */
    private void checkSuccess() {
        onPrepare = true;
        if (seek > 0) {
            zalneniaVideoView.seekTo(seek);
        }
        seek = 0;
        setPlaySpeed(speed);
        if (mListener != null) {
            mListener.onPrepare(0);
        }
    }

    /**
     * Starts (or restarts) authorisation for one piece of content. It clears per-play state
     * (hasPrepared, last progress, preview and completion flags, preview views and play timer),
     * stores the arguments for replays, and builds the request. Token, definition, CDN key,
     * subtitle type and player type are read from preferences at this moment, so those must be
     * saved before the call to take effect. The result is whatever setAuthRequestEntity returns.
     */
    public boolean setInfo(int id, int lang, int type, String startType, boolean isSkip) {
        saveLocalLog("------>setInfo--->id = " + id + "  ,lang = " + lang + "  ,type = " + type + " ,isSkip = " + isSkip);
        hasPrepared = false;
        lastProgressPos = 0;
        int value = SPUtils.getInstance().getPlayerTypeParams();

        this.id = id;
        this.lang = lang;
        this.type = type;
        this.startType = startType;
        this.isSkip = isSkip;
        // Reset until onInitSuccess sets it from the new PlayInfoEntity.
        isPreview = false;
        isComplete = false;
        previewEndView.setVisibility(GONE);
        previewTipView.setVisibility(GONE);
        previewToVipView.setVisibility(GONE);
        playTimeHelper.reset();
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
                .setPure(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType())
                .setPlayerType(VideoViewBuilder.VideoType.valueOf(value))
                .setCallTag(String.valueOf(System.currentTimeMillis()))
                .build();

        boolean init = zalneniaVideoView.setAuthRequestEntity(authRequestEntity);
        return init;
    }

    /**
     * Shows the outcome for an authorisation or content error. It first clears the definition
     * alert, full tip, limit and completion panels and preview views, and ignores the new error if
     * one is already on screen, in which case the loader is left as it was. 103012 shows the error
     * widget's limit view; 201001 and 201002 show the membership alert for user type 0 or 1;
     * 102003 to 102005 report a token error first and then show the type 0 alert; any other code
     * shows the generic error view, with the message when it is not empty.
     */
    public void onPlayUrlError(int errorCode, String errorMsg) {
        playerAlertDefinitionWidget.setVisibility(GONE);
        hideFullTip();
        playErrorWidget.setFullStyle(state);

        if (playLimitTimeWidget.getVisibility() == View.VISIBLE) {
            hideLimitView();
        }
        if (playCompleteWidget.getVisibility() == View.VISIBLE) {
            hideCompleteView();
        }
        if (previewTipView.getVisibility() == VISIBLE) {
            previewTipView.setVisibility(GONE);
        }

        if (previewToVipView.getVisibility() == VISIBLE) {
            previewToVipView.setVisibility(GONE);
        }

        //已有错误提示时，不处理新的错误
        if (playErrorWidget.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (errorCode) {
            case 103012:
                playErrorWidget.showLimitView();
                break;
            case 201001:
                // showNoVip pauses playback and saves a record before the listener drops its
                // handler.
                showNoVip(0);
                if (mListener != null)
                    mListener.onRemoveHandler();
                break;
            case 102003:
            case 102004:
            case 102005:
                if (mListener != null)
                    mListener.onTokenError(errorCode, errorMsg);
                showNoVip(0);
                if (mListener != null)
                    mListener.onRemoveHandler();
                break;
            case 201002:
                showNoVip(1);
                if (mListener != null)
                    mListener.onRemoveHandler();
                break;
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

    /**
     * 重置字幕
     */
    public void resetSubtitle() {
        currentSrtListIndex = 0;
        enSubtitleText.setText("");
        chSubtitleText.setText("");
    }

    public void upDateLockButton(String msg) {
    }

    /**
     * Kit errors with a text extra are classified by code without probing; error() returns true on
     * every path.
     */
    @Override
    public boolean onError(AgentObj agentObj, int what, String extra) {
        loadingView.stop();
        return error(what, false, extra);
    }

    /**
     * Kit errors with a numeric extra force the probe path when the stream never prepared; the
     * result of error() is discarded and false returned.
     */
    @Override
    public boolean onError(AgentObj agentObj, int what, int extra) {
        loadingView.stop();
        error(what, true, String.valueOf(extra));
        return false;
    }

    public boolean error(int what) {
        return error(what, false, "");
    }

    /**
     * Forces the probe even after a successful prepare by clearing hasPrepared for this one call
     * and restoring it afterwards. With hasPrepared true and a network connection, the call shows
     * pending actions and starts a probe, then hasPrepared returns to true.
     */
    public boolean errorForceProbe(int what) {
        boolean prepared = this.hasPrepared;
        this.hasPrepared = false;
        boolean result = error(what, true);
        this.hasPrepared = prepared;
        return result;
    }

    public boolean error(int what, boolean forceProbe) {
        return error(what, forceProbe, "");
    }

    /**
     * Keeps a resume point and then chooses how to present the error. With no network the widget
     * gets kind 2; unforced errors use PlayUrlChecker's classification of the code; forced errors
     * after a prepare get kind 1; forced errors before any prepare show pending actions and start
     * an asynchronous probe. Every path reports the error with cloudType and returns true.
     */
    public boolean error(int what, boolean forceProbe, String extraMsg) {
        playerAlertDefinitionWidget.setVisibility(GONE);
        playErrorWidget.setFullStyle(state);
        long p = getCurrentPosition();
        // If the view already reports 0 after the failure but lastProgressPos is 120000, seek
        // becomes 120000 and the next checkSuccess resumes there.
        seek = (p > 0) ? p : lastProgressPos;
        String errMsg = extraMsg;

        if (!NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance)) {
            playErrorWidget.showView(what, 2);
        } else if (!forceProbe) {
            playErrorWidget.showView(what, PlayUrlChecker.classifyResponseCode(what));
        } else if (hasPrepared) {
            playErrorWidget.showView(what, 1);
        } else {
            // The sequence number from showViewPendingActions is handed back with the probe
            // result, letting the widget match a late result to the display that asked for it.
            int seq = playErrorWidget.showViewPendingActions(what);
            startProbe(mPlayInfo, new PlayUrlChecker.ResultCallback() {
                @Override
                public void onResult(int kind) {
                    playErrorWidget.applyActionsForKind(what, kind, seq);
                }
            });
        }

        PlayErrorReporter.getInstance().reportPlayError(String.valueOf(what), String.valueOf(cloudType), errMsg);
        return true;
    }

    @Override
    public void onChangedSuccess(int param) {

    }

    @Override
    public void onChangedFail(int index, long reason) {

    }

    @Override
    public void onProgressUpdate(long progress, long bufferPosition, long duration, int playTime, long validTime) {
        lastProgressPos = progress;
        // On API 16 and below the loader is stopped as soon as the position differs from the
        // previous tick.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            if (progress != current) {
                loadingView.stop();
            }
            current = progress;
        }
        this.playDuration = playTime;//记录已播放时长

        if (isPlaying() && playTimeHelper.shouldReport()) {
            savePlayRecord(false);
        }

        if (mListener != null) {
            mListener.remainingTime(validTime);
        }
        if (!playerControllerWidget.isSeeking) {
            // Positions and duration are narrowed to int for the controller.
            playerControllerWidget.updateProgress((int) progress, (int) duration);
        }


        if (!isPure) {
            return;
        }

        //字幕相关
        if (mSrtList == null || mSrtList.size() <= 0) {
            return;
        }
        // After a failed relocation the scan is skipped; each tick retries the search until a cue
        // covers the position.
        if (isNeedLocate) {//重新定位当前字幕
            subtitleLocate();
            return;
        }
        // With cues 1000-2000 and 3000-4000 and the cursor at 0, progress 2500 matches nothing but
        // is past cue 0's end, so the text is cleared and the cursor moves to 1; progress 3200 on
        // the next tick then shows cue 1. Progress 500 matches nothing and is not past cue 0, so
        // the loop runs to the end and shows nothing. Once the cursor passes the last cue the loop
        // no longer runs.
        for (int i = currentSrtListIndex; i <= mSrtList.size() - 1; i++) {
            if (progress >= mSrtList.get(i).getBeginTime() && progress < mSrtList.get(i).getEndTime()) {
                enSubtitleText.setText(mSrtList.get(i).getEnSubtitle());
                chSubtitleText.setText(mSrtList.get(i).getCnSubtitle());
                currentSrtListIndex = i;//更换字幕的反标
                Log.i("SRT", "当前播放的是：" + (currentSrtListIndex + 1));
                break;//找到了就退出循环
            } else if (progress >= mSrtList.get(currentSrtListIndex).getEndTime()) {//本句播放结束，需要重新设置下字幕以及当前的index
                Log.i("SRT", "本句结束准备进入下一句");
                enSubtitleText.setText("");
                chSubtitleText.setText("");
                currentSrtListIndex = currentSrtListIndex + 1;//换下一句
                break;
            }
        }
    }

    /**
     * Jumps the cursor to the cue covering the current position by binary search, showing it at
     * once. When the position falls between cues the text is left unchanged and isNeedLocate stays
     * true, so onProgressUpdate keeps calling this until a cue is reached.
     */
    private void subtitleLocate(){
        if(mSrtList!=null&&mSrtList.size()>0){
            Log.i("SRT","重新定位currentSrtListIndex，当前currentPos--> "+zalneniaVideoView.getCurrentPosition());
            long time1=System.currentTimeMillis();
            int index=findSubtitleIndex(mSrtList,zalneniaVideoView.getCurrentPosition());
            if(index!=-1){
                Log.i("SRT","binarySearch1，耗时 -----> "+(System.currentTimeMillis()-time1));
                currentSrtListIndex=index;
                enSubtitleText.setText(mSrtList.get(currentSrtListIndex).getEnSubtitle());
                chSubtitleText.setText(mSrtList.get(currentSrtListIndex).getCnSubtitle());
                isNeedLocate=false;
                Log.i("SRT","重新定位当前字幕，当前播放的是："+(currentSrtListIndex+1));
            }else{
                isNeedLocate=true;
                Log.i("SRT","重新定位当前字幕---->失败");
            }
        }
    }

    /**
     * Binary search over cues sorted by begin time. With cues starting at 0, 5000 and 10000, each
     * 3000 ms long, value 6000 checks the middle cue, finds 5000 <= 6000 < 8000 and returns 1.
     * Value 4000 goes left of cue 1, fails cue 0 and moves low past high, returning -1 for the
     * gap.
     */
    private int findSubtitleIndex(List<SubtitleEntity> srts, long value) {
        int high = srts.size() - 1;
        int low = 0;
        while (low <= high) {
            int middle = (low + high) / 2;
            if (value >= srts.get(middle).getBeginTime() && value < mSrtList.get(middle).getEndTime()) {
                return middle;
            }
            if (value < srts.get(middle).getBeginTime()) {
                high = middle - 1;
            }
            if (value > srts.get(middle).getBeginTime()) {
                low = middle + 1;
            }
        }
        return -1;
    }

    @Override
    public void onCompletion(AgentObj agentObj) {
        playerAlertDefinitionWidget.setVisibility(GONE);
        if (isPreview) {
            if (mListener != null) {
                Log.d("playerViewKey", "小屏2");
                mListener.back(false);
            }
            previewEndView.setVisibility(VISIBLE);
            isComplete = true;
            SoundPlayer.getInstance().playAsset(ZalneNiaApplication.instance, "video_preview_end.mp3");
            if (isPreview) {
                previewTipView.setVisibility(GONE);
            }
            if (timeCount != null) {
                timeCount.stop();
            }
            hideFullTip();
            return;
        } else {
            isComplete = true;
            if (mListener != null) {
                mListener.onComplete();
            }
            sendNewTvStopLog();
            if (playMode == 0) {
                if (videoPlayListUtils.getEpisodeList() != null) {
                    if (videoPlayListUtils.getCurrentIndex() < videoPlayListUtils.getEpisodeList().size() - 1) {
                        // The shared index moves even without a listener, but only the listener
                        // can actually load the next episode.
                        videoPlayListUtils.setCurrentIndex(videoPlayListUtils.getCurrentIndex() + 1);
                        if (mListener != null) {
                            saveLocalLog("------>自动切换到下一集，index:" + videoPlayListUtils.getCurrentIndex());
                            mListener.changeEpisode(videoPlayListUtils.getCurrentIndex(), -1, false);
                            hideMenuDialog();
                        }
                    } else {
                        videoPlayListUtils.setCurrentIndex(0);
                        if (mListener != null) {
                            saveLocalLog("播放完成------>切换到第一集，index:" + videoPlayListUtils.getCurrentIndex());

                            mListener.changeEpisode(videoPlayListUtils.getCurrentIndex(), -1, false);
                            hideMenuDialog();
                        }
                    }
                }
            } else {
                saveLocalLog("onCompletion------>单集循环，index:"+videoPlayListUtils.getCurrentIndex());
                setInfo(id, lang, type, "1", isSkip);
            }
        }
    }

  /**
   * Long-extra variant of the info callback; the handled flag from info() is dropped.
   */
  @Override
  public void onInfo(AgentObj agentObj, int what, long extra, float speed){
    info(what);
  }

    @Override
    public boolean onInfo(AgentObj agentObj, int what, int extra, float speed) {
        return info(what);
    }

    public boolean playerErrorIsShow() {
        return playErrorWidget.getVisibility() == VISIBLE;
    }

    /**
     * Maps buffering events to the loader. Buffering start returns true and leaves the loader
     * hidden while the view is marked GONE or limited; otherwise it shows the loader and returns
     * false. Buffering end always hides the definition alert and the loader, and returns true only
     * when marked GONE or limited. Any other code returns false.
     */
    private boolean info(int info) {
        switch (info) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                Log.i("ALI_PLAYER", "isLimit = " + isLimit);
                if (visibility == GONE) {
                    return true;
                }
                if (isLimit) {
                    return true;
                }
                loadingView.start(state);
                Log.i("ALI_PLAYER", "loadingView.start = ");
                return false;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                playerAlertDefinitionWidget.setVisibility(GONE);
                loadingView.stop();
                if (visibility == GONE) {
                    return true;
                }
                if (isLimit) {
                    return true;
                }
                break;
            }

            default: {
                return false;
            }
        }
        return false;
    }

    public void setTimeCount(CountDownHelper timeCount) {
        this.timeCount = timeCount;
    }

    @Override
    public void onFocusStart() {
        if (timeCount != null) {
            timeCount.start();

        }
        zalneniaVideoView.start();
        playerControllerWidget.start();
        playTimeHelper.startTicking();//开始计时
    }

    @Override
    public void onFocusPause() {
        if (timeCount != null) {
            timeCount.stop();
        }
        playerControllerWidget.pause();
        playTimeHelper.pause();//暂停计时
    }

    public boolean isPlaying() {
        return zalneniaVideoView != null ? zalneniaVideoView.isPlaying() : false;
    }

    @Override
    public void onReleaseFocusPause() {
        if (timeCount!=null) {
            timeCount.stop();
        }
        playerControllerWidget.pause();
        playTimeHelper.pause();//暂停计时
    }

    public boolean isPrepare() {
        return onPrepare;
    }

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

    @Override
    public void onSeekComplete(AgentObj agentObj) {
        Log.i("SRT", "进度条---------->拖动结束了！！！！！！currentPos--> " + zalneniaVideoView.getCurrentPosition());
        if (!isPure) {
            return;
        }
        subtitleLocate();
    }

    @Override
    public void onResetMedia() {

    }

    @Override
    public void onPauseMedia() {
        //隐藏清晰度对话框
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

    @Override
    public void onStartMedia() {
        saveLocalLog("----------------------->onStartMedia");
        if (!isPrepare()) {
            return;
        }
        if (!isLimit) {
            if (zalneniaVideoView != null) {
                zalneniaVideoView.start();
                if (timeCount != null) {
                    timeCount.start();
                }
            }
            playTimeHelper.startTicking();//继续计时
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
    public void onSeekTo(int playTime) {
        if (isPreview) {
            if (playTime >= previewDur * 1000) {
                if (mListener != null) {
                    Log.d("playerViewKey", "小屏2");
                    mListener.back(false);
                }

                previewEndView.setVisibility(VISIBLE);
                SoundPlayer.getInstance().playAsset(ZalneNiaApplication.instance, "video_preview_end.mp3");
                isComplete = true;
                if (isPreview) {
                    previewTipView.setVisibility(GONE);
                }
                zalneniaVideoView.pause();
            } else {
                zalneniaVideoView.seekTo(playTime);
            }
        } else {
            zalneniaVideoView.seekTo(playTime);
        }
    }

    @Override
    public boolean setPlaySpeed(float speed) {
        super.setPlaySpeed(speed);
        saveLocalLog("--------------->切换倍速："+speed);
        return zalneniaVideoView.setPlaySpeed(speed);
    }

    @Override
    public long getDuration() {
        return zalneniaVideoView != null ? zalneniaVideoView.getDuration() : 0;
    }

    @Override
    public void onBufferingUpdate(AgentObj agentObj, int i) {

    }

    @Override
    public void onLog(int level, String msg) {
        if (UserPrefs.getInstance(ZalneNiaApplication.instance).getFeedBack() == 1) {
            saveLocalLog(" ali- onLog----->i : " + level + " , s = " + msg);
        }
    }

    @Override
    public void onLoadingCountDown(int count) {
        saveLocalLog("normal 加载倒计时: " + count);
    }

    @Override
    public void onLoadingTimeout() {
        saveLocalLog("normal 提示切换线路, 当前状态：isPreview :" + isPreview + ", isLimit :" + isLimit
                + ", isComplete :" + isComplete + ", isMenuDialogShowing :" + isMenuDialogShowing());
        if (!isPreview && !isLimit && !isComplete && !isMenuDialogShowing() && playErrorWidget.getVisibility() != VISIBLE
                && showLoadingTimeoutAlert(playerAlertDefinitionWidget)) {
            playerSubtitleErrorView.setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerErrorExit() {
        if (mListener != null) {
            mListener.onPlayerErrorExit();
        }
    }

    @Override
    public void onTokenRefreshed(TokenEntity entity) {
        if (entity != null) {
            TokenPrefs.getInstance(getContext().getApplicationContext()).setToken(entity.getToken());
            TokenPrefs.getInstance(getContext().getApplicationContext()).setRefreshToken(entity.getRefreshToken());
            TokenPrefs.getInstance(getContext().getApplicationContext()).setUtag(entity.getUtag());
        }
    }

    public void loadingStart() {
        if (loadingView != null) {
            loadingView.start(state);
        }
    }

    public void loadingStop() {
        if (loadingView != null) {
            loadingView.stop();
        }
    }

    public void showLimitView() {
        // Shows the limit panel, stops the loader and pauses, which saves a play record. Only then
        // is isLimit set, which blocks onStartMedia and the buffering loader until hideLimitView.
        saveLocalLog("------------------>showLimitView----state = " + state);
        playLimitTimeWidget.setFullStyle(state);
        playLimitTimeWidget.showView();

        loadingView.stop();
        onPauseMedia();
        isLimit = true;
        hideFullTip();
    }

    public void showCompleteView() {
        playCompleteWidget.setFullStyle(state);
        playCompleteWidget.showView();
    }

    /**
     * Only hides the panel and clears the flag; playback is not resumed here.
     */
    public void hideLimitView() {
        saveLocalLog("------------------>hideLimitTimeView");
        playLimitTimeWidget.hideView();
        isLimit = false;
    }

    public void hideCompleteView() {
        playCompleteWidget.hideView();

    }

    public boolean isLimitViewShow() {
        return playLimitTimeWidget.getVisibility() == VISIBLE;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setCallBack(Listener mListener) {
        this.mListener = mListener;
    }

    public void setJumperLang(int jumperLang) {
        this.jumperLang = jumperLang;
    }

    /**
     * Stores the host's visibility hint; it does not change the View's actual visibility.
     */
    public void setViewState(int visibility) {
        this.visibility = visibility;
    }

    /**
     * Hides the preview membership bar whenever the controller is brought up, so the two never
     * overlap.
     */
    private void playerControllerWidgetShow() {
        if (playerControllerWidget.getVisibility() == View.GONE) {
            playerControllerWidget.show();
        }
        if (isPreview) {
            previewToVipView.setVisibility(GONE);
        }
    }

    @Override
    public void onSwitchIP() {
        ToastUtil.showShortToast(getContext().getApplicationContext(), "正为您重试播放");
        hasPrepared = false;
        playerAlertDefinitionWidget.setVisibility(GONE);
    }

    @Override
    public void onFeedBack(String message) {
        Log.d("feedback", "-->" + message);
        FeedBackUtil instance = FeedBackUtil.getInstance(getContext().getApplicationContext());
        instance.save(message);
    }


    private float startPoint;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    /**
     * The background resource is cast to GradientDrawable, so that drawable must stay a shape
     * drawable. The corner radius is set only above API 17, while the white 4-unit stroke is
     * always applied.
     */
    public void onFocus() {
        Log.d("onFocus", "111");
        requestLayout();
        contentLayout.setBackgroundResource(R.drawable.corners_bg_for_player_bg);
        GradientDrawable gd = (GradientDrawable) contentLayout.getBackground();
        if (Build.VERSION.SDK_INT > 17) {
            gd.setCornerRadius(resolutionUtil.px2dp2pxWidth(20));
        }
        gd.setStroke(resolutionUtil.px2dp2pxWidth(4), Color.WHITE);
    }

    private void unFocus() {
        contentLayout.setBackgroundResource(0);
        Log.d("onFocus", "222");
        requestLayout();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("playerViewKey", "view_event" + event.getKeyCode());

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (state == NewPlayerView.FULL_SCREEN) {
                if (playLimitTimeWidget.getVisibility() == VISIBLE) {
                    playLimitTimeWidget.dispatchKeyEvent(event);
                    return true;
                }
                if (playCompleteWidget.getVisibility() == VISIBLE) {
                    playCompleteWidget.dispatchKeyEvent(event);
                    return true;
                }
                if (playErrorWidget.getVisibility() == VISIBLE) {
                    playErrorWidget.dispatchKeyEvent(event);
                    return true;
                }
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                if (state == FULL_SCREEN) {
                    if (playerAlertDefinitionWidget.getVisibility() == VISIBLE) {
                        playerAlertDefinitionWidget.setVisibility(GONE);
                        return true;
                    } else {
                        if (mListener != null) {
                            mListener.back(isPrepare());
                        }
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                // No true is returned after opening the menu, so the key still goes on to
                // super.dispatchKeyEvent.
                if (state == NewPlayerView.FULL_SCREEN) {
                    EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_menu");
                    if (playerControllerWidget.getVisibility() == View.VISIBLE)
                        playerControllerWidget.dismiss();
                    if (newFunctionTipWidget.getVisibility() == View.VISIBLE) {
                        newFunctionTipWidget.hideView();
                    }
                    showMenuDialog();
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (playerAlertDefinitionWidget.getVisibility() == VISIBLE) {
                    // This branch runs in any screen state; showMenuDialog then tries full screen
                    // itself, since a focus target is given.
                    showMenuDialog(MENU_FOCUS_CDN);
                    return true;
                }
                if (state == NewPlayerView.FULL_SCREEN) {
                    // Before checkSuccess the OK key is swallowed so nothing can toggle an
                    // unprepared stream.
                    if (!onPrepare) {
                        return true;
                    }
                    if (isPreview) {
                        EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, OPEN_VIP));
                        return true;
                    }

                    // With the controller hidden, OK pauses and shows it; with it visible, OK
                    // resumes and hides it after 800 ms.
                    if (playerControllerWidget.getVisibility() == View.GONE) {
                        onPauseMedia();
                        playerControllerWidget.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("onPlayerStar", "44444");
                        onStartMedia();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playerControllerWidget.setVisibility(View.GONE);
                            }
                        }, 800);
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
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
                // Volume exceptions are caught and ignored, and the key is consumed either way.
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
                // Mute is handled only on the "atv16" channel; the key is consumed on every
                // channel. Mute is detected with isStreamMute from API 23 and by zero volume
                // before that, and the stream is then adjusted with 100 when muted and -100
                // otherwise.
                if (ZalneNiaApplication.channel.equals("atv16")) {
                    boolean isMute = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        isMute = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
                    } else {
                        isMute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
                    }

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
     * 点击方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("event.getAction()", "ACTION_MOVE");
            if (state == NewPlayerView.FULL_SCREEN) {
                if (playCompleteWidget.getVisibility() == VISIBLE) {
                    return true;
                }
                if (playLimitTimeWidget.getVisibility() == VISIBLE) {
                    return true;
                }
                if (playErrorWidget.getVisibility() == VISIBLE) {
                    return true;
                }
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
                if (zalneniaVideoView.isPlaying()) {
                    onPauseMedia();
                } else {
                    onStartMedia();
                }
                return true;
            }

        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d("event.getAction()", "ACTION_UP");
            if (state == FULL_SCREEN) {
                // While the loader shows, the up event returns here, before the drag commit and
                // the reset of isMove.
                if (loadingView.getVisibility() == VISIBLE) {
                    return true;
                }
                if (playCompleteWidget.getVisibility() == VISIBLE) {
                    this.playCompleteWidget.onTouchEvent(event);
                } else if (playLimitTimeWidget.getVisibility() == VISIBLE) {
                    this.playLimitTimeWidget.onTouchEvent(event);
                } else if (playErrorWidget.getVisibility() == VISIBLE) {
                    this.playErrorWidget.onTouchEvent(event);
                } else {
                    if (playerControllerWidget.getVisibility() == View.VISIBLE) {
                        playerControllerWidget.dismiss();
                    } else {
                        playerControllerWidgetShow();
                    }
                }
            }

            if (isMove) {
                playerControllerWidget.fastSeekTo(fastSeekPosition);
                fastSeekPosition = 0;
            }
            isMove = false;

        }
        return super.onTouchEvent(event);
    }

    /**
     * Taps at 1000 and 1250 ms give a gap of 250, so the second is a double tap and lastClickTime
     * stays 1000; a third at 1400 is 400 ms after 1000 and starts a new window. The 0 < timeD test
     * excludes taps in the same millisecond.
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

    private int fastSeekPosition;

    /**
     * Converts horizontal drift to a seek step of one unit per 10 px: dragging from x 500 to 800
     * gives 30, which the controller shows now and fastSeekTo applies on release.
     */
    private void seekTobar(float x) {
        float f = ((x - startPoint) / 10);
        fastSeekPosition = (int)f;
        playerControllerWidget.setSeekBarProgress(f);
    }

    @Override
    public void onTouch1080PClick() {
        changeDefinition(3);
    }

    @Override
    public void onTouchHDClick() {
        changeDefinition(2);
    }

    @Override
    public void onTouchSDClick() {
        changeDefinition(1);
    }

    @Override
    public void onTouchFDClick() {
        changeDefinition(0);
    }

    /**
     * Sizes the centred video view and makes the content layout 10 scaled units larger in each
     * direction, both scaled by width. It then restyles for the current state: small screen rounds
     * corners, hides the controller and may show the preview badge; the smaller screen also hides
     * tips and makes subtitles INVISIBLE so they keep their space; full screen removes rounding
     * and background, may show the membership bar and new-function tip, and switches to full
     * subtitle sizes. Visible overlays are restyled last.
     */
    public void setWidthAndHeight(int width, int height) {
        RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) zalneniaVideoView.getLayoutParams();
        vp.addRule(RelativeLayout.CENTER_IN_PARENT);
        vp.width = width;
        vp.height = height;

        RelativeLayout.LayoutParams vpc = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        vpc.width = width + resolutionUtil.px2dp2pxWidth(10);
        vpc.height = height + resolutionUtil.px2dp2pxWidth(10);

        if (state == SMALL_SCREEN) {
            contentLayout.setRoundLayoutRadius(resolutionUtil.px2dp2pxWidth(35));
            previewEndView.setSmall();
            if (playerControllerWidget.getVisibility() == VISIBLE) {
                playerControllerWidget.setVisibility(GONE);
            }

            // The badge is not shown over an error view, and stays hidden in the other screen
            // states.
            if (isPreview && playErrorWidget.getVisibility() == GONE) {
                previewTipView.setVisibility(VISIBLE);
            }

            if (isPreview) {
                previewToVipView.setVisibility(GONE);
            }
            if (newFunctionTipWidget.getVisibility() == VISIBLE) {
                newFunctionTipWidget.hideView();
            }
            subtitleForFull(false);
            subtitleLayout.setVisibility(VISIBLE);

        } else if (state == SMALLER_SCREEN) {
            contentLayout.setRoundLayoutRadius(resolutionUtil.px2dp2pxWidth(35));
            previewEndView.setSmaller();
            if (playerControllerWidget.getVisibility() == VISIBLE) {
                playerControllerWidget.setVisibility(GONE);
            }

            if (isPreview) {
                previewTipView.setVisibility(GONE);
            }

            if (isPreview) {
                previewToVipView.setVisibility(GONE);
            }

            newFunctionTipWidget.hideView();
            subtitleLayout.setVisibility(INVISIBLE);
        } else {//进入全屏
            contentLayout.setRoundLayoutRadius(0.f);
            contentLayout.setBackgroundResource(0);
            if (isPreview) {
                previewTipView.setVisibility(GONE);
            }

            if (isPreview && playerControllerWidget.getVisibility() != View.VISIBLE && playErrorWidget.getVisibility() == GONE) {
                previewToVipView.setVisibility(VISIBLE);
            }
            if(playErrorWidget.getVisibility() == GONE) {
                newFunctionTipWidget.show();
            }
            subtitleForFull(true);
            hideFullTip();
            subtitleLayout.setVisibility(VISIBLE);
        }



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

    @Override
    public void setState(int state) {
        super.setState(state);
        if (state != FULL_SCREEN) {
            hideMenuDialog();
        }
    }

    public void hideErrorView() {
        // Cancels any running probe first, so a probe result cannot act on the error widget after
        // it is hidden.
        cancelProbe();
        if (playErrorWidget.getVisibility() == VISIBLE) {
            playErrorWidget.hideView();
        }
    }

    public void hideFullTip() {
        if (null != playFullScreenTipWidget) {
            playFullScreenTipWidget.setVisibility(GONE);
        }
    }

    public boolean getLimit() {
        return isLimit;
    }

    /**
     * Only records the position; checkSuccess applies it on the next prepare, unlike onSeekTo,
     * which moves playback at once.
     */
    public void seekTo(long seek) {
        this.seek = seek;
    }

    /**
     * An empty URL turns pure subtitles off, which stops cue matching in onProgressUpdate. An .srt
     * URL starts the download and then attaches the listener; any other URL marks the subtitles
     * incorrect and shows error view 1. Both non-empty paths set isPure and store it in
     * SubtitlePrefs.
     */
    private void downLoadSubtitle(String url, String ipId) {
        if (StringUtils.isNullOrEmpty(url)) {
            isPure = false;
        } else {
            if (url.endsWith(".srt")) {
                SubtitleDownloader.getInstance().downloadSubtitle(url,ipId);
                SubtitleDownloader.getInstance().setOnDownloadListener(mDownloadListener);
            } else {
                isSubtitleCorrect = false;
                playerSubtitleErrorView.show(1);
            }
            isPure = true;
            SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setPureSubtitle(isPure);
        }
    }

    /**
     * hadDownLoad and onDownLoadSuccess both parse the given file into mSrtList. A parse failure
     * shows subtitle error 3 and reports "ott_srt_error" with "1"; a failed download shows error 2
     * and reports it with "2". Each failure clears isSubtitleCorrect, which blocks changeSubtitle.
     */
    private SubtitleDownloader.SubtitleDownloadListener mDownloadListener = new SubtitleDownloader.SubtitleDownloadListener() {
        @Override
        public void hadDownLoad(File srtFile) {
            //字幕文件相关错误组件隐藏
            playerSubtitleErrorView.dismiss();
            try {
                // The cursor is not reset here; resetSubtitle in onPrepared puts it back to 0 for
                // each new stream.
                mSrtList = SubtitleParser.parseSrtFile(srtFile.getPath());
                isSubtitleCorrect = true;
            } catch (Exception e) {
                //字幕文件相关错误组件显示，展示解析错误
                playerSubtitleErrorView.show(3);
                isSubtitleCorrect = false;
                saveLocalLog("解析字幕异常，e：" + e.toString());
                ExceptionReporter.getInstance().reportError("ott_srt_error", "1", "解析字幕异常，e：" + e.toString());
            }
        }

        @Override
        public void onDownLoadFail(String msg) {
            saveLocalLog("下载字幕异常，e：" + msg);
            ExceptionReporter.getInstance().reportError("ott_srt_error", "2", "下载字幕异常，e：" + msg);
            //字幕文件相关错误组件显示，展示下载错误
            playerSubtitleErrorView.show(2);
            isSubtitleCorrect = false;
        }


        @Override
        public void onDownLoadSuccess(File srtFile) {
            //字幕文件相关错误组件隐藏
            playerSubtitleErrorView.dismiss();
            try {
                mSrtList = SubtitleParser.parseSrtFile(srtFile.getPath());
                isSubtitleCorrect = true;
            } catch (Exception e) {
                //字幕文件相关错误组件显示，展示解析错误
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
     * 字幕相关变量
     */
    private StrokeTextView enSubtitleText;
    /**
     * Two subtitle lines stacked in subtitleLayout; their sizes and margins come from the fields
     * below, which subtitleForFull recomputes for each screen size.
     */
    private StrokeTextView chSubtitleText;
    private LinearLayout subtitleLayout;                //外层字幕框
    private RelativeLayout.LayoutParams subtitleLayoutParams;
    private LinearLayout.LayoutParams enSubtitleTextParas;
    private LinearLayout.LayoutParams chSubtitleTextParas;
    private RelativeRoundLayout contentLayout;

    private int oneLineTextSize, twoLineEnTextSize, twoLineChTextSize;
    private int oneLineBottomMargin, twoLineChBottomMargin;

    /**
     * Ignored while the view is marked GONE. Otherwise it shows the loader, asks the listener to
     * switch language, saves the choice and rebuilds the title from the current episode: lang 1
     * uses the season name and title, any other value uses the English season name and title, both
     * formatted with the episode's sort number.
     */
    public void onLanguageBtnClick(int lang) {

        if (visibility == GONE) {
            return;
        }


        loadingView.start(state);
        if (mListener != null)
            mListener.changeLanguage(lang);

        LanguageConfig.getInstance(getContext()).setLanguageType(lang);
        EpisodeEntity entity = videoPlayListUtils.getCurrentEpisode();
        if (entity != null) {
            if (lang == 1) {
                topName = entity.getIpName() + entity.getSeasonName() + String.format(getContext().getString(R.string.player_top_name_episode), entity.getSortby(), entity.getTitle());
                playerControllerWidget.setTopName(topName);
                EventTracker.trackEvent(getContext(), "U4_chinese");

                ToastUtil.showShortToast(getContext().getApplicationContext(), "已切换到中文");
            } else {
                topName = entity.getIpName() + entity.getEnSeasonName() + String.format(getContext().getString(R.string.player_top_name_episode), entity.getSortby(), entity.getEnTitle());
                playerControllerWidget.setTopName(topName);
                EventTracker.trackEvent(getContext(), "U4_Eglish");
                ToastUtil.showShortToast(getContext().getApplicationContext(), "已切换到英文");
            }
        }

    }

    @Override
    public void setCurrentEpisodeData() {
        EpisodeEntity entity = videoPlayListUtils.getCurrentEpisode();
        if (entity != null) {
            if (entity.getLang() == 1) {
                topName = entity.getIpName() + entity.getSeasonName() + String.format(getContext().getString(R.string.player_top_name_episode), entity.getSortby(), entity.getTitle());
                playerAlertDefinitionWidget.setTitle(topName);
                playerControllerWidget.setTopName(topName);
            } else {
                topName = entity.getIpName() + entity.getEnSeasonName() + String.format(getContext().getString(R.string.player_top_name_episode), entity.getSortby(), entity.getEnTitle());
                playerAlertDefinitionWidget.setTitle(topName);
                playerControllerWidget.setTopName(topName);
            }
        }
    }

    /**
     * Shows the preview length badge only in the small screen; when previewDur is 0 it returns
     * without touching the badge, leaving whatever visibility it had.
     */
    public void showPreview() {
        if (isPreview) {
            if (state == SMALL_SCREEN) {
                if (previewDur == 0) {
                    return;
                } else {
                    previewTipView.setVisibility(VISIBLE);
                    previewTipView.setText(getContext().getResources().getString(R.string.player_preview_tip) + SysUtil.getFormatPreviewTime(previewDur));
                }
            } else {
                previewTipView.setVisibility(GONE);
            }
        } else {
            previewTipView.setVisibility(GONE);
        }
    }

    @Override
    public void onProgressStop() { }


    /**
     * 存储观看记录
     */
    public void savePlayRecord(boolean setCountWithoutPlayTime) {
        saveLocalLog("--savePlayRecord--needSaveDramaCount: " + setCountWithoutPlayTime);
        EpisodeEntity episodeEntity = this.currentEpisode;
        if (episodeEntity == null) {
            saveLocalLog("--savePlayRecord--currentEpisode is null 无需保存记录");
            return;
        }

        long localWatchDurationsMillis = playTimeHelper.getPlayTime();
        saveLocalLog("--savePlayRecord--本地追加观看时长："+localWatchDurationsMillis);
        PlayRestrictionManager.INSTANCE.addDuration(localWatchDurationsMillis);
        long currentTimeMillis = DateUtils.getServerVerifyTimeMillis();
        PlayRecordEntity entity = new PlayRecordEntity();
        entity.setIpId(episodeEntity.getIpId());
        entity.setIpName(episodeEntity.getIpName());
        entity.setLang(episodeEntity.getLang()); // 设置语言类型 1-中文 2-英文 int
        if (episodeEntity.getLang() == 2) { // 英文
            entity.setDmId(episodeEntity.getEnId());
            entity.setDmName(episodeEntity.getEnTitle());
            entity.setVid(episodeEntity.getEnVid());
            entity.setVdId(episodeEntity.getEnSeasonId());
            entity.setVdName(episodeEntity.getEnSeasonName());
            entity.setVdCvUrl(episodeEntity.getEnSeasonCoverUrl());
        } else {
            entity.setDmId(episodeEntity.getId());
            entity.setDmName(episodeEntity.getTitle());
            entity.setVid(episodeEntity.getVid());
            entity.setVdId(episodeEntity.getSeasonId());
            entity.setVdName(episodeEntity.getSeasonName());
            entity.setVdCvUrl(episodeEntity.getSeasonCoverUrl());
        }
        entity.setDuration(playTimeHelper.getVideoPlayTime());
        entity.setPlayTime(currentTimeMillis);
        // Reads the position straight from the video view, which is why onReleaseMedia saves
        // before releasing it.
        entity.setPointTime(zalneniaVideoView.getCurrentPosition());
        entity.setPlayId(String.valueOf(getStartPlayTimeMillis()));
        entity.setPlayStart(getStartPlayTimeMillis());
        entity.setPlayMode("");
        entity.setHeadImg(episodeEntity.getHeadImg());
        entity.setDmSortby(episodeEntity.getSortby());
        entity.setEntrance(0);
        entity.setSource(0);
        entity.setSign(getSign());
        playTimeHelper.resetPlayTime();
        PlayRecordHelper.INSTANCE.uploadVideoRecord(entity, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                EventBus.getDefault().post(new MessageEvent("PlayerActivity", 1));
                return Unit.INSTANCE;
            }
        });
    }


    public void setCurrentEpisode(EpisodeEntity entity){
        this.currentEpisode = entity;
    }

    /**
     * Saves first and then clears the episode, so any later savePlayRecord call does nothing until
     * setCurrentEpisode is called again.
     */
    public void resetCurrentEpisode(){
        savePlayRecord(false);
        this.currentEpisode = null;
    }


    public void setOnAuthCallBack(OnAuthCallBack onAuthCallBack) {
        this.onAuthCallBack = onAuthCallBack;
    }

    private OnAuthCallBack onAuthCallBack;

    /**
     * Receives the result of every authorisation: onAuthSuccess from onInitSuccess, possibly with
     * a null entity, and onAuthFailed after onInitFailure has shown the error.
     */
    public interface OnAuthCallBack{
        void onAuthSuccess(PlayInfoEntity playInfoEntity);
        void onAuthFailed();
    }

    @Override
    public void onInitFailure(int errorCode, String msg) {
        onPlayUrlError(errorCode,msg);
        if (onAuthCallBack!=null){
            onAuthCallBack.onAuthFailed();
        }
    }

    /**
     * Choosing the already saved player type only toasts. A new type is toasted, saved for the
     * next setInfo, reported and passed to the listener to rebuild the player. A type matching
     * none of the three known values leaves the tip string empty.
     */
    public void onPlayerSetClick(int type) {
        int chooseType = SPUtils.getInstance().getPlayerTypeParams();
        String tips = "";
        if (type == chooseType) {
            if (type == VideoViewBuilder.VideoType.Android_SYS.getValue()) {
                tips = "当前已是系统播放器";
            } else if (type == VideoViewBuilder.VideoType.Video_HARD.getValue()) {
                tips = "当前已是硬解播放器";
            } else if (type == VideoViewBuilder.VideoType.Video_SOFT.getValue()) {
                tips = "当前已是软解播放器";
            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), tips);
        } else {
            if (type == VideoViewBuilder.VideoType.Android_SYS.getValue()) {
                tips = "已切换到系统播放器";
            } else if (type == VideoViewBuilder.VideoType.Video_HARD.getValue()) {
                tips = "已切换到硬解播放器";
            } else if (type == VideoViewBuilder.VideoType.Video_SOFT.getValue()) {
                tips = "已切换到软解播放器";
            }
            ToastUtil.showShortToast(getContext().getApplicationContext(), tips);
            SPUtils.getInstance().setPlayerTypeParams(type);
            ExceptionReporter.getInstance().reportError("ott_switch_player", "", tips);

            if (mListener != null)
                mListener.changePlayer(type);

        }

    }

    /**
     * Switches subtitle text sizes, margins and character spacing between the full-screen and
     * small sets, then reapplies the saved subtitle mode through setSssSubtitle for ipIds allowed
     * by IpIdChecker and through changeSubtitle otherwise. When the subtitles are marked
     * incorrect, changeSubtitle shows its toast on each such call.
     */
    public void subtitleForFull(boolean isFull) {
        saveLocalLog("subtitleForFull-----isFull=="+isFull);
        if (isFull) {
            oneLineTextSize = resolutionUtil.px2sp2px(57.6f);
            twoLineChTextSize = resolutionUtil.px2sp2px(48.96f);
            twoLineEnTextSize = resolutionUtil.px2sp2px(57.6f);

            oneLineBottomMargin = resolutionUtil.px2dp2pxHeight(51.84f);
            twoLineChBottomMargin = resolutionUtil.px2dp2pxHeight(43.2f);

            chSubtitleText.setSpacing(8f);


        } else {
            oneLineTextSize = resolutionUtil.px2sp2px(38.88f);
            twoLineChTextSize = resolutionUtil.px2sp2px(28.8f);
            twoLineEnTextSize = resolutionUtil.px2sp2px(38.88f);

            oneLineBottomMargin = resolutionUtil.px2dp2pxHeight(28.8f);
            twoLineChBottomMargin = resolutionUtil.px2dp2pxHeight(10.8f);

            chSubtitleText.setSpacing(6f);

        }
        if (IpIdChecker.getInstance().isIpIdAllowed(ipId)) {
            setSssSubtitle(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType());
        } else {
            changeSubtitle(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType());
        }

    }

    @Override
    protected void saveLocalLog(String log) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(log);
    }
}
