/*
 * Implements ParamBuilder by forwarding each chained setter to one InitParamEntity created with
 * the builder and returning the builder for further chaining. Values pass through unchanged, and
 * the entity supplies defaults, such as audio focus being enabled unless turned off. build()
 * returns that same held instance, so setters called after build() still change the returned
 * object, and repeated build() calls return one entity. The class is final, so this forwarding
 * cannot be altered by subclassing.
 */
package com.zalnenia.playerkit.http.param;

import com.zalnenia.playerkit.bean.UrlEntity;

import java.util.List;

import okhttp3.Dns;

public final class InitParamParamBuilder extends ParamBuilder {
    /**
     * One entity per builder; the entity's package-private constructor limits its creation to this
     * package.
     */
    private InitParamEntity initParamEntity = new InitParamEntity();

    @Override
    public InitParamEntity build() {
        // No validation happens here, so any field never set stays null, false or its default,
        // e.g. getAudioFocusEnable() still reports true.
        return initParamEntity;
    }



    @Override
    public ParamBuilder setAppMode(String appMode) {
        initParamEntity.setAppMode(appMode);
        return this;
    }

    @Override
    public ParamBuilder setAudioFocusEnable(boolean audioFocusEnable) {
        initParamEntity.setAudioFocusEnable(audioFocusEnable);
        return this;
    }

    @Override
    public ParamBuilder setAudioPlayAuth(String audioPlayAuth) {
        initParamEntity.setAudioPlayAuth(audioPlayAuth);
        return this;
    }

    @Override
    public ParamBuilder setBaseUrlEntity(UrlEntity urlEntity) {
        // The names differ: setBaseUrlEntity stores through setUrlEntity, which logs
        // urlEntity.getUrl() first, so passing null fails with NullPointerException at this call.
        initParamEntity.setUrlEntity(urlEntity);
        return this;
    }

    @Override
    public ParamBuilder setCacheAudioPlayAuth(String cacheAudioPlayAuth) {
        initParamEntity.setCacheAudioPlayAuth(cacheAudioPlayAuth);
        return this;
    }

    @Override
    public ParamBuilder setCacheVideoPlayAuth(String cacheVideoPlayAuth) {
        initParamEntity.setCacheVideoPlayAuth(cacheVideoPlayAuth);
        return this;
    }

    @Override
    public ParamBuilder setChannel(String channel) {
        initParamEntity.setChannel(channel);
        return this;
    }

    @Override
    public ParamBuilder setChdAgeDays(String chdAgeDays) {
        initParamEntity.setChdAgeDays(chdAgeDays);
        return this;
    }

    @Override
    public ParamBuilder setChildId(String childId) {
        initParamEntity.setChildId(childId);
        return this;
    }

    @Override
    public ParamBuilder setDeviceId(String deviceId) {
        initParamEntity.setDeviceId(deviceId);
        return this;
    }

    @Override
    public ParamBuilder setDns(Dns dns) {
        initParamEntity.setDns(dns);
        return this;
    }

    @Override
    public ParamBuilder setIMEI(String IMEI) {
        initParamEntity.setIMEI(IMEI);
        return this;
    }

    @Override
    public ParamBuilder setJgPushId(String jgPushId) {
        initParamEntity.setJgPushId(jgPushId);
        return this;
    }

    @Override
    public ParamBuilder setLogBaseUrl(String logBaseUrl) {
        initParamEntity.setLogBaseUrl(logBaseUrl);
        return this;
    }

    @Override
    public ParamBuilder setSsid(String ssid) {
        initParamEntity.setSsid(ssid);
        return this;
    }

    @Override
    public ParamBuilder setStandbyUrlList(List<UrlEntity> standbyUrlList) {
        // The list reference is passed on without copying, so later edits by the caller show
        // through getStandbyUrlList.
        initParamEntity.setStandbyUrlList(standbyUrlList);
        return this;
    }

    @Override
    public ParamBuilder setUdName(String udName) {
        initParamEntity.setUdName(udName);
        return this;
    }

    @Override
    public ParamBuilder setUdNameShow(String udNameShow) {
        initParamEntity.setUdNameShow(udNameShow);
        return this;
    }

    @Override
    public ParamBuilder setUdid(String udid) {
        initParamEntity.setUdid(udid);
        return this;
    }

    @Override
    public ParamBuilder setVersionCode(String versionCode) {
        initParamEntity.setVersionCode(versionCode);
        return this;
    }

    @Override
    public ParamBuilder setVersionName(String versionName) {
        initParamEntity.setVersionName(versionName);
        return this;
    }

    @Override
    public ParamBuilder setVideoPlayAuth(String videoPlayAuth) {
        initParamEntity.setVideoPlayAuth(videoPlayAuth);
        return this;
    }

    @Override
    public ParamBuilder setXfrom(String xFrom) {
        // The builder spells it setXfrom while the entity uses setxFrom and getxFrom.
        initParamEntity.setxFrom(xFrom);
        return this;
    }




}
