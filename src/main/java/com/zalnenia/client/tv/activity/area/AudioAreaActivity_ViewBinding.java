/*
 * Looks up the views of AudioAreaActivity's layout inside the given source view and stores them in
 * the activity's fields, casting each one to its field's type. It also sends clicks on the search
 * button to the activity's clickAction. Each lookup is a required find, which fails with the
 * quoted field description when the id is missing or the view has another type, so the layout must
 * contain all of these ids.
 */
package com.zalnenia.client.tv.activity.area;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.area.AreaTopSearchButton;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;

public class AudioAreaActivity_ViewBinding implements Unbinder {
  @UiThread
  public AudioAreaActivity_ViewBinding(final AudioAreaActivity target, View source) {
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
    View view;
    // The search button is found once as a plain View to attach the listener, then again as
    // AreaTopSearchButton for the field, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'clickAction'");
    target.searchButton = Utils.findRequiredViewAsType(view, R.id.search_button, "field 'searchButton'", AreaTopSearchButton.class);
    // The debouncing listener drops clicks that come in rapid succession, then passes the clicked
    // view on to clickAction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.clickAction(source);
      }
    });
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.leftListRootFl = Utils.findRequiredViewAsType(source, R.id.left_list_root_fl, "field 'leftListRootFl'", LinearLayout.class);
    target.leftList = Utils.findRequiredViewAsType(source, R.id.left_list, "field 'leftList'", VerticalGridView.class);
    target.rightGridView = Utils.findRequiredViewAsType(source, R.id.right_grid_view, "field 'rightGridView'", LoadMoreVerticalGridView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", NoDataView.class);
  }

  @Override
  public void unbind() {
  }
}
