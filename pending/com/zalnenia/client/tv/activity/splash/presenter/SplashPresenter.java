/*
 * Connects the splash screen to its network requests: each load method hands the call to
 * SplashApiImpl with this presenter as the callback, and the callback methods pass results
 * straight on to SplashView. The sys-config load takes no callback, so its results only change
 * stored settings and never reach the view.
 */
package com.zalnenia.client.tv.activity.splash.presenter;

import com.zalnenia.client.tv.activity.splash.request.SplashApiImpl;
import com.zalnenia.client.tv.activity.splash.request.SplashCallback;
import com.zalnenia.client.tv.activity.splash.view.SplashView;
import com.zalnenia.client.tv.utils.ApiLogManager;
import com.zalnenia.client.tv.utils.PlayLogUtils2;
import com.zalnenia.client.tv.utils.StartPlayLogger;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;

public class SplashPresenter implements SplashCallback {

    private SplashView view;

    private SplashApiImpl request;

    /**
     * Building a presenter also flushes the API log cache and uploads pending play and start-play
     * logs, so these uploads run once per presenter created.
     */
    public SplashPresenter( SplashView view) {
        this.view = view;
        request = new SplashApiImpl();
        ApiLogManager.getInstance().flushCache();
        PlayLogUtils2.getInstance().uploadPlayLogs();
        StartPlayLogger.getInstance().uploadStartPlayLogs();
    }


    public void loadPlayRecord(int version) {
        request.loadPlayRecord(version, this);
    }

    @Override
    public void cancelAllRequest() {
        request.clearRequests();
    }

    public void loadSysConfig(String serviceType, String userToken, String version) {
        request.loadSysConfig(serviceType,userToken,version);
    }

    public void syncUserInfo(String tk) {
        request.syncUserInfo3(tk, this);
    }


    @Override
    public void onPlayRecordLoaded(HttpListResult<PlayRecordEntity> listResult) {
        view.showPlayRecord(listResult);
    }

    /**
     * Failures and completion are ignored here, so no view method is called when a play-record or
     * user-info request fails.
     */
    @Override
    public void error() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onUserInfoLoaded(GlobalUserInfo userInfo) {
        view.showUserInfo(userInfo);
    }
}
