/*
 * Connects a SearchResultView to a SearchModel it creates itself, acting as that model's
 * SearchCallback. Each search method first shows the view's loading state, then starts the request
 * with the filter language read from SPUtils at call time, so a changed setting applies to the
 * next request. Every response callback hides loading before passing the data to the view method
 * of the same name, and error() only hides loading.
 */
package com.zalnenia.client.tv.activity.searchresult.presenter;

import com.zalnenia.client.tv.activity.searchresult.model.SearchModel;
import com.zalnenia.client.tv.activity.searchresult.view.SearchResultView;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;

public class SearchPresenter implements SearchCallback {

    private final SearchModel model;
    private SearchResultView view;

    public SearchPresenter(SearchResultView view) {
        this.view = view;
        // The model is created here and never replaced, so every request from one presenter goes
        // into the same model's disposables collection.
        model = new SearchModel();

    }

    public void searchCount(String key, String entryStr){
        view.showLoading();
        model.searchCount(key, entryStr,SPUtils.getInstance().getFilterLang(),this);
    }

    public void searchDrama(String key,String entryStr,int page,int pageSize) {
        view.showLoading();
        model.searchDrama(key, entryStr, page, pageSize,SPUtils.getInstance().getFilterLang(),this);
    }

    public void searchMovie(String key,String entryStr,int page,int pageSize) {
        view.showLoading();
        model.searchMovie(key, entryStr, page, pageSize,SPUtils.getInstance().getFilterLang(),this);
    }

    public void searchSeason(String key,String entryStr,int page,int pageSize) {
        view.showLoading();
        model.searchSeason(key, entryStr, page, pageSize,SPUtils.getInstance().getFilterLang(),this);
    }

    public void searchSong(String key,String entryStr,int page,int pageSize) {
        view.showLoading();
        model.searchSong(key, entryStr, page, pageSize,SPUtils.getInstance().getFilterLang(),this);
    }

    public void searchAlbum(String key,String entryStr,int page,int pageSize) {
        view.showLoading();
        model.searchAlbum(key, entryStr, page, pageSize,SPUtils.getInstance().getFilterLang(),this);
    }

    @Override
    public void cancelAllRequest() {
        // Delegates to clearRequests, which SearchModel gets from BaseModel since neither
        // SearchModel nor its empty contract declares it.
        model.clearRequests();
    }

    @Override
    public void error() {
        // Called for every failed request; for a failed count request onSearchFailed follows and
        // hides loading a second time, so the view must accept repeated hideLoading calls.
        view.hideLoading();

    }

    @Override
    public void complete() {
    }
    @Override
    public void onCountLoaded(SearchCountEntity searchCountEntity) {
        // hideLoading always runs before the data is handed on, so the view's handler sees the
        // loading state already ended.
        view.hideLoading();
        view.onCountLoaded(searchCountEntity);
    }

    @Override
    public void onSearchFailed(Throwable e) {
        view.hideLoading();
        view.onSearchFailed(e);

    }

    @Override
    public void onMovieLoaded(HttpListResult<SearchDramaEntity> responseInfo) {
        view.hideLoading();
        view.onMovieLoaded(responseInfo);
    }

    @Override
    public void onAlbumLoaded(HttpListResult<SearchDramaEntity> responseInfo) {
        view.hideLoading();
        view.onAlbumLoaded(responseInfo);
    }

    @Override
    public void onSongLoaded(HttpListResult<SearchDramaEntity> responseInfo) {
        view.hideLoading();
        view.onSongLoaded(responseInfo);
    }

    @Override
    public void onSeasonLoaded(HttpListResult<SearchDramaEntity> responseInfo) {
        view.hideLoading();
        view.onSeasonLoaded(responseInfo);
    }

    @Override
    public void onDramaLoaded(HttpListResult<SearchDramaEntity> responseInfo) {
        view.hideLoading();
        view.onDramaLoaded(responseInfo);
    }
}
