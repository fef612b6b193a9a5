/*
 * Implements AuthBuilder by forwarding each chained setter straight to one AuthRequestEntity
 * created with the builder, then returning the builder itself. No setter here validates or
 * transforms its argument; any conversion, such as turning an int content id into a string,
 * happens in the entity. Because build() returns that same held instance, setters called after
 * build() change the entity already returned, and calling build() twice yields the same object.
 */
package com.zalnenia.playerkit.http.param;

import android.content.Context;

import com.zalnenia.playerkit.bean.UrlEntity;
import com.zalnenia.playerkit.controller.VideoViewBuilder;

import java.util.List;

 public class AuthRequestBuilder extends AuthBuilder {
    /**
     * The field is package-private, and so is the entity's constructor, so only classes in this
     * package create entities; each builder makes one entity and all of its setters write to it.
     */
    AuthRequestEntity authRequestEntity = new AuthRequestEntity();

    @Override
    public AuthRequestEntity build() {
        // No copy is made and nothing is checked, so unset fields keep the entity's defaults, e.g.
        // loadingTimeout stays 15 and urlType stays 0 unless their setters are called.
        return authRequestEntity;
    }

    @Override
    public AuthBuilder setAutoPlay(boolean autoPlay) {
        authRequestEntity.setAutoPlay(autoPlay);
        return this;
    }


    @Override
    public AuthBuilder setCDNKey(String cdnKey) {
        authRequestEntity.setCdnKey(cdnKey);
        return this;
    }

    @Override
    public AuthBuilder setCallTag(String callTag) {
        authRequestEntity.setCallTag(callTag);
        return this;
    }

    @Override
    public AuthBuilder setContentId(int contentId) {
        authRequestEntity.setContentId(contentId);
        return this;
    }

    @Override
    public AuthBuilder setContext(Context context) {
        authRequestEntity.setContext(context);
        return this;
    }

    @Override
    public AuthBuilder setDefinition(String definition) {
        authRequestEntity.setDefinition(definition);
        return this;
    }

    @Override
    public AuthBuilder setLang(int lang) {
        authRequestEntity.setLang(lang);
        return this;
    }

    @Override
    public AuthBuilder setLoadingTimeout(int loadingTimeout) {
        authRequestEntity.setLoadingTimeout(loadingTimeout);
        return this;
    }

    @Override
    public AuthBuilder setLocalUrl(String localUrl) {
        authRequestEntity.setLocalUrl(localUrl);
        return this;
    }

    @Override
    public AuthBuilder setMediaType(int mediaType) {
        authRequestEntity.setMediaType(mediaType);
        return this;
    }

    @Override
    public AuthBuilder setPlayerType(VideoViewBuilder.VideoType videoType) {
        authRequestEntity.setPlayerType(videoType);
        return this;
    }


    @Override
    public AuthBuilder setPure(int pure) {
        authRequestEntity.setPure(pure);
        return this;
    }

    @Override
    public AuthBuilder setRefreshToken(String refreshToken) {
        authRequestEntity.setRefreshToken(refreshToken);
        return this;
    }

    @Override
    public AuthBuilder setResourceType(VideoViewBuilder.ResourceType resourceType) {
        authRequestEntity.setResourceType(resourceType);
        return this;
    }

    @Override
    public AuthBuilder setSType(int sType) {
        // The builder's setSType forwards to the entity's lower-case setsType; the same renaming
        // applies to setUTag/setuTag and setCDNKey/setCdnKey, which matters when searching for
        // callers.
        authRequestEntity.setsType(sType);
        return this;
    }

    @Override
    public AuthBuilder setSkip(boolean skip) {
        authRequestEntity.setSkip(skip);
        return this;
    }

    @Override
    public AuthBuilder setSkipEnd(boolean skipEnd) {
        authRequestEntity.setSkipEnd(skipEnd);
        return this;
    }

    @Override
    public AuthBuilder setStandbyUrlList(List<UrlEntity> urlList) {
        // The list reference itself is stored, so later changes the caller makes to that list are
        // visible through the entity.
        authRequestEntity.setStandbyUrlList(urlList);
        return this;
    }

    @Override
    public AuthBuilder setStartType(String startType) {
        authRequestEntity.setStartType(startType);
        return this;
    }

    @Override
    public AuthBuilder setToken(String token) {
        authRequestEntity.setToken(token);
        return this;
    }

    @Override
    public AuthBuilder setType(int type) {
        authRequestEntity.setType(type);
        return this;
    }

    @Override
    public AuthBuilder setUTag(String uTag) {
        authRequestEntity.setuTag(uTag);
        return this;
    }

    @Override
    public AuthBuilder setUrlType(int urlType) {
        authRequestEntity.setUrlType(urlType);
        return this;
    }

    @Override
    public AuthBuilder setVipState(String vipState) {
        authRequestEntity.setVipState(vipState);
        return this;
    }

    @Override
    public AuthBuilder setXchain(String xchain) {
        authRequestEntity.setXchain(xchain);
        return this;
    }

    @Override
    public AuthBuilder setcTime(int cTime) {
        authRequestEntity.setcTime(cTime);
        return this;
    }

    @Override
    public AuthBuilder setrTime(int rTime) {
        authRequestEntity.setrTime(rTime);
        return this;
    }

    @Override
    public AuthBuilder setwTime(int wTime) {
        authRequestEntity.setwTime(wTime);
        return this;
    }

    @Override
    public AuthBuilder setContentId(String contentId) {
        // The string overload is stored as given, including null, while the int overload always
        // produces a decimal string, e.g. 42 becomes "42".
        authRequestEntity.setContentId(contentId);
        return this;
    }
}
