/*
 * Binds the activity's view fields for ButterKnife. The constructor looks up each id under source
 * and stores the view in the matching field of target. unbind nulls those same fields so the
 * activity no longer holds its views, and a binder can be unbound only once.
 */
package com.zalnenia.client.tv.activity.apprecommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class AppRecommendActivity_ViewBinding implements Unbinder {
  private AppRecommendActivity target;

  @UiThread
  public AppRecommendActivity_ViewBinding(AppRecommendActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted field name goes
    // into that error message.
    target.rootBg = Utils.findRequiredViewAsType(source, R.id.root_bg, "field 'rootBg'", RelativeLayout.class);
    target.reportRoot = Utils.findRequiredViewAsType(source, R.id.report_root, "field 'reportRoot'", RelativeLayout.class);
    target.reportLeftIcon = Utils.findRequiredViewAsType(source, R.id.report_left_icon, "field 'reportLeftIcon'", ImageView.class);
    target.reportLeftTitle = Utils.findRequiredViewAsType(source, R.id.report_left_title, "field 'reportLeftTitle'", TextView.class);
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", RelativeLayout.class);
    target.reportCenterPic = Utils.findRequiredViewAsType(source, R.id.report_center_pic, "field 'reportCenterPic'", ImageView.class);
    target.reportRel = Utils.findRequiredViewAsType(source, R.id.report_rel, "field 'reportRel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above instead of repeating
    // the work.
    this.target = null;

    target.rootBg = null;
    target.reportRoot = null;
    target.reportLeftIcon = null;
    target.reportLeftTitle = null;
    target.reportTitle = null;
    target.reportCenterPic = null;
    target.reportRel = null;
  }
}
