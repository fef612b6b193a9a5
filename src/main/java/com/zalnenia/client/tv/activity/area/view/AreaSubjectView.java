/*
 * Declares the display callbacks for an area/subject screen: each show method receives one kind of
 * loaded content, either a single entity, a plain List or an HttpListResult wrapper. showError and
 * hideProgress carry no data, so the implementer decides what a failure and the end of loading
 * look like.
 */
package com.zalnenia.client.tv.activity.area.view;

import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.bean.audio.AudioTypeEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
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

public interface AreaSubjectView {
    void showEnglishAreaTabs(EnglishAreaTabEntity tabs);

    /**
     * Methods taking HttpListResult get the whole list response wrapper rather than an unwrapped
     * List, unlike showAudioTypes, showAnimationClassify and showFilmClassify.
     */
    void showEnglishAreas(HttpListResult<EnglishAreaEntity> areas);

    void showAudioSeasons(HttpListResult<AudioSeasonEntity> audioSeasons);

    void showAudioTypes(List<AudioTypeEntity> audioTypes);

    void showAnimationClassify(List<AnimationClassifyEntity> list);

    void showAnimationList(HttpListResult<AnimationListEntity> animationList);

    void showIpArea(IpAreaEntity entity);

    void showThemeClassifications(HttpListResult<ThemeClassificationEntity> classifications);

    void showFilmRecommends(HttpListResult<FilmRecommendEntity> recommends);

    void showFilmClassify(List<FilmClassifyEntity> classifies);

    void showAllThemeTabs(HttpListResult<AllThemeRightTabEntity> rightTabs);

    void showEpisodes(HttpListResult<EpisodeEntity> episodes);

    /**
     * Takes no code or message, so the implementer cannot tell from the call which load failed.
     */
    void showError();

    void hideProgress();
}
