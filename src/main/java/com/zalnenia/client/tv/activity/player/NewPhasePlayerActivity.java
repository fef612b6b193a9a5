/*
 * Growth-tree player screen for a TV remote: it takes its phase and lesson ids from routing
 * extras, has PhasePlayerPresenter authorize and load the data, and fills a lesson tab row plus up
 * to three horizontal episode rows under the player. Presenter callbacks such as showGrowthPlan
 * and showPhase store the lesson and phase data, set the episode and growth ids, and call
 * startAuth. The player view's Listener reports completion, end of list and episode changes; these
 * drive progress reporting and the move to the next lesson. dispatchKeyEvent moves focus between
 * rows and switches the player between full, small and smaller layouts. EventBus events from menus
 * and adapters arrive on the main thread, and some are deferred through a weak handler. A
 * countdown timer, an arithmetic check and a timed-lock picker together run the lock-screen
 * feature.
 */
package com.zalnenia.client.tv.activity.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.player.presenter.PhasePlayerPresenter;
import com.zalnenia.client.tv.activity.user.UserCenterActivity;
import com.zalnenia.client.tv.adapter.EpisodeAdapter2;
import com.zalnenia.client.tv.adapter.PlayerSetAdapter;
import com.zalnenia.client.tv.adapter.TabAdapter;
import com.zalnenia.client.tv.common.BasePlayerActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.entity.GrowthChangeLessonEvent;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.AppDirs;
import com.zalnenia.client.tv.utils.AudioSongMapper;
import com.zalnenia.client.tv.utils.CountDownHelper;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.OssLogUploader;
import com.zalnenia.client.tv.utils.PlayRecordReporter;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.SettingRepository;
import com.zalnenia.client.tv.utils.StatisticsReporter;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.SubtitleLogger;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.LimitTimeView;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.dialog.ActiveDialog;
import com.zalnenia.client.tv.widget.dialog.VipLoginDialog;
import com.zalnenia.client.tv.widget.growth.GrowthDiffView;
import com.zalnenia.client.tv.widget.player.LimitEndTypeView;
import com.zalnenia.client.tv.widget.player.MenuButtonListView;
import com.zalnenia.client.tv.widget.player.MenuPhaseListView;
import com.zalnenia.client.tv.widget.player.NewPhasePlayerView;
import com.zalnenia.client.tv.widget.player.PhaseMenuWidget;
import com.zalnenia.client.tv.widget.player.PlayLimitTimeButton;
import com.zalnenia.client.tv.widget.player.PlayerSubtitleErrorView;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.growthtree.DramaListBean;
import com.zalnenia.library.bean.growthtree.GrowthPlanMapEntity;
import com.zalnenia.library.bean.growthtree.LessonEntity;
import com.zalnenia.library.bean.growthtree.UserAttrEntity;
import com.zalnenia.library.bean.phase.PhaseCoreAndExpandEntity;
import com.zalnenia.library.bean.phase.PhaseEpisodeEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.FileUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import app.prefs.SubtitlePrefs;
import app.prefs.TreePrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import event.CdnSwitchEvent;
import view.PhaseView;

/**
 * 成长树播放页
 */
