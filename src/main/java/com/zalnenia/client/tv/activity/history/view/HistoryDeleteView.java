/*
 * View contract that receives the server's MsgInfo after play records are deleted.
 */
package com.zalnenia.client.tv.activity.history.view;

import com.zalnenia.library.bean.MsgInfo;

public interface HistoryDeleteView {

    /**
     * 删除播放记录回调成功
     */
    void onDeleteSuccess(MsgInfo info);
}
