/*
 * Callbacks for the newhome repository methods: loadSetting delivers to showSetting and
 * loadPlayRecords to showPlayRecords. Both report failure through error(), which HomeView inherits
 * from onHttpErrorListener because it declares none itself.
 */
package com.zalnenia.client.tv.activity.newhome.view;

import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.update.UpdateEntity;
import com.zalnenia.library.bean.user.ReceiveVipEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import java.util.List;

public interface HomeView extends onHttpErrorListener {

    void showPlayRecords(HttpListResult<PlayRecordEntity> playRecordEntityList);

    void showAdList(AdvertConfigEntity adList);

    void showHomeTree(HomeTreeEntity homeTree);

    void showUpdate(UpdateEntity updateEntity);

    void showSetting(SettingEntity settingEntity);

    void showVip(ReceiveVipEntity vipEntity);

    void showHomePlayRecords(List<GreenPlayRecord> data, boolean isShowContent);

    /**
     * showError() is separate from the inherited error() that HomeRepository calls on failure.
     */
    void showError();

    void showChannelContents(List<MyOttHomeEntity.ChannelContentEntity> entities);

    void showVipError();

    void showChannels(List<MyOttHomeEntity.ChannelEntity> entities);
}
