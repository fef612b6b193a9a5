/*
 * Runs a membership store screen on a TV. onResume reloads login state, the profile header and the
 * sale cards. A card click from a logged-in user becomes an order request, and each start*Pay
 * method stores its order or product id in tradeNo before handing off to a store SDK, an external
 * activity or a QR dialog. Results come back through SDK callbacks, through onActivityResult for
 * activities launched with request codes 0 and 1, or, for startMiPay, through a PayHandler loop
 * that polls a short key every two seconds on a pool thread. The fields tradeNo, shortKey and
 * realPrice hold one payment at a time, and a new start overwrites them. dispatchKeyEvent moves
 * D-pad focus between the card list, the button row and the rights list.
 */
package com.zalnenia.client.tv.activity.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.letv.tvos.intermodal.LeIntermodalSdk;
import com.letv.tvos.intermodal.pay.listener.LePayListener;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.VipCardAdapter;
import com.zalnenia.client.tv.adapter.VipRightsAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenChildInfo;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.DeviceIdUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.dialog.RedemptionCodeDialog;
import com.zalnenia.client.tv.widget.dialog.VipScanDialog;
import com.zalnenia.client.tv.widget.home.HomeSetButton;
import com.zalnenia.client.tv.widget.user.UserCenterBtn;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.pay.MiPayOrderEntity;
import com.zalnenia.library.bean.pay.MiPayResultEntity;
import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.OrderIdEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.RequestOrderBody;
import com.zalnenia.library.bean.pay.SaleCard;
import com.zalnenia.library.bean.pay.VipCard;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.GsonUtils;
import com.zalnenia.library.utils.MD5Util;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;
import com.xiaomi.mitv.client.MitvClient;
import com.xiaomi.mitv.entity.OrderInfoParam;
import com.yunos.tv.apppaysdk.business.AppPaySDK;
import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.zalnenia.client.tv.activity.pay.presenter.PayPresenter;
import com.zalnenia.client.tv.activity.pay.view.PayView;
import com.zalnenia.client.tv.activity.login.presenter.LoginPresenter;
import com.zalnenia.client.tv.activity.login.view.LoginView;

/**
 * Membership purchase screen for third-party TV stores. ZalneNiaApplication.channel picks the store:
 * requestVipOrder submits an order with a channel pay type, onPayOrder passes the returned PayMap
 * to the matching SDK, and the outcome either re-queries VIP info or calls reportPayFailure. The
 * channel lists in requestVipOrder, onPayOrder and onActivityResult have to be kept in step.
 */
@Route(path = "/activity/pay_third")
public class ThirdPayActivity extends BaseActivity implements PayView, LoginView, VipCardAdapter.OnVipCardClickListener {

