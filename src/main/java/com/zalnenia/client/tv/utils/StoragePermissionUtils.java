/*
 * Requests external storage read and write permissions through EasyPermissions. Below API 23 there
 * are no runtime permissions, so it returns at once. Otherwise, if either permission is missing,
 * it requests both with request code 6 and a rationale string from resources. Whether access was
 * granted is not reflected in the return value; it arrives through the Activity's permission
 * callbacks.
 */
package com.zalnenia.client.tv.utils;

import android.app.Activity;
import android.os.Build;

import com.zalnenia.client.tv.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 存储权限请求相关工具
 */

public class StoragePermissionUtils {

    /**
     * 请求所需要的权限
     * @return 总是返回 true
     */
    public static boolean requestStoragePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(activity, activity.getResources().getString(R.string.need_storage_permission),
                    6,
                    perms);
        }
        return true;
    }
}
