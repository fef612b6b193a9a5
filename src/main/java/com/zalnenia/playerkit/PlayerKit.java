package com.zalnenia.playerkit;

import android.content.Context;
import android.text.TextUtils;

import com.zalnenia.playerkit.bean.UrlEntity;
import com.zalnenia.playerkit.http.URLConstant;
import com.zalnenia.playerkit.http.param.InitParamEntity;

import java.util.List;

/**
 * Entry point of the player kit: holds the parameters the app passes once at start (base and
 * standby addresses, log address, device and version values), read by the controller, the HTTP
 * layer and the logs.
 */
public final class PlayerKit {

    private static InitParamEntity initParamEntity;

    private PlayerKit() {
    }

    /**
     * Keeps the parameters; play auth paths that the app gives replace the default ones.
     */
    public static void init(InitParamEntity entity, Context context) {
        initParamEntity = entity;
        if (!TextUtils.isEmpty(entity.getVideoPlayAuth())) {
            URLConstant.VIDEO_PLAY_AUTH = entity.getVideoPlayAuth();
        }
        if (!TextUtils.isEmpty(entity.getCacheVideoPlayAuth())) {
            URLConstant.CACHE_VIDEO_PLAY_AUTH = entity.getCacheVideoPlayAuth();
        }
        if (!TextUtils.isEmpty(entity.getAudioPlayAuth())) {
            URLConstant.AUDIO_PLAY_AUTH = entity.getAudioPlayAuth();
        }
        if (!TextUtils.isEmpty(entity.getCacheAudioPlayAuth())) {
            URLConstant.CACHE_AUDIO_PLAY_AUTH = entity.getCacheAudioPlayAuth();
        }
    }

    public static InitParamEntity getInitParamEntity() {
        return initParamEntity;
    }

    /**
     * Switches the address the play auth and token refresh go to.
     */
    public static void setNewBaseUrl(UrlEntity urlEntity) {
        if (initParamEntity != null && urlEntity != null) {
            initParamEntity.setUrlEntity(urlEntity);
        }
    }

    public static UrlEntity getBaseUrlEntity() {
        return initParamEntity == null ? null : initParamEntity.getUrlEntity();
    }

    public static void setStandbyUrlList(List<UrlEntity> standbyUrlList) {
        if (initParamEntity != null) {
            initParamEntity.setStandbyUrlList(standbyUrlList);
        }
    }

    public static List<UrlEntity> getStandyUrlList() {
        return initParamEntity == null ? null : initParamEntity.getStandbyUrlList();
    }

    public static String getLogBaseUrl() {
        return initParamEntity == null ? null : initParamEntity.getLogBaseUrl();
    }

    public static String getChannel() {
        return initParamEntity == null ? null : initParamEntity.getChannel();
    }

    public static String getDeviceId() {
        return initParamEntity == null ? null : initParamEntity.getDeviceId();
    }

    public static String getIMEI() {
        return initParamEntity == null ? null : initParamEntity.getIMEI();
    }

    public static String getUdName() {
        return initParamEntity == null ? null : initParamEntity.getUdName();
    }

    public static String getUdid() {
        return initParamEntity == null ? null : initParamEntity.getUdid();
    }

    public static String getVersionName() {
        return initParamEntity == null ? null : initParamEntity.getVersionName();
    }

    public static String getxFrom() {
        return initParamEntity == null ? null : initParamEntity.getxFrom();
    }
}
