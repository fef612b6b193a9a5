/*
 * Stores the audio play mode and the player background mode in the LISTEN_CONFIG preferences.
 * getPlayMode also rewrites an old stored value on read.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 有声中的播放配置
 */
public class ListenConfig {
    private static ListenConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private ListenConfig() {

    }

    public static ListenConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ListenConfig();
        }
        prefs = context.getSharedPreferences("LISTEN_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }

    //播放顺序
    public void setPlayMode(int mode) {
        editor.putInt("AUDIO_PLAY_MODE", mode);
        editor.commit();
    }

    public int getPlayMode() {
        // Defaults to 2 when unset. A stored 3 is rewritten as 2 and returned as 2, so callers
        // never see 3.
        int modeOld = prefs.getInt("AUDIO_PLAY_MODE", 2);
        //旧值3改存为2
        if (modeOld == 3) {
            setPlayMode(2);
            return 2;
        }
        return modeOld;
    }

    //播放界面背景
    public void setBgMode(int mode) {
        editor.putInt("AUDIO_BG_MODE", mode);
        editor.commit();
    }

    public int getBgMode() {
        // Returns 12 when no background mode has been stored.
        return prefs.getInt("AUDIO_BG_MODE", 12);
    }


}
