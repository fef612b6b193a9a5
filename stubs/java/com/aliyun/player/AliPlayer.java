/*
 * Stand-in for the Aliyun player (com.aliyun.player.AliPlayer, not served by any registry). It
 * decodes nothing: a URL source is "played" through standin.StandInMedia, which reports prepared,
 * a moving position (sent as CurrentPosition info every 500 ms, as the SDK does), seek completion
 * and completion; the state changes are reported as the SDK's state numbers. A vid/play-auth
 * source needs the vendor's servers, so preparing one reports an error. Display, scale, volume,
 * decoder and config calls are accepted and have no effect.
 */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import standin.StandInMedia;

public class AliPlayer implements IPlayer {

    private static final int POSITION_INTERVAL_MS = 500;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private OnStateChangedListener onStateChangedListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnRenderingStartListener onRenderingStartListener;
    private PlayerConfig config = new PlayerConfig();
    private boolean autoPlay;
    private boolean loop;
    private boolean vidSource;
    private int state = idle;

    private final StandInMedia media = new StandInMedia(new StandInMedia.Events() {
        @Override
        public void onPrepared() {
            if (onLoadingStatusListener != null) {
                onLoadingStatusListener.onLoadingEnd();
            }
            setState(prepared);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (autoPlay) {
                start();
            }
        }

        @Override
        public void onCompletion() {
            main.removeCallbacks(positionTicker);
            sendPosition();
            if (loop) {
                media.seekTo(0);
                media.start();
                main.post(positionTicker);
                return;
            }
            setState(completion);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }

        @Override
        public void onSeekComplete() {
            sendPosition();
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        }

        @Override
        public void onError(int what, String message) {
            // In this stub every media error is reported as ERROR_LOADING_TIMEOUT, whatever its
            // cause, and what is dropped; the SDK reports a code that matches the cause.
            fail(ErrorInfo.ErrorCode.ERROR_LOADING_TIMEOUT, message);
        }
    });

    private final Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            sendPosition();
            main.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    AliPlayer() {
    }

    private void sendPosition() {
        if (onInfoListener != null) {
            onInfoListener.onInfo(new InfoBean(InfoBean.InfoCode.CurrentPosition, media.getCurrentPosition(), null));
            onInfoListener.onInfo(new InfoBean(InfoBean.InfoCode.BufferedPosition, media.getDuration(), null));
        }
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
    }

    private void fail(ErrorInfo.ErrorCode code, String message) {
        main.removeCallbacks(positionTicker);
        setState(error);
        if (onErrorListener != null) {
            onErrorListener.onError(new ErrorInfo(code, message, message));
        }
    }

    public void setDataSource(UrlSource source) {
        vidSource = false;
        media.setSource(source.getUri(), null);
        setState(initalized);
    }

    public void setDataSource(VidAuth source) {
        vidSource = true;
        media.reset();
        setState(initalized);
    }

    public void prepare() {
        if (vidSource) {
            main.post(() -> fail(ErrorInfo.ErrorCode.ERROR_SERVER_VOD_UNKNOWN, "vid sources need the vendor's servers"));
            return;
        }
        if (onLoadingStatusListener != null) {
            onLoadingStatusListener.onLoadingBegin();
        }
        media.prepareAsync();
    }

    public void start() {
        if (!media.isPrepared()) {
            return;
        }
        media.start();
        setState(started);
        if (onRenderingStartListener != null) {
            onRenderingStartListener.onRenderingStart();
        }
        main.removeCallbacks(positionTicker);
        main.post(positionTicker);
    }

    public void pause() {
        media.pause();
        main.removeCallbacks(positionTicker);
        sendPosition();
        setState(paused);
    }

    public void stop() {
        media.stop();
        main.removeCallbacks(positionTicker);
        setState(stopped);
    }

    public void reset() {
        media.reset();
        main.removeCallbacks(positionTicker);
        setState(idle);
    }

    public void release() {
        main.post(() -> {
            media.reset();
            main.removeCallbacks(positionTicker);
            onPreparedListener = null;
            onCompletionListener = null;
            onInfoListener = null;
            onErrorListener = null;
            onStateChangedListener = null;
            onSeekCompleteListener = null;
            onLoadingStatusListener = null;
            onRenderingStartListener = null;
        });
    }

    public void seekTo(long position) {
        media.seekTo(position);
    }

    /**
     * The seek mode is ignored in this stub, while the SDK treats accurate and inaccurate seeks
     * differently.
     */
    public void seekTo(long position, SeekMode mode) {
        media.seekTo(position);
    }

    public long getDuration() {
        return media.getDuration();
    }

    /**
     * Always null in this stub, unlike the SDK, which gives the prepared source's media info with
     * its tracks.
     */
    public MediaInfo getMediaInfo() {
        return null;
    }

    /**
     * Does nothing in this stub, unlike the SDK, which switches to the track at this index and
     * reports the result to the track-changed listener; that listener is also dropped here.
     */
    public void selectTrack(int index) {
    }

    public void setSpeed(float speed) {
        media.setSpeed(speed);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setVolume(float volume) {
    }

    public void setMaxAccurateSeekDelta(int delta) {
    }

    public void enableHardwareDecoder(boolean enable) {
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void redraw() {
    }

    /**
     * No image is taken here, and OnSnapShotListener is never called, unlike the SDK.
     */
    public void snapshot() {
    }

    public void setScaleMode(ScaleMode mode) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChangedListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatusListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStartListener = l;
    }

    public void setOnTrackChangedListener(OnTrackChangedListener l) {
    }

    public void setOnSnapShotListener(OnSnapShotListener l) {
    }

    /**
     * The listener is dropped in this stub, so video size changes are never reported, unlike the
     * SDK.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }
}
