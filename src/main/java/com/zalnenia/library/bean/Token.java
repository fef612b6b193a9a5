package com.zalnenia.library.bean;

import java.io.Serializable;

/**
 * A session: the access token, the token that renews it, and the user tag.
 */
public class Token implements Serializable {
    private String token;
    private String refreshToken;
    private String utag;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUtag() {
        return utag;
    }

    public void setUtag(String utag) {
        this.utag = utag;
    }
}
