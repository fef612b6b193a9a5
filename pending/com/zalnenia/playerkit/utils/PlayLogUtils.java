/*
 * Builds one playback log record per session and uploads it. startLog fills a new PlayLogEntity
 * with client identity, network type, player code and caller values, and clears the stutter
 * buffer. While the record is active, upDateDefinition and stuttering update it. endLog or
 * errorEndLog turns the collected stutter intervals into B8, sends the record as a one-item list
 * to "/log/batchbufflog" and clears it. If the upload fails, the record goes to the registered
 * OnSaveLog. All of this state sits in the one shared instance, and calls made outside a
 * startLog/endLog pair do nothing because the record is null.
 */
package com.zalnenia.playerkit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnenia.playerkit.bean.PlayLogEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;
import com.zalnenia.playerkit.http.IDataCallBack;
import com.zalnenia.playerkit.http.OkHttpConnectionManager;
import com.zalnenia.playerkit.http.ZalneniaConnection;

import java.util.ArrayList;
import java.util.List;

import okhttp3.i;

/**
 * Function 拼接播放日志
 * Declare 卡顿记录最多50条
 */

public class PlayLogUtils {
    /**
     * Cap on stutter intervals per record; once 50 are stored, further stuttering calls are
     * dropped until the next startLog.
     */
    private static final int MAX_STUTTER_TIMES = 50;
    public static final String CONTENT_TYPE_VIDEO = "1";//视频
    public static final String CONTENT_TYPE_MUSIC = "0";//音乐
    private Gson gson = new Gson();
    @SuppressLint("StaticFieldLeak")
    private static PlayLogUtils playLogUtils;
    /**
     * Record being built; null before the first startLog and after each endLog, which turns the
     * update methods into no-ops.
     */
    private PlayLogEntity playLogEntity;
    private Context mContext;
    /**
     * Holds entries in "start-end," form, e.g. stuttering(100,250) then stuttering(400,420) gives
     * "100-250,400-420,".
     */
    private StringBuilder stutterBuilder;  //卡顿开始结束时间集合
    /**
     * Counts the entries in stutterBuilder so the MAX_STUTTER_TIMES cap can be checked without
     * parsing the text.
     */
    private int stutterTimes; //卡顿次数
    /**
     * Receives records whose upload failed; if it is null, failed records are not kept.
     */
    PlayerLogUitls.OnSaveLog onSaveLog;
    public void setOnSaveLog(PlayerLogUitls.OnSaveLog onSaveLog) {
        this.onSaveLog = onSaveLog;
    }
    private PlayLogUtils(Context context) {
        mContext = context;
        stutterBuilder = new StringBuilder();
    }
    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static PlayLogUtils getInstance(Context context) {
        if (playLogUtils == null) {
            synchronized (PlayLogUtils.class) {
                playLogUtils = new PlayLogUtils(context);
            }
        }
        return playLogUtils;
    }
    /**
     * Starts a new record and drops any unfinished one without sending it. Parameter names do not
     * match fields: B1 goes to A7, A7 to A12, B2..B5 to B1..B4, while B6 and B7 keep their names.
     */
    public void startLog(String B1, VideoViewBuilder.Type mType, String B2, String B3, String B4, String B5, String B6, String B7, String A7) {

        playLogEntity = new PlayLogEntity();
        // Clears the previous session's intervals so they are not carried into this record.
        stutterBuilder.delete(0, stutterBuilder.length());
        stutterTimes = 0;

        playLogEntity.A2 = OkHttpConnectionManager.getInstance().getXfrom();
        playLogEntity.A3 = OkHttpConnectionManager.getInstance().getVersionName();
        playLogEntity.A4 = OkHttpConnectionManager.getInstance().getUdName();
        playLogEntity.A5 = "Android" + Build.VERSION.RELEASE;
        playLogEntity.A6 = OkHttpConnectionManager.getInstance().getUdid();
        playLogEntity.A12 = A7;
        playLogEntity.A7 = B1;
        playLogEntity.A17 = NetStateUtils.getNetType(mContext);

        // Maps the player type to code A19: Music and Android_SYS give "1", Video_HARD "2",
        // Video_SOFT "4", Ali "5"; any other type leaves A19 unset.
        switch (mType) {
            case Music:
            case Android_SYS:
                playLogEntity.A19 = "1";
                break;
            case Video_HARD:
                playLogEntity.A19 = "2";
                break;
            case Video_SOFT:
                playLogEntity.A19 = "4";
                break;
            case Ali:
                playLogEntity.A19 = "5";
                break;
            default:
                break;
        }
        playLogEntity.A25 = OkHttpConnectionManager.getInstance().getChannel();
        playLogEntity.B1 = B2;
        playLogEntity.B2 = B3;
        playLogEntity.B3 = B4;
        playLogEntity.B4 = B5;
        // B5 is the session start time in epoch milliseconds.
        playLogEntity.B5 = String.valueOf(System.currentTimeMillis());
        playLogEntity.B6 = B6;
        playLogEntity.B7 = B7;
    }

