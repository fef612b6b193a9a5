/*
 * Result contract for keyword searches, adding onKeywordsLoaded to the HTTP error listener
 * methods.
 */
package com.zalnenia.client.tv.activity.search.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.search.KeywordEntity;

import java.util.List;

public interface SearchCallback extends onHttpErrorListener {
  void onKeywordsLoaded(List<KeywordEntity> keywordEntityList, int tag);
}
