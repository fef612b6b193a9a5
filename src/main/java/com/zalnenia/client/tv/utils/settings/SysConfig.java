/*
 * Collects app-wide switches in the SYS_CONFIG preferences: two image compression factors, app
 * mode, startup background, image frame, parse type, webkit mode, a list of ip ids and a
 * new-TV-SDK flag. Each getter has its own default and each setter commits at once through the
 * shared editor, which getInstance rebinds on every call.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SysConfig {
    private static SysConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private SysConfig() {

    }

    public static SysConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SysConfig();
        }
        prefs = context.getSharedPreferences("SYS_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();

        return instance;
    }

    //压缩网络图片
    public void setCompressNetImg(float percent) {
        // The network and local compression factors are stored under separate keys and both
        // default to 1.0f.
        editor.putFloat("SYS_COMPRS_NET_IMG", percent);
        editor.commit();
    }

    public float getCompressLolImg() {
        return prefs.getFloat("SYS_COMPRS_LOL_IMG", 1.0f);
    }

    public void setCompressLolImg(float percent) {
        editor.putFloat("SYS_COMPRS_LOL_IMG", percent);
        editor.commit();
    }

    public float getCompressNetImg() {
        return prefs.getFloat("SYS_COMPRS_NET_IMG", 1.0f);
    }

    public void setAppMode(int mode) {
        // Put and commit are chained on the same shared editor.
        editor.putInt("SYS_APP_MODE", mode).commit();
    }

    public int getAppMode() {
        return prefs.getInt("SYS_APP_MODE", 0);
    }

    //启动背景
    public void setShowBg(int type) {
        editor.putInt("SYS_SHOW_BG", type);
        editor.commit();
    }

    public int getShowBg() {
        // Defaults to 1, as does getImgFrame, while app mode, parse type and webkit default to 0.
        return prefs.getInt("SYS_SHOW_BG", 1);
    }

    public void setImgFrame(int type) {
        editor.putInt("SYS_IMG_FRAME", type).commit();
    }

    public int getImgFrame() {
        return prefs.getInt("SYS_IMG_FRAME", 1);
    }

    public void setParseType(int type) {
        editor.putInt("DATA_PARSE_TYPE", type).commit();
    }

    public int getParseType() {
        return prefs.getInt("DATA_PARSE_TYPE", 0);
    }

    public void setWebkit(int mode) {
        editor.putInt("SYS_WEBKIT", mode);
        editor.commit();
    }

    public int getWebkit() {
        return prefs.getInt("SYS_WEBKIT", 0);
    }

    public void setSssIpIds(String ids) {
        editor.putString("SSS_IP_IDS", ids);
        editor.commit();
    }

    public String getSssIpIds() {
        // The default is a fixed comma-separated list that starts with a comma; a string stored by
        // setSssIpIds replaces it whole.
        return prefs.getString("SSS_IP_IDS", ",44,106,103,117,104,105,107,116,108,109,113,114,110,115,111");
    }

    public void setNewTvSdk(boolean isNewTvSdk) {
        editor.putBoolean("NEWTV_SDK", isNewTvSdk);
        editor.commit();
    }

    public boolean isNewTvSdk() {
        // False until setNewTvSdk(true) is committed.
        return prefs.getBoolean("NEWTV_SDK", false);
    }
}
