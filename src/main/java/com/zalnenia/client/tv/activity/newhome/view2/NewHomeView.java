/*
 * Declares the display operations a home screen implementation must provide: loading state,
 * channel lists, adverts, update and settings data, notices and toast messages.
 */
package com.zalnenia.client.tv.activity.newhome.view2;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.update.UpdateEntity;

import java.util.List;

public interface NewHomeView {
    /**
     * Both flags are passed along with the list unchanged; how they affect playback is decided by
     * the implementation.
     */
    void showChannelList(List<MyOttHomeEntity.ChannelContentEntity> channelContents, boolean forcePlay, boolean paused);

    void hideLoading();

    void showAdvert(AdvertConfigEntity.ConfigInfo info);

    void showAdvertBanner(AdvertConfigEntity.ConfigInfo configInfo);

    void showLoading();

    void showMoreChannels(List<MyOttHomeEntity.ChannelContentEntity> channelContentEntityList);

    void showUpdate(UpdateEntity update);

    void showToast(String msg);

    void showSettings(SettingEntity entity);

    void showNotice(int width, String width1, String posterUrl);

    void onLoadComplete();

    void showAdvertTip(AdvertConfigEntity.ConfigInfo configInfo);

    /**
     * Paired with onLoadComplete to report how a load ended; the interface itself does not enforce
     * their order.
     */
    void onLoadFailed();

    void showRecommendList(List<MyOttHomeEntity.ChannelContentEntity> recommendChannels);
}
