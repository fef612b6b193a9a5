/*
 * Plays one film or trailer, chosen by the filmId and isTrailer route extras, on a TV page. The
 * page holds a resizable player above a detail panel, a row of action buttons, a recommendation
 * row and a trailer row. PlayerPresenter drives playback and reports back through the FilmView
 * callbacks, which fill in the details, advert, favourite state and lists. The player view reports
 * through its Listener and click listener, and other widgets post EventPlayMessage events that
 * onMessageEvent dispatches by sender name and operation code. A watch-time limit links the
 * arithmetic check, the time picker, LockCountDownTimer and the presenter's limit state, and it
 * locks the player when time runs out. onCreate must inject the extras before the presenter
 * receives filmId, and onDestroy releases the player, the timer, the handler messages and the
 * EventBus subscription.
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
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.widget.OnChildSelectedListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.player.presenter.PlayerPresenter;
import com.zalnenia.client.tv.activity.user.UserCenterActivity;
import com.zalnenia.client.tv.adapter.FilmRecommendAdapter2;
import com.zalnenia.client.tv.adapter.FilmTrailerAdapter;
import com.zalnenia.client.tv.adapter.PlayerSetAdapter;
import com.zalnenia.client.tv.common.BasePlayerActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.greendao.manager.DBUtils;
import com.zalnenia.client.tv.utils.AppDirs;
import com.zalnenia.client.tv.utils.CountDownHelper;
import com.zalnenia.client.tv.utils.EpisodeManager;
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
import com.zalnenia.client.tv.widget.AppointmentFilmView;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.LimitTimeView;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.dialog.ActiveDialog;
import com.zalnenia.client.tv.widget.dialog.VipLoginDialog;
import com.zalnenia.client.tv.widget.player.FilmIntroductionView;
import com.zalnenia.client.tv.widget.player.FilmMenuWidgetNew;
import com.zalnenia.client.tv.widget.player.FilmPlayerView;
import com.zalnenia.client.tv.widget.player.IPIntrodutionView;
import com.zalnenia.client.tv.widget.player.LimitEndTypeView;
import com.zalnenia.client.tv.widget.player.MenuAppointmentView;
import com.zalnenia.client.tv.widget.player.MenuFilmRecommendListView;
import com.zalnenia.client.tv.widget.player.MenuFilmTrailerListView;
import com.zalnenia.client.tv.widget.player.PlayLimitTimeButton;
import com.zalnenia.client.tv.widget.player.PlayerSubtitleErrorView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.film.BigFilmDetailEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.utils.FileUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import app.prefs.LanguagePrefs;
import app.prefs.SubtitlePrefs;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import event.CdnSwitchEvent;

import view.FilmView;

/**
 * The same route path is used later to open another film or trailer in a new instance of this
 * activity, after which the current one finishes.
 */
