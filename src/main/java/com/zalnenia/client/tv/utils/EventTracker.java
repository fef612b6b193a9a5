/*
 * Sends analytics events to Umeng's MobclickAgent, first writing the event name to logcat and, for
 * the form with parameters, each key/value pair as well.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class EventTracker {
    /**
     * 运营事件统计
     *
     * @param context
     */
    public static void trackEvent(Context context, String value) {
        Log.d("uyoung_zyn", "" + value);
        MobclickAgent.onEvent(context, value);
    }

    /**
     * 运营事件统计_带有参数
     *
     * @param context
     */
    public static void trackEventWithParams(Context context, String value, Map<String, String> value_params) {
        Log.d("uyoung_zyn", "" + value);
        // value_params must be non-null, or keySet throws before the event is sent.
        for (String key : value_params.keySet()) {
            Log.d("uyoung_zyn", "key = " + key + " value = " + value_params.get(key));
        }
        MobclickAgent.onEvent(context, value, value_params);
    }
}
