/*
 * Holds child-related settings in the "CHILD_SP" preferences file: whether the child-change tip
 * flag is set and the number of children. Each getter returns a fixed default until its setter
 * writes a value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：管理小孩相关的参数
 */
public class ChildPrefs {
    private static ChildPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private ChildPrefs() {
    }

    public static ChildPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ChildPrefs();
        }

        // Rebinds the static prefs and editor on every call, so getInstance must run before the
        // getters or setters.
        prefs = context.getSharedPreferences("CHILD_SP", Context.MODE_PRIVATE);
        editor = prefs.edit();

        return instance;
    }

    public boolean isChildChangeTip() {
        return prefs.getBoolean("CHILD_CHANGE_TIP", false);
    }

    public void setChildChangeTip(boolean isTip) {
        editor.putBoolean("CHILD_CHANGE_TIP", isTip).commit();
    }

    public int getChildCount() {
        // Defaults to 1, not 0, when no count has been stored.
        return prefs.getInt("CHILD_COUNT", 1);
    }

    public void setChildCount(int childCount) {
        editor.putInt("CHILD_COUNT", childCount).commit();
    }
}
