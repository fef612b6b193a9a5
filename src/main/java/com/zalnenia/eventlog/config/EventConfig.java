package com.zalnenia.eventlog.config;

import android.content.Context;

import java.util.Map;

/**
 * What the event-log library needs: the context for its cache files, the server base URL (ending
 * in "/"), the headers sent with every post (changed later through
 * ZalneniaEventManager.upDateHeader), and for clicks, exposures and exceptions the number of
 * cached events that triggers a post and the number at which the cache is dropped.
 */
public class EventConfig {
    private final Context context;
    private final String baseUrl;
    private final Map<String, String> commonHeader;
    private final boolean debug;
    private final int packetClickAmount = 20;
    private final int maxClickAmount = 100;
    private final int packetExposeAmount = 20;
    private final int maxExposeAmount = 100;
    private final int packetExceptionAmount = 1;
    private final int maxExceptionAmount = 100;

    public EventConfig(Context context, String baseUrl, Map<String, String> commonHeader, boolean debug) {
        this.context = context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.commonHeader = commonHeader;
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getCommonHeader() {
        return commonHeader;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getPacketClickAmount() {
        return packetClickAmount;
    }

    public int getMaxClickAmount() {
        return maxClickAmount;
    }

    public int getPacketExposeAmount() {
        return packetExposeAmount;
    }

    public int getMaxExposeAmount() {
        return maxExposeAmount;
    }

    public int getPacketExceptionAmount() {
        return packetExceptionAmount;
    }

    public int getMaxExceptionAmount() {
        return maxExceptionAmount;
    }
}
