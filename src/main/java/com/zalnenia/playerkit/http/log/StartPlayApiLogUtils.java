/*
 * Times one API request in the start-play flow and uploads the result as an API log. startLog
 * builds an entity with a request id, the URL, the method and the start time. endLog adds the
 * result code, message, path, end time and nonce, then sends the entity and clears it, so each
 * startLog pairs with one endLog. Failed uploads are written to a disk cache under one key, and
 * each new send first resends that cache as a batch, deleting it once the batch succeeds. One
 * instance is shared process-wide, and none of its methods are synchronized.
 */
package com.zalnenia.playerkit.http.log;

import android.content.Context;
import android.util.Log;

import com.zalnenia.playerkit.PlayerKit;
import com.zalnenia.playerkit.bean.StartPlayApiLogEntity;
import com.zalnenia.playerkit.http.ISendLodCallBack;
import com.zalnenia.playerkit.http.ZalneniaConnection;
import com.zalnenia.playerkit.io.LogDiskCache;
import com.zalnenia.playerkit.utils.MD5Util;
import com.zalnenia.playerkit.utils.SysUtils;

import java.util.List;

public class StartPlayApiLogUtils {

    private static final String START_PLAY_API_LOG_CACHE = "SPALC";
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile StartPlayApiLogUtils startPlayApiLogUtils;
    private StartPlayApiLogEntity startPlayApiLogEntity;
    private StartPlayLogUtils.OnFeedBack onFeedBack;
    private LogDiskCache logDiskCache;

    private StartPlayApiLogUtils(Context context) {
        logDiskCache = LogDiskCache.getInstance(SysUtils.getDiskCacheDir(context));
    }

    /**
     * Only the context from the first call is used, to locate the cache directory.
     */
    public static StartPlayApiLogUtils getInstance(Context context) {
        if (startPlayApiLogUtils == null) {
            synchronized (StartPlayApiLogUtils.class) {
                if (startPlayApiLogUtils == null) {
                    startPlayApiLogUtils = new StartPlayApiLogUtils(context);
                }
            }
        }
        return startPlayApiLogUtils;
    }

    /**
     * Cached failures are flushed before this entity is sent; if this send fails, the entity is
     * cached for the next flush.
     */
    private void sendStartPlayApiLog(final StartPlayApiLogEntity content) {
        sendLocalLog();
        ZalneniaConnection.getInstance().sendLogList(PlayerKit.getLogBaseUrl(),
                "log/apilog", content, new ISendLodCallBack<StartPlayApiLogEntity>() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(StartPlayApiLogEntity logEntity) {
                        if (logDiskCache != null) {
                            logDiskCache.saveInThread(START_PLAY_API_LOG_CACHE, logEntity);
                        }
                    }
                });
    }

    /**
     * Deletes the cache file only after the server accepts the whole batch; a failed batch leaves
     * it for the next attempt.
     */
    private void sendStartPlayApiLogList(List<StartPlayApiLogEntity> list) {
        Log.d("StartPlayApiLogUtils", "-------------------------------------开始上传接口日志");
        ZalneniaConnection.getInstance().sendLogList(PlayerKit.getLogBaseUrl(),
                "log/batchapilog", list, new ISendLodCallBack<List<StartPlayApiLogEntity>>() {
                    @Override
                    public void onSuccess() {
                        if (logDiskCache != null) {
                            logDiskCache.deleteInThread(START_PLAY_API_LOG_CACHE);
                        }
                    }

                    @Override
                    public void onFailed(List<StartPlayApiLogEntity> content) {
                    }
                });
    }


    public void endLog(String resultCode, String msg, String apiPath, String nonce) {
        // Without a pending startLog the call does nothing, so a second endLog for the same
        // request sends nothing.
        if (startPlayApiLogEntity != null) {
            startPlayApiLogEntity.A5 = resultCode;
            startPlayApiLogEntity.A6 = msg;
            startPlayApiLogEntity.A7 = apiPath;
            startPlayApiLogEntity.A9 = String.valueOf(System.currentTimeMillis());
            startPlayApiLogEntity.A10 = nonce;
            sendStartPlayApiLog(startPlayApiLogEntity);
            if (onFeedBack != null) {
                onFeedBack.onLogFeedBack("接口日志结束-->" + "uTag : " + startPlayApiLogEntity.getA14());
            }
            // Cleared after sending so that later endLog calls cannot resend the same entity.
            startPlayApiLogEntity = null;
        }
    }

    public void sendLocalLog() {
        // Checks the file first so that no read starts when nothing is cached.
        if (logDiskCache != null && logDiskCache.fileIsExists(START_PLAY_API_LOG_CACHE)) {
            logDiskCache.readListInThread(START_PLAY_API_LOG_CACHE, new LogDiskCache
                    .OnReadListCallBack<StartPlayApiLogEntity>() {
                @Override
                public void onReadList(List<StartPlayApiLogEntity> logList) {
                    if (logList != null && !logList.isEmpty()) {
                        sendStartPlayApiLogList(logList);
                    }
                }
            });
        }
    }

    public void setOnFeedBack(StartPlayLogUtils.OnFeedBack onFeedBack) {
        this.onFeedBack = onFeedBack;
    }

    public void startLog(String url, String crid) {
        if (onFeedBack != null) {
            onFeedBack.onLogFeedBack("接口日志开始-->startLog");
        }
        this.startPlayApiLogEntity = new StartPlayApiLogEntity();
        this.startPlayApiLogEntity.A1 = "1";
        // The generated request id is hashed with MD5 before it is stored.
        this.startPlayApiLogEntity.A2 = MD5Util.encodeByMD5(SysUtils.prodReqId());
        this.startPlayApiLogEntity.A3 = url;
        this.startPlayApiLogEntity.A4 = "GET";
        // The start time uses the device clock, as does the end time set in endLog, so the two can
        // be subtracted.
        this.startPlayApiLogEntity.A8 = String.valueOf(System.currentTimeMillis());
        this.startPlayApiLogEntity.A11 = PlayerKit.getxFrom();
        this.startPlayApiLogEntity.A12 = PlayerKit.getVersionName();
        this.startPlayApiLogEntity.A13 = PlayerKit.getUdid();
        this.startPlayApiLogEntity.A14 = crid;
    }

}
