/*
 * Stores a feedback number in the "USER_CONFIG" preferences file; it reads 0 until setFeedBack
 * writes a value, and clearAll empties the file.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    private static UserPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private UserPrefs() {
    }

    public static UserPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UserPrefs();
        }

        prefs = context.getSharedPreferences("USER_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();

        return instance;
    }

    public void clearAll() {
        // Removes every key in the file and commits synchronously, so getFeedBack returns 0
        // afterwards.
        editor.clear().commit();
    }

    public int getFeedBack() {
        // The default 0 is returned both before the first write and after clearAll.
        return prefs.getInt("FEED_BACK", 0);
    }

    public void setFeedBack(int feedBack) {
        editor.putInt("FEED_BACK", feedBack).commit();
    }
}
