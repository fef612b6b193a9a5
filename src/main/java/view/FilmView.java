/*
 * Callback interface for film screens. A caller pushes film recommendation pages, film details,
 * favorite and subscription state, adverts, durations and messages to it, along with the loading,
 * retry, network-error and empty states.
 */
package view;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.film.BigFilmDetailEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.http.HttpListResult;

/**
 * Function:大电影回调
 */
public interface FilmView {

    void showFilmList(HttpListResult<FilmRecommendEntity> filmRecommendEntities);

    void showFilmDetail(BigFilmDetailEntity bigFilmDetailEntity);

    void showMoreFilms(HttpListResult<FilmRecommendEntity> filmRecommendEntities);

    void showMessageInfo(MsgInfo msg);

    void showFavoriteState(boolean favoriteState);

    void showTitle(String title);

    void showMessage(String msg);

    void showAdvert(AdvertConfigEntity advertConfigEntity);

    void showDuration(long duration);

    /**
     * Receives the subscription state both as a boolean and as an int.
     */
    void showSubscribeState(boolean subscribeState, int isSubscribe);

    void hideLoading();

    /** Locks the screen behind the limit view. */
    void hideLoading2();

    void showRetry();

    void showNetworkError();

    void showEmpty();

    void showLoading();
    
}
