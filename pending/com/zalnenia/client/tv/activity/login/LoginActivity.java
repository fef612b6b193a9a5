/*
 * Runs a TV user-center screen that shows either a scannable login code with status polling or,
 * once a token is stored, a user panel with child and VIP details. initViews chooses the path with
 * isLoggedIn, and the presenter results come back through the AdvertView and ChildView callbacks
 * below. Login polling loops: onPreLoginSuccess sends the first poll, each tokenless
 * onLoginSuccess posts MSG_POLL_LOGIN, and LoginHandler calls pollLogin again. Child polling loops
 * the same way through the child QR dialog, onChildInfoLoaded and MSG_POLL_CHILD. Both loops share
 * countDownTimer and handler, and the childPolling and loginPolling flags decide which loop a
 * timeout or response belongs to. Logout and refresh-token expiry both clear stored data and
 * rebuild the QR login path.
 */
package com.zalnenia.client.tv.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.main.presenter.ChildPresenter;
import com.zalnenia.client.tv.activity.main.view.AdvertView;
import com.zalnenia.client.tv.activity.login.presenter.LoginPresenter;
import com.zalnenia.client.tv.activity.login.view.ChildView;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ActivityHandler;
import com.zalnenia.client.tv.utils.AnalyticsLogger;
import com.zalnenia.client.tv.utils.UserPrefs;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.bbk.BbkBackBtn;
import com.zalnenia.client.tv.widget.dialog.LogoutAlertFrameDialog;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;
import com.zalnenia.client.tv.widget.user.LoginAutoBack;
import com.zalnenia.client.tv.widget.user.ScanLoginView;
import com.zalnenia.client.tv.widget.user.UserInfoView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.user.ReceiveVipEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import java.util.List;

/**
 * @desc 用户中心界面
 */
@Route(path = "/activity/login")
public class LoginActivity extends BaseActivity implements AdvertView, ChildView {
    //返回按钮
    @BindView(R.id.iv_back)
    BbkBackBtn ivBack;
    /**
     * Its home and back buttons are routed through clickAction by id.
     */
    @BindView(R.id.tmcc_menu)
    TMCCMenu tmccMenu;

    //自动返回的栏目
    @BindView(R.id.login_auto_back)
    LoginAutoBack loginAutoBack;

    /**
     * Loading overlay, hidden by onBindUserInfoLoaded whether or not data arrived, and by
     * hideLoading.
     */
    @BindView(R.id.loading_rel)
    RelativeLayout loadingRel;
    //用户信息页面
    private UserInfoView userInfoView;
    //扫描登陆二维码
    private ScanLoginView loginQrPanel;
    //presenter实例
    private LoginPresenter loginPresenter;
    /**
     * Used here only to request child data on the logged-in path; onDestroy cancels its requests.
     */
    private ChildPresenter childPresenter;

    /**
     * Identifier from the latest pre-login response; pollLogin passes it on every poll, so it must
     * be set before the first MSG_POLL_LOGIN fires.
     */
    private String udid;
    /**
     * Holds only the most recently started timeout, for either the login code or the child code;
     * every stop path cancels through this field, and onFinish reads childPolling to decide which
     * poll it ends.
     */
    private LoginCountDownTimer countDownTimer;

    @BindView(R.id.login_root)
    RelativeLayout loginRoot;
    @BindView(R.id.login_icon)
    ImageLoadView loginIcon;
    @BindView(R.id.login_right_image)
    ImageLoadView loginRightImage;
    @BindView(R.id.login_root_layout)
    RelativeLayout loginRootLayout;
    @BindView(R.id.login_bottom)
    LinearLayout loginBottom;
    /**
     * Cached by initViews so showQrLogin and showUserInfo can change the top margin and right
     * image size when they switch panels.
     */
    RelativeLayout.LayoutParams rootLayoutParams;
    RelativeLayout.LayoutParams rightImageParams;

    /**
     * Posts the delayed poll and auto-back messages; onDestroy clears all of them.
     */
    private LoginHandler handler = new LoginHandler(this);

    /**
     * While false, onLoginSuccess ignores every response, so late replies after a timeout or a
     * failed poll change nothing; the refresh click sets it back to true.
     */
    private boolean loginPolling = true;//是否轮询登录界面
    /**
     * True while the child QR dialog waits for child info; a second QR click then only re-shows
     * the dialog instead of requesting a new code.
     */
    private boolean childPolling = false;//是否请求到儿童信息

