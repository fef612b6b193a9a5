/*
 * Records two first-run flags in the FIRST_LAUNCH preferences, whether the up button was clicked
 * and whether privacy terms were accepted, each committed as soon as it is set.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunch {
    private static FirstLaunch instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private FirstLaunch() {
    }

    public static FirstLaunch getInstance(Context context) {
        if (instance == null) {
            instance = new FirstLaunch();
        }
        prefs = context.getSharedPreferences("FIRST_LAUNCH", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }

    public void setUpClicked(boolean clicked) {
        // The put and the commit are chained on the same shared editor.
        editor.putBoolean("IS_UP_CLICK", clicked)
                .commit();
    }

    public boolean isUpClicked() {
        return prefs.getBoolean("IS_UP_CLICK", false);
    }


    public void setAgreePrivacy(boolean agreed) {
        editor.putBoolean("IS_AGREE_PRIVACY", agreed);
        editor.commit();
    }

    /**
     * Defaults to false, so privacy counts as not accepted until setAgreePrivacy(true) is
     * committed.
     */
    public boolean isAgreePrivacy() {
        return prefs.getBoolean("IS_AGREE_PRIVACY", false);
    }
}
