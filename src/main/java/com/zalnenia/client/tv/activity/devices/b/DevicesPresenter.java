/*
 * Connects a DevicesView to its own DeviceRepository. View actions start repository requests with
 * the presenter itself as the callback, and the results update the view.
 */
package com.zalnenia.client.tv.activity.devices.b;

import com.zalnenia.client.tv.activity.devices.a.DeviceRepository;
import com.zalnenia.client.tv.activity.devices.view.DevicesView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.user.UserDeviceEntity;

public class DevicesPresenter implements DeviceCallback {
    private final DeviceRepository repository;
    private DevicesView view;

    public DevicesPresenter(DevicesView view) {
        this.view = view;
        repository = new DeviceRepository();
    }

    /**
     * The loading state is shown before the request; onDevicesLoaded and error each hide the
     * progress afterwards.
     */
    public void loadDevices(String token) {
        view.showLoading();
        repository.queryDeviceInfo(token, this);
    }

    public void logoutDevice(String token, String uuid) {
        repository.logout(token, uuid, this);
    }

    @Override
    public void onDevicesLoaded(UserDeviceEntity entities) {
        view.hideProgress();
        view.showDevice(entities);
    }

    @Override
    public void onDeviceLoggedOut(MsgInfo msg, String uuid) {
        view.showMessage(msg, uuid);
    }

    @Override
    public void complete() {

    }

    @Override
    public void error() {
        view.hideProgress();
    }

    /**
     * Clears the repository's registered subscriptions, which both request methods add on
     * subscribe; call this when the view goes away.
     */
    @Override
    public void cancelAllRequest() {
        repository.clearDisposables();
    }
}
