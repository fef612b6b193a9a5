/*
 * Issues the search requests for a result screen through the shared RetrofitManager instance and
 * turns each response into one call on a SearchCallback. Every method forwards its arguments
 * unchanged to the matching RetrofitManager call together with an anonymous ZalneniaObserver,
 * whose onSubscribe adds the subscription to the disposables collection inherited from BaseModel.
 * A success goes to one category-specific callback method, while a failure calls error(), and for
 * the count request onSearchFailed as well. Each override calls its super method first, and
 * onComplete does nothing beyond that, so no callback fires when a stream ends.
 */
package com.zalnenia.client.tv.activity.searchresult.model;

import com.zalnenia.client.tv.activity.searchresult.presenter.SearchCallback;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

/**
 * Holds no state of its own; the only shared state is the inherited disposables collection, which
 * the count request and all five result requests add to.
 */
public class SearchModel extends BaseModel implements SearchModelContract {

    public SearchModel() {
        super();
    }

    /**
     * Returns nothing and reports only through callback, either onCountLoaded on success or the
     * error() and onSearchFailed pair on failure.
     */
    public void searchCount(String key, String entryStr, int filterLang, final SearchCallback callback){
        RetrofitManager.getInstance()
                .getSearchCount(key,entryStr,filterLang,new ZalneniaObserver<SearchCountEntity>() {
                    @Override
                    public void onNext(SearchCountEntity searchCountEntity) {
                        super.onNext(searchCountEntity);
                        callback.onCountLoaded(searchCountEntity);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both error() and onSearchFailed run on a failure, in that order; with
                        // SearchPresenter as the callback the view's hideLoading is therefore
                        // called twice.
                        callback.error();
                        callback.onSearchFailed(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the Disposable at subscription time, before any response arrives,
                        // puts requests that are still in flight into the shared disposables
                        // collection.
                        disposables.add(d);
                    }
                });
    }

    /**
     * Requests one page of drama results; page and pageSize are passed on untouched, so their base
     * and limits are whatever RetrofitManager.searchDrama expects.
     */
    public void searchDrama(String key,String entryStr, int page, int pageSize,int filterLang, final SearchCallback responseInfoCallback) {
        RetrofitManager.getInstance()
                .searchDrama(key,entryStr, page, pageSize,filterLang,new ZalneniaObserver<HttpListResult<SearchDramaEntity>>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike searchCount, a failure here only calls error(), so the throwable
                        // goes no further than the base observer and the callback learns nothing
                        // about the cause.
                        responseInfoCallback.error();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpListResult<SearchDramaEntity> responseInfo) {
                        super.onNext(responseInfo);
                        // The whole HttpListResult page is handed over as received, so an empty
                        // page still reaches onDramaLoaded.
                        responseInfoCallback.onDramaLoaded(responseInfo);
                    }
                });
    }

    /**
     * Same flow as searchDrama against RetrofitManager.searchMovie; results are also
     * SearchDramaEntity items but are reported through onMovieLoaded.
     */
    public void searchMovie(String key, String entryStr, int page, int pageSize,int filterLang, final SearchCallback responseInfoCallback) {
        RetrofitManager.getInstance()
                .searchMovie(key,entryStr, page, pageSize,filterLang, new ZalneniaObserver<HttpListResult<SearchDramaEntity>>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        responseInfoCallback.error();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpListResult<SearchDramaEntity> responseInfo) {
                        super.onNext(responseInfo);
                        responseInfoCallback.onMovieLoaded(responseInfo);
                    }
                });
    }

    /**
     * Same flow as searchDrama against searchSeason, reported through onSeasonLoaded.
     */
    public void searchSeason(String key, String entryStr, int page, int pageSize,int filterLang, final SearchCallback responseInfoCallback) {
        RetrofitManager.getInstance()
                .searchSeason(key,entryStr, page, pageSize,filterLang, new ZalneniaObserver<HttpListResult<SearchDramaEntity>>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        responseInfoCallback.error();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpListResult<SearchDramaEntity> responseInfo) {
                        super.onNext(responseInfo);
                        responseInfoCallback.onSeasonLoaded(responseInfo);
                    }
                });
    }

    /**
     * Same flow as searchDrama against searchSong, reported through onSongLoaded.
     */
    public void searchSong(String key, String entryStr, int page, int pageSize,int filterLang, final SearchCallback responseInfoCallback) {
        RetrofitManager.getInstance()
                .searchSong(key,entryStr, page, pageSize, filterLang,new ZalneniaObserver<HttpListResult<SearchDramaEntity>>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        responseInfoCallback.error();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpListResult<SearchDramaEntity> responseInfo) {
                        super.onNext(responseInfo);
                        responseInfoCallback.onSongLoaded(responseInfo);
                    }
                });
    }

    /**
     * Same flow as searchDrama against searchAlbum, reported through onAlbumLoaded.
     */
    public void searchAlbum(String key, String entryStr, int page, int pageSize,int filterLang, final SearchCallback responseInfoCallback) {
        RetrofitManager.getInstance()
                .searchAlbum(key,entryStr, page, pageSize,filterLang, new ZalneniaObserver<HttpListResult<SearchDramaEntity>>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        responseInfoCallback.error();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpListResult<SearchDramaEntity> responseInfo) {
                        super.onNext(responseInfo);
                        responseInfoCallback.onAlbumLoaded(responseInfo);
                    }
                });
    }

}
