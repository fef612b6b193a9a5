/*
 * Thin front for Logcat at five levels behind one static switch: each method drops the message
 * when logging is off or the message is null or empty, and uses the shared "kids-tag" tag when the
 * given tag is null or empty.
 */
package com.zalnenia.library.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    private static final String TAG = "kids-tag";
    /**
     * Shared by all five level methods and starts on, so messages reach Logcat until disEnableLog
     * is called.
     */
    private static boolean enableLog = true;

    public static void enableLog() {
        enableLog = true;
    }

    public static void disEnableLog() {
        enableLog = false;
    }

    public static void LogE(String tag, String msg) {
        if (!enableLog) {
            return;
        }
        // An empty or null message is dropped before the tag is chosen, so nothing is written even
        // under the default tag.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            Log.e(TAG, msg);
            return;
        }

        Log.e(tag, msg);
    }

    public static void LogW(String tag, String msg) {
        if (!enableLog) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            Log.w(TAG, msg);
            return;
        }

        Log.w(tag, msg);
    }

    public static void LogD(String tag, String msg) {
        if (!enableLog) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            Log.d(TAG, msg);
            return;
        }

        Log.d(tag, msg);
    }

    public static void LogI(String tag, String msg) {
        if (!enableLog) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            Log.i(TAG, msg);
            return;
        }

        Log.i(tag, msg);
    }

    public static void LogV(String tag, String msg) {
        if (!enableLog) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            Log.v(TAG, msg);
            return;
        }

        Log.v(tag, msg);
    }
}
