/*
 * Fetches the server's service information through RetrofitManager and reports it to a
 * ServerInfoCallback, adding the subscription to the disposables collection inherited from
 * BaseModel.
 */
package com.zalnenia.client.tv.activity.serverinfo.model;

import com.zalnenia.client.tv.activity.serverinfo.presenter.ServerInfoCallback;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.setting.SettingServiceInfo;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class ServerInfoModel extends BaseModel implements ServerInfoModelContract {

    public ServerInfoModel() {
    }

   /**
    * Delivers the SettingServiceInfo through onServerInfoLoaded; on failure it calls
    * onServerInfoFailed and then error(), the reverse of the order SearchModel.searchCount uses,
    * and passes no throwable to the callback.
    */
   public void loadServiceInfo(final ServerInfoCallback callback) {
        RetrofitManager.getInstance()
                .getServiceInfo(new ZalneniaObserver<SettingServiceInfo>() {
                    @Override
                    public void onNext(SettingServiceInfo settingServiceInfo) {
                        super.onNext(settingServiceInfo);
                        callback.onServerInfoLoaded(settingServiceInfo);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onServerInfoFailed();
                        callback.error();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the Disposable at subscription keeps the pending request in the
                        // shared collection before any response arrives.
                        disposables.add(d);
                    }
                });
    }

}
