/*
 * Small string helpers that treat null and empty as missing; isNullOrEmpty also treats the text
 * "null" in any case as missing.
 */
package com.zalnenia.client.tv.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class StringUtils {
    /**
     * Returns null for null or empty input, otherwise the text before the first match.
     */
    public static String substringBefore(String string, String split) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        if (string.contains(split)) {
            // String.split treats split as a regular expression, so "." or "|" need escaping;
            // example: "a-b-c" with "-" gives "a".
            string = string.split(split)[0];
        }
        return string;
    }

    public static String[] splitByDelimiter(String string, String delimiter) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        String[] splitString;
        if (string.contains(delimiter)) {
            splitString = string.split(delimiter);
        } else {
            splitString = new String[]{string};
        }
        return splitString;
    }

    public static boolean isNullOrEmpty(@Nullable final CharSequence s) {
        // Example: "Null" and "NULL" both count as empty.
        return s == null || s.length() == 0 || s.toString().toUpperCase().equals("NULL");
    }

    public static String nullToEmpty(String input) {
        if (isNullOrEmpty(input)) {
            input = "";
        }
        return input;
    }
}
