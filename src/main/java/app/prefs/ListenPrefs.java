/*
 * Stores two audio player settings in the "LISTEN_CONFIG" preferences file: the play mode and the
 * background mode. getPlayMode also rewrites an old stored value, so reads can cause a write.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ListenPrefs {
    private static ListenPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private ListenPrefs() {
    }

    public static ListenPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ListenPrefs();
        }

        prefs = context.getSharedPreferences("LISTEN_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();

        return instance;
    }

    /**
     * 播放模式
     */
    public void setPlayMode(int playModeValue) {
        editor.putInt("AUDIO_PLAY_MODE", playModeValue).commit();
    }

    public int getPlayMode() {
        // Defaults to 2. A stored 3 is returned as 2 and written back as 2, so later reads find 2
        // directly.
        int mode = prefs.getInt("AUDIO_PLAY_MODE", 2);
        //旧值 3 改存为 2
        if (mode == 3) {
            mode = 2;
            setPlayMode(2);
        }
        return mode;
    }


    /**
     * 播放器背景模式
     */
    public void setBgMode(int bgModeValue) {
        editor.putInt("AUDIO_BG_MODE", bgModeValue).commit();
    }

    public int getBgMode() {
        // Defaults to 12 when no background mode has been stored.
        return prefs.getInt("AUDIO_BG_MODE", 12);
    }

}
