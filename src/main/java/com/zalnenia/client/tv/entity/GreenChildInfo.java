package com.zalnenia.client.tv.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 宝宝信息，每个 utag（token）一条
 */
@Entity
public class GreenChildInfo {

    @Id(autoincrement = true)
    private Long id;
    private String birthday; // yyyy-MM-dd
    private int gender;
    private String nickName;
    private String avatarUrl;
    private String token; // utag

    @Generated
    public GreenChildInfo(Long id, String birthday, int gender, String nickName, String avatarUrl, String token) {
        this.id = id;
        this.birthday = birthday;
        this.gender = gender;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.token = token;
    }

    @Generated
    public GreenChildInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
