/*
 * Binds TreeTipActivity's root FrameLayout, background ImageLoadView and TreeTipView from source
 * by id. Each lookup throws, using the quoted field description, when the id is missing or the
 * view is of another type, so layout changes show up at bind time.
 */
package com.zalnenia.client.tv.activity.game;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.user.TreeTipView;

public class TreeTipActivity_ViewBinding implements Unbinder {

    @UiThread
    public TreeTipActivity_ViewBinding(TreeTipActivity target, View source) {
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
        target.backgroundImg = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'backgroundImg'", ImageLoadView.class);
        target.treeTipView = Utils.findRequiredViewAsType(source, R.id.tree_tip_view, "field 'treeTipView'", TreeTipView.class);
    }

    @Override
    public void unbind() {

    }
}
