/*
 * Base player agent that turns playback events into play-log calls on a PlayLogUtils from
 * getInstance, runs a per-second loading countdown, and requests or releases audio focus. A
 * typical run is setDataSource, then prepareAsync, which starts the loading timer. onPrepared
 * stops the timer and opens the log, and start and pause resume or cancel the timer and focus.
 * onCompletion, onError, errorStop and release each close the log. The isLoading, isNotNeed and
 * loadingTimeoutDisposable fields are shared by these callbacks and must stay consistent with each
 * other.
 */
package com.zalnenia.playerkit.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.Log;

import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.PlayerKit;
import com.zalnenia.playerkit.http.log.PlayLogUtils;
import com.zalnenia.playerkit.http.param.InitParamEntity;
import com.zalnenia.playerkit.utils.AudioFocusManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements the listener interfaces nested in AbsPlayerAgent, so the same instance can be
 * registered for its own events; most listener methods here only write to Logcat.
 */
public class AbsPlayerLogAgent extends AbsPlayerAgent implements AbsPlayerAgent.OnPreparedListener,
        AbsPlayerAgent.OnErrorListener,
        AbsPlayerAgent.OnSeekCompleteListener,
        AbsPlayerAgent.OnBufferingUpdateListener,
        AbsPlayerAgent.OnCompletionListener,
        AbsPlayerAgent.OnInfoListener,
        AbsPlayerAgent.OnRenderingStartListener,
        AbsPlayerAgent.OnSnapShotListener,
        AbsPlayerAgent.OnTrackChangedListener,
        AbsPlayerAgent.OnStateChangedListener,
        AbsPlayerAgent.OnLogUpdateListener {

    /**
     * Set true by onPrepared and false by onError, stop and release; isPrepared() reports it.
     */
    private boolean isPrepared;
    private PlayLogUtils playLogUtils;
    /**
     * Zeroed in the constructor and by setDataSource(Context, String); onPrepared replays it
     * through autoSeekTo when positive.
     */
    private long startSeek;
    /**
     * Set by seeks, track selection and new data sources, and cleared at the next buffering end,
     * so buffering they cause is not logged as a stutter.
     */
    private boolean isNotNeed = false;   //记录拖动 用来判断是否需要记录buffering
    /**
     * Live countdown subscription, or null when no timer runs; seekTo checks for null to tell a
     * running timer from a paused one.
     */
    private Disposable loadingTimeoutDisposable;
    /**
     * True from loadingStart until loadingEnd or resetLoading.
     */
    private boolean isLoading = false;

    /**
     * Stays null when the init parameters turn audio focus off, so every use is null-guarded.
     */
    private AudioFocusManager audioFocusManager;
    private AudioFocusManager.onRequestFocusResultListener requestFocusResultListener = new AudioFocusManager.onRequestFocusResultListener() {
        @Override
        public void onHandleResult(int type) {
            Log.e("AbsPlayerLogAgent", "焦点请求结果 " + type);
        }
    };

    /**
     * Maps platform focus changes onto playback and the onAudioFocusChangeListener callbacks;
     * focus values other than these four are ignored.
     */
    private AudioFocusManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioFocusManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:  //获得焦点
                    if (onAudioFocusChangeListener != null) {
                        onAudioFocusChangeListener.onFocusStart();
                    }
                    break;
                // Permanent loss pauses and gives focus up; the next start requests it again.
                case AudioManager.AUDIOFOCUS_LOSS:  //失去焦点释放资源
                    Log.e("AbsPlayerLogAgent", "停止");
                    pause();
                    if (audioFocusManager != null) {
                        audioFocusManager.releaseAudioFocus();
                    }
                    if (onAudioFocusChangeListener != null) {
                        onAudioFocusChangeListener.onReleaseFocusPause();
                    }
                    break;
                // Transient loss pauses but keeps the focus request, so nothing is released here.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:  //失去焦点暂停
                    Log.e("AbsPlayerLogAgent", "暂停");
                    pause();
                    if (onAudioFocusChangeListener != null) {
                        onAudioFocusChangeListener.onFocusPause();
                    }
                    break;
                // Ducking changes no volume here; it only notifies the listener.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: //短暂失去焦点降低音量
                    Log.e("AbsPlayerLogAgent", "降低音量");
                    if (onAudioFocusChangeListener != null) {
                        onAudioFocusChangeListener.onFocusVolume();
                    }
                    break;
            }
        }

    };


    /**
     * mContext must be assigned before initAudioFocus, which passes it to AudioFocusManager.
     */
    public AbsPlayerLogAgent(Context context) {
        super();

        this.mContext = context;
        playLogUtils = PlayLogUtils.getInstance(context);
        startSeek = 0;

        initAudioFocus();
        isPrepared = false;
    }

    @Override
    public void onBufferingUpdate(AgentObj mp, int percent) {
        Log.e("AbsPlayerLogAgent", "onBufferingUpdate");
    }

    @Override
    public void onChangedFail(int index, long reason) {
        Log.e("AbsPlayerLogAgent", "onChangedFail");
    }

    @Override
    public void onChangedSuccess(int index) {
        Log.e("AbsPlayerLogAgent", "onChangedSuccess");
    }

    /**
     * Ends the log normally and cancels any countdown; isPrepared is left true.
     */
    @Override
    public void onCompletion(AgentObj mp) {
        Log.e("AbsPlayerLogAgent", "onCompletion");
        resetLoading();
        playLogUtils.endLog();
        Log.e("AbsPlayerLogAgent", "onCompletion");
    }

    /**
     * The position comes straight from mp here, so mp must be non-null; the String overload below
     * guards it.
     */
    @Override
    public boolean onError(AgentObj mp, int what, int extra) {
        Log.e("AbsPlayerLogAgent", "onError1");
        isPrepared = false;
        resetLoading();
        releaseAudioFocus();
        playLogUtils.errorEndLog(String.valueOf(what), String.valueOf(extra), "", mp.getCurrentPosition());
        return false;
    }

    @Override
    public boolean onError(AgentObj mp, int what, String extra) {
        // Codes 100 and 111 return true at once, leaving loading state, audio focus and the log as
        // they are.
        if (what == 100) {
            return true;
        } else if (what == 111) {
            return true;
        }
        Log.e("AbsPlayerLogAgent", "onError2");
        isPrepared = false;
        resetLoading();
        releaseAudioFocus();
        // Falls back to position "0" when mp is null.
        String mpPosition = "0";
        if (mp != null) {
            mpPosition = mp.getCurrentPosition();
        }
        playLogUtils.errorEndLog(String.valueOf(what), extra, "", mpPosition);
        return false;
    }

    @Override
    public boolean onInfo(AgentObj mp, int what, int extra, float speed) {
        Log.e("AbsPlayerLogAgent", "onInfo ->" + what + " ->" + extra);
        // Buffering start begins a stutter record unless isNotNeed is set, and starts the
        // countdown; loadingStart ignores repeats, so back-to-back starts keep one timer.
        // Buffering end closes both and clears isNotNeed, so only the first buffering after a
        // seek, track change or new source goes unlogged.
        switch (what) {
            case MEDIA_INFO_BUFFERING_START:
                if (!isNotNeed) {
                    playLogUtils.stutterStart();
                }
                loadingStart();
                break;
            case MEDIA_INFO_BUFFERING_END:
                if (!isNotNeed) {
                    playLogUtils.stutterEnd();
                }
                loadingEnd();
                isNotNeed = false;
                break;

        }
        return false;
    }

    @Override
    public void onInfo(AgentObj mp, int what, long extra, float speed) {
        Log.e("AbsPlayerLogAgent", "onInfo ->" + what + " ->" + extra);
        // Same handling as the int overload, for events carrying a long extra, with no return
        // value.
        switch (what) {
            case MEDIA_INFO_BUFFERING_START:
                if (!isNotNeed) {
                    playLogUtils.stutterStart();
                }
                loadingStart();
                break;
            case MEDIA_INFO_BUFFERING_END:
                if (!isNotNeed) {
                    playLogUtils.stutterEnd();
                }
                loadingEnd();
                isNotNeed = false;
                break;
        }
    }

    @Override
    public void onLog(int level, String data) {

    }

    @Override
    public void onPrepared(AgentObj mp) {
        Log.e("AbsPlayerLogAgent", "onPrepared");
        isPrepared = true;
        loadingEnd();
        // A positive startSeek goes through autoSeekTo, which also marks the next buffering as not
        // a stutter.
        if (startSeek > 0) {
            autoSeekTo(startSeek);
        }
        // Drama attributes fill all three id slots of startLog; otherwise authType picks the slot
        // for authId: 1 the third, 11 the first, 12 the second, any other value none. Example:
        // authType 11 with authId 42 gives "42", "", "".
        if (dramAttrEntity != null) {
            playLogUtils.startLog(uTag, getType(), String.valueOf(mediaType), String.valueOf(dramAttrEntity.getIpId()), String.valueOf(dramAttrEntity.getsId()), String.valueOf(dramAttrEntity.getDramaId()), String.valueOf(cloudType), definition, vId);
        } else if (authType == 1) {
            playLogUtils.startLog(uTag, getType(), String.valueOf(mediaType), "", "", String.valueOf(authId), String.valueOf(cloudType), definition, vId);
        } else if (authType == 11) {
            playLogUtils.startLog(uTag, getType(), String.valueOf(mediaType), String.valueOf(authId), "", "", String.valueOf(cloudType), definition, vId);
        } else if (authType == 12) {
            playLogUtils.startLog(uTag, getType(), String.valueOf(mediaType), "", String.valueOf(authId), "", String.valueOf(cloudType), definition, vId);
        } else {
            playLogUtils.startLog(uTag, getType(), String.valueOf(mediaType), "", "", "", String.valueOf(cloudType), definition, vId);
        }
    }

    @Override
    public void onRenderingStart() {
        Log.e("AbsPlayerLogAgent", "onRenderingStart");
    }

    @Override
    public void onSeekComplete(AgentObj mp) {
        Log.e("AbsPlayerLogAgent", "onSeekComplete");
    }

    @Override
    public void onSnapShot(Bitmap bitmap, int iWidth, int iHeight) {
        Log.e("AbsPlayerLogAgent", "onSnapShot");
    }

    @Override
    public void onStateChanged(int newState) {
        Log.e("AbsPlayerLogAgent", "onStateChanged");
    }

    @Override
    public void autoSeekTo(long time) {
        // Only flags the coming buffering; unlike seekTo it does not restart the countdown.
        isNotNeed = true;
        Log.e("AbsPlayerLogAgent", "autoSeekTo ---->" + time);
    }

    @Override
    public void errorStop(int errorType, String message, long time) {
        // Closes the log with the caller's error type, message and time, and releases focus, but
        // leaves isPrepared unchanged.
        Log.e("AbsPlayerLogAgent", "errorStop");
        resetLoading();
        releaseAudioFocus();
        playLogUtils.errorEndLog(String.valueOf(errorType), message, "", String.valueOf(time));
    }

    public void initAudioFocus() {
        // Setup is skipped only when init parameters exist and disable focus; with no init
        // parameters focus handling is on.
        Log.e("AbsPlayerLogAgent", "初始化焦点");
        InitParamEntity initParamEntity = PlayerKit.getInitParamEntity();
        if (initParamEntity != null && !initParamEntity.getAudioFocusEnable()) {
            return;
        }
        audioFocusManager = new AudioFocusManager(mContext);
        audioFocusManager.setOnHandleResultListener(requestFocusResultListener);
        audioFocusManager.setOnAudioFocusChangeListener(audioFocusChangeListener);
    }

    @Override
    public boolean isPrepared() {
        return isPrepared;
    }

    @Override
    public void pause() {
        // Stopping the timer without clearing isLoading lets resumeLoadingTimer restart it on the
        // next start.
        pauseLoadingTimer();
        playLogUtils.pause();
        Log.e("AbsPlayerLogAgent", "pause");
    }

    @Override
    public void prepareAsync() {
        Log.e("AbsPlayerLogAgent", "prepareAsync");
        // Preparation counts as loading, so the countdown runs until onPrepared or a buffering
        // end.
        loadingStart();
    }

    @Override
    public void release() {
        Log.e("AbsPlayerLogAgent", "release");
        // Clearing isPrepared first makes isPrepared() report false to anything the onMediaEnd
        // listener calls.
        isPrepared = false;
        resetLoading();
        playLogUtils.endLog();
        if (onMediaEndListener != null) {
            onMediaEndListener.onMediaEnd();
        }
        releaseAudioFocus();
    }

    @Override
    public void reset() {
        Log.e("AbsPlayerLogAgent", "reset");
    }

    @Override
    public void start() {
        // Restarts the countdown from its full length if still loading, resumes the log and
        // requests focus on every call.
        Log.e("AbsPlayerLogAgent", "start");
        resumeLoadingTimer();
        playLogUtils.start();
        if (audioFocusManager != null) {
            audioFocusManager.requestFocus();
        }
    }

    @Override
    public void stop() {
        // Unlike release, leaves the play log open and does not notify onMediaEnd.
        Log.e("AbsPlayerLogAgent", "stop");
        isPrepared = false;
        resetLoading();
        releaseAudioFocus();
    }

    @Override
    public void stop(boolean unregister) {
        // Same as stop() plus the onMediaEnd notification; the log still stays open.
        Log.e("AbsPlayerLogAgent", "stop");
        isPrepared = false;
        resetLoading();
        releaseAudioFocus();
        if (onMediaEndListener != null) {
            onMediaEndListener.onMediaEnd();
        }
    }

    @Override
    public void seekTo(long time) {
        Log.e("AbsPlayerLogAgent", "seekTo ->" + time);
        isNotNeed = true;
        // A timer is restarted only when one is running: isLoading with a null disposable means
        // paused, and the countdown then waits for start.
        if (isLoading && loadingTimeoutDisposable != null) {
            startLoadingTimeout();
        }
    }

    @Override
    public void seekTo(int time) {
        Log.e("AbsPlayerLogAgent", "seekTo ---->" + time);
        // Same as seekTo(long) for int positions.
        isNotNeed = true;
        if (isLoading && loadingTimeoutDisposable != null) {
            startLoadingTimeout();
        }
    }

    @Override
    public boolean setPlaySpeed(float speed) {
        // Reports every speed as accepted; nothing is stored or logged.
        return true;
    }

    @Override
    public void selectTrack(String index) {
        // Records the new definition in the log and treats the following buffering as caused by
        // the switch.
        isNotNeed = true;
        playLogUtils.upDateDefinition(index);
    }

    @Override
    public void setVolume(float left, float right) {

    }

    @Override
    public void setPlayerNull() {

    }

    /**
     * These overrides return fixed values and read no player state.
     */
    @Override
    public boolean isPlayerNoNull() {
        return false;
    }

    @Override
    public boolean isPlayerNULL() {
        return false;
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public long getBufferPosition() {
        return 0;
    }

    @Override
    public boolean checkPlayer() {
        return false;
    }

    @Override
    public void setScaleMode(int mode) {

    }

    @Override
    public void setDataSource(Context context, String url) {
        Log.e("AbsPlayerLogAgent", "startUrl -->" + url);
        // Each setDataSource overload drops any loading state and timer and flags the next
        // buffering; only this one also zeroes startSeek.
        startSeek = 0;
        isNotNeed = true;
        resetLoading();
    }

    @Override
    public void setDataSource(String url, String vid, String definition) {
        isNotNeed = true;
        resetLoading();
        Log.e("AbsPlayerLogAgent", "setDataSource");
    }

    @Override
    public void setDataSource(Context context, String url, Map<String, String> mapHeadData) {
        Log.e("AbsPlayerLogAgent", "switchUrl -->" + url);
        isNotNeed = true;
        resetLoading();
    }


    private void startLoadingTimeout() {
        // Replaces any running countdown. intervalRange emits 1 to loadingTimeout, one per second
        // starting after one second, delivered on the main thread. Example with loadingTimeout 10:
        // ticks 1 to 9 call onLoadingCountDown with 9 down to 1, and tick 10 calls
        // onLoadingTimeout.
        cancelLoadingTimeout();
        loadingTimeoutDisposable = Observable
                .intervalRange(1, loadingTimeout, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        if (time >= loadingTimeout) {
                            if (onLoadingTimeoutListener != null) {
                                onLoadingTimeoutListener.onLoadingTimeout();
                            }
                        } else {
                            if (onLoadingTimeoutListener != null) {
                                onLoadingTimeoutListener.onLoadingCountDown((int) (loadingTimeout - time));
                            }
                        }
                    }
                });
    }

    private void cancelLoadingTimeout() {
        // Works when no timer exists; the field always ends null.
        if (loadingTimeoutDisposable != null && !loadingTimeoutDisposable.isDisposed()) {
            loadingTimeoutDisposable.dispose();
        }
        loadingTimeoutDisposable = null;
    }

    private void resetLoading() {
        // Also clears isLoading, so after errors, stops and new sources a later start does not
        // revive the countdown.
        isLoading = false;
        cancelLoadingTimeout();
    }

    private void pauseLoadingTimer() {
        cancelLoadingTimeout();
    }

    private void resumeLoadingTimer() {
        if (isLoading) {
            startLoadingTimeout();
        }
    }

    private void loadingStart() {
        // Keeps one countdown per loading period; without this guard a repeated start would reset
        // the count.
        if (isLoading) {
            return;
        }
        isLoading = true;
        startLoadingTimeout();
    }

    private void loadingEnd() {
        isLoading = false;
        cancelLoadingTimeout();
    }

    @Override
    public void releaseAudioFocus() {
        // Does nothing when focus handling is disabled.
        if (audioFocusManager != null) {
            audioFocusManager.releaseAudioFocus();
        }
    }
}
