/*
 * Builds signed GET requests for a remote API, sends them asynchronously with OkHttp, and hands
 * each outcome to an ApiCallback on the main thread. A call flows from request() through
 * addCommonParams(), which adds the common fields and a sign to the caller's own map, into
 * sendAsync(), which turns that map into the query string and enqueues the call. OkHttp's callback
 * then splits the outcome: I/O failures and non-2xx codes become requestFailure, while a 2xx body
 * is parsed as JSON, checked first for an error_response envelope and only then converted to the
 * callback's class. Every failure path is also reported through UTTracker.
 */
package com.yunos.tv.apppaysdk.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yunos.tv.apppaysdk.config.AppConfig;
import com.yunos.tv.apppaysdk.net.error.LocalError;
import com.yunos.tv.apppaysdk.net.response.ErrorResponse;
import com.yunos.tv.apppaysdk.ut.UTErrorCode;
import com.yunos.tv.apppaysdk.ut.UTTracker;
import com.yunos.tv.apppaysdk.util.AppLogger;
import com.yunos.tv.apppaysdk.util.ErrorCodeMapper;
import com.yunos.tv.apppaysdk.util.SignUtils;
import com.yunos.tv.apppaysdk.util.TimeUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends GET requests through one shared OkHttpClient and posts every callback result to the main
 * thread.
 */
public class ApiClient {
    /**
     * Static and shared by all calls; it is assigned in the constructor, so it stays null until
     * getInstance() first runs.
     */
    private static OkHttpClient httpClient;

    /**
     * Lazily created by getInstance(); request() is the only public entry, so every call goes
     * through this one object.
     */
    private static ApiClient instance;
    private Handler handler;

