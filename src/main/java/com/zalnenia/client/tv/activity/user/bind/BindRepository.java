/*
 * Wraps three RetrofitManager calls for the account-binding screen: fetch a user's info, fetch a
 * bind code, and log out. Each call passes a ZalneniaObserver that forwards its result to the
 * given BindCallback and records its subscription in the disposables inherited from BaseModel. The
 * repository keeps no request state of its own.
 */
package com.zalnenia.client.tv.activity.user.bind;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class BindRepository extends BaseModel implements BindContract{


    public BindRepository() {
    }

    /**
     * Passes fetched info to onUserInfoLoaded. On error, a NullPointerException first produces
     * onUserInfoLoaded(null), and onFailure then follows for every error, so in that case the
     * caller sees both hooks in turn.
     */
    public void loadUserInfo(String userId, final BindCallback callback) {
        RetrofitManager.getInstance().getUserInfo(userId,new ZalneniaObserver<BindUserInfo>(){
            @Override
            public void onNext(BindUserInfo bindUserInfo) {
                callback.onUserInfoLoaded(bindUserInfo);
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof NullPointerException){
                    callback.onUserInfoLoaded(null);
                }
                callback.onFailure();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is registered as soon as the request starts, before any result
                // arrives.
                disposables.add(d);
            }
        });
    }

    /**
     * Takes no arguments and hands the code to onCodeLoaded; its error handling has the same
     * two-step shape as loadUserInfo.
     */
    public void loadBindCode(final BindCallback callback) {
        RetrofitManager.getInstance().getCodeForBind(new ZalneniaObserver<RedemptionCodeEntity>(){
            @Override
            public void onNext(RedemptionCodeEntity redemptionCode) {
                callback.onCodeLoaded(redemptionCode);
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof NullPointerException){
                    callback.onUserInfoLoaded(null);
                }
                callback.onFailure();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Unlike the other two loads, this one runs the base observer's onNext and onError first,
     * returns the same token along with the message, and reports errors through the inherited
     * error() hook instead of onFailure.
     */
    public void logout(String userId, String token, final BindCallback callback) {
        RetrofitManager.getInstance().udLogout(userId, token,new ZalneniaObserver<MsgInfo>(){
            @Override
            public void onNext(MsgInfo info) {
                super.onNext(info);
                callback.onLogoutSuccess(info,token);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }
}
