/*
 * Returns the cached launch token from LaunchConfigPrefs and, when asked, refreshes it with a
 * request keyed by ZalneNiaApplication.udid. isRequesting keeps to one refresh at a time and is
 * cleared on next, complete or error.
 */
package com.zalnenia.client.tv.utils;

import android.text.TextUtils;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.http.LogRetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

import app.prefs.LaunchConfigPrefs;

public class LaunchTokenHelper {
    private static LaunchTokenHelper instance;
    private boolean isRequesting = false;
    /**
     * Creates the single instance on first use.
     */
    public static LaunchTokenHelper getInstance() {
        if (instance == null) {
            synchronized (PlayLogUtils2.class) {
                instance = new LaunchTokenHelper();
            }
        }
        return instance;
    }
    private void requestLaunchToken(String udid) {

        LogRetrofitManager.getInstance().getLaunchToken(udid, new ZalneniaObserver<String>() {
            @Override
            public void onNext(String token) {
                super.onNext(token);
                isRequesting = false;
                // An empty token is not stored, so the previous one is kept.
                if (!TextUtils.isEmpty(token)) {
                    LaunchConfigPrefs.getInstance(ZalneNiaApplication.instance).setToken(token);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                isRequesting = false;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                isRequesting = false;
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);

            }
        });
    }
    /**
     * Returns the stored token at once, before any refresh ends, so a new token shows up on a
     * later call; a refresh starts only when requestNew is set, none is in flight, and the network
     * is connected.
     */
    public String getToken(boolean requestNew) {
        String token = LaunchConfigPrefs.getInstance(ZalneNiaApplication.instance).getToken();
        if (requestNew && !isRequesting && NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance)) {
            isRequesting = true;
            requestLaunchToken(ZalneNiaApplication.udid);
        }

        return token;
    }
}
