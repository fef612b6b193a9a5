/*
 * Display side of the splash screen. SplashPresenter forwards each loaded play-record list and
 * each user-info object to these two methods.
 */
package com.zalnenia.client.tv.activity.splash.view;

import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;

public interface SplashView {
    void showPlayRecord(HttpListResult<PlayRecordEntity> listResult);

    void showUserInfo(GlobalUserInfo userInfo);
}
