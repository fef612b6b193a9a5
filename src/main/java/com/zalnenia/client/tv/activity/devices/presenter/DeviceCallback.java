/*
 * Lets the model report device lookup and logout results back to its caller, with the error signal
 * inherited from onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.devices.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.user.UserDeviceEntity;

public interface DeviceCallback extends onHttpErrorListener{

	/**查询设备回调*/
    void onDeviceLoaded(UserDeviceEntity response);
    /**登出设备回调*/
    void onLogout(MsgInfo response, String udId);
}
