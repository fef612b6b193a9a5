/*
 * Receives splash request results from SplashApiImpl. SplashPresenter implements it, and the
 * error, complete and cancel methods come through onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.splash.request;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;

public interface SplashCallback extends onHttpErrorListener {

    void onPlayRecordLoaded(HttpListResult<PlayRecordEntity> listResult);

    void onUserInfoLoaded(GlobalUserInfo userInfo);

}
