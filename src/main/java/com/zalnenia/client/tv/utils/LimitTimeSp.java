/*
 * Holds one limit-time value in a process-wide singleton, starting at 0 and lost when the process
 * ends; getInstance also reopens the LIMIT_TIME_CONFIG preferences on each call.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 限时配置；时长只保存在内存中.
 */
public class LimitTimeSp {
    private static LimitTimeSp instance;

    private static SharedPreferences preferences;
    private long limitTime;

    private LimitTimeSp() {
        limitTime = 0;
    }

    public static LimitTimeSp getInstance(Context context) {
        if (instance == null) {
            instance = new LimitTimeSp();
        }
        preferences = context.getSharedPreferences("LIMIT_TIME_CONFIG", Context.MODE_PRIVATE);
        preferences.edit();
        return instance;
    }


    public long getLimitTime() {
        Log.d("LimitTimeSP", "get--->" + limitTime);
        return limitTime;
    }

    /**
     * Any long is accepted, negative values included, and is logged before it is stored.
     */
    public void setLimitTime(long limitTime) {
        Log.d("LimitTimeSP", "set---->" + limitTime);
        this.limitTime = limitTime;
    }
}