@Route(path = "/activity/film_player")
public class FilmPlayerActivity extends BasePlayerActivity implements FilmView, FilmPlayerView.OnPlayerViewClickListener,IPIntrodutionView.OnIPIntrodutionViewGone {
    @BindView(R.id.play_view)
    FilmPlayerView playView;
    @BindView(R.id.play_lock_screen_view)
    PlayLimitTimeButton lockScreenBtn;
    @BindView(R.id.play_collect)
    PlayLimitTimeButton playCollect;
    @BindView(R.id.play_change_language)
    PlayLimitTimeButton playChangeLanguage;
    @BindView(R.id.limit_time_view)
    ArithmeticCheckView arithmeticCheckView;
    @BindView(R.id.ad_img)
    MyImageView adImg;
    @BindView(R.id.id_horizontalgrid)
    MyHorizontalGridView recommendList;
    @BindView(R.id.play_layout)
    RelativeLayout playLayout;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.trailer_list)
    MyHorizontalGridView trailerList;
    @BindView(R.id.trailer_title)
    TextView trailerTitle;
    @BindView(R.id.video_introduce)
    FilmIntroductionView videoIntroduce;
    @BindView(R.id.vip)
    TextView vipBtn;
    @BindView(R.id.language)
    TextView languageBtn;
    @BindView(R.id.open_vip)
    PlayLimitTimeButton openVipButton;
    @BindView(R.id.labels)
    TextView labels;
    @BindView(R.id.recommend)
    TextView recommendText;
    @BindView(R.id.al_limit_time_view)
    LimitTimeView limitTimeView;
    @BindView(R.id.limitEndTypeView)
    LimitEndTypeView limitTimeTypeView;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.menu_btn_layout)
    LinearLayout menuBtnLayout;
    @BindView(R.id.name_layout)
    RelativeLayout nameLayout;
    @BindView(R.id.en_video_name)
    TextView enVideoName;
    @BindView(R.id.online_time)
    TextView onlineTime;
    @BindView(R.id.appointment_film_view)
    AppointmentFilmView appointmentFilmView;
    @BindView(R.id.label_layout)
    LinearLayout labelLayout;
    @BindView(R.id.player_ipintrodution)
    IPIntrodutionView playerIpintrodution;
    /**
     * Filled from the "filmId" extra by ARouter.inject in onCreate. It is 0 when the extra is
     * missing.
     */
    @Autowired(name = "filmId")
    int filmId;
    /**
     * A true value switches the page to trailer mode. The lock button becomes an appointment
     * button, language and favourite buttons are greyed out, and the online date is shown.
     */
    @Autowired(name = "isTrailer")
    boolean isTrailer;
    /**
     * Set to true once the watch limit locks the player. After that, the lock button goes straight
     * to the arithmetic check instead of the time picker.
     */
    private boolean isLocked = false;
    /**
     * Prevents a second appointment request. It is loaded from the film detail and set again when
     * the appointment call reports success.
     */
    private boolean isAppointed = false;
    private LinearLayout.LayoutParams adLayoutParams;
    boolean isUnlocked;
    /**
     * Controls what an advert click does. 11 (the initial value) opens the scan-login page, 1
     * opens the purchase page and 2 shows the big-image dialog; showAdvert overwrites it.
     */
    private int adLinkType = 11;
    private String adBigImageUrl;
    private ActiveDialog activeDialog;
    /**
     * Milliseconds left in the film, computed as duration minus position. It is turned into whole
     * minutes for the lock-time picker.
     */
    private long remainPlayTime;
    BigFilmDetailEntity filmDetail;
    /**
     * Restored from the saved play record. 0 means start from the beginning and skip the seek and
     * the toast.
     */
    private long breakPoint = 0;
    /**
     * Posts delayed UI work. Message 11 hides the full-screen tip, 9 hides the menu dialog and 8
     * applies a play speed.
     */
    private PlayerHandler handler;
    /**
     * Kept so enterSmallScreen and enterSmallerScreen can change the player band's height in
     * place.
     */
    private RelativeLayout.LayoutParams playLayoutParams;
    /**
     * Its top margin sets how far the lower panel sits down the page: 598 for small mode, 298 for
     * smaller mode and -80 while the trailer row has focus.
     */
    private RelativeLayout.LayoutParams bottomLayoutParams;
    private FilmRecommendAdapter2 recommendAdapter;
    private FilmTrailerAdapter trailerAdapter;
    /**
     * Remembers the recommended film picked while the limit is reached, so answerCorrect can open
     * it after the type-7 arithmetic check.
     */
    private FilmRecommendEntity selectedRecommendEntity;
    private PlayerPresenter playerPresenter;
    /**
     * Only one countdown runs at a time. Every place that creates a new timer first cancels and
     * clears the old one, so two never tick together.
     */
    private CountDownHelper countDownTimer;
    long lastKeyBackTime;

    @Override
    public void hideLoading() {

    }

    /**
     * speed is a percentage, so 125 becomes 1.25f. The choice is saved to the player config only
     * when the player view accepts it; otherwise a failure toast appears.
     */
    private void applyPlaySpeed(int speed) {
        if (this.playView.setPlaySpeed((float) speed / 100)) {
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(speed);
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), String.format(getString(R.string.player_set_speed), String.valueOf((float) speed / 100)));
        } else {
            ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "切换失败");
        }
    }

    /**
     * Holds the activity only weakly, so queued messages cannot keep a finished page alive. When
     * getWeakReference gives null, the message is simply skipped.
     */
    private static class PlayerHandler extends WeakHandler<FilmPlayerActivity> {
        public PlayerHandler(FilmPlayerActivity activity) {
            super(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            FilmPlayerActivity activity = getWeakReference();
            if (activity != null) {
                switch (msg.what) {
                    case 11:
                        // Clears any other queued copies of the same message, so a burst of posts
                        // runs the action only once.
                        removeMessages(11);
                        activity.playView.hideFullTip();
                        break;
                    case 9:
                        removeMessages(9);
                        activity.playView.hideMenuDialog();
                        break;
                    case 8:
                        removeMessages(8);
                        // arg1 carries the speed percentage that onMessageEvent took from a menu
                        // event with what 104.
                        activity.applyPlaySpeed(msg.arg1);
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Subtitle switching checks four things in order. Not logged in leads to the login page. When
     * isPlayerPaused() is false, the purchase page opens. When switching is turned off (preference
     * 2), a toast appears. When the choice matches the current type, nothing happens.
     */
    private void switchSubtitle(int code) {
        if (!isLogin()) {

            showNetworkError();
        } else {
            if (!isPlayerPaused()) {
                showEmpty();
                return;
            }
            if (SubtitlePrefs.getInstance(ZalneNiaApplication.instance).getCanChangeSubtitle() == 2) {
                ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "您已关闭字幕切换功能");
                return;
            }
            if (SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == code) {
                return;
            }
            // Codes map to toasts: 2 Chinese, 1 English, 3 bilingual, 4 no subtitles. Any other
            // code is still stored and applied, just without a toast.
            if (code == 2) {
                ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至中文字幕");
            } else if (code == 1) {
                ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至英文字幕");
            } else if (code == 3) {
                ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至双语字幕");
            } else if (code == 4) {
                ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已切换至无字幕");
            }
            // The choice is saved to preferences before the player and the settings repository
            // apply it, so later pages see the same subtitle type.
            SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setSubtitleType(code);
            playView.changeSubtitle(code);

            SettingRepository.INSTANCE.switchSubtitleLang(code);
        }
    }

    /**
     * Does nothing when a preview has already finished, so the end-of-preview screen stays in
     * small mode.
     */
    private void enterFullScreen() {
        if (playView.getIsPreview() && playView.getIsComplete()) {
            return;
        }
        saveFeedback("==========fullScreen==========");
        playView.subtitleForFull(true);
        // The layout params are changed in place; the setWidthAndHeight call below applies them
        // along with the full-screen size.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        //全屏时位置全0
        lp.topMargin = 0;
        lp.leftMargin = 0;
        playView.setState(FilmPlayerView.FULL_SCREEN);
        playView.setWidthAndHeight(resolutionUtil.getWidth(), resolutionUtil.getHeight());
        // The arithmetic check and lock-time picker are laid out over the small page, so they are
        // closed rather than left behind the full-screen player.
        if (arithmeticCheckView.getVisibility() == View.VISIBLE) {
            arithmeticCheckView.dismiss();
        }
        if (limitTimeView.getVisibility() == View.VISIBLE) {
            limitTimeView.dismiss();
        }
    }

    /**
     * Rounds up to whole minutes after dropping the sub-second part. 61000 ms gives 61 s and so 2
     * minutes, 120000 ms gives 2, 60500 ms gives 1, and 999 ms gives 0.
     */
    private long toCeilMinutes(long milliSecond) {
        //返回向上的整数
        long second = milliSecond / 1000;
        return second % 60 == 0 ? second / 60 : second / 60 + 1;
    }

    /**
     * Reads the saved break point for this film from the local database asynchronously. A null
     * record keeps breakPoint at 0, and a query error is ignored, so playback then starts from the
     * beginning.
     */
    private void restorePlayRecord() {
        DBUtils.getInstance().queryPlayRecordByFilmId(filmId, new SingleObserver<GreenPlayRecord>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(GreenPlayRecord record) {
                if (record != null) {
                    breakPoint = record.getBreakTime();
                }
                saveFeedback("进入电影播放页-------->breakPoint :" + breakPoint);
                // Seeks and shows the resume toast only for a non-zero break point.
                if (breakPoint != 0) {
                    playView.seekTo(breakPoint);
                    ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "已为你定位至上次观看位置");
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Pauses playback while the introduction covers the page. onGone restarts it when the view
     * closes.
     */
    private void showIpIntroduction() {
        playerIpintrodution.setVisibility(View.VISIBLE);
        playView.onPauseMedia();
    }

    /**
     * The order matters. Views are bound before the extras are injected. The handler is created
     * before initViews, which may post message 11. filmId and isTrailer are handed to the
     * presenter only after injection has filled them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zalnenia_play);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // The page starts receiving EventPlayMessage and CdnSwitchEvent here; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // Resets the in-player menu settings and clears the pure-subtitle flag, so each film
        // starts from the defaults.
        PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).resetPlayMenu();
        SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setPureSubtitle(false);
        saveFeedback("进入电影播放页-------->filmId :" + filmId);
        queryAllData();
        handler = new PlayerHandler(this);
        // With no network the activity finishes after a toast.
        if (!NetworkMonitor.isNetworkConnected(getApplicationContext())) {
            ToastUtil.showLongToast(getApplicationContext(), getString(R.string.network_false));
            finish();
        }
        playerPresenter = new PlayerPresenter(this, playView);
        playView.setIsTrailer(isTrailer);
        initViews();
        playerPresenter.setFilmId(filmId);
        playerPresenter.setPreview(isTrailer);
        playerPresenter.registerListeners();
    }

    /**
     * Sizes and margins are given as design pixels and scaled through resolutionUtil. The buttons
     * are set up for trailer or film mode, then every callback the page relies on is attached.
     */
    private void initViews() {
        playView.setOnRequestFullScreenListener(() -> enterFullScreen());
        // The native player libraries are loaded before the player view can start any media;
        // onDestroy ends the profiling that starts here.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        playLayoutParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        // These small-mode margins (80 top, 90 left) and the 851x478 size below match what
        // enterSmallScreen restores.
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(80);
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        videoName.setTextSize(resolutionUtil.px2sp2px(45));
        onlineTime.setTextSize(resolutionUtil.px2sp2px(28));
        enVideoName.setTextSize(resolutionUtil.px2sp2px(28));
        vipBtn.setTextSize(resolutionUtil.px2sp2px(21));
        languageBtn.setTextSize(resolutionUtil.px2sp2px(21));
        labels.setTextSize(resolutionUtil.px2sp2px(24));
        playView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        playView.setOnPlayerViewClickListener(this);
        ((LinearLayout.LayoutParams) labelLayout.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(20);
        ((RelativeLayout.LayoutParams) menuBtnLayout.getLayoutParams()).bottomMargin = resolutionUtil.px2dp2pxHeight(15);
        LinearLayout.LayoutParams vipLayoutParams = (LinearLayout.LayoutParams) vipBtn.getLayoutParams();
        LinearLayout.LayoutParams languageeLayoutParams = (LinearLayout.LayoutParams) languageBtn.getLayoutParams();
        LinearLayout.LayoutParams labelsLayoutParams = (LinearLayout.LayoutParams) labels.getLayoutParams();
        // The chained assignments give both views the same margin or size in one statement.
        vipLayoutParams.rightMargin = labelsLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(8);
        vipLayoutParams.width = languageeLayoutParams.width = resolutionUtil.px2dp2pxWidth(60);
        vipLayoutParams.height = languageeLayoutParams.height = resolutionUtil.px2dp2pxHeight(32);
        RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
        bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        infoLayoutParams.height = resolutionUtil.px2dp2pxHeight(506);
        infoLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(598);
        LinearLayout.LayoutParams videoIntroduceLayoutParams = (LinearLayout.LayoutParams) videoIntroduce.getLayoutParams();
        videoIntroduceLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
        videoIntroduceLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        videoIntroduceLayoutParams.height = resolutionUtil.px2dp2pxHeight(120);
        LinearLayout.LayoutParams videoNameLp = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
        LinearLayout.LayoutParams videoEnNameLp = (LinearLayout.LayoutParams) enVideoName.getLayoutParams();
        videoNameLp.topMargin = resolutionUtil.px2dp2pxHeight(20);
        videoNameLp.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        videoEnNameLp.topMargin = resolutionUtil.px2dp2pxHeight(5);
        openVipButton.addLogo(R.drawable.icon_play_vip);
        openVipButton.setWidthAndHeight();
        openVipButton.setVip(true);
        playChangeLanguage.setWidthAndHeight();
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) playChangeLanguage.getLayoutParams();
        params1.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        playChangeLanguage.addLogo(R.drawable.icon_english_bg);
        //锁屏
        lockScreenBtn.setWidthAndHeight();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) lockScreenBtn.getLayoutParams();
        params2.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        lockScreenBtn.setLayoutParams(params2);
        //收藏
        playCollect.setWidthAndHeight();
        LinearLayout.LayoutParams collectParams = (LinearLayout.LayoutParams) playCollect.getLayoutParams();
        collectParams.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        playCollect.addTitle("收藏");
        playCollect.addLogo(R.drawable.icon_play_collect);
        adLayoutParams = (LinearLayout.LayoutParams) adImg.getLayoutParams();
        adImg.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(258), resolutionUtil.px2dp2pxHeight(120));
        adLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        // In trailer mode, the lock button becomes an appointment button, and the language and
        // favourite buttons are disabled and greyed out. A full film instead gets the lock-screen
        // title and restores its saved position.
        if (isTrailer) {
            lockScreenBtn.addTitle(getString(R.string.play_subscribe));
            lockScreenBtn.addLogo(R.drawable.icon_appointment);
            onlineTime.setVisibility(View.VISIBLE);
            playChangeLanguage.addLogo(R.drawable.icon_play_language);
            playChangeLanguage.setCanClick(false);
            playChangeLanguage.setTitleColor(R.color.digests_color);
            playCollect.addLogo(R.drawable.un_play_collect);
            playCollect.setCanClick(false);
            playCollect.setTitleColor(R.color.digests_color);
        } else {
            lockScreenBtn.addTitle(getString(R.string.play_lock_screen));
            lockScreenBtn.addLogo(R.drawable.player_menu_lock);
            onlineTime.setVisibility(View.GONE);
            //电影根据播放记录变化
            restorePlayRecord();
        }
        //初始化推荐列表
        recommendText.setTextSize(resolutionUtil.px2sp2px(36));
        LinearLayout.LayoutParams recommendParams = (LinearLayout.LayoutParams) recommendText.getLayoutParams();
        recommendParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        recommendParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        LinearLayout.LayoutParams recommendListParams = (LinearLayout.LayoutParams) recommendList.getLayoutParams();
        recommendListParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        recommendListParams.leftMargin = recommendListParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        recommendList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        recommendList.setRowHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        recommendAdapter = new FilmRecommendAdapter2(this);
        recommendList.setAdapter(recommendAdapter);


        //初始化预告片列表
        trailerTitle.setTextSize(resolutionUtil.px2sp2px(36));
        LinearLayout.LayoutParams trailerTitleParams = (LinearLayout.LayoutParams) trailerTitle.getLayoutParams();
        trailerTitleParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        trailerTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(50);
        LinearLayout.LayoutParams trailerListParams = (LinearLayout.LayoutParams) trailerList.getLayoutParams();
        trailerListParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
        trailerListParams.leftMargin = trailerListParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        trailerList.setRowHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        trailerAdapter = new FilmTrailerAdapter(this);
        trailerList.setAdapter(trailerAdapter);
        RelativeLayout.LayoutParams limitParams = (RelativeLayout.LayoutParams) arithmeticCheckView.getLayoutParams();
        limitParams.width = resolutionUtil.px2dp2pxWidth(600);
        RelativeLayout.LayoutParams alParams = (RelativeLayout.LayoutParams) limitTimeView.getLayoutParams();
        RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) limitTimeTypeView.getLayoutParams();
        RelativeLayout.LayoutParams appointParams = (RelativeLayout.LayoutParams) appointmentFilmView.getLayoutParams();
        timeParams.width = appointParams.width = alParams.width = resolutionUtil.px2dp2pxWidth(700);
        playView.requestFocus();
        playView.setCallBack(playerListener);
        arithmeticCheckView.setListener(arithmeticCallback);
        limitTimeView.setListener(limitTimeCallback);
        playerIpintrodution.setOnIPIntrodutionViewGone(this);
        menuBtnLayout.setPadding(resolutionUtil.px2dp2pxWidth(5),resolutionUtil.px2dp2pxHeight(10),resolutionUtil.px2dp2pxWidth(25),resolutionUtil.px2dp2pxHeight(10));
        // When the full-screen tip is enabled, it is hidden after 10 seconds through handler
        // message 11.
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
            handler.sendEmptyMessageDelayed(11, 10000);
        }

        // When the first recommendation is selected, the trailer title is made transparent. This
        // matches the DPAD_UP handling, which does the same on return to position 0.
        recommendList.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View child, int position, long subposition) {
                if (position == 0) {
                    trailerTitle.setTextColor(Color.TRANSPARENT);
                } else {
                    trailerTitle.setTextColor(Color.WHITE);
                }
            }
        });
        // The museo_regular font is applied to the VIP and language badges.
        Typeface typeface=ResourcesCompat.getFont(this,R.font.museo_regular);
        vipBtn.setTypeface(typeface);
        languageBtn.setTypeface(typeface);
    }

    //-----------------------------------------------设置状态切换-----------------------------------------------
    private void handleLockClick() {
        // Returns early while the no-VIP or player-error overlay is up. While unlocked and titled
        // for locking, it opens the time picker. Once a countdown or the go-on title replaces that
        // text, or the page is locked, it demands the arithmetic check (type 2) first.
        if (playView.noVipisShow())
            return;
        if (playView.playerErrorIsShow())
            return;
        if (!isLocked) {
            if (lockScreenBtn.getTitle().getText().equals(getString(R.string.play_lock_screen))) {
                if (playView.getIsComplete()) {
                    // A finished film gives 0 ms, so toCeilMinutes returns 0 and the
                    // play_limit_end text is used instead of a minute count.
                    remainPlayTime = 0;
                } else {
                    remainPlayTime = playView.getDuration() - playView.getCurrentPosition();
                }
                long minutes = toCeilMinutes(remainPlayTime);
                String content = minutes > 0 ? String.format(getString(R.string.play_limit_tip), minutes) : getString(R.string.play_limit_end);
                // The resource text is split on commas; each piece becomes one option in the time
                // picker.
                String str[] = StringUtils.splitByDelimiter(content, ",");
                limitTimeView.setData(str);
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

    //全屏观看回调接口
    FilmPlayerView.Listener playerListener = new FilmPlayerView.Listener() {

        // The steps run in order: leave full screen, save the record as finished, lock if the
        // limit was reached, let the presenter resume after the limit, and add this play to the
        // totals before the duration is reset.
        @Override
        public void onComplete() {
            saveFeedback("电影------------>播放完成");
            if (playView.getState() == FilmPlayerView.FULL_SCREEN) {
                enterSmallScreen(false);
            }
            playView.savePlayRecord(true);
            if (playerPresenter.isLimitReached()) {
                playView.showLimitView();
                lockScreenBtn.addTitle(getString(R.string.play_go_on));
                playView.upDateLockButton(getString(R.string.play_go_on));
                isLocked = true;
            }
            playerPresenter.resumeAfterLimit();
            accumulatePlayedTime();
            // Counted and reported: leaving after the end sends none of it again.
            playView.resetPlayDuration();
        }

        @Override
        public void back(boolean isComplete) {
            // A back action only changes anything in full screen. isComplete is passed through as
            // the restart flag, so enterSmallScreen restarts playback when it is true.
            if (playView.getState() == FilmPlayerView.FULL_SCREEN) {
                enterSmallScreen(isComplete);
            }
        }

        @Override
        public void home() {
            goHome();
        }

        // The player view asks for its handler work to be dropped; the page answers by returning
        // to small mode.
        @Override
        public void onRemoveHandler() {
            enterSmallScreen(false);
        }

        @Override
        public void repeatAction() {
        }

        @Override
        public void changeEpisode(int code, int index, boolean auto) {
        }

        // The current media is stopped and released before the presenter sets up a different
        // player, so a new instance can be created.
        @Override
        public void changePlayer(int code) {
            saveFeedback("changePlayer------------------->切换播放器 : type = " + code);
            playView.onStopMedia();
            playView.onReleaseMedia();
            playerPresenter.switchPlayer();
        }

        // A stream (definition) change only stops the media; the player is kept and the presenter
        // reloads the stream.
        @Override
        public void changeStream() {
            saveFeedback("changeStream------------------->切换清晰度");
            playView.onStopMedia();
            playerPresenter.switchStream();
        }

        @Override
        public void changeLanguage(int code) {
            playView.onStopMedia();
            playerPresenter.switchLanguage(code);
        }

        @Override
        public void onPlayerErrorExit() {
            finish();
        }

        @Override
        public void callServer() {
            saveFeedback("点击联系客服");
            presenter.requestScanData();
        }

        // Each time the media is prepared, the presenter is told that playback of this film is
        // starting.
        @Override
        public void onPrepare(int code) {
            Log.i("@@@@@@@@", "onPrepare");
            playerPresenter.onEpisodeStart(FilmPlayerActivity.this);
        }

        @Override
        public void onTokenError(int code, String msg) {
            // A token failure reported by the player takes the same path as any other expired
            // token: clear the session and ask for a new login.
            refreshTokenExpired(code,msg);
        }

        //重试按钮
        @Override
        public void onRetryClick(int code) {
            // Shows the loading state and repeats the presenter's authorisation; the player view
            // restarts once that succeeds.
            saveFeedback("点击重试按钮");
            playView.loadingStart();
            playerPresenter.retryAuth();
        }

        @Override
        public void onError(int what, int extra) {
            //不处理
        }

        // Ignored unless the presenter says the limit is reached. 0 puts the go-on title on the
        // lock button; any other value is formatted as time on both the page button and the
        // player's own lock button.
        @Override
        public void remainingTime(long time) {
            if (!playerPresenter.isLimitReached()){
                return;
            }
            if (time==0){
                lockScreenBtn.addTitle(getString(R.string.play_go_on));
            }else {
                String format = SysUtil.getFormatTime(time);
                lockScreenBtn.addTitle(format);
                playView.upDateLockButton(format);
            }
        }

        // The flag is stored, then the arithmetic check opens as type 2. A correct answer leads on
        // to the time picker.
        @Override
        public void unLockAction(boolean isUnlocked) { //全屏锁屏解锁观看
            saveFeedback("------全屏解锁观看------");
            FilmPlayerActivity.this.isUnlocked = isUnlocked;
            arithmeticCheckView.show(false);
            arithmeticCheckView.setType(2);
        }
    };


    /**
     * Reopens the current film as a one-item audio playlist, starting at the player's current
     * position. It does nothing until the film detail has loaded. The fixed IP id and the
     * LISTEN_FILM type are passed through unchanged.
     */
    private void startAudioPlayback() {
        if (filmDetail != null) {
            AudioSongEntity entity = new AudioSongEntity();
            entity.setIpId(300000);
            entity.setIpName(filmDetail.getCnName());
            entity.setSeasonId(filmId);
            entity.setSeasonName(filmDetail.getCnName());
            entity.setId(filmId);
            entity.setTitle(filmDetail.getCnName());
            entity.setRssType("LISTEN_FILM");
            entity.setDescp(filmDetail.getRcmdReason());
            entity.setLang(playerPresenter.getLanguage());
            List<AudioSongEntity> list = new ArrayList<>();
            list.add(entity);
            long pos = playView.getCurrentPosition();
            RouteNavigator.INSTANCE.openMusicPlaylist(list, 0, pos);
        }
    }

    private void toggleCycleMode(){
        // The presenter returns the new mode: 0 means single play and anything else means looping.
        // The result is saved in the player config.
        int mode=playerPresenter.togglePlayMode();
        if (mode==0){
            ToastUtil.showLongToast(getApplicationContext(),"已单片播放");
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCycle(false);
        }else {
            ToastUtil.showLongToast(getApplicationContext(),"已循环播放");
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCycle(true);
        }
    }

    /**
     * The type set when the check was opened chooses the follow-up. Type 2 opens the lock-time
     * picker; type 7 opens the remembered recommended film and finishes this page.
     */
    ArithmeticCheckView.arithmeticCheckCallBack arithmeticCallback = new ArithmeticCheckView.arithmeticCheckCallBack() {
        @Override
        public void answerCorrect(int type) {
            if (type == 2) {
                // Unlike handleLockClick, no check for a finished film is made here; the remaining
                // time comes straight from the player's duration and position.
                remainPlayTime = playView.getDuration() - playView.getCurrentPosition();
                long minutes = toCeilMinutes(remainPlayTime);
                String content = minutes > 0 ? String.format(getString(R.string.play_limit_tip), minutes) : getString(R.string.play_limit_end);
                String str[] = StringUtils.splitByDelimiter(content, ",");
                limitTimeView.setData(str);
                limitTimeView.show();
            } else if (type == 7) {
                ARouter.getInstance().build("/activity/film_player")
                        .withInt("filmId", selectedRecommendEntity.getId())
                        .withBoolean("isTrailer", false).navigation();
                finish();

            }
        }

        @Override
        public void dismiss() {
            playView.requestFocus();
        }

        @Override
        public void answerError() {
        }

        // Shows the picker first and fills it afterwards, using the same minute text as
        // answerCorrect type 2.
        @Override
        public void unLock() {//播放器解锁观看
            limitTimeView.show();
            remainPlayTime = playView.getDuration() - playView.getCurrentPosition();
            long minutes = toCeilMinutes(remainPlayTime);
            String content = minutes > 0 ? String.format(getString(R.string.play_limit_tip), minutes) : getString(R.string.play_limit_end);
            String str[] = StringUtils.splitByDelimiter(content, ",");
            limitTimeView.setData(str);
        }
    };

    //-----------------------------------------------限时观看切换-----------------------------------------------
    LimitTimeView.choiceLimitTimeCallBack limitTimeCallback = new LimitTimeView.choiceLimitTimeCallBack() {
        // The picker index decides the limit. 0 clears it and resumes play. 1 locks at the end of
        // the film. Any higher index n means (n-1)*10 minutes; index 3, for example, gives 20
        // minutes, which is 1,200,000 ms.
        @Override
        public void choiceLimitTime(int index, String str) {
            //上报时间
            StatisticsReporter.INSTANCE.reportUnlockTmpSet(str);
            limitTimeView.dismiss();
            lockScreenBtn.requestFocus();
            playView.hideLimitView();
            // The old countdown is cancelled before a new limit is set, so two timers never update
            // the button together.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            //如果是解除定时
            if (index == 0) {
                playView.setTimeCount(null);
                //赋值
                lockScreenBtn.addTitle(getString(R.string.play_lock_screen));
                playView.upDateLockButton(getString(R.string.play_lock_screen));
                playerPresenter.clearLimit();
                //开始播放
                playView.onStartMedia();
            } else {
                // While the media is prepared, a timer is created and handed to the player view,
                // then playback resumes. For index 1 the field stays null after the cancel above,
                // so setTimeCount receives null.
                if (playView.isPrepare()) {//播放中设置定时
                    if (index==1){
                        //到结束
                        playerPresenter.setLimitLocked();
                    }else {
                        // Worked in int milliseconds and then widened to long. Index 2 gives
                        // 600,000 ms.
                        long remain = (index-1)*10*60*1000;//倒计时毫秒数
                        countDownTimer = new LockCountDownTimer(FilmPlayerActivity.this, remain , 1000);
                        limitTimeTypeView.setTitle((index - 1) * 10);
                        limitTimeTypeView.show();
                    }
                    if (playView != null) {
                        playView.setTimeCount(countDownTimer);
                        playView.onStartMedia();
                    }

                } else {//未播放就设置定时
                    // Before playback is prepared, no timer is made. The presenter stores the
                    // minute count instead, and repeatAction starts the media.
                    if (index==1){
                        //到结束
                        playerPresenter.setLimitLocked();
                    }else {
                        playerPresenter.setPlayLimitMinutes(index-1);
                        limitTimeTypeView.setTitle((index - 1) * 10);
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
     * Runs only when getEveryTimeWatchDuration() is positive. It adds one to currentPlayedCount and
     * the play duration in whole seconds to currentPlayedTime, so a 95.4 s play adds 95.
     */
    private void accumulatePlayedTime() {
        if (getEveryTimeWatchDuration() > 0) {
            saveFeedback("每次观看累加--------> ZalneNiaApplication.currentPlayedTime = " + ZalneNiaApplication.currentPlayedTime / 1000);
            ZalneNiaApplication.currentPlayedCount += 1;//记录次数 + 1

            ZalneNiaApplication.currentPlayedTime += playView.getPlayDuration() / 1000;
            saveFeedback("每次观看累加--------> playedCount = " + playView.getPlayDuration() / 1000);
            saveFeedback("每次观看累加--------> 累加之后 ZalneNiaApplication.currentPlayedTime = " + ZalneNiaApplication.currentPlayedTime / 1000);
        }
    }

    /**
     * Acts on the type loaded by showAdvert. Type 2 pauses playback and resumes it when the dialog
     * is cancelled or dismissed, but not on confirm. Types other than 11, 1 and 2 do nothing.
     */
    private void handleAdClick() {
        if (adLinkType == 11) {
            navigateToScanLogin(0);
        } else if (adLinkType == 1) {
            navigateToTypePage(0);
        } else if (adLinkType==2) {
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
            }, adBigImageUrl);
        }
    }

    /**
     * Undoes full or smaller mode. It restores the 80/90 margins and the 851x478 size, clears the
     * band background and height, shows the buttons and introduction again, and puts the lower
     * panel back at 598. isStar restarts the media.
     */
    private void enterSmallScreen(boolean isStar) {
        saveFeedback("==========smallScreen==========");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        lp.topMargin = resolutionUtil.px2dp2pxHeight(80);
        playView.subtitleForFull(false);
        lp.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        playView.setState(FilmPlayerView.SMALL_SCREEN);
        playView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(851), resolutionUtil.px2dp2pxHeight(478));
        playLayout.setBackgroundColor(Color.TRANSPARENT);
        playLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        if (isStar) {
            Log.d("onPlayerStar", "s111111");
            playView.onStartMedia();
        }
        if (playView.noVipisShow()) {

        } else {
            if (isStar) {
                Log.d("MSG_FULL_SCREEN", "5");
            }

        }
        menuBtnLayout.setVisibility(View.VISIBLE);
        videoIntroduce.setVisibility(View.VISIBLE);
        if (isTrailer) {
            // Removes the trailer suffix that enterSmallerScreen appends. replace drops every
            // copy, so repeated appends are all removed.
            videoName.setText(videoName.getText().toString().replace("-预告片", ""));
        }
        // Calls onFocus again when the player still holds focus, since its size has just changed.
        if (playView.hasFocus()) {
            playView.onFocus();
        }
        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(598);
    }

    //小窗播放电影
    private void enterSmallerScreen() {
        // Shrinks the player to 393x221 inside a coloured band 300 tall, hides the button row and
        // introduction, and lifts the lower panel to 298. This keeps the recommendation row in
        // view while the film keeps playing.
        saveFeedback("==========smallerScreen==========");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        lp.topMargin = resolutionUtil.px2dp2pxHeight(40);
        playView.subtitleForFull(false);
        lp.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        playLayout.setBackgroundColor(Color.parseColor("#1c142e"));
        playLayoutParams.height = resolutionUtil.px2dp2pxHeight(300);
        menuBtnLayout.setVisibility(View.GONE);
        videoIntroduce.setVisibility(View.GONE);
        playView.setState(FilmPlayerView.SMALLER_SCREEN);
        if (isTrailer) {
            videoName.setText(videoName.getText() + "-预告片");
        }
        playView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(393), resolutionUtil.px2dp2pxHeight(221));
        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(298);
    }

    /**
     * Logs the move to the purchase page and opens it, the same page showEmpty opens.
     */
    private void goToPay() {
        saveFeedback("player to pay");
        navigateToTypePage(0);
    }

    /**
     * Does nothing once the activity is destroyed (the check needs API 17) or while an earlier
     * dialog from this page is still showing. The dialog is tagged with the caller's class name.
     */
    public void showActiveDialog(Activity activity, ActiveDialog.OnDialogListener listener, String imgUrl) {
        if (Build.VERSION.SDK_INT >= 17) {
            if (isDestroyed())
                return;
        }

        if (null != activeDialog) {
            if (activeDialog.getDialog() != null) {
                if (activeDialog.getDialog().isShowing()) {
                    return;
                }
            }
        }

        activeDialog = ActiveDialog.getInstance(FilmPlayerActivity.this, listener, imgUrl);
        activeDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    //-----------------------------------------------设置状态切换-----------------------------------------------
    @Override
    public void showSubscribeState(boolean isSets, int lang) {
        // Trailers are never clickable here, whatever isSets says. lang 1 gives the Chinese title
        // and any other value the English one. The highlighted logo and colour are used only when
        // the button is clickable.
        playChangeLanguage.setCanClick(isTrailer ? false : isSets);
        if (lang == 1) {
            playChangeLanguage.addTitle("中文");
            if (playChangeLanguage.isCanClick() && !isTrailer) {
                playChangeLanguage.addLogo(R.drawable.icon_chinese_bg);
                playChangeLanguage.setTitleColor(R.color.play_light_focused_color);
            } else {
                playChangeLanguage.addLogo(R.drawable.icon_play_language_cn);
                playChangeLanguage.setTitleColor(R.color.digests_color);
            }
        } else {
            playChangeLanguage.addTitle("英文");
            if (playChangeLanguage.isCanClick() && !isTrailer) {
                playChangeLanguage.addLogo(R.drawable.icon_english_bg);
                playChangeLanguage.setTitleColor(R.color.play_light_focused_color);
            } else {
                playChangeLanguage.addLogo(R.drawable.icon_play_language);
                playChangeLanguage.setTitleColor(R.color.digests_color);
            }
        }
    }

    @Override
    public void showReloginDialog(String tip) {
        // Cancel and back both close the player page; confirm opens the scan-login page.
        showVipLoginDialog(tip, "", 1, "重新登录", "", new VipLoginDialog.OnDialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                navigateToScanLogin(0);
            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    public void showMessageInfo(MsgInfo msgInfo) {
        // Only a "success" message marks the film as appointed. It then greys out the appointment
        // button, shows the online date and name from filmDetail, and tells the player view.
        if (msgInfo != null) {
            if (msgInfo.getMsg().equals("success")) {
                isAppointed = true;
                lockScreenBtn.addTitle(getString(R.string.subscribe));
                lockScreenBtn.addLogo(R.drawable.play_film_order);
                lockScreenBtn.setTitleColor(R.color.digests_color);
                appointmentFilmView.show(filmDetail.getOnlineTime(), filmDetail.getCnName());
                playView.setFilmAppointment(isAppointed);
            }
        }
    }

    /**
     * The first banner in the player slot supplies the image, the big image and the link type. A
     * missing or empty list falls back to link type 1 and a fixed image.
     */
    @Override
    public void showAdvert(AdvertConfigEntity advertConfigEntity) {
        if (advertConfigEntity != null && advertConfigEntity.getBannerAdMap() != null && advertConfigEntity.getBannerAdMap().getAdBannerPlayer() != null) {
            List<AdvertConfigEntity.BannerImgBean> adList = advertConfigEntity.getBannerAdMap().getAdBannerPlayer().getBannerVOS();
            if (adList != null && !adList.isEmpty()) {
                AdvertConfigEntity.BannerImgBean adConfigEntity = adList.get(0);
                adBigImageUrl = adConfigEntity.getBigImg();
                adLinkType = adConfigEntity.getBannerLinkType();
                adImg.setImageUrl(adConfigEntity.getImg());
                return;
            }
        }
        adLinkType = 1;
        adImg.setImageUrl("https://static.media.example/feres/ott_playad/playad_5.png");
    }

    @Override
    public void hideLoading2() {
        // When the player state equals 2, the page first returns to small mode. It then shows the
        // limit view and locks the page, exactly as showRetry does.
        if (playView.getState() == 2) {
            enterSmallScreen(false);
        }
        playView.showLimitView();
        lockScreenBtn.addTitle(getString(R.string.play_go_on));
        playView.upDateLockButton(getString(R.string.play_go_on));
        isLocked = true;
    }

    /**
     * Only key-down events are handled. Visible overlays come first: the introduction, then the
     * arithmetic check, then the appointment view (any key closes it), then HOME. After that, full
     * screen hands keys to the player, and small mode handles D-pad focus moves. Anything
     * unhandled goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("playerViewKeysss", "activiity_event" + event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (playerIpintrodution.getVisibility()==View.VISIBLE){//详情
                playerIpintrodution.dispatchKeyEvent(event);
                return true;
            }else  if (arithmeticCheckView.getVisibility() == View.VISIBLE) {//算术
                arithmeticCheckView.dispatchKeyEvent(event);
                return true;
            } else if (appointmentFilmView.getVisibility() == View.VISIBLE) {
                appointmentFilmView.dismiss();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                // A reached limit is reset before every activity is closed, so it does not carry
                // over.
                if (playerPresenter.isLimitReached())
                    playerPresenter.resetTimeLimit();
                exitAllActivities();
                return true;
            } else {
                // In full screen the player view owns every key, except while the lock-time picker
                // or limit-type view is visible. Keys then fall through, so back can close those
                // views.
                if (playView.getState() == FilmPlayerView.FULL_SCREEN) {
                    if (limitTimeView.getVisibility()!= View.VISIBLE && limitTimeTypeView.getVisibility()!= View.VISIBLE){
                        playView.dispatchKeyEvent(event);
                        return true;
                    }
                }
                // Left on the player is consumed, so focus stays on the video.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (playView.hasFocus()) {
                        return true;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Right moves from the favourite button to the advert and from the player to
                    // the VIP button. Other right presses use the default focus search.
                    if (playCollect.hasFocus()) {
                        adImg.requestFocus();
                        return true;
                    } else if (playView.hasFocus()) {
                        openVipButton.requestFocus();
                        return true;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Down from the player or any button moves into the recommendation row and
                    // shrinks the player, but only when recommendations exist. The key is consumed
                    // either way.
                    if (playView.hasFocus() || openVipButton.hasFocus() || lockScreenBtn.hasFocus() || playCollect.hasFocus() || playChangeLanguage.hasFocus() || adImg.hasFocus()) {
                        if (recommendAdapter != null && recommendAdapter.getItemCount() > 0) {
                            recommendList.requestFocus();
                            enterSmallerScreen();
                        }
                        return true;
                    } else if (recommendList.hasFocus()) {
                        if (trailerAdapter != null && trailerAdapter.getItemCount() > 0) {
                            // The lower panel is pulled up to -80 so the trailer row comes into
                            // view. This is skipped when showMoreFilms left the trailer list
                            // empty.
                            bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(-80);
                            trailerList.requestFocus();
                            trailerTitle.setTextColor(Color.WHITE);
                        }
                        return true;
                    } else if (videoIntroduce.hasFocus()) {
                        openVipButton.requestFocus();
                        return true;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    // Up from trailers brings the panel back to 298 and refocuses recommendations.
                    // The trailer title is hidden again when the first recommendation is selected.
                    if (trailerList.hasFocus()) {
                        bottomLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(298);
                        recommendList.requestFocus();
                        if (recommendList.getSelectedPosition() == 0) {
                            trailerTitle.setTextColor(Color.TRANSPARENT);
                        }
                        return true;
                    } else if (recommendList.hasFocus()) {
                        // Up from recommendations restores small mode and puts focus back on the
                        // player.
                        enterSmallScreen(false);
                        playView.requestFocus();
                        return true;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Back closes the topmost limit overlay and returns focus to the lock button.
                    // It leaves the page only when none is showing.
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
                    } else {
                        // M330 devices: ignore a back press within 1s of resuming
                        if ("M330".equals(Build.MODEL)) {
                            lastKeyBackTime = SystemClock.elapsedRealtime();
                            if ((lastKeyBackTime - resumeTime) <= 1000) {
                                Log.d("player_tag", "操作太快");
                                return true;
                            }
                        }
                        // Leaving through back also clears a reached limit, the same as the HOME
                        // key path.
                        if (playerPresenter.isLimitReached())
                            playerPresenter.resetTimeLimit();
                        finish();
                        return true;
                    }

                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    //-----------------------------------------------错误提示-----------------------------------------------
    @Override
    public void showMessage(String msg) {
        // Messages from the presenter are shown as the VIP button's title.
        openVipButton.addTitle(msg);
    }

    @Override
    public void errorCallback(int code, String msg) {
        super.errorCallback(code, msg);
        // 201001 and 201002 both show the no-VIP overlay, with modes 0 and 2. They reset the lock
        // title and leave full screen. The work is posted to the UI thread because it changes
        // views.
        if (code == 201001) {//付费需要，显示界面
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
        } else if (code == 201002) {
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

    /**
     * Replaces any running countdown with one for the given remaining milliseconds. Unlike
     * choiceLimitTime, this method starts the timer itself.
     */
    @Override
    public void showDuration(long remain) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new LockCountDownTimer(FilmPlayerActivity.this, remain, 1000);
        countDownTimer.start();
        playView.setTimeCount(countDownTimer);
    }

    /**
     * Starting playback is triggered by the presenter's loading callback.
     */
    @Override
    public void showLoading() {
        //开始播放
        playView.onStartMedia();
    }

    /**
     * Used by switchSubtitle when isPlayerPaused() is false; it opens the purchase page.
     */
    @Override
    public void showEmpty() {
        saveFeedback("to pay");
        navigateToTypePage(0);
    }

    /**
     * Used wherever the user must be logged in; it opens the scan-login page.
     */
    @Override
    public void showNetworkError() {
        saveFeedback("player to login");
        navigateToScanLogin(0);
    }

    /**
     * Pairs with showIpIntroduction. When the introduction closes, the player is shown again,
     * focus returns to the introduction text, and playback resumes.
     */
    @Override
    public void onGone() {
        playView.setViewState(View.VISIBLE);
        videoIntroduce.requestFocus();
        playView.onStartMedia();
    }

    @Override
    public void showTitle(String title) {
        ToastUtil.showShortToast(ZalneNiaApplication.instance, title);
    }

    /**
     * Locks the page for a reached limit, moving from full screen to small mode first when the
     * state equals 2. LockCountDownTimer calls this when a countdown ends.
     */
    @Override
    public void showRetry() {
        if (playView.getState() == 2) {
            enterSmallScreen(false);
        }
        playView.showLimitView();
        lockScreenBtn.addTitle(getString(R.string.play_go_on));
        playView.upDateLockButton(getString(R.string.play_go_on));
        isLocked = true;
    }

    @Override
    public void showFilmList(HttpListResult<FilmRecommendEntity> entity) {
        //更新推荐列表
        recommendAdapter.setData(entity.getData());
        // The same list goes to the page row and to the player view, so the in-player menu shows
        // the same recommendations.
        playView.setRecommendList(entity.getData());
    }

    /**
     * Fills the detail panel and records the current episode. Paid status 1 shows the member
     * badge; anything else shows the free badge.
     */
    @Override
    public void showFilmDetail(BigFilmDetailEntity entity) {
        filmDetail = entity;
        if (entity.getPaid() == 1) {
            vipBtn.setText("会员");
            vipBtn.setTextColor(Color.parseColor("#a77428"));
            vipBtn.setBackgroundResource(R.drawable.icon_vip_bg);
        } else {
            vipBtn.setText("免费");
            vipBtn.setTextColor(Color.WHITE);
            vipBtn.setBackgroundResource(R.drawable.icon_free_bg);
        }
        //更新当前剧集信息
        EpisodeEntity episodeEntity = new EpisodeEntity();
        episodeEntity.setIpName(entity.getCnName());
        episodeEntity.setCoverUrl(entity.getHistoryImg());
        // Language 3 (bilingual) is stored as lang 2 with both ids set to filmId. Languages 1 and
        // 2 disable the switch button. Any other value sets no current episode.
        if (entity.getLang() == 3) {
            languageBtn.setText("双语");
            if (isTrailer) {
                playChangeLanguage.addLogo(R.drawable.icon_play_language);
            }
            episodeEntity.setLang(2);
            episodeEntity.setEnId(filmId);
            episodeEntity.setId(filmId);
            EpisodeManager.getInstance().setCurrentEpisode(episodeEntity);
        } else {
            playChangeLanguage.addLogo(R.drawable.icon_play_language);
            playChangeLanguage.setCanClick(false);
            playChangeLanguage.setTitleColor(R.color.digests_color);
            if (entity.getLang() == 1) {
                languageBtn.setText("中文");
                episodeEntity.setLang(1);
                episodeEntity.setId(filmId);
                EpisodeManager.getInstance().setCurrentEpisode(episodeEntity);
            } else if (entity.getLang() == 2) {
                languageBtn.setText("英文");
                episodeEntity.setLang(2);
                episodeEntity.setEnId(filmId);
                EpisodeManager.getInstance().setCurrentEpisode(episodeEntity);
            }
        }
        videoName.setText(entity.getCnName());
        enVideoName.setText(entity.getEnName());

        if (entity.getLabels() != null && entity.getLabels().length > 0) {
            // Joins the labels with a middle dot. For ["A","B"], Arrays.toString gives "[A, B]",
            // the comma replacement gives "[A· B]", and stripping the brackets leaves "A· B".
            labels.setText(Arrays.toString(entity.getLabels()).replace(",", "·")
                    .replace("[", "").replace("]", ""));
        }
        videoIntroduce.setText(entity.getRcmdReason(),entity.getExpandTopic(),entity.getIcon());
        playerIpintrodution.setText(entity.getCnName(),entity.getExpandTopic(),entity.getHeadImg());
        playView.setFilmName(entity.getCnName());
        // Only trailers carry an online date and an appointment flag. An appointed trailer gets
        // the greyed "subscribed" button at once.
        if (isTrailer) {
            playView.setOnlineTime(entity.getOnlineTime());
            isAppointed = entity.getIsAppointment() == 1;
            if (isAppointed) {
                lockScreenBtn.addTitle(getString(R.string.subscribe));
                lockScreenBtn.addLogo(R.drawable.play_film_order);
                lockScreenBtn.setTitleColor(R.color.digests_color);
            }
            playView.setFilmAppointment(isAppointed);
            onlineTime.setText(entity.getOnlineTime());
        }
    }

    @Override
    public void showFavoriteState(boolean on) {
        // Trailers keep their disabled favourite button. Otherwise the tag records the state (1
        // on, 3 off), and toggleCollect receives it back on the next click.
        if (isTrailer) return;
        Log.d("testCollect", "--->" + on);
        if (on) {
            playCollect.setTag(1);
        } else {
            playCollect.setTag(3);
        }
        playCollect.setCollectState(on, true, false);
        PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(on);
    }

    @Override
    public void showMoreFilms(HttpListResult<FilmRecommendEntity> entity) {
        //更新预告片列表
        if (entity == null || entity.getData() == null || entity.getData().isEmpty()) {
            trailerTitle.setVisibility(View.GONE);
            trailerList.setVisibility(View.GONE);
            return;
        }
        trailerAdapter.setData(entity.getData());
        playView.setTrailerList(entity.getData());
    }

    /**
     * Routes clicks by view id. A player click with the no-VIP overlay goes to purchase or login.
     * A finished preview goes to the VIP flow, the limit view to the lock flow, and otherwise it
     * goes full screen, replaying first if the film is finished.
     */
    @OnClick({R.id.play_view,R.id.play_lock_screen_view,R.id.play_collect,R.id.play_change_language,R.id.video_introduce,R.id.open_vip,R.id.ad_img})
    void onClickAction(View view) {
        switch (view.getId()) {
            case R.id.playView:
                if (playView.noVipisShow()) {
                    if (isLogin()) {
                        goToPay();
                    } else {
                        showNetworkError();
                    }
                } else {
                    if (playView.getState() == FilmPlayerView.SMALL_SCREEN) {
                        if (playView.getIsComplete() && playView.getIsPreview()) {
                            playerPresenter.onVipClick();
                        } else if (playView.isLimitViewShow()) {
                            handleLockClick();
                        } else {
                            if (playView.getIsComplete()) {//播放完成
                                enterFullScreen();
                                playView.repeatAction();
                                playView.hideFullTip();
                                // Replaying a finished film hides the full-screen tip and switches
                                // it off in the player config.
                                if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerFullTip()) {
                                    PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayerFullTip(false);
                                }
                            } else {
                                enterFullScreen();
                            }
                        }

                    }
                }
                break;
            case R.id.adImg://广告
                handleAdClick();
                break;
            case R.id.lockScreenBtn://锁屏
                // For trailers this button requests the release appointment. An existing
                // appointment only shows a toast, and guests go to login.
                if (isTrailer) {
                    if (isAppointed){
                        ToastUtil.showShortToast(ZalneNiaApplication.getInstance(),"你已预约当前内容的正片上线提醒");
                    }else {
                        if (isLogin()) {
                            playerPresenter.loadPlayInfo();
                        } else {
                            showNetworkError();
                        }
                    }
                } else {
                    handleLockClick();
                }
                break;
            case R.id.playCollect://收藏
                // The favourite button is not clickable for trailers, so the click plays a shake
                // animation and shows a toast.
                if (playCollect.isCanClick()) {
                    playerPresenter.toggleCollect(playCollect.getTag());
                } else {
                    view.startAnimation(AnimationUtils.loadAnimation(
                            this, R.anim.anim_collect));
                    ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "预告片暂无法收藏哦~");
                }
                break;
            case R.id.playChangeLanguage:
                // Flips between language 1 and 2 based on the presenter's current value. It
                // updates the button, tells the player to switch with the matching film name, and
                // changes the current episode's language.
                if (playChangeLanguage.isCanClick()) {
                    if (playerPresenter.getLanguage() == 1) {
                        playChangeLanguage.addTitle("英文");
                        playChangeLanguage.addLogo(R.drawable.icon_english_bg);
                        playView.onLanguageBtnClick(2, playerPresenter.getFilmEnName());
                        EpisodeManager.getInstance().getCurrentEpisode().setLang(2);
                    } else if (playerPresenter.getLanguage() == 2) {//切换到中文
                        playChangeLanguage.addTitle("中文");
                        playChangeLanguage.addLogo(R.drawable.icon_chinese_bg);
                        playView.onLanguageBtnClick(1, playerPresenter.getFilmName());
                        //设置当前为中文
                        EpisodeManager.getInstance().getCurrentEpisode().setLang(1);
                    }
                } else {
                    view.startAnimation(AnimationUtils.loadAnimation(
                            this, R.anim.anim_collect));
                    if (isTrailer) {
                        ToastUtil.showLongToast(getApplicationContext(), "预告片暂无法切换语言哦~");
                    } else {
                        // The refusal message depends on whether the app is in English-only mode.
                        if (LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()) {
                            ToastUtil.showLongToast(getApplicationContext(), "仅英文模式下无法切换中文哦~");
                        } else {
                            ToastUtil.showLongToast(getApplicationContext(), "版权暂不支持语言切换~");
                        }
                    }
                }
                break;
            case R.id.videoIntroduce://打开详情
                showIpIntroduction();
                break;
            case R.id.openVipButton://登录会员
                playerPresenter.onVipClick();
                break;
        }
    }

    //------------------------------------------PlayerView回调------------------------------------------------
    @Override
    public void onClickHome() {
        goHome();
    }

    @Override
    public void onLanguageClick(int lang) {
        // The player view reports its own language switch here, so only the page button's title
        // changes.
        if (lang == 1) {
            playChangeLanguage.addTitle("中文");
        } else {
            playChangeLanguage.addTitle("英文");
        }
    }

    @Override
    public void onCollectClick() {
        playerPresenter.toggleCollect(playCollect.getTag());
    }

    /**
     * Leaves full screen first, then runs the same lock flow as the page's lock button.
     */
    @Override
    public void onLockClick() {
        enterSmallScreen(false);
        handleLockClick();
    }

    @Override
    public void onCycleClick() {
        toggleCycleMode();
    }

    /**
     * Dispatches by the sender's name, then by operate and what codes. The player view can open
     * VIP or restart the menu's hide timer. Subtitle errors upload logs. The settings menu changes
     * definition, subtitle, speed, language or actions. The menus pause or resume the hide timer.
     * Recommendation and trailer items open another film.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlayMessage event) {
        if (event.getView().equals(FilmPlayerView.CLASS_NAME)) {
            if (event.getOperate() == 2) {
                playerPresenter.onVipClick();
            } else if (event.getOperate() == 3) {
                // Removes any pending hide before posting a new one, so the menu closes 10 seconds
                // after the last event.
                if (handler.hasMessages(9)) {
                    handler.removeMessages(9);
                }
                handler.sendEmptyMessageDelayed(9, 10 * 1000);
            }
        } else if (event.getView().equals(PlayerSubtitleErrorView.CLASS_NAME)) {
            if (event.getOperate() == 1) {
                OssLogUploader.getInstance().upload();
                SubtitleLogger.getInstance().sendSubtitleLog2(EpisodeManager.getInstance().getCurrentIpId(),
                        EpisodeManager.getInstance().getCurrentSeasonId(),
                        EpisodeManager.getInstance().getCurrentEpisodeId(), event.getIndex());
            }
        } else if (event.getView().equals(PlayerSetAdapter.TAG)) {
            if (event.getOperate() == 1) {
                if (event.getWhat() == 102) {//切换清晰度
                    playView.changeDefinition(event.getExtra());
                } else if (event.getWhat() == 103) {//切换字幕
                    // A subtitle code above 0 is applied; 0 or below goes to the VIP flow.
                    if (event.getExtra() > 0) {
                        switchSubtitle(event.getExtra());
                    } else {
                        playerPresenter.onVipClick();
                    }
                } else if (event.getWhat() == 104) {
                    // The speed goes through handler message 8 with arg1 as the percentage, so
                    // PlayerHandler calls applyPlaySpeed.
                    Message msg = handler.obtainMessage();
                    msg.what = 8;
                    msg.arg1 = event.getExtra();
                    handler.sendMessage(msg);
                } else if (event.getWhat() == 105) {
                    if (playChangeLanguage.isCanClick()) {
                        if (playerPresenter.getLanguage() == 1) {
                            playChangeLanguage.addTitle("英文");
                            playChangeLanguage.addLogo(R.drawable.icon_english_bg);
                            playView.onLanguageBtnClick(2, playerPresenter.getFilmEnName());
                            EpisodeManager.getInstance().getCurrentEpisode().setLang(2);
                        } else if (playerPresenter.getLanguage() == 2) {//切换到中文
                            playChangeLanguage.addTitle("中文");
                            playChangeLanguage.addLogo(R.drawable.icon_chinese_bg);
                            playView.onLanguageBtnClick(1, playerPresenter.getFilmName());
                            //设置当前为中文
                            EpisodeManager.getInstance().getCurrentEpisode().setLang(1);
                        }
                    } else {
                        if (isTrailer) {
                            ToastUtil.showLongToast(getApplicationContext(), "预告片暂无法切换语言哦~");
                        } else {
                            if (LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()) {
                                ToastUtil.showLongToast(getApplicationContext(), "仅英文模式下无法切换中文哦~");
                            } else {
                                ToastUtil.showLongToast(getApplicationContext(), "版权暂不支持语言切换~");
                            }
                        }
                    }
                } else if (event.getWhat() == 106) {
                    playView.onPlayerSetClick(event.getExtra());
                } else if (event.getWhat() == 107) {
                    // Action extras map as follows: 0 is lock, 1 favourite, 2 loop mode, 3 audio
                    // playback. Other values do nothing before the menu closes.
                    if (event.getExtra() == 0) {
                        onLockClick();
                    } else if (event.getExtra() == 1) {
                        onCollectClick();
                    } else if (event.getExtra() == 2) {
                        onCycleClick();
                    }else if (event.getExtra()==3){
                        startAudioPlayback();
                    }
                }
                playView.hideMenuDialog();
            }
        } else if (event.getView().equals(FilmMenuWidgetNew.CLASS_NAME) || event.getView().equals(MenuFilmRecommendListView.CLASS_NAME) || event.getView().equals(MenuFilmTrailerListView.CLASS_NAME)) {
            if (event.getOperate() == 1) {
                if (handler.hasMessages(9)) {
                    handler.removeMessages(9);
                }
            } else if (event.getOperate() == 2) {
                // Nothing is removed before this post. If several copies are queued, the first one
                // that runs removes the rest in PlayerHandler.
                handler.sendEmptyMessageDelayed(9, 10 * 1000);
            }
        } else if (event.getView().equals(MenuAppointmentView.CLASS_NAME)) {
            if (event.getOperate() == 1) {
                if (isTrailer) {
                    if (isAppointed){
                        ToastUtil.showShortToast(ZalneNiaApplication.getInstance(),"你已预约当前内容的正片上线提醒");
                    }else {
                        if (isLogin()) {
                            playerPresenter.loadPlayInfo();
                        } else {
                            showNetworkError();
                        }
                    }
                }
                playView.hideMenuDialog();
            }
        } else if (event.getView().equals(FilmRecommendAdapter2.TAG)) {
            // While the limit is reached, choosing a recommendation requires the arithmetic check
            // (type 7) before the film opens.
            if (playerPresenter.isLimitReached()) {
                selectedRecommendEntity = (FilmRecommendEntity) event.getObj();
                arithmeticCheckView.show(false);
                arithmeticCheckView.setType(7);
            } else {
                ARouter.getInstance().build("/activity/film_player")
                        .withInt("filmId", ((FilmRecommendEntity) event.getObj()).getId())
                        .withBoolean("isTrailer", false).navigation();
                finish();
            }
        } else if (event.getView().equals(FilmTrailerAdapter.TAG)) {
            ARouter.getInstance().build("/activity/film_player")
                    .withInt("filmId", ((FilmRecommendEntity) event.getObj()).getId())
                    .withBoolean("isTrailer", true).navigation();
            finish();
        } else if (event.getView().equals(LimitEndTypeView.CLASS_NAME)) {
            lockScreenBtn.requestFocus();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks playback for resumption in onResume, then seeks to the current position before
        // pausing.
        playerPresenter.setResumePending();
        saveFeedback("------->onPause");
        saveFeedback("getIsPreview------->" + playView.getIsPreview());
        playView.seekTo(playView.getCurrentPosition());
        playView.onPauseMedia();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("player_tag", "onRestart");

    }

    @Override
    protected void onResume() {
        saveFeedback("------->onResume");
        super.onResume();
        // The presenter decides whether and how to restart playback on return.
        playerPresenter.resumePlayback();
    }

    @Override
    protected void onStop() {
        Log.i("PlayerActivity", "=====onStop=====");
        // The position is saved as not finished and the end of play is reported each time the page
        // stops.
        playerPresenter.savePlayRecord(false);
        reportPlayEnd();
        Log.e("ZalneniaVideoView", "playview_onStop +" + playView.hashCode());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A play is counted only if it lasted at least 10 seconds, while its whole seconds are
        // always added. So 9.9 s adds 9 seconds and no count. accumulatePlayedTime, by contrast,
        // counts every call.
        if (getEveryTimeWatchDuration() > 0) {
            if (playView.getPlayDuration() / 1000 >= 10) {
                ZalneNiaApplication.currentPlayedCount += 1;//记录次数 + 1
            }
            ZalneNiaApplication.currentPlayedTime += playView.getPlayDuration() / 1000;
        }
        playerPresenter.cancelAllRequest();

        // Pending hide, tip and speed messages are dropped, so none runs after the page is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        SoundPlayer.getInstance();
        SoundPlayer.release();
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

        // Subtitle files downloaded for this film are deleted from the subtitle folder when the
        // page closes.
        FileUtil.deleteFile(AppDirs.getSrtDir(ZalneNiaApplication.getInstance()).getAbsolutePath());
        saveFeedback("退出播放页");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchCDN(CdnSwitchEvent event) {
        // The CDN change is applied only while the page is resumed; events that arrive while it is
        // in the background are dropped.
        if (isResumed) {
            playView.switchCDN(event.getCdn());
        }
    }


    @Override
    public void refreshTokenExpired(int code, final String msg) {
        // On the UI thread it clears user, child and login data, asks for a new login, and tells
        // the user centre through a MessageEvent with code 1.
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

    /**
     * Inner class, so each tick can update the page's lock buttons and the presenter.
     */
    class LockCountDownTimer extends CountDownHelper {

        public LockCountDownTimer(Activity context, long millisInFuture, long countDownInterval) {
            super(context, millisInFuture, countDownInterval);
        }

        /**
         * Each tick writes the remaining time onto both lock buttons and passes the remaining
         * milliseconds to the presenter.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            String format = SysUtil.getFormatTime(millisUntilFinished);
            lockScreenBtn.addTitle(format);
            playView.upDateLockButton(format);
            //设置剩余时间
            playerPresenter.setPlayLimitMillis(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
            // When the countdown ends, a lock-type config or a reached limit reports the timeout
            // and locks the page through showRetry. Otherwise only the go-on title is shown.
            if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerLimitType() || playerPresenter.isLimitReached() ) {
                StatisticsReporter.INSTANCE.reportTmpSet("0", "0","播放过程中倒计时结束，直接锁定");
                showRetry();
            } else {
                lockScreenBtn.addTitle(getString(R.string.play_go_on));
            }

        }
    }

}
