/*
 * Links the activity's five layout views to its fields by id. Each lookup requires the view to
 * exist and to have the stated type, and otherwise fails with a message that names the quoted
 * field.
 */
package com.zalnenia.client.tv.activity.area;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;

public class SssAreaActivity_ViewBinding implements Unbinder {
  @UiThread
  public SssAreaActivity_ViewBinding(SssAreaActivity target, View source) {
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
    target.leftList = Utils.findRequiredViewAsType(source, R.id.left_list, "field 'leftList'", VerticalGridView.class);
    target.rightGridView = Utils.findRequiredViewAsType(source, R.id.right_grid_view, "field 'rightGridView'", LoadMoreVerticalGridView.class);
    target.leftListRootFl = Utils.findRequiredViewAsType(source, R.id.left_list_root_fl, "field 'leftListRootFl'", LinearLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", NoDataView.class);
  }

  /**
   * Unbinding does nothing, so the activity's view fields keep their references.
   */
  @Override
  public void unbind() {
  }
}
