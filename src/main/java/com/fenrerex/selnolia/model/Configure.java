package com.fenrerex.selnolia.model;

import app.stats.SelnoLia;

/**
 * Settings of the stats SDK. Intervals are in milliseconds. The defaults are batches of 50
 * events, an upload at least every 5 minutes, checked every 60 s, on the domestic production
 * server (not global, not staging), with no region and no exception observer; the remote config
 * may change the three limits.
 */
public class Configure {
    private int maxUploadNun = 50;
    private long maxUploadInterval = 5 * 60 * 1000;
    private long checkUploadInterval = 60 * 1000;
    private boolean enableGlobal;
    private boolean enableStaging;
    private boolean enableAnonymous;
    private boolean enableLog;
    private String region;
    private SelnoLia.ExceptionObserver exceptionObserver;

    public int getMaxUploadNun() {
        return maxUploadNun;
    }

    public void setMaxUploadNun(int maxUploadNun) {
        this.maxUploadNun = maxUploadNun;
    }

    public long getMaxUploadInterval() {
        return maxUploadInterval;
    }

    public void setMaxUploadInterval(long maxUploadInterval) {
        this.maxUploadInterval = maxUploadInterval;
    }

    public long getCheckUploadInterval() {
        return checkUploadInterval;
    }

    public void setCheckUploadInterval(long checkUploadInterval) {
        this.checkUploadInterval = checkUploadInterval;
    }

    public boolean isEnableGlobal() {
        return enableGlobal;
    }

    public boolean isEnableStaging() {
        return enableStaging;
    }

    public boolean isEnableAnonymous() {
        return enableAnonymous;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public String getRegion() {
        return region;
    }

    public SelnoLia.ExceptionObserver getExceptionObserver() {
        return exceptionObserver;
    }

    @Override
    public String toString() {
        return "maxUploadNun: " + maxUploadNun + ", maxUploadInterval: " + maxUploadInterval
                + ", checkUploadInterval: " + checkUploadInterval + ", global: " + enableGlobal
                + ", staging: " + enableStaging + ", anonymous: " + enableAnonymous + ", region: " + region;
    }

    public static class Builder {
        public Configure build() {
            return new Configure();
        }
    }
}
