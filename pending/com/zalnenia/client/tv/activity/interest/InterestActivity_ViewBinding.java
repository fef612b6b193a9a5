/*
 * Looks up each of InterestActivity's eight bound views by resource id inside a source view and
 * assigns them to the activity's fields, then clears those fields on unbind. Construction must
 * finish before the fields are used, and unbind may run only once.
 */
package com.zalnenia.client.tv.activity.interest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class InterestActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards, which is how a repeated
   * unbind is detected.
   */
  private InterestActivity target;

  @UiThread
  public InterestActivity_ViewBinding(InterestActivity target, View source) {
    // Stored first so unbind later clears the same activity's fields.
    this.target = target;

    // A lookup fails with an error naming the field when the id is missing or the view has another
    // type, so construction stops at the first such view.
    target.interestRootLayout = Utils.findRequiredViewAsType(source, R.id.interest_root_layout, "field 'interestRootLayout'", LinearLayout.class);
    target.interestTopBg = Utils.findRequiredViewAsType(source, R.id.interest_top_bg, "field 'interestTopBg'", ImageView.class);
    target.interestTopLayout = Utils.findRequiredViewAsType(source, R.id.interest_top_layout, "field 'interestTopLayout'", FrameLayout.class);
    target.interestContentLayout = Utils.findRequiredViewAsType(source, R.id.interest_content_layout, "field 'interestContentLayout'", LinearLayout.class);
    target.interestName = Utils.findRequiredViewAsType(source, R.id.interest_name, "field 'interestName'", TextView.class);
    target.interestLabel = Utils.findRequiredViewAsType(source, R.id.interest_label, "field 'interestLabel'", TextView.class);
    target.interestIntroduce = Utils.findRequiredViewAsType(source, R.id.interest_introduce, "field 'interestIntroduce'", TextView.class);
    target.interestList = Utils.findRequiredViewAsType(source, R.id.interest_list, "field 'interestList'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    InterestActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields are nulled so the activity stops holding the views. Any later use of them
    // must check for null.
    target.interestRootLayout = null;
    target.interestTopBg = null;
    target.interestTopLayout = null;
    target.interestContentLayout = null;
    target.interestName = null;
    target.interestLabel = null;
    target.interestIntroduce = null;
    target.interestList = null;
  }
}
