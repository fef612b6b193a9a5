package com.zalnenia.playerkit.view;

import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;

public interface IVideoViewCallBack {
    /**
     * error 时回调
     *
     * @param iMediaPlayer
     * @param what
     * @param extra
     */
    boolean onError(AgentObj iMediaPlayer, int what, int extra);

    /**
     * info事件回调
     *
     * @param mp
     * @param what
     * @param extra
     * @param startPlayNum
     */
    boolean onInfo(AgentObj mp, int what, int extra, float startPlayNum);

    /**
     * info事件回调
     *
     * @param mp
     * @param what
     * @param extra
     * @param startPlayNum
     */
    void onInfo(AgentObj mp, int what, long extra, float startPlayNum);

    /**
     * 播放出现错误
     * true 消费掉事件
     * fasle不消费事件
     * @param iMediaPlayer
     * @param what
     * @param extra
     * @return 是否消费事件
     */
    boolean onError(AgentObj iMediaPlayer, int what, String extra);

    /**
     * 推出播放
     */
    void onPlayerErrorExit();

    /**
     * 视频切换成功回调
     *
     * @param weight
     */
    void onChangedSuccess(int weight);

    /**
     * 视频切换失败回调
     */
    void onChangedFail(int wight, long startPoint);

    /**
     * 回调播放器的log
     * @param type
     * @param msg
     */
    void onLog(int type, String msg);

    /**
     * 开始播放前状态回调
     * @param playInfoEntity
     */
    void onInitSuccess(PlayInfoEntity playInfoEntity);

    void onInitFailure(int code, String msg);

    void onLoadingCountDown(int time);

    void onLoadingTimeout();

    /**
     * 反馈信息
     *
     * @param msg
     */
    void onFeedBack(String msg);

    void onTokenRefreshed(TokenEntity tokenEntity);

    /**
     * Positions and duration are passed as longs; agentCode and totalSize come alongside them in
     * every update.
     */
    void onProgressUpdate(long position, long bufferedDuration, long duration, int agentCode, long totalSize);

    /**
     * Pairs with onProgressUpdate: after this, no further updates arrive until polling restarts.
     */
    void onProgressStop();

    void onSwitchIP();

    /**
     * 视频大小回调
     *
     * @param iMediaPlayer
     * @param width
     * @param height
     * @param sarNum
     * @param sarDen
     */
    void onVideoSizeChanged(AgentObj iMediaPlayer, int width, int height, int sarNum, int sarDen);

    /**
     * 视频初次播放时回调
     *
     * @param iMediaPlayer
     */
    void onPrepared(AgentObj iMediaPlayer);

    void onCompletion(AgentObj iMediaPlayer);

    /**
     * seek 完成时回调
     *
     * @param iMediaPlayer
     */
    void onSeekComplete(AgentObj iMediaPlayer);

    void onBufferingUpdate(AgentObj iMediaPlayer, int percent);

    /**
     * 只调用播放接口
     */
    void onFocusStart();

    /**
     * 暂停播放，并且不调用播放接口
     */
    void onFocusPause();
    /**
     * There is no volume-lowering focus event here; only start, pause and release-pause.
     */
    void onReleaseFocusPause();
}
