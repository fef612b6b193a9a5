/*
 * Persists, in the ACTIVE_CONFIG preferences, the state of one configured activity: its id, link,
 * time window, open type, the day it was first seen, the last day recorded and a show counter.
 * updateFromConfig takes a server ConfigInfo. It wipes the file and restarts the first day when
 * the id changes, or when a nonzero open type differs from the stored one. After that it saves the
 * new fields, so day marks and the show count start over for a new activity. Every setter commits
 * synchronously.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.utils.DateUtils;

public class ActiveConfig {
    private static ActiveConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * The static prefs and editor are rebound on every call, so all callers share one file and one
     * editor; the instance itself holds no state.
     */
    public static ActiveConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ActiveConfig();
        }
        prefs = context.getSharedPreferences("ACTIVE_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return instance;
    }

    private int getActiveId() {
        // Returns 0 when no id has been stored, so a ConfigInfo whose id is 0 counts as already
        // known on an empty file.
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
     * False until saveToday has been called on the same day string that DateUtils.getToday returns
     * now.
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
     * Removes every key in ACTIVE_CONFIG, activeId included, so the next updateFromConfig treats
     * any nonzero id as new.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public int getShowNum() {
        return prefs.getInt("showNum", 0);
    }

    public void incrementShowNum() {
        // Starts from 0 when nothing is stored; a stored 2 becomes 3.
        int num = getShowNum();
        editor.putInt("showNum", num + 1);
        editor.commit();
    }

    public void setShowNum(int num) {
        editor.putInt("showNum", num);
        editor.commit();
    }

    public void updateFromConfig(AdvertConfigEntity.ConfigInfo configInfo) {
        // Example: stored id 7 and config id 8 reset the file. With id 7 again and open type 0,
        // everything is kept, showNum included. With id 7, stored type 1 and new type 2, the file
        // is reset.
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
        Log.d("setActiveInfo", "setActiveInfo");
        // These writes run in every branch, so id, link and time window always follow the latest
        // config even when no reset happened.
        setActiveId(configInfo.getId());
        setActiveLink(configInfo.getLink());
        setActiveStartTime(configInfo.getBegin());
        setActiveEndTime(configInfo.getEnd());
    }
}
