/*
 * Callback for list item clicks and focus changes, given the view involved.
 */
package com.zalnenia.client.tv.widget.listener;

import android.view.View;

public interface ListOnFocusListener {

    public void onItemClick(View view, int position);

    public void onFocusChange(View view, boolean hasFocus);
}
