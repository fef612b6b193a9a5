/*
 * Wraps a PlayerKitController around a full-size SurfaceView and forwards the controller's events
 * to an app-supplied IVideoViewCallBack. Progress polling runs as an Rx interval started by
 * sendStart and stopped by sendStop. Playback calls and player events decide when it runs: start,
 * seek completion and buffering end resume it, while pause, seeks, buffering start, errors,
 * completion and focus loss stop it. The view also registers itself as the feedback target of
 * three play-log singletons, and release clears that registration.
 */
package com.zalnenia.playerkit.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.controller.AbsPlayerAgent;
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
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * The video surface of the players: a SurfaceView driven by a PlayerKitController. Handing it an
 * AuthRequestEntity authorises and starts the content; while it plays, the position is reported
 * to the IVideoViewCallBack every 500 ms (the same polling as ZalneniaMusicPlayer), with the time
 * the content has played so far in seconds (time between polls while it plays; pauses, seeks and
 * buffering stop the polling, so they don't count).
 */
public class ZalneniaVideoView extends FrameLayout implements StartPlayLogUtils.OnFeedBack {

    private static final String TAG = "ZalneniaVideoView";
    /**
     * Poll period in milliseconds; the interval waits this long between ticks after the immediate
     * first one.
     */
    private static final int PROGRESS_TIME = 500;

    /**
     * Created over the application context, so the controller does not hold the view's context.
     */
    private final PlayerKitController playerKitController;
    private IVideoViewCallBack iVideoViewCallBack;
    private Disposable progressTask;
    /** Played time (ms) of the current content, and the app's clock at the last poll. */
    private long playedMs;
    private long lastPoll;

    public ZalneniaVideoView(Context context) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs after field initialisers, so iPlayerCallBack is already built when it is handed
        // over two lines below.
        playerKitController = new PlayerKitController(context.getApplicationContext());
        playerKitController.setSurfaceView(surfaceView);
        playerKitController.setiPlayerCallBack(iPlayerCallBack);
        // The log singletons hold one feedback target each, so the last view to register receives
        // all log feedback.
        PlayLogUtils.getInstance(context.getApplicationContext()).setOnFeedBack(this);
        StartPlayLogUtils.getInstance(context.getApplicationContext()).setOnFeedBack(this);
        StartPlayApiLogUtils.getInstance(context.getApplicationContext()).setOnFeedBack(this);
    }

    public void setIVideoViewCallBack(IVideoViewCallBack callBack) {
        this.iVideoViewCallBack = callBack;
    }

    /**
     * Authorises and plays the content of the request; false when an earlier request is still
     * loading (this one then runs after it).
     */
    public boolean setAuthRequestEntity(AuthRequestEntity authRequestEntity) {
        Log.i(TAG, "setAuthRequestEntity");
        // Registration is repeated because release sets it to null, and a view reused after
        // release must get feedback again.
        setLogFeedBack(this);
        // Played time restarts at zero for each new content; the controller's result is passed
        // back unchanged.
        playedMs = 0;
        return playerKitController.startPlayer(authRequestEntity);
    }

    /**
     * Plays once the player is prepared (before that, onAutoPlay starts it).
     */
    public void start() {
        // Before preparation this does nothing; the controller's onAutoPlay event later calls back
        // into this method.
        if (playerKitController.isPrepared()) {
            sendStart();
            playerKitController.start();
        }
    }

    public void pause() {
        // Polling stops before the pause so the final tick is not taken from a player in
        // mid-transition.
        sendStop();
        playerKitController.pause();
    }

    public void release() {
        // The controller is released first, then polling stops and onProgressStop is sent, then
        // the log feedback is unhooked.
        playerKitController.releasePlayer();
        sendStop();
        setLogFeedBack(null);
    }

    private void setLogFeedBack(ZalneniaVideoView feedBack) {
        Context appContext = getContext().getApplicationContext();
        PlayLogUtils.getInstance(appContext).setOnFeedBack(feedBack);
        StartPlayLogUtils.getInstance(appContext).setOnFeedBack(feedBack);
        StartPlayApiLogUtils.getInstance(appContext).setOnFeedBack(feedBack);
    }

    public void seekTo(int msec) {
        // Polling stops until onSeekComplete calls sendStart, so seek time is not reported as
        // progress.
        playerKitController.seekTo(msec);
        sendStop();
    }

    public void seekTo(long msec) {
        playerKitController.seekTo(msec);
        sendStop();
    }

    public long getCurrentPosition() {
        return playerKitController.getCurrentPosition();
    }

    public long getDuration() {
        return playerKitController.getDuration();
    }

    public boolean isPlaying() {
        return playerKitController.isPlaying();
    }

    public boolean setPlaySpeed(float speed) {
        return playerKitController.setPlaySpeed(speed);
    }

    public void setStartPoint(long position) {
        playerKitController.setStartPoint(position);
    }

    public void switchCDN(String key) {
        playerKitController.switchCDN(key);
    }

    private void sendStart() {
        // Any running task is disposed first, so at most one poller runs per view.
        if (progressTask != null && !progressTask.isDisposed()) {
            progressTask.dispose();
        }
        // Resetting the clock here keeps time spent stopped out of playedMs, because the first
        // tick measures from now.
        lastPoll = SystemClock.elapsedRealtime();
        // startWith makes a tick right away with a gap of about 0, and observeOn puts every
        // callback on the main thread.
        progressTask = Observable.interval(PROGRESS_TIME, TimeUnit.MILLISECONDS)
                .startWith(0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    long now = SystemClock.elapsedRealtime();
                    // Time counts only while the player reports playing. With ticks at 1000 and
                    // 1500 ms, 500 ms is added, and four such ticks report 2 seconds. A poll
                    // resumed after a seek while paused adds nothing.
                    if (isPlaying()) {
                        playedMs += now - lastPoll;
                    }
                    lastPoll = now;
                    if (iVideoViewCallBack != null) {
                        iVideoViewCallBack.onProgressUpdate(getCurrentPosition(), playerKitController.getBufferPosition(), getDuration(), (int) (playedMs / 1000), 0);
                    }
                }, throwable -> {
                    if (iVideoViewCallBack != null) {
                        iVideoViewCallBack.onError(null, HttpErrorCode.PLAYER_ILLEGAL_STATE_ERROR, "播放器状态错误，请重试:" + throwable.getMessage());
                    }
                });
    }

    /**
     * onProgressStop is sent on every call, even when no task was running.
     */
    private void sendStop() {
        if (progressTask != null && !progressTask.isDisposed()) {
            progressTask.dispose();
        }
        if (iVideoViewCallBack != null) {
            iVideoViewCallBack.onProgressStop();
        }
    }

    @Override
    public void onLogFeedBack(String log) {
        if (iVideoViewCallBack != null) {
            iVideoViewCallBack.onFeedBack(log);
        }
    }

    /**
     * Built at field initialisation and passed to the controller in the constructor. Each handler
     * forwards to iVideoViewCallBack when one is set, and several first stop or restart polling.
     */
    private final IPlayerCallBack iPlayerCallBack = new IPlayerCallBack() {
        @Override
        public void onTokenRefreshed(TokenEntity tokenEntity) {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onTokenRefreshed(tokenEntity);
            }
        }

        @Override
        public void onInitSuccess(PlayInfoEntity entity) {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onInitSuccess(entity);
            }
        }

        @Override
        public void onInitFailure(int code, String msg) {
            sendStop();
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onInitFailure(code, msg);
            }
        }

        @Override
        public void onPrepared(AgentObj mp) {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onPrepared(mp);
            }
        }

        @Override
        public boolean onError(AgentObj mp, int what, int extra) {
            // Polling stops before the app hears of the error. The return value is false when no
            // app callback is set, leaving the error unhandled.
            sendStop();
            return iVideoViewCallBack != null && iVideoViewCallBack.onError(mp, what, extra);
        }

        @Override
        public boolean onError(AgentObj mp, int what, String extra) {
            sendStop();
            return iVideoViewCallBack != null && iVideoViewCallBack.onError(mp, what, extra);
        }

        @Override
        public void onSeekComplete(AgentObj mp) {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onSeekComplete(mp);
            }
            // Polling resumes only after the app has been told the seek is done.
            sendStart();
        }

        @Override
        public void onVideoSizeChanged(AgentObj mp, int width, int height, int sarNum, int sarDen) {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        }

        @Override
        public void onBufferingUpdate(AgentObj mp, int percent) {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onBufferingUpdate(mp, percent);
            }
        }

        @Override
        public void onCompletion(AgentObj mp) {
            // Stopping first means no progress tick arrives after completion.
            sendStop();
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onCompletion(mp);
            }
        }

        @Override
        public boolean onInfo(AgentObj mp, int what, int extra, float speed) {
            info(what);
            return iVideoViewCallBack != null && iVideoViewCallBack.onInfo(mp, what, extra, speed);
        }

        @Override
        public void onInfo(AgentObj mp, int what, long extra, float speed) {
            info(what);
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onInfo(mp, what, extra, speed);
            }
        }

        // buffering start stops the polling, its end resumes it
        private void info(int what) {
            if (what == AbsPlayerAgent.MEDIA_INFO_BUFFERING_START) {
                sendStop();
            } else if (what == AbsPlayerAgent.MEDIA_INFO_BUFFERING_END) {
                sendStart();
            }
        }

        @Override
        public void onLog(int level, String data) {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onLog(level, data);
            }
        }

        @Override
        public void onChangedSuccess(int index) {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onChangedSuccess(index);
            }
        }

        @Override
        public void onChangedFail(int index, long reason) {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onChangedFail(index, reason);
            }
        }

        @Override
        public void onFocusStart() {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onFocusStart();
            }
        }

        @Override
        public void onFocusPause() {
            // Both focus-pause events stop polling; only start, seek completion or buffering end
            // start it again.
            sendStop();
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onFocusPause();
            }
        }

        @Override
        public void onReleaseFocusPause() {
            sendStop();
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onReleaseFocusPause();
            }
        }

        @Override
        public void onFocusVolume() {
        }

        @Override
        public void onLoadingTimeout() {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onLoadingTimeout();
            }
        }

        @Override
        public void onLoadingCountDown(int count) {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onLoadingCountDown(count);
            }
        }

        @Override
        public void onSwitchIP() {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onSwitchIP();
            }
        }

        @Override
        public void onAutoPlay() {
            // Goes through start, so the prepared check and the polling start happen there as for
            // a manual start.
            start();
        }

        @Override
        public void onPlayerCreate() {
        }

        @Override
        public void onPlayerErrorExit() {
            // Polling stops before the app learns that the player exited on an error.
            sendStop();
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onPlayerErrorExit();
            }
        }

        @Override
        public void onFeedBack(String json) {
            if (iVideoViewCallBack != null) {
                iVideoViewCallBack.onFeedBack(json);
            }
        }
    };
}
