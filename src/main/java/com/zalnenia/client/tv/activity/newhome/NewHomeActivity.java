/*
 * Runs the TV home screen, a vertical grid of channel rows driven by HomePresenter, which calls
 * back through the HomeScreen methods to build the adapter, load rows and raise dialogs. On create
 * it reads an optional deep link, then either loads the home list at once or first runs device
 * login. User actions arrive as EventBus events and adapter clicks and are routed to ARouter
 * pages. Channel changes, top-row refreshes and background swaps go through a weak-reference
 * handler so that repeated requests collapse into one. Back and Escape return the list to row 1
 * step by step and then offer an exit view, and a loading overlay blocks every key while it is
 * shown.
 */
package com.zalnenia.client.tv.activity.newhome;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.set.SetActivity;
import com.zalnenia.client.tv.activity.user.UserCenterActivity;
import com.zalnenia.client.tv.adapter.NewHomeAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.AdvertPopupHelper;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.DeepLinkRouter;
import com.zalnenia.client.tv.utils.ExceptionReporter;
import com.zalnenia.client.tv.utils.NewtvHelper;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.SettingRepository;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.UpdateConfig;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;
import com.zalnenia.client.tv.widget.ExitView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.dialog.ActiveDialog;
import com.zalnenia.client.tv.widget.dialog.AppUpgradeFrameDialog;
import com.zalnenia.client.tv.widget.dialog.ChangeChildDialog;
import com.zalnenia.client.tv.widget.dialog.ChangeChildTipDialog;
import com.zalnenia.client.tv.widget.dialog.NewTvLoginFailDialog;
import com.zalnenia.client.tv.widget.dialog.VipIsOpenDialog;
import com.zalnenia.client.tv.widget.dialog.VipLoginDialog;
import com.zalnenia.client.tv.widget.dialog.VipLoginDialogV2;
import com.zalnenia.client.tv.widget.home.HistoryAndCollectView;
import com.zalnenia.client.tv.widget.home.HomeChannelItemView;
import com.zalnenia.client.tv.widget.home.HomeLanguageButton;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.bean.newtv.NewTvLoginObj;
import com.zalnenia.library.bean.phase.PhaseDramaInfoEntity;
import com.zalnenia.library.bean.update.UpdateEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.SysUtil;
import com.umeng.analytics.MobclickAgent;

import app.home.HomePresenter;
import app.prefs.ChildPrefs;
import app.prefs.LanguagePrefs;
import app.prefs.SysConfigPrefs;

import kotlin.Unit;

import io.reactivex.CompletableObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import contract.HomeScreen;

/**
 * Registered under this path so ARouter can open it, and the generated injector then fills
 * deepLinkUri from the intent.
 */
@Route(path = "/activity/home")
public class NewHomeActivity extends BaseActivity implements HomeScreen {
    /**
     * Main grid of rows. Row 0 is the item rebound by refreshTopRow, and row 1 is the default
     * selection after loads and on Back.
     */
    @BindView(R.id.home_list)
    VerticalGridView homeList;

    /**
     * Replaced by a new instance on each onShowChannels call and null until the first one, which
     * the back handler and several callbacks check for.
     */
    private NewHomeAdapter adapter;
    private HomePresenter presenter;

