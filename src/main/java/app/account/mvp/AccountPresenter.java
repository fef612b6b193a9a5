/*
 * Sends the account and login network requests through the RetrofitManager singleton and passes
 * each outcome to the AccountView given by the caller. Each public method starts one request with
 * its own anonymous observer. Results arrive through onNext, and failures arrive through onError.
 * Most failures call the view's generic error(), sometimes followed by a request-specific
 * callback. loadChildInfo and loadUserInfo report failures only through their own callbacks. The
 * one piece of state the methods share is the compositeDisposable inherited from BaseModel, which
 * collects every request's Disposable in onSubscribe.
 */
package app.account.mvp;

import android.util.Log;

import app.prefs.ChildPrefs;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class AccountPresenter extends BaseModel {

    public void loadChildInfo(String sessionId, final AccountView accountView)
    {
        RetrofitManager.getInstance().getChildInfo(new ZalneniaObserver<HttpListResult<ChildInfo>>(){

            // Failure is reported as onChildInfo(null) and never as error(), so the view must
            // treat a null result as the failed case.
            @Override
            public void onError(Throwable e) {
                saveLog("getChildInfo onError: 获取宝宝信息失败,回调null放行链路(登录页有30s全局超时兜底),err=" + (e != null ? e.getMessage() : "null"));
                accountView.onChildInfo(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Putting the Disposable into compositeDisposable lets the owner cancel this
                // in-flight request together with the others. Every observer in this class repeats
                // this step.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpListResult<ChildInfo> result) {
                // The view is notified before the count is stored, so code run inside onChildInfo
                // still sees the previously saved count.
                accountView.onChildInfo(result);
                //宝宝数量持久化
                if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                    // This line runs only for a non-empty list, so a null or empty response keeps
                    // whatever was stored before. For example, a response with 2 children stores
                    // 2, and a later empty list still leaves 2.
                    ChildPrefs.getInstance(ZalneNiaApplication.getInstance()).setChildCount(result.getData().size());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadPoolLogin(String unionId, final AccountView accountView)
    {
        RetrofitManager.getInstance().getPoolLoginResult(unionId,new ZalneniaObserver<LoginUserInfo>(){

            @Override
            public void onNext(LoginUserInfo loginUserInfo) {
                super.onNext(loginUserInfo);
                accountView.onLoginSuccess(loginUserInfo);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The order is fixed: the view first gets the generic error() and then
                // onLoginError with the cause.
                accountView.error();
                accountView.onLoginError(e);
                Log.d("LoginShowLogFromDev","onError");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        });
    }

    public void loadPreLoginUrl(String endPoint, final AccountView accountView)
    {
        RetrofitManager.getInstance().getPreLoginUrl(endPoint, new ZalneniaObserver<PreLoginEntity>(){

            @Override
            public void onNext(PreLoginEntity preLoginEntity) {
                super.onNext(preLoginEntity);
                accountView.onPreLogin(preLoginEntity);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                accountView.error();
                // As in loadPoolLogin, error() runs before the request-specific
                // onPreLoginError(e).
                accountView.onPreLoginError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        });
    }

    public void loadPlayRecords(String recType, int filterLang, final AccountView accountView) {
        // 登陆请求同步播放记录. A failure reaches the view only through error().
        RetrofitManager.getInstance().getPlayRecord(recType, filterLang, new ZalneniaObserver<HttpListResult<PlayRecordEntity>>() {

            @Override
            public void onNext(HttpListResult<PlayRecordEntity> result) {
                accountView.onPlayRecords(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // No other view callback follows, so onPlayRecords is called only with a
                // successful result.
                accountView.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        }, null);
    }

    /**
     * sendType is passed to getSmsCode unchanged. Success reaches the view only via onSmsCodeSent,
     * and failure only via error().
     */
    public void sendSmsCode(String mobile,int sendType,final AccountView accountView) {
        RetrofitManager.getInstance().getSmsCode(mobile,sendType,new ZalneniaObserver<MsgInfo>(){

            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
                accountView.onSmsCodeSent(msgInfo);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                accountView.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        });
    }

    public void loadUserInfo(String mobile, final AccountView accountView){
        RetrofitManager.getInstance().getUserInfo(mobile,new ZalneniaObserver<BindUserInfo>(){


            @Override
            public void onNext(BindUserInfo bindUserInfo) {
                accountView.onUserInfo(bindUserInfo);
            }

            @Override
            public void onError(Throwable e) {
                // A NullPointerException first delivers onUserInfo(null), and then
                // onUserInfoError() follows for every kind of error. The view may therefore get
                // both callbacks for one request, while error() is never called here.
                if (e instanceof NullPointerException){
                    accountView.onUserInfo(null);
                }
                accountView.onUserInfoError();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        });
    }

    public void mobileLogin(String mobile,String code, final AccountView accountView) {
        RetrofitManager.getInstance().mobileLogin(mobile, code, new ZalneniaObserver<LoginUserInfo>(){

                    @Override
                    public void onNext(LoginUserInfo loginUserInfo) {
                        accountView.onMobileLoginResult(loginUserInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed login gives error() followed by onMobileLoginResult(null), so
                        // the result callback must handle null as the failure case.
                        accountView.error();
                        accountView.onMobileLoginResult(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }
                });
    }

    public void syncUserInfo(String token, final AccountView accountView) {
        RetrofitManager.getInstance().syncUserInfo(token, new ZalneniaObserver<GlobalUserInfo>() {
            @Override
            public void onNext(GlobalUserInfo globalUserInfo) {
                super.onNext(globalUserInfo);
                accountView.onSyncUserInfo(globalUserInfo);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // Only error() reports a failed sync, and onSyncUserInfo is reached only on
                // success.
                super.onError(e);
                accountView.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }


        });
    }
}
