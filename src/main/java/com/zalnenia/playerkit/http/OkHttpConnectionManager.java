/*
 * Sends the app's HTTP requests through a singleton that owns two OkHttp clients built from
 * PlayerKit's init parameters. The main client adds app identity headers to each request and uses
 * the TLS settings from SSLSocketClient; the log client sends only fixed headers. onAsyncGET and
 * onAsyncPOST build a request, run it blocking on a single-thread executor and report through
 * INetCallBack, while onAsyncPOST_Log enqueues on the log client. getInstance must first be called
 * after PlayerKit has parameters, or the instance has no clients. cancelAll and cancelTag act on
 * the main client's dispatcher.
 */
package com.zalnenia.playerkit.http;

import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.playerkit.PlayerKit;
import com.zalnenia.playerkit.http.param.InitParamEntity;
import com.zalnenia.playerkit.utils.MD5Util;
import com.zalnenia.playerkit.utils.SysUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpConnectionManager {

    /**
     * Log tag for the request-start and final-URL messages; the task's per-request logs use the
     * caller's callTag instead.
     */
    private String tag = "ZYNTAG";

    /**
     * Shared main client, replaced whenever a new instance is constructed with parameters present;
     * cancelAll, cancelTag and getOkHttpClient all read it.
     */
    private static OkHttpClient okHttpClient;
    private static OkHttpClient logOkhttoClient;
    /**
     * Single-thread executor that runs GET and POST calls in submission order; when null it also
     * marks an instance built without init parameters, which getInstance then replaces.
     */
    private ExecutorService executorService;
    private static OkHttpConnectionManager okHttpConnectionManager;

    /**
     * Refreshed from PlayerKit on every getInstance call and read at request time by both
     * interceptors and the base-URL lookups, so later updates to the entity reach new requests.
     */
    private static InitParamEntity initParamEntity;
    private  static final String GLOBAL_FAST_DOMAIN1 = "https://fastapi.example/";
    private OkHttpConnectionManager() {
        // Without init parameters nothing is built, leaving both clients and the executor unset.
        if (initParamEntity!=null){
            initOkhttpClient();
            initLogOkhttpClient();
            executorService = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Copies the map into OkHttp headers, skipping null values; a null map yields an empty header
     * set.
     */
    private Headers getHeaders(Map<String, String> headerParams) {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headerParams != null) {
            for (String key : headerParams.keySet()) {
                String value = headerParams.get(key);
                if (value != null) {
                    headerBuilder.add(key, value);
                }
            }
        }
        return headerBuilder.build();
    }
    /**
     * Holds the class lock throughout and builds a new instance whenever none exists or the
     * current one has no executor. Example: a call before PlayerKit has parameters yields an empty
     * instance; the next call after they are set replaces it with a working one.
     */
    public static OkHttpConnectionManager getInstance() {
        synchronized (OkHttpConnectionManager.class){
            initParamEntity = PlayerKit.getInitParamEntity();
            if (okHttpConnectionManager == null || okHttpConnectionManager.executorService == null) {
                synchronized (OkHttpConnectionManager.class) {
                    if (okHttpConnectionManager == null || okHttpConnectionManager.executorService == null) {
                        okHttpConnectionManager = new OkHttpConnectionManager();
                    }
                }
            }
            return okHttpConnectionManager;
        }
    }

    private void initLogOkhttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Log client headers are fixed strings with no app identity values, and they keep the
        // connection alive, unlike the main client.
        Interceptor interceptor = chain -> {
            return chain.proceed(chain.request().newBuilder()
                    .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")// 设置内容类型
                    .addHeader("Accept-Encoding", "*")
                    .addHeader("Connection", "keep-alive")
                    .addHeader("Content-Encoding", "application/json")
                    .addHeader("format", "JSON")
                    .build());
        };
        //设置 读取时长
        builder.readTimeout(30, TimeUnit.SECONDS)
                //设置 连接时长
                .connectTimeout(30, TimeUnit.SECONDS)
                //设置 写入时长
                .writeTimeout(60, TimeUnit.SECONDS)
                //设置 拦截器
                .addInterceptor(interceptor);

        // The injected DNS resolver is used only when one is configured; otherwise OkHttp's
        // default resolver applies.
        if (initParamEntity.getDns() != null){
            builder.dns(initParamEntity.getDns());
        }

        logOkhttoClient = builder.build();
        // Up to ten log posts can run at once, since onAsyncPOST_Log enqueues them.
        final Dispatcher dispatcher = logOkhttoClient.dispatcher();
        // 最大并发请求数
        dispatcher.setMaxRequests(10);

    }

    /**
     * 初始化okhttpclient
     */
    private void initOkhttpClient() {
        //步骤一，创建 OkHttpClient 对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Values the app did not set (null) are left out: OkHttp refuses a null header value.
        Interceptor interceptor = chain -> {
            // The lambda runs for every request, so the parameter values and the req-id are read
            // fresh each time.
            Request.Builder requestBuilder = chain.request().newBuilder();
            // Flat name and value pairs: names sit at even indexes, so the array length must stay
            // even for the loop below.
            String[] headers = {
                    "Content-Type", "application/x-www-form-urlencoded; charset=UTF-8",// 设置内容类型
                    "Accept-Encoding", "*",
                    "Connection", "close",
                    "Content-Encoding", "application/json",
                    "format", "JSON",
                    "channel", initParamEntity.getChannel(),
                    "ver", initParamEntity.getVersionName(),
                    "xfrom", initParamEntity.getxFrom(),
                    "udid", initParamEntity.getUdid(),
                    "req-id", MD5Util.encodeByMD5(SysUtils.prodReqId()),
                    "udName", initParamEntity.getUdName(),
                    "udNameShow", initParamEntity.getUdNameShow(),
                    "verCode", initParamEntity.getVersionCode(),
                    "jgPushId", initParamEntity.getJgPushId(),
                    "childId", initParamEntity.getChildId(),
                    "chdAgeDays", initParamEntity.getChdAgeDays(),
                    "mode", initParamEntity.getAppMode(),
                    "ssid", initParamEntity.getSsid()};
            // Example: an unset udid leaves headers[i + 1] null, so only the udid header is
            // omitted while the others are still sent.
            for (int i = 0; i < headers.length; i += 2) {
                if (headers[i + 1] != null) {
                    // addHeader appends, so a caller header with the same name is sent alongside
                    // this one.
                    requestBuilder.addHeader(headers[i], headers[i + 1]);
                }
            }
            return chain.proceed(requestBuilder.build());
        };
        //设置 读取时长
        builder.readTimeout(30, TimeUnit.SECONDS)
                //设置 连接时长
                .connectTimeout(30, TimeUnit.SECONDS)
                //设置 写入时长
                .writeTimeout(60, TimeUnit.SECONDS)
                //设置 拦截器
                .addInterceptor(interceptor);
        // 添加证书
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new MyTrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier());

        if (initParamEntity.getDns() != null){
            builder.dns(initParamEntity.getDns());
        }

        okHttpClient = builder.build();
        // This cap governs enqueued calls; requests from this class run through execute() on the
        // single-thread executor.
        final Dispatcher dispatcher = okHttpClient.dispatcher();
        // 最大并发请求数
        dispatcher.setMaxRequests(1);
    }


    /**
     * okHttp取消请求
     */
    void cancelAll() {
        // Before a successful init there is no client, so nothing is cancelled. Clients derived in
        // onAsyncGET share this dispatcher, so their calls are included; log client calls are not.
        if (okHttpClient == null) {
            return;
        }
        //队列中取消
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        //正在执行的取消
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * Cancels only the first call whose tag equals objCallTag, searching queued calls before
     * running ones, and returns whether one was found. Returns false for a null tag or before
     * init; requests sent without a tag never match a String tag.
     */
    boolean cancelTag(Object objCallTag) {
        Log.e("PlayerKitController", " 网络请求TAG：cancel callTag->"+objCallTag);

        if (objCallTag == null) {
            return false;
        }
        if (okHttpClient == null) {
            return false;
        }
        //队列中取消
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (objCallTag.equals(call.request().tag())) {
                Log.e("PlayerKitController", "网络请求TAG：tag in queued ->"+objCallTag);
                call.cancel();
                return true;
            }
        }
        //正在执行的取消
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (objCallTag.equals(call.request().tag())) {
                Log.e("PlayerKitController", "网络请求TAG：tag in running ->" + objCallTag);
                call.cancel();
                return true;
            }
        }
        return false;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * http异步get 通用请求
     */
    void onAsyncGET(String baseUrl, final String callTag, String url_relative, Map<String, String> headerParams, Map<String, String> params, int connectTimeout, int readTimeout, int writeTimeout, final INetCallBack netCallBack) {

        // When no base URL is given, fall back to the configured URL entity; if it is still empty
        // afterwards, the check below throws.
        if (TextUtils.isEmpty(baseUrl)){
            if (initParamEntity!=null&&  initParamEntity.getUrlEntity()!=null){
                baseUrl  = initParamEntity.getUrlEntity().getUrl();
                Log.d("ZYNTAG","拿到的默认地址:" + baseUrl);

            }
        }

        if (TextUtils.isEmpty(baseUrl)) {
            throw new RuntimeException("BaseUrl is empty");
        }

        String finalUrl= baseUrl;
        Log.d(tag, "finalUrl-->" + finalUrl);


        final HttpUrl.Builder builder =HttpUrl.get(finalUrl + url_relative).newBuilder();

        // Non-null params become URL-encoded query parameters; null values are dropped.
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    builder.addQueryParameter(key, value);
                }
            }
        }
        Request.Builder requestB = new Request.Builder().get();
        // headers() replaces the builder's header set with the caller's; the interceptor adds the
        // app headers afterwards.
        requestB.url(builder.build()).headers(getHeaders(headerParams));

        // netCallBack must be non-null: it is used here before the null checks inside the task.
        netCallBack.onFeedBack("PlayerKitController 网络请求TAG：setTag-->" + callTag);
        if (!TextUtils.isEmpty(callTag)) {
            requestB.tag(callTag);
        }
        Request request = requestB.build();
        Log.d(tag, "请求开始" + request.tag());
        Log.d(tag, "请求开始地址" + request.url().url().toString());

        netCallBack.onFeedBack("okhttp 鉴权请求地址-->" + request.url().url().toString());

        final Call call;
        // All three at zero keeps the shared client's 30s connect, 30s read and 60s write
        // timeouts.
        if (connectTimeout == 0 && readTimeout == 0 && writeTimeout == 0) {

            netCallBack.onFeedBack("okhttp 未设置超时时间");

            call = okHttpClient.newCall(request);
        } else {
            // Only positive values override: connect 10, read 0, write 0 gives a 10s connect with
            // 30s read and 60s write kept. The derived client shares the base client's dispatcher,
            // so cancelTag and cancelAll still reach this call.
            okhttp3.OkHttpClient.Builder okHttpBuilder = okHttpClient.newBuilder();

            if (connectTimeout > 0) {
                okHttpBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
            }
            if (readTimeout > 0) {
                okHttpBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
            }
            if (writeTimeout > 0) {
                okHttpBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
            }

            netCallBack.onFeedBack("okhttp 设置的超时时间为 c-" + connectTimeout + " r-" + readTimeout +
                    " w-" + writeTimeout);

            OkHttpClient okHttpClient = okHttpBuilder.build();
            call = okHttpClient.newCall(request);
        }

        netCallBack.onFeedBack("okhttp 开始请求");
        // Runs on the single executor thread, so the blocking execute() does not hold the caller
        // and requests finish one after another, with every callback arriving on that thread.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != netCallBack) {
                        // onStart gets the query builder's URL string, including the query
                        // parameters.
                        netCallBack.onStart(builder.toString());
                    }
                    // execute() returns a response for any HTTP status, so onSuccess also receives
                    // error statuses along with the open response, which the callback must close.
                    Response response = call.execute();
                    Log.d(callTag, "--->response.code() = " + response.code());
                    Log.d(callTag, "--->3 isCanceled" + call.isCanceled());
                    Log.d(callTag, "--->4 isExecuted" + call.isExecuted());
                    Log.d(callTag, "--->onResponse-- " + call.request().url().url().toString());
                    if (null != netCallBack) {
                        netCallBack.onFeedBack("okhttp 鉴权请求成功");
                        netCallBack.onSuccess(call,response);
                    }
                } catch (IOException e) {
                    // Only IOException is handled here, including the one a cancelled call throws,
                    // so cancellation reaches onFailure.
                    e.printStackTrace();
                    Log.d(callTag, "--->1 isCanceled " + call.isCanceled());
                    Log.d(callTag, "--->2 isExecuted " + call.isExecuted());
                    Log.d(callTag, "--->onFailure-- " + call.request().url().url().toString());
                    if (null != netCallBack) {
                        netCallBack.onFeedBack("okhttp 鉴权请求失败--> 失败原因："+e.toString()
                                + " url = " + call.request().url().url().toString());
                        netCallBack.onFailure(call,e);
                    }
                }

            }
        });
    }

    /**
     * http异步 POST方法
     */
    void onAsyncPOST(String url, String json, Map<String, String> headerParams, final String objCallTag  , final INetCallBack netCallBack) {

        // The base URL comes only from the configured URL entity; each missing piece throws before
        // any request is built.
        String baseUrl;
        if (null == initParamEntity){
            throw new RuntimeException("initParamEntity is null");
        }else if ( initParamEntity.getUrlEntity() ==null){
            throw new RuntimeException("UrlEntity is null");
        }else {

            baseUrl  = initParamEntity.getUrlEntity().getUrl();


        }

        if (TextUtils.isEmpty(baseUrl)) {
            throw new RuntimeException("baseurl is empty");
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request.Builder builder = new Request.Builder();
        // The url is appended to the base without a separator, as in onAsyncGET.
        builder.post(body).url(baseUrl + url);

        // Caller headers are set only when present; the interceptor adds the app headers either
        // way.
        if (headerParams != null && !headerParams.isEmpty()) {
            builder.headers(getHeaders(headerParams));
        }

        final Request request = builder.build();

        // Every callback use in this method is null-checked, so a null netCallBack is tolerated
        // here.
        if (null != netCallBack) {
            netCallBack.onFeedBack("okhttp refreshToken请求地址-->" + request.url().url().toString());
        }

        // Uses the shared client directly, so its default timeouts apply.
        final Call call = okHttpClient.newCall(request);

        // Queued behind any pending GET or POST on the same single thread.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != netCallBack) {
                        netCallBack.onStart(request.url().url().toString());
                    }
                    Response response = call.execute();
                    if (null != netCallBack) {
                        netCallBack.onFeedBack("okhttp refreshToken成功");
                        netCallBack.onSuccess(call,response);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                        // onFailure runs before the failure message here, the reverse of the order
                        // in onAsyncGET.
                        if (null != netCallBack) {
                            netCallBack.onFailure(call,e);
                            netCallBack.onFeedBack("okhttp refreshToken失败--> 失败原因"+e.toString());
                        }
                }

            }
        });
    }

    /**
     * Sends to a caller-given base through the log client with enqueue, so callbacks arrive on
     * OkHttp's own threads rather than the executor. netCallBack is called without a null check,
     * and onStart and onFeedBack are never called.
     */
    void onAsyncPOST_Log(String baseUrl,String url, String json, Map<String, String> headerParams, final INetCallBack netCallBack) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new RuntimeException("baseUrl is empty");
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request.Builder builder = new Request.Builder();
        builder.post(body).url(baseUrl + url);

        if (headerParams != null && !headerParams.isEmpty()) {
            builder.headers(getHeaders(headerParams));
        }
        Request request = builder.build();
        logOkhttoClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                netCallBack.onFailure(call,e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                netCallBack.onSuccess(call,response);
            }
        });

    }
}
