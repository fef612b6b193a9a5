/*
 * Read-only token holder; after a refresh AuthController retries the auth with getToken and
 * carries getRefreshToken into that retry.
 */
package com.zalnenia.playerkit.bean;

import java.io.Serializable;

/**
 * Tokens returned by ucapp/refreshToken.
 */
public class TokenEntity implements Serializable {

    private String token;
    private String refreshToken;
    private String utag;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUtag() {
        return utag;
    }
}
