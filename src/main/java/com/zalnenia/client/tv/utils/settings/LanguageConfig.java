/*
 * Keeps one English-or-not flag in the LANGUAGE_CONFIG preferences, opened in multi-process mode,
 * behind a singleton that rebinds its prefs and editor per getInstance call.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguageConfig {
    private static LanguageConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private LanguageConfig() {

    }

    public static LanguageConfig getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageConfig();
        }
        prefs = context.getSharedPreferences("LANGUAGE_CONFIG", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
        return instance;
    }

    public boolean isEnglish() {
        // False when nothing is stored, including right after clear.
        return prefs.getBoolean("LANGUAGE_EN", false);
    }

    public void clear() {
        // Empties the whole file; the language flag is its only key written here.
        editor.clear();
        editor.commit();
    }

    public void setEnglish(boolean isEn) {
        editor.putBoolean("LANGUAGE_EN", isEn);
        editor.commit();
    }
}
