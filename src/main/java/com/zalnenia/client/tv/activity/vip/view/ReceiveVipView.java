/*
 * Receives the result of a VIP claim from the presenter once the request succeeds.
 */
package com.zalnenia.client.tv.activity.vip.view;

import com.zalnenia.library.bean.user.ReceiveVipEntity;

public interface ReceiveVipView {
    /**
     * VIP领取回调
     *
     * @param entity 领取结果
     */
    void onVipReceived(ReceiveVipEntity entity);
}
