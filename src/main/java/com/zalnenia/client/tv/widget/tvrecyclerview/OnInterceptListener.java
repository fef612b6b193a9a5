package com.zalnenia.client.tv.widget.tvrecyclerview;

import android.view.KeyEvent;

/**
 * Receives a key event; the returned boolean reports whether it was intercepted.
 */
public interface OnInterceptListener {
    /**
     * intercept the key event.
     */
    boolean onIntercept(KeyEvent event);
}
