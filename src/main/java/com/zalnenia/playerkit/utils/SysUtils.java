package com.zalnenia.playerkit.utils;

import android.content.Context;

import java.io.File;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Small system helpers of the player kit.
 */
public class SysUtils {

    private static final Pattern IPV4 = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");

    /**
     * Whether the host of an address such as "http://203.0.113.10/" is a plain IPv4 address.
     */
    public static boolean isIp(String url) {
        if (url == null) {
            return false;
        }
        String host = url;
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        for (int i = 0; i < host.length(); i++) {
            char c = host.charAt(i);
            if (c == '/' || c == ':' || c == '?') {
                host = host.substring(0, i);
                break;
            }
        }
        java.util.regex.Matcher m = IPV4.matcher(host);
        if (!m.matches()) {
            return false;
        }
        for (int g = 1; g <= 4; g++) {
            if (Integer.parseInt(m.group(g)) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * A value unique to one request, sent (hashed) as its req-id.
     */
    public static String prodReqId() {
        return UUID.randomUUID().toString() + System.currentTimeMillis();
    }

    /**
     * Folder for the log cache: the app's external cache when there is one, else its cache.
     */
    public static String getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, "playlog").getPath();
    }
}
