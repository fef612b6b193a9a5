/*
 * Sends the two device requests through the shared RetrofitManager instance and passes each
 * outcome to a DeviceCallback. Each request uses an anonymous ZalneniaObserver that casts the
 * emitted object to the expected bean, lets the base observer handle it first, then hands it to
 * the callback. Errors are passed to callback.error(). Each subscription is added to the inherited
 * disposables, so pending requests can be cleared later.
 */
package com.zalnenia.client.tv.activity.devices.a;

import com.zalnenia.client.tv.activity.devices.b.DeviceCallback;
import com.zalnenia.client.tv.common.BaseStorage;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.user.UserDeviceEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class DeviceRepository extends BaseStorage {

    /**
     * Loads the device info for the current user; onNext casts the response to UserDeviceEntity,
     * so a response of any other type throws ClassCastException.
     */
    public void queryDeviceInfo(String token, final DeviceCallback callback) {
        RetrofitManager
                .getInstance()
                .queryUdInfo(new ZalneniaObserver() {
                    @Override
                    public void onNext(Object obj) {
                        UserDeviceEntity temp = (UserDeviceEntity) obj;
                        super.onNext(temp);
                        callback.onDevicesLoaded(temp);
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

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription lets a later clearDisposables call dispose
                        // of it if the screen cancels before a response arrives.
                        disposables.add(d);
                    }
                });
    }

    /**
     * uuid is final so onNext can pass it back with the message, telling the callback which device
     * was logged out.
     */
    public void logout(String token, final String uuid, final DeviceCallback callback) {
        RetrofitManager
                .getInstance()
                .udLogout(token, uuid, new ZalneniaObserver() {
                    @Override
                    public void onNext(Object obj) {
                        MsgInfo temp = (MsgInfo) obj;
                        super.onNext(temp);
                        callback.onDeviceLoggedOut(temp, uuid);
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

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }
}
