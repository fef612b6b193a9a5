/*
 * Receives the MsgInfo returned by a play-record delete request, and also extends
 * onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.history.model;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;

/**
 * 回调.
 */
public interface DeleteRecordCallback extends onHttpErrorListener{
    void onResult(MsgInfo info);
}
