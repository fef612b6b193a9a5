/*
 * Stores one device id string in the DEVICE_INFO preferences behind a singleton that rebinds its
 * static prefs and editor on every getInstance call.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Desc 对应的sp为DEVICE_INFO
 */
public class DeviceInfo2 {
    private static DeviceInfo2 instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private DeviceInfo2() {
    }

    public static DeviceInfo2 getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo2();
        }
        // MODE_MULTI_PROCESS asks Android to reload the file when another process may have changed
        // it.
        prefs = context.getSharedPreferences("DEVICE_INFO", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
        return instance;
    }
    public void setDeviceId(String deviceId) {
        editor.putString("DEVICE_ID", deviceId);
        editor.commit();
    }

    public String getDeviceId(){
        // Returns an empty string until setDeviceId has run.
        return prefs.getString("DEVICE_ID", "");
    }

}
