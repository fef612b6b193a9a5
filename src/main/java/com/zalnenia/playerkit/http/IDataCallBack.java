/*
 * Callbacks for one HTTP request's lifecycle, with a parallel set of events for token refresh and
 * a feedback string.
 */
package com.zalnenia.playerkit.http;

import com.zalnenia.playerkit.bean.TokenEntity;

import okhttp3.Call;

public interface IDataCallBack<T> {
    /**
     * 请求开始
     */
    void onStart(String url);

    /**
     * 请求成功（数据解析成功）
     */
    void onSuccess(int responseCode, T t);



    void onServiceFailure(int type, String message, int httpErrorCode);

    /**
     * Transport-level failure; receives the okhttp Call together with error type, error code and
     * response code.
     */
    void onFailure(Call call, int errorType, int errorCode, int responseCode);

    /**
     * 表示取消请求
     */
    void onCancel();

    void onTokenRefreshStart();

    void onTokenRefreshSuccess(TokenEntity tokenEntity);


    void onTokenRefreshServiceFailure(int type, String message, int error);

    void onTokenRefreshFailure(int errorType, int errorCode, int responseCode);
    
    void onFeedBack(String feedBack);

}
