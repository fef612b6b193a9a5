/*
 * Shows the signed-in user's account screen on a TV. It lays out the views, loads user info
 * through BindPresenter, and fills in the phone row, the avatar and a binding row that tracks up
 * to two bound accounts. Clicking the binding row fetches a code whose URL is shown in
 * LappShowDialog. While that dialog is open, each user-info result schedules another load two
 * seconds later through ActivityHandler, and LoginTimer ends the window after two minutes.
 * bindState moves from 0 to 1 to 2 as bound accounts appear, and each step closes the dialog;
 * logout asks for confirmation, then clears local records and preferences and finishes.
 */
package com.zalnenia.client.tv.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.dialog.LappShowDialog;
import com.zalnenia.client.tv.widget.dialog.LogoutAlertFrameDialog;
import com.zalnenia.client.tv.widget.user.LogoutButton;
import com.zalnenia.client.tv.widget.user.UserCenterButton;
import com.zalnenia.client.tv.widget.user.WechatUserCenterButton;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.utils.ToastUtil;

import com.zalnenia.client.tv.activity.user.view.BindView2;

import kotlin.Unit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.ForbidLookPrefs;
import app.prefs.LanguagePrefs;
import app.prefs.ParentsPasswordPrefs;
import app.prefs.PasswordConfirmPrefs;

import com.zalnenia.client.tv.activity.user.presenter.BindPresenter;

/**
 * Registered with ARouter under this path so other screens can open it by route.
 */
@Route(path = "/activity/user_center")
public class UserCenterActivity extends BaseActivity implements BindView2 {

