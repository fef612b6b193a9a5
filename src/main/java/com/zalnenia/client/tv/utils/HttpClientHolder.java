package com.zalnenia.client.tv.utils;

import android.content.Context;

import com.zalnenia.client.tv.url.UrlConfig;
import com.zalnenia.eventlog.BuildConfig;
import com.zalnenia.eventlog.ZalneniaEventManager;
import com.zalnenia.eventlog.config.EventConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the event-log library (ZalneniaEventManager) from the Application: its events go to the
 * log host, UrlConfig.logUrl, with the app version and channel as headers (RetrofitManager adds
 * token, chdId and chdAgeDays later).
 */
public class HttpClientHolder {

    /**
     * @param key not used here (the Application passes "").
     */
    public static void init(Context context, String version, String key, String channel) {
        Map<String, String> header = new HashMap<>();
        header.put("ver", version);
        header.put("channel", channel);
        ZalneniaEventManager.init(new EventConfig(context, UrlConfig.logUrl, header, BuildConfig.DEBUG));
    }
}
