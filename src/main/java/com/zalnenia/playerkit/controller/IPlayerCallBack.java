/*
 * Declares the callbacks a client of the player kit implements: token refresh and init results,
 * playback events matching the agent listener methods, audio-focus and loading-countdown notices,
 * and player lifecycle and feedback events.
 */
package com.zalnenia.playerkit.controller;

import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;

public interface IPlayerCallBack {

    void onTokenRefreshed(TokenEntity tokenEntity);

    void onInitSuccess(PlayInfoEntity entity);

    void onInitFailure(int code, String msg);

    void onPrepared(AgentObj mp);

    boolean onError(AgentObj mp, int what, int extra);

    boolean onError(AgentObj mp, int what, String extra);

    void onSeekComplete(AgentObj mp);

    void onVideoSizeChanged(AgentObj mp, int width, int height, int sarNum, int sarDen);

    void onBufferingUpdate(AgentObj mp, int percent);

    void onCompletion(AgentObj mp);

    /**
     * As in AbsPlayerLogAgent, the int-extra onInfo returns a boolean and the long-extra one
     * returns nothing.
     */
    boolean onInfo(AgentObj mp, int what, int extra, float speed);

    void onInfo(AgentObj mp, int what, long extra, float speed);

    void onLog(int level, String data);

    void onChangedSuccess(int index);

    void onChangedFail(int index, long reason);

    void onFocusStart();

    void onFocusPause();

    void onReleaseFocusPause();

    void onFocusVolume();

    void onLoadingTimeout();

    void onLoadingCountDown(int count);

    void onSwitchIP();

    void onAutoPlay();

    void onPlayerCreate();

    void onPlayerErrorExit();

    void onFeedBack(String json);

}
