/*
 * Stores and reads seven integer playback-buffer tuning values (M, Y, Z0, Z1, Z2, N1, N2) in the
 * private SharedPreferences file STUTTER_PARMS. Each value is kept in two sets: the clarity
 * strings "FD" and "LD" use the L1 keys, and "SD" and "HD" use the L2 keys. getInstance must run
 * first, because it assigns the static preferences and editor that every getter and setter uses.
 * Getters return the stored value or a built-in default. Setters write one key and commit it at
 * once.
 */
package com.zalnenia.playerkit.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class StutterSP {

    /**
     * Created once on first use. The instance holds no fields of its own; all working state is in
     * the static preferences and editor below.
     */
    private static StutterSP stutterSP;
    /**
     * Both this and mEditor are assigned only in getInstance, so calling any getter or setter
     * before it would dereference null.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor mEditor;
    /**
     * Name of the preferences file, opened with MODE_PRIVATE.
     */
    private static final String STUTTER_PARMS = "STUTTER_PARMS";
    /**
     * 边卡边播缓存模式参数
     */
    private static final String L1_M = "L1_M";
    private static final String L1_Y = "L1_Y";
    private static final String L1_Z0 = "L1_Z0";
    /**
     * 边卡边播缓存下参数
     */
    private static final String L1_Z1 = "L1_Z1";
    private static final String L1_Z2 = "L1_Z2";
    private static final String L1_N1 = "L1_N1";
    private static final String L1_N2 = "L1_N2";

    /**
     * Fallbacks used when a key has never been written. For example, getM("LD") on a fresh install
     * finds no L1_M and returns 5.
     */
    private static final int DEF_L1_M = 5;
    private static final int DEF_L1_Y = 10;
    private static final int DEF_L1_Z0 = 20;
    private static final int DEF_L1_Z1 = 60;
    private static final int DEF_L1_Z2 = 60;
    private static final int DEF_L1_N1 = 8;
    private static final int DEF_L1_N2 = 8;

    /**
     * 边下边播缓存模式参数
     */
    private static final String L2_M = "L2_M";
    private static final String L2_Y = "L2_Y";
    private static final String L2_Z0 = "L2_Z0";
    /**
     * 边下边播缓存下参数
     */
    private static final String L2_Z1 = "L2_Z1";
    private static final String L2_Z2 = "L2_Z2";
    private static final String L2_N1 = "L2_N1";
    private static final String L2_N2 = "L2_N2";


    /**
     * Defaults for "SD" and "HD". They differ from the L1 set only in M, Y and Z0; the other four
     * values are the same.
     */
    private static final int DEF_L2_M = 8;
    private static final int DEF_L2_Y = 8;
    private static final int DEF_L2_Z0 = 15;
    private static final int DEF_L2_Z1 = 60;
    private static final int DEF_L2_Z2 = 60;
    private static final int DEF_L2_N1 = 8;
    private static final int DEF_L2_N2 = 8;


    public static StutterSP getInstance(Context context) {
        if (stutterSP == null) {
            stutterSP = new StutterSP();
        }
        // Runs on every call, not just the first, so the preferences and editor are replaced with
        // ones taken from the latest context. The file name and mode never change, so the stored
        // data seen is the same.
        mSharedPreferences = context.getSharedPreferences(STUTTER_PARMS, Context.MODE_PRIVATE);
        // One editor is shared by all setters, and each setter commits its own single change.
        mEditor = mSharedPreferences.edit();
        return stutterSP;
    }

    /**
     * 获取缓存时间M
     */
    public int getM(String bufferClarity) {
        // A null or empty clarity reads the L1 set, the same as "FD" or "LD". This check also
        // keeps the switch below from receiving null.
        if (TextUtils.isEmpty(bufferClarity)) {
            return mSharedPreferences.getInt(L1_M, DEF_L1_M);
        }
        switch (bufferClarity) {
            case "FD":
            case "LD":
                return mSharedPreferences.getInt(L1_M, DEF_L1_M);
            case "SD":
            case "HD":
                return mSharedPreferences.getInt(L2_M, DEF_L2_M);
            default:
                // Any other clarity, such as "UHD", returns 0 rather than a default.
                return 0;
        }
    }

    /**
     * 缓存切换流畅度N1
     */
    public int getN1(String bufferClarity) {
        if (TextUtils.isEmpty(bufferClarity)) {
            return mSharedPreferences.getInt(L1_N1, DEF_L1_N1);
        }
        // Same clarity mapping as getM, applied to the N1 keys.
        switch (bufferClarity) {
            case "FD":
            case "LD":
                return mSharedPreferences.getInt(L1_N1, DEF_L1_N1);
            case "SD":
            case "HD":
                return mSharedPreferences.getInt(L2_N1, DEF_L2_N1);
            default:
                return 0;
        }
    }

    /**
     * 同清晰度的切换流畅度
     */
    public int getN2(String bufferClarity) {
        if (TextUtils.isEmpty(bufferClarity)) {
            return mSharedPreferences.getInt(L1_N2, DEF_L1_N2);
        }
        switch (bufferClarity) {
            case "FD":
            case "LD":
                return mSharedPreferences.getInt(L1_N2, DEF_L1_N2);
            case "SD":
            case "HD":
                return mSharedPreferences.getInt(L2_N2, DEF_L2_N2);
            default:
                return 0;
        }
    }

    /**
     * 起播缓存上限时间Y
     */
    public int getY(String bufferClarity) {
        if (TextUtils.isEmpty(bufferClarity)) {
            return mSharedPreferences.getInt(L1_Y, DEF_L1_Y);
        }
        // For example, getY("HD") with nothing stored returns DEF_L2_Y (8), while getY(null)
        // returns DEF_L1_Y (10).
        switch (bufferClarity) {
            case "FD":
            case "LD":
                return mSharedPreferences.getInt(L1_Y, DEF_L1_Y);
            case "SD":
            case "HD":
                return mSharedPreferences.getInt(L2_Y, DEF_L2_Y);
            default:
                return 0;
        }
    }

    /**
     * 起播延迟时间Z0
     */
    public int getZ0(String bufferClarity) {
        if (TextUtils.isEmpty(bufferClarity)) {
            return mSharedPreferences.getInt(L1_Z0, DEF_L1_Z0);
        }
        switch (bufferClarity) {
            case "FD":
            case "LD":
                return mSharedPreferences.getInt(L1_Z0, DEF_L1_Z0);
            case "SD":
            case "HD":
                return mSharedPreferences.getInt(L2_Z0, DEF_L2_Z0);
            default:
                return 0;
        }
    }


    /**
     * 卡顿缓存下Z1
     */
    public int getZ1(String bufferClarity) {
        if (TextUtils.isEmpty(bufferClarity)) {
            return mSharedPreferences.getInt(L1_Z1, DEF_L1_Z1);
        }
        // Same mapping again. "FD" and "LD" share one stored L1_Z1 value, so a write through
        // either clarity is seen by both.
        switch (bufferClarity) {
            case "FD":
            case "LD":
                return mSharedPreferences.getInt(L1_Z1, DEF_L1_Z1);
            case "SD":
            case "HD":
                return mSharedPreferences.getInt(L2_Z1, DEF_L2_Z1);
            default:
                return 0;
        }
    }

    /**
     * 卡顿缓存上Z2
     */
    public int getZ2(String bufferClarity) {
        if (TextUtils.isEmpty(bufferClarity)) {
            return mSharedPreferences.getInt(L1_Z2, DEF_L1_Z2);
        }
        switch (bufferClarity) {
            case "FD":
            case "LD":
                return mSharedPreferences.getInt(L1_Z2, DEF_L1_Z2);
            case "SD":
            case "HD":
                return mSharedPreferences.getInt(L2_Z2, DEF_L2_Z2);
            default:
                return 0;
        }
    }

    /**
     * 缓存模式下缓存时间M
     */
    public void setM(String bufferClarity, int m) {
        // Unlike the getters, there is no empty check here. A null clarity makes the string switch
        // throw NullPointerException, and an empty or unknown clarity matches no case and saves
        // nothing.
        switch (bufferClarity) {
            case "FD":
            case "LD":
                // commit() writes synchronously, so the new value is on disk before the method
                // returns.
                mEditor.putInt(L1_M, m).commit();
                break;
            case "SD":
            case "HD":
                mEditor.putInt(L2_M, m).commit();
                break;
        }
    }

    /**
     * 缓存模式下缓存切换流畅度N1
     */
    public void setN1(String bufferClarity, int n1) {
        switch (bufferClarity) {
            case "FD":
            case "LD":
                mEditor.putInt(L1_N1, n1).commit();
                break;
            case "SD":
            case "HD":
                mEditor.putInt(L2_N1, n1).commit();
                break;
        }
    }

    /**
     * 缓存模式下同清晰度的切换流畅度N2
     */
    public void setN2(String bufferClarity, int n2) {
        switch (bufferClarity) {
            case "FD":
            case "LD":
                mEditor.putInt(L1_N2, n2).commit();
                break;
            case "SD":
            case "HD":
                mEditor.putInt(L2_N2, n2).commit();
                break;
        }
    }

    /**
     * 缓存模式下起播缓存上限时间Y
     */
    public void setY(String bufferClarity, int y) {
        // setY("", 12) stores nothing, even though getY("") reads L1_Y; an empty clarity can be
        // read but not written.
        switch (bufferClarity) {
            case "FD":
            case "LD":
                mEditor.putInt(L1_Y, y).commit();
                break;
            case "SD":
            case "HD":
                mEditor.putInt(L2_Y, y).commit();
                break;
        }
    }

    /**
     * 缓存模式下起播延迟时间Z0
     */
    public void setZ0(String bufferClarity, int z0) {
        switch (bufferClarity) {
            case "FD":
            case "LD":
                mEditor.putInt(L1_Z0, z0).commit();
                break;
            case "SD":
            case "HD":
                mEditor.putInt(L2_Z0, z0).commit();
                break;
        }
    }

    /**
     * 缓存模式下卡顿缓存下Z1
     */
    public void setZ1(String bufferClarity, int z1) {
        switch (bufferClarity) {
            case "FD":
            case "LD":
                mEditor.putInt(L1_Z1, z1).commit();
                break;
            case "SD":
            case "HD":
                mEditor.putInt(L2_Z1, z1).commit();
                break;
        }
    }

    /**
     * 缓存模式下卡顿缓存上Z2
     */
    public void setZ2(String bufferClarity, int z2) {
        // For example, setZ2("HD", 45) followed by getZ2("SD") returns 45, because both clarities
        // map to the same L2_Z2 key.
        switch (bufferClarity) {
            case "FD":
            case "LD":
                mEditor.putInt(L1_Z2, z2).commit();
                break;
            case "SD":
            case "HD":
                mEditor.putInt(L2_Z2, z2).commit();
                break;
        }
    }
}
