/*
 * Keeps the state of one new-content config in the NEW_CONTENT_CONFIG preferences: its id, link,
 * start and end times, open type, first and current day, and a show counter. updateFromConfig
 * compares the incoming ConfigInfo with the stored id and open type. It clears everything and
 * restarts the first day on a new id, or on a changed nonzero open type. It then saves the id,
 * link and time window. Setters commit right away through one shared editor.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.utils.DateUtils;

public class NewContentConfig {
    private static NewContentConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * The static prefs and editor are replaced on each call; the instance is only a handle to
     * them.
     */
    public static NewContentConfig getInstance(Context context) {
        if (instance == null) {
            instance = new NewContentConfig();
        }
        prefs = context.getSharedPreferences("NEW_CONTENT_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }

    private int getActiveId() {
        // 0 means nothing stored, and clear brings it back to 0.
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
     * True only after saveToday has run on the day DateUtils.getToday reports now.
     */
    public boolean isToday() {
        return TextUtils.equals(getCurrentDay(), DateUtils.getToday());
    }

    private void setActiveLink(String link) {
        editor.putString("activeLink", link);
        editor.commit();
    }

    private void setActiveStartTime(String startTime) {
        editor.putString("activeStartTime", startTime);
        editor.commit();
    }

    private void setActiveEndTime(String endTime) {
        editor.putString("activeEndTime", endTime);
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
     * Also clears showNum and both day marks, not only the config fields.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public int getShowNum() {
        return prefs.getInt("showNum", 0);
    }

    public void incrementShowNum() {
        // With nothing stored the count goes from 0 to 1.
        int num = getShowNum();
        editor.putInt("showNum", num + 1);
        editor.commit();
    }

    public void setShowNum(int num) {
        editor.putInt("showNum", num);
        editor.commit();
    }

    public void updateFromConfig(AdvertConfigEntity.ConfigInfo configInfo) {
        // Example: stored id 3 and incoming id 3 with open type 0 keep everything. Incoming id 4
        // resets the file, stores the new open type and sets the first day to today.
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
        // These always run, even when no reset happened above.
        setActiveId(configInfo.getId());
        setActiveLink(configInfo.getLink());
        setActiveStartTime(configInfo.getBegin());
        setActiveEndTime(configInfo.getEnd());
    }
}
