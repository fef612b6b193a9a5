package com.zalnenia.client.tv.utils;

import android.content.Context;

import java.io.File;

public class ApkFileUtils {

    /**
     * The file name is fixed, so every caller uses the one zalnenia.apk in the apk dir.
     */
    public static String getApkPath(Context context) {
        return AppDirs.getApkDir(context).getPath() + File.separator + "zalnenia.apk";
    }

}
