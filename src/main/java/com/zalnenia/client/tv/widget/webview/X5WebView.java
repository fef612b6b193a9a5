package com.zalnenia.client.tv.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view of /activity/web. The X5 browser kernel is not available here, so it is the
 * system WebView.
 */
public class X5WebView extends SysWebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
