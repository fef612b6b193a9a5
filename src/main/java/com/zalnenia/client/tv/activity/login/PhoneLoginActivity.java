/*
 * Runs the phone-number and SMS-code login screen. PhoneLoginViewV2 clicks go through sendMsgCode
 * and verifyMsgCode to LoginPresenter. showUserInfo stores the tokens and VIP fields, then covers
 * the screen with a loading overlay that has a 30 s timeout. It then starts a chain: child info,
 * saveBabyInfo, receiveVip, onVipReceived, a handler message 2 s later, onLoginSuccess, the
 * primary-device check, and finally finish. The loading flag, the handler and the timeout runnable
 * are shared by these steps. While loading is set, back, escape and swipe-down exits are blocked,
 * and any other exit goes to the scan-login route with the same source.
 */
package com.zalnenia.client.tv.activity.login;

import android.os.Bundle;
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
import com.zalnenia.client.tv.widget.user.PhoneLoginViewV2;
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

import com.zalnenia.client.tv.activity.vip.presenter.ReceiveVipPresenter;
import com.zalnenia.client.tv.activity.login.presenter.LoginPresenter;
import com.zalnenia.client.tv.activity.login.view.LoginView;
import com.zalnenia.client.tv.activity.vip.view.ReceiveVipView;
import com.zalnenia.client.tv.activity.game.c.ShortUrlView;

import app.prefs.ParentsPasswordPrefs;
import app.prefs.PasswordConfirmPrefs;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/activity/phone_login")
public class PhoneLoginActivity extends BaseActivity implements LoginView, ReceiveVipView, ShortUrlView, PhoneLoginViewV2.onClickCallBack {

    /**
     * Filled in onCreate by ARouter.getInstance().inject from the "source" extra, and stays 0 if
     * the extra is absent; onBack passes it on to the scan-login page.
     */
    @Autowired(name = "source")
    int source;

