/*
 * Keeps one on/off flag for password confirmation in the PASSWORD_CONFIRM preferences, opened in
 * multi-process mode, with prefs and editor rebound on each getInstance call.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Desc 对应的sp为 PASSWORD_CONFIRM
 */
public class PasswordConfirm {
    private static PasswordConfirm instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private PasswordConfirm() {

    }

    public static PasswordConfirm getInstance(Context context) {
        if (instance == null) {
            instance = new PasswordConfirm();
        }
        prefs = context.getSharedPreferences("PASSWORD_CONFIRM", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
        return instance;
    }

    public void setOpen(boolean isOpen) {
        editor.putBoolean("PASSWORD_CONFIRM_IS_OPEN", isOpen);
        editor.commit();
    }

    public boolean isOpen() {
        // Off by default until setOpen(true) has been committed.
        return prefs.getBoolean("PASSWORD_CONFIRM_IS_OPEN", false);
    }
}
