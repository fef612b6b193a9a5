/*
 * Starts the app process. Outside the main process it only creates the DNS helper and returns. In
 * the main process it publishes itself through several static fields and keeps a stable device id.
 * It then brings up analytics, routing, the event-log HTTP client, the Retrofit API clients, crash
 * reporting, logging and the player kit in a fixed order. The channel read during initUmeng feeds
 * the later setup calls and setPayPath. A global RxJava error handler can switch the stored
 * data-parse type once and restart the app; the HTTP clients read that type when they start.
 */
package com.zalnenia.client.tv.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.letv.tvos.intermodal.LeIntermodalSdk;
import com.ixsavio.VoiceEngineFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalnenia.client.tv.activity.splash.SplashActivity;
import com.zalnenia.client.tv.greendao.gen.DaoSession;
import com.zalnenia.client.tv.greendao.manager.DaoManager;
import com.zalnenia.client.tv.url.UrlConfig;
import com.zalnenia.client.tv.utils.ApiLogManager;
import com.zalnenia.client.tv.utils.AppDirs;
import com.zalnenia.client.tv.utils.CrashHandler;
import com.zalnenia.client.tv.utils.CrashLogUploader;
import com.zalnenia.client.tv.utils.DeviceIdUtils;
import com.zalnenia.client.tv.utils.HttpClientHolder;
import com.zalnenia.client.tv.utils.NewtvHelper;
import com.zalnenia.client.tv.utils.SettingsPrefs;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.VodDirUtils;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.http.OkHttpDns;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.FileUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.TinyLog;
import com.zalnenia.playerkit.PlayerKit;
import com.zalnenia.playerkit.http.param.InitParamParamBuilder;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.xiaomi.mitv.client.MitvClient;
import com.yunos.tv.apppaysdk.business.AppPaySDK;

