/*
 * Drives the TV player screen for one content item. The presenter loads the item's episodes, the
 * first episode is selected, and a paid/VIP check decides whether a play URL is requested and
 * handed to PlayerView. A Handler runs two delayed messages: one saves the play record every ten
 * seconds, the other enters full screen after ten seconds without key input; pausing, stopping and
 * the paywall cancel both. Watch time, kept as a server total plus the current session, is checked
 * against PlayTimeLimit and PlayLimitConfig. Key and touch handlers slide focus between the main
 * content, the season list and the recommend list.
 */
package com.zalnenia.client.tv.activity.player;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.collect.presenter.CollectPresenter;
import com.zalnenia.client.tv.activity.collect.view.CollectView;
import com.zalnenia.client.tv.activity.player.presenter.PlayPresenter;
import com.zalnenia.client.tv.activity.player.view.PlayView;
import com.zalnenia.client.tv.activity.serverinfo.ServerActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.utils.Analytics;
import com.zalnenia.client.tv.utils.ChannelConfig;
import com.zalnenia.client.tv.utils.CountDownTimer;
import com.zalnenia.client.tv.utils.PlayLimitConfig;
import com.zalnenia.client.tv.utils.PlayLogReporter;
import com.zalnenia.client.tv.utils.PlayTimeLimit;
import com.zalnenia.client.tv.utils.ViewAnimator;
import com.zalnenia.client.tv.utils.VipInfo;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.LimitTimeView;
import com.zalnenia.client.tv.widget.dialog.CommonAlertFrameDialog;
import com.zalnenia.client.tv.widget.player.EpisodeWidget;
import com.zalnenia.client.tv.widget.player.IPIntrodutionView;
import com.zalnenia.client.tv.widget.player.MoreIntroductionTextView;
import com.zalnenia.client.tv.widget.player.PlayCollectButton;
import com.zalnenia.client.tv.widget.player.PlayLimitTimeButton;
import com.zalnenia.client.tv.widget.player.PlayerRecommendWidget;
import com.zalnenia.client.tv.widget.player.PlayerSeasonWidget;
import com.zalnenia.client.tv.widget.player.PlayerView;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.AudioCollectResult;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.bean.collect.CollectResult;
import com.zalnenia.library.bean.pay.PlayStatsInfo;
import com.zalnenia.library.bean.video.DlnaEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PlayInfoEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Reached through the ARouter path below. onCreate must call ARouter inject before it reads
 * contentId, because the generated syringe fills contentId and newType from the Intent.
 */
@Route(path = "/activity/mix_player")
public class MixPlayerActivity extends ServerActivity implements CollectView, PlayView, IPIntrodutionView.OnIPIntrodutionViewGone, PlayerView.OnPlayerViewClickListener {

    /**
     * Id of the content whose play info is loaded in onCreate and again in reloadPlayer. It stays
     * 0 when the Intent has no contentId extra.
     */
    @Autowired(name = "contentId")
    int contentId;

