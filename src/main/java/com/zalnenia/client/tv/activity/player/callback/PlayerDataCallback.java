/*
 * Declares the callbacks that receive data loaded for episode-based playback, such as a saved play
 * record, episode pages, seasons by IP area, packages and video areas. Each method carries one
 * loaded result. Request failures come in through the methods inherited from onHttpErrorListener.
 * The interface fixes no call order.
 */
package com.zalnenia.client.tv.activity.player.callback;

import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.collect.AudioCollectResult;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.pay.PlayStatsInfo;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.VideoAreaEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PackageEntity;
import com.zalnenia.library.bean.video.PackageEpisodeEntity;

import java.util.List;

public interface PlayerDataCallback extends onHttpErrorListener {

    /**
     * This receives the newly saved GreenPlayRecord, so the caller can work from the stored record
     * rather than its own copy.
     */
    void onPlayRecordSaved(GreenPlayRecord newRecord);

    void onMsgReceived(MsgInfo msgInfo);

    void onAdvertConfigLoaded(AdvertConfigEntity entity);

    void onAudioCollectLoaded(AudioCollectResult audioCollectResult);

    /**
     * Episodes arrive wrapped in HttpListResult, unlike the packages below, which come as a plain
     * List.
     */
    void onEpisodesLoaded(HttpListResult<EpisodeEntity> episodeEntities);

    void onPlayStatsLoaded(PlayStatsInfo playStatsInfo);

    void onSettingLoaded(SettingEntity entity);

    void onIpAreaLoaded(IpAreaEntity entity);

    void onPackageEpisodeLoaded(PackageEpisodeEntity packageEpisodeEntity);

    /**
     * The parameter is a boxed Long, so it can be null, unlike the primitive duration values
     * elsewhere. Implementations need to check for null before unboxing.
     */
    void onDurationLoaded(Long record);

    /**
     * The list can be empty, and nothing in the signature guarantees it is not null.
     */
    void onPackagesLoaded(List<PackageEntity> packageEntities);

    /**
     * This shares the MsgInfo type with onMsgReceived, so the method called is the only sign of
     * which outcome happened.
     */
    void onMsgError(MsgInfo msgInfo);

    void onVideoAreasLoaded(HttpListResult<VideoAreaEntity> videoAreaEntities);
}
