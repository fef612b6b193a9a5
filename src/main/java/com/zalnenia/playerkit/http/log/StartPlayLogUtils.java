/*
 * Collects the start-play log for one playback start: timing of the play-auth request, token
 * refresh and connection steps, plus player details, then uploads it. startLog creates the entity,
 * stores its hashCode, resets the counters and starts the auth timer. authDone and refreshTokenEnd
 * append "label-millis," entries to urlStateTimes, and the setters fill single fields. endLog
 * closes any pending auth or refresh as failed, copies the collected strings into the entity,
 * sends it and clears it. Failed uploads are cached on disk and resent as a batch before each new
 * send.
 */
package com.zalnenia.playerkit.http.log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zalnenia.playerkit.PlayerKit;
import com.zalnenia.playerkit.bean.StartPlayLogEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;
import com.zalnenia.playerkit.http.ISendLodCallBack;
import com.zalnenia.playerkit.http.URLConstant;
import com.zalnenia.playerkit.http.ZalneniaConnection;
import com.zalnenia.playerkit.io.LogDiskCache;
import com.zalnenia.playerkit.utils.DateUtils;
import com.zalnenia.playerkit.utils.NetStateUtils;
import com.zalnenia.playerkit.utils.SysUtils;

import java.util.List;

public class StartPlayLogUtils {

    private static final String START_PLAY_LOG_CACHE = "SPLC";
    private static Context mContext;
    /**
     * Prefix for token-refresh entries in urlStateTimes, giving for example "code401-230," for a
     * 230 ms refresh.
     */
    private static final String CODE = "code401-";
    private static volatile StartPlayLogUtils startPlayLogUtils;
    private StartPlayLogEntity startPlayLogEntity;
    /**
     * Server-verified time at which the auth request began; set at the end of startLog.
     */
    private long authStart;
    private long tokenStart;
    /**
     * Comma-terminated list of timed steps, reset by startLog and copied into the entity by
     * endLog.
     */
    private StringBuilder urlStateTimes;
    /**
     * Step counter used by authStep; it restarts at 1 each session and grows by one after each
     * step.
     */
    private int connectTimes;
    private String connectRecord;
    private OnFeedBack onFeedBack;
    private LogDiskCache logDiskCache;
    private boolean isRefreshing;
    private boolean isAuthRequesting;
    /**
     * hashCode of the entity made by startLog; the entity methods compare against it before
     * touching the entity.
     */
    private int hashCode;
    /**
     * urlType, resType and mediaType are kept from startLog so that authDone can choose the auth
     * label.
     */
    private int urlType;
    private int resType;
    private int mediaType;

    private StartPlayLogUtils(Context context) {
        mContext = context;
        urlStateTimes = new StringBuilder();
        logDiskCache = LogDiskCache.getInstance(SysUtils.getDiskCacheDir(mContext));
        isAuthRequesting = false;
        isRefreshing = false;
    }

    /**
     * Same double-checked singleton; the static context is written only by the constructor, which
     * runs once.
     */
    public static StartPlayLogUtils getInstance(Context context) {
        if (startPlayLogUtils == null) {
            synchronized (StartPlayLogUtils.class) {
                if (startPlayLogUtils == null) {
                    startPlayLogUtils = new StartPlayLogUtils(context);
                }
            }
        }
        return startPlayLogUtils;
    }


    /**
     * Flushes cached logs, then sends this one; on failure this entity is cached.
     */
    private void sendStartPlayLog(final StartPlayLogEntity content) {
        Log.d("StartPlayLogUtils", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>开始上传启播日志");
        sendLocalLog();
        ZalneniaConnection.getInstance().sendLogList(PlayerKit.getLogBaseUrl(),
                "log/startPlayLog", content, new ISendLodCallBack<StartPlayLogEntity>() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(StartPlayLogEntity playLogEntity) {
                        if (logDiskCache != null) {
                            logDiskCache.saveInThread(START_PLAY_LOG_CACHE, playLogEntity);
                        }
                    }
                });
    }


