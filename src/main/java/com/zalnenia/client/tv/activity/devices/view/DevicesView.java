/*
 * Contract for a screen that shows a loading state, hides progress, reports messages, and displays
 * one user device.
 */
package com.zalnenia.client.tv.activity.devices.view;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.user.UserDeviceEntity;

public interface DevicesView {
    void showLoading();
    void hideProgress();
    void showMessage(MsgInfo msgInfo, String s);
    void showDevice(UserDeviceEntity entity);
}
