/*
 * Decides whether three popups should be shown: home, new-content and not-logged-in start. Each
 * uses its own ConfigInfo from an AdvertConfigEntity and its own prefs store (ActiveConfigPrefs,
 * NewContentPrefs, ActiveDialogPrefs). A config inside its begin/end window at server-verified
 * time is saved to its store; otherwise the store is cleared. Open type 2 caps showings per day,
 * and open type 1 shows on a repeating day schedule. The reset methods record today and raise the
 * count, and must be called after a popup is shown for these limits to apply.
 */
package com.zalnenia.client.tv.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.LogUtil;

import java.text.ParseException;
import java.util.Date;

import app.prefs.ActiveConfigPrefs;
import app.prefs.ActiveDialogPrefs;
import app.prefs.NewContentPrefs;

/**
 * 广告弹窗帮助类
 */
public class AdvertPopupHelper {

    private static final String TAG = "a";

    /**
     * 是否显示首页弹窗
     */
    public static boolean isHomePopupToShow(AdvertConfigEntity entity){
        // A null entity or map returns false without touching prefs.
        if (entity == null || entity.getPopupAdMap() == null){
            return false;
        }
        boolean isShowActive = false;
        AdvertConfigEntity.ConfigInfo configInfo = entity.getPopupAdMap().getAdPopUpHome();
        // The window is checked against server-verified time, not the device clock.
        if (configInfo != null && DateUtils.isEffectiveDate(configInfo.getBegin(),configInfo.getEnd(),new Date(DateUtils.getServerVerifyTimeMillis()))) {
            //保存进SP
            ActiveConfigPrefs.getInstance(ZalneNiaApplication.instance).saveConfigInfo(configInfo);
            int everyMaxCount = configInfo.getEveryMaxCount();
            int todayFirstCount = configInfo.getTodayFirstCount();
            int todayFirstStep = configInfo.getTodayFirstStep();
            // Example with everyMaxCount 3: on the first check of a day, the count is reset to 0
            // and the popup shows; after three reset calls that day, getShowNum is 3 and it stops.
            if (configInfo.getOpenType() == 2) {      //循环次数
                if (!ActiveConfigPrefs.getInstance(ZalneNiaApplication.instance).isShownToday()) {
                    ActiveConfigPrefs.getInstance(ZalneNiaApplication.instance).saveShowNum(0);
                    isShowActive = true;
                } else if (ActiveConfigPrefs.getInstance(ZalneNiaApplication.instance).getShowNum() < everyMaxCount) {
                    isShowActive = true;
                }
            } else if (configInfo.getOpenType() == 1) {    //循环天数
                try {
                    String currentDate = DateUtils.getToday();
                    long dayInterval = DateUtils.getDayInterval(DateUtils.stringToDate(currentDate, "yyyy-MM-dd"), DateUtils.stringToDate(ActiveConfigPrefs.getInstance(ZalneNiaApplication.instance).getFirstDay(), "yyyy-MM-dd"));
                    // Example with step 2 and count 3: intervals 0, 3 and 6 pass (showings 1 to
                    // 3), 9 fails because 4 > 3, and 1, 2, 4 and 5 fail the modulo test; negative
                    // intervals and a popup already shown today are rejected.
                    if (dayInterval >= 0 && (dayInterval % (todayFirstStep + 1) == 0) && ((int) (dayInterval / (todayFirstStep + 1)) + 1 <= todayFirstCount)) {    //可以展示
                        if (!ActiveConfigPrefs.getInstance(ZalneNiaApplication.instance).isShownToday()) {
                            isShowActive = true;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            Log.d("isShowActive", "-" + isShowActive);
        } else {
            // A missing config or one outside its window clears all stored state for this popup.
            ActiveConfigPrefs.getInstance(ZalneNiaApplication.instance).clearAll();
        }
        return isShowActive;
    }

    /**
     * 是否显示上新弹窗
     */
    public static boolean isNewContentPopupToShow(AdvertConfigEntity entity){
        if (entity == null || entity.getPopupAdMap() == null){
            return false;
        }
        boolean isShowNewContent = false;
        AdvertConfigEntity.ConfigInfo configInfo = entity.getPopupAdMap().getAdPopUpNewContent();
        // Same rules as isHomePopupToShow, applied to NewContentPrefs.
        if (configInfo != null && DateUtils.isEffectiveDate(configInfo.getBegin(),configInfo.getEnd(),new Date(DateUtils.getServerVerifyTimeMillis()))) {
            //保存进SP
            NewContentPrefs.getInstance(ZalneNiaApplication.instance).saveConfigInfo(configInfo);
            int everyMaxCount = configInfo.getEveryMaxCount();
            int todayFirstCount = configInfo.getTodayFirstCount();
            int todayFirstStep = configInfo.getTodayFirstStep();
            if (configInfo.getOpenType() == 2) {      //循环次数
                if (!NewContentPrefs.getInstance(ZalneNiaApplication.instance).isShownToday()) {
                    NewContentPrefs.getInstance(ZalneNiaApplication.instance).saveShowNum(0);
                    isShowNewContent = true;
                } else if (NewContentPrefs.getInstance(ZalneNiaApplication.instance).getShowNum() < everyMaxCount) {
                    isShowNewContent = true;
                }
            } else if (configInfo.getOpenType() == 1) {    //循环天数
                try {
                    String currentDate = DateUtils.getToday();
                    long dayInterval = DateUtils.getDayInterval(DateUtils.stringToDate(currentDate, "yyyy-MM-dd"), DateUtils.stringToDate(NewContentPrefs.getInstance(ZalneNiaApplication.instance).getFirstDay(), "yyyy-MM-dd"));
                    LogUtil.LogI(TAG, "dayInterval: " + dayInterval);
                    if (dayInterval >= 0 && (dayInterval % (todayFirstStep + 1) == 0) && ((int) (dayInterval / (todayFirstStep + 1)) + 1 <= todayFirstCount)) {    //可以展示
                        if (!NewContentPrefs.getInstance(ZalneNiaApplication.instance).isShownToday()) {
                            isShowNewContent = true;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.LogI(TAG, "是否显示上新弹窗: " + isShowNewContent);
        } else {
            NewContentPrefs.getInstance(ZalneNiaApplication.instance).clearAll();
        }
        return isShowNewContent;
    }

    /**
     * 是否显示未登录状态下的开屏弹窗
     */
    public static boolean isNotLoginStartPopupToShow(AdvertConfigEntity entity){
        if (entity == null || entity.getPopupAdMap() == null){
            return false;
        }
        boolean isShowNotLoginStartActive = false;
        AdvertConfigEntity.ConfigInfo configInfo = entity.getPopupAdMap().getAdPopUpNotLoginStart();
        // Same rules as isHomePopupToShow, applied to ActiveDialogPrefs.
        if (configInfo != null && DateUtils.isEffectiveDate(configInfo.getBegin(), configInfo.getEnd(),new Date(DateUtils.getServerVerifyTimeMillis()))) {
            //保存进SP
            ActiveDialogPrefs.getInstance(ZalneNiaApplication.instance).saveConfigInfo(configInfo);
            int everyMaxCount = configInfo.getEveryMaxCount();
            int todayFirstCount = configInfo.getTodayFirstCount();
            int todayFirstStep = configInfo.getTodayFirstStep();
            if (configInfo.getOpenType() == 2) {      //循环次数
                if (!ActiveDialogPrefs.getInstance(ZalneNiaApplication.instance).isShownToday()) {
                    ActiveDialogPrefs.getInstance(ZalneNiaApplication.instance).saveShowNum(0);
                    isShowNotLoginStartActive = true;
                } else if (ActiveDialogPrefs.getInstance(ZalneNiaApplication.instance).getShowNum() < everyMaxCount) {
                    isShowNotLoginStartActive = true;
                }
            } else if (configInfo.getOpenType() == 1) {    //循环天数
                try {
                    String currentDate = DateUtils.getToday();
                    long dayInterval = DateUtils.getDayInterval(DateUtils.stringToDate(currentDate, "yyyy-MM-dd"), DateUtils.stringToDate(ActiveDialogPrefs.getInstance(ZalneNiaApplication.instance).getFirstDay(), "yyyy-MM-dd"));
                    LogUtil.LogI(TAG, "dayInterval: " + dayInterval);
                    if (dayInterval >= 0 && (dayInterval % (todayFirstStep + 1) == 0) && ((int) (dayInterval / (todayFirstStep + 1)) + 1 <= todayFirstCount)) {    //可以展示
                        if (!ActiveDialogPrefs.getInstance(ZalneNiaApplication.instance).isShownToday()) {
                            isShowNotLoginStartActive = true;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.LogI(TAG, "是否显示开屏弹窗: " + isShowNotLoginStartActive);
        } else {
            ActiveDialogPrefs.getInstance(ZalneNiaApplication.instance).clearAll();
        }
        return isShowNotLoginStartActive;
    }

    /**
     * 处理URL参数
     */
    public static void handleUrlParams(String param){
        // Example: "ip=12&season=1&epicode=5" opens the player with (12, 1, 5). Pieces without
        // exactly one '=' and non-digit values are skipped, missing keys stay 0, and a digit
        // string beyond int range makes parseInt throw.
        if (TextUtils.isEmpty(param)){
            return;
        }
        String[] params = param.split("&");
        int ip = 0;
        int season = 0;
        int epicode = 0;
        for (String p : params) {
            if (TextUtils.isEmpty(p)){
                continue;
            }
            String[] pair = p.split("=");
            if (pair.length == 2){
                String value = pair[1];  //值
                if ("ip".equals(pair[0]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)){
                    ip = Integer.parseInt(value);
                }else if ("season".equals(pair[0]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)){
                    season = Integer.parseInt(value);
                }else if ("epicode".equals(pair[0]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)){
                    epicode = Integer.parseInt(value);
                }
            }
        }
        // The throttle is checked only after parsing; a fast repeat returns without navigating.
        if (ClickThrottle.isFastClick()){    //防止快速点击
            return;
        }
        RouteNavigator.INSTANCE.openPlayerByIds(ip,season,epicode);
    }

    /**
     * 更新首页弹窗展示状态
     */
    public static void resetHomePopupState(){
        // saveCurrentDay marks the popup as shown today, and incrementShowNum raises the count the
        // open type 2 check compares with everyMaxCount.
        ActiveConfigPrefs.getInstance(ZalneNiaApplication.instance).saveCurrentDay();
        ActiveConfigPrefs.getInstance(ZalneNiaApplication.instance).incrementShowNum();
    }

    /**
     * 更新上新弹窗展示状态
     */
    public static void resetNewContentPopupState(){
        NewContentPrefs.getInstance(ZalneNiaApplication.instance).saveCurrentDay();
        NewContentPrefs.getInstance(ZalneNiaApplication.instance).incrementShowNum();
    }

    /**
     * 更新未登录状态下开屏弹窗展示状态
     */
    public static void resetNotLoginStartPopupState(){
        ActiveDialogPrefs.getInstance(ZalneNiaApplication.instance).saveCurrentDay();
        ActiveDialogPrefs.getInstance(ZalneNiaApplication.instance).incrementShowNum();
    }

}