    @Autowired(name = "newType")
    int newType;
    @BindView(R.id.bg_image)
    ImageLoadView bgImage;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.play_view)
    PlayerView playView;
    @BindView(R.id.player_season)
    PlayerSeasonWidget playerSeason;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.video_introduce)
    MoreIntroductionTextView videoIntroduce;
    @BindView(R.id.player_ipintrodution)
    IPIntrodutionView playerIpintrodution;
    @BindView(R.id.play_change_launguage)
    PlayLimitTimeButton playChangeLaunguage;
    @BindView(R.id.lock_screen_btn)
    PlayLimitTimeButton lockScreenBtn;
    @BindView(R.id.play_mode)
    PlayLimitTimeButton playMode;
    @BindView(R.id.play_collect)
    PlayLimitTimeButton playCollect;
    @BindView(R.id.play_collect_season)
    PlayCollectButton playCollectSeason;
    /**
     * Set once checkPlayLimit finds the daily watch total at or over the configured limit. From
     * then on checkLockScreen opens the arithmetic check with lockVerifying true instead of false.
     */
    private boolean limitLocked = false;
    /**
     * True from creation and after onResume, false after onPause. onNetworkDisconnected shows the
     * network error dialog only while this is true.
     */
    private boolean resumed = true;
    /**
     * Playback position captured in onPause, because the media is released there. onPlayUrlLoaded
     * seeks to it and then clears it to 0, so a later URL starts from the beginning.
     */
    long savedPosition = 0;
    /**
     * Delivers message 1 (repeating play record save) and message 2 (delayed full screen); see
     * PlayerHandler.
     */
    Handler handler = new PlayerHandler(this);
    private List<EpisodeEntity> episodes;
    EpisodeEntity currentEpisode;
    PlayInfoEntity playInfo;
    PlayPresenter playPresenter;
    private CollectPresenter collectPresenter;
    /**
     * Position of currentEpisode in episodes. playEpisode and onPlayInfoLoaded keep the two in
     * step, and addCollect and removeCollect use it to update the list entry.
     */
    int episodeIndex;
    /**
     * Server id of the current episode in its playing language. For lang 1 it is getId, otherwise
     * getEnId, each falling back to the other when 0. It is sent with the collect, play URL and
     * exit reports.
     */
    int episodeId;
    int seasonId;
    int ipId;
    /**
     * 0 plays episodes in order and 1 loops a single episode. togglePlayMode flips it, and
     * playEpisode resets it to 0 when called with playState true.
     */
    private int currentPlayMode = 0;
    private String headImg;
    private String description;
    @BindView(R.id.player_recommend)
    PlayerRecommendWidget playerRecommend;
    @BindView(R.id.arithmetic_check_view)
    ArithmeticCheckView arithmeticCheckView;
    /**
     * Set by checkLockScreen before each show of the arithmetic check: false when the check opens
     * before the lock, true once limitLocked is set.
     */
    boolean lockVerifying = false;
    @BindView(R.id.time_limit_view)
    LimitTimeView limitTimeView;
    /**
     * Set to true by checkPlayLimit when PlayTimeLimit returns a remaining time of -2.
     */
    boolean limitReached = false;
    /**
     * Y of the season list, captured in showEpisodeList and reused by hideEpisodeList so both
     * slides cover the same distance.
     */
    private float seasonListY;
    private String seasonCoverUrl;
    private String vid;
    @BindView(R.id.episode_layout)
    EpisodeWidget episodeWidget;
    /**
     * One listener object is given to both playView and episodeWidget, so callbacks from both
     * views reach the same code.
     */
    PlayerView.Listener playerListener = new PlayerListener(this);

    ArithmeticCheckView.arithmeticCheckCallBack arithmeticListener = new ArithmeticCheckListener(this);
    LimitTimeView.choiceLimitTimeCallBack limitTimeListener = new LimitTimeListener(this);
    long playStartTime;
    //播放时长
    long hadPlayDuration;
    /**
     * Counts down the remaining lock time. checkPlayLimit cancels any earlier timer before
     * creating a new one so only one ticks, and onDestroy cancels it.
     */
    CountDownTimer countDownTimer;
    private long requestTime;
    private int sortBy;
    private String ipName;
    private List<PlayRecordEntity> playRecords;
    private String title;
    /**
     * Each list slide method returns at once while this is true, and sets it before starting its
     * slide.
     */
    boolean listAnimating = false;
    CommonAlertFrameDialog.OnDialogListener dialogListener = new NetErrorDialogListener(this);
    @BindView(R.id.tmcc_menu)
    TMCCMenu tmccMenu;
    /**
     * Set by showReloginDialog and returned from isReloginShowing.
     */
    boolean reloginPending = false;
    float touchDownX=0;
    float touchUpX=0;
    float touchDownY=0;
    float touchUpY=0;
    /**
     * Set by any ACTION_MOVE touch. The next enterFullScreen call clears it and returns without
     * going full screen, so after a drag one full screen request, such as a click on playView, is
     * dropped.
     */
    boolean touchMoved=false;
    /**
     * Y of the recommend list, captured in showRecommendList and used by showSeasonList as the
     * slide distance back.
     */
    int recommendScrollY;

    /**
     * addCollect has already set the collect flag locally; this only confirms with a toast and
     * redraws the episode list.
     */
    @Override
    public void onCollectAdded(MsgInfo msgInfo) {
        ToastUtil.showShortToast(context,"已收藏该集");
        episodeWidget.setData(episodes, episodeIndex,false,isVip(),false);

    }

    @Override
    public void onCollectRemoved(MsgInfo msgInfo) {
        ToastUtil.showShortToast(context,"已取消收藏");
        episodeWidget.setData(episodes, episodeIndex,false,isVip(),false);
    }

    /**
     * Applies the server's collect state to every episode; a null result is ignored. isCollection
     * 1 marks all episodes collected. isCollection 2 with a non-empty collections list marks each
     * episode by id match. Any other result, including 2 with an empty list, marks all episodes as
     * not collected.
     */
    @Override
    public void onAudioCollectResult(AudioCollectResult result) {
        if (result != null) {
            int isCollection = result.isCollection;
            //1为整部收藏,2为单集收藏
            boolean isSeasonCollect = isCollection == 1 ? true : false;
            //单集收藏时的收藏集合
            List<CollectResult> collections = result.collections;
            if (isCollection == 2 && collections != null && !collections.isEmpty()) {
                for (EpisodeEntity episode : episodes) {
                    //单集收藏时与串树比对
                    boolean contains = false;
                    // Each episode's id is chosen by its language the same way as episodeId. A
                    // mismatch continues to the next collection entry, and the first match breaks
                    // out. Example: collections hold 7 and 9, and an episode with lang 1 has id 9,
                    // so the second entry sets contains true.
                    for (CollectResult collect : collections) {
                        if (episode.getLang() == 1) {
                            int id = episode.getId();
                            if (id == 0) {
                                id = episode.getEnId();
                            }
                            if (collect.contentId == id) {
                                contains = true;
                            } else {
                                continue;
                            }
                        } else {
                            int enId = episode.getEnId();
                            if (enId == 0) {
                                enId = episode.getId();
                            }
                            if (collect.contentId == enId) {
                                contains = true;
                            } else {
                                continue;
                            }
                        }
                        break;
                    }
                    //与串树比对后确定是否收藏
                    episode.setCollect(contains);
                }
            } else {
                setAllCollected(isSeasonCollect);
            }
            episodeWidget.setData(episodes, episodeIndex,false,isVip(),false);
            // currentEpisode is re-read from the list so that playView and the collect button show
            // the updated flag.
            currentEpisode = episodes.get(episodeIndex);
            playView.setPlayInfo(currentEpisode, false,isVip());
            updateCollectButton();
        }
    }

    /**
     * Gives every episode the same collect flag.
     */
    private void setAllCollected(boolean isSeasonCollect) {
        for (EpisodeEntity episode : episodes) {
            episode.setCollect(isSeasonCollect);
        }
    }



    /**
     * State 1 labels the button as switching to English; any other state labels it as switching to
     * Chinese. Only the title changes, not the logo.
     */
    @Override
    public void onLanguageClick(int state) {

        if (state == 1) {
            playChangeLaunguage.addTitle("切换英文");
        } else {
            playChangeLaunguage.addTitle("切换中文");
        }
    }

    /**
     * Leaves full screen with selectNext false, so nothing is resumed or rescheduled, then opens
     * the lock check over the normal layout.
     */
    @Override
    public void onLockClick() {
        exitFullScreen(false);
        checkLockScreen();
    }

    @Override
    public void onCollectClick() {
        toggleCollect();
    }

    @Override
    public void onCycleClick() {
        togglePlayMode();
    }

    /**
     * Called when the introduction overlay closes. Restores view state 0, returns focus to the
     * introduction text and undoes the pause made by showIntroduction.
     */
    @Override
    public void onGone() {
        playView.setViewState(0);
        videoIntroduce.requestFocus();
        resumePlayback();
    }

    @Override
    public void onClickHome() {
        goHome();
    }

    /**
     * Countdown started by checkPlayLimit with the remaining milliseconds from PlayTimeLimit and a
     * 1000 ms tick.
     */
    class LockCountDownTimer extends CountDownTimer {

        public LockCountDownTimer(Activity context, long millisInFuture, long countDownInterval) {
            super(context, millisInFuture, countDownInterval);
        }

        /**
         * Shows the remaining time on both lock buttons and stores it in PlayTimeLimit. A later
         * checkPlayLimit therefore restarts the countdown from the last tick rather than from the
         * full time.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            String time = SysUtil.getFormatTime(millisUntilFinished);
            lockScreenBtn.addTitle(time);
            playView.upDateLockButton(time);
            PlayTimeLimit.getInstance(MixPlayerActivity.this).setRemainTime(millisUntilFinished);
        }

        /**
         * At zero, both lock buttons switch to the open-lock label.
         */
        @Override
        public void onFinish() {
            countDownTimer.cancel();
            lockScreenBtn.addTitle(getString(R.string.open_lock_text));
            playView.upDateLockButton(getString(R.string.open_lock_text));
        }
    }

    public class PlayerHandler extends Handler {
        WeakReference<MixPlayerActivity> activityRef;

        public PlayerHandler(MixPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 saves the play record and queues itself again in 10 s. This forms
                    // a repeating save loop until pausePlayback, checkVipAndPlay or onStop removes
                    // it.
                    removeMessages(1);
                    savePlayRecord();
                    handler.sendEmptyMessageDelayed(1, 10 * 1000);
                    Log.d("handler_trace", "111");
                    break;
                case 2:
                    // Message 2 enters full screen. dispatchKeyEvent pushes it back 10 s on each
                    // key press, so it fires only after 10 s without input.
                    removeMessages(2);
                    enterFullScreen();
                    Log.d("handler_trace", "222");
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * ButterKnife must bind the views before initPlayerLayout touches them, and ARouter must
     * inject contentId before loadPlayInfo uses it. PlayPresenter is built after the layout
     * because it takes playView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_player);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initPlayerLayout();
        playPresenter = new PlayPresenter(this, playView);
        collectPresenter = new CollectPresenter(this);
        playPresenter.loadPlayInfo(contentId);
    }

    private void initPlayerLayout() {
        // Loads the ijkplayer native libraries before any media use, and begins the profile that
        // onDestroy ends.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playView.getLayoutParams();
        // Offsets are scaled to the screen from design pixels. enterFullScreen zeroes these
        // margins, and exitFullScreen restores the same 60/90 values and the 1000x562 size.
        layoutParams.topMargin = screenUtil.px2dp2pxHeight(60);
        layoutParams.leftMargin = screenUtil.px2dp2pxWidth(90);

        videoName.setTextSize(screenUtil.px2sp2px(45));


        playView.setWidthAndHeight(screenUtil.px2dp2pxWidth(1000), screenUtil.px2dp2pxHeight(562));
        playView.setType("normal");
        setPlayDataCallback(new PlayStatsCallback(this));
        playView.setOnPlayerViewClickListener(this);
        layoutParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
        layoutParams.height = screenUtil.px2dp2pxHeight(562);
        layoutParams.leftMargin = screenUtil.px2dp2pxWidth(50);
        layoutParams.rightMargin = screenUtil.px2dp2pxWidth(90);
        layoutParams.topMargin = screenUtil.px2dp2pxWidth(80);


        RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) videoName.getLayoutParams();
        infoLayoutParams.bottomMargin = screenUtil.px2dp2pxHeight(20);
        infoLayoutParams.rightMargin = screenUtil.px2dp2pxWidth(20);

        infoLayoutParams = (RelativeLayout.LayoutParams) videoIntroduce.getLayoutParams();
        infoLayoutParams.bottomMargin = screenUtil.px2dp2pxHeight(40);


        infoLayoutParams = (RelativeLayout.LayoutParams) playChangeLaunguage.getLayoutParams();
        infoLayoutParams.bottomMargin = screenUtil.px2dp2pxWidth(10);
        infoLayoutParams.width = screenUtil.px2dp2pxWidth(150);
        infoLayoutParams.height = screenUtil.px2dp2pxWidth(142);
        playChangeLaunguage.addTitle("切换语言");
        playChangeLaunguage.addLogo(R.drawable.icon_chinese);

        infoLayoutParams = (RelativeLayout.LayoutParams) lockScreenBtn.getLayoutParams();
        infoLayoutParams.bottomMargin = screenUtil.px2dp2pxWidth(10);
        infoLayoutParams.width = screenUtil.px2dp2pxWidth(150);
        infoLayoutParams.height = screenUtil.px2dp2pxWidth(142);
        infoLayoutParams.leftMargin = screenUtil.px2dp2pxWidth(25);
        lockScreenBtn.addTitle(getString(R.string.lock_text));
        lockScreenBtn.addLogo(R.drawable.play_limit_time_lock_img);

        infoLayoutParams = (RelativeLayout.LayoutParams) playMode.getLayoutParams();
        infoLayoutParams.bottomMargin = screenUtil.px2dp2pxWidth(10);
        infoLayoutParams.width = screenUtil.px2dp2pxWidth(150);
        infoLayoutParams.height = screenUtil.px2dp2pxWidth(142);
        infoLayoutParams.leftMargin = screenUtil.px2dp2pxWidth(25);
        // currentPlayMode still holds its initial 0 here, so the button starts in play-in-order
        // form.
        if (currentPlayMode == 0) {
            playMode.addTitle(getString(R.string.play_in_order));
            playMode.addLogo(R.drawable.icon_allcircle);
        } else {
            playMode.addTitle(getString(R.string.single_set_cycle));
            playMode.addLogo(R.drawable.icon_onecircle);
        }
        playView.setPlayMode(currentPlayMode);

        infoLayoutParams = (RelativeLayout.LayoutParams) playCollect.getLayoutParams();
        infoLayoutParams.bottomMargin = screenUtil.px2dp2pxWidth(10);
        infoLayoutParams.width = screenUtil.px2dp2pxWidth(150);
        infoLayoutParams.height = screenUtil.px2dp2pxWidth(142);
        infoLayoutParams.leftMargin = screenUtil.px2dp2pxWidth(25);
        playCollect.addTitle("加入收藏");
        playCollect.addLogo(R.drawable.icon_addcollect);

        playCollectSeason.setVisibility(View.GONE);

        FrameLayout.LayoutParams checkLayoutParams = (FrameLayout.LayoutParams) arithmeticCheckView.getLayoutParams();
        checkLayoutParams.width = screenUtil.px2dp2pxWidth(600);

        checkLayoutParams = (FrameLayout.LayoutParams) limitTimeView.getLayoutParams();
        checkLayoutParams.width = screenUtil.px2dp2pxWidth(700);
        playView.setViewStyle(1);
        playView.requestFocus();
        playView.setCallBack(playerListener);
        episodeWidget.setCallBack(playerListener);
        arithmeticCheckView.setListener(arithmeticListener);
        limitTimeView.setListener(limitTimeListener);
        playerIpintrodution.setOnIPIntrodutionViewGone(this);
    }

    /**
     * Opens the arithmetic check unless no episode is loaded, the VIP trial prompt is up, or the
     * player shows an error. Before limitLocked is set it opens with lockVerifying false and logs
     * an analytics event; afterwards it opens with lockVerifying true.
     */
    private void checkLockScreen() {
        //避免空指针异常
        if (currentEpisode == null) {
            return;
        }
        //当前处于试看状态不响应
        if (playView.noVipisShow()) {
            return;
        }
        //错误状态不响应
        if (playView.playerErrorIsShow()) {
            return;
        }
        //当没有被锁定时,设置锁定监听器
        if (!limitLocked) {
            Log.d("lock_screen_btn", "lock_screen_btn");
            lockVerifying = false;
            arithmeticCheckView.show(playView.getLimit());
            Analytics.onEvent(this, "U4_unlock");
        } else {
            //已经被锁定,等待解锁
            lockVerifying = true;
            arithmeticCheckView.show(playView.getLimit());
        }
    }

    /**
     * Flips between the two play modes and keeps playView, the button's title and logo, and a
     * toast in step.
     */
    private void togglePlayMode() {
        if (currentPlayMode == 0) {
            currentPlayMode = 1;
            playView.setPlayMode(1);
            playMode.addTitle(getString(R.string.single_set_cycle));
            playMode.addLogo(R.drawable.icon_onecircle);
            ToastUtil.showLongToast(getApplicationContext(), "已单集循环");
            Analytics.onEvent(this, "U4_Single_Set_Cycle");
        } else {
            currentPlayMode = 0;
            playView.setPlayMode(0);
            playMode.addTitle(getString(R.string.play_in_order));
            playMode.addLogo(R.drawable.icon_allcircle);
            ToastUtil.showLongToast(getApplicationContext(), "已顺序播放");
           Analytics.onEvent(this, "U4_play_in_order");
        }
    }

    /**
     * Click dispatch for the ButterKnife-bound views listed in the annotation.
     */
    @OnClick({R.id.lock_screen_btn, R.id.play_mode, R.id.play_view, R.id.video_introduce, R.id.play_collect, R.id.play_change_launguage})
    void onClickAction(View v) {
        switch (v.getId()) {
            case R.id.lock_screen_btn:
                checkLockScreen();
                break;
            case R.id.video_introduce:
                showIntroduction();
                break;
            case R.id.play_view:
                // While the VIP prompt covers the player, a click opens payment if the user is
                // logged in, otherwise login. Without the prompt, it goes full screen only after
                // the player has prepared.
                if (playView.noVipisShow()) {
                    if (isLogin()) {
                        openPayPage();
                    } else {
                        openLoginPage();
                    }
                } else {
                    if (!playView.isPrepare()) {
                        return;
                    }
                    enterFullScreen();
                }
                break;
            case R.id.play_mode:
                togglePlayMode();
                break;
            case R.id.play_collect:
                toggleCollect();
                break;
            case R.id.play_change_launguage:
                if (currentEpisode == null) {
                    return;
                }
                // The button is clickable only when the episode has both a Chinese and an English
                // id (see updateLanguageButton). For a lang 1 episode the player gets 2, otherwise
                // 1, and the button is relabelled for the next switch.
                if (playChangeLaunguage.isCanClick()) {
                    if (currentEpisode.getLang() == 1) {
                        playChangeLaunguage.addTitle("切换中文");
                        playChangeLaunguage.addLogo(R.drawable.icon_chinese);
                        playView.PlayerLanguageWidgetClick(0, 2);
                    } else {
                        playChangeLaunguage.addTitle("切换英文");
                        playChangeLaunguage.addLogo(R.drawable.icon_english);
                        playView.PlayerLanguageWidgetClick(0, 1);
                    }
                } else {
                    v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.cant_move_shake_left));
                    ToastUtil.showLongToast(getApplicationContext(), "暂不支持语言切换哟~");
                }
                break;
        }
    }

    /**
     * Does nothing before the title has loaded. Playback stays paused until onGone resumes it.
     */
    private void showIntroduction() {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        playerIpintrodution.setText(this.title, this.description, this.headImg);
        this.playerIpintrodution.setVisibility(View.VISIBLE);
        this.pausePlayback();
    }

    /**
     * Needs a current episode and a login; without a login it opens the login page and changes
     * nothing.
     */
    private void toggleCollect() {
        if (currentEpisode == null) {
            return;
        }
        if (isLogin()) {
            if (currentEpisode.isCollect()) {
                removeCollect();
            } else {
                addCollect();
            }
        } else {
            openLoginPage();
        }
    }

    /**
     * Marks the episode collected locally and redraws the button before the server answers;
     * onCollectAdded then only toasts and redraws the list.
     */
    private void addCollect() {
        currentEpisode.setCollect(true);
        episodes.get(episodeIndex).setCollect(true);
        collectPresenter.addCollect(getToken(), 5, String.valueOf(episodeId));
        updateCollectButton();
        Analytics.onEvent(this, "U4_collect_episode");
    }

    /**
     * Mirror of addCollect for removal; the local flag is cleared before the request is sent.
     */
    private void removeCollect() {
        currentEpisode.setCollect(false);
        episodes.get(episodeIndex).setCollect(false);
        collectPresenter.cancelCollect(getToken(), 5, String.valueOf(episodeId));
        updateCollectButton();
        Analytics.onEvent(this, "U4_cancel_collect_episode");
    }

    /**
     * Expands playView to the full screen size and hides the episode widget. A pending message 2
     * is removed because full screen is now reached, and any open check or limit overlay is
     * dismissed.
     */
    private void enterFullScreen() {
        if(touchMoved==true){
            touchMoved=false;
            return;
        }
        Log.i("Abs", "==========fullScreen==========");
        episodeWidget.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playView.getLayoutParams();
        params.topMargin = 0;
        params.leftMargin = 0;

        playView.setState(1);
        playView.setWidthAndHeight(screenUtil.getWidth(), screenUtil.getHeight());
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
            arithmeticCheckView.dismiss();
        }
        if (limitTimeView.getVisibility() == View.VISIBLE) {
            limitTimeView.dismiss();
        }
    }

    /**
     * Restores the embedded size and margins set in initPlayerLayout. Only when selectNext is true
     * does it resume a player in state 4 and, unless the VIP prompt is showing, queue message 2 to
     * return to full screen after 10 s.
     */
    private void exitFullScreen(boolean selectNext) {
        episodeWidget.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playView.getLayoutParams();
        params.topMargin = screenUtil.px2dp2pxHeight(60);
        params.leftMargin = screenUtil.px2dp2pxWidth(90);

        playView.setState(0);
        playView.setWidthAndHeight(screenUtil.px2dp2pxWidth(1000), screenUtil.px2dp2pxHeight(562));
        if (playView.getPlayerState() == 4 && selectNext) {
            resumePlayback();
        }
        if(!playView.noVipisShow() && selectNext){
            handler.sendEmptyMessageDelayed(2, 10 * 1000);
        }
        // Refreshes playView's focused look after the resize when it already holds focus.
        if(playView.hasFocus()){
            playView.onFocus();
        }
    }

    /**
     * Applies the watch limits once stats have loaded, choosing a path by PlayTimeLimit's
     * remaining time. -1 shows the limit view and the open-lock label. -2 sets limitReached. Any
     * other non-zero value starts a LockCountDownTimer for that many milliseconds. 0 falls back to
     * the daily limit in PlayLimitConfig.
     */
    final void checkPlayLimit() {
        if (PlayTimeLimit.getInstance(this).getRemainTime() != 0) {
            if (PlayTimeLimit.getInstance(this).getRemainTime() == -1) {
                playView.showLimitView();
                lockScreenBtn.addTitle(getString(R.string.open_lock_text));
                playView.upDateLockButton(getString(R.string.open_lock_text));
            } else if (PlayTimeLimit.getInstance(this).getRemainTime() == -2) {
                limitReached = true;
            } else {
                //剩余可播放时间倒计时
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                countDownTimer = new LockCountDownTimer(this, PlayTimeLimit.getInstance(this).getRemainTime(), 1000);
                countDownTimer.start();
                playView.setTimeCount(countDownTimer);
            }
        } else {
            if (!PlayLimitConfig.getInstance(this).isUnlimited() && PlayLimitConfig.getInstance(this).getLimitMinutes() != 0) {
                Log.d("is_play_limit", "ppppp--3");
                Log.d("is_play_limit", "hadPlayDuration=" + hadPlayDuration / 1000);
                // The limit is compared in milliseconds. A 30 minute limit gives 30*60*1000 =
                // 1,800,000, so a hadPlayDuration of 1,800,000 or more shows the limit view and
                // sets limitLocked.
                if (hadPlayDuration >= PlayLimitConfig.getInstance(this).getLimitMinutes() * 60 * 1000) {
                    Log.d("is_play_limit", "ppppp--4");
                    playView.showLimitTimeView();
                    lockScreenBtn.addTitle(getString(R.string.open_lock_text));
                    playView.upDateLockButton(getString(R.string.open_lock_text));
                    limitLocked = true;
                }
            }
        }
        // The save and full screen messages are queued only in view state 0 and while
        // playView.getLimit() is false.
        if (playView.getViewState() == 0 && !playView.getLimit()) {
            handler.sendEmptyMessageDelayed(1, 10 * 1000);
            handler.sendEmptyMessageDelayed(2, 10 * 1000);
        }
    }

    /**
     * hadPlayDuration must be set before checkPlayLimit, which compares it with the daily limit.
     * Media starts before that check, so the limit view can still cover it afterwards. With
     * seek-head mode 1 the player first returns to the start.
     */
    @Override
    public void onPlayStatsReady(PlayStatsInfo playStatsInfo) {
        if (PlayLimitConfig.getInstance(this).getSeekHeadMode() == 1) {
            playView.seekHead();//返回从头播放
        }
        savePlayDuration(getUserId(), playStatsInfo.getTotalDur());
        hadPlayDuration = playStatsInfo.getTotalDur();
        Log.d("getPlayStatsCall", "获取到时长，并复制=" + hadPlayDuration);
        playView.onStartMedia();
        checkPlayLimit();
    }

    /**
     * Retries loading the stats with the server-verified time and a ServerTimeCallback; playback
     * is not started here.
     */
    @Override
    public void onPlayStatsFailed() {
        if (PlayLimitConfig.getInstance(this).getSeekHeadMode() == 1) {
            playView.seekHead();//返回从头播放
        }
        loadPlayStats(getUserId(), DateUtils.getServerVerifyTimeMillis(), new ServerTimeCallback(this));
    }

    /**
     * Switches to the episode at position. The outgoing record is saved first, while
     * currentEpisode and playView still describe the old episode. A position past the end wraps to
     * 0, so an index equal to the size becomes 0. openEpsodeSource picks the analytics event (1 or
     * 0, otherwise none). playState true resets the play mode to in order and calls
     * playUnCompleteEnd.
     */
    private void playEpisode(int position, int openEpsodeSource, boolean playState) {
        savePlayRecord();
        if (episodes == null) {
            return;
        }
        if (position > episodes.size() - 1) {
            position = 0;
        }
        currentEpisode = episodes.get(position);
        // Ids follow the episode's language. For lang 1 it takes getId and getSeasonId, using
        // getEnId when the id is 0. Otherwise it takes getEnId and getEnSeasonId, using getId when
        // that id is 0.
        if (currentEpisode.getLang() == 1) {
            episodeId = currentEpisode.getId();
            if (episodeId == 0) {
                episodeId = currentEpisode.getEnId();
            }
            seasonId = currentEpisode.getSeasonId();
            ipId = currentEpisode.getIpId();
        } else {
            episodeId = currentEpisode.getEnId();
            if (episodeId == 0) {
                episodeId = currentEpisode.getId();
            }
            seasonId = currentEpisode.getEnSeasonId();
            ipId = currentEpisode.getIpId();
        }
        if (playState) {
            currentPlayMode = 0;
            playView.setPlayMode(0);
            playMode.addTitle(getString(R.string.play_in_order));
            playMode.addLogo(R.drawable.icon_allcircle);
        }
        // Change times are reported before the media is stopped and released and the new episode
        // data is set.
        playPresenter.reportChangeTimes(playView.getChangeTimes());
        playView.loadingStart();
        playView.onStopMedia();
        playView.onReleaseMedia();
        playView.setCurrentEpisodeData(currentEpisode, position);
        episodeIndex = position;
        episodeWidget.setVisibility(View.VISIBLE);
        episodeWidget.setData(episodes, episodeIndex,false,isVip(),false);
        headImg = currentEpisode.getHeadImg();
        // Passes 2 as the open source; onPlayInfoLoaded passes 1 and onResume passes 4.
        checkVipAndPlay(currentEpisode.getPaid(), false, 2);
        Map<String, String> map = new HashMap<>();
        // The ip and season keys come from the list entry's getIpId and getSeasonId, while
        // episode_id uses the language-chosen episodeId.
        map.put("ip_id", String.valueOf(episodes.get(position).getIpId()));
        map.put("season_id", String.valueOf(episodes.get(position).getSeasonId()));
        map.put("episode_id", String.valueOf(episodeId));
        if (openEpsodeSource == 1) {
            Analytics.onEventWithParams(this, "U4_epicode", map);
        } else if (openEpsodeSource == 0) {
            Analytics.onEventWithParams(this, "U4_full_epicode", map);
        }
        if (playState) {
            playView.playUnCompleteEnd();
        }
        updateLanguageButton();
    }

    /**
     * Reads currentEpisode without a null check, so every caller must have set it first.
     */
    private void updateCollectButton() {
        boolean collect = currentEpisode.isCollect();
        playCollect.setCollectState(collect);
    }

    //是否免VIP
    private void checkVipAndPlay(int paid, boolean justPlay, int openSource) {
        // Decides whether playback may start. An unpaid episode (paid other than 1), or a paid one
        // for a logged-in user with VIP state 1, hides the VIP prompt and requests the play URL.
        // Otherwise playback stops, the prompt shows the VIP state (0 when logged out), full
        // screen is left and both timed messages are removed.
        updateCollectButton();
        //是否是付费课程
        if (paid == 1) {
            //是--判断是否登录
            if (isLogin()) {
                //表示登录
                if (VipInfo.getInstance(this).getVipState() == 1) {
                    //表示是VIP--播放视频
                    playView.hideNoVip();
                    playPresenter.requestPlayUrl(getToken(), episodeId, 1, ChannelConfig.getInstance(this).getChannel(), openSource);
                } else {
                    //不是VIP--显示非VIP提示
                    handler.removeMessages(2);
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    playPresenter.stopPlay();
                    playView.showNoVip(VipInfo.getInstance(this).getVipState());
                    exitFullScreen(false);
                }
            } else {
                //表示未登录--不播放视频
                playPresenter.stopPlay();
                playView.showNoVip(0);
                exitFullScreen(false);
                handler.removeMessages(2);
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
            }
        } else {
            //否--播放视频
            playView.hideNoVip();
            playPresenter.requestPlayUrl(getToken(), episodeId, 1, ChannelConfig.getInstance(this).getChannel(), openSource);
        }
    }

    /**
     * Handles the loaded content; a null entity is ignored. episodes and playInfo are stored
     * before the empty check, so an empty list leaves them set but shows nothing. Otherwise it
     * fills the name, description, season and recommend lists, selects episode 0, loads the
     * collect state when logged in, and runs the VIP check with source 1.
     */
    @Override
    public void onPlayInfoLoaded(PlayInfoEntity infoEntity) {
        if (infoEntity == null) {
            return;
        }
        this.episodes=infoEntity.getAppDramaDTOS();
        this.playInfo=infoEntity;

        if(episodes==null||episodes.size()==0) {
            return;
        }
        videoName.setText(infoEntity.getName());
        this.title=infoEntity.getName();
        this.description=infoEntity.getDescp();
        videoIntroduce.setAutoText(infoEntity.getDescp());
        playerSeason.setVisibility(View.VISIBLE);
        playerSeason.setData(infoEntity.getSeasonDTOS());
        playerRecommend.setVisibility(View.VISIBLE);
        playerRecommend.setData(infoEntity.getRecommend());

        // Every load starts at index 0, and reloadPlayer also goes through this path.
        currentEpisode = episodes.get(0);
        episodeIndex = 0;
        if (currentEpisode.getLang() == 1) {
            episodeId = currentEpisode.getId();
            if (episodeId == 0) {
                episodeId = currentEpisode.getEnId();
            }
        } else {
            episodeId = currentEpisode.getEnId();
            if (episodeId == 0) {
                episodeId = currentEpisode.getId();
            }
        }
        playView.setPlayInfo(currentEpisode, false,isVip());
        episodeWidget.setVisibility(View.VISIBLE);
        episodeWidget.setData(episodes, episodeIndex,false,isVip(),false);

        headImg = currentEpisode.getHeadImg();
        playView.setCurrentEpisodeData(currentEpisode, episodeIndex);

        updateLanguageButton();
        if (isLogin()) {
            loadCollectStatus();
        }
        checkVipAndPlay(currentEpisode.getPaid(), false, 1);
    }

    /**
     * The language switch is enabled only when both getId and getEnId are non-zero. The title
     * names the target language, which is English for a lang 1 episode.
     */
    private void updateLanguageButton() {
        if (currentEpisode.getEnId() == 0 || currentEpisode.getId() == 0) {
            playChangeLaunguage.setCanClick(false);
        } else {
            playChangeLaunguage.setCanClick(true);
            if (currentEpisode.getLang() == 1) {
                playChangeLaunguage.addLogo(R.drawable.icon_english);
                playChangeLaunguage.addTitle("切换英文");
            } else {
                playChangeLaunguage.addLogo(R.drawable.icon_chinese);
                playChangeLaunguage.addTitle("切换中文");
            }
        }
    }

    /**
     * Needs a loaded list and a login. The request carries every episode id, so one answer covers
     * the whole list.
     */
    private void loadCollectStatus() {
        if (episodes == null) {
            return;
        }
        if (!isLogin()) {
            return;
        }
        String episodeIds = buildEpisodeIdList();
        collectPresenter.loadCollectState(getToken(),5, episodeIds);
    }

    /**
     * Appends each episode's language-chosen id followed by a comma, so ids 12 and 15 give
     * "12,15," with a trailing comma. An empty list gives an empty string.
     */
    private String buildEpisodeIdList() {
        StringBuilder sb = new StringBuilder();
        for (EpisodeEntity item : episodes) {
            int id;
            if (item.getLang() == 1) {
                id = item.getId();
                if (id == 0) {
                    id = item.getEnId();
                }
            } else {
                id = item.getEnId();
                if (id == 0) {
                    id = item.getId();
                }
            }
            sb.append(id);
            sb.append(",");
        }
        return sb.toString();
    }

    @Override
    public void onCollectListLoaded(List<CollectEntity> list) {

    }

    @Override
    public void onAudioCollectListLoaded(List<AudioCollectEntity> list) {

    }

    @Override
    public void onPlayCommand() {
    }

    @Override
    public void onPauseCommand() {
    }

    /**
     * Sets the cloud type even when no URL came back. With a URL, it builds the player with the
     * configured type, resets the change counters and sets the source. An IOException shows a
     * toast and returns before the seek, leaving savedPosition for the next attempt.
     */
    @Override
    public void onPlayUrlLoaded(DlnaEntity dlnaEntity) {
        if (dlnaEntity == null) {
            return;
        }
        playView.setCurrentCloudType(dlnaEntity.getCloudType());
        if (dlnaEntity.getPlayURL() != null) {
            try {
                //播放视频
                playView.initVodPlayer(PlayLimitConfig.getInstance(this).getPlayerType());
                playView.resetChangeIP();
                playPresenter.resetChangeTimes();
                playView.setPlaySource(dlnaEntity.getPlayURL());
            } catch (IOException e) {
                e.printStackTrace();
                showErrorToast("播放失败，请稍后重试");
                return;
            }
            // Seeks to the position saved in onPause (0 for a fresh episode), then clears it.
            playView.seekTo(savedPosition);
            savedPosition = 0;
        }
    }

    /**
     * On a "success" message, copies the first returned record into a GreenPlayRecord and stores
     * it with insertPlayRecord. It passes true where savePlayRecord passes false, and dates the
     * record by the requestTime of the last save.
     */
    @Override
    public void onPlayRecordLoaded(MsgInfo msgInfo, List<PlayRecordEntity> playRecordEntities) {
        if (msgInfo == null) {
            return;
        }
        if (msgInfo.msg.equals("success")) {
            PlayRecordEntity item = playRecordEntities.get(0);
            GreenPlayRecord vodPlayRecord = new GreenPlayRecord(null, item.getIpId(), item.getVdId(), item.getVid(),
                    item.getVdName(), item.getVdCvUrl(), item.getDmId(), item.getDuration(), getUserId(), true, item.getPlayTime(),
                    DateUtils.longToString(requestTime, "yyyy-MM-dd"), item.getLang(), item.getPlayStart(),
                    item.getPlayId(), item.getHeadImg(), item.getIpName(), 3, sortBy, item.getDmName(), 0);
            insertPlayRecord(vodPlayRecord);
        }
    }

    /**
     * Saves the current episode's progress locally and, when logged in and connected, uploads it
     * too. The daily total saved is hadPlayDuration plus playView's session duration, e.g. 600,000
     * ms from earlier plus 90,000 ms now gives 690,000. Does nothing while no episode is selected.
     */
    final void savePlayRecord() {
        if (currentEpisode == null) {
            return;
        }
        long totalDuration = hadPlayDuration + playView.getPlayDuration();
        savePlayDuration(getUserId(), totalDuration);
        requestTime = DateUtils.getServerVerifyTimeMillis();
        ipId = currentEpisode.getIpId();
        ipName = currentEpisode.getIpName();
        headImg = currentEpisode.getHeadImg();
        int lang = currentEpisode.getLang();
        // This local seasonId hides the field of the same name, so the field is not changed by
        // this method.
        int seasonId;
        String seasonName;
        // When episodeId equals getId, the Chinese-side vid, season and cover are recorded.
        // Otherwise the English-side values are used, which includes a lang 1 episode whose id was
        // 0 and fell back to getEnId.
        if (episodeId == currentEpisode.getId()) {
            vid = currentEpisode.getVid();
            seasonId = currentEpisode.getSeasonId();
            seasonCoverUrl = currentEpisode.getSeasonCoverUrl();
            seasonName = currentEpisode.getSeasonName();
            sortBy = currentEpisode.getSortby();
        } else {
            vid = currentEpisode.getEnVid();
            seasonId = currentEpisode.getEnSeasonId();
            seasonCoverUrl = currentEpisode.getEnSeasonCoverUrl();
            seasonName = currentEpisode.getEnSeasonName();
            sortBy = currentEpisode.getSortby();
        }
        if (isLogin() && netConnected) {
            PlayRecordEntity entity = new PlayRecordEntity();
            entity.setIpId(ipId);
            entity.setDmId(episodeId);
            entity.setVdId(seasonId);
            entity.setVid(vid);
            entity.setVdName(seasonName);
            entity.setVdCvUrl(seasonCoverUrl);
            entity.setDuration(playView.getPlayDuration());
            entity.setPlayTime(String.valueOf(requestTime));
            entity.setPointTime(playView.getCurrentPosition());
            entity.setPlayId(String.valueOf(playView.getStartPlayTimeMillis()));
            entity.setPlayStart(playView.getStartPlayTimeMillis());
            entity.setIpName(ipName);
            entity.setLang(lang);
            entity.setHeadImg(headImg);
            // playRecords is reused and holds exactly this one entity when it is uploaded.
            if (playRecords == null) {
                playRecords = new ArrayList<>();
                playRecords.add(entity);
            } else {
                playRecords.clear();
                playRecords.add(entity);
            }
            // The stored record's title follows the language: getTitle for lang 1, otherwise
            // getEnTitle.
            GreenPlayRecord vodPlayRecord = new GreenPlayRecord(null, ipId, seasonId, vid, seasonName, seasonCoverUrl,episodeId,
                    playView.getPlayDuration(),getUserId(),false,String.valueOf(requestTime),DateUtils.longToString(requestTime,"yyyy-MM-dd"),lang,
                    playView.getStartPlayTimeMillis(),String.valueOf(playView.getStartPlayTimeMillis()),headImg,ipName,3,sortBy,
                    currentEpisode.getLang() == 1?currentEpisode.getTitle():currentEpisode.getEnTitle(),0);
            insertPlayRecord(vodPlayRecord);
            playPresenter.uploadPlayRecords(getToken(), playRecords);
        } else {
            // When offline or logged out, the same record is stored locally only.
            GreenPlayRecord vodPlayRecord = new GreenPlayRecord(null, ipId, seasonId, vid, seasonName, seasonCoverUrl,episodeId,
                    playView.getPlayDuration(),getUserId(),false,String.valueOf(requestTime),DateUtils.longToString(requestTime,"yyyy-MM-dd"),lang,
                    playView.getStartPlayTimeMillis(),String.valueOf(playView.getStartPlayTimeMillis()),headImg,ipName,3,sortBy,
                    currentEpisode.getLang() == 1?currentEpisode.getTitle():currentEpisode.getEnTitle(),0);
            insertPlayRecord(vodPlayRecord);
        }
    }

    /**
     * Converts milliseconds to minutes, rounding up by whole seconds. 61,000 gives 2 and 120,000
     * gives 2, while 60,500 gives 1 because the 500 ms are dropped before the check.
     */
    private long toMinutes(long ms) {
        if (ms / 1000 % 60 == 0) {
            return (ms / 1000 / 60);
        } else {
            return (ms / 1000 / 60) + 1;
        }
    }

    /**
     * onPause released the media, so resuming requests the play URL again through the VIP check
     * (source 4) and reloads the collect state. Nothing happens before the first episode is set.
     */
    @Override
    protected void onResume() {
        Log.d("player_trace", "onResume");
        Log.i("MixPlayerActivity","=====onResume=====");
        super.onResume();
        resumed = true;
        Log.i("PlayerActivity", "=====onResume=====请求播放地址");
        if (currentEpisode == null) {
            return;
        }
        playView.loadingStart();
        checkVipAndPlay(currentEpisode.getPaid(), true, 4);
        loadCollectStatus();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("player_trace", "onRestart");
    }

    @Override
    protected void onPause() {
        Log.d("player_trace", "onPause");
        Log.i("PlayerActivity", "=====onPause=====");
        super.onPause();
        // Keeps the position before the media is stopped and released, so onPlayUrlLoaded can seek
        // back after onResume.
        savedPosition = playView.getCurrentPosition();
        playView.onStopMedia();
        playView.onReleaseMedia();
        resumed = false;
    }

    /**
     * Saves the record and flushes the play log, then removes both timed messages so neither runs
     * while the screen is stopped.
     */
    @Override
    protected void onStop() {
        Log.i("PlayerActivity", "=====onStop=====");
        super.onStop();
        savePlayRecord();
        PlayLogReporter.getInstance().report();
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
    }

    /**
     * Cancels outstanding presenter requests and the countdown, detaches the click listener,
     * releases the media and ends the native profile begun in initPlayerLayout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        playPresenter.cancelAllRequest();
        collectPresenter.cancelAllRequest();
        if (countDownTimer != null) countDownTimer.cancel();
        if (playView != null) {
            playView.setOnPlayerViewClickListener(null);
            playView.onStopMedia();
            playView.onReleaseMedia();
        }
        LogRetrofitManager.getInstance().setListener(null);
        IjkMediaPlayer.native_profileEnd();
    }

    /**
     * Only key-down events are handled; all others go to the default dispatch. Checks run in
     * order. The introduction overlay and the arithmetic check take every key. The limit view also
     * sees the key but does not consume it. Home, and any key in full screen, are consumed next.
     * After that, the D-pad and Back keys move between the content, season and recommend lists.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (playerIpintrodution.getVisibility() == View.VISIBLE) {
                playerIpintrodution.dispatchKeyEvent(event);
                return true;
            }
            // Any key while not in full screen restarts the pending 10 s full screen delay, so
            // message 2 fires only after 10 s without a key.
            if (handler.hasMessages(2) && playView.getState() == 0) {
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 10 * 1000);
            }
            if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
                arithmeticCheckView.dispatchKeyEvent(event);
                return true;
            }
            if (limitTimeView.getVisibility() == View.VISIBLE) {
                limitTimeView.dispatchKeyEvent(event);
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                onHomeKey();
                return true;
            }
            if(playView.getState() == 1){
                playView.dispatchKeyEvent(event);
                return true;
            }
            // Left is swallowed while the player has focus, so focus cannot move left out of it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (playView.hasFocus()) {
                    return true;
                }
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down from the player or a control button moves focus to the episode widget,
                // scrolled to the current episode. Down from the episode widget opens the season
                // list, and down from the season list opens the recommend list. Each step consumes
                // the key even when the next list is empty or missing.
                if (playView.hasFocus()
                        || lockScreenBtn.hasFocus()
                        || playMode.hasFocus()
                        || playCollect.hasFocus()
                        || playChangeLaunguage.hasFocus()) {
                    if (episodes == null) {
                        return true;
                    }
                    episodeWidget.requestFocus();
                    episodeWidget.scrollBondPosition(episodeIndex);
                    return true;
                } else if (episodeWidget.hasFocus()) {
                    if (playerSeason.getItemCount() == 0) {
                        return true;
                    }
                    showEpisodeList();
                    return true;
                } else if (playerSeason.hasFocus()) {
                    if (playerRecommend.getItemCount() == 0) {
                        return true;
                    }
                    showRecommendList();
                    return true;
                }
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up from the season list returns to the main content. Up from one of the
                // recommend list's first three positions (index below 3) returns to the season
                // list.
                if(playerSeason.hasFocus()){
                    hideEpisodeList();
                    return true;
                }else if(playerRecommend.hasFocus()&&playerRecommend.getSelectPosition()<3){
                    showSeasonList();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back first closes an open check or limit view, then steps one list back: from
                // the recommend list to the season list (scrolling recommend to its top), and from
                // the season list to the content. Only from the main content does it leave the
                // screen.
                if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
                    arithmeticCheckView.dismiss();
                    return true;
                }
                if (limitTimeView.getVisibility() == View.VISIBLE) {
                    limitTimeView.dismiss();
                    return true;
                }
                if(contentLayout.getVisibility()==View.GONE&&playerSeason.getVisibility()==View.GONE){
                    playerRecommend.backTop();
                    showSeasonList();
                    return true;
                }else if(contentLayout.getVisibility()==View.GONE&&playerSeason.getVisibility()==View.VISIBLE){
                    hideEpisodeList();
                    return true;
                }
                // On model M330, a Back within 1000 ms of lastOperationTime is swallowed instead
                // of closing the screen.
                if ("M330".equals(Build.MODEL)) {
                    lastKeyTime = SystemClock.elapsedRealtime();
                    if(lastKeyTime-lastOperationTime<= 1000){
                        Log.d("player_trace", "操作太快");
                        return true;
                    }
                }
                // playBreakOff runs before finish, which also reports the exit.
                playView.playBreakOff();
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Reports the exit with episodeId and the change times on every finish call, including the one
     * made from Back.
     */
    @Override
    public void finish() {
        playPresenter.reportExit(episodeId,playView.getChangeTimes());
        super.finish();
    }

    /**
     * Elapsed-realtime stamp of the last Back handled on M330 devices.
     */
    long lastKeyTime;

    /**
     * Slides the main content out and the season list in over 200 ms, using the season list's
     * current Y as the distance. It then moves focus to the list and pauses playback. View state 8
     * marks this list mode for the touch handler.
     */
    private void showEpisodeList(){
        if(listAnimating){
            return;
        }
        listAnimating=true;
        seasonListY=this.playerSeason.getY();
        playView.setViewState(8);
        ViewAnimator.slideOutThen(contentLayout, seasonListY, 200, new ContentSlideListener(this));
        ViewAnimator.slideIn(this.playerSeason, seasonListY, 200);
        this.playerSeason.requestFocus();
        pausePlayback();
    }

    /**
     * Reverses showEpisodeList using the saved seasonListY and restores view state 0; playback is
     * not resumed here.
     */
    private void hideEpisodeList(){
        if(listAnimating){
            return;
        }
        listAnimating=true;
        playView.setViewState(0);
        ViewAnimator.slideInThen(this.contentLayout, seasonListY, 200, new ContentShowListener(this));
        ViewAnimator.slideOut(this.playerSeason, seasonListY, 200);
    }

    /**
     * Slides the season list out and the recommend list in, saving the recommend list's Y for the
     * slide back.
     */
    private void showRecommendList(){
        if(listAnimating){
            return;
        }
        listAnimating=true;
        this.recommendScrollY= (int) this.playerRecommend.getY();
        ViewAnimator.slideOutThen(this.playerSeason, recommendScrollY, 200,new RecommendSlideListener(this));
        ViewAnimator.slideIn(this.playerRecommend, recommendScrollY, 200);
    }

    /**
     * Reverses showRecommendList using the saved recommendScrollY.
     */
    private void showSeasonList(){
        if(listAnimating){
            return;
        }
        listAnimating=true;
        ViewAnimator.slideInThen(this.playerSeason, this.recommendScrollY, 200,new ReloginDialogRunnable(this));
        ViewAnimator.slideOut(this.playerRecommend, this.recommendScrollY, 200);
    }

    /**
     * The dialog appears only while the screen is resumed, but the player's error view is shown in
     * either case.
     */
    @Override
    public void onNetworkDisconnected() {
        if (resumed) {
            showNetErrorDialog(this, dialogListener);
        }
        playView.showNetErrorView();
        super.onNetworkDisconnected();
    }

    /**
     * Reloads only when netConnected was false, so repeated connected events do nothing.
     */
    @Override
    public void onNetworkConnected() {
        if(netConnected==false){
            reloadPlayer();
            netConnected=true;
        }
    }

    /**
     * Clears the error UI, releases the media and loads the play info again, which restarts at
     * episode 0 through onPlayInfoLoaded.
     */
    final void reloadPlayer() {
        dismissNetErrorDialog();
        playView.hideNetErrorView();
        playView.onStopMedia();
        playView.onReleaseMedia();
        playPresenter.loadPlayInfo(contentId);
    }

    /**
     * After the base handling, codes 201001 and 201002 each post their own task to the UI thread;
     * any other code gets only the base handling.
     */
    @Override
    public void errorCallback(int code, String errorText) {
        super.errorCallback(code, errorText);
        if (code == 201001) {
            runOnUiThread(new ErrorRetryTask(this));
        } else if (code == 201002){
            runOnUiThread(new ErrorDismissTask(this));
        }
    }

    /**
     * Posts the token-expired handling, with its message, to the UI thread.
     */
    @Override
    public void refreshTokenExpired(int status, String message) {
        runOnUiThread(new TokenExpiredTask(this, message));
    }

    @Override
    public boolean isReloginShowing() {
        return reloginPending;
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtil.showLongToast(ZalneNiaApplication.appContext, message);
    }

    /**
     * Sets reloginPending before the dialog opens, so isReloginShowing reports true while the
     * dialog is up.
     */
    @Override
    public void showReloginDialog(String msg) {
        reloginPending=true;
        showAlertDialog(msg,"",1,"重新登录","", new ReloginTask(this));
    }

    private void openPayPage() {
        ARouter.getInstance().build("/activity/pay").navigation();
    }

    private void openLoginPage() {
        ARouter.getInstance().build("/activity/login").navigation();
    }

    /**
     * Starts the media and, unless the VIP prompt is up, queues the save and full screen messages
     * again.
     */
    final void resumePlayback() {
        playView.onStartMedia();
        if (!playView.noVipisShow()) {
            handler.sendEmptyMessageDelayed(1, 10 * 1000);
            handler.sendEmptyMessageDelayed(2, 10 * 1000);
        }
    }

    /**
     * Pauses the media and removes both timed messages, so nothing saves or goes full screen while
     * paused.
     */
    private void pausePlayback() {
        playView.onPauseMedia();
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
    }

    /**
     * Tracks touch gestures before normal dispatch. A release with more than 50 px of vertical
     * travel counts as a swipe; e.g. down at y 400 and up at y 300 is an upward swipe of 100.
     * Horizontal swipes are only logged. Any ACTION_MOVE sets touchMoved, which drops the next
     * full screen request.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.d("onTouchEvents","event");



        if(event.getAction()==MotionEvent.ACTION_MOVE){
            touchMoved=true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获取到按住时的X坐标
            touchDownX = event.getX();
            //获取到按住时的Y坐标
            touchDownY = event.getY();
            Log.d("onTouchEvents","down");
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release outside the arithmetic check while it is showing closes the check and
            // consumes the event.
            if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
                if(isTouchInside(arithmeticCheckView, event)==false){
                    arithmeticCheckView.dismiss();
                    return true;
                }
            }
            Log.d("onTouchEvents","up");
            //获取到松开时的X坐标
            touchUpX = event.getX();
            //获取到松开时的Y坐标
            touchUpY = event.getY();
            if ((touchDownY-touchUpY > 50)) {
                Log.d("onTouchEvents","向上滑");
                // An upward swipe in view state 0, outside full screen and with no overlay, opens
                // the season list, unless the introduction is showing or no episodes are loaded.
                // In list mode (view state 8) with the season list visible, it opens the recommend
                // list instead.
                if(playView.getViewState()==0&&playView.getState()==0&&isOverlayShowing()==false){
                    if (playerIpintrodution.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    if (episodes == null||episodes.isEmpty()) {
                        return true;
                    }
                    showEpisodeList();
                    return true;
                }else if(playView.getViewState()==8&&playerSeason.getVisibility()==View.VISIBLE&&isOverlayShowing()==false){
                    if (playerIpintrodution.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    showRecommendList();
                    return true;
                }
            } else if ((touchUpY-touchDownY > 50)) {
                Log.d("onTouchEvents","向下滑"+playerRecommend.getRecyclerView().canScrollVertically(-1));
                // A downward swipe while the recommend list shows returns to the season list only
                // when that list is at its top: it has no first child, or the first child's top is
                // at or below 0. With both lists visible in view state 8, it returns to the main
                // content.
                if(playerRecommend.getRecyclerView()!=null){
                    if(playerSeason.getVisibility()==View.GONE){
                        if(playerRecommend.getRecyclerView().getChildAt(0)==null){
                            Log.d("onTouchEvents","showseason");
                            showSeasonList();
                            return true;
                        }else if(playerRecommend.getRecyclerView().getChildAt(0).getTop()>=0){
                            Log.d("onTouchEvents","showseason");
                            showSeasonList();
                            return true;
                        }
                    }else if(playerSeason.getVisibility()==View.VISIBLE&&playerRecommend.getVisibility()==View.VISIBLE&&playView.getViewState()==8){
                        Log.d("onTouchEvents","showplayer");
                        hideEpisodeList();
                        return true;
                    }
                }
            } else if ((touchDownX - touchUpX > 50)) {
                Log.d("onTouchEvents","向左滑");
            } else if ((touchUpX - touchDownX > 50)) {
                Log.d("onTouchEvents","向右滑");
            }
            Log.d("onTouchEvents","x1"+touchDownX);
            Log.d("onTouchEvents","x2"+touchUpX);
            Log.d("onTouchEvents","y1"+touchDownY);
            Log.d("onTouchEvents","y2"+touchUpY);
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * True while either lock overlay is visible; upward swipes are ignored then.
     */
    private boolean isOverlayShowing() {
        return arithmeticCheckView.getVisibility() == View.VISIBLE ||
                limitTimeView.getVisibility() == View.VISIBLE;
    }

    /**
     * Tests the touch point against the view's hit rectangle, which getHitRect gives in the
     * parent's coordinates.
     */
    private boolean isTouchInside(View view, MotionEvent event) {
        Rect viewRect = new Rect();
        view.getHitRect(viewRect);
        int x = (int) event.getX();
        int y = (int) event.getY();
        return viewRect.contains(x, y);
    }

    /**
     * State 1 pauses and removes the timers; state 2 resumes only while playView is visible. Other
     * states are ignored.
     */
    @Override
    public void onPlayerStateChanged(int state) {
        switch (state) {
            case 1:
                pausePlayback();
                break;
            case 2:
                if (playView.getVisibility() == View.VISIBLE) {
                    resumePlayback();
                }
                break;
        }
    }

    @Override
    public void onPausePlay() {
        pausePlayback();
    }

    @Override
    public void onResumePlay() {
        if (playView.getVisibility() == View.VISIBLE) {
            resumePlayback();
        }
    }

    /**
     * The command gives seconds as text, which is converted to milliseconds: "15" becomes 15,000.
     * A non-numeric value throws NumberFormatException.
     */
    @Override
    public void onForward(String seconds) {
        playView.voForward(Integer.valueOf(seconds) * 1000);
    }

    @Override
    public void onFallBack(String seconds) {
        playView.voFallBack(Integer.valueOf(seconds) * 1000);
    }

    @Override
    public void onSeekTo(String seconds) {
        playView.voSeekTo(Integer.valueOf(seconds) * 1000);
    }

    /**
     * keyword is a 1-based episode number. "3" plays index 2. "1", "0" or a negative value plays
     * index 0. A number past the end plays the last episode.
     */
    @Override
    public void onEpisodeSelected(String keyword) {
        if(episodes==null||episodes.isEmpty()){
            return;
        }
        int index = Integer.parseInt(keyword) - 1;
        if (index > 0) {
            if (index < episodes.size()) {
                playEpisode(index, 1, true);
            } else {
                playEpisode(episodes.size() - 1, 1, true);
            }
        } else {
            playEpisode(0, 1, true);
        }
    }

    @Override
    public void onEnterFullScreen() {
        if (!playView.isPrepare()) {
            return;
        }
        enterFullScreen();
    }

    @Override
    public void onExitFullScreen() {
        exitFullScreen(false);
    }

    /**
     * Steps back one episode, wrapping from the first episode to the last.
     */
    @Override
    public void onPreviousEpisode() {
        if(episodes==null||episodes.isEmpty()){
            return;
        }
        if (episodeIndex > 0) {
            playEpisode(episodeIndex - 1, 1, true);
        } else {
            playEpisode(episodes.size() - 1, 1, true);
        }
    }

    /**
     * Steps forward one episode. From the last index, episodeIndex + 1 equals the size, and
     * playEpisode wraps it to 0.
     */
    @Override
    public void onNextEpisode() {
        if(episodes==null||episodes.isEmpty()){
            return;
        }
        if (episodeIndex < episodes.size()) {
            playEpisode(episodeIndex + 1, 1, true);
        } else {
            playEpisode(0, 1, true);
        }
    }

    /**
     * Only adds; an episode that is already collected gets a toast instead.
     */
    @Override
    public void onAddCollect() {
        if(currentEpisode==null){
            return;
        }
        if (isLogin()) {
            if (currentEpisode.isCollect()) {
                ToastUtil.showLongToast(ZalneNiaApplication.appContext, "已收藏过了哦~");
            } else {
                addCollect();
            }
        } else {
            openLoginPage();
        }
    }

    /**
     * Only removes; an episode that is not collected gets a toast instead.
     */
    @Override
    public void onCancelCollect() {
        if(currentEpisode==null){
            return;
        }
        if (isLogin()) {
            if (currentEpisode.isCollect()) {
                removeCollect();
            } else {
                ToastUtil.showLongToast(ZalneNiaApplication.appContext, "您还没有收藏本集哦");
            }
        } else {
            openLoginPage();
        }
    }

    /**
     * Maps each label to one playView call: FD to onFDClick, LD to onSDClick and SD to onHDClick.
     * HD and any other text do nothing.
     */
    @Override
    public void onDefinitionChanged(String text) {
        switch (text) {
            case "FD":
                playView.onFDClick();
                break;
            case "LD":
                playView.onSDClick();
                break;
            case "SD":
                playView.onHDClick();
                break;
            case "HD":
                break;
        }
    }

    /**
     * Jumps to the last episode, or only shows a toast when the last episode is already playing.
     */
    @Override
    public void onLastEpisode() {
        if(episodes==null||episodes.isEmpty()){
            return;
        }
        if (episodeIndex == episodes.size() - 1) {
            ToastUtil.showLongToast(ZalneNiaApplication.appContext, "当前集已是最后一集");
        } else {
            playEpisode(episodes.size() - 1, 1, true);
        }
    }
}
