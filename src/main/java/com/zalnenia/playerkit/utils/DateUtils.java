package com.zalnenia.playerkit.utils;

public class DateUtils {

    /**
     * Milliseconds added to the device clock to get the server's time.
     */
    public static long offset = 0;

    public static long getServerVerifyTimeMillis() {
        return System.currentTimeMillis() + offset;
    }
}
