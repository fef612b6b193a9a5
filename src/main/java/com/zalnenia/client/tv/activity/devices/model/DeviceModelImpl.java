/*
 * Wraps two network calls, device lookup and device logout, both issued through the shared
 * RetrofitManager instance. Each call gets an anonymous ZalneniaObserver that first runs the base
 * behaviour and then forwards a received item or a failure to the DeviceCallback passed in.
 * Results arrive asynchronously, so callers learn the outcome only through that callback.
 */
package com.zalnenia.client.tv.activity.devices.model;

import com.zalnenia.client.tv.activity.devices.presenter.DeviceCallback;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.user.UserDeviceEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class DeviceModelImpl extends BaseModel implements DeviceModel{


    public void queryDevice(String udId, DeviceCallback callback) {
        RetrofitManager.getInstance().queryUdInfo(new ZalneniaObserver<UserDeviceEntity>() {
            @Override
            public void onNext(UserDeviceEntity deviceEntity) {
                super.onNext(deviceEntity);
                callback.onDeviceLoaded(deviceEntity);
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
                // The subscription is kept in the inherited disposables container so that it can
                // be disposed of later.
                disposables.add(d);
            }
        });
    }

    public void logout(String token, String udId, DeviceCallback callback) {
        RetrofitManager.getInstance().udLogout(token, udId, new ZalneniaObserver<MsgInfo>() {

            @Override
            public void onNext(MsgInfo response) {
                super.onNext(response);

                // The udId is passed back with the response so the receiver knows which device the
                // logout reply refers to.
                callback.onLogout(response, udId);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The throwable is not passed on, so the callback only learns that the request
                // failed.
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // This logout subscription is tracked in the same container as the lookup
                // subscription.
                disposables.add(d);
            }
        });

    }
}
