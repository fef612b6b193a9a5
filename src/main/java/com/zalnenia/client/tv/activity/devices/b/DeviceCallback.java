/*
 * Receives loaded device info and single-device logout results, on top of the error, complete and
 * cancelAllRequest hooks inherited from onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.devices.b;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.user.UserDeviceEntity;

public interface DeviceCallback extends onHttpErrorListener {
    void onDevicesLoaded(UserDeviceEntity entities);

    void onDeviceLoggedOut(MsgInfo msg, String uuid);
}
