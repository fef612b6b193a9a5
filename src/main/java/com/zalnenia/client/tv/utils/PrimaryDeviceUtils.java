/*
 * Decides, before running a caller's continuation, whether the logged-in device must be set as
 * primary: it syncs the system config with hashed device identifiers and opens the set-primary
 * screen when the config asks for it. The continuation runs on each path, including after opening
 * that screen and after a failed sync, so the check does not hold the caller back.
 */
package com.zalnenia.client.tv.utils;

import android.app.Activity;
import android.os.Build;

import com.zalnenia.client.tv.common.SysConfigSync;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.config.SysConfigEntity;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.MD5Util;
import com.zalnenia.library.utils.SysUtil;

/**
 * 主设备校验工具：已登录时拉取 sysConf，needCfmPd 为真则进入设置主设备流程.
 * 各分支都会执行回调，并写 FeedBackUtil 日志.
 */
public class PrimaryDeviceUtils {

    /**
     * Null callbacks are allowed and simply skipped.
     */
    private static void runCallback(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    private static void saveLog(String message) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("PrimaryDeviceUtils: " + message);
    }

    /**
     * 发起页为空或已销毁、未登录时跳过校验，直接执行回调.
     */
    public static void verifyPrimaryDevice(Activity activity, Runnable callback) {
        if (activity == null || activity.isFinishing()) {
            saveLog("verifyPrimaryDevice: 发起页为空或已销毁,跳过校验直接放行");
            runCallback(callback);
            return;
        }
        if (!SettingRepository.INSTANCE.hasToken()) {
            saveLog("verifyPrimaryDevice: 未登录,跳过主设备校验");
            runCallback(callback);
            return;
        }
        saveLog("verifyPrimaryDevice: 已登录,拉取sysConf校验needCfmPd");

        SysConfigSync sync = new SysConfigSync();
        sync.syncSysConfig(getDeviceId(), getOsVersion(), getManufacturerHash(), new ZalneniaObserver<SysConfigEntity>() {
            @Override
            public void onNext(SysConfigEntity sysConfigEntity) {
                super.onNext(sysConfigEntity);
                // A null config counts as no confirmation needed.
                boolean needCfm = sysConfigEntity != null && sysConfigEntity.isNeedCfmPd();
                saveLog("verifyPrimaryDevice onNext: needCfmPd=" + needCfm
                        + ",activityFinishing=" + activity.isFinishing());
                // isFinishing is checked again because the page may have closed while the request
                // was in flight; navigation is skipped then, but the callback still runs.
                if (needCfm && !activity.isFinishing()) {
                    saveLog("verifyPrimaryDevice: needCfmPd=true,进入设置主设备流程");
                    RouteNavigator.INSTANCE.openSetPrimaryDevice(false, null, activity);
                }
                // Runs right after navigation starts, not when the set-primary flow ends.
                runCallback(callback);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // 校验失败不阻断流程，只写日志并继续执行回调
                saveLog("verifyPrimaryDevice onError: 校验失败放行(本次漏校验下次补),err=" + (e != null ? e.getMessage() : "null"));
                runCallback(callback);
            }
        });
    }

    private static String getDeviceId() {
        // Lower-case MD5 hex of "Android", the OS release, the app version, the manufacturer, a
        // space and the model joined together.
        return MD5Util.encodeByMD5("Android" + Build.VERSION.RELEASE + SysUtil.getVersion(ZalneNiaApplication.instance) + Build.MANUFACTURER + " " + Build.MODEL).toLowerCase();
    }

    private static String getManufacturerHash() {
        return MD5Util.encodeByMD5(Build.MANUFACTURER).toLowerCase();
    }

    private static String getOsVersion() {
        return "Android" + Build.VERSION.RELEASE;
    }
}
