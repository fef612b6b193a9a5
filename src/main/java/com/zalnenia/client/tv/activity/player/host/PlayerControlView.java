/*
 * Declares the display operations a film player control screen offers to the code that drives it.
 * These cover playback state, loading and error states, messages, adverts, film detail and
 * recommendations.
 */
package com.zalnenia.client.tv.activity.player.host;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.film.BigFilmDetailEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.http.HttpListResult;

public interface PlayerControlView {

    void setDuration(long millis);

    void showMessage(MsgInfo msgInfo);

    void showAdvert(AdvertConfigEntity entity);

    void showFilmDetail(BigFilmDetailEntity data);

    void showFilmRecommend(HttpListResult<FilmRecommendEntity> filmRecommendEntities);

    void setPlaying(boolean isPlaying);

    /**
     * This is the delayed form of setPlaying, with the delay given as an int.
     */
    void setPlayingWithDelay(boolean isPlaying, int delayMillis);

    /**
     * This has the same parameter type as showFilmRecommend but is a separate operation, so
     * updating a list can differ from showing it the first time.
     */
    void refreshFilmRecommend(HttpListResult<FilmRecommendEntity> entities);

    void showTitle(String title);

    void showError(String error);

    /**
     * Use the name as declared. It is separate from hideProgress.
     */
    void hideLoading2();

    void hideProgress();

    void onPauseRequested();

    void showLoadFailed();

    void onRetry();
}
