/*
 * Null-tolerant wrappers around the org.json getters. Each one checks its inputs, tries the
 * lookup, and turns any JSONException into a default value instead of throwing. The object, array
 * and string getters return null for a missing key, a bad index or a wrong type, while getJSONInt
 * returns -1.
 */
package com.yunos.tv.alitvasrsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    public static String getJSONString(JSONObject jo, String key) {
        if (jo == null || key == null) {
            return null;
        }
        String out = null;
        try {
            // getString coerces non-string values, so a stored number 42 comes back as "42". A
            // missing key yields null.
            out = jo.getString(key);
        } catch (JSONException e) {

        }
        return out;
    }

    /**
     * The index is range-checked before the lookup, so index 5 on a 3-element array returns null
     * without calling getString.
     */
    public static String getJSONString(JSONArray arr, int index) {
        if (arr == null || index < 0 || index >= arr.length()) {
            return null;
        }
        String out = null;
        try {
            out = arr.getString(index);
        } catch (JSONException e) {

        }
        return out;
    }

    public static JSONObject getJSONObject(JSONObject jo, String key) {
        if (jo == null || key == null) {
            return null;
        }
        JSONObject out = null;
        try {
            out = jo.getJSONObject(key);
        } catch (JSONException e) {

        }
        return out;
    }

    public static JSONObject getJSONObject(JSONArray arr, int index) {
        if (arr == null || index < 0 || index >= arr.length()) {
            return null;
        }
        JSONObject out = null;
        try {
            out = arr.getJSONObject(index);
        } catch (JSONException e) {

        }
        return out;
    }

    public static Object getObject(JSONArray arr, int index) {
        if (arr == null || index < 0 || index >= arr.length()) {
            return null;
        }
        Object out = null;
        try {
            out = arr.get(index);
        } catch (JSONException e) {

        }
        return out;
    }

    /**
     * -1 is both the failure value and a legal stored value, so a key holding -1 cannot be told
     * apart from an absent one. getInt also converts numeric strings, so "7" gives 7.
     */
    public static int getJSONInt(JSONObject jo, String key) {
        if (jo == null || key == null) {
            return -1;
        }
        int out = -1;
        try {
            out = jo.getInt(key);
        } catch (JSONException e) {

        }
        return out;
    }

    public static JSONArray getJSONArray(JSONObject jo, String key) {
        if (jo == null || key == null) {
            return null;
        }
        JSONArray out = null;
        try {
            out = jo.getJSONArray(key);
        } catch (JSONException e) {

        }
        return out;
    }
}
