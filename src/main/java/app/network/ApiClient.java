/*
 * Sends HTTP POST requests through one shared OkHttpClient. JSON bodies go either asynchronously,
 * with the reply routed to a ResultCallback by JsonResponseCallback, or synchronously on the
 * calling thread. Files go as multipart forms, and FileUploadCallback only logs their outcome. The
 * single instance is created on the first getInstance call.
 */
package app.network;

import app.selnolia.StatsLog;
import app.stats.ServerUrls;

import java.io.File;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Api client,send post request to server and receive response from server.
 */
public class ApiClient {

    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, which the JVM
     * does once and thread-safely, so the client and its log line are created lazily and only
     * once.
     */
    private static class SingletonHolder {
        private static ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private OkHttpClient client;

    private ApiClient() {
        StatsLog.logDebug("base-url: " + ServerUrls.getServerUrl());
        client = new HttpClientFactory().createBuilder().build();
    }

    /**
     * Returns at once. The ResultCallback runs later on an OkHttp worker thread; if it is null,
     * the reply is dropped.
     */
    public void postJsonAsync(String url, String json, ResultCallback resultCallback) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = (new Request.Builder()).url(url).post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new JsonResponseCallback(this, resultCallback));
    }

    /**
     * Upload a [File] to [url] as a multipart form, with [params] as extra form fields.
     */
    public void uploadFile(String url, Map<String, Object> params,  File file) {
        StatsLog.logInfo("upLoadFile() request start");
        MultipartBody.Builder builder = (new MultipartBody.Builder()).setType(MultipartBody.FORM);
        // A null file ends the call after logging: no request is sent and no callback runs.
        if (file == null) {
            StatsLog.logInfo("upLoadFile failure,file is null and return");
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("file", file.getName(), body);

        if (params != null) {
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        RequestBody requestBody = builder.build();
        Request request = (new Request.Builder()).url(url).post(requestBody).build();
        Call call = client.newCall(request);
        call.enqueue(new FileUploadCallback(this, file));
        // Logged when the call is queued, not when the upload finishes; completion is reported by
        // FileUploadCallback.
        StatsLog.logInfo("upLoadFile() request end");
    }

    /**
     * Blocks until the reply arrives, and the body is parsed whatever the HTTP status. Network,
     * reading and parsing failures, and exceptions thrown by the callback's own handlers, all go
     * to onError instead of propagating.
     */
    public void postJson(String url, String json, ResultCallback resultCallback) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = (new Request.Builder()).url(url).post(body).build();
        try {
            Response response = client.newCall(request).execute();
            String responseStr = response.body().string();
            resultCallback.parseResponse(responseStr);
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback.onError(e);
        }
    }
}
