/*
 * Callback contract from the model to the presenter: a claim result, plus the error callbacks
 * inherited from onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.vip.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.user.ReceiveVipEntity;

public interface ReceiveVipListener extends onHttpErrorListener {

    void onVipReceived(ReceiveVipEntity listResult);
}
