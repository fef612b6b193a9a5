/*
 * Runs a TV membership purchase screen: it lists VIP cards, and the selected card leads to a QR
 * order whose code is drawn on screen and then polled until the user logs in or pays. For a
 * logged-out user the scan is tracked through the login request id and checkLoginResult. For a
 * logged-in user, payment is detected by repeatedly querying bound user info and comparing the
 * stored VIP end date. PayHandler runs the delayed steps by message code, and QrPollTimer limits
 * each polling round to two minutes before it forces a fresh code. The paying, loggingIn and
 * navigatedToScanLogin flags are shared by presenter callbacks, handler and timer, and decide
 * which poll is live.
 */
package com.zalnenia.client.tv.activity.pay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import androidx.leanback.widget.VerticalGridView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.login.presenter.LoginPresenter;
import com.zalnenia.client.tv.activity.login.view.LoginView;
import com.zalnenia.client.tv.activity.pay.presenter.PayPresenter;
import com.zalnenia.client.tv.activity.pay.view.PayView;
import com.zalnenia.client.tv.adapter.VipCardAdapterV2;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.UserPrefs;
import com.zalnenia.client.tv.utils.WeakRefHandler;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.bbk.BbkBackBtn;
import com.zalnenia.client.tv.widget.dialog.RedemptionCodeDialog;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;
import com.zalnenia.client.tv.widget.user.UserCenterBtn;
import com.zalnenia.client.tv.widget.user.UserCenterLoginBtn;
import com.zalnenia.library.bean.BaseEntity;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.VipCard;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both LoginView and PayView, so every presenter callback for login, user info, cards, QR
 * orders and play records lands on this activity, and card selections come back through
 * VipCardClickListener.
 */