    /**
     * Replaced by the server's poll duration in seconds times 1000 when that is positive, e.g. 90
     * becomes 90000; it also sets the child code timeout.
     */
    private int loginTimeoutMs = 120000;//二维码过期时间
    /**
     * Replaced by the server's interval in seconds times 1000 when positive, e.g. 3 becomes 3000;
     * child polling uses a fixed 2000 ms instead.
     */
    private int pollIntervalMs = 2000;//二维码轮询的间隔时间

    /**
     * onAutoBackTick shows 4, 3, 2, 1, 0 one second apart, then finishes on the next tick, about
     * five seconds after login.
     */
    private int autoBackCount = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife binds, and initViews runs after binding
        // because it dereferences the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_login);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        initViews();
    }

    /**
     * Sizes come from fixed design pixels scaled by ScreenUtil; both presenters must exist before
     * the branch, because each path calls them at once.
     */
    private void initViews() {
        //根布局
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loginRoot.getLayoutParams();
        // The cast only works because the root's parent is a FrameLayout; another parent type
        // would throw here.
        params.topMargin = ScreenUtil.px2dp2pxHeight(80);
        params.leftMargin = ScreenUtil.px2dp2pxWidth(200);
        params.rightMargin = ScreenUtil.px2dp2pxWidth(200);

        //左上角logo
        RelativeLayout.LayoutParams logoParam = (RelativeLayout.LayoutParams) loginIcon.getLayoutParams();
        logoParam.width = ScreenUtil.px2dp2pxWidth(275);
        logoParam.height = ScreenUtil.px2dp2pxHeight(80);
        loginIcon.setLocalImg(this, R.drawable.ukidslogo, logoParam.width, logoParam.height);

        //右边图片
        rightImageParams = (RelativeLayout.LayoutParams) loginRightImage.getLayoutParams();
        rightImageParams.width = ScreenUtil.px2dp2pxWidth(1000);
        rightImageParams.height = ScreenUtil.px2dp2pxHeight(652);

        //中间布局
        rootLayoutParams = (RelativeLayout.LayoutParams) loginRootLayout.getLayoutParams();

        loginPresenter = new LoginPresenter(this);
        childPresenter = new ChildPresenter(this);
        // The user panel is built before the requests so their callbacks find userInfoView
        // non-null.
        if (isLoggedIn()) {
            //已登陆
            showUserInfo();
            requestUserData(getToken());
            childPresenter.requestChildData(getToken(), SysUtil.getVersion(context));
        } else {
            //未登陆
            showQrLogin();
        }
    }

    /**
     * Callers that switch from the user panel remove loginRootLayout's children first, as logout
     * and refreshTokenExpired do, so only the 500x500 scan panel remains.
     */
    private void showQrLogin() {
        rootLayoutParams.topMargin = ScreenUtil.px2dp2pxHeight(32);
        loginQrPanel = new ScanLoginView(this, 500, 500);
        loginRootLayout.addView(loginQrPanel);

        loginRightImage.setScaleType(ImageView.ScaleType.FIT_XY);
        loginRightImage.setLocalImg(this, R.drawable.login_bg_1, rightImageParams.width, rightImageParams.height);

        loginQrPanel.setOnClickRefreshListener(new ScanLoginView.OnClickRefreshListener() {
            @Override
            public void onClickRefresh() {
                // Needed because a timeout or poll failure left loginPolling false, and
                // onLoginSuccess would otherwise drop every poll result for the new code.
                loginPolling = true;
                loginPresenter.requestQrCode(null);
            }
        });
        // The answer arrives in onPreLoginSuccess, or in onQrRequestFailed on failure.
        loginPresenter.requestQrCode(null);

        showNotLoginBottom();
    }

    /**
     * Clicking the panel itself asks to confirm logout; the QR click opens the child QR dialog and
     * starts child polling.
     */
    private void showUserInfo() {
        rootLayoutParams.topMargin = ScreenUtil.px2dp2pxHeight(80);
        loginRightImage.setLocalImg(this, R.drawable.login_bg_2, rightImageParams.width, rightImageParams.height);
        userInfoView = new UserInfoView(this);
        loginRootLayout.addView(userInfoView);
        //右上角退出登陆
        userInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent(LoginActivity.this,"U2_exit");
                showLogoutDialog(LoginActivity.this,logoutListener);
            }
        });

        //儿童信息二维码
        userInfoView.setOnQrClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent(LoginActivity.this,"U2_baby_finish");
                // Built once and reused; childQrView must exist before onChildQrReady writes the
                // code into it.
                if (childQrDialog == null) {
                    childQrDialog = new Dialog(LoginActivity.this, R.style.MyFrameDialogStyle);
                    childQrView = new ScanLoginView(LoginActivity.this, 600, 600);
                    childQrDialog.setContentView(childQrView);
                }
                childQrDialog.show();
                //进行轮询
                if (childPolling) {
                    return;
                }
                // The reply comes back in onChildQrReady, which starts child polling.
                loginPresenter.requestChildQrCode(getToken(), 1);
            }
        });
        showLoginBottom();
    }

    private void showNotLoginBottom() {
        // Clearing first keeps the strip from stacking layouts when the panels switch back and
        // forth.
        loginBottom.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.module_activity_login_bottom_not_login, null);
        loginBottom.addView(view);
        RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.first_rel);
        TextView tv_1 = (TextView) view.findViewById(R.id.first_tv_1);
        TextView tv_2 = (TextView) view.findViewById(R.id.first_tv_2);
        ImageView img_1 = (ImageView) view.findViewById(R.id.img_1);
        ImageView img_2 = (ImageView) view.findViewById(R.id.img_2);
        ImageView img_3 = (ImageView) view.findViewById(R.id.img_3);
        ImageView img_4 = (ImageView) view.findViewById(R.id.img_4);
        TextView btm_tv_1 = (TextView) view.findViewById(R.id.btm_tv_1);
        TextView btm_tv_2 = (TextView) view.findViewById(R.id.btm_tv_2);
        TextView btm_tv_3 = (TextView) view.findViewById(R.id.btm_tv_3);
        TextView btm_tv_4 = (TextView) view.findViewById(R.id.btm_tv_4);
        rel.getLayoutParams().width = ScreenUtil.px2dp2pxWidth(300);
        // Inflating with a null root leaves the view without params; addView then gives it
        // LinearLayout params, so this cast only works after addView.
        LinearLayout.LayoutParams bodyLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        bodyLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) loginBottom.getLayoutParams();
        llLayoutParams.height = ScreenUtil.px2dp2pxHeight(200);
        LinearLayout.LayoutParams imgParam_1 = (LinearLayout.LayoutParams) img_1.getLayoutParams();
        imgParam_1.width = ScreenUtil.px2dp2pxWidth(100);
        imgParam_1.height = ScreenUtil.px2dp2pxHeight(60);
        LinearLayout.LayoutParams imgParam_2 = (LinearLayout.LayoutParams) img_2.getLayoutParams();
        imgParam_2.width= ScreenUtil.px2dp2pxWidth(100);
        imgParam_2.height = ScreenUtil.px2dp2pxHeight(60);
        LinearLayout.LayoutParams imgParam_3 = (LinearLayout.LayoutParams) img_3.getLayoutParams();
        imgParam_3.width = ScreenUtil.px2dp2pxWidth(100);
        imgParam_3.height = ScreenUtil.px2dp2pxHeight(60);
        LinearLayout.LayoutParams imgParam_4 = (LinearLayout.LayoutParams) img_4.getLayoutParams();
        imgParam_4.width = ScreenUtil.px2dp2pxWidth(100);
        imgParam_4.height = ScreenUtil.px2dp2pxHeight(60);

        btm_tv_1.setTextSize(ScreenUtil.px2sp2px(24));
        btm_tv_2.setTextSize(ScreenUtil.px2sp2px(24));
        btm_tv_3.setTextSize(ScreenUtil.px2sp2px(24));
        btm_tv_4.setTextSize(ScreenUtil.px2sp2px(24));

        tv_1.getPaint().setFakeBoldText(true);
        tv_2.getPaint().setFakeBoldText(true);

        tv_1.setTextSize(ScreenUtil.px2sp2px(40));
        tv_1.setText(R.string.wechat_qr_login2);
        tv_2.setText(R.string.can_enjoy);
        tv_2.setTextSize(ScreenUtil.px2sp2px(30));
    }

    private void showLoginBottom() {
        // Replaces the not-logged-in strip with the logged-in one, reusing the same sizing steps.
        loginBottom.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.module_activity_login_bottom_login, null);
        loginBottom.addView(view);
        LinearLayout.LayoutParams bodyLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        bodyLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) loginBottom.getLayoutParams();

        llLayoutParams.height = ScreenUtil.px2dp2pxHeight(200);
        MyImageView login_bottom_qr_iv = (MyImageView) view.findViewById(R.id.login_bottom_qr);
        // Gives remote-control focus to the QR image so the D-pad lands there first.
        login_bottom_qr_iv.requestFocus();
        RelativeLayout login_bottom_first = (RelativeLayout) view.findViewById(R.id.login_bottom_first);
        TextView login_bottom_qr_text_tv = (TextView) view.findViewById(R.id.login_bottom_qr_text);
        TextView login_tv_2 = (TextView) view.findViewById(R.id.login_t2);
        TextView login_tv_4 = (TextView) view.findViewById(R.id.login_t4);
        TextView login_tv_6 = (TextView) view.findViewById(R.id.login_t6);
        TextView login_tv_7 = (TextView) view.findViewById(R.id.login_t7);
        ImageView img_1 = (ImageView) view.findViewById(R.id.img_1);
        ImageView img_2 = (ImageView) view.findViewById(R.id.img_2);
        ImageView img_3 = (ImageView) view.findViewById(R.id.img_3);
        ImageView img_4 = (ImageView) view.findViewById(R.id.img_4);

        LinearLayout.LayoutParams login_bottom_qr_ivParam = (LinearLayout.LayoutParams) login_bottom_qr_iv.getLayoutParams();
        LinearLayout.LayoutParams login_bottom_firstParam = (LinearLayout.LayoutParams) login_bottom_first.getLayoutParams();
        LinearLayout.LayoutParams login_bottom_qr_text_tvParam = (LinearLayout.LayoutParams) login_bottom_qr_text_tv.getLayoutParams();
        LinearLayout.LayoutParams login_tv_2Param = (LinearLayout.LayoutParams) login_tv_2.getLayoutParams();
        LinearLayout.LayoutParams login_tv_4Param = (LinearLayout.LayoutParams) login_tv_4.getLayoutParams();
        LinearLayout.LayoutParams login_tv_6Param = (LinearLayout.LayoutParams) login_tv_6.getLayoutParams();
        LinearLayout.LayoutParams login_tv_7Param = (LinearLayout.LayoutParams) login_tv_7.getLayoutParams();
        LinearLayout.LayoutParams img_1Param = (LinearLayout.LayoutParams) img_1.getLayoutParams();
        LinearLayout.LayoutParams img_2Param = (LinearLayout.LayoutParams) img_2.getLayoutParams();
        LinearLayout.LayoutParams img_3Param = (LinearLayout.LayoutParams) img_3.getLayoutParams();
        LinearLayout.LayoutParams img_4Param = (LinearLayout.LayoutParams) img_4.getLayoutParams();

        //微信二维码
        login_bottom_qr_iv.setWidthAndHeight(ScreenUtil.px2dp2pxWidth(130),ScreenUtil.px2dp2pxHeight(130));
        login_bottom_qr_iv.setImageResource(R.drawable.wechat_lapp);
        login_bottom_qr_ivParam.topMargin = ScreenUtil.px2dp2pxHeight(10);
        login_bottom_qr_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent(LoginActivity.this, "U2_code");
                // Dialog and view are created on the first click only; later clicks just show the
                // same dialog again.
                if (logoutQrDialog == null) {
                    logoutQrDialog = new Dialog(LoginActivity.this, R.style.MyFrameDialogStyle);
                    loginQrView = new ScanLoginView(LoginActivity.this, 600, 600);
                    logoutQrDialog.setContentView(loginQrView);
                    loginQrView.setData(null, 3);
                }
                logoutQrDialog.show();
            }
        });
        login_bottom_firstParam.width = ScreenUtil.px2dp2pxWidth(240);
        login_bottom_qr_text_tvParam.topMargin = ScreenUtil.px2dp2pxHeight(6);
        login_bottom_qr_text_tv.setTextSize(ScreenUtil.px2sp2px(25));
        login_bottom_qr_text_tv.getPaint().setFakeBoldText(true);
        //说明
        login_tv_2.setTextColor(Color.parseColor("#18223B"));
        login_tv_2Param.leftMargin = ScreenUtil.px2dp2pxWidth(24);

        login_tv_4.setTextSize(ScreenUtil.px2sp2px(24));
        login_tv_4.setTextColor(Color.parseColor("#18223B"));
        login_tv_4Param.leftMargin = ScreenUtil.px2dp2pxWidth(24);

        login_tv_6.setTextSize(ScreenUtil.px2sp2px(24));
        login_tv_6.setTextColor(Color.parseColor("#18223B"));
        login_tv_6Param.leftMargin = ScreenUtil.px2dp2pxWidth(24);

        login_tv_7.setTextSize(ScreenUtil.px2sp2px(24));
        login_tv_7.setTextColor(Color.parseColor("#18223B"));
        login_tv_7Param.leftMargin = ScreenUtil.px2dp2pxWidth(24);

        //iconImg
        img_1Param.width = ScreenUtil.px2dp2pxWidth(54);
        img_1Param.height = ScreenUtil.px2dp2pxHeight(54);

        img_2Param.width = ScreenUtil.px2dp2pxWidth(54);
        img_2Param.height = ScreenUtil.px2dp2pxHeight(54);

        img_3Param.width = ScreenUtil.px2dp2pxWidth(54);
        img_3Param.height = ScreenUtil.px2dp2pxHeight(54);

        img_4Param.width = ScreenUtil.px2dp2pxWidth(54);
        img_4Param.height = ScreenUtil.px2dp2pxHeight(54);


    }

    /**
     * Applies the server's timing, shows the code, sends the first status poll at once and starts
     * the timeout; later polls are scheduled from onLoginSuccess.
     */
    @Override
    public void onPreLoginSuccess(PreLoginEntity preLogicEntity) {
        Log.d("LoginShowLogFromDev", "请求完成");
        printLog("预登陆完成");
        if (preLogicEntity == null) {
            return;
        }
        // Only positive server values override, so zero or a negative keeps the current value.
        if (preLogicEntity.getPoolDur() > 0) {
            loginTimeoutMs = preLogicEntity.getPoolDur() * 1000;
        }
        if (preLogicEntity.getPoolInterval() > 0) {
            pollIntervalMs = preLogicEntity.getPoolInterval() * 1000;
        }
        printLog("显示登陆二维码");
        loginQrPanel.setData(preLogicEntity.getQrcode(), preLogicEntity.getRenderType());
        udid = preLogicEntity.getUdid();
        loginPresenter.pollLoginStatus(udid);

        // A new timer starts for each new code, with one-second ticks; when it ends, onFinish
        // stops the login poll and shows the timeout unless child polling is active.
        countDownTimer = new LoginCountDownTimer(loginTimeoutMs, 1000);
        countDownTimer.start();
    }

    @Override
    public void onQrRequestFailed(Throwable e) {
        printLog("请求二维码失败");
        // The panel shows the error; its refresh click requests a new code.
        loginQrPanel.showRequestError();
    }

    @Override
    public void onLoginSuccess(LoginUserInfo loginUserInfo) {
        // A null body neither reschedules nor stops polling, so the loop stops until a refresh
        // click or the timeout.
        if (loginUserInfo == null) {
            return;
        }
        //token 为空，轮询中
        if (loginUserInfo.getToken() == null && loginPolling) {
            handler.sendEmptyMessageDelayed(0, pollIntervalMs);
        } else if (loginPolling) {
            printLog("登陆成功");
            AnalyticsLogger.logEvent(LoginActivity.this, "U2_success");
            // Tokens go into prefs, which isLoggedIn and getToken rely on later, and into
            // RetrofitManager so later requests carry them.
            UserPrefs.getInstance(LoginActivity.this).saveToken(loginUserInfo.getToken().getToken());
            UserPrefs.getInstance(LoginActivity.this).saveRefreshToken(loginUserInfo.getToken().getRefreshToken());
            UserPrefs.getInstance(LoginActivity.this).saveUtag(loginUserInfo.getToken().getUtag());
            RetrofitManager.getInstance().setToken(loginUserInfo.getToken().getToken(), loginUserInfo.getToken().getRefreshToken());

            if (loginUserInfo.getBindUserInfo() != null) {
                UserPrefs.getInstance(LoginActivity.this).saveVip(loginUserInfo.getBindUserInfo().getVip());
                UserPrefs.getInstance(LoginActivity.this).saveVipEnd(loginUserInfo.getBindUserInfo().getVipEnd());
            }
            ToastUtil.showLongToast(getApplicationContext(), getString(R.string.login_success_top_title));

            // The QR panel is removed before showUserInfo adds the user panel, and showUserInfo
            // must run before showVIP because it creates userInfoView.
            loginRootLayout.removeAllViews();
            // Its result arrives in onVipReceived.
            loginPresenter.receiveVip(loginUserInfo.getToken().getToken());
            showUserInfo();
            if (loginUserInfo.getBindUserInfo() != null && loginUserInfo.getBindUserInfo().getVip() == 1) {
                userInfoView.showVIP(loginUserInfo.getBindUserInfo().getVipEnd());
            }
            childPresenter.requestChildData(loginUserInfo.getToken().getToken(), SysUtil.getVersion(context));
            requestUserData(loginUserInfo.getToken().getToken());
            //将二维码的计时器取消
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            loginAutoBack.setVisibility(View.VISIBLE);
            // The first auto-back tick runs at once and shows 4.
            handler.sendEmptyMessage(LoginHandler.MSG_AUTO_BACK);
            notifyLoginChanged();
        }
    }

    /**
     * Ends the login poll outright: timer cancelled, flag cleared, any queued poll (what 0)
     * dropped; the user must refresh to try again.
     */
    @Override
    public void onLoginPollFailed(Throwable e) {
        printLog("登陆轮询请求失败");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //停止轮询
        loginPolling = false;
        handler.removeMessages(0);
        loginQrPanel.showRequestError();
    }

    @Override
    public void onDeviceLimitExceeded(String message) {
        printLog("显示超过5个设备的弹窗");
        super.onDeviceLimitExceeded(message);
    }

    /**
     * Server messages are ignored on this screen.
     */
    @Override
    public void onMsgReceived(MsgInfo list, String msgNumber) {
        return;
    }

    /**
     * Tells the server, then drops local state and returns to the QR path.
     */
    private void logout() {
        printLog("点击了退出登陆");
        loginPresenter.logout(getToken(), ZalneNiaApplication.deviceId);
        //清除用户信息
        userInfoView = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //停止轮询
        childPolling = false;
        handler.removeMessages(LoginHandler.MSG_POLL_CHILD);
        clearUserInfo(getAppContext());
        clearChildInfo(getAppContext());
        onLogout();
        ToastUtil.showLongToast(getApplicationContext(), getString(R.string.logout_success));

        // The user panel is removed before showQrLogin adds the scan panel and requests a fresh
        // code.
        loginRootLayout.removeAllViews();
        showQrLogin();
    }

    //登陆成功后的请求
    private void requestUserData(String token) {
        loginPresenter.requestChildInfo(token);
        //请求VIP信息
        loginPresenter.requestUserInfo(token);
    }

    @Override
    public void onPlayRecordsLoaded(List<PlayRecordEntity> playRecordEntities) {
        printLog("请求到播放记录");
        // A null or empty list is skipped, so handlePlayRecords only gets at least one record.
        if (playRecordEntities == null || playRecordEntities.size() == 0) {
            return;
        }
        handlePlayRecords(playRecordEntities);
    }

    @Override
    public void onBindUserInfoLoaded(BindUserInfo bindUserInfo) {
        loadingRel.setVisibility(View.GONE);

        if (bindUserInfo != null) {
            showBindUserInfo(bindUserInfo);
        }
    }

    @Override
    public void hideLoading() {
        loadingRel.setVisibility(View.GONE);
    }

    /**
     * Mobile and VIP state go to prefs so onResume can repaint the badge; VIP 1 calls showVIP with
     * the end value, 2 showEndVIP, 0 showNotVIP, and any other value leaves the badge unchanged.
     */
    private void showBindUserInfo(BindUserInfo bindUserInfo) {
        if (userInfoView == null) {
            return;
        }
        userInfoView.setPhoneNumber(bindUserInfo.getMobile());
        UserPrefs.getInstance(LoginActivity.this).saveMobile(bindUserInfo.getMobile());
        UserPrefs.getInstance(LoginActivity.this).saveVip(bindUserInfo.getVip());
        UserPrefs.getInstance(LoginActivity.this).saveVipEnd(bindUserInfo.getVipEnd());

        //更新VIP图标
        if (bindUserInfo.getVip() == 1) {
            userInfoView.showVIP(bindUserInfo.getVipEnd());
        } else if (bindUserInfo.getVip() == 2) {
            userInfoView.showEndVIP();
        } else if (bindUserInfo.getVip() == 0) {
            userInfoView.showNotVIP();
        }
    }

    /**
     * Non-null info ends child polling: the dialog is dismissed, the timer cancelled, the info
     * saved and the flag cleared. Null while polling schedules another try after a fixed 2000 ms;
     * null when not polling only shows the placeholder.
     */
    @Override
    public void onChildInfoLoaded(ChildInfo changeChildEntity) {
        printLog("请求到宝宝信息");
        if (changeChildEntity != null) {
            if (childQrDialog != null) {
                childQrDialog.dismiss();
            }

            //找到子列表信息，中止计时器
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            saveChildInfo(changeChildEntity);
            //停止轮询
            if (childPolling) {
                handler.removeMessages(LoginHandler.MSG_POLL_CHILD);
                childPolling = false;
            }
        } else if (childPolling) {
            //没有拿到宝宝信息，继续轮询
            handler.sendEmptyMessageDelayed(LoginHandler.MSG_POLL_CHILD, 2000);
        }
        // Runs for both outcomes, so the avatar also updates on the plain logged-in request.
        showChildInfo(changeChildEntity);
    }

    private void showChildInfo(ChildInfo changeChildEntity) {
        if (userInfoView == null) {
            return;
        }
        if (changeChildEntity != null) {
            userInfoView.setNickNameText(changeChildEntity.getNickName());
            // Gender 1 shows the boy photo and 2 the girl photo; any other value keeps the current
            // avatar, while a null entity shows the no-user photo and hides the nickname.
            switch (changeChildEntity.getGender()) {
                case 1:
                    userInfoView.setHeadType(R.drawable.boy_photo);
                    break;

                case 2:
                    userInfoView.setHeadType(R.drawable.girl_photo);
                    break;
            }
        } else {
            userInfoView.setHeadType(R.drawable.nouser_photo);
            userInfoView.setNickNameGone();
        }
    }

    /**
     * Null until the first child QR click; onChildInfoLoaded checks for null before dismissing it.
     */
    Dialog childQrDialog;
    ScanLoginView childQrView;

    @Override
    public void onChildQrReady(PreLoginEntity preLoginEntity) {
        if (preLoginEntity == null) {
            return;
        }
        Log.d("LoginShowLogFromDev", "生成小程序二维码并展示");
        childQrView.setData(preLoginEntity.getQrcode(), preLoginEntity.getRenderType());

        //开始轮询
        childPolling = true;
        countDownTimer = new LoginCountDownTimer(loginTimeoutMs, 1000);
        countDownTimer.start();

        //轮询信息
        loginPresenter.requestChildInfo(getToken());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Repaints the VIP badge from prefs, so changes saved while the screen was hidden show on
        // return; skipped when no user panel exists.
        super.onResume();
        if (userInfoView !=null) {
            int vip = UserPrefs.getInstance(LoginActivity.this).getVip();
            if (vip == 1) {
                userInfoView.showVIP(UserPrefs.getInstance(LoginActivity.this).getVipEnd());
            } else if (vip == 2) {
                userInfoView.showEndVIP();
            } else if (vip == 0) {
                userInfoView.showNotVIP();
            }
        }
    }

    /**
     * Cancels presenter requests, the timer and every queued message so no callback or tick
     * touches the views after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        printLog("退出登陆页");
        loginPresenter.cancelRequests();
        childPresenter.cancelAllRequest();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Log.d("LoginShowLogFromDev", "取消计时器");
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Type 2 shows the server's result text and requests user info again, so the badge updates
     * through onBindUserInfoLoaded; any other type only logs.
     */
    @Override
    public void onVipReceived(ReceiveVipEntity receiveVipEntity) {
        if (receiveVipEntity != null) {
            if (receiveVipEntity.getType() == 2) {
                printLog("成功领取10天会员");
                ToastUtil.showLongToast(getApplicationContext(), receiveVipEntity.getResult());
                loginPresenter.requestUserInfo(getToken());
            } else {
                printLog("已经领取过或者领取失败");
            }
        }
    }

    /**
     * Created on the first click of the bottom QR image and reused afterwards.
     */
    Dialog logoutQrDialog;
    ScanLoginView loginQrView;

    /**
     * Maps message codes to activity methods; when getActivity returns null the message does
     * nothing.
     */
    public static class LoginHandler extends ActivityHandler<LoginActivity> {
        /**
         * Equals the literal 0 that the login poll posts and removes elsewhere, so both refer to
         * the same queue entries.
         */
        public static final int MSG_POLL_LOGIN = 0;
        public static final int MSG_POLL_CHILD = 1;
        public static final int MSG_POLL_VIP = 3;//轮询VIP的请求
        public static final int MSG_AUTO_BACK = 4;//自动返回轮询

        public LoginHandler(LoginActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = getActivity();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_POLL_LOGIN:
                        // Each case first removes queued copies of its own code, so at most one
                        // poll of each kind stays pending.
                        removeMessages(MSG_POLL_LOGIN);
                        activity.pollLogin();
                        break;

                    case MSG_POLL_CHILD:
                        removeMessages(MSG_POLL_CHILD);
                        activity.pollChildInfo();
                        break;

                    case MSG_POLL_VIP:
                        removeMessages(MSG_POLL_VIP);
                        activity.requestVipReceive();
                        break;
                    case MSG_AUTO_BACK:
                        removeMessages(MSG_AUTO_BACK);
                        activity.onAutoBackTick();
                        break;

                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Inner class so it can read the polling flags and the activity's handler.
     */
    class LoginCountDownTimer extends CountDownTimer {

        public LoginCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("LoginShowLogFromDev", "一次");
        }

        /**
         * childPolling decides which poll timed out: the child poll only stops, while the login
         * poll also shows the timeout on the scan panel so the user can refresh.
         */
        @Override
        public void onFinish() {
            Log.d("LoginShowLogFromDev", "计时结束");
            if (childPolling) {
                //停止轮询
                childPolling = false;
                handler.removeMessages(LoginHandler.MSG_POLL_CHILD);
                Log.d("LoginShowLogFromDev", "宝宝信息计时结束");
            } else {
                loginPolling = false;
                handler.removeMessages(LoginHandler.MSG_POLL_LOGIN);
                loginQrPanel.showTimeOut();
                Log.d("LoginShowLogFromDev", "登录信息计时结束");
            }
            countDownTimer.cancel();
        }
    }

    /**
     * Runs on MSG_POLL_LOGIN, using the udid from the latest pre-login.
     */
    private void pollLogin() {
        printLog("轮询登陆");
        loginPresenter.pollLoginStatus(udid);
    }

    /**
     * Runs on MSG_POLL_CHILD; the result returns to onChildInfoLoaded, which posts the next poll
     * if needed.
     */
    private void pollChildInfo() {
        printLog("轮询宝宝信息");
        loginPresenter.requestChildInfo(getToken());
    }

    /**
     * Runs on MSG_POLL_VIP; the user info arrives in onBindUserInfoLoaded.
     */
    private void requestVipReceive() {
        loginPresenter.requestUserInfo(getToken());
    }

    /**
     * Example: 4 is shown at once, then 3, 2, 1 and 0 a second apart; the count then reaches -1,
     * and the tick at five seconds finishes the activity.
     */
    private void onAutoBackTick() {
        if (autoBackCount >= 0) {
            loginAutoBack.setCount(autoBackCount);
            autoBackCount--;
            handler.sendEmptyMessageDelayed(LoginHandler.MSG_AUTO_BACK, 1000);
        } else {
            finish();
        }
    }

    /**
     * Home goes through goHome; both back ids just finish this screen.
     */
    @OnClick({R.id.tmcc_home, R.id.tmcc_back, R.id.iv_back})
    void clickAction(View view) {
        switch (view.getId()) {
            case R.id.tmcc_home:
                goHome();
                break;
            case R.id.tmcc_back:
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private LogoutAlertFrameDialog logoutDialog;
    /**
     * Confirm logs out and then closes the dialog; cancel only closes it; each records its own
     * event.
     */
    LogoutAlertFrameDialog.OnDialogListener logoutListener = new LogoutAlertFrameDialog.OnDialogListener() {
        @Override
        public void onConfirm() {
            logout();
            dismissLogoutDialog();
            AnalyticsLogger.logEvent(getApplicationContext(), "U2_exit_true");
        }

        @Override
        public void onCancel() {
            dismissLogoutDialog();
            AnalyticsLogger.logEvent(getApplicationContext(), "U2_exit_false");
        }
    };
    int retryCount = 0;

    /**
     * dialog 出现
     */
    public void showLogoutDialog(Activity activity, LogoutAlertFrameDialog.OnDialogListener listener) {
        if (logoutDialog != null && logoutDialog.getDialog() != null && logoutDialog.getDialog().isShowing()) {
            return;
        }
        logoutDialog = LogoutAlertFrameDialog.getInstance(this, listener);
        logoutDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    /**
     * dialog 消失
     */
    public void dismissLogoutDialog() {
        // Each check returns early, so calling this when no dialog was ever shown or it is already
        // closed does nothing.
        if (logoutDialog == null) {
            return;
        }
        if (logoutDialog.getDialog() == null) {
            return;
        }
        if (!logoutDialog.getDialog().isShowing()) {
            return;
        }
        logoutDialog.dismiss();
    }

    @Override
    public void refreshTokenExpired(int errorNum, final String errorMessage) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //清除用户信息
                userInfoView = null;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                //停止轮询
                printLog("刷新token异常");
                childPolling = false;
                handler.removeMessages(LoginHandler.MSG_POLL_CHILD);
                clearUserInfo(getAppContext());
                clearChildInfo(getAppContext());
                onLogout();
                ToastUtil.showLongToast(getApplicationContext(), errorMessage);

                loginRootLayout.removeAllViews();
                showQrLogin();
            }
        });
    }
}
