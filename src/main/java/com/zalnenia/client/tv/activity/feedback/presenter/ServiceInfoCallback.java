/*
 * Callback that receives service information for settings and also gets the HTTP error handling
 * methods from onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.feedback.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.setting.SettingServiceInfo;

public interface ServiceInfoCallback extends onHttpErrorListener {
    void onServiceInfo(SettingServiceInfo settingServiceInfo);
}
