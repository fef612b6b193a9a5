/*
 * Declares what a pay-order screen must display: VIP card lists, orders, QR orders and redemption
 * codes, plus a loading indicator that is shown and hidden around requests.
 */
package com.zalnenia.client.tv.activity.pay.view;

import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.VipCard;

import java.util.List;

public interface PayOrderView {

    void showVipCards(List<VipCard> vipCards);

    void showOrder(OrderEntity orderEntity);

    void showQrOrder(QrOrderEntity orderEntity);

    void showRedemption(RedemptionCodeEntity redemptionCode);

    void showLoading();

    void hideLoading();
}
