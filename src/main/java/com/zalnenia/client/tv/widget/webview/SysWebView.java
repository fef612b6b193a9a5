package com.zalnenia.client.tv.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The system WebView of the web pages (/activity/web_sys, the policy page): JavaScript on, links
 * open inside the view.
 */
public class SysWebView extends WebView {

    public SysWebView(Context context) {
        this(context, null);
    }

    public SysWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
