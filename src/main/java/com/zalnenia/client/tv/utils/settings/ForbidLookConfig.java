/*
 * Holds four string ids in the FORBID_LOOK preferences, for film, drama, ip and sid, opened in
 * multi-process mode. Each setter commits its own key at once. Getters return an empty string for
 * a key that was never set or was removed by clear. A singleton rebinds the static prefs and
 * editor on each getInstance call.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Desc 对应的sp为FORBID_LOOK
 *
 */
public class ForbidLookConfig {
    private static ForbidLookConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private ForbidLookConfig() {
    }

    public static ForbidLookConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ForbidLookConfig();
        }
        prefs = context.getSharedPreferences("FORBID_LOOK", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
        return instance;
    }

    public void setFilmId(String id) {
        editor.putString("FILM_ID_SP", id);
        editor.commit();
    }

    /**
     * An empty string is the only sign that no drama id is stored.
     */
    public String getDramaId() {
        return prefs.getString("DRAMA_ID_SP", "");
    }

    public String getFilmId() {
        return prefs.getString("FILM_ID_SP", "");
    }
    public String getIpId() {
        return prefs.getString("IP_ID_SP", "");
    }

    public String getSid() {
        return prefs.getString("SID_SP", "");
    }
    public void setIpId(String ipId) {
        editor.putString("IP_ID_SP", ipId);
        editor.commit();
    }

    public void setSid(String sid) {
        editor.putString("SID_SP", sid);
        editor.commit();
    }

    public void setDramaId(String dramaId) {
        editor.putString("DRAMA_ID_SP", dramaId);
        editor.commit();
    }

    /**
     * Removes all four ids at once; afterwards each getter returns an empty string until set
     * again.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }
}
