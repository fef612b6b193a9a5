/*
 * Connects a ReceiveVipView to a ReceiveVipModel that the presenter creates itself. receiveVip
 * starts the request with the presenter as the listener, and a successful result is handed
 * straight to the view.
 */
package com.zalnenia.client.tv.activity.vip.presenter;

import com.zalnenia.client.tv.activity.vip.model.ReceiveVipModel;
import com.zalnenia.client.tv.activity.vip.view.ReceiveVipView;
import com.zalnenia.library.bean.user.ReceiveVipEntity;

public class ReceiveVipPresenter implements ReceiveVipListener {

    private ReceiveVipModel model;
    private ReceiveVipView view;

    public ReceiveVipPresenter(ReceiveVipView view) {
        this.view = view;
        this.model = new ReceiveVipModel();
    }

    /**
     * 领取VIP
     */
    public void receiveVip(String pageSource, String packageId) {
        model.requestReceiveVip(pageSource, packageId, this);
    }

    @Override
    public void error() {

    }

    @Override
    public void onVipReceived(ReceiveVipEntity entity) {
        view.onVipReceived(entity);
    }

    /**
     * Releases pending claim requests through the model's inherited disposables.
     */
    @Override
    public void cancelAllRequest() {
        model.clearDisposables();
    }

    @Override
    public void complete() {

    }
}
