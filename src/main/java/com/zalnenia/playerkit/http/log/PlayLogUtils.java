/*
 * Records playback stalls for one play session and uploads them as a play log. startLog creates a
 * fresh entity and resets the counters. stutterStart and stutterEnd bracket each buffering stall
 * and append a "start-end," pair to a shared builder, while pause and start suspend and resume the
 * stall timing. endLog or errorEndLog closes any open stall, trims the trailing comma, sends the
 * entity and clears it. A failed single upload goes to the disk cache under one key, and each send
 * first tries to flush that cache as a batch, deleting it once the batch succeeds.
 */
package com.zalnenia.playerkit.http.log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zalnenia.playerkit.PlayerKit;
import com.zalnenia.playerkit.bean.PlayLogEntity;
import com.zalnenia.playerkit.http.ISendLodCallBack;
import com.zalnenia.playerkit.http.ZalneniaConnection;
import com.zalnenia.playerkit.io.LogDiskCache;
import com.zalnenia.playerkit.utils.DateUtils;
import com.zalnenia.playerkit.utils.NetStateUtils;
import com.zalnenia.playerkit.utils.SysUtils;

import java.util.List;

public class PlayLogUtils {

    public static final String CONTENT_TYPE_MUSIC = "0";
    public static final String CONTENT_TYPE_VIDEO = "1";
    private static final String PLAY_LOG_CACHE = "PLC";
    /**
     * Upper bound on recorded stalls per session; once 50 are stored, later stalls are dropped.
     */
    private static final int MAX_STUTTER_TIMES = 50;
    private static volatile PlayLogUtils playLogUtils;
    private Context mContext;
    private PlayLogEntity playLogEntity;
    private boolean isBuffing = false;
    /**
     * Start time of the open stall in server-verified millis, or 0 when no stall is being timed;
     * stutterEnd records nothing while it is 0.
     */
    private long stutterS;
    private int stutterTimes;
    private StringBuilder stutterBuilder;
    private StartPlayLogUtils.OnFeedBack onFeedBack;
    private LogDiskCache logDiskCache;

    private PlayLogUtils(Context context) {
        this.mContext = context;
        this.stutterBuilder = new StringBuilder();
        logDiskCache = LogDiskCache.getInstance(SysUtils.getDiskCacheDir(mContext));
    }

    /**
     * Double-checked locking on a volatile field; only the context passed on the first call is
     * kept and later ones are ignored.
     */
    public static PlayLogUtils getInstance(Context context) {
        if (playLogUtils == null) {
            synchronized (PlayLogUtils.class) {
                if (playLogUtils == null) {
                    playLogUtils = new PlayLogUtils(context);
                }
            }
        }
        return playLogUtils;
    }


