/*
 * Looks up GameActivity's root layout, X5WebView, title text and title bar in source by id and
 * assigns them to its four fields. Each lookup throws, naming the field, if the id is absent or
 * the view has a different type.
 */
package com.zalnenia.client.tv.activity.game;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.webview.X5WebView;

public class GameActivity_ViewBinding implements Unbinder {

    @UiThread
    public GameActivity_ViewBinding(GameActivity target, View source) {
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        // The layout's web_view must be an X5WebView for this cast.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", X5WebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'tvTitle'", TextView.class);
        target.webTitle = Utils.findRequiredViewAsType(source, R.id.rl_webview_title, "field 'webTitle'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

    }
}
