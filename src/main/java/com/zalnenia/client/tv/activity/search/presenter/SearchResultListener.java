/*
 * Callback contract for keyword searches, which receives the loaded keyword list with the caller's
 * type value and inherits error notification.
 */
package com.zalnenia.client.tv.activity.search.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.search.KeywordEntity;

import java.util.List;

public interface SearchResultListener extends onHttpErrorListener {
    void onKeywordsLoaded(List<KeywordEntity> entityList, int type);
}
