/*
 * Abstract base that each player agent extends, so callers can drive different players through one
 * type. It declares the callback interfaces, keeps one protected listener field per interface for
 * subclasses to read when raising events, and stores the material identity (type, uTag, vId,
 * definition, mediaType, authType, authId, cloudType, drama attributes) set through plain setters.
 * Playback control, seeking, state queries and release are abstract and must be implemented. The
 * data-source, surface, audio and track hooks have empty bodies or fixed defaults that a subclass
 * overrides only when its player supports them.
 */
package com.zalnenia.playerkit.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.bean.PlayInfoEntity;

import java.util.Map;

/**
 * Description : 类似于接口，用来统一VideoView代理的基类,默认要求清晰度
 */
public abstract class AbsPlayerAgent {
    /**
     * Shared log tag; being protected static, it lets subclasses log under the same name.
     */
    protected static final String TAG = "AbsPlayerAgent";
    
    /**
     * Quality codes are plain strings; nothing in this class maps them to the DEFINITION_* int
     * constants below.
     */
    public static final String QUALITY_ORIGINAL = "OD";
    //极速
    public static final String QUALITY_FLUENT = "FD";
    //标清
    public static final String QUALITY_STAND = "SD";
    //极简
    public static final String QUALITY_LOW = "LD";


 /**
  * Info codes for OnInfoListener; 701, 702 and 3 equal the values android.media.MediaPlayer uses
  * for buffering start, buffering end and video rendering start.
  */
 public static final int MEDIA_INFO_BUFFERING_START = 701;
 public static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
 public static final int MEDIA_INFO_BUFFERING_END= 702;
 public static final int MEDIA_INFO_MEDIA_VIDEO_RENDERING_START = 703;


 //流畅 极速
    public static final int DEFINITION_FD = 0;
    //极简
    public static final int DEFINITION_LD = 1;
    //清晰 标清
    public static final  int DEFINITION_SD = 2;
    //高清
    public static final  int DEFINITION_HD = 3;

    private String[] Ips;
    /*素材类型*/
    private int type;
    /**
     * authType and authId are stored by setAuthType and setAuthId for subclasses to read; this
     * class does not use them itself.
     */
    protected int authType;

    protected String authId;
    /*素材uTag*/
    protected String uTag;
    /*素材vId （videoId）*/
    protected String vId;
    /*视频的清晰度*/
    protected String definition;
    /*视频类型*/
    protected int mediaType;

    /**
     * Loading超时时间 默认15秒
     */
    protected int loadingTimeout = 15;

    /**
     * 播放信息的回调
     */
    public static interface OnInfoListener {
        /**
         * The two overloads differ only in the type of the third argument, so Java picks one by
         * its static type. onInfo(obj, 701, 0, 1f) with an int literal goes to the speed variant,
         * while a long value such as 5000L goes to the loading-progress variant.
         */
        boolean onInfo(AgentObj obj, int arg1, int arg2, float speed);

        void onInfo(AgentObj obj, int arg1, long arg2, float loadingProcess);
    }

    /**
     * 错误回调方法
     */
    public static interface OnErrorListener {
        /**
         * The overloads split by the type of extra, either a String message or an int code; both
         * return a boolean to the agent.
         */
        public boolean onError(AgentObj obj, int what, String extra);

        public boolean onError(AgentObj obj, int what, int extra);
    }

    /**
     * seek完成回调方法
     */
    public static interface OnSeekCompleteListener {
        public void onSeekComplete(AgentObj obj);
    }

    /**
     * Buffer更新的监听回调
     */
    public static interface OnBufferingUpdateListener {
        public void onBufferingUpdate(AgentObj obj, int percent);
    }

    /**
     * 播放完成的回调
     */
    public static interface OnCompletionListener {
        public void onCompletion(AgentObj obj);
    }

    /**
     * 准备就绪的监听回调
     */
    public static interface OnPreparedListener {
        public void onPrepared(AgentObj obj);
    }

    /**
     * 渲染开始的监听回调
     */
    public static interface OnRenderingStartListener {
        public void onRenderingStart();
    }

    /**
     * 清晰度切换的监听回调
     */
    public static interface OnTrackChangedListener {
        public void onChangedSuccess(final int selectTrack);

        /**
         * Reports the track that was waiting to be applied, together with a position in msec.
         */
        public void onChangedFail(int waitingTrack, long msec);
    }

    public static interface OnSnapShotListener {
        /**
         * Carries a bitmap with its width and height; the base snapshot() hook does nothing, so
         * only a subclass that overrides it can raise this callback.
         */
        public void onSnapShot(Bitmap bitmap, int width, int height);

    }

