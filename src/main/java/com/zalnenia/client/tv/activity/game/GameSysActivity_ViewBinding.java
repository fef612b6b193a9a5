/*
 * Looks up GameSysActivity's root layout, SysWebView, title text and title bar in source by id and
 * sets its four fields. Each lookup throws, naming the field, when the id is missing or the view
 * is of another type.
 */
package com.zalnenia.client.tv.activity.game;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.webview.SysWebView;

public class GameSysActivity_ViewBinding implements Unbinder {

    @UiThread
    public GameSysActivity_ViewBinding(GameSysActivity target, View source) {
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        // Same web_view id as GameActivity uses, but here the layout must hold a SysWebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", SysWebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'tvTitle'", TextView.class);
        target.webTitle = Utils.findRequiredViewAsType(source, R.id.rl_webview_title, "field 'webTitle'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

    }
}
