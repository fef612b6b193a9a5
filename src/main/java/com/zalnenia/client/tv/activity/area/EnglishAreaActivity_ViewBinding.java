/*
 * Finds the views of EnglishAreaActivity's layout by id inside the source view and assigns them to
 * the activity's fields, casting each one to its field's type. A missing id or a view of another
 * type makes the required lookup fail with the quoted field description. initViews reads these
 * fields, so binding has to run first, as it does in onCreate.
 */
package com.zalnenia.client.tv.activity.area;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;

public class EnglishAreaActivity_ViewBinding implements Unbinder {
  @UiThread
  public EnglishAreaActivity_ViewBinding(EnglishAreaActivity target, View source) {
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", RelativeLayout.class);
    target.leftList = Utils.findRequiredViewAsType(source, R.id.left_list, "field 'leftList'", VerticalGridView.class);
    target.diffList = Utils.findRequiredViewAsType(source, R.id.list, "field 'diffList'", HorizontalGridView.class);
    target.rightGridView = Utils.findRequiredViewAsType(source, R.id.right_grid_view, "field 'rightGridView'", LoadMoreVerticalGridView.class);
    target.leftListRootFl = Utils.findRequiredViewAsType(source, R.id.left_list_root_fl, "field 'leftListRootFl'", FrameLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", NoDataView.class);
  }

  @Override
  public void unbind() {
  }
}
