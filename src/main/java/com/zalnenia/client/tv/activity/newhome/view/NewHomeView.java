/*
 * Declares the callbacks a home screen implements to show channel, home and recommended content
 * lists, splash, popup and float adverts, update info, toasts and messages, plus the load-failed
 * page with its retry hook.
 */
package com.zalnenia.client.tv.activity.newhome.view;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.bean.update.UpdateEntity;

import java.util.List;

public interface NewHomeView {

    //显示404，5xx，无网 页面
    void showLoadFailed();

    //显示动态内容
    void showChannelContents(List<MyOttHomeEntity.ChannelContentEntity> contents, boolean hasMore);

    //显示首页内容
    void showHomeContents(List<MyOttHomeEntity.ChannelContentEntity> contents);

    //显示前贴片广告
    void showSplashAdvert(AdvertConfigEntity.ConfigInfo info);

    //显示弹窗广告
    void showPopupAdvert(AdvertConfigEntity.ConfigInfo info);

    //显示浮层广告
    void showFloatAdvert(AdvertConfigEntity.ConfigInfo info);

    /**
     * Shows recommended contents; unlike showChannelContents it takes no hasMore flag.
     */
    void showRecommendContents(List<MyOttHomeEntity.ChannelContentEntity> contents);

    //点击重试
    void onRetry();

    //显示提示信息
    void showToast(String message);

    void showMessage(int type, String title, String message);

    //显示动态升级信息
    void showUpdate(UpdateEntity updateEntity);
    
    //隐藏进度条
    void hideProgress();
    
    /**
     * Takes no advert argument, so the implementer chooses which shown advert to close.
     */
    void dismissAdvert();
}
