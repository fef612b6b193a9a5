/*
 * Declares the callbacks through which each kind of subject content request delivers its result,
 * one method per content type. Some results arrive wrapped in HttpListResult, some as bare lists
 * and some as a single entity. Request failures go through the methods inherited from
 * onHttpErrorListener rather than through these.
 */
package content.loader;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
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

/**
 * Results of SubjectDataLoader's requests; ContentPresenter implements it.
 */
public interface SubjectDataListener extends onHttpErrorListener {

    /**
     * The theme, IP list, English area, video, audio song and film results come wrapped in
     * HttpListResult rather than as plain lists.
     */
    void showAllThemes(HttpListResult<AllThemeRightTabEntity> data);

    void showEnglishAreaTab(EnglishAreaTabEntity data);

    void showThemeClassifications(HttpListResult<ThemeClassificationEntity> data);

    void showIpLists(HttpListResult<AnimationListEntity> data);

    /**
     * Classification-style results, namely animation classifies, film types and audio types,
     * arrive as plain lists without the HttpListResult wrapper.
     */
    void showAnimationClassifies(List<AnimationClassifyEntity> data);

    void showFilmTypes(List<FilmClassifyEntity> data);

    void showEnglishAreas(HttpListResult<EnglishAreaEntity> areas);

    /**
     * Phase videos, the English area tab and the IP area each arrive as one entity.
     */
    void showPhaseVideos(PhaseVideoEntity data);

    void showVideos(HttpListResult<EpisodeEntity> data);

    void showIpArea(IpAreaEntity area);

    void showAudioSongs(HttpListResult<AudioSeasonEntity> areas);

    void showAudioTypes(List<AudioTypeEntity> types);

    void showFilms(HttpListResult<FilmRecommendEntity> data);
}
