/*
 * Decides whether an id appears in the comma-separated id list stored in system config.
 */
package com.zalnenia.client.tv.utils;

import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;

import app.prefs.SysConfigPrefs;

public class IpIdChecker {
    private static IpIdChecker instance;

    private IpIdChecker() {}

    public static IpIdChecker getInstance() {
        if(instance == null) {
            synchronized (IpIdChecker.class) {
                instance = new IpIdChecker();
            }
        }
        return instance;
    }

    public boolean isIpIdAllowed(String ipId) {
        Log.i("SssUtils", "ipId = "+ ipId);
        String ipIds = SysConfigPrefs.getInstance(ZalneNiaApplication.getInstance()).getSssIpIds();
        Log.i("SssUtils", "ipIds: "+ StringUtils.nullToEmpty(ipIds));
        // With no list configured, every id is rejected.
        if(StringUtils.isNullOrEmpty(ipIds)) {
            return false;
        }
        // The surrounding commas stop partial matches: with the list ",12,345," ids 12 and 345
        // match but 34 does not. The stored list must itself begin and end with a comma for its
        // first and last ids to match.
        String targetIpId = "," + ipId + ",";
        if(ipIds.contains(targetIpId)) {
            Log.i("SssUtils", "-----> return true");
            return true;
        }
        Log.i("SssUtils", "-----> return false");
        return false;
    }
}
