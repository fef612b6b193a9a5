/*
 * Binds a PhaseIpListAdapter.IpItemHolder to its item view, with ipHead set to the ip_head
 * ImageLoadView and ipName to the ip_name TextView. findRequiredViewAsType throws if a view is
 * missing or of another type, and names the field in the message.
 */
package com.zalnenia.client.tv.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class PhaseIpListAdapter$IpItemHolder_ViewBinding implements Unbinder {
  @UiThread
  public PhaseIpListAdapter$IpItemHolder_ViewBinding(PhaseIpListAdapter.IpItemHolder target, View source) {
    target.ipHead = Utils.findRequiredViewAsType(source, R.id.ip_head, "field 'ipHead'", ImageLoadView.class);
    target.ipName = Utils.findRequiredViewAsType(source, R.id.ip_name, "field 'ipName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nothing is held by this binding.
  }
}
