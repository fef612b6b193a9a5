/*
 * Callback interface for a phase video screen. It receives the phase content with its last
 * episode, the growth plan map, the episode list and count, favorite state, adverts and duration,
 * and a video switch by index, plus the loading, retry, error, empty and load-finished states.
 */
package view;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.growthtree.GrowthPlanMapEntity;
import com.zalnenia.library.bean.phase.PhaseCoreAndExpandEntity;
import com.zalnenia.library.bean.phase.PhaseEpisodeEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;

import java.util.List;

/**
 * Function:视频页面回调
 */
public interface PhaseView {

    /**
     * The last episode arrives in the same call as the phase content.
     */
    void showPhase(PhaseCoreAndExpandEntity phaseCoreAndExpandEntity, PhaseEpisodeEntity lastEpisode);

    void showGrowthPlan(GrowthPlanMapEntity growthPlanMap);

    void showCount(int totalNumber);

    void showEpisodes(List<EpisodeEntity> episodes);

    void showTitle(String title);

    void showMessage(String msg);

    void showAdvert(AdvertConfigEntity advertConfigEntity);

    void showDuration(long duration);

    void showFavoriteState(boolean favoriteState);

    void hideLoading();

    /** Locks the screen behind the limit view. */
    void hideLoading3();

    void changeVideo(int index);

    void showRetry();

    void showNetworkError();

    void showEmpty();

    void showLoading();

    void onLoadFinished();


}
