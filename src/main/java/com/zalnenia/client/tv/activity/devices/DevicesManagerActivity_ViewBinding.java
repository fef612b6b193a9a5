/*
 * ButterKnife binder that fills the activity's view fields by id from the inflated layout. Each
 * findRequiredViewAsType looks the id up under source and casts it to the given class. When a view
 * is missing, ButterKnife throws an error that includes the quoted field name. unbind is empty, so
 * the fields keep their views after unbinding.
 */
package com.zalnenia.client.tv.activity.devices;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class DevicesManagerActivity_ViewBinding implements Unbinder {
    @UiThread
    public DevicesManagerActivity_ViewBinding(DevicesManagerActivity activity, View source) {
        activity.devicesIcon = Utils.findRequiredViewAsType(source,  R.id.devices_icon, "field 'devicesIcon'", ImageLoadView.class);
        activity.devicesTitle = Utils.findRequiredViewAsType(source,  R.id.devices_title, "field 'devicesTitle'", TextView.class);
        activity.devicesRightTitle = Utils.findRequiredViewAsType(source,  R.id.devices_right_title, "field 'devicesRightTitle'", TextView.class);
        activity.relTitle = Utils.findRequiredViewAsType(source,  R.id.rel_title, "field 'relTitle'", RelativeLayout.class);
        activity.devicesList = Utils.findRequiredViewAsType(source,  R.id.devices_list, "field 'devicesList'", VerticalGridView.class);
        activity.rootBg = Utils.findRequiredViewAsType(source,  R.id.root_bg, "field 'rootBg'", RelativeLayout.class);
    }

  @Override
  public void unbind() {
  }
}
