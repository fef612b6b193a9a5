package com.zalnenia.client.tv.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 家长设置，每个 token 一条；settingInfo 是 SettingInfo 的 JSON
 */
@Entity
public class GreenSettingEntity {

    @Id(autoincrement = true)
    private Long id;
    private String settingInfo;
    private String userId;
    private String token;

    @Generated
    public GreenSettingEntity(Long id, String settingInfo, String userId, String token) {
        this.id = id;
        this.settingInfo = settingInfo;
        this.userId = userId;
        this.token = token;
    }

    @Generated
    public GreenSettingEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(String settingInfo) {
        this.settingInfo = settingInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
