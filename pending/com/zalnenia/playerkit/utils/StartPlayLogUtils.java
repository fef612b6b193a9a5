/*
 * Collects timing and device details for one playback start attempt and uploads them as a
 * start-play log. One shared instance holds the current attempt. startLog builds a fresh entity
 * and remembers its hash. authDone, refreshTokenStart/End, authStep, startSDKLog and
 * localErrorCode add to that entity only while it is still the current one. endLog closes any auth
 * or token timing still open, fills the end fields, sends the entity as a one-item list and clears
 * it. The recording methods are synchronized on the instance, so calls from several threads run
 * one at a time.
 */
package com.zalnenia.playerkit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.zalnenia.playerkit.bean.StartPlayLogEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;
import com.zalnenia.playerkit.http.IDataCallBack;
import com.zalnenia.playerkit.http.OkHttpConnectionManager;
import com.zalnenia.playerkit.http.ZalneniaConnection;

import java.util.ArrayList;
import java.util.List;

import okhttp3.i;

public class StartPlayLogUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    /**
     * The Start play log utils.
     */
    private static volatile StartPlayLogUtils startPlayLogUtils;
    /**
     * The Start play log entity.
     */
    private StartPlayLogEntity startPlayLogEntity;
    /**
     * Hash of the entity made by the latest startLog; each recording method checks the current
     * entity against it and does nothing once endLog has cleared the entity.
     */
    private int hashCode;
    /**
     * 每次startLog时重置，存储所有播放接口与刷新token的耗时
     */
    private StringBuilder urlStateTimes = new StringBuilder();
    /**
     * Start time in ms, set in startLog; authDone subtracts it to get the auth duration.
     */
    private long authStart;
    /**
     * Start time in ms, set by refreshTokenStart; refreshTokenEnd subtracts it.
     */
    private long tokenStart;
    /**
     * These two flags mark an auth or token refresh still in progress, so endLog can close it as a
     * failure (-1) instead of dropping it.
     */
    private boolean isAuthRequesting = false;
    private boolean isRefreshing = false;
    /**
     * Step counter, reset to 1 by startLog; authStep uses it as a prefix and then increments it.
     */
    private int connectTimes;
    /**
     * Holds only the latest step, because each authStep overwrites it: after authStep("a") and
     * authStep("b") it is "2b".
     */
    private String connectRecord;
    private static final String authV4 = "/coreapp/playAuthV4-";
    private static final String CODE = "code401-";
    /**
     * Receives the entity when the upload fails, if a listener is set.
     */
    PlayerLogUitls.OnSaveLog onSaveLog;

    public void setOnSaveLog(PlayerLogUitls.OnSaveLog onSaveLog) {
        this.onSaveLog = onSaveLog;
    }

    /**
     * The context argument is not kept here; getInstance stores it in the static mContext instead.
     */
    private StartPlayLogUtils(Context context) {
    }

    /**
     * Gets instance.
     *
     * @param context the context
     * @return the instance
     */
    public static StartPlayLogUtils getInstance(Context context) {
        // Replaced on every call, even after the instance exists; startLog reads it to get the
        // network type.
        mContext = context;
        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // instance.
        if (startPlayLogUtils == null) {
            synchronized (StartPlayLogUtils.class) {
                if (startPlayLogUtils == null) {
                    startPlayLogUtils = new StartPlayLogUtils(mContext);
                }
            }
        }
        return startPlayLogUtils;
    }

    /**
     * Start log.
     *
     * @param dcode      the dcode
     * @param fileId     the file id
     * @param m2         the m 2
     * @param videoType  the video type
     * @param token      the token
     * @param authCode   the auth code
     * @param playStatus the play status
     * @param cdnType    the cdn type
     */
    public synchronized void startLog(String dcode, String fileId, String m2, VideoViewBuilder.Type videoType, String token, String authCode, String playStatus, String cdnType) {
        Log.d("startLog", "startLog");
        // Reset all per-attempt state so nothing from an earlier attempt leaks into this log.
        connectTimes = 1;
        connectRecord = null;
        authStart = 0L;
        tokenStart = 0L;
        urlStateTimes.delete(0, urlStateTimes.length());
        startPlayLogEntity = new StartPlayLogEntity();
        // Remembered so later calls act only on this entity and not on a replaced one.
        hashCode = startPlayLogEntity.hashCode();
        startPlayLogEntity.A1 = dcode;
        startPlayLogEntity.A2 = OkHttpConnectionManager.getInstance().getXfrom();
        startPlayLogEntity.A3 = OkHttpConnectionManager.getInstance().getVersionName();
        startPlayLogEntity.A4 = OkHttpConnectionManager.getInstance().getUdName();
        startPlayLogEntity.A5 = "Android" + android.os.Build.VERSION.RELEASE;
        startPlayLogEntity.A6 = OkHttpConnectionManager.getInstance().getUdid();
        startPlayLogEntity.A7 = fileId;
        // Start time in ms; endLog puts the end time in A9.
        startPlayLogEntity.A8 = String.valueOf(System.currentTimeMillis());
        startPlayLogEntity.A12 = m2;
        startPlayLogEntity.A13 = String.valueOf(NetStateUtils.isVpnUsed());
        startPlayLogEntity.A15 = OkHttpConnectionManager.getInstance().getIMEI();
        startPlayLogEntity.A16 = OkHttpConnectionManager.getInstance().getDeviceId();
        startPlayLogEntity.A17 = NetStateUtils.getNetType(mContext);
        startPlayLogEntity.A25 = OkHttpConnectionManager.getInstance().getChannel();
        // Maps the decoder type to a numeric code. Any value not listed leaves A19 as the entity
        // holds it. A null videoType throws NullPointerException.
        switch (videoType) {
            case Android_SYS:
                startPlayLogEntity.A19 = "1"; // 1：android系统
                break;
            case Video_HARD:
                startPlayLogEntity.A19 = "2";// 2：硬解
                break;
            case Video_SOFT:
                startPlayLogEntity.A19 = "4"; // 4：软解
                break;
            case Music:
                startPlayLogEntity.A19 = "5";// 5：音频
                break;
        }
        startPlayLogEntity.A20 = cdnType;
        startPlayLogEntity.A21 = token;
        startPlayLogEntity.A23 = authCode;
        startPlayLogEntity.A26 = playStatus;
        // Auth timing starts here, so the auth request is expected to begin right after startLog.
        authStart = System.currentTimeMillis();
        isAuthRequesting = true;
    }

    /**
     * Auth done.
     *
     * @param successful the successful
     */
    public synchronized void authDone(boolean successful) {
        // Cleared before the guard, so a stale call still ends the pending state.
        isAuthRequesting = false;
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            // Each entry is the auth tag, then the elapsed ms or -1, then a comma. For example,
            // auth finishing 350 ms after startLog appends "/coreapp/playAuthV4-350,".
            urlStateTimes.append(authV4);
            if (successful) {
                long spend = System.currentTimeMillis() - authStart;
                urlStateTimes.append(spend).append(",");

            } else {
                urlStateTimes.append("-1").append(",");
            }
            Log.d("saqsq", "urlStateTimes-->222" + urlStateTimes.toString());
        }
    }

    /**
     * Start sdk log.
     */
    public synchronized void startSDKLog() {
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            startPlayLogEntity.A14 = String.valueOf(System.currentTimeMillis());
        }
    }


    /**
     * Refresh token start.
     */
    public synchronized void refreshTokenStart() {
        // The flag is set even when no entity is current, but tokenStart only changes for the
        // current entity.
        isRefreshing = true;
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            tokenStart = System.currentTimeMillis();
        }
    }

    /**
     * Refresh token end.
     *
     * @param successful the successful
     */
    public synchronized void refreshTokenEnd(boolean successful) {
        isRefreshing = false;
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            if (successful) {
                long spend = System.currentTimeMillis() - tokenStart;
                // For example, a refresh taking 120 ms appends "code401-120,"; entries add up in
                // call order.
                urlStateTimes.append(CODE).append(spend).append(",");
            } else {
                urlStateTimes.append(CODE).append(-1).append(",");
            }
        }
        // Logs the whole buffer outside the guard, so this also runs when no entity is current.
        Log.d("saqsq", "urlStateTimes-->111" + urlStateTimes.toString());
    }

    /**
     * Auth step.
     *
     * @param stepInfo the step info
     */
    public synchronized void authStep(String stepInfo) {
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            // Post-increment: the first step of an attempt gets the prefix 1.
            connectRecord = String.valueOf(connectTimes++) + stepInfo;
        }
    }

    /**
     * Local error code.
     *
     * @param stepInfo the step info
     */
