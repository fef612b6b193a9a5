/*
 * Connects an AreaView screen to an AreaModelImpl repository for browsing films, animations, audio
 * and themed areas. Each load method passes its filter and paging arguments to one repository
 * request, with this presenter as the AreaCallback, and most of these methods first raise the
 * view's loading indicator. The repository answers through the on* callbacks, which hand each
 * result unchanged to a matching view method. Only some callbacks also hide the indicator, while
 * complete and error always hide it. The view and repository are set once in the constructor and
 * shared by every request.
 */
package com.zalnenia.client.tv.activity.area.presenter;

import com.zalnenia.client.tv.activity.area.model.AreaCallback;
import com.zalnenia.client.tv.activity.area.model.AreaModelImpl;
import com.zalnenia.client.tv.activity.area.view.AreaView;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.settings.LanguageConfig;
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

public class AreaPresenter implements AreaCallback{
    /**
     * Receives every result and every loading toggle; it is never replaced after construction.
     */
    private AreaView view;
    /**
     * Built by the constructor, so each presenter has its own repository instance.
     */
    private AreaModelImpl repository;

    public AreaPresenter(AreaView view) {
        this.view = view;
        repository = new AreaModelImpl();
    }

    /**
     * 根据搜索条件加载影片
     */
    public void loadFilms(int indexType, int spaceName, int classFiedtag, boolean alone,
                          int pageIdex, int pageSize, int orderType,
                          int alonePlayStatus, int versionType) {
        // The indicator is raised before the request so it covers the whole round trip; complete,
        // error or a callback that calls stopLoading lowers it again.
        view.showLoading();
        repository.loadIpList(indexType, spaceName, classFiedtag, alone, pageIdex, pageSize, orderType,
                alonePlayStatus, versionType, this);
    }

    public void loadThemes() {
        // No loading indicator is raised here, so this request runs without on-screen progress.
        repository.loadAnimationClassifyList(this);
    }

    public void loadAnimations() {
        view.showLoading();
        repository.loadEnglishTypeDiff(this);
    }

    @Override
    public void cancelAllRequest() {
        // Only clears the repository's requests and leaves the indicator alone, so a visible
        // spinner stays until something else hides it.
        repository.clearRequests();
    }

    @Override
    public void complete() {
        // Lowers the indicator when the repository reports a finished request, which covers
        // callbacks that do not call stopLoading themselves.
        view.hideLoading();
    }

    public void loadEnglishAreas() {
        // Like loadThemes, this request raises no loading indicator.
        repository.loadFilmTypes(this);
    }

    public void stopLoading() {
        // Has the same effect as complete and error; the result callbacks below use it after
        // handing over their data.
        view.hideLoading();
    }

    /**
     * 请求错误，结束请求
     */
    @Override
    public void error() {
        view.hideLoading();
    }

    @Override
    public void onAudioSongs(HttpListResult<AudioSeasonEntity> result) {
        view.onAudioSeasons(result);
    }

    /**
     * 拿到主题分类
     *
     * @param result 分类
     */
    @Override
    public void onThemeClassification(HttpListResult<ThemeClassificationEntity> result) {
        view.onThemeClassifications(result);
        // The view gets the data before the indicator is hidden, so it updates while still in its
        // loading state.
        stopLoading();
    }

    @Override
    public void onFilmList(HttpListResult<FilmRecommendEntity> result) {
        view.onFilmRecommends(result);
        stopLoading();
    }

    @Override
    public void onAllThemes(HttpListResult<AllThemeRightTabEntity> albumParents) {
        view.onAllThemeTabs(albumParents);
        stopLoading();
    }

    /**
     * 查询影片列表_筛选接口
     */
    public void loadFilmPage(int period, int year, int tag, int sort) {
        view.showLoading();
        // The fifth argument is always 0 from this presenter.
        repository.loadEnglishArea(period, year, tag, sort, 0, this);
    }

    /**
     * @param result 英文影片列表
     */
    @Override
    public void onEnglishArea(HttpListResult<EnglishAreaEntity> result) {
        // Does not hide the indicator itself; that is left to complete or error.
        view.onEnglishAreas(result);
    }

    public void loadFilmsForMode() {
        // 英文模式传2，否则传0
        repository.loadAudioTypes(LanguageConfig.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0, this);
    }

    public void loadAnimationPage(int preiod, int year, int tag, int sort) {
        view.showLoading();
        repository.loadFilmList(preiod, year, tag, sort, this);
    }

    /**
     * 拿到影片分类
     */
    @Override
    public void onFilmTypes(List<FilmClassifyEntity> closed) {
        view.onFilmClassifies(closed);
    }

    /**
     * 拿到动画分类
     */
    @Override
    public void onAnimationClassifyList(List<AnimationClassifyEntity> classifyList) {
        view.onAnimationClassifies(classifyList);
    }

    public void loadFilmsByArea(int albumId, int type, int space, int sort) {
        view.showLoading();
        // 英文模式传2，否则传0
        repository.loadAudioSongs(albumId, type, space, sort, LanguageConfig.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0, this);
    }

    public void loadCartoonPage(int area, int year, int tag, int sort, int pageIndex, int pageSize, int alonePlay) {
        view.showLoading();
        repository.loadVideos(area, year, tag, sort, pageIndex, pageSize, alonePlay, this);
    }

    public void loadEnglishPage(int type, String year, String tag, String sort) {
        view.showLoading();
        // Year, tag and sort are passed as strings here, unlike the int filters that the other
        // page loaders take.
        repository.loadPhaseVideos(type, year, tag, sort, this);
    }

    /**
     * 拿到Ip地区
     */
    @Override
    public void onIpArea(IpAreaEntity entity) {
        view.onIpAreas(entity);
    }

    /**
     * 拿到英文分类
     */
    @Override
    public void onEnglishTypes(EnglishAreaTabEntity data) {
        view.onEnglishTabs(data);
    }

    @Override
    public void onPhaseVideos(PhaseVideoEntity entity) {
        view.onPhaseVideos(entity);
        stopLoading();
    }

    @Override
    public void onVideos(HttpListResult<EpisodeEntity> result) {
        view.onEpisodes(result);
        stopLoading();
    }

    @Override
    public void onIpList(HttpListResult<AnimationListEntity> result) {
        view.onAnimationList(result);
    }

    public void loadAudioPage(int type, int pageIndex) {
        view.showLoading();
        // The third argument is always 0 from this presenter.
        repository.loadIpArea(type, pageIndex, 0, this);
    }

    /**
     * 拿到音乐类型
     *
     * @param result 分类
     */
    @Override
    public void onAudioTypes(List<AudioTypeEntity> result) {
        view.onAudioTypes(result);
    }

    public void loadAudioByType(int period) {
        view.showLoading();
        // Takes the period as an int, while loadAudioByTag takes it as a String.
        repository.loadAllThemes(period, this);
    }

    public void loadAudioByTag(String period) {
        view.showLoading();
        repository.loadThemeClassification(period, this);
    }
}
