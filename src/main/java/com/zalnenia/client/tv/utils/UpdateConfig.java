/*
 * Stores update-prompt settings in the "UPDATA_CONFIG" SharedPreferences file: the alert flag, the
 * alert cancel time as a string, and a version code. As in TokenPrefs, getInstance rebinds the
 * static prefs and editor on each call, so it must come before any accessor, and each setter
 * commits synchronously.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateConfig {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static UpdateConfig instance;

    private UpdateConfig() {
    }

    public static UpdateConfig getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateConfig();
        }
        prefs = context.getSharedPreferences("UPDATA_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }

    /**
     * 重置提示
     */
    public void resetAlert() {
        // Writes both alert keys in one commit, setting them to the same values the getters return
        // when the keys are unset.
        editor.putBoolean("ALERT", false);
        editor.putString("ALERT_CANCEL_TIME", "");
        editor.commit();
    }

    public boolean isAlert() {
        return prefs.getBoolean("ALERT", false);
    }

    public String getAlertCancelTime() {
        return prefs.getString("ALERT_CANCEL_TIME", "");
    }

    public void setAlert(boolean flag) {
        editor.putBoolean("ALERT", flag);
        editor.commit();
    }

    public void setAlertCancelTime(String time) {
        editor.putString("ALERT_CANCEL_TIME", time);
        editor.commit();
    }

    public void setVersionCode(int code) {
        editor.putInt("VERSION_CODE", code);
        editor.commit();
    }
}
