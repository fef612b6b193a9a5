/*
 * Stores three boolean flags in the "TREE_CONFIG" preferences file: the tree player tip, a test
 * state and the jump-tree tip. Each reads false until its setter writes true. getInstance binds
 * the static prefs and editor and must run first.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class TreePrefs {
    private static TreePrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private TreePrefs() {
    }

    public static TreePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new TreePrefs();
        }

        // MODE_MULTI_PROCESS makes each getInstance call reload the file if another process has
        // changed it.
        prefs = context.getSharedPreferences("TREE_CONFIG", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();

        return instance;
    }

    public void setTreePlayerTip(boolean isTip) {
        editor.putBoolean("TREE_PLAYER_TIP", isTip).commit();
    }

    public boolean isTreePlayerTip() {
        // Returns false when the flag was never written; the other two flags use the same default.
        return prefs.getBoolean("TREE_PLAYER_TIP", false);
    }

    public void setTestState(boolean isTest) {
        editor.putBoolean("TEST_STATE", isTest).commit();
    }

    public boolean isTestState() {
        return prefs.getBoolean("TEST_STATE", false);
    }

    public void setJumpTreeTip(boolean isTip) {
        editor.putBoolean("JUMP_TREE_TIP", isTip).commit();
    }

    public boolean isJumpTreeTip() {
        return prefs.getBoolean("JUMP_TREE_TIP", false);
    }
}
