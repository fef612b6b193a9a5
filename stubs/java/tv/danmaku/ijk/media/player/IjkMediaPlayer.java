/*
 * Stand-in for ijkplayer's IjkMediaPlayer (not served by any registry), with only the members the
 * project calls. It decodes nothing: it "plays" its data source through standin.StandInMedia,
 * reporting prepared, a position that moves with time, seek completion and completion, or an
 * error when the source can't be read. Options, log levels, the display and the native library
 * calls are accepted and have no effect.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;

import java.util.Map;

import standin.StandInMedia;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int IJK_LOG_DEBUG = 3;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    /**
     * This listener and the info listener below are stored but never called in this stub.
     * ijkplayer reports the video's size and info events, such as rendering start, through them.
     */
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final StandInMedia media = new StandInMedia(new StandInMedia.Events() {
        @Override
        public void onPrepared() {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        }

        @Override
        public void onCompletion() {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }

        @Override
        public void onSeekComplete() {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
            }
        }

        @Override
        public void onError(int what, String message) {
            if (onErrorListener != null) {
                onErrorListener.onError(IjkMediaPlayer.this, what, 0);
            }
        }
    });

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    public void setDataSource(Context context, Uri uri) {
        media.setSource(uri.toString(), null);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        media.setSource(uri.toString(), headers);
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setSpeed(float speed) {
        media.setSpeed(speed);
    }

    public void prepareAsync() {
        media.prepareAsync();
    }

    public void start() {
        media.start();
    }

    public void pause() {
        media.pause();
    }

    public void stop() {
        media.stop();
    }

    public void reset() {
        media.reset();
    }

    public void release() {
        media.reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public void seekTo(long msec) {
        media.seekTo(msec);
    }

    public long getCurrentPosition() {
        return media.getCurrentPosition();
    }

    public long getDuration() {
        return media.getDuration();
    }

    public boolean isPlaying() {
        return media.isPlaying();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
