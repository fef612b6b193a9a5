/*
 * Callbacks receiving a SettingServiceInfo result, an error signal, or a request to hide progress.
 */
package com.zalnenia.client.tv.activity.feedback.setting;

import com.zalnenia.library.bean.setting.SettingServiceInfo;

public interface SettingServiceListener {

    void onSettingInfo(SettingServiceInfo info);

    void onError2();

    void hideProgress();
}
