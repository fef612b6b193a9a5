/*
 * Downloads a file over HTTP in resumable byte ranges, writing it into a local file from a given
 * offset and reporting whole-number progress to a caller's callback. getInstance stores the
 * context and base URL in static fields before the first construction. That constructor builds an
 * OkHttp client (HTTP/1.1 only, connection retry, 20-second connect timeout, custom DNS) and a
 * Retrofit-generated ApiService. downloadFile sends a GET with a Range header and copies the
 * streamed body into a RandomAccessFile, saving the absolute offset reached per URL through
 * SPDownloadUtil. Every subscription goes into one shared static CompositeDisposable, which
 * clearDownload empties to cancel running downloads.
 */
package com.zalnenia.library.http;


import android.content.Context;
import android.util.Log;

import com.zalnenia.library.utils.SPDownloadUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class SrtRetrofitManager {

    /**
     * Seconds, applied only to connecting, so read and write timeouts stay at OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 20;
    private ApiService apiService;
    /**
     * Static, so it is shared by every download; clearDownload calls clear rather than dispose, so
     * the container still accepts later subscriptions.
     */
    private static CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read only when the single instance is first constructed, as the Retrofit base URL.
     */
    private static String mBaseurl;
    /**
     * Used by the constructor for the DNS resolver and by each download to save progress.
     */
    private static Context mContext;


    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SrtRetrofitManager sInstance;

    //单例模式
    private SrtRetrofitManager() {
        //定制OkHttp
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // The DNS resolver is created from mContext, which is why getInstance assigns the statics
        // before constructing.
        httpClientBuilder
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .dns(OkHttpDns.getInstance(mContext));


        //构造retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //设置基础URL
                .baseUrl(mBaseurl)
                .build();
        //创建ApiService接口
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * RxJava取消注册，以避免内存泄露
     */
    public static void clearDownload() {
        // Clearing disposes each tracked subscription, which cancels its request, and leaves the
        // container open for new downloads.
        if (!disposables.isDisposed() && disposables.size() != 0) {
            disposables.clear();
        }
    }

    /**
     * 获取单例
     */
    public static SrtRetrofitManager getInstance(Context context, String baseUrl) {
        // Both statics are overwritten on every call, but the constructor runs only once, so the
        // client and base URL stay those of the first call; only the context used while
        // downloading changes.
        mContext = context;
        mBaseurl = baseUrl;

        // The unsynchronized check skips the lock once built; the second check inside the lock
        // stops two threads from both constructing.
        if (sInstance == null) {
            synchronized (SrtRetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new SrtRetrofitManager();
                }
            }
        }
        return sInstance;
    }



    /**
     * 下载文件 start -end.
     */
    public void downloadFile(final long range, final String url, final String filePath, final String fileName, final DownloadCallBack downloadCallback) {
        //创建文件
        File file = new File(filePath, fileName);
        //文件已存在的话在Range设置现在的文件size
        String rang;
        // The header becomes "bytes=" + range + "-" + existing file length. For example, range
        // 1000 with a 5000-byte file gives "bytes=1000-5000", and with no file, or a file no longer
        // than range, it gives the open-ended "bytes=1000-".
        if (file.exists() && file.length() > range) {
            rang = "-" + file.length();
        } else {
            rang = "-";
        }
        //请求
        apiService.executeDownload("bytes=" + Long.toString(range) + rang, url)
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable is what lets clearDownload cancel this
                        // request.
                        disposables.add(d);
                    }

                    @Override
                    //当有数据过来的时候
                    public void onNext(ResponseBody responseBody) {

                        InputStream is = null;
                        byte[] buf = new byte[8192];
                        RandomAccessFile randomAccessFile = null;
                        int len = 0;
                        //文件大小
                        long filesize;
                        //当前进度，从开始位置算起
                        long position = range;
                        //下载百分比
                        int percent;
                        // Holds the last percent seen, starting at 0, so the first callback fires
                        // once percent reaches 1.
                        int schedule = 0;
                        try {
                            // This is the length of this response body, that is, of the requested
                            // range, or -1 when the server does not send it.
                            filesize = responseBody.contentLength();
                            is = responseBody.byteStream();
                            //判断文件夹是否存在
                            File isFile = new File(filePath, fileName);
                            //不存在创建文件
                            File ispath = new File(filePath);
                            // RandomAccessFile in "rw" mode creates the file but not missing
                            // parent directories, so they are made first.
                            if (!ispath.exists()) {
                                ispath.mkdirs();
                            }
                            //设置文件文件名
                            boolean existed = isFile.exists();
                            // "rw" creates the file if absent and keeps existing bytes, which
                            // resuming at an offset relies on.
                            randomAccessFile = new RandomAccessFile(isFile, "rw");
                            //从头下载且文件不存在时才设置长度
                            // A body of unknown length (-1) leaves the file to grow as it is written.
                            if (range == 0 && !existed && filesize >= 0) {
                                // On a fresh download a 5000-byte body pre-sizes the file to 5000
                                // bytes before any write, so percent is measured against the final
                                // size from the first chunk.
                                randomAccessFile.setLength(filesize);
                            }
                            //跳过已下载的进度
                            randomAccessFile.seek(range);
                            // Writing starts at offset range, so resumed bytes land after the data
                            // already on disk. position tracks the absolute offset reached.
                            while ((len = is.read(buf)) != -1) {
                                randomAccessFile.write(buf, 0, len);
                                //当前进度叠加
                                position += len;
                                // Saved after every chunk, keyed by URL, so a later call can pass
                                // the stored offset back as range to resume.
                                SPDownloadUtil.getInstance(mContext).save(url, position);
                                //计算当前下载百分比
                                percent = (int) (100 * position / randomAccessFile.length());
                                //如果下载百分比与上次不同则回调进度
                                if (percent > 0 && percent != schedule) {
                                    // percent is 100 * position / current file length, computed in
                                    // long before the cast: with a pre-sized 5000-byte file,
                                    // position 2500 gives 50, and a callback fires only when that
                                    // whole number changes.
                                    downloadCallback.onProgress(percent);
                                }
                                schedule = percent;
                            }
                            //下载完毕
                            downloadCallback.onCompleted();
                        } catch (Exception e) {
                            // Any failure while opening, writing or reading lands here, so
                            // onCompleted is skipped and onError gets the message, which can be
                            // null.
                            downloadCallback.onError(e.getMessage());
                            Log.d("SrtRetrofitManager", "exception: " + e.getMessage());
                            e.printStackTrace();
                        } finally {
                            try {
                                if (randomAccessFile != null) {
                                    randomAccessFile.close();
                                }
                                if (is != null) {
                                    is.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request-level failures, such as connection errors or a non-2xx status
                        // turned into an exception by the call adapter, arrive here instead of
                        // onNext; toString includes the exception class.
                        downloadCallback.onError(e.toString());
                        Log.d("SrtRetrofitManager", "error： " + e.getMessage());
                    }

                    // Left empty because completion is already reported from onNext once the copy
                    // loop ends.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface ApiService {

        @Streaming
        @GET
        Observable<ResponseBody> executeDownload(@Header("Range") String range, @Url String url);

    }

    /**
     * Called on the thread running the download: onProgress with whole percentages, onCompleted
     * after a finished copy, onError with a message string.
     */
    public interface DownloadCallBack {
        void onProgress(int percent);

        void onCompleted();

        void onError(String msg);
    }
}
