/*
 * Drives a TV playback screen: an embedded player view that moves between small, smaller and
 * full-screen layouts, with a season or tab row, an episode row, a recommendation or package grid,
 * and overlays for arithmetic checks and timed viewing limits. Route extras are injected in
 * onCreate and handed to a PlayerPresenter3, which calls back through the SubjectView show methods
 * to fill the lists, labels and player. Focus and menu choices arrive as EventPlayMessage events
 * and are debounced through PlayerHandler by message code before data is loaded or a tab is
 * selected. When a time limit is active, episode and video changes are held until the arithmetic
 * check passes, and dispatchKeyEvent sends keys to a visible overlay first, then to the
 * full-screen player, then to D-pad focus rules.
 */
package com.zalnenia.client.tv.activity.player;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.player.presenter.PlayerPresenter3;
import com.zalnenia.client.tv.activity.user.UserCenterActivity;
import com.zalnenia.client.tv.adapter.AreaSssAdapter;
import com.zalnenia.client.tv.adapter.AreaVideoAdapter;
import com.zalnenia.client.tv.adapter.EpisodeAdapter;
import com.zalnenia.client.tv.adapter.IpSeasonTabAdapter;
import com.zalnenia.client.tv.adapter.PlayerSetAdapter;
import com.zalnenia.client.tv.adapter.SssLeftTabAdapter;
import com.zalnenia.client.tv.common.BasePlayerActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.AppDirs;
import com.zalnenia.client.tv.utils.AudioSongMapper;
import com.zalnenia.client.tv.utils.CountDownHelper;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.IpIdChecker;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.OssLogUploader;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.SettingRepository;
import com.zalnenia.client.tv.utils.SoundPlayer;
import com.zalnenia.client.tv.utils.StatisticsReporter;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.SubtitleLogger;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.LimitTimeView;
import com.zalnenia.client.tv.widget.LoadMoreHorizontalGridView;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.dialog.ActiveDialog;
import com.zalnenia.client.tv.widget.dialog.VipLoginDialog;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;
import com.zalnenia.client.tv.widget.player.IPIntrodutionView;
import com.zalnenia.client.tv.widget.player.IntroductionView;
import com.zalnenia.client.tv.widget.player.LimitEndTypeView;
import com.zalnenia.client.tv.widget.player.MenuButtonListView;
import com.zalnenia.client.tv.widget.player.MenuEpisodeListView;
import com.zalnenia.client.tv.widget.player.NewPlayerView;
import com.zalnenia.client.tv.widget.player.PlayLimitTimeButton;
import com.zalnenia.client.tv.widget.player.PlayerNewMenuWidget;
import com.zalnenia.client.tv.widget.player.PlayerSubtitleErrorView;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;
import com.zalnenia.library.bean.subject.VideoAreaEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PackageEntity;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.utils.FileUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import app.prefs.LanguagePrefs;
import app.prefs.SubtitlePrefs;
import event.CdnSwitchEvent;
import view.SubjectView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@Route(path = "/activity/player")
public class PlayerActivity extends BasePlayerActivity implements SubjectView, NewPlayerView.OnPlayerViewClickListener, IPIntrodutionView.OnIPIntrodutionViewGone {

    /**
     * Route extras filled by the generated injector during onCreate; each stays zero when the
     * Intent lacks its key. A non-zero contentId turns on contentMode.
     */
    @Autowired(name = "contentId")
    int contentId;
    @Autowired(name = "picId")
    int picId;
    @Autowired(name = "seasonId")
    int seasonId;
    @Autowired(name = "ipId")
    int ipId;
    @Autowired(name = "episodeId")
    int episodeId;
    /**
     * Forced to 1 for one ipId in onCreate. Compared with 2 to show the episode heading and to
     * choose the package grid over the recommendation grid when moving down from the episode list.
     */
    @Autowired(name = "playerType")
    int playerType;//1：普通节目播放  2:内容包播放
    @Autowired(name = "tabIndex")
    int tabIndex;
    /**
     * When non-zero, showSssLeftTabs looks for the tab with this id and overwrites tabIndex with
     * its position.
     */
    @Autowired(name = "tabId")
    int tabId;
    /**
     * Passed both to the presenter (as setPlayerType) and to the player view; a value of 2 makes
     * the language button unclickable in showSubscribeState.
     */
    @Autowired(name = "jumperLang")
    int jumperLang;
    /**
     * Shared by two adapters, IpSeasonTabAdapter for seasons and SssLeftTabAdapter for tabs;
     * whichever of showSeasons or showSssLeftTabs runs last owns the list.
     */
    @BindView(R.id.player_tab_list)
    MyHorizontalGridView playerTabList;
    /**
     * Its layout params are kept in bottomLayoutParams, whose top margin is moved to 598, 60 or
     * -150 scaled pixels as the player changes size or the grid scrolls.
     */
    @BindView(R.id.battery_layout)
    LinearLayout bottomLayout;

    @BindView(R.id.play_view)
    NewPlayerView playView;