import app.prefs.DeviceInfoPrefs;
import app.prefs.GlobalConfigPrefs;
import app.prefs.SysConfigPrefs;
import app.stats.SelnoLia;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class ZalneNiaApplication extends Application implements RetrofitManager.ApiChangeListener {

    /**
     * Five aliases of the same object, assigned together in onCreate; in a non-main process they
     * are never set and stay null.
     */
    public static ZalneNiaApplication instance;
    public static ZalneNiaApplication appContext;
    public static ZalneNiaApplication context;
    public static ZalneNiaApplication application;
    public static ZalneNiaApplication sInstance;
    /**
     * 渠道名
     */
    public static String channel = "";
    public static boolean pendingFlag;
    public static boolean pendingFlagD = false;
    public static boolean pendingFlagC = false;
    /**
     * Copied from DeviceInfoPrefs in onCreate and passed to the Retrofit, log and player clients;
     * it stays empty until then.
     */
    public static String udid = "";
    public static String deviceIdSlot = "";
    /**
     * Router path picked by setPayPath at the end of onCreate.
     */
    public static String payPath = "";
    public static long resumeTime = 0;
    public static long launchTime = 0;
    /** 每次观看：本次已播时长（秒）与已播集数，到达家长设置的每次限制后禁播 */
    public static long currentPlayedTime = 0;
    public static long currentPlayedCount = 0;
    /** 升级包下载中 / 已下载完 */
    public static boolean isApkDownloading;
    public static boolean isApkDownloaded;
    /** 首页弹窗配置下发的领取会员提示（html） */
    public static String receiveVipTipHtml = "";
    /** 学习模式 */
    public static String userType = "";

    /**
     * Returns the main-process instance, or null before onCreate has run or in any other process;
     * the two methods below behave the same.
     */
    public static ZalneNiaApplication getInstance() {
        return instance;
    }

    public static ZalneNiaApplication getAppContext() {
        return instance;
    }

    public static ZalneNiaApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the process check, so every process gets the DNS helper, not only the main
        // one.
        OkHttpDns.getInstance(this);

        //所有组件进程都将触发该函数
        if (!SysUtil.isMainProcess(this)) {
            // Non-main processes leave here and skip every SDK init and static assignment below.
            return;
        }

        instance = this;
        appContext = this;
        context = this;
        application = this;
        sInstance = this;

        // Empties the VOD directory on each main-process start, so nothing stored there survives a
        // restart.
        FileUtil.deleteFile(VodDirUtils.getVodDir(this).getAbsolutePath());

        // Resets the stored no-limit play flag on every launch, so an override from the last run
        // does not carry over.
        SettingsPrefs.getInstance(ZalneNiaApplication.instance).setCurrentPlayNoLimit(false);
        Log.i("@@@@@","launcher = " + SysUtil.getLauncherPackageName(this));

        // A device id is generated only when none is stored, so the same id is used on every later
        // launch.
        if (StringUtils.isNullOrEmpty(DeviceInfoPrefs.getInstance(this).getDeviceId())) {
            DeviceInfoPrefs.getInstance(this).setDeviceId(DeviceIdUtils.getUdid(this));
        }

        udid = DeviceInfoPrefs.getInstance(this).getDeviceId();

        // initUmeng has to come first: it sets channel, which initStatistics, initRetrofit,
        // initPlayerKit and setPayPath all read.
        initUmeng();
        initRouter();
        initStatistics();
        // After initStatistics: RetrofitManager's token and child setters write the event log's
        // headers (ZalneniaEventManager.upDateHeader), which fail before the event log is started.
        initRetrofit();
        initReserved();
        ZXingLibrary.initDisplayOpinion(this);
        if (channel.equals("")) {
            initMitv();
        }
        else if (channel.equals("")) {
            AppPaySDK.init(this, "", "");
        }
        else if (channel.equals("")) {
            LeIntermodalSdk.init(this);
        }
        ApiLogManager.getInstance();
        initCrashReport();
        if (channel.equals("")) {
            VoiceEngineFactory.getInstance().createEngine(VoiceEngineFactory.EngineType.XiaoDu).init(this);
        }
        TinyLog.init(AppDirs.getLogDir(this).getPath());
        FeedBackUtil.getInstance(this);
        initPlayerKit();
        Log.i("@@@@@","launcher = 2  " );
        setRxJavaErrorHandler();
        setPayPath();

    }

    /**
     * 控制支付界面打开界面类型不同
     */
    private void setPayPath() {
        if (channel.equals("") || channel.equals("")
            || channel.equals("") || channel.equals("")
            || channel.equals("") || channel.equals("")
            || channel.equals("") || channel.equals("")
            || channel.equals("") || channel.equals("")) {
            payPath = "/activity/pay_third";
        }
        else {
            payPath = "/activity/pay_official";
        }
    }


    private void setRxJavaErrorHandler() {
        // Receives errors that RxJava could not deliver to any subscriber.
        RxJavaPlugins.setErrorHandler(throwable -> {
            throwable.printStackTrace();
            Log.e("MyApplication", "MyApplication setRxJavaErrorHandler " + throwable.getMessage());
            // Only an error that arrives while the parse type is 0 switches it to 1 and restarts.
            // After the restart, initRetrofit passes false as the parse flag, and later errors are
            // only logged. For example, type 0 plus an error gives type 1 and a restart; the next
            // error is just logged.
            if (SysConfigPrefs.getInstance(this).getDataParseType() == 0) {
                SysConfigPrefs.getInstance(this).setDataParseType(1);
                restartApp();
            }
        });
    }

    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The process is killed right after the start request, so the splash screen comes up in a
        // new process that runs onCreate again.
        Process.killProcess(Process.myPid());
    }

    private void initReserved() {

    }



    private void initPlayerKit() {
        String udName = "";
        try {
            // Maker and model are joined by a space and URL-encoded, so "Acme Box1" becomes
            // "Acme+Box1". If encoding throws, udName stays empty.
            udName = URLEncoder.encode(Build.MANUFACTURER + " " + Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InitParamParamBuilder builder = new InitParamParamBuilder();
        // The same DNS helper is used by the image loader's HTTP client.
        builder.setDns(OkHttpDns.getInstance(this));
        // Channel, udid and the stored domain URL come from earlier steps of onCreate; the
        // play-auth paths are fixed strings.
        PlayerKit.init(
            builder.setChannel(channel).setUdid(ZalneNiaApplication.udid).setVersionCode(String.valueOf(SysUtil.getVersionCode(this)))
                .setVersionName(SysUtil.getVersion(this)).setXfrom("3").setBaseUrlEntity(GlobalConfigPrefs.getInstance(this).getDomainUrl())
                .setLogBaseUrl(UrlConfig.logUrl)
                .setStandbyUrlList(UrlConfig.getAllUrls()).setVideoPlayAuth("coreapp/play/video/V9/online")
                .setCacheVideoPlayAuth("coreapp/play/video/V9/local").setAudioPlayAuth("coreapp/play/audio/V8/online")
                .setCacheAudioPlayAuth("coreapp/play/audio/V8/local").setUdName(udName).build(),
            this);
    }

    private void initCrashReport() {
        CrashReport.initCrashReport(this, "", false);
        CrashHandler.getInstance().init(this);
        CrashLogUploader.uploadNativeCrashLogs(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("@@@@@","launcher = 0");
        // attachBaseContext runs before onCreate, so MultiDex is installed before classes from a
        // secondary dex are needed.
        MultiDex.install(base);
    }

    private void initRouter() {
        ARouter.init(this);
    }

    private void initRetrofit() {
        // init RetrofitManager
        RetrofitManager.init(
            this,
            GlobalConfigPrefs.getInstance(this).getDomain2(),
            UrlConfig.prodUrls,
            SysUtil.getVersion(this),
            "3",
            channel,
            String.valueOf(SysUtil.getVersionCode(this)),
            udid,
            (SysConfigPrefs.getInstance(this).getDataParseType() == 0));
        // The setters below act on the manager created by init just above, so they must stay after
        // it.
        RetrofitManager.getInstance().setLocalServer(GlobalConfigPrefs.getInstance(this).getDomain3(), GlobalConfigPrefs.getInstance(this).getDomain4());
        RetrofitManager.getInstance().setToken(TokenPrefs.getInstance(this).getToken(), TokenPrefs.getInstance(this).getRefreshToken());
        RetrofitManager.getInstance().setChildId(TokenPrefs.getInstance(this).getUTagChdId());
        RetrofitManager.getInstance().setChdAgeDays(TokenPrefs.getInstance(this).getUTagChdAgeDays());
        // Registers the "fast" domain name with RetrofitUrlManager, so requests that name it are
        // sent to domain1.
        RetrofitUrlManager.getInstance().putDomain("fast", GlobalConfigPrefs.getInstance(this).getDomain1());

        // The log client gets its own base URL and backup list, plus the same parse flag as the
        // API client.
        LogRetrofitManager.init(
            this,
            UrlConfig.logUrl,
            SysUtil.getVersion(this),
            "3",
            channel,
            String.valueOf(SysUtil.getVersionCode(this)),
            udid,
            UrlConfig.backupUrls,
            (SysConfigPrefs.getInstance(this).getDataParseType() == 0));

        // Set last, after both clients exist; from then on each API switch reaches onApiChange.
        RetrofitManager.getInstance().setApiChangeListener(this);
    }

    private void initStatistics() {
        HttpClientHolder.init(this, SysUtil.getVersion(this), "", channel);
    }

    private void initUmeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // channel is assigned only here, from Umeng's channel config, so every call to initUmeng
        // reads it again.
        channel = AnalyticsConfig.getChannel(this);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    private void initMitv() {
        MitvClient.initContext(this);
        SelnoLia.init(this, Long.parseLong(""), null);
    }

    /**
     * 用户同意隐私协议后（PrivacyActivity）：需要同意才可初始化的统计、路由、二维码等
     */
    public void initAll() {
        // Repeats the consent-gated setup; initUmeng also reads channel again.
        initUmeng();
        initRouter();
        initStatistics();
        ZXingLibrary.initDisplayOpinion(this);
    }

    /**
     * 关闭所有页面并退出进程
     */
    public void exitApp() {
        // The exit broadcast is sent before the process is killed.
        sendBroadcast(new Intent("com.zalnenia.client.phone.app.exit.broadcast"));
        Process.killProcess(Process.myPid());
    }

    public void initNewtvHelper() {
        NewtvHelper.INSTANCE.init(this);
    }

    /**
     * 神策统计：以未来电视登录返回的设备 id 标识本机
     */
    public void initSensors(String deviceId) {
        // Ties later Sensors events to the given device id.
        SensorsDataAPI.sharedInstance().identify(deviceId);
    }

    /**获取本地数据库对象*/
    public DaoSession getDaoSession2() {
        // Delegates to the DaoManager singleton built with this context.
        return DaoManager.getInstance(this).getDaoSession();
    }

    @Override
    public void onApiChange(String api) {
        Log.d("FeedBackUtil", "onApiChange " + api);
        // Concatenating with "" turns a null api into the text "null" instead of throwing.
        FeedBackUtil.getInstance(this).save("" + api);
    }

}
