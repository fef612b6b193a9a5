/*
 * Finds FilmAreaActivity's four views by id inside source and assigns them to its fields;
 * ButterKnife's findRequiredViewAsType throws IllegalStateException when an id is absent or has
 * another type.
 */
package com.zalnenia.client.tv.activity.area;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;

public class FilmAreaActivity_ViewBinding implements Unbinder {

    /**
     * ButterKnife.bind(activity) passes the window's decor view as source, so the ids must exist
     * in the inflated layout.
     */
    @UiThread
    public FilmAreaActivity_ViewBinding(FilmAreaActivity target, View source) {
        target.leftList = Utils.findRequiredViewAsType(source, R.id.left_list, "field 'leftList'", VerticalGridView.class);
        target.rightGridView = Utils.findRequiredViewAsType(source, R.id.right_grid_view, "field 'rightGridView'", LoadMoreVerticalGridView.class);
        target.leftListRootFl = Utils.findRequiredViewAsType(source, R.id.left_list_root_fl, "field 'leftListRootFl'", FrameLayout.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", NoDataView.class);
    }

    /**
     * Unbinding leaves the four fields pointing at their views.
     */
    @Override
    public void unbind() {
    }
}
