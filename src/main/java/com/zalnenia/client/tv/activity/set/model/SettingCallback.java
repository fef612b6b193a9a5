/*
 * Callback interface for the settings screen's network requests: it receives the save reply, the
 * loaded settings, update information, and failures through the inherited error listener.
 */
package com.zalnenia.client.tv.activity.set.model;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.update.UpdateEntity;

public interface SettingCallback extends onHttpErrorListener {

    public void onSettingSaved(MsgInfo settingEntity);

    public void onSettingLoaded(SettingEntity setting);

    public void onUpdateLoaded(UpdateEntity updateEntity);

}
