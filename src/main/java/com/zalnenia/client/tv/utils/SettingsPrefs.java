/*
 * Reads and writes one flag in the SETTINGS_CONFIG preferences: whether the current playback
 * ignores the time limit. getInstance must be called before either method, because it sets the
 * static prefs and editor.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：播放设置（SETTINGS_CONFIG）
 */
public class SettingsPrefs {
    private static SettingsPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private SettingsPrefs() {
    }

    public static SettingsPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsPrefs();
        }
        // Every call rebinds the shared prefs and editor to the given context, even when the
        // instance already exists.
        prefs = context.getSharedPreferences("SETTINGS_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }

    /**
     * 本次播放不受时长限制；应用启动时重置为 false
     */
    public void setCurrentPlayNoLimit(boolean noLimit) {
        // commit writes to disk synchronously before returning.
        editor.putBoolean("CURRENT_PLAY_NO_LIMIT", noLimit).commit();
    }

    public boolean getCurrentPlayNoLimit() {
        return prefs.getBoolean("CURRENT_PLAY_NO_LIMIT", false);
    }
}
