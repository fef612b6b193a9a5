/*
 * Drives the TV playback screen for one phase: it plays episodes and lists them in up to three
 * focusable rows below the video. In onCreate, ARouter fills the route fields, and then
 * PlayerPresenter2 takes those flags and runs auth, episode switching and play limits. The
 * presenter reports back through the PhaseDetailView callbacks here, and PhasePlayerView reports
 * player events through playerListener. Remote-control keys, EventBus messages from menus and
 * adapters, and click handlers move the layout between small, smaller and full-screen states. A
 * lock flow combines an arithmetic check, a duration chooser and LockCountDownTimer to limit
 * viewing time. Watched time is added to static counters on the application class.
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
import android.view.ViewGroup;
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
import com.zalnenia.client.tv.activity.player.presenter.PlayerPresenter2;
import com.zalnenia.client.tv.activity.user.UserCenterActivity;
import com.zalnenia.client.tv.adapter.EpisodeAdapter2;
import com.zalnenia.client.tv.adapter.PlayerSetAdapter;
import com.zalnenia.client.tv.common.BasePlayerActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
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
import com.zalnenia.client.tv.widget.player.LimitEndTypeView;
import com.zalnenia.client.tv.widget.player.MenuButtonListView;
import com.zalnenia.client.tv.widget.player.MenuPhaseListView;
import com.zalnenia.client.tv.widget.player.PhaseIntroductionView;
import com.zalnenia.client.tv.widget.player.PhaseMenuWidget;
import com.zalnenia.client.tv.widget.player.PhasePlayerView;
import com.zalnenia.client.tv.widget.player.PlayLimitTimeButton;
import com.zalnenia.client.tv.widget.player.PlayerSubtitleErrorView;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.growthtree.UserAttrEntity;
import com.zalnenia.library.bean.phase.PhaseDetailEntity;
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
import view.PhaseDetailView;

/**
 * 播放页
 */
@Route(path = "/activity/phase_player")
public class PhasePlayerActivity extends BasePlayerActivity implements PhaseDetailView, PhasePlayerView.OnPlayerViewClickListener {

    /**
     * Phase number from the route. It formats the current_phase title, labels rows as "P<n>…", and
     * is passed to the presenter and to play-record reports.
     */
    @Autowired(name = "phaseNo")
    int phaseNo;

    /**
     * Sent to the presenter by setPhaseFlags and to playView. applyEpisodeSelection rewrites it,
     * together with isCore, according to the row that has focus.
     */
    @Autowired(name = "isArea")
    boolean isArea = false;

    @Autowired(name = "isCore")
    boolean isCore = false;

    /**
     * When false, initViews hides the third row and never creates rvList2Adapter. showPhaseDetail
     * and the DPAD_DOWN handling check for that null adapter.
     */
    @Autowired(name = "isCurrentPhase")
    boolean isCurrentPhase = true;
    /**
     * When true, reportPlayRecord labels its reports "history", ahead of the area and test-based
     * labels.
     */
    @Autowired(name = "isHistory")
    boolean isHistory = false;

    /**
     * Passed to the presenter as the episode index at creation. A value of 0 makes showPhaseDetail
     * choose the first recommended drama's video and start auth itself.
     */
    @Autowired(name = "videoId")
    int videoId;
    /**
     * Reassigned when an episode is picked (applyEpisodeSelection) or when the presenter moves to
     * a new index (showCount). Each new value is sent again through onPlayerMessage.
     */
    @Autowired(name = "daramId")
    String dramaId;

    /**
     * Created in onCreate before initViews, because the listeners registered there call into it.
     */
    private PlayerPresenter2 presenter5;


    /**
     * Set by hideLoading4 and showRetry once the forced-lock view is up. From then on,
     * handleLockButton goes straight to the arithmetic check and skips the duration chooser.
     */
    private boolean limitShown = false;
    /**
     * Chooses what handleAdClick does: 11 opens scan login, 1 opens type page 1, 2 opens the
     * active dialog. It stays 11 until showAdvert sets it from the first banner, or to 1 when
     * there is no banner.
     */
    private int adLinkType = 11;

    private String adBigImgUrl;
    /**
     * Filled asynchronously by loadUserAttr. Until that reply arrives, reports use the "rcmd" and
     * "all_rcmd" labels.
     */
    private boolean finishedTest = false;

    @BindView(R.id.phase_menu)
    LinearLayout menuBtnLayout;
    @BindView(R.id.ivAdImg)
    MyImageView adImg;


    @BindView(R.id.play_layout)
    RelativeLayout playLayout;
    /**
     * Layout params of the play_layout container, not of playView; the local variables with the
     * same name in the screen-switch methods hold playView's params. Its height is wrap-content in
     * the small layout and a scaled 300 in the smaller one.
     */
    private RelativeLayout.LayoutParams playLayoutParams;
    @BindView(R.id.video_view)
    PhasePlayerView playView;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;

