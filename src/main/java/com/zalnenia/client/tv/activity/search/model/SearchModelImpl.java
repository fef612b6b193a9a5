/*
 * Runs a keyword search through RetrofitManager, using the language filter from BaseModel, and
 * reports the outcome to a SearchCallback. Results go to onKeywordsLoaded and failures go to
 * error(). Each subscription is kept in the inherited disposables collection.
 */
package com.zalnenia.client.tv.activity.search.model;

import com.zalnenia.client.tv.activity.search.presenter.SearchCallback;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.search.KeywordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchModelImpl extends BaseModel implements SearchModel {

  /**
   * page is not sent with the request; it is only handed back unchanged to the callback as the
   * tag.
   */
  public void searchKeyword2(String str, final int page, final SearchCallback callback) {
    RetrofitManager.getInstance()
      .searchKeyword(str, getFilterLang(), new ZalneniaObserver<List<KeywordEntity>>() {

        @Override public void onNext(List<KeywordEntity> value) {
          super.onNext(value);
          callback.onKeywordsLoaded(value, page);
        }

        @Override public void onComplete() {
          super.onComplete();
        }

        @Override public void onError(Throwable e) {
          super.onError(e);
          // The Throwable is not passed on, because error() takes no arguments.
          callback.error();
        }

        @Override public void onSubscribe(Disposable d) {
          super.onSubscribe(d);
          // Keeps the subscription in BaseModel's disposables alongside earlier ones.
          disposables.add(d);
        }
      });
  }
}