@Route(path = "/activity/pay_official")
public class PayActivityV2 extends BaseActivity implements LoginView, PayView, VipCardAdapterV2.VipCardClickListener {
    public static final String TAG = "PayActivityV2";
    /**
     * Lifetime of one polling round, 2 * 60 * 1000 = 120000 ms, passed to each QrPollTimer.
     */
    private int timeoutMillis = 2 * 60 * 1000; //超时时间2分钟
    /**
     * Delay before the next login or payment poll is sent after a response that does not finish
     * the flow.
     */
    private int retryDelayMillis = 2 * 1000;   //轮询间隔2秒
    /**
     * Set when payment polling starts; QrPollTimer.onFinish reads it to know which poll to stop,
     * and it is cleared only there.
     */
    private boolean paying = false;     //是否正在支付轮询
    /**
     * Gates onLoginSuccess: login responses are acted on only while this is true; cleared by login
     * failure or timer expiry.
     */
    private boolean loggingIn = false;  //是否正在登录轮询
    /**
     * Set when the user leaves for the scan-login screen; while true, onLoginSuccess ignores
     * results, and onResume uses it to reload data, then resets it.
     */
    private boolean navigatedToScanLogin = false;  //是否跳转扫码登录界面
    private PayHandler handler = new PayHandler(this);
    /**
     * Message codes are 0 poll login, 1 poll payment, 2 request a QR code, 3 QR expired; each case
     * first removes other queued messages with the same code so at most one of that kind stays
     * pending.
     */
    private static class PayHandler extends WeakRefHandler<PayActivityV2> {
        public PayHandler(PayActivityV2 payActivityV3) {
            super(payActivityV3);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is reached through WeakRefHandler; when getReference gives null, the
            // message is dropped without acting.
            PayActivityV2 activity = getReference();
            if(activity != null) {
                switch (msg.what) {
                    case 0: //登录轮询
                        this.removeMessages(0);
                        activity.pollLoginResult();
                        break;
                    case 1: //支付结果轮询
                        this.removeMessages(1);
                        activity.pollPayResult();
                        break;
                    case 2:   //请求二维码
                        this.removeMessages(2);
                        activity.requestQrCode();
                        break;
                    case 3:   //二维码过期，重新请求
                        this.removeMessages(3);
                        // Message 3 is sent only from QrPollTimer.onFinish, so the timer exists
                        // here; it is stopped and cleared so showQrCode starts a new one for the
                        // next code.
                        activity.pollTimer.cancel();
                        activity.pollTimer = null;
                        // Refreshes the code for whatever card is still selected, after the same
                        // 800 ms delay used for card clicks.
                        this.sendEmptyMessageDelayed(2, 800);
                        ToastUtil.showShortToast(ZalneNiaApplication.appContext, "二维码过期，已为您自动刷新");
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    @BindView(R.id.card_list)
    VerticalGridView cardList;

    @BindView(R.id.card_list_root)
    FrameLayout cardListRoot;
    @BindView(R.id.iv_back)
    BbkBackBtn ivBack;
    /**
     * Set up at the end of initViews; cards are pushed into it by showVipCards.
     */
    private VipCardAdapterV2 cardAdapter;
    /**
     * The card whose price and id drive requestQrCode and the price and coupon text in showQrCode;
     * set only by onVipCardClick.
     */
    private VipCard selectedCard;
    private PayPresenter payPresenter;
    private LoginPresenter loginPresenter;

    @BindView(R.id.login_btn)
    UserCenterLoginBtn loginBtn;  //未登录

    /**
     * Holds the order request id while paying or the login request id while logging in, depending
     * on which branch showQrCode took; only pollLoginResult reads it.
     */
    private String reqId;

    /**
     * Tokens from a successful login poll are kept in memory here until handleUserInfo confirms
     * the login and writes them to UserPrefs.
     */
    private String token;
    private String refreshToken;

    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.price_unit)
    TextView priceUnit;

    @BindView(R.id.redemption_code_btn)
    UserCenterBtn redemptionCodeBtn;
    private RedemptionCodeDialog redemptionDialog;

    @BindView(R.id.qr_img)
    ImageLoadView qrImg;
    /**
     * Kept so showQrCode can size the generated QR bitmap to the image view's width.
     */
    private LayoutParams qrImgParams;

    @BindView(R.id.qr_layout)
    RelativeLayout qrLayout;

    @BindView(R.id.qr_load)
    ProgressBar qrLoad;
    @BindView(R.id.qr_tip1)
    TextView qrTip1;
    @BindView(R.id.qr_tip2)
    TextView qrTip2;

    @BindView(R.id.rq_root_layout)
    LinearLayout rqRootLayout;

    @BindView(R.id.scan_tip1)
    TextView scanTip1;

    @BindView(R.id.scan_tip2)
    TextView scanTip2;

    @BindView(R.id.service_btn)
    UserCenterBtn serviceBtn;
    @BindView(R.id.service_tip)
    TextView serviceTip;

    @BindView(R.id.tmcc_menu)
    TMCCMenu tmccMenu;

    @BindView(R.id.vip_img)
    ImageView vipImg;

    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.user_date)
    TextView userDate;
    @BindView(R.id.user_header)
    ImageLoadView userHeader;
    private LayoutParams userHeaderParams;
    @BindView(R.id.user_name)
    TextView userName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_vip_pay_v2);
        // Views must be bound before initViews touches any of them.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        payPresenter = new PayPresenter(this);
        loginPresenter = new LoginPresenter(this);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {


     ((FrameLayout.LayoutParams)userLayout.getLayoutParams()).topMargin= PxUtils.px2dp2pxHeight(80);

     // Every size and text size below is a literal value passed through a PxUtils helper before it
     // is applied to the view.
     userHeaderParams = (LayoutParams) userHeader.getLayoutParams();
     userHeaderParams.width = PxUtils.px2dp2pxWidth(80);
     userHeaderParams.height = PxUtils.px2dp2pxWidth(80);

     userHeaderParams.leftMargin = PxUtils.px2dp2pxWidth(90);
     loginBtn.setPadding(PxUtils.px2dp2pxWidth(8), PxUtils.px2dp2pxWidth(8), PxUtils.px2dp2pxWidth(8), PxUtils.px2dp2pxWidth(8));

     LayoutParams loginTxtParams = (LayoutParams) loginBtn.getLayoutParams();
     loginTxtParams.leftMargin = PxUtils.px2dp2pxWidth(800);
     loginTxtParams.width = PxUtils.px2dp2pxWidth(206);
     loginTxtParams.height = PxUtils.px2dp2pxWidth(76);

     ((LayoutParams)scanTip1.getLayoutParams()).topMargin=PxUtils.px2dp2pxHeight(80);
        cardList.setPadding(PxUtils.px2dp2pxWidth(90), PxUtils.px2dp2pxHeight(20), 0, PxUtils.px2dp2pxHeight(10));

        LayoutParams cardListRect = (LayoutParams) cardListRoot.getLayoutParams();
        cardListRect.height = PxUtils.px2dp2pxHeight(518);
        cardListRect.topMargin=PxUtils.px2dp2pxHeight(30);

        redemptionCodeBtn.setPadding(PxUtils.px2dp2pxWidth(8), PxUtils.px2dp2pxHeight(8), PxUtils.px2dp2pxWidth(8), PxUtils.px2dp2pxHeight(8));

        LayoutParams redemptionCodeBtnParams = (LayoutParams) redemptionCodeBtn.getLayoutParams();
        redemptionCodeBtnParams.width = PxUtils.px2dp2pxWidth(530);
        redemptionCodeBtnParams.height = PxUtils.px2dp2pxHeight(80);
        redemptionCodeBtnParams.leftMargin = PxUtils.px2dp2pxWidth(90);
        redemptionCodeBtnParams.topMargin = PxUtils.px2dp2pxHeight(40);

        serviceBtn.setPadding(PxUtils.px2dp2pxWidth(8), PxUtils.px2dp2pxHeight(8), PxUtils.px2dp2pxWidth(8), PxUtils.px2dp2pxHeight(8));
        LayoutParams serviceBtnParams = (LayoutParams) serviceBtn.getLayoutParams();
        serviceBtnParams.width = PxUtils.px2dp2pxWidth(530);
        serviceBtnParams.height = PxUtils.px2dp2pxHeight(80);
        serviceBtnParams.topMargin = PxUtils.px2dp2pxHeight(40);
        serviceBtnParams.leftMargin = PxUtils.px2dp2pxWidth(25);

        cardList.setNumColumns(1);
        cardList.setVerticalMargin(PxUtils.px2dp2pxHeight(5));
        cardList.setHasFixedSize(false);
        userHeaderParams = (LayoutParams) userHeader.getLayoutParams();
        userHeaderParams.width = PxUtils.px2dp2pxWidth(80);
        userHeaderParams.height = PxUtils.px2dp2pxWidth(80);

        FrameLayout.LayoutParams rqRootParams = (FrameLayout.LayoutParams) rqRootLayout.getLayoutParams();
        rqRootParams.width = PxUtils.px2dp2pxWidth(750);

        LinearLayout.LayoutParams qrRectParams = (LinearLayout.LayoutParams) qrLayout.getLayoutParams();
        qrRectParams.topMargin = PxUtils.px2dp2pxHeight(288);
        qrRectParams.width = PxUtils.px2dp2pxWidth(560);
        qrRectParams.height = PxUtils.px2dp2pxHeight(670);

        LayoutParams qrLoadParams = (LayoutParams) qrLoad.getLayoutParams();
        qrLoadParams.width = PxUtils.px2dp2pxWidth(120);
        qrLoadParams.height = PxUtils.px2dp2pxWidth(120);

        ((LayoutParams)priceUnit.getLayoutParams()).bottomMargin=PxUtils.px2dp2pxHeight(40);

        ((LayoutParams)priceText.getLayoutParams()).bottomMargin=PxUtils.px2dp2pxHeight(25);
        qrImgParams = (LayoutParams) qrImg.getLayoutParams();
        qrImgParams.width = PxUtils.px2dp2pxWidth(480);
        qrImgParams.height = PxUtils.px2dp2pxHeight(480);
        qrImgParams.topMargin = PxUtils.px2dp2pxHeight(40);
        userName.setTextSize(PxUtils.px2sp2px(32));
        userDate.setTextSize(PxUtils.px2sp2px(24));
        scanTip1.setTextSize(PxUtils.px2sp2px(36));
        scanTip2.setTextSize(PxUtils.px2sp2px(24));
        qrTip1.setTextSize(PxUtils.px2sp2px(28));
        qrTip2.setTextSize(PxUtils.px2sp2px(24));

        priceText.setTextSize(PxUtils.px2sp2px(60));
        priceUnit.setTextSize(PxUtils.px2sp2px(24));
        serviceTip.setTextSize(PxUtils.px2sp2px(24));
        priceText.getPaint().setFakeBoldText(true);
        redemptionCodeBtn.setTabText("使用会员兑换码");
        serviceBtn.setTabText("会员服务协议");
        // A logged-in user gets a user info load whose result comes back through showUser with
        // fromQuery false; a guest gets placeholder name, tip text and local avatar instead.
        if (isLogin()) {
            //已登录 显示用户信息
            loginPresenter.loadUserInfo(getToken());
        } else {
            //用户未登录，显示登录入口和说明
            userName.setText("请登录");
            // The application-wide login tip is treated as HTML when present; an empty or missing
            // value falls back to the fixed first-login text.
            if (!StringUtils.isNullOrEmpty(ZalneNiaApplication.loginTipHtml)) {
                userDate.setText(Html.fromHtml(ZalneNiaApplication.loginTipHtml));
            } else {
                userDate.setText("首次登录可免费领取会员");
            }
            userHeader.setLocalImg(ZalneNiaApplication.appContext, R.mipmap.icon_f, userHeaderParams.width, userHeaderParams.height);
        }
        payPresenter.loadVipCards("3");
        // Clicks on cards come back to onVipCardClick, which is the only way a QR order is
        // requested.
        cardAdapter = new VipCardAdapterV2(this);
        cardList.setAdapter(cardAdapter);
        cardAdapter.setOnVipCardClickListener(this);
        cardList.requestFocus();
    }

