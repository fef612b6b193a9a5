/*
 * Connects ChangeChildDialog to its inflated layout. The constructor, run by ButterKnife.bind,
 * finds each required view by id, casts it to the declared type and stores it in the dialog's
 * package-private fields; a missing id throws at bind time with the field named in the message.
 * unbind clears those fields and may run only once.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.home.ChildInfoView;

public class ChangeChildDialog_ViewBinding implements Unbinder {
  private ChangeChildDialog target;

  @UiThread
  public ChangeChildDialog_ViewBinding(ChangeChildDialog target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_frame_layout_id, "field 'contentLayout'", RelativeLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_id, "field 'topTitle'", TextView.class);
    target.childLayout = Utils.findRequiredViewAsType(source, R.id.child_layout_id, "field 'childLayout'", LinearLayout.class);
    target.child1 = Utils.findRequiredViewAsType(source, R.id.child_info_1_id, "field 'child1'", ChildInfoView.class);
    target.child2 = Utils.findRequiredViewAsType(source, R.id.child_info_2_id, "field 'child2'", ChildInfoView.class);
    target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.bottom_title_1_id, "field 'bottomTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeChildDialog target = this.target;
    // The first call nulls the target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.topTitle = null;
    target.childLayout = null;
    target.child1 = null;
    target.child2 = null;
    target.bottomTitle = null;
  }
}
