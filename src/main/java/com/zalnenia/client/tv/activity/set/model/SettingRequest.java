/*
 * Wraps three RetrofitManager calls (update check, settings load and settings save) in anonymous
 * ZalneniaObserver instances. Each observer casts its untyped result to the expected bean and
 * passes it to the matching SettingCallback method. Every subscription's Disposable is added to
 * the disposables inherited from BaseStorage. A failure reaches the callback only as error(),
 * without the Throwable.
 */
package com.zalnenia.client.tv.activity.set.model;

import com.zalnenia.client.tv.common.BaseStorage;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.update.UpdateEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class SettingRequest extends BaseStorage {


    public void checkUpdate(final SettingCallback callback){
        RetrofitManager.getInstance().appUpdate(new ZalneniaObserver() {
            @Override
            public void onNext(Object updateEntity) {
                // onNext receives Object, so this cast assumes appUpdate emits an UpdateEntity.
                onUpdateLoaded((UpdateEntity)updateEntity);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Calling super keeps ZalneniaObserver's own subscribe behaviour, and storing d
                // lets the owner of disposables cancel this request.
                super.onSubscribe(d);
                disposables.add(d);
            }

            public void onUpdateLoaded(UpdateEntity updateEntity){
                callback.onUpdateLoaded(updateEntity);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is dropped, so the callback only learns that the request failed.
                callback.error();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载设置内容
     */
    public void loadSetting(String token,final SettingCallback callback){
        // Follows the checkUpdate pattern, forwarding the token to getSetting and casting the
        // result to SettingEntity.
        RetrofitManager.getInstance().getSetting(token, new ZalneniaObserver() {

            @Override
            public void onNext(Object setting) {
                onSettingLoaded((SettingEntity)setting);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            public void onSettingLoaded(SettingEntity setting){
                callback.onSettingLoaded(setting);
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

    /**
     * 保存设置
     */
    public void saveSetting3(String token, SettingEntity data, final SettingCallback callback){
        // The reply is cast to MsgInfo, a message rather than the saved settings, and forwarded to
        // onSettingSaved.
        RetrofitManager.getInstance().saveSetting(data,new ZalneniaObserver() {

            @Override
            public void onNext(Object settingEntity) {
                onSettingSaved((MsgInfo)settingEntity);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            public void onSettingSaved(MsgInfo settingEntity){
                callback.onSettingSaved(settingEntity);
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
