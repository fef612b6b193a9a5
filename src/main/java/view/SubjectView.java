/*
 * Callback interface for a subject detail screen and the widest of these views. It receives
 * episodes either in full or by page, left tabs with the current tab index, seasons, video areas,
 * packages, IP statistics with follow state, and play URLs. It also receives subscribe state,
 * banner visibility and timing values, along with titles, adverts and the loading, retry,
 * network-error and empty states.
 */
package view;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;
import com.zalnenia.library.bean.subject.VideoAreaEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PackageEntity;

import java.util.List;

/**
 * Function:专题详情回调
 */
public interface SubjectView {

    void showAllEpisodes(List<EpisodeEntity> episodes, boolean hasNext, boolean isNext);

    void showSssLeftTabs(List<SssLeftTabEntity> sssLeftTabEntities);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showTabIndex(int currentTabIndex);

    void showAdvert(AdvertConfigEntity advertConfigEntity);

    void showMessage(String msg);

    void showDuration(long duration);

    void showTime(int tabIndex, int itemIndex, int speed);

    void showVideoInfo(String title, String totalNum, String updateTips);

    void showCount(int totalNumber);

    void setBannerVisible(boolean visible);

    void showRetry();

    void showNetworkError();

    /**
     * The final modifier on episodePosition has no effect on implementations, since Java does not
     * make it part of the signature.
     */
    void showEpisodePage(List<EpisodeEntity> episodeEntities, final int episodePosition, boolean isLast, boolean isInit);

    void showIpInfo(String score, String totalPlays, String follows, int isFollow);

    void showSize(int subject, int tabSize);

    void showEmpty();

    void showLoading();

    void showSeasons(List<IpAreaEntity.Season> seasons);

    void showVideoAreas(List<VideoAreaEntity> videoAreaEntities);

    void showPlayUrl(String simpleInfoEntity, String id);

    void showPackages(List<PackageEntity> packages);

    void showSubscribeState(boolean subscribeState, int idSubscribe);

    void hideLoading();

    /** Locks the screen behind the limit view. */
    void hideLoading5();

    void showUrl(String videoCode);
}