    /**
     * Runs deferred UI work on the main looper while holding the activity only weakly. Each case
     * first removes any other pending message with the same code, so a burst of posts runs the
     * work once.
     */
    private static class MainHandler extends WeakHandler<NewHomeActivity> {
        public MainHandler(NewHomeActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been collected, and the message is then dropped.
            NewHomeActivity activity = getWeakReference();
            if (activity != null) {
                switch (msg.what) {
                    case 103:
                        removeMessages(103);
                        activity.saveFeedback("onChildSelected---> updateTree");
                        activity.presenter.refreshTree();
                        break;
                    case 101:
                        removeMessages(101);
                        // obj and arg1 carry the channel id and index set by the channel-item
                        // event in onMessageEvent.
                        activity.changeChannel((String) msg.obj, msg.arg1);
                        break;
                    case 102:
                        removeMessages(102);
                        activity.refreshTopRow();
                        break;
                    case 105:
                        removeMessages(105);
                        // Background changes from focused images apply only while one of the first
                        // three rows is selected, so lower rows keep the faded background.
                        if (activity.homeList.getSelectedPosition() <= 2) {
                            activity.updateRootBg((String) msg.obj);
                        }
                        break;
                    case 106:
                        removeMessages(106);
                        activity.refreshTabs();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shared by every delayed action in this class; onDestroy clears all of its messages.
     */
    private WeakHandler handler;
    /**
     * Full-screen overlay placed over the content view; while it is visible, dispatchKeyEvent
     * swallows every key.
     */
    private ActivityLoadingView loadingView;
    /**
     * Each dialog field keeps the last shown instance so its show method can refuse to open a
     * second copy while one is still showing.
     */
    VipLoginDialog vipLoginDialog;
    VipIsOpenDialog vipIsOpenDialog;
    VipLoginDialogV2 vipLoginDialogV2;
    VipLoginDialog vipLoginPrimaryDialog;
    VipLoginDialog vipLoginRetryDialog;
    ActiveDialog activeDialog;
    @BindView(R.id.tootLayout)
    FrameLayout tootLayout;
    @BindView(R.id.root_bg)
    ImageLoadView rootBg;
    /**
     * True when the selected channel has its own background image; the selection listener then
     * fades it out past row 2 and back in above it.
     */
    private boolean channelBgShown = false;
    /**
     * Set when a top-row refresh was requested while row 0 was off screen; the next selection of
     * rows 0 to 2 retries it.
     */
    private boolean pendingTopRefresh = false;
    /**
     * Follows the grid's drag or settle state so Back handling does not move the selection
     * mid-scroll.
     */
    private boolean isScrolling = false;
    /**
     * Created on demand when leaving English, and set to null whenever it is removed from
     * tootLayout.
     */
    private ArithmeticCheckView arithmeticCheckView;

    @BindView(R.id.history_collect_view)
    HistoryAndCollectView historyAndCollectView;
    @BindView(R.id.home_logout)
    ExitView homeLogout;

    /**
     * Channel id last loaded into the grid, copied from the presenter in onHomeListLoaded and
     * requested again after language or settings changes.
     */
    private String currentChannelId = "0";

    /**
     * Filled by the generated ARouter injector; empty or null means there is no external link to
     * follow.
     */
    @SuppressWarnings("unused")
    @Autowired(name = "deepLinkUri")
    String deepLinkUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        // Views must be bound before initViews touches them, and injection must run before
        // handleScheme reads deepLinkUri.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        handler = new MainHandler(this);
        // Logs the launcher package name to the feedback log.
        saveFeedback("智慧屏lanucher=" + SysUtil.getLauncherPackageName(ZalneNiaApplication.instance));
        initViews();
        handleScheme();
        // The presenter is created after initViews and handleScheme, so neither of them may use
        // it.
        presenter = new HomePresenter(this);
        // When device login has already succeeded the list loads at once; otherwise
        // checkNewTvLogin decides, and it may stop at a failure dialog instead.
        if (!NewtvHelper.INSTANCE.isDeviceLoginOk()) {
            checkNewTvLogin();
        } else {
            presenter.initHomeList();
        }
    }

    /**
     * Hands a non-empty deepLinkUri to DeepLinkRouter; when it is empty or null only the feedback
     * log changes.
     */
    private void handleScheme() {
        if (!TextUtils.isEmpty(deepLinkUri)) {
            saveFeedback("scheme: 外部跳转：uri = " + deepLinkUri);
            DeepLinkRouter.INSTANCE.handleDeepLink(deepLinkUri);
        } else {
            saveFeedback("scheme: 无外部打开数据");
        }
    }

    /**
     * Runs device login asynchronously and ends by loading the home list in every case but one.
     * When login fails, the device is not set for the new TV SDK and a login object exists, the
     * failure dialog is shown instead, and its close button exits the app. On success with a login
     * object, analytics are initialized with its device id before the start event is tracked.
     */
    private void checkNewTvLogin() {
        //新tv验证
        NewtvHelper.INSTANCE.deviceLogin2(success -> {
            NewTvLoginObj loginObj = NewtvHelper.INSTANCE.getLoginObj2();
            if (!success) {
                if (!SysConfigPrefs.getInstance(ZalneNiaApplication.getInstance()).isNewTvSdk()) {
                    if (loginObj != null) {
                        showLoginFailDialog(loginObj);
                    } else {
                        presenter.initHomeList();
                    }
                } else {
                    presenter.initHomeList();
                }
            } else {
                if (loginObj != null) {
                    // Sensors must be initialized before the AppStart track call on the next line.
                    ZalneNiaApplication.getInstance().initSensors(loginObj.getDeviceid());
                    SensorsDataAPI.sharedInstance().track("$AppStart");
                }
                presenter.initHomeList();
            }
            // The callback is a Kotlin function type, so Unit.INSTANCE is its required return
            // value.
            return Unit.INSTANCE;
        });
    }

    private void initViews() {
        // Adding the overlay to android.R.id.content places it above the whole layout.
        loadingView = new ActivityLoadingView(NewHomeActivity.this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView);

        // A cache of 100 item views keeps scrolled-off rows bound, so returning to them does not
        // rebind.
        homeList.setItemViewCacheSize(100);

        // Keeps the channel background and any deferred top-row refresh in step with the focused
        // row. Example: moving to row 4 fades a shown background out. Coming back to row 1 fades
        // it in only if its alpha is not already 1, and retries a pending top refresh after 300
        // ms.
        homeList.setOnChildSelectedListener((parent, view, position, id) -> {
            saveFeedback("onChildSelected---> position = " + position);
            if (position > 2) {
                if (channelBgShown) {
                    rootBg.fadeOut();
                }
            } else {
                if (channelBgShown && rootBg.getAlpha() != 1) {
                    rootBg.fadeIn();
                }
            }
            if (pendingTopRefresh) {
                if (position < 3) {
                    handler.sendEmptyMessageDelayed(102, 300);
                }
            }
        });

        // Glide requests pause while the list drags or settles and resume once it is idle.
        homeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isScrolling = true;
                    com.bumptech.glide.Glide.with(ZalneNiaApplication.getInstance()).pauseRequests();
                } else {
                    isScrolling = false;
                    com.bumptech.glide.Glide.with(ZalneNiaApplication.getInstance()).resumeRequests();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 1000;
            }
        };

        ((FrameLayout.LayoutParams) historyAndCollectView.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(280);

        initLogoutView();
    }

    /**
     * Called from onResume. Applies a record refresh that a player event (operate 1 or 3) flagged,
     * once: to the history view on channel 0 or to the tree recommendations on channel 1. The flag
     * is cleared on other channels too.
     */
    private void checkRefreshRecord() {
        if (needRecordRefresh) {
            if (presenter.getChannelIndex() == 0) {
                historyAndCollectView.refreshAdapter();
            } else if (presenter.getChannelIndex() == 1) {
                saveFeedback("updateRecord---> in checkRefreshRecord");
                presenter.checkHomeTreeRecommend(true);
            }
            needRecordRefresh = false;
        }
    }

    /**
     * While loading is showing, every key, down or up, is consumed so nothing moves under the
     * overlay. On a Back or Escape press, an open arithmetic check view is closed and removed
     * first; otherwise onBackNavigation runs. The key-down is consumed in both cases, so the
     * activity's default back handling does not run from it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 如果遮罩层正在显示，消费所有按键事件
        if (isLoadingShowing()) {
            // 在事件分发的最早期拦截
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    if (arithmeticCheckView != null && arithmeticCheckView.getVisibility() == View.VISIBLE) {
                        arithmeticCheckView.dismiss();
                        tootLayout.removeView(arithmeticCheckView);
                        arithmeticCheckView = null;
                        // Rebuilds the top buttons after the check view closes.
                        adapter.refreshTopButton();
                    } else {
                        onBackNavigation();
                    }
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Takes one step per Back press. If the adapter, presenter or grid is missing, or there are no
     * rows, it toggles the exit view. On channel 0 it refreshes history when the grid has focus;
     * otherwise it resets the history view and returns focus to the grid. On other channels, a
     * selection below row 1 jumps to row 1, row 0 opens the exit view, and row 1 opens it on
     * channel 1 but refreshes history elsewhere. Example: on channel 2 at row 6, the first Back
     * selects row 1 and the second refreshes history.
     */
    private void onBackNavigation() {
        if (adapter == null || presenter == null || homeList == null) {
            if (homeLogout.getVisibility() == View.VISIBLE) {
                cancelLogout();
                return;
            } else {
                showLogoutView();
                return;
            }
        }
        if (adapter.getItemCount() == 0) {
            if (homeLogout.getVisibility() == View.VISIBLE) {
                cancelLogout();
            } else {
                showLogoutView();
            }
        } else {
            if (presenter.getChannelIndex() == 0) {
                if (homeList.hasFocus()) {
                    adapter.refreshHistory();
                } else {
                    historyAndCollectView.setListDefault();
                    homeList.requestFocus();
                }
            } else {
                Log.d("clickBackTop", "isCanScroll() = " + canScrollList());
                if (canScrollList()) {
                    // Ignored while the grid is moving so the selection does not change
                    // mid-scroll.
                    if (isScrolling) return;
                    homeList.setSelectedPosition(1);
                } else {
                    if (homeLogout.getVisibility() == View.VISIBLE) {
                        cancelLogout();
                    } else if (homeList.getSelectedPosition() == 0) {
                        showLogoutView();
                    } else {
                        if (isScrolling) return;
                        if (presenter.getChannelIndex() != 1) {
                            if (adapter != null) {
                                adapter.refreshHistory();
                            }
                        } else {
                            showLogoutView();
                        }
                    }
                }
            }
        }
    }

    /**
     * True once the selection is past row 1, meaning Back should first return to row 1.
     */
    private boolean canScrollList() {
        return homeList.getSelectedPosition() > 1;
    }

    private boolean isLoadingShowing() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing when no active dialog exists or it is not showing.
     */
    public void hideActiveDialog() {
        if (activeDialog != null && activeDialog.getDialog() != null && activeDialog.getDialog().isShowing()) {
            activeDialog.dismiss();
        }
    }

    private void openHistory() {
        ARouter.getInstance().build("/activity/history").navigation();
    }

    private void openSearch() {
        ARouter.getInstance().build("/activity/search").navigation();
    }

    private void openSettings() {
        ARouter.getInstance().build("/activity/set").navigation();
    }

    private void openEnglishArea(int jumperLang) {
        ARouter.getInstance().build("/activity/english_area").withInt("jumperLang", jumperLang).navigation();
    }

    private void openAudioArea() {
        ARouter.getInstance().build("/activity/audio_area").navigation();
    }

    private void openAudioContent(int parentId, int audioId) {
        RouteNavigator.INSTANCE.openMusicPlayer(parentId, audioId);
    }

    private void openAllThemeArea(int resourceType) {
        ARouter.getInstance().build("/activity/all_theme_area")
                .withInt("themeId", resourceType)
                .navigation();
    }

    private void openVideoArea() {
        ARouter.getInstance().build("/activity/video_area").navigation();
    }

    /**
     * Throttled by ClickThrottle, so a quick double press opens the player once.
     */
    private void openVideo(int resourceId, int picId) {
        if (ClickThrottle.isFastClickAlt()) {
            return;
        }
        RouteNavigator.INSTANCE.openContentPlayer(resourceId, picId);
    }

    /**
     * resourceType 2 opens the English area on a vertical tab and 3 on a horizontal tab, with the
     * other tab id set to 0; any other type opens nothing.
     */
    private void openEnglishTab(int resourceType, int resourceId, int jumperLang) {
        if (resourceType == 2) {
            ARouter.getInstance().build("/activity/english_area")
                    .withInt("tabVerId", resourceId)
                    .withInt("tabHorId", 0)
                    .withInt("jumperLang", jumperLang)
                    .navigation();
        } else if (resourceType == 3) {
            ARouter.getInstance().build("/activity/english_area")
                    .withInt("tabVerId", 0)
                    .withInt("tabHorId", resourceId)
                    .withInt("jumperLang", jumperLang)
                    .navigation();
        }
    }

    private void openSssArea() {
        ARouter.getInstance().build("/activity/sss_area").navigation();
    }

    /**
     * resourceId becomes tabVerId and resourceType becomes tabVerType; callers pass the fixed
     * types 15 and 2.
     */
    private void openSssAreaTab(int resourceId, int resourceType) {
        ARouter.getInstance().build("/activity/sss_area")
                .withInt("tabVerId", resourceId)
                .withInt("tabVerType", resourceType).navigation();
    }

    /**
     * Throttled like openVideo, so repeated presses within the throttle window open one player.
     */
    private void openDramaPlayer(int ipId, int seasonId, int firstVidId, int jumperLang) {
        if (ClickThrottle.isFastClickAlt()) {
            return;
        }
        RouteNavigator.INSTANCE.openPlayerByIds(ipId, seasonId, firstVidId, jumperLang);
    }

    private void openDefaultTab() {
        navigateToTypePage(0);
    }

    /**
     * Logged-in users get the user center; others are sent to the scan-login page with argument 0.
     */
    private void openUserCenterOrMain(boolean isLogin) {
        if (isLogin) {
            ARouter.getInstance().build("/activity/user_center").navigation();
        } else {
            navigateToScanLogin(0);
        }
    }

    /**
     * Tracks the quit event before finishing, then calls MobclickAgent.onKillProcess ahead of the
     * application's exitApp.
     */
    private void exitApp() {
        trackEvent("apk_quit", new HashMap<>());
        finish();
        MobclickAgent.onKillProcess(this);
        ZalneNiaApplication.getInstance().exitApp();
    }

    /**
     * Set by player events (operate 1 or 3) and used up by checkRefreshRecord on the next resume.
     */
    private boolean needRecordRefresh = false;

    /**
     * Main-thread handler for MessageEvent that branches on the sender's view name and then the
     * operate code. Login, logout, settings and language events refresh whatever the current
     * channel shows (the history view on channel 0, the tree on channel 1) and queue a top-row
     * refresh. Channel-item, image and navigation events adjust the selection, the channel and the
     * background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        saveFeedback("首页收到信息-----> view : " + event.view + "   , operate : " + event.operate);
        if (event.view.equals("LoginActivity")) {
            // The change-child tip is shown at most once; the preference flag is set before
            // showing.
            if (!ChildPrefs.getInstance(ZalneNiaApplication.getInstance()).isChildChangeTip()) {
                ChildPrefs.getInstance(ZalneNiaApplication.getInstance()).setChildChangeTip(true);
                showChangeChildTip();
            }
            if (presenter.getChannelIndex() == 0) {
                historyAndCollectView.refreshAdapter();
            } else if (presenter.getChannelIndex() == 1) {
                presenter.refreshTree();
            }
            saveFeedback("登录成功,主动刷新顶部按钮(MESSAGE_REFRESH_TOP)");
            // Code 102 refreshes row 0 now if it is visible, or marks it as pending.
            handler.sendEmptyMessage(102);
        } else if (event.view == "GameActivity") {
            // Delayed 500 ms; code 103 refreshes the growth tree.
            handler.sendEmptyMessageDelayed(103, 500);
        } else if (event.view == "PlayerActivity") {
            if (event.operate == 1 || event.operate == 3) {
                needRecordRefresh = true;
            } else if (event.operate == 8) {
                if (presenter.getChannelIndex() == 0) {
                    historyAndCollectView.refreshAdapter();
                }
            }
        } else if (event.view == HomeChannelItemView.CLASS_NAME) {
            // Operate 1 is a channel selection. Id "-1" switches to the history view at once and
            // cancels any queued change. Other ids hide the history view and queue code 101,
            // replacing any pending one, so only the last selection reaches changeChannel.
            if (event.operate == 1) {
                handler.removeMessages(105);
                // Any queued background change was dropped just above, so re-selecting the loaded
                // channel leaves nothing pending.
                if (presenter.getChannelId().equals(event.channelId)) {
                    return;
                }
                // Requests still in flight for the previous channel are dropped before the switch.
                presenter.cancelAllRequest();
                if (event.channelId.equals("-1")) {
                    if (handler.hasMessages(101)) {
                        handler.removeMessages(101);
                    }
                    channelBgShown = false;
                    if (rootBg.getAlpha() != 0) {
                        rootBg.fadeOut();
                    }
                    presenter.refreshHomeList();
                    presenter.setChannelId(String.valueOf(-1));
                    historyAndCollectView.refreshAdapter();
                    historyAndCollectView.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setChannelIndex(0);
                    }
                    presenter.setChannelIndex(0);
                    hideLoading();
                } else {
                    historyAndCollectView.setVisibility(View.GONE);
                    if (handler.hasMessages(101)) {
                        handler.removeMessages(101);
                    }
                    Message message = handler.obtainMessage();
                    message.what = 101;
                    message.obj = event.channelId;
                    message.arg1 = event.index;
                    handler.sendMessage(message);
                }
            }
        } else if (event.view == HomeLanguageButton.CLASS_NAME) {
            if (event.operate == 1) {
                // Uses the _en title and button while English is off and the _zh ones while it is
                // on.
                if (!LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()) {
                    showVipOpenDialog(getString(R.string.language_switch_title_en),
                            getString(R.string.language_switch_content),
                            getString(R.string.language_switch_btn_en));
                } else {
                    showVipOpenDialog(getString(R.string.language_switch_title_zh),
                            getString(R.string.language_switch_content),
                            getString(R.string.language_switch_btn_zh));
                }
            } else {
                // Other operate codes need login; signed-out users go to scan login through
                // openUserCenterOrMain(false).
                if (isLogin()) {
                    if (event.operate == 2) {
                        // Shows the base strings only to a non-VIP user (state not 1) in Chinese
                        // mode; VIP users and English mode get the _en strings.
                        if (TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState() != 1 && !LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()) {
                            showLoginRequiredDialog(getString(R.string.language_vip_title),
                                    getString(R.string.language_vip_content),
                                    getString(R.string.language_vip_confirm),
                                    getString(R.string.language_vip_cancel));
                        } else {
                            showLoginRequiredDialog(getString(R.string.language_vip_title),
                                    getString(R.string.language_vip_content_en),
                                    getString(R.string.language_vip_confirm_en),
                                    getString(R.string.language_vip_cancel_en));
                        }
                    }
                } else {
                    openUserCenterOrMain(isLogin());
                }
            }
        } else if (event.view == "HomeActivity") {
            // Operate 0 moves the selection up one row, and 1 and 2 move it down one, each
            // stopping at the first or last row; 7 refreshes history on channel 0.
            if (event.operate == 0) {
                if (homeList.getSelectedPosition() > 0) {
                    homeList.setSelectedPositionSmooth(homeList.getSelectedPosition() - 1);
                }
            } else if (event.operate == 1) {
                if (homeList.getSelectedPosition() < adapter.getItemCount() - 1) {
                    homeList.setSelectedPositionSmooth(homeList.getSelectedPosition() + 1);
                }
            } else if (event.operate == 2) {
                if (homeList.getSelectedPosition() < adapter.getItemCount() - 1) {
                    homeList.setSelectedPositionSmooth(homeList.getSelectedPosition() + 1);
                }
            } else if (event.operate == 7) {
                if (presenter.getChannelIndex() == 0) {
                    historyAndCollectView.refreshAdapter();
                }
            }
        } else if (event.view == UserCenterActivity.TAG) {
            if (event.operate == 1) {
                if (presenter.getChannelIndex() == 0) {
                    historyAndCollectView.refreshAdapter();
                } else if (presenter.getChannelIndex() == 1) {
                    presenter.refreshTree();
                }

                // Operate 1 also resets the language to Chinese and updates the language button
                // image before the top row is refreshed.
                LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).setEnglish(false);
                HomeLanguageButton.languageBtn.setBackgroundResource(LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? R.drawable.en_open
                        : R.drawable.en_close);
                saveFeedback("退出登录,主动刷新顶部按钮(MESSAGE_REFRESH_TOP)");
                handler.sendEmptyMessage(102);
            }
        } else if (event.view == SetActivity.TAG) {
            if (event.operate == 1) {
                if (presenter.getChannelIndex() == 0) {
                    historyAndCollectView.refreshAdapter();
                } else {
                    // On other channels the recommendations are cleared, the presenter's channel
                    // id is reset to -1, and currentChannelId is requested again at the current
                    // index.
                    presenter.clearRecommendations();
                    presenter.setChannelId(String.valueOf(-1));
                    presenter.requestChannel(currentChannelId, presenter.getChannelIndex());
                }
                adapter.refreshTopButton();
            }
        } else if (event.view == MyImageView.CLASS_NAME) {
            // Debounces background changes from focused images: each event replaces the pending
            // code 105, so only the last URL within 500 ms reaches updateRootBg.
            if (handler.hasMessages(105)) {
                handler.removeMessages(105);
            }
            Message message = handler.obtainMessage();
            message.what = 105;
            message.obj = event.var;
            handler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * URL now loaded into rootBg; changeChannel sets it too, so a focus event for the same image
     * changes nothing.
     */
    private String currentBgUrl = "";

    /**
     * Fades the background in and loads the image at full screen size, and skips both when imgUrl
     * matches currentBgUrl; imgUrl must be non-null.
     */
    private void updateRootBg(String imgUrl) {
        if (imgUrl.equals(currentBgUrl)) {
            return;
        }
        rootBg.fadeIn();
        rootBg.setHomeBigImg(ZalneNiaApplication.getInstance(), imgUrl, resolutionUtil.getWidth(), resolutionUtil.getHeight());
        currentBgUrl = imgUrl;
    }

    private void initLogoutView() {
        // Exit tracks AppEnd and then calls exitApp; cancel closes the exit view.
        homeLogout.setOnLogoutButtonClickListener(new ExitView.OnLogoutButtonClick() {

            @Override
            public void exit() {
                // 退出 活跃度埋点
                SensorsDataAPI.sharedInstance().track("$AppEnd");
                //关闭程序 活跃度埋点
                exitApp();
            }

            @Override
            public void cancel() {
                cancelLogout();
            }
        });
    }

    /**
     * Closing the exit view also returns the grid to row 1 and refreshes history.
     */
    private void cancelLogout() {
        homeList.setSelectedPosition(1);
        if (adapter != null) {
            adapter.refreshHistory();
        }
        homeLogout.setVisibility(View.GONE);
    }

    /**
     * While the exit view is visible, touch-down events go only to it, so a tap cannot reach the
     * grid behind it; later events of the gesture take the normal path.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (homeLogout.getVisibility() == View.VISIBLE) {
                return homeLogout.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Also hides loading, since a visible overlay would swallow the keys needed to answer the exit
     * view.
     */
    private void showLogoutView() {
        homeLogout.setVisibility(View.VISIBLE);
        hideLoading();
    }

    /**
     * For logged-in users, the list first returns to row 1 and the tip dialog opens, and login
     * status is checked when it closes. Signed-out users get the check at once. If the grid is
     * scrolling while past row 1, the method returns early and neither happens.
     */
    private void showChangeChildTip() {
        if (isLogin()) {
            if (canScrollList()) {
                if (isScrolling) return;
                homeList.setSelectedPosition(1);
            }
            ChangeChildTipDialog.getInstance(this, new ChangeChildTipDialog.OnDialogListener() {
                @Override
                public void onDismiss() {
                    presenter.checkLoginStatus();
                }
            }).show(getFragmentManager(), "changeChildTipDialog");
        } else {
            presenter.checkLoginStatus();
        }
    }

    /**
     * Returns early when the activity is destroyed (checked on API 17 and up, where isDestroyed
     * exists) or a previous instance is still showing.
     */
    private void showVipOpenDialog(String title, String contentStr, String confirmBtnStr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        if (vipIsOpenDialog != null) {
            if (vipIsOpenDialog.getDialog() != null) {
                if (vipIsOpenDialog.getDialog().isShowing()) {
                    return;
                }
            }
        }

        vipIsOpenDialog = VipIsOpenDialog.getInstance(new VipIsOpenDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                // Leaving English requires the arithmetic check. The view sits on the right side,
                // 600 scaled pixels wide and full height, and answerCorrect performs the switch.
                // Entering English toggles at once.
                if (LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()) {
                    if (arithmeticCheckView == null) {
                        arithmeticCheckView = new ArithmeticCheckView(NewHomeActivity.this);
                    }
                    tootLayout.addView(arithmeticCheckView);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) arithmeticCheckView.getLayoutParams();
                    lp.width = resolutionUtil.px2dp2pxWidth(600);
                    lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.RIGHT;
                    arithmeticCheckView.setListener(arithmeticCallback);
                    arithmeticCheckView.show(false);
                } else {
                    // After the toggle, the filter language goes to settings and the button image
                    // is updated. Channel 0 reloads history, and other channels fetch
                    // currentChannelId again.
                    LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).setEnglish(!LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish());
                    updateLanguageSetting();
                    HomeLanguageButton.languageBtn.setBackgroundResource(LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? R.drawable.en_open
                            : R.drawable.en_close);
                    if (presenter.getChannelIndex() == 0) {
                        historyAndCollectView.refreshAdapter();
                    } else {
                        presenter.clearRecommendations();
                        presenter.setChannelId(String.valueOf(-1));
                        presenter.requestChannel(currentChannelId, presenter.getChannelIndex());
                    }
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {

            }
        }, title, contentStr, confirmBtnStr);
        vipIsOpenDialog.show(getFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Callback for the arithmetic check. A correct answer repeats the direct language switch and
     * also rebuilds the top buttons. dismiss detaches the view and drops the reference, so the
     * next check builds a fresh one.
     */
    ArithmeticCheckView.arithmeticCheckCallBack arithmeticCallback = new ArithmeticCheckView.arithmeticCheckCallBack() {
        @Override
        public void answerCorrect(int flag) {
            LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).setEnglish(!LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish());
            updateLanguageSetting();
            HomeLanguageButton.languageBtn.setBackgroundResource(LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? R.drawable.en_open
                    : R.drawable.en_close);
            if (presenter.getChannelIndex() == 0) {
                historyAndCollectView.refreshAdapter();
            } else {
                presenter.clearRecommendations();
                presenter.setChannelId(String.valueOf(-1));
                presenter.requestChannel(currentChannelId, presenter.getChannelIndex());
            }
            adapter.refreshTopButton();
        }

        @Override
        public void answerError() {

        }

        @Override
        public void dismiss() {
            tootLayout.removeView(arithmeticCheckView);
            arithmeticCheckView = null;
        }

        @Override
        public void unLock() {

        }
    };