    @BindView(R.id.top_title_line)
    LinearLayout topTitleLine;
    @BindView(R.id.play_layout)
    RelativeLayout playLayout;
    @BindView(R.id.play_collect_season)
    PlayLimitTimeButton playCollectSeason;
    @BindView(R.id.play_change_language)
    PlayLimitTimeButton playChangeLanguage;
    @BindView(R.id.video_introduce)
    IntroductionView videoIntroduce;
    @BindView(R.id.lock_screen_btn)
    PlayLimitTimeButton lockScreenBtn;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.infoLayout)
    RelativeLayout infoLayout;
    @BindView(R.id.videoName)
    TextView videoName;
    @BindView(R.id.open_vip_button)
    PlayLimitTimeButton openVipButton;
    @BindView(R.id.recommendList)
    LoadMoreVerticalGridView recommendList;
    @BindView(R.id.plate_title)
    TextView plateTitle;
    @BindView(R.id.ad_img)
    MyImageView adImg;
    @BindView(R.id.episode_list)
    LoadMoreHorizontalGridView episodeList;
    @BindView(R.id.en_video_name)
    TextView enVideoName;
    @BindView(R.id.language_btn)
    TextView languageBtn;
    @BindView(R.id.vip_btn)
    TextView vipBtn;
    @BindView(R.id.labels)
    TextView labels;
    @BindView(R.id.recommend_list_layout)
    FrameLayout recommendListLayout;
    /**
     * Overlay stubs inflated on first need by the ensure methods. A ViewStub can be inflated only
     * once, which the null checks on the matching fields guarantee.
     */
    @BindView(R.id.stub_arithmetic_check_view)
    ViewStub stubArithmeticCheckView;

    @BindView(R.id.stub_player_ipintrodution)
    ViewStub stubPlayerIpintrodution;

    @BindView(R.id.stub_limit_time_view)
    ViewStub stubLimitTimeView;
    @BindView(R.id.stub_limit_time_type_view)
    ViewStub stubLimitTimeTypeView;
    @BindView(R.id.menu_btn_layout)
    LinearLayout menuBtnLayout;
    @BindView(R.id.episode_count)
    TextView episodeCount;
    @BindView(R.id.episode_list_text)
    TextView episodeListText;
    private boolean loginDialogShowing;
    /**
     * Created in onCreate before initViews, which may post message 11 to it; anything that posts
     * to the handler must run after that point.
     */
    private PlayerHandler handler;
    private PlayerPresenter3 presenter6;
    /**
     * Overlays stay null until their ensure method inflates them, so every other use either calls
     * that method first or checks for null.
     */
    private ArithmeticCheckView arithmeticCheckView;
    private ActiveDialog activeDialog;
    private IPIntrodutionView ipIntroductionView;
    private LimitTimeView limitTimeView;
    private LimitEndTypeView limitEndTypeView;
    private RelativeLayout.LayoutParams bottomLayoutParams;
    private RelativeLayout.LayoutParams playLayoutParams;
    /**
     * Milliseconds left in the current item, recomputed as duration minus position each time a
     * limit dialog is built.
     */
    private long remainingMillis;
    /**
     * At most one countdown is kept: every path that creates a new one cancels and drops the
     * previous first. The same object is handed to the player view through setTimeCount.
     */
    private CountDownHelper lockTimer;
    private EpisodeAdapter episodeAdapter;
    private IpSeasonTabAdapter seasonAdapter;
    private AreaSssAdapter packageAdapter;
    private AreaVideoAdapter recommendAdapter;//默认推荐
    private SssLeftTabAdapter tabAdapter;
    /**
     * Last tab focus reported by SssLeftTabAdapter: its position, tab type and tab id. Replayed
     * through showTime after an episode change so the tab row follows.
     */
    private int tabFocusIndex;
    private int tabFocusType;
    private int tabFocusId;
    /**
     * Set by showRetry and hideLoading5 once playback is locked; from then on the lock button
     * opens the arithmetic check instead of the time choice.
     */
    private boolean limitTriggered = false;
    /**
     * Chooses the ad click action in handleAdClick: 11 opens scan login, 1 the type page, 2 the
     * active dialog with bigImageUrl. Starts at 11 until showAdvert replaces it.
     */
    private int bannerLinkType = 11;
    private String bigImageUrl;
    private LinearLayout.LayoutParams adImgLayoutParams;
    /**
     * Season position last reported by IpSeasonTabAdapter focus, replayed through showSize after
     * an episode change.
     */
    private int seasonFocusIndex;
    private boolean contentMode = false;//是否是内容包
    /**
     * These three hold an episode switch that waits for an arithmetic check; correct answers of
     * type 5 and 6 replay it with these values.
     */
    private int episodeIndex = 0;
    private int pendingSeasonIndex = 0;
    private boolean episodeChangeFlag = false;
    /**
     * Set only by the recommendation click that opens a type 7 check, and read when that check is
     * answered correctly.
     */
    private VideoAreaEntity selectedVideo;//当前选中视频
    boolean unlockedWatch;
    long lastBackPressTime;

    /**
     * Shows the plate title while the selection is in the first row of the four-column grid
     * (positions 0 to 3) and hides it in the second row, lifting the bottom layout by 150 scaled
     * pixels. Positions from 8 on change nothing, so the last state stays.
     */
    LoadMoreVerticalGridView.onIChildSelectedListener childSelectedListener = new LoadMoreVerticalGridView.onIChildSelectedListener() {
        @Override
        public void onChildSelected(int pos) {
            saveFeedback("childSelectedListener----------->onChildSelected : " + pos);

            if (pos == 0 || pos == 1 || pos == 2 || pos == 3) {
                plateTitle.setVisibility(View.VISIBLE);
            } else if (pos == 4 || pos == 5 || pos == 6 || pos == 7) {
                bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(-150);
                plateTitle.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Receives player view events; attached in initViews through setCallBack.
     */
    NewPlayerView.Listener playerListener = new NewPlayerView.Listener() {
        @Override
        public void remainingTime(long duration) {
            // Countdown updates matter only under a time limit; zero swaps the lock button to the
            // scan-code label instead of a clock value, and only non-zero values reach the
            // player's own lock button.
            if (presenter6.isTimeLimited()) {
                if (duration == 0) {
                    lockScreenBtn.addTitle(getString(R.string.scan_code_view_from_time));
                } else {
                    String time = SysUtil.getFormatTime(duration);
                    lockScreenBtn.addTitle(time);
                    playView.upDateLockButton(time);
                }
            }
        }

        @Override
        public void onComplete() {
            // Order: save the record as finished, let the presenter move on, then add this item's
            // play time to the app-wide totals.
            playView.savePlayRecord(true);
            presenter6.onEpisodeComplete();
            accumulatePlayTime();
        }

        @Override
        public void back(boolean close) {
            // Only full screen reacts; close=true also restarts playback inside enterSmallScreen.
            if (playView.getState() == NewPlayerView.FULL_SCREEN) {
                enterSmallScreen(close);
            }
        }

        @Override
        public void onTokenError(int errorCode, String errorMsg) {
            refreshTokenExpired(errorCode, errorMsg);
        }

        @Override
        public void onRetryClick(int errorCode) {
            saveFeedback("点击重试按钮");
            playView.loadingStart();
            presenter6.retryAuth();
        }

        // Stores the request first so that, under a time limit, a correct type 5 answer can replay
        // the same switch after the check.
        @Override
        public void changeEpisode(int position, int scrollIndex, boolean changed) {
            episodeIndex = position;
            episodeChangeFlag = changed;
            if (presenter6.isTimeLimited()) {
                ensureArithmeticCheckView();
                arithmeticCheckView.show(false);
                arithmeticCheckView.setType(5);
            } else {
                changeEpisodeAt(position, changed);
            }
        }

        @Override
        public void changeLanguage(int lang) {
            // The current stream is stopped before the presenter switches to the other language.
            playView.onStopMedia();
            presenter6.switchLanguage(lang);
        }

        @Override
        public void changeStream() {
            // Stopping first means the old stream does not keep playing while the presenter picks
            // the new one.
            playView.onStopMedia();
            presenter6.onStreamSwitched();
        }

        @Override
        public void changePlayer(int type) {
            // When the player engine changes, the media is released as well as stopped before the
            // presenter is told.
            playView.onStopMedia();
            playView.onReleaseMedia();
            presenter6.onPlayerSwitched();
        }

        @Override
        public void home() {
            goHome();
        }

        @Override
        public void callServer() {
            saveFeedback("点击联系客服");
            presenter.requestScanData();
        }

        @Override
        public void onError(int errorCode, int pos) {
        }

        @Override
        public void onPlayerErrorExit() {
            finish();
        }

        @Override
        public void unLockAction(boolean limit) {
            // limit is kept in unlockedWatch; the type 2 check then opens the time choice on a
            // correct answer.
            saveFeedback("------全屏解锁观看------");
            unlockedWatch = limit;
            ensureArithmeticCheckView();
            arithmeticCheckView.show(false);
            arithmeticCheckView.setType(2);
        }

        @Override
        public void onRemoveHandler() {
            // Leaving full screen is the only action taken here.
            enterSmallScreen(false);
        }

        @Override
        public void onPrepare(int position) {
            // Each prepare hands the activity to the presenter's play-start handling.
            Log.i("@@@@@@@@", "onPrepare");
            presenter6.onPlayStart(PlayerActivity.this);
        }
    };

    /**
     * Handles the outcome of the arithmetic check. The type set before show decides what a correct
     * answer does: 2 opens the time choice, 5 and 6 replay a held episode switch (6 also resyncs
     * the season or tab row), 7 opens the chosen recommended video.
     */
    ArithmeticCheckView.arithmeticCheckCallBack arithmeticCheckListener = new ArithmeticCheckView.arithmeticCheckCallBack() {

        @Override
        public void unLock() {
            ensureLimitTimeView();
            limitTimeView.show();
            // Example: duration 600000 ms and position 90000 ms leave 510000 ms, which ceilMinutes
            // turns into 9 minutes (510 s is 8 full minutes plus 30 s).
            remainingMillis = playView.getDuration() - playView.getCurrentPosition();//由进度条控制
            long remainMin = ceilMinutes(remainingMillis);
            String time = String.format(getString(R.string.limit_time_remain), remainMin);
            // The formatted text is split on commas and the pieces become the entries of the
            // time-choice view.
            String limitStr[] = StringUtils.splitByDelimiter(time, ",");
            limitTimeView.setData(limitStr);
        }

        @Override
        public void answerError() {
        }

        @Override
        public void answerCorrect(int type) {
            if (type == 2) {
                remainingMillis = playView.getDuration() - playView.getCurrentPosition();//由进度条控制
                long remainMin = ceilMinutes(remainingMillis);
                // remainMin is zero only when fewer than 1000 ms remain, because ceilMinutes drops
                // sub-second parts first; 30000 ms still gives 1 and uses the formatted string.
                String time = remainMin > 0 ? String.format(getString(R.string.limit_time_remain), remainMin) : getString(R.string.limit_time_remain_short);// 不足一分钟按一分钟算
                String limitStr[] = StringUtils.splitByDelimiter(time, ",");
                ensureLimitTimeView();
                limitTimeView.setData(limitStr);
                limitTimeView.show();
            } else if (type == 5) {
                changeEpisodeAt(episodeIndex, episodeChangeFlag);
            } else if (type == 6) {
                // Uses the values stored when the episode click was held back, then selects the
                // row entry that was last focused.
                changeEpisodeAt(episodeIndex, episodeChangeFlag);
                if (seasonAdapter != null) {
                    Log.i("CHANGE_EPISODE", "切集时------->seasonFocusIndex : " + seasonFocusIndex);
                    showSize(seasonFocusIndex, pendingSeasonIndex);
                } else {
                    Log.i("CHANGE_EPISODE", "切集时------->tabFocusIndex : " + tabFocusIndex);
                    showTime(tabFocusIndex, tabFocusType, tabFocusId);
                }
            } else if (type == 7) {
                // Opens the player for the selected video's ipId and closes this screen.
                RouteNavigator.INSTANCE.openPlayerByIds(selectedVideo.getIpId());
                PlayerActivity.this.finish();
            }
        }

        @Override
        public void dismiss() {
            // Focus returns to the player once the check closes.
            playView.requestFocus();
        }

    };

    /**
     * Position 0 restores the default lock label and calls startTimeLimit with no countdown;
     * position 1 starts a preview; a position n from 2 up sets a countdown of (n - 1) * 10
     * minutes. Example: position 3 gives 2 * 10 * 60 * 1000 = 1200000 ms and a title of 20.
     */
    LimitTimeView.choiceLimitTimeCallBack limitTimeListener = new LimitTimeView.choiceLimitTimeCallBack() {
        @Override
        public void choiceLimitTime(int position, String time) {
            saveFeedback("------->choiceLimitTime--->position :" + position);
            StatisticsReporter.INSTANCE.reportUnlockTmpSet(time);
            if (limitTimeView != null)
                limitTimeView.dismiss();
            playView.hideLimitView();
            // Any earlier countdown is cancelled first, so position 0 passes null to setTimeCount.
            if (lockTimer != null) {
                lockTimer.cancel();
                lockTimer = null;
            }
            if (position == 0) {
                playView.setTimeCount(lockTimer);
                lockScreenBtn.addTitle(getString(R.string.limit_time));
                playView.upDateLockButton(getString(R.string.limit_time));
                presenter6.startTimeLimit();
                playView.onStartMedia();
            } else {
                //第一次需要启动播放器
                if (playView.isPrepare()) {
                    if (position == 1) {
                        presenter6.startPreview();
                    } else {
                        int time2 = position - 1;
                        lockTimer = new LockCountdownTimer(PlayerActivity.this, time2 * 10 * 60 * 1000, 1000);
                        ensureLimitEndTypeView();
                        limitEndTypeView.setTitle(time2 * 10);
                        limitEndTypeView.show();
                    }
                    if (playView != null) {
                        playView.setTimeCount(lockTimer);
                        playView.onStartMedia();
                    }
                } else {
                    if (position == 1) {
                        presenter6.startPreview();
                    } else {
                        presenter6.setTimeLimit(position - 1);
                        ensureLimitEndTypeView();
                        limitEndTypeView.setTitle((position - 1) * 10);
                        limitEndTypeView.show();
                    }
                    playView.repeatAction();
                }
            }
        }

        @Override
        public void dismiss() {
            lockScreenBtn.requestFocus();
        }

    };

    /**
     * speedPercent is in hundredths: 125 becomes 1.25f. The percent is saved to PlayerConfig2 only
     * when the player accepts the new speed; reached from menu code 104 through handler message 8.
     */
    private void applyPlaySpeed(int speedPercent) {
        float speed = speedPercent / 100f;
        if (playView.setPlaySpeed(speed)) {
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(speedPercent);
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), String.format(getString(R.string.video_play_speed), String.valueOf(speed)));
        } else {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "切换失败");
        }
    }

    /**
     * Checks run in order: login, then isPlayerPaused (else the type page opens), then the
     * preference that turns switching off (value 2), then a no-op when the type is unchanged.
     * Types 1 to 4 each get their own toast; other values are still saved.
     */
    private void switchSubtitle(int newType) {
        if (!isLogin()) {
            showNetworkError();
            return;
        }
        if (!isPlayerPaused()) {
            showEmpty();
            return;
        }
        if (SubtitlePrefs.getInstance(ZalneNiaApplication.instance).getCanChangeSubtitle() == 2) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "您已关闭字幕切换功能");
            return;
        }
        int oldType = SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType();
        if (oldType == newType) {
            return;
        }
        if (newType == 2) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至中文字幕");
        } else if (newType == 1) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至英文字幕");
        } else if (newType == 3) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至双语字幕");
        } else if (newType == 4) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至无字幕");
        }
        SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setSubtitleType(newType);
        // For allowed ipIds the player's own subtitle path is used, and unless both old and new
        // types are 2 or 4 the player is stopped at its position and the presenter requests
        // subtitles again. Example: 2 to 4 only calls setSssSubtitle; 1 to 2 also reloads.
        if (IpIdChecker.getInstance().isIpIdAllowed(String.valueOf(ipId))) {
            playView.setSssSubtitle(newType);
            if ((oldType != 2 && oldType != 4) || (newType != 2 && newType != 4)) {
                playView.seekTo(playView.getCurrentPosition());
                playView.onStopMedia();

                //重新请求字幕
                presenter6.onSubtitleSwitched();
            }
        } else {
            playView.changeSubtitle(newType);
        }
        // The choice is also passed to SettingRepository after the local preference is written.
        SettingRepository.INSTANCE.switchSubtitleLang(newType);
    }

    /**
     * Inflates the stub on first use, sets its width to 600 scaled pixels and attaches
     * arithmeticCheckListener; later calls keep the same view.
     */
    private void ensureArithmeticCheckView() {
        if (arithmeticCheckView == null) {
            arithmeticCheckView = (ArithmeticCheckView) stubArithmeticCheckView.inflate();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arithmeticCheckView.getLayoutParams();
            params.width = resolutionUtil.px2dp2pxWidth(600);
            arithmeticCheckView.setListener(arithmeticCheckListener);
        }
    }

    /**
     * Inflated once. The view reports its own hiding through onGone on this activity.
     */
    private void ensureIpIntroductionView() {
        if (ipIntroductionView == null) {
            ipIntroductionView = (IPIntrodutionView) stubPlayerIpintrodution.inflate();
            ipIntroductionView.setOnIPIntrodutionViewGone(this);
        }
    }

    /**
     * Same pattern as the other ensure methods, with a width of 700 scaled pixels and no listener.
     */
    private void ensureLimitEndTypeView() {
        if (limitEndTypeView == null) {
            limitEndTypeView = (LimitEndTypeView) stubLimitTimeTypeView.inflate();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) limitEndTypeView.getLayoutParams();
            params.width = resolutionUtil.px2dp2pxWidth(700);
        }
    }

    /**
     * Inflated once with a width of 700 scaled pixels; limitTimeListener receives the chosen time.
     */
    private void ensureLimitTimeView() {
        if (limitTimeView == null) {
            limitTimeView = (LimitTimeView) stubLimitTimeView.inflate();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) limitTimeView.getLayoutParams();
            params.width = resolutionUtil.px2dp2pxWidth(700);
            limitTimeView.setListener(limitTimeListener);
        }
    }

    /**
     * Does nothing when a preview has already finished. Otherwise clears the margins, sizes the
     * player to the whole screen, closes an open check or time dialog, and asks the presenter to
     * relocate the season when the row's selection differs from the last focused entry.
     */
    private void enterFullScreen() {
        if (playView.getIsPreview() && playView.getIsComplete()) {
            return;
        }
        saveFeedback("==========fullScreen==========");
        RelativeLayout.LayoutParams pvLlp = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        pvLlp.topMargin = 0;
        pvLlp.leftMargin = 0;
        playView.setState(NewPlayerView.FULL_SCREEN);
        playView.setWidthAndHeight(resolutionUtil.getWidth(), resolutionUtil.getHeight());
        if (arithmeticCheckView != null) {
            if (arithmeticCheckView.getVisibility() == View.VISIBLE)
                arithmeticCheckView.dismiss();
        }
        if (limitTimeView != null) {
            if (limitTimeView.getVisibility() == View.VISIBLE)
                limitTimeView.dismiss();
        }
        if (seasonAdapter != null && seasonAdapter.getSelectedPosition() != seasonFocusIndex) {
            presenter6.locateSeason();
        }
        if (tabAdapter != null && tabAdapter.getSelectedPosition() != tabFocusIndex) {
            presenter6.locateSeason();
        }
    }

    /**
     * Rounds whole seconds up to minutes after dropping milliseconds: 61500 ms gives 61 s and 2
     * minutes, 120000 ms gives exactly 2, 999 ms gives 0.
     */
    private long ceilMinutes(long ms) {
        long total = ms / 1000;//秒数
        return total % 60 == 0 ? total / 60 : total / 60 + 1;//分钟数
    }

    //根据ipId加载主题数据
    private void loadVideos(int ipId, int seasonId, int level, int topic) {
        Log.d("getVideos", "ipId = " + ipId + " seasonId = " + seasonId + " level = " + level + " topic = " + topic);
        // The second argument here is seasonId, the fourth topic. Handler case 4 passes a
        // tab id into either slot depending on the tab type.
        presenter6.requestContent(0, 0, ipId, seasonId, level, topic);
    }

    /**
     * Playback pauses while the introduction covers the screen. onGone restarts it.
     */
    private void showIpIntroduction() {
        ensureIpIntroductionView();
        ipIntroductionView.setVisibility(View.VISIBLE);
        pausePlayback();
    }

    /**
     * Must run after ButterKnife binding and after the handler exists. Loads the ijk native
     * libraries, lays out every view in scaled pixels for the small-screen state, and attaches
     * adapters and listeners.
     */
    private void initViews() {
        playView.setOnRequestFullScreenListener(this::enterFullScreen);
        // The ijk libraries must be loaded before any IjkMediaPlayer is created; profiling started
        // here is ended in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);//加载播放内核的so库
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        playLayoutParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
        RelativeLayout.LayoutParams pvLlp = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        pvLlp.topMargin = resolutionUtil.px2dp2pxHeight(80);
        pvLlp.leftMargin = resolutionUtil.px2dp2pxWidth(90);

        videoName.setTextSize(resolutionUtil.px2sp2px(45));
        enVideoName.setTextSize(resolutionUtil.px2sp2px(28));
        vipBtn.setTextSize(resolutionUtil.px2sp2px(21));
        languageBtn.setTextSize(resolutionUtil.px2sp2px(21));
        labels.setTextSize(resolutionUtil.px2sp2px(24));
        episodeCount.setTextSize(resolutionUtil.px2sp2px(24));

        LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) btnLayout.getLayoutParams();
        btnLp.topMargin = resolutionUtil.px2dp2pxHeight(20);

        RelativeLayout.LayoutParams btnLp2 = (RelativeLayout.LayoutParams) menuBtnLayout.getLayoutParams();
        btnLp2.bottomMargin = resolutionUtil.px2dp2pxHeight(15);
        // The small-screen size 851 by 478 and the 80/90 margins are repeated in enterSmallScreen;
        // the two must stay in step.
        playView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        playView.setOnPlayerViewClickListener(this);

        LinearLayout.LayoutParams vbLayoutParams = (LinearLayout.LayoutParams) vipBtn.getLayoutParams();
        LinearLayout.LayoutParams langLayoutParams = (LinearLayout.LayoutParams) languageBtn.getLayoutParams();
        LinearLayout.LayoutParams lablesLayoutParams = (LinearLayout.LayoutParams) labels.getLayoutParams();
        lablesLayoutParams.leftMargin = vbLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(8);
        langLayoutParams.width = vbLayoutParams.width = resolutionUtil.px2dp2pxWidth(60);
        langLayoutParams.height = vbLayoutParams.height = resolutionUtil.px2dp2pxHeight(32);

        RelativeLayout.LayoutParams infoLp = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
        bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        infoLp.height = resolutionUtil.px2dp2pxHeight(506);
        infoLp.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(598);

        LinearLayout.LayoutParams introLp = (LinearLayout.LayoutParams) videoIntroduce.getLayoutParams();
        introLp.topMargin = resolutionUtil.px2dp2pxHeight(30);
        introLp.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        introLp.height = resolutionUtil.px2dp2pxHeight(120);

        RelativeLayout.LayoutParams vNameLp = (RelativeLayout.LayoutParams) videoName.getLayoutParams();
        LinearLayout.LayoutParams vNameLp2 = (LinearLayout.LayoutParams) enVideoName.getLayoutParams();
        vNameLp.topMargin = resolutionUtil.px2dp2pxHeight(20);
        vNameLp2.topMargin = resolutionUtil.px2dp2pxHeight(5);

        // Content packages show no English name and no button row.
        if (contentMode) {
            enVideoName.setVisibility(View.GONE);
            btnLayout.setVisibility(View.GONE);
        }

        openVipButton.addLogo(R.drawable.play_icon_vip);
        openVipButton.setWidthAndHeight();
        openVipButton.setVip(true);

        playChangeLanguage.setWidthAndHeight();
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) playChangeLanguage.getLayoutParams();
        lp1.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        playChangeLanguage.addLogo(R.drawable.ep_icon_caption);

        lockScreenBtn.setWidthAndHeight();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lockScreenBtn.getLayoutParams();
        lp2.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        lockScreenBtn.addTitle(getString(R.string.limit_time));
        lockScreenBtn.addLogo(R.drawable.ep_icon_lock_screen);

        playCollectSeason.setWidthAndHeight();
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) playCollectSeason.getLayoutParams();
        lp3.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        playCollectSeason.addTitle("收藏");
        playCollectSeason.addLogo(R.drawable.play_icon_come);

        LinearLayout.LayoutParams playNumLp = (LinearLayout.LayoutParams) playerTabList.getLayoutParams();
        playNumLp.topMargin = resolutionUtil.px2dp2pxHeight(30);
        playNumLp.leftMargin = playNumLp.rightMargin = resolutionUtil.px2dp2pxWidth(90);

        playerTabList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        playerTabList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only content-package playback shows the episode heading.
        if (playerType == 2) {
            episodeListText.setVisibility(View.VISIBLE);
            episodeListText.setText("主题剧集");
        }
        LinearLayout.LayoutParams episodeTextLp = (LinearLayout.LayoutParams) episodeListText.getLayoutParams();
        episodeTextLp.topMargin = resolutionUtil.px2dp2pxHeight(30);
        episodeTextLp.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        episodeListText.setTextSize(resolutionUtil.px2sp2px(36));
        episodeListText.setTextColor(Color.WHITE);

        LinearLayout.LayoutParams episodeListLp = (LinearLayout.LayoutParams) episodeList.getLayoutParams();
        episodeListLp.topMargin = resolutionUtil.px2dp2pxHeight(30);
        episodeListLp.leftMargin = episodeListLp.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        episodeList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(20));
        episodeList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        episodeAdapter = new EpisodeAdapter(this);
        episodeList.setAdapter(episodeAdapter);

        plateTitle.setTextSize(resolutionUtil.px2sp2px(36));
        LinearLayout.LayoutParams ptLp = (LinearLayout.LayoutParams) plateTitle.getLayoutParams();
        ptLp.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        ptLp.topMargin = resolutionUtil.px2dp2pxHeight(30);

        recommendList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(35));
        // A negative vertical margin pulls grid rows closer together.
        recommendList.setVerticalMargin(resolutionUtil.px2dp2pxWidth(-40));
        recommendListLayout.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(30), resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(30));
        // Four columns match the row ranges used by childSelectedListener and the DPAD_UP rule in
        // dispatchKeyEvent.
        recommendList.setNumColumns(4);
        recommendList.setOnChildSelectedListener(childSelectedListener);

        adImgLayoutParams = (LinearLayout.LayoutParams) adImg.getLayoutParams();
        adImg.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(258), resolutionUtil.px2dp2pxHeight(120));
        adImgLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(25);

        playView.requestFocus();
        playView.setCallBack(playerListener);
        menuBtnLayout.setPadding(resolutionUtil.px2dp2pxWidth(5), resolutionUtil.px2dp2pxHeight(10), resolutionUtil.px2dp2pxWidth(25), resolutionUtil.px2dp2pxHeight(10));

        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
            // Message 11 hides the full-screen tip after 10 seconds.
            handler.sendEmptyMessageDelayed(11, 10000);
        }

        Typeface typeface = ResourcesCompat.getFont(this, R.font.number);
        vipBtn.setTypeface(typeface);
        languageBtn.setTypeface(typeface);
    }

    /**
     * Ignored while there is no play item, the no-VIP cover shows, or the error view shows. Before
     * a lock has triggered, the lock button's title decides: the default limit label opens the
     * time choice, any other title (a running countdown) opens the arithmetic check; after a lock,
     * always the check.
     */
    private void showLockDialog() {
        if (presenter6.isPlayItemMissing()) {
            return;
        }
        if (playView.noVipisShow()) {
            return;
        }
        if (playView.playerErrorIsShow()) {
            return;
        }

        if (!limitTriggered) {//限制播放前定时锁屏
            // Compares the button's visible text with the resource string, so any other label set
            // on the button counts as a running countdown.
            if (lockScreenBtn.getTitle().getText().equals(getString(R.string.limit_time))) {
                remainingMillis = playView.getDuration() - playView.getCurrentPosition();//由进度条控制
                long remainMin = ceilMinutes(remainingMillis);
                String time = remainMin > 0 ? String.format(getString(R.string.limit_time_remain), remainMin) : getString(R.string.limit_time_remain_short);// 不到1分钟按1分钟算
                String limitStr[] = StringUtils.splitByDelimiter(time, ",");
                ensureLimitTimeView();
                limitTimeView.setData(limitStr);
                limitTimeView.show();
            } else {
                Log.d("lock_screen_btn", "lock_screen_btn");
                ensureArithmeticCheckView();
                arithmeticCheckView.show(playView.getLimit());
                arithmeticCheckView.setType(2);
            }
        } else {//限制播放后锁屏解锁
            ensureArithmeticCheckView();
            arithmeticCheckView.show(playView.getLimit());
            arithmeticCheckView.setType(2);
        }
    }

    /**
     * Hands the whole episode list, the current index and the current position to the music
     * playlist route; a null or empty list does nothing.
     */
    private void uploadPlaylist() {
        List<EpisodeEntity> episodeENT = EpisodeManager.getInstance().getEpisodeList();
        if (episodeENT != null && episodeENT.size() > 0) {
            List<AudioSongEntity> listeners = AudioSongMapper.INSTANCE.toSongListWithDescp(episodeENT, presenter6.getDescription());
            RouteNavigator.INSTANCE.openMusicPlaylist(listeners, EpisodeManager.getInstance().getCurrentIndex(), playView.getCurrentPosition());
        }
    }

    private void pausePlayback() {
        playView.onPauseMedia();
    }

    /**
     * A presenter result of 0 means sequential play and is saved as false; any other value means
     * single-episode loop and is saved as true.
     */
    private void toggleCycleMode() {
        int type = presenter6.togglePlayMode();
        if (type == 0) {
            ToastUtil.showLongToast(getApplicationContext(), "已顺序播放");
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCycle(false);
        } else {
            ToastUtil.showLongToast(getApplicationContext(), "已单集循环");
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCycle(true);
        }
        onCycleModeChanged(type);
    }

    /**
     * Adds only when per-view accumulation is on (getEveryTimeWatchDuration above zero). Here
     * every completion counts, while onDestroy and changeEpisodeAt count a view only at 10 s or
     * more. Time is added in whole seconds: 45300 ms adds 45.
     */
    private void accumulatePlayTime() {
        if (getEveryTimeWatchDuration() > 0) {//每次累加
            saveFeedback("每次观看累加--------> ZalneNiaApplication.currentPlayedTime = " + ZalneNiaApplication.currentPlayedTime / 1000);
            ZalneNiaApplication.currentPlayedCount++;
            ZalneNiaApplication.currentPlayedTime += playView.getPlayDuration() / 1000;
            saveFeedback("每次观看累加--------> playedCount = " + playView.getPlayDuration() / 1000);
            saveFeedback("每次观看累加--------> 累加之后 ZalneNiaApplication.currentPlayedTime = " + ZalneNiaApplication.currentPlayedTime / 1000);
        }
    }

    /**
     * For the player view: with the no-VIP cover showing, logged-in users go to the type page and
     * others to login. In small screen a finished preview opens the type page, a visible limit
     * view opens the lock dialog, a finished item goes full screen and replays, and anything else
     * just goes full screen.
     */
    @OnClick({R.id.play_view, R.id.lock_screen_btn, R.id.play_collect_season, R.id.play_change_language, R.id.video_introduce, R.id.open_vip_button, R.id.ad_img})
    void onClickAction(View view) {
        switch (view.getId()) {
            case R.id.adImg:
                handleAdClick();
                break;
            case R.id.playView:
                if (playView.noVipisShow()) {
                    if (isLogin()) {
                        navigateToTypePage(0);
                    } else {
                        showNetworkError();
                    }
                } else {
                    if (playView.getState() == NewPlayerView.SMALL_SCREEN) {
                        if (playView.getIsComplete() && playView.getIsPreview()) {
                            showEmpty();
                        } else {
                            if (playView.isLimitViewShow()) {
                                showLockDialog();
                            } else {
                                if (playView.getIsComplete()) {
                                    enterFullScreen();
                                    playView.repeatAction();
                                    playView.hideFullTip();
                                    // Clearing the flag stops initViews from scheduling the
                                    // full-screen tip on later visits.
                                    if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
                                        PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayerFullTip(false);
                                    }
                                } else {
                                    enterFullScreen();
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.lockScreenBtn:
                showLockDialog();
                break;
            case R.id.openVipButton:
                showEmpty();
                break;
            case R.id.playCollectSeason:
                if (isLogin()) {
                    // The button's tag (1 or 3, set in setBannerVisible) tells the presenter the
                    // current collect state.
                    presenter6.toggleCollect(playCollectSeason.getTag());
                } else {
                    presenter6.notifyPlayerError();
                }
                break;
            case R.id.playChangeLanguage:
                if (presenter6.isPlayItemMissing()) {
                    return;
                }
                // Toggles between languages 1 and 2 read from getLang2; any other value only
                // shakes the button. The current episode cell is refreshed so it shows the new
                // language.
                if (playChangeLanguage.isCanClick()) {//是否为多语言
                    if (presenter6.getLang2() == 1) {
                        playChangeLanguage.addTitle("英文");
                        playChangeLanguage.addLogo(R.drawable.ep_icon_caption);
                        playView.onLanguageBtnClick(2);
                        presenter6.setLang(2);
                    } else if (presenter6.getLang2() == 2) {
                        playChangeLanguage.addTitle("中文");
                        playChangeLanguage.addLogo(R.drawable.icon_language_zh);
                        playView.onLanguageBtnClick(1);
                        presenter6.setLang(1);
                    } else {
                        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_shake));
                    }
                    episodeAdapter.notifyItemChanged(EpisodeManager.getInstance().getCurrentIndex());
                } else {
                    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_shake));
                    if (LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()) {
                        ToastUtil.showLongToast(getApplicationContext(), "仅英文模式下无法切换中文哦~");
                    } else {
                        ToastUtil.showLongToast(getApplicationContext(), "版权暂不支持语言切换~");
                    }
                }
                break;
            case R.id.videoIntroduce:
                showIpIntroduction();
                break;
        }
    }

    @Override
    public void onClickHome() {
        goHome();
    }

    /**
     * Order matters: bind views, inject extras, register for EventBus, reset menu preferences,
     * create the handler, build the presenter and run initViews, then push the extras to the
     * presenter and finally call reloadPlayInfo.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveFeedback("------>进入播放页");
        long t1 = System.currentTimeMillis();
        setContentView(R.layout.activity_main_player);
        Log.d("PAPPPA", "setContentView耗时：" + (System.currentTimeMillis() - t1));
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);//自动装配参数并给变量赋值
        EventBus.getDefault().register(this);//EventBus 注册订阅
        PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).resetPlayMenu();
        SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setPureSubtitle(false);
        // Any non-zero contentId means a content package; the two log lines record which ids drive
        // the load.
        contentMode = contentId != 0;
        if (contentMode) {
            saveFeedback("内容包-------contentId-->" + contentId);
        } else {
            saveFeedback("普通IP-------ipId-->" + ipId + "--seasonId-->" + seasonId + "--episodeId-->" + episodeId);
        }
        queryAllData();
        handler = new PlayerHandler(this);

        // Without a network the screen toasts and finishes; finish does not return, so setup below
        // still runs.
        if (!NetworkMonitor.isNetworkConnected(getApplicationContext())) {
            ToastUtil.showLongToast(getApplicationContext(), getString(R.string.check_net));
            finish();
        }

        // This ipId is always played as a normal program. It must be set before initViews and
        // setAreaType read playerType.
        if (ipId == 44) {
            playerType = 1;
        }
        presenter6 = new PlayerPresenter3(this, playView);
        initViews();
        presenter6.checkVersion();

        presenter6.setAreaType(playerType);//1：普通节目播放  2:内容包播放
        presenter6.setTabIndex(tabIndex);
        presenter6.setPackageId(contentId);
        presenter6.setPicId(picId);
        presenter6.setIpId(ipId);
        presenter6.setSeasonId(seasonId);
        presenter6.setEpisodeId(episodeId);
        presenter6.setPlayerType(jumperLang);
        playView.setJumperLang(jumperLang);

        presenter6.reloadPlayInfo();
    }

    /**
     * Leaves full screen first so the dialog appears over the small layout.
     */
    @Override
    public void onLockClick() {
        enterSmallScreen(false);
        showLockDialog();
    }

    @Override
    public void onCycleClick() {
        toggleCycleMode();
    }

    public void onCycleModeChanged(int type) {
    }

    /**
     * Counts this view only when at least 10 s were played, but always adds the seconds. Then
     * stops requests, pending handler messages, EventBus delivery, the countdown and the player,
     * and deletes the subtitle directory.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getEveryTimeWatchDuration() > 0) {//每次累加
            if (playView.getPlayDuration() / 1000 >= 10) {
                ZalneNiaApplication.currentPlayedCount++;
            }
            ZalneNiaApplication.currentPlayedTime += playView.getPlayDuration() / 1000;
        }
        presenter6.cancelAllRequest();
        // Passing null drops every pending message and callback, including the delayed debounce
        // and auto-hide messages.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        SoundPlayer.getInstance();
        SoundPlayer.release();
        if (lockTimer != null) {
            lockTimer.cancel();
        }
        if (playView != null) {
            playView.setOnPlayerViewClickListener(null);
            Log.e("ZalneniaVideoView", "playview_onDestroy +" + playView.hashCode());
            playView.onStopMedia();
            playView.onReleaseMedia();
        }
        LogRetrofitManager.getInstance().setListener(null);
        IjkMediaPlayer.native_profileEnd();
        FileUtil.deleteFile(AppDirs.getSrtDir(ZalneNiaApplication.getInstance()).getAbsolutePath());
        saveFeedback("退出播放页");
    }

    /**
     * Dispatches on the sender's view tag. Operate 1 means a selection or click for most senders;
     * for the player view, 2 opens the type page and 3 restarts the 10-second auto-hide of the
     * menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlayMessage message) {
        if (message.getView().equals(NewPlayerView.CLASS_NAME)) {
            if (message.getOperate() == 2) {
                showEmpty();
            } else if (message.getOperate() == 3) {
                if (handler.hasMessages(9)) {
                    handler.removeMessages(9);
                }
                handler.sendEmptyMessageDelayed(9, 10 * 1000);
            }
        } else if (message.getView().equals(PlayerSubtitleErrorView.CLASS_NAME)) {
            if (message.getOperate() == 1) {
                OssLogUploader.getInstance().upload();
                SubtitleLogger.getInstance().sendSubtitleLog2(EpisodeManager.getInstance().getCurrentIpId(),
                        EpisodeManager.getInstance().getCurrentSeasonId(),
                        EpisodeManager.getInstance().getCurrentEpisodeId(), message.getIndex());
            }
        } else if (message.getView().equals(IpSeasonTabAdapter.TAG)) {//季
            // Season focus is debounced: any pending message 3 is replaced, so only the last focus
            // within 200 ms loads videos. arg1 carries the season id from getWhat;
            // seasonFocusIndex keeps the position from getExtra.
            if (message.getOperate() == 1) {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                msg.arg1 = message.getWhat();
                if (handler.hasMessages(3)) {
                    handler.removeMessages(3);
                }
                handler.sendMessageDelayed(msg, 200);
                seasonFocusIndex = message.getExtra();//季数
                Log.i("CHANGE_EPISODE", "焦点在季上移动------->seasonFocusIndex : " + seasonFocusIndex);
            }
        } else if (message.getView().equals(SssLeftTabAdapter.TAG)) {//分区
            // Same 200 ms debounce for tabs: arg1 is the tab type and arg2 the tab id; the
            // position from getArg1 is kept for later resyncs.
            if (message.getOperate() == 1) {
                Message msg = handler.obtainMessage();
                msg.what = 4;
                tabFocusType = message.getExtra();
                tabFocusId = message.getWhat();
                msg.arg1 = tabFocusType;
                msg.arg2 = tabFocusId;
                if (handler.hasMessages(4)) {
                    handler.removeMessages(4);
                }
                handler.sendMessageDelayed(msg, 200);
                tabFocusIndex = message.getArg1();
                Log.i("CHANGE_EPISODE", "焦点在Tab上移动------->tabFocusIndex : " + tabFocusIndex);
            }
        } else if (message.getView().equals(EpisodeAdapter.TAG)) {//集
            // Under a time limit the click is stored and a type 6 check opens; otherwise the
            // episode switches now and the season or tab row is reselected. The menu closes either
            // way.
            if (message.getOperate() == 1) {
                if (presenter6.isTimeLimited()) {
                    episodeIndex = message.getWhat();
                    pendingSeasonIndex = message.getExtra();
                    episodeChangeFlag = true;
                    ensureArithmeticCheckView();
                    arithmeticCheckView.show(false);
                    arithmeticCheckView.setType(6);
                } else {
                    changeEpisodeAt(message.getWhat(), true);
                    if (seasonAdapter != null) {
                        Log.i("CHANGE_EPISODE", "切集时------->seasonFocusIndex : " + seasonFocusIndex);
                        showSize(seasonFocusIndex, message.getExtra());
                    } else {
                        Log.i("CHANGE_EPISODE", "切集时------->tabFocusIndex : " + tabFocusIndex);
                        showTime(tabFocusIndex, tabFocusType, tabFocusId);
                    }
                }
                playView.hideMenuDialog();
            }
        } else if (message.getView().equals(PlayerSetAdapter.TAG)) {//点击菜单按钮
            if (message.getOperate() == 1) {
                // Menu codes: 102 definition, 103 subtitle (extra above zero switches, else type
                // page), 104 speed through handler message 8, 105 language, 106 player setting,
                // 107 the button row.
                if (message.getWhat() == 102) {
                    playView.changeDefinition(message.getExtra());
                } else if (message.getWhat() == 103) {
                    if (message.getExtra() > 0) {
                        switchSubtitle(message.getExtra());
                    } else {
                        showEmpty();
                    }
                } else if (message.getWhat() == 104) {
                    Message msg = handler.obtainMessage();
                    msg.what = 8;
                    msg.arg1 = message.getExtra();
                    handler.sendMessage(msg);
                } else if (message.getWhat() == 105) {
                    if (playChangeLanguage.isCanClick()) {//是否为多语言
                        if (presenter6.getLang2() == 1) {
                            playChangeLanguage.addTitle("英文");
                            playChangeLanguage.addLogo(R.drawable.ep_icon_caption);
                            presenter6.setLang(2);
                        } else if (presenter6.getLang2() == 2) {
                            playChangeLanguage.addTitle("中文");
                            playChangeLanguage.addLogo(R.drawable.icon_language_zh);
                            presenter6.setLang(1);
                        }
                        playView.onLanguageBtnClick(message.getExtra());
                        episodeAdapter.notifyItemChanged(EpisodeManager.getInstance().getCurrentIndex());
                    } else {
                        if (LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()) {
                            ToastUtil.showLongToast(getApplicationContext(), "仅英文模式下无法切换中文哦~");
                        } else {
                            ToastUtil.showLongToast(getApplicationContext(), "版权暂不支持语言切换~");
                        }
                    }
                } else if (message.getWhat() == 106) {
                    playView.onPlayerSetClick(message.getExtra());
                } else if (message.getWhat() == 107) {
                    // Button row extras: 0 lock, 1 collect, 2 cycle mode, 3 open the music
                    // playlist; other values only close the menu.
                    if (message.getExtra() == 0) {
                        onLockClick();
                    } else if (message.getExtra() == 1) {
                        presenter6.toggleCollect(playCollectSeason.getTag());
                    } else if (message.getExtra() == 2) {
                        onCycleClick();
                    } else if (message.getExtra() == 3) {
                        uploadPlaylist();
                    }
                }
                playView.hideMenuDialog();
            }
        } else if (message.getView().equals(PlayerNewMenuWidget.CLASS_NAME)
                || message.getView().equals(MenuButtonListView.CLASS_NAME)
                || message.getView().equals(MenuEpisodeListView.CLASS_NAME)) {
            // While any menu widget reports activity (operate 1) the pending auto-hide is
            // cancelled; operate 2 schedules a new hide after 10 seconds.
            if (message.getOperate() == 1) {
                if (handler.hasMessages(9)) {
                    handler.removeMessages(9);
                }
            } else if (message.getOperate() == 2) {
                handler.sendEmptyMessageDelayed(9, 10 * 1000);
            }
        } else if (message.getView().equals(LimitEndTypeView.CLASS_NAME)) {
            // Focus goes back to the lock button when the end-type view reports.
            lockScreenBtn.requestFocus();
        }
    }

    /**
     * Marks the presenter for resume, then seeks to the current position before pausing so
     * playback picks up at that point, and stops SoundPlayer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter6.markPendingResume();
        saveFeedback("------->onPause");
        saveFeedback("getIsPreview------->" + playView.getIsPreview());
        playView.seekTo(playView.getCurrentPosition());
        playView.onPauseMedia();
        SoundPlayer.getInstance();
        SoundPlayer.stop();
    }

    @Override
    protected void onResume() {
        saveFeedback("------->onResume");
        super.onResume();
        // The presenter decides whether to restart playback, using the mark set in onPause.
        presenter6.resumePlayback();
    }

    @Override
    protected void onStop() {
        Log.i("PlayerActivity", "=====onStop=====");
        // The record is reported as unfinished and play end is reported on every stop, not only
        // when the screen is destroyed.
        presenter6.reportPlayRecord(false);
        reportPlayEnd();
        Log.e("ZalneniaVideoView", "playview_onStop +" + playView.hashCode());
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchCDN(CdnSwitchEvent event) {
        // CDN switches are applied only while the screen is resumed.
        if (isResumed)
            playView.switchCDN(event.getCdn());
    }

    @Override
    public void showVideoInfo(String videoName, String videoDesc, String url) {
        // Inflates the introduction view if needed and fills it without showing it.
        ensureIpIntroductionView();
        ipIntroductionView.setText(videoName, videoDesc, url);
    }

    @Override
    public void showUrl(String url) {
        // Commas in the text become middle dots: "a,b" shows as "a·b".
        labels.setText(url.replace(",", "·"));
    }

    @Override
    public void showCount(int count) {
        // Keeps the adapter, the list and the player on the same episode index.
        episodeAdapter.setSelectedPosition(count);
        episodeList.setSelectedPosition(count);
        playView.changeEpisode(count);
    }

    @Override
    public void showPackages(List<PackageEntity> packages) {
        // A null or empty list leaves the grid as it was; otherwise the package adapter replaces
        // whatever the grid had.
        if (packages != null && packages.size() != 0) {
            plateTitle.setText("往期主题");
            packageAdapter = new AreaSssAdapter(this);
            recommendList.setAdapter(packageAdapter);
            packageAdapter.setData(packages);
            recommendList.setCount(packages.size());
        }
    }

    @Override
    public void showSubscribeState(boolean isSubscribeChinese, int defaultLang) {
        // Clickable only when jumperLang is not 2 and the Chinese subscription flag is set.
        // defaultLang 1 shows the Chinese label, any other value the English one, each with a grey
        // disabled variant.
        playChangeLanguage.setCanClick(jumperLang != 2 && isSubscribeChinese);
        if (defaultLang == 1) {//设置默认的语种
            playChangeLanguage.addTitle("中文");
            if (playChangeLanguage.isCanClick()) {
                playChangeLanguage.addLogo(R.drawable.icon_language_zh);
                playChangeLanguage.setTitleColor(R.color.white);
            } else {
                playChangeLanguage.addLogo(R.drawable.icon_language_zh_small_disable);
                playChangeLanguage.setTitleColor(R.color.disable_gray);
            }
        } else {
            playChangeLanguage.addTitle("英文");
            if (playChangeLanguage.isCanClick()) {
                playChangeLanguage.addLogo(R.drawable.ep_icon_caption);
                playChangeLanguage.setTitleColor(R.color.white);
            } else {
                playChangeLanguage.addLogo(R.drawable.ep_icon_caption_disable);
                playChangeLanguage.setTitleColor(R.color.disable_gray);
            }
        }
    }

    @Override
    public void showSubtitle(String title) {
        plateTitle.setText(title);
    }

    @Override
    public void showIpInfo(String name, String enName, String labelText, int lang) {
        videoName.setText(name);
        // Empty English names and labels leave the previous text; lang values other than 1, 2 and
        // 3 leave the language badge unchanged.
        if (!StringUtils.isNullOrEmpty(enName)) {
            enVideoName.setText(enName);
        }
        if (!StringUtils.isNullOrEmpty(labelText)) {
            labels.setText(labelText);
        }
        if (lang == 3) {
            languageBtn.setText("双语");
        } else if (lang == 1) {
            languageBtn.setText("中文");
        } else if (lang == 2) {
            languageBtn.setText("英文");
        }
    }

    @Override
    public void showReloginDialog(String errorMsg) {
        // Back or cancel resumes authorisation with 2; confirm goes to scan login instead.
        showVipLoginDialog(errorMsg, "", 1, "重新登录", "", new VipLoginDialog.OnDialogListener() {
            @Override
            public void onBack() {
                loginDialogShowing = false;
                presenter6.resumeAuth(2);
            }

            @Override
            public void onCancel() {
                loginDialogShowing = false;
                presenter6.resumeAuth(2);
            }

            @Override
            public void onConfirm() {
                loginDialogShowing = false;
                navigateToScanLogin(0);
            }
        });
    }

    @Override
    public void showTabIndex(int type) {
        // Type 1 shows the VIP badge style; every other type shows the free style.
        if (type == 1) {
            vipBtn.setText("会员");
            vipBtn.setTextColor(Color.parseColor("#a77428"));
            vipBtn.setBackgroundResource(R.drawable.btn_bg_vip);
        } else {
            vipBtn.setText("免费");
            vipBtn.setTextColor(Color.WHITE);
            vipBtn.setBackgroundResource(R.drawable.btn_bg_avip);
        }
    }

    @Override
    public void showSssLeftTabs(List<SssLeftTabEntity> entityList) {
        playerTabList.setVisibility(View.VISIBLE);
        if (tabAdapter == null) {
            tabAdapter = new SssLeftTabAdapter(this);
        }
        playerTabList.setAdapter(tabAdapter);
        tabAdapter.setData(entityList);
        if (tabId != 0) {
            for (int i = 0; i < entityList.size(); i++) {
                if (tabId == entityList.get(i).getId()) {
                    tabIndex = i;
                    break;
                }
            }
            presenter6.setTabIndex(tabIndex);
        }
        playerTabList.scrollToPosition(tabIndex);
        playView.setMenuSeasonData(null, entityList);
        playView.setMenuSeasonIndex(tabIndex);
    }

    @Override
    public void showAdvert(AdvertConfigEntity advertConfigEntity) {
        String imageUrl = "https://cdn.example/feres/ott_playad/playad_5.png";
        if (advertConfigEntity != null
                && advertConfigEntity.getBannerAdMap() != null
                && advertConfigEntity.getBannerAdMap().getAdBannerPlayer() != null) {
            List<AdvertConfigEntity.BannerImgBean> entityList = advertConfigEntity.getBannerAdMap().getAdBannerPlayer().getBannerVOS();
            if (entityList != null && !entityList.isEmpty()) {
                AdvertConfigEntity.BannerImgBean bannerImgBean = entityList.get(0);
                bigImageUrl = bannerImgBean.getBigImg();
                bannerLinkType = bannerImgBean.getBannerLinkType();
                adImg.setImageUrl(bannerImgBean.getImg());
            } else {
                bannerLinkType = 1;
                adImg.setImageUrl(imageUrl);
            }
        } else {
            bannerLinkType = 1;
            adImg.setImageUrl(imageUrl);
        }
    }

    private void handleAdClick() {
        // Type 2 pauses playback for the dialog and restarts it on cancel or dismiss; confirm does
        // not restart it. Other types do nothing.
        if (bannerLinkType == 11) {
            navigateToScanLogin(0);
        } else if (bannerLinkType == 1) {
            navigateToTypePage(0);
        } else if (bannerLinkType == 2) {
            playView.onPauseMedia();
            showActiveDialog(this, new ActiveDialog.OnDialogListener() {
                @Override
                public void onCancel() {
                    playView.onStartMedia();
                }

                @Override
                public void onDismiss() {
                    playView.onStartMedia();
                }

                @Override
                public void onConfirm() {

                }
            }, bigImageUrl);
        }
    }

    @Override
    public void showEpisodePage(List<EpisodeEntity> resultList, int selectEpisodeId, boolean isLastPage, boolean isContent) {
        if (resultList == null || resultList.isEmpty()) {
            return;
        }
        episodeAdapter.replaceEpisodes(resultList, selectEpisodeId, isLastPage, isContent);
        episodeList.setSelectedPosition(selectEpisodeId);
        playView.setMenuEpisodeData(resultList, selectEpisodeId, isLastPage);
    }

    /**
     * Restores the small layout: 80/90 margins, 851 by 478 player, transparent background,
     * wrap-content height, visible buttons and a bottom margin of 598. close=true also restarts
     * playback; focus styling is reapplied if the player holds focus.
     */
    private void enterSmallScreen(boolean close) {
        saveFeedback("==========smallScreen==========");
        RelativeLayout.LayoutParams pvLlp = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        pvLlp.topMargin = resolutionUtil.px2dp2pxHeight(80);
        pvLlp.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        playView.setState(NewPlayerView.SMALL_SCREEN);
        playView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        playLayout.setBackgroundColor(Color.TRANSPARENT);
        playLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (close) {
            Log.d("onPlayerStar", "s111111");
            startPlayback();
        }
        if (!playView.noVipisShow()) {
            if (close) {
                Log.d("MSG_FULL_SCREEN", "5");
            }
        }

        menuBtnLayout.setVisibility(View.VISIBLE);
        videoIntroduce.setVisibility(View.VISIBLE);

        if (playView.hasFocus()) {
            playView.onFocus();
        }

        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(598);
    }

    /**
     * Shrinks the player to 393 by 221 inside a 300-pixel band with a dark background, hides the
     * buttons and lifts the bottom layout to a margin of 60, so the grid has room; entered when
     * focus moves down into the grid.
     */
    private void enterSmallerScreen() {
        saveFeedback("==========smallerScreen==========");
        RelativeLayout.LayoutParams pvLlp = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        pvLlp.topMargin = resolutionUtil.px2dp2pxHeight(40);
        pvLlp.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        playLayout.setBackgroundColor(Color.parseColor("#1c142e"));
        playLayoutParams.height = resolutionUtil.px2dp2pxHeight(300);
        menuBtnLayout.setVisibility(View.GONE);
        videoIntroduce.setVisibility(View.GONE);

        playView.setState(NewPlayerView.SMALLER_SCREEN);
        playView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(393), resolutionUtil.px2dp2pxHeight(221));

        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(60);
    }


    @Override
    public void setBannerVisible(boolean hasEpisode) {
        if (hasEpisode) {
            playCollectSeason.setTag(1);
            playCollectSeason.addTitle("已收藏");
            playCollectSeason.addLogo(R.drawable.play_icon_come_focused);
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(true);
        } else {
            playCollectSeason.setTag(3);
            playCollectSeason.addTitle("收藏本季");
            playCollectSeason.addLogo(R.drawable.play_icon_come);
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(false);
        }
    }

    private void startPlayback() {
        playView.onStartMedia();
        if (!playView.noVipisShow()) {
            Log.d("MSG_FULL_SCREEN", "4");
        }
    }

    //切换集
    private void changeEpisodeAt(int position, boolean isClick) {
        if (isClick) {
            if (getEveryTimeWatchDuration() > 0) {//每次累加
                if (playView.getPlayDuration() / 1000 >= 10) {
                    ZalneNiaApplication.currentPlayedCount++;
                }
                ZalneNiaApplication.currentPlayedTime += playView.getPlayDuration() / 1000;
            }
            presenter6.reportPlayRecord(false);
        }
        // The old episode's time is counted and reported above or at its end: none of it goes with the next one.
        playView.resetPlayDuration();
        playView.onStopMedia();
        presenter6.switchEpisode(position, isClick);
    }

    /**
     * No-op until the season adapter exists; keeps adapter and list selection together.
     */
    private void selectSeasonTab(int position) {
        if (seasonAdapter != null) {
            seasonAdapter.setSelectedPosition(position);
            playerTabList.setSelectedPosition(position);
        }
    }

    /**
     * No-op until the tab adapter exists.
     */
    private void selectTab(int position) {
        if (tabAdapter != null) {
            tabAdapter.setSelectedPosition(position);
            playerTabList.setSelectedPosition(position);
        }
    }

    @Override
    public void showLoading() {
        playView.onStartMedia();
    }

    @Override
    public void showAllEpisodes(List<EpisodeEntity> episodeENTs, boolean isLastPage, boolean isContent) {
        if (episodeENTs == null || episodeENTs.isEmpty()) {
            return;
        }

        episodeAdapter.resetEpisodes(episodeENTs, isLastPage, isContent);
        episodeList.setSelectedPosition(0);
        playView.setMenuEpisodeData(episodeENTs, 0, isLastPage);
    }

    @Override
    public void showSeasons(List<IpAreaEntity.Season> seasons) {
        playerTabList.setVisibility(View.VISIBLE);
        if (seasonAdapter == null) {
            seasonAdapter = new IpSeasonTabAdapter(this);
        }

        playerTabList.setAdapter(seasonAdapter);

        if (seasons != null) {
            seasonAdapter.setData(seasons);
            playView.setMenuSeasonData(seasons, null);
        }
    }

    @Override
    public void errorCallback(int pCode, String pMsg) {
        super.errorCallback(pCode, pMsg);
        if (pCode == 201001) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playView.showNoVip(0);
                    lockScreenBtn.addTitle("定时锁屏");
                    if (playView.getState() == 2) {
                        enterSmallScreen(false);
                    }
                }
            });
        } else if (pCode == 201002) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playView.showNoVip(2);
                    lockScreenBtn.addTitle("定时锁屏");
                    if (playView.getState() == 2) {
                        enterSmallScreen(false);
                    }
                }
            });
        }
    }

    @Override
    public void refreshTokenExpired(int code, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearUserData();
                clearBabyInfo();
                clearLoginState();
                showReloginDialog(msg);
                EventBus.getDefault().post(new MessageEvent(UserCenterActivity.TAG, 1));
            }
        });
    }

    @Override
    public void showTime(int sssId, int type, int seasonId) {
        saveFeedback("setSSSSelected -->  index: " + sssId + " ,type: " + type + " ,id: " + seasonId);
        Message message = handler.obtainMessage();
        message.what = 6;
        message.obj = sssId;//第几季
        message.arg1 = type;
        message.arg2 = seasonId;
        playView.setMenuSeasonIndex(sssId);//显示当前的季是第几季
        handler.sendMessageDelayed(message, 200);
    }

    @Override
    public void showSize(int tabIndex, int sssId) {
        Message message = handler.obtainMessage();
        message.what = 5;
        message.arg1 = tabIndex;//第几季
        message.arg2 = sssId;//季id
        playView.setMenuSeasonIndex(tabIndex);//显示季
        handler.sendMessageDelayed(message, 200);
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
    public void showEmpty() {
        saveFeedback("to pay");
        navigateToTypePage(0);
    }

    @Override
    public void showDuration(long duration) {
        if (lockTimer != null) {
            lockTimer.cancel();
            lockTimer = null;
        }
        lockTimer = new LockCountdownTimer(this, duration, 1000);
        lockTimer.start();
        playView.setTimeCount(lockTimer);
    }

    @Override
    public void showMessage(String role) {
        openVipButton.addTitle(role);
    }

    @Override
    public void showRetry() {
        if (playView.getState() == 2) {
            enterSmallScreen(false);
        }
        playView.showLimitView();
        lockScreenBtn.addTitle(getString(R.string.scan_code_view_from_time));
        playView.upDateLockButton(getString(R.string.scan_code_view_from_time));
        limitTriggered = true;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void hideLoading5() {
        if (playView.getState() == 2) {
            enterSmallScreen(false);
        }
        playView.showLimitView();
        lockScreenBtn.addTitle(getString(R.string.scan_code_view_from_time));
        playView.upDateLockButton(getString(R.string.scan_code_view_from_time));
        limitTriggered = true;
    }

    @Override
    public void onGone() {
        playView.setViewState(View.VISIBLE);
        videoIntroduce.requestFocus();
        startPlayback();
    }

    @Override
    public void showVideoAreas(List<VideoAreaEntity> areas) {
        if (areas == null || areas.isEmpty()) {
            return;
        }
        recommendAdapter = new AreaVideoAdapter(this);
        recommendList.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new AreaVideoAdapter.OnItemClickListener() {
            @Override
            public void onVideoClick(VideoAreaEntity videoEntity) {
                if (presenter6.isTimeLimited()) {
                    selectedVideo = videoEntity;
                    ensureArithmeticCheckView();
                    arithmeticCheckView.show(false);
                    arithmeticCheckView.setType(7);
                } else {
                    RouteNavigator.INSTANCE.openPlayerByIds(videoEntity.getIpId());
                    PlayerActivity.this.finish();
                }
            }
        });
        recommendAdapter.setData(areas);
        recommendList.setCount(areas.size());
    }

    public void showActiveDialog(Activity activity, ActiveDialog.OnDialogListener listener, String imageUrl) {
        // Returns once the activity is destroyed (the check needs API 17), and while a dialog is
        // already showing, so at most one is open. The tag is the passed activity's simple class
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (this.isDestroyed()) {
                return;
            }
        }
        if (activeDialog != null && activeDialog.getDialog() != null && activeDialog.getDialog().isShowing()) {
            return;
        }
        activeDialog = ActiveDialog.getInstance(this, listener, imageUrl);
        activeDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("playerViewKeysss", "activiity_event" + event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // HOME clears any time limit and exits every activity.
            if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                if (presenter6.isTimeLimited()) {
                    presenter6.clearTimeLimit();
                }
                exitAllActivities();
                return true;
            }

            if (ipIntroductionView != null) {
                if (ipIntroductionView.getVisibility() == View.VISIBLE) {
                    ipIntroductionView.dispatchKeyEvent(event);
                    return true;
                }
            }


            if (arithmeticCheckView != null) {
                if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
                    arithmeticCheckView.dispatchKeyEvent(event);
                    return true;
                }
            }

            // In full screen the player gets keys unless a time dialog is visible, so those
            // dialogs still receive focus keys.
            if (playView.getState() == NewPlayerView.FULL_SCREEN) {
                if (limitTimeView == null || limitTimeView.getVisibility() != View.VISIBLE) {
                    if (limitEndTypeView == null || limitEndTypeView.getVisibility() != View.VISIBLE) {
                        playView.dispatchKeyEvent(event);
                        return true;
                    }
                }
            }

            // Explicit left and right moves link the button row to the player and ad image; a left
            // press on the player is swallowed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (playChangeLanguage.hasFocus()) {
                    openVipButton.requestFocus();
                    return true;
                } else if (playView.hasFocus()) {
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (playCollectSeason.hasFocus()) {
                    adImg.requestFocus();
                    return true;
                } else if (playView.hasFocus()) {
                    openVipButton.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down from the top area goes to the tab row when visible, using whichever adapter
                // has items, else to the episode row.
                if (playView.hasFocus() || openVipButton.hasFocus() || lockScreenBtn.hasFocus() || playChangeLanguage.hasFocus() || adImg.hasFocus()) {
                    if (playerTabList.getVisibility() == View.VISIBLE) {
                        if (seasonAdapter != null && seasonAdapter.getItemCount() > 0) {
                            playerTabList.setSelectedPosition(seasonAdapter.getSelectedPosition());
                            playerTabList.requestFocus();
                        } else if (tabAdapter != null && tabAdapter.getItemCount() > 0) {
                            playerTabList.setSelectedPosition(tabAdapter.getSelectedPosition());
                            playerTabList.requestFocus();
                        }
                    } else {
                        if (episodeAdapter != null && episodeAdapter.getItemCount() > 0) {
                            episodeList.requestFocus();
                        }
                    }
                    return true;
                } else if (playerTabList.hasFocus()) {
                    if (episodeAdapter != null && episodeAdapter.getItemCount() > 0) {
                        episodeList.requestFocus();
                    }
                    return true;
                } else if (episodeList.hasFocus()) {
                    // Down from the episode row shrinks the player and enters the grid, but only
                    // if the grid's adapter has items.
                    if (playerType == 2) {
                        if (packageAdapter != null && packageAdapter.getItemCount() != 0) {
                            enterSmallerScreen();
                            recommendList.requestFocus();
                        }
                    } else {
                        if (recommendAdapter != null && recommendAdapter.getItemCount() != 0) {
                            enterSmallerScreen();
                            recommendList.requestFocus();
                        }
                    }
                    return true;
                } else if (videoIntroduce.hasFocus()) {
                    openVipButton.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (episodeList.hasFocus()) {
                    if (playerTabList.getVisibility() == View.VISIBLE) {
                        playerTabList.requestFocus();
                    } else {
                        playView.requestFocus();
                    }
                    return true;
                } else if (playerTabList.hasFocus()) {
                    playView.requestFocus();
                    return true;
                } else if (recommendList.hasFocus()) {
                    // Up from the grid's first row (positions 0 to 3) returns to the episode row
                    // and the small layout; other rows fall through to default handling.
                    if (recommendList.getSelectedPosition() <= 3) {
                        episodeList.requestFocus();
                        enterSmallScreen(false);
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // BACK closes one visible overlay per press, check first, then time choice, then
                // end type.
                if (arithmeticCheckView != null) {
                    if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
                        arithmeticCheckView.dismiss();
                        return true;
                    }
                }
                if (limitTimeView != null) {
                    if (limitTimeView.getVisibility() == View.VISIBLE) {
                        limitTimeView.dismiss();
                        return true;
                    }
                }

                if (limitEndTypeView != null) {
                    if (limitEndTypeView.getVisibility() == View.VISIBLE) {
                        limitEndTypeView.dismiss();
                        return true;
                    }
                }

                // On the M330 model a BACK within 1000 ms of resumeTime is ignored.
                if ("M330".equals(Build.MODEL)) {
                    lastBackPressTime = SystemClock.elapsedRealtime();
                    if (lastBackPressTime - resumeTime <= 1000) {
                        Log.d("player_key", "操作太快");
                        return true;
                    }
                }

                // Clearing the limit before finish means a new player screen starts without it.
                if (presenter6.isTimeLimited()) {
                    presenter6.clearTimeLimit();
                }
                finish();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Reaches the activity through WeakHandler's getWeakReference and does nothing when it returns
     * null. seasonId holds the last loaded season; tabIndex and tabId hold the last loaded tab
     * type and id, so repeated focus on the same entry does not reload.
     */
    private static class PlayerHandler extends WeakHandler<PlayerActivity> {
        private int seasonId;
        private int tabId;
        private int tabIndex;

        public PlayerHandler(PlayerActivity activity) {
            super(activity);
        }

        void setSeasonId(int seasonId) {
            this.seasonId = seasonId;
        }

        void setTabState(int tabIndex, int tabId) {
            this.tabIndex = tabIndex;
            this.tabId = tabId;
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerActivity activity = getWeakReference();
            if (activity != null) {
                switch (msg.what) {
                    case 3:
                        // Each case removes queued copies of its own code, so at most one pending
                        // instance of it survives handling.
                        removeMessages(3);
                        // Example: focus on season 12 when 12 was last loaded does nothing; any
                        // other id loads with it as seasonId and remembers it.
                        if (seasonId != msg.arg1) {
                            activity.loadVideos(activity.ipId, msg.arg1, 0, 0);
                            seasonId = msg.arg1;
                        }
                        break;
                    case 4:
                        removeMessages(4);
                        Log.d("getVideosssss", "msg");
                        Log.d("getVideosssss", "arg1" + msg.arg1);
                        Log.d("getVideosssss", "arg2" + msg.arg2);
                        if (tabIndex == msg.arg1 && tabId == msg.arg2) {
                            break;
                        }
                        // Type 15 loads by passing the id as topic, and type 2 passes it as
                        // seasonId. Other types load nothing and leave the stored state
                        // unchanged.
                        if (msg.arg1 == 15) {
                            Log.d("getVideosssss", "type 15");
                            activity.loadVideos(activity.ipId, 0, 0, msg.arg2);
                            tabIndex = msg.arg1;
                            tabId = msg.arg2;
                            break;
                        }
                        if (msg.arg1 == 2) {
                            Log.d("getVideosssss", "type 16");
                            activity.loadVideos(activity.ipId, msg.arg2, 0, 0);
                            tabIndex = msg.arg1;
                            tabId = msg.arg2;
                        }
                        break;
                    case 5:
                        // Stores the season id without loading, so the next focus on it in case 3
                        // is skipped.
                        removeMessages(5);
                        activity.selectSeasonTab(msg.arg1);
                        setSeasonId(msg.arg2);
                        break;
                    case 6:
                        removeMessages(6);
                        // obj is boxed by showTime and must be an Integer here.
                        activity.selectTab((Integer) msg.obj);
                        setTabState(msg.arg1, msg.arg2);
                        break;
                    case 8:
                        removeMessages(8);
                        // The three cases below apply speed, hide the menu and hide the
                        // full-screen tip.
                        activity.applyPlaySpeed(msg.arg1);
                        break;
                    case 9:
                        removeMessages(9);
                        activity.playView.hideMenuDialog();
                        break;
                    case 11:
                        removeMessages(11);
                        activity.playView.hideFullTip();
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void showPlayUrl(String pkgId, String desc) {
        if (contentMode) {
            videoIntroduce.setPackageText(desc);
            episodeCount.setText("共" + pkgId + "集");
        } else {
            videoIntroduce.setText(pkgId, desc);
        }
    }

    /**
     * Inner class so its callbacks can reach lockTimer, presenter6 and the views. On finish it
     * fully locks through hideLoading5 when the limit-type preference is set or a time limit is
     * active; otherwise it only relabels the lock button.
     */
    class LockCountdownTimer extends CountDownHelper {

        public LockCountdownTimer(Activity activity, long millisInFuture, long countDownInterval) {
            super(activity, millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            lockTimer.cancel();
            if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerLimitType() || presenter6.isTimeLimited()) {
                StatisticsReporter.INSTANCE.reportTmpSet("0", "0", "播放过程中倒计时结束，直接锁定");
                hideLoading5();//完全锁定
            } else {
                lockScreenBtn.addTitle(getString(R.string.scan_code_view_from_time));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick writes the formatted remaining time to both lock buttons and hands the raw
            // milliseconds to the presenter.
            String time = (SysUtil.getFormatTime(millisUntilFinished));
            lockScreenBtn.addTitle(time);
            playView.upDateLockButton(time);
            presenter6.setTimeLimitMs(millisUntilFinished);
        }

    }
}
