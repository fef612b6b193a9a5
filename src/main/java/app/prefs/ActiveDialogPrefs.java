/*
 * Tracks one start-dialog campaign in the "BEGIN_DIALOG_CONFIG" preferences file: id, open type,
 * start and end time, first-seen day, last shown day and a show counter. saveConfigInfo stores a
 * fetched config and clears the tracking keys when the campaign changes. Showing is recorded with
 * saveCurrentDay and incrementShowNum and checked with isShownToday and getShowNum. It uses the
 * same static prefs and editor binding as the other preference holders.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.utils.DateUtils;

public class ActiveDialogPrefs {
    private static ActiveDialogPrefs instance;

    /**
     * Static and reassigned by each getInstance call, so the most recent caller's context decides
     * which file all methods touch.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * Must be called before any other method; until then prefs and editor are null.
     */
    public static ActiveDialogPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ActiveDialogPrefs();
        }

        prefs = context.getSharedPreferences("BEGIN_DIALOG_CONFIG", Context.MODE_PRIVATE);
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

    /**
     * A stored 2 becomes 3; with nothing stored the default 0 gives 1.
     */
    public void incrementShowNum() {
        int num = getShowNum();
        num++;
        editor.putInt("showNum", num).commit();
    }


    public void saveConfigInfo(AdvertConfigEntity.ConfigInfo configInfo) {
        // The stored id differing, or a non-zero incoming open type differing from the stored one,
        // wipes every key, including showNum and currentDay. Example: stored id 3 type 1, incoming
        // id 3 type 2 resets and stores type 2; incoming id 3 type 0 leaves everything.
        if (getActiveId() != configInfo.getId() || (configInfo.getOpenType() != 0 && getOpenType() != configInfo.getOpenType())) {
            clearAll();
            saveOpenType(configInfo.getOpenType());
            saveFirstDay(DateUtils.getToday());
        }
        // Runs on every save, so the time window always follows the latest config even without a
        // reset.
        saveActiveId(configInfo.getId());
        saveStartTime(configInfo.getBegin());
        saveEndTime(configInfo.getEnd());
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


    private void saveStartTime(String startTime) {
        editor.putString("startTime", startTime).commit();
    }

    private void saveEndTime(String endTime) {
        editor.putString("endTime", endTime).commit();
    }

    public boolean isShownToday() {
        return TextUtils.equals(getCurrentDay(), DateUtils.getToday());
    }
}
