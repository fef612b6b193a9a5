/*
 * Opens an X5WebView on the URL from the "gameUrl" extra and copies each page title the WebView
 * reports into tvTitle. BACK is consumed only while the page has history.
 */
package com.zalnenia.client.tv.activity.game;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.widget.webview.X5WebView;

/**
 * Web page of ads, banners and H5 games ("/activity/web", extra "gameUrl"). BACK goes back in
 * the page history, then closes the screen.
 */
@Route(path = "/activity/web")
public class GameActivity extends BaseActivity {
    RelativeLayout rootLayout;
    X5WebView mWebView;
    TextView tvTitle;
    RelativeLayout webTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_web);
        ButterKnife.bind(this);
        // The chrome client is set before loadUrl so the title of the first page is caught as
        // well.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("gameUrl"));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of BACK is handled here. Without page history, and for every other
        // event, the event goes to super, which lets the screen close.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