    /**
     * Runs only once, so these timeouts and HTTPS settings apply to every request.
     */
    private ApiClient() {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient().newBuilder();
        //设置超时
        okhttpBuilder.a(50, TimeUnit.SECONDS);
        okhttpBuilder.c(50, TimeUnit.SECONDS);
        okhttpBuilder.b(30, TimeUnit.SECONDS);

        // Uses the system default trust store and host name check.
        okhttpBuilder.sslSocketFactory(SslHelper.createSocketFactory());
        okhttpBuilder.hostnameVerifier(SslHelper.createHostnameVerifier());
        httpClient = okhttpBuilder.build();
        // The main-looper handler makes every ApiCallback method run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    private static String buildUrl(String url, Map<String, String> params) {
        StringBuilder buf = new StringBuilder(url);
        Boolean isFirst = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // If the URL already has a query, every pair, including the first, starts with '&'.
            if (isFirst && url.contains("?")) {
                buf.append("&");
            } else if (isFirst) {
                isFirst = false;
                buf.append("?");
            } else {
                buf.append("&");
            }
            buf.append(entry.getKey());
            buf.append("=");
            // Values must be non-null, since URLEncoder.encode throws on null.
            buf.append(URLEncoder.encode(entry.getValue()));
        }
        return buf.toString();
    }

    /**
     * The instance is created on the first request and reused afterwards. No locking is done.
     */
    private static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 异步请求
     *
     * @param url      请求地址
     * @param method   方法名
     * @param params   所有业务参数
     * @param callback 请求结果
     */
    public static <T> void request(String url,
                                   String method,
                                   Map<String, String> params,
                                   final ApiCallback<T> callback) {
        // params must be a mutable, non-null map, because the common fields are put into it before
        // the URL is built.
        addCommonParams(method, params);
        // The signed map becomes the query string, so sign travels in the URL next to the fields
        // it was computed over.
        getInstance().sendAsync(url, params, callback);
    }


    /**
     * 签参
     */
    private static void addCommonParams(String method, Map<String, String> params) {
        // sign is put last, so it is computed over every other parameter but not over itself.
        params.put("method", method);
        params.put("app_key", AppConfig.APP_KEY);
        // The timestamp is part of the signed data, so each call produces a fresh sign.
        params.put("timestamp", TimeUtils.getTimestamp());
        params.put("v", "2.0");
        params.put("sign_method", "md5");
        params.put("format", "json");

        try {
            // If signing throws IOException the error is logged and tracked and the method returns
            // normally, so params then holds no sign key.
            params.put("sign", SignUtils.sign(params, AppConfig.APP_SECRET, "md5"));
        } catch (IOException e) {
            e.printStackTrace();
            AppLogger.error("app_pay_sdk", "request sign generate failed!");

            UTErrorCode errorCode = UTErrorCode.UT_SIGN_PARAMS_ERROR;
            UTTracker.trackError(errorCode.type, errorCode.code, e.getMessage());
        }
    }

    /**
     * 异步发送请求
     */
    private <T> void sendAsync(String url, Map<String, String> params, final ApiCallback<T> callback) {

        // When reached through request() the map has already been written to by addCommonParams,
        // so it is non-null here.
        if (params == null) {
            params = new HashMap<>();
        }

        url = ApiClient.buildUrl(url, params);
        AppLogger.debug("app_pay_sdk", "get form async request:" + url);

        Request.Builder builder = new Request.Builder();
        builder = builder.url(url);

        // No method is set on the builder, so OkHttp sends a GET and all parameters live in the
        // URL.
        final Request request = builder.build();
        // enqueue runs the call on OkHttp's own threads; both callbacks below run there, which is
        // why every ApiCallback method is posted through handler.
        ApiClient.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Covers connection errors, timeouts and cancellation; no response object exists
                // on this path.
                ApiClient.this.onRequestFailure(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that is not 2xx is logged, tracked and passed on as a request failure.
                if (!response.isSuccessful()) {
                    ApiClient.this.onResponseError(response);
                    // The body is closed before returning so the connection is released, and the
                    // status code is copied into a final local for the posted Runnable.
                    response.body().close();
                    final int code = response.code();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // A non-2xx status reaches the caller through the same method as a
                                // network error; a 404, for example, arrives as
                                // IOException("response code:404").
                                callback.requestFailure(new IOException("response code:" + code));
                            }
                        }
                    });
                    return;
                }
                // 返回成功
                String responseTxt = response.body().string();
                ApiClient.this.onResponseBody(responseTxt, callback);
            }
        });
    }

    /**
     * 请求失败处理
     */
    private void onRequestFailure(Request request, final IOException e, final ApiCallback callback) {

        // Logging and tracking run on the OkHttp thread; only the callback is moved to the main
        // thread.
        AppLogger.error("app_pay_sdk", "request fail,request url:" + request.url().toString()
                + ", error msg:" + e.getMessage());
        UTErrorCode errorCode = UTErrorCode.UT_REQUEST_FAIL_ERROR;
        UTTracker.trackError(errorCode.type, errorCode.code, e.getMessage());

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.requestFailure(e);
                }
            }
        });
    }

    /**
     * 响应数据回调
     */
    private <T> void onResponseBody(final String body, final ApiCallback<T> callback) {
        AppLogger.debug("app_pay_sdk", "response result:" + body);
        handler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        // 判断是否错误数据
                        ErrorResponse errorResponse = parseJson(body, ErrorResponse.class);
                        // An error_response whose isSuccess() is true is ignored, and the body is
                        // then treated as a normal result.
                        if (errorResponse != null && errorResponse.getError_response() != null
                                && !errorResponse.getError_response().isSuccess()) {

                            // A non-empty sub_msg takes priority over msg, and its sub_code is the
                            // one mapped to an error code.
                            if (!TextUtils.isEmpty(errorResponse.getError_response().getSub_msg())) {
                                String subMsg = errorResponse.getError_response().getSub_msg();

                                int errorCode = ErrorCodeMapper.toErrorCode(errorResponse.getError_response().getSub_code());
                                callback.responseFailure(subMsg, errorCode);

                                // Unlike the local failures below, this tracks the mapped server
                                // code rather than a fixed UTErrorCode code.
                                UTTracker.trackError(UTErrorCode.UT_RESPONSE_SUB_ERROR.type, errorCode, subMsg);
                                return;
                            }
                            String errorMsg = errorResponse.getError_response().getMsg();

                            int errorCode = ErrorCodeMapper.toErrorCode(errorResponse.getError_response().getCode());
                            callback.responseFailure(errorMsg, errorCode);

                            UTTracker.trackError(UTErrorCode.UT_RESPONSE_REMOTE_ERROR.type, errorCode, errorMsg);
                            return;
                        }
                        // The body is parsed a second time, now into the class the callback
                        // supplies; whatever Gson returns, including null for an empty body, is
                        // passed to responseSuccess.
                        final T result = parseJson(body, callback.getClazz());

                        // 请求结果结果正常
                        callback.responseSuccess(result);

                    }
                } catch (JsonSyntaxException e) {
                    // A JsonSyntaxException from either parse lands here and is reported to the
                    // caller as JSON_PARSE_ERROR.
                    e.printStackTrace();
                    AppLogger.error("app_pay_sdk", "JsonSyntaxException ,e:" + e.getMessage());
                    callback.responseFailure("JsonSyntaxException", LocalError.JSON_PARSE_ERROR.code);

                    UTErrorCode errorCode = UTErrorCode.UT_JSON_SYNTAX_ERROR;
                    UTTracker.trackError(errorCode.type, errorCode.code, e.getMessage());
                } catch (ClassCastException e) {
                    // Reported to the caller with the same JSON_PARSE_ERROR code as a syntax
                    // error, but tracked separately under UT_CLASS_CAST_ERROR.
                    e.printStackTrace();
                    AppLogger.error("app_pay_sdk", "ClassCastException ,e:" + e.getMessage());
                    callback.responseFailure("ClassCastException", LocalError.JSON_PARSE_ERROR.code);

                    UTErrorCode errorCode = UTErrorCode.UT_CLASS_CAST_ERROR;
                    UTTracker.trackError(errorCode.type, errorCode.code, e.getMessage());
                } catch (Exception e) {
                    // Anything else thrown inside the try, including a runtime exception from the
                    // callback's own responseSuccess or responseFailure, ends up here as
                    // UNKNOWN_NET_ERROR.
                    e.printStackTrace();
                    AppLogger.error("app_pay_sdk", "parse response result occur error!,e:" + e.getMessage());
                    callback.responseFailure("unKnowException", LocalError.UNKNOWN_NET_ERROR.code);

                    UTErrorCode errorCode = UTErrorCode.UT_UNCAUGHT_ERROR;
                    UTTracker.trackError(errorCode.type, errorCode.code, e.getMessage());
                }
            }
        });
    }

    /**
     * 利用gson对json字符串解析
     */
    private <T> T parseJson(String json, Class<T> clazz) {
        // A new Gson instance is made for each parse.
        Gson gson = new Gson();
        // Malformed JSON makes fromJson throw JsonSyntaxException, which onResponseBody's Runnable
        // catches.
        return gson.fromJson(json, clazz);
    }

    /**
     * 错误响应处理
     */
    private void onResponseError(Response response) {
        // Logged at debug level, while network failures in onRequestFailure are logged as errors.
        AppLogger.debug("app_pay_sdk", "response body error,request url:"
                + response.request().url() + ",response code:"
                + response.code());

        UTErrorCode errorCode = UTErrorCode.UT_RESPONSE_FAIL_ERROR;
        // The tracked message carries only the HTTP status, not the body, which sendAsync closes
        // unread.
        UTTracker.trackError(errorCode.type, errorCode.code, "response code:" + response.code());
    }

}
