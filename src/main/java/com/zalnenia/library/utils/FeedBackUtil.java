/*
 * Sends HTTP log lines to TinyLog and packages the app's logs folder into a zip for upload.
 * Constructing the singleton registers it as RetrofitManager's HTTP3 API log listener, so each
 * onHttpLog message goes through save. getUploadZipNew runs zipLogDir on an IO thread: it
 * recreates a templog folder under the app files directory and zips the logs folder into it, named
 * by the server-corrected date. deleteLog later removes that templog folder in the background.
 */
package com.zalnenia.library.utils;

import android.content.Context;

import com.zalnenia.library.http.RetrofitManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class FeedBackUtil implements RetrofitManager.Http3APILogListener {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile FeedBackUtil feedBackUtil = null;

    private static Context mContext;

    private FeedBackUtil(Context context){
        if (null != context) {
            // The application context is kept instead of the caller's; with a null argument
            // mContext stays unset.
            mContext = context.getApplicationContext();
        }
        // The constructor runs once, so the listener is registered once.
        RetrofitManager.getInstance().setHttp3APILogListener(this);
    }


    /**
     * 多线程下的单例模式
     */
    public static FeedBackUtil getInstance(Context context) {
        if (null == feedBackUtil) {
            synchronized (FeedBackUtil.class) {
                if (null == feedBackUtil) {
                    feedBackUtil = new FeedBackUtil(context);
                }
            }
        }
        return feedBackUtil;
    }

    @Override
    public void onHttpLog(String msg) {
        save(msg);
    }

    /**
     * 删除临时日志目录templog
     */
    public void deleteLog(){
        // Runs on an IO thread; completion is observed on the main thread with no handlers.
        Completable.fromAction(() -> {
            File logs = mContext.getFilesDir();
            File templog = new File(logs, "templog");
            if (templog.exists()) {
                save("有相同的日志，文件：" + templog.getPath() +" 先删除...");
                save("删除结果：" + deleteDirectory(templog));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();

    }

    /**
     * 压缩日志目录，返回待上传的app_log_xxxx.zip
     */
    public Single<File> getUploadZipNew() {
        // Emits the zip File on the main thread; an IOException from zipping becomes the Single's
        // error.
        return Single.fromCallable(() -> zipLogDir(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 反馈，删除文件夹
     */
    public static boolean deleteDirectory(File file) {
        // Depth-first, so children go before their directory; the result is only the top-level
        // delete, and a null or missing file gives false.
        if (null != file && file.exists()){
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File value : files) {
                        deleteDirectory(value) ;
                    }
                }
            }
            return file.delete() ;
        }
        return false ;
    }


    public File zipLogDir(Context context) throws IOException {
        save("准备压缩");
        File logs = context.getFilesDir();
        String fileName = DateUtils.getToday();

        File templog = new File(logs, "templog");
        // Clearing templog first lets a same-day zip name be reused without colliding with an
        // older file.
        if (templog.exists()) {
            save("有相同的日志，文件：" + templog.getPath() +" 先删除...");
            save("删除结果：" + deleteDirectory(templog));
        }
        // The mkdirs result is only logged, and zipping goes ahead either way.
        boolean mkdirs = templog.mkdirs();
        save("创建templog结果：" + mkdirs);
        File zipFile = new File(templog, "app_log_" + fileName + ".zip");
        File logDir = new File(logs, "logs");
        save("开始压缩");
        ZipUtil.zipFolder(logDir.getPath(), zipFile.getPath());
        save("压缩完成");
        return zipFile;
    }


    /**
     * synchronized serializes log writes from the IO thread and other callers.
     */
    public synchronized void save(String text) {
        TinyLog.i(text);
    }
}
