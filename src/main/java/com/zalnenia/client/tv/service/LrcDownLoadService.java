/*
 * Fetches a lyrics (.lrc) file and reports back through the caller's FileDownLoadObserver.
 * startLrcDownload stores the context, URL and observer in static fields and derives the local
 * file name and path. It calls hadDownLoad when that file exists; otherwise it starts this
 * service, as a foreground service from Android O. The service posts its foreground notification
 * in onCreate, and its worker splits the URL after the host and hands the base, path and
 * destination to LrcRetrofitManager.
 */
package com.zalnenia.client.tv.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.utils.AppDirs;
import com.zalnenia.library.http.LrcRetrofitManager;
import com.zalnenia.library.utils.FileDownLoadObserver;
import com.zalnenia.library.utils.FileUtil;

import java.io.File;

import com.zalnenia.client.tv.utils.notify.NotificationChannelItem;
import com.zalnenia.client.tv.utils.notify.NotificationHelper;

import app.prefs.SysConfigPrefs;

public class LrcDownLoadService extends IntentService {

    /**
     * Set by startLrcDownload and read by downloadLrc in the service.
     */
    public static String lrcDir;
    public static String lrcFileName;
    public static String lrcFilePath;

    private NotificationHelper notificationHelper;
    private NotificationCompat.Builder notificationBuilder;

    private static Context appContext;
    private static String lrcUrl;
    private static FileDownLoadObserver<File> lrcObserver;

    /**
     * The same ID is used by startForeground and cancelNotification.
     */
    private static int NOTIFICATION_ID = 9530;

    public LrcDownLoadService() {
        super("LrcDownLoadService");
    }

    public static void startLrcDownload(Context context, String _lrcUrl, FileDownLoadObserver<File> observer) {
        appContext = context;
        lrcUrl = _lrcUrl;
        lrcObserver = observer;
        // An empty URL fails at once with a null throwable; in this branch the observer must be
        // non-null.
        if (TextUtils.isEmpty(lrcUrl)) {
            lrcObserver.onDownLoadFail(null);
            return;
        }
        lrcDir = AppDirs.getLrcDir(context).getPath();
        String endUrl = lrcUrl.substring(lrcUrl.lastIndexOf("/"));
        // Example: ".../lyrics/song.lrc" gives lrcFileName "song" and lrcFilePath lrcDir/song.lrc;
        // replace strips every ".lrc" in the name.
        lrcFileName = endUrl.substring(1, endUrl.length()).replace(".lrc", "");
        lrcFilePath = lrcDir + File.separator + lrcFileName + ".lrc";
        if (FileUtil.isFileExist(lrcFilePath)) {
            if (lrcObserver != null) {
                lrcObserver.hadDownLoad(lrcFilePath);
            }
        } else {
            Intent intent = new Intent(appContext, LrcDownLoadService.class);
            // startForegroundService requires the service to call startForeground soon after,
            // which onCreate does on these versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    private void downloadLrc() {
        if (TextUtils.isEmpty(lrcUrl)) return;
        int schemeEnd = lrcUrl.indexOf("://");
        int hostEnd = lrcUrl.indexOf("/", schemeEnd < 0 ? 0 : schemeEnd + 3);
        String headUrl = lrcUrl.substring(0, hostEnd + 1);
        String endUrl = lrcUrl.substring(hostEnd + 1);
        Log.i("LrcDownLoadService", "headUrl:" + headUrl);
        Log.i("LrcDownLoadService", "endUrl:" + endUrl);
        LrcRetrofitManager.getInstance(getApplicationContext(), headUrl, endUrl, SysConfigPrefs.getInstance(appContext).getDataParseType() == 0).downLoadLrc(lrcDir, lrcFileName + ".lrc", lrcObserver);
        // The notification is cancelled right after the request is handed to LrcRetrofitManager.
        removeNotification();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        downloadLrc();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Drops the helper after cancelling, so a second call does nothing.
     */
    public void removeNotification() {
        if (notificationHelper != null) {
            notificationHelper.cancelNotification(NOTIFICATION_ID);
            notificationHelper = null;
        }
    }

    /**
     * Builds a silent channel (no sound, zero vibration) and an ongoing notification, then
     * promotes the service to the foreground.
     */
    public void showForegroundNotification() {
        notificationHelper = new NotificationHelper(this);
        String CHANNEL_ONE_ID = "10013";
        String CHANNEL_ONE_NAME = "下载歌词";
        NotificationChannelItem notificationChannel = new NotificationChannelItem(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(CHANNEL_ONE_NAME);
        notificationHelper.createChannel("20010", "常规通知", notificationChannel);
        notificationBuilder = notificationHelper.newBuilder(CHANNEL_ONE_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载歌词")
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVibrate(new long[]{0L}).setSound(null);
        startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only from Android O, matching the startForegroundService branch in startLrcDownload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showForegroundNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the foreground notification.
            stopForeground(true);
        }
    }
}
