package com.zalnenia.client.tv.activity.login.presenter;

import com.zalnenia.client.tv.activity.login.model.LoginCallback;
import com.zalnenia.client.tv.activity.login.model.LoginRequest;
import com.zalnenia.client.tv.activity.login.view.LoginView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;

/**
 * Passes each LoginRequest result to LoginView. error() and complete() are empty here, so failures
 * reach the view only through the specific callbacks.
 */
public class LoginPresenter implements LoginCallback {
    private LoginView view;
    private LoginRequest model;
    /**
     * Only loadUserInfoWithTip sets this, and nothing resets it. A later loadUserInfo call reuses
     * the last value.
     */
    private boolean showBindTip = false;

    public LoginPresenter(LoginView view) {
        this.view = view;
        model = new LoginRequest();

    }

    public void preLogin(String mac) {
        model.preLogin(mac, this);
    }

    public void poolLogin(String deviceId) {
        model.poolLogin(deviceId, this);

    }

    public void loadChildInfo(String token) {
        model.loadChildInfo(token, this);
    }

    public void loadUserInfo(String token) {
        model.loadUserInfo(token, this);
    }

    public void loadUserInfoWithTip(String token, boolean showTip) {
        showBindTip = showTip;
        model.loadUserInfo(token, this);
    }

    public void sendSmsCode(String phoneNum, int type) {
        model.sendSmsCode(phoneNum, type, this);
    }

    public void mobileLogin(String phone, String code) {
        model.mobileLogin2(phone, code, this);
    }

    public void loadPlayRecords(String utag, int type) {
        model.loadPlayRecords(utag, type, this);
    }

    @Override
    public void onPreLogin(PreLoginEntity entity) {
        view.showPreLogin(entity);
    }

    @Override
    public void onLoginError(Throwable e) {
        view.showLoginError(e);
    }

    @Override
    public void onLogin(LoginUserInfo loginUserInfo) {
        view.showLogin(loginUserInfo);
        // showLogin runs even for null. The limit message needs both the info and its UdInfo to be
        // non-null, and isTopLimit to be true.
        if (loginUserInfo != null && loginUserInfo.getUdInfo() != null) {
            if (loginUserInfo.getUdInfo().isTopLimit()) {
                view.showLimitMessage(loginUserInfo.getUdInfo().getMsg());
            }
        }
    }

    @Override
    public void onPoolLoginError(Throwable e) {
        view.showPoolLoginError(e);
    }


    @Override
    public void onPlayRecords(HttpListResult<PlayRecordEntity> result) {
        view.showPlayRecords(result);
    }

    @Override
    public void onChildInfo(ChildInfo info) {
        view.showChildInfo(info);
    }

    @Override
    public void onUserInfo(BindUserInfo userInfo) {
        view.showUserInfo(userInfo, showBindTip);
    }

    @Override
    public void onEmpty() {
        view.dismissLoading();
    }

    @Override
    public void onSmsCode(MsgInfo msgInfo) {
        view.showSmsCode(msgInfo);
    }

    @Override
    public void onPoolLogin(LoginUserInfo loginUserInfo) {
        view.showPoolLogin(loginUserInfo);
    }

    /**
     * cancelRequests and cancelAllRequest do the same thing: they clear the model's disposables.
     */
    public void cancelRequests() {
        model.clearDisposables();
    }

    @Override
    public void cancelAllRequest() {
        model.clearDisposables();
    }

    @Override
    public void complete() {

    }

    @Override
    public void error() {

    }
}
