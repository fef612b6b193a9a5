/*
 * Keeps launch-time values in the "Launch_CONFIG" preferences file: a token string and a log
 * threshold. Each getter returns its fixed default until the setter writes a value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：管理小启动相关的参数
 */
public class LaunchConfigPrefs {
    private static LaunchConfigPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private LaunchConfigPrefs() {
    }

    public static LaunchConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new LaunchConfigPrefs();
        }

        prefs = context.getSharedPreferences("Launch_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();

        return instance;
    }

    public String getToken() {
        // Returns an empty string when no token has been stored.
        return prefs.getString("TOKEN", "");
    }

    public void setToken(String token) {
        editor.putString("TOKEN", token).commit();
    }

    public int getLogThreshold() {
        // Defaults to 10 when the threshold has never been set.
        return prefs.getInt("log_threshold", 10);
    }

    public void setLogThreshold(int threshold) {
        editor.putInt("log_threshold", threshold).commit();
    }
}
