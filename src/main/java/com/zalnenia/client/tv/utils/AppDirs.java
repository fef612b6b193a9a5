/*
 * Builds the app's folders under the internal files and cache directories. The apk, lrc and srt
 * folders sit inside a shared base folder; crash logs, logs and the image cache sit beside it.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;

import java.io.File;

public final class AppDirs {

    public static File getApkDir(Context context) {
        File dir = getBaseDir(context);
        // Only the "zalnenia" base directory is created here; the "apk" subdirectory is not.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "apk");
    }

    /**
     * Returns the path without creating the folder.
     */
    public static File getCrashLogDir(Context context) {
        return new File(context.getFilesDir(), "CrashLogs");
    }

    /**
     * Unlike the other getters, this one creates the folder it returns, so callers can write into
     * it at once. The system may clear the cache directory.
     */
    public static File getImageCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "img_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getLogDir(Context context) {
        return new File(context.getFilesDir(), "logs");
    }

    /**
     * As with the apk folder, only the base folder is made here. Callers must create the lrc
     * folder before writing into it.
     */
    public static File getLrcDir(Context context) {
        File dir = getBaseDir(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "lrc");
    }

    public static File getSrtDir(Context context) {
        File dir = getBaseDir(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "srt");
    }

    /**
     * Used by the apk, lrc and srt getters. It is never created here.
     */
    public static File getBaseDir(Context context) {
        return new File(context.getFilesDir(), "zalnenia");
    }
}
