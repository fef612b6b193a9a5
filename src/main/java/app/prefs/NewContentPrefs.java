/*
 * Tracks one new-content campaign in the "NEW_CONTENT_CONFIG" preferences file: id, open type,
 * link, time window, first-seen day, last shown day and a show counter. saveConfigInfo stores a
 * fetched config and clears the tracking keys when the campaign or its open type changes.
 * isShownToday and getShowNum read the state written by saveCurrentDay and incrementShowNum. All
 * methods use the static prefs and editor bound by getInstance.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.utils.DateUtils;

public class NewContentPrefs {
    private static NewContentPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * Must run before any other method, because prefs and editor stay null until the first call;
     * every later call rebinds them to the new context.
     */
    public static NewContentPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new NewContentPrefs();
        }

        prefs = context.getSharedPreferences("NEW_CONTENT_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();

        return instance;
    }

    public void clearAll() {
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

    public void incrementShowNum() {
        // A stored 0 becomes 1; each call commits the new value immediately.
        int num = getShowNum();
        num++;
        editor.putInt("showNum", num).commit();
    }


    public void saveConfigInfo(AdvertConfigEntity.ConfigInfo configInfo) {
        // A different id, or a non-zero open type different from the stored one, clears the whole
        // file and stores the new type and today as first day. Example: stored id 5 type 1,
        // incoming id 6 type 1 resets; incoming id 5 type 0 does not.
        if (getActiveId() != configInfo.getId() || (configInfo.getOpenType() != 0 && getOpenType() != configInfo.getOpenType())) {
            clearAll();
            saveOpenType(configInfo.getOpenType());
            saveFirstDay(DateUtils.getToday());
        }
        // Executed on every save, so id, link and times always reflect the latest config.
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

    public boolean isShownToday() {
        return TextUtils.equals(getCurrentDay(), DateUtils.getToday());
    }
}