    /**
     * The flag is cleared even without a session, so endLog will not close the same auth twice.
     */
    public synchronized void authDone(boolean success) {
        isAuthRequesting = false;
        if (startPlayLogEntity != null) {
            if (startPlayLogEntity.hashCode() == hashCode) {
                String type;
                // Label choice: urlType 1 means audio, local or remote; otherwise media types
                // 10005 to 10008 get the other-play label and the rest get video, local or remote.
                if (urlType == 1) {
                    if (resType == VideoViewBuilder.ResourceType.local.getValue()) {
                        type = URLConstant.CACHE_AUDIO_PLAY_AUTH;
                    } else {
                        type = URLConstant.AUDIO_PLAY_AUTH;
                    }
                } else {
                    if (mediaType == 10006 || mediaType == 10005 || mediaType == 10007 || mediaType == 10008) {
                        type = URLConstant.OTHER_PLAY_AUTH;
                    } else {
                        if (resType == VideoViewBuilder.ResourceType.local.getValue()) {
                            type = URLConstant.CACHE_VIDEO_PLAY_AUTH;
                        } else {
                            type = URLConstant.VIDEO_PLAY_AUTH;
                        }
                    }
                }
                urlStateTimes.append(type).append("-");
                // For example, an auth that started at 5000 and ends at 5350 appends
                // "<label>-350,"; a failure appends "<label>-1," with 1 in place of a duration.
                if (success) {
                    long interval = DateUtils.getServerVerifyTimeMillis() - authStart;
                    urlStateTimes.append(interval).append(",");
                } else {
                    urlStateTimes.append("1").append(",");
                }
                Log.d("saqsq", "urlStateTimes-->222" + urlStateTimes.toString());
            }
        }
    }

