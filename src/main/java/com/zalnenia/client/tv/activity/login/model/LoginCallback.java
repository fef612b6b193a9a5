/*
 * Declares the callbacks through which LoginRequest hands back each login-related response, with
 * one method per kind of result plus separate error paths. It also inherits error() from
 * onHttpErrorListener, which LoginRequest calls on five of its seven failure paths.
 */
package com.zalnenia.client.tv.activity.login.model;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;

public interface LoginCallback extends onHttpErrorListener {
    void onPreLogin(PreLoginEntity entity);

    void onLoginError(Throwable e);

    void onLogin(LoginUserInfo loginUserInfo);
    void onPoolLoginError(Throwable e);

    void onPlayRecords(HttpListResult<PlayRecordEntity> result);

    void onChildInfo(ChildInfo info);

    void onUserInfo(BindUserInfo userInfo);

    /**
     * LoginRequest calls this after every failure of the user-info request, even right after
     * onUserInfo(null).
     */
    void onEmpty();

    void onSmsCode(MsgInfo msgInfo);

    /**
     * LoginRequest reports phone-code login here, passing null on failure; QR polling success goes
     * to onLogin instead.
     */
    void onPoolLogin(LoginUserInfo loginUserInfo);

}
