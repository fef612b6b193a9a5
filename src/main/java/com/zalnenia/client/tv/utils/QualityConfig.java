/*
 * Stores the playback quality string under "QUALITY_TYPE" in the "QUALITY_CONFIG" preferences. The
 * default depends on SPUtils: "SD" in normal mode and "FD" otherwise.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnenia.client.tv.greendao.manager.SPUtils;

public class QualityConfig {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static QualityConfig instance;

    private QualityConfig() {
    }

    public static QualityConfig getInstance(Context context) {
        if (instance == null) {
            instance = new QualityConfig();
        }
        // Each call rebinds the preferences and editor to the given context, so getInstance must
        // run before the instance methods are used.
        preferences = context.getSharedPreferences("QUALITY_CONFIG", Context.MODE_PRIVATE);
        editor = preferences.edit();
        return instance;
    }

    public String getQuality() {
        if (SPUtils.getInstance().isNormalMode()) {
            return preferences.getString("QUALITY_TYPE", "SD");
        } else {
            return preferences.getString("QUALITY_TYPE", "FD");
        }
    }

    public void setQuality(String quality) {
        editor.putString("QUALITY_TYPE", quality);
        // commit writes to disk synchronously.
        editor.commit();
    }
}
