/*
 * Runs the TV home screen: a top area with a preview player, two banners, history and collect
 * buttons and a classify or IP strip, plus a bottom grid list that showBottomList and
 * showTopContent slide in and out of place. HomePresenter, created in initViews, loads data and
 * drives the screen back through the HomeView methods, while this activity forwards lifecycle,
 * player, network and voice events to it. Key and touch dispatch decide which area is in front,
 * and the shared flags isAnimating, isListShown, playError and backEnabled gate those moves. Most
 * dialog helpers pause the player before showing, and their listeners resume it or tell the
 * presenter the dialog closed.
 */
package com.zalnenia.client.tv.activity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import androidx.leanback.widget.VerticalGridView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.common.presenter.ChildPresenter;
import com.zalnenia.client.tv.activity.common.view.AdvertView;
import com.zalnenia.client.tv.activity.home.presenter.HomePresenter;
import com.zalnenia.client.tv.activity.home.view.HomeView;
import com.zalnenia.client.tv.adapter.HomeListAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.service.DownLoadService;
import com.zalnenia.client.tv.utils.AnalyticsLogger;
import com.zalnenia.client.tv.utils.ApkPathUtil;
import com.zalnenia.client.tv.utils.AppPrefs;
import com.zalnenia.client.tv.utils.ClickGuard;
import com.zalnenia.client.tv.utils.CountDownHelper;
import com.zalnenia.client.tv.utils.LinkRouter;
import com.zalnenia.client.tv.utils.TimeCountManager;
import com.zalnenia.client.tv.utils.ViewAnimator;
import com.zalnenia.client.tv.widget.ExitView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.dialog.ActiveDialog;
import com.zalnenia.client.tv.widget.dialog.AppUpgradeFrameDialog;
import com.zalnenia.client.tv.widget.dialog.CommonAlertFrameDialog;
import com.zalnenia.client.tv.widget.dialog.PrivacyPlokicyDialog;
import com.zalnenia.client.tv.widget.dialog.VipLoginDialog;
import com.zalnenia.client.tv.widget.home.HomeBannnerButton;
import com.zalnenia.client.tv.widget.home.HomeClassifyWidget;
import com.zalnenia.client.tv.widget.home.HomeIPWidget;
import com.zalnenia.client.tv.widget.home.HomeSetButton;
import com.zalnenia.client.tv.widget.home.HomeUserButton;
import com.zalnenia.client.tv.widget.home.TopTipView;
import com.zalnenia.client.tv.widget.player.NewPlayerView;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.home.HomeEntity;
import com.zalnenia.library.bean.home.HomeTopEntity;
import com.zalnenia.library.bean.home.RcmdEntity;
import com.zalnenia.library.bean.update.UpdateEntity;
import com.zalnenia.library.bean.user.ReceiveVipEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.FileUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@Route(path = "/activity/home")
public class HomeActivity extends BaseActivity implements AdvertView, HomeView {
    @BindView(R.id.set_to_buy_vip)
    HomeBannnerButton setToBuyVip;
    @BindView(R.id.search_btn)
    HomeSetButton searchBtn;
    @BindView(R.id.set_btn)
    HomeSetButton setBtn;
    @BindView(R.id.user_btn)
    HomeUserButton userBtn;
    @BindView(R.id.home_top_tips)
    TopTipView homeTopTips;
    @BindView(R.id.home_logout)
    ExitView homeLogout;
    @BindView(R.id.home_list)
    VerticalGridView homeList;
    @BindView(R.id.home_root)
    RelativeLayout homeRoot;
    @BindView(R.id.collect_btn)
    MyImageView collectBtn;
    @BindView(R.id.set_to_vip)
    HomeSetButton setToVip;
    @BindView(R.id.home_top_logo)
    ImageView homeTopLogo;
    @BindView(R.id.history_btn)
    MyImageView historyBtn;
    @BindView(R.id.home_top_hor_banner)
    MyImageView homeTopHorBanner;
    @BindView(R.id.hor_banner_layout)
    RelativeLayout horBannerLayout;
    @BindView(R.id.home_top_ver_banner)
    MyImageView homeTopVerBanner;
    @BindView(R.id.home_play_view)
    NewPlayerView homePlayView;