    /**
     * 状态改变的回调
     */
    public static interface OnStateChangedListener {
        public void onStateChanged(int what);
    }

    /**
     * 音频焦点改变的回调
     */
    public static interface OnAudioFocusChangeListener {
        /**
         * Four focus events that take no arguments: start, pause, a short release pause and a
         * volume change.
         */
        public void onFocusStart();

        /**
         * 音频焦点暂停音乐的时候回调
         */
        public void onFocusPause();

        /**
         * 短暂暂停
         */
        public void onReleaseFocusPause();

        /**
         * 设置焦点音量
         */
        public void onFocusVolume();

    }

    /**
     * 视频大小变化的回调
     */
    public static interface OnVideoSizeChangedListener {
        public void onVideoSizeChanged(AgentObj obj, int width, int height, int sarNum, int sarDen);
    }

    /**
     * 缓冲超时回调
     */
    public static interface OnLoadingTimeoutListener {
        /**
         * 加载时间
         *
         * @param time 时间：秒
         */
        void onLoadingCountDown(int time);

        /**
         * Paired with onLoadingCountDown, which receives seconds; the loadingTimeout field holds
         * the limit in seconds.
         */
        void onLoadingTimeout();
    }

    /**
     * 播放数据结束
     */
    public static interface OnMediaEndListener {
        void onMediaEnd();
    }

    /**
     * 错误日志更新
     */
    public static interface OnLogUpdateListener {
        public void onLog(int playerType, String logMsg);
    }

    /**
     * init播放器
     */
    public  void  initPlayer(){

    }
    /**
     * 设置音源文件
     *
     * @param videoId
     * @param videoAuth
     * @param definition
     */
    public void setDataSource(String videoId, String videoAuth, String definition) {

    }

    /**
     * @param context      上下文对象
     * @param uriPath      视频ID
     */
    public  void setDataSource(Context context, String uriPath) {

    }

    /**
     * @param context      上下文对象
     * @param uriPath      视频ID
     * @param headerHost   视频请求的附加头信息
     */
    public void setDataSource(Context context, String uriPath, Map<String, String> headerHost) {

    }

    /**
     * Empty by default, like initPlayer, the setDataSource overloads and setSurface, so calling
     * any of them on an agent that does not override it has no effect.
     */
    public void setDisplay(SurfaceHolder surfaceHolder) {
    }


    /**
     * 是否使用Looping
     *
     * @param looping
     */
    public abstract void setLooping(boolean looping);

    /**
     * Seek到指定位置
     *
     * @param msec
     */
    public abstract void seekTo(int msec);

    /**
     * Long overload of seekTo; both overloads are abstract, so each subclass decides whether they
     * share one implementation.
     */
    public abstract void seekTo(long msec);

    /**
     * 自动Seek到指定
     *
     * @param msec
     */
    public abstract void autoSeekTo(long msec);

    /**
     * 切换清晰度
     *
     * @param definition
     */
    public void selectTrack(String definition) {
    }

    /**
     * 获取当前音乐的播放进度
     *
     * @return
     */
    public int getCurrentPositionMusic() {
        // Returns -1 when a subclass does not override it, unlike getCurrentPosition, which
        // defaults to 0.
        return -1;
    }

    /**
     * 播放
     */
    public abstract void start();

    /**
     * 停止
     */
    public abstract void stop();

    public abstract void stop(boolean hasNext);

    /**
     * 暂停
     */
    public abstract void pause();

    /**
     * 异步准备
     */
    public abstract void prepareAsync();

    /**
     * 释放播放器资源
     */
    public abstract void release();

    //初始化异步准备阶段的播放
    public abstract void reset();
    
    /**
     * 重设播放器空,用于播放前的配置
     */
    public abstract void setPlayerNull();

    /**
     * 设置声音大小
     *
     * @param leftVolume
     * @param rightVolume
     */
    public abstract void setVolume(float leftVolume, float rightVolume);

    /**
     * 设置缩放模式
     *
     * @param scaleMode
     */
    public abstract void setScaleMode(int scaleMode);

    /**
     * 播放器是否已准备就绪
     *
     * @return 就绪返回true，否者为false
     */
    public abstract  boolean isPrepared();

    public abstract boolean isCompleted();


    /**
     * Returns 0 unless overridden; getDuration and getPlayState below do the same, and getLooping
     * returns false.
     */
    public long getCurrentPosition() {
        return 0;
    }


    public abstract long getBufferPosition();


    public abstract boolean isPlaying();

    /**
     * isPlayerNULL and isPlayerNoNull are separate abstract checks; the base ties neither one to
     * the other, so each subclass defines both.
     */
    public abstract boolean isPlayerNULL();

    public abstract boolean isPlayerNoNull();

