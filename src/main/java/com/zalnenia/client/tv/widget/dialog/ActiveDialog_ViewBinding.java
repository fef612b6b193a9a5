/*
 * Connects ActiveDialog's three annotated view fields to the inflated dialog layout. The
 * constructor finds each view by id and type in source, and findRequiredViewAsType throws, using
 * the given field description, if a view is missing or has the wrong type. unbind clears the
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public class ActiveDialog_ViewBinding implements Unbinder {
    private ActiveDialog target;

    @UiThread
    public ActiveDialog_ViewBinding(ActiveDialog target, View source) {
        this.target = target;
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.rel_layout, "field 'contentLayout'", RelativeLayout.class);
        target.normalImg = Utils.findRequiredViewAsType(source, R.id.normal_img, "field 'normalImg'", ImageLoadView.class);
        target.dialogClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'dialogClose'", ImageLoadView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActiveDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.contentLayout = null;
        target.normalImg = null;
        target.dialogClose = null;
    }
}