    private static final String LOG_TAG = ThirdPayActivity.class.getName();
    /**
     * Six title strings handed as a list to rightsAdapter in onSaleCardReceived; their order
     * matches rightsImageIds index for index.
     */
    private final static String[] rightsTitles = {"\u5168\u7403\u7cbe\u9009\u5185\u5bb9", "\u4e13\u4e1a\u82f1\u6587\u5206\u7ea7",
            "\u6c89\u6d78\u5f0f\u82f1\u6587\u6a21\u5f0f", "\u652f\u6301\u5b57\u5e55\u5207\u6362",
            "\u4f1a\u5458\u591a\u7aef\u901a\u7528", "\u53cb\u597d\u62a4\u773c\u8bbe\u7f6e"};
    /**
     * Indexed by MessageEvent.operate in onMessageEvent, so it needs at least as many entries as
     * the rights list has items; an operate value past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    private final static int[] rightsImageIds = {R.drawable.vip_img_1, R.drawable.vip_img_2, R.drawable.vip_img_3, R.drawable.vip_img_4, R.drawable.vip_img_5, R.drawable.vip_img_6};
    /**
     * Carries the startMiPay message codes 2 to 6 between the pool thread and the main thread;
     * handleMessage reaches the activity through getWeakReference, and onDestroy clears every
     * pending message.
     */
    private PayHandler handler = new PayHandler(this);
    /**
     * Created by showMiPayDialog, given the QR path by showMiPayQr and closed by
     * dismissMiPayDialog; it stays null until a startMiPay order succeeds in getting a short key.
     */
    private VipScanDialog miPayDialog;
    private RedemptionCodeDialog redemptionCodeDialog;
    /**
     * Id of the payment in progress, overwritten by every start*Pay method and read by
     * reportPaySuccess, the miPayDialog cancel listener, pollMiPayResult and the onActivityResult
     * branches. startLePay and startDangBeiPay store a product id field of the PayMap here rather
     * than an order id.
     */
    private String tradeNo;
    /**
     * PayPresenter that loads sale cards, submits orders, cancels failed orders and fetches
     * redemption codes; its results come back through the PayView callbacks below.
     */
    private PayPresenter payRequester;
    /**
     * Despite the name this is the LoginPresenter; it reloads and syncs user info after a purchase
     * and in onResume.
     */
    private LoginPresenter payPresenter;
    /**
     * Written on a pool thread in startMiPay and read by showMiPayQr and pollMiPayResult; it
     * belongs to the latest startMiPay order only.
     */
    private String shortKey;
    /**
     * Set only in the atv9 branch of onActivityResult.
     */
    private String payResult;
    /**
     * Stays 0 until startMiPay parses a non-empty price; showMiPayQr and reportPaySuccess read it.
     */
    private long realPrice;
    /**
     * One-column vertical list of sale cards; adjustLayout sets its padding and spacing, and
     * onSaleCardReceived fills it.
     */
    @BindView(R.id.cardList)
    VerticalGridView cardList;
    @BindView(R.id.card_list_root)
    FrameLayout cardListRoot;
    @BindView(R.id.login_btn)
    HomeSetButton loginBtn;
    @BindView(R.id.user_header)
    ImageLoadView userHeader;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_date)
    TextView userDate;
    @BindView(R.id.user_vip)
    ImageView userVip;
    @BindView(R.id.user_name_layout)
    LinearLayout userNameLayout;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.rights_title)
    TextView rightsTitle;
    @BindView(R.id.rights_img)
    ImageLoadView rightsImg;
    /**
     * Rights titles list; while it has focus, dispatchKeyEvent keeps payLayout hidden.
     */
    @BindView(R.id.rights_rv_list)
    HorizontalGridView rightsRvList;
    @BindView(R.id.rights_layout)
    LinearLayout rightsLayout;
    @BindView(R.id.right_img)
    ImageLoadView rightImg;
    @BindView(R.id.redemption_code_btn)
    UserCenterBtn redemptionCodeBtn;
    @BindView(R.id.service_btn)
    UserCenterBtn serviceBtn;
    /**
     * Container shown or hidden by dispatchKeyEvent when focus moves into or out of the rights
     * list.
     */
    @BindView(R.id.pay_layout)
    FrameLayout payLayout;
    @BindView(R.id.filing_text)
    TextView filingText;
    private VipCardAdapter cardAdapter;
    private VipRightsAdapter rightsAdapter;
    /**
     * Cached by adjustLayout and read again by onResume for the avatar size and the name margin,
     * so adjustLayout must run first, as onCreate does.
     */
    private RelativeLayout.LayoutParams userHeaderLayoutParams;
    private RelativeLayout.LayoutParams userNameLayoutParams;
    /**
     * Snapshot of the SPUtils VIP state taken in onCreate; updateUserInfo compares against it and
     * against initialSvipState to decide whether to post a MessageEvent.
     */
    private int initialVipState;
    private int initialSvipState;

    /**
     * Opens the /activity/huan_pay route with the PayMap fields. It uses request code 0, so the
     * atv4/atv37/atv25 branch of onActivityResult receives the outcome.
     */
    private void startHuanPay(String appSerialNo, String appPayKey, String productName, String productCount, String productPrice, String noticeUrl, String signType){
        tradeNo = appSerialNo;

        // When ClickThrottle.isFastClick reports a quick repeat, the method returns without
        // opening the route; tradeNo has already been replaced by then.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        // termUnitParam carries a fixed marker only for channel atv37 and is empty for atv4 and
        // atv25.
        ARouter.getInstance().build("/activity/huan_pay").withString("appSerialNo",appSerialNo).withString("appPayKey",appPayKey).withString("productName",productName)
                .withString("productCount",productCount).withString("productPrice",productPrice).withString("noticeUrl",noticeUrl).withString("signType",signType)
                .withString("termUnitParam",ZalneNiaApplication.channel.equals("atv37")?"JD":"").navigation(this,0);
    }

    /**
     * Converts design sizes into screen pixels through resolutionUtil, then creates both adapters.
     * It runs once from onCreate after ButterKnife.bind, because every view it touches is a bound
     * field, and it caches the two RelativeLayout params that onResume needs.
     */
    private void adjustLayout() {
        FrameLayout.LayoutParams userLayoutParams = (FrameLayout.LayoutParams) userLayout.getLayoutParams();
        FrameLayout.LayoutParams filingLayoutParams = (FrameLayout.LayoutParams) filingText.getLayoutParams();
        // A chained assignment gives the user row and the filing text the same scaled top margin.
        userLayoutParams.topMargin = filingLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(40);
        userNameLayoutParams = (RelativeLayout.LayoutParams) userNameLayout.getLayoutParams();
        userHeaderLayoutParams = (RelativeLayout.LayoutParams) userHeader.getLayoutParams();
        // Height is scaled with the width function too, so the avatar stays square whatever the
        // screen aspect.
        userHeaderLayoutParams.width = resolutionUtil.px2dp2pxWidth(110);
        userHeaderLayoutParams.height = resolutionUtil.px2dp2pxWidth(110);
        userHeaderLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        filingLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);

        LinearLayout.LayoutParams vipLayoutParams = (LinearLayout.LayoutParams) userVip.getLayoutParams();
        vipLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(10);
        vipLayoutParams.width = resolutionUtil.px2dp2pxWidth(45);
        vipLayoutParams.height = resolutionUtil.px2dp2pxWidth(30);
        LinearLayout.LayoutParams loginBtnLayoutParams = (LinearLayout.LayoutParams) loginBtn.getLayoutParams();
        loginBtnLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        loginBtnLayoutParams.width = resolutionUtil.px2dp2pxWidth(200);
        loginBtnLayoutParams.height = resolutionUtil.px2dp2pxHeight(60);

        // The same scaled 90 is used for the redemption button, the rights title and the avatar,
        // so the left edges line up.
        int cardListMargin = resolutionUtil.px2dp2pxWidth(90);
        int padding = resolutionUtil.px2dp2pxHeight(10);
        cardList.setPadding(cardListMargin,padding,0,padding);
        RelativeLayout.LayoutParams cardListRootLayoutParams = (RelativeLayout.LayoutParams) cardListRoot.getLayoutParams();
        cardListRootLayoutParams.height = resolutionUtil.px2dp2pxHeight(515);
        cardListRootLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(130);
        RelativeLayout.LayoutParams codeLayoutParams = (RelativeLayout.LayoutParams) redemptionCodeBtn.getLayoutParams();
        codeLayoutParams.width = resolutionUtil.px2dp2pxWidth(296);
        codeLayoutParams.height = resolutionUtil.px2dp2pxHeight(70);
        codeLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(10);
        codeLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        RelativeLayout.LayoutParams serviceLayoutParams = (RelativeLayout.LayoutParams) serviceBtn.getLayoutParams();
        serviceLayoutParams.width = resolutionUtil.px2dp2pxWidth(296);
        serviceLayoutParams.height = resolutionUtil.px2dp2pxHeight(70);
        serviceLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(10);
        serviceLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        cardList.setNumColumns(1);
        cardList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(10));
        // Card heights can differ, so the list is not told its size is fixed.
        cardList.setHasFixedSize(false);
        FrameLayout.LayoutParams rightImgLayoutParams = (FrameLayout.LayoutParams) rightImg.getLayoutParams();
        rightImgLayoutParams.width = resolutionUtil.px2dp2pxWidth(486);
        rightImgLayoutParams.height = resolutionUtil.px2dp2pxHeight(563);
        rightImgLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(225);
        rightImgLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(120);
        // The side image is decoded at the scaled size computed just above; setting its params
        // first is what gives it those dimensions.
        rightImg.setLocalImg(this,R.drawable.third_svip,rightImgLayoutParams.width,rightImgLayoutParams.height);
        LinearLayout.LayoutParams rightsTitleLayoutParams = (LinearLayout.LayoutParams) rightsTitle.getLayoutParams();
        rightsTitleLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        rightsTitleLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(60);
        LinearLayout.LayoutParams rightsImgLayoutParams = (LinearLayout.LayoutParams) rightsImg.getLayoutParams();
        rightsImgLayoutParams.width = resolutionUtil.px2dp2pxWidth(1920);
        rightsImgLayoutParams.height = resolutionUtil.px2dp2pxHeight(800);
        rightsImgLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(40);
        LinearLayout.LayoutParams rightsRvListLayoutParams = (LinearLayout.LayoutParams) rightsRvList.getLayoutParams();
        rightsRvListLayoutParams.leftMargin = rightsRvListLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        rightsRvListLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        userName.setTextSize(resolutionUtil.px2sp2px(45));
        userDate.setTextSize(resolutionUtil.px2sp2px(27));
        rightsTitle.setTextSize(resolutionUtil.px2sp2px(36));
        redemptionCodeBtn.setTabText("\u4f7f\u7528\u4f1a\u5458\u5151\u6362\u7801");
        serviceBtn.setTabText("\u4f1a\u5458\u670d\u52a1\u534f\u8bae");
        rightsRvList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        rightsRvList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both adapters are created here, before onResume can deliver sale cards; cardAdapter
        // reports clicks to onVipCardClick.
        rightsAdapter = new VipRightsAdapter(this);
        rightsRvList.setAdapter(rightsAdapter);
        cardAdapter = new VipCardAdapter(this);
        // Marks the card adapter as running in the third-party store mode.
        cardAdapter.setIsThird(true);
        cardList.setAdapter(cardAdapter);
        cardAdapter.setOnVipCardClickListener(this);
        filingText.setTextSize(resolutionUtil.px2sp2px(16));
        filingText.setText("\u4e50\u7ae5\u4f1a\u5458\uff1a\u89c6\u542c\u5907\u30102025\u3011A2461");
    }

    /**
     * Listener for the startMiPay QR dialog; onConfirm and onRefresh do nothing, and only onCancel
     * acts.
     */
    VipScanDialog.OnDialogListener miPayDialogListener = new VipScanDialog.OnDialogListener() {
        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {
            // Drops the pending poll before closing the dialog, then cancels the order held in
            // tradeNo.
            handler.removeMessages(2);
            dismissMiPayDialog();
            reportPayFailure(tradeNo);
        }

        @Override
        public void onRefresh() {

        }
    };
    /**
     * Hands the order to LeIntermodalSdk.pay. Success shows a toast and reloads user info with the
     * TokenPrefs token. Failure shows the SDK error code and message and cancels externalOrderId,
     * while tradeNo keeps the product id.
     */
    private void startLePay(String externalProductId, String productName, String price, String externalOrderId, String termUnitParam) {
        tradeNo = externalProductId;
        LeIntermodalSdk.pay(externalProductId, productName, price, externalOrderId, termUnitParam, new LePayListener() {
            @Override
            public void onLePaySuccess() {
                Toast.makeText(ThirdPayActivity.this, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
                payPresenter.loadUserInfo(TokenPrefs.getInstance(getApplicationContext()).getToken());
            }

            @Override
            public void onLePayFailure(int errorCode, String message) {
                Toast.makeText(ThirdPayActivity.this, "\u652f\u4ed8\u5931\u8d25\uff1a" + errorCode + "   " + message, Toast.LENGTH_SHORT).show();
                reportPayFailure(externalOrderId);
            }
        });
    }

    /**
     * Tracks the apk_pay_success event with tradeNo and realPrice; its only caller is
     * dismissMiPayDialog.
     */
    private void reportPaySuccess(){
        Map<String,Object> params = new HashMap<>();
        params.put("order_id",tradeNo);
        params.put("real_price",realPrice);
        trackEvent("apk_pay_success",params);
    }

    /**
     * Builds the order for MitvClient and, on a pool thread, gets a short key for it. It then
     * opens the QR dialog and starts the PayHandler messages that show the code and poll for the
     * result.
     */
    private void startMiPay(String appId, String custOrderId, String productName, String price, String orderDesc) {
        this.tradeNo = custOrderId;
        // An empty price leaves realPrice as it was, but setTrxAmount below parses price again and
        // throws NumberFormatException out of this method.
        if(!StringUtils.isNullOrEmpty(price)) {
            realPrice = Long.parseLong(price);
        }
        final OrderInfoParam orderInfoParam = new OrderInfoParam();
        orderInfoParam.setCountry("CN");
        // The device id sent is the MD5 of the MAC address, and the raw MAC goes in setMac as
        // well.
        orderInfoParam.setDeviceID(MD5Util.encodeByMD5(DeviceIdUtils.getMacAddress(ZalneNiaApplication.getInstance())));
        orderInfoParam.setLanguage("zh");
        orderInfoParam.setPlatform("12001");
        orderInfoParam.setSdk_version("23");
        orderInfoParam.setCodever("3");
        orderInfoParam.setBiz(116);
        orderInfoParam.setBizChannel("MI_TV");
        orderInfoParam.setMac(DeviceIdUtils.getMacAddress(ZalneNiaApplication.getInstance()));
        // appId must parse as a long, or NumberFormatException stops the order before any network
        // call.
        orderInfoParam.setAppId(Long.parseLong(appId));
        orderInfoParam.setCustomerOrderId(custOrderId);
        orderInfoParam.setTrxAmount(Long.parseLong(price));
        // Prefixes the order description with the app name and a bar: app name A and orderDesc B
        // give "A|B".
        orderInfoParam.setOrderDesc(SysUtil.getAppName(ZalneNiaApplication.getInstance()) + "|" + orderDesc);
        orderInfoParam.setRid("1");
        // createShortkey makes a network call, so it runs on the shared scheduled pool rather than
        // the main thread.
        SysUtil.getScheduledThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String shortKeyJson = MitvClient.createShortkey(orderInfoParam, 0, 0, false);
                    // A response without data throws NullPointerException here, which the catch
                    // below only logs: no dialog opens, no poll starts and no order is cancelled.
                    MiPayOrderEntity miPayOrderEntity = GsonUtils.fromJson(shortKeyJson, MiPayOrderEntity.class);
                    shortKey = miPayOrderEntity.getData().getShortKey();
                    saveFeedback("MI_PAY---> ShortKey : " + shortKey);
                    // showMiPayDialog assigns miPayDialog before returning, which message 3 relies
                    // on when showMiPayQr calls setData.
                    showMiPayDialog(miPayDialogListener);
                    // Message 3 shows the QR code at once, and the delayed message 2 begins
                    // polling after two seconds; showMiPayQr posts another message 2, and the
                    // handler's removeMessages(2) merges the two into one loop.
                    handler.sendEmptyMessage(3);
                    handler.sendEmptyMessageDelayed(2,2000);
                } catch (Exception e) {
                    saveFeedback("MI_PAY_ERROR--->" + e.toString());
                }
            }
        });
    }

    /** Queries the Mi TV payment state for the current short key once. */
    private void pollMiPayResult() {
        saveFeedback("MI_PAY===============>poolMiPay");
        SysUtil.getScheduledThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the pool thread with the shortKey from the last startMiPay.
                    String shortkeyJson = MitvClient.queryPayResult(0, shortKey, false);
                    MiPayResultEntity miPayResultEntity = GsonUtils.fromJson(shortkeyJson, MiPayResultEntity.class);
                    // An unparseable or empty reply returns quietly, and the message 2 that the
                    // handler has already re-posted polls again two seconds later.
                    if(miPayResultEntity == null || miPayResultEntity.getData() == null) {
                        return;
                    }
                    saveFeedback("MI_PAY=======>status : " + miPayResultEntity.getStatus());
                    saveFeedback("MI_PAY=======>result : " + miPayResultEntity.getData().getResult());
                    // With status 0, result 3 posts the success message 4 and result 2 posts the
                    // cancel message 6; any other result posts nothing, so polling continues.
                    if (miPayResultEntity.getStatus() == 0) {
                        if (miPayResultEntity.getData().getResult() == 3) {
                            handler.sendEmptyMessage(4);
                            // The handler re-posts message 2 right after submitting this query, so
                            // removing it here is what ends the loop once a final state is known.
                            handler.removeMessages(2);
                        } else if (miPayResultEntity.getData().getResult() == 2) {
                            Message message = handler.obtainMessage();
                            message.what = 6;
                            // tradeNo is copied into the message now, so the handler cancels the
                            // order that was polled even if a later payment replaces the field.
                            message.obj = tradeNo;
                            handler.sendMessage(message);
                            handler.removeMessages(2);
                        }
                    } else {
                        // Any nonzero status goes to handler case 5 with the status in arg1;
                        // polling stops here whatever the code.
                        Message message = handler.obtainMessage();
                        message.what = 5;
                        message.obj = tradeNo;
                        message.arg1 = miPayResultEntity.getStatus();
                        handler.sendMessage(message);
                        handler.removeMessages(2);
                    }
                }catch (Exception e) {
                    saveFeedback("MI_PAY_ERROR=======>" + e.toString());
                    reportPayFailure(tradeNo);
                    handler.removeMessages(2);
                }
            }
        });
    }

    /**
     * Copies the server's VIP fields into TokenPrefs, hides the login button and writes the expiry
     * text. When bindUserInfo is null, everything but the final state comparison is skipped.
     */
    private void updateUserInfo(BindUserInfo bindUserInfo){
        if(bindUserInfo != null){
            TokenPrefs.getInstance(ThirdPayActivity.this).setVipState(bindUserInfo.getVip());
            TokenPrefs.getInstance(ThirdPayActivity.this).setSvipState(bindUserInfo.getSvip());
            TokenPrefs.getInstance(ThirdPayActivity.this).setSvipType(bindUserInfo.getSvipType());
            TokenPrefs.getInstance(ThirdPayActivity.this).setPhone(bindUserInfo.getMobile());
            loginBtn.setVisibility(View.GONE);
            // Compares the stored end dates with the new ones before setVipEnd and setSvipEnd
            // overwrite them; reversing the order would hide every change. A null svipEnd from the
            // server never triggers the toast.
            if(!((TokenPrefs.getInstance(ThirdPayActivity.this)).getVipEnd().equals(bindUserInfo.getVipEnd()))||
                    (bindUserInfo.getSvipEnd()!=null && !((TokenPrefs.getInstance(ThirdPayActivity.this)).getSvipEnd().equals(bindUserInfo.getSvipEnd())))){
                ToastUtil.showLongToast(getApplicationContext(),"\u5df2\u66f4\u65b0\u4f1a\u5458\u72b6\u6001");
            }
            TokenPrefs.getInstance(ThirdPayActivity.this).setVipEnd(bindUserInfo.getVipEnd());
            TokenPrefs.getInstance(ThirdPayActivity.this).setSvipEnd(bindUserInfo.getSvipEnd());
            // The first BaseActivity mode predicate that holds picks the text; if none holds,
            // userDate keeps whatever it showed before.
            if (isParentMode()) {
                userDate.setText("\u4f1a\u5458\u5df2\u4e8e" + bindUserInfo.getVipEnd() + "\u8fc7\u671f");
            } else if (isParentLockOff()) {
                userDate.setText("\u60a8\u8fd8\u4e0d\u662f\u4f1a\u5458");
            } else if (isPlayerPaused()) {
                // Inside the isPlayerPaused case, equal vip and svip end dates give the
                // single-date text; otherwise DateUtils.dateComparison and the mode checks choose
                // among the longer texts.
                if (isTrialUser() && bindUserInfo.getVipEnd().equals(bindUserInfo.getSvipEnd())) {
                    userDate.setText("\u4f1a\u5458\u6709\u6548\u671f\u81f3 : " + bindUserInfo.getVipEnd());
                } else if (isTrialUser() && DateUtils.dateComparison(bindUserInfo.getVipEnd(), bindUserInfo.getSvipEnd())) {
                    userDate.setText("\u4f1a\u5458\u6709\u6548\u671f\u81f3 : " + bindUserInfo.getVipEnd() + "\uff0c\u6210\u957f\u8ba1\u5212\u6743\u76ca\u6709\u6548\u671f\u81f3 : " + bindUserInfo.getSvipEnd() + " \u53ef\u5728\u624b\u673a\u7aef\u4f1a\u5458\u4e2d\u5fc3\u5ef6\u957f\u6210\u957f\u8ba1\u5212\u6743\u76ca");
                } else if (isChildMode()) {
                    userDate.setText("\u4f1a\u5458\u6709\u6548\u671f\u81f3 : " + bindUserInfo.getVipEnd() + "\uff1b\u6210\u957f\u8ba1\u5212\u6743\u76ca\u5df2\u4e8e" + bindUserInfo.getSvipEnd() + "\u8fc7\u671f \u53ef\u5728\u624b\u673a\u7aef\u4f1a\u5458\u4e2d\u5fc3\u5ef6\u957f\u6210\u957f\u8ba1\u5212\u6743\u76ca");
                } else if (isChildLockOff()) {
                    userDate.setText("\u4f1a\u5458\u6709\u6548\u671f\u81f3 : " + bindUserInfo.getVipEnd() + "\uff0c\u5176\u4e2d\u6210\u957f\u8ba1\u5212\u6743\u76ca\u672a\u5f00\u901a \u53ef\u5728\u624b\u673a\u7aef\u4f1a\u5458\u4e2d\u5fc3\u5f00\u901a\u6210\u957f\u8ba1\u5212\u6743\u76ca");
                }
            }
        }
        // Posts a MessageEvent for LoginActivity with code 5 only when SPUtils now reports a VIP
        // or SVIP state different from the onCreate snapshot.
        if(initialVipState != SPUtils.getInstance().getVipState() || initialSvipState != SPUtils.getInstance().getSvipState()){
            EventBus.getDefault().post(new MessageEvent("LoginActivity", 5));
        }
    }

    /**
     * Reloads user info with getToken2 rather than the TokenPrefs token; PayHandler cases 1 and 4
     * call it.
     */
    private void refreshUserInfo(){
        payPresenter.loadUserInfo(getToken2());
    }

    /** Shows the Mi TV payment QR code built from the short key and starts polling. */
    private void showMiPayQr() {
        // The QR target is the store's short-key page path with shortKey appended, so it needs the
        // key that startMiPay stored.
        String path = "https://h5.tv.mi.com/store/thirdparty/pricetag/shortkey/" + shortKey;
        saveFeedback(path);
        // realPrice is narrowed to int for the dialog; a value above Integer.MAX_VALUE would wrap.
        miPayDialog.setData(path, (int) realPrice, null, 0);
        // This second poll trigger merges with the one startMiPay posted, because handler case 2
        // removes queued duplicates before re-posting.
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * Creates an order through AppPaySDK. Only orderPayStatus changes the order: PAID reloads user
     * info, and any other status cancels orderNo. createOrderFailed shows a toast and
     * requestFailure only logs; neither cancels the order.
     */
    private void startTMagicPay(String orderNo, String price, String productId, String productName, String callbackUrl){
        tradeNo = orderNo;
        CreateOrderParams createOrderParams = new CreateOrderParams();
        createOrderParams.setOrderNo(orderNo)
                .setPrice(price)
                .setProductId(productId)
                .setProductName(productName)
                .setCallbackUrl(callbackUrl);
        AppPaySDK.getInstance().createOrder(createOrderParams, new CreateOrderCallBack() {
            @Override
            public void createOrderFailed(BusinessError businessError) {
                saveFeedback("tMagicPay--->create order failed! errorCode:" + businessError.errorCode + "errorMessage:" + businessError.errorMsg);
                Toast.makeText(ThirdPayActivity.this, "\u521b\u5efa\u8ba2\u5355\u5931\u8d25\uff0c" + businessError.errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestFailure(String s, Exception e) {
                saveFeedback("tMagicPay--->request failure! errorMsg:" + s);
            }

            @Override
            public void createOrderSuccess(String s) {
                saveFeedback("tMagicPay--->create order success! orderNo:" + s);
            }

            @Override
            public void orderPayStatus(OrderPayStatus orderPayStatus) {
                Log.d(LOG_TAG, "tMagicPay--->current order pay status:" + orderPayStatus.orderStatus);
                // Uses reference equality against the PAID constant, so every status value other
                // than PAID leads to reportPayFailure.
                if (orderPayStatus == OrderPayStatus.PAID) {
                    payPresenter.loadUserInfo(TokenPrefs.getInstance(getApplicationContext()).getToken());
                } else {
                    reportPayFailure(orderNo);
                }
            }
        });
    }

    /**
     * Cancels the given order through the PayPresenter with the same "3" string that loadSaleCard
     * and loadPayOrder receive. The parameter hides the field of the same name, so callers decide
     * which id is cancelled.
     */
    private void reportPayFailure(String tradeNo){
        OrderIdEntity orderIdEntity = new OrderIdEntity();
        orderIdEntity.setOrderId(tradeNo);
        payRequester.cancelOrder(TokenPrefs.getInstance(getApplicationContext()).getToken(),String.valueOf(3),orderIdEntity);
    }

    /**
     * Channels outside the outer list submit nothing and give no feedback. For listed ones the
     * payment type is chosen by channel: atv26 fails the atv9, atv5 and atv8 tests, matches the
     * group check and gets 10, while atv25 falls through to the last group and gets 15.
     */
    private void requestVipOrder(VipCard card){
        if(ZalneNiaApplication.channel.equals("atv9") || ZalneNiaApplication.channel.equals("atv5") || ZalneNiaApplication.channel.equals("atv8")
                || ZalneNiaApplication.channel.equals("atv1") || ZalneNiaApplication.channel.equals("atv26") || ZalneNiaApplication.channel.equals("atv28")
                || ZalneNiaApplication.channel.equals("atv34") || ZalneNiaApplication.channel.equals("atv35") || ZalneNiaApplication.channel.equals("atv36")
                || ZalneNiaApplication.channel.equals("atv7") || ZalneNiaApplication.channel.equals("atv10") || ZalneNiaApplication.channel.equals("atv12")
                || ZalneNiaApplication.channel.equals("atv4") || ZalneNiaApplication.channel.equals("atv37") || ZalneNiaApplication.channel.equals("atv25")){
            RequestOrderBody body = new RequestOrderBody();
            body.setItemId(card.getId());
            // The pay type depends on the distribution channel
            int payType = ZalneNiaApplication.channel.equals("atv9") ? 4 :
                    ZalneNiaApplication.channel.equals("atv5") ? 5 :
                            ZalneNiaApplication.channel.equals("atv8") ? 6 :
                                    (ZalneNiaApplication.channel.equals("atv1") || ZalneNiaApplication.channel.equals("atv26") || ZalneNiaApplication.channel.equals("atv28")
                                            || ZalneNiaApplication.channel.equals("atv34") || ZalneNiaApplication.channel.equals("atv35") || ZalneNiaApplication.channel.equals("atv36"))?10 :
                                            ZalneNiaApplication.channel.equals("atv7")?8 : ZalneNiaApplication.channel.equals("atv10")?13
                                                    : ZalneNiaApplication.channel.equals("atv12")?14 :
                                                    (ZalneNiaApplication.channel.equals("atv4") || ZalneNiaApplication.channel.equals("atv37")
                                                            || ZalneNiaApplication.channel.equals("atv25"))? 15 : 0;
            // One promo entry of type 11 carries the card's coupon record id with every order.
            RequestOrderBody.Promos promos = new RequestOrderBody.Promos();
            promos.setPromoId(card.getCouponsRecordId());
            promos.setPromoType(11);
            List<RequestOrderBody.Promos> list = new ArrayList<>();
            list.add(promos);
            body.setPromos(list);
            body.setPayType(payType);
            // The order result comes back through onOrderReceived, which starts the matching
            // payment.
            payRequester.loadPayOrder(1,TokenPrefs.getInstance(this).getToken(), "3",body);
        }
    }

    /**
     * Sends the purchase through CcApi; amount must parse as a double, or NumberFormatException is
     * thrown before purchase runs.
     */
    private void startCoocaaPay(String appcode,String tradeId,String productName,String amount,String specialType,String productType){
        tradeNo = tradeId;
        CcApi mCcApi = new CcApi(this);
        OrderData mOrderData = new OrderData();
        mOrderData.setappcode(appcode);
        mOrderData.setTradeId(tradeId);
        mOrderData.setProductName(productName);
        mOrderData.setProductType(productType);
        mOrderData.setSpecialType(specialType);
        mOrderData.setamount(Double.parseDouble(amount));
        mCcApi.purchase(mOrderData, new CcApi.PurchaseCallBack() {
            @Override
            public void pBack(int ret, String tradeNo, String status, String cpparam) {
                // ret 0 shows a toast and reloads user info; ret 1 and every other value cancel
                // the order. The callback's tradeNo parameter hides the field, so the id returned
                // by the SDK is the one cancelled.
                if (ret == 0) {
                    ToastUtil.showLongToast(getApplicationContext(),"\u652f\u4ed8\u6210\u529f");
                    payPresenter.loadUserInfo(TokenPrefs.getInstance(getApplicationContext()).getToken());
                } else if (ret == 1) {
                    reportPayFailure(tradeNo);
                } else {
                    reportPayFailure(tradeNo);
                }
                Log.d("coocaaPay_result", "--->" + ret);
            }
        });
    }


    /**
     * Starts the payment app through its action with request code 1 when the package is installed;
     * the atv9 branch of onActivityResult, which does not check the request code, handles the
     * result.
     */
    private void startHisensePay(String notifyUrl, String goodsName, String goodsPrice, String tradeNum, String paymentMD5Key){
        tradeNo = tradeNum;
        // Without the payment package, the method opens its store page instead and keeps no
        // pending state beyond tradeNo.
        if (SysUtil.checkPackageInfo(this,"com.hisense.hitv.payment")){
            Intent intent = new Intent();
            intent.setAction("com.hisense.hitv.payment.QC");
            intent.putExtra("platformId","");
            intent.putExtra("appName", SysUtil.getAppName(this));
            intent.putExtra("packageName", SysUtil.getPackageName(this));
            intent.putExtra("paymentMD5Key",paymentMD5Key);
            intent.putExtra("tradeNum",tradeNum);
            intent.putExtra("goodsPrice",goodsPrice);
            intent.putExtra("goodsName",goodsName);
            intent.putExtra("alipayUserAmount","alipay@merchant.example");
            intent.putExtra("notifyUrl", notifyUrl);
            intent.putExtra("isCardPay",false);
            try {
                startActivityForResult(intent, 1);
            }catch (ActivityNotFoundException e){
                Log.d("TAG","\u51fa\u73b0\u5f02\u5e38\u7248\u672c\u8fc7\u4f4e\uff0c\u8fdb\u5165\u5e02\u573a\u5347\u7ea7");
                e.printStackTrace();
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("himarket://details?id=com.hisense.hitv.payment&isAutoDownload=1"));
                startActivity(intent1);
            }
        } else {
            Log.d("TAG","\u672a\u627e\u5230\u652f\u4ed8\u7a0b\u5e8f");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("himarket://details?id=com.hisense.hitv.payment"));
            startActivity(intent);
        }

    }

    /**
     * Starts DangBeiPayActivity with request code 0; the atv1 group branch of onActivityResult
     * reads "back" and "Out_trade_no" from the result.
     */
    private void startDangBeiPay(String productId, String productName, String productPrice, String productDesc, String productChannelId, String order){
        // Holds the product id, but a failure in onActivityResult cancels the Out_trade_no value
        // returned by the payment activity.
        tradeNo = productId;
        Intent intent = new Intent();
        intent.setClass(this, DangBeiPayActivity.class);
        intent.putExtra("PID",productId);
        intent.putExtra("Pname",productName);
        intent.putExtra("Pprice",productPrice);
        intent.putExtra("Pdesc",productDesc);
        intent.putExtra("Pchannel",productChannelId);
        intent.putExtra("order",order);
        startActivityForResult(intent, 0);
    }

    /**
     * Each guard returns when there is no dialog, no underlying Dialog or nothing showing, so
     * reportPaySuccess runs only when a showing dialog is actually closed, and a second call
     * tracks nothing.
     */
    public void dismissMiPayDialog() {
        if(miPayDialog == null) {
            return;
        }
        if(miPayDialog.getDialog() == null) {
            return;
        }
        if(!miPayDialog.getDialog().isShowing()) {
            return;
        }
        miPayDialog.dismiss();
        reportPaySuccess();
    }

    @Override
    public void onSaleCardReceived(SaleCard saleCard) {
        // Nothing is shown unless the svips list, which fills the card list, is non-empty.
        if(saleCard ==null || saleCard.getSvips()==null || saleCard.getSvips().isEmpty()) return;
        // The rights list is filled only here, so it stays empty when no svips arrive.
        cardAdapter.setData(saleCard.getSvips(),true);
        rightsAdapter.setData(Arrays.asList(rightsTitles));
        // The login button is hidden again by updateUserInfo once user info loads.
        if(!isLogin()) {
            loginBtn.setVisibility(View.VISIBLE);
        }
        cardList.requestFocus();
    }

    @Override
    public void showDeviceOverLimit(String tip) {
        super.showDeviceOverLimit(tip);
    }

    @Override
    public void onOrderReceived(OrderEntity orderEntity) {
        // A null order is ignored; otherwise exactly one start method runs for the current
        // channel, and a channel with no branch here starts no payment.
        if (orderEntity == null) return;
        OrderEntity.PayMap payMap = orderEntity.getPayMap();
        if (ZalneNiaApplication.channel.equals("atv9")){
            startHisensePay(payMap.getNotifyUrl(),payMap.getGoodsName(),payMap.getGoodsPrice(),payMap.getTradeNum(),payMap.getPaymentMD5Key());
        }else if (ZalneNiaApplication.channel.equals("atv5")){
            // Passes an empty termUnitParam to startLePay.
            startLePay(payMap.getExternalProductId(), payMap.getProductName(), payMap.getPrice(), payMap.getExternalOrderId(), "");
        }else if(ZalneNiaApplication.channel.equals("atv8")){
            // startMiPay receives price as a string and parses it itself.
            startMiPay(payMap.getAppId(), payMap.getCustOrderId(), payMap.getProductName(), payMap.getPrice(), payMap.getOrderDesc());
        }else if (ZalneNiaApplication.channel.equals("atv1") || ZalneNiaApplication.channel.equals("atv26") || ZalneNiaApplication.channel.equals("atv28")
                || ZalneNiaApplication.channel.equals("atv34") || ZalneNiaApplication.channel.equals("atv35") || ZalneNiaApplication.channel.equals("atv36")){
            startDangBeiPay(payMap.getPid(),payMap.getpName(),payMap.getpPrice(),payMap.getpDesc(),payMap.getpChannel(),payMap.getOrder());
        }else if (ZalneNiaApplication.channel.equals("atv7")){
            startCoocaaPay(payMap.getAppCode(),payMap.getTradeId(),payMap.getProductName(),payMap.getAmount(),payMap.getSpecialType(),payMap.getProductType());
        }else if (ZalneNiaApplication.channel.equals("atv12")){
            startTMagicPay(payMap.getOrderNo(), payMap.getPrice(), payMap.getProductId(), payMap.getProductName(), payMap.getCallbackUrl());
        }else if (ZalneNiaApplication.channel.equals("atv4")
                || ZalneNiaApplication.channel.equals("atv37")
                || ZalneNiaApplication.channel.equals("atv25")){
            startHuanPay(payMap.getAppSerialNo(), payMap.getAppPayKey(), payMap.getProductName(), payMap.getProductCount(), payMap.getProductPrice(), payMap.getNoticeUrl(), payMap.getSignType());
        }
    }

    /**
     * isRefresh is not used; every bind result goes through updateUserInfo.
     */
    @Override
    public void showBindResult(BindUserInfo bindUserInfo, boolean isRefresh) {
        updateUserInfo(bindUserInfo);
    }

    /**
     * Handles only key-down events and routes D-pad focus by hand among the card list, login
     * button, button row and rights list; anything not consumed goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // UP on the first card moves to the login button if it is shown, and the event is
                // consumed either way, so focus cannot leave the list upward.
                if (cardList.hasFocus() && cardList.getSelectedPosition() == 0) {
                    if(loginBtn.getVisibility() == View.VISIBLE) {
                        loginBtn.requestFocus();
                    }
                    return true;
                }
                // UP from the rights list shows the button row again and focuses the redemption
                // button.
                if(rightsRvList.hasFocus()) {
                    payLayout.setVisibility(View.VISIBLE);
                    redemptionCodeBtn.requestFocus();
                    return true;
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // BACK on the rights list returns to the button row instead of leaving the screen.
                if(rightsRvList.hasFocus()) {
                    payLayout.setVisibility(View.VISIBLE);
                    redemptionCodeBtn.requestFocus();
                    return true;
                }
            } else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // DOWN is swallowed while cardAdapter is null.
                if(cardAdapter == null) return true;
                // With three cards, DOWN at position 2 jumps to the redemption button.
                if(cardList.hasFocus() && cardList.getSelectedPosition() == (cardAdapter.getItemCount() - 1)) {
                    redemptionCodeBtn.requestFocus();
                    return true;
                }
                // DOWN from either button hides payLayout and focuses the first rights item, which
                // is why the UP and BACK branches restore it.
                if(redemptionCodeBtn.hasFocus() || serviceBtn.hasFocus()) {
                    payLayout.setVisibility(View.GONE);
                    rightsRvList.requestFocus();
                    rightsRvList.setSelectedPositionSmooth(0);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRedemptionCodeReceived(RedemptionCodeEntity codeEntity) {
        // Skips when the activity is finishing or a redemption dialog is already showing, so
        // repeated clicks open only one dialog.
        if(isFinishing()) return;
        if(redemptionCodeDialog != null && redemptionCodeDialog.getDialog() != null) {
            if(redemptionCodeDialog.getDialog().isShowing()) return;
        }
        // The dialog shows the URL from the code entity, and its dismiss listener does nothing.
        redemptionCodeDialog = RedemptionCodeDialog.getInstance(this, codeEntity.getUrl(), new RedemptionCodeDialog.OnDialogListener() {
            @Override
            public void onDismiss() {
            }
        });
        redemptionCodeDialog.show(getFragmentManager(),getClass().getSimpleName());
    }

    /**
     * Branches on the channel first, then on the request code. atv9 accepts a result from any
     * request code, and each branch ignores results it does not handle.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ZalneNiaApplication.channel.equals("atv9")){
            // A non-OK result from the atv9 payment app leaves the order as it is; only an OK
            // result is checked.
            if (resultCode == RESULT_OK) {
                payResult = data.getStringExtra("payResult");
                Log.d("test", "payResult is" + " " + payResult);
                // SUCCESS and TRADE_SUCCESS count as paid, and any other payResult cancels
                // tradeNo.
                if (payResult.equals("SUCCESS") || payResult.equals("TRADE_SUCCESS")){
                    payPresenter.loadUserInfo(TokenPrefs.getInstance(getApplicationContext()).getToken());
                }else {
                    reportPayFailure(tradeNo);
                }
            }
        }
        else if (ZalneNiaApplication.channel.equals("atv1") || ZalneNiaApplication.channel.equals("atv26")
                || ZalneNiaApplication.channel.equals("atv28") || ZalneNiaApplication.channel.equals("atv34")
                || ZalneNiaApplication.channel.equals("atv35") || ZalneNiaApplication.channel.equals("atv36")){
            if (requestCode == 0) {
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    int back = bundle.getInt("back");
                    // This local tradeNo, read from the result bundle, hides the field, so the id
                    // returned by the payment activity is the one cancelled.
                    String tradeNo = bundle.getString("Out_trade_no");
                    Log.i("pay", "Out_trade_no = " + tradeNo);
                    Log.i("DANG_BEI_pay", "back = " + back);
                    // back equal to 1 is success; every other value, including 0 when the key is
                    // absent, cancels the order.
                    if (back == 1) {
                        payPresenter.loadUserInfo(getToken2());
                    }else {
                        reportPayFailure(tradeNo);
                    }
                }
            }
        }else if (ZalneNiaApplication.channel.equals("atv4")
                || ZalneNiaApplication.channel.equals("atv37")
                || ZalneNiaApplication.channel.equals("atv25")){
            if (requestCode == 0){
                if (resultCode == RESULT_OK) {
                    // A missing state extra reads as 0 and is treated as failure; any nonzero
                    // state counts as paid.
                    if (data.getIntExtra("state",0) == 0){
                        Toast.makeText(ThirdPayActivity.this,"\u652f\u4ed8\u5931\u8d25",Toast.LENGTH_SHORT).show();
                        reportPayFailure(tradeNo);
                    }else {
                        Toast.makeText(ThirdPayActivity.this,"\u652f\u4ed8\u6210\u529f",Toast.LENGTH_SHORT).show();
                        payPresenter.loadUserInfo(getToken2());
                    }
                }else {
                    // Unlike the other branches, a non-OK result here, such as the user backing
                    // out, cancels tradeNo.
                    reportPayFailure(tradeNo);
                }
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_pay);
        // Views must be bound before adjustLayout touches them, and EventBus registration must
        // come before any rights item event can arrive.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);

        payRequester = new PayPresenter(this);
        payPresenter = new LoginPresenter(this);
        // Taken before any user info loads, so updateUserInfo can tell whether this screen changed
        // the VIP state.
        initialVipState = SPUtils.getInstance().getVipState();
        initialSvipState = SPUtils.getInstance().getSvipState();

        adjustLayout();
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding presenter requests and clears every handler message, which also ends
        // a running poll loop, before the activity goes away.
        payRequester.cancelAllRequest();
        payPresenter.cancelRequests();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Reacts only to VipRightsAdapter events, whose operate value picks the large rights
        // image, drawn at the size adjustLayout set.
        if(messageEvent.view.equals(VipRightsAdapter.TAG)) {
            rightsImg.setLocalImg(this, rightsImageIds[messageEvent.operate],rightsImg.getLayoutParams().width,rightsImg.getLayoutParams().height);
        }
    }

    /**
     * Runs each time the screen returns, for example after the login route or a payment activity,
     * so login state, profile and sale cards are reloaded every time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isLogin()) {
            // Fills the name and avatar from the stored child info; a null result or a query error
            // leaves them unchanged.
            queryBabyInfo(new SingleObserver<GreenChildInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(GreenChildInfo greenChildInfo) {
                    if(greenChildInfo !=null){
                        userName.setText(greenChildInfo.getNickName());
                        if(greenChildInfo.getAvatarUrl() != null){
                            // A corner radius of 180 with the width used for both sides draws a
                            // round, square avatar.
                            userHeader.setRoundedCornersImgNoDef(ZalneNiaApplication.instance, greenChildInfo.getAvatarUrl(), 180, userHeaderLayoutParams.width,userHeaderLayoutParams.width);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
            // Syncs user info from the server; the result reaches updateUserInfo through
            // showBindResult or showGlobalUser.
            payPresenter.syncUserInfo(getToken2());
            userNameLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(6);
        }else {
            // Not logged in: show the login prompt and the default avatar
            userName.setText("\u8bf7\u767b\u5f55");
            loginBtn.setVisibility(View.VISIBLE);
            loginBtn.addLogo(R.drawable.icon_login);
            loginBtn.addFocusLogo(R.drawable.icon_login_focus);
            loginBtn.addTitle("\u7acb\u5373\u767b\u5f55");
            loginBtn.setFocusBig(false);
            // Uses the app's HTML tip when one is set and falls back to fixed text otherwise.
            if(!StringUtils.isNullOrEmpty(ZalneNiaApplication.receiveVipTipHtml)){
                userDate.setText(Html.fromHtml(ZalneNiaApplication.receiveVipTipHtml));
            }else {
                userDate.setText("\u65b0\u7528\u6237\u767b\u5f55\u514d\u8d39\u83b7\u5f977\u5929\u4f1a\u5458\u4f53\u9a8c\u671f");
            }
            userHeader.setLocalImg(this,R.drawable.login_default_header,userHeaderLayoutParams.width,userHeaderLayoutParams.height);
            userNameLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(0);
        }
        // Sale cards are requested on every resume, logged in or not, and arrive in
        // onSaleCardReceived.
        payRequester.loadSaleCard("3");
        cardList.requestFocus();
    }

    @OnClick({R.id.login_btn, R.id.redemption_code_btn, R.id.service_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // Request code 0 here shares the value used by the payment activities, but the
                // onActivityResult branches key on the channel.
                navigateToScanLogin(0);
                break;
            case R.id.redemption_code_btn:
                // Redemption codes need a login, so logged-out users are sent to scan login
                // instead.
                if(isLogin()) {
                    payRequester.loadRedemptionCode();
                }else {
                    navigateToScanLogin(0);
                }
                break;
            case R.id.service_btn:
                // Opens the service agreement page in the app's web activity, passing its address
                // as gameUrl.
                ARouter.getInstance().build(getWebActivityPath())
                        .withString("gameUrl", "https://static.app.example/h5/privacy/vip-ott.html")
                        .navigation();
                break;
        }
    }

    /**
     * Does nothing while a dialog is showing; otherwise it replaces the miPayDialog reference with
     * a new dialog and turns off login mode after showing it.
     */
    public void showMiPayDialog(VipScanDialog.OnDialogListener onDialogListener) {
        if (miPayDialog != null && miPayDialog.getDialog() != null) {
            if (miPayDialog.getDialog().isShowing()) return;
        }
        miPayDialog = VipScanDialog.getInstance(this, onDialogListener);
        miPayDialog.show(getFragmentManager(), getClass().getSimpleName());
        miPayDialog.setLoginMode(false);
    }

    @Override
    public void showGlobalUser(GlobalUserInfo globalUserInfo) {
        // A null user inside a non-null globalUserInfo still reaches updateUserInfo, which then
        // only runs the state comparison.
        if(globalUserInfo != null) {
            updateUserInfo(globalUserInfo.getUser());
        }
    }

    @Override
    public void onVipCardClick(VipCard vipCard) {
        // Logged-out users go to scan login instead of ordering.
        if(isLogin()){
            requestVipOrder(vipCard);
        } else {
            navigateToScanLogin(0);
        }
    }

    /**
     * This and the remaining empty overrides belong to PayView and LoginView; this screen takes no
     * action on those results.
     */
    @Override
    public void showPlayRecords(HttpListResult<PlayRecordEntity> entity) {

    }

    @Override
    public void showMessage(MsgInfo msgInfo) {

    }

    @Override
    public void showUserInfo(LoginUserInfo loginUserInfo) {

    }

    @Override
    public void showPreLogin(PreLoginEntity preLoginEntity) {

    }

    @Override
    public void showLoginSuccess(LoginUserInfo loginUserInfo) {

    }

    @Override
    public void onQrOrderReceived(QrOrderEntity qrOrderEntity) {

    }

    @Override
    public void showLoginError(Throwable e) {
    }

    @Override
    public void showUserInfoError(Throwable throwable) {
    }

    @Override
    public void onQrError() {

    }

    @Override
    public void showChildren(HttpListResult<ChildInfo> httpListResult) {

    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onRedemptionError() {
    }

    /**
     * Message codes: 1 refreshes user info, 2 polls once and re-posts itself, 3 shows the QR code,
     * 4 handles success, 5 handles an error status from arg1, and 6 handles a cancel.
     */
    private static class PayHandler extends WeakHandler<ThirdPayActivity> {

        public PayHandler(ThirdPayActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity is gone, the message is dropped, and because case 2 is not
            // re-posted, the poll loop ends too.
            ThirdPayActivity activity = getWeakReference();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        removeMessages(1);
                        activity.refreshUserInfo();
                        break;
                    // Poll the Mi TV payment result every two seconds
                    case 2:
                        // Removing queued copies before re-posting keeps at most one poll pending:
                        // if startMiPay and showMiPayQr each post one, the first to run removes
                        // the other.
                        removeMessages(2);
                        activity.pollMiPayResult();
                        // The loop continues until pollMiPayResult removes this message on a final
                        // state or onDestroy clears the queue.
                        sendEmptyMessageDelayed(2, 2000);
                        break;
                    // Show the Mi TV payment QR code
                    case 3:
                        removeMessages(3);
                        activity.showMiPayQr();
                        break;
                    // Payment succeeded
                    case 4:
                        removeMessages(4);
                        // The dialog is closed before user info reloads; dismissMiPayDialog also
                        // tracks the payment then.
                        activity.dismissMiPayDialog();
                        activity.refreshUserInfo();
                        ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), "\u652f\u4ed8\u6210\u529f");
                        break;
                    // Payment query returned an error status
                    case 5:
                        // Each of codes 1001 to 1004 has its own toast text.
                        if (msg.arg1 == 1001) {
                            ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), "\u652f\u4ed8\u5931\u8d25\uff0c\u672a\u77e5\u9519\u8bef");
                        } else if (msg.arg1 == 1002) {
                            ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), "\u652f\u4ed8\u5931\u8d25\uff0c\u53c2\u6570\u9519\u8bef");
                        } else if (msg.arg1 == 1003) {
                            ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), "\u652f\u4ed8\u5931\u8d25\uff0c\u6570\u636e\u8bbf\u95ee\u9519\u8bef");
                        } else if (msg.arg1 == 1004) {
                            ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), "\u652f\u4ed8\u5931\u8d25\uff0c\u8ba2\u5355\u4e0d\u5b58\u5728");
                        }
                        // Only these four codes cancel the order and close the dialog; any other
                        // nonzero status has only stopped polling, with no toast or cancel.
                        if (msg.arg1 == 1001 || msg.arg1 == 1002 || msg.arg1 == 1003 || msg.arg1 == 1004) {
                            activity.reportPayFailure((String) msg.obj);
                            activity.dismissMiPayDialog();
                            removeMessages(5);
                        }
                        break;
                    // Payment cancelled
                    case 6:
                        // Closes the dialog and shows a toast before cancelling the order id
                        // carried in msg.obj.
                        activity.dismissMiPayDialog();
                        removeMessages(6);
                        ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), "\u652f\u4ed8\u53d6\u6d88");
                        activity.reportPayFailure((String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
            // Calls the base handler after the switch, whether or not the activity was still
            // there.
            super.handleMessage(msg);
        }
    }

}
