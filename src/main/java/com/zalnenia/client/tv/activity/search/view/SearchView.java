/*
 * Callbacks a search screen implements to receive loaded keywords with their type, or a request
 * failure.
 */
package com.zalnenia.client.tv.activity.search.view;

import com.zalnenia.library.bean.search.KeywordEntity;

import java.util.List;

public interface SearchView {

    public void onKeywordsLoaded(List<KeywordEntity> entityList, int type);

    public void onRequestError();
}
