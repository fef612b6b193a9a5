/*
 * Stores one parent password string in the PARENTS_PASSWORD preferences behind a singleton.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Desc 对应的sp为PARENTS_PASSWORD
 */
public class ParentsPassword {
    private static ParentsPassword instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private ParentsPassword() {

    }

    public static ParentsPassword getInstance(Context context) {
        if (instance == null) {
            instance = new ParentsPassword();
        }
        // A null context leaves the last binding of prefs and editor in place, so the first call
        // needs a non-null context before set or get can work.
        if (context != null) {
            prefs = context.getSharedPreferences("PARENTS_PASSWORD", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        return instance;
    }

    public void setPassword(String value) {
        editor.putString("PARENTS_PASSWORD_STRING", value);
        editor.commit();
    }

    public String getPassword() {
        // Returns null, not an empty string, when no password has been saved, so callers can tell
        // unset from empty.
        return prefs.getString("PARENTS_PASSWORD_STRING", null);
    }


}
