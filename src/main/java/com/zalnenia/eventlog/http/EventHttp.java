/*
 * Sends event-log JSON strings to a server by HTTP POST, with one public method per event kind
 * that adds its path suffix to the configured base URL and calls postInfo. postInfo checks the
 * input and the network, builds a JSON request carrying the configured common headers, runs it
 * synchronously and reports success as a boolean. Each call blocks for up to the 15-second
 * timeouts, so it belongs off the Android main thread.
 */
package com.zalnenia.eventlog.http;

import android.text.TextUtils;

import com.zalnenia.eventlog.config.EventConfig;
import com.zalnenia.eventlog.utils.ELog;
import com.zalnenia.eventlog.utils.NetUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;

public class EventHttp {
    private final OkHttpClient httpClient;//okhttp客户端对象
    private final EventConfig eventConfig;//引用配置信息

    public EventHttp(EventConfig eventConfig) {
        this.eventConfig = eventConfig;
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 构造请求头部信息
     */
    private Headers getHeaders(Map<String, String> commonHeader) {
        Headers.Builder builder = new Headers.Builder();
        // A null map gives an empty header set. Entries with null values are skipped, not passed
        // to builder.add.
        if (commonHeader != null) {
            for (String key : commonHeader.keySet()) {
                String value = commonHeader.get(key);
                if (value != null) {
                    builder.add(key, value);
                }
            }
        }
        return builder.build();
    }

    /*向服务器发送post信息
    @param info 发送信息
    @param urlSuffix 地址后缀
    @return 数据是否发送成功
     */
    private boolean postInfo(String info, String urlSuffix) {
        // Null or empty info, or no network, returns false before any request is built.
        if (TextUtils.isEmpty(info)) {
            ELog.i("info为空，不发送数据");
            return false;
        }
        //无网络连接，直接返回
        if (!NetUtil.hasNet(eventConfig.getContext())) {
            ELog.i("无网络连接，不发送数据");
            return false;
        }
        // The base URL and suffix are joined as plain text, so the base URL needs a trailing slash
        // before a suffix like tracking/click/v1. Text that does not parse as an http or https URL
        // raises an unchecked exception here, not a false result.
        HttpUrl httpUrl = HttpUrl.parse(eventConfig.getBaseUrl() + urlSuffix);
        if (httpUrl == null) {
            throw new RuntimeException("地址解析失败，请检查地址是否正确");
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        Request.Builder builder = new Request.Builder();
        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), info));
        builder.url(urlBuilder.build());
        //设置header
        if (eventConfig.getCommonHeader() != null) {
            ELog.i("header = " + eventConfig.getCommonHeader());
            // headers(...) replaces every header on the builder; the JSON content type still goes
            // out because it comes from the request body.
            builder.headers(getHeaders(eventConfig.getCommonHeader()));
        }
        //创建request对象
        Request request = builder.build();
        //创建call对象
        Call call = httpClient.newBuilder().build().newCall(request);
        //okhttp的请求方式
        try {
            // The per-call client from newBuilder().build() keeps httpClient's timeouts and shares
            // its connection pool. Any non-2xx status falls through to return false, as does an
            // IOException such as a timeout. isSuccessful only reads the status code, which stays
            // available after close.
            Response response = call.execute();//得到返回信息
            response.close();
            if (response.isSuccessful()) {
                ELog.i("数据发送成功");
                return true;
            }
        } catch (IOException e) {
            ELog.i("数据发送失败" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /*
    发送点击事件信息
    @param info 点击事件信息
    @return 数据是否发送成功
     */
    public boolean postClickInfo(String info) {
        return postInfo(info, "tracking/click/v1");
    }

    /*
     * 发送异常信息
     * @param info 异常信息
     * @return 数据是否发送成功
     */
    public boolean postExceptionInfo(String info) {
        return postInfo(info, "tracking/exc/app");
    }

    /*
     * 发送曝光信息
     * @param info 曝光信息
     * @return 数据是否发送成功
     */
    public boolean postExposeInfo(String info) {
        return postInfo(info, "tracking/expose/v1");
    }
}
