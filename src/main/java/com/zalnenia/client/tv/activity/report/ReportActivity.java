/*
 * Shows a scan-to-login QR code on a TV screen and polls the server until a scan yields a token or
 * a countdown runs out. initViews lays out the views, scaled by resolutionUtil, and sends a
 * pre-login request. showPreLogin shows the QR code, stores the udid, sends the first poll and
 * starts PollTimer. Each token-less reply to a poll queues the next poll on pollHandler, until a
 * token arrives, an error occurs, the timer finishes or onStop clears the shared polling flag.
 * Once a token arrives it is stored, and the first child returned by loadChildInfo is saved before
 * play records are synced.
 */
package com.zalnenia.client.tv.activity.report;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.widget.user.ScanLoginView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.utils.ToastUtil;

import app.prefs.SysConfigPrefs;

import com.zalnenia.client.tv.activity.login.view.LoginView;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import com.zalnenia.client.tv.activity.login.presenter.LoginPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

@Route(path = "/activity/report")
public class ReportActivity extends BaseActivity implements LoginView {

    private ScanLoginView scanView;
    private PollTimer pollTimer;

    private String udid;
    private boolean polling = true;
    /**
     * True when onStop ended an active polling round, so onStart begins a new one.
     */
    private boolean pausedPolling = false;
    private LoginPresenter presenter;
    /**
     * Defaults to 120000 ms, two minutes. showPreLogin replaces it whenever the server sends a
     * positive value.
     */
    private int poolDuration = 2 * 1000 * 60;//二维码轮询总时长，单位为毫秒，整型
    private int poolInterval = 2 * 1000;//轮询接口间隔，单位为毫秒，整型。默认为2秒
    private String logTag = "LoginShowLogFromDev";

