/*
 * Shows the splash screen, then walks a chain of network syncs before routing to home or to
 * primary-device setup. onCreate lays out the views, starts the system-config request whose reply
 * sets needConfirmPd, reads the deep link and calls startLaunchFlow. For a logged-in user the
 * chain runs child info, then user info, then play records, then a timed jump; a failure in either
 * of the first two shows a retry dialog that restarts the flow. A logged-out user only syncs
 * settings and takes the timed jump. jumpToHome reads needConfirmPd and deepLinkUri and finishes
 * the activity.
 */
package com.zalnenia.client.tv.activity.splash;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.SysConfigSync;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ChildInfoHelper;
import com.zalnenia.client.tv.utils.ElapsedTimer;
import com.zalnenia.client.tv.utils.LaunchLogUtils;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.StoragePermissionUtils;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.UserInfoHelper;
import com.zalnenia.client.tv.widget.dialog.VipLoginDialog;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.config.SysConfigEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.MD5Util;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/activity/splash")
public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private static final String TAG = "SplashActivity";

    /**
     * Stays null unless the launching intent carried a non-empty deepLinkUri extra; passed on
     * unchanged to whichever screen jumpToHome opens.
     */
    private String deepLinkUri;
    private LaunchLogUtils sessionManager;
    @BindView(R.id.channel_name)
    ImageView channelImg;
    @BindView(R.id.splash_view)
    ImageView splashView;
    @BindView(R.id.splash_version_name)
    TextView splashVersionName;
    @BindView(R.id.splash_filing)
    TextView splashFiling;


    /**
     * Written by the system-config reply in onCreate and read in jumpToHome; if onNext has not run
     * by then, the false default routes to home.
     */
    private boolean needConfirmPd = false;

    private SysConfigSync sysConfigLoader;

    /**
     * Final step of both launch branches: schedules jumpToHome through the base class timer with a
     * delay of 1000.
     */
    private void jumpAfterDelay() {
        scheduleTimer(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                jumpToHome();
            }
        }, 1000L);
    }

    /**
     * The callback ignores its Boolean argument, so every outcome of the play-record sync leads to
     * the timed jump.
     */
    private void loadConfigThenJump() {
        PlayRecordHelper.INSTANCE.syncRecords(null, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                jumpAfterDelay();
                return Unit.INSTANCE;
            }
        });

    }

    /**
     * First network step for a logged-in user; success moves on to fetchUserInfo, failure logs the
     * error text and shows the retry dialog instead of jumping.
     */
    private void fetchChildInfo() {
        ChildInfoHelper.INSTANCE.syncChildInfo(new ZalneniaObserver<HttpListResult<ChildInfo>>() {

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                saveFeedback("ChildInfoHelper-->获取宝宝信息失败"+t.toString());
                showNetworkError();
            }

            @Override
            public void onNext(HttpListResult<ChildInfo> httpListResult) {
                saveFeedback("ChildInfoHelper-->获取宝宝信息成功");
                fetchUserInfo();
            }
        });
    }

    /**
     * An empty or missing extra leaves deepLinkUri as it was; the raw value, possibly null, is
     * still logged.
     */
    private void readDeepLinkUri() {
        String dee = getIntent().getStringExtra("deepLinkUri");
        if (!TextUtils.isEmpty(dee)){
            deepLinkUri = dee;
        }
        saveFeedback("scheme uri = " + dee);
    }

    /**
     * Second step of the logged-in chain: success hands off to loadConfigThenJump, failure shows
     * the same retry dialog.
     */
    private void fetchUserInfo() {
        // 获取用户信息
        UserInfoHelper.INSTANCE.syncUserInfo2(new ZalneniaObserver<GlobalUserInfo>() {
            @Override
            public void onNext(GlobalUserInfo globalUserInfo) {
                super.onNext(globalUserInfo);
                loadConfigThenJump();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                showNetworkError();
            }
        });
    }

    /**
     * Entry point of the launch chain, also re-entered by the retry button, so each retry records
     * another launch through initSession.
     */
    private void startLaunchFlow() {
        initSession();
        if (isLogin() && isNetworkConnected) {
            clearUserData();
        }
        // isLogin() is read again here after clearUserData, so the branch taken reflects the state
        // after clearing.
        if (isLogin()) {
            // The private jumpAfterDelay is reached in this branch only through the fetchChildInfo
            // chain; queryAllData is called right after fetchChildInfo returns and does not lead
            // to it.
            fetchChildInfo();
            queryAllData();
        } else {
            syncSettingToServer();
            jumpAfterDelay();
        }
    }

    /**
     * Set-primary-device is opened only when the user is logged in, the config asked for
     * confirmation and the activity is not already finishing; every other case opens home. The
     * activity finishes in both cases.
     */
    private void jumpToHome() {
        saveFeedback("jumpTpHome needCfmPd = " + needConfirmPd);
        if (isLogin() && needConfirmPd && !isFinishing()) {
            RouteNavigator.INSTANCE.openSetPrimaryDevice(true, deepLinkUri);
        } else {
            RouteNavigator.INSTANCE.openHome(deepLinkUri);
        }
        finish();
    }

    /**
     * Takes the shared LaunchLogUtils instance and records one launch per call.
     */
    private void initSession() {
        sessionManager = LaunchLogUtils.getInstance();
        sessionManager.recordLaunch();
    }

    // 显示网络错误对话框
    private void showNetworkError() {
        // Retry (onCancel) restarts the whole launch flow and then dismisses the dialog, the
        // network button opens the testing screen, and Back ends the process.
        showVipLoginDialog(this, new VipLoginDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                RouteNavigator.INSTANCE.openNetworkTesting();
            } // 跳转到网络检测
            @Override
            public void onCancel() {
                startLaunchFlow();
                if (vipLoginDialog != null) vipLoginDialog.dismiss();
            }
            @Override
            public void onBack() {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, "当前网络较差，请重试","",1,"网络检测","重试");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down of Back or Escape is consumed, handing exit to the application; key-up and
        // all other keys reach the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)) {
                ZalneNiaApplication.getInstance().exitApp();

                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Re-runs onStart by direct call once the requested permissions are granted.
        onStart();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.e(TAG, "onPermissionsDenied ");
        // Permanent denial sends the user to the app settings dialog; otherwise the storage
        // permissions are requested again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.rationale_ask_again))
                    .setTitle(getString(R.string.app_name_phone))
                    .build()
                    .show();
        } else {
            StoragePermissionUtils.requestStoragePermissions(this);
        }
    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Logs the time ElapsedTimer reports up to this point in startup.
        saveFeedback("App启动耗时：" + ElapsedTimer.INSTANCE.elapsedMillis() + "ms");
        ButterKnife.bind(this);
        sysConfigLoader = new SysConfigSync();
        // The splash logo is sized from 833 by 275 design pixels through the base class
        // resolutionUtil.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)splashView.getLayoutParams();
        layoutParams.width = resolutionUtil.px2dp2pxWidth(833f);
        layoutParams.height = resolutionUtil.px2dp2pxHeight(275f);
        splashView.setImageResource(R.drawable.splash_logo);
        String version = Build.VERSION.RELEASE;
        String versionName = SysUtil.getVersion(application);
        String brand = Build.MANUFACTURER;
        // Device fingerprint: OS release, app version, manufacturer, a space and the model, joined
        // without separators; e.g. release 9, version 2.1.0, maker Acme, model X1 give
        // Android92.1.0Acme X1, sent as a lowercase MD5 hash along with the plain OS string and
        // the hashed manufacturer.
        String s = "Android" + version + versionName + brand + " " + Build.MODEL;
        String osVersion = "Android" + version;
        // The reply arrives through the observer; needConfirmPd is set only in onNext, and a null
        // entity counts as false.
        sysConfigLoader.syncSysConfig(MD5Util.encodeByMD5(s).toLowerCase(), osVersion, MD5Util.encodeByMD5(brand).toLowerCase(),
                new ZalneniaObserver<SysConfigEntity>() {
                    @Override
                    public void onNext(SysConfigEntity entity) {
                        super.onNext(entity);
                        needConfirmPd = entity != null && entity.isNeedCfmPd();
                    }
                });
        saveFeedback("s ==== " + s);
        saveFeedback("Build.VERSION.SDK_INT ==== " + Build.VERSION.SDK_INT);
        splashVersionName.setTextSize(resolutionUtil.px2sp2px(34f));
        splashFiling.setTextSize(resolutionUtil.px2sp2px(20f));
        FrameLayout.LayoutParams layoutParams0 = (FrameLayout.LayoutParams) splashVersionName.getLayoutParams();
        layoutParams0.bottomMargin = resolutionUtil.px2dp2pxHeight(128f);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) splashFiling.getLayoutParams();
        layoutParams1.bottomMargin = resolutionUtil.px2dp2pxHeight(60f);
        splashVersionName.setText("当前版本：" + SysUtil.getVersion(ZalneNiaApplication.instance));
        // For the listed channels the channel image is made visible and given 486 by 138; other
        // channels keep the visibility the layout gives it.
        if (ZalneNiaApplication.channel.equals("atv1")
                || ZalneNiaApplication.channel.equals("atv26")
                || ZalneNiaApplication.channel.equals("atv28")
                || ZalneNiaApplication.channel.equals("atv34")
                || ZalneNiaApplication.channel.equals("atv35")
                || ZalneNiaApplication.channel.equals("atv36")) {
            channelImg.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) channelImg.getLayoutParams();
            layoutParams2.width = resolutionUtil.px2dp2pxWidth(486f);
            layoutParams2.height = resolutionUtil.px2dp2pxHeight(138f);
            channelImg.setImageResource(R.drawable.channel_name);
        }
        splashFiling.setText("京ICP备19014414号-9A\n视听备【2025】B6275");
        // Runs for every channel after the branch above, so its 243 by 69 size replaces the 486 by
        // 138 set there, and the margins apply whether or not that branch ran.
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) channelImg.getLayoutParams();
        layoutParams3.width = resolutionUtil.px2dp2pxWidth(243f);
        layoutParams3.height = resolutionUtil.px2dp2pxWidth(69f);
        layoutParams3.topMargin = resolutionUtil.px2dp2pxHeight(50f);
        layoutParams3.rightMargin = resolutionUtil.px2dp2pxHeight(50f);
        // readDeepLinkUri must run before startLaunchFlow, since the flow ends in jumpToHome,
        // which forwards deepLinkUri.
        readDeepLinkUri();
        startLaunchFlow();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener on the shared LogRetrofitManager so it holds no callback once this
        // activity is gone.
        LogRetrofitManager.getInstance().setListener(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void refreshTokenExpired(final int errorId, final String msg) {
        // The work is posted with runOnUiThread so the toast, the clearing of user, baby and login
        // data, and the jump run on the main thread whatever thread called in.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLongToast(application, msg);
                clearUserData();
                clearBabyInfo();
                clearLoginState();
                jumpToHome();
            }
        });
    }

    /**
     * Held so that a second call while the dialog is showing is ignored and so onCancel can
     * dismiss it.
     */
    private VipLoginDialog vipLoginDialog;

    public void showVipLoginDialog(Activity activity, VipLoginDialog.OnDialogListener onDialogListener,
                                   String title, String subtitle, int type, String backText, String btnText) {
        // isDestroyed exists only from API 17, hence the version check; on older systems the
        // dialog is shown without this guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        if (vipLoginDialog != null && vipLoginDialog.getDialog() != null && vipLoginDialog.getDialog().isShowing())
            return;
        // The dialog is created with this activity, while its tag uses the class name of the
        // activity passed in.
        vipLoginDialog = VipLoginDialog.getInstance(this, onDialogListener, title, subtitle,type,backText,btnText, true);
        vipLoginDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }
}
