/*
 * Holds the parameters of one playback authorization request as plain mutable fields with getters
 * and setters, filled in through AuthRequestBuilder. Its constructor is package-private, so code
 * outside this package gets instances only through a builder here. Most fields start at Java
 * defaults (null, 0 or false); loadingTimeout starts at DEF_LOADING_TIMEOUT and urlType explicitly
 * at 0. No setter validates its input.
 */
package com.zalnenia.playerkit.http.param;

import android.content.Context;

import com.zalnenia.playerkit.bean.UrlEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;

import java.util.List;

/**
 * 功能描述：鉴权请求参数的实体
 */
public class AuthRequestEntity {


    private String callTag;

    /**
     * 默认CDN key
     */
    public static final String DEF_CDN_KEY = "def";
    /**
     * 默认超时时间
     */
    public static final int DEF_LOADING_TIMEOUT = 15;
    private String cdnKey;
    /**
     * Kept as a string even when given as an int, so both setContentId overloads feed this one
     * field and the getter returns a String, or null if never set.
     */
    private String contentId;
    /**
     * Holds the Context reference passed in, without conversion, for as long as the entity is
     * reachable.
     */
    private Context context;
    private String definition;
    private int lang;
    private int loadingTimeout = DEF_LOADING_TIMEOUT;
    private String localUrl;
    private int mediaType;
    private int pure;
    private String refreshToken;
    private VideoViewBuilder.ResourceType resourceType;
    private int type;
    /**
     * Explicitly 0, the same as the Java default, so an entity whose setUrlType was never called
     * reports 0.
     */
    private int urlType = 0;
    private String token;

    /**
     * 是否自动播放
     */
    private boolean isAutoPlay;
    /**
     * 播放器类型
     */
    private VideoViewBuilder.VideoType PlayerType;


    /**
     * The list reference is stored as given; a caller that mutates the list afterwards changes
     * what getStandbyUrlList returns.
     */
    private List<UrlEntity> standbyUrlList;


    private String startType;


    private String vipState;


    /**
     * 支持跳过片头
     */
    private boolean isSkip;

    /**
     * 支持跳过片尾
     */
    private boolean isSkipEnd;


    private int cTime;
    private int rTime;
    private int sType;
    private int wTime;

    private String uTag;
    private String xchain;

    /**
     * Package-private, so only classes in this package, such as AuthRequestBuilder, can create
     * entities.
     */
    AuthRequestEntity() {
    }

    /**
     * 获取请求标记
     */
    public String getCallTag() {
        return callTag;
    }

    public String getCdnKey() {
        return cdnKey;
    }


    /**
     * 获取contentID
     */
    public String getContentId() {
        return contentId;
    }

    public Context getContext() {
        return context;
    }

    public String getDefinition() {
        return definition;
    }

    public int getLang() {
        return lang;
    }

    /**
     * 获取设置播放最长加载时间
     */
    public int getLoadingTimeout() {

        // Returns 15 unless setLoadingTimeout was called; the setter accepts zero or negative
        // values unchanged.
        return loadingTimeout;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public VideoViewBuilder.VideoType getPlayerType() {
        return PlayerType;
    }

    public int getPure() {
        return pure;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public VideoViewBuilder.ResourceType getResourceType() {
        return resourceType;
    }


    public List<UrlEntity> getStandbyUrlList() {
        return standbyUrlList;
    }

    public String getStartType() {
        return startType;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public int getUrlType() {
        return urlType;
    }


    public String getVipState() {
        return vipState;
    }

    public String getXchain() {
        return xchain;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public int getcTime() {
        return cTime;
    }

    public int getrTime() {
        return rTime;
    }

    public int getsType() {
        return sType;
    }

    public String getuTag() {
        return uTag;
    }

    public int getwTime() {
        return wTime;
    }

    public boolean isSkip() {
        return isSkip;
    }

    public boolean isSkipEnd() {
        return isSkipEnd;
    }


    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public void setCallTag(String callTag) {
        this.callTag = callTag;
    }

    public void setCdnKey(String cdnKey) {
        this.cdnKey = cdnKey;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentId(int contentId) {
        // String.valueOf gives the decimal form, e.g. 1024 becomes "1024" and a negative id such
        // as -5 becomes "-5".
        this.contentId = String.valueOf(contentId);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setLoadingTimeout(int loadingTimeout) {
        this.loadingTimeout = loadingTimeout;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlayerType(VideoViewBuilder.VideoType playerType) {
        PlayerType = playerType;
    }

    public void setPure(int pure) {
        this.pure = pure;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setResourceType(VideoViewBuilder.ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    public void setSkip(boolean skip) {
        isSkip = skip;
    }

    public void setSkipEnd(boolean skipEnd) {
        isSkipEnd = skipEnd;
    }

    public void setStandbyUrlList(List<UrlEntity> standbyUrlList) {
        this.standbyUrlList = standbyUrlList;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setVipState(String vipState) {
        this.vipState = vipState;
    }

    public void setXchain(String xchain) {
        this.xchain = xchain;
    }

    public void setcTime(int cTime) {
        this.cTime = cTime;
    }

    public void setrTime(int rTime) {
        this.rTime = rTime;
    }

    public void setsType(int sType) {
        this.sType = sType;
    }

    public void setuTag(String uTag) {
        this.uTag = uTag;
    }

    public void setwTime(int wTime) {
        this.wTime = wTime;
    }

}
