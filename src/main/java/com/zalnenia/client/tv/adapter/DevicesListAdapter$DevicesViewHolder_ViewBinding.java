/*
 * Binds the four views of one device row into a DevicesViewHolder: icon, name, time label and
 * logout button. Each lookup is scoped to the row's own view, so every holder gets its own views.
 * A missing id makes ButterKnife throw with the quoted field name, and unbind does nothing.
 */
package com.zalnenia.client.tv.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;

public class DevicesListAdapter$DevicesViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public DevicesListAdapter$DevicesViewHolder_ViewBinding(DevicesListAdapter.DevicesViewHolder target, View source) {
        target.itemDevicesIcon = Utils.findRequiredViewAsType(source, R.id.item_devices_icon,
                "field 'itemDevicesIcon'", ImageLoadView.class);
        target.itemDevicesName = Utils.findRequiredViewAsType(source, R.id.item_devices_name,
                "field 'itemDevicesName'", TextView.class);
        target.itemDevicesTime = Utils.findRequiredViewAsType(source, R.id.item_devices_time,
                "field 'itemDevicesTime'", TextView.class);
        target.itemDevicesLogout = Utils.findRequiredViewAsType(source, R.id.item_devices_logout,
                "field 'itemDevicesLogout'", NetErrorButton.class);
    }

  @Override
  public void unbind() {
  }
}
