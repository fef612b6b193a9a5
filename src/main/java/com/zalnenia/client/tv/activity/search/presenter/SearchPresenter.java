/*
 * Links a SearchResultView to a SearchModelImpl that it creates itself. search passes this
 * presenter to the model as the callback, so keyword results come back to the view's showKeywords
 * and failures hide the loading indicator.
 */
package com.zalnenia.client.tv.activity.search.presenter;

import com.zalnenia.client.tv.activity.search.model.SearchModelImpl;
import com.zalnenia.client.tv.activity.search.view.SearchResultView;
import com.zalnenia.library.bean.search.KeywordEntity;

import java.util.List;

public class SearchPresenter implements SearchCallback {
  private SearchResultView view;
  private final SearchModelImpl model;

  public SearchPresenter(SearchResultView view) {
    this.view = view;
    this.model = new SearchModelImpl();
  }

  /**
   * tag travels through the model as page and returns unchanged in onKeywordsLoaded.
   */
  public void search(String str, int tag) {
    model.searchKeyword2(str,tag,this);
  }
  /**
   * Delegates to clearRequests, which SearchModelImpl inherits from BaseModel.
   */
  @Override public void cancelAllRequest() {
    model.clearRequests();
  }

  @Override public void complete() {

  }

  @Override public void error() {
    view.hideLoading();
  }

  @Override public void onKeywordsLoaded(List<KeywordEntity> keywordEntityList, int tag) {
    view.showKeywords(keywordEntityList,tag);
  }


}
