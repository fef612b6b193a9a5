/*
 * Binds ReportActivity's annotated view fields by looking up each id in the given source view and
 * casting it to the field's type. ButterKnife's findRequiredViewAsType fails if a view is missing
 * or has a different type.
 */
package com.zalnenia.client.tv.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class ReportActivity_ViewBinding implements Unbinder {
    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target, View source) {
        target.rootBg = Utils.findRequiredViewAsType(source, R.id.root_bg, "field 'rootBg'", RelativeLayout.class);
        target.reportRoot = Utils.findRequiredViewAsType(source, R.id.report_root, "field 'reportRoot'", RelativeLayout.class);
        target.reportLeftIcon = Utils.findRequiredViewAsType(source, R.id.report_left_icon, "field 'reportLeftIcon'", ImageView.class);
        target.reportLeftTitle = Utils.findRequiredViewAsType(source, R.id.report_left_title, "field 'reportLeftTitle'", TextView.class);
        target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", RelativeLayout.class);
        target.reportCenterPic = Utils.findRequiredViewAsType(source, R.id.report_center_pic, "field 'reportCenterPic'", ImageView.class);
        target.reportRel = Utils.findRequiredViewAsType(source, R.id.report_rel, "field 'reportRel'", LinearLayout.class);
    }

    /**
     * Empty, so the activity's view fields keep their references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
