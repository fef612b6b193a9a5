/*
 * Sends info messages to logcat under one fixed tag, only while debug is true.
 */
package com.zalnenia.eventlog.utils;

import android.util.Log;

public class ELog {
    public static boolean debug = false;

    public static void i(String msg) {
        if (debug)
            Log.i("ZalneniaELog", msg);
    }
}
