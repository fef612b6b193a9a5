/*
 * Holds system-wide switches and numbers in the "SYS_CONFIG" preferences file: the SDK flag, data
 * parse type, webkit choice, background display, two image compression ratios, an id list, the
 * image frame color and the app mode. Each getter returns a fixed default until its setter commits
 * a value. Every method uses the static prefs and editor bound by the latest getInstance call.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：系统配置信息
 */
public class SysConfigPrefs {
    private static SysConfigPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private SysConfigPrefs() {
    }

    public static SysConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SysConfigPrefs();
        }

        // Rebinds prefs and editor from the caller's context, so getInstance must run before any
        // getter or setter.
        prefs = context.getSharedPreferences("SYS_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();

        return instance;
    }

    public boolean isNewTvSdk() {
        return prefs.getBoolean("NEWTV_SDK", false);
    }

    public void setNewTvSdk(boolean isOpen) {
        // Putting the value and then calling commit separately has the same effect as chaining
        // them.
        editor.putBoolean("NEWTV_SDK", isOpen);
        editor.commit();
    }

    /**
     * 数据解析模式
     */
    public void setDataParseType(int type) {
        editor.putInt("DATA_PARSE_TYPE", type).commit();
    }

    /**
     * 数据解析模式
     */
    public int getDataParseType() {
        return prefs.getInt("DATA_PARSE_TYPE", 0);
    }

    /**
     * 使用webkit
     */
    public void setSysWebkit(int sysWebkit) {
        editor.putInt("SYS_WEBKIT", sysWebkit);
        editor.commit();
    }

    /**
     * 使用webkit
     */
    public int getSysWebkit() {
        return prefs.getInt("SYS_WEBKIT", 0);
    }

    /**
     * 显示背景
     */
    public void setSysShowBg(int sysShowBg) {
        editor.putInt("SYS_SHOW_BG", sysShowBg);
        editor.commit();
    }

    /**
     * 显示背景
     */
    public int getSysShowBg() {
        // Defaults to 1, while webkit and parse type default to 0.
        return prefs.getInt("SYS_SHOW_BG", 1);
    }

    /**
     * 启动图合成的比例
     */
    public void setLolImgCompress(float sysImgCompress) {
        editor.putFloat("SYS_COMPRS_LOL_IMG", sysImgCompress);
        editor.commit();
    }

    /**
     * 启动图合成的比例
     */
    public float getLolImgCompress() {
        // Float ratio that defaults to 1.0f when nothing is stored; getNetImgCompress uses the
        // same default.
        return prefs.getFloat("SYS_COMPRS_LOL_IMG", 1.0f);
    }

    /**
     * 联网图合成的比例
     */
    public void setNetImgCompress(float sysImgCompress) {
        editor.putFloat("SYS_COMPRS_NET_IMG", sysImgCompress);
        editor.commit();
    }

    /**
     * 联网图合成的比例
     */
    public float getNetImgCompress() {
        return prefs.getFloat("SYS_COMPRS_NET_IMG", 1.0f);
    }


    /**
     * ip版块id
     */
    public String getSssIpIds() {
        // The default is a comma-separated id list that begins with a comma; a stored value from
        // setSssIpIds replaces it as a whole.
        return prefs.getString("SSS_IP_IDS", ",44,106,103,117,104,105,107,116,108,109,113,114,110,115,111");
    }

    public void setSssIpIds(String ips) {
        editor.putString("SSS_IP_IDS", ips).commit();
    }

    /**
     * 图片框框颜色
     */
    public void setSysImgFrame(int color) {
        editor.putInt("SYS_IMG_FRAME", color).commit();
    }

    /**
     * 图片框框颜色
     */
    public int getSysImgFrame() {
        // Defaults to 1 when no color has been stored.
        return prefs.getInt("SYS_IMG_FRAME", 1);
    }

    /**
     * 应用模式
     */
    public void setSysAppMode(int appMode) {
        editor.putInt("SYS_APP_MODE", appMode).commit();
    }

    /**
     * 应用模式
     */
    public int getSysAppMode() {
        // Defaults to 0 until setSysAppMode writes a value.
        return prefs.getInt("SYS_APP_MODE", 0);
    }


}
