/*
 * Runs the TV membership purchase screen: it lists sale cards, turns the chosen card into a
 * payment QR code, and polls until a guest logs in or the user's membership end dates change. A
 * card click schedules message 2 on PollHandler, which calls requestQrCode. The order reply
 * reaches showQrCode, which asks for a short URL (drawn by showShortUrl) and starts either the
 * login loop (message 0) or the payment loop (message 1), each re-posted every delayMs. A
 * two-minute PollTimer ends the active loop and posts message 3 to fetch a fresh QR. The
 * payPolling and loginPolling flags, the handler and pollTimer are shared by all these paths, and
 * adjustLayoutParams must run in onCreate before any callback reads the cached layout params.
 */
package com.zalnenia.client.tv.activity.pay;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.VipCardAdapter;
import com.zalnenia.client.tv.adapter.VipRightsAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenChildInfo;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.entity.SettingInfo;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.dialog.RedemptionCodeDialog;
import com.zalnenia.client.tv.widget.home.HomeSetButton;
import com.zalnenia.client.tv.widget.user.MemberUpdateTipView;
import com.zalnenia.client.tv.widget.user.UserCenterBtn;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.growthtree.ShortUrlEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.SaleCard;
import com.zalnenia.library.bean.pay.VipCard;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.user.ReceiveVipEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.GsonUtils;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.Arrays;

import com.zalnenia.client.tv.activity.login.view.LoginView;
import com.zalnenia.client.tv.activity.pay.presenter.PayPresenter;
import com.zalnenia.client.tv.activity.pay.view.PayView;
import app.prefs.ParentsPasswordPrefs;
import app.prefs.PasswordConfirmPrefs;
import com.zalnenia.client.tv.activity.game.c.ShortUrlView;
import com.zalnenia.client.tv.activity.game.b.ShortUrlPresenter;
import com.zalnenia.client.tv.activity.vip.presenter.ReceiveVipPresenter;
import com.zalnenia.client.tv.activity.login.presenter.LoginPresenter;
import com.zalnenia.client.tv.activity.vip.view.ReceiveVipView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付购买
 */
