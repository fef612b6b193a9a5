/*
 * Connects a pay-order screen to network requests: the public request methods forward their
 * arguments to a PayRequester, and every one except queryPayResult passes the presenter itself as
 * the PayOrderCallback. Each result callback hands its data unchanged to the PayOrderView given at
 * construction, and onLoadStart and onLoadEnd map to showing and hiding that view's loading state.
 * The presenter keeps no data of its own beyond the view and requester references.
 */
package com.zalnenia.client.tv.activity.pay.order;

import com.zalnenia.client.tv.activity.pay.model.PayRequester;
import com.zalnenia.client.tv.activity.pay.view.PayOrderView;
import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.OrderIdEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.RequestOrderBody;
import com.zalnenia.library.bean.pay.VipCard;

import java.util.List;

public class PayOrderPresenter implements PayOrderCallback {

    private PayOrderView view;
    private PayRequester requester;

    /**
     * The view is kept for the presenter's lifetime, and each presenter creates its own
     * PayRequester instead of sharing one.
     */
    public PayOrderPresenter(PayOrderView view) {
        this.view = view;
        requester = new PayRequester();
    }

    public void queryOrder(String orderId) {
        requester.queryOrder(orderId, this);
    }

    public void createPayOrder(int vip_id, String user_id, String coupon) {
        // The requester takes the two string arguments in swapped order
        requester.createPayOrder(vip_id, coupon, user_id, this);
    }

    public void submitOrder(String user_id, String token, RequestOrderBody requestOrderBody) {
        requester.submitOrder(user_id, token, requestOrderBody, this);
    }

    /**
     * Unlike the other request methods, this one passes no callback to the requester.
     */
    public void queryPayResult(String user_id, String token, OrderIdEntity orderId) {
        requester.queryPayResult(user_id, token, orderId);
    }

    public void loadVipCards() {
        requester.loadVipCards(this);
    }

    @Override
    public void onVipCardsLoaded(List<VipCard> vipCards) {
        view.showVipCards(vipCards);
    }

    @Override
    public void onOrderLoaded(OrderEntity orderEntity) {
        view.showOrder(orderEntity);
    }

    @Override
    public void onQrOrderLoaded(QrOrderEntity orderEntity) {
        view.showQrOrder(orderEntity);
    }

    @Override
    public void onRedemptionLoaded(RedemptionCodeEntity redemptionCode) {
        view.showRedemption(redemptionCode);
    }

    @Override
    public void onLoadStart() {
        view.showLoading();
    }

    @Override
    public void onLoadEnd() {
        view.hideLoading();
    }

    /**
     * Cancellation goes to this presenter's own requester.
     */
    @Override
    public void cancelAllRequest() {
        requester.cancelAllRequest();
    }

    @Override
    public void complete() {
    }

    @Override
    public void error() {
    }
}
