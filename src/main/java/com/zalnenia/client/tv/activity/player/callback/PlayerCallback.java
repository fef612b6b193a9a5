/*
 * Declares the callbacks that receive results loaded for the film player screen. Each callback
 * carries one loaded result or message. HTTP failures come in through the methods inherited from
 * onHttpErrorListener. The interface fixes no order among the calls.
 */
package com.zalnenia.client.tv.activity.player.callback;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.collect.AudioCollectResult;
import com.zalnenia.library.bean.film.BigFilmDetailEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.pay.PlayStatsInfo;
import com.zalnenia.library.bean.setting.SettingEntity;

public interface PlayerCallback extends onHttpErrorListener {

    /**
     * The parameter is a primitive long, so a duration always arrives as a value and never as
     * null.
     */
    void onDurationReported(long millis);

    void onMsgReceived(MsgInfo msgInfo);

    void onAdvertConfigLoaded(AdvertConfigEntity entity);

    void onAudioCollectLoaded(AudioCollectResult audioCollectResult);

    void onFilmDetailLoaded(BigFilmDetailEntity detail);

    void onFilmRecommendLoaded(HttpListResult<FilmRecommendEntity> filmRecommendEntities);

    void onPlayStatsLoaded(PlayStatsInfo playStatsInfo);

    void onSettingLoaded(SettingEntity entity);

    /**
     * This takes the same MsgInfo type as onMsgReceived, so an implementer can only tell success,
     * failure and error apart by which method is called.
     */
    void onMsgFailed(MsgInfo msgInfo);

    /**
     * This has the same parameter type as onFilmRecommendLoaded but is a separate callback, so a
     * refreshed list can be handled apart from the first load.
     */
    void onFilmRecommendRefreshed(HttpListResult<FilmRecommendEntity> data);

    void onMsgError(MsgInfo msgInfo);
}
