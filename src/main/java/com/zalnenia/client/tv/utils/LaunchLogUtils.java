/*
 * Records one launch snapshot per recordLaunch call into a local greenDAO table and, when a launch
 * token exists and the network is up, uploads every stored row as LaunchLogEntity objects. A
 * successful reply empties the table, so rows build up across launches made offline or without a
 * token and are sent together later. Some server error codes trigger a forced token fetch or a
 * wipe of the table. The same upload pass also fetches the log configuration, whose positive count
 * is saved as the log threshold that PlayLogUtils2 uses as its batch size.
 */
package com.zalnenia.client.tv.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenLaunchLogEntity;
import com.zalnenia.client.tv.greendao.gen.GreenLaunchLogEntityDao;
import com.zalnenia.library.bean.http.HttpResult;
import com.zalnenia.library.bean.log.LaunchLogEntity;
import com.zalnenia.library.bean.log.LogConfigEntity;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.FileUtil;
import com.zalnenia.library.utils.SysUtil;
import com.umeng.analytics.AnalyticsConfig;

import app.prefs.LaunchConfigPrefs;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动日志工具：记录启动日志到数据库并上传.
 */
public class LaunchLogUtils {

    /**
     * Lazily created singleton, set by getInstance.
     */
    private static LaunchLogUtils instance;
    /**
     * DAO for the launch log table; each read, insert and delete in this class goes through it.
     */
    private GreenLaunchLogEntityDao dao;

    /**
     * Needs ZalneNiaApplication.instance to be set and its second DAO session available. getInstance
     * creates this object on its first call.
     */
    private LaunchLogUtils() {
        dao = ZalneNiaApplication.instance.getDaoSession2().getGreenLaunchLogEntityDao();
    }

    /**
     * Any code other than the three listed is ignored, so the stored rows stay and are sent again
     * on the next upload. Codes 401001 and 401002 ask LaunchTokenHelper for a forced token fetch
     * (argument true) and keep the logs.
     */
    private void handleErrorCode(int code) {
        switch (code) {
            case 401001:
            case 401002:
                LaunchTokenHelper.getInstance().getToken(true);
                break;
            case 400001:
                Log.d("checkErrorCode", "清除启动");
                clearLogs();
                break;

        }
    }

    /**
     * deleteAll removes every row in the table at the moment it runs, including rows inserted
     * after the acknowledged batch was loaded.
     */
    private void clearLogs() {
        dao.deleteAll();
    }

