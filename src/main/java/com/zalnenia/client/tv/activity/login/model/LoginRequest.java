/*
 * Issues the login screen's network requests through the RetrofitManager singleton and turns each
 * response into a LoginCallback call. Every method builds an anonymous ZalneniaObserver. Its
 * onSubscribe adds the Disposable to disposables, and its onNext casts the untyped result to the
 * expected bean before forwarding it. Failures are reported differently per request: five call
 * callback.error(), some follow it with a specific error callback or a null result, and the
 * child-info and user-info requests answer only through their own callbacks.
 */
package com.zalnenia.client.tv.activity.login.model;

import android.util.Log;

import com.zalnenia.client.tv.common.BaseStorage;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class LoginRequest extends BaseStorage {

    /**
     * Requests the QR pre-login data keyed by the device MAC. The parsed PreLoginEntity goes to
     * onPreLogin, and a failure calls error() followed by onLoginError with the same throwable.
     */
    public void preLogin(String mac, final LoginCallback callback) {
        //获取登陆二维码预登陆请求
        RetrofitManager.getInstance().getPreLoginUrl(mac, new ZalneniaObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                handlePreLogin((PreLoginEntity)o);
            }

            // Runs the base onNext with the cast entity before notifying the callback, so whatever
            // the base observer does with a result happens first.
            public void handlePreLogin(PreLoginEntity entity) {
                super.onNext(entity);
                callback.onPreLogin(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
                callback.onLoginError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }
        });
    }

    /**
     * Each call makes a single request asking whether the QR code tied to deviceId has been
     * scanned, so polling means calling this again. A result goes to onLogin, not onPoolLogin. An
     * error goes to error() and then onPoolLoginError, and is also logged at debug level.
     */
    public void poolLogin(String deviceId, final LoginCallback callback) {
        //轮询获取扫码登陆
        RetrofitManager.getInstance().getPoolLoginResult(deviceId, new ZalneniaObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                handlePoolLogin((LoginUserInfo)o);
            }

            public void handlePoolLogin(LoginUserInfo loginUserInfo) {
                super.onNext(loginUserInfo);

                callback.onLogin(loginUserInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
                callback.onPoolLoginError(e);
                Log.d("LoginShowLogFromDev", "onError");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Fetches play records for recType and filterLang, passing null as the last getPlayRecord
     * argument. Here onNext, onError and onComplete do not call the ZalneniaObserver versions. A
     * failure reaches the callback only as error(), with no specific error method.
     */
    public void loadPlayRecords(String recType, int filterLang, final LoginCallback callback) {
        //登陆请求同步播放记录
        RetrofitManager.getInstance().getPlayRecord(recType, filterLang, new ZalneniaObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                handlePlayRecords((HttpListResult<PlayRecordEntity>) o);
            }

            public void handlePlayRecords(HttpListResult<PlayRecordEntity> httpListResult) {
                callback.onPlayRecords(httpListResult);
            }

            @Override
            public void onError(Throwable e) {
                callback.error();
            }

            @Override
            public void onComplete() {
            }
        }, null);
    }

    /**
     * Requests an SMS verification code for phoneNum; type is passed through unchanged. The
     * MsgInfo reply goes to onSmsCode, while a failure calls only error(), so the caller never
     * receives the throwable.
     */
    public void sendSmsCode(String phoneNum, final int type, final LoginCallback callback) {
        //手机号登陆获取短信验证码
        RetrofitManager.getInstance().getSmsCode(phoneNum, type, new ZalneniaObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                handleSmsCode((MsgInfo) o);
            }

            public void handleSmsCode(MsgInfo msgInfo) {
                super.onNext(msgInfo);

                callback.onSmsCode(msgInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Logs in with a phone number and SMS code. Success and failure both arrive at onPoolLogin:
     * the LoginUserInfo on success, or null after error() on failure, so the receiver must check
     * for null.
     */
    public void mobileLogin2(String phoneNum, String smsCode, final LoginCallback callback) {
        //手机号验证码登陆
        RetrofitManager.getInstance().mobileLogin(phoneNum, smsCode, new ZalneniaObserver() {
            // Only stores the Disposable; none of this observer's overrides call the
            // ZalneniaObserver versions.
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                handleMobileLogin((LoginUserInfo) o);
            }

            public void handleMobileLogin(LoginUserInfo loginUserInfo) {
                callback.onPoolLogin(loginUserInfo);
            }

            @Override
            public void onError(Throwable e) {
                callback.error();
                callback.onPoolLogin(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadChildInfo(String token, final LoginCallback callback) {
        //获取儿童信息
        RetrofitManager.getInstance().getChildInfo(new ZalneniaObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                handleChildInfo((ChildInfo) o);
            }

            public void handleChildInfo(ChildInfo info) {
                callback.onChildInfo(info);
            }

            @Override
            public void onError(Throwable e) {
                // Only a NullPointerException becomes onChildInfo(null); any other error produces
                // no callback at all, not even error().
                if (e instanceof NullPointerException) {
                    callback.onChildInfo(null);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadUserInfo(String token, final LoginCallback callback) {

        RetrofitManager.getInstance().getUserInfo(token, new ZalneniaObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                handleUserInfo((BindUserInfo) o);
            }

            public void handleUserInfo(BindUserInfo userInfo) {
                callback.onUserInfo(userInfo);
            }

            @Override
            public void onError(Throwable e) {
                // A NullPointerException first yields onUserInfo(null), and then onEmpty runs for
                // every error, so an NPE produces both callbacks in that order.
                if (e instanceof NullPointerException) {
                    callback.onUserInfo(null);
                }
                callback.onEmpty();
            }

            @Override
            public void onComplete() {
            }
        });
    }


}