@Route(path = "/activity/pay_official")
public class OfficialPayActivity extends BaseActivity implements
        PayView, LoginView, ReceiveVipView, ShortUrlView, VipCardAdapter.OnVipCardClickListener {

    /**
     * rightsTitles and rightsImages are parallel arrays: onMessageEvent uses an event index to
     * pick from rightsImages, so both must keep the same six entries in the same order.
     */
    private static final String[] rightsTitles = {"全球精选内容", "专业英文分级", "沉浸式英文模式",
            "支持字幕切换", "会员多端通用", "友好护眼设置"};
    private static final int[] rightsImages = {R.drawable.t_pay_ic_r1, R.drawable.t_pay_ic_r2,
            R.drawable.t_pay_ic_r3, R.drawable.t_pay_ic_r4, R.drawable.t_pay_ic_r5, R.drawable.t_pay_ic_r6};

    private String token;
    private PayPresenter payPresenter;
    private RelativeLayout.LayoutParams qrLayoutParams;
    private RelativeLayout.LayoutParams avatarLayoutParams;
    /**
     * pollTimeout is the 120000 ms life of each PollTimer, after which the QR is refreshed;
     * delayMs is the 2000 ms gap between successive login or payment polls.
     */
    private int pollTimeout = 2 * 60 * 1000, delayMs = 2 * 1000;
    private LoginPresenter userPresenter;
    /**
     * reqId holds the order request id during payment polling or the login request id during login
     * polling; showQrCode sets it.
     */
    private String refreshToken, reqId;
    /**
     * These flags tell PollTimer.onFinish which loop to stop; loginPolling also gates
     * showLoginSuccess, so a login reply arriving while it is false is dropped.
     */
    private boolean payPolling = false, loginPolling = false;
    /**
     * Dispatches codes 0 to 4: login poll, payment poll, QR request, QR expiry refresh and
     * member-state notification.
     */
    private PollHandler handler = new PollHandler(this);
    private ShortUrlPresenter qrPresenter;
    private ReceiveVipPresenter reportPresenter;
    private PollTimer pollTimer;
    private VipRightsAdapter rightsAdapter;
    private VipCardAdapter cardAdapter;
    /**
     * Set only by onVipCardClick; requestQrCode and showQrCode read it, so a QR request is only
     * valid after a card click.
     */
    private VipCard selectedCard;
    /**
     * Snapshot of the SPUtils vip and svip states taken in onCreate; showMemberDate compares
     * against it to notice that membership changed while this screen was open.
     */
    private int initialVipState, initialSvipState;
    private RedemptionCodeDialog redemptionDialog;
    @BindView(R.id.card_list_root)
    FrameLayout cardListRoot;
    @BindView(R.id.card_list)
    VerticalGridView cardList;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.user_header)
    ImageLoadView userHeader;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_date)
    TextView userDate;
    @BindView(R.id.user_vip)
    ImageView userVip;
    @BindView(R.id.login_btn)
    HomeSetButton loginBtn;
    @BindView(R.id.member_update)
    MemberUpdateTipView memberUpdate;
    @BindView(R.id.pay_layout)
    FrameLayout payLayout;
    @BindView(R.id.redemption_code_btn)
    UserCenterBtn redemptionCodeBtn;
    @BindView(R.id.service_btn)
    UserCenterBtn serviceBtn;
    @BindView(R.id.rq_root_layout)
    LinearLayout rqRootLayout;
    @BindView(R.id.qr_layout)
    RelativeLayout qrLayout;
    @BindView(R.id.qr_load)
    ProgressBar qrLoad;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.price_unit)
    TextView priceUnit;
    @BindView(R.id.price_layout)
    RelativeLayout priceLayout;
    @BindView(R.id.qr_tip1)
    TextView qrTip1;
    @BindView(R.id.qr_tip2)
    TextView qrTip2;
    @BindView(R.id.qr_img)
    ImageLoadView qrImg;
    @BindView(R.id.payee_text)
    TextView payeeText;
    @BindView(R.id.qr_title)
    TextView qrTitle;
    @BindView(R.id.rights_layout)
    LinearLayout rightsLayout;
    @BindView(R.id.rights_title)
    TextView rightsTitle;
    @BindView(R.id.rights_img)
    ImageLoadView rightsImg;
    @BindView(R.id.rights_rv_list)
    HorizontalGridView rightsRvList;
    @BindView(R.id.filing_text)
    TextView filingText;

    private void requestQrCode() {
        // The spinner stays visible until showQrCode hides it, so a null order reply, which
        // onQrOrderReceived drops, leaves it spinning.
        qrLoad.setVisibility(View.VISIBLE);
        //获取订单
        payPresenter.loadOfficialPayUrl(selectedCard.getId(), "3",
                TokenPrefs.getInstance(this).getToken());
    }

    /**
     * 订单信息
     */
    private void showQrCode(QrOrderEntity entity) {
        saveFeedback("codeUrl = " + entity.getUrl());
        // With an empty URL no QR and no polling start, but the price and tips below are still
        // filled in.
        if (!StringUtils.isNullOrEmpty(entity.getUrl())) {
            //生成二维码
            qrPresenter.loadShortUrl(entity.getUrl());
            // A logged-in user polls for payment with the order request id; a guest polls for
            // login with the login request id.
            if (isLogin()) {
                reqId = entity.getOrderReqId();
                //延时查询状态
                saveFeedback("支付reqId---->" + reqId);
                payPolling = true;
                // Clearing the pending poll message and cancelling the old timer first keeps one
                // loop and one timer alive when the user picks another card.
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                if (pollTimer != null) {
                    pollTimer.cancel();
                }
                // The first payment poll runs at once; later ones are re-posted after delayMs by
                // refreshMemberInfo while the end dates stay the same.
                queryPayStatus();
            } else {
                reqId = entity.getLoginReqId();
                saveFeedback("登录reqId---->" + reqId);
                loginPolling = true;
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                }
                if (pollTimer != null) {
                    pollTimer.cancel();
                }
                // The first login poll runs at once; showLoginSuccess re-posts message 0 while
                // replies carry no token.
                queryLoginStatus();
            }
            // When this timer ends, onFinish stops the active loop and posts message 3, which
            // requests a new QR for the same card.
            pollTimer = new PollTimer(pollTimeout, 1000);
            pollTimer.start();
        }
        qrLoad.setVisibility(View.GONE);
        priceText.setText(formatPrice(selectedCard.getRealPrice()));
        priceUnit.setText("¥");
        qrTip1.setText("微信扫码支付");
        // A zero coupon amount hides the second tip; otherwise the discount is shown in red, e.g.
        // a coupon of 500 displays as 5.
        if (selectedCard.getCouponsPar() == 0) {
            qrTip2.setVisibility(View.GONE);
        } else {
            qrTip2.setVisibility(View.VISIBLE);
            qrTip2.setText(Html.fromHtml("已使用优惠券减<font color='#f0393a'>"
                    + formatPrice(selectedCard.getCouponsPar()) + "</font>元"));
        }
    }

    /**
     * 格式化价格
     */
    private String formatPrice(int price) {
        DecimalFormat format = new DecimalFormat("#.##");
        // Prices arrive in hundredths and "#.##" keeps at most two decimals with trailing zeros
        // dropped: 1990 gives "19.9", 2000 gives "20", 1999 gives "19.99".
        return format.format(price * 0.01);
    }

    /**
     * Must run after ButterKnife.bind. It stores avatarLayoutParams and qrLayoutParams, which
     * later callbacks read for image sizes. Design-pixel sizes are scaled by resolutionUtil. The QR
     * image and avatar use the width scale for both sides so they stay square.
     */
    private void adjustLayoutParams() {
        FrameLayout.LayoutParams userLayoutParams =
                (FrameLayout.LayoutParams) userLayout.getLayoutParams();
        FrameLayout.LayoutParams filingLayoutParams =
                (FrameLayout.LayoutParams) filingText.getLayoutParams();
        // The user header and the filing text share the same top margin.
        userLayoutParams.topMargin = filingLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(40);
        avatarLayoutParams =
                (RelativeLayout.LayoutParams) userHeader.getLayoutParams();
        avatarLayoutParams.width = resolutionUtil.px2dp2pxWidth(110);
        avatarLayoutParams.height = resolutionUtil.px2dp2pxWidth(110);
        avatarLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        filingLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);

        LinearLayout.LayoutParams vipLayoutParams= (LinearLayout.LayoutParams) userVip.getLayoutParams();
        vipLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(10);
        vipLayoutParams.width = resolutionUtil.px2dp2pxWidth(45);
        vipLayoutParams.height = resolutionUtil.px2dp2pxWidth(30);

        LinearLayout.LayoutParams loginLayoutParams= (LinearLayout.LayoutParams) loginBtn.getLayoutParams();
        loginLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        loginLayoutParams.width = resolutionUtil.px2dp2pxWidth(200);
        loginLayoutParams.height = resolutionUtil.px2dp2pxHeight(60);

        cardList.setPadding(resolutionUtil.px2dp2pxWidth(90),
                resolutionUtil.px2dp2pxHeight(10),0, resolutionUtil.px2dp2pxHeight(10));
        RelativeLayout.LayoutParams cardListRootParams =
                (RelativeLayout.LayoutParams) cardListRoot.getLayoutParams();
        cardListRootParams.height = resolutionUtil.px2dp2pxHeight(515);
        cardListRootParams.topMargin = resolutionUtil.px2dp2pxHeight(130);

        RelativeLayout.LayoutParams redemptionParams =
                (RelativeLayout.LayoutParams) redemptionCodeBtn.getLayoutParams();
        redemptionParams.width = resolutionUtil.px2dp2pxWidth(296);
        redemptionParams.height = resolutionUtil.px2dp2pxHeight(70);
        redemptionParams.topMargin = resolutionUtil.px2dp2pxHeight(10);
        redemptionParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        RelativeLayout.LayoutParams serviceParams =
                (RelativeLayout.LayoutParams) serviceBtn.getLayoutParams();
        serviceParams.width = resolutionUtil.px2dp2pxWidth(296);
        serviceParams.height = resolutionUtil.px2dp2pxHeight(70);
        serviceParams.topMargin = resolutionUtil.px2dp2pxHeight(10);
        serviceParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        // One column makes the card grid a vertical list, which dispatchKeyEvent relies on when it
        // treats position 0 and the last position as the list's edges.
        cardList.setNumColumns(1);
        cardList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(10));
        cardList.setHasFixedSize(false);

        FrameLayout.LayoutParams rqRootParams =
                (FrameLayout.LayoutParams) rqRootLayout.getLayoutParams();
        rqRootParams.width = resolutionUtil.px2dp2pxWidth(750);
        rqRootParams.topMargin = resolutionUtil.px2dp2pxHeight(140);
        LinearLayout.LayoutParams qrBoxParams =
                (LinearLayout.LayoutParams) qrLayout.getLayoutParams();
        qrBoxParams.width = resolutionUtil.px2dp2pxWidth(486);
        qrBoxParams.height = resolutionUtil.px2dp2pxHeight(597);
        qrBoxParams.topMargin = resolutionUtil.px2dp2pxHeight(25);
        RelativeLayout.LayoutParams priceParams =
                (RelativeLayout.LayoutParams) priceLayout.getLayoutParams();
        priceParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
        priceParams.width = resolutionUtil.px2dp2pxWidth(406);
        LinearLayout.LayoutParams payeeParams =
                (LinearLayout.LayoutParams) payeeText.getLayoutParams();
        payeeParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
        RelativeLayout.LayoutParams qrLoadParams =
                (RelativeLayout.LayoutParams) qrLoad.getLayoutParams();
        qrLoadParams.width = resolutionUtil.px2dp2pxWidth(120);
        qrLoadParams.height = resolutionUtil.px2dp2pxWidth(120);

        LinearLayout.LayoutParams rightsTitleParams =
                (LinearLayout.LayoutParams) rightsTitle.getLayoutParams();
        rightsTitleParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        rightsTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(30);
        LinearLayout.LayoutParams rightsImgParams =
                (LinearLayout.LayoutParams) rightsImg.getLayoutParams();
        rightsImgParams.width = resolutionUtil.px2dp2pxWidth(1920);
        rightsImgParams.height = resolutionUtil.px2dp2pxHeight(800);
        rightsImgParams.topMargin = resolutionUtil.px2dp2pxHeight(40);
        LinearLayout.LayoutParams rightsRvParams =
                (LinearLayout.LayoutParams) rightsRvList.getLayoutParams();
        rightsRvParams.rightMargin = rightsRvParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        rightsRvParams.topMargin = resolutionUtil.px2dp2pxHeight(20);

        // showShortUrl uses this width as the QR bitmap's size on both sides.
        qrLayoutParams = (RelativeLayout.LayoutParams) qrImg.getLayoutParams();
        qrLayoutParams.width = qrLayoutParams.height = resolutionUtil.px2dp2pxWidth(406);
        qrLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(28);

        userName.setTextSize(resolutionUtil.px2sp2px(45));
        userDate.setTextSize(resolutionUtil.px2sp2px(27));
        qrTip1.setTextSize(resolutionUtil.px2sp2px(36));
        qrTip2.setTextSize(resolutionUtil.px2sp2px(26));
        priceText.setTextSize(resolutionUtil.px2sp2px(56));
        priceUnit.setTextSize(resolutionUtil.px2sp2px(28));
        qrTitle.setTextSize(resolutionUtil.px2sp2px(36));
        rightsTitle.setTextSize(resolutionUtil.px2sp2px(36));
        payeeText.setTextSize(resolutionUtil.px2sp2px(24));
        redemptionCodeBtn.setTabText("使用会员兑换码");
        serviceBtn.setTabText("会员服务协议");

        rightsRvList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        rightsRvList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        rightsAdapter = new VipRightsAdapter(this);
        rightsRvList.setAdapter(rightsAdapter);

        // Clicks on cards come back through onVipCardClick, which debounces them before any QR
        // request.
        cardAdapter = new VipCardAdapter(this);
        cardList.setAdapter(cardAdapter);
        cardAdapter.setOnVipCardClickListener(this);
        filingText.setTextSize(resolutionUtil.px2sp2px(16));
        filingText.setText("示例会员：视听备【2025】A2461");
    }

    /**
     * 登录验证
     */
    private void queryLoginStatus() {
        // showLoginSuccess re-posts message 0 while the reply has no token, which keeps this loop
        // running until the timer ends or an error arrives.
        userPresenter.poolLogin(reqId);
    }

    private void queryPayStatus() {
        // Payment is detected by re-reading user info: refreshMemberInfo compares the returned end
        // dates with the stored ones and re-posts message 1 while they match.
        userPresenter.loadUserInfoWithTip(getToken2(), true);
    }

    @Override
    public void onQrError() {

    }

    @Override
    public void showPlayRecords(HttpListResult<PlayRecordEntity> entity) {

    }

    @Override
    public void showMessage(MsgInfo in) {

    }

    @Override
    public void onSaleCardReceived(SaleCard in) {
        // Returns early when the svips list, the one shown, is null or empty. Focus moves to the
        // card list so the D-pad starts there.
        if (null == in || null == in.getSvips() || in.getSvips().isEmpty()) {
            return;
        }
        cardAdapter.setData(in.getSvips(), true);
        // The six rights titles are loaded only once a non-empty card list has arrived.
        rightsAdapter.setData(Arrays.asList(rightsTitles));
        cardList.requestFocus();
    }

    @Override
    public void showLoginSuccess(LoginUserInfo in) {
        if (null == in) {
            return;
        }
        // No token yet while login polling is active: ask again after delayMs.
        if (null == in.getToken() && loginPolling) {
            handler.sendEmptyMessageDelayed(0, delayMs);
        } else {
            // Also reached for a null token when not polling; returning here keeps getToken from
            // being dereferenced and drops any token that arrives after onPause cleared the flag.
            if (!loginPolling) return;
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            token = in.getToken().getToken();
            refreshToken = in.getToken().getRefreshToken();
            TokenPrefs.getInstance(this).setUtag(in.getToken().getUtag());
            // The new token is stored in RetrofitManager and TokenPrefs before user info is
            // queried, so later requests carry it.
            RetrofitManager.getInstance().setToken(token, refreshToken);
            TokenPrefs.getInstance(this).setToken(token);
            TokenPrefs.getInstance(this).setRefreshToken(refreshToken);
            ToastUtil.showLongToast(getApplicationContext(), "登录成功");
            //查询用户信息
            userPresenter.loadChildInfo(getToken2());
            if (pollTimer != null) {
                pollTimer.cancel();
            }
            // loginPolling is left true after login, so when this restarted timer ends onFinish
            // takes the login branch.
            pollTimer = new PollTimer(pollTimeout, 1000);
            pollTimer.start();
        }
    }

    @Override
    public void showLoginError(Throwable e) {
        // Any login error ends the login loop and its timer; nothing re-posts message 0
        // afterwards.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        loginPolling = false;
        handler.removeMessages(0);
    }

    @Override
    public void onQrOrderReceived(QrOrderEntity entity) {
        if (entity == null){
            return;
        }
        showQrCode(entity);
    }

    @Override
    public void showDeviceOverLimit(String msg) {
        super.showDeviceOverLimit(msg);
    }

    @Override
    public void showBindResult(BindUserInfo in, boolean isFromSuccess) {
        // Every bind result is treated through refreshMemberInfo, which compares end dates only
        // when isFromSuccess is true.
        refreshMemberInfo(in, isFromSuccess);
    }

    /**
     * 刷新会员信息
     */
    private void refreshMemberInfo(BindUserInfo in, boolean isFromSuccess) {
        if (in != null) {
            // States, type and phone are written before the end-date comparison, whose outcome
            // does not change them.
            TokenPrefs.getInstance(this).setVipState(in.getVip());
            TokenPrefs.getInstance(this).setSvipState(in.getSvip());
            TokenPrefs.getInstance(this).setSvipType(in.getSvipType());
            TokenPrefs.getInstance(this).setPhone(in.getMobile());
            loginBtn.setVisibility(View.GONE);
            if (isFromSuccess)
                if (TokenPrefs.getInstance(this).getVipEnd().equals(in.getVipEnd()) &&
                        (in.getSvipEnd() == null || TokenPrefs.getInstance(this).getSvipEnd().equals(in.getSvipEnd()))) {
                    handler.sendEmptyMessageDelayed(1, delayMs);
                } else {
                    // Changed dates end the payment loop: message 1 is not re-posted and the timer
                    // is cancelled, though payPolling stays true.
                    ToastUtil.showLongToast(getApplicationContext(), "已更新会员状态");
                    showMemberDate(in);
                    if (pollTimer != null) {
                        pollTimer.cancel();
                    }
                }
            // The new end dates are stored only after the comparison; storing them first would
            // make every check see equal dates and poll until the timer ends.
            TokenPrefs.getInstance(this).setVipEnd(in.getVipEnd());
            TokenPrefs.getInstance(this).setSvipEnd(in.getSvipEnd());
        }
    }

    /**
     * 展示会员有效期
     */
    private void showMemberDate(BindUserInfo in) {
        // The first matching BaseActivity check picks the text; if none matches, the date text is
        // left as it was.
        if (isParentMode()) {
            userDate.setText("会员已于" + in.getVipEnd() + "过期");
        } else if (isParentLockOff()) {
            userDate.setText("您还不是会员");
        } else if (isPlayerPaused()) {
            // Equal vip and svip end dates show one date; when DateUtils.dateComparison holds for
            // the two dates, both are shown.
            if (isTrialUser() && in.getVipEnd().equals(in.getSvipEnd())) {
                userDate.setText("会员有效期至 : " + in.getVipEnd());
            } else if (isTrialUser() && DateUtils.dateComparison(in.getVipEnd(), in.getSvipEnd())) {
                userDate.setText("会员有效期至 : " + in.getVipEnd() + "，成长计划权益有效期至 : " +
                        in.getSvipEnd() + " 可在手机端会员中心延长成长计划权益");
            } else if (isChildMode()) {
                userDate.setText("会员有效期至 : " + in.getVipEnd() + "；成长计划权益已于" +
                        in.getSvipEnd() + "过期 可在手机端会员中心延长成长计划权益");
            } else if (isChildLockOff()) {
                userDate.setText("会员有效期至 : " + in.getVipEnd() + "，其中成长计划权益未开通 " +
                        "可在手机端会员中心开通成长计划权益");
            }
        }
        // Because the onCreate snapshot is never updated, every call after a state change posts
        // the event again and reloads the sale cards again.
        if (initialVipState != SPUtils.getInstance().getVipState() ||
                initialSvipState != SPUtils.getInstance().getSvipState()) {
            // The same event that message 4 posts, tagged "LoginActivity" with operate 5.
            EventBus.getDefault().post(new MessageEvent("LoginActivity", 5));
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            //查询订单
            payPresenter.loadSaleCard("3");
        }
    }

    //查询宝宝信息
    @Override
    public void showChildren(HttpListResult<ChildInfo> in) {
        // An empty child list returns early; otherwise only the first child is saved and shown.
        if (null == in || in.getData().isEmpty()) {
            return;
        }
        saveBabyInfo(in.getData().get(0), new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {
                reportPresenter.receiveVip(getToken2(),
                        SysUtil.getVersion(application));
                PlayRecordHelper.INSTANCE.syncAllRecords();
                queryAllData();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        userName.setText(in.getData().get(0).getNickName());
        if (null != in.getData().get(0).getAvatarUrl()) {
            // The avatar width is passed for both sides, so the rounded image stays square.
            userHeader.setRoundedCornersImgNoDef(ZalneNiaApplication.instance,
                    in.getData().get(0).getAvatarUrl(), 180, avatarLayoutParams.width, avatarLayoutParams.width);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up from the first card leaves the list for the header; the login button wins
                // over the member-update tip when both are visible because its request comes last,
                // and the key is consumed even if neither is visible.
                if (cardList.hasFocus() && cardList.getSelectedPosition() == 0) {
                    if (memberUpdate.getVisibility() == View.VISIBLE) {
                        memberUpdate.requestFocus();
                    }
                    if (loginBtn.getVisibility() == View.VISIBLE) {
                        loginBtn.requestFocus();
                    }
                    return true;
                } else if (rightsRvList.hasFocus()) {
                    // Up or Back inside the rights list restores the payment panel that Down hid
                    // and returns focus to the redemption button.
                    payLayout.setVisibility(View.VISIBLE);
                    redemptionCodeBtn.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (rightsRvList.hasFocus()) {
                    payLayout.setVisibility(View.VISIBLE);
                    redemptionCodeBtn.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down is consumed without moving focus until the card adapter exists.
                if (cardAdapter == null) return true;
                // Down from the last card goes to the redemption button; Down from either bottom
                // button hides the payment panel and shows the rights list from its first item.
                if (cardList.hasFocus() && cardList.getSelectedPosition() == (cardAdapter.getItemCount() - 1)) {
                    redemptionCodeBtn.requestFocus();
                    return true;
                } else if (redemptionCodeBtn.hasFocus() || serviceBtn.hasFocus()) {
                    payLayout.setVisibility(View.GONE);
                    rightsRvList.requestFocus();
                    rightsRvList.setSelectedPositionSmooth(0);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick({R.id.login_btn, R.id.redemption_code_btn, R.id.service_btn, R.id.member_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                navigateToScanLogin(0);
                break;
            case R.id.redemption_code_btn:
                // Guests are sent to scan login instead of loading a redemption code.
                if (isLogin()) {
                    payPresenter.loadRedemptionCode();
                } else {
                    navigateToScanLogin(0);
                }
                break;
            case R.id.service_btn:
                // The service agreement opens in the web activity through the "gameUrl" extra.
                ARouter.getInstance()
                        .build(getWebActivityPath())
                        .withString("gameUrl", "https://static.example/h5/privacy/vip-ott.html")
                        .navigation();
                break;
        }
    }

    @Override
    @RequiresApi(api = 17)
    public void onRedemptionCodeReceived(RedemptionCodeEntity in) {
        // Skips showing while the activity is finishing or while a redemption dialog is already on
        // screen, so repeated clicks never stack dialogs.
        if (isFinishing()) return;
        DialogFragment dialog = redemptionDialog;
        if (dialog != null && dialog.getDialog() != null && redemptionDialog.getDialog().isShowing()) {
            return;
        }
        redemptionDialog = RedemptionCodeDialog.getInstance(this, in.getUrl(), null);
        redemptionDialog.show(this.getFragmentManager(), OfficialPayActivity.this.getClass().getSimpleName());
    }

    @Override
    public void onVipReceived(ReceiveVipEntity in) {
        // Only type 2 results show the server's message; the sync below runs for every result,
        // null included.
        if (in != null && in.getType() == 2) {
            ToastUtil.showLongToast(getApplicationContext(), in.getResult());
        }
        // After a VIP grant, user info is synced; after delayMs, message 4 notifies other screens
        // and message 1 starts the date-comparison poll.
        userPresenter.syncUserInfo(getToken2());
        handler.sendEmptyMessageDelayed(4, delayMs);
        handler.sendEmptyMessageDelayed(1, delayMs);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_pay2);
        // Views must be bound before adjustLayoutParams touches them, and the presenters must
        // exist before onResume calls them.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        payPresenter = new PayPresenter(this);
        userPresenter = new LoginPresenter(this);
        qrPresenter = new ShortUrlPresenter(this);
        reportPresenter = new ReceiveVipPresenter(this);
        // Taken before any callback can update the stored states, so later comparisons see the
        // state at entry.
        initialVipState = SPUtils.getInstance().getVipState();
        initialSvipState = SPUtils.getInstance().getSvipState();
        adjustLayoutParams();
    }

    @Override
    protected void onDestroy() {
        payPresenter.cancelAllRequest();
        userPresenter.cancelRequests();
        qrPresenter.cancelAllRequest();
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        // A null token removes every queued message, so no poll, QR request or notification runs
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showShortUrl(ShortUrlEntity in) {
        if (in != null) {
            // The bitmap is sized from qrLayoutParams, which adjustLayoutParams must have set.
            Bitmap qrbitmap = CodeUtils.createImage(in.getShortUrl(),
                    qrLayoutParams.width, qrLayoutParams.width,
                    BitmapFactory.decodeResource(getResources(), 0));
            qrImg.setImageBitmap(qrbitmap);
        }
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showUserInfo(LoginUserInfo in) {

    }

    @Override
    public void showPreLogin(PreLoginEntity in) {

    }

    @Override
    public void onOrderReceived(OrderEntity in) {

    }

    @Override
    public void showUserInfoError(Throwable e) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // event.operate indexes rightsImages directly, so it must lie between 0 and 5.
        if (event.view.equals(VipRightsAdapter.TAG)) {
            rightsImg.setLocalImg(this, rightsImages[event.operate],
                    rightsImg.getLayoutParams().width, rightsImg.getLayoutParams().height);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the login loop: the next tokenless reply no longer re-posts message 0, and a token
        // arriving while paused is ignored.
        loginPolling = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLogin()) {
            userPresenter.syncUserInfo(getToken2());
            queryBabyInfo(new SingleObserver<GreenChildInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(GreenChildInfo in) {
                    if (null == in) return;
                    userName.setText(in.getNickName());
                    if (null != in.getAvatarUrl()) {
                        userHeader.setHeadImg(ZalneNiaApplication.instance,
                                in.getAvatarUrl(), avatarLayoutParams.width);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } else {
            // Guests enter login polling mode so showLoginSuccess accepts a token; actual polls
            // start only when showQrCode receives a login request id.
            loginPolling = true;
            userName.setText("请登录");
            loginBtn.setVisibility(View.VISIBLE);
            loginBtn.addLogo(R.drawable.t_user_ic_vip);
            loginBtn.addFocusLogo(R.drawable.t_user_ic_vip_big);
            loginBtn.addTitle("立即登录");
            loginBtn.setFocusBig(false);
            // The application-wide tip text, when set, replaces the default new-user text.
            if (!StringUtils.isNullOrEmpty(ZalneNiaApplication.receiveVipTipHtml)) {
                userDate.setText(Html.fromHtml(ZalneNiaApplication.receiveVipTipHtml));
            } else {
                userDate.setText("新用户登录免费获得7天会员体验期");
            }
            userHeader.setLocalImg(this, R.drawable.t_user_ic_header, avatarLayoutParams.width, avatarLayoutParams.height);
        }
        // 查询订单
        if (handler.hasMessages(1)) {
            // Pending polls are dropped on every resume; a new loop starts only when a card click
            // leads to a new QR.
            handler.removeMessages(1);
        }
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        // Sale cards reload on each resume; onSaleCardReceived refills the list and moves focus to
        // it.
        payPresenter.loadSaleCard("3");
    }

    @Override
    public void showGlobalUser(GlobalUserInfo in) {
        if (null == in) {
            return;
        }
        SettingEntity settingEntity = in.getSetting();
        if (null != settingEntity) {
            if (!TextUtils.isEmpty(settingEntity.getSettingInfo())) {
                // A parse failure is printed and skipped, and the user info below is still saved.
                try {
                    SettingInfo settingInfo = GsonUtils.fromJson(
                            settingEntity.getSettingInfo(),
                            SettingInfo.class);
                    saveSettingLocal(settingEntity);
                    boolean isOpenPasswordModel = settingInfo.isParentPwdEnable();
                    String parentPwd = settingInfo.getParentPwd();
                    Log.i("TAG", "parentPwdEnable: " + isOpenPasswordModel);
                    ParentsPasswordPrefs.getInstance(ZalneNiaApplication.instance)
                            .setPassword(parentPwd);
                    PasswordConfirmPrefs.getInstance(ZalneNiaApplication.instance)
                            .setPasswordConfirmOpen(isOpenPasswordModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Empty or missing settings trigger syncSettingToServer instead of saving anything
                // locally.
                syncSettingToServer();
            }
        } else {
            syncSettingToServer();
        }
        // Always runs, whatever happened with the settings.
        saveUserInfo(in.getUser());
    }

    @Override
    public void onVipCardClick(VipCard vipCard) {
        // Each click resets the 800 ms delay, so only the last selection loads a QR: three clicks
        // 300 ms apart give one request 800 ms after the third.
        selectedCard = vipCard;
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        handler.sendEmptyMessageDelayed(2, 800);
    }

    @Override
    public void onRedemptionError() {

    }

    private void saveUserInfo(BindUserInfo in) {
        // Unlike refreshMemberInfo, it writes the end dates without any comparison and always
        // refreshes the date text.
        if (null == in) return;
        TokenPrefs.getInstance(this)
                .setVipState(in.getVip());
        TokenPrefs.getInstance(this)
                .setSvipState(in.getSvip());
        TokenPrefs.getInstance(this)
                .setSvipType(in.getSvipType());
        TokenPrefs.getInstance(this)
                .setPhone(in.getMobile());
        TokenPrefs.getInstance(this)
                .setVipEnd(in.getVipEnd());
        TokenPrefs.getInstance(this)
                .setSvipEnd(in.getSvipEnd());
        loginBtn.setVisibility(View.GONE);
        showMemberDate(in);
    }

    // 0：登录轮询 1：支付轮询 2：获取二维码 3：二维码过期刷新 4：通知刷新会员状态
    private static class PollHandler extends WeakHandler<OfficialPayActivity> {

        public PollHandler(OfficialPayActivity t) {
            super(t);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler holds the activity weakly; once it is gone, queued messages are ignored.
            OfficialPayActivity act = getWeakReference();
            if (null != act) {
                switch (msg.what) {
                    case 0:
                        // Each case first removes any other queued message with its code, so
                        // duplicate posts collapse into one run.
                        removeMessages(0);
                        act.queryLoginStatus();
                        break;
                    case 1:
                        removeMessages(1);
                        act.queryPayStatus();
                        break;
                    case 2:
                        removeMessages(2);
                        act.requestQrCode();
                        break;
                    case 3:
                        removeMessages(3);
                        // The expired timer is dropped, a new QR is requested for the same
                        // selectedCard after 800 ms, and the user is told it was refreshed.
                        act.pollTimer.cancel();
                        act.pollTimer = null;
                        sendEmptyMessageDelayed(2, 800);
                        ToastUtil.showShortToast(ZalneNiaApplication.instance, "二维码过期，已为您自动刷新");
                        break;
                    case 4:
                        removeMessages(4);
                        EventBus.getDefault().post(new MessageEvent("LoginActivity", 5));
                        break;
                }
            }
            // The base handler still sees every message after the switch.
            super.handleMessage(msg);
        }
    }

    /**
     * An inner class so it can read the activity's polling flags and handler; ticks every second
     * and does nothing per tick.
     */
    class PollTimer extends CountDownTimer {

        public PollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // Login is checked first, so if both flags are true only the login loop is stopped.
            if (loginPolling) {
                loginPolling = false;
                handler.removeMessages(0);
                if (pollTimer != null) {
                    pollTimer.cancel();
                }
                saveFeedback("----------->登录轮询结束");
            } else if (payPolling) {
                payPolling = false;
                handler.removeMessages(1);
                if (pollTimer != null) {
                    pollTimer.cancel();
                }
                saveFeedback("----------->支付轮询结束");
            }
            // Posted whichever branch ran, so the QR refreshes even when no loop was active.
            handler.sendEmptyMessage(3);
        }
    }
}
