/*
 * Binds the four views of a HomeClassifyHolder from an inflated layout through ButterKnife and
 * clears them again. The constructor looks up each view by id in the source view and assigns it to
 * the matching holder field. unbind nulls those fields and the held target.
 */
package com.zalnenia.client.tv.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.leanback.widget.HorizontalGridView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class HomeClassifyWidget$HomeClassifyHolder_ViewBinding implements Unbinder {
  private HomeClassifyWidget.HomeClassifyHolder target;

  @UiThread
  public HomeClassifyWidget$HomeClassifyHolder_ViewBinding(HomeClassifyWidget.HomeClassifyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.plateLayoutId = Utils.findRequiredViewAsType(source, R.id.plate_layout_id, "field 'plateLayoutId'", LinearLayout.class);
    target.plateTitle = Utils.findRequiredViewAsType(source, R.id.plate_title, "field 'plateTitle'", TextView.class);
    target.labelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'labelText'", TextView.class);
    target.homeItemRecycler = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'homeItemRecycler'", HorizontalGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeClassifyWidget.HomeClassifyHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plateLayoutId = null;
    target.plateTitle = null;
    target.labelText = null;
    target.homeItemRecycler = null;
  }
}
