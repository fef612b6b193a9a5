/*
 * Downloads one file through a singleton Retrofit client and hands the streamed body to the
 * observer to save. getInstance writes its arguments into static fields on every call, but only
 * the first call builds the client. So the base URL and converter choice are fixed after that,
 * while the path value read in downLoadLrc follows the latest call. The body is saved on the io
 * thread, and the observer's callbacks run on the main thread.
 */
package com.zalnenia.library.http;

import android.content.Context;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zalnenia.library.utils.FileDownLoadObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LrcRetrofitManager {
    /**
     * Seconds, used only for the connect timeout; reads keep OkHttp's default timeout.
     */
    private static final int DEFAULT_TIMEOUT = 20;
    private static volatile LrcRetrofitManager retrofitManager;
    private static Context mContext;
    private IFileLoad iFileLoad;
    private static String _http_server, _http_port;
    private static boolean _isGson;

    private LrcRetrofitManager() {
        init();
    }

    public static LrcRetrofitManager getInstance(Context context, String base_url, String port, boolean isGson) {
        mContext = context;
        _http_server = base_url;
        _http_port = port;
        _isGson = isGson;
        if (retrofitManager == null) {
            synchronized (LrcRetrofitManager.class) {
                if (retrofitManager == null) {
                    retrofitManager = new LrcRetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    /**
     * Restricts the client to HTTP/1.1 and resolves host names through the shared OkHttpDns
     * instance.
     */
    private void init() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .dns(OkHttpDns.getInstance(mContext))
                .build();
        Retrofit retrofit = new Retrofit.Builder().client(okHttpClient)
                .baseUrl(_http_server)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(_isGson ? GsonConverterFactory.create() : Retrofit2ConverterFactory.create())
                .build();
        iFileLoad = retrofit.create(IFileLoad.class);
    }

    public interface IFileLoad {
        @GET
        @Streaming
        Observable<ResponseBody> loadFile(@Url String fileUrl);
    }

    /**
     * The map runs on the io thread that performs the call, so saveFile writes to disk off the
     * main thread. Of the three observeOn calls, only the last one decides where the observer is
     * called: the main thread.
     */
    public void downLoadLrc(final String destFileDir, final String fileName, final FileDownLoadObserver<File> observer) {
        iFileLoad.loadFile(_http_port)
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(@NonNull ResponseBody body) throws Exception {
                        return observer.saveFile(body, destFileDir, fileName);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