    @BindView(R.id.img_down)
    ImageView imgDown;
    @BindView(R.id.set_layout)
    RelativeLayout setLayout;
    @BindView(R.id.play_layout)
    LinearLayout playLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.tmcc_menu)
    TMCCMenu tmccMenu;
    @BindView(R.id.home_ip_list)
    HomeIPWidget homeIpList;
    @BindView(R.id.home_classify_list)
    HomeClassifyWidget homeClassifyList;
    @BindView(R.id.home_collect_history)
    RelativeLayout homeCollectHistory;
    /**
     * Adapter of the bottom list; the direction listener set on it in initViews decides when an up
     * press leaves the list for the top content.
     */
    private HomeListAdapter listAdapter;
    /**
     * Y of homeList captured in showBottomList just before the list slides in, and reused by
     * showTopContent as the offset of the reverse slide; it stays 0 until the list has been shown
     * once.
     */
    private float savedListY;
    /**
     * Created in initViews and used by nearly every callback below, so those callbacks rely on
     * onCreate having finished.
     */
    private HomePresenter homePresenter;
    /**
     * Usage-limit countdown currently running; startCountDown replaces it, and onPause cancels it,
     * nulls it and hands the player null.
     */
    private CountDownHelper countDown;
    // 2: delayed presenter refresh, 3: repeating hint animation of the down arrow
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Dropping any other queued 2 makes several delayed sends collapse into a
                    // single onTopVisible call.
                    removeMessages(2);
                    homePresenter.onTopVisible();
                    break;
                case 3:
                    // Removing queued copies keeps at most one hint loop alive, so the hint never
                    // runs at a doubled rate.
                    removeMessages(3);
                    animateArrow();
                    // Reschedules itself every 7.5 s until showBottomList sets isListShown, or
                    // until onPause, showTopContent or showBottomList removes the queued message.
                    if (!isListShown)
                        handler.sendEmptyMessageDelayed(3, 7500);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * True between onResume and onPause, and before the first onPause; the network dialogs check
     * it so they are not shown while another screen is in front.
     */
    boolean isResumed = true;
    /**
     * Callbacks from the preview player, registered in initViews; methods with empty bodies ignore
     * those events.
     */
    NewPlayerView.Listener playerListener = new NewPlayerView.Listener() {
        @Override
        public void changePlayer(int index) {
        }

        @Override
        public void onPrepare(int type) {
            // A successful prepare clears the error flag, so a click on the player opens the full
            // player instead of replaying.
            playError = false;
            homePresenter.onPlayerPrepared();
        }

        @Override
        public void onError(int type, int code) {
            // With the flag set, playRecommended replays in place instead of navigating.
            playError = true;
        }

        @Override
        public void onTokenError(int code, String msg) {
            // Token errors clear the stored login and show the relogin dialog through
            // refreshTokenExpired.
            refreshTokenExpired(code,msg);
        }

        @Override
        public void onPlayerErrorExit() {
            homePlayView.error(-10);
        }

        @Override
        public void callServer() {

        }


        @Override
        public void home() {

        }

        @Override
        public void back(boolean isNotAtEnd) {
            // isNotAtEnd becomes restoreLayout's play flag, so media restarts only when the video
            // was not at its end.
            restoreLayout(isNotAtEnd);
        }

        @Override
        public void unLockAction(boolean isUnlock) {

        }

        @Override
        public void repeatAction() {
            // The completion view is hidden and the old media stopped before the presenter starts
            // the replay.
            homePlayView.hideCompleteView();
            homePlayView.onStopMedia();
            homePresenter.replay();
        }

        @Override
        public void remainingTime(long remaining) {
        }

        @Override
        public void onRemoveHandler() {

        }

        @Override
        public void playError() {
            // Offline, nothing is retried here; onNetConnected runs retryPlayback once the
            // connection returns.
            if(isNetConnected){
                retryPlayback();
            }
        }

        @Override
        public void changeLanguage(int position) {

        }

        @Override
        public void changeEpisode(int currentEpisodeId, int newIpId, boolean loadSuccess) {
            // The episode arguments are not used: the view shows loading, stops the media, and the
            // presenter's replay restarts playback.
            homePlayView.loadingStart();
            homePlayView.onStopMedia();
            homePresenter.replay();
        }

        @Override
        public void onRetryClick(int type) {

        }

        @Override
        public void onComplete() {
            homePresenter.onPlayComplete();
        }

        @Override
        public void changeStream() {

        }
    };
    private boolean playError = false;
    /**
     * Playback position saved in onPause, where the media is released, and sought back to in
     * onResume.
     */
    private long savedPosition = 0;
    /**
     * Set true the first time showBottomList runs; from then on the arrow hint loop is neither
     * rescheduled by message 3 nor restarted by onResume.
     */
    private boolean isListShown = false;
    /**
     * The three ids are written from launch extras by the injector in onCreate and default to 0; a
     * non-zero ipId makes onCreate open the full player straight away.
     */
    @Autowired(name = "ipId")
    int ipId;
    @Autowired(name = "seasonId")
    int seasonId;
    @Autowired(name = "episodeId")
    int episodeId;
    /**
     * Uptimes of the last four D-pad up presses that did not start on a top button, oldest first.
     * Each press shifts the array left and appends the current time; if now minus the oldest is at
     * most 500 ms a toast appears. For example, presses at 10000, 10100, 10200 and 10400 give
     * 10400 - 10000 = 400, so the toast shows.
     */
    long[] keyTimestamps = new long[4];
    /**
     * Cleared by a long press of back and set again by any key-up; while it is false, back
     * key-downs are consumed without opening the exit view.
     */
    boolean backEnabled = true;
    private ChildPresenter upgradePresenter;
    /**
     * Each dialog field keeps the last shown instance, so a second request is ignored while that
     * one is still showing.
     */
    VipLoginDialog loginDialog;
    VipLoginDialog retryDialog;
    PrivacyPlokicyDialog privacyDialog;
    ActiveDialog activeDialog;
    /**
     * True while a showTopContent or showBottomList transition runs; both return early while it is
     * set, and dispatchKeyEvent swallows D-pad down in the list.
     */
    private boolean isAnimating = false;
    /**
     * No-op listener for the network error dialog, which takes a listener but needs no action on
     * either button.
     */
    CommonAlertFrameDialog.OnDialogListener defaultDialogListener = new CommonAlertFrameDialog.OnDialogListener() {
        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Wires the exit view: stay logs an event and hides the view, returning to the home screen;
     * exit logs an event and ends the process through exitApp.
     */
    private void initLogoutView() {
        homeLogout.setOnLogoutButtonClickListener(new ExitView.OnLogoutButtonClick() {
            @Override
            public void cancel() {
                AnalyticsLogger.logEvent(HomeActivity.this, "U9_stay");
                hideLogout();
            }

            @Override
            public void exit() {
                AnalyticsLogger.logEvent(HomeActivity.this, "U9_exit");
                exitApp();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before the injector runs. Injection comes before the ipId check so the
        // launch ids are already in the fields. The full player is opened before the home views
        // are built, so this screen still finishes setting up behind it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_home);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        if (ipId != 0) {
            startPlayerFromArgs();
        }

        initViews();
        initNetworkListener();
    }

    private void initViews() {
        // The ijk native libraries are loaded before any player work; the profiling begun here is
        // ended in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        // Sizes below are design pixels scaled to the screen by screenUtil per axis, heights with
        // the Height variant and widths with the Width variant.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) setLayout.getLayoutParams();
        lp1.topMargin = screenUtil.px2dp2pxHeight(60);
        lp1.leftMargin = screenUtil.px2dp2pxWidth(80);
        lp1.rightMargin = screenUtil.px2dp2pxWidth(80);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) searchBtn.getLayoutParams();
        lp.width = screenUtil.px2dp2pxWidth(170);
        lp.height = screenUtil.px2dp2pxHeight(80);
        homeList.setPadding(0, 0, 0, screenUtil.px2dp2pxHeight(120));
        RelativeLayout.LayoutParams lp14 = (RelativeLayout.LayoutParams) homeTopLogo.getLayoutParams();
        lp14.height = screenUtil.px2dp2pxHeight(69);
        lp14.width = screenUtil.px2dp2pxWidth(236);
        searchBtn.addTitle("搜索");
        searchBtn.addSearchLogo(R.drawable.icon_search);
        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) setBtn.getLayoutParams();
        lp5.height = screenUtil.px2dp2pxHeight(80);
        lp5.width = screenUtil.px2dp2pxWidth(208);
        setBtn.addTitle(getString(R.string.setting_top_title_name));
        setBtn.addLogo(R.drawable.home_top_set_img);
        RelativeLayout.LayoutParams lp6 = (RelativeLayout.LayoutParams) setToBuyVip.getLayoutParams();
        lp6.height = screenUtil.px2dp2pxHeight(86);
        lp6.width = screenUtil.px2dp2pxWidth(383);
        lp6.topMargin = screenUtil.px2dp2pxHeight(-3);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
        lp2.topMargin = screenUtil.px2dp2pxHeight(60);
        lp2.leftMargin = screenUtil.px2dp2pxWidth(75);
        lp2.rightMargin = screenUtil.px2dp2pxWidth(75);
        // The vertical banner and the preview player share a 478 height so the top row lines up.
        homeTopVerBanner.setWidthAndHeight(screenUtil.px2dp2pxWidth(405), screenUtil.px2dp2pxHeight(478));
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) homePlayView.getLayoutParams();
        lp3.leftMargin = screenUtil.px2dp2pxWidth(40);
        homePlayView.setWidthAndHeight(screenUtil.px2dp2pxWidth(850), screenUtil.px2dp2pxHeight(478));
        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) horBannerLayout.getLayoutParams();
        lp4.leftMargin = screenUtil.px2dp2pxWidth(40);
        lp4.topMargin = screenUtil.px2dp2pxHeight(2);
        homeTopHorBanner.setWidthAndHeight(screenUtil.px2dp2pxWidth(405), screenUtil.px2dp2pxHeight(210));
        historyBtn.setWidthAndHeight(screenUtil.px2dp2pxWidth(182), screenUtil.px2dp2pxHeight(210));
        historyBtn.setImageResource(R.drawable.btn_home_history);
        historyBtn.setHomeTitle("更多历史");
        RelativeLayout.LayoutParams lp7 = (RelativeLayout.LayoutParams) collectBtn.getLayoutParams();
        lp7.leftMargin = screenUtil.px2dp2pxHeight(30);
        collectBtn.setWidthAndHeight(screenUtil.px2dp2pxWidth(182), screenUtil.px2dp2pxHeight(210));
        collectBtn.setImageResource(R.drawable.btn_home_collect);
        collectBtn.setHomeTitle("我的收藏");

        RelativeLayout.LayoutParams lp8 = (RelativeLayout.LayoutParams) userBtn.getLayoutParams();
        lp8.height = screenUtil.px2dp2pxHeight(80);
        lp8.width = screenUtil.px2dp2pxWidth(238);
        // Raises the user button above its siblings in the drawing order.
        userBtn.bringToFront();

        RelativeLayout.LayoutParams lp2111 = (RelativeLayout.LayoutParams) imgDown.getLayoutParams();
        lp2111.bottomMargin = screenUtil.px2dp2pxHeight(20);
        lp2111.width = screenUtil.px2dp2pxWidth(40);
        lp2111.height = screenUtil.px2dp2pxHeight(54);
        // Starts the arrow hint loop 7.5 s after creation.
        handler.sendEmptyMessageDelayed(3, 7500);

        // The presenter gets the preview player as well as this view; loadData starts the fetch
        // whose results come back through the HomeView methods below.
        homePresenter = new HomePresenter(this, homePlayView);
        upgradePresenter = new ChildPresenter(this);
        homePresenter.loadData();
        // Lets list children draw outside their own bounds.
        homeList.setClipChildren(false);
        listAdapter = new HomeListAdapter(this);
        // A moreScroll of 0 on an up press means the list is at its top, so the top content
        // returns without focusing the player; otherwise focus moves to the nearest view above.
        listAdapter.setDirectionListener(new HomeListAdapter.DirectionListener() {
            @Override
            public void onFirstItemUp(int moreScroll) {
                if (moreScroll == 0) {
                    showTopContent(false);
                } else {
                    View v = HomeActivity.this.getCurrentFocus().focusSearch(View.FOCUS_UP);
                    if (v != null) {
                        v.requestFocus();
                    } else {
                        // There is no view above the first item, so the focused view shakes to
                        // show the move is blocked.
                        HomeActivity.this.getCurrentFocus().startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cant_move_shake_left));
                    }
                }
            }


            @Override
            public void onLastItemDown(int moreScroll) {
                View v = HomeActivity.this.getCurrentFocus().focusSearch(View.FOCUS_DOWN);
                if (v != null) {
                    v.requestFocus();
                } else {
                    HomeActivity.this.getCurrentFocus().startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cant_move_shake_right));
                }
            }

            // Unlike the first-item case, a failed upward focus search here gives no shake.
            @Override
            public void onItemUp(int moreScroll) {
                if (moreScroll == 0) {
                    showTopContent(false);
                } else {
                    View v = HomeActivity.this.getCurrentFocus().focusSearch(View.FOCUS_UP);
                    if (v != null) {
                        v.requestFocus();
                    }
                }
            }

            @Override
            public void onItemDown(int moreScroll) {
                View v = HomeActivity.this.getCurrentFocus().focusSearch(View.FOCUS_DOWN);
                if (v != null) {
                    v.requestFocus();
                } else {
                    HomeActivity.this.getCurrentFocus().startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cant_move_shake_down));
                }

            }
        });
        // Both strips behave the same: left or up returns focus to the player, and right or down
        // opens the bottom list.
        homeClassifyList.setOnKeyLeftAndRight(new HomeClassifyWidget.OnKeyLeftAndRight() {
            @Override
            public void onKeyLeft() {
                homePlayView.requestFocus();
            }

            @Override
            public void onKeyRight() {
                showBottomList();
            }

            @Override
            public void onKeyUp() {
                homePlayView.requestFocus();
            }

            @Override
            public void onKeyDown() {
                showBottomList();
            }
        });
        homeIpList.setOnKeyLeftAndRight(new HomeIPWidget.OnKeyLeftAndRight() {
            @Override
            public void onKeyLeft() {
                homePlayView.requestFocus();
            }

            @Override
            public void onKeyRight() {
                showBottomList();
            }

            @Override
            public void onKeyUp() {
                homePlayView.requestFocus();
            }

            @Override
            public void onKeyDown() {
                showBottomList();
            }
        });
        homeList.setAdapter(listAdapter);
        homePlayView.setViewStyle(0);
        homePlayView.setCallBack(playerListener);
        // Focus starts on the preview player, making it the starting point for D-pad navigation.
        homePlayView.requestFocus();
        initLogoutView();
    }

    /**
     * Reads the position before the media is released, then cancels the countdown and hands the
     * player null. After that it stops and releases the media and ends the arrow hint loop;
     * onResume reverses these steps.
     */
    @Override
    protected void onPause() {
        super.onPause();
        homePresenter.onPause();
        isResumed = false;
        savedPosition = homePlayView.getCurrentPosition();
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        homePlayView.setTimeCount(countDown);
        homePlayView.onStopMedia();
        homePlayView.onReleaseMedia();
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }


    }

    /**
     * Refreshes the play record, user info and config, and seeks to the saved position. It then
     * queues a presenter refresh 1.5 s later and restarts the arrow loop at once if the list has
     * not been shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        homePresenter.onResume();
        Log.e("ZalneniaVideoView", "home_onResume");
        isResumed = true;
        homePresenter.refreshPlayRecord();
        homePresenter.refreshUserInfo();
        homePresenter.refreshConfig();
        homePlayView.seekTo(savedPosition);
        handler.sendEmptyMessageDelayed(2, 1500);
        // Removing a queued hint first keeps at most one loop running.
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }
        if (!isListShown)
            handler.sendEmptyMessage(3);
    }

    /**
     * Shows either the logo or the top tips; the logo uses INVISIBLE so its space stays reserved.
     */
    @Override
    public void setLogoVisible(boolean isVisible) {
        if (isVisible) {
            homeTopLogo.setVisibility(View.VISIBLE);
            homeTopTips.setVisibility(View.GONE);
        } else {
            homeTopLogo.setVisibility(View.INVISIBLE);
            homeTopTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops a pending delayed refresh so onTopVisible does not run while the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
    }

    /**
     * Cancels both presenters' requests, releases the player and ends the ijk profiling begun in
     * initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        homePresenter.cancelAllRequest();
        upgradePresenter.cancelAllRequest();
        if (homePlayView != null) {
            homePlayView.onStopMedia();
            homePlayView.onReleaseMedia();
        }
        IjkMediaPlayer.native_profileEnd();
    }

    /**
     * The banner keeps the link type and link; onClickAction opens the pay screen for type 1 and
     * the game screen with the link for any other type.
     */
    @Override
    public void showBuyVipBanner(final AdvertConfigEntity.BannerImgBean bannerImgBean) {
        setToBuyVip.setVisibility(View.VISIBLE);
        setToBuyVip.setImgUrl(bannerImgBean.getImg());
        setToBuyVip.setType(bannerImgBean.getBannerLinkType());
        setToBuyVip.setLink(bannerImgBean.getLink());
    }

    @Override
    public void hideBuyVipBanner() {
        setToBuyVip.setVisibility(View.GONE);

    }

    @Override
    public void setUserJbUrl(String url) {
        userBtn.setJBUrl(url);
    }

    @Override
    public void requestVersionCheck() {
        // The version check sends the channel from getChannel and the app version.
        upgradePresenter.checkVersion(getChannel(), SysUtil.getVersion(context));
    }

    /**
     * Link type 1 opens login, 2 the pay screen and 3 the game screen with the link when it is not
     * empty; each of these tells the presenter the dialog closed, while any other type does
     * nothing on confirm.
     */
    @Override
    public void showVipAdvert(AdvertConfigEntity.ConfigInfo vipEntity) {
        showVipLoginDialog(vipEntity.getTitle(), vipEntity.getSubhead(), vipEntity.getMainButton(), vipEntity.getViceButton(), new VipLoginDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                if (vipEntity.getLinkType() == 1) {
                    ARouter.getInstance().build("/activity/login").navigation();
                    homePresenter.onVipDialogClosed();
                } else if (vipEntity.getLinkType() == 2) {
                    ARouter.getInstance().build("/activity/pay").navigation();
                    homePresenter.onVipDialogClosed();
                } else if (vipEntity.getLinkType() == 3) {
                    if (!TextUtils.isEmpty(vipEntity.getLink())) {
                        ARouter.getInstance().build(getGamePath()).withString("gameUrl", vipEntity.getLink()).navigation();
                    }
                    homePresenter.onVipDialogClosed();
                }
            }

            @Override
            public void onCancel() {
                homePresenter.onVipDialogClosed();
            }

            @Override
            public void onBack() {
                homePresenter.onVipDialogClosed();
            }
        });
    }

    /**
     * Skipped when there is no cover image; otherwise confirm maps link types as in showVipAdvert
     * but reports through onActiveDialogClosed.
     */
    @Override
    public void showActiveAdvert(AdvertConfigEntity.ConfigInfo vipEntity) {
        if (TextUtils.isEmpty(vipEntity.getCoverUrl())) {
            return;
        }
        showActiveDialog(this, new ActiveDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                Log.d("popUp", "onConfirm");
                if (vipEntity.getLinkType() == 1) {
                    ARouter.getInstance().build("/activity/login").navigation();
                    homePresenter.onActiveDialogClosed();
                } else if (vipEntity.getLinkType() == 2) {
                    ARouter.getInstance().build("/activity/pay").navigation();
                    homePresenter.onActiveDialogClosed();
                } else if (vipEntity.getLinkType() == 3) {
                    if (!TextUtils.isEmpty(vipEntity.getLink())) {
                        ARouter.getInstance().build(getGamePath()).withString("gameUrl", vipEntity.getLink()).navigation();
                    }
                    homePresenter.onActiveDialogClosed();
                }
            }

            @Override
            public void onCancel() {
                homePresenter.onActiveDialogClosed();
            }
        }, vipEntity.getCoverUrl());
    }

    /**
     * Any showing active dialog is dismissed first, since showActiveDialog ignores requests while
     * one is showing. Confirm hands the link to LinkRouter and does not resume the player.
     */
    @Override
    public void showPopupAdvert(final AdvertConfigEntity.ConfigInfo vipEntity) {
        if (TextUtils.isEmpty(vipEntity.getCoverUrl())) {
            return;
        }
        dismissActiveDialog();
        showActiveDialog(this, new ActiveDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                Log.d("popUp", "onConfirm");
                LinkRouter.open(vipEntity.getLink());
            }

            @Override
            public void onCancel() {
                // closing the advert resumes playback
                homePlayView.onStartMedia();
            }
        }, vipEntity.getCoverUrl());
    }

    @Override
    public void resumePlayer() {
        if (homePlayView != null) {
            homePlayView.onStartMedia();

        }
    }

    @Override
    public void preloadImage(String url) {
        // Preloads at 780 x 475 design pixels, scaled like the other sizes.
        ImageLoadView.preloadImg(this, url, screenUtil.px2dp2pxWidth(780), screenUtil.px2dp2pxHeight(475));
    }

    /**
     * Variant with image type 0; every button resumes the player that showLoginDialog paused and
     * tells the presenter the dialog closed.
     */
    private void showVipDialog(String title, String content, String mainText, String subText) {
        showLoginDialog(this, new VipLoginDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                homePlayView.onStartMedia();
                homePresenter.onVipDialogClosed();
            }

            @Override
            public void onCancel() {
                homePlayView.onStartMedia();
                homePresenter.onVipDialogClosed();
            }

            @Override
            public void onBack() {
                homePlayView.onStartMedia();
                homePresenter.onVipDialogClosed();
            }
        }, title, content, 0, mainText, subText);
    }

    /**
     * Same dialog with image type 1; resuming the player is left to the caller's listener.
     */
    public void showVipLoginDialog(String title, String content, String mainText, String subText, VipLoginDialog.OnDialogListener onDialogListener) {
        showLoginDialog(this, onDialogListener, title, content, 1, mainText, subText);
    }

    /**
     * Returns without showing if the activity is destroyed (checked only on API 17 and up) or a
     * login dialog is already showing; in that case the new listener is dropped. Otherwise the
     * player is paused and the dialog is shown, tagged with the activity's class name.
     */
    public void showLoginDialog(Activity activity, VipLoginDialog.OnDialogListener listener, String title, String content, int imgType, String mainText, String subText) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) return;
        }

        if (loginDialog != null && loginDialog.getDialog() != null && loginDialog.getDialog().isShowing()) {
            return;
        }

        loginDialog = VipLoginDialog.getInstance(this, listener, title, content, imgType, mainText, subText);
        homePlayView.onPauseMedia();
        loginDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    /**
     * Same guards and pause as showLoginDialog, applied to the image dialog kept in activeDialog.
     */
    public void showActiveDialog(Activity activity, ActiveDialog.OnDialogListener listener, String imgurl) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) return;
        }

        if (activeDialog != null && activeDialog.getDialog() != null && activeDialog.getDialog().isShowing()) {
            return;
        }

        activeDialog = ActiveDialog.getInstance(this, listener, imgurl);
        homePlayView.onPauseMedia();
        activeDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    /**
     * Does nothing unless an active dialog is showing.
     */
    public void dismissActiveDialog() {
        if (activeDialog != null && activeDialog.getDialog() != null && activeDialog.getDialog().isShowing()) {
            activeDialog.dismiss();
        }
    }

    @OnClick({R.id.user_btn, R.id.set_to_vip, R.id.search_btn, R.id.set_btn, R.id.home_top_hor_banner, R.id.home_top_ver_banner, R.id.collect_btn, R.id.history_btn, R.id.img_down, R.id.home_play_view, R.id.set_to_buy_vip, 2131296806})
    void onClickAction(View view) {
        // Offline, every listed click only shows the network error dialog.
        if (!isNetConnected) {
            showNetErrorDialog(HomeActivity.this, defaultDialogListener);
            return;
        }
        switch (view.getId()) {
            case R.id.history_btn:
                ARouter.getInstance().build("/activity/history").navigation();
                AnalyticsLogger.logEvent(this, "U1_history");
                break;
            case R.id.collect_btn:
                if (isLogin()) {
                    ARouter.getInstance().build("/activity/collect").withInt("activityState", 1).navigation();
                    AnalyticsLogger.logEvent(this, "U1_collect");
                } else {
                    ARouter.getInstance().build("/activity/login").navigation();
                }
                break;
            case R.id.search_btn:
                ARouter.getInstance().build("/activity/search").navigation();
                break;
            case R.id.set_to_buy_vip:
                // The type comes from showBuyVipBanner: 1 opens the pay screen; otherwise the game
                // screen opens only when the link is not empty.
                if (setToBuyVip.getType() == 1) {
                    ARouter.getInstance().build("/activity/pay").navigation();
                    AnalyticsLogger.logEvent(this, "U1_vip");
                } else {
                    if (!TextUtils.isEmpty(setToBuyVip.getLink())) {
                        ARouter.getInstance().build(getGamePath()).withString("gameUrl", setToBuyVip.getLink()).navigation();
                    }
                }
                break;
            case R.id.set_to_vip:
                ARouter.getInstance().build("/activity/pay").navigation();
                AnalyticsLogger.logEvent(this, "U1_vip");
                break;
            case R.id.user_btn:
                // The login route opens whether or not the user is logged in; only the analytics
                // event differs.
                ARouter.getInstance().build("/activity/login").navigation();

                if (isLogin()) {
                    AnalyticsLogger.logEvent(this, "U1_baby");
                } else {
                    AnalyticsLogger.logEvent(this, "U1_login");
                }
                break;
            case R.id.set_btn:
                ARouter.getInstance().build("/activity/set").navigation();
                // A visible red point is marked read in prefs with today's date and hidden before
                // the event is logged.
                if (setBtn.getRedPointState() == View.VISIBLE) {
                    AppPrefs.getInstance(getApplicationContext()).setSetRedPointRead(true);
                    AppPrefs.getInstance(getApplicationContext()).setSetRedPointDate(DateUtils.getDate());
                    setBtn.setRedPointState(View.GONE);
                }
                AnalyticsLogger.logEvent(this, "U1_parent_center");
                break;
            case R.id.home_top_hor_banner:
                // Type -1 is what showHistory stores, so the banner holds a play record and
                // newType -1 is passed. Otherwise it holds a recommendation, and its ids are
                // logged as well.
                if (homeTopHorBanner.getRecommendationType() == -1) {
                    playVideo(homeTopHorBanner.getIpId(), homeTopHorBanner.getSeasonId(), homeTopHorBanner.geteId(), -1);
                    AnalyticsLogger.logEvent(this, "U1_operation2");
                } else {
                    playVideo(homeTopHorBanner.getIpId(), homeTopHorBanner.getSeasonId(), homeTopHorBanner.geteId(), homeTopHorBanner.getNewType());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ip_id", String.valueOf(homeTopHorBanner.getIpId()));
                    map.put("season_id", String.valueOf(homeTopHorBanner.getSeasonId()));
                    map.put("episode_id", String.valueOf(homeTopHorBanner.geteId()));
                    AnalyticsLogger.logEventWithParams(this, "U1_operation2", map);
                }
                break;
            case R.id.home_top_ver_banner:
                // Type 1 plays the video, and type 3 opens the game screen with the channel
                // appended as a query parameter; any other type does nothing.
                if (homeTopVerBanner.getRecommendationType() == 1) {
                    playVideo(homeTopVerBanner.getIpId(), homeTopVerBanner.getSeasonId(), homeTopVerBanner.geteId(), homeTopVerBanner.getNewType());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ip_id", String.valueOf(homeTopVerBanner.getIpId()));
                    map.put("season_id", String.valueOf(homeTopVerBanner.getSeasonId()));
                    map.put("episode_id", String.valueOf(homeTopVerBanner.geteId()));
                    map.put("activity", "PlayerActivity");
                    AnalyticsLogger.logEventWithParams(this, "U1_operation1", map);
                } else if (homeTopVerBanner.getRecommendationType() == 3) {
                    if (!TextUtils.isEmpty(homeTopVerBanner.getUrl()))
                        ARouter.getInstance().build(getGamePath()).withString("gameUrl", homeTopVerBanner.getUrl() + "?channle=" + ZalneNiaApplication.channel).navigation();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("activity", "GameActivity");
                    AnalyticsLogger.logEventWithParams(this, "U1_operation1", map);
                }
                break;
            case R.id.img_down:
                showBottomList();
                break;
            case R.id.home_play_view:
                playRecommended();
                break;
        }
    }

    /**
     * After a player error a click replays in place. Otherwise it opens the full player for the
     * current recommendation, if there is one, returning early when ClickGuard reports a fast
     * click.
     */
    private void playRecommended() {
        if (playError) {
            homePresenter.replay();
        } else {
            RcmdEntity entity = homePlayView.getRcmdEntity();
            if (entity != null) {
                if (ClickGuard.isFastClick()) return;
                ARouter.getInstance().build("/activity/player").withInt("ipId", entity.getIpId()).withInt("seasonId", entity.getSeasonId()).withInt("episodeId",   entity.getDramaId()).navigation();
            }
        }
    }

    /**
     * Opens the full player for the given ids, returning early when ClickGuard reports a fast
     * click.
     */
    private void playVideo(int ipId, int seasonId, int episodeId, int newType) {
        if (ClickGuard.isFastClick()) return;
        ARouter.getInstance().build("/activity/player").withInt("ipId", ipId).withInt("seasonId", seasonId).withInt("episodeId", episodeId).withInt("newType", newType).navigation();
    }

    /**
     * Opens the full player with the injected ids; onCreate calls it when ipId is non-zero.
     */
    private void startPlayerFromArgs() {
        if (ClickGuard.isFastClick()) return;
        ARouter.getInstance().build("/activity/player").withInt("ipId", ipId).withInt("seasonId", seasonId).withInt("episodeId", episodeId).navigation();
    }

    /**
     * Puts the top row back to the sizes and margins initViews set and to view state 0. Media
     * restarts only when play is true, and a focused player gets its focus styling again.
     */
    private void restoreLayout(boolean play) {
        setLayout.setVisibility(View.VISIBLE);
        homeTopVerBanner.setVisibility(View.VISIBLE);
        horBannerLayout.setVisibility(View.VISIBLE);
        historyBtn.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
        lp2.topMargin = screenUtil.px2dp2pxHeight(60);
        lp2.leftMargin = screenUtil.px2dp2pxWidth(75);
        lp2.rightMargin = screenUtil.px2dp2pxWidth(75);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) homePlayView.getLayoutParams();
        lp3.leftMargin = screenUtil.px2dp2pxWidth(40);
        homePlayView.setState(0);
        homePlayView.setWidthAndHeight(screenUtil.px2dp2pxWidth(850), screenUtil.px2dp2pxHeight(478));

        if (play) {
            homePlayView.onStartMedia();
        }
        if (homePlayView.hasFocus()) {
            homePlayView.onFocus();
        }
    }

    /**
     * Starts media only while the view state is 0, which showTopContent sets and showBottomList
     * changes to 8.
     */
    private void resumePlayback() {
        if (homePlayView.getViewState() == 0) {
            homePlayView.onStartMedia();
            Log.d("homeStart", "homeStart");
        }
    }

    /**
     * Shown only while resumed. Retry shows a toast and asks the presenter to retry; the other
     * buttons close the dialog without action.
     */
    @Override
    public void onNetworkPoor() {
        if (!isResumed) return;
        showRetryDialog(this, new VipLoginDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                ToastUtil.showLongToast(ZalneNiaApplication.appContext, "正在重试...");
                homePresenter.retry();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {

            }
        }, "当前网络较差，请重试", "", 1, "重试", "取消");
    }

    /**
     * Kept apart from loginDialog so a retry prompt can appear while a login dialog is up; unlike
     * showLoginDialog, it does not pause the player.
     */
    public void showRetryDialog(Activity activity, VipLoginDialog.OnDialogListener listener, String title, String content, int imgType, String mainText, String subText) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) return;
        }

        if (retryDialog != null && retryDialog.getDialog() != null && retryDialog.getDialog().isShowing()) {
            return;
        }

        retryDialog = VipLoginDialog.getInstance(this, listener, title, content, imgType, mainText, subText);
        retryDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    /**
     * Key-downs are handled in order: a long back press disables back, HOME goes home, and a
     * full-screen player (state 1) gets every other key-down. After that MENU is swallowed, D-pad
     * down is held during a list transition, D-pad up on a top button opens the mode switch, and
     * back goes to handleBackPress. Any key-up re-enables back, and unconsumed events reach the
     * normal dispatch.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // a long press on back disables back handling until the key is released
            if (event.isLongPress()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        Log.d("homeclick", "长按");
                        backEnabled = false;
                        break;
                }
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                goHome();
                return true;
            }
            if (homePlayView.getState() == 1) {
                homePlayView.dispatchKeyEvent(event);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (homeList.hasFocus() && isAnimating) {
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (userBtn.hasFocus() || setBtn.hasFocus() || searchBtn.hasFocus() || setToBuyVip.hasFocus()) {

                    // The event still falls through to normal dispatch after the navigation.
                    ARouter.getInstance().build("/activity/switchmode").withTransition(R.anim.switch_mode_in, R.anim.home_out).withBoolean("isFromHome", true).navigation(this);

                } else {
                    System.arraycopy(keyTimestamps, 1, keyTimestamps, 0, keyTimestamps.length - 1);
                    keyTimestamps[keyTimestamps.length - 1] = SystemClock.uptimeMillis();
                    if (SystemClock.uptimeMillis() - keyTimestamps[0] <= 500) {
                        ToastUtil.showLongToast(getApplicationContext(), getString(R.string.click_back_to_top));
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && backEnabled) {
                // handleBackPress always returns true, so back never reaches the default finish
                // here.
                return handleBackPress();
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && !backEnabled){
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // The key-up of any key ends the long-press state.
            Log.d("homeclick", "长按s");
            backEnabled = true;
        }

        return super.dispatchKeyEvent(event);

    }

    /**
     * While the top content is hidden, back scrolls the list to the top and slides the top content
     * back with the player focused; otherwise it toggles the exit view.
     */
    private boolean handleBackPress() {
        if (contentLayout.getVisibility() == View.GONE) {
            homeList.setSelectedPosition(0);
            showTopContent(true);
            return true;
        }

        if (homeLogout.getVisibility() == View.VISIBLE) {
            hideLogout();
        } else {
            showLogout();
        }
        return true;
    }

    /**
     * Returns at once during another transition. The list jumps to its first row, the view state
     * becomes 0, and over 200 ms the top content slides back from savedListY while the list slides
     * out. At the end, focus goes to the player when isPlay is true, else to whichever strip is
     * visible. Then media restarts, the presenter is told, the list is hidden, the arrow is shown
     * and the list's image memory is cleared.
     */
    private void showTopContent(boolean isPlay) {
        if (isAnimating) return;
        isAnimating = true;
        homeList.scrollToPosition(0);
        homePlayView.setViewState(0);

        ViewAnimator.translateIn(contentLayout, savedListY, 200, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
                if (isPlay) {
                    homePlayView.requestFocus();
                } else {
                    if (homeClassifyList.getVisibility() == View.VISIBLE) {
                        homeClassifyList.requestFocus();
                    } else if (homeIpList.getVisibility() == View.VISIBLE) {
                        homeIpList.requestFocus();
                    }
                }
                Log.d("onPlayerStar", "showTop");
                homePlayView.onStartMedia();
                homePresenter.onTopVisible();
                homeList.setVisibility(View.INVISIBLE);
                imgDown.setVisibility(View.VISIBLE);

                if (handler.hasMessages(3)) {
                    handler.removeMessages(3);
                }
                ImageLoadView.clearMemory(HomeActivity.this, homeList);
            }
        });
        ViewAnimator.slideOut(homeList, savedListY, 200);

    }

    /**
     * The list is made visible before its Y is read, so savedListY holds its resting position. The
     * player pauses and view state 8 marks the list as in front. isAnimating clears, and the top
     * content becomes GONE, only when its slide-out ends.
     */
    private void showBottomList() {
        if (isAnimating) return;
        isAnimating = true;
        isListShown = true;
        homeList.setVisibility(View.VISIBLE);
        homeList.requestFocus();
        savedListY = homeList.getY();
        homePlayView.onPauseMedia();
        imgDown.setVisibility(View.GONE);
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }
        homePlayView.setViewState(8);
        ViewAnimator.translateOut(contentLayout, savedListY, 200, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                contentLayout.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        ViewAnimator.slideIn(homeList, savedListY, 200);
    }


    /**
     * Finishes the activity, reports the kill to analytics, then after 800 ms ends the process
     * with System.exit and killProcess.
     */
    private void exitApp() {
        finish();
        MobclickAgent.onKillProcess(context);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 800);
    }

    /**
     * On confirm, if the APK file exists and the download-finished flag is set, a running download
     * only shows a toast; otherwise the APK is installed. In any other case a download starts
     * unless one is running, followed by a toast that warns when storage is low. Cancel exits the
     * app for a forced upgrade.
     */
    private void showUpgradeDialog(String description, final int isForced, String fileUrl, String fileCode, String locVersion) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) return;
        }

        AppUpgradeFrameDialog appUpgradeFrameDialog = AppUpgradeFrameDialog.getInstance(HomeActivity.this, isForced, description, getString(R.string.updata_now), getString(R.string.updata_not_now), new AppUpgradeFrameDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                final String path = ApkPathUtil.getApkPath(getApplicationContext());
                if (FileUtil.isFileExist(path) && ZalneNiaApplication.downloadFinished) {
                    if (ZalneNiaApplication.isDownloading) {
                        if (FileUtil.isRomLow()) {
                            ToastUtil.showLongToast(getApplicationContext(), "正在下载...空间不足，可能导致安装失败");
                        } else {
                            ToastUtil.showLongToast(getApplicationContext(), getString(R.string.downloading_now));
                        }
                    } else {
                        DownLoadService.installApk(new File(path));
                    }
                } else {
                    if (!ZalneNiaApplication.isDownloading) {
                        DownLoadService.startDownload(context, fileUrl, fileCode, null);
                    }
                    if (FileUtil.isRomLow()) {
                        ToastUtil.showLongToast(getApplicationContext(), "正在下载...空间不足，可能导致安装失败");
                    } else {
                        ToastUtil.showLongToast(getApplicationContext(), getString(R.string.downloading_now));
                    }
                }
            }

            @Override
            public void onCancel() {
                if (isForced == 1) {
                    exitApp();
                }
                // The cancel and its date are recorded even for a forced upgrade, after exitApp
                // has been scheduled.
                AppPrefs.getInstance(getApplicationContext()).setUpgradeCanceled(true);
                AppPrefs.getInstance(getApplicationContext()).setUpgradeCancelDate(DateUtils.getDate());
            }

            @Override
            public void exit() {
                goHome();
            }
        }, fileUrl, fileCode, locVersion);
        appUpgradeFrameDialog.show(getFragmentManager(), "appUpgradeFrameDialog");
    }

    /**
     * The exit view takes the screen: the home root and the arrow hide, and playback pauses until
     * hideLogout.
     */
    private void showLogout() {
        homeLogout.setVisibility(View.VISIBLE);
        homeRoot.setVisibility(View.GONE);
        imgDown.setVisibility(View.GONE);
        homePlayView.onPauseMedia();
    }

    /**
     * Reverses showLogout and returns focus to the player.
     */
    private void hideLogout() {
        homeLogout.setVisibility(View.GONE);
        homeRoot.setVisibility(View.VISIBLE);
        Log.d("onPlayerStar", "hideLogout");
        homePlayView.onStartMedia();
        homePlayView.requestFocus();
        imgDown.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog needs the activity in front, but the player's error view is shown either way
     * before the base class handles the disconnect.
     */
    @Override
    public void onNetDisconnected() {
        if (isResumed)
            showNetErrorDialog(HomeActivity.this, defaultDialogListener);
        homePlayView.showNetErrorView();
        super.onNetDisconnected();
    }

    /**
     * Acts only on a change from disconnected; retryPlayback runs before the flag is set again,
     * and the base class is not called.
     */
    @Override
    public void onNetConnected() {
        if (!isNetConnected) {
            retryPlayback();
            isNetConnected = true;
        }
    }

    /**
     * Closes the error dialog, stops and releases the player, hides its error view and has the
     * presenter reload.
     */
    private void retryPlayback() {
        Log.d("HomeActivityNet", "retry");
        dismissNetErrorDialog();
        homePlayView.onStopMedia();
        homePlayView.onReleaseMedia();
        homePlayView.hideNetErrorView();
        homePresenter.reload();
    }

    /**
     * Same guards and pause as the other dialogs. Dismissing resumes the player, records
     * acceptance and lets the presenter continue after privacy; exit ends the app.
     */
    @Override
    public void showPrivacyDialog() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) return;
        }

        if (privacyDialog != null && privacyDialog.getDialog() != null && privacyDialog.getDialog().isShowing()) {
            return;
        }

        privacyDialog = PrivacyPlokicyDialog.getInstance(this, new PrivacyPlokicyDialog.OnDialogListener() {
            @Override
            public void onDismiss() {
                homePlayView.onStartMedia();
                homePresenter.onPrivacyAccepted();
                homePresenter.continueAfterPrivacy();
            }

            @Override
            public void onExit() {
                exitApp();
            }
        });
        homePlayView.onPauseMedia();
        privacyDialog.show(getFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Fills the horizontal banner from a play record, with newType and recommendation type -1 so
     * onClickAction plays the record. The title names the drama when it has one, else the IP.
     * Source values outside 1 to 5 leave the previous icon unchanged.
     */
    @Override
    public void showHistory(GreenPlayRecord record) {
        homeTopHorBanner.setImageUrl(record.getCoverUrl());
        homeTopHorBanner.setScaleXY(1.1f, 1.1f);

        homeTopHorBanner.setNewType(-1);
        homeTopHorBanner.setIpId(record.getIpId());
        homeTopHorBanner.setSeasonId(record.getSeasonId());
        homeTopHorBanner.seteId(record.getEpisodeId());
        homeTopHorBanner.setRecommendationType(-1);
        if (TextUtils.isEmpty(record.getDmName())) {
            homeTopHorBanner.setTitle("已观看 " + record.getIpName());
        } else {
            homeTopHorBanner.setTitle("已观看至 " + record.getDmName());
        }
        // icon of the device the record was played on
        switch (record.getSrc()) {
            case 3:
                homeTopHorBanner.setLeftIcon(R.drawable.icon_tv);
                break;
            case 4:
            case 5:
                homeTopHorBanner.setLeftIcon(R.drawable.icon_ipad);
                break;
            case 1:
            case 2:
                homeTopHorBanner.setLeftIcon(R.drawable.icon_iphone);
                break;
        }
    }

    @Override
    public void showChildInfo(ChildInfo info) {
        // Gender 1 gets the boy avatar and any other value the girl one; null falls back to the
        // default avatar and nickname.
        if (info != null) {
            if (info.getGender() == 1) {
                userBtn.addLogo(R.drawable.boy_photo);
            } else {
                userBtn.addLogo(R.drawable.girl_photo);
            }
            userBtn.addTitle(info.getNickName());
        } else {
            userBtn.addLogo(R.drawable.user_head_default_img);
            userBtn.addTitle(getString(R.string.baby_default_nick_name));
        }
    }

    @Override
    public void resetUserButton() {
        userBtn.setDefaultView();
    }

    @Override
    public void showUpdate(UpdateEntity entity) {
        showUpgradeDialog(entity.getDescp(), entity.getIsForced(), entity.getFileUrl(), entity.getFileCode(), entity.getLocVersion());
    }

    @Override
    public void setSetBtnVisibility(int state) {
        // state is a View visibility constant such as View.GONE.
        setBtn.setVisibility(state);
    }

    @Override
    public void showLimitView() {
        homePlayView.showLimitView();
    }

    /**
     * Replaces any running countdown with one that ticks every 1000 ms over limitTime, and hands
     * it to the player.
     */
    @Override
    public void startCountDown(long limitTime) {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        countDown = new HomeCountDown(this, limitTime, 1000);
        countDown.start();
        homePlayView.setTimeCount(countDown);
    }

    @Override
    public void startMedia() {
        // Starts media whatever the view state, unlike resumeMedia.
        homePlayView.onStartMedia();
    }

    @Override
    public void showLimitTimeView() {
        homePlayView.showLimitTimeView();
    }

    /**
     * Type 2 shows the VIP result with its end date; any other type tells the presenter at once
     * that the dialog step is done, and null does nothing.
     */
    @Override
    public void showReceiveVip(ReceiveVipEntity entity) {
        if (entity != null) {
            if (entity.getType() == 2) {
                showVipDialog(entity.getResult(), "会员有效期至：" + entity.getVipEnd(), "知道了", null);
            } else {
                homePresenter.onVipDialogClosed();
            }
        }
    }

    /**
     * Pushes the remaining time to TimeCountManager on each tick.
     */
    class HomeCountDown extends CountDownHelper {
        public HomeCountDown(Activity activity, long totalTime, long internalTime) {
            super(activity, totalTime, internalTime);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            TimeCountManager.getInstance(HomeActivity.this).updateRemainingTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Cancels the instance held in the outer countDown field.
            countDown.cancel();
        }
    }

    /**
     * Plays the arrow animation only while the arrow is visible, so loop ticks during the list or
     * the exit view do nothing.
     */
    private void animateArrow() {
        if (imgDown.getVisibility() == View.VISIBLE) {
            imgDown.startAnimation(AnimationUtils.loadAnimation(this, R.anim.arrow_down));
        }
    }

    /**
     * Runs on the UI thread. The user's data and config are removed using getUserId() before
     * clearLoginInfo runs; then the relogin dialog opens and the user info is refreshed.
     */
    @Override
    public void refreshTokenExpired(int code, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeUserData(getUserId());
                removeUserConfig(getUserId());
                clearLoginInfo();
                showReloginDialog(msg);
                homePresenter.refreshUserInfo();

            }
        });
    }

    /**
     * Fills the vertical banner and ignores null. Label text is set only for newType 0, 3 or -1.
     */
    @Override
    public void showHorBanner(HomeTopEntity entity) {
        if (entity == null) {
            return;
        }
        homeTopVerBanner.setImageUrl(entity.getCoverUrl());
        homeTopVerBanner.setScaleXY(1.1f, 1.1f);
        homeTopVerBanner.setTitle(entity.getRecommendationName());
        homeTopVerBanner.setNewType(entity.getNewType());
        homeTopVerBanner.setIpId(entity.getIpId());
        homeTopVerBanner.setSeasonId(entity.getVideoId());
        homeTopVerBanner.seteId(entity.getVideoDramaId());
        homeTopVerBanner.setRecommendationType(entity.getRecommendationType());
        homeTopVerBanner.setUrl(entity.getCustomLink());
        switch (entity.getNewType()) {
            case 0:
            case 3:
            case -1:
                homeTopVerBanner.setLabelText(entity.getModelTagsName());

                break;
        }
    }

    /**
     * Fills the horizontal banner with a recommendation and clears any device icon a play record
     * left there; label text follows the same newType rule as showHorBanner.
     */
    @Override
    public void showHorBannerTop(HomeTopEntity entity) {
        homeTopHorBanner.setImageUrl(entity.getCoverUrl());
        homeTopHorBanner.setScaleXY(1.1f, 1.1f);
        homeTopHorBanner.setTitle(entity.getRecommendationName());
        homeTopHorBanner.setNewType(entity.getNewType());
        homeTopHorBanner.setNewTypeTopMargin(screenUtil.px2sp2px(25), screenUtil.px2dp2pxHeight(15));
        homeTopHorBanner.setIpId(entity.getIpId());
        homeTopHorBanner.setSeasonId(entity.getVideoId());
        homeTopHorBanner.seteId(entity.getVideoDramaId());
        homeTopHorBanner.setRecommendationType(entity.getRecommendationType());
        homeTopHorBanner.setUrl(entity.getCustomLink());

        switch (entity.getNewType()) {
            case 0:
            case 3:
            case -1:
                homeTopHorBanner.setLabelText(entity.getModelTagsName());
                break;
        }

        homeTopHorBanner.cleanLeftIcon();
    }


    /**
     * Content type 1 shows the classify strip and 2 the IP strip; other types and null change
     * nothing, and neither branch hides the other strip.
     */
    @Override
    public void showHomeContent(HomeEntity entity) {
        if (entity != null) {
            if (entity.getContentType() == 1) {
                homeClassifyList.setVisibility(View.VISIBLE);
                homeClassifyList.setData(entity.getSubs());
            } else if (entity.getContentType() == 2) {
                homeIpList.setVisibility(View.VISIBLE);
                homeIpList.setData(entity.getRcmds());
            }
        }
    }

    @Override
    public void updateHomeList(List<HomeEntity> childList) {
        // A null or empty list keeps the current rows.
        if (childList != null && !childList.isEmpty()) {
            listAdapter.setData(childList);
        }
    }

    @Override
    public void showRecommend(RcmdEntity entity, boolean tab) {
        // Null recommendations are ignored; tab is passed on to the player.
        if (entity != null) {
            homePlayView.setRcmdEntity(entity, tab);
        }
    }

    /**
     * isRelogin stays true while the dialog is open. Confirm opens login, and cancel or back
     * reload the home data.
     */
    @Override
    public void showReloginDialog(String msg) {
        isRelogin = true;
        showAlertDialog(msg, "", 1, "重新登录", "", new VipLoginDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                isRelogin = false;
                ARouter.getInstance().build("/activity/login").navigation();
            }

            @Override
            public void onCancel() {
                isRelogin = false;
                homePresenter.loadData();

            }

            @Override
            public void onBack() {
                isRelogin = false;
                homePresenter.loadData();
            }
        });
    }

    private boolean isRelogin = false;

    /**
     * Touch coordinates of the last down and up, compared in dispatchTouchEvent.
     */
    float downX = 0;
    float upX = 0;
    float downY = 0;
    float upY = 0;

    /**
     * A gesture counts as a swipe when the down-to-up distance passes 50 px, checking vertical
     * first. For example, down at y 600 and up at y 520 gives 80, an upward swipe, which opens the
     * list when the view state is 0. A downward swipe brings back the top content only while the
     * list is visible and its first child is absent or at top 0. Horizontal swipes are only
     * logged, and only a transition consumes the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.d("onTouchEvents", "event");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            Log.d("onTouchEvents", "down");

        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d("onTouchEvents", "up");
            upX = event.getX();
            upY = event.getY();

            if (downY - upY > 50) {
                Log.d("onTouchEvents", "向上滑");
                if (homePlayView.getViewState() == 0) {
                    showBottomList();
                    return true;
                }
            } else if (upY - downY > 50) {
                Log.d("onTouchEvents", "向下滑");
                if (homePlayView.getViewState() != 0) {
                    if (homeList.getVisibility() == View.VISIBLE) {
                        if (homeList.getChildAt(0) == null) {
                            showTopContent(true);
                            return true;
                        }
                        if (homeList.getChildAt(0).getTop() == 0) {
                            showTopContent(true);
                            return true;
                        }
                    }
                }
            } else if (downX - upX > 50) {
                Log.d("onTouchEvents", "向左滑");
            } else if (upX - downX > 50) {
                Log.d("onTouchEvents", "向右滑");
            }
            Log.d("onTouchEvents", "x1" + downX);
            Log.d("onTouchEvents", "x2" + upX);
            Log.d("onTouchEvents", "y1" + downY);
            Log.d("onTouchEvents", "y2" + upY);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onVoiceCommand(int cmd) {
        Log.d("zynvoice", "--->" + cmd);
        // Command 1 pauses; command 2 resumes only while the top content is in front.
        switch (cmd) {
            case 1:
                homePlayView.onPauseMedia();
                break;
            case 2:
                resumePlayback();
                break;
        }
    }

    @Override
    public void onVoiceStop() {

    }

    @Override
    public void pausePlayer() {
        homePlayView.onPauseMedia();
    }

    /**
     * Resumes only when the view state is 0, unlike startMedia.
     */
    @Override
    public void resumeMedia() {
        resumePlayback();
    }

    /**
     * Uses the same handling as a back key-down.
     */
    @Override
    public void onBackKey() {
        handleBackPress();
    }

}