    private LoginPresenter presenter;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.login_layout)
    PhoneLoginViewV2 phoneLoginViewV2;
    @BindView(R.id.right_img)
    ImageLoadView rightImg;
    @BindView(R.id.agreement_area)
    AgreementView agreementArea;
    /**
     * Holds the activity through WeakHandler and carries both the delayed message 1 and
     * timeoutRunnable, so clearing it in onDestroy stops both.
     */
    private LoginHandler handler = new LoginHandler(this);
    private ReceiveVipPresenter requestManager;

    private ActivityLoadingView loadingView;
    /**
     * True only between showLoading and hideLoading; it gates the back, escape and swipe-down
     * exits.
     */
    private boolean loading = false;

    /**
     * Handles message 1, which onVipReceived posts 2 s after the VIP result, as the last step
     * before onLoginSuccess.
     */
    public static class LoginHandler extends WeakHandler<PhoneLoginActivity> {

        public LoginHandler(PhoneLoginActivity phoneLoginActivity) {
            super(phoneLoginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            PhoneLoginActivity activity = getWeakReference();
            // The reference is null once the activity is gone, and then the message is dropped;
            // removeMessages(1) discards any duplicate queued message 1, so onLoginSuccess runs
            // once for each burst.
            if (activity != null && msg.what == 1) {
                removeMessages(1);
                // Broadcasts event code 5 tagged "LoginActivity" before the primary-device check
                // starts.
                EventBus.getDefault().post(new MessageEvent("LoginActivity", 5));
                activity.onLoginSuccess();
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Fallback for a stalled chain: showLoading schedules it 30 s ahead and hideLoading cancels
     * it, so if it fires the overlay is removed and the page closes without reaching
     * onLoginSuccess.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            saveFeedback("\u767b\u5f55\u6210\u529f\u94fe\u8def\u5168\u5c40\u8d85\u65f6(30s),\u5f3a\u5236\u7ed3\u675f\u8fdb\u9996\u9875");
            hideLoading();
            if (!isFinishing()) {
                finish();
            }
        }
    };

    /**
     * Can be called more than once: the timeout is cancelled first so it cannot fire after a
     * normal finish, and the overlay is detached and nulled so the next showLoading builds a fresh
     * one.
     */
    private void hideLoading() {
        saveFeedback("\u9690\u85cf\u767b\u5f55\u94fe\u8defloading:\u89e3\u9664\u7981\u6b62\u8fd4\u56de+\u53d6\u6d88\u5168\u5c40\u8d85\u65f6");
        handler.removeCallbacks(timeoutRunnable);
        if (loadingView != null) {
            loadingView.hiddenLoadingView();
            ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
            if (parent != null) {
                parent.removeView(loadingView);
            }
            loadingView = null;
        }
        loading = false;
    }

    /**
     * Must run after ButterKnife.bind, because the fields are null before that; sizes and margins
     * are given in design pixels and scaled by resolutionUtil, e.g. a 810×590 image with 230/180
     * offsets.
     */
    private void initViews() {
        rightImg.setLocalImg(this,R.mipmap.ic_login_right_bg, resolutionUtil.px2dp2pxWidth(810), resolutionUtil.px2dp2pxHeight(590));
        ((ViewGroup.MarginLayoutParams) rightImg.getLayoutParams()).leftMargin = resolutionUtil.px2dp2pxWidth(230);
        ((ViewGroup.MarginLayoutParams) rightImg.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(180);
        ((ViewGroup.MarginLayoutParams) phoneLoginViewV2.getLayoutParams()).rightMargin = resolutionUtil.px2dp2pxWidth(230);

        // Routes the login view's send-code and verify-code clicks to sendMsgCode and
        // verifyMsgCode below.
        phoneLoginViewV2.setListener(this);

        ((ViewGroup.MarginLayoutParams) agreementArea.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(83);
    }

    /**
     * Records a "login" analytics event with result 1, and the JSONException can only come from
     * put; the overlay stays up until the primary-device callback hides it and finishes, or until
     * the 30 s timeout does.
     */
    private void onLoginSuccess() {
        saveFeedback("------>\u624b\u673a\u53f7\u767b\u9646\u6210\u529f");
        try {
            JSONObject properties = new JSONObject();
            properties.put("result", 1);
            SensorsDataAPI.sharedInstance().track("login", properties);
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
     * Reuses an existing overlay, and calling removeCallbacks before postDelayed means a repeated
     * call restarts the 30 s window instead of queuing a second timeout.
     */
    private void showLoading() {
        saveFeedback("\u663e\u793a\u767b\u5f55\u94fe\u8defloading:\u8986\u76d6getChildInfo\u2192...\u2192verifyPrimaryDevice\u5168\u7a0b,\u7981\u6b62\u8fd4\u56de+30s\u5168\u5c40\u8d85\u65f6\u515c\u5e95");
        if (loadingView == null) {
            loadingView = new ActivityLoadingView(this);
            ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
            if (parent != null) {
                parent.addView(loadingView);
            }
        }
        loadingView.start(false);
        loading = true;
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 30000);
    }

    @Override
    public void showDeviceOverLimit(String msg) {
        saveFeedback("\u663e\u793a\u8d85\u8fc75\u4e2a\u8bbe\u5907\u7684\u5f39\u7a97");
        super.showDeviceOverLimit(msg);
    }

    @Override
    public void showChildren(HttpListResult<ChildInfo> data) {
        if (data != null && !data.getData().isEmpty()) {
            saveBabyInfo(data.getData().get(0), new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onComplete() {
                    // After the child is saved, VIP receipt is requested with the token and app
                    // version, and its result comes back through onVipReceived; onError does
                    // nothing, so a failed save is ended only by the timeout.
                    requestManager.receiveVip(getToken2(),
                            SysUtil.getVersion(application));

                    PlayRecordHelper.INSTANCE.syncAllRecords();

                    queryAllData();
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }

    @Override
    public void showUserInfo(LoginUserInfo info) {
        if (null != info) {
            saveFeedback("---------\u624b\u673a\u53f7\u767b\u9646\u6210\u529f");
            TokenPrefs.getInstance(this).setToken(info.getToken().getToken());
            TokenPrefs.getInstance(this).setRefreshToken(info.getToken().getRefreshToken());
            TokenPrefs.getInstance(this).setUtag(info.getToken().getUtag());
            RetrofitManager.getInstance().setToken(info.getToken().getToken(), info.getToken().getRefreshToken());
            // Without a user object the stored VIP, SVIP, end-date and phone values keep their
            // previous contents.
            if (info.getUser() != null) {
                TokenPrefs.getInstance(this).setVipState(info.getUser().getVip());
                TokenPrefs.getInstance(this).setSvipState(info.getUser().getSvip());
                TokenPrefs.getInstance(this).setSvipType(info.getUser().getSvipType());
                saveFeedback("---------\u624b\u673a\u53f7\u767b\u9646\u6210\u529f--->"+info.getUser().getVip());
                TokenPrefs.getInstance(this).setVipEnd(info.getUser().getVipEnd());
                TokenPrefs.getInstance(this).setSvipEnd(info.getUser().getSvipEnd());
                TokenPrefs.getInstance(this).setPhone(info.getUser().getMobile());
            }

            ToastUtil.showLongToast(getApplicationContext(), getString(R.string.login_success));
                // The overlay and its timeout start before loadChildInfo so they cover the whole
                // chain that follows.
                showLoading();
                presenter.loadChildInfo(getToken2());

        } else {
            phoneLoginViewV2.verifyMsgCodeError();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled here, and key-up always reaches super; the loading check comes
        // first, so back during loading is swallowed before the onBack branch can run.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // loading 中：返回键和 ESC 键静默消费，不响应
            if (loading && (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)) {
                return true;
            }

            // When isLogin() is false, DPAD_UP is handed to the login view and consumed rather
            // than moving focus at activity level.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && !isLogin()) {
                phoneLoginViewV2.dispatchKeyEvent(event);
                return true;
            }else  if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * Y coordinates from the touch stream: on ACTION_UP, a downward move of more than 30 px
     * triggers onBack, e.g. down at 100 and up at 140 gives 40 and exits, while up at 120 gives 20
     * and does nothing.
     */
    float touchDownY;
    float touchDeltaY;
    //触摸下滑退出
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchDeltaY = ev.getY() - touchDownY;
            // Blocked while loading; the event still reaches super either way.
            if(touchDeltaY>30 && !loading){
                onBack();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBack() {
            // Navigates to the scan-login route with the same source and a right-side transition,
            // then finishes this page, so the two login pages swap rather than stack.
            ARouter.getInstance().build("/activity/scan_login")
                    .withInt("source",source)
                    .withTransition(R.anim.anim_right_enter, R.anim.anim_right_exit)
                    .navigation(this);
        finish();
    }

    /**
     * Order matters: views are bound before initViews uses them, and inject sets source before
     * anything reads it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        EventBus.getDefault().register(this);

        presenter = new LoginPresenter(this);
        requestManager = new ReceiveVipPresenter(this);
        initViews();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveFeedback("\u9000\u51fa\u767b\u9646\u9875");
        presenter.cancelRequests();
        requestManager.cancelAllRequest();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Delivered on the main thread; an event from PhoneLoginViewV2 with operate 0 acts as a back
     * press.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDispose(EventPlayMessage eventMessage) {
        if (eventMessage.getView().equals(PhoneLoginViewV2.CLASS_NAME) && eventMessage.getOperate() == 0) {
            onBack();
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
     * This and the other empty overrides below are interface callbacks that take no action on this
     * screen.
     */
    @Override
    public void showLoginSuccess(LoginUserInfo loginUserInfo) {

    }

    @Override
    public void showGlobalUser(GlobalUserInfo globalUserInfo) {
        if (globalUserInfo != null) {
            SettingEntity entity = globalUserInfo.getSetting();
            if (entity != null) {
                String info = entity.getSettingInfo();
                if(!TextUtils.isEmpty(info)){
                    // 可以开始解析 JSON 数据
                    SettingInfo settingInfo = null;
                    try {
                        settingInfo = GsonUtils.fromJson(info, SettingInfo.class);
                        // Runs only after a successful parse, so malformed JSON skips the local
                        // save and the password prefs, and the catch only prints the error.
                        saveSettingLocal(entity);
                        boolean parentPwdEnable  = settingInfo.isParentPwdEnable();
                        String parentPwd  = settingInfo.getParentPwd();
                        Log.i("TAG","parentPwdEnable: "+parentPwdEnable);
                        // Only whether a password exists is logged, never its value.
                        Log.i("TAG","parentPwd set: "+!TextUtils.isEmpty(parentPwd));
                        ParentsPasswordPrefs.getInstance(ZalneNiaApplication.instance).setPassword(parentPwd);
                        PasswordConfirmPrefs.getInstance(ZalneNiaApplication.instance).setPasswordConfirmOpen(parentPwdEnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    syncSettingToServer();
                }
            }else{
                syncSettingToServer();
            }
            // VIP fields are updated whether or not the settings step succeeded.
            BindUserInfo user = globalUserInfo.getUser();
            if (user != null) {
                TokenPrefs.getInstance(this).setVipState(user.getVip());
                TokenPrefs.getInstance(this).setSvipState(user.getSvip());
                TokenPrefs.getInstance(this).setSvipType(user.getSvipType());
                TokenPrefs.getInstance(this).setVipEnd(user.getVipEnd());
                TokenPrefs.getInstance(this).setSvipEnd(user.getSvipEnd());
                TokenPrefs.getInstance(this).setPhone(user.getMobile());
            }
        }
    }

    @Override
    public void showPreLogin(PreLoginEntity entity) {

    }

    @Override
    public void showBindResult(BindUserInfo userInfo, boolean success) {

    }


    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showPlayRecords(HttpListResult<PlayRecordEntity> entity) {

    }

    @Override
    public void showMessage(MsgInfo msgInfo) {

    }

    @Override
    public void showShortUrl(ShortUrlEntity entity) {

    }

    @Override
    public void onVipReceived(ReceiveVipEntity data) {
        if (data != null) {
            if (data.getType() == 2) {
                saveFeedback("\u6210\u529f\u9886\u53d610\u5929\u4f1a\u5458");
                ToastUtil.showLongToast(getApplicationContext(), data.getResult());
            } else {
                saveFeedback("\u5df2\u7ecf\u9886\u53d6\u8fc7\u6216\u8005\u9886\u53d6\u5931\u8d25");
            }
        }

        presenter.syncUserInfo(getToken2());
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void showLoginError(Throwable e) {
    }

    @Override
    public void showUserInfoError(Throwable e) {
    }

    /**
     * Forwards the phone number to sendSmsCode with the fixed argument 1.
     */
    @Override
    public void sendMsgCode(String phone) {
        presenter.sendSmsCode(phone,1);
    }

    @Override
    public void verifyMsgCode(String phone, String code) {
        presenter.mobileLogin(phone, code);
    }

}
