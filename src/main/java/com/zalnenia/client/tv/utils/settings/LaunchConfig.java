/*
 * Stores a token and a log threshold in the Launch_CONFIG preferences through a singleton whose
 * static prefs and editor are rebound on every getInstance call.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class LaunchConfig {
    private static LaunchConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private LaunchConfig() {

    }

    public static LaunchConfig getInstance(Context context) {
        if (instance == null) {
            instance = new LaunchConfig();
        }
        prefs = context.getSharedPreferences("Launch_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }

    //token
    public String getToken() {
        // Returns an empty string when no token has been saved.
        return prefs.getString("TOKEN", "");
    }

    public void setToken(String token) {
        editor.putString("TOKEN", token);
        editor.commit();
    }

    public void setLogThreshold(int value) {
        editor.putInt("log_threshold", value);
        editor.commit();
    }

    public int getLogThreshold() {
        // Returns 10 until setLogThreshold stores a value.
        return prefs.getInt("log_threshold", 10);
    }
}
