/*
 * Runs the TV scan-to-login screen: it requests a login QR code, polls with the code's udid until
 * a token arrives, and asks for a fresh code when the countdown for that code runs out. On a token
 * it stores credentials and VIP state, covers the page with a loading overlay, then chains child
 * info, VIP claim, record sync and settings sync before a delayed VERIFY_PRIMARY message runs the
 * primary-device check and closes the page. LoginHandler carries the poll, verify and timeout
 * messages and shares loginPolling, udid and loginTimer with the view callbacks. A 30-second
 * runnable closes the page if that chain stalls.
 */
package com.zalnenia.client.tv.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.login.widget.AgreementView;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.entity.SettingInfo;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.utils.PrimaryDeviceUtils;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.user.ScanLoginViewV2;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.growthtree.ShortUrlEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.user.ReceiveVipEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.utils.GsonUtils;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import com.zalnenia.client.tv.activity.login.presenter.LoginPresenter;
import com.zalnenia.client.tv.activity.login.view.LoginView;

import app.prefs.ParentsPasswordPrefs;
import app.prefs.PasswordConfirmPrefs;

import com.zalnenia.client.tv.activity.game.b.ShortUrlPresenter;
import com.zalnenia.client.tv.activity.game.c.ShortUrlView;

import com.zalnenia.client.tv.activity.vip.presenter.ReceiveVipPresenter;

import com.zalnenia.client.tv.activity.vip.view.ReceiveVipView;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The route path lets ARouter open this page; ARouter.inject in onCreate fills source from the
 * intent.
 */
