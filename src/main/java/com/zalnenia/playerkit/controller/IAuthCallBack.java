package com.zalnenia.playerkit.controller;

import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;

import okhttp3.Call;

/**
 * Results of the play auth and token refresh requests of ZalneniaConnection.
 */
public interface IAuthCallBack {

    void onAuthStart(String url);

    void onAuthSuccess(int httpCode, PlayInfoEntity playInfoEntity);

    /**
     * code: the server's error code, a network code (6701-6705) or -1 when the call was cancelled.
     */
    void onAuthFailed(Call call, int code, String msg, int httpCode);

    void onTokenRefreshSuccess(int httpCode, TokenEntity tokenEntity);

    void onTokenRefreshFailed(Call call, int code, String msg, int httpCode);

    void onFeedBack(String feedBack);
}
