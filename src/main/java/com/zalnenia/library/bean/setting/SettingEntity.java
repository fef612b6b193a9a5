package com.zalnenia.library.bean.setting;

/**
 * The user's settings as stored by the server: a SettingInfo as JSON text.
 */
public class SettingEntity {
    private String userId;
    private String settingInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(String settingInfo) {
        this.settingInfo = settingInfo;
    }

}
