/*
 * Binds the footer row's three views by ID into a NewHomeBottomViewHolder. These are the
 * back-to-top button, the version text and the second text line. The holder constructor triggers
 * this through ButterKnife.bind and then sizes the views and attaches their click and key
 * listeners.
 */
package com.zalnenia.client.tv.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.home.HomeSetButton;

public class NewHomeAdapter$NewHomeBottomViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public NewHomeAdapter$NewHomeBottomViewHolder_ViewBinding(NewHomeAdapter.NewHomeBottomViewHolder target,
      View source) {
    // The button must be a HomeSetButton in the layout, or this lookup throws.
    target.backTop = Utils.findRequiredViewAsType(source, R.id.new_home_back_top, "field 'backTop'", HomeSetButton.class);
    target.appVersionName = Utils.findRequiredViewAsType(source, R.id.app_version_name, "field 'appVersionName'", TextView.class);
    target.icpText = Utils.findRequiredViewAsType(source, R.id.icp_text, "field 'icpText'", TextView.class);
  }

  /**
   * Leaves every field set.
   */
  @Override
  public void unbind() {
  }
}
