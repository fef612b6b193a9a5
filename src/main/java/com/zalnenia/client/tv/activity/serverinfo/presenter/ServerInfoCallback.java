/*
 * Receives the outcome of a service-info load: the loaded info, a failure, or inherited HTTP error
 * hooks.
 */
package com.zalnenia.client.tv.activity.serverinfo.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.setting.SettingServiceInfo;

public interface ServerInfoCallback  extends onHttpErrorListener {
    void onServerInfoLoaded(SettingServiceInfo serviceInfo);

    void onServerInfoFailed();
}
