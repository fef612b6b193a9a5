/*
 * Callback contract for the service info request: success arrives here, and error handling is
 * inherited.
 */
package com.zalnenia.client.tv.activity.feedback.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.setting.SettingServiceInfo;

public interface FeedbackInfoListener extends onHttpErrorListener {

    void onServiceInfoLoaded(SettingServiceInfo serviceInfo);
}
