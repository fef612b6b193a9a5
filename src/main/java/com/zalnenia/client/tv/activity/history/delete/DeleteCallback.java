/*
 * Callback contract for a delete request, adding a success hook to the HTTP error listener's
 * methods.
 */
package com.zalnenia.client.tv.activity.history.delete;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;

public interface DeleteCallback extends onHttpErrorListener {
    void onDeleteSuccess(MsgInfo info);
}
