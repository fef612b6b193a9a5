/*
 * Common base for the app's TV screens. onCreate makes the window full-screen, landscape and kept
 * on, connects the activity to the shared RetrofitManager, the greenDAO session and a network
 * monitor, and registers two broadcast receivers that can close it. onResume and onPause attach
 * and detach the per-screen hooks: network monitoring, the HTTP listener, analytics page timing
 * and global focus logging. Settings are stored per current token in the GreenSettingEntity table,
 * and saving them also copies selected fields into preference stores. Back or Escape closes the
 * screen, and rapid repeats of other keys are swallowed. When the HTTP layer reports an expired
 * refresh token, login, child and play-record data are cleared and the user center is told to
 * refresh.
 */
package com.zalnenia.client.tv.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.activity.user.UserCenterActivity;
import com.zalnenia.client.tv.entity.GreenChildInfo;
import com.zalnenia.client.tv.entity.GreenSettingEntity;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.entity.SettingInfo;
import com.zalnenia.client.tv.greendao.gen.DaoSession;
import com.zalnenia.client.tv.greendao.gen.GreenSettingEntityDao;
import com.zalnenia.client.tv.greendao.manager.DBUtils;
import com.zalnenia.client.tv.utils.BlackListManager;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.SettingRepository;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.dialog.CommonAlertFrameDialog;
import com.zalnenia.client.tv.widget.dialog.VipLoginDialog;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.Token;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.setting.QueryAllDataEntity;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.GsonUtils;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import app.prefs.LanguagePrefs;
import app.prefs.ParentsPasswordPrefs;
import app.prefs.PasswordConfirmPrefs;
import app.prefs.SubtitlePrefs;
import app.prefs.SysConfigPrefs;
import app.prefs.UserPrefs;
import app.stats.SelnoLia;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Receives HTTP callbacks (errors, new tokens, expired refresh tokens) only while it is the
 * listener set on the shared RetrofitManager: onCreate and onResume set it and onPause clears it.
 * Network connect and disconnect callbacks come from its own NetworkMonitor.
 */
public class BaseActivity extends FragmentActivity implements RetrofitManager.HttpErrorCallBack, NetworkMonitor.NetworkChangeListener {

    public ZalneNiaApplication application;
    /**
     * SystemDialogReceiver sets this to true when system dialogs are closed or the screen turns
     * off; in those cases that receiver does not finish the activity.
     */
    public boolean finishRequested = false;
    public DaoSession daoSession;
    protected ResolutionUtil resolutionUtil = null;

