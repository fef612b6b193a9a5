/*
 * Lets a view receive a MsgInfo result through a single onResult method.
 */
package com.zalnenia.client.tv.activity.history.view;

import com.zalnenia.library.bean.MsgInfo;

public interface HistoryView {
    void onResult(MsgInfo info);
}
