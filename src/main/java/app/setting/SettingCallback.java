/*
 * Receives a loaded setting or a save result, and failures arrive through the error method
 * inherited from onHttpErrorListener.
 */
package app.setting;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.setting.SettingEntity;

public interface SettingCallback extends onHttpErrorListener {

    void onSettingLoaded(SettingEntity settingEntity);

    void onSaveSuccess(MsgInfo msgInfo);
}
