/*
 * Callbacks through which loaded content is handed to a view. Two methods take no arguments. Each
 * other method gets one result: a single entity, a plain List, or an HttpListResult wrapper.
 */
package app.presenter;

import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.bean.audio.AudioTypeEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.growthtree.PhaseVideoEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.subject.AllThemeRightTabEntity;
import com.zalnenia.library.bean.subject.AnimationClassifyEntity;
import com.zalnenia.library.bean.subject.AnimationListEntity;
import com.zalnenia.library.bean.subject.EnglishAreaEntity;
import com.zalnenia.library.bean.subject.EnglishAreaTabEntity;
import com.zalnenia.library.bean.subject.FilmClassifyEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;

import java.util.List;

public interface ContentView {
    /**
     * Nothing in the interface fixes when this or onLoadFinished is called relative to the result
     * callbacks.
     */
    void onLoadStarted();

    void onLoadFinished();

    /**
     * Gets one entity rather than a collection, like onEnglishAreaTabLoaded and
     * onPhaseVideoLoaded.
     */
    void onIpAreaLoaded(IpAreaEntity ipAreaEntity);

    /**
     * Gets a bare List with no HttpListResult wrapper, like onAudioTypesLoaded and
     * onAnimationClassifiesLoaded.
     */
    void onFilmClassifiesLoaded(List<FilmClassifyEntity> filmClassifyEntityList);

    void onAudioTypesLoaded(List<AudioTypeEntity> audioTypes);

    /**
     * Gets the whole HttpListResult, like the other callbacks typed with it, so implementers read
     * the items out of the wrapper themselves.
     */
    void onEpisodesLoaded(HttpListResult<EpisodeEntity> episodes);

    void onEnglishAreaTabLoaded(EnglishAreaTabEntity entity);

    void onThemeClassificationsLoaded(HttpListResult<ThemeClassificationEntity> entities);

    void onFilmRecommendsLoaded(HttpListResult<FilmRecommendEntity> entities);

    void onAnimationListLoaded(HttpListResult<AnimationListEntity> entity);

    void onAnimationClassifiesLoaded(List<AnimationClassifyEntity> animationClassifyEntities);

    void onEnglishAreasLoaded(HttpListResult<EnglishAreaEntity> englishAreaHttpListResult);

    void onPhaseVideoLoaded(PhaseVideoEntity phaseVideoEntity);

    void onAudioSeasonsLoaded(HttpListResult<AudioSeasonEntity> entities);

    void onAllThemeTabsLoaded(HttpListResult<AllThemeRightTabEntity> entities);
}
