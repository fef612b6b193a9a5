/*
 * Stores the chosen language type in the "LANGUAGE_CONFIG" preferences file opened with
 * MODE_MULTI_PROCESS. getInstance must be called before either accessor, because it reassigns the
 * static preferences and a fresh editor on every call. getLanguageType defaults to 2, and
 * setLanguageType commits synchronously.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguageConfig {
    private static LanguageConfig instance = null;
    private static SharedPreferences sharedPreferences = null;
    private static SharedPreferences.Editor editor = null;

    private LanguageConfig(){}

    public static LanguageConfig getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageConfig();
        }
        sharedPreferences = context.getSharedPreferences("LANGUAGE_CONFIG", Context.MODE_MULTI_PROCESS);
        editor = sharedPreferences.edit();
        return instance;
    }

    /*************      get Value      **************/

    public int getLanguageType() {
        return sharedPreferences.getInt("LANGUAGE_TYPE", 2);
    }

    /*************      set Value      **************/
    public void setLanguageType(int languageType) {
        editor.putInt("LANGUAGE_TYPE", languageType);
        editor.commit();
    }
}