//本地异常码
    public synchronized void localErrorCode(String stepInfo) {
        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            // endLog writes lastError to A22 afterwards, which overwrites this value.
            startPlayLogEntity.A22 = stepInfo;
        }

    }

    /**
     * End log.
     *
     * @param finishType the finish type
     * @param lastError  the last error
     */
    public synchronized void endLog(String finishType, String lastError) {
        Log.d("startLog", "endLog");

        if (startPlayLogEntity != null && startPlayLogEntity.hashCode() == hashCode) {
            // Open steps are closed as failures before A10 is built, so their -1 entries appear in
            // the log. The nested calls reenter the same monitor.
            if (isAuthRequesting) {
                authDone(false);
            }
            if (isRefreshing) {
                refreshTokenEnd(false);
            }
            // End time in ms, paired with the start time in A8.
            startPlayLogEntity.A9 = String.valueOf(System.currentTimeMillis());
            startPlayLogEntity.A11 = finishType;
            startPlayLogEntity.A22 = lastError;
            startPlayLogEntity.A10 = urlStateTimes.toString();
            startPlayLogEntity.A24 = connectRecord;
            List<StartPlayLogEntity> lists = new ArrayList<>();
            lists.add(startPlayLogEntity);
            sendStartPlayLog(lists);
            // Cleared so that later calls, including a second endLog, are ignored until the next
            // startLog.
            startPlayLogEntity = null;
        }
    }


    /**
     * Posts the list to the "log/batchStartPlayLog" path under the configured log base URL.
     * Callbacks only log the result or hand the entity back on failure.
     */
    private void sendStartPlayLog(List<StartPlayLogEntity> list) {
        Log.d("ZYNTAG", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>开始上传启播日志");
        ZalneniaConnection.getInstance().sendLogList(OkHttpConnectionManager.getInstance().getLogBaseUrl(), "log/batchStartPlayLog", list, new IDataCallBack<String>() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onSuccess(int requestCode, String result) {
                Log.d("ZYNTAG", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>上传成功");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(i call, int requestCode, int e, int id) {
                Log.d("ZYNTAG", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>上传失败");
                // The list still holds the entity even though the field was set to null, so the
                // listener gets the finished log.
                if (onSaveLog != null) {
                    onSaveLog.onSaveStartLog(list.get(0));
                }
            }

            @Override
            public void onServiceFailure(int requestCode, String errorMsg, int baseGsonCode) {
                Log.d("ZYNTAG", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>上传失败2");
                // Server-side failures also hand over the single entity.
                if (onSaveLog != null) {
                    onSaveLog.onSaveStartLog(list.get(0));
                }
            }

            @Override
            public void onFeedBack(String localFile) {

            }

            @Override
            public void onTokenRefreshStart() {

            }

            @Override
            public void onTokenRefreshSuccess(TokenEntity tokenBean) {

            }

            @Override
            public void onTokenRefreshFailure(int requestCode, int e, int id) {

            }

            @Override
            public void onTokenRefreshServiceFailure(int requestCode, String errorMsg, int baseGsonCode) {

            }
        });
    }
}
