/*
 * Wires VipIsOpenDialog's five view fields to views found by id, and routes clicks on both buttons
 * to the one onClicked method, which tells them apart by view id. unbind clears the fields,
 * detaches both click listeners and drops the stored views. Lookups are required, so a missing id
 * or a wrong view type fails at bind time with the field named.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.VipOpenButton;

public class VipIsOpenDialog_ViewBinding implements Unbinder {

    private VipIsOpenDialog target;

    /**
     * Both button views are kept so that unbind can detach the listeners from the exact views they
     * were set on.
     */
    private View cancelBtnView;
    private View confirmBtnView;

    @UiThread
    public VipIsOpenDialog_ViewBinding(VipIsOpenDialog target, View source) {
        this.target = target;

        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
        target.tipTitle = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tipTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", VipOpenButton.class);
        cancelBtnView = view;
        // Each button gets its own debouncing listener. Passing v through lets onClicked switch on
        // the clicked view's id, and a quick double press is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // The local view variable is reused for the second button; the first button's reference
        // has already been saved in cancelBtnView.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", VipOpenButton.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipIsOpenDialog target = this.target;
        // unbind works once. The target is cleared first, so a second call throws instead of
        // nulling fields and listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentLayout = null;
        target.tipTitle = null;
        target.cancelBtn = null;
        target.confirmBtn = null;
        target.btnLayout = null;

        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