    public static final String TAG = UserCenterActivity.class.getSimpleName();
    @BindView(R.id.top_user_img)
    ImageView topUserImg;
    @BindView(R.id.top_user_title)
    TextView topUserTitle;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.user_header_img)
    ImageLoadView userHeaderImg;
    @BindView(R.id.user_phone_text)
    TextView userPhoneText;
    @BindView(R.id.logout_btn)
    LogoutButton logoutBtn;
    @BindView(R.id.logout_layout)
    LinearLayout logoutLayout;
    @BindView(R.id.phone_layout)
    UserCenterButton phoneLayout;
    @BindView(R.id.wechat_layout)
    WechatUserCenterButton wechatLayout;

    /**
     * Created in onCodeLoaded for each code that is shown. It is cancelled on bind progress,
     * failure, dialog dismissal and destroy, and set to null when the code expires.
     */
    private UserCenterActivity.LoginTimer countDownTimer;

    /**
     * Kept from adjustLayout so updateUserInfo can pass the scaled avatar width (260 design
     * pixels) when it loads the head image.
     */
    private LinearLayout.LayoutParams headerImgLayoutParams;

    /**
     * The code dialog; whether it is showing decides if updateUserInfo runs as a poll step or as
     * the normal fill-in.
     */
    private LappShowDialog lappDialog;
    private LogoutAlertFrameDialog logoutDialog;
    private BindPresenter presenter;

    /**
     * 是否继续轮询绑定状态
     */
    private boolean pollingEnabled = true;
    /**
     * 二维码有效时长，两分钟
     */
    private int loginTimeoutMillis = 2 * 60 * 1000;

    /**
     * 轮训间隔2000毫秒,2S轮训一次
     */
    private int pollIntervalMillis = 2 * 1000;


    /**
     * 未绑定为0，绑定一个为1，绑定两个为2（不再显示二维码）
     */
    private int bindState = 0;

    /**
     * Holds the activity weakly. Message 0 polls user info, 1 closes the code dialog, and 2
     * handles code expiry.
     */
    private UserCenterActivity.ActivityHandler handler = new UserCenterActivity.ActivityHandler(this);


    /**
     * Scales each margin and size from design pixels through resolutionUtil, sets the row titles,
     * then starts the first user-info load and puts focus on the phone row. It needs the
     * ButterKnife fields and the presenter to be set already, which onCreate does first.
     */
    private void adjustLayout() {

        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        topLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(80);
        topLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(80);

        LinearLayout.LayoutParams topUserImgParams = (LinearLayout.LayoutParams) topUserImg.getLayoutParams();
        topUserImgParams.width = resolutionUtil.px2dp2pxWidth(44);
        topUserImgParams.height = resolutionUtil.px2dp2pxWidth(44);
        topUserImgParams.leftMargin = resolutionUtil.px2dp2pxWidth(20);

        headerImgLayoutParams = (LinearLayout.LayoutParams) userHeaderImg.getLayoutParams();
        headerImgLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        headerImgLayoutParams.width = resolutionUtil.px2dp2pxWidth(260);
        headerImgLayoutParams.height = resolutionUtil.px2dp2pxWidth(260);

        LinearLayout.LayoutParams logoutLayoutParams = (LinearLayout.LayoutParams) logoutLayout.getLayoutParams();
        logoutLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(30);

        LinearLayout.LayoutParams logoutBtnParams = (LinearLayout.LayoutParams) logoutBtn.getLayoutParams();
        logoutBtnParams.width = resolutionUtil.px2dp2pxWidth(46);
        logoutBtnParams.height = resolutionUtil.px2dp2pxWidth(46);
        logoutBtnParams.leftMargin = resolutionUtil.px2dp2pxWidth(20);

        LinearLayout.LayoutParams phoneLayoutParams = (LinearLayout.LayoutParams) phoneLayout.getLayoutParams();
        phoneLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(40);
        phoneLayoutParams.width = resolutionUtil.px2dp2pxWidth(1740);
        phoneLayoutParams.height = resolutionUtil.px2dp2pxHeight(120);

        LinearLayout.LayoutParams wechatLayoutParams = (LinearLayout.LayoutParams) wechatLayout.getLayoutParams();
        // The binding row copies the phone row's already scaled values, so both rows stay the same
        // size.
        wechatLayoutParams.topMargin = phoneLayoutParams.topMargin;
        wechatLayoutParams.width = phoneLayoutParams.width;
        wechatLayoutParams.height = phoneLayoutParams.height;

        topUserTitle.setTextSize(resolutionUtil.px2sp2px(45));
        topUserTitle.getPaint().setFakeBoldText(true);
        userPhoneText.setTextSize(resolutionUtil.px2sp2px(36));

        phoneLayout.setTitle("手机号");
        wechatLayout.setTitle("微信绑定");

        presenter.loadUserInfo(getToken2());
        phoneLayout.requestFocus();

    }


    /**
     * Sends the logout request, then does all local cleanup inside the callback of
     * deleteAllPlayRecords. The screen therefore finishes after play records are removed, not
     * right away.
     */
    private void logout() {
        saveFeedback("点击了退出登陆");
        presenter.logout(getToken2(), ZalneNiaApplication.udid);

        PlayRecordHelper.INSTANCE.deleteAllPlayRecords(() -> {
            clearBabyInfo();
            // 删除个性化配置
            deleteSettingByToken(getCurrentToken());
            clearLoginState();
            // 同步个性化配置
            syncSettingToServer();
            ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).clearAll();
            ParentsPasswordPrefs.getInstance(ZalneNiaApplication.instance).setPassword("");
            PasswordConfirmPrefs.getInstance(ZalneNiaApplication.instance).setPasswordConfirmOpen(false);
            ToastUtil.showLongToast(getApplicationContext(), getString(R.string.string_logout_success));
            LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).clearAll();
            // Resets the in-memory play time and play count kept on the application.
            ZalneNiaApplication.currentPlayedTime = 0;
            ZalneNiaApplication.currentPlayedCount = 0;
            // Tells EventBus subscribers, with this screen's TAG and code 1, that logout happened.
            EventBus.getDefault().post(new MessageEvent(TAG, 1));
            finish();
            return Unit.INSTANCE;
        });
    }


    /**
     * Works in two modes. While the code dialog is showing, it acts as the poll step: it queues
     * the next load in 2000 ms and, if polling is on, moves bindState forward by at most one step,
     * then returns without saving anything. Otherwise it saves the account fields to TokenPrefs
     * and sets bindState directly from the response.
     */
    private void updateUserInfo(BindUserInfo info) {
        if (info == null) return;
        userHeaderImg.setHeadImg(this, info.getAvatar(), headerImgLayoutParams.width);
        if (null != lappDialog && null != lappDialog.getDialog() && lappDialog.getDialog().isShowing()) {
            // Queued before the pollingEnabled check, so the load repeats every 2 s while the
            // dialog is open; handler case 0 removes duplicates.
            handler.sendEmptyMessageDelayed(0, pollIntervalMillis);
            Log.d("saveUserInfo", "轮训");
            if (pollingEnabled) {
                List<BindUserInfo.UserInfo> wechatInfos = info.getBinds();
                // Moves only go from 0 to 1 and from 1 to 2. For example, a response with mine set
                // and binds null moves state 0 to 1, but the same response seen again at state 1
                // falls to the final else and changes nothing.
                if (info.getMine() == null && wechatInfos == null) {
                    bindState = 0;
                    wechatLayout.setSwitchText("未绑定 (0/2)");
                    wechatLayout.setRightImgState(0);
                    return;
                } else if (info.getMine() != null && wechatInfos == null
                        && bindState == 0) {
                    Log.d("saveUserInfo", "1");
                    bindState = 1;
                    wechatLayout.setSwitchText("继续绑定");
                    wechatLayout.setRightImgState(0);
                    wechatLayout.setLeftImgState(0, info.getMine().getAvatarUrl());
                    // Closes the code dialog half a second after the first account appears, and
                    // stops the expiry timer.
                    handler.sendEmptyMessageDelayed(1, 500);
                    if (null != countDownTimer) {
                        countDownTimer.cancel();
                    }
                    return;
                } else if (wechatInfos != null && info.getMine() != null
                        && bindState == 1) {
                    Log.d("saveUserInfo", "2");
                    bindState = 2;
                    wechatLayout.setRightImgState(4);
                    wechatLayout.setSwitchText("");
                    wechatLayout.setLeftImgState(0, info.getMine().getAvatarUrl());
                    // Only the first entry of binds is shown as the second avatar.
                    wechatLayout.setLeftImgStateTwo(0, wechatInfos.get(0).getAvatarUrl());

                    handler.sendEmptyMessageDelayed(1, 500);
                    if (null != countDownTimer) {
                        countDownTimer.cancel();
                    }
                    return;
                } else {
                    return;
                }
            } else {
                return;
            }
        }

        //保存用户信息
        TokenPrefs.getInstance(this).setPhone(info.getMobile());
        TokenPrefs.getInstance(this).setVipState(info.getVip());
        TokenPrefs.getInstance(this).setSvipState(info.getSvip());
        TokenPrefs.getInstance(this).setSvipType(info.getSvipType());
        TokenPrefs.getInstance(this).setVipEnd(info.getVipEnd());
        TokenPrefs.getInstance(this).setSvipEnd(info.getSvipEnd());

        phoneLayout.setSwitchText(info.getMobile());
        userPhoneText.setText(info.getMobile());
        //绑定微信的处理
        if (info.getMine() != null) {
            List<BindUserInfo.UserInfo> wechatInfos = info.getBinds();
            // Here the state comes straight from the response, with no step rule. Binds null gives
            // 1 and non-null gives 2; when mine is null the state is 0 whatever binds holds.
            if (wechatInfos == null) {
                bindState = 1;
                wechatLayout.setSwitchText("继续绑定");
                wechatLayout.setRightImgState(0);
                wechatLayout.setLeftImgState(0, info.getMine().getAvatarUrl());
            } else {
                bindState = 2;
                wechatLayout.setRightImgState(4);
                wechatLayout.setSwitchText("");
                wechatLayout.setLeftImgState(0, info.getMine().getAvatarUrl());
                wechatLayout.setLeftImgStateTwo(0, wechatInfos.get(0).getAvatarUrl());
            }
        } else {
            bindState = 0;
            wechatLayout.setSwitchText("未绑定 (0/2)");
            wechatLayout.setRightImgState(0);
        }


    }


    /**
     * Called when the presenter fails: stops the expiry timer and the poll loop so no further
     * loads are queued.
     */
    @Override
    public void onFailure() {
        if (null != countDownTimer)
            countDownTimer.cancel();
        pollingEnabled = false;
        handler.removeMessages(0);
    }

    /**
     * Does nothing unless the dialog exists and is showing, so repeated calls have no effect.
     */
    public void dismissLogoutDialog() {
        if (null == logoutDialog) return;
        if (null == logoutDialog.getDialog()) return;
        if (!logoutDialog.getDialog().isShowing()) return;
        logoutDialog.dismiss();
    }

    @Override
    public void onLogoutSuccess(MsgInfo msgInfo, String msgAction) {


    }

    @Override
    public void onUserInfoLoaded(BindUserInfo userInfo) {
        // Null results are dropped here before they reach updateUserInfo.
        if (userInfo != null)
            updateUserInfo(userInfo);
    }

    @OnClick({R.id.logout_btn, R.id.wechat_layout})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.logout_btn:
                showLogoutDialog(logoutListener);
                break;
            case R.id.wechat_layout:
                // Once two accounts are bound, the row ignores clicks. Otherwise polling is turned
                // back on, since a dismissed dialog, expiry or failure turns it off, and a new
                // code is requested.
                if (bindState == 2) return;
                pollingEnabled = true;
                presenter.loadBindCode();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        presenter = new BindPresenter(this);
        // Runs after binding and presenter creation because it uses both.
        adjustLayout();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from firing after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Log.d("LoginShowLogFromTom", "取消计时器");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns early if a logout dialog is already showing, so repeated presses don't stack
     * dialogs.
     */
    public void showLogoutDialog(LogoutAlertFrameDialog.OnDialogListener listener) {
        if (logoutDialog != null && logoutDialog.getDialog() != null
                && logoutDialog.getDialog().isShowing()) {
            return;
        }
        logoutDialog = LogoutAlertFrameDialog.getInstance(this, listener);
        logoutDialog.show(getFragmentManager(), getClass().getSimpleName());

    }

    LogoutAlertFrameDialog.OnDialogListener logoutListener = new LogoutAlertFrameDialog.OnDialogListener() {
        @Override
        public void onCancel() {
            dismissLogoutDialog();
        }

        @Override
        public void onConfirm() {
            logout();
            dismissLogoutDialog();

            // Reports a logout event with result 1. put can throw the checked JSONException, which
            // is only printed.
            try {
                JSONObject properties = new JSONObject();
                properties.put("result", 1);
                SensorsDataAPI.sharedInstance().track("logout", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onCodeLoaded(RedemptionCodeEntity codeEntity) {
        // Ignores the code if the screen is closing or a code dialog is already open.
        if (isFinishing()) return;
        if (null != lappDialog && null != lappDialog.getDialog() && lappDialog.getDialog().isShowing()) {
            return;
        }
        // Its result arrives in updateUserInfo, which keeps polling once the dialog is showing.
        presenter.loadUserInfo(getToken2());
        lappDialog = LappShowDialog.getInstance(this, codeEntity.getUrl());
        // Closing the dialog, for any reason, stops the timer and the poll loop.
        lappDialog.setShutDownListening(new LappShowDialog.ShutDownListening() {
            @Override
            public void lappShowDismiss() {
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                handler.removeMessages(0);
                pollingEnabled = false;
            }
        });
        lappDialog.show(getFragmentManager(), getClass().getSimpleName());

        // A 120000 ms window with a tick every 1000 ms; at one poll per 2000 ms that allows about
        // 60 polls before expiry.
        countDownTimer = new UserCenterActivity.LoginTimer(loginTimeoutMillis, 1000);
        countDownTimer.start();

    }

    /**
     * Static, so it holds no strong reference; each message is ignored if the activity is no
     * longer reachable.
     */
    public static class ActivityHandler extends WeakHandler<UserCenterActivity> {

        public ActivityHandler(UserCenterActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            UserCenterActivity reference = getWeakReference();
            if (null != reference) {
                switch (msg.what) {
                    case 0://轮询用户信息

                        // Drops any other queued poll, so only one 2 s chain runs even if several
                        // loads queued message 0.
                        removeMessages(0);

                        reference.presenter.loadUserInfo(reference.getToken2());
                        break;
                    case 1://关闭二维码窗口

                        removeMessages(1);
                        reference.lappDialog.dismiss();
                        break;
                    case 2://二维码过期

                        removeMessages(2);
                        // Clears the field after cancelling; the next onCodeLoaded creates a new
                        // timer.
                        reference.countDownTimer.cancel();
                        reference.countDownTimer = null;
                        reference.lappDialog.dismiss();
                        ToastUtil.showShortToast(ZalneNiaApplication.instance, "二维码已过期请重试，并返回至上一级页面");
                        break;

                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 二维码有效期倒计时
     */
    class LoginTimer extends CountDownTimer {

        public LoginTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * As an inner class, it turns off the activity's polling directly, drops any pending poll
         * and leaves closing the dialog to handler case 2.
         */
        @Override
        public void onFinish() {
            saveFeedback("登录信息计时结束");
            pollingEnabled = false;
            handler.removeMessages(0);
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("LoginShowLogFromTom", "一次");
        }

    }
}
