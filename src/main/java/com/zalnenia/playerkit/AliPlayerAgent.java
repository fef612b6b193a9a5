/*
 * Adapts an AliPlayer instance to the AbsPlayerLogAgent player contract so callers can drive it
 * through the common agent API. Each command calls the base-class method first, then forwards to
 * aliPlayer when it is non-null. Each registered SDK callback runs the matching base-class hook
 * and then the matching listener field, passing null where an agent object would go. State the SDK
 * only reports through events is cached here: play state, current and buffered positions, duration
 * and a track-index-to-definition map. Callers are expected to set a data source, call
 * prepareAsync and wait for onPrepared before duration and definitions are meaningful.
 */
package com.zalnenia.playerkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.cicada.player.utils.Logger;
import com.zalnenia.playerkit.controller.AbsPlayerAgent;
import com.zalnenia.playerkit.controller.AbsPlayerLogAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliPlayerAgent extends AbsPlayerLogAgent implements IPlayer.OnPreparedListener,
        IPlayer.OnCompletionListener, IPlayer.OnInfoListener, IPlayer.OnErrorListener,
        IPlayer.OnStateChangedListener, IPlayer.OnTrackChangedListener, IPlayer.OnLoadingStatusListener,
        IPlayer.OnVideoSizeChangedListener, IPlayer.OnRenderingStartListener,
        IPlayer.OnSnapShotListener, IPlayer.OnSeekCompleteListener, Logger.OnLogCallback {

    private static final int ACCURATE = 300000;
    private static final int NETWORK_TIMEOUT = 30000;
    /**
     * Mirrors the value last passed to setLooping so getLooping can answer without asking the
     * player.
     */
    private boolean isLoop = false;
    /**
     * Remembered by the setDataSource overloads so selectTrack can rebuild the source after a
     * reset; vid and playAuth take priority over url there.
     */
    private String vid, playAuth, url;
    private AliPlayer aliPlayer;
    private Context mContext;
    /**
     * Positions are updated only by CurrentPosition and BufferedPosition info events, so the
     * getters return the last reported value, and reset sets them back to 0.
     */
    private long curPosition;
    private long bufferPosition;
    private long duration; //总时长
    /**
     * Holds the last IPlayer state code from onStateChanged; start, pause, isPlaying, isCompleted
     * and selectTrack all branch on it.
     */
    private int playState;


    //当前清晰度
    Map<String, String> definitionMap = new HashMap<>();

    /**
     * The player is created and wired during construction, so every other method can assume
     * aliPlayer was assigned once here.
     */
    public AliPlayerAgent(Context context) {
        super(context);
        Log.d("ZYNTAG", "AliPlayerAgent");
        initPlayer(context);
    }

    @Override
    public boolean checkPlayer() {
        return false;
    }

    public void initPlayer(Context context) {
        mContext = context;
        // Replaces any earlier player reference; calling initPlayer twice leaves the first player
        // without this agent as its owner.
        aliPlayer = AliPlayerFactory.createAliPlayer(context);
        aliPlayer.enableHardwareDecoder(false);
        // Sets the accurate-seek delta to 60 * 1000, i.e. 60000.
        aliPlayer.setMaxAccurateSeekDelta(60 * 1000); //关键帧误差设置
        // Config must be applied and listeners registered before a data source is set so the 30000
        // network timeout and all callbacks cover the first prepare.
        setPlayerConfig();
        setListener();
        // Routes SDK log lines into onLog; the Logger is obtained per context, and release clears
        // this callback again.
        Logger.getInstance(context).setLogCallback(this); //OnLogCallback
        //enableConsoleLog
        Logger.getInstance(context).enableConsoleLog(true);
        //log level
        Logger.getInstance(context).setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_TRACE);

    }

    @Override
    public void autoSeekTo(long position) {
        super.autoSeekTo(position);
        if (aliPlayer != null) {
            // Uses the seek overload without a mode, unlike both seekTo methods, which request
            // accurate seeking.
            aliPlayer.seekTo(position);
        }
    }

    @Override
    public long getBufferPosition() {
        super.getBufferPosition();
        return bufferPosition;
    }

    @Override
    public String getCurrentDefinitionByIndex(int index) {
        super.getCurrentDefinitionByIndex(index);
        // Returns "" when no definitions were collected, but when the map has entries and the
        // index is absent Map.get yields null; with tracks 0 = LD, 1 = SD, 2 = HD the map is
        // {"0":"LD","1":"SD"} and index 2 returns null.
        if (definitionMap != null && definitionMap.size() != 0) {
            Log.i("ALI_PLAYER", "definition ===" + definitionMap.get(String.valueOf(index)));
            return definitionMap.get(String.valueOf(index));
        }
        return "";
    }

    @Override
    public long getCurrentPosition() {
        super.getCurrentPosition();
        return curPosition;
    }

    @Override
    public long getDuration() {
        super.getDuration();
        return duration;
    }

    @Override
    public boolean getLooping() {
        return isLoop;
    }

    @Override
    public int getPlayState() {
        super.getPlayState();
        return playState;
    }

    @Override
    public boolean isCompleted() {
        return playState == IPlayer.completion;
    }

    @Override
    public boolean isPlaying() {
        Log.i("ALI_PLAYER", "isPlaying = " + (playState == IPlayer.started));
        // True only for the started state, so a prepared-but-not-started or paused player reports
        // false.
        return playState == IPlayer.started;
    }

    @Override
    public boolean isPlayerNULL() {
        return false;
    }

    @Override
    public boolean isPlayerNoNull() {
        return false;
    }


    @Override
    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
        Log.i("ALI_PLAYER", "==== onChangedFail ===,code = "+String.valueOf(errorInfo.getCode())+",extra = "+errorInfo.getExtra());
        // Track events are reduced to the track index and the numeric error code before reaching
        // the base class and the listener.
        super.onChangedFail(trackInfo.getIndex(), errorInfo.getCode().getValue());
        if (onTrackChangedListener != null) {
            onTrackChangedListener.onChangedFail(trackInfo.getIndex(), errorInfo.getCode().getValue());
        }
    }

    @Override
    public void onChangedSuccess(TrackInfo trackInfo) {
        Log.i("ALI_PLAYER", "==== onChangedSuccess ===,index = "+trackInfo.getIndex());
        super.onChangedSuccess(trackInfo.getIndex());
        if (onTrackChangedListener != null) {
            onTrackChangedListener.onChangedSuccess(trackInfo.getIndex());
        }
    }

    @Override
    public void onCompletion() {
        Log.i("ALI_PLAYER", "==== onCompletion ===");
        super.onCompletion(null);
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion(null);
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        Log.i("ALI_PLAYER", "==== onError ===,code =  "+String.valueOf(errorInfo.getCode())+",msg = "+errorInfo.getMsg());
        // The base class receives an AgentObj carrying the last cached position as a string plus
        // the error extra, while the external listener gets null and the error message instead.
        AgentObj ob = new AgentObj();
        ob.setCurrentPosition(String.valueOf(curPosition));
        super.onError(ob, errorInfo.getCode().getValue(), errorInfo.getExtra());
        if (mErrorLister != null) {
            mErrorLister.onError(null, errorInfo.getCode().getValue(), errorInfo.getMsg());
        }
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        super.onInfo(null, infoBean.getCode().getValue(), infoBean.getExtraValue(), 0);
        switch (infoBean.getCode()) {
            case CurrentPosition:
                // CurrentPosition and BufferedPosition only refresh the cached fields; they are
                // not forwarded to mInfoListener.
                curPosition = infoBean.getExtraValue();
                break;
            case BufferedPosition:
                bufferPosition = infoBean.getExtraValue();
                break;
            case CacheSuccess:
            case CacheError:
                if (mInfoListener != null) {
                    mInfoListener.onInfo(null, infoBean.getCode().getValue(), infoBean.getExtraValue(), 0);
                }
                break;
            // These decoder, memory and network-retry notices are reported through the error
            // listener with the extra message, even though the SDK delivers them as info events.
            case SwitchToSoftwareVideoDecoder:
            case LowMemory:
            case Unknown:
            case AudioDecoderDeviceError:
            case AudioCodecNotSupport:
            case VideoDecoderDeviceError:
            case VideoCodecNotSupport:
            case NetworkRetry:
                if (mErrorLister != null) {
                    mErrorLister.onError(null, infoBean.getCode().getValue(), infoBean.getExtraMsg());
                }
                break;
        }
    }

    @Override
    public void onLoadingBegin() {
        Log.i("ALI_PLAYER", "==== onLoadingBegin ===");
        // Buffering start and end are translated to the agent's MEDIA_INFO_BUFFERING_START and
        // MEDIA_INFO_BUFFERING_END codes with zero extras.
        super.onInfo(null, MEDIA_INFO_BUFFERING_START, 0, 0);
        if (mInfoListener != null) {
            mInfoListener.onInfo(null, MEDIA_INFO_BUFFERING_START, 0, 0);
        }
    }

    @Override
    public void onLoadingEnd() {
        Log.i("ALI_PLAYER", "==== onLoadingEnd ===");
        super.onInfo(null, MEDIA_INFO_BUFFERING_END, 0, 0);
        if (mInfoListener != null) {
            mInfoListener.onInfo(null, MEDIA_INFO_BUFFERING_END, 0, 0);
        }
    }

    @Override
    public void onLoadingProgress(int percent, float netSpeed) {
        Log.i("ALI_PLAYER", "==== onLoadingProgress ===,percent =  "+percent+",netSpeed = "+netSpeed);
        // Progress is sent as info code 3 with the percent as the integer extra and the network
        // speed as the float extra.
        super.onInfo(null, 3, percent, netSpeed);
        if (mInfoListener != null) {
            mInfoListener.onInfo(null, 3, percent, netSpeed);
        }
    }

    @Override
    public void onLog(Logger.LogLevel logLevel, String s) {
        super.onLog(logLevel.getValue(), s);
        if (onLogUpdateListener != null) {
            onLogUpdateListener.onLog(logLevel.getValue(), s);
        }
    }

    @Override
    public void onPrepared() {
        // Duration is read before the base hook and listener run so getDuration is already valid
        // inside their callbacks.
        duration = aliPlayer.getDuration();
        super.onPrepared(null);
        // The map is cleared and rebuilt on every prepare so definitions from a previous source
        // never remain.
        definitionMap.clear();
        initDefinition(aliPlayer.getMediaInfo());
        Log.i("ALI_PLAYER", "==== onPrepared ===,duration = " + duration);
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(null);
        }
    }

    @Override
    public void onRenderingStart() {
        Log.i("ALI_PLAYER", "==== onRenderingStart ===");
        super.onRenderingStart();
        if (mRenderingStartListener != null) {
            mRenderingStartListener.onRenderingStart();
        }
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete(null);
        if (mSeekCompleteListener != null) {
            mSeekCompleteListener.onSeekComplete(null);
        }
    }

    @Override
    public void onSnapShot(Bitmap bitmap, int width, int height) {
        Log.i("ALI_PLAYER", "==== onSnapShot ===,bitmap = " + bitmap);
        super.onSnapShot(bitmap, width, height);
        if (onSnapShotListener != null) {
            onSnapShotListener.onSnapShot(bitmap, width, height);
        }
    }

    @Override
    public void onStateChanged(int newState) {
        Log.i("ALI_PLAYER", "==== onStateChanged ===,state = " + newState);
        // playState is assigned only after both notifications, so a listener that calls isPlaying
        // or getPlayState from this callback still sees the previous state.
        super.onStateChanged(newState);
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
        playState = newState;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void pause() {
        super.pause();
        if (aliPlayer != null) {
            // Pausing is attempted only from started or prepared; in any other cached state the
            // call reaches the base class but not the player.
            if (playState == IPlayer.started || playState == IPlayer.prepared) {
                aliPlayer.pause();
                Log.i("ALI_PLAYER", " = pause = ");
            }
        }
    }

    @Override
    public void prepareAsync() {
        super.prepareAsync();
        if (aliPlayer != null) {
            aliPlayer.prepare();
        }
    }

    @Override
    public void redraw() {
        super.redraw();
        if (aliPlayer != null) {
            aliPlayer.redraw();
        }
    }

    @Override
    public void release() {
        super.release();
        Log.i("ALI_PLAYER", " === release ==");
        // The log callback is detached on the calling thread before teardown so no further log
        // lines reach this agent.
        Logger.getInstance(mContext).setLogCallback(null);
        // Stop and release run on a new background thread, so release returns before the native
        // player has been torn down.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (aliPlayer != null) {
                    aliPlayer.stop();
                    aliPlayer.release();
                }
            }
        }).start();

    }

    @Override
    public void reset() {
        super.reset();
        if (aliPlayer != null) {
            aliPlayer.reset();
        }
        // Cached timing values are zeroed because the info events that update them stop after
        // reset; playState is left to the next state callback.
        curPosition = 0;
        bufferPosition = 0;
        duration = 0;
    }

    @Override
    public void seekTo(long position) {
        super.seekTo(position);
        if (aliPlayer != null) {
            aliPlayer.seekTo(position, IPlayer.SeekMode.Accurate);
        }
    }

    @Override
    public void selectTrack(String definition) {
        super.selectTrack(definition);
        Log.i("ALI_PLAYER", "切换清晰度到 = " + definition);
        // Defaults to 0 and is only replaced when a track's definition equals the requested one,
        // so with no match the ready-state branch selects track index 0.
        int index = 0;
        MediaInfo mi = aliPlayer.getMediaInfo();
        if (mi == null || mi.getTrackInfos() == null) {
            return;
        }
        List<TrackInfo> trackS = mi.getTrackInfos();
        if (trackS != null) {
            for (int i = 0; i < mi.getTrackInfos().size(); i++) {
                if (mi.getTrackInfos().get(i).getVodDefinition().equals(definition)) {
                    index = mi.getTrackInfos().get(i).getIndex();
                    Log.i("ALI_PLAYER_TRACK", "==== selectTrack ===,index =  "+index);
                    break;
                }
            }
        }

        // Outside prepared, paused and started the player is stopped, reset, given a rebuilt
        // source and prepared again instead of switching tracks in place.
        if (playState != IPlayer.prepared && playState != IPlayer.paused && playState != IPlayer.started) {
            Log.i("ALI_PLAYER_TRACK", "==== selectTrack ===,=====reset=====");
            aliPlayer.stop();
            aliPlayer.reset();

            // The vid path passes the requested definition as the quality; the url path reloads
            // the same url and ignores the definition.
            if (!TextUtils.isEmpty(this.vid) && !TextUtils.isEmpty(this.playAuth)) {
                setDataSource(this.vid, definition, this.playAuth);
            } else if (!TextUtils.isEmpty(this.url)) {
                setDataSource(mContext, this.url);
            }
            prepareAsync();
        } else {
            if (aliPlayer != null) {
                // In a ready state the switch is done in place, and success or failure arrives
                // later through onChangedSuccess or onChangedFail.
                aliPlayer.selectTrack(index);
            }
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        super.setAutoPlay(autoPlay);
        if (aliPlayer != null) {
            aliPlayer.setAutoPlay(autoPlay);
        }
    }

    @Override
    public void setDataSource(Context context, String path) {
        super.setDataSource(context, path);
        Log.i("ALI_PLAYER", "url = " + path);
        mContext = context;
        // Stored so selectTrack can reload this url when it has to rebuild the player.
        url = path;
        // 设置播放源，使用播放url
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(path);
        if (aliPlayer != null) {
            aliPlayer.setDataSource(urlSource);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        super.setDisplay(surfaceHolder);
        if (aliPlayer != null) {
            aliPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void setLooping(boolean loop) {
        super.setLooping(loop);
        isLoop = loop;
        if (aliPlayer != null) {
            aliPlayer.setLoop(loop);
        }
    }

    @Override
    public boolean setPlaySpeed(float speed) {

        super.setPlaySpeed(speed);
        Log.i("ALI_PLAYER", "setPlaySpeed = " + speed);
        if (aliPlayer != null) {
            aliPlayer.setSpeed(speed);
        }
        // Always reports success, regardless of whether a player existed to receive the speed.
        return true;
    }

    @Override
    public void setPlayerNull() {

    }

    @Override
    public void setScaleMode(int mode) {
        super.setScaleMode(mode);
        Log.i("ALI_PLAYER_TRACK", "==== setScaleMode ===,var1 =  "+mode);
        // Mode 0 maps to SCALE_TO_FILL, 1 to SCALE_ASPECT_FILL and 2 to SCALE_ASPECT_FIT; any
        // other value leaves the player's current scale mode unchanged.
        if (mode == 0) {
            if (aliPlayer != null) {
                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
            }
        } else if (mode == 1) {
            if (aliPlayer != null) {
                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            }
        } else if (mode == 2) {
            if (aliPlayer != null) {
                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            }
        }

    }

    @Override
    public void setSurface(Surface surface) {
        super.setSurface(surface);
        if (aliPlayer != null) {
            aliPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        super.setVolume(leftVolume, rightVolume);
        if (aliPlayer != null) {
            // Only leftVolume reaches the player; rightVolume goes to the base class alone.
            aliPlayer.setVolume(leftVolume);
        }
    }


    @Override
    public void snapshot() {
        super.snapshot();
        if (aliPlayer != null) {
            aliPlayer.snapshot();
        }
    }

    @Override
    public void start() {
        super.start();
        if (aliPlayer != null) {
            // Starting is attempted only from paused or prepared, so a call while already started
            // or after completion does not reach the player.
            if (playState == IPlayer.paused || playState == IPlayer.prepared) {
                aliPlayer.start();
                Log.i("ALI_PLAYER", " = start = ");
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (aliPlayer != null) {
            aliPlayer.stop();
        }
    }

    @Override
    public void stop(boolean flag) {
        // The flag is given to the base class only; the player stop is the same as in stop().
        super.stop(flag);
        if (aliPlayer != null) {
            aliPlayer.stop();
        }
    }

    private void setPlayerConfig() {

        // Reads the player's current config and changes only the network timeout, so other
        // settings keep their existing values when it is written back.
        PlayerConfig config = aliPlayer.getConfig();
        config.mNetworkTimeout = NETWORK_TIMEOUT;
        aliPlayer.setConfig(config);
    }

    /**
     * Ten SDK listeners point back at this agent; each callback then fans out to the base class
     * and the matching listener field.
     */
    private void setListener() {
        aliPlayer.setOnPreparedListener(this);
        aliPlayer.setOnInfoListener(this);
        aliPlayer.setOnErrorListener(this);
        aliPlayer.setOnCompletionListener(this);
        aliPlayer.setOnSnapShotListener(this);
        aliPlayer.setOnLoadingStatusListener(this);
        aliPlayer.setOnTrackChangedListener(this);
        aliPlayer.setOnRenderingStartListener(this);
        aliPlayer.setOnStateChangedListener(this);
        aliPlayer.setOnSeekCompleteListener(this);

    }

    private void initDefinition(MediaInfo mediaInfo) {
        if (mediaInfo == null || mediaInfo.getTrackInfos() == null) {
            return;
        }
        for (int i = 0; i < mediaInfo.getTrackInfos().size(); i++) {
            // Only tracks whose definition is FD, LD or SD are recorded, keyed by the track index
            // as a string; tracks with any other definition are left out of the map.
            if (mediaInfo.getTrackInfos().get(i).getVodDefinition().equals("FD")) {
                definitionMap.put(String.valueOf(mediaInfo.getTrackInfos().get(i).getIndex()), "FD");
            } else if (mediaInfo.getTrackInfos().get(i).getVodDefinition().equals("LD")) {
                definitionMap.put(String.valueOf(mediaInfo.getTrackInfos().get(i).getIndex()), "LD");
            } else if (mediaInfo.getTrackInfos().get(i).getVodDefinition().equals("SD")) {
                definitionMap.put(String.valueOf(mediaInfo.getTrackInfos().get(i).getIndex()), "SD");
            }
        }
    }

    @Override
    public void seekTo(int position){
        super.seekTo(position);
        if (aliPlayer != null) {
            // Behaves like seekTo(long), with the int widened to long for the SDK call.
            aliPlayer.seekTo(position, IPlayer.SeekMode.Accurate);
        }

    }

    @Override
    public void setDataSource(String vid, String quality, String playAuth) {
        super.setDataSource(vid, quality, playAuth);
        this.vid = vid;
        this.playAuth = playAuth;
        VidAuth vidAuth = new VidAuth();
        vidAuth.setPlayAuth(playAuth);
        // The region is fixed to "cn-shanghai" for every vid source.
        vidAuth.setRegion("cn-shanghai");
        vidAuth.setQuality(quality, false);
        vidAuth.setVid(vid);
        Log.i("ALI_PLAYER", "当前播放清晰度 = " + quality);
        if (aliPlayer != null) {
            // The source only takes effect after the next prepareAsync, which selectTrack calls
            // right after rebuilding the source.
            aliPlayer.setDataSource(vidAuth);
        }
    }
}
