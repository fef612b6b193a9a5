/*
 * Records whether password confirmation is switched on, in the "PASSWORD_CONFIRM" preferences
 * file; it reads false until set.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PasswordConfirmPrefs {
    private static PasswordConfirmPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private PasswordConfirmPrefs() {
    }

    public static PasswordConfirmPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new PasswordConfirmPrefs();
        }

        // MODE_MULTI_PROCESS reloads the file on each call if another process changed it.
        prefs = context.getSharedPreferences("PASSWORD_CONFIRM", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();

        return instance;
    }

    public boolean isPasswordConfirmOpen() {
        // Returns false when the key has never been written.
        return prefs.getBoolean("PASSWORD_CONFIRM_IS_OPEN", false);
    }

    public void setPasswordConfirmOpen(boolean isOpen) {
        editor.putBoolean("PASSWORD_CONFIRM_IS_OPEN", isOpen).commit();
    }
}
