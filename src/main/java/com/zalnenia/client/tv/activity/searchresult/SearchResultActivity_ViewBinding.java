/*
 * Assigns SearchResultActivity's tab strip, result list and title fields from the views with
 * matching ids in source. Each required lookup throws if the id is absent or the view has another
 * type.
 */
package com.zalnenia.client.tv.activity.searchresult;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.leanback.widget.HorizontalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.searchresult.SearchResultListView;
import com.zalnenia.client.tv.widget.searchresult.SearchResultTitleView;

public class SearchResultActivity_ViewBinding implements Unbinder {
  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    target.searchResultTab = Utils.findRequiredViewAsType(source, R.id.searchResult_tab, "field 'searchResultTab'", HorizontalGridView.class);
    target.searchResultListview = Utils.findRequiredViewAsType(source, R.id.searchResult_listview, "field 'searchResultListview'", SearchResultListView.class);
    target.searchResultTitle = Utils.findRequiredViewAsType(source, R.id.searchResult_title, "field 'searchResultTitle'", SearchResultTitleView.class);
  }

  /**
   * unbind has an empty body, so the three fields stay assigned after unbinding.
   */
  @Override
  public void unbind() {
  }
}