    public boolean isNetworkConnected = true;//true为有网，false为无网络
    private NetworkMonitor networkMonitor;
    protected boolean isResumed = false;
    private CommonAlertFrameDialog commonDialog;
    private VipLoginDialog vipLoginDialog;
    private ExitBroadcastReceiver exitReceiver;
    private SystemDialogReceiver systemReceiver;
    /**
     * Elapsed-realtime milliseconds of the last onResume; the Back guard for model M330 compares
     * key presses against it.
     */
    protected long resumeTime;
    long pressTime;
    private Disposable timerSubscription;
    /**
     * lastKeyTime, rapidKeyTotal and lastKeyInterval hold the key-repeat throttle state used by
     * dispatchKeyEvent, all in elapsed-realtime milliseconds.
     */
    long lastKeyTime;
    long rapidKeyTotal;
    long lastKeyInterval;
    /**
     * Built once in onCreate, added to the decor view's tree observer in onResume and removed in
     * onPause, so focus moves are logged only while the screen is resumed.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener focusListener;

    private void initFocusListener() {
        this.focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalFocusChangeListener
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                BaseActivity.this.logFocusChange(oldFocus, newFocus);
            }
        };
    }

    /**
     * Receives the app-wide exit broadcast sent by exitAllActivities. Every BaseActivity registers
     * one in onCreate, so a single broadcast finishes all live instances, including the sender.
     */
    private class ExitBroadcastReceiver extends BroadcastReceiver {
        private ExitBroadcastReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // Records the simple class name of the Context passed to onReceive. finish() then
            // writes a second feedback line naming this activity.
            BaseActivity.this.saveFeedback("关闭页面：" + context.getClass().getSimpleName());
            BaseActivity.this.finish();
        }
    }

    /**
     * getHitRect gives the view's bounds in its parent's coordinates, and the event coordinates
     * are truncated to int before the test. Example: hit rect (100,50)-(300,150) with an event at
     * (299.7, 60) tests (299, 60), which is inside.
     */
    public boolean isTouchInView(View view, MotionEvent event) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        if (rect.contains((int) event.getX(), (int) event.getY())) {
            return true;
        }
        return false;
    }

    public boolean isLogin() {
        return SettingRepository.INSTANCE.hasToken();
    }

    public boolean isTrialUser() {
        return SettingRepository.INSTANCE.isSettingEnabled();
    }

    /**
     * These checks read two TokenPrefs states. An svip state of 2 counts as child mode and 0 as
     * child lock off; a vip state of 2 counts as parent mode and 0 as parent lock off. Any other
     * value makes both checks for that state false.
     */
    public boolean isChildMode() {
        return TokenPrefs.getInstance(this).getSvipState() == 2;
    }

    public boolean isPlayerPaused() {
        return SettingRepository.INSTANCE.isOptionEnabled();
    }

    /**
     * Tells the server that playback ended; the observer adds nothing beyond ZalneniaObserver's
     * own handling.
     */
    public void reportPlayEnd() {
        RetrofitManager.getInstance().playEnd(new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo result) {
                super.onNext(result);
            }
        });
    }

    public boolean isParentMode() {
        return TokenPrefs.getInstance(this).getVipState() == 2;
    }

    public final boolean isChildLockOff() {
        return TokenPrefs.getInstance(this).getSvipState() == 0;
    }

    public final boolean isParentLockOff() {
        return TokenPrefs.getInstance(this).getVipState() == 0;
    }

    /**
     * queryBabyInfo and saveBabyInfo hand the work to DBUtils; the caller gets the result only
     * through the observer passed in.
     */
    public void queryBabyInfo(SingleObserver<GreenChildInfo> observer) {
        DBUtils.getInstance().queryBabyInfoDb(observer);
    }

    /**
     * Looks up the settings row for the token from getCurrentToken and returns null when no row
     * exists.
     */
    public SettingEntity getSettingEntity() {
        return querySettingByToken(getCurrentToken());
    }

    /**
     * Confirming opens device management through RouteNavigator; Back and Cancel run no action.
     */
    public void showDeviceOverLimit(String info) {
        showVipLoginDialog(info, "", 1, "我的设备管理", "我知道了", new VipLoginDialog.OnDialogListener() {
            @Override
            public void onBack() {
            }

            @Override
            public void onConfirm() {
                RouteNavigator.INSTANCE.openDeviceManager();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Reads at most one row whose Token column equals the argument. Only its settingInfo JSON and
     * userId are copied into a new SettingEntity, so the token is not carried over. Returns null
     * when nothing matches.
     */
    public SettingEntity querySettingByToken(String token) {
        GreenSettingEntity entity = daoSession.getGreenSettingEntityDao().queryBuilder()
                .where(GreenSettingEntityDao.Properties.Token.eq(token)).limit(1).build().unique();
        if (entity == null) {
            return null;
        }
        SettingEntity settingEntity = new SettingEntity();
        settingEntity.setSettingInfo(entity.getSettingInfo());
        settingEntity.setUserId(entity.getUserId());
        return settingEntity;
    }

    public void saveBabyInfo(ChildInfo babyInfoBean, CompletableObserver completableObserver) {
        DBUtils.getInstance().saveBabyInfoDb(babyInfoBean, completableObserver);
    }

    /**
     * Resets the settings to defaults. The local write also pushes them into the prefs, and only
     * when logged in is a second, freshly built default set uploaded. The upload's observer
     * overrides nothing.
     */
    public void syncSettingToServer() {
        saveSettingLocal(buildDefaultSetting());
        if (isLogin()) {
            RetrofitManager.getInstance().saveSetting(buildDefaultSetting(), new ZalneniaObserver<MsgInfo>() {
            });
        }
    }

    protected void saveFeedback(String feedback) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(feedback);
    }

    /**
     * Upserts the row keyed by getCurrentToken. A new entity with a null id is inserted when no
     * row exists; otherwise it takes the existing id, so update overwrites that row instead of
     * adding a duplicate.
     */
    public void saveSettingLocal(SettingEntity settingEntity) {
        AbstractDao dao = daoSession.getGreenSettingEntityDao();
        QueryBuilder<GreenSettingEntity> builder = dao.queryBuilder();
        builder.where(GreenSettingEntityDao.Properties.Token.eq(getCurrentToken()));
        GreenSettingEntity greenSettingEntity = builder.limit(1).build().unique();
        GreenSettingEntity settingEntity1 = new GreenSettingEntity(null, settingEntity.getSettingInfo(), settingEntity.getUserId(), getCurrentToken());
        if (greenSettingEntity == null) {
            dao.insert(settingEntity1);
        } else {
            settingEntity1.setId(greenSettingEntity.getId());
            dao.update(settingEntity1);
        }
        // The JSON is parsed only after the row is written, and an empty string skips this step. A
        // parse or number error is caught, so prefs from the failing step onward keep their old
        // values while the row stays saved.
        if (!TextUtils.isEmpty(settingEntity.getSettingInfo())) {
            try {
                SettingInfo info = GsonUtils.fromJson(settingEntity.getSettingInfo(), SettingInfo.class);
                PlayerConfig2.getInstance(ZalneNiaApplication.instance).setJumpHeadType(info.isSkipFilmHead ? 1 : 0);
                if (!TextUtils.isEmpty(info.filterLang)) {
                    // filterLang must be numeric: "2" turns English on and any other number turns
                    // it off. A non-numeric value throws NumberFormatException, which skips the
                    // password and subtitle updates below.
                    LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).setEnglish(Integer.parseInt(info.filterLang) == 2);
                }
                ParentsPasswordPrefs.getInstance(ZalneNiaApplication.instance).setPassword(info.getParentPwd());
                PasswordConfirmPrefs.getInstance(ZalneNiaApplication.instance).setPasswordConfirmOpen(info.isParentPwdEnable());
                // A subtitleLang of 0 is stored as type 1; any other value, such as the default 3,
                // is stored unchanged.
                SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setSubtitleType((info.subtitleLang != 0 ? info.getSubtitleLang() : 1));
                SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).setCanChangeSubtitle(info.getAllowSwitchSubtitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only for the "atv8" channel. It adds package name, version and a timestamp to the
     * caller's map, changing that map, and records the event through SelnoLia; on any other
     * channel the call does nothing.
     */
    public void trackEvent(String channel, Map map) {
        if (ZalneNiaApplication.channel.equals("atv8")) {
            map.put("package_name", SysUtil.getPackageName(BaseActivity.this));
            map.put("package_version", SysUtil.getVersion(BaseActivity.this));
            map.put("app_ts", DateUtils.getSystemTimeMillis());
            SelnoLia.recordEvent(channel, map, 0);
        }
    }

    /**
     * Handles the three actions registered in registerSystemReceiver: close-system-dialogs,
     * screen-off and SILO_CHANGED.
     */
    private class SystemDialogReceiver extends BroadcastReceiver {
        private SystemDialogReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            String key = intent.getAction();
            Log.d("uyoung_zyn", "action= " + key);
            if (android.content.Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(key)) {
                // 盒子的关闭
                Log.d("uyoung_zyn", "isFinish");
                finishRequested = true;
            } else if ("com.jamdeo.tv.systemui.SILO_CHANGED".equals(key)) {
                //海信切换最近任务
                Log.d("uyoung_zyn", "haixin");
                // SILO_CHANGED finishes the activity unless the extras name
                // "com.android.tv.settings" as the current silo; when there are no extras at all,
                // it still finishes.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Log.d("uyoung_zyn", "extras not null");
                    String silo = bundle.getString("jamdeo_current_silo");
                    if (TextUtils.isEmpty(silo)) {
                        Log.d("uyoung_zyn", "setting is null");
                    } else {
                        Log.d("uyoung_zyn", "setting = " + silo);
                    }
                    if ("com.android.tv.settings".equals(silo)) {
                        Log.d("uyoung_zyn", " is settings");
                        return;
                    }
                }
                Log.d("uyoung_zyn", "haixin finish");
                saveFeedback("海信切换应用时关闭");
                finish();
            } else if (Intent.ACTION_SCREEN_OFF.equals(key)) {
                // 屏幕灭屏事件
                finishRequested = true;
            }
        }
    }

    /**
     * The confirm button opens the scan-login page with source 0. The cancel text is empty, and
     * Cancel and Back run no action.
     */
    public void showReloginDialog(String info) {
        showVipLoginDialog(info, "", 1, "重新登录", "", new VipLoginDialog.OnDialogListener() {

            @Override
            public void onConfirm() {
                navigateToScanLogin(0);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {

            }
        });
    }

    /**
     * Ignores the call while a previous dialog from this activity is still showing, so repeated
     * errors do not stack dialogs. The dialog goes through the framework FragmentManager, tagged
     * with this activity's simple class name.
     */
    protected void showVipLoginDialog(String title, String content, int type, String confirmBtn, String cancelBtn, VipLoginDialog.OnDialogListener listener) {
        if (vipLoginDialog != null && vipLoginDialog.getDialog() != null && vipLoginDialog.getDialog().isShowing()) {
            return;
        }
        vipLoginDialog = VipLoginDialog.getInstance(this, listener, title, content, type, confirmBtn, cancelBtn);
        vipLoginDialog.show(getFragmentManager(), this.getClass().getSimpleName());
    }

    /**
     * Uses the same single-dialog guard as showVipLoginDialog. The dialog belongs to this
     * activity, but its tag uses the class name of the activity argument.
     */
    public void showCommonDialog(Activity activity, CommonAlertFrameDialog.OnDialogListener listener) {
        if (commonDialog != null && commonDialog.getDialog() != null && commonDialog.getDialog().isShowing()) {
            return;
        }
        commonDialog = CommonAlertFrameDialog.getInstance(this, listener);
        commonDialog.show(getFragmentManager(), activity.getClass().getSimpleName());
    }

    /**
     * Keeps at most one pending timer, because scheduling again disposes the previous one.
     * Example: scheduleTimer(a, 5000) followed 2000 ms later by scheduleTimer(b, 1000) runs only
     * b, at about 3000 ms. The action runs on the main thread, and onDestroy disposes any pending
     * timer.
     */
    @SuppressLint("AutoDispose")
    protected void scheduleTimer(Consumer<Long> action, long delayMillis) {
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        timerSubscription = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
    }

    /**
     * Dismisses only when the dialog exists and is showing; in every other case it returns
     * silently.
     */
    public void dismissCommonDialog() {
        if (commonDialog == null) {
            return;
        }
        if (commonDialog.getDialog() == null) return;
        if (!commonDialog.getDialog().isShowing()) return;
        commonDialog.dismiss();
    }

    public void navigateToScanLogin(int routeKey) {
        ARouter.getInstance().build("/activity/scan_login").withInt("source", routeKey).navigation();
    }

    /**
     * The route path comes from ZalneNiaApplication.payPath, with the page type passed under the
     * "type" extra.
     */
    public void navigateToTypePage(int pageType) {
        ARouter.getInstance().build(ZalneNiaApplication.payPath).withInt("type", pageType).navigation();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled here; key-up events always go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back and Escape finish the activity and are consumed, bypassing the repeat throttle
            // and its timestamps. On model M330, a press within 1000 ms of onResume is swallowed
            // without finishing. Example: resume at 5000 ms, so a press at 5800 is ignored and a
            // press at 6100 closes the screen.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                if ("M330".equals(Build.MODEL)) {
                    pressTime = SystemClock.elapsedRealtime();
                    if (pressTime - resumeTime <= 1000) {
                        Log.d("uyoung_zyn", "操作太快");
                        return true;
                    }
                }
                Log.d("uyoung_zyn", "finish_this");
                finish();
                return true;
            }
            Log.d("uyoung_zyn", "KeyEvent" + event.getKeyCode());
            long eventTime = SystemClock.elapsedRealtime();
            long interval = eventTime - lastKeyTime;
            lastKeyInterval = interval;
            lastKeyTime = eventTime;
            // A key passes and resets the running total when the gap since the previous key is
            // over 150 ms or the total is already over 150. Otherwise the gap is added to the
            // total and the key is consumed. Example: keys at 0 (after a pause), 100, 160 and 200
            // ms: 0 passes, 100 and 160 are consumed (total 100, then 160), and 200 passes because
            // 160 exceeds 150.
            if (rapidKeyTotal > 150 || interval > 150) {
                rapidKeyTotal = 0;
            } else {
                rapidKeyTotal += interval;
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The toast is posted through runOnUiThread so the callback can arrive on any thread; the
     * error code is not used.
     */
    @Override
    public void errorCallback(int code, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLongToast(application, msg);
            }
        });
    }

    /**
     * Because the feedback line is written inside finish(), every close path records it, including
     * Back, the receivers and exitAllActivities.
     */
    @Override
    public void finish() {
        super.finish();
        saveFeedback("主动调用finish() 关闭页面：" + this.getClass().getSimpleName());
    }

    /**
     * Each BaseActivity's ExitBroadcastReceiver, registered in onCreate, receives this and
     * finishes its own activity.
     */
    protected void exitAllActivities() {
        saveFeedback("触发关闭所有Activity");
        Intent intent = new Intent();
        intent.setAction("com.zalnenia.client.phone.app.exit.broadcast");
        sendBroadcast(intent);
    }

    protected void disposeTimer() {
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    private void registerExitReceiver() {
        exitReceiver = new ExitBroadcastReceiver();
        IntentFilter filter = new IntentFilter("com.zalnenia.client.phone.app.exit.broadcast");
        registerReceiver(exitReceiver, filter);
    }

    /**
     * Reuses the receiver object if it already exists. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private void registerSystemReceiver() {
        if (systemReceiver == null) {
            systemReceiver = new SystemDialogReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("com.jamdeo.tv.systemui.SILO_CHANGED");
        registerReceiver(systemReceiver, filter);
    }

    @Override
    public void onConnected() {
        isNetworkConnected = true;
    }

    @Override
    public void onDisconnected() {
        isNetworkConnected = false;
    }

    private void unregisterExitReceiver() {
        if (exitReceiver != null) {
            unregisterReceiver(exitReceiver);
        }
    }

    private void unregisterSystemReceiver() {
        if (systemReceiver == null) return;
        unregisterReceiver(systemReceiver);
    }

    /**
     * Clears user prefs, then token prefs, then the token held by RetrofitManager.
     */
    public void clearLoginState() {
        UserPrefs.getInstance(this).clearAll();
        TokenPrefs.getInstance(this).clear();
        RetrofitManager.getInstance().cleanToken();
    }

    @Override
    public void newTokenCallback(final Token token) {
        // Stores both the new access token and the new refresh token in TokenPrefs on the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TokenPrefs.getInstance(application).setToken(token.getToken());
                TokenPrefs.getInstance(application).setRefreshToken(token.getRefreshToken());
            }
        });
    }

    @Override
    public void refreshTokenExpired(int stateCode, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // State code 102005 shows the re-login dialog and any other code shows a toast.
                // Play records, child info and login state are then wiped, and a MessageEvent
                // tagged UserCenterActivity.TAG with value 1 is posted on EventBus. The wipe runs
                // right away, before the user can press the dialog's confirm button.
                if (102005 == stateCode) {
                    showReloginDialog(message);
                } else {
                    ToastUtil.showLongToast(application, message);
                }
                clearUserData();
                clearBabyInfo();//清除孩子信息
                clearLoginState();
                EventBus.getDefault().post(new MessageEvent(UserCenterActivity.TAG, 1));
            }
        });
    }

    public void clearBabyInfo() {
        DBUtils.getInstance().clearBabyInfoDb();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set; subclasses such as
        // BaseDataBindingActivity call setContentView only after this onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);        //去标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // If the current configuration reports portrait, landscape is requested.
        if (this.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (resolutionUtil == null) {
            resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        }
        // Set here as well as in onResume, so HTTP callbacks reach this activity even before its
        // first resume.
        RetrofitManager.getInstance().setListener(this);
        this.application = (ZalneNiaApplication) this.getApplicationContext();
        daoSession = this.application.getDaoSession2();
        networkMonitor = new NetworkMonitor(this);
        networkMonitor.setListener(this);
        // Seeds the flag with the current state; the monitor's callbacks update it only after
        // onResume registers the monitor.
        isNetworkConnected = NetworkMonitor.isNetworkConnected(this);

        // Both receivers stay registered from here until onDestroy, so the exit broadcast also
        // closes activities that are paused or stopped.
        registerExitReceiver();
        registerSystemReceiver();
        initFocusListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending timer and unregisters both receivers, so none of them calls into
        // this activity after it is destroyed.
        disposeTimer();
        unregisterExitReceiver();
        unregisterSystemReceiver();
        ImageLoadView.clearMemory(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        networkMonitor.unregister();
        // Clearing the shared listener keeps HTTP errors and token events from showing dialogs on
        // a paused screen; the next BaseActivity to resume sets itself as the listener.
        RetrofitManager.getInstance().setListener(null);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        final View rootView = getWindow().getDecorView().getRootView();
        // The listener is removed only if the tree observer is still alive; otherwise the removal
        // is skipped.
        if (rootView != null && this.focusListener != null) {
            if (rootView.getViewTreeObserver().isAlive()) { // 检查 ViewTreeObserver 是否有效
                rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this.focusListener);
            }
            Log.d("BaseActivityFocus", "Focus listener removed for: " + getClass().getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        resumeTime = SystemClock.elapsedRealtime();
        // Network changes are tracked only while resumed. isNetworkConnected keeps its last value
        // while paused.
        networkMonitor.register();
        RetrofitManager.getInstance().setListener(this);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        final View rootView = getWindow().getDecorView().getRootView();
        if (rootView != null && rootView.getViewTreeObserver().isAlive()) {
            // Adds the same listener instance created in onCreate, so the removal in onPause
            // matches it.
            rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusListener);
            Log.d("BaseActivityFocus", "Focus listener added for: " + getClass().getSimpleName());
        }
    }

    /**
     * Deletes at most the first row whose token matches; when no row matches, nothing happens.
     */
    public void deleteSettingByToken(String token) {
        AbstractDao dao = daoSession.getGreenSettingEntityDao();
        GreenSettingEntity greenSettingEntity = (GreenSettingEntity) dao.queryBuilder().where(GreenSettingEntityDao.Properties.Token.eq(token))
                .limit(1).build().unique();
        if (greenSettingEntity != null) {
            dao.deleteByKey(greenSettingEntity.getId());
        }
    }

    /**
     * Starts the home screen without finishing this activity.
     */
    protected void goHome() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    public void clearUserData() {
        // Deletes all play records; the completion callback does nothing.
        PlayRecordHelper.instance.deleteAllPlayRecords(new Function0<Unit>() {

            @Override
            public Unit invoke() {
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Builds a default settings JSON with no userId. The password-confirm switch is copied from
     * the current prefs, so a reset keeps it. Through saveSettingLocal, filterLang "0" turns
     * English off and subtitleLang 3 becomes subtitle type 3.
     */
    protected SettingEntity buildDefaultSetting() {
        SettingEntity settingEntity = new SettingEntity();
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.canSettingPlay = true;
        settingInfo.workdayStartTime = "22:00";
        settingInfo.workdayEndTime = "08:00";
        settingInfo.sundayStartTime = "22:30";
        settingInfo.sundayEndTime = "07:00";
        settingInfo.canSettingPlayTime = true;
        settingInfo.updateWitchDuration = 30;
        settingInfo.everyTimeWatchDuration = 0;
        settingInfo.isSkipFilmHead = false;
        settingInfo.canLookAt4G = false;
        settingInfo.canPlayAt4G = false;
        settingInfo.isPriorityEnglish = false;
        settingInfo.setFilterLang(String.valueOf(0));
        settingInfo.setFilterLang(String.valueOf(0));
        settingInfo.setSubtitleLang(3);
        settingInfo.setParentPwdEnable(PasswordConfirmPrefs.getInstance(this).isPasswordConfirmOpen());

        settingEntity.setSettingInfo(GsonUtils.toJson(settingInfo));
        return settingEntity;
    }

    /**
     * 获取每次观看时长
     */
    protected long getEveryTimeWatchDuration() {
        // Returns 0 when there is no settings row, the JSON is empty, parsing yields null or
        // parsing throws.
        SettingEntity settingEntity = getSettingEntity();

        if (settingEntity != null && !TextUtils.isEmpty(settingEntity.getSettingInfo())) {
            try {
                SettingInfo settingInfo = GsonUtils.fromJson(settingEntity.getSettingInfo(), SettingInfo.class);
                if (settingInfo != null) {
                    return settingInfo.everyTimeWatchDuration;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public void queryAllData() {
        RetrofitManager.getInstance().getQueryAllData(new ZalneniaObserver<QueryAllDataEntity>() {
            @Override
            public void onNext(@NonNull QueryAllDataEntity queryAllDataEntity) {
                super.onNext(queryAllDataEntity);
                // Passes the full server response to BlackListManager; the request's second
                // argument is null.
                BlackListManager.getInstance().saveBlackListData(queryAllDataEntity);
            }
        }, null);
    }

    /**
     * Reads the token saved in TokenPrefs. getCurrentToken reads SettingRepository's tag instead,
     * and that tag is the key used for settings rows.
     */
    public String getToken2() {
        return TokenPrefs.getInstance(getApplicationContext()).getToken();
    }

    public String getCurrentToken() {
        return SettingRepository.INSTANCE.getTag();
    }

    public String getWebActivityPath() {
        // A sysWebkit value of 0 selects "/activity/web_sys"; any other value selects
        // "/activity/web".
        return SysConfigPrefs.getInstance(application).getSysWebkit() == 0 ? "/activity/web_sys" : "/activity/web";
    }

    protected void logFocusChange(View oldFocus, View newFocus) {
        // Produces lines such as "Focus Changed: [Button(id:play)] --> [null]"; a null view prints
        // as null.
        String oldLog = (oldFocus == null) ? "null" : oldFocus.getClass().getSimpleName() + "(id:" + getResourceName(oldFocus.getId()) + ")";
        String newLog = (newFocus != null) ? newFocus.getClass().getSimpleName() + "(id:" + getResourceName(newFocus.getId()) + ")" : "null";
        Log.i("BaseActivityFocus", "Focus Changed: [" + oldLog + "] --> [" + newLog + "]");
    }

    private String getResourceName(int id) {
        // Views without an id print NO_ID. Ids with no resource entry make getResourceEntryName
        // throw and print as Unknown.
        if (id == View.NO_ID) return "NO_ID";
        try {
            return getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "Unknown";
        }
    }
}