    public abstract boolean setPlaySpeed(float playSpeed);

    public long getDuration() {
        return 0;
    }
    
    public boolean getLooping() {
        return false;
    }

    public int getPlayState() {
        return 0;
    }

    /**
     * No-op hook; see OnSnapShotListener for the matching result callback.
     */
    public void snapshot() {

    }

    /**
     * No method in this class assigns mContext, so it stays null unless a subclass sets it.
     */
    protected Context mContext;
    /**
     * Every listener field starts as null and is replaced by its setter. Setting a new listener
     * drops the earlier one and passing null clears it, so any code raising events must check for
     * null first.
     */
    protected OnInfoListener mInfoListener = null;
    protected OnErrorListener mErrorLister = null;
    protected OnSeekCompleteListener mSeekCompleteListener = null;
    protected OnBufferingUpdateListener mBufferingListener = null;
    protected OnCompletionListener mCompletionListener = null;
    protected OnPreparedListener mPreparedListener = null;
    protected OnRenderingStartListener mRenderingStartListener = null;
    protected OnTrackChangedListener onTrackChangedListener = null;
    protected OnSnapShotListener onSnapShotListener = null;
    protected OnStateChangedListener onStateChangedListener = null;
    protected OnAudioFocusChangeListener onAudioFocusChangeListener = null;
    protected OnVideoSizeChangedListener onVideoSizeChangedListener = null;
    protected OnLoadingTimeoutListener onLoadingTimeoutListener = null;
    protected  OnMediaEndListener onMediaEndListener = null;

    /**
     * Assigns onLogUpdateListener, which is declared just after this method; Java allows a method
     * body to use a field declared later in the class.
     */
    public void setOnLogUpdateListener(OnLogUpdateListener onLogUpdateListener) {
        this.onLogUpdateListener = onLogUpdateListener;
    }

    protected OnLogUpdateListener onLogUpdateListener   = null;
    protected int cloudType;
    /**
     * Holds whatever reference setDramAttrEntity receives, without copying it; null until set.
     */
    protected PlayInfoEntity.DramAttrEntity dramAttrEntity;

    /**
     * No-op hooks for autoplay and redraw; a subclass overrides them when its player supports
     * them.
     */
    public void setAutoPlay(boolean autoPlay) {
    }

    public void redraw() {
    }

    public void setOnMediaEndListener(OnMediaEndListener onMediaEndListener) {
        this.onMediaEndListener = onMediaEndListener;
    }


    public void setDramAttrEntity(PlayInfoEntity.DramAttrEntity dramAttrEntity) {
        this.dramAttrEntity = dramAttrEntity;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.mInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.mErrorLister = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.mSeekCompleteListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.mBufferingListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mCompletionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.mPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    public void setOnSnapShotListener(OnSnapShotListener listener) {
        this.onSnapShotListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        this.mRenderingStartListener = listener;
    }

    public void setOnTrackChangedListener(OnTrackChangedListener listener) {
        this.onTrackChangedListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    public void setOnAudioFocusChangeListener(OnAudioFocusChangeListener listener) {
        this.onAudioFocusChangeListener = listener;
    }

    public void setOnLoadingTimeoutListener(OnLoadingTimeoutListener onLoadingTimeoutListener) {
        this.onLoadingTimeoutListener = onLoadingTimeoutListener;
    }

    /**
     * Only positive values replace the timeout. setLoadingTimeout(30) sets 30, while 0 or -5 is
     * ignored and the previous value (15 by default) stays.
     */
    public void setLoadingTimeout(int loadingTimeout) {
        if (loadingTimeout > 0) {
            this.loadingTimeout = loadingTimeout;
        }
    }

    public void setSurface(Surface surface) {
    }

    public void releaseAudioFocus() {

    }

    public void setDefaultAudioStreamType() {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setScreenOnWhilePlaying(boolean isScreenOn) {
    }

    /**
     * type is private, so subclasses read it through getType and set it through setType.
     */
    public int getType() {
        return type;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 错误后的停止
     */
    public void errorStop(int flag, String st, long msec) {

    }

    public abstract boolean checkPlayer();

    public void setuTag(String uTag) {
        this.uTag = uTag;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    /**
     * Only stores the definition for subclasses; it does not itself trigger a track change the way
     * selectTrack is meant to.
     */
    public void setDefinition(String definition) {
        this.definition = definition;
    }


    /**
     * Returns null unless overridden, so callers must handle null when mapping an index to a
     * definition.
     */
    public String getCurrentDefinitionByIndex(int index){
        return null;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * This cloudType is independent of the cloudType stored in PlayInfoEntity and CDNEntity unless
     * a caller copies the value across.
     */
    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }
}
