/*
 * Downloads an APK update, checks its MD5 and opens the system installer for it. Callers use the
 * static download method, which stores the URL, MD5, callback and save directory in static fields.
 * If a file already on disk matches the MD5, it is installed at once; otherwise that file is
 * deleted and this service is started. The service's worker splits the URL into a base and a last
 * segment, streams the body to disk through a FileDownLoadObserver, and verifies the MD5 before
 * installing. ZalneNiaApplication.isApkDownloading tracks the state across these steps.
 */
package com.zalnenia.client.tv.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.AppDirs;
import com.zalnenia.client.tv.utils.ApkFileUtils;
import com.zalnenia.library.utils.FileDownLoadObserver;
import com.zalnenia.library.utils.FileUtil;
import com.zalnenia.library.utils.MD5Util;
import com.zalnenia.library.utils.ToastUtil;

import app.prefs.SysConfigPrefs;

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
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownLoadService extends IntentService {

    /**
     * These statics are set by download and read by the worker and installApk; they are shared by
     * every call, so a second download call replaces the values a running download uses.
     */
    private static Context appContext;
    /**
     * File name the streamed body is saved under, inside saveDir.
     */
    private static String apkName = "zalnenia.apk";
    private static String downloadUrl;
    private static String expectedMd5;
    private static String saveDir;
    private static DownloadCallback progressCallback;

    public DownLoadService() {
        super("DownLoadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Relies on the static fields that download fills in before it calls startService.
        startDownload();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 授予App可执行权限
     */
    public static void grantExecutePermission(String apkPath) {
        try {
            // Mode 644 gives the owner read/write and everyone else read; a failure is only
            // logged, so installation still goes ahead.
            String[] command = {"chmod", "644", apkPath};
            // waitFor blocks until the chmod process exits.
            new ProcessBuilder(command).start().waitFor();
        } catch (Exception e) {
            Log.e("DownLoadService", "chmod failed: " + apkPath, e);
        }
    }

    public static void installApk(File saveFile) {
        // When storage is low, only a toast is shown and no installer is opened.
        if (FileUtil.isRomLow()) {
            ToastUtil.showShortToast(ZalneNiaApplication.instance, "内存不足，请清理后再升级!");
            return;
        }
        try {
            grantExecutePermission(saveFile.getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because appContext may not be an Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // From Android N (API 24), file URIs can't be handed to another app, so the file is
            // exposed through the FileProvider authority with a read grant; older versions use a
            // plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(appContext, "com.zalnenia.client.tv.provider", saveFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(saveFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            appContext.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as the file lying outside the provider's paths, is only printed.
            e.printStackTrace();
        }
    }

    private void startDownload() {
        FileDownLoadObserver<File> downloadObserver = new FileDownLoadObserver<File>() {

            @Override
            public void onDownLoadSuccess(File file) {
                // A null or different MD5 deletes the file and clears the flag without calling the
                // callback, so the caller gets neither onFinished nor a failure signal.
                String fileMd5 = MD5Util.getStrFileMD5String(file.getAbsolutePath());
                if (fileMd5 == null || !fileMd5.equals(expectedMd5)) {
                    FileUtil.deleteFile(file.getAbsolutePath());
                    ZalneNiaApplication.isApkDownloading = false;
                    return;
                }
                installApk(file);
                ZalneNiaApplication.isApkDownloading = false;
                if (progressCallback != null) {
                    progressCallback.onFinished();
                }
            }

            @Override
            public void onProgress(int progress, long total) {
                if (progressCallback != null) {
                    progressCallback.onProgress(progress);
                }
                // Set again on every progress tick.
                ZalneNiaApplication.isApkDownloading = true;
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                ZalneNiaApplication.isApkDownloading = false;
            }

            @Override
            public void hadDownLoad(String lastModify) {
                ZalneNiaApplication.isApkDownloading = false;
            }
        };
        String endUrl = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        Log.i("DownLoadService", "endUrl:" + endUrl);
        String headUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/")) + "/";
        endUrl = endUrl.substring(1, endUrl.length());
        Log.i("DownLoadService", "headUrl:" + headUrl);
        // Uses HTTP/1.1 only, a 20 s connect timeout, and retries on connection failure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(headUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(SysConfigPrefs.getInstance(appContext).getDataParseType() == 0 ? GsonConverterFactory.create() : Retrofit2ConverterFactory.create())
                .build();
        ApkDownloadApi api = retrofit.create(ApkDownloadApi.class);
        // saveFile runs inside map on the io scheduler, and the last observeOn delivers the
        // observer's callbacks on the main thread.
        api.loadFile(endUrl).map(new Function<ResponseBody, File>() {
            @Override
            public File apply(@NonNull ResponseBody body) throws Exception {
                return downloadObserver.saveFile(body, saveDir, apkName);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadObserver);
    }

    //检查安装包是否存在
    public static boolean download(Context context, String downloadUrl, String md5, DownloadCallback callback) {
        // Returns true only when the file at the ApkFileUtils path already matches md5; in that
        // case it calls onFinished, sets isApkDownloaded and opens the installer. Otherwise it
        // starts the service and returns false.
        DownLoadService.appContext = context;
        DownLoadService.downloadUrl = downloadUrl;
        DownLoadService.expectedMd5 = md5;
        DownLoadService.progressCallback = callback;
        DownLoadService.saveDir = AppDirs.getApkDir(context).getPath();
        String apkPath = ApkFileUtils.getApkPath(appContext);
        Log.i("DownLoadService", "endUrl:" + apkPath);
        if (FileUtil.isFileExist(apkPath)) {
            String apkMd5 = MD5Util.getStrFileMD5String(apkPath);
            if (apkMd5 != null && apkMd5.equals(md5)) {
                if (progressCallback != null) {
                    progressCallback.onFinished();
                }
                ZalneNiaApplication.isApkDownloaded = true;
                installApk(new File(apkPath));
                return true;
            } else {
                // The stale file is removed before the new download starts.
                FileUtil.deleteFile(apkPath);
                Intent intent = new Intent(appContext, DownLoadService.class);
                context.startService(intent);
                ZalneNiaApplication.isApkDownloading = true;
            }
        } else {
            Intent intent = new Intent(appContext, DownLoadService.class);
            context.startService(intent);
            ZalneNiaApplication.isApkDownloading = true;
        }
        return false;
    }

    /**
     * Receives the progress value from the observer; onFinished fires after a verified install is
     * launched, or at once for a matching cached file.
     */
    public interface DownloadCallback {
        void onProgress(int progress);

        void onFinished();
    }

    public interface ApkDownloadApi {
        @Streaming
        @GET
        Observable<ResponseBody> loadFile(@Url String url);
    }
}
