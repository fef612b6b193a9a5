/*
 * Defines the screen side that AreaPresenter drives: showLoading and hideLoading wrap requests,
 * and each on* method receives one kind of result. A result comes as a plain list, a single
 * entity, or a paged HttpListResult, passed on exactly as the repository delivered it.
 */
package com.zalnenia.client.tv.activity.area.view;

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

public interface AreaView {
    /**
     * 拿到音乐类型
     */
    void onAudioTypes(List<AudioTypeEntity> result);

    /**
     * 拿到影片分类
     */
    void onFilmClassifies(List<FilmClassifyEntity> result);

    /**
     * 拿到动画列表
     */
    void onAnimationList(HttpListResult<AnimationListEntity> result);

    /**
     * Gets a single entity rather than a list, and the presenter calls it just before hiding the
     * indicator.
     */
    void onPhaseVideos(PhaseVideoEntity data);

    /**
     * 拿到英文分类
     */
    void onEnglishTabs(EnglishAreaTabEntity data);

    /**
     * Called before most presenter requests, so overlapping requests can call it again before
     * hideLoading.
     */
    void showLoading();

    /**
     * Can be reached from complete, error and stopLoading after several result callbacks, so one
     * request may trigger it more than once.
     */
    void hideLoading();

    /**
     * 拿到动画分类
     */
    void onAnimationClassifies(List<AnimationClassifyEntity> result);

    /**
     * 拿到Ip地区
     */
    void onIpAreas(IpAreaEntity data);

    /**
     * Paged results keep their HttpListResult wrapper.
     */
    void onThemeClassifications(HttpListResult<ThemeClassificationEntity> result);

    void onAudioSeasons(HttpListResult<AudioSeasonEntity> result);

    void onFilmRecommends(HttpListResult<FilmRecommendEntity> listResult);

    void onAllThemeTabs(HttpListResult<AllThemeRightTabEntity> albumParents);

    void onEnglishAreas(HttpListResult<EnglishAreaEntity> result);

    /**
     * Called just before the presenter hides the indicator.
     */
    void onEpisodes(HttpListResult<EpisodeEntity> result);
}
