/*
 * Declares the results a search model can report back: drama lists, next pages, hot, by-tag and
 * suggested dramas, a count, and a failure. Because it extends the HTTP error listener,
 * implementers also handle the inherited methods, such as complete, error and cancelAllRequest.
 */
package app.search.view;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;

public interface SearchResultCallback extends onHttpErrorListener {
    void onSearchDramaList(HttpListResult<SearchDramaEntity> entity);

    void onSearchDramaNext(HttpListResult<SearchDramaEntity> entity);

    void onSearchDramaHot(HttpListResult<SearchDramaEntity> entity);

    void onSearchFailed(Throwable e);

    void onSearchDramaByTag(HttpListResult<SearchDramaEntity> entity);

    void onSearchDramaSuggest(HttpListResult<SearchDramaEntity> entity);

    void onSearchCount(SearchCountEntity entity);
}
