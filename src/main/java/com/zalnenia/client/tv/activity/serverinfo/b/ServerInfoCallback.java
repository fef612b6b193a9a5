/*
 * Callback that a ServerInfoModel reports to: one result on success, or a failure signal without
 * the cause.
 */
package com.zalnenia.client.tv.activity.serverinfo.b;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.setting.SettingServiceInfo;

public interface ServerInfoCallback extends onHttpErrorListener{

    void onServiceInfoLoaded(SettingServiceInfo info);
    void onServiceInfoFailed();
}
