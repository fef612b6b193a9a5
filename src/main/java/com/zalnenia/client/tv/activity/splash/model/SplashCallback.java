/*
 * Lets SplashModel deliver play-record and settings results to its caller, with request failures
 * arriving through the error method inherited from onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.splash.model;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;

public interface SplashCallback extends onHttpErrorListener {

    // 获取播放记录回调
    void onPlayRecordLoaded(HttpListResult<PlayRecordEntity> entityHttpListResult);

    // 获取设置回调
    void onSettingLoaded(SettingEntity setting);
}
