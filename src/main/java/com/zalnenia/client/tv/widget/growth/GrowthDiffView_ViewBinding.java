/*
 * Wires GrowthDiffView's @BindView fields to the child views of an inflated layout, and clears
 * them again. The constructor looks up each id under the source view and stores the result on the
 * target. unbind drops the target and nulls the same fields, and it can succeed only once per
 * binding.
 */
package com.zalnenia.client.tv.widget.growth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class GrowthDiffView_ViewBinding implements Unbinder {
  private GrowthDiffView target;

  /**
   * Uses the target itself as the search root, for when the layout has been inflated into the
   * view.
   */
  @UiThread
  public GrowthDiffView_ViewBinding(GrowthDiffView target) {
    this(target, target);
  }

  @UiThread
  public GrowthDiffView_ViewBinding(GrowthDiffView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted field text only names the field in that error.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.count1 = Utils.findRequiredViewAsType(source, R.id.count1, "field 'count1'", TextView.class);
    target.count1Unit = Utils.findRequiredViewAsType(source, R.id.count1_unit, "field 'count1Unit'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.count2 = Utils.findRequiredViewAsType(source, R.id.count2, "field 'count2'", TextView.class);
    target.count2Unit = Utils.findRequiredViewAsType(source, R.id.count2_unit, "field 'count2Unit'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.count3 = Utils.findRequiredViewAsType(source, R.id.count3, "field 'count3'", TextView.class);
    target.count3Unit = Utils.findRequiredViewAsType(source, R.id.count3_unit, "field 'count3Unit'", TextView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", TextView.class);
    target.count4 = Utils.findRequiredViewAsType(source, R.id.count4, "field 'count4'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GrowthDiffView target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout1 = null;
    target.title1 = null;
    target.count1 = null;
    target.count1Unit = null;
    target.title2 = null;
    target.count2 = null;
    target.count2Unit = null;
    target.title3 = null;
    target.count3 = null;
    target.count3Unit = null;
    target.title4 = null;
    target.count4 = null;
  }
}
