/*
 * Screen-side receiver for the presenter's forwarded results: user info, the bind code, the logout
 * message with its token, and failure.
 */
package com.zalnenia.client.tv.activity.user.view;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.user.BindUserInfo;

public interface BindView2 {

    void onUserInfoLoaded(BindUserInfo userInfo);

    void onCodeLoaded(RedemptionCodeEntity bindCode);

    void onLogoutSuccess(MsgInfo info,String token);

    void onFailure();

}
