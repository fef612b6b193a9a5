/*
 * Runs one playback session: a start request is authorised through AuthController, the returned
 * play info picks and configures a player agent, and the agent's events are passed on to an
 * IPlayerCallBack. Network callbacks do not touch the player themselves; they post messages to an
 * internal handler, which creates the player, reports failures or ends the loading phase. An
 * isLoading flag plus one pending request keeps sessions in sequence, so a start issued mid-load
 * is replayed once the current load finishes. A failed auth call is retried through the standby
 * URL list, and a local resource falls back to its local file.
 */
package com.zalnenia.playerkit.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zalnenia.playerkit.AgentObj;
import com.zalnenia.playerkit.PlayerKit;
import com.zalnenia.playerkit.bean.CDNEntity;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.bean.UrlEntity;
import com.zalnenia.playerkit.http.HttpErrorCode;
import com.zalnenia.playerkit.http.IDataCallBack;
import com.zalnenia.playerkit.http.log.StartPlayLogUtils;
import com.zalnenia.playerkit.http.param.AuthRequestEntity;
import com.zalnenia.playerkit.utils.Base64Util;
import com.zalnenia.playerkit.utils.NetStateUtils;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Listens to every event kind of the current AbsPlayerAgent and to the SurfaceHolder lifecycle.
 * Most event methods add a feedback string and pass the event on to iPlayerCallBack; a few also
 * update start-log state or end the loading phase.
 */
