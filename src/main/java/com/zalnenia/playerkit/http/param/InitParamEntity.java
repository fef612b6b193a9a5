/*
 * Collects the initialization parameters an app supplies to the player kit, including app mode,
 * device identifiers, version data, play authorization strings, a base URL entity with standby
 * URLs, a log base URL and an OkHttp Dns. Instances are created only by code in this package,
 * since the constructor is package-private. Each field is a plain value with a getter and setter;
 * only setUrlEntity does more than assign, writing a debug log line before storing its argument.
 */
package com.zalnenia.playerkit.http.param;

import android.util.Log;

import com.zalnenia.playerkit.bean.UrlEntity;

import java.util.List;

import okhttp3.Dns;

/**
 * 功能描述：App上传的初始化参数
 */
public class InitParamEntity {

    private String appMode;//模式

    /**
     * Defaults to true, unlike the other fields, so the getter reports true unless
     * setAudioFocusEnable(false) is called.
     */
    private boolean audioFocusEnable = true;//audio焦点

    private String audioPlayAuth;
    private String videoPlayAuth;
    private String childId;
    private String chdAgeDays;
    private String channel;
    /**
     * Exposed as getUrlEntity and setUrlEntity rather than under the field's own name, and set
     * from the builder's setBaseUrlEntity.
     */
    private UrlEntity baseUrlEntity;
    private String LogBaseUrl;
    private List<UrlEntity> standbyUrlList;

    private String udName;
    private String udid;
    private String udNameShow;
    private String deviceId;
    private String ssid;

    private String versionCode;
    private String versionName;

    private String jgPushId;

    private String cacheVideoPlayAuth;
    private String cacheAudioPlayAuth;
    /**
     * DNS对象
     */
    private Dns dns;
    private String xFrom;
    private String IMEI;


    /**
     * Package-private, so the builder in this package creates the instance it returns.
     */
    InitParamEntity() {
    }

    public String getAppMode() {
        return appMode;
    }

    /**
     * Named getAudioFocusEnable rather than isAudioFocusEnable, so callers use the get form even
     * though the value is boolean.
     */
    public boolean getAudioFocusEnable() {
        return audioFocusEnable;
    }

    public String getAudioPlayAuth() {
        return audioPlayAuth;
    }

    public String getCacheAudioPlayAuth() {
        return cacheAudioPlayAuth;
    }

    public String getCacheVideoPlayAuth() {
        return cacheVideoPlayAuth;
    }

    public String getChannel() {
        return channel;
    }

    public String getChdAgeDays() {
        return chdAgeDays;
    }

    public String getChildId() {
        return childId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Dns getDns() {
        return dns;
    }

    public String getIMEI() {
        return IMEI;
    }

    public String getJgPushId() {
        return jgPushId;
    }

    public String getLogBaseUrl() {
        return LogBaseUrl;
    }

    public String getSsid() {
        return ssid;
    }

    public List<UrlEntity> getStandbyUrlList() {
        return standbyUrlList;
    }

    public String getUdName() {
        return udName;
    }

    public String getUdNameShow() {
        return udNameShow;
    }

    public String getUdid() {
        return udid;
    }

    public UrlEntity getUrlEntity() {
        return baseUrlEntity;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVideoPlayAuth() {
        return videoPlayAuth;
    }

    public String getxFrom() {
        return xFrom;
    }

    public void setAppMode(String appMode) {
        this.appMode = appMode;
    }

    public void setAudioFocusEnable(boolean audioFocusEnable) {
        this.audioFocusEnable = audioFocusEnable;
    }

    public void setAudioPlayAuth(String audioPlayAuth) {
        this.audioPlayAuth = audioPlayAuth;
    }

    public void setCacheAudioPlayAuth(String cacheAudioPlayAuth) {
        this.cacheAudioPlayAuth = cacheAudioPlayAuth;
    }

    public void setCacheVideoPlayAuth(String cacheVideoPlayAuth) {
        this.cacheVideoPlayAuth = cacheVideoPlayAuth;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChdAgeDays(String chdAgeDays) {
        this.chdAgeDays = chdAgeDays;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDns(Dns dns) {
        this.dns = dns;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public void setJgPushId(String jgPushId) {
        this.jgPushId = jgPushId;
    }

    public void setLogBaseUrl(String logBaseUrl) {
        LogBaseUrl = logBaseUrl;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStandbyUrlList(List<UrlEntity> standbyUrlList) {
        // Stores the list reference as given, without copying.
        this.standbyUrlList = standbyUrlList;
    }

    public void setUdName(String udName) {
        this.udName = udName;
    }

    public void setUdNameShow(String udNameShow) {
        this.udNameShow = udNameShow;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUrlEntity(UrlEntity urlEntity) {
        // urlEntity must not be null: getUrl() is called on it for the Log.d message before the
        // assignment, so a null argument throws NullPointerException and the field keeps its
        // previous value.
        Log.d("ZYNTAG", "setUrlEntity" + urlEntity.getUrl());
        this.baseUrlEntity = urlEntity;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVideoPlayAuth(String videoPlayAuth) {
        this.videoPlayAuth = videoPlayAuth;
    }

    public void setxFrom(String xFrom) {
        this.xFrom = xFrom;
    }


}
