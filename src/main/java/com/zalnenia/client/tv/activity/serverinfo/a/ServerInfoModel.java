/*
 * Fetches the service info through RetrofitManager and reports back on a ServerInfoCallback. The
 * anonymous observer registers its Disposable in the inherited disposables collection so the
 * caller can cancel it later. It casts each emitted value to SettingServiceInfo and passes it on.
 * On failure it calls onServiceInfoFailed before error, so the presenter shows content first and
 * then hides loading.
 */
package com.zalnenia.client.tv.activity.serverinfo.a;

import com.zalnenia.client.tv.activity.serverinfo.b.ServerInfoCallback;
import com.zalnenia.client.tv.common.BaseStorage;
import com.zalnenia.library.bean.setting.SettingServiceInfo;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class ServerInfoModel extends BaseStorage {

    public void loadServiceInfo(ServerInfoCallback callback){
        RetrofitManager.getInstance().getServiceInfo(new ZalneniaObserver() {
            @Override
            public void onNext(Object value) {
                handleInfo((SettingServiceInfo) value);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }

            public void handleInfo(SettingServiceInfo info){
                super.onNext(info);
                callback.onServiceInfoLoaded(info);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onServiceInfoFailed();
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
