/*
 * Gives screens one entry point for login, membership, player, time-limit, update-alert, language,
 * app-mode and privacy settings. Most methods fetch the matching preference singleton with the
 * application context and read or write a single value. A few derive a value instead: isLogin
 * comes from the token, isNormalMode from the app mode, and getFilterLang from the English flag.
 */
package com.zalnenia.client.tv.greendao.manager;

import android.text.TextUtils;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.LanguageConfig;
import com.zalnenia.client.tv.utils.LimitTimeSp;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.SettingsPrefs;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.UpdateConfig;
import com.zalnenia.client.tv.utils.settings.FirstLaunch;

import app.prefs.FirstLaunchPrefs;
import app.prefs.LanguagePrefs;
import app.prefs.SysConfigPrefs;

/**
 * Facade over several preference stores. Each one is reached through ZalneNiaApplication.instance, so
 * the application object must exist before any call.
 */
public class SPUtils {
    private static SPUtils spUtils;

    private SPUtils() {
    }

    /**
     * SPUtils has no instance fields, so every instance behaves the same and callers hold no state
     * through it.
     */
    public static SPUtils getInstance() {
        if (spUtils == null) {
            synchronized (SPUtils.class) {
                spUtils = new SPUtils();
            }
        }
        return spUtils;
    }

    public boolean isLogin() {
        // A token that is null or empty counts as logged out, because TextUtils.isEmpty treats
        // both cases as empty.
        return !TextUtils.isEmpty(getToken());
    }

    public String getUTag() {
        return TokenPrefs.getInstance(ZalneNiaApplication.instance).getUtag();
    }

    public int getJump() {
        // Returns the player config's jump-head type, which is a separate value from the player
        // type returned by getPlayerTypeParams.
        return PlayerConfig2.getInstance(ZalneNiaApplication.instance).getJumpHeadType();
    }

    public int getVipState() {
        return TokenPrefs.getInstance(ZalneNiaApplication.instance).getVipState();

    }

    public int getSvipState() {
        return TokenPrefs.getInstance(ZalneNiaApplication.instance).getSvipState();
    }

    public int getSvipType() {
        return TokenPrefs.getInstance(ZalneNiaApplication.instance).getSvipType();
    }

    // 0 为普通模式
    public boolean isNormalMode() {
        // Any mode other than 0 counts as not normal, including the 1 that setMode(false) writes.
        return getAppMode() == 0;
    }

    public int getAppMode() {
        return SysConfigPrefs.getInstance(ZalneNiaApplication.instance).getSysAppMode();
    }

    public String getToken() {
        return TokenPrefs.getInstance(ZalneNiaApplication.instance).getToken();
    }

    public int getPlayerTypeParams() {
        return PlayerConfig2.getInstance(ZalneNiaApplication.instance).getPlayerType();
    }

    public void setPlayerTypeParams(int type) {
        PlayerConfig2.getInstance(ZalneNiaApplication.instance).setPlayerType(type);
    }

    public void setLimit(long time) {
        LimitTimeSp.getInstance(ZalneNiaApplication.instance).setLimitTime(time);
    }

    public long getLimit() {
        return LimitTimeSp.getInstance(ZalneNiaApplication.instance).getLimitTime();
    }

    public boolean isNewVersionAlert() {
        return UpdateConfig.getInstance(ZalneNiaApplication.instance).isAlert();
    }

    public int getLang() {
        return LanguageConfig.getInstance(ZalneNiaApplication.instance).getLanguageType();
    }

    /**
     * 英文为 2，否则为 0
     */
    public int getFilterLang() {
        // Reads the English flag through ZalneNiaApplication.getInstance() rather than through the
        // instance field that the other methods use.
        return LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2
                : 0;
    }

    public String getAlertCancelTime() {
        return UpdateConfig.getInstance(ZalneNiaApplication.instance).getAlertCancelTime();
    }

    public void setVersionCode(int versionCode) {
        UpdateConfig.getInstance(ZalneNiaApplication.instance).setVersionCode(versionCode);
    }

    public void cleanAlert() {
        UpdateConfig.getInstance(ZalneNiaApplication.instance).resetAlert();
    }

    public void setMode(boolean isNormal) {
        // Writes 0 for normal mode and 1 otherwise, the same encoding that getAppMode returns and
        // isNormalMode tests.
        if (isNormal) {
            SysConfigPrefs.getInstance(ZalneNiaApplication.instance).setSysAppMode(0);
        } else {
            SysConfigPrefs.getInstance(ZalneNiaApplication.instance).setSysAppMode(1);
        }
    }

    public boolean isAgreePrivacy() {
        return FirstLaunchPrefs.getInstance(ZalneNiaApplication.instance).isPrivacyAgreed();
    }

    /**
     * 模式选择页已打开过
     */
    public void setUpClick() {
        // Only ever writes true, and no method in this class sets the flag back to false.
        FirstLaunch.getInstance(ZalneNiaApplication.instance).setUpClicked(true);
    }

    public int getPlayerWatchParams() {
        // Reads the same stored player type as getPlayerTypeParams, so a call to
        // setPlayerTypeParams changes what both methods return.
        return getPlayerTypeParams();
    }

    public void setCurrentPlayNoLimit(boolean noLimit) {
        // The flag is kept in SettingsPrefs, apart from the time limit that setLimit stores in
        // LimitTimeSp.
        SettingsPrefs.getInstance(ZalneNiaApplication.instance).setCurrentPlayNoLimit(noLimit);
    }

    public boolean getCurrentPlayNoLimit() {
        return SettingsPrefs.getInstance(ZalneNiaApplication.instance).getCurrentPlayNoLimit();
    }
}
