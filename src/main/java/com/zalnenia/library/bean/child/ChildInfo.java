/*
 * Carries one child's profile (identifiers, nickname, gender, state, age values and avatar link)
 * as a mutable bean; it implements Serializable and every field is a primitive or a String, so
 * whole instances can go through Java serialization.
 */
package com.zalnenia.library.bean.child;

import java.io.Serializable;

public class ChildInfo implements Serializable {
    /**
     * chdAgeDays, nowMonths and the birthday string are stored independently: setting one never
     * recomputes the others, so callers must keep them consistent.
     */
    private int chdAgeDays;
    private String nickName;
    /**
     * Gender and state are plain ints with no range check here; any value set is kept as is.
     */
    private int gender;
    private int state;
    private String birthday;
    private int nowMonths;
    private String udid;
    private String avatarUrl;
    private String chdId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getChdAgeDays() {
        return chdAgeDays;
    }

    public String getChdId() {
        return chdId;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNowMonths() {
        return nowMonths;
    }

    public int getState() {
        return state;
    }

    public String getUdid() {
        return udid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChdAgeDays(int chdAgeDays) {
        this.chdAgeDays = chdAgeDays;
    }

    public void setChdId(String chdId) {
        this.chdId = chdId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNowMonths(int nowMonths) {
        this.nowMonths = nowMonths;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
