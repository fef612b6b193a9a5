package com.zalnenia.client.tv.activity.game;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.widget.webview.SysWebView;

/**
 * Policy and agreement pages, opened by intent with the extra "url". BACK goes back in the page
 * history, then closes the screen.
 */
public class H5Activity extends BaseActivity {
    RelativeLayout rootLayout;
    SysWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_web_sys);
        ButterKnife.bind(this);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
