/*
 * Stores one device id string in the "DEVICE_INFO" preferences file, returning an empty string
 * until setDeviceId writes one.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceInfoPrefs {
    private static DeviceInfoPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private DeviceInfoPrefs() {
    }

    public static DeviceInfoPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoPrefs();
        }

        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file if another process changed
        // it, and this happens on every getInstance call.
        prefs = context.getSharedPreferences("DEVICE_INFO", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();

        return instance;
    }

    public String getDeviceId() {
        return prefs.getString("DEVICE_ID", "");
    }

    public void setDeviceId(String deviceId) {
        editor.putString("DEVICE_ID", deviceId).commit();
    }
}
