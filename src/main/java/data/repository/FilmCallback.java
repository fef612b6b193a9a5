/*
 * Delivers the film player's request results. The recommended and trailer lists share the
 * HttpListResult<FilmRecommendEntity> type, so only the method called tells them apart. Errors
 * arrive through the inherited onHttpErrorListener.
 */
package data.repository;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.film.BigFilmDetailEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.http.HttpListResult;

/**
 * Results of FilmRepository's requests for the film player.
 */
public interface FilmCallback extends onHttpErrorListener {

    void onAdLoaded(AdvertConfigEntity entity);

    void onAppointmentBooked(MsgInfo msgInfo);

    void onFilmDetailLoaded(BigFilmDetailEntity entity);

    void onRecommendListLoaded(HttpListResult<FilmRecommendEntity> result);

    void onTrailerListLoaded(HttpListResult<FilmRecommendEntity> result);
}
