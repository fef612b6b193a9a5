/*
 * Issues the settings screen's three network requests through the shared RetrofitManager and turns
 * the observer's events into SettingCallback calls. Each request uses its own anonymous
 * ZalneniaObserver. On subscribe, the observer records its Disposable in the inherited disposables
 * collection. onNext relays the result, and a failure is reported through callback.error(). The
 * methods return nothing, so results reach the caller only through the callback.
 */
package com.zalnenia.client.tv.activity.set.request;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.update.UpdateEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class SettingRepository extends BaseModel implements SettingApi {
    public SettingRepository() {
    }

    public void loadSetting(String authorization, SettingCallback callback) {
        RetrofitManager.getInstance().getSetting(authorization, new ZalneniaObserver<SettingEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The parent's onSubscribe runs first, then the Disposable is kept in disposables,
                // which holds the subscriptions of every request made by this repository.
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(SettingEntity response) {
                callback.onSettingLoaded(response);
            }

            @Override
            public void onError(Throwable error) {
                // Only the fact of failure is passed on; the Throwable itself is not given to the
                // callback.
                callback.error();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void saveSetting3(String authorization, SettingEntity setting, SettingCallback callback) {
        // The server's MsgInfo reply is handed to onSettingSaved unchanged.
        RetrofitManager.getInstance().saveSetting(setting, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }


            @Override
            public void onNext(MsgInfo response) {
                callback.onSettingSaved(response);
            }

            @Override
            public void onError(Throwable error) {
                callback.error();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 检查更新
     */
    public void checkUpdate(SettingCallback callback) {
        // Needs no authorization; the update result goes to onUpdateChecked.
        RetrofitManager.getInstance().appUpdate(new ZalneniaObserver<UpdateEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(UpdateEntity entity) {
                callback.onUpdateChecked(entity);
            }

            @Override
            public void onError(Throwable e) {
                callback.error();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