public final class PlayerKitController implements AbsPlayerAgent.OnPreparedListener,
        AbsPlayerAgent.OnErrorListener,
        AbsPlayerAgent.OnSeekCompleteListener,
        AbsPlayerAgent.OnBufferingUpdateListener,
        AbsPlayerAgent.OnCompletionListener,
        AbsPlayerAgent.OnInfoListener,
        AbsPlayerAgent.OnStateChangedListener,
        AbsPlayerAgent.OnTrackChangedListener,
        AbsPlayerAgent.OnSnapShotListener,
        AbsPlayerAgent.OnRenderingStartListener,
        AbsPlayerAgent.OnAudioFocusChangeListener,
        AbsPlayerAgent.OnVideoSizeChangedListener,
        AbsPlayerAgent.OnMediaEndListener,
        AbsPlayerAgent.OnLoadingTimeoutListener,
        AbsPlayerAgent.OnLogUpdateListener,
        SurfaceHolder.Callback {

    private static final String TAG = "PlayerKitController";

    /**
     * Kept for the lifetime of the controller; used to build agents, query network state and reach
     * the AuthController and StartPlayLogUtils singletons.
     */
    private final Context mContext;
    /**
     * Current player agent, or null after releasePlayer. It is replaced only when the wanted
     * player type differs from currentPlayerType, otherwise reused across sessions.
     */
    private AbsPlayerAgent absPlayerAgent;
    private IPlayerCallBack iPlayerCallBack;
    /**
     * Caller-supplied start position; in onPrepared it wins over startSeek and the skip position,
     * and it is reset to 0 after one seek.
     */
    private long startPoint;
    /**
     * CDN line chosen by createPlayer; when non-null, initDataSource plays its URL instead of
     * currentUrl.
     */
    private CDNEntity currentCdnEntity;
    private String currentUrl;
    /**
     * Last play info from a successful auth, kept so switchCDN can rebuild the player without
     * authorising again.
     */
    private PlayInfoEntity currentPlayInfoEntity;
    /**
     * Set from the play info in createPlayer; while false, a local resource type means playing the
     * local file.
     */
    private boolean isPreview = false;
    /**
     * 阿里vid的播放
     */
    private static final int PLAY_TYPE_AUTH_FITST = 0;
    /**
     * cdn的播放
     */
    private static final int PLAY_TYPE_URL_FIRST = 1;

    private static final int PLAY_TYPE_URL_ONLY = 2;

    /**
     * Message codes for PlayerHandler; every result of the auth flow is turned into one of these
     * so it is handled in handler order rather than on the callback's thread.
     */
    private static final int MESSAGE_SUCCESS = 0;

    private static final int MESSAGE_FAILED = 1;

    private static final int MESSAGE_TOKEN_REFRESH = 2;

    private static final int MESSAGE_RETRY_AUTH = 3;

    private static final int MESSAGE_LOCAL_DONE = 4;

    /**
     * Posts are processed on the looper of the thread that built the controller, since the handler
     * takes no explicit Looper.
     */
    private PlayerHandler myHandler;

    /**
     * Play type sent by the server; initDataSource compares it with the PLAY_TYPE constants, and
     * any other value sets no data source.
     */
    private int playType;

    /**
     * Pending seek position in milliseconds, taken from the drama titles when isSkip is set and
     * consumed once in onPrepared.
     */
    private long videoTitle;

    /**
     * Last created surface holder, kept so that a player created later can be attached to it right
     * away.
     */
    private SurfaceHolder pHolder;

    private boolean isSkip;
    private boolean isAutoPlay;

    /**
     * Duration in milliseconds from play info or the prepared local player; zero means getDuration
     * asks the agent instead.
     */
    private long duration;

    /**
     * Position saved by switchCDN so the rebuilt player resumes where the old one stopped.
     */
    private long startSeek;

    private String definition;

    private String uTag;

    private int authType;

    private String authId;

    /**
     * Player type requested by the caller; 0 means the type from the play info is used, which
     * createPlayer then stores here.
     */
    private int playerType;

    private int mediaType;

    /**
     * Identifier of the running auth call; cancelAuth hands it to AuthController and clears it.
     */
    private String callTag;

    /**
     * Default only; every authPlayInfo overwrites it with the request's timeout before the player
     * is configured.
     */
    private int loadingTimeout = 15;

    private String xchain;


    /**
     * Type of the agent now held, compared with playerType to decide whether the agent can be
     * reused.
     */
    private int currentPlayerType;

    private StartPlayLogUtils startPlayLogUtils;

    /**
     * Most recent start request that arrived while isLoading was true; only the latest one is kept
     * and loadingDone replays it.
     */
    private AuthRequestEntity retryAuth;

    /**
     * Preferred CDN line key; empty means the plain play URL is used.
     */
    private String cdnKey = null;

    private String localUrl;

    private VideoViewBuilder.ResourceType resourceType;

    /**
     * True from the start of an auth until MESSAGE_RETRY_AUTH reaches loadingDone; guards
     * authPlayInfo against overlapping loads.
     */
    private boolean isLoading = false;

    /**
     * Control calls post here so the agent is always driven from the main thread, whatever thread
     * calls them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The no-argument Handler built for myHandler needs a Looper on this thread, so construct the
     * controller on a looper thread such as the main one.
     */
    public PlayerKitController(Context context) {
        this.mContext = context;
        myHandler = new PlayerHandler(this);
        startPlayLogUtils = StartPlayLogUtils.getInstance(context);
    }

    /**
     * Static with a weak reference so queued messages do not keep a discarded controller alive; if
     * the controller is gone, each message is dropped.
     */
    private static class PlayerHandler extends Handler {

        private final WeakReference<PlayerKitController> mController;

        PlayerHandler(PlayerKitController kitController) {
            //对播放控制器的弱引用
            mController = new WeakReference<>(kitController);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayerKitController kitController = mController.get();
            if (kitController != null) {
                switch (msg.what) {
                    // Closes the loading phase; removing other queued MESSAGE_RETRY_AUTH first
                    // means stacked copies lead to one loadingDone.
                    case MESSAGE_RETRY_AUTH:
                        removeMessages(MESSAGE_RETRY_AUTH);
                        kitController.loadingDone();
                        break;
                    // Posted by notifyFailed when auth fails for a local resource, so the local
                    // file is played anyway.
                    case MESSAGE_LOCAL_DONE:
                        kitController.createLocalPlayer();
                        break;
                    case MESSAGE_SUCCESS:
                        Log.e(TAG, "通知到成功");
                        PlayInfoEntity playInfoEntity = (PlayInfoEntity) msg.getData().getSerializable("info");
                        // A local, non-preview resource skips host setup and CDN choice and plays
                        // the local file with the Ali player.
                        if (kitController.resourceType == VideoViewBuilder.ResourceType.local && !playInfoEntity.isPreview()) {
                            kitController.createLocalPlayer();
                            if (kitController.iPlayerCallBack != null) {
                                Log.e(TAG, "通知回调 onInitSuccess");
                                kitController.iPlayerCallBack.onInitSuccess(playInfoEntity);
                            }
                        } else if (playInfoEntity != null) {
                            if (!TextUtils.isEmpty(playInfoEntity.getPlayUrl())) {
                                try {
                                    URL url = new URL(playInfoEntity.getPlayUrl());
                                    String host = url.getHost();
                                    Map<String, String> headerHost = new HashMap<>();
                                    // Host header value keeps a leading space before the host,
                                    // e.g. a play URL on host h.example becomes the value "
                                    // h.example".
                                    headerHost.put("Host", " " + host);
                                    playInfoEntity.setHeaderHost(headerHost);
                                    playInfoEntity.setHost(host);
                                    Log.e(TAG, "设置host");
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "设置失败" + e.getMessage());
                                }
                            }
                            if (!TextUtils.isEmpty(playInfoEntity.getDuration())) {
                                // The cast binds to the parsed double before the multiply, so
                                // fractional seconds are cut: "12.7" gives 12 * 1000 = 12000 ms.
                                kitController.duration = (int) Double.parseDouble(playInfoEntity.getDuration()) * 1000L;
                            }
                            if (kitController.iPlayerCallBack != null) {
                                Log.e(TAG, "通知回调 onInitSuccess");
                                kitController.iPlayerCallBack.onInitSuccess(playInfoEntity);
                            }
                            Log.e(TAG, "去创建播放器");
                            kitController.createPlayer(playInfoEntity);
                        } else {
                            kitController.alertError(HttpErrorCode.EMPTY_ENTITY, "网络实体为空，请重新尝试" + (!TextUtils.isEmpty(kitController.definition) ? " D:" + kitController.definition : ""));
                        }
                        Log.d("loadingcheck", "do1");
                        Log.i(TAG, "创建播放器end");
                        // Sent after the player is created or the error is reported, so the
                        // loading phase ends on every branch of this case.
                        kitController.myHandler.sendEmptyMessage(MESSAGE_RETRY_AUTH);
                        break;
                    case MESSAGE_FAILED:
                        Bundle bundle = msg.getData();
                        int errorCode = bundle.getInt("errorCode");
                        String errorMsg = bundle.getString("errorMsg");
                        // The sold-out message reaches the caller unchanged; other messages get
                        // the definition appended, e.g. "msg D:hd" when definition is "hd".
                        if (errorCode == HttpErrorCode.CARTOON_SOLD_OUT) {
                            kitController.alertError(errorCode, errorMsg);
                        } else {
                            kitController.alertError(errorCode, errorMsg + (!TextUtils.isEmpty(kitController.definition) ? " D:" + kitController.definition : ""));
                        }
                        break;
                    case MESSAGE_TOKEN_REFRESH:
                        // The bundle key matches the one set in onTokenRefreshSuccess; a missing
                        // token is reported as an empty-entity failure.
                        TokenEntity tokenEntity = (TokenEntity) msg.getData().getSerializable("token");
                        if (tokenEntity != null) {
                            kitController.refreshTokenSuccess(tokenEntity);
                        } else {
                            kitController.alertError(HttpErrorCode.EMPTY_ENTITY, "网络实体为空，请重新尝试。" + (!TextUtils.isEmpty(kitController.definition) ? " D:" + kitController.definition : ""));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Detaches listeners from the agent so a released agent can no longer call back into the
     * controller; releasePlayer calls it after release.
     */
    public void releaseController() {
        if (absPlayerAgent != null) {
            absPlayerAgent.setOnPreparedListener(null);
            absPlayerAgent.setOnErrorListener(null);
            absPlayerAgent.setOnSeekCompleteListener(null);
            absPlayerAgent.setOnBufferingUpdateListener(null);
            absPlayerAgent.setOnCompletionListener(null);
            absPlayerAgent.setOnInfoListener(null);
            absPlayerAgent.setOnRenderingStartListener(null);
            absPlayerAgent.setOnSnapShotListener(null);
            absPlayerAgent.setOnTrackChangedListener(null);
            absPlayerAgent.setOnAudioFocusChangeListener(null);
            absPlayerAgent.setOnMediaEndListener(null);
            absPlayerAgent.setOnLoadingTimeoutListener(null);
            absPlayerAgent.setOnLogUpdateListener(null);
        }
    }

    /**
     * Called only right after a new agent is built; reused agents keep the listeners they already
     * have.
     */
    private void setListener() {
        if (absPlayerAgent != null) {
            // 设置listener
            absPlayerAgent.setOnPreparedListener(this);
            absPlayerAgent.setOnErrorListener(this);
            absPlayerAgent.setOnSeekCompleteListener(this);
            absPlayerAgent.setOnBufferingUpdateListener(this);
            absPlayerAgent.setOnCompletionListener(this);
            absPlayerAgent.setOnInfoListener(this);
            absPlayerAgent.setOnRenderingStartListener(this);
            absPlayerAgent.setOnSnapShotListener(this);
            absPlayerAgent.setOnTrackChangedListener(this);
            absPlayerAgent.setOnAudioFocusChangeListener(this);
            absPlayerAgent.setOnMediaEndListener(this);
            absPlayerAgent.setOnLoadingTimeoutListener(this);
            absPlayerAgent.setOnLogUpdateListener(this);
            absPlayerAgent.setOnVideoSizeChangedListener(this);

        }
    }

    /**
     * Tears down the player and any running auth before telling the caller, so onInitFailure
     * always comes after cleanup.
     */
    private void alertError(int errorCode, String errorMsg) {
        releasePlayer();
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onInitFailure(errorCode, errorMsg);
        }
    }

    /**
     * Cancelling by callTag and then clearing it means a second call passes null; only an actual
     * cancellation ends the start log and the loading phase.
     */
    public void cancelAuth() {
        boolean isCancelAuth = AuthController.getInstance(mContext).cancelAuth(callTag);
        callTag = null;
        if (isCancelAuth) {
            Log.i(TAG, "接口取消");
            startPlayLogUtils.endLog("2", String.valueOf(HttpErrorCode.AUTH_CONNECT_CANCEL));
            Log.d("loadingcheck", "do2");
            Log.i(TAG, "取消 isAuthLoading = false");
            Log.i(TAG, "cancel auth end");
            // Ending loading here can replay a pending retryAuth at once, which re-enters
            // authPlayInfo.
            loadingDone();
        }
    }

    /**
     * Synchronized so the isLoading check and set cannot interleave between threads. Returns false
     * when a load is running and the request was only queued; otherwise returns true, even when
     * the request fails at once for lack of network.
     */
    private synchronized boolean authPlayInfo(AuthRequestEntity authRequestEntity) {
        Log.d("loadingcheck", "进入authPlayInfo");
        // A later request overwrites an earlier queued one, so only the newest start survives a
        // busy period.
        if (isLoading) {
            Log.d("loadingcheck", "isLoading");
            Log.e(TAG, "isLoading");
            Log.i("isLoading", "isLoading");
            retryAuth = authRequestEntity;
            return false;
        }
        Log.d("loadingcheck", "开始鉴权");
        Log.e(TAG, "开始新的鉴权");
        // Reset per session so the player settings below come only from this request.
        retryAuth = null;
        Log.e(TAG, "isLoading = true");
        isLoading = true;
        isAutoPlay = authRequestEntity.isAutoPlay();
        resourceType = authRequestEntity.getResourceType();
        cdnKey = authRequestEntity.getCdnKey();
        // Reset here so the local checks below depend only on resourceType until createPlayer
        // reads the real preview flag.
        isPreview = false;
        duration = 0;

        if (resourceType == VideoViewBuilder.ResourceType.local && !isPreview) {
            localUrl = authRequestEntity.getLocalUrl();
            if (iPlayerCallBack != null) {
                iPlayerCallBack.onFeedBack("本地地址为" + localUrl);
            }
        }
        // A null player type maps to 0, which lets createPlayer use the player named in the play
        // info.
        if (authRequestEntity.getPlayerType() != null) {
            this.playerType = authRequestEntity.getPlayerType().getValue();
        } else {
            this.playerType = 0;
        }
        isSkip = authRequestEntity.isSkip();
        uTag = authRequestEntity.getuTag();
        authType = authRequestEntity.getType();
        authId = authRequestEntity.getContentId();
        callTag = authRequestEntity.getCallTag();
        mediaType = authRequestEntity.getMediaType();
        definition = authRequestEntity.getDefinition();
        loadingTimeout = authRequestEntity.getLoadingTimeout();
        xchain = authRequestEntity.getXchain();
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFeedBack("PlayerKitController,callTag ——>" + callTag);
        }
        // The global standby list is only replaced by a non-empty one; an empty or null list keeps
        // the previous list.
        if (authRequestEntity.getStandbyUrlList() != null && !authRequestEntity.getStandbyUrlList().isEmpty()) {
            PlayerKit.setStandbyUrlList(authRequestEntity.getStandbyUrlList());
        }
        Log.i(TAG, "开始 isAuthLoading = true");
        startPlayLogUtils.startLog(authRequestEntity.getStartType(), authRequestEntity.getuTag(), String.valueOf(authRequestEntity.getContentId()),
                authRequestEntity.getVipState(), authRequestEntity.getDefinition(), String.valueOf(authRequestEntity.getMediaType()),
                resourceType == VideoViewBuilder.ResourceType.local && !isPreview ? VideoViewBuilder.ResourceType.local.getValue() : VideoViewBuilder.ResourceType.online.getValue(),
                authRequestEntity.getUrlType(),
                authRequestEntity.getType());
        Log.i(TAG, "请求一次");
        // Without a connection no request is sent; the failure and the end of loading are posted
        // just as for a network error.
        if (NetStateUtils.hasInternet(mContext)) {
            startAuth(authRequestEntity, null);
        } else {
            Log.i(TAG, "无网络");
            notifyFailed(HttpErrorCode.NET_ERROR, getAlertText(HttpErrorCode.NET_ERROR));
            Log.i(TAG, "无网络end");
            myHandler.sendEmptyMessage(MESSAGE_RETRY_AUTH);
        }
        return true;
    }

    /**
     * Authorises the request against url, or against the base URL when url is empty, and turns
     * each callback into a handler message or a retry on the next standby URL. onFailure calls it
     * again with a standby URL, so one session may make several calls.
     */
    private void startAuth(final AuthRequestEntity authRequestEntity, String url) {
        // Only the start log differs: the step type comes from the base entity or from the
        // matching standby entry.
        if (TextUtils.isEmpty(url)) {
            UrlEntity baseUrlEntity = PlayerKit.getBaseUrlEntity();
            Log.i(TAG, "2->authStep");
            if (baseUrlEntity != null) {
                startPlayLogUtils.authStep(baseUrlEntity.getType());
            }
        } else {
            String step = getStepType(PlayerKit.getStandyUrlList(), url);
            Log.i(TAG, "2->authStep2");
            startPlayLogUtils.authStep(step);
        }
        // Any ip list from setIps is dropped at each auth attempt.
        ips = null;
        ipIndex = 0;
        AuthController.getInstance(mContext)
                .startAuth(url, resourceType, authRequestEntity.getRefreshToken(), authRequestEntity.getToken(), authRequestEntity.getXchain(), authRequestEntity.getuTag(),
                        authRequestEntity.getContentId(), authRequestEntity.getType(), authRequestEntity.getsType(), authRequestEntity.getPure(), authRequestEntity.getDefinition(),
                        authRequestEntity.getLang(), authRequestEntity.getcTime(), authRequestEntity.getrTime(), authRequestEntity.getwTime(), authRequestEntity.getUrlType(), authRequestEntity.getCallTag(),
                        new IDataCallBack<PlayInfoEntity>() {

                            // Callbacks other than onFeedBack and onTokenRefreshStart end by
                            // posting messages or recursing, so their real work happens on
                            // myHandler's thread.
                            @Override
                            public void onFeedBack(final String message) {
                                if (iPlayerCallBack != null) {
                                    iPlayerCallBack.onFeedBack(message);
                                }
                            }

                            @Override
                            public void onStart(String url) {
                            }

                            @Override
                            public void onTokenRefreshStart() {
                                startPlayLogUtils.refreshTokenStart();
                            }

                            // A refresh rejected by the service ends both auth and token logs as
                            // failed and closes the loading phase.
                            @Override
                            public void onTokenRefreshServiceFailure(int code, String message, int method) {
                                startPlayLogUtils.authDone(false);
                                startPlayLogUtils.refreshTokenEnd(false);
                                Log.i(TAG, "token业务失败 isAuthLoading = false");
                                notifyFailed(code, message);
                                Log.d("loadingcheck", "do6");
                                Log.i(TAG, "刷新token业务end");
                                myHandler.sendEmptyMessage(MESSAGE_RETRY_AUTH);
                            }

                            @Override
                            public void onTokenRefreshFailure(int errCode, int method, int retry) {
                                String errorAlert = getAlertText(errCode);

                                startPlayLogUtils.authDone(false);
                                startPlayLogUtils.refreshTokenEnd(false);
                                Log.i(TAG, "token刷新失败 isAuthLoading = false");
                                notifyFailed(errCode, errorAlert);
                                Log.d("loadingcheck", "do7");
                                Log.i(TAG, "刷新tokenend");
                                myHandler.sendEmptyMessage(MESSAGE_RETRY_AUTH);
                            }

                            // Only the token is passed on through MESSAGE_TOKEN_REFRESH; this
                            // callback does not start playback.
                            @Override
                            public void onTokenRefreshSuccess(TokenEntity tokenEntity) {
                                startPlayLogUtils.refreshTokenEnd(true);
                                Log.i(TAG, "刷新token 成功");
                                Message message = new Message();
                                message.what = MESSAGE_TOKEN_REFRESH;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("token", tokenEntity);
                                message.setData(bundle);
                                myHandler.sendMessage(message);
                            }

                            // The failed host is matched against the standby list to choose the
                            // next URL. With standby list [A, B, C]: a failure on a host found in
                            // none gives A, a failure on A gives B, one on B gives C, and one on C
                            // reports the error.
                            @Override
                            public void onFailure(Call call, int type, int method, int retry) {
                                String errorAlert = getAlertText(type);
                                String host = call.request().url().host();

                                if (iPlayerCallBack != null) {
                                    iPlayerCallBack.onFeedBack("请求失败，失败地址的host为-->" + host);
                                }
                                List<UrlEntity> urlEntityList = PlayerKit.getStandyUrlList();
                                // Local resources never switch URLs; notifyFailed sends them to
                                // the local-file fallback for most codes.
                                if (urlEntityList == null || urlEntityList.isEmpty() || resourceType == VideoViewBuilder.ResourceType.local) {
                                    Log.i(TAG, "没有备用地址,或播放的为本地视频");
                                    if (iPlayerCallBack != null) {
                                        iPlayerCallBack.onFeedBack("kit 没有备用地址或播放的本地视频");
                                    }
                                    startPlayLogUtils.authDone(false);
                                    Log.i(TAG, "流程结束无ip isAuthLoading = false");
                                    notifyFailed(type, errorAlert);
                                    Log.d("loadingcheck", "do4");
                                    Log.i(TAG, "未切ipend");
                                    myHandler.sendEmptyMessage(MESSAGE_RETRY_AUTH);
                                } else {
                                    // Matches by substring of the host in each standby URL, taking
                                    // the first hit.
                                    int playStep = -1;
                                    for (int i = 0, length = urlEntityList.size(); i < length; i++) {
                                        UrlEntity url1 = urlEntityList.get(i);
                                        if (url1.getUrl().contains(host)) {
                                            playStep = i;
                                            break;
                                        }
                                    }
                                    if (playStep == -1) {
                                        if (iPlayerCallBack != null) {
                                            iPlayerCallBack.onFeedBack("kit 开始第一次切换");
                                        }
                                        Log.i(TAG, "开始第一次切换");
                                        startAuth(authRequestEntity, urlEntityList.get(0).getUrl());
                                    } else if (playStep < urlEntityList.size() - 1) {
                                        Log.i(TAG, "向下一个地址切换 并请求");
                                        if (iPlayerCallBack != null) {
                                            iPlayerCallBack.onFeedBack("kit 向下一个地址切换 -->" + urlEntityList.get(playStep + 1).getUrl());
                                        }
                                        startAuth(authRequestEntity, urlEntityList.get(playStep + 1).getUrl());
                                    } else {
                                        if (iPlayerCallBack != null) {
                                            iPlayerCallBack.onFeedBack("kit 已经是最后一个地址了,通知为失败 失败原因 errorCode" + type + " errorMsg" + errorAlert);
                                        }
                                        Log.i(TAG, "已经是最后一个了");
                                        startPlayLogUtils.authDone(false);
                                        Log.i(TAG, "鉴权流程结束，到最后包括切ip isAuthLoading = false");
                                        notifyFailed(type, errorAlert);
                                        Log.d("loadingcheck", "do5");
                                        Log.i(TAG, "切ip最后end");
                                        myHandler.sendEmptyMessage(MESSAGE_RETRY_AUTH);
                                    }
                                }
                            }

                            // Logs auth success and the player type, decodes the play URL, then
                            // hands the entity to MESSAGE_SUCCESS for player creation.
                            @Override
                            public void onSuccess(int code, PlayInfoEntity playInfoEntity) {
                                startPlayLogUtils.authDone(true);
                                if (playInfoEntity != null) {
                                    startPlayLogUtils.setCDNType(playInfoEntity.getCloudType());
                                    Log.i(TAG, "player-->" + (resourceType == VideoViewBuilder.ResourceType.local && !isPreview ? VideoViewBuilder.VideoType.Ali.getValue() : playInfoEntity.getPlayer()));
                                    // A player type requested by the caller takes precedence over
                                    // the one from the server in the log.
                                    if (playerType != 0) {
                                        startPlayLogUtils.setPlayerType(playerType);
                                    } else {
                                        startPlayLogUtils.setPlayerType(resourceType == VideoViewBuilder.ResourceType.local && !isPreview ? VideoViewBuilder.VideoType.Ali.getValue() : playInfoEntity.getPlayer());
                                    }
                                }
                                Log.i(TAG, "Thread-->" + Thread.currentThread().getName());

                                if (playInfoEntity != null) {
                                    if (!TextUtils.isEmpty(playInfoEntity.getPlayUrl())) {
                                        // The play URL arrives Base64-encoded; after decoding, an
                                        // escaped sequence in the text is turned back into "=".
                                        byte[] decode = Base64.decode(playInfoEntity.getPlayUrl(), Base64.DEFAULT);
                                        playInfoEntity.setPlayUrl(new String(decode).replace("\\\\u003d", "="));
                                    }
                                    Message message = new Message();
                                    message.what = MESSAGE_SUCCESS;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("info", playInfoEntity);
                                    message.setData(bundle);
                                    myHandler.sendMessage(message);
                                } else {
                                    // A null entity is reported as a failure with its own code and
                                    // still ends the loading phase.
                                    notifyFailed(6704, "解析实体为空");
                                    myHandler.sendEmptyMessage(MESSAGE_RETRY_AUTH);
                                }

                            }

                            @Override
                            public void onServiceFailure(int code, String message, int method) {
                                startPlayLogUtils.authDone(false);
                                Log.i(TAG, "鉴权业务失败 isAuthLoading = false");
                                notifyFailed(code, message);
                                Log.d("loadingcheck", "do3");
                                Log.i(TAG, "业务失败end");
                                myHandler.sendEmptyMessage(MESSAGE_RETRY_AUTH);
                            }

                            // Empty on purpose for this flow: cancellation is handled in
                            // cancelAuth, which ends the log and loading itself.
                            @Override
                            public void onCancel() {

                            }


                        });

    }

    /**
     * Returns the type of the standby entry whose URL equals url exactly, or an empty string when
     * nothing matches or the list is null or empty.
     */
    private String getStepType(List<UrlEntity> standyUrlList, String url) {
        if (standyUrlList != null && !standyUrlList.isEmpty()) {
            int length = standyUrlList.size();
            for (int i = 0; i < length; i++) {
                UrlEntity urlEntity = standyUrlList.get(i);
                if (urlEntity.getUrl().equals(url)) {
                    return urlEntity.getType();
                }
            }
        }
        return "";
    }

    /**
     * 创建播放器
     */
    private void createLocalPlayer() {
        // Chooses the Ali audio player when mediaType is 0 and the Ali video player otherwise,
        // ignoring any requested player type.
        if (mediaType == 0) {
            playerType = VideoViewBuilder.AudioType.Ali.getValue();
        } else {
            playerType = VideoViewBuilder.VideoType.Ali.getValue();
        }

        // Reuse keeps the old agent and its listeners; a new agent gets listeners through
        // setListener.
        if (absPlayerAgent != null && playerType == currentPlayerType) {
            Log.i(TAG, "使用了原始播放器");
        } else {
            absPlayerAgent = VideoViewBuilder.getInstants().build(mContext, playerType, mediaType);
            currentPlayerType = playerType;
            Log.i(TAG, "创建了新的播放器");
            setListener();
        }
        absPlayerAgent.setAuthId(authId);
        absPlayerAgent.setAuthType(authType);
        // Local playback has no cloud type or video id, so fixed values of 0 and "" are set.
        absPlayerAgent.setCloudType(0);
        absPlayerAgent.setMediaType(mediaType);
        absPlayerAgent.setuTag(uTag);
        absPlayerAgent.setDefinition(definition);
        absPlayerAgent.setLoadingTimeout(loadingTimeout);
        absPlayerAgent.setvId("");

        if (iPlayerCallBack != null) {
            iPlayerCallBack.onPlayerCreate();
        }
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFeedBack("kit surfaceCreated");
        }
        // Attaches the surface if it already exists; otherwise surfaceCreated attaches it later.
        if (absPlayerAgent != null && pHolder != null) {
            absPlayerAgent.setDisplay(pHolder);
        }
        if (absPlayerAgent != null && absPlayerAgent.getType() == VideoViewBuilder.VideoType.Ali.getValue()) {
            absPlayerAgent.redraw();
        }
        Log.i(TAG, "startSDKLog");
        startPlayLogUtils.startSDKLog(playType + "");
        startPlayLogUtils.setPlayerType(playerType);

        // An IllegalStateException from setting the data source releases the player and reports
        // onPlayerErrorExit instead of onInitFailure.
        try {
            initDataSource();
        } catch (IllegalStateException e) {
            Log.i(TAG, "播放器出错了");
            if (iPlayerCallBack != null) {
                iPlayerCallBack.onFeedBack("播放器出错");
            }
            releasePlayer();
            if (iPlayerCallBack != null) {
                iPlayerCallBack.onPlayerErrorExit();
            }
        }
    }

    /**
     * Picks the stream source, settles the player type, reuses or builds the agent, configures it
     * and starts preparation. Also called by switchCDN with the stored entity, in which case
     * playerType already holds the earlier choice.
     */
    private void createPlayer(PlayInfoEntity playInfoEntity) {
        currentUrl = null;
        currentCdnEntity = null;
        List<CDNEntity> cdnList = playInfoEntity.getCdnList();
        // Example: cdnKey "b" with lines [a, b] selects b; key "z" matches nothing and falls back
        // to a; an empty key or list uses the plain play URL.
        if (TextUtils.isEmpty(cdnKey) || cdnList == null || cdnList.isEmpty()) {
            currentUrl = playInfoEntity.getPlayUrl();
        } else {
            for (CDNEntity cdnEntity : cdnList) {
                if (cdnEntity.getCdnLineKey().equals(cdnKey)) {
                    currentCdnEntity = cdnEntity;
                    break;
                }
            }
            if (currentCdnEntity == null) {
                currentCdnEntity = cdnList.get(0);
            }
        }

        this.currentPlayInfoEntity = playInfoEntity;
        playType = playInfoEntity.getPlayType();
        // Once filled from the server, playerType stays non-zero, so later rebuilds in this
        // session keep the same player.
        if (playerType == 0) {
            playerType = playInfoEntity.getPlayer();
        }
        isPreview = playInfoEntity.isPreview();
        // Forces the Ali player for a local non-preview resource even when a player type was
        // requested.
        if (resourceType == VideoViewBuilder.ResourceType.local && !isPreview) {
            playerType = VideoViewBuilder.VideoType.Ali.getValue();
        }

        Log.i(TAG, "Thread-->" + Thread.currentThread().getName());
        Log.i(TAG, "this.playerType-->" + playerType);
        Log.i(TAG, "播放地址-->" + currentPlayInfoEntity.getPlayUrl());
        if (absPlayerAgent != null && playerType == currentPlayerType) {
            Log.i(TAG, "使用了原始播放器");
        } else {
            absPlayerAgent = VideoViewBuilder.getInstants().build(mContext, playerType, mediaType);
            currentPlayerType = playerType;
            Log.i(TAG, "创建了新的播放器");
            setListener();
        }
        PlayInfoEntity.DramAttrEntity dramaAttr = currentPlayInfoEntity.getDramaAttr();
        // With isSkip the drama's titles value becomes the initial seek; onPrepared may still
        // replace it with startSeek or startPoint.
        if (isSkip) {
            videoTitle = dramaAttr.getTitles();
        } else {
            videoTitle = 0;
        }
        absPlayerAgent.setAuthId(authId);
        absPlayerAgent.setAuthType(authType);
        absPlayerAgent.setDramAttrEntity(dramaAttr);
        absPlayerAgent.setCloudType(playInfoEntity.getCloudType());
        absPlayerAgent.setMediaType(mediaType);
        absPlayerAgent.setuTag(uTag);
        absPlayerAgent.setDefinition(definition);
        absPlayerAgent.setLoadingTimeout(loadingTimeout);
        absPlayerAgent.setvId(currentPlayInfoEntity.getVideoId());

        if (iPlayerCallBack != null) {
            iPlayerCallBack.onPlayerCreate();
        }
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFeedBack("kit surfaceCreated");
        }
        if (absPlayerAgent != null && pHolder != null) {
            absPlayerAgent.setDisplay(pHolder);
        }
        if (absPlayerAgent != null && absPlayerAgent.getType() == VideoViewBuilder.VideoType.Ali.getValue()) {
            absPlayerAgent.redraw();
        }

        Log.i(TAG, "startSDKLog");
        startPlayLogUtils.startSDKLog(playType + "");

        // Same failure handling as createLocalPlayer: the player is released and onPlayerErrorExit
        // is called.
        try {
            initDataSource();
        } catch (IllegalStateException e) {
            Log.i(TAG, "播放器出错了");
            if (iPlayerCallBack != null) {
                iPlayerCallBack.onFeedBack("播放器出错");
            }
            releasePlayer();
            if (iPlayerCallBack != null) {
                iPlayerCallBack.onPlayerErrorExit();
            }
        }

    }

    /**
     * Only passes the new token to the caller; the auth flow goes on in AuthController.
     */
    private void refreshTokenSuccess(TokenEntity tokenEntity) {
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onTokenRefreshed(tokenEntity);
        }
    }

    /**
     * Reports an auth failure through MESSAGE_FAILED and ends the start log with type "3". For a
     * local resource, any code outside the listed set is logged as a local error and sends
     * MESSAGE_LOCAL_DONE so the local file plays, with no failure shown.
     */
    private void notifyFailed(int errorCode, String errorMsg) {
        if (resourceType == VideoViewBuilder.ResourceType.local) {
            switch (errorCode) {
                case 100004:
                case 102003:
                case 102004:
                case 102005:
                case 103003:
                case 103004:
                case 103005:
                case 201001:
                case 201002:
                    break;
                default:
                    startPlayLogUtils.localErrorCode(String.valueOf(errorCode));
                    Message message = new Message();
                    message.what = MESSAGE_LOCAL_DONE;
                    myHandler.sendMessage(message);
                    return;
            }
        }
        Log.i(TAG, "通知失败--> errorCode" + errorCode + "  alertMsg-->" + errorMsg);

        Message message = new Message();
        message.what = MESSAGE_FAILED;
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        bundle.putString("errorMsg", errorMsg);
        message.setData(bundle);
        myHandler.sendMessage(message);
        startPlayLogUtils.endLog("3", errorCode + "");
    }

    /**
     * Clears isLoading and, if a request was queued meanwhile, releases the current player and
     * starts that request. Reached through MESSAGE_RETRY_AUTH and cancelAuth.
     */
    private void loadingDone() {
        Log.d("loadingcheck", "loadingDone");
        Log.i(TAG, "loadingDoness");
        isLoading = false;
        if (retryAuth != null) {
            Log.d("loadingcheck", "重新进入");
            Log.i(TAG, "loadingDone");
            // Releasing first stops the old session, and cancelAuth inside it finds callTag
            // already handled, so the replay starts clean.
            releasePlayer();
            authPlayInfo(retryAuth);
        }
    }

    /**
     * Needs absPlayerAgent set, and for online play currentPlayInfoEntity too; it is called from
     * the two create methods after the agent is configured.
     */
    public void initDataSource() {
        // An empty local URL only produces feedback; no source is set and prepareAsync is not
        // called.
        if (resourceType == VideoViewBuilder.ResourceType.local && !isPreview) {
            if (!TextUtils.isEmpty(localUrl)) {
                if (iPlayerCallBack != null) {
                    iPlayerCallBack.onFeedBack("播放本地视频，本地url" + localUrl);
                }
                absPlayerAgent.setDataSource(mContext, localUrl);
                absPlayerAgent.prepareAsync();
            } else {
                if (null != iPlayerCallBack) {
                    iPlayerCallBack.onFeedBack("本地url为空");
                }
            }
        } else {
            switch (playType) {
                // The vid-and-auth source works only on the Ali agent; other agents fall into the
                // URL cases below.
                case PLAY_TYPE_AUTH_FITST:
                    if (absPlayerAgent.getType() == VideoViewBuilder.VideoType.Ali.getValue()) {
                        absPlayerAgent.setDataSource(currentPlayInfoEntity.getVideoId(), definition, currentPlayInfoEntity.getPlayAuth());
                        absPlayerAgent.prepareAsync();
                        if (iPlayerCallBack != null) {
                            iPlayerCallBack.onFeedBack("播放器类型：" + absPlayerAgent.getType() + ",playType:" + playType + ",auth:" + currentPlayInfoEntity.getPlayAuth() + " ,vid:" + currentPlayInfoEntity.getVideoId());
                        }
                        break;
                    }
                    // other players fall through to url playback
                case PLAY_TYPE_URL_FIRST:
                case PLAY_TYPE_URL_ONLY:
                    // A selected CDN line is decoded with Base64Util before use; without one,
                    // currentUrl is used, with the Host header added for non-Ali agents.
                    if (currentCdnEntity != null) {
                        if (iPlayerCallBack != null) {
                            iPlayerCallBack.onFeedBack("播放器使用的是CDN:" + currentCdnEntity.getCdnLineName() + " - " + currentCdnEntity.getCdnLineKey());
                        }
                        String s = Base64Util.decodeUrl(currentCdnEntity.getPlayUrl());
                        absPlayerAgent.setDataSource(mContext, s);
                        if (iPlayerCallBack != null) {
                            iPlayerCallBack.onFeedBack("播放器类型：" + absPlayerAgent.getType() + ",playType:" + playType + ",cdn:" + currentCdnEntity);
                        }
                    } else {
                        if (iPlayerCallBack != null) {
                            iPlayerCallBack.onFeedBack("播放器使用的是默认url");
                        }

                        if (absPlayerAgent.getType() == VideoViewBuilder.VideoType.Ali.getValue()) {
                            absPlayerAgent.setDataSource(mContext, currentUrl);
                        } else {
                            absPlayerAgent.setDataSource(mContext, currentUrl, currentPlayInfoEntity.getHeaderHost());
                        }
                        if (iPlayerCallBack != null) {
                            iPlayerCallBack.onFeedBack("播放器类型：" + absPlayerAgent.getType() + ",playType:" + playType + ",播放地址:" + currentUrl);
                        }
                    }

                    // Runs for every URL source, CDN or default; prepared events come back through
                    // onPrepared.
                    absPlayerAgent.prepareAsync();
                    absPlayerAgent.setDefaultAudioStreamType();
                    absPlayerAgent.setScreenOnWhilePlaying(true);

                    break;
            }
        }
    }

    /**
     * Long-extra info event; passed on without a return value.
     */
    @Override
    public void onInfo(AgentObj agentObj, int what, long extra, float percent) {
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFeedBack("kit onInfo2 var2 = " + what + " var3 = " + extra + "  var4 = " + percent + " " + absPlayerAgent.hashCode());
            iPlayerCallBack.onInfo(agentObj, what, extra, percent);
        }
    }

    /**
     * Int-extra info event; the caller's return value is passed back, false when no callback is
     * set.
     */
    @Override
    public boolean onInfo(AgentObj agentObj, int what, int extra, float percent) {
        Log.i(TAG, "onInfo" + what + "------" + extra + " " + absPlayerAgent.hashCode());
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFeedBack("kit onInfo var2 = " + what + " var3 = " + extra + "  var4 = " + percent);
            return iPlayerCallBack.onInfo(agentObj, what, extra, percent);
        }
        return false;
    }

    /**
     * Ends the start log with type "4". With no callback the loading phase is closed here,
     * otherwise the callback decides the return value.
     */
    @Override
    public boolean onError(AgentObj mp, int what, int extra) {
        Log.i(TAG, "onError" + what + "  " + absPlayerAgent.hashCode());
        startPlayLogUtils.endLog("4", what + "");
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFeedBack("kit onError what = " + what + "var3 = " + extra);
            return iPlayerCallBack.onError(mp, what, extra);
        } else {
            myHandler.sendEmptyMessage(MESSAGE_RETRY_AUTH);
            return false;
        }

    }

    @Override
    public boolean onError(AgentObj mp, int what, String extra) {
        if (what == 100) {//解码尝试
            if (iPlayerCallBack != null) {
                iPlayerCallBack.onFeedBack("---------> 阿里播放器硬解自动切换为软解");
            }
            return true;
        } else if (what == 111) {//内存不足
            if (iPlayerCallBack != null) {
                iPlayerCallBack.onFeedBack("---------> 阿里播放器提示内存不足");
            }
            return true;
        }
        Log.i(TAG, "onError2 what = " + what + "var3 = " + extra);
        startPlayLogUtils.endLog("4", what + "");
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFeedBack("kit onError2 what = " + what + "var3 = " + extra);
            return iPlayerCallBack.onError(mp, what, extra);
        }
        myHandler.sendEmptyMessage(MESSAGE_RETRY_AUTH);
        return false;
    }

    /**
     * State changes are not passed on to the callback.
     */
    @Override
    public void onStateChanged(int newState) {

    }

    @Override
    public void onCompletion(AgentObj mp) {
        Log.i(TAG, "onCompletion" + absPlayerAgent.hashCode());
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFeedBack("kit onCompletion");
            iPlayerCallBack.onCompletion(mp);
        }
    }

    @Override
    public void onRenderingStart() {
    }

    /**
     * Ends the start log as successful, applies the start position once, tells the caller about
     * auto play and closes the loading phase.
     */
    @Override
    public void onPrepared(AgentObj agentObj) {
        Log.i(TAG, "onPrepared");
        startPlayLogUtils.endLog("1", "");
        // Local files get their duration from the prepared player, since no play info duration was
        // stored for them.
        if (resourceType == VideoViewBuilder.ResourceType.local && !isPreview) {
            if (absPlayerAgent != null) {
                duration = absPlayerAgent.getDuration();
            }
        }
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFeedBack("kit onPrepared");
            iPlayerCallBack.onPrepared(agentObj);
        }
        // Later assignments win, so the order is startPoint, then startSeek, then the skip
        // position: skip 90000 with startSeek 30000 and startPoint 0 seeks to 30000.
        if (startSeek != 0) {
            videoTitle = startSeek;
        }
        if (startPoint != 0) {
            videoTitle = startPoint;
        }
        // All three positions are cleared after the seek so a later prepare does not seek again.
        if (videoTitle != 0 && absPlayerAgent != null) {
            Log.i(TAG, "片头");
            absPlayerAgent.autoSeekTo(videoTitle);
            videoTitle = 0;
            startPoint = 0;
            startSeek = 0;
        }
        // Auto play only calls onAutoPlay; starting playback is left to the caller.
        if (isAutoPlay && absPlayerAgent != null) {
            if (iPlayerCallBack != null) {
                iPlayerCallBack.onFeedBack("kit autoPlay");
            }
            if (iPlayerCallBack != null) {
                iPlayerCallBack.onAutoPlay();
            }
        }
        // Preparation marks the end of loading, so a start queued during preparation is replayed
        // now.
        myHandler.sendEmptyMessage(MESSAGE_RETRY_AUTH);
    }

    @Override
    public void onSeekComplete(AgentObj mp) {
        Log.i(TAG, "onSeekComplete");
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFeedBack("kit onSeekComplete");
            iPlayerCallBack.onSeekComplete(mp);
        }

    }

    @Override
    public void onBufferingUpdate(AgentObj mp, int percent) {
        Log.i(TAG, "onBufferingUpdate" + percent);
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onBufferingUpdate(mp, percent);
        }

    }

    @Override
    public void onSnapShot(Bitmap bitmap, int status, int location) {

    }

    /**
     * Track switch results are passed to the caller unchanged.
     */
    @Override
    public void onChangedSuccess(int selectedVidIndex) {
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onChangedSuccess(selectedVidIndex);
        }
    }

    @Override
    public void onChangedFail(int errorCode, long playSecond) {
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onChangedFail(errorCode, playSecond);
        }
    }

    /**
     * The audio focus events below are passed on with no handling of their own.
     */
    @Override
    public void onFocusVolume() {
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFocusVolume();
        }
    }

    @Override
    public void onFocusStart() {
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFocusStart();
        }
    }

    @Override
    public void onReleaseFocusPause() {
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onReleaseFocusPause();
        }
    }

    @Override
    public void onFocusPause() {
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFocusPause();
        }
    }

    @Override
    public void onVideoSizeChanged(AgentObj mp, int width, int height, int sarNum, int sarDen) {
        Log.i(TAG, "var2 = " + width + " , var3 = " + height + " , var4 = " + sarNum + " , var5 = " + sarDen);
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
        }
    }

    /**
     * Ends the start log with type "2" and a fixed code; the caller is not notified.
     */
    @Override
    public void onMediaEnd() {
        Log.i(TAG, "onMediaEnd");
        startPlayLogUtils.endLog("2", String.valueOf(6609));
    }

    @Override
    public void onLoadingTimeout() {
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onLoadingTimeout();
        }
    }

    @Override
    public void onLoadingCountDown(int time) {
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onLoadingCountDown(time);
        }
    }

    @Override
    public void onLog(int level, String info) {
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onLog(level, info);
        }
    }

    /**
     * Storing the holder lets players built after this point attach to it in the create methods.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        pHolder = holder;
        Log.i(TAG, "absPlayerAgent:" + absPlayerAgent + " ,holder : " + holder);
        if (absPlayerAgent != null) {
            absPlayerAgent.setDisplay(holder);
        }
        Log.i(TAG, "surfaceCreated");
    }

    /**
     * Only redraws; the new size and format are not passed to the agent.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (absPlayerAgent != null) {
            absPlayerAgent.redraw();
            Log.i(TAG, "surfaceChanged2");
        }
    }

    /**
     * Detaches the display and forgets the holder so no later player is attached to a dead
     * surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (absPlayerAgent != null) {
            Log.i(TAG, "surfaceDestroyed2");
            absPlayerAgent.setDisplay(null);
        }
        pHolder = null;
    }

    /**
     * 播放器的释放
     */
    public void releasePlayer() {

        // Cancelling auth first can end the loading phase and replay a queued request before the
        // agent below is released.
        cancelAuth();
        if (absPlayerAgent != null) {
            Log.e(TAG, "======== 播放器释放 ========");
            Log.e(TAG, "releasePlayer-->" + absPlayerAgent.hashCode());
            absPlayerAgent.release();
            releaseController();
            absPlayerAgent = null;
        }
    }

    /**
     * Prefers the stored duration, from play info or the prepared local file, and falls back to
     * the agent; returns 0 with no agent.
     */
    public long getDuration() {
        if (absPlayerAgent != null) {
            if (duration > 0) {
                return duration;
            } else {
                return absPlayerAgent.getDuration();
            }

        } else {
            return 0;
        }
    }

    /**
     * The view must be a SurfaceView, or the cast throws; the controller then tracks its holder
     * through the surface callbacks.
     */
    public void setSurfaceView(View playView) {
        if (null != playView) {
            ((SurfaceView) playView).getHolder().addCallback(this);
        }
    }

    /**
     * Posted to the main thread; the agent is read when the task runs, so a release in between
     * turns it into a no-op.
     */
    public void setSurface(final Surface surface) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (absPlayerAgent != null) {
                    absPlayerAgent.setSurface(surface);
                }
            }
        });

    }

    /**
     * Releases any previous session, which also cancels its auth, then starts authorisation.
     * Returns false when the request was only queued behind a running load.
     */
    public boolean startPlayer(AuthRequestEntity authRequestEntity) {
        Log.i(TAG, "startPlayer");
        releasePlayer();
        Log.d("loadingcheck", "startplayer");
        return authPlayInfo(authRequestEntity);
    }

    /**
     * May be null; each call site checks for null before use.
     */
    public void setiPlayerCallBack(IPlayerCallBack iPlayerCallBack) {
        this.iPlayerCallBack = iPlayerCallBack;
    }

    public void setScaleMode(int scaleMode) {
        if (absPlayerAgent != null) {
            absPlayerAgent.setScaleMode(scaleMode);
        }
    }

    public void setAudioStreamType(int audioStreamType) {
        if (absPlayerAgent != null) {
            absPlayerAgent.setAudioStreamType(audioStreamType);
        }
    }

    public void setDefaultAudioStreamType() {
        if (absPlayerAgent != null) {
            absPlayerAgent.setDefaultAudioStreamType();
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOnWhilePlaying) {
        if (absPlayerAgent != null) {
            absPlayerAgent.setScreenOnWhilePlaying(screenOnWhilePlaying);
        }
    }

    /**
     * Posted like the other playback controls below, so these calls return before the agent has
     * acted.
     */
    public void setVolume(final float vol_l, final float vol_r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (absPlayerAgent != null) {
                    absPlayerAgent.setVolume(vol_l, vol_r);
                }
            }
        });
    }

    public String getCurrentDefinitionByIndex(int currentDefinitionIndex) {
        if (absPlayerAgent != null) {
            return absPlayerAgent.getCurrentDefinitionByIndex(currentDefinitionIndex);
        } else {
            return "";
        }
    }

    public void selectTrack(String vid) {
        if (absPlayerAgent != null) {
            absPlayerAgent.selectTrack(vid);
        }
    }

    /**
     * Posted to the main thread; an agent released before the task runs turns it into a no-op.
     */
    public void start() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (absPlayerAgent != null) {
                    absPlayerAgent.start();
                }
            }
        });
    }

    public void seekTo(final int seek) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (absPlayerAgent != null) {
                    absPlayerAgent.seekTo(seek);
                }
            }
        });
    }

    public void seekTo(final long seek) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (absPlayerAgent != null) {
                    absPlayerAgent.seekTo(seek);
                }
            }
        });
    }

    public void pause() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (absPlayerAgent != null) {
                    absPlayerAgent.pause();
                }
            }
        });
    }

    /**
     * Audio focus is released only after pausing and only when asked.
     */
    public void pause(final boolean isReleaseAudioFocus) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (absPlayerAgent != null) {
                    absPlayerAgent.pause();
                    if (isReleaseAudioFocus) {
                        absPlayerAgent.releaseAudioFocus();
                    }
                }
            }
        });

    }

    /**
     * Passes true to the agent's stop; the meaning of that flag lies in the agent.
     */
    public void stop() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (absPlayerAgent != null) {
                    absPlayerAgent.stop(true);
                }
            }
        });

    }

    /**
     * The getters below answer with neutral values when no agent exists: 0 for positions and -1
     * for play state.
     */
    public long getBufferPosition() {
        if (absPlayerAgent != null) {
            return absPlayerAgent.getBufferPosition();
        }
        return 0;
    }

    public int getPlayState() {
        if (absPlayerAgent != null) {
            return absPlayerAgent.getPlayState();
        }
        return -1;
    }

    public long getCurrentPosition() {
        if (absPlayerAgent != null) {
            return absPlayerAgent.getCurrentPosition();
        }
        return 0;
    }

    /**
     * The log line records only whether an agent exists; the result also needs the agent to report
     * playing.
     */
    public boolean isPlaying() {
        Log.i("KIT", "boolean = " + (absPlayerAgent != null));
        return absPlayerAgent != null && absPlayerAgent.isPlaying();

    }

    public boolean isPrepared() {
        return absPlayerAgent != null && absPlayerAgent.isPrepared();
    }

    /**
     * Returns false with no agent, otherwise the agent's own result.
     */
    public boolean setPlaySpeed(float playSpeed) {
        return absPlayerAgent != null && absPlayerAgent.setPlaySpeed(playSpeed);
    }

    public void setLooping(boolean looping) {
        if (absPlayerAgent != null) {
            absPlayerAgent.setLooping(looping);
        }
    }

    /**
     * Rebuilds the player from the stored play info on another CDN line, resuming from the current
     * position, without a new auth call. Returns early when the key is empty or there is no play
     * info or CDN list.
     */
    public void switchCDN(final String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (currentPlayInfoEntity == null) {
            return;
        }
        List<CDNEntity> cdnList = currentPlayInfoEntity.getCdnList();
        if (cdnList == null || cdnList.isEmpty()) {
            return;
        }
        // An unknown key leaves cdnKey unchanged, so the rebuild uses the previous line or the
        // first one.
        for (CDNEntity cdnEntity : cdnList) {
            if (cdnEntity.getCdnLineKey().equals(key)) {
                this.cdnKey = cdnEntity.getCdnLineKey();
                break;
            }
        }
        // The position is saved only if playback has moved past zero; onPrepared of the new player
        // seeks back to it.
        if (absPlayerAgent != null && absPlayerAgent.getCurrentPosition() > 0) {
            startSeek = absPlayerAgent.getCurrentPosition();
        }
        if (iPlayerCallBack != null) {
            iPlayerCallBack.onFeedBack("触发切换CDN---> " + key + " 当前已播：" + startSeek);
        }
        // releasePlayer sets absPlayerAgent to null, so createPlayer always builds a fresh agent
        // here.
        releasePlayer();
        createPlayer(currentPlayInfoEntity);
    }

    /**
     * Read once in onPrepared, where it has the highest priority, then cleared.
     */
    public void setStartPoint(long position) {
        startPoint = position;
    }

    /**
     * Filled by setIps and cleared again at every startAuth.
     */
    private String[] ips;
    private int ipIndex = 0;

    /**
     * Stores and logs the list; a null or empty array is accepted and only logged as empty.
     */
    public void setIps(String[] ips) {
        this.ips = ips;
        if (ips != null && ips.length > 0) {
            Log.d(TAG, "ip列表为->" + Arrays.toString(this.ips));
        } else {
            Log.d(TAG, "ip为空");
        }

    }

    /**
     * Turns auth error codes into user-facing messages; any other code, including the service's
     * own codes, gets the generic network message.
     */
    public String getAlertText(int code) {
        String result;
        switch (code) {
            case HttpErrorCode.AUTH_CONNECT_TIMEOUT:
                result = "连接超时，请检查网络连接";
                break;
            case HttpErrorCode.AUTH_SOCKET_TIMEOUT:
                result = "响应超时，请检查网络连接";
                break;
            case HttpErrorCode.AUTH_UNKNOWN_HOST:
                result = "解析地址异常，请检查网络连接或防火墙设置";
                break;
            case HttpErrorCode.AUTH_JSON:
                result = "数据解析异常，请检查防火墙设置";
                break;
            case HttpErrorCode.AUTH_UNKNOWN:
                result = "未知网络异常，请检查网络连接";
                break;
            case HttpErrorCode.NET_ERROR:
                result = "无网络连接，请检查网络配置";
                break;
            default:
                result = "未知异常，请检查网络连接";
                break;
        }
        return result;
    }

}
