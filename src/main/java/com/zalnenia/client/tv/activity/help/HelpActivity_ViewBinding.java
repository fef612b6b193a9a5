/*
 * Binds HelpActivity's views for ButterKnife.bind: the constructor looks up each view by id under
 * source, casts it to the declared type and assigns it straight to the activity's fields. Each
 * lookup is required, so a missing id or a view of another class throws during bind and names the
 * field in the message.
 */
package com.zalnenia.client.tv.activity.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.help.HelpButton;

public class HelpActivity_ViewBinding implements Unbinder {
  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    // Runs on the UI thread before applyLayoutSizes reads these fields; the order of the
    // assignments does not matter.
    target.reportRoot = Utils.findRequiredViewAsType(source, R.id.report_root, "field 'reportRoot'", RelativeLayout.class);
    target.reportLeftIcon = Utils.findRequiredViewAsType(source, R.id.report_left_icon, "field 'reportLeftIcon'", ImageView.class);
    target.reportLeftTitle = Utils.findRequiredViewAsType(source, R.id.report_left_title, "field 'reportLeftTitle'", TextView.class);
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", RelativeLayout.class);
    target.faqBtn = Utils.findRequiredViewAsType(source, R.id.help_sider_faq, "field 'faqBtn'", HelpButton.class);
    target.playqBtn = Utils.findRequiredViewAsType(source, R.id.help_sider_playb, "field 'playqBtn'", HelpButton.class);
    target.accountBtn = Utils.findRequiredViewAsType(source, R.id.help_sider_account, "field 'accountBtn'", HelpButton.class);
    target.helpList = Utils.findRequiredViewAsType(source, R.id.help_list, "field 'helpList'", RecyclerView.class);
    target.lineBtn = Utils.findRequiredViewAsType(source, R.id.line_btn, "field 'lineBtn'", LinearLayout.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.report_title_2, "field 'title2'", TextView.class);
  }

  /**
   * Releases nothing, so the activity's fields keep their views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
