/*
 * Adapts one ExoPlayer instance to the AbsPlayerLogAgent player interface, so callers can drive it
 * with MediaPlayer-style calls such as setDataSource, prepareAsync, start, seekTo and release.
 * Each command first calls the matching super method, then acts on the ExoPlayer if one exists.
 * ExoPlayer state changes arrive through one shared listener. It turns them into prepared,
 * buffering start and end, seek complete, completion, error and video size callbacks, both on the
 * superclass and on the registered listener fields. The fields currentState, isPrepared and isSeek
 * are shared by the commands and the listener. The expected order is setDataSource, prepareAsync,
 * start, and release last, after which the null checks skip the player calls.
 */
package com.zalnenia.playerkit;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;
import com.google.android.exoplayer2.video.VideoSize;
import com.zalnenia.playerkit.controller.AbsPlayerLogAgent;
import com.zalnenia.playerkit.exo.OkHttpDataSource;
import com.zalnenia.playerkit.http.OkHttpConnectionManager;
import com.zalnenia.playerkit.lisener.ExoListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

public class ExoPlayerAgent extends AbsPlayerLogAgent {

    /**
     * Tells the first READY (reported as prepared) apart from later ones (reported as buffering
     * end). Cleared by setDataSource, initPlayer and stop.
     */
    private boolean isPrepared = false;

    /**
     * Built once in the constructor and set to null by release or setPlayerNull; most methods
     * check it before touching the player.
     */
    private ExoPlayer exoPlayer;
    private static String EXO_TAG = "EXO_PLAYER";

    /**
     * Local state codes kept in currentState and returned by getPlayState; they are separate from
     * ExoPlayer's Player.STATE_* values, which the listener maps onto some of them.
     */
    private static final int IDLE = 0;// 空闲状态
    private static final int END = 1;

    private static final int INIT = 2;
    private static final int PREPARED = 3;// 准备完成
    private static final int PREPARING = 4;

    private static final int STARTED = 5;// 播放中
    private static final int PAUSED = 6;// 暂停中

    private static final int STOPED = 7;
    private static final int ERROR = 8;
    private static final int COMPLETION = 9;

    /**
     * Written both by commands (INIT, PREPARING, STARTED, PAUSED, STOPED, END) and by the listener
     * (IDLE, PREPARED, COMPLETION, ERROR); most commands do nothing while it is IDLE, which is its
     * value before any source is set and after ExoPlayer reports STATE_IDLE.
     */
    private int currentState = IDLE;

    /**
     * Pending timer from startDelayTask, if any; cancelled on IDLE, READY, ENDED, a new data
     * source and release.
     */
    private Disposable delayTask;

    /**
     * Set by seekTo and autoSeekTo; the next STATE_READY reports seek completion and clears it.
     */
    private boolean isSeek = false;// 避免非seek 操作触发 监听

    /**
     * Sent with every media request of the current item. Set by setDataSource.
     */
    private Map<String, String> headers = Collections.emptyMap();

    /**
     * Disposing keeps the consumer from running; nothing happens when no timer is pending or it
     * has already finished.
     */
    private void cancelDelayTask() {
        if (delayTask != null && !delayTask.isDisposed()) {
            delayTask.dispose();
        }
    }

