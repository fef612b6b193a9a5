/*
 * Holds the parent-controlled playback settings in public fields that callers read and write
 * directly. parentPwd and parentPwdEnable are private and reached only through the accessors
 * below.
 */
package com.zalnenia.client.tv.entity;

/**
 * The settings the parents make (play times, watch limits, language, subtitles, parent password),
 * kept on the server as JSON text in SettingEntity.settingInfo.
 */
public class SettingInfo {
    public boolean canSettingPlay;
    public String workdayStartTime;
    public String workdayEndTime;
    public String sundayStartTime;
    public String sundayEndTime;
    public String updateWorkdayStartTime;
    public String updateWorkdayEndTime;
    public String updateSundayStartTime;
    public String updateSundayEndTime;
    public boolean canSettingPlayTime;
    public int updateWitchDuration;
    public int everyTimeWatchDuration;
    public boolean isSkipFilmHead;
    public boolean canLookAt4G;
    public boolean canPlayAt4G;
    public boolean isPriorityEnglish;
    public String filterLang;
    public int subtitleLang;
    public int allowSwitchSubtitle;
    /**
     * This class offers only a getter for parentPwd, so code outside it can read the value but has
     * no method here to change it.
     */
    private String parentPwd;
    private boolean parentPwdEnable;

    /**
     * The public field and this getter/setter pair reach the same value, so a write through either
     * is seen by both.
     */
    public String getFilterLang() {
        return filterLang;
    }

    public void setFilterLang(String filterLang) {
        this.filterLang = filterLang;
    }

    public int getSubtitleLang() {
        return subtitleLang;
    }

    public void setSubtitleLang(int subtitleLang) {
        this.subtitleLang = subtitleLang;
    }

    /**
     * Only a getter is given, but the field is public, so writes go straight to
     * allowSwitchSubtitle.
     */
    public int getAllowSwitchSubtitle() {
        return allowSwitchSubtitle;
    }

    public String getParentPwd() {
        return parentPwd;
    }

    public boolean isParentPwdEnable() {
        return parentPwdEnable;
    }

    public void setParentPwdEnable(boolean parentPwdEnable) {
        this.parentPwdEnable = parentPwdEnable;
    }
}
