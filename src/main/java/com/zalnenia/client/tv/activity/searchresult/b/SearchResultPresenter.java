/*
 * Connects SearchResultView to SearchResultModel. Each load method shows loading, reads the
 * current language filter from SPUtils and starts the matching model query with this presenter as
 * callback. Each result callback hides progress and hands the data to the matching view method.
 * error() only hides progress, while onSearchFailed also shows the error. cancelAllRequest clears
 * the model's registered subscriptions, and complete does nothing.
 */
package com.zalnenia.client.tv.activity.searchresult.b;

import com.zalnenia.client.tv.activity.searchresult.a.SearchResultModel;
import com.zalnenia.client.tv.activity.searchresult.c.SearchResultView;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;

public class SearchResultPresenter implements SearchResultCallback{

    private SearchResultView view;
    private final SearchResultModel model;

    public SearchResultPresenter(SearchResultView view) {
        this.view = view;
        this.model = new SearchResultModel();
    }

    /**
     * Count query, using only the keywords and entry string, with no paging.
     */
    public void loadSearchCount(String keywords, String entryStr){
        view.showLoading();
        // The filter is read on each call, so a language change applies to the next query without
        // rebuilding the presenter.
        model.searchCount(keywords, entryStr, SPUtils.getInstance().getFilterLang(), this);
    }

    /**
     * current and pageSize pass through unchanged; the same pattern repeats for the season, album,
     * song and movie loaders.
     */
    public void loadDrama(String keywords, String entryStr, int current, int pageSize){
        view.showLoading();
        model.searchDrama2(keywords, entryStr, current, pageSize, SPUtils.getInstance().getFilterLang(), this);
    }
    public void loadSeason(String keywords, String entryStr, int current, int pageSize){
        view.showLoading();
        model.searchSeason2(keywords, entryStr, current, pageSize, SPUtils.getInstance().getFilterLang(),this);
    }
    public void loadAlbum(String keywords, String entryStr, int current, int pageSize){
        view.showLoading();
        model.searchAlbum2(keywords, entryStr, current, pageSize, SPUtils.getInstance().getFilterLang(),this);
    }
    public void loadSong(String keywords, String entryStr, int current, int pageSize){
        view.showLoading();
        model.searchSong2(keywords, entryStr, current, pageSize, SPUtils.getInstance().getFilterLang(),this);
    }

    public void loadMovie(String keywords, String entryStr, int current, int pageSize){
        view.showLoading();
        model.searchMovie2(keywords, entryStr, current, pageSize, SPUtils.getInstance().getFilterLang(),this);
    }

    @Override
    public void onCountResult(SearchCountEntity countEntities) {
        view.hideProgress();
        view.showCountResult(countEntities);
    }

    @Override
    public void onSearchFailed(Throwable e) {
        view.hideProgress();
        view.showSearchError(e);
    }

    @Override
    public void onDramaResult(HttpListResult<SearchDramaEntity> dramaEntities) {
        view.hideProgress();
        view.showDramaResult(dramaEntities);
    }

    @Override
    public void onSeasonResult(HttpListResult<SearchDramaEntity> seasonEntities) {
        view.hideProgress();
        view.showSeasonResult(seasonEntities);
    }

    @Override
    public void onAlbumResult(HttpListResult<SearchDramaEntity> albumEntities) {
        view.hideProgress();
        view.showAlbumResult(albumEntities);
    }

    @Override
    public void onSongResult(HttpListResult<SearchDramaEntity> songEntities) {
        view.hideProgress();
        view.showSongResult(songEntities);
    }

    @Override
    public void onMovieResult(HttpListResult<SearchDramaEntity> movieEntities) {
        view.hideProgress();
        view.showMovieResult(movieEntities);
    }

    @Override
    public void cancelAllRequest() {
        // Clears every subscription the model registered; call it when the view goes away so that
        // late replies can be dropped.
        model.clearDisposables();
    }

    @Override
    public void error() {
        view.hideProgress();
    }

    @Override
    public void complete() {

    }
}
