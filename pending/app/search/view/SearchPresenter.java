/*
 * Sits between a search view and a SearchModel: each search method shows the view's loading state
 * and starts a model request with this presenter as the callback, and each result callback hides
 * loading and passes the result to the matching view method. The language filter is read from
 * SPUtils on every request, so a change there applies to the next search. cancelAllRequest lets
 * the owner stop pending model work.
 */
package app.search.view;

import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;
import model.SearchModel;
import ui.SearchView;

public class SearchPresenter implements SearchResultCallback {
    private final SearchModel dataSource;
    private SearchView view;

    public SearchPresenter(SearchView view) {
        this.view = view;
        // Each presenter creates its own model instance here.
        dataSource = new SearchModel();
    }

    @Override
    public void onSearchDramaList(HttpListResult<SearchDramaEntity> entity) {
        view.hideLoading();
        view.onSearchDramaList(entity);
    }

    @Override
    public void onSearchDramaNext(HttpListResult<SearchDramaEntity> entity) {
        view.hideLoading();
        view.onSearchDramaNext(entity);
    }

    @Override
    public void onSearchDramaHot(HttpListResult<SearchDramaEntity> entity) {
        view.hideLoading();
        view.onSearchDramaHot(entity);
    }

    @Override
    public void onSearchFailed(Throwable e) {
        view.hideLoading();
        view.onSearchFailed(e);
    }

    @Override
    public void onSearchDramaByTag(HttpListResult<SearchDramaEntity> entity) {
        view.hideLoading();
        view.onSearchDramaByTag(entity);
    }

    @Override
    public void cancelAllRequest() {
        dataSource.cancelAllRequest();
    }

    public void search(String keyWord, String categoryName) {
        // Loading is shown before the request starts, so a callback that arrives quickly still has
        // a visible loading state to hide.
        view.showLoading();
        dataSource.search(keyWord, categoryName, SPUtils.getInstance().getFilterLang(), SearchPresenter.this);
    }

    @Override
    public void complete() {

    }

    @Override
    public void error() {
        view.hideLoading();
    }

    @Override
    public void onSearchDramaSuggest(HttpListResult<SearchDramaEntity> entity) {
        view.hideLoading();
        view.onSearchDramaSuggest(entity);
    }

    /**
     * The five category searches differ only in the model method they call; q, text, pageNum and
     * pageSize pass through unchanged.
     */
    public void searchDramas(String q, String text, int pageNum, int pageSize) {
        view.showLoading();
        dataSource.searchDramas(q, text, pageNum, pageSize, SPUtils.getInstance().getFilterLang(), SearchPresenter.this);
    }

    public void searchAnime(String q, String text, int pageNum, int pageSize) {
        view.showLoading();
        dataSource.searchAnime(q, text, pageNum, pageSize, SPUtils.getInstance().getFilterLang(), SearchPresenter.this);
    }

    public void searchVariety(String q, String text, int pageNum, int pageSize) {
        view.showLoading();
        dataSource.searchVariety(q, text, pageNum, pageSize, SPUtils.getInstance().getFilterLang(), SearchPresenter.this);
    }

    public void searchMovie(String q, String text, int pageNum, int pageSize) {
        view.showLoading();
        dataSource.searchMovie(q, text, pageNum, pageSize, SPUtils.getInstance().getFilterLang(), SearchPresenter.this);
    }

    public void searchDocumentary(String q, String text, int pageNum, int pageSize) {
        view.showLoading();
        dataSource.searchDocumentary(q, text, pageNum, pageSize, SPUtils.getInstance().getFilterLang(), SearchPresenter.this);
    }

    @Override
    public void onSearchCount(SearchCountEntity entity) {
        view.hideLoading();
        view.onSearchCount(entity);
    }

}
