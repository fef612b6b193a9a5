/*
 * Decodes a Base64 string with default flags, then replaces each literal two-backslash "u003d"
 * sequence with "=".
 */
package com.zalnenia.playerkit.utils;

import android.util.Base64;

public class Base64Util {
    public static String decodeUrl(String url){
        String path2 = url;
            byte[] decodedBytes = Base64.decode(url, Base64.DEFAULT);
            path2 = new String(decodedBytes);
            path2 = path2.replace("\\\\u003d", "=");
        return path2;
    }
}
