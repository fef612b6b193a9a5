/*
 * Sends signed GET requests for the pay SDK and delivers each outcome to a JsonCallback on the
 * main thread. request adds the common and signature parameters to the caller's map. enqueueGet
 * then builds the query URL and queues it on one shared OkHttp client. Network failures,
 * non-success responses, server error bodies and parse failures are each logged, reported to
 * UTTracker and routed to one of the three callback methods. A body without an error marker is
 * parsed into the callback's entity class.
 */
package com.yunos.tv.apppaysdk.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yunos.tv.apppaysdk.config.SdkConfig;
import com.yunos.tv.apppaysdk.net.error.LocalError;
import com.yunos.tv.apppaysdk.net.response.ErrorResponse;
import com.yunos.tv.apppaysdk.ut.UTErrorCode;
import com.yunos.tv.apppaysdk.ut.UTTracker;
import com.yunos.tv.apppaysdk.util.ErrorCodeMapper;
import com.yunos.tv.apppaysdk.util.Logger2;
import com.yunos.tv.apppaysdk.util.SignUtils;
import com.yunos.tv.apppaysdk.util.TimeUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkClient {

    /**
     * Created lazily by getInstance; the constructor also assigns the static client, so both exist
     * only after the first request.
     */
    private static NetworkClient instance;

    private static OkHttpClient client;

    /**
     * Bound to the main looper, so every callback method runs on the main thread rather than on an
     * OkHttp worker thread.
     */
    private Handler handler;

    //初始化OkHttp对象
    private NetworkClient() {
        // Timeouts of 50, 50 and 30 seconds, plus the socket factory and hostname verifier from
        // SslConfig, are set once here and shared by every request.
        client = new OkHttpClient().z().a(50L, TimeUnit.SECONDS)
                .c(50L, TimeUnit.SECONDS)
                .b(30L, TimeUnit.SECONDS)
                .a(SslConfig.socketFactory())
                .a(SslConfig.hostnameVerifier()).a();
        handler = new Handler(Looper.getMainLooper());
    }

    private static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /**
     * @param urlBuilder url
     * @param method     method
     * @param Params     request params
     * @param callback   response callback
     * @param <T>        Response Class Entity
     */
    public static <T> void request(String urlBuilder, String method, Map<String, String> Params,
                                   JsonCallback<T> callback) {

        //get请求的时间戳是实时请求产生
        addCommonParams(method, Params);

        // The caller's map is filled in place with the common parameters before being sent as the
        // query string, so it must be mutable and non-null.
        getInstance().enqueueGet(urlBuilder, Params, callback);
    }


    private static void addCommonParams(String method, Map<String, String> params) {
        //设置method
        params.put("method", method);

        //设置appKey
        params.put("app_key", SdkConfig.appKey);

        //sdk生成时间戳
        params.put("timestamp", TimeUtils.getTimestamp());

        //设置版本号，目前OS的SDK为2.0
        params.put("v", "2.0");

        //设置签名方法，目前OS采用MD5签名
        params.put("sign_method", "md5");

        //设置format
        params.put("format", "json");

        //设置签名字段
        try {
            // sign is put last, so the signature covers the caller's parameters plus the six
            // common ones above; if signing throws, the failure is logged and tracked and the
            // request still goes out without a sign entry.
            params.put("sign", SignUtils.sign(params, SdkConfig.appSecret, "md5"));
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.error("app_pay_sdk", "request sign generate failed!");
            UTTracker.trackError(UTErrorCode.UT_SIGN_PARAMS_ERROR.errorType,
                    UTErrorCode.UT_SIGN_PARAMS_ERROR.errorCode, e.getMessage());
        }
    }

    private <T> void enqueueGet(String urlBuilder, Map<String, String> params, final JsonCallback<T> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //构建请求url
        final String url = buildUrl(urlBuilder, params);
        Logger2.debug("app_pay_sdk", "get form async request:" + url);

        //构建Request对象
        final Request httpRequest = new Request.Builder().url(url).d();
        // Both callbacks run on an OkHttp worker thread, so each path hands its result to the
        // handler before touching the JsonCallback.
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                onRequestFailure(httpRequest, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When response.d() is true, the whole body is read into a string here on the
                // worker thread; parsing and dispatch happen later on the main thread.
                if (response.d()) {
                    //请求成功
                    String result = response.h().string();
                    handleResponseBody(result, callback);
                } else {
                    handleErrorResponse(response);
                    // The body is closed here, and only the status code is captured for the posted
                    // runnable.
                    response.h().close();
                    final int code = response.c();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Non-success HTTP statuses reach the caller through
                                // requestFailure, not responseFailure, as an IOException whose
                                // message holds the status, e.g. "response code:404".
                                callback.requestFailure(new IOException("response code:" + code));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Failures reported by OkHttp's onFailure are logged with the request URL, tracked as a
     * request failure, and passed unchanged to requestFailure on the main thread.
     */
    private void onRequestFailure(final Request request, final IOException e, final JsonCallback callback) {

        Logger2.error("app_pay_sdk", "request fail,request url:" + request.a().toString() + ", error msg:" + e.getMessage());

        UTTracker.trackError(UTErrorCode.UT_REQUEST_FAIL_ERROR.errorType,
                UTErrorCode.UT_REQUEST_FAIL_ERROR.errorCode, e.getMessage());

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
     * The body is first parsed as ErrorResponse. It is treated as a server error only when it has
     * an error_response whose isSuccess is false; otherwise it is parsed again into the callback's
     * class, so a success body is deserialized twice.
     */
    private <T> void handleResponseBody(final String body, final JsonCallback<T> callback) {
        //请求成功
        Logger2.debug("app_pay_sdk", "response result:" + body);

        handler.post(new Runnable() {
            @Override
            public void run() {
                // With a null callback the body is only logged and then dropped.
                if (callback != null) {

                    try {
                        //解析Error Response
                        ErrorResponse errorResponse = parseJson(body, ErrorResponse.class);

                        //是否为错误回调
                        if (errorResponse != null && errorResponse.getError_response() != null && !errorResponse.getError_response().isSuccess()) {
                            //返回ErrorResponse
                            String errorMsg;
                            int errorCode;

                            // A non-empty sub_msg takes precedence: then sub_msg and the mapped
                            // sub_code are reported, otherwise msg and the mapped code, each
                            // tracked under its own UT error type.
                            if (!TextUtils.isEmpty(errorResponse.getError_response().getSub_msg())) {
                                errorMsg = errorResponse.getError_response().getSub_msg();
                                errorCode = ErrorCodeMapper.mapErrorCode(errorResponse.getError_response().getSub_code());
                                callback.responseFailure(errorMsg, errorCode);

                                UTTracker.trackError(UTErrorCode.UT_RESPONSE_SUB_ERROR.errorType, errorCode, errorMsg);
                            } else {
                                errorMsg = errorResponse.getError_response().getMsg();
                                errorCode = ErrorCodeMapper.mapErrorCode(errorResponse.getError_response().getCode());
                                callback.responseFailure(errorMsg, errorCode);

                                UTTracker.trackError(UTErrorCode.UT_RESPONSE_REMOTE_ERROR.errorType, errorCode, errorMsg);
                            }
                        } else {
                            //解析对应实体类Response
                            T entity = parseJson(body, callback.getClazz());
                            callback.responseSuccess(entity);
                        }

                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is reported with the local JSON_PARSE_ERROR code, the
                        // same code the ClassCastException branch uses; only the message string
                        // tells them apart.
                        e.printStackTrace();
                        Logger2.error("app_pay_sdk", "JsonSyntaxException ,e:" + e.getMessage());
                        //Json parse error
                        callback.responseFailure("JsonSyntaxException", LocalError.JSON_PARSE_ERROR.errorCode);

                        UTTracker.trackError(UTErrorCode.UT_JSON_SYNTAX_ERROR.errorType,
                                UTErrorCode.UT_JSON_SYNTAX_ERROR.errorCode, e.getMessage());
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                        Logger2.error("app_pay_sdk", "ClassCastException ,e:" + e.getMessage());
                        //Json parse error
                        callback.responseFailure("ClassCastException", LocalError.JSON_PARSE_ERROR.errorCode);

                        UTTracker.trackError(UTErrorCode.UT_CLASS_CAST_ERROR.errorType,
                                UTErrorCode.UT_CLASS_CAST_ERROR.errorCode, e.getMessage());
                    } catch (Exception e) {
                        // Any other exception ends here as UNKNOWN_NET_ERROR, including one thrown
                        // from the caller's own responseSuccess or responseFailure, so a caller
                        // can then receive responseFailure after responseSuccess.
                        e.printStackTrace();
                        Logger2.error("app_pay_sdk", "parse response result occur error!,e:" + e.getMessage());
                        //unknown error
                        callback.responseFailure("unKnowException", LocalError.UNKNOWN_NET_ERROR.errorCode);

                        UTTracker.trackError(UTErrorCode.UT_UNCAUGHT_ERROR.errorType,
                                UTErrorCode.UT_UNCAUGHT_ERROR.errorCode, e.getMessage());
                    }
                }
            }
        });
    }

    private <T> T parseJson(String body, Class<T> clazz) {
        // Gson throws JsonSyntaxException for malformed text, which handleResponseBody catches.
        return new Gson().fromJson(body, clazz);
    }

    //请求失败，响应不成功
    private void handleErrorResponse(Response response) {
        // Only logs and tracks the status; enqueueGet notifies the caller separately.
        Logger2.debug("app_pay_sdk", "response body error,request url:" + response.a().a() + ",response code:" + response.c());
        UTTracker.trackError(UTErrorCode.UT_RESPONSE_FAIL_ERROR.errorType,
                UTErrorCode.UT_RESPONSE_FAIL_ERROR.errorCode, "response code:" + response.c());
    }

    /**
     * Appends each entry as key=value, with URL-encoded values and raw keys, in the map's
     * iteration order. For example, "/api" with {a=1, b=x y} gives "/api?a=1&b=x+y". If the url
     * already holds "?", as "/api?x=1", every entry is joined with "&", giving
     * "/api?x=1&a=1&b=x+y".
     */
    private static String buildUrl(String url, Map<String, String> params) {

        StringBuilder urlBuilder = new StringBuilder(url);
        boolean firstParam = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (firstParam && !url.contains("?")) {
                firstParam = false;
                urlBuilder.append("?");
            } else {
                urlBuilder.append("&");
            }

            //append key
            urlBuilder.append(entry.getKey());
            urlBuilder.append("=");

            //append value
            String value = entry.getValue();
            value = URLEncoder.encode(value);
            urlBuilder.append(value);
        }

        return urlBuilder.toString();
    }

}