    /**
     * 二维码有效期倒计时
     */
    private QrPollTimer pollTimer;

    /**
     * 轮询支付
     */
    private void pollPayResult() {
        // Payment is not polled by order id; it re-reads the bound user info, and handleUserInfo
        // decides from the VIP end date whether to poll again.
        loginPresenter.queryBindUserInfo(getToken(), true);
    }

    /**
     * 轮询登录
     */
    private void pollLoginResult() {
        // Answers arrive in onLoginSuccess or onLoginFailed, which decide whether to poll again.
        loginPresenter.checkLoginResult(reqId);
    }

    @Override
    public void onVipCardClick(VipCard vipCard) {
        this.selectedCard = vipCard;
        // Debounces selection: each new card cancels any QR request still waiting, so moving
        // across several cards within 800 ms requests a code only for the last one.
        if (handler.hasMessages(2)) handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 800);
    }

    /**
     * 请求二维码
     */
    private void requestQrCode() {
        // The spinner stays visible until showQrCode runs; selectedCard must already be set, which
        // onVipCardClick guarantees before queueing message 2.
        qrLoad.setVisibility(View.VISIBLE);
        payPresenter.requestQrOrder(selectedCard.getId(), "3"
                , UserPrefs.getInstance(this).getToken());
    }

    /**
     * 显示二维码
     * 并开始轮询登录或支付结果
     */
    private void showQrCode(QrOrderEntity qrCode) {
        log("codeUrl = " + qrCode.getUrl());
        if (!StringUtils.isNullOrEmpty(qrCode.getUrl())) {
            // The bitmap is square, using the view width for both sides; with an empty URL no code
            // is drawn and no polling or timer starts, but price and tips below are still updated.
            Bitmap bitmap = com.uuzuche.lib_zxing.activity.CodeUtils.createImage
                    (qrCode.getUrl(), qrImgParams.width, qrImgParams.width
                            , BitmapFactory.decodeResource(getResources(), 0));
            qrImg.setImageBitmap(bitmap);
            // Login state picks the mode: logged-in users poll for payment using the order request
            // id, guests poll for login using the login request id.
            if (isLogin()) {
                //从支付接口获取支付结果
                reqId = qrCode.getOrderReqId();
                log("支付reqId---->" + reqId);
                paying = true;
                if (handler.hasMessages(1)) handler.removeMessages(1);
                if (pollTimer != null)
                    pollTimer.cancel();
                // The first poll runs immediately; later ones are queued from the response
                // handlers with retryDelayMillis.
                pollPayResult();
            } else {
                //登录
                reqId = qrCode.getLoginReqId();
                log("登录reqId---->" + reqId);
                loggingIn = true;
                if (handler.hasMessages(0)) handler.removeMessages(0);
                if (pollTimer != null)
                    pollTimer.cancel();
                pollLoginResult();
            }
            // A fresh two-minute timer bounds this round; any earlier timer was cancelled in the
            // branch above.
            pollTimer = new QrPollTimer(timeoutMillis, 1000);
            pollTimer.start();
        }
        qrLoad.setVisibility(View.GONE);
        // For example a real price of 1990 is shown as 19.9.
        priceText.setText(formatPrice(selectedCard.getRealPrice()));
        qrTip1.setText("微信/支付宝扫码支付");

        // With no coupon the second tip is hidden and the first tip is pushed further down, 70
        // instead of 30, to fill the gap.
        if(selectedCard.getCouponsPar()==0){
            qrTip2.setVisibility(View.GONE);
            ((LayoutParams)qrTip1.getLayoutParams()).topMargin=PxUtils.px2dp2pxHeight(70);
        }else{
            ((LayoutParams)qrTip1.getLayoutParams()).topMargin=PxUtils.px2dp2pxHeight(30);
            qrTip2.setVisibility(View.VISIBLE);
            qrTip2.setText("已使用优惠券减" + formatPrice(selectedCard.getCouponsPar()) + "元");
        }
    }

