/*
 * Fetches the service settings through the shared Retrofit manager and passes the outcome to the
 * given listener. Each subscription's Disposable goes into the inherited disposables collection,
 * so later cleanup through that collection can reach a request still in flight. A failure reaches
 * the listener only as error(), and each emitted value goes to onServiceInfoLoaded.
 */
package com.zalnenia.client.tv.activity.feedback.model;

import android.util.Log;

import com.zalnenia.client.tv.activity.feedback.presenter.FeedbackInfoListener;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.setting.SettingServiceInfo;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class FeedbackInfoModel extends BaseModel implements FeedbackModel {
    public void loadServiceInfo(final FeedbackInfoListener listener) {
        RetrofitManager.getInstance().getServiceInfo(new ZalneniaObserver<SettingServiceInfo>() {
            @Override
            public void onComplete() {
                // Completion is not forwarded, so the listener's complete() is never called from
                // this observer.
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d("getServiceInfoCallBack","error");
                // Only a signal is passed on, and the Throwable is not given to the listener.
                listener.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracking the Disposable here ties this request to the model's shared collection
                // until it is cleared.
                disposables.add(d);
            }

            @Override
            public void onNext(SettingServiceInfo o) {
                super.onNext(o);
                listener.onServiceInfoLoaded(o);
            }
        });
    }
}
