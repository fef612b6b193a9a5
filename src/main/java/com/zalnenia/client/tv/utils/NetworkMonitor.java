/*
 * Detects network connectivity from the legacy per-type NetworkInfo states for Wi-Fi, Ethernet and
 * mobile. The static checks answer on demand. An instance registers a broadcast receiver for
 * CONNECTIVITY_ACTION on the application context and forwards each broadcast to its listener as
 * onConnected or onDisconnected. Set the listener before register, because broadcasts that arrive
 * with no listener are ignored, and call unregister when done.
 */
package com.zalnenia.client.tv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {
    private Context context;
    private IntentFilter filter;
    private NetworkChangeListener listener;

    /**
     * Returns true when any one of the three types reports CONNECTED. A type the device lacks
     * returns null and counts as UNKNOWN, so an Ethernet-only box still returns true when cabled.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo ethernet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State etState = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
        if (wifi != null) {
            wifiState = wifi.getState();
        }
        if (ethernet != null) {
            etState = ethernet.getState();
        }
        if (mobile != null) {
            mobileState = mobile.getState();
        }
        return NetworkInfo.State.CONNECTED == wifiState || NetworkInfo.State.CONNECTED == etState || NetworkInfo.State.CONNECTED == mobileState;
    }

    /**
     * Only the mobile type counts, so a device without a mobile radio returns false.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
        if (mobile != null) {
            mobileState = mobile.getState();
        }
        return NetworkInfo.State.CONNECTED == mobileState;
    }

    public NetworkMonitor(Context context) {
        // Holding the application context means the registered receiver is never tied to an
        // Activity's lifetime.
        this.context = context.getApplicationContext();
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    public void register() {
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions are swallowed, so unregistering a receiver that is not registered, which makes
     * Android throw IllegalArgumentException, stays silent; register has the same guard.
     */
    public void unregister() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }


    /**
     * All three states are re-read on every broadcast instead of using the intent extras, so any
     * connectivity change while some type is still connected reports onConnected again.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo ethernet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
            NetworkInfo.State etState = NetworkInfo.State.UNKNOWN;
            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
            if (wifi != null) {
                wifiState = wifi.getState();
            }
            if (ethernet != null) {
                etState = ethernet.getState();
            }
            if (mobile != null) {
                mobileState = mobile.getState();
            }

            if (NetworkInfo.State.CONNECTED == wifiState || NetworkInfo.State.CONNECTED == etState || NetworkInfo.State.CONNECTED == mobileState) {
                if (listener != null) {
                    listener.onConnected();
                }
            } else {
                if (listener != null) {
                    listener.onDisconnected();
                }
            }
        }
    };

    public interface NetworkChangeListener {
        void onDisconnected();

        void onConnected();
    }
}
