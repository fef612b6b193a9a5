/*
 * Binds TreeGameActivity's background ImageLoadView and ScanTestView from source by id; each
 * lookup throws, naming the field, if the id is missing or the view has another type.
 */
package com.zalnenia.client.tv.activity.game;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.user.ScanTestView;

public class TreeGameActivity_ViewBinding implements Unbinder {

    @UiThread
    public TreeGameActivity_ViewBinding(TreeGameActivity target, View source) {
        target.backgroundImg = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'backgroundImg'", ImageLoadView.class);
        target.scanTestView = Utils.findRequiredViewAsType(source, R.id.scan_test_view, "field 'scanTestView'", ScanTestView.class);
    }

    @Override
    public void unbind() {

    }
}
