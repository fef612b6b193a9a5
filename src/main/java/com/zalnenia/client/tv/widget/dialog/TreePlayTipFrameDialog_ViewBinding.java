/*
 * Wires TreePlayTipFrameDialog's seven view fields to views found by id in the inflated layout,
 * and routes clicks on the cancel_btn view to onCancelBtnClicked. unbind reverses this: it nulls
 * the fields, removes the click listener and drops its own references, so the dialog no longer
 * reaches the views. Every lookup is required, so a missing id or a mismatched view type fails at
 * bind time with the field named.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;

public class TreePlayTipFrameDialog_ViewBinding implements Unbinder {

    private TreePlayTipFrameDialog target;

    /**
     * Kept only so that unbind can remove the click listener from the same view it was set on.
     */
    private View cancelBtnView;

    @UiThread
    public TreePlayTipFrameDialog_ViewBinding(TreePlayTipFrameDialog target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.tree_tip_root, "field 'rootLayout'", FrameLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
        target.tipTitle = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tipTitle'", TextView.class);
        View view;
        // The view is found once as a plain View and then cast, so the same object is both the
        // field and the click source. The description names both the field and the method, so any
        // error points at them.
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onCancelBtnClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", NetErrorButton.class);
        cancelBtnView = view;
        // The debouncing listener ignores a click that follows too closely on one just handled, so
        // a quick double press calls onCancelBtnClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelBtnClicked();
            }
        });
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", NetErrorButton.class);
        target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
        target.topTipImg = Utils.findRequiredViewAsType(source, R.id.top_tip_img, "field 'topTipImg'", ImageLoadView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TreePlayTipFrameDialog target = this.target;
        // unbind works once. The target is cleared first, so a second call throws instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.contentLayout = null;
        target.tipTitle = null;
        target.cancelBtn = null;
        target.confirmBtn = null;
        target.btnLayout = null;
        target.topTipImg = null;

        // The listener is removed before the reference is dropped; otherwise the view would still
        // hold the anonymous listener and, through it, the dialog.
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
    }
}
