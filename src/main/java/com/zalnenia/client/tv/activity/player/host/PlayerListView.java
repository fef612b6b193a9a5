/*
 * Declares the display operations an episode-list player screen offers to the code that drives it.
 * These cover playback state, episode and season lists, side tabs, packages, video areas, adverts,
 * and loading, error, tip and hint states. Show and refresh methods come in matching pairs with
 * identical parameters, so a first display can be handled differently from a later update.
 */
package com.zalnenia.client.tv.activity.player.host;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;
import com.zalnenia.library.bean.subject.VideoAreaEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PackageEntity;

import java.util.List;

public interface PlayerListView {
    /**
     * This takes two plain int positions. The signature sets no range for them.
     */
    void setPositions(int first, int second);

    /**
     * This takes three int indexes. Any range check is left to the implementation.
     */
    void setIndexes(int first, int second, int third);

    void setDuration(long millis);

    void showAdvert(AdvertConfigEntity entity);

    void showTexts(String first, String second);

    void showVideoTexts(String setting, String text, String vdName);

    void showEpisode(String vdId, String episode, String text, int index);

    void showEpisodes(List<EpisodeEntity> entityList, int titleType, boolean hasDesc, boolean hasIp, boolean hasReport);

    void showEpisodeList(List<EpisodeEntity> entities, boolean needGotoDiffusion, boolean hasRelated, boolean hasSubTitle);

    void setPlaying(boolean isPlaying);

    void setPlayingWithDelay(boolean isPlaying, int delayMillis);

    /**
     * This extends setPlaying with a noFocus flag.
     */
    void setPlayingState(boolean isPlaying, boolean noFocus);

    void onIpSelected(int ipId);

    /**
     * Seasons come as the nested IpAreaEntity.Season type rather than as whole IpAreaEntity
     * objects.
     */
    void showSeasons(List<IpAreaEntity.Season> seasons);

    /**
     * This takes the same five arguments as showEpisodes, so it can update a displayed list in
     * place.
     */
    void refreshEpisodes(List<EpisodeEntity> entityList, int titleType, boolean hasDesc, boolean hasIp, boolean hasReport);

    /**
     * These parameters mirror showEpisodeList, in the same order.
     */
    void refreshEpisodeList(List<EpisodeEntity> entities, boolean needGotoDiffusion, boolean hasRelated, boolean hasSubTitle);

    void onEpisodeSelected(int episodeId);

    void showLeftTabs(List<SssLeftTabEntity> sssLeftTabs);

    void onEpisodeChanged(int episodeId);

    void showVideoAreas(List<VideoAreaEntity> videoAreaEntities);

    void showPackages(List<PackageEntity> packageEntities);

    void showTitle(String title);

    void showError(String error);

    void showTip(String text);

    void hideLoading();

    void showHint(String text);

    void hideProgress();

    void onPauseRequested();

    void showLoadFailed();

    void onRetry();

    /**
     * This takes no data, so it can only redisplay or clear state the implementation already
     * holds.
     */
    void refreshList();

    void resetList();
}
