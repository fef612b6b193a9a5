/*
 * Checks whether a playback address answers by sending a two-byte ranged GET on an IO thread and
 * mapping the outcome to a result code delivered on the main thread. selectPlaySource picks the
 * address from the preferred CDN line or the plain play URL, buildRangeCall turns it into an
 * OkHttp call on a lazily built shared client with short timeouts, and checkPlayUrl wraps the
 * blocking call in an Observable bounded by an overall 2000 ms timeout. Disposing the returned
 * Disposable cancels the call in flight.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.playerkit.bean.CDNEntity;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.http.OkHttpConnectionManager;
import com.zalnenia.playerkit.utils.Base64Util;

import app.prefs.CdnPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 播放地址可达性预检：对 URL 发起带 Range:bytes=0-1 头的请求.
 * 结果码：0 无可检地址或请求构建失败；1 可达(2xx/206)；2 无网络、不可达、超时或异常.
 * 回调在主线程执行.
 */
public class PlayUrlChecker {

    /**
     * Per-phase socket limits in seconds; CONNECT_TIMEOUT_SECONDS also serves as the write
     * timeout, while TOTAL_TIMEOUT_MILLIS bounds the wait for the result in the Rx chain.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 2;
    private static final int READ_TIMEOUT_SECONDS = 2;
    private static final int TOTAL_TIMEOUT_MILLIS = 2000;

    /**
     * 懒加载的共享 OkHttp 实例，首次使用时构建.
     */
    private static volatile OkHttpClient httpClient;

    public interface ResultCallback {
        /**
         * 在主线程回调预检结果.
         */
        void onResult(int result);
    }

    private PlayUrlChecker() {
    }

