/*
 * Receives the outcome of SearchModel requests: one loaded method per result category, one for the
 * result count, and onSearchFailed, which SearchModel calls only when the count request fails,
 * alongside the error, complete and cancelAllRequest methods inherited through
 * onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.searchresult.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;

public interface SearchCallback extends onHttpErrorListener{
        void onCountLoaded(SearchCountEntity searchCountEntity);

        void onSearchFailed(Throwable e);

        void onMovieLoaded(HttpListResult<SearchDramaEntity> responseInfo);

        void onAlbumLoaded(HttpListResult<SearchDramaEntity> responseInfo);

        void onSongLoaded(HttpListResult<SearchDramaEntity> responseInfo);

        void onSeasonLoaded(HttpListResult<SearchDramaEntity> responseInfo);

        void onDramaLoaded(HttpListResult<SearchDramaEntity> responseInfo);
}