@Route(path = "/activity/new_phase_player")
public class NewPhasePlayerActivity extends BasePlayerActivity implements PhaseView, NewPhasePlayerView.OnPlayerViewClickListener {
    @BindView(R.id.play_view)
    NewPhasePlayerView playView;
    @BindView(R.id.lock_screen_btn)
    PlayLimitTimeButton lockScreenBtn;
    @BindView(R.id.play_collect)
    PlayLimitTimeButton playCollect;
    @BindView(R.id.open_vip_button)
    PlayLimitTimeButton openVipButton;
    @BindView(R.id.play_change_language)
    PlayLimitTimeButton playChangeLanguage;
    @BindView(R.id.ad_img)
    MyImageView adImg;
    // View
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.play_layout)
    RelativeLayout playLayout;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    // List/Tab
    @BindView(R.id.rv_lesson)
    MyHorizontalGridView rvLesson;
    @BindView(R.id.rv_list0)
    MyHorizontalGridView rvList0;
    @BindView(R.id.rv_list1)
    MyHorizontalGridView rvList1;
    @BindView(R.id.rv_title1)
    TextView rvTitle1;
    @BindView(R.id.rv_list2)
    MyHorizontalGridView rvList2;
    @BindView(R.id.rv_title2)
    TextView rvTitle2;
    @BindView(R.id.growth_diff_view)
    GrowthDiffView growthDiffView;
    @BindView(R.id.phase_name)
    TextView phaseName;
    @BindView(R.id.menu_btn_layout)
    LinearLayout menuBtnLayout;
    @BindView(R.id.arithmetic_check_view)
    ArithmeticCheckView arithmeticCheckView;
    @BindView(R.id.limit_time_view)
    LimitTimeView limitTimeView;
    @BindView(R.id.limit_time_type_view)
    LimitEndTypeView limitTimeTypeView;
    /**
     * Cached layout params of the player container and the bottom list block. Their margins are
     * changed in place as the layout mode switches between small and smaller.
     */
    private LinearLayout.LayoutParams adLayoutParams;
    private RelativeLayout.LayoutParams playLayoutParams;
    private RelativeLayout.LayoutParams bottomLayoutParams;
    /**
     * Filled by ARouter injection in onCreate; a missing extra keeps the value written here.
     */
    @Autowired(name = "phaseNo")
    int phaseNo;
    @Autowired(name = "isArea")
    boolean isArea = false;
    @Autowired(name = "isCore")
    boolean isCore = false;
    @Autowired(name = "isHistory")
    boolean isHistory = false;
    // data
    @Autowired(name = "mid")
    String mid;
    @Autowired(name = "lessonId")
    String lessonId;
    @Autowired(name = "videoId")
    int videoId;
    @Autowired(name = "growthId")
    String growthId;
    /**
     * Stays null until showGrowthPlan receives a non-null plan, so selectLesson does nothing
     * before then.
     */
    GrowthPlanMapEntity growthPlanMap;
    /**
     * The lessons of the growth plan, set only when not in area mode. The index fields below point
     * into this list.
     */
    List<LessonEntity> lessonList;
    /**
     * Dramas of the lesson that is currently playing. reportPlayProgress indexes it by
     * EpisodeManager's current index for type 1 phases.
     */
    List<DramaListBean> dramaList;
    private TabAdapter lessonAdapter;
    private EpisodeAdapter2 list0Adapter;
    private EpisodeAdapter2 list1Adapter;
    private EpisodeAdapter2 list2Adapter;
    /**
     * Set from the user attribute request in loadUserAttr; it stays false until that response
     * arrives.
     */
    private boolean finishTest;
    /**
     * Stays null until showPhase runs. showEpisodes, showCount and switchToSelectedEpisode read
     * its type without a null check, so they rely on showPhase having come first.
     */
    PhaseEpisodeEntity phaseEpisode;
    PhaseCoreAndExpandEntity phaseCoreAndExpand;
    /**
     * Kept between calls: when the episode index is out of range in reportPlayProgress, the
     * previous value is reported again.
     */
    private String wordIds;
    /**
     * Lesson whose episodes list0 is currently showing. It follows the lesson tab focus through
     * selectLesson, so it can differ from the lesson that is playing.
     */
    private int lessonIndex;
    /**
     * Lesson that is actually playing. Down/up key handling uses it to put the tab selection back,
     * and playEnd advances it.
     */
    private int selectedLessonIndex;
    // presenter
    private PhasePlayerPresenter presenter4;
    private PlayerHandler handler;
    private CountDownHelper lockCountDown;
    /**
     * Milliseconds left in the current episode, used to size the lock-time choices.
     */
    private long remainingMillis;
    /**
     * Becomes true once the lock limit has been reached (hideLoading3 or showRetry). After that,
     * the lock button always opens the arithmetic check instead of the time picker.
     */
    private boolean limitViewShown = false;
    /**
     * Handler message codes; each case removes queued duplicates of its own code before acting.
     */
    private static final int MSG_SPEED = 8;
    private static final int MSG_CHOICE_LESSON = 1;
    private static final int REMOVE_MENU_DIALOG = 9;//去掉流，语言 画质的弹窗
    private static final int REMOVE_FULL_SCREEN_TIP = 11;//去掉全屏提示
    /**
     * Episode selection from EpisodeAdapter2 that is waiting to be applied. It is applied right
     * away, or after the arithmetic check when stop-after-episode is active.
     */
    private EventPlayMessage pendingEvent;
    /**
     * Focus to restore after the arithmetic check, captured before the check dialog takes focus.
     */
    private View savedFocusView;
    /**
     * Ad click behaviour: 11 opens scan login, 1 opens the type page, 2 shows the big-image
     * dialog. showAdvert replaces the default.
     */
    private int adLinkType = 11;
    private ActiveDialog activeDialog;
    private String adBigImageUrl;
    /**
     * Time of the last BACK press on the M330 model, compared with resumeTime to ignore presses
     * right after resume.
     */
    long lastKeyTime2;
    //是否解锁全屏播放
    boolean unlockFullScreen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds the view fields.
        setContentView(R.layout.layout_phase_player);
        ButterKnife.bind(this);
        // Injection has to come before the logging and presenter setup below, because they read
        // the injected fields.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        // Resets the shared player menu state and turns off pure-subtitle mode for this session.
        PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).resetPlayMenu();
        SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setPureSubtitle(false);
        saveFeedback("进入新版成长树播放页--->phaseNo :" + phaseNo);
        saveFeedback("进入新版成长树播放页--->lessonId :" + lessonId);
        saveFeedback("进入新版成长树播放页--->growthId :" + growthId);
        saveFeedback("进入新版成长树播放页--->videoId :" + videoId);
        queryAllData();
        // The handler is created before initViews, which may post the full-screen-tip removal to
        // it.
        handler = new PlayerHandler(this);
        // finish() only takes effect after onCreate returns, so the presenter and views below are
        // still built when there is no network.
        if (!NetworkMonitor.isNetworkConnected(getApplicationContext())) {
            ToastUtil.showLongToast(getApplicationContext(), getString(R.string.network_not_connect));
            finish();
        }
        // The presenter is given playView so it can drive playback directly.
        presenter4 = new PhasePlayerPresenter(this, playView);
        loadUserAttr();
        // The presenter's lesson id is fed growthId here and everywhere else in this class;
        // lessonId is used only to find the lesson in lessonList.
        presenter4.setPlayParams(phaseNo, isHistory, isArea, isCore);
        presenter4.setEpisodeId(videoId);
        presenter4.setLessonId(growthId);
        initViews();
        // Starts authorization; the results come back through the PhaseView callbacks such as
        // showGrowthPlan and showPhase.
        presenter4.onResumeAuth();
    }

    @Override
    protected void onStop() {
        Log.i("PlayerActivity", "=====onStop=====");
        // The play record and play end are reported on every stop, including when the app goes to
        // the background.
        presenter4.reportPlayRecord(false);
        //上报播放记录
        reportPlayEnd();
        Log.e("ZalneniaVideoView", "playview_onStop +" + playView.hashCode());
        super.onStop();
    }

    /**
     * Runs 200 ms after the lesson tab focus settles (through MSG_CHOICE_LESSON). It only refills
     * list0 with that lesson's episodes and does not change playback. The position must be valid
     * in both lessonList and the plan's lesson list. Example: lessonIndex 0 and position 2 with
     * three lessons sets lessonIndex to 2 and shows lesson 2's dramas. The highlight flag is true
     * only if lesson 2's id equals the playing lessonId.
     */
    private void selectLesson(int position) {
        if (growthPlanMap == null) {
            return;
        }
        List<LessonEntity> lesson1List = growthPlanMap.getLessonList();
        if (lessonList == null || lesson1List == null || position < 0 || position >= lessonList.size() || position >= lesson1List.size()) {
            return;
        }
        if (lessonIndex == position) {
            return;
        }
        lessonIndex = position;
        List<DramaListBean> list = lessonList.get(position).getDramaVOList();
        String name = lesson1List.get(position).getLessonId();
        List<EpisodeEntity> episodeList = presenter4.toEpisodeEntities(list, name);
        list0Adapter.setData(episodeList, lessonId.equals(lessonList.get(position).getLessonId()));
    }

    /**
     * Speed arrives as a percentage: 125 becomes 1.25f. It is saved to the config only if the
     * player accepts the new rate; otherwise a failure toast is shown.
     */
    private void setPlaySpeed(int speed) {
        if (playView.setPlaySpeed(speed / 100.0f)) {
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(speed);
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), String.format(getString(R.string.play_speed), String.valueOf(speed / 100.0f)));
        } else {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "切换失败");
        }
    }

    /**
     * The checks run in order: login, player pause state, the preference that disables switching
     * (value 2), then a no-op if the type is already selected. Types 1 to 4 are English, Chinese,
     * bilingual and none, as the toasts state.
     */
    private void changeSubtitle(int episodeTimeId) {
        if (!isLogin()) {
            showNetworkError();
            return;
        }
        // When isPlayerPaused() is false, showEmpty opens the type page (logged as "to pay") and
        // the switch is dropped.
        if (!isPlayerPaused()) {
            showEmpty();
            return;
        }
        if (SubtitlePrefs.getInstance(ZalneNiaApplication.instance).getCanChangeSubtitle() == 2) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "您已关闭字幕切换功能");
            return;
        }
        if (SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == episodeTimeId) {
            return;
        }
        if (episodeTimeId == 2) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至中文字幕");
        } else if (episodeTimeId == 1) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至英文字幕");
        } else if (episodeTimeId == 3) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至双语字幕");
        } else if (episodeTimeId == 4) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至无字幕");
        }
        // The new type is saved to preferences, applied to the player and synced through
        // SettingRepository, in that order.
        SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setSubtitleType(episodeTimeId);
        playView.changeSubtitle(episodeTimeId);
        SettingRepository.INSTANCE.switchSubtitleLang(episodeTimeId);
    }

    /**
     * Applies pendingEvent. Which branch runs depends on which list holds focus, so the caller
     * must restore focus before calling this. The watched time is recorded first so it counts
     * toward the episode that is being left.
     */
    private void switchToSelectedEpisode() {
        recordPlayTime(true);
        if (rvList0.hasFocus()) {//点击lesson列表
            changeEpisode2(pendingEvent.getExtra(), -1, true);
        } else {//点击阶段列表
            //更改phase参数
            if (phaseEpisode.getType() == 1) {
                if (rvList1.hasFocus()) {//核心动画
                    isCore = true;
                } else if (rvList2.hasFocus()) {//拓展动画
                    isCore = false;
                }
                isArea = true;
                rvLesson.setVisibility(View.GONE);
                rvList0.setVisibility(View.GONE);
                playView.setIsArea(isArea);
            } else if (phaseEpisode.getType() == 2) {//核心在前扩展在后
                if (rvList1.hasFocus()) {//核心动画
                    changeEpisode2(pendingEvent.getExtra(), -1, true);
                } else if (rvList2.hasFocus()) {//拓展动画
                    isCore = false;
                }
            } else if (phaseEpisode.getType() == 3) {//扩展在前核心在后
                if (rvList1.hasFocus()) {//拓展动画
                    changeEpisode2(pendingEvent.getExtra(), -1, true);
                } else if (rvList2.hasFocus()) {//核心动画
                    isCore = true;
                }
            }
            // The event carries the video id in what and the growth id in arg2.
            videoId = pendingEvent.getWhat();
            growthId = String.valueOf(pendingEvent.getArg2());
            presenter4.setEpisodeId(videoId);
            presenter4.setLessonId(growthId);
            saveFeedback("changeEpisode=========> videoId : " + videoId);
            saveFeedback("changeEpisode=========> growthId : " + growthId);
            saveFeedback("changeEpisode=========> isCore : " + isCore);
            // isHistory is passed as false: a user pick is never treated as history playback.
            presenter4.setPlayParams(phaseNo, false, isArea, isCore);
            // Rebuilds the playlist from the already loaded phase data with the new parameters,
            // without fetching it again.
            presenter4.onPhaseDataLoaded(phaseCoreAndExpand);
            bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(298);
            // Returns to the small player and resumes playback, then puts focus back on list1.
            exitFullScreen(true);
            rvList1.requestFocus();
        }
    }

    private void enterFullScreen() {
        // Full screen is refused once the episode has completed.
        if (playView.getIsComplete())
            return;
        saveFeedback("==========fullScreen==========");
        RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        playLayoutParams.topMargin = 0;
        playLayoutParams.leftMargin = 0;
        playView.setState(NewPhasePlayerView.FULL_SCREEN);
        playView.setWidthAndHeight(resolutionUtil.getWidth(), resolutionUtil.getHeight());
        // The check and lock dialogs are dismissed so they do not stay hidden behind full-screen
        // video.
        if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
            arithmeticCheckView.dismiss();
        }
        if (limitTimeView.getVisibility() == View.VISIBLE) {
            limitTimeView.dismiss();
        }
    }

    /**
     * Rounds the remaining time up to whole minutes after dropping sub-second parts. Examples:
     * 61000 ms is 61 s, giving 2; 120000 gives 2; 59999 ms is 59 s, giving 1; 500 ms is 0 s,
     * giving 0, which selects the "not much time" text.
     */
    private long toMinutesCeil(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        if (seconds % 60 == 0) {
            return seconds / 60;
        } else {
            return seconds / 60 + 1;
        }
    }

    private void loadUserAttr() {
        // Asynchronous; a null response leaves finishTest unchanged.
        RetrofitManager.getInstance().getNewUserAttr(new ZalneniaObserver<UserAttrEntity>() {
            @Override
            public void onNext(UserAttrEntity data) {
                super.onNext(data);
                if (data != null) {
                    finishTest = data.isFinishTest();
                }
            }
        });
    }

    /**
     * Counts the episode only if at least 10 whole seconds were played, but always adds the
     * seconds. Example: 9500 ms adds 9 seconds and no count; 12000 ms adds 12 seconds and one
     * count. Nothing is recorded when next is false.
     */
    private void recordPlayTime(boolean next) {
        if (next) {
            if (getEveryTimeWatchDuration() > 0) {
                if (playView.getPlayDuration() / 1000 >= 10) {
                    ZalneNiaApplication.currentPlayedCount++;//播放超过10s才增count
                }
                ZalneNiaApplication.currentPlayedTime += playView.getPlayDuration() / 1000;//增加时间
            }
            presenter4.reportPlayRecord(false);
        }
    }

    /**
     * Holds the activity weakly. Delayed messages that arrive after it is collected find a null
     * reference and are ignored.
     */
    private static class PlayerHandler extends WeakHandler<NewPhasePlayerActivity> {

        public PlayerHandler(NewPhasePlayerActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            NewPhasePlayerActivity activity = getWeakReference();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_CHOICE_LESSON:
                        // Drops any later queued copy of the same code so that only this message
                        // acts.
                        removeMessages(MSG_CHOICE_LESSON);
                        activity.selectLesson(msg.arg1);
                        break;
                    case MSG_SPEED:
                        removeMessages(MSG_SPEED);
                        activity.setPlaySpeed(msg.arg1);
                        break;
                    case REMOVE_MENU_DIALOG://去掉流，语言 画质的弹窗
                        removeMessages(REMOVE_MENU_DIALOG);
                        activity.playView.hideMenuDialog();
                        break;
                    case REMOVE_FULL_SCREEN_TIP://去掉全屏提示
                        removeMessages(REMOVE_FULL_SCREEN_TIP);
                        activity.playView.hideFullTip();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    private void initViews() {
        // A full-screen request from the player view goes through enterFullScreen, which applies
        // the completion check.
        playView.setOnRequestFullScreenListener(() -> NewPhasePlayerActivity.this.enterFullScreen());
        //载入ijkplayer库
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        playLayoutParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        // Small-screen geometry (offset 90 by 80, size 851 by 478) must match the values
        // exitFullScreen restores.
        rl.topMargin = resolutionUtil.px2dp2pxHeight(80);
        rl.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        phaseName.setTextSize(resolutionUtil.px2sp2px(45));
        playView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));

        playView.setOnPlayerViewClickListener(this);
        RelativeLayout.LayoutParams mbl = (RelativeLayout.LayoutParams) menuBtnLayout.getLayoutParams();
        mbl.bottomMargin = resolutionUtil.px2dp2pxHeight(15);
        RelativeLayout.LayoutParams ril = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
        bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        ril.height = resolutionUtil.px2dp2pxHeight(506);
        ril.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        // The bottom list block starts at 598, the same value exitFullScreen restores. The smaller
        // mode uses 298.
        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(598);

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) growthDiffView.getLayoutParams();
        lp3.topMargin = resolutionUtil.px2dp2pxHeight(40);
        lp3.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        lp3.height = resolutionUtil.px2dp2pxHeight(195);

        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) phaseName.getLayoutParams();
        lp4.topMargin = resolutionUtil.px2dp2pxHeight(20);
        lp4.rightMargin = resolutionUtil.px2dp2pxWidth(90);

        openVipButton.addLogo(R.mipmap.ic_vip);
        openVipButton.setWidthAndHeight();
        openVipButton.setVip(true);
        playChangeLanguage.setWidthAndHeight();
        // The language button shows a fixed "English" title and cannot be clicked into a change;
        // the click handler only shows a toast.
        playChangeLanguage.setCanClick(false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playChangeLanguage.getLayoutParams();
        lp.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        playChangeLanguage.addLogo(R.mipmap.ic_play_change_language);
        playChangeLanguage.setTitleColor(R.color.player_menu_rb_selected);
        playChangeLanguage.addTitle("英文");
        lockScreenBtn.setWidthAndHeight();
        LinearLayout.LayoutParams lpl = (LinearLayout.LayoutParams) lockScreenBtn.getLayoutParams();
        lpl.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        lockScreenBtn.setLayoutParams(lpl);

        playCollect.setWidthAndHeight();
        LinearLayout.LayoutParams lpa = (LinearLayout.LayoutParams) playCollect.getLayoutParams();
        lpa.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        playCollect.addTitle("收藏");
        playCollect.addLogo(R.mipmap.ic_collect);
        adLayoutParams = (LinearLayout.LayoutParams) adImg.getLayoutParams();
        adImg.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(258), resolutionUtil.px2dp2pxHeight(120));
        adLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(25);

        // The lock button starts with the "have time" title. showLockDialog compares against this
        // text to decide whether a lock time is already set.
        lockScreenBtn.addTitle(getString(R.string.lock_screen_have_time));
        lockScreenBtn.addLogo(R.mipmap.ic_have_time);

        LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) rvLesson.getLayoutParams();
        lp5.topMargin = resolutionUtil.px2dp2pxHeight(20);
        lp5.leftMargin = lp5.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        rvLesson.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        rvLesson.setRowHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        lessonAdapter = new TabAdapter(this);
        rvLesson.setAdapter(lessonAdapter);

        LinearLayout.LayoutParams lp6 = (LinearLayout.LayoutParams) rvList0.getLayoutParams();
        lp6.topMargin = resolutionUtil.px2dp2pxHeight(20);
        lp6.leftMargin = lp6.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        rvList0.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        rvList0.setRowHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        list0Adapter = new EpisodeAdapter2(this);
        rvList0.setAdapter(list0Adapter);

        rvTitle1.setTextSize(resolutionUtil.px2sp2px(36));
        LinearLayout.LayoutParams lp7 = (LinearLayout.LayoutParams) rvTitle1.getLayoutParams();
        lp7.topMargin = resolutionUtil.px2dp2pxHeight(20);
        lp7.leftMargin = resolutionUtil.px2dp2pxWidth(90);

        LinearLayout.LayoutParams lp8 = (LinearLayout.LayoutParams) rvList1.getLayoutParams();
        lp8.topMargin = resolutionUtil.px2dp2pxHeight(30);
        lp8.leftMargin = lp8.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        lp8.height = resolutionUtil.px2dp2pxHeight(250);
        rvList1.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        list1Adapter = new EpisodeAdapter2(this);
        rvList1.setAdapter(list1Adapter);

        rvTitle2.setTextSize(resolutionUtil.px2sp2px(36));
        LinearLayout.LayoutParams lp9 = (LinearLayout.LayoutParams) rvTitle2.getLayoutParams();
        lp9.topMargin = resolutionUtil.px2dp2pxHeight(20);
        lp9.leftMargin = resolutionUtil.px2dp2pxWidth(90);

        LinearLayout.LayoutParams lp10 = (LinearLayout.LayoutParams) rvList2.getLayoutParams();
        lp10.topMargin = resolutionUtil.px2dp2pxHeight(30);
        lp10.leftMargin = lp10.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        lp10.height = resolutionUtil.px2dp2pxHeight(250);
        rvList2.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        list2Adapter = new EpisodeAdapter2(this);
        rvList2.setAdapter(list2Adapter);

        ((RelativeLayout.LayoutParams) arithmeticCheckView.getLayoutParams()).width = resolutionUtil.px2dp2pxWidth(600);
        ((RelativeLayout.LayoutParams) limitTimeView.getLayoutParams()).width = ((RelativeLayout.LayoutParams) limitTimeTypeView.getLayoutParams()).width = resolutionUtil.px2dp2pxWidth(700);
        // Player focus and callbacks are set last. The listener fields are created during
        // construction, so they are not null here.
        playView.requestFocus();
        playView.setIsArea(isArea);
        playView.setCallBack(playerListener);
        arithmeticCheckView.setListener(arithmeticListener);
        limitTimeView.setListener(limitTimeListener);

        menuBtnLayout.setPadding(
                resolutionUtil.px2dp2pxWidth(5),
                resolutionUtil.px2dp2pxHeight(10),
                resolutionUtil.px2dp2pxWidth(25),
                resolutionUtil.px2dp2pxHeight(10));

        // The full-screen tip hides itself after 10 seconds only when the config still has it
        // enabled.
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
            handler.sendEmptyMessageDelayed(REMOVE_FULL_SCREEN_TIP, 10 * 1000);
        }
    }

    /**
     * Does nothing while the no-VIP or error overlay is up. Before the limit is reached and while
     * no timer is set, it offers lock times sized to the rest of the episode. Example: duration
     * 600000 ms and position 450000 ms leave 150 s, which is 3 minutes. Otherwise it shows
     * arithmetic check type 2 first.
     */
    private void showLockDialog() {
        if (playView.noVipisShow()) return;
        if (playView.playerErrorIsShow()) return;
        if (!limitViewShown) {
            if (lockScreenBtn.getTitle().getText().equals(getString(R.string.lock_screen_have_time))) {
                // A completed episode counts as 0 ms left, so the "not much time" choices are
                // shown.
                if (playView.getIsComplete()) {
                    remainingMillis = 0;
                } else {
                    remainingMillis = playView.getDuration() - playView.getCurrentPosition();
                }
                long minutes = toMinutesCeil(remainingMillis);
                String[] time;
                if (minutes > 0) {
                    // The formatted string is split on commas into the option labels for
                    // limitTimeView.
                    time = StringUtils.splitByDelimiter(String.format(getString(R.string.play_no_time), minutes), ",");
                } else {
                    time = StringUtils.splitByDelimiter(getString(R.string.play_no_much_time), ",");
                }
                limitTimeView.setData(time);
                limitTimeView.show();
            } else {
                //数学测试
                Log.d("lock_screen_btn", "lock_screen_btn");
                boolean limit = playView.getLimit();
                arithmeticCheckView.show(limit);
                arithmeticCheckView.setType(2);
            }
        } else {
            boolean limit = playView.getLimit();
            arithmeticCheckView.show(limit);
            arithmeticCheckView.setType(2);
        }
    }

    /**
     * Turns the current episode list into audio songs and opens the music playlist at the current
     * index and position. An empty or null list does nothing.
     */
    private void savePlayHistory() {
        List<EpisodeEntity> list = EpisodeManager.getInstance().getEpisodeList();
        if (list != null && list.size() > 0) {
            List<AudioSongEntity> songEntities = AudioSongMapper.INSTANCE.toSongListFromEpisodes(list);
            RouteNavigator.INSTANCE.openMusicPlaylist(songEntities, EpisodeManager.getInstance().getCurrentIndex(), playView.getCurrentPosition());
        }
    }

    private void toggleCycle() {
        // The presenter returns the new mode: 0 means single play, and any other value means loop.
        // The choice is saved to the config.
        int playMode = presenter4.togglePlayMode();
        if (playMode == 0) {
            ToastUtil.showLongToast(getApplicationContext(), "已单片播放");
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCycle(false);
        } else {
            ToastUtil.showLongToast(getApplicationContext(), "已循环播放");
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCycle(true);
        }
    }

    /**
     * The play report is sent for every non-history play. Because isHistory is false inside this
     * branch, the source label is "expand" or "rcmd". Word cards are looked up and posted only on
     * completion (isNext) and only once phase data exists.
     */
    private void reportPlayProgress(boolean isNext) {
        if (!isHistory) {
            PlayRecordReporter.getInstance().postGrowthPlayReport2(phaseNo, mid, lessonId, growthId, isNext, isHistory ? "history" : (isArea ? "expand" : "rcmd"));
        }
        if (phaseEpisode == null || !isNext)
            return;
        int episodeIndex = EpisodeManager.getInstance().getCurrentIndex();
        String growthIpId = null;
        String growthSeasonId = null;
        // Where the word ids come from depends on the phase type: the lesson's drama list for type
        // 1, the core videos for type 2, the expand videos for type 3. Each lookup is
        // bounds-checked against the current index.
        if (phaseEpisode.getType() == 1) {
            if (episodeIndex < dramaList.size()) {
                growthIpId = dramaList.get(episodeIndex).getGrowthIpId();
                growthSeasonId = dramaList.get(episodeIndex).getGrowthSeasonId();
                wordIds = dramaList.get(episodeIndex).getWordIds();
            }
        } else if (phaseEpisode.getType() == 2) {
            //核心在前，扩展在后
            growthIpId = phaseCoreAndExpand.getGrowthIpId();
            growthSeasonId = phaseCoreAndExpand.getGrowthSeasonId();
            if (episodeIndex < phaseCoreAndExpand.getVideoCoreVOS().size()) {
                wordIds = phaseCoreAndExpand.getVideoCoreVOS().get(episodeIndex).getWordIds();
            }
        } else if (phaseEpisode.getType() == 3) {
            //扩展在前，核心在后
            growthIpId = phaseCoreAndExpand.getGrowthIpId();
            growthSeasonId = phaseCoreAndExpand.getGrowthSeasonId();
            if (episodeIndex < phaseCoreAndExpand.getVideoExplandVOS().size()) {
                wordIds = phaseCoreAndExpand.getVideoExplandVOS().get(episodeIndex).getWordIds();
            }
        }
        saveFeedback("reportCompleteRecord -------growthIpId--------> " + growthIpId);
        saveFeedback("reportCompleteRecord -------growthSeasonId--------> " + growthSeasonId);
        saveFeedback("reportCompleteRecord -------wordIds--------> " + wordIds);
        //更新词汇库（历史记录播放不上报）
        if (!StringUtils.isNullOrEmpty(wordIds) && !isHistory)
            PlayRecordReporter.getInstance().postGrowthWordCard2(phaseNo, growthIpId, growthSeasonId, growthId, wordIds);

    }

    /**
     * Used on completion. Unlike recordPlayTime, it increments the count without the 10-second
     * threshold.
     */
    private void accumulatePlayTime() {
        if (getEveryTimeWatchDuration() > 0) {
            saveFeedback("每次观看累加--------> ZalneNiaApplication.currentPlayedTime = " + ZalneNiaApplication.currentPlayedTime / 1000);
            ZalneNiaApplication.currentPlayedCount++;
            ZalneNiaApplication.currentPlayedTime += playView.getPlayDuration() / 1000;  //累加每次观看的时长
            saveFeedback("每次观看累加--------> playedCount = " + playView.getPlayDuration() / 1000);
            saveFeedback("每次观看累加--------> 累加之后 ZalneNiaApplication.currentPlayedTime = " + ZalneNiaApplication.currentPlayedTime / 1000);
        }
    }

    /**
     * Link type 2 pauses playback while the big-image dialog is open and resumes it on cancel or
     * dismiss. Confirm does not resume it. Unknown types do nothing.
     */
    private void onAdClick() {
        if (adLinkType == 11) {
            navigateToScanLogin(0);
        } else if (adLinkType == 1) {
            navigateToTypePage(1);
        } else if (adLinkType == 2) {
            playView.onPauseMedia();
            showActiveDialog(NewPhasePlayerActivity.this, new ActiveDialog.OnDialogListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    playView.onStartMedia();
                }

                @Override
                public void onDismiss() {
                    playView.onStartMedia();
                }
            }, adBigImageUrl);
        }
    }

    /**
     * Restores the small-player geometry from initViews and shows the menu and difficulty rows
     * again. Playback resumes only when isNext is true.
     */
    private void exitFullScreen(boolean isNext) {
        saveFeedback("==========smallScreen==========");
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        layoutParams2.topMargin = resolutionUtil.px2dp2pxHeight(80);
        layoutParams2.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        playView.setState(NewPhasePlayerView.SMALL_SCREEN);
        playView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        playLayout.setBackgroundColor(Color.TRANSPARENT);
        playLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        if (isNext) {
            Log.d("onPlayerStar", "s111111");
            playView.onStartMedia();
        }
        if (!playView.noVipisShow() && isNext) {
            Log.d("MSG_FULL_SCREEN", "5");
        }
        menuBtnLayout.setVisibility(View.VISIBLE);
        growthDiffView.setVisibility(View.VISIBLE);
        // Refreshes the player's focused look when it already holds focus, because the resize does
        // not change focus.
        if (playView.hasFocus()) {
            playView.onFocus();
        }
        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(598);
    }


    /**
     * The smaller mode is used while focus is on the lower lists. The player shrinks to 393 by 221
     * inside a 300-high dark band, the side controls hide, and the bottom block moves up to 298.
     */
    private void shrinkToSmallScreen() {
        saveFeedback("==========smallerScreen==========");
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        layoutParams1.topMargin = resolutionUtil.px2dp2pxHeight(40);
        layoutParams1.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        playLayout.setBackgroundColor(Color.parseColor("#1c142e"));
        playLayoutParams.height = resolutionUtil.px2dp2pxHeight(300);

        menuBtnLayout.setVisibility(View.GONE);
        growthDiffView.setVisibility(View.GONE);
        playView.setState(NewPhasePlayerView.SMALLER_SCREEN);
        playView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(393), resolutionUtil.px2dp2pxHeight(221));
        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(298);
    }

    /**
     * In area mode, or within the playing lesson, this only asks the presenter to switch to index
     * _index. When force is set and list0 shows a different lesson than lessonId, it adopts that
     * lesson: ids come from its dramas at _index, auth restarts and list0 is rebuilt. That
     * requires _index to be in range for that lesson.
     */
    private void changeEpisode2(int _index, int position, boolean force) {
        saveFeedback("toChangeEpisode----->_index = " + _index);
        if (isArea) {
            playView.onStopMedia();
            presenter4.switchEpisode(_index, force);
        } else {
            saveFeedback("toChangeEpisode-----111-->lessonId = " + lessonId);
            // 判断是在当前lesson还是切换的另一个lesson
            if (!lessonId.equals(lessonList.get(lessonIndex).getLessonId()) && force) {
                // The lesson shown in list0 becomes the playing lesson, so the tab selection and
                // later down/up navigation point at it.
                selectedLessonIndex = lessonIndex;
                // 切换lesson时，lessonAdapter指向新的lesson
                lessonId = lessonList.get(selectedLessonIndex).getLessonId();
                dramaList = lessonList.get(selectedLessonIndex).getDramaVOList();
                videoId = dramaList.get(_index).getVideoId();
                growthId = dramaList.get(_index).getId();
                saveFeedback("playEnd---nextLesson-------->growthId :" + growthId);
                saveFeedback("playEnd---nextLesson-------->videoId :" + videoId);
                playView.onStopMedia();
                presenter4.setEpisodeId(videoId);
                presenter4.setLessonId(growthId);
                presenter4.startAuth();
                lessonAdapter.setSelectPosition(selectedLessonIndex);
                List<EpisodeEntity> episodeList = presenter4.toEpisodeEntities(dramaList, lessonId);
                list0Adapter.setData(episodeList, true);
                presenter4.onPhaseDetailLoaded(episodeList);
            } else {
                playView.onStopMedia();
                presenter4.switchEpisode(_index, force);
            }
        }
    }

    @Override
    public void changeVideo(int index) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Type 1 phases play from list0 and the other types from list1. phaseEpisode must already be
     * set.
     */
    @Override
    public void showEpisodes(List<EpisodeEntity> episodes) {
        if (phaseEpisode.getType() == 1) {
            list0Adapter.updateEpisodes(episodes);
            list0Adapter.setPlayingIndex(EpisodeManager.getInstance().getCurrentIndex());
            rvList0.setSelectedPosition(EpisodeManager.getInstance().getCurrentIndex());
        } else {
            list1Adapter.updateEpisodes(episodes);
            list1Adapter.setPlayingIndex(EpisodeManager.getInstance().getCurrentIndex());
            rvList1.setSelectedPosition(EpisodeManager.getInstance().getCurrentIndex());
        }
    }

    @Override
    public void onLoadFinished() {
        // The playing marker goes on list0 only while it has focus; otherwise it goes on list1.
        if (rvList0.hasFocus()) {
            list0Adapter.setPlayingIndex(EpisodeManager.getInstance().getCurrentIndex());
        } else {
            list1Adapter.setPlayingIndex(EpisodeManager.getInstance().getCurrentIndex());
        }
    }

    @Override
    public void showReloginDialog(String message) {
        // Confirm goes to scan login; cancel and back both close the player.
        showVipLoginDialog(message, "", 1, "重新登录", "", new VipLoginDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                navigateToScanLogin(0);
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    public void showActiveDialog(Activity activity,
                                 ActiveDialog.OnDialogListener listener, String imgUrl) {
        // isDestroyed exists only from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= 17) {
            if (this.isDestroyed()) {
                return;
            }
        }
        // Only one ad dialog is shown at a time; a second request while one is visible is ignored.
        if (activeDialog != null && activeDialog.getDialog() != null && activeDialog.getDialog().isShowing()) {
            return;
        }
        this.activeDialog = ActiveDialog.getInstance(this, listener, imgUrl);
        this.activeDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    @Override
    public void showAdvert(AdvertConfigEntity advert) {
        // Only the first banner is used. With no usable banner, the link type falls back to 1 and
        // a default image is shown.
        if (advert != null && advert.getBannerAdMap() != null && advert.getBannerAdMap().getAdBannerPlayer() != null) {
            List<AdvertConfigEntity.BannerImgBean> bannerImgBeans = advert.getBannerAdMap().getAdBannerPlayer().getBannerVOS();
            if (bannerImgBeans != null && !bannerImgBeans.isEmpty()) {
                adBigImageUrl = bannerImgBeans.get(0).getBigImg();
                adLinkType = bannerImgBeans.get(0).getBannerLinkType();
                adImg.setImageUrl(bannerImgBeans.get(0).getImg());
                return;
            }
        }
        adLinkType = 1;
        adImg.setImageUrl("https://cdn.example/feres/ott_playad/playad_5.png");
    }

    /**
     * A null plan is ignored. In area mode the lesson rows are hidden and the ids come from
     * showPhase instead.
     */
    @Override
    public void showGrowthPlan(GrowthPlanMapEntity growthPlanMap) {
        if (growthPlanMap != null) {
            this.growthPlanMap = growthPlanMap;
            growthDiffView.setInfo(growthPlanMap);
            phaseName.setText(growthPlanMap.getGrowthIpName() + growthPlanMap.getGrowthSeasonName());
            if (isArea) {
                rvLesson.setVisibility(View.GONE);
                rvList0.setVisibility(View.GONE);
            } else {
                lessonList = growthPlanMap.getLessonList();
                if (lessonList != null && !lessonList.isEmpty()) {
                    // videoId 0 means no episode was passed in, so playback starts at the first
                    // drama of the first lesson; that lesson must have at least one drama.
                    if (videoId == 0) {
                        growthId = lessonList.get(0).getDramaVOList().get(0).getId();
                        videoId = lessonList.get(0).getDramaVOList().get(0).getVideoId();
                    }
                    saveFeedback("setPhaseInfo-------->growthId :" + growthId);
                    saveFeedback("setPhaseInfo-------->videoId :" + videoId);
                    presenter4.setEpisodeId(videoId);
                    presenter4.setLessonId(growthId);
                    presenter4.startAuth();

                    lessonAdapter.setData(lessonList);
                    // lessonId must be non-null here. If no lesson matches it, the indices stay 0
                    // and list0 is not filled.
                    for (int i = 0; i < lessonList.size(); i++) {
                        if (lessonId.equals(lessonList.get(i).getLessonId())) {
                            lessonIndex = i;
                            rvLesson.setSelectedPosition(i);
                            selectedLessonIndex = lessonIndex;
                            lessonAdapter.setSelectPosition(lessonIndex);
                            //切换列表
                            dramaList = lessonList.get(lessonIndex).getDramaVOList();
                            String name = lessonId;
                            List<EpisodeEntity> episodeList = presenter4.toEpisodeEntities(dramaList, name);
                            list0Adapter.setData(episodeList, true);
                            presenter4.onPhaseDetailLoaded(episodeList);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
        openVipButton.addTitle(message);
    }

    @Override
    public void errorCallback(int ret, String businessMessage) {
        super.errorCallback(ret, businessMessage);

        // Both codes show the no-VIP overlay, as variants 0 and 2, reset the lock title, and leave
        // the large player if the state is 2. The work is posted to the UI thread.
        if (ret == 201001) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playView.showNoVip(0);
                    lockScreenBtn.addTitle("定时锁屏");
                    if (playView.getState() == 2) {
                        exitFullScreen(false);
                    }
                }
            });
        } else if (ret == 201002) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playView.showNoVip(2);
                    lockScreenBtn.addTitle("定时锁屏");
                    if (playView.getState() == 2) {
                        exitFullScreen(false);
                    }
                }
            });
        }


    }

    @Override
    public void showDuration(long limitTime) {
        // Any running timer is cancelled before a new one is started, so only one countdown
        // updates the lock button.
        if (lockCountDown != null) {
            lockCountDown.cancel();
            lockCountDown = null;
        }
        lockCountDown = new LockCountDownTimer(this, limitTime, 1000);
        lockCountDown.start();
        playView.setTimeCount(lockCountDown);
    }

    @Override
    public void showLoading() {
        playView.onStartMedia();
    }

    @Override
    public void hideLoading3() {
        if (playView.getState() == 2) {
            exitFullScreen(false);
        }
        playView.showLimitView();
        lockScreenBtn.addTitle(getString(R.string.lock_screen_finish));
        playView.upDateLockButton(getString(R.string.lock_screen_finish));
        limitViewShown = true;
    }

    @Override
    public void showEmpty() {
        saveFeedback("to pay");
        navigateToTypePage(1);
    }

    @Override
    public void showNetworkError() {
        saveFeedback("player to login");
        navigateToScanLogin(0);
    }

    @Override
    public void showTitle(String title) {
        ToastUtil.showShortToast(ZalneNiaApplication.instance, title);
    }

    @Override
    public void showRetry() {
        if (playView.getState() == 2) {
            exitFullScreen(false);
        }
        playView.showLimitView();
        lockScreenBtn.addTitle(getString(R.string.lock_screen_finish));
        playView.upDateLockButton(getString(R.string.lock_screen_finish));
        limitViewShown = true;
    }

    /**
     * Only ACTION_DOWN is handled here; key-up events and unhandled keys go to the default
     * dispatch. The order of the checks matters: a visible check view takes every key, HOME leaves
     * the app, and full screen without lock dialogs hands all keys to the player before row
     * navigation is considered.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("playerViewKeysss", "activiity_event" + event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
                arithmeticCheckView.dispatchKeyEvent(event);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                // Stopping the stop-after-episode timer before leaving keeps it from firing after
                // the screen is gone.
                if (presenter4.isStopAfterEpisode()) {
                    presenter4.cancelTimer();
                }
                exitAllActivities();
                return true;
            }
            if (playView.getState() == NewPhasePlayerView.FULL_SCREEN && limitTimeView.getVisibility() != View.VISIBLE && limitTimeTypeView.getVisibility() != View.VISIBLE) {
                playView.dispatchKeyEvent(event);
                return true;
            }

            // Left on the player is consumed so that focus cannot leave it sideways. Right moves
            // from the player to the VIP button, or from collect to the ad image.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (playView.hasFocus()) {
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (playCollect.hasFocus()) {
                    adImg.requestFocus();
                    return true;
                } else if (playView.hasFocus()) {
                    openVipButton.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Focus moves down from the top controls to the lesson tabs, or straight to list1
                // in area mode, where the lesson rows are hidden. The saved lesson selection is
                // restored first.
                if (playView.hasFocus() || openVipButton.hasFocus() || lockScreenBtn.hasFocus()
                        || playCollect.hasFocus() || adImg.hasFocus()) {
                    if (isArea) {
                        if (list1Adapter != null && list1Adapter.getItemCount() > 0) {
                            rvList1.requestFocus();
                            rvList1.setSelectedPosition(list1Adapter.getPlayingIndex());
                        }
                    } else {
                        if (lessonAdapter != null && lessonAdapter.getItemCount() > 0) {
                            rvLesson.setSelectedPosition(selectedLessonIndex);
                            rvLesson.requestFocus();
                        }
                    }
                    return true;
                } else if (rvLesson.hasFocus()) {
                    if (list0Adapter != null && list0Adapter.getItemCount() > 0) {
                        rvList0.requestFocus();
                    }
                    return true;
                } else if (rvList0.hasFocus()) {
                    if (list1Adapter != null && list1Adapter.getItemCount() > 0) {
                        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(-80);
                        shrinkToSmallScreen();
                        rvList1.requestFocus();
                    }
                    return true;
                } else if (rvList1.hasFocus()) {
                    if (isArea) {
                        if (list2Adapter != null && list2Adapter.getItemCount() > 0) {
                            bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(-80);
                            shrinkToSmallScreen();
                            rvList2.requestFocus();
                        }
                    } else {
                        // Outside area mode, the lesson rows are hidden so that list2 can take
                        // their place; moving up from list2 shows them again.
                        if (list2Adapter != null && rvList2.getVisibility() == View.VISIBLE) {
                            rvLesson.setVisibility(View.GONE);
                            rvList0.setVisibility(View.GONE);
                            rvList2.requestFocus();
                        }
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (openVipButton.hasFocus() || lockScreenBtn.hasFocus() || playCollect.hasFocus() || adImg.hasFocus()) {
                    return true;
                } else if (rvList2.hasFocus()) {//焦点在阶段2列表
                    if (!isArea) {
                        rvLesson.setVisibility(View.VISIBLE);
                        rvList0.setVisibility(View.VISIBLE);
                    }
                    rvList1.requestFocus();
                    return true;
                } else if (rvList1.hasFocus()) {
                    bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(298);
                    if (isArea) {
                        exitFullScreen(false);
                        playView.requestFocus();
                    } else {
                        rvList0.requestFocus();
                    }
                    return true;
                } else if (rvList0.hasFocus()) {
                    exitFullScreen(false);
                    rvLesson.setSelectedPosition(selectedLessonIndex);
                    rvLesson.requestFocus();
                    return true;
                } else if (rvLesson.hasFocus()) {
                    playView.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // BACK first closes any open check or lock dialog and returns focus to the lock
                // button; only then does it leave the screen.
                if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
                    arithmeticCheckView.dismiss();
                    lockScreenBtn.requestFocus();
                    return true;
                } else if (limitTimeView.getVisibility() == View.VISIBLE) {
                    limitTimeView.dismiss();
                    lockScreenBtn.requestFocus();
                    return true;
                } else if (limitTimeTypeView.getVisibility() == View.VISIBLE) {
                    limitTimeTypeView.dismiss();
                    lockScreenBtn.requestFocus();
                    return true;
                }
                // On the M330 model, BACK within 1000 ms of resumeTime is ignored. Example:
                // resumed at 5000, BACK at 5800 gives 800, so it is ignored.
                if ("M330".equals(Build.MODEL)) {
                    lastKeyTime2 = SystemClock.elapsedRealtime();
                    long timeDiff = lastKeyTime2 - resumeTime;
                    if (timeDiff <= 1000) {
                        Log.d("app_debug", "操作太快");
                        return true;
                    }
                }
                //上报播放记录和时间
                reportPlayProgress(false);
                if (presenter4.isStopAfterEpisode()) {
                    presenter4.cancelTimer();
                }
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick({R.id.play_view, R.id.lock_screen_btn, R.id.play_change_language, R.id.play_collect, R.id.open_vip_button, R.id.ad_img})
    void onClickAction(View v) {
        // Player clicks act only in the small layout. A completed episode is refreshed, the limit
        // overlay opens the lock dialog, and anything else goes full screen.
        switch (v.getId()) {
            case R.id.playView:
                if (playView.getState() == NewPhasePlayerView.SMALL_SCREEN) {
                    if (playView.getIsComplete()) {
                        presenter4.refreshPlayerView();
                        break;
                    }
                    if (playView.isLimitViewShow()) {
                        showLockDialog();
                        break;
                    }
                    if (playView.getIsComplete()) {
                        enterFullScreen();
                        playView.repeatAction();
                        playView.hideFullTip();
                        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
                            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayerFullTip(false);
                        }
                    } else {
                        //点击播放窗口全屏播放
                        enterFullScreen();
                    }
                }
                break;
            case R.id.lockScreenBtn://锁屏按钮
                showLockDialog();
                break;
            case R.id.openVipButton://开通vip按钮
                //刷新播放器
                presenter4.refreshPlayerView();
                break;
            case R.id.playChangeLanguage:
                ToastUtil.showLongToast(getApplicationContext(), "暂不支持语言切换~");
                break;
            // The tag set by showFavoriteState (1 or 3) tells the presenter which way to toggle
            // the collection.
            case R.id.playCollect:
                presenter4.toggleCollection(playCollect.getTag());
                break;
            case R.id.adImg:
                onAdClick();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlayMessage message) {
        // Events are told apart by the CLASS_NAME or TAG of the sending view, and then by their
        // operate code.
        if (message.getView().equals(NewPhasePlayerView.CLASS_NAME)) {
            if (message.getOperate() == 2) {
                presenter4.refreshPlayerView();
            } else if (message.getOperate() == 3) {

                // Operate 3 restarts the 10-second auto-hide of the stream, language and quality
                // menu.
                if (handler.hasMessages(REMOVE_MENU_DIALOG)) {
                    handler.removeMessages(REMOVE_MENU_DIALOG);
                }
                handler.sendEmptyMessageDelayed(REMOVE_MENU_DIALOG, 10 * 1000);
            } else if (message.getOperate() == 14) {

                // Highlights are applied only when an episode is current.
                if (EpisodeManager.getInstance().getCurrentEpisode() == null) {
                    return;
                }
                presenter4.applyHighlights(EpisodeManager.getInstance().getCurrentEpisode().getWordHighlightList());
            }
        } else if (message.getView().equals(PlayerSubtitleErrorView.CLASS_NAME)) {
            if (message.getOperate() == 1) {
                OssLogUploader.getInstance().upload();
                SubtitleLogger.getInstance().sendSubtitleLog2(EpisodeManager.getInstance().getCurrentIpId(),
                        EpisodeManager.getInstance().getCurrentSeasonId(),
                        EpisodeManager.getInstance().getCurrentEpisodeId(),
                        message.getIndex());
            }
        } else if (message.getView().equals(PlayerSetAdapter.TAG)) {//点击投屏、语言...弹框
            if (message.getOperate() == 1) {
                // Menu codes: 102 changes quality, 103 changes subtitles (0 or less refreshes the
                // player instead), 104 changes speed through the handler, 106 is a player-set
                // action, and 107 runs lock, collect, loop or music playlist for extras 0 to 3.
                if (message.getWhat() == 102) {
                    playView.changeDefinition(message.getExtra());
                } else if (message.getWhat() == 103) {
                    if (message.getExtra() > 0) {
                        changeSubtitle(message.getExtra());
                    } else {
                        presenter4.refreshPlayerView();
                    }
                } else if (message.getWhat() == 104) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_SPEED;
                    msg.arg1 = message.getExtra();
                    handler.sendMessage(msg);
                } else if (message.getWhat() == 106) {
                    playView.onPlayerSetClick(message.getExtra());
                } else if (message.getWhat() == 107) {
                    if (message.getExtra() == 0) {
                        onLockClick();
                    } else if (message.getExtra() == 1) {
                        onCollectClick();
                    } else if (message.getExtra() == 2) {
                        onCycleClick();
                    } else if (message.getExtra() == 3) {
                        savePlayHistory();
                    }
                }
                // The menu closes after any operate-1 action from the settings adapter.
                playView.hideMenuDialog();
            }
        } else if (message.getView().equals(PhaseMenuWidget.CLASS_NAME) || message.getView().equals(MenuButtonListView.CLASS_NAME) || message.getView().equals(MenuPhaseListView.CLASS_NAME)) {
            // Operate 1 means the menu is being used, so the auto-hide is cancelled; operate 2
            // starts the 10-second hide again.
            if (message.getOperate() == 1) {
                if (handler.hasMessages(REMOVE_MENU_DIALOG)) {
                    handler.removeMessages(REMOVE_MENU_DIALOG);
                }
            } else if (message.getOperate() == 2) {
                if (handler.hasMessages(REMOVE_MENU_DIALOG)) {
                    handler.removeMessages(REMOVE_MENU_DIALOG);
                }
                handler.sendEmptyMessageDelayed(REMOVE_MENU_DIALOG, 10 * 1000);
            }
        }
        //select集选
        else if (message.getView().equals(EpisodeAdapter2.TAG)) {

            // While stop-after-episode is active, switching episodes first requires arithmetic
            // check type 5. The focused view is saved so that answerCorrect can restore it before
            // switching.
            if (message.getOperate() == 1) {
                pendingEvent = message;
                if (presenter4.isStopAfterEpisode()) {
                    savedFocusView = rootLayout.findFocus();
                    arithmeticCheckView.show(false);
                    arithmeticCheckView.setType(5);
                } else {
                    switchToSelectedEpisode();
                }
            }
        }
        else if (message.getView().equals(LimitEndTypeView.CLASS_NAME)) {
            lockScreenBtn.requestFocus();
        }
    }

    NewPhasePlayerView.Listener playerListener = new NewPhasePlayerView.Listener() {

        @Override
        public void back(boolean startMedia) {
            // Only full screen reacts to back; startMedia decides whether playback resumes in the
            // small layout.
            if (playView.getState() == NewPhasePlayerView.FULL_SCREEN) {
                exitFullScreen(startMedia);
            }
        }

        @Override
        public void repeatAction() {

        }

        @Override
        public void onError(int error, int i1) {

        }

        @Override
        public void onPlayerErrorExit() {
            finish();
        }

        @Override
        public void remainingTime(long millisUntilFinished) {
            // The remaining lock time is shown only in stop-after-episode mode. Zero shows the
            // finished title on the lock button and leaves the player's button as it was.
            if (presenter4.isStopAfterEpisode()) {
                if (millisUntilFinished == 0) {
                    String name = getString(R.string.lock_screen_finish);
                    lockScreenBtn.addTitle(name);

                } else {
                    String name = SysUtil.getFormatTime(millisUntilFinished);
                    lockScreenBtn.addTitle(name);
                    playView.upDateLockButton(name);
                }
            }
        }

        @Override
        public void onPrepare(int state) {
            Log.i("@@@@@@@@", "onPrepare");
            presenter4.resetAndObserve(NewPhasePlayerActivity.this);
        }

        @Override
        public void onRemoveHandler() {
            exitFullScreen(false);
        }

        @Override
        public void callServer() {
            saveFeedback("点击联系客服");
            // Uses the base class's presenter, not presenter4.
            presenter.requestScanData();
        }

        // Stores the unlock choice and opens check type 2; a correct answer then opens the
        // lock-time picker.
        @Override
        public void unLockAction(boolean unlockFullScreen) {
            saveFeedback("------全屏解锁观看------");
            NewPhasePlayerActivity.this.unlockFullScreen = unlockFullScreen;
            arithmeticCheckView.show(false);
            arithmeticCheckView.setType(2);
        }

        @Override
        public void changeEpisode(int position, int lessonposition, boolean play) {
            // Watched time is recorded only when the change will play.
            recordPlayTime(play);
            changeEpisode2(position, lessonposition, play);
        }


        @Override
        public void onRetryClick(int state) {
            saveFeedback("点击重试按钮");
            playView.loadingStart();
            presenter4.retryAuth();

        }

        @Override
        public void onTokenError(int retCode, String message) {
            refreshTokenExpired(retCode, message);
        }

        // Reports progress, including word cards, before saving the record and telling the
        // presenter. The episode index used is whatever EpisodeManager holds at that moment.
        @Override
        public void onComplete() {
            saveFeedback("phase------------>播放完成");
            //上报完成播放记录
            reportPlayProgress(true);
            //记录播放记录
            playView.savePlayRecord(true);
            presenter4.onPlayCompleted();
            accumulatePlayTime();
        }


        @Override
        public void changeStream() {
            saveFeedback("changeStream------------------->切换清晰度");
            playView.onStopMedia();
            presenter4.switchStream();
        }

        @Override
        public void playEnd() {
            // Moves to the first drama of the next lesson and restarts auth. Example with three
            // lessons: selectedLessonIndex 1 becomes 2. At 2 the test 2 < 2 fails, so the screen
            // closes, first showing the tree tip unless the preference skips it.
            if (lessonList != null && !lessonList.isEmpty() && selectedLessonIndex < lessonList.size() - 1) {
                // 再下个lesson
                selectedLessonIndex++;
                lessonIndex = selectedLessonIndex;
                dramaList = lessonList.get(selectedLessonIndex).getDramaVOList();
                lessonId = lessonList.get(selectedLessonIndex).getLessonId();
                videoId = dramaList.get(0).getVideoId();
                growthId = dramaList.get(0).getId();
                saveFeedback("playEnd---nextLesson-------->lessonId :" + lessonId);
                saveFeedback("playEnd---nextLesson-------->growthId :" + growthId);
                saveFeedback("playEnd---nextLesson-------->videoId :" + videoId);
                presenter4.setEpisodeId(videoId);
                presenter4.setLessonId(growthId);
                presenter4.startAuth();
                lessonAdapter.setSelectPosition(selectedLessonIndex);
                List<EpisodeEntity> episodeList = presenter4.toEpisodeEntities(dramaList, lessonId);
                // list0 shows the new lesson with index 0 marked as playing, and focus moves
                // there.
                list0Adapter.setPlayingData(episodeList, 0, true);
                presenter4.onPhaseDetailLoaded(episodeList);
                rvList0.requestFocus();
                rvList0.setSelectedPosition(0);
            } else {//本期最后一个lesson播放完毕
                if (!TreePrefs.getInstance(ZalneNiaApplication.getInstance()).isJumpTreeTip()) {
                    ARouter.getInstance().build("/activity/tree_tip").navigation();
                }
                finish();
            }
        }


        @Override
        public void changePlayer(int playerType) {
            saveFeedback("changePlayer------------------->切换播放器 : type = " + playerType);
            playView.onStopMedia();
            // The old player is released before the presenter builds the other player type.
            playView.onReleaseMedia();
            presenter4.switchPlayer();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        presenter4.pausePlayback();
        saveFeedback("------->onPause");
        playView.onPauseMedia();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("app_debug", "onRestart");
    }

    @Override
    protected void onResume() {
        saveFeedback("------->onResume");
        super.onResume();
        presenter4.resumePlayback();
    }

    /**
     * Inner class so that it can reach the activity's lock button, player view and presenter.
     */
    class LockCountDownTimer extends CountDownHelper {
        public LockCountDownTimer(Activity activity, long millisInFuture, long countDownInterval) {
            super(activity, millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            lockCountDown.cancel();
            boolean localLimitInType = PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerLimitType();
            // When the time runs out, it locks only if the config's limit type is set or
            // stop-after-episode is active; otherwise only the title changes.
            if (localLimitInType || presenter4.isStopAfterEpisode()) {
                StatisticsReporter.INSTANCE.reportTmpSet("0", "0", "播放过程中倒计时结束，直接锁定");
                showRetry();
            } else {
                String name = getString(R.string.lock_screen_finish);
                lockScreenBtn.addTitle(name);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String name = SysUtil.getFormatTime(millisUntilFinished);
            lockScreenBtn.addTitle(name);
            playView.upDateLockButton(name);
            // Each tick updates both lock labels and passes the remaining time to the presenter.
            presenter4.setTimerMillis(millisUntilFinished);
        }
    }

    /**
     * Moves the playing marker to count in the list used by this phase type. The current episode's
     * getDaramId becomes the new growth id; a current episode must exist.
     */
    @Override
    public void showCount(int count) {
        //更新adapter
        if (phaseEpisode.getType() == 1) {
            list0Adapter.setPlayingIndex(count);
            rvList0.scrollToPosition(count);
        } else {
            list1Adapter.setPlayingIndex(count);
            rvList1.scrollToPosition(count);
        }
        growthId = String.valueOf(EpisodeManager.getInstance().getCurrentEpisode().getDaramId());
        presenter4.setLessonId(growthId);
        saveFeedback("changeEpisode-------------> growthId : " + growthId);
    }

    @Override
    public void refreshTokenExpired(int retCode, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //1、清空用户数据  2、清空宝贝数据  3、重置登录信息  4、重新登录
                clearUserData();
                clearBabyInfo();
                clearLoginState();
                showReloginDialog(message);
                EventBus.getDefault().post(new MessageEvent(UserCenterActivity.TAG, 1));

            }
        });
    }

    @Override
    public void onCollectClick() {
        presenter4.toggleCollection(playCollect.getTag());
    }

    @Override
    public void onCycleClick() {
        toggleCycle();
    }

    @Override
    public void onLockClick() {
        exitFullScreen(false);
        showLockDialog();
    }

    @Override
    public void showFavoriteState(boolean isFavorite) {
        Log.d("testCollect", "--->" + isFavorite);
        // Tag 1 is stored when the item is already a favourite and 3 when it is not; onClickAction
        // passes it to toggleCollection.
        if (isFavorite) {
            //取消收藏
            playCollect.setTag(Integer.valueOf(1));
        } else {
            //加入收藏
            playCollect.setTag(Integer.valueOf(3));
        }
        playCollect.setCollectState(isFavorite, true, false);
        PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(isFavorite);
    }

    /**
     * Stores the phase data used later by reporting and episode switching. Episode group 0 feeds
     * list1 and group 1 feeds list2, so both groups must exist.
     */
    @Override
    public void showPhase(PhaseCoreAndExpandEntity phaseCoreAndExpand, PhaseEpisodeEntity phaseEpisode) {
        this.phaseCoreAndExpand = phaseCoreAndExpand;
        this.phaseEpisode = phaseEpisode;
        if (isArea) {
            // In area mode with no video id passed in, playback starts at the first entry of group
            // 0: getVid gives the growth id and getEnId gives the video id.
            if (videoId == 0) {
                growthId = phaseEpisode.getEpisodeEntities().get(0).get(0).getVid();
                videoId = phaseEpisode.getEpisodeEntities().get(0).get(0).getEnId();
            }
            saveFeedback("setCoreAndExpandList-------->growthId :" + growthId);
            saveFeedback("setCoreAndExpandList-------->videoId :" + videoId);
            presenter4.setEpisodeId(videoId);
            presenter4.setLessonId(growthId);
            presenter4.startAuth();
        }
        if (phaseEpisode.getType() == 1) {
            rvTitle1.setText("P" + phaseNo + "核心动画");
            rvTitle2.setText("P" + phaseNo + "拓展动画");
        } else if (phaseEpisode.getType() == 2) {
            rvTitle1.setText("P" + phaseNo + "核心动画");
            rvTitle2.setText("P" + phaseNo + "拓展动画");
        } else if (phaseEpisode.getType() == 3) {
            rvTitle1.setText("P" + phaseNo + "拓展动画");
            rvTitle2.setText("P" + phaseNo + "核心动画");
        }
        if (list1Adapter != null && !phaseEpisode.getEpisodeEntities().get(0).isEmpty()) {
            int playIndex = 0;
            // Finds the entry whose getEnId matches videoId; with no match the index stays 0.
            for (int i = 0; i < phaseEpisode.getEpisodeEntities().get(0).size(); i++) {
                if (videoId == phaseEpisode.getEpisodeEntities().get(0).get(i).getEnId()) {
                    playIndex = i;
                    break;
                }
            }
            // The playing marker and selection are applied only in area mode; otherwise list1 is
            // only listed.
            list1Adapter.setPlayingData(phaseEpisode.getEpisodeEntities().get(0), isArea ? playIndex : 0, isArea);
            if (isArea) {
                rvList1.setSelectedPosition(playIndex);
            }
        } else {
            rvTitle1.setVisibility(View.GONE);
            rvList1.setVisibility(View.GONE);
        }

        if (phaseEpisode.getEpisodeEntities().get(1).isEmpty()) {
            rvTitle2.setVisibility(View.GONE);
            rvList2.setVisibility(View.GONE);
        } else {
            if (list2Adapter != null)
                list2Adapter.setData(phaseEpisode.getEpisodeEntities().get(1), false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Final accounting on exit uses the same 10-second counting rule as recordPlayTime but
        // sends no report.
        if (getEveryTimeWatchDuration() > 0) {
            if (playView.getPlayDuration() / 1000 >= 10) {
                ZalneNiaApplication.currentPlayedCount++;//播放超过10s才增count
            }
            ZalneNiaApplication.currentPlayedTime += playView.getPlayDuration() / 1000;//增加时间
        }
        presenter4.cancelAllRequest();
        // Clears the handler's pending messages and unregisters from EventBus so that no deferred
        // action or event reaches the destroyed screen.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (lockCountDown != null)
            lockCountDown.cancel();
        if (playView != null) {
            playView.setOnPlayerViewClickListener(null);
            Log.e("ZalneniaVideoView", "playview_onDestroy +" + playView.hashCode());
            playView.onStopMedia();
            playView.onReleaseMedia();
        }
        LogRetrofitManager.getInstance().setListener(null);
        IjkMediaPlayer.native_profileEnd();
        //播放结束删除本地字幕文件
        FileUtil.deleteFile(AppDirs.getSrtDir(ZalneNiaApplication.getInstance()).getAbsolutePath());
        saveFeedback("退出播放页");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGrowthChangeLessonEvent(GrowthChangeLessonEvent event) {
        // Debounces lesson tab focus by 200 ms: each new event replaces the queued one. Moving
        // across three tabs within 200 ms therefore loads only the last tab's episodes.
        Message msg = handler.obtainMessage();
        msg.what = MSG_CHOICE_LESSON;
        msg.arg1 = event.position;
        if (handler.hasMessages(MSG_CHOICE_LESSON)) {
            handler.removeMessages(MSG_CHOICE_LESSON);
        }
        handler.sendMessageDelayed(msg, 200);
        Log.i("CHANGE_EPISODE", "焦点在lesson上移动------->lessonFocusIndex : " + event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchCDN(CdnSwitchEvent event) {
        playView.switchCDN(event.getCdn());
    }

    ArithmeticCheckView.arithmeticCheckCallBack arithmeticListener = new ArithmeticCheckView.arithmeticCheckCallBack() {
        @Override
        public void dismiss() {
            // Focus goes back to where it was before the check, or to the player if nothing was
            // saved.
            if (savedFocusView != null) {
                savedFocusView.requestFocus();
            } else {
                playView.requestFocus();
            }
        }

        @Override
        public void answerCorrect(int type) {
            // Type 2 opens the lock-time picker sized to the rest of the episode; unlike
            // showLockDialog, there is no completion check here.
            if (type == 2) {
                //锁屏弹框
                remainingMillis = playView.getDuration() - playView.getCurrentPosition();
                long minutes = toMinutesCeil(remainingMillis);
                String[] time;
                if (minutes > 0) {
                    time = StringUtils.splitByDelimiter(String.format(getString(R.string.play_no_time), minutes), ",");
                } else {
                    time = StringUtils.splitByDelimiter(getString(R.string.play_no_much_time), ",");
                }
                limitTimeView.setData(time);
                limitTimeView.show();
            } else if (type == 5) {
                if (pendingEvent == null) {
                    return;
                }
                // Focus is restored first because switchToSelectedEpisode decides by which list
                // has focus. Without a saved focus view, the switch does not happen.
                if (savedFocusView != null) {
                    savedFocusView.requestFocus();
                    switchToSelectedEpisode();
                }
            }
        }

        @Override
        public void answerError() {

        }

        @Override
        public void unLock() {
            limitTimeView.show();
            remainingMillis = playView.getDuration() - playView.getCurrentPosition();
            long minutes = toMinutesCeil(remainingMillis);
            String[] time;
            if (minutes > 0) {
                time = StringUtils.splitByDelimiter(String.format(getString(R.string.play_no_time), minutes), ",");
            } else {
                time = StringUtils.splitByDelimiter(getString(R.string.play_no_much_time), ",");
            }
            limitTimeView.setData(time);
        }
    };
    LimitTimeView.choiceLimitTimeCallBack limitTimeListener = new LimitTimeView.choiceLimitTimeCallBack() {
        @Override
        public void choiceLimitTime(int position, String name) {
            //定时锁屏弹框
            StatisticsReporter.INSTANCE.reportUnlockTmpSet(name);
            limitTimeView.dismiss();
            playView.hideLimitView();
            lockScreenBtn.requestFocus();
            // Any earlier countdown is cancelled before the new choice is applied.
            if (lockCountDown != null) {
                lockCountDown.cancel();
                lockCountDown = null;
            }
            if (position == 0) {
                //取消锁屏
                playView.setTimeCount(null);
                lockScreenBtn.addTitle(getString(R.string.lock_screen_have_time));
                playView.upDateLockButton(getString(R.string.lock_screen_have_time));
                presenter4.setTimerOneMinute();
                playView.onStartMedia();
            } else {
                // When the player is prepared, the countdown lives here and is given to the
                // player. Otherwise the presenter keeps the minutes and the player repeats its
                // action.
                if (playView.isPrepare()) {
                    if (position == 1) {
                        //当前剧集结束
                        presenter4.enableStopAfterEpisode();
                    } else {
                        lockCountDown = new LockCountDownTimer(NewPhasePlayerActivity.this, (position - 1) * 10 * 60 * 1000, 1000);
                        limitTimeTypeView.setTitle((position - 1) * 10);
                        limitTimeTypeView.show();
                    }
                    if (playView != null) playView.setTimeCount(lockCountDown);
                    playView.onStartMedia();
                } else {
                    if (position == 1) {
                        //当前剧集结束
                        presenter4.enableStopAfterEpisode();
                    } else {
                        presenter4.setTimerMinutes(position - 1);
                        limitTimeTypeView.setTitle((position - 1) * 10);
                        limitTimeTypeView.show();
                    }
                    playView.repeatAction();
                }
            }
        }

        @Override
        public void dismiss() {
            //定时锁屏弹框
            lockScreenBtn.requestFocus();
        }
    };
}