    @BindView(R.id.root_bg)
    RelativeLayout rootBg;
    @BindView(R.id.report_root)
    RelativeLayout reportRoot;
    @BindView(R.id.report_left_icon)
    ImageView reportLeftIcon;
    @BindView(R.id.report_left_title)
    TextView reportLeftTitle;
    @BindView(R.id.report_title)
    RelativeLayout reportTitle;
    @BindView(R.id.report_center_pic)
    ImageView reportCenterPic;
    @BindView(R.id.report_rel)
    LinearLayout reportRel;
    /**
     * Message 0 means "poll now". removeMessages(0) drops any other queued poll first, so a
     * duplicate queued message cannot send a second request.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                removeMessages(0);
                presenter.poolLogin(udid);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * presenter and the bound fields must already be set, because this reads the views and sends
     * the first pre-login request.
     */
    private void initViews() {


        //加载背景图片
        if (!DeviceUtils.isOldSdk() && SysConfigPrefs.getInstance(application).getSysShowBg() == 1 && SPUtils.getInstance().isNormalMode()) {
            float imgCompress = SysConfigPrefs.getInstance(application).getLolImgCompress();
            // The background is decoded at screen size times the compression factor; for example,
            // 1920x1080 with a factor of 0.5 gives 960x540.
            int imgWidth = (int) (resolutionUtil.getWidth() * imgCompress);
            int imgHeight = (int) (resolutionUtil.getHeight() * imgCompress);

            Glide
                    .with(getApplicationContext())
                    .load(R.drawable.login_qqbg)
                    .override(imgWidth, imgHeight)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            // setBackground exists only from API 16; older devices use the
                            // deprecated setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= 16) {
                                rootBg.setBackground(drawable);
                            } else {
                                rootBg.setBackgroundDrawable(drawable);
                            }
                        }
                    });
        }


        // Despite its name, reportTitleParams holds the layout params of reportRoot, so these
        // margins move reportRoot.
        RelativeLayout.LayoutParams reportTitleParams = (RelativeLayout.LayoutParams) reportRoot.getLayoutParams();
        RelativeLayout.LayoutParams reportRelParams = (RelativeLayout.LayoutParams) reportRel.getLayoutParams();
        reportTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(80);
        reportTitleParams.rightMargin = resolutionUtil.px2dp2pxWidth(200);

        reportRelParams.leftMargin = resolutionUtil.px2dp2pxWidth(200);

        RelativeLayout.LayoutParams reportLeftIconParams = (RelativeLayout.LayoutParams) reportLeftIcon.getLayoutParams();
        reportLeftIconParams.width=resolutionUtil.px2dp2pxWidth(44);
        reportLeftIconParams.height=resolutionUtil.px2dp2pxHeight(44);

        RelativeLayout.LayoutParams reportLeftTitleParams = (RelativeLayout.LayoutParams) reportLeftTitle.getLayoutParams();
        reportLeftTitleParams.leftMargin=resolutionUtil.px2dp2pxWidth(32);
        reportLeftTitle.setTextSize(resolutionUtil.px2sp2px(45));
        reportLeftTitle.getPaint().setFakeBoldText(true);
        reportLeftTitle.setTextColor(getResources().getColor(R.color.txt_white));


        RelativeLayout.LayoutParams reportCenterPicParams = (RelativeLayout.LayoutParams) reportCenterPic.getLayoutParams();
        reportCenterPicParams.leftMargin= resolutionUtil.px2dp2pxWidth(176);
        reportCenterPicParams.topMargin= resolutionUtil.px2dp2pxHeight(230);
        reportCenterPicParams.width= resolutionUtil.px2dp2pxWidth(580);
        reportCenterPicParams.height= resolutionUtil.px2dp2pxHeight(500);


        presenter.preLogin(getToken2());
        reportLeftIconParams.leftMargin = resolutionUtil.px2dp2pxWidth(200);
        scanView = new ScanLoginView(this, 620, 620);
        reportRel.addView(scanView);
        scanView.setOnClickRefreshListener(new ScanLoginView.OnClickRefreshListener() {
            @Override
            public void onClickRefresh() {
                Log.d(logTag, "重新预登陆");
                // Re-arming polling is needed because an error or a timeout clears the flag, and
                // showLoginSuccess drops replies while it is false.
                polling = true;
                presenter.preLogin(getToken2());
            }
        });
        // The cast to LinearLayout.LayoutParams works only after addView, since LinearLayout
        // assigns its own params to a child when it is added. The same holds for tip below.
        LinearLayout.LayoutParams gParams = (LinearLayout.LayoutParams) scanView.getLayoutParams();
        gParams.topMargin = resolutionUtil.px2dp2pxHeight(60);


        TextView tip = new TextView(this);
        reportRel.addView(tip);
        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tip.getLayoutParams();
        tvParams.topMargin = resolutionUtil.px2dp2pxHeight(40);
        tip.setText(R.string.personal_scan_read_tip);
        tip.setTextColor(getResources().getColor(R.color.txt_white));
        tip.setGravity(Gravity.CENTER_HORIZONTAL);
        tip.setTextSize(resolutionUtil.px2sp2px(36));
    }

    /**
     * A null user is ignored. Otherwise the phone number, VIP state and VIP end are written to
     * TokenPrefs.
     */
    private void saveUserInfo(BindUserInfo user) {
        if (user != null) {
            TokenPrefs.getInstance(this).setPhone(user.getMobile());
            TokenPrefs.getInstance(this).setVipState(user.getVip());
            TokenPrefs.getInstance(this).setVipEnd(user.getVipEnd());
        }
    }

    @Override
    public void showUserInfo(LoginUserInfo user) {


    }

    /**
     * There are four outcomes. A null result is ignored. A missing token while polling queues the
     * next poll after poolInterval, e.g. 2000 ms later. A reply after polling stopped is dropped.
     * Only a token received while polling is stored.
     */
    @Override
    public void showLoginSuccess(LoginUserInfo loginResult) {
        if (loginResult == null) {
            return;
        }

        // A null token with polling false falls through to the check below and returns, so every
        // line after that check sees a non-null token.
        if (loginResult.getToken() == null && polling) {
            pollHandler.sendEmptyMessageDelayed(0, poolInterval);
            Log.d(logTag, "发送message 再次轮询" + retryCount++);
            return;
        }

        if (!polling) {
            return;
        }

        TokenPrefs.getInstance(this).setToken(loginResult.getToken().getToken());
        TokenPrefs.getInstance(this).setRefreshToken(loginResult.getToken().getRefreshToken());
        TokenPrefs.getInstance(this).setUtag(loginResult.getToken().getUtag());
        // RetrofitManager receives the token as well as TokenPrefs, so later requests through it
        // carry the new login.
        RetrofitManager.getInstance().setToken(loginResult.getToken().getToken(), loginResult.getToken().getRefreshToken());

        if (loginResult.getUser() != null) {
            saveUserInfo(loginResult.getUser());
        }

        ToastUtil.showLongToast(getApplicationContext(), getString(R.string.login_success_please_wait_tip));
        Log.d(logTag, "登录成功");

        Log.d(logTag, "开始刷新二维码");
        // The response to this pre-login comes back through showPreLogin again.
        presenter.preLogin(loginResult.getToken().getToken());

        Log.d(logTag, "开始获取观影记录");

        Log.d(logTag, "开始获取宝宝信息");

        presenter.loadChildInfo(loginResult.getToken().getToken());

        if (pollTimer != null) {
            pollTimer.cancel();
            Log.d(logTag, "取消计时器");
        }
    }

    /**
     * Ends the round completely: the timer, the flag and any queued poll are cleared. Only the
     * refresh click starts a new round.
     */
    @Override
    public void showLoginError(Throwable throwable) {
        if (pollTimer != null) {
            pollTimer.cancel();
            Log.d(logTag, "取消计时器");
        }
        polling = false;
        pollHandler.removeMessages(0);
        scanView.showRequestError();
    }

    /**
     * Counts only the retries that are logged, and is never reset.
     */
    int retryCount = 0;

    /**
     * The server gives times in seconds, so getPoolDur 60 becomes 60000 ms. Zero or negative
     * values keep whatever value was set before. An empty udid shows the QR code without polling
     * or a timer.
     */
    @Override
    public void showPreLogin(PreLoginEntity loginEntity) {
        if (loginEntity == null) {
            return;
        }

        if (loginEntity.getPoolDur() > 0) {
            poolDuration = loginEntity.getPoolDur() * 1000;
        }

        if (loginEntity.getPoolInterval() > 0) {
            poolInterval = loginEntity.getPoolInterval() * 1000;
        }

        Log.d(logTag, "预登陆完成，生成二维码");

        scanView.setData(loginEntity.getQrcode(), loginEntity.getRenderType());
        udid = loginEntity.getUdid();
        if (!TextUtils.isEmpty(udid)) {
            presenter.poolLogin(udid);
            Log.d(logTag, "轮询登录结果");

            // The timer ticks every second only to log. Its onFinish ends the round after
            // poolDuration.
            pollTimer = new PollTimer(poolDuration, 1000);
            pollTimer.start();
        } else {
            Log.d(logTag, "刷新的二维码");
        }
    }

    /**
     * Unlike showLoginError, this leaves the polling flag, the timer and any queued poll
     * untouched.
     */
    @Override
    public void showUserInfoError(Throwable throwable) {
        //预登录失败
        scanView.showRequestError();
    }

    @Override
    public void showDeviceOverLimit(String message) {
        ToastUtil.showLongToast(application, message);
    }

    @Override
    public void showPlayRecords(HttpListResult<PlayRecordEntity> entity) {

    }

    @Override
    public void showMessage(MsgInfo msg) {

    }

    @Override
    public void onDataEmpty() {

    }

    /**
     * The success flag is ignored, and saveUserInfo skips a null info.
     */
    @Override
    public void showBindResult(BindUserInfo info, boolean success) {
        saveUserInfo(info);
    }

    @Override
    public void showGlobalUser(GlobalUserInfo shareInfo) {

    }

    /**
     * A null entity or an empty list does nothing. Otherwise only the first child is saved, and
     * records are synced only if that save completes; errors are ignored.
     */
    @Override
    public void showChildren(HttpListResult<ChildInfo> entity) {
        if (entity != null && !entity.getData().isEmpty()) {
            ChildInfo child = entity.getData().get(0);
            saveBabyInfo(child, new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {
                    PlayRecordHelper.instance.syncAllRecords();
                    queryAllData();
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    /**
     * An inner class, so it reads and clears the activity's polling state directly.
     */
    class PollTimer extends CountDownTimer {

        public PollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Ends the round the same way showLoginError does, but shows the timeout state instead of
         * an error.
         */
        @Override
        public void onFinish() {
            polling = false;
            pollHandler.removeMessages(0);
            pollTimer.cancel();
            scanView.showTimeOut();
            Log.d(logTag, "计时结束");


        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d(logTag, "计时");
        }
    }


    /**
     * ButterKnife.bind must run before initViews, which reads the bound views. presenter must be
     * created first too, because initViews calls it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_activity);
        ButterKnife.bind(this);

        presenter = new LoginPresenter(this);
        initViews();
    }


    /**
     * Cancelling the timer and removing message 0 ensures that no poll or timeout callback runs
     * once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        presenter.cancelRequests();
        super.onDestroy();


        if (pollTimer != null) {
            pollTimer.cancel();
            Log.d(logTag, "取消计时器");
        }
        pollHandler.removeMessages(0);

    }

    /**
     * Polling stops while the screen is not visible. If a round was active, onStart begins a new
     * one on return, as the refresh click does.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (pollTimer != null) {
            pollTimer.cancel();
            Log.d(logTag, "取消计时器");
        }
        // Records whether a round was active before clearing the flag, so that onStart can decide
        // whether to resume.
        pausedPolling = polling;
        polling = false;
        pollHandler.removeMessages(0);
    }

    /**
     * On the first start pausedPolling is false, so only the pre-login request sent by initViews
     * runs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (pausedPolling) {
            pausedPolling = false;
            polling = true;
            presenter.preLogin(getToken2());
        }
    }
}
