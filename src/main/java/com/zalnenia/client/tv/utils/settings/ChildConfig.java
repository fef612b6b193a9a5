/*
 * Keeps a child count and a flag for a change tip in the CHILD_SP preferences, through a singleton
 * whose static prefs and editor are rebound on every getInstance call.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Desc 对应的sp为 CHILD_SP
 */
public class ChildConfig {
    private static ChildConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private ChildConfig() {
    }

    public static ChildConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ChildConfig();
        }
        prefs = context.getSharedPreferences("CHILD_SP", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }

    public int getChildCount() {
        // Defaults to 1, not 0, when no count has been stored.
        return prefs.getInt("CHILD_COUNT", 1);
    }

    public void setChildCount(int count) {
        editor.putInt("CHILD_COUNT", count);
        editor.commit();
    }
    public void setChangeTip(boolean isShow) {
        editor.putBoolean("CHILD_CHANGE_TIP", isShow);
        editor.commit();
    }
    public boolean isChangeTip() {
        // False until setChangeTip(true) has been committed.
        return prefs.getBoolean("CHILD_CHANGE_TIP", false);
    }


}
