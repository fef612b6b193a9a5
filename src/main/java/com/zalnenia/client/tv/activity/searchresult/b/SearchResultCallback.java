/*
 * Result channel from SearchResultModel to its presenter, with one method per query type plus
 * onSearchFailed, which only the count query raises. The error, cancelAllRequest and complete
 * methods that implementers override come from onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.searchresult.b;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;

public interface SearchResultCallback extends onHttpErrorListener{

    void onDramaResult(HttpListResult<SearchDramaEntity> dramaEntities);

    void onCountResult(SearchCountEntity countEntities);

    void onSearchFailed(Throwable e);

    void onSeasonResult(HttpListResult<SearchDramaEntity> seasonEntities);

    void onAlbumResult(HttpListResult<SearchDramaEntity> albumEntities);

    void onSongResult(HttpListResult<SearchDramaEntity> songEntities);

    void onMovieResult(HttpListResult<SearchDramaEntity> movieEntities);
}
