/*
 * The presenter drives this screen contract: a pair of loading-indicator methods and one result
 * method for each request, lookup and logout.
 */
package com.zalnenia.client.tv.activity.devices.view;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.user.UserDeviceEntity;

public interface DeviceView {

	/**显示请求加载*/
    void showLoading();

    /**隐藏请求加载*/
    void hideLoading();

    /**查询设备结果回调*/
    void onDeviceLoaded(UserDeviceEntity info);

    /**注销结果回调*/
    void onLogout( MsgInfo response, String code);


}