    /**
     * Single listener added in initPlayer and removed in release; every callback it makes passes
     * null in place of the player.
     */
    private final Player.Listener listener = new ExoListener() {

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Log.i(EXO_TAG, "播放器状态改变-" + isPlaying);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Log.i(EXO_TAG, "exo 播放器状态改变 state:" + playbackState + " " + Thread.currentThread().getName());
            // Typical run: prepareAsync gives BUFFERING (ignored, isPrepared false) then READY
            // (prepared, isPrepared becomes true); a later stall gives BUFFERING
            // (MEDIA_INFO_BUFFERING_START) then READY (MEDIA_INFO_BUFFERING_END).
            switch (playbackState) {
                case Player.STATE_IDLE:
                    // 空闲状态
                    currentState = IDLE;
                    cancelDelayTask();
                    Log.i(EXO_TAG, "exo IDLE");
                    break;
                case Player.STATE_BUFFERING:
                    if (isPrepared) {  // 准备完成后的缓冲才有意义
                        Log.i(EXO_TAG, "exo 开始缓冲。。。");
                        // 开始缓冲处理（701：缓冲开始）
                        Log.i(EXO_TAG, "exo 防抖处理后的开始缓冲。。。");
                        ExoPlayerAgent.super.onInfo(null, MEDIA_INFO_BUFFERING_START, 0, 0);
                        if (mInfoListener != null) {
                            mInfoListener.onInfo(null, MEDIA_INFO_BUFFERING_START, 0, 0);
                        }
                    }
                    break;
                case Player.STATE_READY:
                    Log.i(EXO_TAG, "exo READY");
                    // A seek also passes through BUFFERING and READY, so once prepared it raises
                    // buffering start and end as well as seek complete.
                    if (isSeek) {
                        if (mSeekCompleteListener != null) {
                            mSeekCompleteListener.onSeekComplete(null);
                        }
                        isSeek = false;
                    }
                    cancelDelayTask();
                    if (!isPrepared) {
                        ExoPlayerAgent.super.onPrepared(null);
                        // 已经准备完成了
                        currentState = PREPARED;
                        Log.i(EXO_TAG, "exo prepare 完成");
                        if (mPreparedListener != null) {
                            mPreparedListener.onPrepared(null);
                        }
                        isPrepared = true;
                    } else {
                        // 702：缓冲结束
                        ExoPlayerAgent.super.onInfo(null, MEDIA_INFO_BUFFERING_END, 0, 0);
                        if (mInfoListener != null) {
                            Log.i(EXO_TAG, "exo 缓冲结束");
                            mInfoListener.onInfo(null, MEDIA_INFO_BUFFERING_END, 0, 0);
                        }
                    }
                    break;
                case Player.STATE_ENDED:
                    Log.i(EXO_TAG, "exo END");
                    // 播放结束
                    cancelDelayTask();
                    ExoPlayerAgent.super.onCompletion(null);
                    currentState = COMPLETION;
                    if (mCompletionListener != null) {
                        mCompletionListener.onCompletion(null);
                    }
                    break;
            }

        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // 播放器错误
            ExoPlayerAgent.super.onError(null, error.errorCode, error.getMessage());
            currentState=ERROR;
            Log.i(EXO_TAG, "exo 播放器错误 error:" + error.getMessage());
            if (mErrorLister != null) {
                mErrorLister.onError(null, error.errorCode, error.getMessage());
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            Log.i(EXO_TAG, "exo 播放器第一帧出现");
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            Log.i(EXO_TAG, "exo 播放器视频尺寸改变 width:" + videoSize.width + " , height:" + videoSize.height);
            // Only width and height are forwarded; the two trailing values are always 0.
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(null, videoSize.width, videoSize.height, 0, 0);
            }
        }
    };

    private void setListener() {
        exoPlayer.addListener(listener);
    }

    /**
     * Builds the player once, with decoder fallback so a decoder that fails to initialise is
     * followed by the next one, HTTP through OkHttp, and the current headers added to each
     * request, then registers the listener through initPlayer.
     */
    public ExoPlayerAgent(Context context) {
        super(context);
        Log.i(EXO_TAG, "初始化 exo 播放器");
        // 设置渲染器：启用解码器回退
        DefaultRenderersFactory rendersFactory = new DefaultRenderersFactory(context).setEnableDecoderFallback(true);
        // 构建播放器
        // 初始化网络协议：okhttp
        OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(new Call.Factory() {
            @NonNull
            @Override
            public Call newCall(@NonNull Request request) {
                // Looks up the shared client on every request, so each request uses whatever
                // client the manager returns at that moment.
                return OkHttpConnectionManager.getInstance().getOkHttpClient().newCall(request);
            }
        });

        // The resolver runs for each data spec the player opens and reads the headers field at
        // that time, so headers set by a later setDataSource apply to later requests without
        // rebuilding the factory.
        DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(
                new ResolvingDataSource.Factory(dataSourceFactory, dataSpec -> dataSpec.withAdditionalHeaders(headers)));

        exoPlayer = new ExoPlayer.Builder(context).
                setRenderersFactory(rendersFactory).
                setMediaSourceFactory(defaultMediaSourceFactory).build();

        // 添加监听器
        initPlayer();

    }

    /**
     * 延迟 500 毫秒后在主线程执行
     *
     * @param consumer
     */
    private void startDelayTask(Consumer<Long> consumer) {
        // Cancelling first keeps at most one timer pending, so only the newest consumer runs.
        cancelDelayTask();
        // The timer emits 0 after 500 ms on an RxJava background scheduler; observeOn moves the
        // consumer to the main thread.
        delayTask = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


    /**
     * Same as seekTo(long); completion is reported on the next READY.
     */
    @Override
    public void autoSeekTo(long msec) {
        super.autoSeekTo(msec);
        if (exoPlayer != null && currentState != IDLE) {
            isSeek = true;
            exoPlayer.seekTo(msec);
            Log.i(EXO_TAG, "autoSeekTo");
        }

    }

    @Override
    public boolean checkPlayer() {
        return exoPlayer != null;
    }

    /**
     * Returns 0 without a player or while IDLE, otherwise ExoPlayer's buffered position in
     * milliseconds.
     */
    @Override
    public long getBufferPosition() {
        super.getBufferPosition();
        if (exoPlayer == null) {
            return 0;
        }
        if (currentState == IDLE) {
            return 0;
        }
        long bufferedPosition = exoPlayer.getBufferedPosition();
        Log.i(EXO_TAG, "getBufferPosition : " + bufferedPosition);
        return bufferedPosition;
    }

    @Override
    public long getCurrentPosition() {
        super.getCurrentPosition();
        if (exoPlayer == null) {
            return 0;
        }
        if (currentState == IDLE) {
            return 0;
        }
        long currentPosition = exoPlayer.getCurrentPosition();
        Log.i(EXO_TAG, "getCurrentPosition : " + currentPosition);
        return currentPosition;
    }

    /**
     * ExoPlayer returns C.TIME_UNSET while the duration is unknown, for example before READY, and
     * that value is passed through unchanged.
     */
    @Override
    public long getDuration() {
        super.getDuration();
        if (exoPlayer == null) {
            return 0;
        }
        if (currentState == IDLE) {
            return 0;
        }
        long duration = exoPlayer.getDuration();
        Log.i(EXO_TAG, "getDuration : " + duration);
        return duration;
    }

    /**
     * Returns one of the local codes above, not an ExoPlayer state.
     */
    @Override
    public int getPlayState() {
        super.getPlayState();
        Log.i(EXO_TAG, "getPlayState " + this.currentState);
        return this.currentState;
    }

    /**
     * Called by the constructor; clearing isPrepared makes the next READY count as prepared.
     */
    @Override
    public void initPlayer() {
        super.initPlayer();
        Log.i(EXO_TAG, "initPlayer");
        isPrepared = false;
        setListener();
    }

    @Override
    public boolean isPlayerNULL() {
        return exoPlayer == null;
    }

    @Override
    public boolean isPlayerNoNull() {
        return exoPlayer != null;
    }

    /**
     * False without a player, while IDLE or after stop; otherwise ExoPlayer's isPlaying, which is
     * true only when ready, playWhenReady is set and playback is not suppressed.
     */
    @Override
    public boolean isPlaying() {
        super.isPlaying();
        if (exoPlayer==null){
            return false;
        }
        if (currentState==IDLE){
            return false;
        }
        if (currentState==STOPED){
            return false;
        }
        return exoPlayer.isPlaying();
    }

    /**
     * Only clears playWhenReady, so the position and buffer stay and start resumes from there.
     */
    @Override
    public void pause() {
        super.pause();
        if (exoPlayer != null && currentState != IDLE) {
            Log.i(EXO_TAG, "暂停播放");
            this.currentState = PAUSED;
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Returns at once; completion arrives as the first STATE_READY, which the listener reports as
     * prepared.
     */
    @Override
    public void prepareAsync() {
        super.prepareAsync();
        if (exoPlayer == null) return;
        Log.i(EXO_TAG, "prepareAsync");
        this.currentState = PREPARING;
        exoPlayer.prepare();
    }

    /**
     * Removes the listener before stopping so no callbacks follow, then detaches the surface and
     * frees the player; currentState becomes END even when there is no player.
     */
    @Override
    public void release() {
        super.release();
        this.currentState = END;
        if (exoPlayer == null) return;
        exoPlayer.removeListener(listener);
        cancelDelayTask();
        exoPlayer.clearVideoSurface();
        exoPlayer.stop();
        exoPlayer.release();
        exoPlayer = null;
        Log.i(EXO_TAG, "release");
    }

    /**
     * ExoPlayer.stop keeps the media item, so prepareAsync can load it again.
     */
    @Override
    public void reset() {
        super.reset();
        if (exoPlayer == null) return;
        Log.i(EXO_TAG, "reset");
        this.currentState = INIT;
        exoPlayer.stop();
    }

    /**
     * Position in milliseconds; allowed in any state but IDLE, including INIT before prepare.
     */
    @Override
    public void seekTo(long msec) {
        super.seekTo(msec);
        if (exoPlayer != null && currentState != IDLE) {
            isSeek = true;
            exoPlayer.seekTo(msec);
            Log.i(EXO_TAG, "seekTo");
        }

    }

    /**
     * Replaces the item without preparing it; a null header map becomes empty so the resolver
     * always has a map, and clearing isPrepared makes the next READY report prepared again.
     */
    @Override
    public void setDataSource(Context context, String dataUri, Map<String, String> headers) {
        super.setDataSource(context, dataUri, headers);
        if (exoPlayer == null) return;
        cancelDelayTask();
        Log.i(EXO_TAG, "setDataSource");
        currentState = INIT;
        isPrepared = false;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        exoPlayer.setMediaItem(MediaItem.fromUri(dataUri));
    }

    /**
     * Same as the three-argument form with no headers, so headers from a previous item are
     * dropped.
     */
    @Override
    public void setDataSource(Context context, String dataUri) {
        super.setDataSource(context, dataUri);
        if (exoPlayer == null) return;
        cancelDelayTask();
        Log.i(EXO_TAG, "setDataSource 2");
        currentState = INIT;
        isPrepared = false;
        headers = Collections.emptyMap();
        exoPlayer.setMediaItem(MediaItem.fromUri(dataUri));

    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        super.setDisplay(surfaceHolder);
        if (exoPlayer == null) return;
        // A null holder detaches the video output; otherwise the holder's current surface receives
        // the frames.
        if (surfaceHolder == null) {// 释放
            exoPlayer.setVideoSurface(null);
            Log.i(EXO_TAG, "setDisplay null");
        } else {
            exoPlayer.setVideoSurface(surfaceHolder.getSurface());
            Log.i(EXO_TAG, "setDisplay surface");
        }

    }

    @Override
    public void setLooping(boolean looping) {
        super.setLooping(looping);
        if (exoPlayer == null) return;
        Log.i(EXO_TAG, "setLooping " + looping);
        // REPEAT_MODE_ONE replays the current item, so while looping STATE_ENDED and the
        // completion callback do not occur.
        exoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    /**
     * Returns true only when the speed reached the player, that is a player exists and the state
     * is not IDLE; for example 1.5f plays 50% faster with pitch unchanged.
     */
    @Override
    public boolean setPlaySpeed(float speed) {
        super.setPlaySpeed(speed);
        if (exoPlayer != null && currentState != IDLE) {
            exoPlayer.setPlaybackSpeed(speed);
            return true;
        }
        return false;
    }

    @Override
    public void setPlayerNull() {
        exoPlayer = null;
    }

    @Override
    public void setScaleMode(int scaleMode) {
        super.setScaleMode(scaleMode);

    }


    /**
     * Passing null detaches the video output, as in setDisplay.
     */
    @Override
    public void setSurface(Surface surface) {
        super.setSurface(surface);
        if (exoPlayer == null) return;
        exoPlayer.setVideoSurface(surface);
        Log.i(EXO_TAG, "setSurface");
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        super.setVolume(leftVolume, rightVolume);
        if (exoPlayer != null && currentState != IDLE) {
            // ExoPlayer has one volume for all channels, from 0 (silent) to 1 (full), so
            // rightVolume is ignored.
            exoPlayer.setVolume(leftVolume);
            Log.i(EXO_TAG, "setVolume");
        }

    }

    /**
     * Sets playWhenReady, so playback begins as soon as the player is READY; it does not prepare
     * the player itself.
     */
    @Override
    public void start() {
        super.start();
        Log.i(EXO_TAG, "准备开始-currentState = " + currentState + " " + Thread.currentThread().getName());
        if (exoPlayer != null && currentState != IDLE) {
            Log.i(EXO_TAG, "开始播放");
            this.currentState = STARTED;
            exoPlayer.setPlayWhenReady(true);
        }

    }

    /**
     * Clearing isPrepared makes a later prepare report prepared again; the STATE_IDLE that follows
     * sets currentState to IDLE, so most commands are ignored until setDataSource or prepareAsync
     * changes it.
     */
    @Override
    public void stop() {
        super.stop();
        if (exoPlayer == null) return;
        Log.i(EXO_TAG, "stop");
        this.currentState = STOPED;
        isPrepared = false;
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.stop();
    }

    /**
     * The int position widens to long milliseconds.
     */
    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
        if (exoPlayer != null && currentState != IDLE) {
            isSeek = true;
            exoPlayer.seekTo(msec);
            Log.i(EXO_TAG, "seekTo");
        }

    }

    /**
     * Same steps as stop(); the flag is only logged and passed to super.
     */
    @Override
    public void stop(boolean bool) {
        super.stop(bool);
        if (exoPlayer == null) return;
        Log.i(EXO_TAG, "stop " + bool);
        this.currentState = STOPED;
        isPrepared = false;
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.stop();
    }

}