    public synchronized void authStep(String uri) {
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            // Post-increment: the first step after startLog stores "1" followed by the uri and
            // moves the counter to 2; each call replaces the previous record, so only the latest
            // step is kept.
            connectRecord = connectTimes++ + uri;
        }
    }

    public synchronized void endLog(String playType, String nonce) {
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            // A pending auth or refresh is closed as failed before the strings are copied, so its
            // entry reaches A10; both calls need the entity still set, which is why they come
            // before it is nulled.
            if (isAuthRequesting) {
                authDone(false);
            }
            if (isRefreshing) {
                refreshTokenEnd(false);
            }
            // The end time uses the server-verified clock, as A8 does, so the two can be compared.
            startPlayLogEntity.A9 = String.valueOf(DateUtils.getServerVerifyTimeMillis());
            startPlayLogEntity.A11 = playType;
            startPlayLogEntity.A22 = nonce;
            startPlayLogEntity.A10 = urlStateTimes.toString();
            startPlayLogEntity.A24 = connectRecord;
            sendStartPlayLog(startPlayLogEntity);
            if (onFeedBack != null) {
                onFeedBack.onLogFeedBack("启播日志结束-->" + "uTag : " + startPlayLogEntity.getA7());
            }
            // Clearing the entity makes later calls for this session no-ops until the next
            // startLog.
            startPlayLogEntity = null;
        }
    }

    public synchronized void localErrorCode(String code) {
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            startPlayLogEntity.A22 = code;
        }
    }

    public synchronized void refreshTokenEnd(boolean success) {
        // As in authDone, the flag is cleared before the session check.
        isRefreshing = false;
        if (startPlayLogEntity != null) {
            if (startPlayLogEntity.hashCode() == hashCode) {
                if (success) {
                    long interval = DateUtils.getServerVerifyTimeMillis() - tokenStart;
                    urlStateTimes.append(CODE).append(interval).append(",");
                } else {
                    // A failed refresh appends "code401--1,", because -1 follows the prefix.
                    urlStateTimes.append(CODE).append(-1).append(",");
                }
            }
        }
        Log.d("saqsq", "urlStateTimes-->111" + urlStateTimes.toString());
    }

    public synchronized void refreshTokenStart() {
        // The flag is set even without a matching session, but the start time is taken only when
        // one exists.
        isRefreshing = true;
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            tokenStart = DateUtils.getServerVerifyTimeMillis();
        }
    }

    public void sendLocalLog() {
        if (logDiskCache != null && logDiskCache.fileIsExists(START_PLAY_LOG_CACHE)) {
            logDiskCache.readListInThread(START_PLAY_LOG_CACHE, new LogDiskCache.OnReadListCallBack<StartPlayLogEntity>() {
                @Override
                public void onReadList(List<StartPlayLogEntity> logList) {
                    if (logList != null && !logList.isEmpty()) {
                        sendStartPlayLogList(logList);
                    }
                }
            });
        }
    }

    /**
     * Public, so callers can push a list directly; the feedback line is reported after the
     * sendLogList call, whichever callback fires.
     */
    public void sendStartPlayLogList(List<StartPlayLogEntity> entity) {
        ZalneniaConnection.getInstance().sendLogList(PlayerKit.getLogBaseUrl(),
                "log/batchStartPlayLog", entity, new ISendLodCallBack<List<StartPlayLogEntity>>() {
                    @Override
                    public void onSuccess() {
                        if (logDiskCache != null) {
                            logDiskCache.deleteInThread(START_PLAY_LOG_CACHE);
                        }
                    }

                    @Override
                    public void onFailed(List<StartPlayLogEntity> content) {
                    }
                });
        if(onFeedBack!=null){
            onFeedBack.onLogFeedBack("------>发送本地启播日志");
        }
    }

    /**
     * Replaces the empty string that startLog put in A28.
     */
    public synchronized void setCDNType(int type) {
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            startPlayLogEntity.A28 = String.valueOf(type);
        }
    }

    public void setOnFeedBack(OnFeedBack onFeedBack) {
        this.onFeedBack = onFeedBack;
    }

    public synchronized void setPlayerType(int playType) {
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            startPlayLogEntity.A19 = String.valueOf(playType);
        }
    }

    /**
     * Resets all per-session state before making the entity, so an unfinished previous session is
     * dropped without being sent.
     */
    public synchronized void startLog(String crid, String clientId, String modular_id, String resource_id, String urls, String from, int resType, int urlType, int mediaType) {
        if (onFeedBack != null) {
            onFeedBack.onLogFeedBack("启播日志的开始-->" + "startLog");
        }
        this.connectTimes = 1;
        this.connectRecord = null;
        this.authStart = 0;
        this.tokenStart = 0;
        this.isRefreshing = false;
        this.isAuthRequesting = false;
        this.urlType = urlType;
        this.resType = resType;
        this.mediaType = mediaType;
        this.urlStateTimes.delete(0, urlStateTimes.length());
        this.startPlayLogEntity = new StartPlayLogEntity();
        // Recorded right after creation so that the other methods can recognise this session's
        // entity.
        this.hashCode = this.startPlayLogEntity.hashCode();
        this.startPlayLogEntity.A1 = crid;
        this.startPlayLogEntity.A2 = PlayerKit.getxFrom();
        this.startPlayLogEntity.A3 = PlayerKit.getVersionName();
        this.startPlayLogEntity.A4 = PlayerKit.getUdName();
        this.startPlayLogEntity.A5 = "Android" + Build.VERSION.RELEASE;
        this.startPlayLogEntity.A6 = PlayerKit.getUdid();
        this.startPlayLogEntity.A7 = clientId;
        this.startPlayLogEntity.A8 = String.valueOf(DateUtils.getServerVerifyTimeMillis());
        this.startPlayLogEntity.A12 = modular_id;
        this.startPlayLogEntity.A13 = String.valueOf(NetStateUtils.isVpnUsed());
        this.startPlayLogEntity.A15 = PlayerKit.getIMEI();
        this.startPlayLogEntity.A16 = PlayerKit.getDeviceId();
        this.startPlayLogEntity.A17 = NetStateUtils.getNetType(mContext);
        this.startPlayLogEntity.A25 = PlayerKit.getChannel();
        this.startPlayLogEntity.A20 = String.valueOf(resType);
        this.startPlayLogEntity.A21 = resource_id;
        this.startPlayLogEntity.A23 = urls;
        this.startPlayLogEntity.A26 = from;
        this.startPlayLogEntity.A27 = "";
        this.startPlayLogEntity.A28 = "";
        // Auth timing begins only after the entity is filled, and isAuthRequesting lets endLog
        // close the auth as failed if authDone never arrives.
        this.authStart = DateUtils.getServerVerifyTimeMillis();
        this.isAuthRequesting = true;
    }

    /**
     * Stores the given value and stamps A14 with the current server-verified time, for the open
     * session only.
     */
    public synchronized void startSDKLog(String pve) {
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            startPlayLogEntity.A27 = pve;
            startPlayLogEntity.A14 = String.valueOf(DateUtils.getServerVerifyTimeMillis());
        }
    }

    /**
     * Receives readable progress messages from the log helpers that are given a listener.
     */
    public interface OnFeedBack {
        void onLogFeedBack(String str);
    }

}
