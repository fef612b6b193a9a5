/*
 * Tracks the state of a configured start dialog in the BEGIN_DIALOG_CONFIG preferences: the config
 * id, start and end times, open type, first and current day, and a show counter. updateFromConfig
 * resets the whole file and restarts the first day when the config id changes, or when a nonzero
 * open type differs from the stored one. It then stores the new id and time window. All writes go
 * through one shared editor and commit right away.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.utils.DateUtils;

public class BeginDialogConfig {
    private static BeginDialogConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * Every call rebinds the static prefs and editor, and the returned singleton carries no fields
     * of its own.
     */
    public static BeginDialogConfig getInstance(Context context) {
        if (instance == null) {
            instance = new BeginDialogConfig();
        }
        prefs = context.getSharedPreferences("BEGIN_DIALOG_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }

    private int getActiveId() {
        // Reads as 0 after a clear or on first use, which is what updateFromConfig compares the
        // incoming id against.
        return prefs.getInt("activeId", 0);
    }

    private void setActiveId(int activeId) {
        editor.putInt("activeId", activeId);
        editor.commit();
    }

    public String getFirstDay() {
        return prefs.getString("firstDay", "");
    }

    public void setFirstDay(String value) {
        editor.putString("firstDay", value);
        editor.commit();
    }

    public String getCurrentDay() {
        return prefs.getString("currentDay", "");
    }

    public void saveToday() {
        editor.putString("currentDay", DateUtils.getToday());
        editor.commit();
    }

    /**
     * Compares the day saved by saveToday with today's DateUtils string, so it turns false once
     * the day string changes.
     */
    public boolean isToday() {
        return TextUtils.equals(getCurrentDay(), DateUtils.getToday());
    }

    private void setStartTime(String startTime) {
        editor.putString("startTime", startTime);
        editor.commit();
    }

    private void setEndTime(String endTime) {
        editor.putString("endTime", endTime);
        editor.commit();
    }

    public int getOpenType() {
        return prefs.getInt("openType", 0);
    }

    private void setOpenType(int openType) {
        editor.putInt("openType", openType);
        editor.commit();
    }

    /**
     * Wipes showNum, both days, the time window and the stored id together.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public int getShowNum() {
        return prefs.getInt("showNum", 0);
    }

    public void incrementShowNum() {
        // Read and write are separate steps on the same key; 0 becomes 1 on the first call.
        int num = getShowNum();
        editor.putInt("showNum", num + 1);
        editor.commit();
    }

    public void setShowNum(int num) {
        editor.putInt("showNum", num);
        editor.commit();
    }

    public void updateFromConfig(AdvertConfigEntity.ConfigInfo configInfo) {
        // A new id always resets; the same id resets only for a nonzero open type that differs, so
        // open type 0 from the server never clears the counters.
        if (getActiveId() != configInfo.getId()) {
            clear();
            setOpenType(configInfo.getOpenType());
            setFirstDay(DateUtils.getToday());
        } else {
            if (configInfo.getOpenType() != 0 && getOpenType() != configInfo.getOpenType()) {
                clear();
                setOpenType(configInfo.getOpenType());
                setFirstDay(DateUtils.getToday());
            }
        }
        // Written after any reset so they survive it.
        setActiveId(configInfo.getId());
        setStartTime(configInfo.getBegin());
        setEndTime(configInfo.getEnd());
    }

}
