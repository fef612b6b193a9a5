/*
 * Runs a keyword search through the shared Retrofit manager and passes the outcome to a
 * SearchResultListener. The observer stores its subscription in the inherited disposables
 * collection. It forwards each result list together with the caller's type value, and reports
 * failures through the listener's error callback.
 */
package com.zalnenia.client.tv.activity.search.request;

import com.zalnenia.client.tv.activity.search.presenter.SearchResultListener;
import com.zalnenia.client.tv.common.BaseStorage;
import com.zalnenia.library.bean.search.KeywordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchRequest extends BaseStorage {

    public void search(String keyStr, final int type, final SearchResultListener listener){
        // The type argument is not sent with the request. It is handed back unchanged with the
        // results.
        RetrofitManager.getInstance().searchKeyword(keyStr, getFilterLang(), new ZalneniaObserver<List<KeywordEntity>>() {
            @Override
            public void onNext(List<KeywordEntity> keywordEntities) {
                handleResult(keywordEntities);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeping the subscription here lets whoever clears this collection cancel a
                // search that is still in flight.
                disposables.add(d);
            }

            public void handleResult(List<KeywordEntity> keywordEntities){
                // The base observer's handling runs before the listener is told of the results.
                super.onNext(keywordEntities);
                listener.onKeywordsLoaded(keywordEntities, type);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
