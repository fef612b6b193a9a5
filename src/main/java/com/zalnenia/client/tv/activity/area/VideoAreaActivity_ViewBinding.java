/*
 * Binds the activity's views. The constructor looks up each view by id in source, casts it to the
 * field's type and assigns it to the field. ButterKnife's required lookups fail with the quoted
 * field name when a view is missing or has the wrong type. The search button also gets a click
 * listener that calls the activity's click method.
 */
package com.zalnenia.client.tv.activity.area;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.area.AreaTopSearchButton;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;

public class VideoAreaActivity_ViewBinding implements Unbinder {
  @UiThread
  public VideoAreaActivity_ViewBinding(final VideoAreaActivity target, View source) {
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
    View view;
    // search_btn is looked up once and serves both the field and the listener, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchButton' and method 'click'");
    target.searchButton = Utils.castView(view, R.id.search_btn, "field 'searchButton'", AreaTopSearchButton.class);
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // press opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click();
      }
    });
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.leftList = Utils.findRequiredViewAsType(source, R.id.left_list, "field 'leftList'", VerticalGridView.class);
    target.langList = Utils.findRequiredViewAsType(source, R.id.lang_list, "field 'langList'", HorizontalGridView.class);
    target.rightGridView = Utils.findRequiredViewAsType(source, R.id.right_grid_view, "field 'rightGridView'", LoadMoreVerticalGridView.class);
    target.leftListRootFl = Utils.findRequiredViewAsType(source, R.id.left_list_root_fl, "field 'leftListRootFl'", LinearLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", NoDataView.class);
  }

  @Override
  public void unbind() {
  }
}
