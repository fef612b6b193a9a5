/*
 * Records one play-API request and uploads it. startLog captures the URL, a hashed request id, the
 * method, the start time and client identity. endLog adds the response fields and end time, sends
 * the record as a one-item list to "/log/batchapilog" and clears it. If the upload fails at the
 * network or service level, the record goes to the registered OnSaveLog. The state lives in one
 * lazily built shared instance.
 */
package com.zalnenia.playerkit.utils;

import android.content.Context;
import android.util.Log;

import com.zalnenia.playerkit.bean.StartPlayApiLogEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.http.IDataCallBack;
import com.zalnenia.playerkit.http.OkHttpConnectionManager;
import com.zalnenia.playerkit.http.ZalneniaConnection;

import java.util.ArrayList;
import java.util.List;

import okhttp3.i;

/**
 * Function
 * Declare 1.在网络请求播放接口时，发送日志数据
 *
 */

public class StartPlayApiLogUtils {

    /**
     * Record being built; null outside a startLog/endLog pair, so an unmatched endLog does
     * nothing.
     */
    private StartPlayApiLogEntity startPlayApiLogEntity;
    /**
     * Volatile, so with the second null check inside the lock, concurrent first calls still yield
     * one instance.
     */
    private static volatile StartPlayApiLogUtils startPlayApiLogUtils;

    /**
     * The context argument is not stored.
     */
    private StartPlayApiLogUtils(Context context) {
    }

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
    PlayerLogUitls.OnSaveLog onSaveLog;
    public void setOnSaveLog(PlayerLogUitls.OnSaveLog onSaveLog) {
        this.onSaveLog = onSaveLog;
    }
    /**
     * Replaces any unfinished record without sending it.
     */
    public void startLog(String url, String A14) {
        Log.d("StartPlayApiLogUtils", "url = " + url);
        startPlayApiLogEntity = new StartPlayApiLogEntity();

        // A1 is always "1" and A4 always "GET", whatever request the caller made.
        startPlayApiLogEntity.A1 = "1";
        // A2 is a new id for each call from SysUtils.prodReqId, hashed with MD5Util.
        startPlayApiLogEntity.A2 = MD5Util.encodeByMD5(SysUtils.prodReqId());
        startPlayApiLogEntity.A3 = url;
        startPlayApiLogEntity.A4 = "GET";
        // A8 is the start time in milliseconds; together with A9 set in endLog it spans the call,
        // e.g. A8 1000 and A9 1350 mean 350 ms.
        startPlayApiLogEntity.A8 = String.valueOf(System.currentTimeMillis());

        startPlayApiLogEntity.A11 = OkHttpConnectionManager.getInstance().getXfrom();
        startPlayApiLogEntity.A12 = OkHttpConnectionManager.getInstance().getVersionName();
        startPlayApiLogEntity.A13 = OkHttpConnectionManager.getInstance().getUdid();
        startPlayApiLogEntity.A14 = A14;
    }


    /**
     * Takes the status code, response body, returned URL and error text for the record started by
     * startLog.
     */
    public void endLog(String A5, String A6, String A7, String A10) {

        if (startPlayApiLogEntity != null) {
            startPlayApiLogEntity.A5 = A5;//状态码
            startPlayApiLogEntity.A6 = A6;//返回数据
            startPlayApiLogEntity.A7 = A7;//返回的url
            startPlayApiLogEntity.A9 = String.valueOf(System.currentTimeMillis());//结束时间
            startPlayApiLogEntity.A10 = A10;//错误

            List<StartPlayApiLogEntity>arrayList=new ArrayList<>();
            arrayList.add(startPlayApiLogEntity);
            sendStartPlayApiLog(arrayList);
            // Clearing after handing off the list means a repeated endLog sends nothing.
            startPlayApiLogEntity=null;
        }


    }

    /**
     * Reads list.get(0) for logging, so the list must not be empty; endLog always passes exactly
     * one record.
     */
    private void sendStartPlayApiLog(final List<StartPlayApiLogEntity> list) {

        Log.d("ZYNTAG","-------------------------------------开始上传接口日志"+list.get(0).A3);
        Log.d("ZYNTAG","集合数据为A3"+list.get(0).A3);
        // Posts to the log base URL plus "/log/batchapilog"; only the failure callbacks act, and
        // the rest just log or do nothing.
        ZalneniaConnection.getInstance().sendLogList(OkHttpConnectionManager.getInstance().getLogBaseUrl(), "/log/batchapilog",
                list, new IDataCallBack<String>() {

                    @Override
                    public void onStart(String jsonStr) {

                    }

                    @Override
                    public void onSuccess(int requestType, String jsonStr) {

                        Log.d("ZYNTAG","--------------------------------------------------上传接口成功");

                    }

                    @Override
                    public void onFeedBack(String key) {

                    }

                    @Override
                    public void onCancel() {
                        Log.d("ZYNTAG","--------------------------------------------------接口上传取消了");

                    }

                    @Override
                    public void onFailure(i call, int type, int requestType, int code) {
                        // Logs the thread the failure callback runs on.
                        Log.d("ZYNTAG","---------------------thread--->>"+Thread.currentThread().getName());
                        Log.d("ZYNTAG","--------------------------------------------------onFailure 上传接口失败，保存到本地");

                        // With no callback registered, the failed record is dropped.
                        if(onSaveLog!=null){
                            onSaveLog.onSaveApiLog(list.get(0));
                        }

                        Log.d("ZYNTAG","--------------------------------------------------插入成功");

                    }

                    @Override
                    public void onServiceFailure(int httpCode, String code, int requestType) {
                        Log.d("ZYNTAG","--------------------------------------------------onServiceFailure 上传接口失败，保存到本地");
                        // A service-level failure is treated the same as a network failure: the
                        // record goes to onSaveApiLog.
                        if(onSaveLog!=null){
                            onSaveLog.onSaveApiLog(list.get(0));
                        }
                        Log.d("ZYNTAG","--------------------------------------------------插入成功");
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
