/*
 * Holds four string ids (film, drama, sid and IP) in the "FORBID_LOOK" preferences file, used to
 * control viewing. Each id reads as an empty string until its setter writes it, and clearAll
 * removes all four at once. The static prefs and editor are bound by getInstance, which must run
 * first.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：控制观看
 */
public class ForbidLookPrefs {
    private static ForbidLookPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private ForbidLookPrefs() {
    }

    public static ForbidLookPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ForbidLookPrefs();
        }

        // MODE_MULTI_PROCESS asks the platform to reload the file if another process wrote it
        // since the last getSharedPreferences call.
        prefs = context.getSharedPreferences("FORBID_LOOK", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();

        return instance;
    }

    public void clearAll() {
        // Clears every key in the file, not only the four ids, and commits synchronously.
        editor.clear().commit();
    }

    public String getFilmId() {
        return prefs.getString("FILM_ID_SP", "");
    }

    public void setFilmId(String id) {
        editor.putString("FILM_ID_SP", id).commit();
    }

    public String getDramaId() {
        return prefs.getString("DRAMA_ID_SP", "");
    }

    public void setDramaId(String id) {
        editor.putString("DRAMA_ID_SP", id).commit();
    }

    public String getSid() {
        return prefs.getString("SID_SP", "");
    }

    public void setSid(String id) {
        editor.putString("SID_SP", id).commit();
    }

    public String getIpId() {
        return prefs.getString("IP_ID_SP", "");
    }

    public void setIpId(String id) {
        editor.putString("IP_ID_SP", id).commit();
    }
}
