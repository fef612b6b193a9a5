/*
 * Connects a ContentView to a SubjectDataLoader. Request methods mark loading on the view where
 * noted and hand the query to the loader with this presenter as listener. The loader answers
 * through the show methods, error and complete, and each show method forwards its data to one
 * matching view method. Five show methods also end loading; the rest leave that to complete, error
 * or a direct hideLoading call. The loader is created in the constructor and kept private to this
 * presenter, and cancelAllRequest forwards cancellation to it.
 */
package ui.presenter.content;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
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

import app.presenter.ContentView;
import app.prefs.LanguagePrefs;
import content.loader.SubjectDataListener;
import content.loader.SubjectDataLoader;

/**
 * 内容列表
 */
public class ContentPresenter implements SubjectDataListener {
    /**
     * Never reset in this class; every callback writes to it without a null check.
     */
    private ContentView view;
    private SubjectDataLoader model;

    public ContentPresenter(ContentView view) {
        this.view = view;
        model = new SubjectDataLoader();
    }

    /**
     * 分类列表
     */
    public void requestClassifyList() {
        // No onLoadStarted here, and showFilmTypes does not call hideLoading either.
        model.loadFilmTypes(this);
    }

    public void requestEpisodes(int offset, int limit, int ipId, int sid, int level, int topic, int filterLang) {
        // Most requests call onLoadStarted before loading. requestClassifyList,
        // requestAnimationClassifies and requestAudioTypes do not.
        view.onLoadStarted();
        // filterLang is passed as given; unlike requestAudioSongs, the language is not read from
        // LanguagePrefs here.
        model.loadVideos(offset, limit, ipId, sid, level, topic, filterLang, this);
    }

    public void requestEnglishAreas(int offset, int limit, int type, int diff) {
        view.onLoadStarted();
        // A fixed 2 is added before the listener.
        model.loadEnglishAreas(offset,limit,type,diff,2,this);
    }

    public void requestPhaseVideos(int phaseNo, String xfrom, String token, String chdId) {
        // xfrom, token and chdId go to the loader unchanged; showPhaseVideos ends loading on
        // success.
        view.onLoadStarted();
        // 成长树
        model.loadPhaseVideos(phaseNo,xfrom,token,chdId,this);
    }

    public void requestIpLists(int offset, int limit, int applyAge, int applyAgeN, int initiationId, int vipType, int lang) {
        view.onLoadStarted();
        // Its result arrives in showIpLists, which forwards to onAnimationListLoaded without
        // ending loading.
        model.loadIpLists(offset, limit, applyAge, applyAgeN, initiationId, vipType, lang, this);
    }

    public void requestThemeClassifications(String dictGroup) {
        view.onLoadStarted();
        // showThemeClassifications ends loading on success.
        model.loadThemeClassifications(dictGroup, this);
    }

    public void requestAudioSongs(int offset, int limit, int audioType, int applyAge) {
        view.onLoadStarted();
        // 英语模式传 2，否则传 0
        model.loadAudioSongs(offset, limit, audioType, applyAge, LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0, this);
    }

    public void requestAnimationClassifies() {
        model.loadAnimationClassifies(this);
    }


    public void requestAllThemes(int themeTypeCode) {
        view.onLoadStarted();
        model.loadAllThemes(themeTypeCode, this);
    }

    public void requestAudioTypes() {
        // Uses the same English flag as requestAudioSongs: 2 in English mode, 0 otherwise.
        model.loadAudioTypes(LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0, this);
    }

    public void requestEnglishAreaTab() {
        // showEnglishAreaTab does not call hideLoading, so this loading state ends only through
        // complete, error or an outside hideLoading call.
        view.onLoadStarted();
        model.loadEnglishAreaTab(this);
    }

    public void requestFilms(int offset, int limit, int type, int lang) {
        view.onLoadStarted();
        model.loadFilms(offset, limit, type, lang, this);
    }

    public void requestIpArea(int ipId, int lang) {
        view.onLoadStarted();
        // Always passes 0 as the third argument, whatever lang is.
        model.loadIpAreas(ipId, lang, 0, this);
    }

    /**
     * ===============================================================
     * 请求数据回调
     * ===============================================================
     */
    @Override
    public void showAllThemes(HttpListResult<AllThemeRightTabEntity> data) {
        // View first, then hideLoading, so the view holds the data before onLoadFinished.
        view.onAllThemeTabsLoaded(data);
        hideLoading();
    }

    @Override
    public void showEnglishAreaTab(EnglishAreaTabEntity data) {
        //查询英语区
        view.onEnglishAreaTabLoaded(data);
    }


    @Override
    public void showThemeClassifications(HttpListResult<ThemeClassificationEntity> data) {
        view.onThemeClassificationsLoaded(data);
        hideLoading();
    }

    @Override
    public void showIpLists(HttpListResult<AnimationListEntity> data) {
        view.onAnimationListLoaded(data);
    }

    @Override
    public void showAnimationClassifies(List<AnimationClassifyEntity> data) {
        view.onAnimationClassifiesLoaded(data);
    }

    @Override
    public void showFilmTypes(List<FilmClassifyEntity> data) {
        view.onFilmClassifiesLoaded(data);
    }

    @Override
    public void showEnglishAreas(HttpListResult<EnglishAreaEntity> areas) {
        // Does not end loading, although requestEnglishAreas started it.
        view.onEnglishAreasLoaded(areas);
    }

    @Override
    public void showPhaseVideos(PhaseVideoEntity data) {
        view.onPhaseVideoLoaded(data);
        hideLoading();
    }

    @Override
    public void showVideos(HttpListResult<EpisodeEntity> data) {
        view.onEpisodesLoaded(data);
        hideLoading();
    }


    @Override
    public void showIpArea(IpAreaEntity area) {
        // Does not end loading, although requestIpArea started it.
        view.onIpAreaLoaded(area);
    }

    @Override
    public void showAudioSongs(HttpListResult<AudioSeasonEntity> areas) {
        // Does not end loading, although requestAudioSongs started it. requestAudioTypes never
        // started one, so showAudioTypes needs none.
        view.onAudioSeasonsLoaded(areas);
    }

    @Override
    public void showAudioTypes(List<AudioTypeEntity> types) {
        view.onAudioTypesLoaded(types);
    }

    @Override
    public void showFilms(HttpListResult<FilmRecommendEntity> data) {
        view.onFilmRecommendsLoaded(data);
        hideLoading();
    }

    @Override
    public void error() {
        // error and complete do the same as hideLoading, so a failed request still ends with
        // onLoadFinished.
        view.onLoadFinished();
    }

    @Override
    public void complete() {
        view.onLoadFinished();
    }

    public void hideLoading(){
        view.onLoadFinished();
    }

    @Override
    public void cancelAllRequest() {
        // Forwards to the loader's cancelRequests; the view's loading state is not ended here.
        model.cancelRequests();
    }
}
