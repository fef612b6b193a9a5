/*
 * Results of the bind-screen requests come back to the caller through these four hooks, in
 * addition to the HTTP error hooks inherited from onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.user.bind;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.user.BindUserInfo;

public interface BindCallback extends onHttpErrorListener {

        void onUserInfoLoaded(BindUserInfo userInfo);

        void onCodeLoaded(RedemptionCodeEntity bindCode);

        void onLogoutSuccess(MsgInfo info,String token);

        void onFailure();

}
