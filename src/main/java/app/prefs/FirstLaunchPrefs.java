/*
 * Records whether the privacy agreement was accepted, in the "FIRST_LAUNCH" preferences file; it
 * reads false until setPrivacyAgreed stores true.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchPrefs {
    private static FirstLaunchPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private FirstLaunchPrefs() {
    }

    public static FirstLaunchPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new FirstLaunchPrefs();
        }

        // Reopened from the caller's context on each call, so getInstance must come before
        // isPrivacyAgreed or setPrivacyAgreed.
        prefs = context.getSharedPreferences("FIRST_LAUNCH", Context.MODE_PRIVATE);
        editor = prefs.edit();

        return instance;
    }

    public boolean isPrivacyAgreed() {
        return prefs.getBoolean("IS_AGREE_PRIVACY", false);
    }

    public void setPrivacyAgreed(boolean isAgreed) {
        editor.putBoolean("IS_AGREE_PRIVACY", isAgreed).commit();
    }
}
