/*
 * Decides whether three popups should appear: the open-screen, home and new-content popups. Each
 * check reads one entry from the popup map of an AdvertConfigEntity and tests it against the
 * server-verified time. It then applies either a daily cap or a day-interval rule to counters kept
 * in that popup's own settings singleton. Each check has a matching reset method that records
 * today's date and raises the show count. A check only sees a display once that reset has run. The
 * remaining method parses a query-style string and opens the player route with the ids it finds.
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

public class PopupAdHelper {
    private static final String TAG = "a";

    /**
     * 根据配置文件判断是否显示开屏弹窗
     */
    public static boolean isShowOpenScreenAd(AdvertConfigEntity adConfigEntity) {
        // The result stays false when the entity, its popup map or the open-screen entry is null,
        // or when the time falls outside the entry's begin/end window.
        boolean isShow = false;
        if (adConfigEntity != null && adConfigEntity.getPopupAdMap() != null) {
            AdvertConfigEntity.ConfigInfo configInfo = adConfigEntity.getPopupAdMap().getAdPopUpNotLoginStart();
            if (configInfo != null
                    && DateUtils.isEffectiveDate(configInfo.getBegin(), configInfo.getEnd(), new Date(DateUtils.getServerVerifyTimeMillis()))) {
                // 保存配置信息
                BeginDialogConfig.getInstance(ZalneNiaApplication.instance).updateFromConfig(configInfo);
                // Only open type 2 uses everyMaxCount, and only open type 1 uses todayFirstCount
                // and todayFirstStep; any other open type leaves the result false.
                int everyMaxCount = configInfo.getEveryMaxCount();
                int todayFirstCount = configInfo.getTodayFirstCount();
                int todayFirstStep = configInfo.getTodayFirstStep();
                // Daily cap: the first check on a new day zeroes the count and shows. With
                // everyMaxCount 3, resets raise the count to 1, 2 and then 3, so the fourth check
                // that day fails because 3 < 3 is false.
                if (configInfo.getOpenType() == 2) {
                    // 每次显示
                    if (!BeginDialogConfig.getInstance(ZalneNiaApplication.instance).isToday()) {
                        // 非当天
                        BeginDialogConfig.getInstance(ZalneNiaApplication.instance).setShowNum(0);
                        isShow = true;
                    } else if (BeginDialogConfig.getInstance(ZalneNiaApplication.instance).getShowNum() < everyMaxCount) {
                        // 当天且未达到每天最大限制次数
                        isShow = true;
                    }
                } else if (configInfo.getOpenType() == 1) {
                    // 天间隔显示
                    try {
                        // Both today and the stored first day are parsed as yyyy-MM-dd strings; a
                        // ParseException is caught below and leaves the result false.
                        long dayInterval = DateUtils.getDayInterval(DateUtils.stringToDate(DateUtils.getToday(), "yyyy-MM-dd"),
                                DateUtils.stringToDate(BeginDialogConfig.getInstance(ZalneNiaApplication.instance).getFirstDay(), "yyyy-MM-dd"));
                        LogUtil.LogI(TAG, "dayInterval: " + dayInterval);
                        // The popup shows on interval 0 and every todayFirstStep+1 days after it,
                        // for at most todayFirstCount showings, and never twice on one day. With
                        // step 2 and count 3, intervals 0, 3 and 6 show (showings 1, 2 and 3),
                        // while interval 9 would be showing 4 and fails. A negative interval never
                        // shows.
                        if (dayInterval >= 0 && ((dayInterval % (todayFirstStep + 1)) == 0)
                                && (int) (dayInterval / (todayFirstStep + 1)) + 1 <= todayFirstCount
                                && !BeginDialogConfig.getInstance(ZalneNiaApplication.instance).isToday()) {
                            // 按间隔天数显示
                            isShow = true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.LogI(TAG, "是否显示开屏弹窗: " + isShow);
            } else {
                // When there is no entry within its date window, the stored state for this popup
                // is cleared, although the result is false either way.
                BeginDialogConfig.getInstance(ZalneNiaApplication.instance).clear();
            }
        }
        return isShow;
    }

    /**
     * 更新配置信息
     */
    public static void resetOpenScreenAdCounts() {
        // 更新当天日期
        BeginDialogConfig.getInstance(ZalneNiaApplication.instance).saveToday();
        // saveToday makes isToday true for later checks on the same day, so the count is compared
        // with everyMaxCount instead of being zeroed. The count itself returns to zero only in the
        // not-today branch of the check.
        BeginDialogConfig.getInstance(ZalneNiaApplication.instance).incrementShowNum();
    }

    /**
     * 根据配置文件判断是否显示主页面弹窗
     */
    public static boolean isShowHomeAd(AdvertConfigEntity adConfigEntity) {
        boolean isShow = false;
        if (adConfigEntity != null && adConfigEntity.getPopupAdMap() != null) {
            // Applies the same rules as the open-screen check, but to the home entry and the
            // ActiveConfig store, and logs only the result.
            AdvertConfigEntity.ConfigInfo configInfo = adConfigEntity.getPopupAdMap().getAdPopUpHome();
            if (configInfo != null
                    && DateUtils.isEffectiveDate(configInfo.getBegin(), configInfo.getEnd(), new Date(DateUtils.getServerVerifyTimeMillis()))) {
                // 保存配置信息
                ActiveConfig.getInstance(ZalneNiaApplication.instance).updateFromConfig(configInfo);
                int everyMaxCount = configInfo.getEveryMaxCount();
                int todayFirstCount = configInfo.getTodayFirstCount();
                int todayFirstStep = configInfo.getTodayFirstStep();
                // With everyMaxCount 2, the new-day check shows and zeroes the count; after two
                // resets the count is 2, and further checks that day return false.
                if (configInfo.getOpenType() == 2) {
                    // 每次显示
                    if (!ActiveConfig.getInstance(ZalneNiaApplication.instance).isToday()) {
                        // 非当天
                        ActiveConfig.getInstance(ZalneNiaApplication.instance).setShowNum(0);
                        isShow = true;
                    } else if (ActiveConfig.getInstance(ZalneNiaApplication.instance).getShowNum() < everyMaxCount) {
                        // 当天且未达到每天最大限制次数
                        isShow = true;
                    }
                } else if (configInfo.getOpenType() == 1) {
                    // 天间隔显示
                    try {
                        long dayInterval = DateUtils.getDayInterval(DateUtils.stringToDate(DateUtils.getToday(), "yyyy-MM-dd"),
                                DateUtils.stringToDate(ActiveConfig.getInstance(ZalneNiaApplication.instance).getFirstDay(), "yyyy-MM-dd"));
                        // The interval gate works as in the open-screen check: a day qualifies
                        // only when the interval is a whole multiple of todayFirstStep+1 and the
                        // showing number does not exceed todayFirstCount.
                        if (dayInterval >= 0 && ((dayInterval % (todayFirstStep + 1)) == 0)
                                && (int) (dayInterval / (todayFirstStep + 1)) + 1 <= todayFirstCount
                                && !ActiveConfig.getInstance(ZalneNiaApplication.instance).isToday()) {
                            // 按间隔天数显示
                            isShow = true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("isShowActive", "-" + isShow);
            } else {
                // The home store is cleared when no home entry falls within its window.
                ActiveConfig.getInstance(ZalneNiaApplication.instance).clear();
            }
        }
        return isShow;
    }

    /**
     * 更新配置信息
     */
    public static void resetHomeAdCounts() {
        // 更新当天日期
        ActiveConfig.getInstance(ZalneNiaApplication.instance).saveToday();
        // Call this after the home popup has been displayed so that the next isShowHomeAd call
        // counts it.
        ActiveConfig.getInstance(ZalneNiaApplication.instance).incrementShowNum();
    }

    /**
     * 根据配置文件判断是否显示上新弹窗
     */
    public static boolean isShowNewContentAd(AdvertConfigEntity adConfigEntity) {
        boolean isShow = false;
        if (adConfigEntity != null && adConfigEntity.getPopupAdMap() != null) {
            // Applies the same rules again to the new-content entry, with counters kept in
            // NewContentConfig.
            AdvertConfigEntity.ConfigInfo configInfo = adConfigEntity.getPopupAdMap().getAdPopUpNewContent();
            if (configInfo != null
                    && DateUtils.isEffectiveDate(configInfo.getBegin(), configInfo.getEnd(), new Date(DateUtils.getServerVerifyTimeMillis()))) {
                // 保存配置信息
                NewContentConfig.getInstance(ZalneNiaApplication.instance).updateFromConfig(configInfo);
                int everyMaxCount = configInfo.getEveryMaxCount();
                int todayFirstCount = configInfo.getTodayFirstCount();
                int todayFirstStep = configInfo.getTodayFirstStep();
                if (configInfo.getOpenType() == 2) {
                    // 每次显示
                    if (!NewContentConfig.getInstance(ZalneNiaApplication.instance).isToday()) {
                        // 非当天
                        NewContentConfig.getInstance(ZalneNiaApplication.instance).setShowNum(0);
                        isShow = true;
                    } else if (NewContentConfig.getInstance(ZalneNiaApplication.instance).getShowNum() < everyMaxCount) {
                        // 当天且未达到每天最大限制次数
                        isShow = true;
                    }
                } else if (configInfo.getOpenType() == 1) {
                    // 天间隔显示
                    try {
                        long dayInterval = DateUtils.getDayInterval(DateUtils.stringToDate(DateUtils.getToday(), "yyyy-MM-dd"),
                                DateUtils.stringToDate(NewContentConfig.getInstance(ZalneNiaApplication.instance).getFirstDay(), "yyyy-MM-dd"));
                        LogUtil.LogI(TAG, "dayInterval: " + dayInterval);
                        // As in the other checks, the isToday term limits the interval mode to one
                        // showing per day, even when the interval matches.
                        if (dayInterval >= 0 && ((dayInterval % (todayFirstStep + 1)) == 0)
                                && (int) (dayInterval / (todayFirstStep + 1)) + 1 <= todayFirstCount
                                && !NewContentConfig.getInstance(ZalneNiaApplication.instance).isToday()) {
                            // 按间隔天数显示
                            isShow = true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.LogI(TAG, "是否显示上新弹窗: " + isShow);
            } else {
                // The new-content store is cleared when its entry is missing or out of date range.
                NewContentConfig.getInstance(ZalneNiaApplication.instance).clear();
            }
        }
        return isShow;
    }

    /**
     * 更新配置信息
     */
    public static void resetNewContentAdCounts() {
        // 更新当天日期
        NewContentConfig.getInstance(ZalneNiaApplication.instance).saveToday();
        // Pairs with isShowNewContentAd in the same way the other reset methods pair with their
        // checks.
        NewContentConfig.getInstance(ZalneNiaApplication.instance).incrementShowNum();
    }

    /**
     * 跳转到播放页面
     */
    public static void jumpToPlayer(String params) {
        // Each id stays 0 when its key is absent, empty or contains any non-digit character.
        int ipId = 0;
        int seasonId = 0;
        int epicode = 0;
        if (!TextUtils.isEmpty(params)) {
            // For example, "ip=12&season=3&epicode=7" yields 12, 3 and 7. A piece without exactly
            // one '=' is skipped, unknown keys are ignored, and a repeated key keeps its last
            // value.
            String[] pramsArray = params.split("&");
            for (String p : pramsArray) {
                if (!TextUtils.isEmpty(p)) {
                    String[] s = p.split("=");
                    if (s.length == 2) {
                        String value = s[1];
                        if ("ip".equals(s[0]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                            ipId = Integer.parseInt(value);
                        } else if ("season".equals(s[0]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                            seasonId = Integer.parseInt(value);
                        } else if ("epicode".equals(s[0]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                            epicode = Integer.parseInt(value);
                        }
                    }
                }
            }
            // 判断是否重复跳转
            if(ClickThrottle.isFastClick()){
                // A call inside the throttle window returns here after parsing and does not
                // navigate.
                return;
            }
            // The parsed epicode is sent under the key episodeId. An empty params string never
            // reaches this line, but a non-empty string with no recognised keys still navigates
            // with all three ids set to 0.
            ARouter.getInstance().build("/activity/player").withInt("ipId", ipId).withInt("seasonId", seasonId).withInt("episodeId", epicode).navigation();
        }
    }
}
