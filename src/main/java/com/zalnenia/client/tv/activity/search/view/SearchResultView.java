/*
 * Screen-side methods called by the presenter; showKeywords receives results along with the
 * caller's tag.
 */
package com.zalnenia.client.tv.activity.search.view;

import com.zalnenia.library.bean.search.KeywordEntity;

import java.util.List;

public interface SearchResultView {
  void showKeywords(List<KeywordEntity> keywordEntityList, int tag);
  void hideLoading();
  void showLoading();
  void onRequestError();
}
