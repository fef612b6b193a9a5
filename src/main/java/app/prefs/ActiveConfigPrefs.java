/*
 * Keeps the state of one active-page campaign in the "ACTIVE_CONFIG" preferences file: its id,
 * open type, link, time window, the day it was first seen, the last day it was shown and a show
 * counter. saveConfigInfo takes a fetched config and wipes the tracking keys when the campaign or
 * its open type changes. Showing is recorded through saveCurrentDay and incrementShowNum and read
 * back through isShownToday and getShowNum. Every method goes through the static prefs and editor
 * that getInstance binds.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.utils.DateUtils;

/**
 * 功能：活动页配置信息
 */
public class ActiveConfigPrefs {
    /**
     * Created once and then reused; the constructor takes no context, so the file it reads depends
     * only on prefs below.
     */
    private static ActiveConfigPrefs instance;

    /**
     * prefs and editor are static and rebound on every getInstance call, so all methods use the
     * file opened by the latest call, and one editor collects every write until the next
     * rebinding.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * Must run before any other method, because prefs and editor stay null until the first call
     * binds them to the caller's context.
     */
    public static ActiveConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ActiveConfigPrefs();
        }

        prefs = context.getSharedPreferences("ACTIVE_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();

        return instance;
    }

    public void clearAll() {
        // commit writes synchronously; clearing also drops showNum and currentDay, so they read
        // back as 0 and the empty default.
        editor.clear().commit();
    }

    public String getCurrentDay() {
        return prefs.getString("currentDay", "");
    }

    public void saveCurrentDay() {
        String toDay = DateUtils.getToday();
        editor.putString("currentDay", toDay).commit();
    }

    public int getShowNum() {
        return prefs.getInt("showNum", 0);
    }

    public void saveShowNum(int num) {
        editor.putInt("showNum", num).commit();
    }

    /**
     * Read, add one, write back: a stored 4 becomes 5, and with nothing stored it starts from the
     * default 0 and writes 1.
     */
    public void incrementShowNum() {
        int num = getShowNum();
        num++;
        editor.putInt("showNum", num).commit();
    }


    public void saveConfigInfo(AdvertConfigEntity.ConfigInfo configInfo) {
        // Resets when the stored id differs, or when the incoming open type is non-zero and
        // differs from the stored one; an incoming type of 0 alone never resets. Example: stored
        // id 7 type 2, incoming id 7 type 0 keeps the counters; incoming id 8 type 0 clears them
        // and stores type 0 and today as first day.
        if (getActiveId() != configInfo.getId() || (configInfo.getOpenType() != 0 && getOpenType() != configInfo.getOpenType())) {
            clearAll();
            saveOpenType(configInfo.getOpenType());
            saveFirstDay(DateUtils.getToday());
        }
        Log.d("setActiveInfo", "setActiveInfo");
        // Written after the check, so the next call compares against this id; the id, link and
        // time window are refreshed on every save, even when nothing was cleared.
        saveActiveId(configInfo.getId());
        saveActiveLink(configInfo.getLink());
        saveActiveStartTime(configInfo.getBegin());
        saveActiveEndTime(configInfo.getEnd());
    }

    private int getActiveId() {
        return prefs.getInt("activeId", 0);
    }

    private void saveActiveId(int id) {
        editor.putInt("activeId", id).commit();
    }

    public int getOpenType() {
        return prefs.getInt("openType", 0);
    }

    private void saveOpenType(int openType) {
        editor.putInt("openType", openType).commit();
    }


    public String getFirstDay() {
        return prefs.getString("firstDay", "");
    }

    public void saveFirstDay(String currentDay) {
        editor.putString("firstDay", currentDay).commit();
    }


    private void saveActiveStartTime(String startTime) {
        editor.putString("activeStartTime", startTime).commit();
    }

    private void saveActiveEndTime(String endTime) {
        editor.putString("activeEndTime", endTime).commit();
    }

    private void saveActiveLink(String activeLink) {
        editor.putString("activeLink", activeLink).commit();
    }

    /**
     * TextUtils.equals compares by content and counts two nulls as equal, so a cleared file
     * compares its empty default with today's string.
     */
    public boolean isShownToday() {
        return TextUtils.equals(getCurrentDay(), DateUtils.getToday());
    }
}
