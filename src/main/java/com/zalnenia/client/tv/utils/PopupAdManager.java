/*
 * Decides whether each of three popups (home activity, new content, not-logged-in start screen)
 * should be shown, from that popup's server config and its own stored record, and updates the
 * record after a popup is shown. Each check first rejects a missing config, or one outside its
 * begin/end window measured against server-verified time, and clears the stored record in that
 * case. Otherwise it saves the config into the record and applies the rule for its open type. The
 * matching reset...Record method marks today and increments the show count that these checks read.
 * A last helper turns a query string into player ids and routes to the player screen.
 */
package com.zalnenia.client.tv.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.settings.ActiveConfig;
import com.zalnenia.client.tv.utils.settings.BeginDialogConfig;
import com.zalnenia.client.tv.utils.settings.NewContentConfig;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.LogUtil;

import java.text.ParseException;
import java.util.Date;

public class PopupAdManager {
    /**
     * Tag used by the LogUtil calls in the new-content and not-login checks.
     */
    private static final String TAG = "a";

    //=================================   checkToShowPopup   =====================================

    /**
     * 判断首页活动弹窗是否需要显示
     */
    public static boolean isHomePopupToShow(AdvertConfigEntity advertConfigEntity) {
        // With no entity or no popup map there is nothing to evaluate, so this returns false
        // without touching the stored record.
        if (advertConfigEntity == null || advertConfigEntity.getPopupAdMap() == null)
            return false;
        AdvertConfigEntity.ConfigInfo homePopup = advertConfigEntity.getPopupAdMap().getAdPopUpHome();

        //非生效时间直接返回不显示
        if (homePopup == null || !DateUtils.isEffectiveDate(homePopup.getBegin(), homePopup.getEnd(), new Date(DateUtils.getServerVerifyTimeMillis()))) {
            // An absent or expired home popup clears its stored record before returning false.
            ActiveConfig.getInstance(ZalneNiaApplication.instance).clear();
            return false;
        }
        //保存本次配置
        ActiveConfig.getInstance(ZalneNiaApplication.instance).updateFromConfig(homePopup);

        // everyMaxCount caps same-day shows for open type 2; todayFirstCount and todayFirstStep
        // drive the day schedule for open type 1.
        int everyMaxCount = homePopup.getEveryMaxCount();
        int todayFirstCount = homePopup.getTodayFirstCount();
        int todayFirstStep = homePopup.getTodayFirstStep();

        boolean isShow = false;
        // Open type 2 shows on the first check of a new day, after resetting the count to 0. Later
        // checks on the same day show only while the count is below everyMaxCount: with a max of
        // 3, a count of 2 shows and a count of 3 does not.
        if (homePopup.getOpenType() == 2) {

            //1.跟随app启动
            //条件二选一
            boolean isSameDay = ActiveConfig.getInstance(ZalneNiaApplication.instance).isToday();
            if (!isSameDay) {  //没启动过app
                //累计显示次数重新计算
                ActiveConfig.getInstance(ZalneNiaApplication.instance).setShowNum(0);
                isShow = true;

            } else {  //启动过app
                if (ActiveConfig.getInstance(ZalneNiaApplication.instance).getShowNum() < everyMaxCount) {
                    //累计显示次数没达到最大值
                    isShow = true;
                }
            }

        } else if (homePopup.getOpenType() == 1) {

            //2.根据日期设置
            try {
                // Both dates are parsed from yyyy-MM-dd strings, so the interval counts whole
                // calendar days. A first-day value that fails to parse throws ParseException,
                // which leaves isShow false.
                Date curDate = DateUtils.stringToDate(DateUtils.getToday(), "yyyy-MM-dd");
                Date firstDate = DateUtils.stringToDate(ActiveConfig.getInstance(ZalneNiaApplication.instance).getFirstDay(), "yyyy-MM-dd");
                //计算当前时间与首次显示时间差值
                long days = DateUtils.getDayInterval(curDate, firstDate);
                // The cycle is todayFirstStep+1 days: the interval must be a multiple of it, and
                // the occurrence number days/(step+1)+1 must not exceed todayFirstCount. With step
                // 2 and count 3, days 0, 3 and 6 qualify; day 9 would be a 4th showing, and day 4
                // is off-cycle. A negative interval never shows.
                if (days >= 0 && days % (todayFirstStep + 1) == 0 && (int) (days / (todayFirstStep + 1)) + 1 <= todayFirstCount) {
                    //条件二选一
                    boolean isSameDay = ActiveConfig.getInstance(ZalneNiaApplication.instance).isToday();
                    // On a scheduled day, only a check while the record is not marked as today
                    // shows the popup.
                    if (!isSameDay) {
                        //本次app须新增一次活动
                        isShow = true;
                    }

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Log.d("isShowActive", "-" + isShow);
        return isShow;
    }

    /**
     * 判断最新内容上新弹窗是否需要显示
     */
    public static boolean isNewContentPopupToShow(AdvertConfigEntity advertConfigEntity) {
        // Same rules as the home check, applied to the new-content config and the separate
        // NewContentConfig record.
        if (advertConfigEntity == null || advertConfigEntity.getPopupAdMap() == null)
            return false;
        AdvertConfigEntity.ConfigInfo newContentPopup = advertConfigEntity.getPopupAdMap().getAdPopUpNewContent();

        //非生效时间直接返回不显示
        if (newContentPopup == null || !DateUtils.isEffectiveDate(newContentPopup.getBegin(), newContentPopup.getEnd(), new Date(DateUtils.getServerVerifyTimeMillis()))) {
            NewContentConfig.getInstance(ZalneNiaApplication.instance).clear();
            return false;
        }
        //保存本次配置
        NewContentConfig.getInstance(ZalneNiaApplication.instance).updateFromConfig(newContentPopup);

        int everyMaxCount = newContentPopup.getEveryMaxCount();
        int todayFirstCount = newContentPopup.getTodayFirstCount();
        int todayFirstStep = newContentPopup.getTodayFirstStep();

        boolean isShow = false;
        if (newContentPopup.getOpenType() == 2) {

            //1.跟随app启动
            //条件二选一
            boolean isSameDay = NewContentConfig.getInstance(ZalneNiaApplication.instance).isToday();
            if (!isSameDay) {  //没启动过app
                //累计显示次数重新计算
                NewContentConfig.getInstance(ZalneNiaApplication.instance).setShowNum(0);

                isShow = true;

            } else {  //启动过app
                if (NewContentConfig.getInstance(ZalneNiaApplication.instance).getShowNum() < everyMaxCount) {
                    //累计显示次数没达到最大值
                    isShow = true;
                }
            }

        } else if (newContentPopup.getOpenType() == 1) {

            //2.根据日期设置
            try {
                Date curDate = DateUtils.stringToDate(DateUtils.getToday(), "yyyy-MM-dd");
                Date firstDate = DateUtils.stringToDate(NewContentConfig.getInstance(ZalneNiaApplication.instance).getFirstDay(), "yyyy-MM-dd");
                //计算当前时间与首次显示时间差值
                long days = DateUtils.getDayInterval(curDate, firstDate);
                LogUtil.LogI(TAG, "dayInterval: " + days);
                if (days >= 0 && days % (todayFirstStep + 1) == 0 && (int) (days / (todayFirstStep + 1)) + 1 <= todayFirstCount) {
                    //条件二选一
                    boolean isSameDay = NewContentConfig.getInstance(ZalneNiaApplication.instance).isToday();
                    if (!isSameDay) {
                        //本次app须新增一次活动
                        isShow = true;
                    }

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        LogUtil.LogI(TAG, "是否显示上新弹窗: " + isShow);
        return isShow;
    }

    /**
     * 判断未登录开屏弹窗是否需要显示
     */
    public static boolean isNotLoginPopupToShow(AdvertConfigEntity advertConfigEntity) {
        // Same rules again, for the not-logged-in start popup and its BeginDialogConfig record.
        if (advertConfigEntity == null || advertConfigEntity.getPopupAdMap() == null)
            return false;
        AdvertConfigEntity.ConfigInfo beginDialog = advertConfigEntity.getPopupAdMap().getAdPopUpNotLoginStart();

        //非生效时间直接返回不显示
        if (beginDialog == null || !DateUtils.isEffectiveDate(beginDialog.getBegin(), beginDialog.getEnd(), new Date(DateUtils.getServerVerifyTimeMillis()))) {
            BeginDialogConfig.getInstance(ZalneNiaApplication.instance).clear();
            return false;
        }
        //保存本次配置
        BeginDialogConfig.getInstance(ZalneNiaApplication.instance).updateFromConfig(beginDialog);

        int everyMaxCount = beginDialog.getEveryMaxCount();
        int todayFirstCount = beginDialog.getTodayFirstCount();
        int todayFirstStep = beginDialog.getTodayFirstStep();

        boolean isShow = false;
        if (beginDialog.getOpenType() == 2) {

            //1.跟随app启动
            //条件二选一
            boolean isSameDay = BeginDialogConfig.getInstance(ZalneNiaApplication.instance).isToday();
            if (!isSameDay) {  //没启动过app
                //累计显示次数重新计算
                BeginDialogConfig.getInstance(ZalneNiaApplication.instance).setShowNum(0);

                isShow = true;

            } else {  //启动过app
                if (BeginDialogConfig.getInstance(ZalneNiaApplication.instance).getShowNum() < everyMaxCount) {
                    //累计显示次数没达到最大值
                    isShow = true;
                }
            }

        } else if (beginDialog.getOpenType() == 1) {

            //2.根据日期设置
            try {
                Date curDate = DateUtils.stringToDate(DateUtils.getToday(), "yyyy-MM-dd");
                Date firstDate = DateUtils.stringToDate(BeginDialogConfig.getInstance(ZalneNiaApplication.instance).getFirstDay(), "yyyy-MM-dd");
                //计算当前时间与首次显示时间差值
                long days = DateUtils.getDayInterval(curDate, firstDate);
                LogUtil.LogI(TAG, "dayInterval: " + days);
                // The not-today test is folded into this one condition; the result matches the
                // nested check in the other two methods.
                if (days >= 0 && days % (todayFirstStep + 1) == 0 && (int) (days / (todayFirstStep + 1)) + 1 <= todayFirstCount && !BeginDialogConfig.getInstance(ZalneNiaApplication.instance).isToday()) {
                    //条件二选一

                    //本次app须新增一次活动
                    isShow = true;

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        LogUtil.LogI(TAG, "是否显示开屏弹窗: " + isShow);
        return isShow;
    }

    /**
     * 重置广告显示数据 （  在弹窗展示之后 ）
     */
    public static void resetHomePopupRecord() {
        // Call after the home popup is actually shown: saveToday marks the day, and the increment
        // feeds the everyMaxCount comparison for open type 2.
        ActiveConfig.getInstance(ZalneNiaApplication.instance).saveToday();
        ActiveConfig.getInstance(ZalneNiaApplication.instance).incrementShowNum();
    }

    /**
     * Same bookkeeping for the new-content popup record.
     */
    public static void resetNewContentPopupRecord() {
        NewContentConfig.getInstance(ZalneNiaApplication.instance).saveToday();
        NewContentConfig.getInstance(ZalneNiaApplication.instance).incrementShowNum();
    }

    /**
     * Same bookkeeping for the not-logged-in start popup record.
     */
    public static void resetNotLoginPopupRecord() {
        BeginDialogConfig.getInstance(ZalneNiaApplication.instance).saveToday();
        BeginDialogConfig.getInstance(ZalneNiaApplication.instance).incrementShowNum();
    }

    /**
     * 跳转至视频播放页
     *
     * @param query 形如 ip=1&season=2&epicode=3 的参数串
     */
    public static void navigateToPlayerFromQuery(String query) {
        if (TextUtils.isEmpty(query)) return;
        // Only the keys ip, season and epicode are read, and a repeated key keeps its last value.
        // A pair without exactly one '=', or with a value that is not all digits, is skipped and
        // that id stays 0. For example, "ip=12&season=x&epicode=3" gives ipId 12, seasonId 0 and
        // episodeId 3.
        String[] split = query.split("&");
        int ipId = 0;
        int seasonId = 0;
        int episodeId = 0;
        for (String pStr : split) {
            if (TextUtils.isEmpty(pStr)) continue;
            String[] pair = pStr.split("=");
            if (pair.length != 2) continue;
            String v = pair[1];
            if ("ip".equals(pair[0]) && !TextUtils.isEmpty(v) && TextUtils.isDigitsOnly(v)) {
                ipId = Integer.parseInt(v);
            } else if ("season".equals(pair[0]) && !TextUtils.isEmpty(v) && TextUtils.isDigitsOnly(v)) {
                seasonId = Integer.parseInt(v);
            } else if ("epicode".equals(pair[0]) && !TextUtils.isEmpty(v) && TextUtils.isDigitsOnly(v)) {
                episodeId = Integer.parseInt(v);
            }
        }
        // The throttle runs after parsing, so a rapid repeat call returns without navigating.
        if (ClickThrottle.isFastClick()) return;
        // Navigates even when some ids are still 0 because they were absent or invalid.
        ARouter.getInstance().build("/activity/player")
                .withInt("ipId", ipId)
                .withInt("seasonId", seasonId)
                .withInt("episodeId", episodeId)
                .navigation();
    }
}
