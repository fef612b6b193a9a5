/*
 * Performs one-time app setup on the IntentService worker thread when it receives an intent whose
 * action equals ACTION_INIT; a null intent or any other action does nothing. Setup configures
 * Umeng analytics, ARouter, the HTTP client holder and ZXing, then registers this service as
 * RetrofitManager's global listener. Through that listener it saves renewed tokens to TokenPrefs
 * and shows long toasts for request errors and for an expired refresh token.
 */
package com.zalnenia.client.tv.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.HttpClientHolder;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.library.bean.Token;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.utils.SysUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class InitializeService extends IntentService implements RetrofitManager.HttpErrorCallBack {

    /**
     * Callers must start the service with exactly this action; the string is only compared here,
     * never parsed.
     */
    private static final String ACTION_INIT = "com.anly.githubapp.service.action.INIT";

    public InitializeService() {
        super("InitializeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT.equals(action)) {
                initAll();
                Log.e("chushihua","chushihua");
            }
        }
    }

    private void initAll() {
        // Must run before initStatistics, which reads the channel that initUmeng stores in
        // ZalneNiaApplication.channel.
        initUmeng();
        initArouter();
        initExtra();
        initStatistics();
        initMore();
        ZXingLibrary.initDisplayOpinion(this);
        //设置全局错误状态监听
        RetrofitManager.getInstance().setListener(this);
    }

    private void initUmeng() {
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        ZalneNiaApplication.channel = AnalyticsConfig.getChannel(getApplicationContext());
        MobclickAgent.setCatchUncaughtExceptions(true);
        //禁止默认的页面统计方式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }


    private void initArouter() {
        ARouter.init(getApplication());
    }


    private void initStatistics() {
        // Passes the version from SysUtil, the literal "3" and the channel that initUmeng stored.
        HttpClientHolder.init(this, SysUtil.getVersion(this), "3", ZalneNiaApplication.channel);
    }

    private void initExtra() {

    }

    private void initMore() {
    }

    @Override
    public void errorCallback(int type, String msg) {
        // Shows msg as a long toast through showToast, whatever the error type.
        showToast(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void newTokenCallback(Token token) {
        // Both the new access token and the refresh token are stored, each through the TokenPrefs
        // instance for the application context.
        TokenPrefs.getInstance(getApplicationContext()).setToken(token.getToken());
        TokenPrefs.getInstance(getApplicationContext()).setRefreshToken(token.getRefreshToken());
    }

    @Override
    public void refreshTokenExpired(int code, String msg) {
        // Shows the user_info_is_expired string resource rather than msg.
        showToast(this, getString(R.string.user_info_is_expired), Toast.LENGTH_LONG);
    }

    /**
     * Posts to a Handler on the main looper so the Toast is created and shown on the main thread,
     * even when called from a background thread such as the one running onHandleIntent.
     */
    private void showToast(final IntentService service, final CharSequence text, final int duration) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(service, text, duration).show();
            }
        });
    }
}