    /**
     * Same guards as showVipOpenDialog. Confirm only closes the dialog, and cancel opens the
     * default type page.
     */
    private void showLoginRequiredDialog(String title, String contentStr, String confirmBtnStr, String cancelBtnStr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        if (vipLoginRetryDialog != null) {
            if (vipLoginRetryDialog.getDialog() != null) {
                if (vipLoginRetryDialog.getDialog().isShowing()) {
                    return;
                }
            }
        }

        vipLoginRetryDialog = VipLoginDialog.getInstance(NewHomeActivity.this, new VipLoginDialog.OnDialogListener() {
            @Override
            public void onBack() {

            }

            @Override
            public void onConfirm() {
                vipLoginRetryDialog.dismiss();
            }

            @Override
            public void onCancel() {
                openDefaultTab();
            }
        }, title, contentStr, 0, confirmBtnStr, cancelBtnStr);
        vipLoginRetryDialog.show(getFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Tells a return from another screen apart from the first resume after onCreate.
     */
    private boolean pausedFlag = false;

    @Override
    protected void onPause() {
        super.onPause();
        pausedFlag = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A return from another screen refreshes the top row after 500 ms, but the first resume
        // does not; any flagged record refresh then runs.
        if (pausedFlag) {
            handler.sendEmptyMessageDelayed(102, 500);
        }
        pausedFlag = false;
        checkRefreshRecord();
    }

    /**
     * Cancels presenter requests and clears every queued handler message, so no delayed refresh
     * reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelRequests();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Relies on loadingView, which initViews creates.
     */
    @Override
    public void hideLoading() {
        loadingView.hiddenLoadingView();
    }

    @Override
    public void showLoading() {
        loadingView.showLoadingView();
    }

    /**
     * Hides the overlay on disconnect so the keys do not stay blocked.
     */
    @Override
    public void onDisconnected() {
        super.onDisconnected();
        if (loadingView != null) {
            loadingView.hiddenLoadingView();
        }
    }

    /**
     * Ignored while the history view is showing. Otherwise it records the presenter's channel id,
     * gives the rows and flags to the adapter, selects row 1 and hides loading.
     */
    @Override
    public void onHomeListLoaded(List<MyOttHomeEntity.ChannelContentEntity> channelEntities, boolean reset,
                                 boolean init) {
        saveFeedback("显示首页列表数据");
        if (historyAndCollectView.getVisibility() == View.VISIBLE) {
            return;
        }
        currentChannelId = presenter.getChannelId();
        this.adapter.setDataWithFlags(channelEntities, reset, init);
        homeList.setSelectedPosition(1);
        hideLoading();
    }

    /**
     * Does nothing before onShowChannels has created an adapter.
     */
    @Override
    public void onItemRemoved(int position) {
        if (this.adapter != null) {
            this.adapter.notifyItemRemoved(position);
        }
    }

    /**
     * Builds a fresh adapter on every call and attaches it with the click listener; row 1 is
     * selected only when at least two rows exist.
     */
    @Override
    public void onShowChannels(List<MyOttHomeEntity.ChannelContentEntity> channelEntities) {
        this.adapter = new NewHomeAdapter(this);
        homeList.setAdapter(this.adapter);
        this.adapter.setData(channelEntities);
        this.adapter.setOnHomeItemClickListener(new HomeClickListener());
        if (channelEntities != null && channelEntities.size() > 1) {
            homeList.setSelectedPosition(1);
        }
    }

    /**
     * Returns early on a destroyed activity or while a previous gift dialog shows. Confirm routes
     * by link type: 1 to scan login, 2 to the type page, 3 to the web page when a link exists.
     * Cancel, back, and confirm with types 1 to 3 then call checkActiveInfo; confirm with any
     * other link type skips that call.
     */
    @Override
    public void showGiftDialog(AdvertConfigEntity.ConfigInfo config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        if (vipLoginDialogV2 != null) {
            if (vipLoginDialogV2.getDialog() != null) {
                if (vipLoginDialogV2.getDialog().isShowing()) {
                    return;
                }
            }
        }
        String btnConfirm = "立即领取";
        String btnCancel = "先看看";

        vipLoginDialogV2 = VipLoginDialogV2.getInstance(new VipLoginDialogV2.OnDialogListener() {
            @Override
            public void onConfirm() {
                if (config.getLinkType() == 1) {
                    navigateToScanLogin(0);
                    presenter.checkActiveInfo();
                } else if (config.getLinkType() == 2) {
                    navigateToTypePage(0);
                    presenter.checkActiveInfo();
                } else if (config.getLinkType() == 3) {
                    if (!TextUtils.isEmpty(config.getLink())) {
                        ARouter.getInstance().build(getWebActivityPath())
                                .withString("gameUrl", config.getLink())
                                .navigation();
                    }
                    presenter.checkActiveInfo();
                }
            }

            @Override
            public void onCancel() {
                presenter.checkActiveInfo();
            }

            @Override
            public void onBack() {
                presenter.checkActiveInfo();
            }
        }, btnConfirm, btnCancel, config.getCoverUrl());
        vipLoginDialogV2.show(getFragmentManager(), getClass().getSimpleName());
    }

    /**
     * State 2 shows a notice with the expiry date and does not call checkActiveInfo; any other
     * state goes straight to checkActiveInfo.
     */
    @Override
    public void onLoginStatus(int vipState, String nickName, String vipDate) {
        if (vipState == 2) {
            showLoginPromptDialog(nickName, "会员有效期至：" + vipDate, "知道了", null);
        } else {
            presenter.checkActiveInfo();
        }
    }

    @Override
    public void onAppUpgradeDialogNeedShow(UpdateEntity updateEntity) {
        showAppUpgradeDialog(updateEntity.getDescp(), updateEntity.getIsForced(), updateEntity.getFileUrl(),
                updateEntity.getFileCode(), updateEntity.getLocVersion());
    }

    @Override
    public void onChildChangeTip() {
        showChangeChildTip();
    }

    /**
     * Back closes the dialog and exits every activity. The cancel button reinitializes the device
     * helper and resets the home. Confirm opens network testing.
     */
    @Override
    public void onNetworkError() {
        showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
            @Override
            public void onBack() {
                if (null != vipLoginDialog) {
                    vipLoginDialog.dismiss();
                }
                exitAllActivities();
            }

            @Override
            public void onCancel() {
                ZalneNiaApplication.getInstance().initNewtvHelper();
                presenter.resetHome();
                if (null != vipLoginDialog) {
                    vipLoginDialog.dismiss();
                }
            }

            @Override
            public void onConfirm() {
                RouteNavigator.INSTANCE.openNetworkTesting();
            }
        }, "当前网络较差，请重试", "", 1, "网络检测", "重试");
    }