    /**
     * 对播放信息中的地址做可达性预检.
     *
     * @param context 用于检查网络状态
     * @param info    播放信息(含 CDN 线路 / 普通地址)
     * @param cb      主线程回调
     * @return Disposable，dispose 时取消正在进行的请求
     */
    public static Disposable checkPlayUrl(Context context, PlayInfoEntity info,
                                          ResultCallback cb) {
        // With no callback nothing is started, and an already disposed Disposable is returned.
        if (cb == null) {
            return Disposables.disposed();
        }
        // 优先使用 ApplicationContext，取不到时退回传入的 context
        Context appContext = context != null ? context.getApplicationContext() : null;
        final Context ctx = appContext != null ? appContext : context;
        return Observable.<Integer>create(emitter -> {
            if (!NetworkMonitor.isNetworkConnected(ctx)) {
                // 无网络
                emitter.onNext(2);
                emitter.onComplete();
                return;
            }
            PlaySource source = selectPlaySource(info);
            if (source == null) {
                // 无可检地址
                emitter.onNext(0);
                emitter.onComplete();
                return;
            }
            // A URL OkHttp cannot parse throws while the call is built, which is reported as 0
            // rather than 2.
            final Call call;
            try {
                call = buildRangeCall(source.url, source.headers);
            } catch (Throwable e) {
                emitter.onNext(0);
                emitter.onComplete();
                return;
            }
            // dispose 时取消正在进行的请求
            emitter.setCancellable(call::cancel);
            // Because the cancellable is set first, the overall timeout disposing upstream also
            // cancels this blocking execute, which then throws into the catch below.
            try {
                Response response = call.execute();
                int code = response.code();
                // The body is never read; closing the response releases the connection back to the
                // pool.
                response.close();
                // Any 2xx, including 206 for an honoured range, gives 1; 3xx, 4xx and 5xx give 2,
                // so 404 maps to 2.
                int result = (code >= 200 && code < 300) || code == 206 ? 1 : 2;
                emitter.onNext(result);
            } catch (Throwable e) {
                // Network errors and cancellation both end here with 2; RxJava drops an emission
                // made after disposal.
                emitter.onNext(2);
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .timeout(TOTAL_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .onErrorReturn(error -> 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // Exceptions thrown by the callback are swallowed so they never reach
                            // RxJava's global error handler.
                            try {
                                cb.onResult(result);
                            } catch (Throwable ignored) {
                                // 回调异常不外抛
                            }
                        },
                        error -> {
                            try {
                                cb.onResult(2);
                            } catch (Throwable ignored) {
                                // 回调异常不外抛
                            }
                        });
    }

    /**
     * Builds a GET for the first two bytes; map headers are applied after Range with header(),
     * which replaces, so a map entry named Range overrides it. Entries with an empty key or value
     * are skipped.
     */
    private static Call buildRangeCall(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .get()
                .header("Range", "bytes=0-1");
        if (headers != null) {
            for (Map.Entry<String, String> en : headers.entrySet()) {
                if (TextUtils.isEmpty(en.getKey()) || TextUtils.isEmpty(en.getValue())) {
                    continue;
                }
                builder.header(en.getKey(), en.getValue());
            }
        }
        return getHttpClient().newCall(builder.build());
    }

    /**
     * 选取预检地址.
     * 1. 有 cdnKey 且 cdnList 非空 → 取匹配线路(未命中取第一条)的 playUrl，base64 解码，不带请求头;
     * 2. 否则取 info.getPlayUrl() + HeaderHost;
     * 3. 均无 → null.
     */
    private static PlaySource selectPlaySource(PlayInfoEntity info) {
        if (info == null) {
            return null;
        }
        String cdnKey = CdnPrefs.getInstance(ZalneNiaApplication.instance).getCdnKey();
        List<CDNEntity> cdnList = info.getCdnList();
        // The CDN branch is chosen whenever a CDN key is saved and the list is non-empty; once
        // chosen, a missing or undecodable line URL returns null without falling back to
        // info.getPlayUrl().
        if (!TextUtils.isEmpty(cdnKey) && cdnList != null && !cdnList.isEmpty()) {
            CDNEntity byKey = null;
            for (CDNEntity c : cdnList) {
                if (c != null && TextUtils.equals(c.getCdnLineKey(), cdnKey)) {
                    byKey = c;
                    break;
                }
            }
            // 未命中时取第一条线路
            if (byKey == null) {
                // The first entry may itself be null, which the check below turns into a null
                // result.
                byKey = cdnList.get(0);
            }
            if (byKey != null && !TextUtils.isEmpty(byKey.getPlayUrl())) {
                String url = decodePlayUrl(byKey.getPlayUrl());
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                return new PlaySource(url, null);
            }
            return null;
        }
        if (TextUtils.isEmpty(info.getPlayUrl())) {
            return null;
        }
        // The HeaderHost map becomes the request headers for the plain URL; null means no extra
        // headers are added.
        return new PlaySource(info.getPlayUrl(), info.getHeaderHost());
    }

    private static String decodePlayUrl(String encodedUrl) {
        // Any decoding failure becomes null, which selectPlaySource reports as no checkable
        // address.
        try {
            return Base64Util.decodeUrl(encodedUrl);
        } catch (Throwable e) {
            return null;
        }
    }

    private static OkHttpClient getHttpClient() {
        // Double-checked locking; volatile makes the fully built client visible to other threads
        // once it is assigned.
        if (httpClient == null) {
            synchronized (PlayUrlChecker.class) {
                if (httpClient == null) {
                    OkHttpClient base = null;
                    try {
                        base = OkHttpConnectionManager.getInstance().getOkHttpClient();
                    } catch (Throwable ignored) {
                        // 取不到时自建
                    }
                    // 有现成实例时基于它构建，否则新建
                    OkHttpClient.Builder builder = base != null ? base.newBuilder() : new OkHttpClient.Builder();
                    // newBuilder shares the base client's connection pool, dispatcher and
                    // interceptors but changes the timeouts only on the copy, leaving the base
                    // client as it was.
                    httpClient = builder
                            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return httpClient;
    }

    /**
     * 按数值区间映射：[2000, 3000) → 2；[3000, 5000) → 1；其余 → 0.
     */
    public static int classifyResponseCode(int code) {
        // Lower bounds are inclusive and upper bounds exclusive: 2500 gives 2, 3000 and 4999 give
        // 1, 5000 and 200 give 0.
        if (code >= 2000 && code < 3000) {
            return 2;
        }
        if (code >= 3000 && code < 5000) {
            return 1;
        }
        return 0;
    }

    /**
     * 预检地址 + 对应请求头.
     */
    private static final class PlaySource {
        final String url;
        final Map<String, String> headers;

        PlaySource(String u, Map<String, String> h) {
            this.url = u;
            this.headers = h;
        }
    }
}