    /**
     * API 21 起取 SUPPORTED_ABIS 的第一项，之前取 CPU_ABI.
     */
    private String getCpuAbi() {
        // On API 21 and later an empty ABI array gives an empty string, and CPU_ABI is not
        // consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null && abis.length > 0) {
                return abis[0];
            }
            return "";
        }
        return Build.CPU_ABI;
    }

    public static LaunchLogUtils getInstance() {
        if (instance == null) {
            synchronized (LaunchLogUtils.class) {
                instance = new LaunchLogUtils();
            }
        }
        return instance;
    }

    private List<GreenLaunchLogEntity> loadLogs() {
        // Unfiltered query with no limit or ordering, so every stored launch row is loaded into
        // memory and sent in one request.
        return dao.queryBuilder().build().list();
    }

    /**
     * @return 宽x高_dpi_短边 dp 值
     */
    private String getResolutionInfo() {
        // 获取必要数据
        DisplayMetrics dm = ZalneNiaApplication.instance.getResources().getDisplayMetrics();
        // 宽度
        int widthPixels = dm.widthPixels;
        // 高度
        int heightPixels = dm.heightPixels;
        // dpi
        int densityDpi = dm.densityDpi;
        // Short-side dp is min(width, height) * 160 / dpi, truncated toward zero. Example:
        // 1920x1080 at 320 dpi gives 1080 * 160 / 320 = 540, so the string is "1920x1080_320_540".
        return widthPixels + "x" + heightPixels + "_" + densityDpi + "_"
                + (int) (Math.min(widthPixels, heightPixels) * 160.0F / densityDpi);
    }

    // 有 token 且有网络时上传启动日志并拉取日志配置
    private void uploadIfNeeded() {
        // getToken(false) reads the token without forcing a fetch; an empty token ends the pass,
        // so nothing is sent or fetched and the stored rows stay.
        String token = LaunchTokenHelper.getInstance().getToken(false);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // After this check the send and the config fetch are both started without waiting on each
        // other, so their replies can arrive in either order and a failed send does not stop the
        // config fetch.
        if (!NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance)) {
            return;
        }

        // 向服务器发送数据
        sendLaunchLogs(token, convertToLaunchLogs(loadLogs()));
        // 获取配置数据
        fetchLogConfig(token);
    }


    public GreenLaunchLogEntity buildLaunchLog(String ip) {
        GreenLaunchLogEntity logEntity = new GreenLaunchLogEntity();
        logEntity.setTerminal_category("0");
        logEntity.setDevice_info(ZalneNiaApplication.udid);
        logEntity.setDevice_type(Build.MANUFACTURER + " " + Build.MODEL);
        logEntity.setOs_version("Android" + Build.VERSION.RELEASE);
        logEntity.setChannel_id(AnalyticsConfig.getChannel(ZalneNiaApplication.instance));
        logEntity.setUser_id(TokenPrefs.getInstance(ZalneNiaApplication.instance).getUtag());
        logEntity.setUser_phone(TokenPrefs.getInstance(ZalneNiaApplication.instance).getPhone());
        // User status is "1" when TokenPrefs holds a non-empty token, otherwise "0".
        logEntity.setUser_status(TextUtils.isEmpty(TokenPrefs.getInstance(ZalneNiaApplication.instance).getToken()) ? "0" : "1");
        logEntity.setApp_version(SysUtil.getVersion(ZalneNiaApplication.instance));
        logEntity.setStart_time(DateUtils.getLunchDay());
        // start_kind holds the resolution string from getResolutionInfo, and push_id on the next
        // line holds the SDK level as text.
        logEntity.setStart_kind(getResolutionInfo());
        logEntity.setPush_id(String.valueOf(Build.VERSION.SDK_INT));//系统版本
        // Network code: "2" when offline, "3" when connected over mobile data, "0" when connected
        // some other way.
        String networkEnvironment = "0";
        if (NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance)) {
            if (NetworkMonitor.isMobileConnected(ZalneNiaApplication.instance)) {
                networkEnvironment = "3";
            }
        } else {
            networkEnvironment = "2";
        }
        logEntity.setNetwork_environment(networkEnvironment);
        // isp holds the primary CPU ABI from getCpuAbi.
        logEntity.setIsp(getCpuAbi());
        // Both sizes describe external storage, formatted as text by FileUtil.
        logEntity.setTotal_memory(FileUtil.getFormatFileSize(FileUtil.getTotalExternalStorageSize()));
        logEntity.setFree_memory(FileUtil.getFormatFileSize(FileUtil.getAvailableExternalMemorySize()));
        logEntity.setEnvironment("2");
        return logEntity;
    }

    public void fetchLogConfig(String token) {
        // Started without waiting; failures go to ZalneniaObserver's own handling and leave the
        // stored threshold unchanged.
        LogRetrofitManager.getInstance().getLogConfig(token, new ZalneniaObserver<LogConfigEntity>() {
            @Override
            public void onNext(LogConfigEntity logConfigEntity) {
                super.onNext(logConfigEntity);
                // 保存服务端下发的日志条数阈值
                if (logConfigEntity != null && logConfigEntity.getNum() > 0) {
                    LaunchConfigPrefs.getInstance(ZalneNiaApplication.instance).setLogThreshold(logConfigEntity.getNum());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        });
    }

    /**
     * Copies each field in list order into the upload form; an empty input gives an empty list,
     * and a null list throws at the loop.
     */
    public List<LaunchLogEntity> convertToLaunchLogs(List<GreenLaunchLogEntity> greenLaunchLogEntityList) {
        List<LaunchLogEntity> launchLogEntityList = new ArrayList<>();

        for (GreenLaunchLogEntity greenLaunchLogEntity : greenLaunchLogEntityList) {
            LaunchLogEntity launchLogEntity = new LaunchLogEntity(greenLaunchLogEntity.getTerminal_category(),
                    greenLaunchLogEntity.getDevice_info(),
                    greenLaunchLogEntity.getDevice_type(),
                    greenLaunchLogEntity.getOs_version(),
                    greenLaunchLogEntity.getChannel_id(),
                    greenLaunchLogEntity.getUser_id(),
                    greenLaunchLogEntity.getUser_phone(),
                    greenLaunchLogEntity.getUser_status(),
                    greenLaunchLogEntity.getApp_version(),
                    greenLaunchLogEntity.getStart_time(),
                    greenLaunchLogEntity.getStart_kind(),
                    greenLaunchLogEntity.getPush_id(),
                    greenLaunchLogEntity.getNetwork_environment(),
                    greenLaunchLogEntity.getIsp(),
                    greenLaunchLogEntity.getTotal_memory(),
                    greenLaunchLogEntity.getFree_memory(),
                    greenLaunchLogEntity.getEnvironment());
            launchLogEntityList.add(launchLogEntity);
        }
        return launchLogEntityList;
    }

    /**
     * 构建启动日志写入数据库，然后调用 uploadIfNeeded 上传.
     */
    public void recordLaunch() {
        // The insert comes before uploadIfNeeded so the launch just recorded is part of the batch
        // loaded for sending.
        GreenLaunchLogEntity greenLaunchLogEntity = buildLaunchLog("");
        if (greenLaunchLogEntity != null) {
            dao.insert(greenLaunchLogEntity);
        }
        uploadIfNeeded();
    }

    // 上传成功清空本地日志，失败按错误码处理
    public void sendLaunchLogs(String token, List<LaunchLogEntity> launchLogs) {
        // A null body, or a failure with no error object, leaves the rows stored for a later
        // upload.
        LogRetrofitManager.getInstance().sendLaunchLog(token, launchLogs, new ZalneniaObserver<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> body) {
                super.onNext(body);
                if (body == null) {
                    return;
                }
                if (body.isSuccess()) {
                    clearLogs();
                } else if (body.getError() != null) {
                    handleErrorCode(body.getError().getCode());
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

        });
    }
}
