/*
 * Connects a PayView to a PayModel that it creates itself. Request methods forward to the model,
 * and the PayCallback methods pass each result or failure straight to the view. The query and
 * submit methods hand this object to the model as the callback, so results come back through it.
 */
package app.pay;

import app.model.PayModel;
import app.view.PayView;

import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.OrderIdEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.RequestOrderBody;
import com.zalnenia.library.bean.pay.SaleCard;

public class PayPresenter implements PayCallback {

    private PayView view;
    /**
     * Created in the constructor and owned by this presenter; cancelAllRequest reaches the model
     * through it.
     */
    private PayModel model;

    public PayPresenter(PayView view) {
        this.view = view;
        this.model = new PayModel();
    }

    @Override
    public void onSaleCardLoaded(SaleCard saleCard) {
        view.onSaleCardLoaded(saleCard);
    }

    @Override
    public void onQrOrderLoaded(QrOrderEntity qrOrderEntity) {
        view.onQrOrderLoaded(qrOrderEntity);
    }

    @Override
    public void onLoadFailed() {
        view.onLoadFailed();
    }

    @Override
    public void onOrderLoaded(OrderEntity orderEntity) {
        view.onOrderLoaded(orderEntity);
    }

    @Override
    public void onNoResult() {
        view.onNoResult();
    }

    @Override
    public void cancelAllRequest() {
        model.cancelAllRequest();
    }

    @Override
    public void complete() {

    }

    public void createOrder(String sn, String version, OrderIdEntity order) {
        // Unlike the query and submit methods, this call passes no callback.
        model.createOrder(sn,version,order);
    }

    @Override
    public void onRedemptionCodeLoaded(RedemptionCodeEntity redemptionCodeEntity) {
        view.onRedemptionCodeLoaded(redemptionCodeEntity);
    }

    @Override
    public void error() {

    }



    public void queryOrderStatus(int id,String sn,String orderNumber) {
        // The model receives orderNumber before sn, which is the reverse of this method's
        // parameter order.
        model.queryOrderStatus(id,orderNumber,sn,this);
    }

    public void submitOrder(int id, String sn,String orderNumber, RequestOrderBody orderBody) {
        model.submitOrder(id,sn,orderNumber,orderBody,this);
    }

    public void queryCurrentOrder() {
        model.queryCurrentOrder(this);
    }

    public void queryOrder(String orderNumber) {
        model.queryOrder(orderNumber,this);
    }

}