@Route(path = "/activity/scan_login")
public class ScanLoginActivity extends BaseActivity implements LoginView, ReceiveVipView, ShortUrlView {

    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.scan_login_view)
    ScanLoginViewV2 scanLoginViewV2;

    @BindView(R.id.left_img)
    ImageLoadView leftImg;
    @BindView(R.id.agreement_view)
    AgreementView agreementArea;

    /**
     * Bounds the polling window of one QR code; showPreLogin creates it and the timeout handler
     * nulls it.
     */
    private LoginCountDownTimer loginTimer;

    private LoginPresenter loginPresenter;
    private ReceiveVipPresenter requestManager;
    private ShortUrlPresenter qrCodePresenter;

    /**
     * Identifier of the current QR code, replaced by every showPreLogin and sent with each poll.
     */
    private String udid;
    /**
     * Gate for the poll loop: success, error and countdown end clear it, so later responses no
     * longer reschedule polls.
     */
    private boolean loginPolling = true;
    /**
     * Defaults to 120000 ms; showPreLogin replaces it with the server value in seconds times 1000,
     * e.g. 90 gives 90000.
     */
    private int poolDuration = 2 * 60 * 1000;  // ms
    /**
     * Delay between polls in ms, replaced the same way, e.g. a server value of 3 gives 3000.
     */
    private int poolInterval = 2000;
    /**
     * Message codes for LoginHandler; onVipReceived sends the literal 1, which equals
     * VERIFY_PRIMARY.
     */
    private static final int POLL_LOGIN = 0;
    private static final int VERIFY_PRIMARY = 1;
    private static final int SCAN_LOGIN_TIMEOUT = 2;
    /**
     * Built with this activity; handleMessage drops messages once the activity is finishing or
     * destroyed.
     */
    private LoginHandler handler = new LoginHandler(this);

    /**
     * Passed on as is to the phone login route.
     */
    @Autowired(name = "source")
    int source;

    private ActivityLoadingView loadingView;
    /**
     * True while the overlay covers the post-login chain; it blocks back, escape and swipe
     * navigation.
     */
    private boolean loadingShowing = false;

    /**
     * Cancels the 30 s deadline first, then detaches the overlay and drops it so the next
     * showLoading builds a new one; when no overlay exists only the flag is reset.
     */
    private void hideLoading() {
        saveFeedback("\u9690\u85cf\u767b\u5f55\u94fe\u8defloading:\u89e3\u9664\u7981\u6b62\u8fd4\u56de+\u53d6\u6d88\u5168\u5c40\u8d85\u65f6");
        handler.removeCallbacks(timeoutRunnable);
        if (loadingView != null) {
            loadingView.hiddenLoadingView();
            ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
            if (decorView != null) decorView.removeView(loadingView);
            loadingView = null;
        }
        loadingShowing = false;
    }

    /**
     * Posted by showLoading: if the post-login chain has not closed the page within 30000 ms, it
     * removes the overlay and finishes, skipping finish when already finishing.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            saveFeedback("\u767b\u5f55\u6210\u529f\u94fe\u8def\u5168\u5c40\u8d85\u65f6(30s),\u5f3a\u5236\u7ed3\u675f\u8fdb\u9996\u9875");
            hideLoading();
            if (!isFinishing()) finish();
        }
    };

    /**
     * Margins are scaled from design pixels. The preLogin(null) call is the same one the scan timeout
     * uses to start a fresh code.
     */
    private void initLayout() {
        leftImg.setLocalImg(this, R.drawable.night_man, resolutionUtil.px2dp2pxWidth(810), resolutionUtil.px2dp2pxHeight(590));
        ConstraintLayout.MarginLayoutParams leftParams = (ConstraintLayout.MarginLayoutParams) leftImg.getLayoutParams();
        leftParams.leftMargin = resolutionUtil.px2dp2pxWidth(230);
        leftParams.topMargin = resolutionUtil.px2dp2pxWidth(180);

        ConstraintLayout.MarginLayoutParams scanLoginParams = (ConstraintLayout.MarginLayoutParams) scanLoginViewV2.getLayoutParams();
        scanLoginParams.rightMargin = resolutionUtil.px2dp2pxWidth(230);

        // Asks for the first QR code; showPreLogin takes the result and starts polling.
        loginPresenter.preLogin(null);

        ConstraintLayout.MarginLayoutParams agreementParams = (ConstraintLayout.MarginLayoutParams) agreementArea.getLayoutParams();
        agreementParams.topMargin = resolutionUtil.px2dp2pxHeight(83);
    }


    /**
     * Last step of the success chain, reached through VERIFY_PRIMARY: reports a login event with
     * result 1 to analytics, then runs the primary-device check, whose callback removes the
     * overlay and closes the page.
     */
    private void onLoginVerified() {
        saveFeedback("------>\u626b\u7801\u767b\u9646\u6210\u529f");
        // A JSON error only drops the analytics event; the device check still runs.
        try {
            JSONObject report = new JSONObject();
            report.put("result", 1);
            SensorsDataAPI.sharedInstance().track("login", report);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrimaryDeviceUtils.verifyPrimaryDevice(this, new Runnable() {
            @Override
            public void run() {
                saveFeedback("\u4e3b\u8bbe\u5907\u6821\u9a8c\u7ed3\u675f,\u5173\u95ed\u767b\u5f55\u9875\u8fdb\u9996\u9875");
                hideLoading();
                finish();
            }
        });
    }

    /**
     * Sends one poll for the current udid; showLoginSuccess schedules the next one when the
     * response carries no token.
     */
    private void pollLogin() {
        saveFeedback("\u8f6e\u8be2\u767b\u9646");
        loginPresenter.poolLogin(udid);
    }


    /**
     * The overlay is added to the content view only once, and every call restarts the 30000 ms
     * deadline instead of adding a second one.
     */
    private void showLoading() {
        saveFeedback("\u663e\u793a\u767b\u5f55\u94fe\u8defloading:\u8986\u76d6getChildInfo\u2192...\u2192verifyPrimaryDevice\u5168\u7a0b,\u7981\u6b62\u8fd4\u56de+30s\u5168\u5c40\u8d85\u65f6\u515c\u5e95");
        if (loadingView == null) {
            loadingView = new ActivityLoadingView(this);
            ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
            if (decorView != null) decorView.addView(loadingView);
        }
        loadingView.start(false);
        loadingShowing = true;
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 30000);
    }

    /**
     * 跳转手机号登录页
     */
    private void jumpToPhoneLogin() {
        // Forwards source to the phone login page and closes this one, so onDestroy cancels its
        // timer and handler messages.
        ARouter.getInstance().build("/activity/phone_login")
                .withInt("source", source)
                .withTransition(R.anim.activity_in_done, R.anim.push_left_out).navigation(ScanLoginActivity.this);
        finish();
    }

    @Override
    public void showLoginSuccess(LoginUserInfo verifyInfo) {
        // A null response schedules no further poll.
        if (verifyInfo == null) return;
        // No token yet: the next poll runs after poolInterval, 2000 ms by default; when
        // loginPolling is already false, a response fits neither branch and is ignored.
        if (verifyInfo.getToken() == null && loginPolling) {
            handler.sendEmptyMessageDelayed(POLL_LOGIN, poolInterval);
        } else if (loginPolling) {
            saveFeedback("\u767b\u5f55\u6210\u529f");
            // Dropping pending polls and clearing loginPolling first means a later response
            // reaches neither branch, so tokens are stored once.
            handler.removeMessages(POLL_LOGIN);
            loginPolling = false;

            TokenPrefs.getInstance(this).setToken(verifyInfo.getToken().getToken());
            TokenPrefs.getInstance(this).setRefreshToken(verifyInfo.getToken().getRefreshToken());
            TokenPrefs.getInstance(this).setUtag(verifyInfo.getToken().getUtag());
            RetrofitManager.getInstance().setToken(verifyInfo.getToken().getToken(), verifyInfo.getToken().getRefreshToken());

            if (verifyInfo.getUser() != null) {
                TokenPrefs.getInstance(this).setVipState(verifyInfo.getUser().getVip());
                TokenPrefs.getInstance(this).setSvipState(verifyInfo.getUser().getSvip());
                TokenPrefs.getInstance(this).setSvipType(verifyInfo.getUser().getSvipType());
                TokenPrefs.getInstance(this).setVipEnd(verifyInfo.getUser().getVipEnd());
                TokenPrefs.getInstance(this).setSvipEnd(verifyInfo.getUser().getSvipEnd());
                TokenPrefs.getInstance(this).setPhone(verifyInfo.getUser().getMobile());
            }

            // The overlay and its deadline go up before loadChildInfo starts the chain; cancelling
            // the countdown keeps it from requesting a new code midway.
            showLoading();
            loginPresenter.loadChildInfo(getToken2());
            if (loginTimer != null) loginTimer.cancel();
            if (!isFinishing() && !isDestroyed())
                ToastUtil.showLongToast(getApplicationContext(), getString(R.string.login_success_tip));
        }
    }

    @Override
    public void showLoginError(Throwable t) {
        saveFeedback("\u767b\u9646\u8f6e\u8be2\u8bf7\u6c42\u5931\u8d25");
        if (loginTimer != null)
            loginTimer.cancel();
        loginPolling = false;
        handler.removeMessages(POLL_LOGIN);
    }

    @Override
    public void showPreLogin(PreLoginEntity preLoginEntity) {
        saveFeedback("\u663e\u793a\u767b\u9646\u4e8c\u7ef4\u7801");
        if (preLoginEntity == null) return;
        if (preLoginEntity.getPoolDur() > 0) {
            poolDuration = preLoginEntity.getPoolDur() * 1000;
        }
        if (preLoginEntity.getPoolInterval() > 0) {
            poolInterval = preLoginEntity.getPoolInterval() * 1000;
        }
        // The raw code is shown at once; if the short URL comes back, showShortUrl replaces it
        // with render type 1.
        qrCodePresenter.loadShortUrl(preLoginEntity.getQrcode());
        scanLoginViewV2.setData(preLoginEntity.getQrcode(), preLoginEntity.getRenderType());
        udid = preLoginEntity.getUdid();
        loginPolling = true;
        // The first poll goes out immediately; later ones are scheduled from showLoginSuccess.
        loginPresenter.poolLogin(udid);
        // Counts down poolDuration with 1 s ticks; onFinish starts the timeout refresh.
        loginTimer = new LoginCountDownTimer(poolDuration, 1000);
        loginTimer.start();

    }

    @Override
    public void showUserInfoError(Throwable t) {
        saveFeedback("\u8bf7\u6c42\u4e8c\u7ef4\u7801\u5931\u8d25");
    }

    @Override
    public void showDeviceOverLimit(String msg) {
        saveFeedback("\u663e\u793a\u8d85\u8fc75\u4e2a\u8bbe\u5907\u7684\u5f39\u7a97");
        super.showDeviceOverLimit(msg);
    }

    @Override
    public void showBindResult(BindUserInfo verifyInfo, boolean isBind) {

    }

    @Override
    public void showChildren(HttpListResult<ChildInfo> childInfoList) {
        // Only the first child is saved; a null or empty list returns here, and then only the 30 s
        // deadline closes the page.
        if (childInfoList == null || childInfoList.getData().isEmpty()) return;
        ChildInfo childInfo = childInfoList.getData().get(0);
        saveBabyInfo(childInfo, new CompletableObserver() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {
                // After the child is saved, this claims VIP, syncs play records and queries the
                // rest; onVipReceived continues the chain.
                requestManager.receiveVip(getToken2(), SysUtil.getVersion(application));
                PlayRecordHelper.INSTANCE.syncAllRecords();

                queryAllData();
            }

            // An error ends the chain here, which likewise leaves the page to the 30 s deadline.
            @Override
            public void onError(Throwable e) {
            }

        });
    }

    @Override
    public void showPlayRecords(HttpListResult<PlayRecordEntity> entity) {

    }

    @Override
    public void showMessage(MsgInfo msgInfo) {

    }

    @Override
    public void showUserInfo(LoginUserInfo verifyInfo) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                // While the overlay shows, back and escape presses are consumed so the user cannot
                // leave midway.
                if (loadingShowing && (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE))
                    return true;
                // D-pad down opens phone login when isLogin reports no login; the event still
                // reaches super afterwards.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && !isLogin()) jumpToPhoneLogin();
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    float touchDownY;
    float touchDeltaY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) touchDownY = ev.getY();
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Delta is down-Y minus up-Y: pressing at 500 and lifting at 460 gives 40, which is
            // over 30, so phone login opens unless the overlay shows.
            touchDeltaY = touchDownY - ev.getY();
            // 上滑超过30px跳转手机号登录
            if (touchDeltaY > 30 && !loadingShowing) {
                jumpToPhoneLogin();

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login_v2);
        // Views and the source field must be set before the presenters and initLayout run, because
        // initLayout reads the views and sends the first code request.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        loginPresenter = new LoginPresenter(this);
        requestManager = new ReceiveVipPresenter(this);
        qrCodePresenter = new ShortUrlPresenter(this);
        initLayout();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveFeedback("\u9000\u51fa\u767b\u9646\u9875");
        // Cancels the requests of all three presenters and the countdown;
        // removeCallbacksAndMessages(null) then clears every queued poll, verify and timeout
        // message and the 30 s runnable.
        loginPresenter.cancelRequests();
        requestManager.cancelAllRequest();
        qrCodePresenter.cancelAllRequest();
        // 反注册 EventBus
        EventBus.getDefault().unregister(this);
        if (loginTimer != null) {
            loginTimer.cancel();
            Log.d("LoginShowLogFromZyn", "\u53d6\u6d88\u8ba1\u65f6\u5668");
        }
        handler.removeCallbacksAndMessages(null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDispose(EventPlayMessage event) {
        // Only an event from the scan view with operate 0 opens phone login; any other view or
        // operate value is ignored.
        if (event.getView().equals(ScanLoginViewV2.CLASS_NAME) && event.getOperate() == 0) {
            jumpToPhoneLogin();
        }
    }

    /**
     * Marks the end of one code's lifetime; its ticks only log.
     */
    class LoginCountDownTimer extends CountDownTimer {

        public LoginCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            saveFeedback("\u767b\u5f55\u4fe1\u606f\u8ba1\u65f6\u7ed3\u675f");
            // Stops the loop and hands the refresh to SCAN_LOGIN_TIMEOUT, so it passes the
            // handler's finishing and destroyed check.
            loginPolling = false;
            handler.removeMessages(POLL_LOGIN);
            handler.sendEmptyMessage(SCAN_LOGIN_TIMEOUT);
        }

        @Override
        public void onTick(long l) {
            Log.d("LoginShowLogFromZyn", "\u4e00\u6b21");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Static, so it holds no implicit reference to the outer activity; each case removes other
     * queued copies of its own code before acting.
     */
    public static class LoginHandler extends WeakHandler<ScanLoginActivity> {

        public LoginHandler(ScanLoginActivity target) {
            super(target);
        }

        @Override
        public void handleMessage(Message msg) {
            ScanLoginActivity activity = getWeakReference();
            if (activity != null) {
                // Messages that arrive while the activity is finishing or destroyed are dropped.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                switch (msg.what) {
                    case POLL_LOGIN:
                        removeMessages(POLL_LOGIN);
                        activity.pollLogin();
                        break;
                    case VERIFY_PRIMARY:
                        removeMessages(VERIFY_PRIMARY);
                        // Posts a MessageEvent with code 5 on the bus before the device check
                        // starts.
                        EventBus.getDefault().post(new MessageEvent("LoginActivity", 5));
                        activity.onLoginVerified();
                        break;
                    case SCAN_LOGIN_TIMEOUT:
                        removeMessages(SCAN_LOGIN_TIMEOUT);
                        // The expired timer is cancelled and nulled; the next showPreLogin creates
                        // a new one for the fresh code.
                        activity.loginTimer.cancel();
                        activity.loginTimer = null;
                        activity.loginPresenter.preLogin(null);
                        activity.scanLoginViewV2.showProgressBar();
                        if (!activity.isFinishing() && !activity.isDestroyed())
                            ToastUtil.showShortToast(ZalneNiaApplication.instance, "\u4e8c\u7ef4\u7801\u8fc7\u671f\uff0c\u5df2\u4e3a\u60a8\u81ea\u52a8\u5237\u65b0");
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onVipReceived(ReceiveVipEntity receiveVipEntity) {
        // Type 2 shows the returned result text as a long toast; any other type only logs.
        if (receiveVipEntity != null) {
            if (receiveVipEntity.getType() == 2) {
                saveFeedback("\u6210\u529f\u9886\u53d610\u5929\u4f1a\u5458");
                if (!isFinishing() && !isDestroyed())
                    ToastUtil.showLongToast(getApplicationContext(), receiveVipEntity.getResult());
            } else {
                saveFeedback("\u5df2\u7ecf\u9886\u53d6\u8fc7\u6216\u8005\u9886\u53d6\u5931\u8d25");
            }
        }
        // Whatever the VIP result, settings are synced and VERIFY_PRIMARY follows 2000 ms later
        // unless the page is closing.
        loginPresenter.syncUserInfo(getToken2());  // 请求全局用户信息  设置是否开启家长密码校验
        if (!isFinishing() && !isDestroyed())
            handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void showShortUrl(ShortUrlEntity shortUrlEntity) {
        // A null short URL leaves the raw code on screen.
        if (shortUrlEntity != null) {
            scanLoginViewV2.setData(shortUrlEntity.getShortUrl(), 1);
        }
    }

    @Override
    public void showGlobalUser(GlobalUserInfo globalUserInfo) {
        // Settings JSON that is not empty is parsed, saved locally and copied into the parent
        // password prefs; an empty or missing settings block sends the local settings to the
        // server instead.
        if (globalUserInfo != null) {

            SettingEntity setting = globalUserInfo.getSetting();
            if (setting != null) {

                if (!TextUtils.isEmpty(setting.getSettingInfo())) {
                    try {
                        SettingInfo settingInfo = GsonUtils.fromJson(setting.getSettingInfo(), SettingInfo.class);
                        saveSettingLocal(setting);  //保存
                        boolean parentPwdEnable = settingInfo.isParentPwdEnable();
                        String parentPwd = settingInfo.getParentPwd();
                        Log.i("TAG", "parentPwdEnable: " + parentPwdEnable);
                        ParentsPasswordPrefs.getInstance(ZalneNiaApplication.instance).setPassword(parentPwd);
                        PasswordConfirmPrefs.getInstance(ZalneNiaApplication.instance).setPasswordConfirmOpen(parentPwdEnable);
                    } catch (Exception e) {
                        // A parse failure only prints, so the local settings and password prefs
                        // are not updated.
                        e.printStackTrace();
                    }
                } else {
                    syncSettingToServer();  //同步本地数据到服务器
                }
            } else {
                syncSettingToServer(); //没有返回setting就同步本地数据到服务器
            }

            // VIP fields stored at login are overwritten with the values from this response.
            if (globalUserInfo.getUser() != null) {
                TokenPrefs.getInstance(this).setVipState(globalUserInfo.getUser().getVip());
                TokenPrefs.getInstance(this).setSvipState(globalUserInfo.getUser().getSvip());
                TokenPrefs.getInstance(this).setSvipType(globalUserInfo.getUser().getSvipType());
                saveFeedback("---------\u624b\u673a\u53f7\u767b\u9646\u6210\u529f--->"+globalUserInfo.getUser().getVip());
                TokenPrefs.getInstance(this).setVipEnd(globalUserInfo.getUser().getVipEnd());
                TokenPrefs.getInstance(this).setSvipEnd(globalUserInfo.getUser().getSvipEnd());
                TokenPrefs.getInstance(this).setPhone(globalUserInfo.getUser().getMobile());
            }
        }
    }

    @Override
    public void onDataEmpty() {
    }


}
