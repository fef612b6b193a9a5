/*
 * Finds huanPayView in the inflated layout and assigns it to HuanPayActivity; it throws with the
 * quoted field description if the id is missing or its view is not a HuanPayView.
 */
package com.zalnenia.client.tv.activity.pay;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

import tv.huan.huanpay4.HuanPayView;

public class HuanPayActivity_ViewBinding implements Unbinder {
  @UiThread
  public HuanPayActivity_ViewBinding(HuanPayActivity target, View view) {
    target.huanPayView = Utils.findRequiredViewAsType(view, R.id.huanPayView, "field 'huanPayView'", HuanPayView.class);
  }

  @Override
  public void unbind() {
  }
}
