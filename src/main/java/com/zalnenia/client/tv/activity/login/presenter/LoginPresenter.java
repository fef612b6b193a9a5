/*
 * Connects a LoginView to an AccountPresenter. Each request method forwards its arguments to the
 * matching model call with this object as the AccountView callback, and each callback hands the
 * result to one view method. Besides the two collaborators, the only state is showBindTip, which
 * loadUserInfoWithTip sets and which is read when user info arrives.
 */
package com.zalnenia.client.tv.activity.login.presenter;

import app.account.mvp.AccountPresenter;
import app.account.mvp.AccountView;

import com.zalnenia.client.tv.activity.login.view.LoginView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;

/**
 * Passes each AccountPresenter result to LoginView. error() and complete() are empty here, so failures
 * reach the view only through the specific callbacks.
 */
public class LoginPresenter implements AccountView {
    private LoginView view;
    private AccountPresenter model;
    /**
     * loadUserInfo leaves this unchanged, so a value set by an earlier loadUserInfoWithTip call
     * still applies to later plain loads.
     */
    private boolean showBindTip = false;

    /**
     * Creates a new AccountPresenter for each instance rather than taking one in.
     */
    public LoginPresenter(LoginView view) {
        this.view = view;
        model = new AccountPresenter();

    }

    public void preLogin(String mac) {
        model.loadPreLoginUrl(mac, this);
    }

    public void poolLogin(String deviceId) {
        model.loadPoolLogin(deviceId, this);

    }

    public void loadChildInfo(String token) {
        model.loadChildInfo(token, this);
    }

    public void loadUserInfo(String token) {
        model.loadUserInfo(token, this);
    }

    /**
     * Stores the flag before starting the request. The response reads whatever value is current
     * when it arrives, even if another call changed it meanwhile.
     */
    public void loadUserInfoWithTip(String token, boolean showTip) {
        showBindTip = showTip;
        model.loadUserInfo(token, this);
    }

    public void syncUserInfo(String token) {
        model.syncUserInfo(token, this);
    }

    public void sendSmsCode(String phoneNum, int type) {
        model.sendSmsCode(phoneNum, type, this);
    }

    public void mobileLogin(String phone, String code) {
        model.mobileLogin(phone, code, this);
    }

    public void loadPlayRecords(String recType, int filterLang) {
        model.loadPlayRecords(recType, filterLang, this);
    }

    @Override
    public void onPreLogin(PreLoginEntity entity) {
        view.showPreLogin(entity);
    }

    @Override
    public void onPreLoginError(Throwable e) {
        // A pre-login failure is shown through showUserInfoError, not showLoginError.
        view.showUserInfoError(e);
    }

    @Override
    public void onLoginSuccess(LoginUserInfo loginUserInfo) {
        view.showLoginSuccess(loginUserInfo);
        // showLoginSuccess runs even for null. The limit message needs both the info and its UdInfo
        // to be non-null, and isTopLimit to be true.
        if (loginUserInfo != null && loginUserInfo.getUdInfo() != null) {
            if (loginUserInfo.getUdInfo().isTopLimit()) {
                view.showDeviceOverLimit(loginUserInfo.getUdInfo().getMsg());
            }
        }
    }

    @Override
    public void onLoginError(Throwable e) {
        view.showLoginError(e);
    }

    @Override
    public void onPlayRecords(HttpListResult<PlayRecordEntity> result) {
        view.showPlayRecords(result);
    }

    @Override
    public void onChildInfo(HttpListResult<ChildInfo> info) {
        view.showChildren(info);
    }

    @Override
    public void onUserInfo(BindUserInfo userInfo) {
        view.showBindResult(userInfo, showBindTip);
    }

    @Override
    public void onUserInfoError() {
        // A user-info failure is shown as empty data; the view gets no throwable.
        view.onDataEmpty();
    }

    @Override
    public void onSmsCodeSent(MsgInfo msgInfo) {
        view.showMessage(msgInfo);
    }

    @Override
    public void onMobileLoginResult(LoginUserInfo loginUserInfo) {
        // Mobile login results go straight to showUserInfo, without the device-limit check that
        // onLoginSuccess performs.
        view.showUserInfo(loginUserInfo);
    }

    @Override
    public void onSyncUserInfo(GlobalUserInfo globalUserInfo) {
        view.showGlobalUser(globalUserInfo);
    }

    /**
     * Has the same effect as cancelAllRequest. This is the class's own entry point, the other is
     * the AccountView override, and both call clearRequests.
     */
    public void cancelRequests() {
        model.clearRequests();
    }

    @Override
    public void cancelAllRequest() {
        model.clearRequests();
    }

    @Override
    public void complete() {

    }

    @Override
    public void error() {

    }
}