    @Override
    public void showVipCards(List<VipCard> cards) {
        // A null or empty list leaves the previously shown cards in place.
        if (cards == null || cards.size() == 0) return;
        cardAdapter.setCards(cards);
        // The login button is revealed only once cards exist and the user is a guest.
        if (!isLogin()) {
            loginBtn.setVisibility(View.VISIBLE);
        }
        cardList.requestFocus();
    }

    /**
     * fromQuery true means the call came from a login or payment poll; false means a plain user
     * info load that only refreshes the display.
     */
    private void handleUserInfo(BindUserInfo bean, boolean fromQuery) {
        if (bean != null) {
            UserPrefs.getInstance(this).setVip(bean.getVip());
            UserPrefs.getInstance(this).setMobile(bean.getMobile());
            // Three poll outcomes: no stored token means the login just completed; a changed VIP
            // end date while VIP means the payment went through; anything else schedules another
            // payment poll in retryDelayMillis.
            if (fromQuery) {
                // In this class the stored token is written only in the branch below, so an empty
                // value here means the poll came from the login flow in onLoginSuccess.
                if (StringUtils.isNullOrEmpty(UserPrefs.getInstance(this).getToken())) {
                    //登录成功
                    UserPrefs.getInstance(this).setToken(token);
                    UserPrefs.getInstance(this).setRefreshToken(refreshToken);
                    showUserInfo(bean);
                    ToastUtil.showLongToast(getApplicationContext(), "登录成功");
                    EventBus.getDefault().post(new MessageEvent(TAG, 1));
                    // Events are posted both under this activity's tag and for the player screen
                    // so both can react to the login.
                    EventBus.getDefault().post(new MessageEvent("PlayerActivity", 1));
                } else if (isVip() && !UserPrefs.getInstance(this).getVipEnd().equals(bean.getVipEnd())) {
                    //会员新增权益
                    ToastUtil.showLongToast(getApplicationContext(), "会员权益已更新");
                    EventBus.getDefault().post(new MessageEvent(TAG, 1));
                    showUserInfo(bean);
                    if (pollTimer != null)
                        pollTimer.cancel();
                } else {
                    // Keeps the payment poll alive; the QrPollTimer stops this chain when it
                    // expires by removing message 1.
                    handler.sendEmptyMessageDelayed(1, retryDelayMillis);
                }
            } else {
                showUserInfo(bean);
            }
            // Written after the comparison above, so each poll compares against the end date from
            // the previous response rather than the current one.
            UserPrefs.getInstance(this).setVipEnd(bean.getVipEnd());
        }
    }

