/*
 * Declares the fluent contract for assembling the parameters of a playback authorization request.
 * Every setter returns an AuthBuilder so calls can be chained, and build() hands back the
 * resulting AuthRequestEntity. Whether build() creates a fresh object is left to subclasses such
 * as AuthRequestBuilder.
 */
package com.zalnenia.playerkit.http.param;

import android.content.Context;

import com.zalnenia.playerkit.bean.UrlEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;

import java.util.List;

public abstract class  AuthBuilder  {

    /**
     * Ends a chain of setter calls; the returned entity carries whatever values were set before
     * it.
     */
    public abstract AuthRequestEntity build();

    public abstract AuthBuilder setAutoPlay(boolean autoPlay);
    public abstract AuthBuilder setCallTag(String callTag);
    public abstract AuthBuilder setCDNKey(String cdnKey);
    /**
     * The two overloads take the content id as a number or as a string, so callers need not
     * convert before chaining.
     */
    public abstract AuthBuilder setContentId(int contentId) ;
    public abstract AuthBuilder setContentId(String contentId);
    public abstract AuthBuilder setContext(Context context);
    public abstract AuthBuilder setDefinition(String definition);
    public abstract AuthBuilder setLang(int lang);
    public abstract AuthBuilder setLoadingTimeout(int loadingTimeout);
    public abstract AuthBuilder setLocalUrl(String localUrl);
    public abstract AuthBuilder setMediaType(int mediaType);
    public abstract AuthBuilder setPlayerType(VideoViewBuilder.VideoType playerType);
    public abstract AuthBuilder setRefreshToken(String refreshToken);
    public abstract AuthBuilder setPure(int pure);
    public abstract AuthBuilder setResourceType(VideoViewBuilder.ResourceType resourceType) ;
    public abstract AuthBuilder setSType(int sType);
    public abstract AuthBuilder setSkip(boolean skip);
    public abstract AuthBuilder setSkipEnd(boolean skipEnd);
    /**
     * 设置备用url列表
     */
    public abstract AuthBuilder setStandbyUrlList(List<UrlEntity> urlList);
    public abstract AuthBuilder setStartType(String startType);
    public abstract AuthBuilder setToken(String token);
    public abstract AuthBuilder setType(int type);
    public abstract AuthBuilder setUTag(String uTag);
    public abstract AuthBuilder setUrlType(int urlType);
    /**
     * The parameter is a string rather than a boolean, so the VIP state is passed through as
     * whatever text the caller supplies.
     */
    public abstract AuthBuilder setVipState(String isVip);
    public abstract AuthBuilder setXchain(String xchain);
    public abstract AuthBuilder setcTime(int cTime);
    public abstract AuthBuilder setrTime(int rTime);
    public abstract AuthBuilder setwTime(int wTime);
}
