/*
 * Reports whether the device has a connected Wi-Fi or mobile network. It reads each network type's
 * state from the system connectivity service and returns true if either one is connected.
 */
package com.zalnenia.eventlog.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    public static boolean hasNet(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A null NetworkInfo for a type leaves its state UNKNOWN, so that type counts as not
        // connected.
        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
        if (wifiInfo != null)
            wifiState = wifiInfo.getState();
        if (mobileInfo != null)
            mobileState = mobileInfo.getState();
        // Only CONNECTED counts, so a network that is still CONNECTING makes this return false.
        return NetworkInfo.State.CONNECTED == wifiState || NetworkInfo.State.CONNECTED == mobileState;
    }
}