    /**
     * An empty cover URL shows nothing. Any shown active dialog is dismissed first, because
     * showActiveDialog will not open while one is showing. Confirm passes the link to
     * AdvertPopupHelper.
     */
    @Override
    public void onShowPopup(AdvertConfigEntity.ConfigInfo info) {
        saveFeedback("显示上新弹窗");
        if (TextUtils.isEmpty(info.getCoverUrl())) {
            return;
        }
        hideActiveDialog();
        showActiveDialog(this, new ActiveDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                Log.d("popUp", "onConfirm");
                AdvertPopupHelper.handleUrlParams(info.getLink());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        }, info.getCoverUrl());
    }

    /**
     * Unlike onShowPopup, a showing active dialog is not dismissed, so this popup is skipped in
     * that case. Confirm routes by link type as showGiftDialog does; cancel, and confirm with
     * types 1 to 3, call showNewContentPopup.
     */
    @Override
    public void onActivityPopup(AdvertConfigEntity.ConfigInfo info) {
        saveFeedback("显示活动弹窗");
        if (TextUtils.isEmpty(info.getCoverUrl())) {
            return;
        }

        showActiveDialog(this, new ActiveDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                Log.d("popUp", "onConfirm");
                if (info.getLinkType() == 1) {
                    navigateToScanLogin(0);
                    presenter.showNewContentPopup();
                } else if (info.getLinkType() == 2) {
                    navigateToTypePage(0);
                    presenter.showNewContentPopup();
                } else if (info.getLinkType() == 3) {
                    if (!TextUtils.isEmpty(info.getLink())) {
                        ARouter.getInstance().build(getWebActivityPath())
                                .withString("gameUrl", info.getLink())
                                .navigation();
                    }
                    presenter.showNewContentPopup();
                }
            }

            @Override
            public void onCancel() {
                presenter.showNewContentPopup();
            }

            @Override
            public void onDismiss() {

            }
        }, info.getCoverUrl());
    }

    /**
     * Does nothing before an adapter exists; recommendation and channel updates differ only in the
     * value passed to refreshModelItems, 4 here and 3 below.
     */
    @Override
    public void onRecommendContentsUpdated(List<MyOttHomeEntity.ChannelContentEntity> channelEntities) {
        if (adapter != null) {
            adapter.refreshModelItems(channelEntities, 4);
        }
    }

    @Override
    public void onChannelContentsUpdated(List<MyOttHomeEntity.ChannelContentEntity> channelEntities) {
        if (adapter != null) {
            adapter.refreshModelItems(channelEntities, 3);
        }
    }

    /**
     * Warms the image cache at the 780 by 475 design size, scaled to the screen.
     */
    @Override
    public void onPreloadImage(String url) {
        ImageLoadView.preloadImg(this, url, resolutionUtil.px2dp2pxWidth(780), resolutionUtil.px2dp2pxHeight(475));
    }

    /**
     * When row 0, 1 or 2 is selected the top row is on screen, so it is rebound with payload 9527
     * and its buttons are refreshed. Otherwise the refresh waits in pendingTopRefresh until the
     * selection listener sees a row below 3.
     */
    public void refreshTopRow() {
        if (homeList.getSelectedPosition() < 3) {
            saveFeedback("首页------第一行导航栏在可见区域，直接可以刷新");
            if (adapter != null) {
                adapter.notifyItemChanged(0, 9527);
                adapter.refreshTopButton();
            }
            pendingTopRefresh = false;
        } else {
            saveFeedback("首页------第一行导航栏在不可见区域");
            pendingTopRefresh = true;
        }
    }

    /**
     * Runs from handler code 101. Index 0 only clears the background and sets the adapter index,
     * and requests nothing. Other indexes clear recommendations, request the channel, and, when
     * the index lies inside the presenter's channel list, show that channel's background or fade
     * it out if it has none. Example: index 2 with a background URL fades it in and stores the URL
     * in currentBgUrl.
     */
    public void changeChannel(String channelId, int index) {
        saveFeedback("首页------changeChannel----->id = " + channelId + "  ,index = " + index);
        if (index == 0) {
            channelBgShown = false;
            if (rootBg.getAlpha() != 0) {
                rootBg.fadeOut();
            }
            if (adapter != null) adapter.setChannelIndex(0);
            return;
        }
        presenter.clearRecommendations();
        presenter.requestChannel(channelId, index);
        if (adapter != null) {
            adapter.setChannelIndex(index);
        }
        // An index outside the channel list leaves the background unchanged.
        if (presenter.getChannelEntities() != null && index < presenter.getChannelEntities().size()) {
            if (!StringUtils.isNullOrEmpty(presenter.getChannelEntities().get(index).getImgBg())) {
                channelBgShown = true;
                rootBg.fadeIn();
                rootBg.setHomeBigImg(ZalneNiaApplication.getInstance(), presenter.getChannelEntities().get(index).getImgBg(),
                        resolutionUtil.getWidth(), resolutionUtil.getHeight());
                currentBgUrl = presenter.getChannelEntities().get(index).getImgBg();
            } else {
                channelBgShown = false;
                rootBg.fadeOut();
            }
        }
    }

    /**
     * Tags the dialog with the passed activity's class name; returns early on a destroyed activity
     * or while a previous one shows.
     */
    public void showVipLoginDialog(Activity activity, VipLoginDialog.OnDialogListener t, String title, String
            content, int type, String btnConfirm, String btnCancel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        if (vipLoginDialog != null) {
            if (vipLoginDialog.getDialog() != null) {
                if (vipLoginDialog.getDialog().isShowing()) {
                    return;
                }
            }
        }

        vipLoginDialog = VipLoginDialog.getInstance(NewHomeActivity.this, t, title, content, type, btnConfirm,
                btnCancel, true);
        vipLoginDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    /**
     * Has no already-showing guard. Cancel with isForced 1 or 3 calls exitApp, but the rest of
     * onCancel still runs: login status is checked and the cancel time is stored in UpdateConfig.
     */
    private void showAppUpgradeDialog(String descp, int isForced, String fileUrl, String fileCode, String locVersion) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }

        AppUpgradeFrameDialog.getInstance(this, isForced, descp, getString(R.string.upgrade_now), getString(R.string.upgrade_later),
                new AppUpgradeFrameDialog.OnDialogListener() {
                    @Override
                    public void exit() {
                        exitAllActivities();
                    }

                    @Override
                    public void onCancel() {
                        if (isForced == 1 || isForced == 3) {
                            exitApp();
                        }
                        presenter.checkLoginStatus();
                        UpdateConfig.getInstance(getApplicationContext()).setAlert(true);
                        UpdateConfig.getInstance(getApplicationContext()).setAlertCancelTime(DateUtils.getDate());
                    }

                    @Override
                    public void onConfirm() {
                    }
                }, fileUrl, fileCode, locVersion).show(getFragmentManager(), "appUpgradeFrameDialog");
    }

    /**
     * The close button exits the app; the failure is reported with its status and message right
     * after show is called.
     */
    private void showLoginFailDialog(NewTvLoginObj loginObj) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }

        NewTvLoginFailDialog.getInstance(loginObj.getMessage(), loginObj.getStatus(), loginObj.getLoginmac(),
                new NewTvLoginFailDialog.onDialogListener() {
                    @Override
                    public void close() {
                        exitApp();
                    }
                }).show(getFragmentManager(), "newTvLoginFailDialog");

        ExceptionReporter.getInstance().reportError("auth_error", loginObj.getStatus(), loginObj.getMessage());
    }

    /**
     * All of its callbacks are empty, so no follow-up runs after this notice.
     */
    private void showLoginPromptDialog(String name, String content, String btnConfirm, String btnCancel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        if (vipLoginPrimaryDialog != null) {
            if (vipLoginPrimaryDialog.getDialog() != null) {
                if (vipLoginPrimaryDialog.getDialog().isShowing()) {
                    return;
                }
            }
        }

        vipLoginPrimaryDialog = VipLoginDialog.getInstance(this, new VipLoginDialog.OnDialogListener() {
            @Override
            public void onBack() {
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        }, name, content, 0, btnConfirm, btnCancel);
        vipLoginPrimaryDialog.show(getFragmentManager(), getClass().getSimpleName());

    }

    /**
     * The listener may be null, as for content type 17 in onMessageEvent(Object).
     */
    public void showActiveDialog(Activity activity, ActiveDialog.OnDialogListener t, String imgUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        if (activeDialog != null) {
            if (activeDialog.getDialog() != null) {
                if (activeDialog.getDialog().isShowing()) {
                    return;
                }
            }
        }

        activeDialog = ActiveDialog.getInstance(NewHomeActivity.this, t, imgUrl);
        activeDialog.show(getFragmentManager(), activity.getClass().getSimpleName());

    }

    /**
     * Target of handler code 106 after a child switch. Channel 0 hides loading and reloads
     * history, channel 1 refreshes the tree and leaves loading as it is, and other channels only
     * hide loading.
     */
    private void refreshTabs() {
        if (presenter.getChannelIndex() == 0) {
            hideLoading();
            historyAndCollectView.refreshAdapter();
        } else if (presenter.getChannelIndex() == 1) {
            presenter.refreshTree();
        } else {
            hideLoading();
        }
    }

    /**
     * Sends "2" for English and "0" otherwise.
     */
    private void updateLanguageSetting() {
        SettingRepository.INSTANCE.switchFilterLang(
                String.valueOf(LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0)
        );
    }

    /**
     * Adapter click callbacks; the back-to-top button shares onBackNavigation with the Back key.
     */
    class HomeClickListener implements NewHomeAdapter.HomeItemClickListener {
        @Override
        public void onSearchClick() {
            openSearch();
        }

        @Override
        public void onSetClick() {
            openSettings();
        }

        @Override
        public void onChildClick() {
            // Picking the current child does nothing. Otherwise local user data is cleared and the
            // server time offset and last exit time are reset before the new child is saved.
            // Record sync and data queries start only after the save completes, and a failed save
            // is logged and hides the overlay.
            ChangeChildDialog.getInstance(NewHomeActivity.this, new ChangeChildDialog.OnDialogListener() {
                @Override
                public void onDismiss(ChildInfo newChild) {
                    if (TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getUTagChdId().equals(newChild.getChdId())) {
                        return;
                    }
                    showLoading();
                    saveFeedback("onChangeChild --> 删除所有历史");
                    clearUserData();
                    // Playback counters restart for the new child.
                    ZalneNiaApplication.currentPlayedCount = 0;
                    ZalneNiaApplication.currentPlayedTime = 0;
                    saveFeedback("onChangeChild --> 保存切换到宝贝信息：" + newChild.getNickName() + " childId:" + newChild.getChdId());
                    saveBabyInfo(newChild, new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            saveFeedback("onChangeChild --> 保存成功，开始获取历史");
                            refreshAfterChildChange();
                            saveFeedback("onChangeChild --> 查询禁播名单");
                            queryAllData();
                        }

                        @Override
                        public void onError(Throwable e) {
                            saveFeedback("onChangeChild --> 保存失败：" + e.getMessage());
                            hideLoading();
                        }
                    });
                }
            }).show(getFragmentManager(), "changeChildDialog");
        }

        @Override
        public void onUserClick(boolean isLogin) {
            openUserCenterOrMain(isLogin);
        }

        @Override
        public void onVipClick() {
            openDefaultTab();
        }

        @Override
        public void onBackTopClick() {
            onBackNavigation();
        }
    }


    /**
     * After records sync, whatever the result, posts codes 102 and 106 to refresh the top row and
     * the current tab; the tab refresh hides the loading shown by the child switch, except on
     * channel 1.
     */
    private void refreshAfterChildChange() {
        PlayRecordHelper.INSTANCE.syncRecords(null, (success) -> {
            saveFeedback("onChangeChild --> getAllRecord 完成");
            handler.sendEmptyMessage(102);
            handler.sendEmptyMessage(106);
            return Unit.INSTANCE;
        });
    }

    private void openSeries(int reference) {
        if (ClickThrottle.isFastClickAlt()) {
            return;
        }
        RouteNavigator.INSTANCE.openPlayerByIds(reference);
    }

    private void openEpisode(int reference, int firstVidId) {
        if (ClickThrottle.isFastClickAlt()) {
            return;
        }
        RouteNavigator.INSTANCE.openPlayerByIds(reference, firstVidId);
    }

    /**
     * EventBus delivers every posted object to an Object subscriber, but only three entity types
     * are handled here: home subjects, recommend items and growth-tree videos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object obj) {
        if (obj instanceof MyOttHomeEntity.subject) {
            MyOttHomeEntity.subject subject = (MyOttHomeEntity.subject) obj;
            // Content types map to pages: 1 video, 2 drama, 3 audio item, 4 and 15 sss tabs, 5 and
            // 13 English tabs, 6 video area, 7 audio area, 8 theme area, 9 sss area, 10 English
            // area, 16 and 18 film player (18 as trailer), 17 image dialog, 19 film area. Types 12
            // and 14 do nothing, and any other type opens the drama player by ip id only.
            if (subject.getContentType() == 1) {
                openVideo(subject.getResourceId(), subject.getPicId());
            } else if (subject.getContentType() == 2) {
                openDramaPlayer(subject.getIpId(), subject.getSeasonId(), subject.getDramaId(), subject
                        .getJumperLang());
            } else if (subject.getContentType() == 6) {
                openVideoArea();
            } else if (subject.getContentType() == 3) {
                openAudioContent(subject.getAudioPid(), subject.getAudioId());
            } else if (subject.getContentType() == 7) {
                openAudioArea();
            } else if (subject.getContentType() == 8) {
                openAllThemeArea(subject.getResourceType());
            } else if (subject.getContentType() == 4) {
                openSssAreaTab(subject.getResourceId(), 15);
            } else if (subject.getContentType() == 9) {
                openSssArea();
            } else if (subject.getContentType() == 15) {
                openSssAreaTab(subject.getSeasonId(), 2);
            } else if (subject.getContentType() == 5 || subject.getContentType() == 13) {
                openEnglishTab(subject.getResourceType(), subject.getResourceId(), subject.getJumperLang());
            } else if (subject.getContentType() == 10) {
                openEnglishArea(subject.getJumperLang());
            } else if (subject.getContentType() == 12 || subject.getContentType() == 14) {
            } else if (subject.getContentType() == 16) {
                ARouter.getInstance().build("/activity/film_player")
                        .withInt("filmId", subject.getDramaId())
                        .withBoolean("isTrailer", false)
                        .navigation();
            } else if (subject.getContentType() == 17) {
                if (StringUtils.isNullOrEmpty(subject.getSubModelNewImg())) {
                    return;
                }
                showActiveDialog(this, null, subject.getSubModelNewImg());
            } else if (subject.getContentType() == 18) {
                ARouter.getInstance().build("/activity/film_player")
                        .withInt("filmId", subject.getDramaId())
                        .withBoolean("isTrailer", true)
                        .navigation();
            } else if (subject.getContentType() == 19) {
                ARouter.getInstance().build("/activity/film_area")
                        .withInt("tabId", subject.getSeasonId())
                        .navigation();
            } else {
                openDramaPlayer(subject.getIpId(), 0, 0, subject.getJumperLang());
            }
        } else if (obj instanceof MyOttHomeEntity.recommend) {
            MyOttHomeEntity.recommend subject = (MyOttHomeEntity.recommend) obj;
            // For history items, id 0 with drama id 0 opens the history page and id 300000 opens
            // the film player. Tree records go through handleTreeRecord, and the rest open the
            // drama player with language 1.
            if (subject.isHistory()) {
                if (subject.getId() == 0 && subject.getDramaId() == 0) {
                    openHistory();
                } else if (subject.getId() == 300000) {
                    ARouter.getInstance().build("/activity/film_player")
                            .withInt("filmId", subject.getDramaId())
                            .withBoolean("isTrailer", false)
                            .navigation();
                } else {
                    if (subject.isTree()) {
                        handleTreeRecord(subject.getDramaId(), subject.getVid());
                    } else {
                        openDramaPlayer(subject.getId(), subject.getSeasonId(), subject.getDramaId(), 1);
                    }
                }
            } else {
                // For non-history items, type 1 opens the drama player, type 2 the film player,
                // and other types nothing.
                if (subject.getType() == 1) {
                    openDramaPlayer(subject.getId(), subject.getSeasonId(), subject.getDramaId(), 1);
                } else if (subject.getType() == 2) {
                    ARouter.getInstance().build("/activity/film_player")
                            .withInt("filmId", subject.getDramaId())
                            .withBoolean("isTrailer", false)
                            .navigation();
                }
            }
        } else if (obj instanceof HomeTreeEntity.VideAreaVO.LevelList.VideoList) {
            HomeTreeEntity.VideAreaVO.LevelList.VideoList videoList = (HomeTreeEntity.VideAreaVO.LevelList.VideoList) obj;
            // Type 1 opens a series, 2 an episode at its video id, and 3 the English area on the
            // horizontal tab given by the level.
            if (videoList.getType() == 1) {
                openSeries(videoList.getContentId());
            } else if (videoList.getType() == 2) {
                openEpisode(videoList.getContentId(), videoList.getVdId());
            } else if (videoList.getType() == 3) {
                ARouter.getInstance().build("/activity/english_area")
                        .withInt("tabVerId", 0)
                        .withInt("tabHorId", videoList.getLevel())
                        .navigation();
            }
        }
    }

    /**
     * An empty record id opens nothing. Otherwise the user's SVIP state is fetched: state 1 loads
     * phase info and opens a player, and any other state opens the pay page with type 1. Ids with
     * a hyphen, such as "7-3", use the new growth-tree endpoint and player. Others, such as "42",
     * are parsed as int for the phase endpoint, so they must be decimal numbers.
     */
    private void handleTreeRecord(final int firstVidId, final String recordId) {
        if (StringUtils.isNullOrEmpty(recordId)) {
            return;
        }
        RetrofitManager.getInstance().getUserSVip(new ZalneniaObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                if (integer == 1) {
                    if (!recordId.contains("-")) {
                        RetrofitManager.getInstance().getPhaseDramaInfo(Integer.parseInt(recordId), new ZalneniaObserver<PhaseDramaInfoEntity>() {
                            @Override
                            public void onNext(@NonNull PhaseDramaInfoEntity phaseDramaInfoEntity) {
                                super.onNext(phaseDramaInfoEntity);
                                // True when the record's phase number equals the presenter's
                                // getPhaseNo().
                                boolean isCurrentPhase = phaseDramaInfoEntity.getPhaseNo() == presenter.getPhaseNo();
                                // Throttled only after the response arrives, so each tap still
                                // sends its requests.
                                if (ClickThrottle.isFastClickAlt()) {
                                    return;
                                }
                                ARouter.getInstance().build("/activity/phase_player")
                                        .withInt("videoId", firstVidId)
                                        .withString("daramId", recordId)
                                        .withInt("phaseNo", phaseDramaInfoEntity.getPhaseNo())
                                        .withBoolean("isArea", true)
                                        .withBoolean("isHistory", true)
                                        .withBoolean("isCurrentPhase", isCurrentPhase)
                                        .withBoolean("isCore", phaseDramaInfoEntity.getType() == 1)
                                        .navigation();
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        });
                    } else {
                        // 新成长树播放详情
                        RetrofitManager.getInstance().getNewPhaseDramaInfo(recordId, new ZalneniaObserver<PhaseDramaInfoEntity>() {
                            @Override
                            public void onNext(@NonNull PhaseDramaInfoEntity phaseDramaInfoEntity) {
                                super.onNext(phaseDramaInfoEntity);
                                if (ClickThrottle.isFastClickAlt()) {
                                    return;
                                }
                                ARouter.getInstance().build("/activity/new_phase_player")
                                        .withInt("videoId", firstVidId)
                                        .withString("growthId", recordId)
                                        .withInt("phaseNo", phaseDramaInfoEntity.getPhaseNo())
                                        .withBoolean("isArea", true)
                                        .withBoolean("isHistory", true)
                                        .withBoolean("isCore", phaseDramaInfoEntity.getType() == 1)
                                        .navigation();
                            }
                        });
                    }

                } else {
                    ARouter.getInstance().build(ZalneNiaApplication.payPath)
                            .withInt("type", 1)
                            .navigation();
                }
            }
        });
    }

}