    /**
     * Flushes cached logs before sending this one; on failure the entity goes to the disk cache so
     * the next send retries it in a batch.
     */
    private void sendStutterLog(final PlayLogEntity entity) {
        sendLocalLog();
        ZalneniaConnection.getInstance().sendLogList(PlayerKit.getLogBaseUrl(),
                "log/buffLogV2", entity, new ISendLodCallBack<PlayLogEntity>() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(PlayLogEntity content) {
                        logDiskCache.saveInThread(PLAY_LOG_CACHE, content);
                    }
                });
    }

    /**
     * The cache is deleted only when the batch succeeds; a failed batch leaves it on disk for the
     * next flush.
     */
    private void sendStutterLogList(List<PlayLogEntity> entity) {
        ZalneniaConnection.getInstance().sendLogList(PlayerKit.getLogBaseUrl(),
                "log/batchBuffLogV2", entity, new ISendLodCallBack<List<PlayLogEntity>>() {
                    @Override
                    public void onSuccess() {
                        logDiskCache.deleteInThread(PLAY_LOG_CACHE);
                    }

                    @Override
                    public void onFailed(List<PlayLogEntity> content) {
                    }
                });
    }


    public synchronized void endLog() {
        if (playLogEntity != null) {
            // Closes a stall still open at the end of playback so that it is counted.
            stutterEnd();
            String result;
            // Each recorded stall ends with a comma, so "1000-4500,6000-9000," becomes
            // "1000-4500,6000-9000".
            if (stutterBuilder.toString().endsWith(",")) {
                result = stutterBuilder.substring(0, stutterBuilder.length() - 1);
            } else {
                result = stutterBuilder.toString();
            }
            playLogEntity.B8 = result;
            sendStutterLog(playLogEntity);
            if (onFeedBack != null) {
                onFeedBack.onLogFeedBack("卡顿日志结束----->" + "uTag : " + playLogEntity.getA7());
            }
            stutterS = 0;
            playLogEntity = null;
        }
    }

    /**
     * Error fields are set only if a session is open; endLog is then called in every case and does
     * nothing without a session.
     */
    public synchronized void errorEndLog(String errorType, String errorCode, String errorMsg, String errorDetail) {
        if (playLogEntity != null) {
            playLogEntity.E1 = errorType;
            playLogEntity.E2 = errorCode;
            playLogEntity.E3 = errorMsg;
            playLogEntity.E4 = errorDetail;
        }
        endLog();
    }

    public synchronized void pause() {
        // Clearing the start time drops the time spent paused; isBuffing stays set so that start()
        // can reopen the stall.
        stutterS = 0;
    }

    public void sendLocalLog() {
        if (logDiskCache != null && logDiskCache.fileIsExists(PLAY_LOG_CACHE)) {
            logDiskCache.readListInThread(PLAY_LOG_CACHE, new LogDiskCache.OnReadListCallBack<PlayLogEntity>() {
                @Override
                public void onReadList(List<PlayLogEntity> logList) {
                    if (logList != null && !logList.isEmpty()) {
                        sendStutterLogList(logList);
                    }
                }
            });
        }
    }

    public void setOnFeedBack(StartPlayLogUtils.OnFeedBack onFeedBack) {
        this.onFeedBack = onFeedBack;
    }

    public synchronized void start() {
        // Reopens the stall timer only when playback was buffering at pause time, and measures the
        // stall afresh from now.
        if (isBuffing) {
            stutterStart();
        }
    }

    public synchronized void startLog(String crid, int resType, String contentType, String contentId, String author_id, String album_ids, String channel_id, String definition, String ip) {
        if (onFeedBack != null) {
            onFeedBack.onLogFeedBack("卡顿日志开始----->" + "startLog");
        }
        // Every per-session value is reset here, so a startLog without a prior endLog discards the
        // previous unsent session.
        isBuffing = false;
        playLogEntity = new PlayLogEntity();
        stutterBuilder.delete(0, stutterBuilder.length());
        stutterTimes = 0;
        stutterS = 0;
        playLogEntity.A2 = PlayerKit.getxFrom();
        playLogEntity.A3 = PlayerKit.getVersionName();
        playLogEntity.A4 = PlayerKit.getUdName();
        playLogEntity.A5 = "Android" + Build.VERSION.RELEASE;
        playLogEntity.A6 = PlayerKit.getUdid();
        playLogEntity.A7 = crid;
        playLogEntity.A12 = ip;
        playLogEntity.A17 = NetStateUtils.getNetType(mContext);
        playLogEntity.A26 = contentType;
        playLogEntity.A19 = String.valueOf(resType);
        playLogEntity.A25 = PlayerKit.getChannel();
        playLogEntity.B2 = contentId;
        playLogEntity.B3 = author_id;
        playLogEntity.B4 = album_ids;
        playLogEntity.B5 = String.valueOf(System.currentTimeMillis());
        playLogEntity.B6 = channel_id;
        playLogEntity.B7 = definition;
    }


    public synchronized void stutterEnd() {
        isBuffing = false;
        // With no session, or once stutterTimes reaches 50, nothing is appended, but the flag and
        // the start time are still cleared.
        if (playLogEntity != null && stutterTimes < MAX_STUTTER_TIMES) {
            if (stutterS > 0) {
                long nowTimeMillis = DateUtils.getServerVerifyTimeMillis();
                // only stalls longer than two seconds are recorded
                if (nowTimeMillis - stutterS > 2000L) {
                    Log.d("PlayLogUtils", "new stuttering 1 条");
                    // For example, a stall from 10000 to 13500 (3500 ms) appends "10000-13500,",
                    // while one from 10000 to 11500 is skipped.
                    stutterBuilder.append(stutterS).append("-").append(nowTimeMillis)
                            .append(",");
                    stutterTimes++;
                }
            }
        }
        stutterS = 0;
    }

    public synchronized void stutterStart() {
        isBuffing = true;
        // Timed with the same server-verified clock that stutterEnd uses, so the difference is
        // consistent.
        stutterS = DateUtils.getServerVerifyTimeMillis();
    }

    /**
     * Changes the recorded definition mid-session; the call is ignored when no session is open.
     */
    public synchronized void upDateDefinition(String definition) {
        if (playLogEntity != null) {
            playLogEntity.B7 = definition;
        }
    }

}
