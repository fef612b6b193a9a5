/*
 * Defines the fluent contract for building the app's initialization parameters: each setter
 * returns a ParamBuilder for chaining, and build() yields the InitParamEntity.
 * InitParamParamBuilder implements it by storing every value in a single entity.
 */
package com.zalnenia.playerkit.http.param;

import com.zalnenia.playerkit.bean.UrlEntity;

import java.util.List;

import okhttp3.Dns;

public abstract class  ParamBuilder  {

    /**
     * Finishes a chain; whether each call makes a new entity is left to the subclass.
     */
    public abstract InitParamEntity build();


    public abstract ParamBuilder setAppMode(String appMode);
    public abstract ParamBuilder setAudioFocusEnable(boolean audioFocusEnable);
    public abstract ParamBuilder setAudioPlayAuth(String audioPlayAuth);
    /**
     * Takes the primary UrlEntity; the entity exposes it through getUrlEntity, not through a
     * getter with "base" in its name.
     */
    public abstract ParamBuilder setBaseUrlEntity(UrlEntity urlEntity);
    public abstract ParamBuilder setCacheAudioPlayAuth(String cacheAudioPlayAuth);
    public abstract ParamBuilder setCacheVideoPlayAuth(String cacheVideoPlayAuth);
    public abstract ParamBuilder setChannel(String channel);
    public abstract ParamBuilder setChdAgeDays(String chdAgeDays);
    public abstract ParamBuilder setChildId(String childId);
    public abstract ParamBuilder setDeviceId(String deviceId);
    public abstract ParamBuilder setDns(Dns dns);
    public abstract ParamBuilder setIMEI(String IMEI);
    public abstract ParamBuilder setJgPushId(String jgPushId);
    public abstract ParamBuilder setLogBaseUrl(String logBaseUrl);
    public abstract ParamBuilder setSsid(String ssid);
    public abstract ParamBuilder setStandbyUrlList(List<UrlEntity> standbyUrlList);
    public abstract ParamBuilder setUdName(String udName);
    public abstract ParamBuilder setUdNameShow(String udNameShow);
    public abstract ParamBuilder setUdid(String udid);
    public abstract ParamBuilder setVersionCode(String versionCode);
    public abstract ParamBuilder setVersionName(String versionName);
    public abstract ParamBuilder setVideoPlayAuth(String videoPlayAuth);
    public abstract ParamBuilder setXfrom(String xFrom);

}
