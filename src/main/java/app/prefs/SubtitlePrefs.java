/*
 * Stores subtitle settings in the "SUBTITLE_CONFIG" preferences file: the subtitle type, the
 * pure-subtitle flag and whether the subtitle may be changed. Each getter returns a fixed default
 * until its setter writes a value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SubtitlePrefs {
    private static SubtitlePrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private SubtitlePrefs() {
    }

    public static SubtitlePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SubtitlePrefs();
        }

        prefs = context.getSharedPreferences("SUBTITLE_CONFIG", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();

        return instance;
    }

    public void setSubtitleType(int type) {
        editor.putInt("SUBTITLE_TYPE", type).commit();
    }

    public int getSubtitleType() {
        // Defaults to 3 when no type is stored.
        return prefs.getInt("SUBTITLE_TYPE", 3);
    }

    //true打开纯净模式 false默认模式
    public void setPureSubtitle(boolean isPureSubtitle) {
        // apply writes to disk asynchronously, unlike the commit used by the other setters, but
        // the in-memory value that isPureSubtitle reads changes at once.
        editor.putBoolean("CONF_SUBTITLE_PURE", isPureSubtitle).apply();
    }

    public boolean isPureSubtitle() {
        return prefs.getBoolean("CONF_SUBTITLE_PURE", false);
    }

    public void setCanChangeSubtitle(int canChange) {
        editor.putInt("CAN_CHANGE_SUBTITLE", canChange).commit();
    }

    public int getCanChangeSubtitle() {
        // Defaults to 1 when the value has never been written.
        return prefs.getInt("CAN_CHANGE_SUBTITLE", 1);
    }
}
