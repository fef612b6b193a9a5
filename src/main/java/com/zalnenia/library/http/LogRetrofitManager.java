/*
 * Sends log and config requests through one shared Retrofit service whose OkHttp client adds
 * identity headers, cache rules and domain failover. init stores the static settings (context,
 * base URL, header values, backup addresses, converter choice) and rebuilds the singleton. The
 * constructor builds the client and then the service, so init must run before getInstance. Every
 * request passes through apiInterceptor. It calls doRequest to classify any failure, and for
 * timeouts and other non-cancel errors it calls retryNewUrl to walk the backup addresses. Public
 * methods run the call on the io scheduler and map each HttpResult before it reaches the caller's
 * observer.
 */
package com.zalnenia.library.http;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zalnenia.library.bean.http.HttpResult;
import com.zalnenia.library.bean.http.ResponseEntity;
import com.zalnenia.library.bean.log.ApiLogEntity;
import com.zalnenia.library.bean.log.BufferLogEntity;
import com.zalnenia.library.bean.log.LaunchLogEntity;
import com.zalnenia.library.bean.log.LogConfigEntity;
import com.zalnenia.library.bean.log.StartPlayEntity;
import com.zalnenia.library.bean.log.SubtitleLogEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.MD5Util;
import com.zalnenia.library.utils.SysUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LogRetrofitManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile LogRetrofitManager retrofitManager;
    private static Context mContext;
    /**
     * Static and shared by every call. retryNewUrl replaces it with a service on a backup base
     * URL, and that replacement stays in use until init builds a new instance.
     */
    private static ApiService apiService;
    private static String _http_server, _channel, _version, _verCode, _udid, _platform;
    /**
     * Ordered failover list. retryNewUrl moves from the entry matching the failed host to the next
     * one and stops at the last entry.
     */
    private static List<String> _backupLogAddress;
    private static boolean _isGson;
    private static OkHttpClient apiOkHttpClient;
    /**
     * Instance field, so a listener set before init is lost when init replaces the singleton, and
     * it must be set again.
     */
    private HttpErrorCallBack callBack;

    /**
     * 统一添加请求头
     * <p>
     * Cache-Control:缓存策略
     * max-age：缓存最大有效时间，在有效时间内的请求都会读取缓存而不请求网络
     * max-stale：给一个最大过期时间将过期缓存也显示
     * only-if-cached：只使用缓存而不访问网络
     */
    private Interceptor apiInterceptor = new Interceptor() {
        // Online requests get the full header set and a one-hour max-age. Offline requests carry
        // none of the identity headers and may only be answered from the cache.
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // 60 * 60 = 3600 seconds, one hour.
            int maxAge = 60 * 60;// 有网络时，设置缓存超时时间秒
            // 60 * 60 * 24 * 28 = 2,419,200 seconds, so offline a cached response is accepted up
            // to 28 days past its expiry.
            int maxStale = 60 * 60 * 24 * 28; // 无网络时，设置缓存失效时间秒
            Request request = chain.request();

            // FORCE_CACHE keeps OkHttp off the network. The offline branch below then replaces
            // this Cache-Control value with its own max-stale version.
            if (!SysUtil.hasInternet(mContext)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            // Maker and model are form-encoded so characters not allowed in a header value are
            // escaped. URLEncoder turns the space between them into '+'.
            String udName = URLEncoder.encode(Build.MANUFACTURER + " " + Build.MODEL, "UTF-8");
            Request newRequest;
            if (SysUtil.hasInternet(mContext)) {
                // header() replaces any existing Cache-Control value, while each addHeader
                // appends, so a value the caller already set under the same name would be sent
                // alongside these.
                newRequest = request.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                        .addHeader("Accept-Encoding", "identity")
                        .addHeader("Connection", "keep-alive")
                        .addHeader("Content-Encoding", "application/json")
                        .addHeader("format", "JSON")
                        .addHeader("channel", _channel)
                        .addHeader("ver", _version)
                        .addHeader("xfrom", _platform)
                        .addHeader("udid", _udid)
                        .addHeader("req-id", MD5Util.encodeByMD5(SysUtil.getCharAndNumr(10) + DateUtils.getServerVerifyTimeMillis()))
                        .addHeader("udName", udName)
                        .addHeader("verCode", _verCode)
                        .build();
            } else {
                newRequest = request.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            // doRequest never throws. It returns either a response, or a null response with a
            // failure type: 1 for a timeout, 2 for a cancellation, 3 for any other error.
            ResponseEntity responseEntity = doRequest(chain, newRequest);
            // Types 1 and 3 go on to the backup addresses. Type 2, a cancellation, is never
            // retried.
            if (responseEntity.getExceptionType() != 2 && responseEntity.getExceptionType() != 0) {
                Log.d("requsetErrorl-----","type != 2 and 0判定为超时");
                responseEntity = retryNewUrl(newRequest, responseEntity, chain);
            }
            // When every attempt failed, the stored exception text is rethrown as an IOException
            // so the RxJava observer gets onError instead of a null response.
            if (responseEntity.getResponse() == null) {
                throw new IOException(responseEntity.getExceptionStr());
            }
            return responseEntity.getResponse();
        }

    };

    /**
     * Runs one attempt down the chain and turns any exception into a failure code instead of
     * throwing. A cancellation is recognised only by the exact messages "Socket closed", "thread
     * interrupted" or "Canceled"; any other message falls to type 3.
     */
    private ResponseEntity doRequest(Interceptor.Chain chain, Request request) {
        Response response = null;
        ResponseEntity responseEntity = new ResponseEntity();
        try {
            response = chain.proceed(request);
        } catch (SocketTimeoutException ste) {
            responseEntity.setExceptionType(1);
            Log.d("requsetErrorl-----ste》",ste.toString());
            responseEntity.setExceptionStr(ste.toString());
        } catch (SocketException se) {
            Log.d("requsetErrorl-----se》",se.toString());
            if ("Socket closed".equals(se.getMessage())) {
                Log.d("requsetErrorl-----se》","取消接口请求1");
                responseEntity.setExceptionType(2);
            } else {
                responseEntity.setExceptionType(3);
            }
            responseEntity.setExceptionStr(se.toString());
        } catch (InterruptedIOException ie) {
            if ("thread interrupted".equals(ie.getMessage())) {
                responseEntity.setExceptionType(2);
                Log.d("requsetErrorl-----ie》","取消接口请求3");
            } else {
                responseEntity.setExceptionType(3);
            }
        } catch (IOException io) {
            Log.d("requsetErrorl------io》",io.toString());
            if ("Canceled".equals(io.getMessage())) {
                Log.d("requsetErrorl------io》","取消接口请求2");
                responseEntity.setExceptionType(2);
            } else {
                responseEntity.setExceptionType(3);
            }
            responseEntity.setExceptionStr(io.toString());
        } catch (Exception e) {
            responseEntity.setExceptionType(3);
            Log.d("requsetErrorl-----e》",e.toString());
            responseEntity.setExceptionStr(e.toString());
        }
        if (response != null) {
            responseEntity.setResponse(response);
        } else {
            Log.d("requsetErrors","Log------->请求到response为空");
        }
        return responseEntity;
    }

    /**
     * Repeats until an attempt returns a response. Each round finds the backup entry whose host
     * contains the failed host. With backups [A, B, C], a failure on B's host moves to C, a
     * failure on C stops, and a host matching no entry (index -1) moves to A. The scheme-host-port
     * prefix from getBaseUrl is replaced by the backup string. apiService is then rebuilt on that
     * base, so later calls start there too.
     */
    private ResponseEntity retryNewUrl(Request request, ResponseEntity responseEntity, Interceptor.Chain chain) throws IOException {
        while (null == responseEntity.getResponse()) {
            //判断url是否是已经内置备份的域名，如果是使用备份，如果不是跳出while循环
            String urlOLD = request.url().toString();
            // Recomputed each round from the request just tried, so the next search starts from
            // the backup chosen last.
            String host = new URL(urlOLD).getHost();
            Log.d("requsetErrorl", "url==" + urlOLD);
            Log.d("requsetErrorl", "host==" + host);
            if (_backupLogAddress == null || _backupLogAddress.isEmpty())
                break;
            int urlIndex = -1;
            for (int i = 0; i < _backupLogAddress.size(); i++) {
                Log.d("requsetErrorl", "--1  " + new URL(_backupLogAddress.get(i)).getHost());
                Log.d("requsetErrorl", "--2  " + host);
                // Substring match on hosts, and the first entry whose host contains the current
                // host wins, so a short host can match a longer backup host.
                if (new URL(_backupLogAddress.get(i)).getHost().contains(host)) {
                    urlIndex = i;
                    break;
                }
            }
            Log.d("requsetErrorl", "urlIndex" + urlIndex);
            // With urlIndex -1 this test fails for any non-empty list, so the first backup is
            // tried next.
            if (urlIndex >= _backupLogAddress.size() - 1) {
                Log.d("requsetErrorl", "已经是最后一个域名了");
                break;
            }

            Log.d("requsetErrorl", "替换url");
            String urlNew = urlOLD.replace(getBaseUrl(urlOLD), _backupLogAddress.get(urlIndex + 1));
            initApiService(_backupLogAddress.get(urlIndex + 1));
            Log.d("requsetErrorl", "更新域名并初始化"+_backupLogAddress.get(urlIndex + 1));
            Log.d("requsetErrorl", "new url = " + urlNew);
            request = request.newBuilder().url(urlNew).build();
            responseEntity = doRequest(chain, request);
        }
        return responseEntity;

    }

    private String getBaseUrl(String url) {
        try {
            URL tu = new URL(url);
            if (tu.getPort() < 0)
                return tu.getProtocol() + "://" + tu.getHost() + '/';
            else
                return tu.getProtocol() + "://" + tu.getHost() + ':' + tu.getPort() + '/';
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The unlocked check avoids synchronizing once the instance exists. The locked check stops two
     * threads from both constructing it.
     */
    public static LogRetrofitManager getInstance() {
        if (retrofitManager == null) {
            synchronized (LogRetrofitManager.class) {
                if (retrofitManager == null) {
                    retrofitManager = new LogRetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    /**
     * Must be called before getInstance, because the constructor reads mContext and _http_server.
     * Calling it again applies the new settings by discarding the old singleton and building a new
     * client and service.
     */
    public static void init(Context mContext, String _http_server, String _version,
                            String _platform, String _channel, String _verCode, String _udid,List<String> backupLogAddress, boolean _isGson) {
        LogRetrofitManager.mContext = mContext;
        LogRetrofitManager._http_server = _http_server;
        LogRetrofitManager._version = _version;
        LogRetrofitManager._channel = _channel;
        LogRetrofitManager._platform = _platform;
        LogRetrofitManager._verCode = _verCode;
        LogRetrofitManager._udid = _udid;
        LogRetrofitManager._isGson = _isGson;
        LogRetrofitManager._backupLogAddress =backupLogAddress;

        if(retrofitManager != null){
            try {
                // The old client's disk cache is closed before the new constructor opens another
                // Cache on the same directory.
                if (apiOkHttpClient != null && apiOkHttpClient.cache() != null) {
                    apiOkHttpClient.cache().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            retrofitManager = null;
        }
        retrofitManager = LogRetrofitManager.getInstance();

    }

    /**
     * Order matters: initApiService hands apiOkHttpClient to Retrofit, so the client must be built
     * first.
     */
    private LogRetrofitManager() {
        initApiOkHttp();
        initApiService();
    }

    private void initApiOkHttp() {
        //日志
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE keeps the logging interceptor in the chain but makes it log nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        //缓存
        File cacheFile = new File(mContext.getCacheDir(), "cache");
        // 200 * 1024 * 1024 = 209,715,200 bytes of disk cache, kept in a "cache" folder under the
        // app's cache directory.
        Cache cache = new Cache(cacheFile, 200 * 1024 * 1024);//200Mb
        //okhttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dns(OkHttpDns.getInstance(mContext))
                .cache(cache)                                                   //设置缓存
                .retryOnConnectionFailure(true)                    //设置出现错误进行重新连接。
                .addInterceptor(logging)                          //日志拦截器
                .addInterceptor(apiInterceptor);                   //请求拦截器
        builder
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        apiOkHttpClient = builder.build();
    }

    /**
     * Builds the service on the configured base URL. It uses the Gson converter when _isGson is
     * true and the fastjson converter otherwise.
     */
    private void initApiService() {
        apiService = new Retrofit.Builder()
                .client(apiOkHttpClient)
                .baseUrl(_http_server)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(_isGson ? GsonConverterFactory.create() : Retrofit2ConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
    /**
     * Same as initApiService() but on the given base URL. retryNewUrl uses it to move the shared
     * service to a backup address while keeping the same client.
     */
    private void initApiService(String url) {
        apiService = new Retrofit.Builder()
                .client(apiOkHttpClient)
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(_isGson ? GsonConverterFactory.create() : Retrofit2ConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Unwraps an HttpResult to its data. When the result carries an error, it passes that error's
     * code and message to the listener, if one is set, and returns null instead of the data.
     */
    private class HttpResultFunc<T> implements Function<HttpResult<T>, T> {
        @Override
        public T apply(HttpResult<T> httpResult) throws Exception {
            if (httpResult.getError() != null) {
                if (callBack != null) {
                    callBack.logErrorCallback(httpResult.getError().getCode(), httpResult.getError().getMsg());
                }
                return null;
            }
            return httpResult.getData();
        }
    }

    /**
     * Passes the whole HttpResult through unchanged, so the send methods' observers see both the
     * error and the data fields.
     */
    private class HttpResultFunc2<T> implements Function<HttpResult<T>, HttpResult<T>> {
        @Override
        public HttpResult<T> apply(HttpResult<T> result) throws Exception {
            if (result != null) {
                return result;
            } else {
                return null;
            }
        }
    }

    //--------------------上报日志接口--------------------

    public void getLaunchToken(String path, ZalneniaObserver<String> callBack) {
        // The HTTP call runs on an io thread, and the observer's callbacks run on the main thread.
        apiService.getLaunchToken(path)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    public void getLogConfig(String path, ZalneniaObserver<LogConfigEntity> callBack) {
        apiService.getLogConfig(path)
                .map(new HttpResultFunc<LogConfigEntity>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    public void sendLaunchLog(String path, List<LaunchLogEntity> params, ZalneniaObserver<HttpResult<String>> callBack) {
        apiService.sendLaunchLog(path, params)
                .map(new HttpResultFunc2<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    public void sendStartPlayLog(String path, List<StartPlayEntity> params, ZalneniaObserver<HttpResult<String>> callBack) {
        apiService.sendStartPlayLog(path, params)
                .map(new HttpResultFunc2<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    public void sendPlayLog(String path, List<BufferLogEntity> params, ZalneniaObserver<HttpResult<String>> callBack) {
        apiService.sendPlayLog(path, params)
                .map(new HttpResultFunc2<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    /**
     * Without observeOn, and unlike the other senders, this observer's callbacks run on the io
     * thread.
     */
    public void sendApiLog(String path, List<ApiLogEntity> params, ZalneniaObserver<HttpResult<String>> callBack) {
        apiService.sendApiLog(path, params)
                .map(new HttpResultFunc2<String>())
                .subscribeOn(Schedulers.io())
                .subscribe(callBack);
    }

    /**
     * Subscribed on the io scheduler; results are delivered on the main thread.
     */
    public void sendSubtitleLog(SubtitleLogEntity params, ZalneniaObserver<HttpResult<String>> callBack) {
        // Takes no path argument, so the endpoint is whatever ApiService.sendSubtitleLog declares.
        apiService.sendSubtitleLog(params)
                .map(new HttpResultFunc2<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    /**
     * Receives error codes from HttpResultFunc, which only getLaunchToken and getLogConfig use;
     * the send methods never call it.
     */
    public void setListener(HttpErrorCallBack callBack) {
        this.callBack = callBack;
    }

    public interface HttpErrorCallBack {
        void logErrorCallback(int code, String msg);
    }
}
