/*
 * Issues the search requests for the result screen: one count query and five paged list queries
 * for drama, season, album, song and movie, each forwarded to RetrofitManager with the keywords,
 * entry string and language filter. Every method wraps the reply in an anonymous ZalneniaObserver
 * that registers its Disposable in the inherited disposables set. That observer casts the emitted
 * value, lets the base observer handle it, then passes it to the matching SearchResultCallback
 * method. Errors go through the base observer and then callback.error(); only the count query also
 * reports the Throwable through onSearchFailed.
 */
package com.zalnenia.client.tv.activity.searchresult.a;

import com.zalnenia.client.tv.activity.searchresult.b.SearchResultCallback;
import com.zalnenia.client.tv.common.BaseStorage;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class SearchResultModel extends BaseStorage {

    /**
     * Requests the per-category hit counts for the keywords, with no paging. The callback gets
     * onCountResult on success, or error() followed by onSearchFailed(e) on failure.
     */
    public void searchCount(String keywords, String entryStr, int filterLang, SearchResultCallback callback){
        RetrofitManager.getInstance().getSearchCount(keywords, entryStr, filterLang, new ZalneniaObserver() {
            @Override
            public void onNext(Object value) {
                // The cast assumes the request emits a SearchCountEntity; any other type throws
                // ClassCastException here, before the callback is reached.
                handleCount((SearchCountEntity) value);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registering the subscription lets clearDisposables, which the presenter calls
                // from cancelAllRequest, reach this request; without it the request could not be
                // cancelled through the model.
                disposables.add(disposable);
            }

            public void handleCount(SearchCountEntity data){
                // The base observer handles the value first, so its handling runs before the
                // presenter updates the view.
                super.onNext(data);
                callback.onCountResult(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // error() comes first, so the presenter hides progress before onSearchFailed
                // passes the Throwable on to the view.
                callback.error();
                callback.onSearchFailed(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Fetches one page of drama results; current and pageSize are passed through unchanged, so
     * page numbering follows whatever the request expects.
     */
    public void searchDrama2(String keywords, String entryStr, int current, int pageSize, int filterLang, SearchResultCallback callback) {
        RetrofitManager.getInstance().searchDrama(keywords, entryStr, current, pageSize, filterLang, new ZalneniaObserver() {
            @Override
            public void onNext(Object value) {
                // The cast is unchecked: because of erasure only HttpListResult itself is checked
                // here, and the element type is not verified until an item is read as
                // SearchDramaEntity.
                handleResult((HttpListResult<SearchDramaEntity>) value);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }

            public void handleResult(HttpListResult<SearchDramaEntity> drama) {
                super.onNext(drama);
                callback.onDramaResult(drama);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Unlike searchCount, the list queries report only error(), so the view gets no
                // Throwable and only has its progress hidden.
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Same flow as searchDrama2 but for the season search; results go to onSeasonResult.
     */
    public void searchSeason2(String keywords, String entryStr, int current, int pageSize, int filterLang,SearchResultCallback callback) {
        RetrofitManager.getInstance().searchSeason(keywords, entryStr, current, pageSize, filterLang, new ZalneniaObserver() {
            @Override
            public void onNext(Object value) {
                handleResult((HttpListResult<SearchDramaEntity>) value);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }

            public void handleResult(HttpListResult<SearchDramaEntity> season) {
                super.onNext(season);
                callback.onSeasonResult(season);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Album variant of the same flow; items still use SearchDramaEntity, and results go to
     * onAlbumResult.
     */
    public void searchAlbum2(String keywords, String entryStr, int current, int pageSize, int filterLang, SearchResultCallback callback) {
        RetrofitManager.getInstance().searchAlbum(keywords, entryStr, current, pageSize, filterLang, new ZalneniaObserver() {
            @Override
            public void onNext(Object value) {
                handleResult((HttpListResult<SearchDramaEntity>) value);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }

            public void handleResult(HttpListResult<SearchDramaEntity> album) {
                super.onNext(album);
                callback.onAlbumResult(album);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Song variant of the same flow; results go to onSongResult.
     */
    public void searchSong2(String keywords, String entryStr, int current, int pageSize, int filterLang, SearchResultCallback callback){
        RetrofitManager.getInstance().searchSong(keywords, entryStr, current, pageSize, filterLang, new ZalneniaObserver() {
            @Override
            public void onNext(Object value) {
                handleResult((HttpListResult<SearchDramaEntity>) value);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }

            public void handleResult(HttpListResult<SearchDramaEntity> drama) {
                super.onNext(drama);
                callback.onSongResult(drama);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Movie variant of the same flow; results go to onMovieResult.
     */
    public void searchMovie2(String keywords, String entryStr, int current, int pageSize, int filterLang, SearchResultCallback callback){
        RetrofitManager.getInstance().searchMovie(keywords, entryStr, current, pageSize, filterLang, new ZalneniaObserver() {
            @Override
            public void onNext(Object value) {
                handleResult((HttpListResult<SearchDramaEntity>) value);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }

            public void handleResult(HttpListResult<SearchDramaEntity> drama) {
                super.onNext(drama);
                callback.onMovieResult(drama);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
