/*
 * Assigns each @BindView field of GrowthPhaseAreaActivity from the view tree by its resource id.
 * When a view is missing or has the wrong type, it fails with a message naming the field.
 * ButterKnife.bind in onCreate reaches this binding, so the fields are set before initViews uses
 * them.
 */
package com.zalnenia.client.tv.activity.growth;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.history.NoDataView;

public class GrowthPhaseAreaActivity_ViewBinding implements Unbinder {


    /**
     * source is the view tree to search. All six fields are required, so a layout lacking any of
     * these ids fails here instead of leaving a null field for later code to hit.
     */
    @UiThread
    public GrowthPhaseAreaActivity_ViewBinding(GrowthPhaseAreaActivity target, View source) {
        target.rootLl = Utils.findRequiredViewAsType(source, R.id.rl_content_expand, "field 'rootLl'", RelativeLayout.class);
        target.leftList = Utils.findRequiredViewAsType(source, R.id.v_left_list_expland, "field 'leftList'", VerticalGridView.class);
        target.diffList = Utils.findRequiredViewAsType(source, R.id.v_right_list_expland_all_project, "field 'diffList'", RecyclerView.class);
        target.rightGridView = Utils.findRequiredViewAsType(source, R.id.v_right_list_expland, "field 'rightGridView'", VerticalGridView.class);
        target.leftListRootFl = Utils.findRequiredViewAsType(source, R.id.v_left_list_expland_layout, "field 'leftListRootFl'", FrameLayout.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
    }


}
