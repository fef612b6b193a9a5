/*
 * Receives settings results from the presenter; onUpdateChecked does nothing by default, so views
 * need not handle update checks.
 */
package com.zalnenia.client.tv.activity.set.view;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.update.UpdateEntity;

public interface SettingView{
    default void onUpdateChecked(UpdateEntity entity) {
    }

    void onSettingLoaded(SettingEntity response);

    void onSettingSaved(MsgInfo response);
}
