/*
 * Two static device checks: whether the OS is API level 17 or older, and whether the system config
 * image-frame value equals 1.
 */
package com.zalnenia.client.tv.utils;

import android.os.Build;

import app.prefs.SysConfigPrefs;
import com.zalnenia.client.tv.common.ZalneNiaApplication;

public class DeviceUtils {
    public static boolean isOldSdk() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * 获取图片边框开关值
     */
    public static boolean isFeatureEnabled() {
        return SysConfigPrefs.getInstance(ZalneNiaApplication.instance).getSysImgFrame() == 1;
    }
}
