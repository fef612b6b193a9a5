/*
 * Keeps picture-book flags in the TREE_CONFIG preferences, opened in multi-process mode: whether
 * the player tip and the jump tip have been shown, and a test-state flag. All three read false
 * until set, and each setter commits at once through the shared editor that getInstance rebinds.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 绘本中的共用配置
 */
public class TreeConfig {
    private static TreeConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private TreeConfig() {
    }

    public static TreeConfig getInstance(Context context) {
        if (instance == null) {
            instance = new TreeConfig();
        }
        prefs = context.getSharedPreferences("TREE_CONFIG", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
        return instance;
    }

    public void setTreePlayerTip(boolean isShow) {
        editor.putBoolean("TREE_PLAYER_TIP", isShow);
        editor.commit();
    }
    public void setJumpTreeTip(boolean isShow) {
        editor.putBoolean("JUMP_TREE_TIP", isShow);
        editor.commit();
    }
    //绘本播放界面，是否第一次显示操作提示
    public boolean isTreePlayerTip() {
        // Reads false until setTreePlayerTip(true) has been committed.
        return prefs.getBoolean("TREE_PLAYER_TIP", false);
    }
    //多剧集的绘本播放界面，是否第一次显示跳转提示
    public boolean isJumpTreeTip() {
        // Reads false until setJumpTreeTip(true) has been committed.
        return prefs.getBoolean("JUMP_TREE_TIP", false);
    }

    /**
     * Overwrites the single TEST_STATE key; passing false gives the same reading as never having
     * set it.
     */
    public void setTestState(boolean isTest) {
        editor.putBoolean("TEST_STATE", isTest);
        editor.commit();
    }
    public boolean isTestState() {
        //sp中没存那么就当做不是测试状态
        return prefs.getBoolean("TEST_STATE", false);
    }
}
