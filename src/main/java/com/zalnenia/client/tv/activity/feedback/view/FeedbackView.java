/*
 * Screen operations the presenter drives: toggle loading and display the loaded service info.
 */
package com.zalnenia.client.tv.activity.feedback.view;

import com.zalnenia.library.bean.setting.SettingServiceInfo;

public interface FeedbackView {
    void showServiceInfo(SettingServiceInfo serviceInfo);
    void hideLoading();
    void showLoading();
}
