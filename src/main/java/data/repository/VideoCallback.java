/*
 * Delivers the cartoon and package player's request results, one method for each kind of reply,
 * with errors coming through the inherited onHttpErrorListener.
 */
package data.repository;

import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.VideoAreaEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PackageEntity;
import com.zalnenia.library.bean.video.PackageEpisodeEntity;

import java.util.List;

/**
 * Results of VideoRepository's requests for the cartoon/package player.
 */
public interface VideoCallback extends onHttpErrorListener {

    void onAdLoaded(AdvertConfigEntity entity);

    /**
     * The saved play record of the IP/season, or null when there is none.
     */
    void onEpisodeRecordLoaded(GreenPlayRecord record);

    void onIpAreaLoaded(IpAreaEntity entity);

    /**
     * The IP list is paged as VideoAreaEntity items, while onVideosLoaded carries a paged list of
     * EpisodeEntity items.
     */
    void onIpListLoaded(HttpListResult<VideoAreaEntity> result);

    /**
     * Past packages arrive as a plain List, not an HttpListResult, so they carry no paging data.
     */
    void onPastPackagesLoaded(List<PackageEntity> packages);

    void onSelectedWeekLoaded(PackageEpisodeEntity entity);

    void onVideosLoaded(HttpListResult<EpisodeEntity> result);
}
