/*
 * Connects RedemptionCodeDialog's four view fields to views found by id in the inflated layout,
 * and clears them again on unbind. Each lookup is required, so a missing id or a view of the wrong
 * type fails at bind time with a message naming the field.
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

public class RedemptionCodeDialog_ViewBinding implements Unbinder {

    private RedemptionCodeDialog target;

    @UiThread
    public RedemptionCodeDialog_ViewBinding(RedemptionCodeDialog target, View source) {
        this.target = target;

        target.wechatLapp = Utils.findRequiredViewAsType(source, R.id.wechat_lapp, "field 'wechatLapp'", ImageLoadView.class);
        target.wechatLappTip1 = Utils.findRequiredViewAsType(source, R.id.wechat_lapp_tip1, "field 'wechatLappTip1'", TextView.class);
        target.wechatLappTip2 = Utils.findRequiredViewAsType(source, R.id.wechat_lapp_tip2, "field 'wechatLappTip2'", TextView.class);
        target.lappLayout = Utils.findRequiredViewAsType(source, R.id.lapp_layout, "field 'lappLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedemptionCodeDialog target = this.target;
        // unbind works once. The target reference is cleared before the fields, so a second call
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wechatLapp = null;
        target.wechatLappTip1 = null;
        target.wechatLappTip2 = null;
        target.lappLayout = null;
    }
}
