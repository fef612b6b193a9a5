/*
 * Result callbacks the repository invokes, one per request type, plus error, complete and
 * cancelAllRequest inherited from onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.set.request;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.update.UpdateEntity;

public interface SettingCallback extends onHttpErrorListener{

    void onSettingLoaded(SettingEntity response);

    void onSettingSaved(MsgInfo response);

    void onUpdateChecked(UpdateEntity entity);
}
