/*
 * Wraps an ijkplayer IjkMediaPlayer behind the AbsPlayerLogAgent interface, so callers drive
 * playback through one agent object. The constructor builds and configures the native player at
 * once. It also registers this object as the receiver of the player's prepare, info, completion,
 * error, seek, size and buffering events. Each control call first runs the superclass version and
 * then forwards to the player only while the field is non-null, so after release() or
 * setPlayerNull() those calls do nothing. Each event is passed to the superclass and then to the
 * matching inherited listener field, usually with a null player argument.
 */
package com.zalnenia.playerkit;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zalnenia.playerkit.controller.AbsPlayerAgent;
import com.zalnenia.playerkit.controller.AbsPlayerLogAgent;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class IJKPlayerVideoAgent extends AbsPlayerLogAgent implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnBufferingUpdateListener {


    /**
     * Non-null from construction until release() or setPlayerNull(). Every method except the two
     * setDataSource overloads checks it before use.
     */
    protected IjkMediaPlayer ijkMediaPlayer;
    /**
     * Set only by getCurrentPosition(), and read by onError() to report where playback was. It
     * holds the last queried position, or 0 if no query has happened yet.
     */
    private long currentPosition;


    IJKPlayerVideoAgent(Context context) {
        super(context);
        Log.d("ZYNTAG","IJKPlayerVideoAgent");
        // initPlayer() runs inside the constructor, before any subclass fields are set. Overrides
        // of isMediaCodecEnabled() must therefore not depend on subclass state.
        initPlayer();
    }


    /**
     * Loads the native libraries and starts native profiling. The profiling is ended by
     * native_profileEnd().
     */
    public static void loadLib() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    public void native_profileEnd() {
        IjkMediaPlayer.native_profileEnd();
    }

    /**
     * 播放器是否开启硬解
     */
    protected boolean isMediaCodecEnabled() {
        // Read by initPlayer() to set the "mediacodec" option to 1 here, or 0 if a subclass
        // returns false.
        return true;
    }


    /**
     * Must run after ijkMediaPlayer is created; initPlayer() calls it as its last step.
     */
    private void setListener() {
        if(ijkMediaPlayer == null)
            return ;
        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setOnInfoListener(this);
        ijkMediaPlayer.setOnCompletionListener(this);
        ijkMediaPlayer.setOnErrorListener(this);
        ijkMediaPlayer.setOnBufferingUpdateListener(this);
        ijkMediaPlayer.setOnSeekCompleteListener(this);
        ijkMediaPlayer.setOnVideoSizeChangedListener(this);
        Log.d("initVodPlayer", "111");
    }

    @Override
    public void autoSeekTo(long msec) {
        super.autoSeekTo(msec);
        if (null == ijkMediaPlayer) {
            return;
        }
        // Only positive positions seek, so autoSeekTo(0) leaves the player where it is.
        if (msec > 0) {
            ijkMediaPlayer.seekTo(msec);
        }
    }

    @Override
    public boolean checkPlayer() {
        return null != ijkMediaPlayer;
    }

    @Override
    public long getBufferPosition() {
        super.getBufferPosition();
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        super.getCurrentPosition();
        if (null != ijkMediaPlayer) {
            // The value is cached before returning so a later onError() can report it.
            currentPosition = ijkMediaPlayer.getCurrentPosition();
            return currentPosition;
        }
        return 0;
    }

    @Override
    public long getDuration() {
        super.getDuration();
        if (null == ijkMediaPlayer)return 0;
        return ijkMediaPlayer.getDuration();
    }

    @Override
    public int getPlayState() {
        super.getPlayState();
        return 0;
    }

    @Override
    public void initPlayer() {
        // Each call creates a new native player and replaces the field without releasing the
        // previous one.
        ijkMediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", isMediaCodecEnabled() ? 1 : 0);
        Log.d("initVodPlayer",isMediaCodecEnabled() ? "硬解" : "软解");
        // 5 * 1024 * 1000 gives 5,120,000.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 5 * 1024 * 1000L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);//开启硬件解码视频旋转 0关闭
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // With 0 the player does not start by itself once prepared, so start() has to be called
        // after onPrepared.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        // 3000 * 1000 gives 3,000,000. FFmpeg reads this option in microseconds, which is three
        // seconds.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 3000 * 1000);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
        ijkMediaPlayer.setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {

            @Override
            public boolean onNativeInvoke(int i, Bundle bundle) {
                // Returning true answers every native invoke request as handled, with no
                // inspection of the event.
                return true;
            }
        });
        setListener();
    }

    @Override
    public boolean isPlayerNULL() {
        return null == ijkMediaPlayer;
    }

    @Override
    public boolean isPlayerNoNull() {
        return null != ijkMediaPlayer;
    }

    @Override
    public boolean isPlaying() {
        super.isPlaying();
        if (null == ijkMediaPlayer)return false;
        return ijkMediaPlayer.isPlaying();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // The player argument is replaced by null both here and for the listener, so receivers
        // cannot reach the IjkMediaPlayer through callbacks.
        super.onBufferingUpdate(null, percent);
        if (mBufferingListener != null) {
            mBufferingListener.onBufferingUpdate(null, percent);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        super.onCompletion(null);
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion(null);
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // The error report carries the position cached by the last getCurrentPosition() call, as a
        // string. Example: if the last query returned 42000, "42000" is reported even if playback
        // moved on since.
        AgentObj agentObj = new AgentObj();
        agentObj.setCurrentPosition(String.valueOf(currentPosition));
        super.onError(agentObj, what, extra);
        if (mErrorLister != null) {
            mErrorLister.onError(null, what, extra);
        }
        // Returning true marks the error as handled for the player.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        super.onInfo(null, what, extra, 0);
        if (mInfoListener != null) {
            mInfoListener.onInfo(null, what, extra, 0);
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.d("initVodPlayer", "initVodPlayer");
        // Unlike the other callbacks, a new AgentObj is passed instead of null. The same instance
        // goes to both the superclass and the listener.
        AgentObj agentObj = new AgentObj();
        super.onPrepared(agentObj);
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(agentObj);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        super.onSeekComplete(null);
        if (mSeekCompleteListener != null) {
            mSeekCompleteListener.onSeekComplete(null);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        // The superclass is not notified here; only the registered listener receives the size and
        // aspect-ratio values.
        if (onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(null, width, height, sar_num, sar_den);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (null == ijkMediaPlayer)return;
        ijkMediaPlayer.pause();
    }

    @Override
    public void prepareAsync() {
        super.prepareAsync();
        if (null != ijkMediaPlayer) {
            ijkMediaPlayer.prepareAsync();
        }
    }

    @Override
    public void release() {
        super.release();
        if (null == ijkMediaPlayer)return;
        // The native invoke listener is cleared before release. Nulling the field afterwards turns
        // every guarded method into a no-op and makes checkPlayer() return false.
        ijkMediaPlayer.setOnNativeInvokeListener(null);
        ijkMediaPlayer.release();
        ijkMediaPlayer = null;
    }

    @Override
    public void reset() {
        super.reset();
        if (null == ijkMediaPlayer)return;
        ijkMediaPlayer.reset();
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
        if (null == ijkMediaPlayer)return;
        // The int overload ignores 0, while seekTo(long) accepts it. Example: seekTo(0) leaves the
        // position unchanged, but seekTo(0L) seeks to the start.
        if (0 == msec) return;
        ijkMediaPlayer.seekTo(msec);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        super.setAudioStreamType(streamtype);
        if (null != ijkMediaPlayer)
            ijkMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setDataSource(Context context, String url, Map<String, String> headers) {
        super.setDataSource(context, url, headers);
        Log.d("newplayer","setDataSource1");
        try {
            Log.i(AbsPlayerAgent.TAG, "setDataSource");
            // There is no null guard here: after release() the NullPointerException is caught
            // below and reported through onError. Failures to open the URL are reported the same
            // way.
            ijkMediaPlayer.setDataSource(context, Uri.parse(url), headers);
        } catch (Exception e) {
            Log.i(AbsPlayerAgent.TAG, "e:" + e.getMessage());
            Log.i(AbsPlayerAgent.TAG, "e2:" + e.toString());
            e.printStackTrace();
            onError(ijkMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void setDefaultAudioStreamType() {
        super.setDefaultAudioStreamType();
        if (null != ijkMediaPlayer)
            ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        super.setDisplay(sh);
        if (null != ijkMediaPlayer)
            ijkMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setLooping(boolean looping) {
        super.setLooping(looping);
    }

    @Override
    public boolean setPlaySpeed(float speed) {
        super.setPlaySpeed(speed);
        Log.i(getPlaySpeedLogTag(), "setPlaySpeed = " + speed);
        if (null != ijkMediaPlayer)
            ijkMediaPlayer.setSpeed(speed);
        // Returns true even when no player exists and the speed was not applied.
        return true;
    }

    protected String getPlaySpeedLogTag() {
        return "IJKPlayer";
    }

    @Override
    public void setPlayerNull() {
        // Drops the reference without calling release() on the native player.
        ijkMediaPlayer = null;
    }

    @Override
    public void setScaleMode(int scaleMode) {
        super.setScaleMode(scaleMode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        super.setScreenOnWhilePlaying(screenOn);
        if (null != ijkMediaPlayer)
            ijkMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setSurface(Surface surface) {
        super.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        super.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        super.start();
        if (null == ijkMediaPlayer)return;
        ijkMediaPlayer.start();
    }

    @Override
    public void stop() {
        super.stop();
        if (null == ijkMediaPlayer)return;
        ijkMediaPlayer.stop();
    }

    @Override
    public void seekTo(long time) {
        super.seekTo(time);
        if (null == ijkMediaPlayer)return;
        // Negative times are dropped; 0 and above are passed to the player.
        if (time >= 0) {
            ijkMediaPlayer.seekTo(time);
        }
    }

    @Override
    public void stop(boolean isChangeUrl) {
        // The flag is handed only to the superclass; the player is stopped the same way in either
        // case.
        super.stop(isChangeUrl);
        if (null == ijkMediaPlayer)return;
        ijkMediaPlayer.stop();
    }

    @Override
    public void setDataSource(Context context, String url) {
        super.setDataSource(context, url);
        Log.d("newplayer","setDataSource2");
        try {
            Log.i(AbsPlayerAgent.TAG, "setDataSource");
            // Same failure handling as the headers overload: any exception, including a null
            // player, becomes an onError call with MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO.
            ijkMediaPlayer.setDataSource(context, Uri.parse(url));
        } catch (Exception e) {
            Log.i(AbsPlayerAgent.TAG, "e:" + e.getMessage());
            e.printStackTrace();
            onError(ijkMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
        }
    }
}
