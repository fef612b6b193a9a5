/*
 * Looks up four views of a LappShowDialog inside the inflated source view and stores them in the
 * dialog's fields, then clears those fields again in unbind(). The constructor and unbind() each
 * run once, in that order.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class LappShowDialog_ViewBinding implements Unbinder {
  private LappShowDialog target;

  @UiThread
  public LappShowDialog_ViewBinding(LappShowDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view has
    // another type, so all four views must exist in the layout.
    target.wechatLapp = Utils.findRequiredViewAsType(source, R.id.wechatLapp, "field 'wechatLapp'", ImageLoadView.class);
    target.wechatLappTip1 = Utils.findRequiredViewAsType(source, R.id.wechatLappTip1, "field 'wechatLappTip1'", TextView.class);
    target.wechatLappTip2 = Utils.findRequiredViewAsType(source, R.id.wechatLappTip2, "field 'wechatLappTip2'", TextView.class);
    target.lappLayout = Utils.findRequiredViewAsType(source, R.id.lappLayout, "field 'lappLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LappShowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatLapp = null;
    target.wechatLappTip1 = null;
    target.wechatLappTip2 = null;
    target.lappLayout = null;
  }
}
