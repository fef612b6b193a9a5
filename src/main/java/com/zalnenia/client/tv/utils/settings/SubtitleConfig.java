/*
 * Holds three subtitle settings in the SUBTITLE_CONFIG preferences, opened in multi-process mode:
 * display type, a pure flag and whether switching is allowed. Each setter commits at once, and
 * each getter falls back to its own default.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 字幕配置
 */
public class SubtitleConfig {

    private static SubtitleConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private SubtitleConfig() {

    }

    public static SubtitleConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SubtitleConfig();
        }
        prefs = context.getSharedPreferences("SUBTITLE_CONFIG", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();

        return instance;
    }
    //字幕类型
    public void setSubtitleType(int type) {
        editor.putInt("SUBTITLE_TYPE", type);
        editor.commit();
    }
    //获取用户设置的字幕屏显模式
    public int getSubtitleType() {
        // Returns 3 when no type has been stored.
        return prefs.getInt("SUBTITLE_TYPE", 3);
    }
    //字幕是否纯净
    public boolean isPure() {
        // False when unset.
        return prefs.getBoolean("CONF_SUBTITLE_PURE", false);
    }

    public void setPure(boolean isPure) {
        editor.putBoolean("CONF_SUBTITLE_PURE", isPure);
        editor.commit();
    }
    //是否可以切换屏显字幕
    public void setCanChangeSubtitle(int type) {
        editor.putInt("CAN_CHANGE_SUBTITLE", type);
        editor.commit();
    }

    public int getCanChangeSubtitle() {
        // Defaults to 1 when nothing has been stored.
        return prefs.getInt("CAN_CHANGE_SUBTITLE", 1);
    }
}
