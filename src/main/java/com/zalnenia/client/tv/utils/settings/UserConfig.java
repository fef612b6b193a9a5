/*
 * Stores one feedback answer value in the USER_CONFIG preferences behind a singleton whose prefs
 * and editor are rebound on every getInstance call.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class UserConfig {
    private static UserConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private UserConfig() {
    }

    public static UserConfig getInstance(Context context) {
        if (instance == null) {
            instance = new UserConfig();
        }
        prefs = context.getSharedPreferences("USER_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }
    //存储点击过的回答的记录
    public int getFeedBack() {
        // Returns 0 when no answer has been stored, including after clear.
        return prefs.getInt("FEED_BACK", 0);
    }
    public void setFeedBack(int answer) {
        editor.putInt("FEED_BACK", answer);
        editor.commit();
    }

    public void clear() {
        // Removes every key in USER_CONFIG.
        editor.clear();
        editor.commit();
    }

}