    private LinearLayout.LayoutParams adImgLayoutParams;
    /**
     * Its topMargin places the episode area: a scaled 598 under the small player and 298 under the
     * smaller player.
     */
    private RelativeLayout.LayoutParams bottomLayoutParams;
    /**
     * Top margin 0 while the episode subtitle is hidden in the small layout, and 20 when
     * enterSmallerScreen shows it.
     */
    private LinearLayout.LayoutParams subPhaseNameLayoutParams;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.video_introduce)
    PhaseIntroductionView videoIntroduce;

    @BindView(R.id.phase_name)
    TextView phaseName;
    @BindView(R.id.sub_phase_name)
    TextView subPhaseName;
    @BindView(R.id.tv_open_vip)
    PlayLimitTimeButton openVipButton;

    @BindView(R.id.tv_change_language)
    PlayLimitTimeButton playChangeLanguage;


    @BindView(R.id.tv_lock_screen)
    PlayLimitTimeButton lockScreenBtn;

    @BindView(R.id.tv_collect)
    PlayLimitTimeButton playCollect;

    @BindView(R.id.arithmeticCheckView)
    ArithmeticCheckView arithmeticCheckView;


    @BindView(R.id.rv_title0)
    TextView rvTitle0;
    @BindView(R.id.rv_list0)
    MyHorizontalGridView rvList0;
    /**
     * Row 0 holds the list being played. Its playing index follows EpisodeManager's current index
     * in showEpisodes, onLoadFinished and showCount.
     */
    private EpisodeAdapter2 rvList0Adapter;
    @BindView(R.id.rv_title1)
    TextView rvTitle1;
    @BindView(R.id.rv_list1)
    MyHorizontalGridView rvList1;
    private EpisodeAdapter2 rvList1Adapter;
    @BindView(R.id.rv_title2)
    TextView rvTitle2;
    @BindView(R.id.rv_list2)
    MyHorizontalGridView rvList2;
    private EpisodeAdapter2 rvList2Adapter;


    @BindView(R.id.limitViewType)
    LimitEndTypeView limitTimeTypeView;
    @BindView(R.id.limitView)
    LimitTimeView limitTimeView;

    /**
     * Created in onCreate before initViews, which may post MSG_HIDE_FULL_TIP. onDestroy removes
     * its pending messages.
     */
    private PlayerHandler handler;

    /**
     * At most one timer is kept: each place that creates one cancels the previous timer first. The
     * same instance is handed to playView through setTimeCount.
     */
    private CountDownHelper countDownTimer;

    /**
     * The last selection event from EpisodeAdapter2. It is kept so that a selection held back by
     * the arithmetic check (type 5) can be applied after a correct answer.
     */
    private EventPlayMessage episodeMessage;
    /**
     * Focus owner saved when a held-back episode selection opens the check, so focus can return
     * there afterwards.
     */
    private View focusedView;

    private String wordIds;

    /**
     * Video duration minus current position, in ms. It is rounded up to whole minutes for the
     * unlock prompt.
     */
    private long remainingMillis;

    private ActiveDialog activeDialog;

    /**
     * 播放器状态监听
     */
    PhasePlayerView.Listener playerListener = new PhasePlayerView.Listener() {

        // Callbacks from PhasePlayerView, registered in initViews. This one returns to the small
        // layout without resuming playback.
        @Override
        public void onRemoveHandler() {
            enterSmallScreen(false);
        }

        @Override
        public void playEnd() {
            // Asks the server for this phase's recommendation status. finish runs inside onNext,
            // so the screen closes only once a reply arrives. Status 2 opens the tree tip page
            // first, unless the user has chosen to skip it.
            RetrofitManager.getInstance().getRcmdStatus(phaseNo, new ZalneniaObserver<Integer>() {
                @Override
                public void onNext(Integer status) {
                    super.onNext(status);
                    if (status == 2 && !TreePrefs.getInstance(ZalneNiaApplication.getInstance()).isJumpTreeTip()) {
                        ARouter.getInstance()
                                .build("/activity/tree_tip")
                                .navigation();
                    }
                    finish();
                }
            });
        }


        @Override
        public void callServer() {
            saveFeedback("点击联系客服");
            // Uses the inherited presenter, not presenter5.
            presenter.requestScanData();
        }


        @Override
        public void changePlayer(int type) {
            saveFeedback("changePlayer------------------->切换播放器 : type = " + type);

            // Stops and releases the current media before the presenter switches the player; the
            // type argument is only logged.
            playView.onStopMedia();
            playView.onReleaseMedia();
            presenter5.switchPlayer();

        }

        @Override
        public void changeStream() {
            saveFeedback("changeStream------------------->切换清晰度");
            // Only stops, without releasing, before the presenter switches stream quality.
            playView.onStopMedia();
            presenter5.switchStream();
        }

        @Override
        public void onError(int what, int extra) {
        }

        @Override
        public void remainingTime(long time) {
            // The lock title follows the clock only while the presenter reports limited play. At 0
            // it shows the forced-lock text. Otherwise the formatted time goes to both the lock
            // button and the player's own lock control.
            if (presenter5.isPlayLimited()) {
                if (time == 0) {
                    lockScreenBtn.addTitle(getString(R.string.compulsory_lock_screen));
                } else {
                    String currentTime = SysUtil.getFormatTime(time);
                    lockScreenBtn.addTitle(currentTime);
                    playView.upDateLockButton(currentTime);
                }
            }
        }

        @Override
        public void repeatAction() {
        }

        @Override
        public void onComplete() {
            saveFeedback("phase------------>播放完成");
            // Runs before onPlayNext, so the report is built from the finished episode's dramaId
            // and index. The played time is added after that.
            reportPlayRecord(true);
            playView.savePlayRecord(true);
            presenter5.onPlayNext();
            addPlayedTimeToTotal();

        }

        @Override
        public void unLockAction(boolean unlocked) {
            saveFeedback("------全屏解锁观看------");
            // Opens the check with type 2. On a correct answer, answerCorrect maps that type to
            // showing the duration chooser.
            PhasePlayerActivity.this.unlocked = unlocked;

            arithmeticCheckView.show(false);
            arithmeticCheckView.setType(2);
        }

        @Override
        public void onPlayerErrorExit() {
            finish();
        }

        @Override
        public void onTokenError(int status, String message) {
            refreshTokenExpired(status, message);
        }

        @Override
        public void onPrepare(int status) {
            Log.i("@@@@@@@@", "onPrepare");
            // The status argument is not used. Each prepare restarts the presenter's play check.
            presenter5.restartPlayCheck(PhasePlayerActivity.this);
        }

        @Override
        public void back(boolean isComplete) {
            // Acts only in full screen. In other states the back callback changes nothing here.
            if (playView.getState() == PhasePlayerView.FULL_SCREEN) {
                enterSmallScreen(isComplete);
            }
        }


        @Override
        public void onRetryClick(int playType) {
            saveFeedback("点击重试按钮");
            // Shows the loading state, then runs auth again. The playType argument is not used.
            playView.loadingStart();
            presenter5.retryAuth();
        }

        @Override
        public void changeEpisode(int state, int episode, boolean isComplete) {
            // 切换集数前累计已播放时长
            accumulatePlayedTime(isComplete);
            // Only state and isComplete go on to the presenter; the episode argument is not
            // forwarded.
            changeEpisode3(state, episode, isComplete);
        }
    };

    boolean unlocked;
    /**
     * Handles results of the arithmetic check. Type 2 belongs to the lock flow and opens the
     * duration chooser. Type 5 belongs to an episode selection held back during limited play.
     */
    ArithmeticCheckView.arithmeticCheckCallBack arithmeticListener = new ArithmeticCheckView.arithmeticCheckCallBack() {
        @Override
        public void answerCorrect(int type) {
            if (type == 2) {
                // Example: duration 600,000 ms at position 150,500 gives 449,500 ms, which
                // toMinutesCeil turns into 8 minutes for auth_unlimited_tips. A result of 0
                // minutes uses unlock_time instead.
                remainingMillis = playView.getDuration() - playView.getCurrentPosition();
                long remainderMinutes = toMinutesCeil(remainingMillis);
                String unlockTitle;
                if (remainderMinutes > 0) {
                    unlockTitle = String.format(getString(R.string.auth_unlimited_tips), remainderMinutes);
                } else {
                    unlockTitle = getString(R.string.unlock_time);
                }
                // The formatted text is split on commas into the chooser's entries. Their order is
                // the pos that choiceLimitTime receives.
                String[] arrays = StringUtils.splitByDelimiter(unlockTitle, ",");
                limitTimeView.setData(arrays);
                limitTimeView.show();
            } else if (type == 5) {
                // Returns with nothing to do if no selection was recorded. The selection is
                // applied only when a focus owner was saved before the check opened.
                if (episodeMessage == null) {
                    return;
                }
                if (focusedView != null) {
                    focusedView.requestFocus();
                    applyEpisodeSelection();
                }
            }
        }

        @Override
        public void dismiss() {
            // Returns focus to where it was before the check opened, or to the player if nothing
            // was saved.
            if (focusedView != null) {
                focusedView.requestFocus();
            }else {
                playView.requestFocus();
            }
        }

        @Override
        public void unLock() {
            limitTimeView.show();
            remainingMillis = playView.getDuration() - playView.getCurrentPosition();
            long remainderMinutes = toMinutesCeil(remainingMillis);
            String unlockTitle;
            if (remainderMinutes > 0) {
                unlockTitle = String.format(getString(R.string.auth_unlimited_tips), remainderMinutes);
            } else {
                unlockTitle = getString(R.string.unlock_time);
            }
            String[] arrays = StringUtils.splitByDelimiter(unlockTitle, ",");
            limitTimeView.setData(arrays);
        }

        @Override
        public void answerError() {

        }

    };

    LimitTimeView.choiceLimitTimeCallBack limitTimeListener = new LimitTimeView.choiceLimitTimeCallBack() {
        @Override
        public void choiceLimitTime(int pos, String title) {
            StatisticsReporter.INSTANCE.reportUnlockTmpSet(title);
            limitTimeView.dismiss();
            playView.hideLimitView();
            lockScreenBtn.requestFocus();

            // Drops any running timer so that two timers don't both write to the lock button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            if (pos == 0) {
                playView.setTimeCount(null);
                lockScreenBtn.addTitle(getString(R.string.secondary_watching));
                playView.upDateLockButton(getString(R.string.secondary_watching));
                presenter5.setLimitOneMinute();
                playView.onStartMedia();
            } else {
                // If the player is prepared, the limit is applied here and playback resumes.
                // Otherwise the presenter stores the limit and repeatAction plays again. For pos 1
                // the field stays null, so setTimeCount(null) clears the player's timer.
                if (playView.isPrepare()) {
                    if (pos == 1) {
                        presenter5.setUnlimitedPlay();
                    } else {
                        int minute = (pos - 1) * 10;
                        // This timer is not started here; it only replaces the field and goes to
                        // playView below.
                        LockCountDownTimer countDownTimer = new LockCountDownTimer(PhasePlayerActivity.this, minute * 60 * 1000, 1000);
                        PhasePlayerActivity.this.countDownTimer = countDownTimer;
                        limitTimeTypeView.setTitle(minute);
                        limitTimeTypeView.show();
                    }

                    if (playView != null) {
                        playView.setTimeCount(countDownTimer);
                    }
                    playView.onStartMedia();
                } else {
                    if (pos == 1) {
                        presenter5.setUnlimitedPlay();
                    } else {
                        // The presenter gets the step number (pos - 1, e.g. 2), while the title
                        // shows minutes (e.g. 20).
                        presenter5.setLimitMinutes(pos - 1);
                        limitTimeTypeView.setTitle((pos - 1 ) * 10);
                        limitTimeTypeView.show();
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
     * 多倍速播放
     *
     * @param speed 倍速 × 100
     */
    private void changeSpeed(int speed) {
        // Example: 150 becomes 1.5f. The menu setting is saved only if playView accepts the rate.
        float speedRate = (float) speed / 100;
        if (playView.setPlaySpeed(speedRate)) {
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(speed);
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), String.format(getString(R.string.switch_playing_speed), String.valueOf(speedRate)));
        } else {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "切换失败");
        }
    }


    private void switchSubtitle(int type) {
        // Checks run in order. Not logged in opens scan login. If isPlayerPaused() returns false,
        // the type page opens. A stored setting of 2 blocks switching. Choosing the current type
        // does nothing.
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
        if (SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == type) {
            return;
        }
        // From the toasts: 1 English, 2 Chinese, 3 bilingual, 4 none. Any other value gets no
        // toast but is still saved and applied.
        if (type == 2) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至中文字幕");
        } else if (type == 1) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至英文字幕");
        } else if (type == 3) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至双语字幕");
        } else if (type == 4) {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至无字幕");
        }
        SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setSubtitleType(type);
        playView.changeSubtitle(type);
        SettingRepository.INSTANCE.switchSubtitleLang(type);
    }

    /**
     * 播放选中的剧集
     */
    private void applyEpisodeSelection() {
        // Counts the outgoing episode as complete before the new one starts.
        accumulatePlayedTime(true);

        // A pick in row 0 stays in the current list: the message extra becomes the switch state,
        // and the phase flags stay the same.
        if (rvList0.hasFocus()) {
            changeEpisode3(episodeMessage.getExtra(), -1, true);
        } else {
            // 根据类型设置播放参数
            if (phaseEpisode.getType() == 1) {
                if (rvList1.hasFocus()) {
                    isArea = true;
                    isCore = true;
                } else if (rvList2.hasFocus()) {
                    isArea = true;
                    isCore = false;
                }
            } else if (phaseEpisode.getType() == 2) {
                if (rvList1.hasFocus()) {
                    isArea = true;
                    isCore = false;
                } else if (rvList2.hasFocus()) {
                    isArea = false;
                    isCore = false;
                }
            } else if (phaseEpisode.getType() == 3) {
                if (rvList1.hasFocus()) {
                    isArea = true;
                    isCore = true;
                } else if (rvList2.hasFocus()) {
                    isArea = false;
                    isCore = false;
                }
            }

            // 更新播放信息
            playView.setIsArea(isArea);
            // Row 0 was hidden when focus moved down into row 2, so it is shown again here.
            if (rvList2.hasFocus()) {
                rvTitle0.setVisibility(View.VISIBLE);
                rvList0.setVisibility(View.VISIBLE);
            }

            // Reloads the presenter with the new drama: flags, then the index from the message's
            // what, then the phase detail, and then auth. The order mirrors onCreate.
            dramaId = String.valueOf(episodeMessage.getArg2());
            presenter5.setPhaseFlags(phaseNo, isArea, isCore, isCurrentPhase);
            presenter5.setEpisodeIndex(episodeMessage.getWhat());
            presenter5.onPhaseDetail(phaseDetail);
            presenter5.startAuth();
            bottomLayoutParams.topMargin = this.resolutionUtil.px2dp2pxHeight(298);
            // The other rows go back to their first item, and focus goes to row 0, which shows the
            // list now playing.
            rvList1.setSelectedPosition(0);
            rvList2.setSelectedPosition(0);
            enterSmallScreen(true);
            rvList0.requestFocus();
        }
    }

    /**
     * 全屏显示
     */
    private void enterFullScreen() {
        // Full screen is skipped after playback completes. Otherwise margins are zeroed and the
        // player is sized to the full screen, and any open check or duration chooser is closed.
        if (playView.getIsComplete()) {
            return;
        }

        saveFeedback("==========fullScreen==========");
        playView.subtitleForFull(true);
        RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        playLayoutParams.topMargin = 0;
        playLayoutParams.leftMargin = 0;
        playView.setState(PhasePlayerView.FULL_SCREEN);
        playView.setWidthAndHeight(resolutionUtil.getWidth(), resolutionUtil.getHeight());
        if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
            arithmeticCheckView.dismiss();
        }
        if (limitTimeView.getVisibility() == View.VISIBLE) {
            limitTimeView.dismiss();
        }
    }

    /**
     * Rounds ms up to whole minutes from whole seconds. 120,000 gives 2, 120,500 gives 2 (part
     * seconds are dropped), and 121,000 gives 3. 0 gives 0; a negative input such as -30,000 gives
     * 1.
     */
    private long toMinutesCeil(long time) {
        long remainingSeconds = time / 1000;
        long remainingMinutes = time / (1000 * 60);
        if (remainingSeconds % 60 == 0) {
            return remainingMinutes;
        }
        return remainingMinutes + 1;
    }

    private void loadUserAttr() {
        // The reply arrives asynchronously; a null entity leaves finishedTest unchanged.
        RetrofitManager.getInstance().getUserAttr(getToken2(), "3", new ZalneniaObserver<UserAttrEntity>() {
            @Override
            public void onNext(UserAttrEntity userAttrEntity) {
                super.onNext(userAttrEntity);
                if (userAttrEntity != null) {
                    finishedTest = userAttrEntity.isFinishTest();
                }
            }
        });
    }

    /**
     * 播放记录处理
     *
     * @param isComplete 是否播放完成
     */
    private void accumulatePlayedTime(boolean isComplete) {
        // Does nothing unless the episode is complete. Example: a play duration of 9,500 ms adds 9
        // s without bumping currentPlayedCount, while 10,000 ms bumps it.
        if (isComplete) {
            if (getEveryTimeWatchDuration() > 0) {
                if (playView.getPlayDuration() / 1000 >= 10) {
                    ZalneNiaApplication.currentPlayedCount++;
                }
                ZalneNiaApplication.currentPlayedTime += playView.getPlayDuration() / 1000;
            }
            //记录播放记录
            presenter5.reportPlayRecord(false);
        }
    }

    /**
     * Needs bound views, the handler and presenter5, so onCreate calls it after creating them.
     * Sizes are design pixels scaled by resolutionUtil. The starting layout (851×478 at 90,80 with
     * the bottom area at 598) matches enterSmallScreen.
     */
    private void initViews() {

        playView.setOnRequestFullScreenListener(() -> enterFullScreen());
        // 初始化ijk播放器
        IjkMediaPlayer.loadLibrariesOnce(null);
        // Paired with native_profileEnd in onDestroy.
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        playLayoutParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
        RelativeLayout.LayoutParams vLPs = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        vLPs.topMargin = resolutionUtil.px2dp2pxHeight(80);
        vLPs.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        phaseName.setTextSize(resolutionUtil.px2sp2px(45));
        subPhaseName.setTextSize(resolutionUtil.px2sp2px(35));
        playView.setWidthAndHeight(
                resolutionUtil.px2dp2pxWidth(851),
                resolutionUtil.px2dp2pxHeight(478)
        );
        playView.setOnPlayerViewClickListener(this);

        RelativeLayout.LayoutParams mLPs = (RelativeLayout.LayoutParams) menuBtnLayout.getLayoutParams();
        mLPs.bottomMargin = resolutionUtil.px2dp2pxHeight(15);

        RelativeLayout.LayoutParams iLPs = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
        bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        iLPs.height = resolutionUtil.px2dp2pxHeight(506);
        iLPs.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(598);

        LinearLayout.LayoutParams vIS = (LinearLayout.LayoutParams) videoIntroduce.getLayoutParams();
        vIS.topMargin = resolutionUtil.px2dp2pxHeight(20);
        vIS.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        vIS.height = resolutionUtil.px2dp2pxHeight(235);

        LinearLayout.LayoutParams pNG = (LinearLayout.LayoutParams) phaseName.getLayoutParams();
        pNG.topMargin = resolutionUtil.px2dp2pxHeight(20);
        pNG.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        subPhaseNameLayoutParams = (LinearLayout.LayoutParams) subPhaseName.getLayoutParams();
        subPhaseNameLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(0);
        subPhaseNameLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);

        String currentPhase = String.format(getString(R.string.current_phase), phaseNo);
        phaseName.setText(currentPhase);

        openVipButton.addLogo(R.drawable.vip_btn);
        openVipButton.setWidthAndHeight();
        openVipButton.setVip(true);

        playChangeLanguage.setWidthAndHeight();
        playChangeLanguage.setCanClick(false);
        LinearLayout.LayoutParams changeLanguage = (LinearLayout.LayoutParams) playChangeLanguage.getLayoutParams();
        changeLanguage.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        playChangeLanguage.addLogo(R.drawable.switch_language);
        playChangeLanguage.setTitleColor(R.color.colorWhite);
        playChangeLanguage.addTitle("英文");

        lockScreenBtn.setWidthAndHeight();
        LinearLayout.LayoutParams lockScreenParams = (LinearLayout.LayoutParams) lockScreenBtn.getLayoutParams();
        lockScreenParams.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        lockScreenBtn.setLayoutParams(lockScreenParams);

        playCollect.setWidthAndHeight();
        LinearLayout.LayoutParams playCollectParams = (LinearLayout.LayoutParams) playCollect.getLayoutParams();
        playCollectParams.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        playCollect.addTitle("收藏");
        playCollect.addLogo(R.drawable.collect);

        adImgLayoutParams = (LinearLayout.LayoutParams) adImg.getLayoutParams();
        adImg.setWidthAndHeight(
                resolutionUtil.px2dp2pxWidth(258),
                resolutionUtil.px2dp2pxHeight(120)
        );
        adImgLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(25);

        // handleLockButton compares the lock title with this text to decide whether to offer the
        // duration chooser.
        lockScreenBtn.addTitle(getString(R.string.secondary_watching));

        lockScreenBtn.addLogo(R.drawable.lock_screen);

        rvTitle0.setTextSize(resolutionUtil.px2sp2px(36));
        LinearLayout.LayoutParams rvT0 = (LinearLayout.LayoutParams) rvTitle0.getLayoutParams();
        rvT0.topMargin = resolutionUtil.px2dp2pxHeight(20);
        rvT0.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        LinearLayout.LayoutParams rv0 = (LinearLayout.LayoutParams) rvList0.getLayoutParams();
        rv0.topMargin = resolutionUtil.px2dp2pxHeight(20);
        rv0.leftMargin = rv0.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        rvList0.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        rvList0.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        rvList0Adapter = new EpisodeAdapter2(this);
        rvList0.setAdapter(rvList0Adapter);

        rvTitle1.setTextSize(resolutionUtil.px2sp2px(36));
        LinearLayout.LayoutParams rvT1 = (LinearLayout.LayoutParams) rvTitle1.getLayoutParams();
        rvT1.topMargin = resolutionUtil.px2dp2pxHeight(20);
        rvT1.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        LinearLayout.LayoutParams rv1 = (LinearLayout.LayoutParams) rvList1.getLayoutParams();
        rv1.topMargin = resolutionUtil.px2dp2pxHeight(30);
        rv1.leftMargin = rv1.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        rv1.height = resolutionUtil.px2dp2pxHeight(250);
        rvList1.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        rvList1Adapter = new EpisodeAdapter2(this);
        rvList1.setAdapter(rvList1Adapter);

        rvTitle2.setTextSize(resolutionUtil.px2sp2px(36));
        LinearLayout.LayoutParams rvT2 = (LinearLayout.LayoutParams) rvTitle2.getLayoutParams();
        rvT2.topMargin = resolutionUtil.px2dp2pxHeight(20);
        rvT2.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        // The third row's sizing and adapter are set up only for the current phase.
        if (isCurrentPhase) {
            LinearLayout.LayoutParams rv2 = (LinearLayout.LayoutParams) rvList2.getLayoutParams();
            rv2.topMargin = resolutionUtil.px2dp2pxHeight(30);
            rv2.leftMargin = rv2.rightMargin = resolutionUtil.px2dp2pxWidth(90);
            rv2.height = resolutionUtil.px2dp2pxHeight(250);
            rvList2.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            rvList2Adapter = new EpisodeAdapter2(this);
            rvList2.setAdapter(rvList2Adapter);
        } else {
            rvTitle2.setVisibility(View.GONE);
            rvList2.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams aCVParams = (RelativeLayout.LayoutParams) arithmeticCheckView.getLayoutParams();
        aCVParams.width = resolutionUtil.px2dp2pxWidth(600);

        RelativeLayout.LayoutParams lTVParams = (RelativeLayout.LayoutParams) limitTimeView.getLayoutParams();
        RelativeLayout.LayoutParams lTTypeVParams = (RelativeLayout.LayoutParams) limitTimeTypeView.getLayoutParams();
        lTTypeVParams.width = lTVParams.width = resolutionUtil.px2dp2pxWidth(700);

        playView.requestFocus();
        playView.setIsArea(isArea);
        playView.setCallBack(playerListener);
        arithmeticCheckView.setListener(arithmeticListener);
        limitTimeView.setListener(limitTimeListener);

        menuBtnLayout.setPadding(
                resolutionUtil.px2dp2pxWidth(5),
                resolutionUtil.px2dp2pxHeight(10),
                resolutionUtil.px2dp2pxWidth(25),
                resolutionUtil.px2dp2pxHeight(10)
        );

        // If the full-screen tip setting is on, the tip is hidden after 10 seconds.
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
            handler.sendEmptyMessageDelayed(PlayerHandler.MSG_HIDE_FULL_TIP, 10 * 1000);
        }
    }

    /**
     * Does nothing while the no-VIP or error overlay is showing. Before a forced lock, a
     * secondary-watching title opens the duration chooser, and any other title opens the
     * arithmetic check. After a forced lock, the check always opens.
     */
    private void handleLockButton() {

        if (playView.noVipisShow()) {
            return;
        }

        if (playView.playerErrorIsShow()) {
            return;
        }
        if (!limitShown) {
            if (lockScreenBtn.getTitle().getText().equals(getString(R.string.secondary_watching))) {
                if (playView.getIsComplete()) {
                    // A completed video counts as 0 remaining, so the chooser shows the
                    // unlock_time text.
                    remainingMillis = 0;
                } else {
                    remainingMillis = playView.getDuration() - playView.getCurrentPosition();
                }
                long remainderMinutes = toMinutesCeil(remainingMillis);
                String unlockTitle;
                if (remainderMinutes > 0) {
                    unlockTitle = String.format(getString(R.string.auth_unlimited_tips), remainderMinutes);
                } else {
                    unlockTitle = getString(R.string.unlock_time);
                }
                String[] arrays = StringUtils.splitByDelimiter(unlockTitle, ",");
                limitTimeView.setData(arrays);
                limitTimeView.show();
            } else {
                Log.d("lock_screen_btn", "lock_screen_btn");
                arithmeticCheckView.show(playView.getLimit());
                arithmeticCheckView.setType(2);
            }
        } else {
            arithmeticCheckView.show(playView.getLimit());
            arithmeticCheckView.setType(2);
        }
    }

    private void saveEpisodeHistory() {

        // Converts the loaded episodes into songs and opens the music playlist at the current
        // index and play position. It does nothing when the list is null or empty.
        List<EpisodeEntity> episodeList = EpisodeManager.getInstance().getEpisodeList();
        if (episodeList != null && episodeList.size() > 0) {
            List<AudioSongEntity> songList = AudioSongMapper.INSTANCE.toSongListFromEpisodes(episodeList);
            RouteNavigator.INSTANCE.openMusicPlaylist(songList, EpisodeManager.getInstance().getCurrentIndex(), playView.getCurrentPosition());
        }

    }

    private void toggleCycleMode() {
        // The presenter returns the new mode; 0 means single play, and any other value means
        // cycle. The choice is saved to the menu config.
        int cycleType = presenter5.togglePlayMode();
        if (cycleType == 0) {
            ToastUtil.showLongToast(this.getApplicationContext(), "已单片播放");
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCycle(false);
        } else {
            ToastUtil.showLongToast(this.getApplicationContext(), "已循环播放");
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCycle(true);
        }
    }

    /**
     * @param isComplete 是否播放完成
     *                   上报播放进度
     */
    private void reportPlayRecord(boolean isComplete) {
        // Source label: history first; else with isArea it is all_review or all_rcmd, and without
        // it review or rcmd, depending on finishedTest. Example: isArea true with finishedTest
        // false gives "all_rcmd".
        PlayRecordReporter.getInstance().postGrowingTreeComplete(phaseNo, dramaId, isComplete, isHistory ? "history" : isArea ? (finishedTest ? "all_review" : "all_rcmd") : (finishedTest ? "review" : "rcmd"));
        // Word cards are posted only for completed type-1 or type-2 episodes. phaseDetail is not
        // checked again because showPhaseDetail sets it along with phaseEpisode.
        if (phaseEpisode == null || phaseEpisode.getType() == 3 || !isComplete) {
            return;
        }
        // Type 1 takes word ids from the recommend list and type 2 from the core list, at the
        // current index. If the index is out of range, wordIds keeps the value it already held.
        if (phaseEpisode.getType() == 1) {
            if (phaseDetail.getDramaRecommendVOS() != null && (phaseDetail.getDramaRecommendVOS().size() > EpisodeManager.getInstance().getCurrentIndex())) {
                wordIds = phaseDetail.getDramaRecommendVOS().get(EpisodeManager.getInstance().getCurrentIndex()).getWordIds();
            }
        } else if (phaseEpisode.getType() == 2) {
            if (phaseDetail.getDramaCoreVOS() != null && (phaseDetail.getDramaCoreVOS().size() > EpisodeManager.getInstance().getCurrentIndex())) {
                wordIds = phaseDetail.getDramaCoreVOS().get(EpisodeManager.getInstance().getCurrentIndex()).getWordIds();
            }
        }
        saveFeedback("reportCompleteRecord -------wordIds--------> " + wordIds);
        if (!StringUtils.isNullOrEmpty(wordIds)) {
            PlayRecordReporter.getInstance().postWordCard2(phaseNo, dramaId, wordIds, isHistory ? "history" : isArea ? (finishedTest ? "all_review" : "all_rcmd") : (finishedTest ? "review" : "rcmd"));
        }
    }

    /**
     * Unlike accumulatePlayedTime, this bumps currentPlayedCount whatever the duration.
     */
    private void addPlayedTimeToTotal() {
        // Adds whole seconds of this play, and only when a per-watch duration is set.
        if (getEveryTimeWatchDuration() > 0) {
            saveFeedback("每次观看累加--------> ZalneNiaApplication.currentPlayedTime = " + ZalneNiaApplication.currentPlayedTime / 1000);
            ZalneNiaApplication.currentPlayedCount++;
            ZalneNiaApplication.currentPlayedTime += playView.getPlayDuration() / 1000;
            saveFeedback("每次观看累加--------> playedCount = " + playView.getPlayDuration() / 1000);
            saveFeedback("每次观看累加--------> 累加之后 ZalneNiaApplication.currentPlayedTime = " + ZalneNiaApplication.currentPlayedTime / 1000);
        }
    }

    private void handleAdClick() {
        // The action comes from the banner link type stored by showAdvert.
        if (adLinkType == 11) {
            navigateToScanLogin(0);
        } else if (adLinkType == 1) {
            navigateToTypePage(1);
        } else if (adLinkType == 2) {
            // Pauses before the dialog. Cancel or dismiss resumes playback; confirm leaves it
            // paused.
            playView.onPauseMedia();
            showActiveDialog(this, new ActiveDialog.OnDialogListener() {
                @Override
                public void onCancel() {
                    playView.onStartMedia();
                }

                @Override
                public void onConfirm() {

                }

                @Override
                public void onDismiss() {
                    playView.onStartMedia();
                }
            }, adBigImgUrl);
        }
    }

    /**
     * 取消全屏显示
     *
     * @param startPlay 是否继续播放
     */
    private void enterSmallScreen(boolean startPlay) {
        // Restores the 851×478 player at (90,80), the transparent wrap-content container, the menu
        // and introduction, and the bottom area at 598. When startPlay is false, the playback
        // state is left as it is.
        saveFeedback("==========smallScreen==========");
        RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        playLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(80);
        playView.subtitleForFull(false);
        playLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        playView.setState(PhasePlayerView.SMALL_SCREEN);
        playView.setWidthAndHeight(
                resolutionUtil.px2dp2pxWidth(851),
                resolutionUtil.px2dp2pxHeight(478)
        );

        playLayout.setBackgroundColor(Color.TRANSPARENT);
        this.playLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (startPlay) {
            Log.d("onPlayerStar", "s111111");
            playView.onStartMedia();
        }
        if (!playView.noVipisShow() && startPlay) {
            Log.d("MSG_FULL_SCREEN", "5");
        }

        menuBtnLayout.setVisibility(View.VISIBLE);
        videoIntroduce.setVisibility(View.VISIBLE);
        if (playView.hasFocus()) {
            // Lets the player redraw its focused look at the new size.
            playView.onFocus();
        }

        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(598);

        // Puts back the phase title and hides the episode name that enterSmallerScreen showed.
        String currentPhase = String.format(getString(R.string.current_phase), phaseNo);
        phaseName.setText(currentPhase);
        subPhaseName.setVisibility(View.GONE);
        subPhaseNameLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(0);
    }

    /**
     * 小屏幕显示
     */
    private void enterSmallerScreen() {

        // Shrinks the player to 393×221 at (90,40) inside a dark 300-high container and hides the
        // menu and introduction. This makes room to show rows 1 and 2.
        saveFeedback("==========smallerScreen==========");
        RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        playLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(40);
        playView.subtitleForFull(false);
        playLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        playLayout.setBackgroundColor(Color.parseColor("#1c142e"));
        this.playLayoutParams.height = resolutionUtil.px2dp2pxHeight(300);
        menuBtnLayout.setVisibility(View.GONE);
        videoIntroduce.setVisibility(View.GONE);
        playView.setState(PhasePlayerView.SMALLER_SCREEN);
        playView.setWidthAndHeight(
                resolutionUtil.px2dp2pxWidth(393),
                resolutionUtil.px2dp2pxHeight(221)
        );

        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(298);
        if (EpisodeManager.getInstance().getEpisodeList() != null) {
            // The current episode's English title is shown only when the index is inside the list.
            if (EpisodeManager.getInstance().getCurrentIndex() < EpisodeManager.getInstance().getEpisodeList().size()) {
                subPhaseName.setText("正在播放：" + EpisodeManager.getInstance().getEpisodeList().get(EpisodeManager.getInstance().getCurrentIndex()).getEnTitle());
            }
        }
        subPhaseName.setVisibility(View.VISIBLE);
        subPhaseNameLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
    }

    private void changeEpisode3(int state, int episode, boolean isComplete) {
        // Stops the current media before the presenter switches, passing on the state and whether
        // the episode completed.
        playView.onStopMedia();
        presenter5.switchEpisode(state, isComplete);
    }


    @Override
    public void showEpisodes(List<EpisodeEntity> episodes) {
        // Replaces row 0's items, then highlights and selects the current index.
        rvList0Adapter.updateEpisodes(episodes);
        rvList0Adapter.setPlayingIndex(EpisodeManager.getInstance().getCurrentIndex());
        rvList0.setSelectedPosition(EpisodeManager.getInstance().getCurrentIndex());
    }

    @Override
    public void onLoadFinished() {
        rvList0Adapter.setPlayingIndex(EpisodeManager.getInstance().getCurrentIndex());
    }

    public void showActiveDialog(Activity activity, ActiveDialog.OnDialogListener listener, String url) {
        // Skips the dialog once the activity is destroyed (isDestroyed exists from API 17) or
        // while one is already showing. The fragment tag is the given activity's simple class
        // name.
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }
        if (activeDialog != null && activeDialog.getDialog() != null && activeDialog.getDialog().isShowing()) {
            return;
        }
        activeDialog = ActiveDialog.getInstance(PhasePlayerActivity.this, listener, url);
        activeDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    @Override
    public void showReloginDialog(String message) {
        // Cancel or back closes the player; confirm opens scan login.
        showVipLoginDialog(message, "", 1, "重新登录", "", new VipLoginDialog.OnDialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                navigateToScanLogin(0);
            }
        });
    }


    @Override
    public void showAdvert(AdvertConfigEntity result) {
        // Uses the first player banner: its big image for the dialog, its link type, and its image
        // for the ad slot. With no banner, a fixed image and link type 1 are used.
        if (result != null && result.getBannerAdMap() != null && result.getBannerAdMap().getAdBannerPlayer() != null) {
            List<AdvertConfigEntity.BannerImgBean> list = result.getBannerAdMap().getAdBannerPlayer().getBannerVOS();

            if (list != null && !list.isEmpty()) {
                AdvertConfigEntity.BannerImgBean bean = list.get(0);
                adBigImgUrl = bean.getBigImg();
                adLinkType = bean.getBannerLinkType();
                adImg.setImageUrl(bean.getImg());
                return;
            }
        }

        adLinkType = 1;
        adImg.setImageUrl("https://static.example/feres/ott_playad/playad_5.png");

    }


    @Override
    public void hideLoading4() {
        // Same as showRetry. When the player state equals 2, it first returns to the small layout,
        // then shows the forced lock and marks limitShown.
        if (playView.getState() == 2) {
            enterSmallScreen(false);
        }
        playView.showLimitView();
        lockScreenBtn.addTitle(getString(R.string.compulsory_lock_screen));
        playView.upDateLockButton(getString(R.string.compulsory_lock_screen));
        limitShown = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("playerViewKeysss", "activiity_event" + event.getKeyCode());
        // Only key-down events are handled; the rest go to super. The order matters. An open
        // arithmetic check takes every key. Home clears the limit and exits. In full screen
        // without a chooser open, keys go to the player. After that come focus moves and back
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
                arithmeticCheckView.dispatchKeyEvent(event);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                if (presenter5.isPlayLimited()) {
                    presenter5.clearPlayLimit();
                }
                exitAllActivities();
                return true;
            } else if (playView.getState() == PhasePlayerView.FULL_SCREEN
                    && limitTimeView.getVisibility() != View.VISIBLE
                    && limitTimeTypeView.getVisibility() != View.VISIBLE) {
                playView.dispatchKeyEvent(event);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left from the player is consumed so that focus stays on it.
                if (playView.hasFocus()) {
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right moves from collect to the ad image and from the player to the VIP button.
                if (playCollect.hasFocus()) {
                    adImg.requestFocus();
                    return true;
                } else if (playView.hasFocus()) {
                    openVipButton.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down from the player or the buttons goes to row 0, but only if row 0 has items.
                // The key is consumed either way.
                if (playView.hasFocus() || openVipButton.hasFocus() || lockScreenBtn.hasFocus()
                        || playCollect.hasFocus() || adImg.hasFocus()) {
                    if (rvList0Adapter != null && rvList0Adapter.getItemCount() > 0) {
                        rvList0.requestFocus();
                    }
                    return true;
                } else if (rvList0.hasFocus()) {
                    // Row 0 to row 1 switches to the smaller layout. Row 1 to row 2 hides row 0 so
                    // that row 2 fits.
                    if (rvList1Adapter != null && rvList1Adapter.getItemCount() > 0) {
                        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(-80);
                        enterSmallerScreen();
                        rvList1.requestFocus();
                    }
                    return true;
                } else if (rvList1.hasFocus()) {
                    if (rvList2Adapter != null && rvList2Adapter.getItemCount() > 0) {
                        rvTitle0.setVisibility(View.GONE);
                        rvList0.setVisibility(View.GONE);
                        rvList2.requestFocus();
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up from a top button is consumed. From row 2 it brings row 0 back and focuses
                // row 1. From row 1 it moves the bottom area to 298 and focuses row 0. From row 0
                // it returns to the small layout and the player.
                if (openVipButton.hasFocus() || lockScreenBtn.hasFocus() || playCollect.hasFocus() || adImg.hasFocus()) {
                    return true;
                } else if (rvList2.hasFocus()) {
                    rvTitle0.setVisibility(View.VISIBLE);
                    rvList0.setVisibility(View.VISIBLE);
                    rvList1.requestFocus();
                    return true;
                } else if (rvList1.hasFocus()) {
                    bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(298);
                    rvList0.requestFocus();
                    return true;
                } else if (rvList0.hasFocus()) {
                    enterSmallScreen(false);
                    playView.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back closes the arithmetic check, the duration chooser, and then the limit type
                // view, one per press, before it would exit.
                if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
                    arithmeticCheckView.dismiss();
                    lockScreenBtn.requestFocus();
                    return true;
                }
                if (limitTimeView.getVisibility() == View.VISIBLE) {
                    limitTimeView.dismiss();
                    lockScreenBtn.requestFocus();
                    return true;
                }
                if (limitTimeTypeView.getVisibility() == View.VISIBLE) {
                    limitTimeTypeView.dismiss();
                    lockScreenBtn.requestFocus();
                    return true;
                }
                // On the device model named here, a back press within 1,000 ms of resumeTime is
                // ignored.
                if ("M330".equals(Build.MODEL)) {
                    lastBackPressTime = SystemClock.elapsedRealtime();
                    long playDuration = lastBackPressTime - resumeTime;
                    if (playDuration <= 1000) {
                        Log.d("player_debug", "操作太快");
                        return true;
                    }
                }
                // Before closing, sends a not-completed report and clears any play limit.
                reportPlayRecord(false);
                if (presenter5.isPlayLimited()) {
                    presenter5.clearPlayLimit();
                }
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showMessage(String message) {
        // The presenter's message becomes the VIP button text.
        openVipButton.addTitle(message);
    }

    @Override
    public void errorCallback(int statusCode, String message) {
        super.errorCallback(statusCode, message);
        // Status 201001 shows no-VIP mode 0 and status 201002 shows mode 1… 2; each resets the
        // lock title and leaves full screen. The view work is posted to the UI thread.
        if (statusCode == 201001) {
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
        } else if (statusCode == 201002) {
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
    public void showDuration(long duration) {
        // Replaces any running timer with a new one of the given length that ticks each second and
        // is started at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new LockCountDownTimer(PhasePlayerActivity.this, duration, 1 * 1000);
        countDownTimer.start();
        playView.setTimeCount(countDownTimer);
    }

    @Override
    public void showLoading() {
        playView.onStartMedia();
    }

    @Override
    public void showEmpty() {
        // Opens type page 1; switchSubtitle also uses it when its pause check fails.
        saveFeedback("to pay");
        navigateToTypePage(1);
    }

    @Override
    public void showNetworkError() {
        saveFeedback("player to login");
        // Opens scan login; switchSubtitle also uses it when the user is not logged in.
        navigateToScanLogin(0);
    }

    @Override
    public void showTitle(String title) {
        ToastUtil.showShortToast(ZalneNiaApplication.instance, title);
    }

    @Override
    public void showRetry() {
        if (playView.getState() == 2) {
            enterSmallScreen(false);
        }
        // Enters the forced-lock state: small layout if the player state equals 2, the limit view,
        // the forced title on both lock controls, and limitShown set.
        playView.showLimitView();
        lockScreenBtn.addTitle(getString(R.string.compulsory_lock_screen));
        playView.upDateLockButton(getString(R.string.compulsory_lock_screen));
        limitShown = true;
    }

    @OnClick({R.id.video_view, R.id.tv_lock_screen, R.id.tv_change_language, R.id.tv_collect, R.id.tv_open_vip,
            R.id.ivAdImg})
    void onClickAction(View view) {
        switch (view.getId()) {
            case R.id.adImg:
                handleAdClick();
                break;
            case R.id.openVipButton:
                presenter5.onVipClick();
                break;
            case R.id.playChangeLanguage:
                ToastUtil.showLongToast(this.getApplicationContext(), "暂不支持语言切换~");
                break;
            case R.id.lockScreenBtn:
                handleLockButton();
                break;
            case R.id.playCollect:
                presenter5.onCollectToggle(playCollect.getTag());
                break;
            case R.id.playView:
                // A click on the player acts only in the small layout. After completion it goes to
                // the VIP flow, with a limit overlay it goes to lock handling, and otherwise it
                // enters full screen.
                if (playView.getState() == PhasePlayerView.SMALL_SCREEN) {
                    if (playView.getIsComplete()) {
                        presenter5.onVipClick();
                    } else if (playView.isLimitViewShow()) {
                        handleLockButton();
                    } else if (playView.getIsComplete()) {
                        enterFullScreen();
                        playView.repeatAction();
                        playView.hideFullTip();
                        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
                            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayerFullTip(false);
                        }
                    } else {
                        enterFullScreen();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCollectClick() {
        // Toggles using the tag that showFavoriteState set (1 or 3).
        presenter5.onCollectToggle(playCollect.getTag());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. Views are bound first, then ARouter fills the route fields, then the
        // EventBus registers. The handler must exist before initViews. finish() does not return,
        // so setup still runs when there is no network.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player2);

        ButterKnife.bind(this);

        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);

        PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).resetPlayMenu();

        SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setPureSubtitle(false);

        saveFeedback("进入旧版成长树播放页--->phaseNo :" + phaseNo);
        saveFeedback("进入旧版成长树播放页--->daramId :" + dramaId);
        saveFeedback("进入旧版成长树播放页--->videoId :" + videoId);

        queryAllData();

        handler = new PlayerHandler(PhasePlayerActivity.this);

        if (!NetworkMonitor.isNetworkConnected(this.getApplicationContext())) {
            ToastUtil.showLongToast(this.getApplicationContext(), getString(R.string.error_playing_video));
            finish();
        }

        // The presenter is given its flags, index and drama before initViews registers the
        // callbacks that use it. refreshAuth runs last.
        presenter5 = new PlayerPresenter2(this, playView);

        loadUserAttr();

        playView.setParas(phaseNo, isCurrentPhase);
        presenter5.setPhaseFlags(phaseNo, isArea, isCore, isCurrentPhase);
        presenter5.setEpisodeIndex(videoId);
        presenter5.onPlayerMessage(dramaId);
        initViews();
        presenter5.refreshAuth();

    }

    @Override
    public void onCycleClick() {
        toggleCycleMode();
    }

    @Override
    public void updatePlayMode(int mode) {
        // Saves any non-zero mode as cycle play.
        PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCycle(mode != 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Counts time the same way as accumulatePlayedTime for a completed episode: an extra play
        // only at 10 s or more.
        if (getEveryTimeWatchDuration() > 0) {
            if (playView.getPlayDuration() / 1000 >= 10) {
                ZalneNiaApplication.currentPlayedCount++;
            }
            ZalneNiaApplication.currentPlayedTime += playView.getPlayDuration() / 1000;
        }
        presenter5.cancelAllRequest();
        // 移除handler中的消息
        handler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (playView != null) {
            playView.setOnPlayerViewClickListener(null);
            Log.e("ZalneniaVideoView", "playview_onDestroy +" + playView.hashCode());
            playView.onStopMedia();
            playView.onReleaseMedia();
        }

        LogRetrofitManager.getInstance().setListener(null);
        IjkMediaPlayer.native_profileEnd();
        // Removes the subtitle directory under the app folder on exit.
        FileUtil.deleteFile(AppDirs.getSrtDir(ZalneNiaApplication.getInstance()).getAbsolutePath());
        saveFeedback("退出播放页");
    }

    @Override
    public void onLockClick() {
        // Leaves full screen before the lock prompt opens.
        enterSmallScreen(false);
        handleLockButton();
    }

    long lastBackPressTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlayMessage messageEvent) {
        // Dispatches on the sending view's tag and then on the operate code. From the player, 2
        // opens VIP, 3 restarts the 10-second menu-hide timer, and 14 highlights the current
        // episode's words; with no current episode, 14 does nothing.
        if (messageEvent.getView().equals(PhasePlayerView.CLASS_NAME)) {
            if (messageEvent.getOperate() == 2) {
                presenter5.onVipClick();
            } else if (messageEvent.getOperate() == 3) {
                if (handler.hasMessages(PlayerHandler.MSG_HIDE_MENU_TIP)) {
                    handler.removeMessages(PlayerHandler.MSG_HIDE_MENU_TIP);
                }
                handler.sendEmptyMessageDelayed(PlayerHandler.MSG_HIDE_MENU_TIP, 10 * 1000);
            } else if (messageEvent.getOperate() == 14) {
                if (EpisodeManager.getInstance().getCurrentEpisode() == null) {
                    return;
                }
                presenter5.highlightSubtitles(EpisodeManager.getInstance().getCurrentEpisode().getWordHighlightList());
            }
        } else if (messageEvent.getView().equals(PlayerSubtitleErrorView.CLASS_NAME)) {
            if (messageEvent.getOperate() == 1) {
                OssLogUploader.getInstance().upload();
                SubtitleLogger.getInstance().sendSubtitleLog2(EpisodeManager.getInstance().getCurrentIpId(),
                        EpisodeManager.getInstance().getCurrentSeasonId(),
                        EpisodeManager.getInstance().getCurrentEpisodeId(), messageEvent.getIndex());
            }
        } else if (messageEvent.getView().equals(PlayerSetAdapter.TAG)) {
            // Settings-menu picks: 102 definition, 103 subtitle (an extra of 0 or less opens VIP),
            // 104 speed, 106 player setting, 107 lock/collect/cycle/music playlist for extras 0 to
            // 3. Each pick then closes the menu.
            if (messageEvent.getOperate() == 1) {
                if (messageEvent.getWhat() == 102) {
                    playView.changeDefinition(messageEvent.getExtra());
                } else if (messageEvent.getWhat() == 103) {
                    if (messageEvent.getExtra() > 0) {
                        switchSubtitle(messageEvent.getExtra());
                    } else {
                        presenter5.onVipClick();
                    }
                } else if (messageEvent.getWhat() == 104) {
                    // Speed goes through the handler, which drops any pending speed message before
                    // changing speed.
                    Message msg = handler.obtainMessage();
                    msg.what = PlayerHandler.MSG_SET_PLAY_SPEED;
                    msg.arg1 = messageEvent.getExtra();
                    handler.sendMessage(msg);
                } else if (messageEvent.getWhat() == 106) {
                    playView.onPlayerSetClick(messageEvent.getExtra());
                } else if (messageEvent.getWhat() == 107) {
                    if (messageEvent.getExtra() == 0) {
                        onLockClick();
                    } else if (messageEvent.getExtra() == 1) {
                        onCollectClick();
                    } else if (messageEvent.getExtra() == 2) {
                        onCycleClick();
                    } else if (messageEvent.getExtra() == 3) {
                        saveEpisodeHistory();
                    }
                }
                playView.hideMenuDialog();
            }
        } else if (messageEvent.getView().equals(PhaseMenuWidget.CLASS_NAME) ||
                messageEvent.getView().equals(MenuButtonListView.CLASS_NAME) ||
                messageEvent.getView().equals(MenuPhaseListView.CLASS_NAME)) {
            // Operate 1 cancels the menu-hide timer while the menu is in use; operate 2 restarts
            // it at 10 seconds.
            if (messageEvent.getOperate() == 1) {
                if (handler.hasMessages(PlayerHandler.MSG_HIDE_MENU_TIP)) {
                    handler.removeMessages(PlayerHandler.MSG_HIDE_MENU_TIP);
                }
            } else if (messageEvent.getOperate() == 2) {
                if (handler.hasMessages(PlayerHandler.MSG_HIDE_MENU_TIP)) {
                    handler.removeMessages(PlayerHandler.MSG_HIDE_MENU_TIP);
                }
                handler.sendEmptyMessageDelayed(PlayerHandler.MSG_HIDE_MENU_TIP, 10 * 1000);
            }
        } else if (messageEvent.getView().equals(EpisodeAdapter2.TAG)) {
            if (messageEvent.getOperate() == 1) {
                this.episodeMessage = messageEvent;
                // During limited play, the selection waits for a type-5 check and focus is saved
                // first; otherwise it is applied at once.
                if (presenter5.isPlayLimited()) {
                    focusedView = rootLayout.findFocus();
                    arithmeticCheckView.show(false);
                    arithmeticCheckView.setType(5);
                } else {
                    applyEpisodeSelection();
                }

                saveFeedback("changeEpisode=========> daramId : " + dramaId);
                // Runs on both paths. While the check is pending, dramaId has not been changed
                // yet.
                presenter5.onPlayerMessage(dramaId);
            }
        } else if (messageEvent.getView().equals(LimitEndTypeView.CLASS_NAME)) {
            // Any event from the limit type view returns focus to the lock button.
            lockScreenBtn.requestFocus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is paused before the media.
        presenter5.onPause();
        saveFeedback("------->onPause");
        playView.onPauseMedia();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("player_debug", "onRestart");
    }


    @Override
    protected void onResume() {
        saveFeedback("------->onResume");
        super.onResume();
        presenter5.onResume();
    }


    @Override
    protected void onStop() {
        Log.i("PlayerActivity", "=====onStop=====");
        // Sends a not-completed progress report, then the play-end report, before the activity
        // stops.
        presenter5.reportPlayRecord(false);
        reportPlayEnd();
        Log.e("ZalneniaVideoView", "playview_onStop +" + playView.hashCode());
        super.onStop();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchCDN(CdnSwitchEvent event) {
        playView.switchCDN(event.getCdn());
    }

    @Override
    public void showCount(int position) {
        // The presenter has moved to a new index. Row 0 is updated, dramaId is taken from the
        // current episode and sent, and the episode name is refreshed.
        rvList0Adapter.setPlayingIndex(position);
        rvList0.scrollToPosition(position);
        dramaId = EpisodeManager.getInstance().getCurrentEpisode().getDaramId();
        presenter5.onPlayerMessage(dramaId);

        subPhaseName.setText("正在播放：" + EpisodeManager.getInstance().getEpisodeList().get(EpisodeManager.getInstance().getCurrentIndex()).getEnTitle());
        saveFeedback("changeEpisode-------------> daramId : " + dramaId);
    }

    @Override
    public void refreshTokenExpired(int code, String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears user, baby and login data, shows the relogin dialog, and tells the user
                // center by EventBus. This is posted to the UI thread.
                clearUserData();
                clearBabyInfo();
                clearLoginState();
                showReloginDialog(message);
                EventBus.getDefault().post(new MessageEvent(UserCenterActivity.TAG, 1));
            }
        });
    }

    /**
     * 展示收藏
     *
     * @param isfav 是否已收藏
     */
    @Override
    public void showFavoriteState(boolean isfav) {
        Log.d("testCollect", "--->" + isfav);
        if (isfav) {
            // Tag 1 means favorited and 3 means not; onCollectToggle gets this tag from both
            // collect paths.
            playCollect.setTag(1);
        } else {
            playCollect.setTag(3);
        }
        playCollect.setCollectState(isfav, true, false);
        PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(isfav);
    }

    /**
     * Set together in showPhaseDetail and null until then. reportPlayRecord checks phaseEpisode
     * before reading either one.
     */
    PhaseDetailEntity phaseDetail;
    PhaseEpisodeEntity phaseEpisode;

    @Override
    public void showPage(int positon) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showPhaseDetail(PhaseDetailEntity phaseDetail, PhaseEpisodeEntity phaseEpisode) {
        if (phaseDetail != null) {
            this.phaseDetail = phaseDetail;
            this.phaseEpisode = phaseEpisode;
            // Titles follow the phase type; applyEpisodeSelection uses the same per-type row order
            // to set the flags.
            if (phaseEpisode.getType() == 1) {
                rvTitle0.setText("今日探索动画");
                rvTitle1.setText("P" + phaseNo + "核心动画");
                rvTitle2.setText("P" + phaseNo + "拓展动画");
            } else if (phaseEpisode.getType() == 2) {
                rvTitle0.setText("P" + phaseNo + "核心动画");
                rvTitle1.setText("P" + phaseNo + "拓展动画");
                rvTitle2.setText("今日探索动画");
            } else if (phaseEpisode.getType() == 3) {
                rvTitle0.setText("P" + phaseNo + "拓展动画");
                rvTitle1.setText("P" + phaseNo + "核心动画");
                rvTitle2.setText("今日探索动画");
            }
            // Episode groups 0 and 1 go to rows 0 and 1, and group 2 goes to row 2 only when that
            // row was built.
            rvList0Adapter.setData(phaseEpisode.getEpisodeEntities().get(0), true);
            rvList1Adapter.setData(phaseEpisode.getEpisodeEntities().get(1), false);
            if (rvList2Adapter != null) {
                rvList2Adapter.setData(phaseEpisode.getEpisodeEntities().get(2), false);
            }
            videoIntroduce.setData(phaseDetail.getParentDescp(), phaseDetail.getContentVOS());
            String currentPhase = String.format(getString(R.string.current_phase), phaseNo);
            phaseName.setText(currentPhase);
            // Without a route video id, the first recommended drama is chosen and auth starts from
            // here.
            if (videoId == 0) {
                videoId = phaseDetail.getDramaRecommendVOS().get(0).getVideoId();
                dramaId = phaseDetail.getDramaRecommendVOS().get(0).getId();

                presenter5.setEpisodeIndex(videoId);
                presenter5.onPlayerMessage(dramaId);
                presenter5.startAuth();
                saveFeedback("setPhaseInfo-------->daramId :" + dramaId);
                saveFeedback("setPhaseInfo-------->videoId :" + videoId);
            }
        }
    }

    /**
     * Reaches the activity through WeakHandler's reference and skips the work when
     * getWeakReference returns null. It handles menu hiding, full-tip hiding and speed changes.
     */
    private static class PlayerHandler extends WeakHandler<PhasePlayerActivity> {

        //关闭菜单
        private static final int MSG_HIDE_MENU_TIP = 9;
        //关闭全屏提示
        private static final int MSG_HIDE_FULL_TIP = 11;

        private static final int MSG_SET_PLAY_SPEED = 8;

        public PlayerHandler(PhasePlayerActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PhasePlayerActivity mActivity = getWeakReference();
            if (mActivity != null) {
                switch (msg.what) {
                    case MSG_HIDE_MENU_TIP:
                        // Each case first removes pending messages of its own kind, so an earlier
                        // delayed copy cannot run again after this one.
                        removeMessages(MSG_HIDE_MENU_TIP);
                        mActivity.playView.hideMenuDialog();
                        break;
                    case MSG_HIDE_FULL_TIP:
                        removeMessages(MSG_HIDE_FULL_TIP);
                        mActivity.playView.hideFullTip();
                        break;
                    case MSG_SET_PLAY_SPEED:
                        removeMessages(MSG_SET_PLAY_SPEED);
                        mActivity.changeSpeed(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }

    }

    class LockCountDownTimer extends CountDownHelper {

        public LockCountDownTimer(Activity activity, long millisInFuture, long countDownInterval) {
            super(activity, millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Cancels the timer held in the field. If the config asks for a lock or the presenter
            // is limited, it reports and applies the forced lock through showRetry; otherwise only
            // the lock title changes.
            countDownTimer.cancel();
            if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerLimitType() || presenter5.isPlayLimited()) {
                StatisticsReporter.INSTANCE.reportTmpSet("0", "0", "播放过程中倒计时结束，直接锁定");
                showRetry();
            } else {
                lockScreenBtn.addTitle(getString(R.string.compulsory_lock_screen));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick writes the formatted time to both lock controls and gives the presenter
            // the remaining ms.
            String currentTime = SysUtil.getFormatTime(millisUntilFinished);
            lockScreenBtn.addTitle(currentTime);
            playView.upDateLockButton(currentTime);
            presenter5.setPlayLimit(millisUntilFinished);
        }
    }

}
