/*
 * Groups a Token, a UserDeviceEntity, a BindUserInfo and a boolean flag in one holder; the three
 * object fields are null and hasNew is false until their setters run.
 */
package com.zalnenia.library.bean.user;

import com.zalnenia.library.bean.Token;

public class LoginUserInfo {

    private Token token;
    private UserDeviceEntity udInfo;
    private BindUserInfo user;
    private boolean hasNew;

    public Token getToken() {
        return token;
    }

    public UserDeviceEntity getUdInfo() {
        return udInfo;
    }

    public BindUserInfo getUser() {
        return user;
    }

    /**
     * The getter for hasNew is named isHasNew, using the is prefix for a boolean property.
     */
    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public void setUdInfo(UserDeviceEntity udInfo) {
        this.udInfo = udInfo;
    }

    public void setUser(BindUserInfo user) {
        this.user = user;
    }
}
