/*
 * Screen contract the presenter drives. It has five list-result methods sharing the
 * HttpListResult<SearchDramaEntity> type, one for the per-category counts and one for a count
 * failure. showLoading precedes each query and hideProgress follows every reply or error.
 */
package com.zalnenia.client.tv.activity.searchresult.c;

import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;

public interface SearchResultView {

    void showDramaResult(HttpListResult<SearchDramaEntity> dramaEntities);

    void showCountResult(SearchCountEntity countEntities);

    void showSearchError(Throwable e);

    void showSeasonResult(HttpListResult<SearchDramaEntity> seasonEntities);

    void showAlbumResult(HttpListResult<SearchDramaEntity> albumEntities);

    void showSongResult(HttpListResult<SearchDramaEntity> songEntities);

    void showMovieResult(HttpListResult<SearchDramaEntity> movieEntities);

    void showLoading();

    void hideProgress();
}
