/*
 * Limits clicks with two independent process-wide timestamps: each method returns false and
 * records the time when more than 1500 ms have passed since its last accepted click, and otherwise
 * returns true without moving the timestamp.
 */
package com.zalnenia.client.tv.utils;

import android.util.Log;

public class ClickThrottle {
    private static long lastClickTime = -1;
    private static long lastClickTimeAlt = -1;
    private final static long FAST_DURATION_TIME = 1500;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Starting at -1 makes the first call always accepted.
        boolean isFastClicking = now - lastClickTime <= FAST_DURATION_TIME;
        if (!isFastClicking) {
            lastClickTime = now;
            Log.d("isFastClick", "false");
            return false;
        }
        Log.d("isFastClick", "true");
        return true;
    }

    public static boolean isFastClickAlt() {
        long now = System.currentTimeMillis();
        boolean isFastClicking = now - lastClickTimeAlt <= FAST_DURATION_TIME;
        if (!isFastClicking) {
            lastClickTimeAlt = now;
            return false;
        }
        return true;
    }
}
