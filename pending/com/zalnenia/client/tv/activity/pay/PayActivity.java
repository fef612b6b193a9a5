/*
 * Shows the membership card list and buys a card through the payment SDK that matches
 * ZalneNiaApplication.channel. A card click creates a server order through PayPresenter, and
 * onOrderCreated passes the returned pay map to a per-channel method. That method starts an SDK
 * call or an activity for result, or, on the MitvClient path, shows a QR dialog and polls the
 * result on a background pool through PayHandler messages. A success refreshes user info, which
 * handleBindUser repeats on a delay until it sees a changed VIP end date, and a failure cancels
 * the order on the server. A redemption-code dialog can also log a guest in by polling login
 * status, and PollTimer limits each polling phase to pollTimeoutMillis. orderId, shortKey,
 * realPrice and the two polling flags are shared by all these paths, so each payment overwrites
 * the state of the previous one.
 */
package com.zalnenia.client.tv.activity.pay;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.duer.botsdk.d;
import com.baidu.duer.botsdk.e;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.letv.tvos.intermodal.LeIntermodalSdk;
import com.letv.tvos.intermodal.pay.listener.LePayListener;
import com.zalnenia.client.tv.GlideHolder;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.login.presenter.LoginPresenter;
import com.zalnenia.client.tv.activity.login.view.LoginView;
import com.zalnenia.client.tv.activity.pay.presenter.PayPresenter;
import com.zalnenia.client.tv.activity.pay.view.PayView;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.BaiduPayUtils;
import com.zalnenia.client.tv.utils.ClickUtils;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.MacUtils;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.UserPrefs;
import com.zalnenia.client.tv.utils.WeakRefHandler;
import com.zalnenia.client.tv.utils.screen.ScreenScale;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.bbk.BbkBackBtn;
import com.zalnenia.client.tv.widget.dialog.RedemptionCodeDialog;
import com.zalnenia.client.tv.widget.dialog.VipScanDialog;
import com.zalnenia.client.tv.widget.home.HomeSetButton;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;
import com.zalnenia.client.tv.widget.user.UserCenterBtn;
import com.zalnenia.client.tv.widget.user.VipCardListView;
import com.zalnenia.library.bean.BaseEntity;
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
import com.zalnenia.library.bean.pay.VipCard;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 会员充值界面-第三方会员充值
 */
