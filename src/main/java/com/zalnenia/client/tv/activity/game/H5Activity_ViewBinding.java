/*
 * Binds H5Activity's root layout and SysWebView from source by id; either lookup throws, naming
 * the field, if the id is absent or the view has a different type.
 */
package com.zalnenia.client.tv.activity.game;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.webview.SysWebView;

public class H5Activity_ViewBinding implements Unbinder {

    @UiThread
    public H5Activity_ViewBinding(H5Activity target, View source) {
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", SysWebView.class);
    }

    @Override
    public void unbind() {

    }
}
