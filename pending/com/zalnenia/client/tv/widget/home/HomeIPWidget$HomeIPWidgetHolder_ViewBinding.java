/*
 * Binds the four views of an IP-module holder from an inflated layout and later releases them. The
 * constructor fills the holder's fields from the source view, and unbind clears them and drops the
 * holder reference, so unbind must follow construction and run only once.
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

/**
 * Fills the holder's fields. findRequiredViewAsType throws if a view is missing or has the wrong
 * type.
 */
public class HomeIPWidget$HomeIPWidgetHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private HomeIPWidget.HomeIPWidgetHolder target;

  @UiThread
  public HomeIPWidget$HomeIPWidgetHolder_ViewBinding(HomeIPWidget.HomeIPWidgetHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error raised if the lookup fails.
    target.plateLayoutId = Utils.findRequiredViewAsType(source, R.id.plate_layout_id, "field 'plateLayoutId'", LinearLayout.class);
    target.plateTitle = Utils.findRequiredViewAsType(source, R.id.plate_title, "field 'plateTitle'", TextView.class);
    target.labelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'labelText'", TextView.class);
    target.homeItemRecycler = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'homeItemRecycler'", HorizontalGridView.class);
  }

  /**
   * Nulls every bound field. A second call throws IllegalStateException.
   */
  @CallSuper
  @Override
  public void unbind() {
    HomeIPWidget.HomeIPWidgetHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the null check above.
    this.target = null;

    target.plateLayoutId = null;
    target.plateTitle = null;
    target.labelText = null;
    target.homeItemRecycler = null;
  }
}