@Route(path = "/activity/pay_third")
public class PayActivity extends BaseActivity implements LoginView, PayView, VipCardListView.OnItemCardClickLisener {
    /**
     * Log tag, also used as the target tag of the MessageEvents that handleBindUser sends for this
     * page.
     */
    public static final String TAG = "PayActivity";
    /**
     * Used only as the log tag in the orderPayStatus callback of payByTMagic.
     */
    private static final String CLASS_NAME = "com.zalnenia.client.tv.activity.pay.PayActivity";
    /**
     * 轮询默认间隔
     */
    private int pollIntervalMillis = 2000;
    /**
     * 购买轮询总时间
     */
    private int pollTimeoutMillis = 120000;
    @BindView(R.id.tmcc_menu)
    TMCCMenu tmccMenu;
    @BindView(R.id.root_bg)
    RelativeLayout rootBg;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.vip_pay_card_list)
    VipCardListView vipPayCardList;
    @BindView(R.id.vip_pay_tv_1)
    TextView vipPayTv1;
    @BindView(R.id.vip_pay_phone)
    TextView vipPayPhone;
    @BindView(R.id.vip_pay_tv_2)
    TextView vipPayTv2;
    @BindView(R.id.vip_pay_imgtitle)
    ImageLoadView vipPayImgtitle;
    @BindView(R.id.vip_pay_imgbottom)
    ImageLoadView vipPayImgbottom;
    @BindView(R.id.redemption_code_btn)
    UserCenterBtn redemptionCodeBtn;
    @BindView(R.id.service_btn)
    UserCenterBtn serviceBtn;
    @BindView(R.id.title_linear)
    LinearLayout titleLinear;
    @BindView(R.id.title_login)
    LinearLayout titleLogin;
    @BindView(R.id.title_nologin)
    LinearLayout titleNoLogin;
    @BindView(R.id.top_vip)
    ImageLoadView topVip;
    @BindView(R.id.iv_back)
    BbkBackBtn ivBack;
    @BindView(R.id.login_btn)
    HomeSetButton loginBtn;
    /**
     * Handles pay config, order creation and cancellation, and redemption-code requests; it is
     * built with this activity as its PayView.
     */
    private PayPresenter payPresenter;
    /**
     * Built with this activity as its LoginView; it serves user info, login-status polls, the
     * child list and play-record paging.
     */
    private LoginPresenter loginPresenter;
    /**
     * Kept so that onRedemptionCode can skip building a second dialog while this one is still
     * showing.
     */
    private RedemptionCodeDialog redemptionDialog;
    /**
     * QR dialog of the MitvClient payment path; showMiPayDialog checks it so only one is shown at
     * a time, and dismissMiPayDialog closes it.
     */
    private VipScanDialog vipScanDialog;
    /**
     * One timer shared by the redemption-login phase and the follow-up phase; each new phase
     * cancels the old one before replacing it, and onDestroy cancels it.
     */
    private PollTimer pollTimer;
    /**
     * 第三方支付类型
     */
    private int payType;
    /**
     * 是否是兑换码登录轮询
     */
    private boolean redemptionPolling = false;
    /**
     * 是否是支付轮询
     */
    private boolean loginPolling = false;
    /**
     * Sequences the polling steps by message code: 0 login status, 1 user info, 2 MitvClient
     * result poll, 3 QR display, 4 success, 5 error status, 6 cancel.
     */
    private PayHandler handler = new PayHandler(this);
    /**
     * 使用兑换码产生的loginReqId
     */
    private String loginReqId;
    /**
     * Next page of play records to request; it starts at 1 and goes back to 1 once the last page
     * has been saved.
     */
    private int pageNum = 1;
    /**
     * Last page flag from the server; onPlayRecords uses it to decide whether to request another
     * page.
     */
    private boolean hasMore;
    /**
     * Collects records across pages until the final page arrives, then they are written out and
     * the list is cleared.
     */
    private List<PlayRecordEntity> playRecords = new ArrayList<>();
    /**
     * Order of the payment in progress; every pay method overwrites it, and cancelOrder calls, the
     * MitvClient poll and reportPaySuccess read it.
     */
    private String orderId;
    /**
     * Written only in the atv9 branch of onActivityResult.
     */
    private String payResult;
    /**
     * Written on a pool thread in createMiPayShortKey and read by showMiPayQrCode and
     * pollMiPayResult, so those two depend on the key having been stored first.
     */
    private String shortKey;
    /**
     * Set from the pay map price in createMiPayShortKey, only when that price is non-empty; it is
     * shown in the QR dialog and sent in the success report.
     */
    private long realPrice;

    /**
     * The presenters are created here so that onResume, which runs next, can call loadPayConfig
     * and getUserInfo on them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_vip_pay);
        // Binding has to follow setContentView so the views exist, and has to come before
        // initViews, which reads their layout params.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        payPresenter = new PayPresenter(this);
        loginPresenter = new LoginPresenter(this);
        initViews();
    }

    /**
     * Requests the pay config again on every resume, for example after returning from the
     * scan-login route, and refreshes user info and the header when someone is logged in.
     */
    @Override
    protected void onResume() {
        payPresenter.loadPayConfig("3");
        if (isLoggedIn()) {
            loginPresenter.getUserInfo(getUserId());
            showLoggedInTitle();
        }
        super.onResume();
    }

    /**
     * Sizes the header, buttons, images and card list through pxUtils so the layout scales with
     * the screen, then picks the header for the current login state.
     */
    private void initViews() {

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleLinear.getLayoutParams();
        // This value becomes the root's top padding and pushes all content down by 80 scaled
        // units.
        int marginTop = pxUtils.px2dp2pxHeight(80f);
        int paddingLeft = pxUtils.px2dp2pxWidth(200f);
        titleParams.leftMargin = paddingLeft;
        rootBg.setPadding(pxUtils.px2dp2pxWidth(0), marginTop, pxUtils.px2dp2pxWidth(0), 0);


        RelativeLayout.LayoutParams viewBglayoutParams = (RelativeLayout.LayoutParams) viewBg.getLayoutParams();
        viewBglayoutParams.height = pxUtils.px2dp2pxHeight(480f);
        // The large background is loaded only on non-mobile devices whose ScreenScale mode is 1
        // and whose SPUtils setting reports normal mode; otherwise no image is loaded into viewBg
        // here.
        if (!DeviceUtils.isMobile() && ScreenScale.getInstance(context).getMode() == 1) {
            if (SPUtils.getInstance().isNormalMode()) {
                // Width follows pxUtils.getWidth() and height the 480-unit strip, both multiplied
                // by the screen scale; with scale 1.5 and a width of 1920, scaleW is 2880.
                float scale = ScreenScale.getInstance(context).getScale();
                int scaleW = (int) (pxUtils.getWidth() * scale);
                int scaleH = (int) (viewBglayoutParams.height * scale);
                // override decodes at exactly scaleW by scaleH, and skipMemoryCache keeps this
                // large bitmap out of Glide's memory cache.
                GlideHolder.with(this).load(R.drawable.bg_vip_center).override(scaleW, scaleH).skipMemoryCache(true).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        applyBackground(resource, transition);
                    }

                    @SuppressWarnings("deprecation")
                    @SuppressLint("NewApi")
                    public void applyBackground(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        // setBackground exists only from API 16 on, so older releases fall back to
                        // the deprecated setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            viewBg.setBackground(resource);
                        } else {
                            viewBg.setBackgroundDrawable(resource);
                        }
                    }
                });
            }
        }

        if (isLoggedIn()) {
            showLoggedInTitle();
        } else {
            showLoggedOutTitle();
        }

        // The two footer buttons get right margins and fixed sizes scaled the same way as the rest
        // of the page, then white 28-size labels.
        RelativeLayout.LayoutParams serviceParam = (RelativeLayout.LayoutParams) serviceBtn.getLayoutParams();
        serviceParam.rightMargin = pxUtils.px2dp2pxWidth(150);
        serviceParam.width = pxUtils.px2dp2pxWidth(240);
        serviceParam.height = pxUtils.px2dp2pxHeight(60);

        RelativeLayout.LayoutParams redemptionCodeParams = (RelativeLayout.LayoutParams) redemptionCodeBtn.getLayoutParams();
        redemptionCodeParams.rightMargin = pxUtils.px2dp2pxWidth(40);
        redemptionCodeParams.width = pxUtils.px2dp2pxWidth(280);
        redemptionCodeParams.height = pxUtils.px2dp2pxHeight(60);
        redemptionCodeBtn.setTabText("使用会员兑换码");
        serviceBtn.setTabText("会员服务协议");

        serviceBtn.setTabTextColor(Color.WHITE);
        redemptionCodeBtn.setTabTextColor(Color.WHITE);
        serviceBtn.setTabTextSize(28);
        redemptionCodeBtn.setTabTextSize(28);

        RelativeLayout.LayoutParams imgTitleParams = (RelativeLayout.LayoutParams) vipPayImgtitle.getLayoutParams();

        imgTitleParams.height = pxUtils.px2dp2pxHeight(234);
        imgTitleParams.topMargin = pxUtils.px2dp2pxHeight(50);
        // Only the height is set above, so the image loads at whatever width the layout already
        // gave the view.
        vipPayImgtitle.setLocalImg(this, R.drawable.pic_vip_top, imgTitleParams.width, imgTitleParams.height);

        RelativeLayout.LayoutParams cardListParams = (RelativeLayout.LayoutParams) vipPayCardList.getLayoutParams();

        cardListParams.height = pxUtils.px2dp2pxHeight(300);
        cardListParams.topMargin = pxUtils.px2dp2pxHeight(60);

        RelativeLayout.LayoutParams imgbottomParams = (RelativeLayout.LayoutParams) vipPayImgbottom.getLayoutParams();

        imgbottomParams.height = pxUtils.px2dp2pxHeight(85);
        imgbottomParams.topMargin = pxUtils.px2dp2pxHeight(101);
        vipPayImgbottom.setLocalImg(this, R.drawable.pic_vip_bottom, imgbottomParams.width, imgbottomParams.height);

        // Registers this activity so that taps on a card reach onItemCardClick.
        vipPayCardList.setOnItemCardClickLisener(this);
    }

    /**
     * Sends one poll with the stored loginReqId; repetition comes from onLoginStatus posting
     * message 0 while the token is still absent.
     */
    private void checkLoginStatus() {
        loginPresenter.pollLoginStatus(loginReqId);
    }

    /**
     * Reached from message 1 and message 4; handleBindUser then decides whether another round is
     * scheduled.
     */
    private void refreshUserInfo() {
        loginPresenter.getUserInfo(getUserId());
    }

    /**
     * 轮询小米支付结果
     */
    private void pollMiPayResult() {
        // Runs one query on the shared scheduled pool; message 2 calls this and then reposts
        // itself every 2000 ms, which produces the repetition.
        logMessage("MI_PAY===============>poolMiPay");
        SysUtil.getScheduledThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // MitvClient.queryPayResult runs here, away from the handler; it reads
                    // shortKey, so it depends on createMiPayShortKey having stored one.
                    String payResult = MitvClient.queryPayResult(0, shortKey, false);
                    MiPayResultEntity miPayResultEntity = GsonUtils.fromJson(payResult, MiPayResultEntity.class);
                    // A null entity or missing data posts nothing and leaves the message 2 chain
                    // running, so the next round simply asks again.
                    if (miPayResultEntity != null && miPayResultEntity.getData() != null) {
                        logMessage("MI_PAY=======>status : " + miPayResultEntity.getStatus());
                        logMessage("MI_PAY=======>result : " + miPayResultEntity.getData().getResult());
                        // Status 0 with result 3 posts message 4 (dismiss, refresh, success
                        // toast). Status 0 with result 2 posts message 6 (dismiss, cancel toast,
                        // cancel order). Any other result posts nothing, and polling continues.
                        if (miPayResultEntity.getStatus() == 0) {
                            if (miPayResultEntity.getData().getResult() == 3) {
                                handler.sendEmptyMessage(4);
                                // Message 2 has already been reposted by the handler at this
                                // point, so removing it here is what ends the polling chain.
                                handler.removeMessages(2);
                            } else if (miPayResultEntity.getData().getResult() == 2) {
                                Message message = handler.obtainMessage();
                                message.what = 6;
                                message.obj = orderId;
                                handler.sendMessage(message);

                                handler.removeMessages(2);
                            }
                        } else {
                            // A non-zero status goes to message 5 in arg1. Only 1001 to 1004 get a
                            // toast and an order cancel there, but polling stops for every
                            // non-zero status.
                            Message message = handler.obtainMessage();
                            message.what = 5;
                            message.obj = orderId;
                            message.arg1 = miPayResultEntity.getStatus();
                            handler.sendMessage(message);

                            handler.removeMessages(2);
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown by the query or the parsing cancels the current order
                    // and stops polling.
                    logMessage("MI_PAY_ERROR=======>" + e.toString());
                    cancelOrder(orderId);
                    handler.removeMessages(2);
                }
            }
        });
    }

    /**
     * 显示支付二维码
     */

    private void showMiPayQrCode() {
        // Message 3 lands here after createMiPayShortKey has stored shortKey and shown the dialog.
        logMessage("https://h5.tv.mi.com/store/thirdparty/pricetag/shortkey/" + shortKey);
        // realPrice is narrowed to int for the dialog.
        vipScanDialog.setData("https://h5.tv.mi.com/store/thirdparty/pricetag/shortkey/" + shortKey, (int) realPrice, null, 0);
        // This post and the one in createMiPayShortKey can leave two message 2 entries queued;
        // case 2 removes pending copies before it runs, so only one poll chain survives.
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * Switches to the logged-in header and fills in the account label, the masked phone and the
     * VIP line from UserPrefs; onResume and handleBindUser call it again to refresh those values.
     */
    private void showLoggedInTitle() {
        titleNoLogin.setVisibility(View.GONE);
        titleLogin.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams titleLoginParams = titleLogin.getLayoutParams();
        titleLoginParams.height = pxUtils.px2dp2pxHeight(80);


        LinearLayout.LayoutParams topVipParams = (LinearLayout.LayoutParams) topVip.getLayoutParams();
        topVipParams.width = pxUtils.px2dp2pxWidth(30);
        topVipParams.height = pxUtils.px2dp2pxHeight(30);
        topVipParams.rightMargin = pxUtils.px2dp2pxWidth(10);
        topVip.setLocalImg(this, R.drawable.icon_vip, topVipParams.width, topVipParams.height);

        LinearLayout.LayoutParams tvPayLayoutParams1 = (LinearLayout.LayoutParams) vipPayTv1.getLayoutParams();

        tvPayLayoutParams1.rightMargin = pxUtils.px2dp2pxWidth(40);
        vipPayTv1.setTextSize(pxUtils.px2sp2px(28f));
        vipPayTv1.setTextColor(getResources().getColor(R.color.white));
        vipPayTv1.setText("会员账号");

        LinearLayout.LayoutParams tvPayLayoutParams2 = (LinearLayout.LayoutParams) vipPayPhone.getLayoutParams();
        tvPayLayoutParams2.rightMargin = pxUtils.px2dp2pxWidth(40);
        vipPayPhone.setTextSize(pxUtils.px2sp2px(28f));
        vipPayPhone.setTextColor(getResources().getColor(R.color.white));
        showMaskedPhone(UserPrefs.getInstance(this).getPhone());

        vipPayTv2.setTextSize(pxUtils.px2sp2px(28f));
        vipPayTv2.setTextColor(getResources().getColor(R.color.white));
        // Members see the stored end date; everyone else sees an expiry notice.
        if (isVip()) {
            vipPayTv2.setText("|    会员有效期至 : " + UserPrefs.getInstance(this).getVipEnd());
        } else {
            vipPayTv2.setText("|    会员已过期");
        }
    }

    /**
     * Shows the login button in place of the account header, sized to 208 by 80 scaled units.
     */
    private void showLoggedOutTitle() {
        titleNoLogin.setVisibility(View.VISIBLE);
        titleLogin.setVisibility(View.GONE);


        LinearLayout.LayoutParams loginBtnParams = (LinearLayout.LayoutParams) loginBtn.getLayoutParams();
        loginBtnParams.height = pxUtils.px2dp2pxHeight(80);
        loginBtnParams.width = pxUtils.px2dp2pxWidth(208);
        loginBtn.addTitle("立即登录");
    }

    /**
     * 手机号中间四位用 **** 遮挡显示
     */
    public void showMaskedPhone(String realPhone) {
        // An empty or null phone leaves the previous text on vipPayPhone unchanged.
        if (TextUtils.isEmpty(realPhone))
            return;
        StringBuilder stringBuilder = new StringBuilder(realPhone);
        // Replaces indices 3 to 6, so "12345678901" becomes "123****8901". The input needs at
        // least three characters, and with fewer than seven the stars replace everything from
        // index 3 on.
        stringBuilder.replace(3, 7, "****");
        vipPayPhone.setText(stringBuilder);
    }

    /**
     * Only the listed channels create an order; on any other channel a card click does nothing.
     */
    private void purchaseVipCard(VipCard vipCard) {
        if (ZalneNiaApplication.channel.equals("atv9") || ZalneNiaApplication.channel.equals("atv5") ||
                ZalneNiaApplication.channel.equals("atv8") || ZalneNiaApplication.channel.equals("atv1") ||
                ZalneNiaApplication.channel.equals("atv27") || ZalneNiaApplication.channel.equals("atv7") ||
                ZalneNiaApplication.channel.equals("atv19") || ZalneNiaApplication.channel.equals("atv10") ||
                ZalneNiaApplication.channel.equals("atv12") || ZalneNiaApplication.channel.equals("atv4") ||
                ZalneNiaApplication.channel.equals("atv25")) {
            RequestOrderBody requestOrderBody = new RequestOrderBody();
            requestOrderBody.setItemId(vipCard.getId());
            // Each channel maps to its own payType, which is sent with the order; atv1 and atv27
            // share 10, and atv4 and atv25 share 15.
            if (ZalneNiaApplication.channel.equals("atv9")) {
                payType = 4;
            } else if (ZalneNiaApplication.channel.equals("atv5")) {
                payType = 5;
            } else if (ZalneNiaApplication.channel.equals("atv8")) {
                payType = 6;
            } else if (ZalneNiaApplication.channel.equals("atv1") || ZalneNiaApplication.channel.equals("atv27")) {
                payType = 10;
            } else if (ZalneNiaApplication.channel.equals("atv7")) {
                payType = 8;
            } else if (ZalneNiaApplication.channel.equals("atv19")) {
                payType = 12;
            } else if (ZalneNiaApplication.channel.equals("atv10")) {
                payType = 13;
            } else if (ZalneNiaApplication.channel.equals("atv12")) {
                payType = 14;
            } else if (ZalneNiaApplication.channel.equals("atv4") || ZalneNiaApplication.channel.equals("atv25")) {
                payType = 15;
            }
            // The card's coupon record id is attached as the only promo, with type 11.
            RequestOrderBody.Promos promos = new RequestOrderBody.Promos();
            promos.setPromoId(vipCard.getCouponsRecordId());
            promos.setPromoType(11);
            List<RequestOrderBody.Promos> promosList = new ArrayList<>();
            promosList.add(promos);
            requestOrderBody.setPromos(promosList);
            requestOrderBody.setPayType(payType);
            // The token and "3" go to the server; onOrderCreated dispatches the resulting pay map
            // on the same channel values used here.
            payPresenter.createOrder(UserPrefs.getInstance(this).getToken(), "3", requestOrderBody);
        }
    }

    /**
     * 海信
     */
    private void payByHisense(String notifyUrl, String goodsName, String goodsPrice, String orderId, String paymentMD5Key) {
        // The order is stored first so that a non-success result in onActivityResult can cancel
        // it.
        this.orderId = orderId;
        // The payment app is launched only when its package is installed; otherwise the market
        // page for that package is opened.
        if (SysUtil.checkPackageInfo(this, "com.hisense.hitv.payment")) {
            String platformId = "";
            Intent intent = new Intent();
            String appName = SysUtil.getAppName(this);
            intent.setAction("com.hisense.hitv.payment.QC");
            intent.putExtra("platformId", platformId);
            intent.putExtra("appName", appName);
            intent.putExtra("packageName", SysUtil.getPackageName(this));
            intent.putExtra("paymentMD5Key", paymentMD5Key);
            intent.putExtra("tradeNum", orderId);
            intent.putExtra("goodsPrice", goodsPrice);
            intent.putExtra("goodsName", goodsName);
            intent.putExtra("alipayUserAmount", "pay-account@tvpay.example");
            intent.putExtra("notifyUrl", notifyUrl);//支付结果通知地址
            intent.putExtra("isCardPay", false);//非刷卡支付
            try {
                // Uses request code 1; the atv9 branch of onActivityResult checks only the result
                // code and the payResult extra, not the request code.
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                Log.d("TAG", "出现异常版本过低，进入市场升级");
                e.printStackTrace();
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("himarket://details?" +
                        "id=" + "com.hisense.hitv.payment" + "&isAutoDownload=1"));
                startActivity(intent1);
            }
        } else {
            Log.d("TAG", "未找到支付程序");
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("himarket://details?" + "id=" + "com.hisense.hitv.payment"));
            startActivity(intent2);
        }
    }

    /**
     * Branches on the channel first, because several payment paths return their results here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ZalneNiaApplication.channel.equals("atv9")) {
            /**
             * 通过Activity返回数据，获取到支付结果
             */
            if (resultCode == RESULT_OK) {
                // A RESULT_OK reply carries the payResult extra: "SUCCESS" or "TRADE_SUCCESS"
                // refreshes user info, and anything else cancels the order. Any other result code
                // is ignored in this branch.
                payResult = data.getStringExtra("payResult");
                Log.d("test", "payResult is " + payResult);
                if (payResult.equals("SUCCESS") || payResult.equals("TRADE_SUCCESS")) {
                    loginPresenter.getUserInfo(UserPrefs.getInstance(getApplicationContext()).getToken());
                } else {
                    cancelOrder(orderId);
                }
            }
        } else if (ZalneNiaApplication.channel.equals("atv1") || ZalneNiaApplication.channel.equals("atv27")) {
            // Matches request code 0 from payByDangBei. A "back" value of 1 refreshes user info;
            // any other value cancels by the Out_trade_no that the result returns.
            if (requestCode == 0) {
                if (resultCode == RESULT_OK) {
                    Bundle exp = data.getExtras();
                    int nStatus = exp.getInt("back");//1:success,0:fail
                    String out_trade_no = exp.getString("Out_trade_no");
                    Log.i("pay", "Out_trade_no = " + out_trade_no);
                    Log.i("DANG_BEI_pay", "back = " + nStatus);
                    if (nStatus == 1) {
                        loginPresenter.getUserInfo(getUserId());
                    } else {
                        cancelOrder(out_trade_no);
                    }
                }
            }
        } else if (ZalneNiaApplication.channel.equals("atv4") || ZalneNiaApplication.channel.equals("atv25")) {
            // Matches request code 0 from payByHuan's navigation; unlike the other branches, a
            // non-OK result code here also cancels the order.
            if (requestCode == 0) {
                if (resultCode == RESULT_OK) {
                    int state = data.getIntExtra("state", 0);
                    // A missing state extra defaults to 0 and is treated as a failure.
                    if (state == 0) {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                        cancelOrder(orderId);
                    } else {
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                        loginPresenter.getUserInfo(getUserId());
                    }
                } else {
                    cancelOrder(orderId);
                }
            }
        }
    }

    /**
     * 乐视
     */
    private void payByLeTv(String externalProductId, String productName, String price, String externalOrderId
            , String orderDesc) {
        this.orderId = externalProductId;
        // Success shows a toast and refreshes user info with the stored token; failure shows the
        // code and message and cancels externalOrderId.
        LeIntermodalSdk.pay(externalProductId, productName, price, externalOrderId,
                orderDesc, new LePayListener() {
                    @Override
                    public void onLePaySuccess() {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        loginPresenter.getUserInfo(UserPrefs.getInstance(getApplicationContext()).getToken());
                    }

                    @Override
                    public void onLePayFailure(int code, String message) {
                        Toast.makeText(PayActivity.this, "支付失败：" + code + "   " + message, Toast.LENGTH_SHORT).show();
                        cancelOrder(externalOrderId);
                    }
                });

    }

    /**
     * 小米
     */
    private void createMiPayShortKey(String appId, final String orderId, final String productName, String 
                                             price, String orderDesc) {
        // Builds a MitvClient order and then, on a pool thread, fetches the short key that both
        // the QR code and the result poll need.
        this.orderId = orderId;
        // realPrice keeps its previous value when the price string is empty.
        if (!StringUtils.isEmpty(price)) {
            realPrice = Long.parseLong(price);
        }

        final OrderInfoParam orderInfoParam = new OrderInfoParam();
        orderInfoParam.setCountry("CN");
        // The device id is the MD5 of the MAC address, while setMac sends the raw MAC.
        orderInfoParam.setDeviceID(MD5Util.encodeByMD5(MacUtils.getMac(ZalneNiaApplication.getAppContext())));
        orderInfoParam.setLanguage("zh");
        orderInfoParam.setPlatform("12001");
        orderInfoParam.setSdk_version("23");
        orderInfoParam.setCodever("3");
        orderInfoParam.setBiz(116);
        orderInfoParam.setBizChannel("MI_TV");
        orderInfoParam.setMac(MacUtils.getMac(ZalneNiaApplication.getAppContext()));
        // appId and price are parsed as long here.
        orderInfoParam.setAppId(Long.parseLong(appId));
        orderInfoParam.setCustomerOrderId(orderId);
        orderInfoParam.setTrxAmount(Long.parseLong(price));
        orderInfoParam.setOrderDesc(SysUtil.getAppName(ZalneNiaApplication.getAppContext()) + "|" + productName);
        orderInfoParam.setRid("1");

        // createShortkey runs off the UI thread. Once it returns, the dialog is shown, message 3
        // fills in the QR code and message 2 starts polling two seconds later.
        SysUtil.getScheduledThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String orderStr = MitvClient.createShortkey(orderInfoParam, 0, 0, false);

                    MiPayOrderEntity miPayOrderEntity = GsonUtils.fromJson(orderStr, MiPayOrderEntity.class);
                    // A response with no entity or no data throws here, and the catch only logs
                    // it, so no dialog or polling starts.
                    shortKey = miPayOrderEntity.getData().getShortKey();
                    logMessage("MI_PAY---> ShortKey : " + shortKey);

                    // dialogListener handles a user cancel by stopping the poll and cancelling the
                    // order.
                    showMiPayDialog(dialogListener);
                    //POLL轮询支付状态
                    handler.sendEmptyMessage(3);
                    handler.sendEmptyMessageDelayed(2, 2000);
                } catch (Exception e) {
                    logMessage("MI_PAY_ERROR--->" + e.toString());
                }
            }
        });
    }

    /**
     * 酷开
     */
    private void payByCoocaa(String appcode, String tradeId, String productName, String amount, String
            specialType, String productType) {
        // The trade id becomes the order; amount is parsed as a double, so an unparsable string
        // throws before purchase is called.
        this.orderId = tradeId;
        CcApi ccApi = new CcApi(this);
        OrderData orderData = new OrderData();
        orderData.setappcode(appcode);
        orderData.setTradeId(tradeId);            // 订单号
        orderData.setProductName(productName);
        orderData.setProductType(productType);                    // 商品类型
        orderData.setSpecialType(specialType);                    // 特殊类型
        orderData.setamount(Double.parseDouble(amount));
        ccApi.purchase(orderData, new CcApi.PurchaseCallBack() {

            @Override
            public void pBack(int pay_result, String orderSn, final String productName, final 
            String productType, double finalFee, final String ext_info, final String packageName) {
                // pay_result 0 refreshes user info; every other value cancels the order by the
                // orderSn that the callback returns.
                if (pay_result == 0) {
                    ToastUtil.showLongToast(getApplicationContext(), "支付成功");
                    loginPresenter.getUserInfo(UserPrefs.getInstance(getApplicationContext()).getToken());
                } else if (pay_result == 1) {
                    cancelOrder(orderSn);
                } else {
                    cancelOrder(orderSn);
                }
                Log.d("coocaaPay_result", "--->" + pay_result);
            }

        });
    }

    /**
     * 当贝
     */
    private void payByDangBei(String pid, String pName, String pPrice, String pDesc, String 
                                      pChannel, String order) {
        // pid is kept as the order. DangBeiPayActivity starts with request code 0, and its result
        // is handled in the atv1/atv27 branch of onActivityResult.
        this.orderId = pid;
        Intent intent = new Intent();
        intent.setClass(this, DangBeiPayActivity.class);
        intent.putExtra("PID", pid);
        intent.putExtra("Pname", pName);
        intent.putExtra("Pprice", pPrice);
        intent.putExtra("Pdesc", pDesc);
        intent.putExtra("Pchannel", pChannel);
        intent.putExtra("order", order);
        startActivityForResult(intent, 0);
    }

    /**
     * 百度
     */
    private void payByBaidu(String orderId, String productId, String productName, String description, String
            sellerNote, String amount, String currencyCode) {
        this.orderId = orderId;
        //用于接收SDK反馈的支付结果
        d.a().a(new e() {

            @Override
            public void a(String linkResult, String linkInfo) {
                Log.d("xiaodupay2", "sonLinkAccountSucceed-->" + linkResult + "-->" + linkInfo);
            }

            @Override
            public void a(String payStatus, com.baidu.duer.a.a.a.a_2 amountInfo, com.baidu.duer.a.a.a.a_2
                    amountInfo1, long longValue, String info1, String info2, String info3) {
                Log.d("xiaodupay", "s-->" + payStatus + "  amountInfo-->" + amountInfo.toString() + "   amountInfo1-->" +
                        amountInfo1.toString() + "   long--->" + longValue);
                logMessage("xiaodupay s-->" + payStatus + "  amountInfo-->" + amountInfo.toString() + "   amountInfo1-->" +
                        amountInfo1.toString() + "   long--->" + longValue);
                Log.d("xiaodupay2", "s1-->+" + info1 + "  s2-->" + info2 + "  s3-->" + info3);
                logMessage("xiaodupay2 s1-->+" + info1 + "  s2-->" + info2 + "  s3-->" + info3);

                // Only an exact "SUCCESS" status refreshes user info; any other status, including
                // null, cancels orderId.
                if ("SUCCESS".equals(payStatus)) {
                    ToastUtil.showLongToast(getApplicationContext(), "支付成功");
                    loginPresenter.getUserInfo(UserPrefs.getInstance(getApplicationContext()).getToken());
                } else {
                    cancelOrder(orderId);
                }
            }

        });

        // BaiduPayUtils builds the amount and request objects that the final call below receives,
        // together with a caption.
        com.baidu.duer.a.a.a.a_2 orderInfo = BaiduPayUtils.createAmountInfo(amount, currencyCode);
        com.baidu.duer.a.b.a.d payRequest = BaiduPayUtils.createPayRequest(orderId, productName, productId, description,
                sellerNote);
        d.a().a(orderInfo, payRequest, "小度支付");
    }

    /**
     * 阿里巴巴
     */
    private void payByTMagic(String orderNo, String price, String productId, String productName, String 
                                     callbackUrl) {
        this.orderId = orderNo;
        CreateOrderParams param = new CreateOrderParams();
        param.setOrderNo(orderNo).setPrice(price).setProductId(productId).setProductName(productName)
                .setCallbackUrl(callbackUrl);
        // requestFailure and createOrderSuccess only log. orderPayStatus refreshes user info on
        // PAID and cancels orderNo on every other status.
        AppPaySDK.getInstance().createOrder(param, new CreateOrderCallBack() {
            @Override
            public void requestFailure(String errorMsg, Exception exceptoion) {
                logMessage("tMagicPay--->request failure! errorMsg:" + errorMsg);
            }

            @Override
            public void createOrderSuccess(String orderNo) {
                logMessage("tMagicPay--->create order success! orderNo:" + orderNo);
            }

            @Override
            public void createOrderFailed(BusinessError error) {
                logMessage("tMagicPay--->create order failed! errorCode:" + error.errorCode + "errorMessage:" +
                        error.errorMsg);
                // A failed creation shows the SDK's error message in a toast.
                Toast.makeText(PayActivity.this, "创建订单失败，" + error.errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void orderPayStatus(OrderPayStatus status) {
                Log.d(CLASS_NAME, "tMagicPay--->current order pay status:" + status.orderStatus);
                if (status == OrderPayStatus.PAID) {
                    loginPresenter.getUserInfo(UserPrefs.getInstance(getApplicationContext()).getToken());
                } else {
                    cancelOrder(orderNo);
                }
            }
        });
    }

    /**
     * 跳转 huan_pay 支付页面
     */
    private void payByHuan(String appSerialNo, String appPayKey, String productName, String 
                                   productCount, String productPrice, String noticeUrl, String signType) {
        // orderId is set before the fast-click guard, so it is updated even when a repeat tap is
        // rejected.
        this.orderId = appSerialNo;
        // When ClickUtils.isFastClick() reports true, no page is opened.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // navigation with request code 0 opens the page for a result, which arrives in the
        // atv4/atv25 branch of onActivityResult.
        ARouter.getInstance()
                .build("/activity/huan_pay")
                .withString("appSerialNo", appSerialNo)
                .withString("appPayKey", appPayKey)
                .withString("productName", productName)
                .withString("productCount", productCount)
                .withString("productPrice", productPrice)
                .withString("noticeUrl", noticeUrl)
                .withString("signType", signType)
                .navigation(this, 0);

    }

    /**
     * A null or empty list is ignored, so any cards already shown stay in place.
     */
    @Override
    public void onVipCardList(List<VipCard> vipCards) {
        if (vipCards == null || vipCards.size() == 0) {
            return;
        }
        vipPayCardList.setData(vipCards);
    }

    /**
     * Each channel reads a different set of pay map fields; the channel list matches the one in
     * purchaseVipCard.
     */
    @Override
    public void onOrderCreated(OrderEntity orderEntity) {
        if (orderEntity == null) {
            return;
        }
        OrderEntity.PayMap payMap = orderEntity.getPayMap();
        if (ZalneNiaApplication.channel.equals("atv9")) {
            payByHisense(payMap.getNotifyUrl(), payMap.getGoodsName(), payMap.getGoodsPrice(), payMap.getTradeNum
                    (), payMap.getPaymentMD5Key());
        } else if (ZalneNiaApplication.channel.equals("atv5")) {
            // The order description is passed empty for this channel.
            payByLeTv(payMap.getExternalProductId(), payMap.getProductName(), payMap.getPrice(), payMap.getExternalOrderId
                    (), "");
        } else if (ZalneNiaApplication.channel.equals("atv8")) {
            createMiPayShortKey(payMap.getAppId(), payMap.getCustOrderId(), payMap.getProductName(), payMap.getPrice(),
                    payMap.getOrderDesc());
        } else if (ZalneNiaApplication.channel.equals("atv1") || ZalneNiaApplication.channel.equals("atv27")) {
            payByDangBei(payMap.getPid(), payMap.getpName(), payMap.getpPrice(), payMap.getpDesc(), payMap.getpChannel
                    (), payMap.getOrder());
        } else if (ZalneNiaApplication.channel.equals("atv7")) {
            payByCoocaa(payMap.getAppCode(), payMap.getTradeId(), payMap.getProductName(), payMap.getAmount(), payMap
                    .getSpecialType(), payMap.getProductType());
        } else if (ZalneNiaApplication.channel.equals("atv19")) {
            payByBaidu(payMap.getSellerOrderId(), payMap.getProductId(), payMap.getProductName(), payMap.getDescription
                    (), payMap.getSellerNote(), payMap.getAmount(), payMap.getCurrencyCode());
        } else if (ZalneNiaApplication.channel.equals("atv12")) {
            payByTMagic(payMap.getOrderNo(), payMap.getPrice(), payMap.getProductId(), payMap.getProductName(), payMap
                    .getCallbackUrl());
        } else if (ZalneNiaApplication.channel.equals("atv4") || ZalneNiaApplication.channel.equals("atv25")) {
            payByHuan(payMap.getAppSerialNo(), payMap.getAppPayKey(), payMap.getProductName(), payMap.getProductCount(),
                    payMap.getProductPrice(), payMap.getNoticeUrl(), payMap.getSignType());
        }
    }

    /**
     * The loading and completion callbacks are empty, so this page shows no progress view.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRequestComplete() {

    }

    /**
     * Stores the VIP flag and mobile, compares end dates, and only then overwrites the stored end
     * date, so the comparison always sees the previous value.
     */
    private void handleBindUser(BindUserInfo bindUserInfo) {
        if (bindUserInfo != null) {
            UserPrefs.getInstance(this).setVip(bindUserInfo.getVip());
            UserPrefs.getInstance(this).setMobile(bindUserInfo.getMobile());
            // An empty stored token is treated as a fresh login: the header is switched, and both
            // this page and PlayerActivity get a MessageEvent with code 1.
            if (StringUtils.isEmpty(UserPrefs.getInstance(this).getToken())) {
                ToastUtil.showLongToast(getApplicationContext(), "登录成功");
                showLoggedInTitle();
                // 通知本页面和PlayerActivity更新
                EventBus.getDefault().c(new MessageEvent(TAG, 1));
                EventBus.getDefault().c(new MessageEvent("PlayerActivity", 1));
            } else {
                // For a member whose end date changed, the page is notified and the timer stops.
                // Otherwise message 1 asks again after pollIntervalMillis, which is how a purchase
                // is waited on until it shows up.
                if (isVip() && !UserPrefs.getInstance(this).getVipEnd().equals(bindUserInfo.getVipEnd())) {
                    ToastUtil.showLongToast(getApplicationContext(), "会员权益已更新");
                    // 会员到期时间已变化，通知更新
                    EventBus.getDefault().c(new MessageEvent(TAG, 1));
                    vipPayTv2.setText("|    会员有效期至 ：" + bindUserInfo.getVipEnd());
                    if (pollTimer != null) {
                        pollTimer.cancel();
                    }
                } else {
                    // 会员到期时间未变化，稍后重新获取用户信息
                    handler.sendEmptyMessageDelayed(1, pollIntervalMillis);
                }
            }
            UserPrefs.getInstance(this).setVipEnd(bindUserInfo.getVipEnd());
        }
    }

    @Override
    public void onLoginResult(LoginUserInfo loginUserInfo) {

    }

    /**
     * Shows the QR dialog for the code and, for a logged-out user, starts polling to see whether
     * scanning it logged someone in.
     */
    @Override
    public void onRedemptionCode(RedemptionCodeEntity redemptionCodeEntity) {
        // A response that arrives after finish is dropped rather than showing a dialog on a
        // closing activity.
        if (isFinishing()) {
            return;
        }
        // A second response while the dialog is up is ignored, so there is only one dialog and one
        // polling phase.
        if (redemptionDialog != null && redemptionDialog.getDialog() != null && redemptionDialog.getDialog().isShowing()) {
            return;
        }
        redemptionDialog = RedemptionCodeDialog.getInstance(this,
                redemptionCodeEntity.getUrl(), new RedemptionCodeDialog.OnDialogListener() {
                    @Override
                    public void onDismiss() {
                        // Closing the dialog ends redemption polling: the timer is cancelled, the
                        // flag is cleared and the pending message 0 is removed.
                        if (pollTimer != null) {
                            pollTimer.cancel();
                        }
                        redemptionPolling = false;
                        handler.removeMessages(0);
                    }
                });
        redemptionDialog.show(getFragmentManager(), getClass().getSimpleName());
        // Logged-in users only see the dialog; no login polling starts.
        if (!isLoggedIn()) {
            loginReqId = redemptionCodeEntity.getLoginReqId();
            redemptionPolling = true;
            // Limits this phase to pollTimeoutMillis, 120000 ms, with one-second ticks; at 2000 ms
            // per round that allows about 60 polls.
            pollTimer = new PollTimer(pollTimeoutMillis, 1000);
            pollTimer.start();
            // The first poll goes out at once; later ones come from message 0.
            checkLoginStatus();
        }
    }

    /**
     * Acts only during redemption polling; a reply that arrives outside that phase is ignored.
     */
    @Override
    public void onLoginStatus(LoginUserInfo loginInfo) {
        // A null reply ends the chain, because nothing reposts message 0.
        if (loginInfo == null) {
            return;
        }
        // No token yet means the code has not been used, so the poll is repeated after
        // pollIntervalMillis.
        if (loginInfo.getToken() == null && redemptionPolling) {
            handler.sendEmptyMessageDelayed(0, pollIntervalMillis);
        } else if (redemptionPolling) {
            // 第三方支付页面，使用兑换码形成的登录
            UserPrefs.getInstance(this).setToken(loginInfo.getToken().getToken());
            // The tokens are saved and handed to RetrofitManager before any of the follow-up
            // requests below are sent.
            UserPrefs.getInstance(this).setRefreshToken(loginInfo.getToken().getRefreshToken());
            UserPrefs.getInstance(this).setUtag(loginInfo.getToken().getUtag());
            RetrofitManager.getInstance().setToken(loginInfo.getToken().getToken(), loginInfo.getToken().getRefreshToken());

            if (loginInfo.getUser() != null) {
                handleBindUser(loginInfo.getUser());
            }
            // After the new login, the config, the child list and the first page of play records
            // are requested.
            payPresenter.loadPayConfig("3");
            loginPresenter.getChildList(getUserId());
            loginPresenter.getPlayRecords(loginInfo.getToken().getToken(), pageNum);
            // The redemption timer is replaced by a fresh 120000 ms timer for the follow-up phase;
            // loginPolling makes PollTimer clear message 1 when it ends.
            if (pollTimer != null) {
                pollTimer.cancel();
            }
            refreshUserInfo();
            redemptionPolling = false;
            loginPolling = true;
            pollTimer = new PollTimer(pollTimeoutMillis, 1000);
            pollTimer.start();
            onLoginComplete();
        }
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    public void onPreLogin(PreLoginEntity preLoginEntity) {

    }

    @Override
    public void onMsgInfo(MsgInfo msgInfo) {

    }

    /**
     * Pages through the user's play records and, on the last page, writes them all to the local
     * store in one pass.
     */
    @Override
    public void onPlayRecords(HttpListResult<PlayRecordEntity> httpListResult) {
        if (httpListResult == null || httpListResult.getData() == null) {
            return;
        }
        List<PlayRecordEntity> datas = httpListResult.getData();
        BaseEntity.Page page = httpListResult.getPage();
        if (page != null) {
            hasMore = page.isHasMore();
        }
        // An empty page returns without resetting pageNum or clearing playRecords.
        if (datas == null || datas.isEmpty() || datas.size() <= 0) {
            return;
        }
        playRecords.addAll(datas);
        // Example: with pages of 20 and then 7 records, pageNum becomes 2 after the first and page
        // 2 is requested; after the second, hasMore is false and all 27 records are saved.
        if (hasMore) { // 服务器返回true，表示后面还有数据
            pageNum = pageNum + 1;
            loginPresenter.getPlayRecords(getUserId(), pageNum);
        } else {
            // Walks the list from the last record added to the first, so the last record received
            // is saved first.
            for (int i = playRecords.size() - 1; i >= 0; i--) {
                PlayRecordEntity recordEntity = playRecords.get(i);
                saveGreenPlayRecord(new GreenPlayRecord(null, recordEntity.getIpId(),
                        recordEntity.getVdId(), recordEntity.getVid(), recordEntity.getVdName(),
                        recordEntity.getVdCvUrl(), recordEntity.getDmId(), recordEntity.getDuration(),
                        getDeviceId(), true, String.valueOf(recordEntity.getPlayTime()),
                        DateUtils.longToString(recordEntity.getPlayTime(), "yyyy-MM-dd"),
                        recordEntity.getLang(), recordEntity.getPlayStart(),
                        recordEntity.getPlayId(), recordEntity.getHeadImg(), recordEntity.getIpName(),
                        recordEntity.getSource(), recordEntity.getDmSortby(), recordEntity.getDmName(),
                        recordEntity.getEntrance(), UserPrefs.getInstance(this).getUserId(), recordEntity.getPointTime()));
            }
            // Reset so that a later login pages from the start again.
            pageNum = 1;
            playRecords.clear();
        }
    }

    @Override
    public void onChildInfo(ChildInfo childInfo) {
        if (childInfo != null) {
            showChildInfo(childInfo);
        }
    }

    @Override
    public void onBindUserInfo(BindUserInfo bindUserInfo, boolean isBindUser) {
        handleBindUser(bindUserInfo);
    }

    @Override
    public void onQrOrderCreated(QrOrderEntity orderEntity) {

    }

    /**
     * Cancels on the server using the current token and the same "3" that was used when the order
     * was created.
     */
    private void cancelOrder(String orderId) {
        OrderIdEntity entity = new OrderIdEntity();
        entity.setOrderId(orderId);
        payPresenter.cancelOrder(UserPrefs.getInstance(getApplicationContext()).getToken(), String.valueOf(3), entity);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailure(Throwable throwable) {

    }

    /**
     * Guests are sent to the scan-login route instead of buying; onResume updates the header once
     * a login has happened.
     */
    @Override
    public void onItemCardClick(VipCard card) {
        if (isLoggedIn()) {
            purchaseVipCard(card);
        } else {
            ARouter.getInstance().build("/activity/scan_login").navigation();
        }
    }

    @OnClick({R.id.login_btn, R.id.redemption_code_btn, R.id.service_btn, R.id.tmcc_back, R.id.tmcc_home, R.id
            .iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tmcc_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.tmcc_home:
                goHome();
                break;
            case R.id.redemption_code_btn:
                // Only requests a code; the dialog and any polling start in onRedemptionCode.
                payPresenter.requestRedemptionCode();
                break;
            case R.id.login_btn:
                ARouter.getInstance().build("/activity/scan_login").navigation();
                break;
            case R.id.service_btn:
                ARouter.getInstance().build(getServicePath()).withString("gameUrl", "https://static.kidsapp.example/h5/privacy/vip-ott.html").navigation();
                break;
        }
    }

    /**
     * Only onFinish does any work: once pollTimeoutMillis has passed, it ends whichever polling
     * phase is active, and redemption is checked first.
     */
    class PollTimer extends CountDownTimer {

        public PollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Removing message 0 stops the next login-status poll; a reply already in flight can
            // still arrive, and onLoginStatus ignores it because the flag is now false.
            if (redemptionPolling) {
                redemptionPolling = false;
                handler.removeMessages(0);
                if (pollTimer != null) {
                    pollTimer.cancel();
                }
                logMessage("----------->第三方支付页面，使用兑换码形成的登录轮询结束");
            } else if (loginPolling) {
                loginPolling = false;
                // Removing message 1 stops the delayed user-info refresh that handleBindUser keeps
                // posting.
                handler.removeMessages(1);
                if (pollTimer != null) {
                    pollTimer.cancel();
                }
                logMessage("----------->支付轮询结束");
            }
        }
    }

    /**
     * Static nested class, so it carries no implicit reference to the outer activity; it gets the
     * activity from getActivity() and skips every message when that returns null.
     */
    private static class PayHandler extends WeakRefHandler<PayActivity> {

        public PayHandler(PayActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayActivity activity = getActivity();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Each case removes its own pending copies first, so a queued duplicate
                        // cannot double the number of rounds.
                        removeMessages(0);
                        activity.checkLoginStatus();
                        break;
                    case 1:
                        removeMessages(1);
                        activity.refreshUserInfo();
                        break;
                    // Reposts itself every 2000 ms. pollMiPayResult removes message 2 from its
                    // pool thread when the payment reaches result 3, result 2 or a non-zero
                    // status, and that ends the loop.
                    case 2:
                        removeMessages(2);
                        activity.pollMiPayResult();
                        sendEmptyMessageDelayed(2, 2000);
                        break;
                    case 3:
                        removeMessages(3);
                        activity.showMiPayQrCode();
                        break;
                    case 4:
                        removeMessages(4);
                        activity.dismissMiPayDialog();
                        activity.refreshUserInfo();
                        ToastUtil.showShortToast(ZalneNiaApplication.getAppContext(), "支付成功");
                        break;
                    case 5:
                        // Only these four status codes produce a toast and an order cancel; other
                        // non-zero codes just end the polling.
                        if (msg.arg1 == 1001) {
                            ToastUtil.showShortToast(ZalneNiaApplication.getAppContext(), "支付失败，未知错误");
                        } else if (msg.arg1 == 1002) {
                            ToastUtil.showShortToast(ZalneNiaApplication.getAppContext(), "支付失败，参数错误");
                        } else if (msg.arg1 == 1003) {
                            ToastUtil.showShortToast(ZalneNiaApplication.getAppContext(), "支付失败，数据访问错误");
                        } else if (msg.arg1 == 1004) {
                            ToastUtil.showShortToast(ZalneNiaApplication.getAppContext(), "支付失败，订单不存在");
                        }
                        if (msg.arg1 == 1001 ||
                                msg.arg1 == 1002 ||
                                msg.arg1 == 1003 ||
                                msg.arg1 == 1004) {
                            activity.cancelOrder((String) msg.obj);
                            activity.dismissMiPayDialog();
                            removeMessages(5);
                        }
                        break;
                    // Cancels the order carried in msg.obj, which pollMiPayResult set from
                    // orderId.
                    case 6:
                        activity.dismissMiPayDialog();
                        removeMessages(6);
                        ToastUtil.showShortToast(ZalneNiaApplication.getAppContext(), "支付取消");
                        activity.cancelOrder((String) msg.obj);
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shows at most one QR dialog; showMiPayQrCode fills in the QR content afterwards.
     */
    public void showMiPayDialog(VipScanDialog.OnDialogListener onDialogListener1) {
        if (vipScanDialog != null && vipScanDialog.getDialog() != null && vipScanDialog.getDialog().isShowing()) {
            return;
        }
        vipScanDialog = VipScanDialog.getInstance(this, onDialogListener1);
        vipScanDialog.show(getFragmentManager(), getClass().getSimpleName());
        vipScanDialog.setLoginMode(false);
    }

    VipScanDialog.OnDialogListener dialogListener = new VipScanDialog.OnDialogListener() {

        @Override
        public void onCancel() {
            // Message 2 is stopped first so that no further query runs after the user backs out;
            // then the dialog closes and the order is cancelled.
            handler.removeMessages(2);
            dismissMiPayDialog();
            cancelOrder(orderId);
        }

        @Override
        public void onConfirm() {
        }

        @Override
        public void onRefresh() {

        }
    };

    /**
     * Each guard returns early, so reportPaySuccess runs only when a dialog that was showing is
     * dismissed here.
     */
    public void dismissMiPayDialog() {
        if (vipScanDialog == null)
            return;
        if (vipScanDialog.getDialog() == null)
            return;
        if (!vipScanDialog.getDialog().isShowing())
            return;
        vipScanDialog.dismiss();
        reportPaySuccess();
    }

    /***
     * 上报支付成功事件
     */
    private void reportPaySuccess() {
        // Sends orderId and realPrice through reportEvent under the event name apk_pay_success.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("order_id", orderId);
        data.put("real_price", realPrice);
        reportEvent("apk_pay_success", data);
    }

    /**
     * Cancels requests, detaches the login view and clears every queued handler message, so no
     * queued poll step is delivered after destruction.
     */
    @Override
    protected void onDestroy() {
        payPresenter.cancelAllRequest();
        loginPresenter.detachView();
        handler.removeCallbacksAndMessages(null);
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        super.onDestroy();
    }
}
