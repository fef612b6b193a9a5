/*
 * Screen-side contract that SearchPresenter drives: showLoading before each request, hideLoading
 * once it answers or fails, then one of the loaded methods with the count or a page of results, or
 * onSearchFailed when the count request fails.
 */
package com.zalnenia.client.tv.activity.searchresult.view;

import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;

public interface SearchResultView {
    void onCountLoaded(SearchCountEntity searchCountEntity);

    void onSearchFailed(Throwable e);

    void hideLoading();

    void onMovieLoaded(HttpListResult<SearchDramaEntity> responseInfo);

    void onAlbumLoaded(HttpListResult<SearchDramaEntity> responseInfo);

    void onSongLoaded(HttpListResult<SearchDramaEntity> responseInfo);

    void showLoading();

    void onSeasonLoaded(HttpListResult<SearchDramaEntity> responseInfo);

    void onDramaLoaded(HttpListResult<SearchDramaEntity> responseInfo);
}
