/*
 * Sits between BindView2 and a BindRepository it creates itself. Each load method starts a
 * repository request with the presenter as the callback, and each result hook passes straight
 * through to the view. The inherited complete and error hooks are left empty.
 */
package com.zalnenia.client.tv.activity.user.presenter;

import com.zalnenia.client.tv.activity.user.bind.BindCallback;
import com.zalnenia.client.tv.activity.user.bind.BindRepository;
import com.zalnenia.client.tv.activity.user.view.BindView2;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.user.BindUserInfo;

public class BindPresenter implements BindCallback {
    private BindRepository model;
    private BindView2 view;
    public BindPresenter(BindView2 view) {
        this.view = view;
        model = new BindRepository();
    }

    public void loadUserInfo(String userId) {
        model.loadUserInfo(userId,this);
    }

    @Override
    public void onUserInfoLoaded(BindUserInfo userInfo) {
        view.onUserInfoLoaded(userInfo);
    }

    @Override
    public void onFailure() {
        view.onFailure();
    }

    @Override
    public void complete() {

    }

    @Override
    public void onCodeLoaded(RedemptionCodeEntity bindCode) {
        view.onCodeLoaded(bindCode);
    }

    @Override
    public void error() {

    }


    public void loadBindCode() {
        model.loadBindCode(this);
    }

    @Override
    public void cancelAllRequest(){
        // Delegates to the repository's clearRequests.
        model.clearRequests();
    }

    @Override
    public void onLogoutSuccess(MsgInfo info,String token) {
        view.onLogoutSuccess(info,token);
    }

    public void logout(String userId, String token) {
        model.logout(userId,token,this);
    }
}
