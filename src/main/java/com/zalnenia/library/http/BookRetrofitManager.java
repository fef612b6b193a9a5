/*
 * Downloads a file over HTTP through Retrofit and RxJava 2, then hands the streamed response body
 * to a FileDownLoadObserver, which saves it and also receives the result. getInstance overwrites
 * the static context and both strings on every call. The Retrofit client is built only on the
 * first call, so its base URL stays the first http_server given, while later calls still change
 * the value passed to loadFile.
 */
package com.zalnenia.library.http;

import android.content.Context;

import com.zalnenia.library.utils.FileDownLoadObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class BookRetrofitManager {
    private IFileLoad iFileLoad;
    private static BookRetrofitManager retrofitManager;
    private static String _http_server,_http_port;
    private static Context mContext;
    public static BookRetrofitManager getInstance(Context context,String http_server,String http_port) {
        mContext = context;
        _http_server = http_server;
        _http_port = http_port;
        if (retrofitManager == null) {
            synchronized (BookRetrofitManager.class) {
                retrofitManager = new BookRetrofitManager();
            }
        }
        return retrofitManager;
    }

    private BookRetrofitManager() {
        init();
    }

    /**
     * Reads _http_server, so getInstance must assign it before the constructor runs, which it
     * does.
     */
    private void init() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(new OkHttpClient())
                .baseUrl(_http_server)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        iFileLoad = retrofit.create(IFileLoad.class);
    }

    /**
     * map comes before any observeOn, so saveFile runs on the io thread chosen by subscribeOn. The
     * last observeOn decides where the observer's callbacks arrive, which is the Android main
     * thread.
     */
    public void downLoadBook(final String destZipFileDir, final String zipFileName, FileDownLoadObserver<File> observer){
        iFileLoad.loadFile(_http_port).map(new Function<ResponseBody, File>() {
            @Override
            public File apply(@NonNull ResponseBody responseBody) throws Exception {
                return observer.saveFile(responseBody,destZipFileDir,zipFileName);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public interface IFileLoad{
        @GET
        @Streaming
        Observable<ResponseBody> loadFile(@Url String port);
    }
}
