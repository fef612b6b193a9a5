/*
 * Declares the notifications a pay-order request source delivers: one for each result type, plus
 * the start and end of loading. It extends onHttpErrorListener, so implementers must also supply
 * that interface's methods.
 */
package com.zalnenia.client.tv.activity.pay.order;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.VipCard;

import java.util.List;

public interface PayOrderCallback extends onHttpErrorListener {
    void onVipCardsLoaded(List<VipCard> vipCards);

    void onOrderLoaded(OrderEntity orderEntity);

    void onQrOrderLoaded(QrOrderEntity orderEntity);

    void onRedemptionLoaded(RedemptionCodeEntity redemptionCode);

    void onLoadStart();

    void onLoadEnd();
}
