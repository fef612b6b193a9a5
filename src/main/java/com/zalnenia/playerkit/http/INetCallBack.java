/*
 * Receives the stages of an OkHttp request: its start, a response or an exception, and free-text
 * progress messages.
 */
package com.zalnenia.playerkit.http;

import okhttp3.Call;
import okhttp3.Response;

public interface INetCallBack {

    void onStart(String url);

    void onSuccess(Call call, Response response);

    void onFailure(Call call, Exception e);

    void onFeedBack(String msg);
}
