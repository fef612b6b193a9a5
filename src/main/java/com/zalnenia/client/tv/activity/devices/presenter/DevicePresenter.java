/*
 * Connects a DeviceView to a DeviceModelImpl that it creates itself, and registers itself as the
 * callback for both requests. The loading indicator is shown when a lookup starts. It is hidden
 * when a device loads or when the model reports any error.
 */
package com.zalnenia.client.tv.activity.devices.presenter;

import com.zalnenia.client.tv.activity.devices.model.DeviceModelImpl;
import com.zalnenia.client.tv.activity.devices.view.DeviceView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.user.UserDeviceEntity;

public class DevicePresenter implements DeviceCallback{
    private final DeviceModelImpl model;
    private DeviceView view;

    public DevicePresenter(DeviceView view){
        this.view = view;
        this.model = new DeviceModelImpl();
    }

    /**加载设备信息*/
    public void loadDevice(String udId){
        view.showLoading();
        model.queryDevice(udId,this);
    }

    /**取消请求*/
    @Override
    public void cancelAllRequest(){
        model.clearRequests();
    }

    @Override
    public void error() {
        // Logout failures also arrive here, so hiding runs even though logout never showed the
        // indicator.
        view.hideLoading();
    }

    @Override
    public void complete() {

    }

    /**登出设备*/
    public void logout(String token, String udId){
        model.logout(token, udId, this);
    }

    @Override
    public void onDeviceLoaded(UserDeviceEntity response) {
        view.hideLoading();
        view.onDeviceLoaded(response);
    }

    @Override
    public void onLogout(MsgInfo response, String code) {
        view.onLogout(response,code);
    }
}
