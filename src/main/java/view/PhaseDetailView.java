/*
 * Callback interface for a phase detail screen. It receives the detail with its last episode, the
 * page number and total count, episode lists, favorite state, play mode, adverts and messages,
 * plus the loading, retry, network-error, empty and load-finished states.
 */
package view;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.phase.PhaseDetailEntity;
import com.zalnenia.library.bean.phase.PhaseEpisodeEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;

import java.util.List;

/**
 * Function:年龄段详情回调
 */
public interface PhaseDetailView {

    /**
     * The last episode arrives in the same call as the detail, so both can be shown together.
     */
    void showPhaseDetail(PhaseDetailEntity phaseDetailEntity, PhaseEpisodeEntity lastEpisode);

    void showPage(int page);

    void showCount(int totalNumber);

    void showEpisodes(List<EpisodeEntity> episodes);

    void showTitle(String title);

    void showMessage(String msg);

    void showAdvert(AdvertConfigEntity advertConfigEntity);

    void showDuration(long duration);

    void showFavoriteState(boolean favoriteState);

    void hideLoading();

    /** Locks the screen behind the limit view. */
    void hideLoading4();

    /** Shows the play mode (0 single, 1 loop) that the presenter set. */
    void updatePlayMode(int mode);

    void showRetry();

    void showNetworkError();

    void showEmpty();

    void showLoading();

    void onLoadFinished();



}