    /**
     * 更新清晰度
     *
     * @param quality
     */
    public void upDateDefinition(String quality) {
        // Ignored when no record is active, so a quality change after endLog is not logged.
        if (playLogEntity != null) {
            playLogEntity.B7 = quality;
        }
    }

    public void stuttering(long start, long end) {
        // start and end are written as given, with no ordering check; calls after the cap or with
        // no active record only lose the interval.
        if (playLogEntity != null&&stutterTimes<MAX_STUTTER_TIMES ) {
            Log.d("PlayLogUtils","stuttering 1 条");
            stutterBuilder.append(start).append("-").append(end).append(",");
            stutterTimes++;
        }
    }

    public void endLog() {
        if (playLogEntity != null) {
            // Trims the trailing comma, e.g. "100-250,400-420," becomes "100-250,400-420"; an
            // empty buffer stays "".
            String stuffer=stutterBuilder.toString().endsWith(",")?stutterBuilder.substring(0,stutterBuilder.length()-1):stutterBuilder.toString();
            playLogEntity.B8 = stuffer;
            // Declared final because the failure callbacks read it after this method returns.
            final List<PlayLogEntity> list = new ArrayList<>();
            list.add(playLogEntity);
            sendStutterLog(list);
            Log.d("PlayLogUtils", "发送日志" + playLogEntity.toString());
            // Cleared after the list is handed off, so a second endLog sends nothing; the
            // callbacks still hold the record through the list.
            playLogEntity=null;
        }
    }

    /**
     * 异常退出日志发送
     *
     * @param E1 错误信息
     */
    public void errorEndLog(String E1, String E2, String E3, String E4) {
        // The error fields are set only while a record is active; endLog is still called and does
        // nothing if there is none.
        if (playLogEntity != null) {
            playLogEntity.E1 = E1;
            playLogEntity.E2 = E2;
            playLogEntity.E3 = E3;
            playLogEntity.E4 = E4;
        }
       endLog();
    }

    /**
     * Posts to the log base URL plus "/log/batchbufflog"; success, cancel and token events are
     * ignored, and only the two failure paths act.
     */
    private void sendStutterLog(final List<PlayLogEntity> list) {

        ZalneniaConnection.getInstance().
                sendLogList(OkHttpConnectionManager.getInstance().getLogBaseUrl(), "/log/batchbufflog",
                        list, new IDataCallBack<String>() {

                            @Override
                            public void onStart(String jsonStr) {

                            }

                            @Override
                            public void onSuccess(int requestType, String jsonStr) {


                            }

                            @Override
                            public void onFeedBack(String key) {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFailure(i call, int type, int requestType, int code) {
                                // Passes the single record to the save callback for local storage.
                                if(onSaveLog!=null){
                                    onSaveLog.onSavePlayLog(list.get(0));
                                }
                            }

                            @Override
                            public void onServiceFailure(int httpCode, String code, int requestType) {
                                if(onSaveLog!=null){
                                    onSaveLog.onSavePlayLog(list.get(0));
                                }

                            }

                            @Override
                            public void onTokenRefreshStart() {

                            }

                            @Override
                            public void onTokenRefreshSuccess(TokenEntity tokenEntity) {


                            }

                            @Override
                            public void onTokenRefreshFailure(int type, int requestType, int code) {

                            }

                            @Override
                            public void onTokenRefreshServiceFailure(int httpCode, String code, int requestType) {

                            }
                        });
    }

}
