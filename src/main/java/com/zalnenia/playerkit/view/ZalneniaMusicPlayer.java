/*
 * Wraps PlayerKitController for music playback: most public methods forward to the controller, and
 * an adapter maps the controller's IPlayerCallBack events onto an optional IMusicPlayerCallBack.
 * It also runs a progress poll that reports position, buffered position and duration every 500 ms
 * on the main thread. start, seek completion and buffering end start the poll. Pause, stop, seek,
 * release, completion, errors, init failure, buffering start and focus loss stop it. The player
 * also registers as feedback receiver of three log singletons and passes their messages, with its
 * own trace strings, to onFeedBack.
 */
package com.zalnenia.playerkit.view;

import android.content.Context;
import android.util.Log;

import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.controller.IPlayerCallBack;
import com.zalnenia.playerkit.controller.PlayerKitController;
import com.zalnenia.playerkit.http.HttpErrorCode;
import com.zalnenia.playerkit.http.log.PlayLogUtils;
import com.zalnenia.playerkit.http.log.StartPlayApiLogUtils;
import com.zalnenia.playerkit.http.log.StartPlayLogUtils;
import com.zalnenia.playerkit.http.param.AuthRequestEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ZalneniaMusicPlayer implements StartPlayLogUtils.OnFeedBack {
    /**
     * Player info codes; only 701 and 702 are acted on, in info(), to pause and resume progress
     * polling.
     */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    public static final int MEDIA_INFO_BUFFERING_START = 701; //缓冲开始
    public static final int MEDIA_INFO_BUFFERING_END = 702; //缓冲结束
    public static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    private PlayerKitController playerKitController;
    private IMusicPlayerCallBack iMusicPlayerCallBack;
    /**
     * Always the application context of the context passed in; the controller and the three log
     * singletons receive it.
     */
    private Context mContext;

    public ZalneniaMusicPlayer(Context context) {
        init(context);
    }

    private void init(Context context) {
        mContext = context.getApplicationContext();
        playerKitController = new PlayerKitController(mContext);
        // iPlayerCallBack is a field initializer, which Java runs before the constructor body, so
        // it is already assigned here.
        playerKitController.setiPlayerCallBack(iPlayerCallBack);
        //设置数据上报反馈接口
        PlayLogUtils.getInstance(mContext).setOnFeedBack(this);
        // These registrations are undone in release(), which sets each receiver back to null.
        StartPlayLogUtils.getInstance(mContext).setOnFeedBack(this);
        StartPlayApiLogUtils.getInstance(mContext).setOnFeedBack(this);

    }

    public void setIps(String[] ips) {
        if (playerKitController != null) {
            playerKitController.setIps(ips);
        }
    }

    public final void setDefaultAudioStreamType() {
        if (playerKitController != null) {
            playerKitController.setDefaultAudioStreamType();
        }
    }

    public final void setAudioStreamType(int audioStreamType) {
        if (playerKitController != null) {
            playerKitController.setAudioStreamType(audioStreamType);
        }
    }

    public final void setScreenOnWhilePlaying(boolean screenOnWhilePlaying) {
        if (playerKitController != null) {
            playerKitController.setScreenOnWhilePlaying(screenOnWhilePlaying);
        }
    }

    public final void setLooping(boolean isLooping) {
        if (playerKitController != null) {
            playerKitController.setLooping(isLooping);
        }
    }

    public final void setVolume(float leftVolume, float rightVolume) {
        if (playerKitController != null) {
            playerKitController.setVolume(leftVolume, rightVolume);
        }
    }

    public final void setStartPoint(long startPointMsec) {
        if (playerKitController != null) {
            playerKitController.setStartPoint(startPointMsec);
        }
    }

    /**
     * Returns an empty string rather than null when there is no controller.
     */
    public final String getCurrentDefinitionByIndex(int index) {
        if (playerKitController != null) {
            return playerKitController.getCurrentDefinitionByIndex(index);
        }
        return "";
    }

    public final boolean setPlaySpeed(float playSpeed) {
        if (playerKitController != null) {
            return playerKitController.setPlaySpeed(playSpeed);
        }
        return false;
    }

    /**
     * Starts a new playback session from the auth entity and returns the controller's result;
     * playTime is reset to 0 first.
     */
    public final boolean setAuthRequestEntity(AuthRequestEntity authRequestEntity) {
        playTime = 0;
        Log.i("ZalneniaMusicPlayer", "setAuthRequestEntity");
        return playerKitController.startPlayer(authRequestEntity);
    }

    /**
     * Does nothing unless the controller reports prepared, and the call is not remembered; polling
     * starts before the controller's own start.
     */
    public final void start() {
        Log.i("ZalneniaMusicPlayer", "start");
        if (playerKitController != null) {
            if (playerKitController.isPrepared()) {
                onLogFeedBack("sendStart in start");
                sendStart();
                playerKitController.start();
            }
        }
    }

    public final void pause() {
        if (playerKitController != null) {
            onLogFeedBack("sendStop in pause");
            sendStop();
            playerKitController.pause();
        }
    }

    /**
     * The isByFocus flag goes to the controller unchanged; polling stops either way.
     */
    public final void pause(boolean isByFocus) {
        if (playerKitController != null) {
            onLogFeedBack("sendStop in pause2");
            sendStop();
            playerKitController.pause(isByFocus);
        }
    }

    public void stop() {
        if (playerKitController != null) {
            onLogFeedBack("sendStop in stop");
            sendStop();
            playerKitController.stop();
        }
    }

    /**
     * cancel 当前设置的所有请求
     */
    public final void cancelAllAuth() {
        if (playerKitController != null) {
            playerKitController.cancelAuth();
        }
    }

    /**
     * The "sendStop in release" trace is sent only when a controller exists, but sendStop below
     * always runs, so the callback still gets onProgressStop.
     */
    public final void release() {
        if (playerKitController != null) {
            playerKitController.releasePlayer();
            onLogFeedBack("sendStop in release");
        }

        // Detaches this player from the three log singletons so they stop calling onLogFeedBack.
        PlayLogUtils.getInstance(mContext).setOnFeedBack(null);
        StartPlayLogUtils.getInstance(mContext).setOnFeedBack(null);
        StartPlayApiLogUtils.getInstance(mContext).setOnFeedBack(null);

        playTime = 0;
        sendStop();
    }

    public final long getDuration() {
        if (playerKitController != null) {
            return playerKitController.getDuration();
        }
        return 0;
    }

    public final boolean isPlaying() {
        return playerKitController != null && playerKitController.isPlaying();
    }

    /**
     * Polling stops for the seek whether or not a controller exists; onSeekComplete restarts it
     * once the controller reports completion.
     */
    public final void seekTo(int msec) {
        if (playerKitController != null) {
            playerKitController.seekTo(msec);
        }
        sendStop();
    }

    public final void seekTo(long msec) {
        if (playerKitController != null) {
            playerKitController.seekTo(msec);
        }
        sendStop();
    }

    public final long getCurrentPosition() {
        if (playerKitController != null) {
            return playerKitController.getCurrentPosition();
        }
        return 0;
    }

    public final long getBufferPosition() {
        if (playerKitController != null) {
            return playerKitController.getBufferPosition();
        }
        return 0;
    }

    public final void setiMusicPlayerCallBack(IMusicPlayerCallBack iMusicPlayerCallBack) {
        this.iMusicPlayerCallBack = iMusicPlayerCallBack;
    }

    //获取播放状态
    public final int getPlayState() {
        if (playerKitController != null) {
            return playerKitController.getPlayState();
        }
        // -1 signals that there is no controller; every other state comes from the controller.
        return -1;
    }

    /**
     * Maps controller events onto IMusicPlayerCallBack. Each forward is skipped while no callback
     * is set, and several events first stop or start progress polling.
     */
    private final IPlayerCallBack iPlayerCallBack = new IPlayerCallBack() {
        //————————————————————————————————————————设置监听的代码————————————————————————————————————————

        @Override
        public final void onBufferingUpdate(AgentObj iMediaPlayer, int percent) {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onBufferingUpdate(iMediaPlayer, percent);
            }
        }

        @Override
        public final void onCompletion(AgentObj iMediaPlayer) {
            onLogFeedBack("sendStop in onCompletion");
            sendStop();
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onCompletion(iMediaPlayer);
            }
        }

        // IMusicPlayerCallBack has no resolution-change events, so these two are not forwarded.
        @Override
        public final void onChangedSuccess(int resolution) {

        }

        @Override
        public final void onChangedFail(int resolution, long currentTime) {

        }

        // Polling stops before the error is forwarded; the result is true only when a callback
        // exists and consumes the error.
        @Override
        public final boolean onError(AgentObj iMediaPlayer, int what, int extra) {
            onLogFeedBack("sendStop in onError1");
            sendStop();
            return iMusicPlayerCallBack != null && iMusicPlayerCallBack.onError(iMediaPlayer, what, extra);
        }

        /**
         * 返回true， 表示consume事件
         *
         * @param iMediaPlayer
         * @param what
         * @param extra
         */
        @Override
        public final boolean onError(AgentObj iMediaPlayer, int what, String extra) {
            onLogFeedBack("sendStop in onError2");
            sendStop();
            if (iMusicPlayerCallBack != null) {
                // Same order as the int variant: polling stops, then the callback decides whether
                // the error is consumed; false without a callback.
                return iMusicPlayerCallBack.onError(iMediaPlayer, what, extra);
            }
            return false;
        }

        @Override
        public final void onFeedBack(String msg) {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onFeedBack(msg);
            }
        }

        @Override
        public void onFocusVolume() {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onFocusVolume();
            }
        }

        // Focus loss stops polling. onFocusStart below leaves polling as it is, so progress
        // resumes only through start, seek completion or buffering end.
        @Override
        public final void onFocusPause() {
            sendStop();
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onFocusPause();
            }
        }

        @Override
        public final void onFocusStart() {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onFocusStart();
            }
        }

        // Goes through start(), so automatic playback begins only once the controller reports
        // prepared.
        @Override
        public final void onAutoPlay() {
            Log.i("ZalneniaMusicPlayer", "onAutoPlay");
            start();
        }

        @Override
        public final void onInitSuccess(PlayInfoEntity playInfoEntity) {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onInitSuccess(playInfoEntity);
            }
        }

        @Override
        public final void onInitFailure(int errorNum, String msg) {
            onLogFeedBack("sendStop in onInitFailure");
            sendStop();
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onInitFailure(errorNum, msg);
            }
        }

        // startPlayNum is dropped because the music callback's onInfo takes no such argument;
        // info() runs before forwarding.
        @Override
        public final boolean onInfo(AgentObj mp, int what, int extra, float startPlayNum) {
            info(what);
            if (iMusicPlayerCallBack != null) {
                return iMusicPlayerCallBack.onInfo(mp, what, extra);
            }
            return false;
        }

        @Override
        public void onLoadingCountDown(int time) {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onLoadingCountDown(time);
            }
        }

        @Override
        public void onLoadingTimeout() {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onLoadingTimeout();
            }
        }

        @Override
        public void onLog(int type, String msg) {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onLog(type, msg);
            }
        }

        // Player creation and video-size events have no counterpart in IMusicPlayerCallBack and
        // are not forwarded.
        @Override
        public void onPlayerCreate() {

        }

        @Override
        public void onPlayerErrorExit() {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onPlayerErrorExit();
            }
        }

        @Override
        public final void onPrepared(AgentObj iMediaPlayer) {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onPrepared(iMediaPlayer);
            }
        }

        @Override
        public final void onReleaseFocusPause() {
            // Same as focus pause: polling stops before the callback is told.
            sendStop();
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onReleaseFocusPause();
            }
        }

        // The callback hears of the seek before polling restarts, which pairs with the sendStop in
        // seekTo.
        @Override
        public final void onSeekComplete(AgentObj iMediaPlayer) {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onSeekComplete(iMediaPlayer);
            }
            sendStart();
        }

        @Override
        public final void onTokenRefreshed(TokenEntity tokenEntity) {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onTokenRefreshed(tokenEntity);
            }
        }

        @Override
        public final void onSwitchIP() {
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onSwitchIP();
            }
        }


        @Override
        public final void onVideoSizeChanged(AgentObj iMediaPlayer, int width, int height, int sar_num, int sar_den) {

        }

        @Override
        public final void onInfo(AgentObj iMediaPlayer, int what, long extra, float startPlayNum) {

            // Like the int variant, but no consumption result is returned, because this onInfo is
            // void.
            info(what);
            if (iMusicPlayerCallBack != null) {
                iMusicPlayerCallBack.onInfo(iMediaPlayer, what, extra);
            }
        }

        // 缓冲开始时停止进度轮询，缓冲结束时恢复
        private void info(int what) {
            // Example: 701 (buffering start) disposes the poll and sends onProgressStop; 702
            // (buffering end) starts a fresh poll that ticks at once; any other code leaves
            // polling alone.
            switch (what) {
                case MEDIA_INFO_BUFFERING_START:
                    onLogFeedBack("sendStop in 卡顿开始");
                    sendStop();
                    break;
                case MEDIA_INFO_BUFFERING_END:
                    onLogFeedBack("sendStart in 卡顿结束 ");
                    sendStart();
                    break;
            }
        }
    };


    /**
     * The current polling subscription; at most one runs, because startProgressTask disposes the
     * previous one first.
     */
    private Disposable progressTask;
    private static final int PROGRESS_TIME = 500;


    private void cancelProgressTask() {
        if (progressTask != null && !progressTask.isDisposed()) {
            progressTask.dispose();
        }
    }


    private void startProgressTask(Consumer<Long> consumer) {
        cancelProgressTask();
        // startWith(0L) makes the first tick immediate, so ticks arrive at 0, 500, 1000 ms and so
        // on after subscribing. The timer runs on an io thread, and observeOn moves each tick, and
        // so the consumer, onto the main thread.
        progressTask = Observable.interval(PROGRESS_TIME, TimeUnit.MILLISECONDS)
                .startWith(0L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (iMusicPlayerCallBack != null) {
                            iMusicPlayerCallBack.onError(null, HttpErrorCode.PLAYER_ILLEGAL_STATE_ERROR, "播放器状态错误，请重试:" + throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 播放时，轮询播放进度
     */
    private void sendStart() {
        onLogFeedBack("开始进度更新");
        // Replaces any running poll with one that reads progress on every tick.
        startProgressTask(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Each tick reads the three values through this class's getters, which return 0
                // when there is no controller; agentCode and totalSize are always sent as 0.
                long curPosition = getCurrentPosition();
                long bufferPosition = getBufferPosition();
                long duration = getDuration();
                if (iMusicPlayerCallBack != null) {
                    iMusicPlayerCallBack.onProgressUpdate(curPosition, bufferPosition, duration, 0, 0);
                }
            }
        });
    }

    /**
     * cancelProgressTask skips a null or already disposed task, so this can run in any state; the
     * callback hears onProgressStop each time.
     */
    private void sendStop() {
        onLogFeedBack("停止进度更新");
        cancelProgressTask();
        if (iMusicPlayerCallBack != null) {
            iMusicPlayerCallBack.onProgressStop();
        }
    }

    /**
     * Receives feedback from the three log singletons and also carries this class's own trace
     * strings; both end up in the callback's onFeedBack.
     */
    @Override
    public void onLogFeedBack(String log) {
        if (iMusicPlayerCallBack != null) {
            iMusicPlayerCallBack.onFeedBack(log);
        }
    }

    /**
     * Reset to 0 when a new auth entity starts playback and on release.
     */
    private int playTime;
}
