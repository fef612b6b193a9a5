/*
 * Wraps the "TOKEN_CONFIG" SharedPreferences file, which holds login tokens, phone, VIP and SVIP
 * state, and child tag values. getInstance must be called with a Context before any accessor,
 * because it rebinds the static prefs and editor on every call; the instance itself carries no
 * state. Each setter writes one key and commits synchronously, so the value is on disk when the
 * call returns. When a key is missing, string getters return "", state and type ints return 0, and
 * child age days returns -1.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenPrefs {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static TokenPrefs instance = null;

    private TokenPrefs() {

    }

    public static TokenPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new TokenPrefs();
        }
        // Each call makes a new Editor that replaces the old one; every setter here commits right
        // away, so no pending edits are left on a replaced editor.
        prefs = context.getSharedPreferences("TOKEN_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }

    /**
     * Removes every key in the file, including tokens and VIP data, after which the getters return
     * their defaults.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public String getPhone() {
        return prefs.getString("PHONE", "");
    }

    public String getRefreshToken() {
        return prefs.getString("REFRESHTOKEN", "");
    }

    public String getSvipEnd() {
        return prefs.getString("SVIP_END", "");
    }

    public int getSvipState() {
        return prefs.getInt("SVIP_STATE", 0);
    }

    public int getSvipType() {
        return prefs.getInt("SVIP_TYPE", 0);
    }

    public String getToken() {
        return prefs.getString("TOKEN", "");
    }

    public String getUtag() {
        return prefs.getString("UTAG", "");
    }

    public int getUTagChdAgeDays() {
        return prefs.getInt("U_TAG_CHD_AGE_DAYS", -1);
    }

    public String getUTagChdId() {
        return prefs.getString("U_TAG_CHDID", "");
    }

    public String getVipEnd() {
        return prefs.getString("VIP_END", "");
    }

    public int getVipState() {
        return prefs.getInt("VIP_STATE", 0);
    }

    public void setPhone(String phone) {
        editor.putString("PHONE", phone);
        editor.commit();
    }

    public void setRefreshToken(String refreshToken) {
        editor.putString("REFRESHTOKEN", refreshToken);
        editor.commit();
    }

    public void setSvipEnd(String svipEnd) {
        editor.putString("SVIP_END", svipEnd);
        editor.commit();
    }

    public void setSvipState(int svipState) {
        editor.putInt("SVIP_STATE", svipState);
        editor.commit();
    }

    public void setSvipType(int svipType) {
        editor.putInt("SVIP_TYPE", svipType);
        editor.commit();
    }

    public void setToken(String token) {
        editor.putString("TOKEN", token);
        editor.commit();
    }

    public void setUtag(String utag) {
        editor.putString("UTAG", utag);
        editor.commit();
    }

    public void setUTagChdAgeDays(int chdAgeDays) {
        editor.putInt("U_TAG_CHD_AGE_DAYS", chdAgeDays);
        editor.commit();
    }

    public void setUTagChdId(String chdId) {
        editor.putString("U_TAG_CHDID", chdId);
        editor.commit();
    }

    public void setVipEnd(String vipEnd) {
        editor.putString("VIP_END", vipEnd);
        editor.commit();
    }

    public void setVipState(int vipState) {
        editor.putInt("VIP_STATE", vipState);
        editor.commit();
    }
}