    /**
     * Display name prefers the nickname, then the mobile number; the avatar comes from the account
     * profile when present, otherwise a local default.
     */
    private void showUserInfo(BindUserInfo bean) {
        userName.setText(bean.getMobile());
        if (bean.getMine() != null) {
            userHeader.setRoundedCornersImgNoDef(ZalneNiaApplication.appContext, bean.getMine().getAvatarUrl(), 180, userHeaderParams.width, userHeaderParams.width);
            if (!StringUtils.isNullOrEmpty(bean.getMine().getNickName())) {
                userName.setText(bean.getMine().getNickName());
            } else {
                userName.setText(bean.getMobile());
            }
        } else {
            userHeader.setLocalImg(ZalneNiaApplication.appContext, R.drawable.user_center_header_default, userHeaderParams.width, userHeaderParams.height);
        }
        loginBtn.setVisibility(View.GONE);
        // The VIP badge is only ever made visible here, never hidden again.
        if (isVip()) {
            vipImg.setVisibility(View.VISIBLE);
            userDate.setText("会员有效期至：" + bean.getVipEnd());
        } else {
            userDate.setText("您的会员已过期");
        }
    }

    @Override
    public void onQrOrderLoaded(QrOrderEntity qrCode) {
        // A null order is ignored, leaving the spinner and any earlier code on screen.
        if (qrCode == null) return;
        showQrCode(qrCode);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showRedemptionDialog(RedemptionCodeEntity data) {
        // Skips when the activity is closing or a redemption dialog is already showing, so
        // repeated clicks do not stack dialogs.
        if (isFinishing()) return;
        if (redemptionDialog != null) {
            if (redemptionDialog.getDialog() != null && redemptionDialog.getDialog().isShowing())
                return;
        }
        redemptionDialog = RedemptionCodeDialog.getInstance(this, data.getUrl(), null);
        redemptionDialog.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onLoginSuccess(LoginUserInfo info) {
        // A null result is ignored outright and does not schedule another poll.
        if (info == null) return;
        // A response without a token means the scan is not confirmed yet; another login poll
        // follows after retryDelayMillis, but only while login polling is live and the user has
        // not left for the scan-login screen.
        if (info.getToken() == null && loggingIn && !navigatedToScanLogin) {
            //登录接口返回null 2秒后轮询
            handler.sendEmptyMessageDelayed(0, retryDelayMillis);
        } else if (loggingIn && !navigatedToScanLogin) {
            //返回token
            if (handler.hasMessages(0))
                handler.removeMessages(0);
            // Tokens are held in fields and given to RetrofitManager, but not yet stored in
            // UserPrefs; that happens in handleUserInfo once the user query succeeds.
            token = info.getToken().getToken();
            refreshToken = info.getToken().getRefreshToken();
            UserPrefs.getInstance(this).setUtag(info.getToken().getUtag());
            RetrofitManager.getInstance().setToken(token , refreshToken);

            // Reloads cards for the new account and starts loading child info and play records,
            // whose results arrive in onData and onPlayRecordsLoaded.
            payPresenter.loadVipCards("3");
            loginPresenter.loadChildInfo(token);
            loginPresenter.loadPlayRecords(token, pageIndex);
            if (pollTimer != null)
                pollTimer.cancel();
            // Because the stored token is still empty, the answer takes the login-success branch
            // of handleUserInfo.
            loginPresenter.queryBindUserInfo(token, true);
            // A new timer starts while loggingIn is still true, so when it expires onFinish ends
            // the login round and a new QR code is requested.
            pollTimer = new QrPollTimer(timeoutMillis, 1000);
            pollTimer.start();
        }
    }

    @Override
    public void onLoginFailed(Throwable e) {
        // Only the login poll is stopped; the paying flag and any queued payment poll are left
        // alone.
        if (pollTimer != null)
            pollTimer.cancel();
        loggingIn = false;
        handler.removeMessages(0);
    }

    @Override
    public void showTip(String errorMsg) {
        super.showTip(errorMsg);
    }

    /**
     * Paging state for syncing play records: the next page number, whether the server reported
     * more, and records gathered across pages.
     */
    private int pageIndex = 1;
    private boolean hasMore;
    private List<PlayRecordEntity> playRecords = new ArrayList<>();

    @Override
    public void onPlayRecordsLoaded(HttpListResult<PlayRecordEntity> playRecordResult) {
        // A null result or data list stops the sync with the gathered records and page number left
        // as they are.
        if (playRecordResult == null || playRecordResult.getData() == null)
            return;
        List<PlayRecordEntity> playRecordList = playRecordResult.getData();
        BaseEntity.Page page = playRecordResult.getPage();
        // Without page info, hasMore keeps its value from the previous page.
        if (page != null) hasMore = page.isHasMore();
        // An empty page neither saves nor resets, so gathered records stay in the list.
        if (playRecordList != null && !playRecordList.isEmpty()) {
            /**
             * 将每一条播放记录插入到数据库内
             */
            if (playRecordList != null && playRecordList.size() > 0) {
                //添加到集合
                playRecords.addAll(playRecordList);
                //如果还有更多 继续查询下一页
                if (hasMore) {
                    // Later pages use getToken() while the first page used the token field from
                    // onLoginSuccess.
                    ++pageIndex;
                    loginPresenter.loadPlayRecords(getToken(), pageIndex);
                } else { //如果没有下一页了 就同步到本地 然后清空list 页码从头开始
                    // Saves from the end of the gathered list backward, so records from pages [a,
                    // b, c] are written in the order c, b, a, each tagged with the current child
                    // id and user id.
                    for (int i = playRecords.size() - 1; i >= 0; --i) {
                        PlayRecordEntity playRecord = playRecords.get(i);
                        savePlayRecord(new GreenPlayRecord(null, playRecord.getIpId()
                                , playRecord.getVdId(), playRecord.getVid()
                                , playRecord.getVdName(), playRecord.getVdCvUrl()
                                , playRecord.getDmId(), playRecord.getDuration()
                                , getChildId(), true, String.valueOf(playRecord.getPlayTime())
                                , DateUtils.longToString(playRecord.getPlayTime(), "yyyy-MM-dd"), playRecord.getLang()
                                , playRecord.getPlayStart(), playRecord.getPlayId()
                                , playRecord.getHeadImg(), playRecord.getIpName()
                                , playRecord.getSource(), playRecord.getDmSortby(), playRecord.getDmName()
                                , playRecord.getEntrance(), UserPrefs.getInstance(this).getUserId(), playRecord.getPointTime()));
                    }
                    // Resets so the next sync starts from page 1 with an empty list.
                    pageIndex = 1;
                    playRecords.clear();
                }
            }

        }
    }

    @Override
    public void onMsgInfo(MsgInfo msgInfo) {

    }

    @Override
    public void onPreLogin(PreLoginEntity preLoginEntity) {

    }

    @Override
    public void onOrder(OrderEntity orderEntity) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onLoginUserInfo(LoginUserInfo loginUserInfo) {
    }

    /**
     * Child info from the login flow is saved only when present.
     */
    @Override
    public void onData(ChildInfo childInfo) {
        if (childInfo != null) {
            saveChildInfo(childInfo);
        }
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onReset() {

    }

    /**
     * Every user info result, whether from a poll or a plain load, goes through handleUserInfo.
     */
    @Override
    public void showUser(BindUserInfo entity, boolean fromQuery) {
        handleUserInfo(entity, fromQuery);
    }

    @OnClick({R.id.tmcc_back, R.id.login_btn, R.id.iv_back, R.id.redemption_code_btn, R.id.service_btn, R.id.tmcc_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tmcc_back:
                finish();
                break;
            // Stops the timer and clears all queued handler messages, so no poll or QR request
            // runs while the scan-login screen is open.
            case R.id.login_btn:
                if (pollTimer != null)
                    pollTimer.cancel();
                handler.removeCallbacksAndMessages(null);
                //跳转至扫码登录界面
                navigatedToScanLogin = true;
                ARouter.getInstance().build("/activity/scan_login")
                        .navigation();
                break;
            case R.id.redemption_code_btn:         //兑换码二维码
                payPresenter.requestRedemptionCode();
                break;
            case R.id.service_btn:
                // Opens the service agreement page through the web route with the agreement
                // address as gameUrl.
                ARouter.getInstance().build(getWebRoute())
                        .withString("gameUrl", "https://static.vendor.example/h5/privacy/vip-ott.html")
                        .navigation();
                break;
            case R.id.tmcc_home:
                goHome();
                break;
            default:

                break;
        }
    }

     /**
      * Used only for its end: onTick does nothing, and onFinish ends whichever poll is live and
      * forces a new QR code.
      */
     class QrPollTimer extends CountDownTimer {
        public QrPollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Login is checked before payment, so only one flag is cleared per expiry.
            if (loggingIn) {
                loggingIn = false;
                handler.removeMessages(0);
                if (pollTimer != null)
                    pollTimer.cancel();
                PayActivityV2.this.log("----------->登录轮询结束");
            } else if (paying) {
                paying = false;
                handler.removeMessages(1);
                if (pollTimer != null)
                    pollTimer.cancel();
                PayActivityV2.this.log("----------->支付轮询结束");
            }
            // Sent in every case, even when neither poll was live, so the handler always refreshes
            // the code.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 格式化价格（分转元）
     */
    private String formatPrice(int price) {
        // Converts cents to yuan with at most two decimals and no trailing zeros: 1990 gives 19.9,
        // 2000 gives 20, 5 gives 0.05.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(0.01 * price);
    }

    @Override
    protected void onResume() {
        // On return from scan login, user info and cards are reloaded only if a login now exists;
        // the flag is reset either way so later resumes skip this.
        if (navigatedToScanLogin) {          //扫码登录成功 获取价格
            if (isLogin()) {
                loginPresenter.loadUserInfo(getToken());
                payPresenter.loadVipCards("3");
                loginBtn.setVisibility(View.GONE);
            }
            navigatedToScanLogin = false;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pending requests and presenter resources are released first.
        payPresenter.cancelAllRequest();
        loginPresenter.release();
        if (pollTimer != null)
            pollTimer.cancel();
        // All queued polls and QR requests are dropped so no delayed message runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
