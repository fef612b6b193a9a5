package com.zalnenia.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers how many bytes of each download URL are on disk, so a download resumes where it
 * stopped.
 */
public class SPDownloadUtil {
    private static SPDownloadUtil instance;
    private final SharedPreferences prefs;

    private SPDownloadUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("DOWNLOAD_RANGE", Context.MODE_PRIVATE);
    }

    public static synchronized SPDownloadUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SPDownloadUtil(context);
        }
        return instance;
    }

    public void save(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long get(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
