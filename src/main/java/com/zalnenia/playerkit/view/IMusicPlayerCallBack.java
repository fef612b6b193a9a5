package com.zalnenia.playerkit.view;

import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;

public interface IMusicPlayerCallBack {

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
     */
    boolean onInfo(AgentObj mp, int what, int extra);

    /**
     * info事件回调
     *
     * @param mp
     * @param what
     * @param extra
     */
    void onInfo(AgentObj mp, int what, long extra);

    /**
     * 播放出现错误
     * true 消费掉事件
     * fasle不消费事件
     *
     * @param iMediaPlayer
     * @param what
     * @param extra
     * @return 是否消费事件
     */
    boolean onError(AgentObj iMediaPlayer, int what, String extra);

    /**
     * ZalneniaMusicPlayer can also report a timer failure through onError with a null player and code
     * 6707.
     */
    void onPlayerErrorExit();

    /**
     * 回调播放器的log
     *
     * @param type
     * @param msg
     */
    void onLog(int type, String msg);

    default void onLoadingCountDown(int time) {
    }

    void onLoadingTimeout();

    /**
     * Receives both player feedback and internal progress-tracking trace text.
     */
    void onFeedBack(String msg);

    void onTokenRefreshed(TokenEntity tokenEntity);


    void onSwitchIP();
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

    void onInitSuccess(PlayInfoEntity playInfoEntity);

    void onInitFailure(int code, String msg);

    /**
     * 只调用播放接口
     */
    void onFocusStart();

    /**
     * 暂停播放，并且不调用播放接口
     */
    void onFocusPause();
    /**
     * 压低音量
     */
    default void onFocusVolume() {
    }

    void onReleaseFocusPause();
    /**
     * ZalneniaMusicPlayer always passes 0 for agentCode and totalSize.
     */
    void onProgressUpdate(long position, long bufferedDuration, long duration, int agentCode, long totalSize);

    /**
     * ZalneniaMusicPlayer calls this whenever it stops polling, even if no polling was running, so it
     * may arrive several times in a row.
     */
    void onProgressStop();
}
