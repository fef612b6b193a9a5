/*
 * Stores whether English is selected, in the "LANGUAGE_CONFIG" preferences file; it reads false
 * until setEnglish stores true, and clearAll removes the flag again.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguagePrefs {
    private static LanguagePrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private LanguagePrefs() {
    }

    public static LanguagePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new LanguagePrefs();
        }

        // MODE_MULTI_PROCESS makes each getInstance call reload the file if another process
        // changed it.
        prefs = context.getSharedPreferences("LANGUAGE_CONFIG", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();

        return instance;
    }

    public void clearAll() {
        editor.clear().commit();
    }

    public boolean isEnglish() {
        // With the file cleared or never written, this returns false.
        return prefs.getBoolean("LANGUAGE_EN", false);
    }

    public void setEnglish(boolean isEnglish) {
        editor.putBoolean("LANGUAGE_EN", isEnglish).commit();
    }
}
