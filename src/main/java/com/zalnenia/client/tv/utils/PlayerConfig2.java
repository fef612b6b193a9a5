/*
 * Keeps player settings in the private "SET_CONFIG" preferences file. These cover the notice type,
 * full-screen tip, head skipping, limit flag, menu collect/cycle/speed/tip and player type.
 * getInstance must run first, because it reassigns the static preferences and the shared editor on
 * each call. Each getter reads straight from preferences with its own default. Setters write
 * through the shared editor, mostly with apply, though the full-tip and limit setters commit
 * synchronously. The player type is held to hard decoding, soft decoding or the Android system
 * player, both when written and when read.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnenia.playerkit.controller.VideoViewBuilder;

/**
 * PlayerConfig2:SharedPreferences公共配置工具(独立走一套配置)
 * 1:PlayerConfig2.getInstance(this).getPlayerType()
 * 方法用前记得先调用getInstance(this）
 */
public class PlayerConfig2 {
    private static PlayerConfig2 instance = null;
    private static SharedPreferences sharedPreferences = null;
    private static SharedPreferences.Editor editor = null;

    private PlayerConfig2(){}

    public static PlayerConfig2 getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerConfig2();
        }
        sharedPreferences = context.getSharedPreferences("SET_CONFIG", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        return instance;
    }

    public int getNoticeType() {
        return sharedPreferences.getInt("NOTICE_TYPE", 1);
    }

    public boolean isPlayerFullTip() {
        return sharedPreferences.getBoolean("PLAYER_FULL_TIP", true);
    }


    public int getJumpHeadType(){
        return sharedPreferences.getInt("JUMP_HEAD_TYPE",0);
    }

    public boolean isPlayerLimitType() {
        return sharedPreferences.getBoolean("PLAYER_LIMIT_TYPE", false);
    }

    public boolean isPlayMenuCollect() {
        return sharedPreferences.getBoolean("PLAY_MENU_COLLECT", false);
    }

    public boolean isPlayMenuCycle() {
        return sharedPreferences.getBoolean("PLAY_MENU_CYCLE",false);
    }

    public int getPlayMenuSpeed() {
        // The default speed is 100 when nothing has been stored.
        return sharedPreferences.getInt("PLAY_MENU_SPEED",100);
    }

    public boolean isPlayMenuTip() {
        return sharedPreferences.getBoolean("PLAY_MENU_TIP",false);
    }

// VideoViewBuilder.VideoType判断
    public int getPlayerType(){
        // If no type is stored, the Android system player is the default.
        int playType = sharedPreferences.getInt("PLAYER_TYPE", VideoViewBuilder.VideoType.Android_SYS.getValue());

        //阿里云播放器更改为Android播放器
        if (playType == VideoViewBuilder.VideoType.Ali.getValue()){
            playType = VideoViewBuilder.VideoType.Android_SYS.getValue();
            setPlayerType(playType);
        }
        return playType;
    }

    /*************      Initialize     ************/

    public void resetPlayMenu() {
        // Only the cycle and collect flags are reset. Speed and tip keep their stored values.
        editor.putBoolean("PLAY_MENU_CYCLE",false);
        editor.putBoolean("PLAY_MENU_COLLECT",false);
        editor.apply();
    }


    /*************      set Value     ************/
    public void setNoticeType(int noticeType) {
        editor.putInt("NOTICE_TYPE", noticeType);
        editor.apply();
    }

    public void setPlayerFullTip(boolean playerFullTip) {
        // commit blocks until the value is written, unlike the apply calls used by most setters.
        editor.putBoolean("PLAYER_FULL_TIP", playerFullTip).commit();
    }

    public void setJumpHeadType(int type){
        editor.putInt("JUMP_HEAD_TYPE",type);
        editor.apply();
    }

    public void setPlayerLimitType(boolean playerLimitType) {
        editor.putBoolean("PLAYER_LIMIT_TYPE", playerLimitType).commit();
    }

    public void setPlayMenuCollect(boolean playMenuCollect) {
        editor.putBoolean("PLAY_MENU_COLLECT",playMenuCollect);
        editor.apply();
    }

    public void setPlayMenuCycle(boolean playMenuCycle) {
        editor.putBoolean("PLAY_MENU_CYCLE",playMenuCycle);
        editor.apply();
    }

    public void setPlayMenuSpeed(int playMenuSpeed) {
        editor.putInt("PLAY_MENU_SPEED",playMenuSpeed);
        editor.apply();
    }

    public void setPlayMenuTip(boolean playMenuTip) {
        editor.putBoolean("PLAY_MENU_TIP",playMenuTip);
        editor.apply();
    }

    public void setPlayerType(int type){
        // 除硬解、软解外都存为Android播放器
        if(type != VideoViewBuilder.VideoType.Video_HARD.getValue() && type != VideoViewBuilder.VideoType.Video_SOFT.getValue()){
            if(type != VideoViewBuilder.VideoType.Android_SYS.getValue()){
                type = VideoViewBuilder.VideoType.Android_SYS.getValue();
            }
        }
        editor.putInt("PLAYER_TYPE",type);
        editor.apply();
    }

}
