/*
 * Callbacks through which AccountPresenter hands request results to the account screen. The
 * error() the presenter calls is not declared here, so it comes from onHttpErrorListener.
 */
package app.account.mvp;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;

public interface AccountView extends onHttpErrorListener {
    void onLoginSuccess(LoginUserInfo loginUserInfo);
    void onLoginError(Throwable e);
    void onPreLogin(PreLoginEntity preLoginEntity);
    void onPreLoginError(Throwable e);
    void onPlayRecords(HttpListResult<PlayRecordEntity> result);
    /**
     * Receives null when the child-info request fails.
     */
    void onChildInfo(HttpListResult<ChildInfo> childInfoHttpListResult);
    void onSmsCodeSent(MsgInfo msgInfo);
    /**
     * A null argument means the mobile login failed.
     */
    void onMobileLoginResult(LoginUserInfo loginUserInfo);
    void onUserInfoError();
    /**
     * Gets null when the user-info request fails with a NullPointerException, just before
     * onUserInfoError().
     */
    void onUserInfo(BindUserInfo bindUserInfo);
    void onSyncUserInfo(GlobalUserInfo globalUserInfo);
}
