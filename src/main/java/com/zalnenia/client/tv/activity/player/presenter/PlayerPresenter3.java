/*
 * Coordinates a TV player screen. It requests IP, season, topic and package data through the
 * repository, receives the replies in this class's callbacks, pushes them to the subject view, and
 * drives authorisation on the player view before playback. The current IP, season, episode, index
 * and list live in the EpisodeManager singleton, which the constructor resets, so the IP, season,
 * episode, area type and package setters must run before requestPlayInfo or startAuth. Area types
 * 0 and 1 load an IP area and then locate the season, while area type 2 loads a package's week
 * list and past packages. startAuth acts on the first non-zero id among episode, season, IP and
 * package, and the season and IP lookups come back through onEpisodeRecordLoaded, which ends in
 * locateSeason. The time-limit, collect, resume and play-record methods share the same few fields.
 */
package com.zalnenia.client.tv.activity.player.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zalnenia.client.tv.common.BasePresenter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.PlayRestrictionManager;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.widget.player.NewPlayerView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.collect.BatchQueryCollectionVO;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;
import com.zalnenia.library.bean.subject.VideoAreaEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PackageEntity;
import com.zalnenia.library.bean.video.PackageEpisodeEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.playerkit.bean.PlayInfoEntity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import data.repository.VideoCallback;
import data.repository.VideoRepository;

import view.SubjectView;

import app.prefs.LanguagePrefs;

/**
 * 逻辑层：播放器核心流程、鉴权、埋点，VIP、广告、播放记录等
 *
 */
public class PlayerPresenter3 extends BasePresenter implements VideoCallback, NetworkMonitor.NetworkChangeListener, NewPlayerView.OnAuthCallBack {

    private static final String TAG = "com.zalnenia.client.tv.activity.player.presenter.d";
    /**
     * Shared EpisodeManager instance that holds the current ids, index and episode list. Any other
     * code that calls getInstance sees the same state, and the constructor clears it.
     */
    private final EpisodeManager playlist;
    //界面展示
    private SubjectView view;
    private final VideoRepository dataManager;
    private NewPlayerView playerView;

    private int playerType;
    /**
     * Set once at construction: 2 when the language preference is English, else 0. A later
     * language change does not update it. It is sent as the mode to loadIpArea and loadIpVideos
     * unless playerType is 2, and in startAuth a non-zero value replaces the repository language.
     */
    private int defaultMode = LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0;
    /**
     * Only ever 0 or 1, flipped by togglePlayMode and forwarded to the player view.
     */
    private int playMode = 0;

    /**
     * Set by markPendingResume and cleared at the end of both resume methods. While it is true,
     * finishLimitView and onPlayStart skip showLoading, and only then does resumePlayback do its
     * token, auth and restart work.
     */
    private boolean pendingResume = false;
    /**
     * Set true by restriction status 101 and by startPreview. Cleared by every limit setter except
     * startPreview, and by onEpisodeComplete.
     */
    private boolean timeLimited = false;
    /**
     * Filled from the IP area reply. locateSeason searches it for the position of the current
     * season id.
     */
    private List<IpAreaEntity.Season> seasons;
    private int areaType;
    /**
     * Built for area type 1 with season tabs (type 2) first and topic tabs (type 15) after them.
     * Because of that order, a position found in seasons is also valid here.
     */
    private List<SssLeftTabEntity> tabs;
    private int tabIndex;
    /**
     * Last episode list received. switchEpisode compares it by reference with the playlist's list,
     * and toggleCollect does nothing while it is null.
     */
    private List<EpisodeEntity> episodes;
    /**
     * Last non-null video result. resumePlayback replays it when the user is logged in.
     */
    private HttpListResult<EpisodeEntity> episodeResult;
    //内容包id
    private int packageId;
    /**
     * In package mode, a non-zero value selects this episode inside the package and is authorised
     * as an episode instead of as the package.
     */
    private int picId;
    private String description;
    private String cachedKey;

    /**
     * Resetting the shared playlist drops any position left by an earlier screen. Registering as
     * the auth callback routes the player view's auth results to onAuthSuccess and onAuthFailed.
     */
    public PlayerPresenter3(SubjectView view, NewPlayerView playerView) {
        this.view = view;
        this.dataManager = new VideoRepository();
        this.playerView = playerView;
        NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance);
        this.playlist = EpisodeManager.getInstance();
        playlist.reset();
        playerView.setOnAuthCallBack(this);

        // The token at construction time, later the last one resumePlayback saw. Both resume paths
        // compare the current token against it, and a non-empty token that differs makes them
        // refresh the episode page.
        this.cachedKey = dataManager.getToken();
    }

    /**
     * 根据播放限制检查的状态码更新界面
     */
    private void handleAuthResult(LifecycleOwner lifecycle) {
        // Runs the restriction check against the current player duration. Every status stops the
        // loading indicator first. Statuses 0, 101 and 102 hide the limit view (101 also sets
        // timeLimited; 102 first shows the stored limit). Status 100 shows retry, 200 and the
        // 3xx/4xx group hide loading5, and any other value only stops loading. The lambda returns
        // Unit.INSTANCE because the callback is a Kotlin function type.
        PlayRestrictionManager.INSTANCE.startCheck(lifecycle, playerView.getDuration(), status -> {
            playerView.loadingStop();
            switch (status) {
                case 0:
                    finishLimitView();
                    break;
                case 100:
                    view.showRetry();
                    break;
                case 101:
                    timeLimited = true;
                    finishLimitView();
                    break;
                case 102:
                    view.showDuration(dataManager.getLimit());
                    finishLimitView();
                    break;
                case 200:
                    view.hideLoading5();
                    break;
                case 301:
                case 302:
                case 303:
                case 401:
                case 402:
                case 403:
                    view.hideLoading5();
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        });
    }

    private void requestByType(int type) {
        // Mode is 2 when playerType is 2, otherwise defaultMode. The reply arrives in
        // onIpListLoaded.
        dataManager.loadIpVideos(0, 0, type, playerType == 2 ? playerType : defaultMode, this);
    }

    private void requestTabContent(int type, int typeId) {
        // Type 15 marks topic tabs, so the id goes in the last (topic) slot; any other type, such
        // as season tabs of type 2, goes in the season slot. Example: a tab with type 15 and id 7
        // calls loadVideos(0, 0, ip, 0, 0, 7).
        if (type == 15) {
            dataManager.loadVideos(0, 0, playlist.getCurrentIpId(), 0, 0, typeId, this);
        } else {
            dataManager.loadVideos(0, 0, playlist.getCurrentIpId(), typeId, 0, 0, this);
        }
    }

    private void requestSeasonContent() {
        // Reads the ids straight from the playlist, so the season must be set before this call.
        // The reply arrives in onVideosLoaded.
        dataManager.loadVideos(0, 0, playlist.getCurrentIpId(), playlist.getCurrentSeasonId(), 0, 0, this);
    }

    private void queryCollection(int seasonId) {
        // Business type 5 is the same value toggleCollect uses for seasons. The banner shows only
        // when isCollection equals 1.
        RetrofitManager.getInstance().queryCollByVds(5, 1, seasonId, new ZalneniaObserver<BatchQueryCollectionVO>() {
            @Override
            public void onNext(BatchQueryCollectionVO batchQueryCollectionVO) {
                if (view != null) {
                    view.setBannerVisible(batchQueryCollectionVO.getIsCollection() == 1);
                }
            }
        }, null);
    }

    /**
     * 判断是否显示选集会员标签
     */
    private void updateVipState() {
        // In English mode the tag shows only when the episode's lang is 1 and both ids are
        // non-zero. Otherwise it shows whenever both ids are non-zero. The current episode is read
        // without a null check, so it must already be set.
        if (LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()) {
            view.showSubscribeState(playlist.getCurrentEpisode().getLang() == 1 && playlist.getCurrentEpisode().getEnId() != 0 && playlist.getCurrentEpisode().getId() != 0
                    , playlist.getCurrentEpisode().getLang());
        } else {
            if (playlist.getCurrentEpisode().getEnId() != 0 && playlist.getCurrentEpisode().getId() != 0) {
                view.showSubscribeState(true, playlist.getCurrentEpisode().getLang());
            } else {
                view.showSubscribeState(false, playlist.getCurrentEpisode().getLang());
            }
        }
    }

    private void finishLimitView() {
        playerView.hideLimitView();
        // While a resume is pending, the loading view is left alone so that resumePlayback decides
        // what appears.
        if (!pendingResume) {
            view.showLoading();
        }
    }

    /*
     * 操作收藏
     * */
    public void toggleCollect(Object state) {
        // Without login this shows the network error and ignores the state. When logged in, flag 3
        // collects the current season and flag 1 cancels it, and other values do nothing. state
        // must be an Integer or the cast throws. The banner and the menu preference change at
        // once, before the server replies.
        if (dataManager.isLogin()) {
            if (state == null) return;
            int flag = (int) state;
            if (flag == 3) {
                if (episodes != null) {
                    addCollection(5, playlist.getCurrentSeasonId());
                    view.setBannerVisible(true);
                    PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(true);
                    EventTracker.trackEvent(ZalneNiaApplication.getInstance(), "U4_collect_season");
                }
            } else if (flag == 1) {
                if (episodes != null) {
                    cancelCollect(5, playlist.getCurrentSeasonId());
                    view.setBannerVisible(false);
                    PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(false);
                    EventTracker.trackEvent(ZalneNiaApplication.getInstance(), "U4_cancel_collect_season");
                }
            }
        } else {
            view.showNetworkError();
        }
    }

    public void setTimeLimit(int minutes) {
        // The argument is multiplied by 10 * 60 * 1000 in int arithmetic. Example: 3 becomes 3 *
        // 10 * 60 * 1000 = 1,800,000 passed to setLimit.
        dataManager.setLimit(minutes * 10 * 60 * 1000);
        timeLimited = false;
    }

    public void startPreview() {
        // Stores -2 and marks the session limited. The other setters store -1 (clear), 1
        // (startTimeLimit) or a caller value.
        dataManager.setLimit(-2L);
        timeLimited = true;
    }

    @Override
    public void complete() {

    }

    @Override
    public void error() {

    }

    public void cancelCollect(int bizType, int bizId) {
        // The title message appears only on a successful reply. There is no error handling here
        // beyond the base observer.
        RetrofitManager.getInstance().delCollByVds(bizType, 0, bizId, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
                view.showTitle("已取消收藏");
            }
        }, null);
    }

    public void checkVersion() {
        // Sends the app version, and the ad config comes back through onAdLoaded.
        dataManager.loadAdConfig(SysUtil.getVersion(ZalneNiaApplication.instance), this);
    }

    @Override
    public void onAdLoaded(AdvertConfigEntity advertConfigEntity) {
        view.showAdvert(advertConfigEntity);
    }

    public String getDescription() {
        return description;
    }

    public void retryAuth() {
        Log.d(TAG, "retry");
        // Auth type "2" with all current ids. Because startAuth checks the episode id first, a
        // non-zero current episode wins over season, IP and package.
        startAuth(playlist.getCurrentIpId(), playlist.getCurrentSeasonId() , playlist.getCurrentEpisodeId(), packageId, String.valueOf(2));
    }

    public int getLang2() {
        // Returns -1 when no current episode is set.
        return isPlayItemMissing() ? -1 : playlist.getCurrentEpisode().getLang();

    }

    public void setEpisodeId(int episodeId) {
        playlist.setCurrentEpisodeId(episodeId);
    }

    public void requestPlayInfo() {
        requestPlayInfo(dataManager.getLang());
    }

    public void requestPlayInfo(int lang) {
        saveLog("--------->getPlayInfo");
        // Types 0 and 1 send the same request and are told apart later in onIpAreaLoaded. Type 2
        // sends two requests, answered by onSelectedWeekLoaded and onPastPackagesLoaded. Any other
        // type sends nothing but still hides the error view.
        if (areaType == 0) {
            dataManager.loadIpArea(playlist.getCurrentIpId(), lang, playerType == 2 ? playerType : defaultMode, this);
        } else if (areaType == 1) {
            dataManager.loadIpArea(playlist.getCurrentIpId(), lang, playerType == 2 ? playerType : defaultMode, this);
        } else if (areaType == 2) {
            dataManager.loadSelectedWeek(packageId, this);
            dataManager.loadPastPackages(packageId, this);
        }
        playerView.hideErrorView();
    }

    public void requestContent(int offset, int limit, int ipId, int sid, int level, int topic) {
        dataManager.loadVideos(offset, limit, ipId, sid, level, topic, this);
    }

    @Override
    public void cancelAllRequest(){
        // Clears all three repository request groups so that no late callback reaches this
        // presenter.
        dataManager.clearDisposables();
        dataManager.cancelRequests();
        dataManager.clearDisposables4();
    }

    public void setIpId(int ipId) {
        playlist.setCurrentIpId(ipId);
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public boolean isPlayItemMissing() {
        return playlist.getCurrentEpisode() == null;
    }

    public boolean isTimeLimited() {
        return timeLimited;
    }

    private boolean isLoginRequired() {
        // Constant false, passed as the login-required flag to every showEpisodePage and
        // showAllEpisodes call.
        return false;
    }

    public void clearTimeLimit() {
        timeLimited = false;
        // Stores -1, the same value onEpisodeComplete uses when a limited episode ends.
        dataManager.setLimit(-1);
    }

    public void markPendingResume() {
        pendingResume = true;
    }

    public void resumePlayback() {
        // The membership message is updated on every call, whether or not a resume is pending.
        if (dataManager.isVipActive() || dataManager.isVip()) {
            view.showMessage("续费会员");
        } else {
            view.showMessage("开通会员");
        }
        // Replaying the cached result re-runs onVideosLoaded, so the episode page reflects the
        // current login.
        if (dataManager.isLogin() && episodeResult != null) {
            onVideosLoaded(episodeResult);
        }
        if (pendingResume) {
            String token = dataManager.getToken();
            // A non-empty token that differs from cachedKey is stored, and then the ad config and
            // the episode page are refreshed. The same token on the next resume does nothing.
            if (!TextUtils.isEmpty(token) && !token.equals(cachedKey)) {
                cachedKey = token;
                dataManager.loadAdConfig(SysUtil.getVersion(ZalneNiaApplication.instance), this);
                view.showEpisodePage(playlist.getEpisodeList(), playlist.getCurrentIndex(), isLoginRequired(), dataManager.isVipActive());
            }

            // Order matters: a visible error view triggers a full retry. Otherwise, when
            // isVipActive is true, the episode is re-authorised with type "4", but only if an
            // episode id is set. Without VIP, playback restarts unless the player reports
            // completion.
            if (playerView.playerErrorIsShow()) {
                saveLog("===  onResume ===> 错误页可见,自动重新鉴权");
                retryAuth();
            } else {
                if (dataManager.isVipActive()) {
                    if (playlist.getCurrentEpisodeId() != 0) {
                        saveLog("===  onResume ===> checkAuth");
                        startAuth(0, 0, playlist.getCurrentEpisodeId(), 0, String.valueOf(4));
                    }
                } else {
                    if (!playerView.getIsComplete()) {
                        playerView.onStartMedia();
                    }
                }
            }
        }
        // Cleared even when no resume was pending, so each markPendingResume covers at most one
        // resume.
        pendingResume = false;
    }

    public void resumeAuth(int authType){
        // Re-authorises with the caller's type only when an episode id is set.
        if (playlist.getCurrentEpisodeId() != 0) {
            Log.d("checkstartAuth", "onResume");

            startAuth(0, 0, playlist.getCurrentEpisodeId(), 0, String.valueOf(authType));
        }

        String token = dataManager.getToken();
        // Unlike resumePlayback, this does not store the token in cachedKey, so a differing token
        // refreshes the page on every call until resumePlayback stores it.
        if (!TextUtils.isEmpty(token) && !token.equals(cachedKey)) {
            view.showEpisodePage(playlist.getEpisodeList(), playlist.getCurrentIndex(), isLoginRequired(), dataManager.isVipActive());
        }

        pendingResume = false;
    }

    public void reloadPlayInfo() {
        // IP and topic modes authorise from the current ids. Package mode passes only packageId,
        // so startAuth uses its package branch, which picId can redirect to an episode.
        if (areaType == 0 || areaType == 1) {
            startAuth(playlist.getCurrentIpId(), playlist.getCurrentSeasonId(), playlist.getCurrentEpisodeId(), 0, "1");
        } else if (areaType == 2) {
            startAuth(0, 0, 0, packageId, "1");
        }
        requestPlayInfo(dataManager.getLang());
    }

    public int togglePlayMode() {
        if (playMode == 0) {
            playMode = 1;
        } else {
            playMode = 0;
        }
        playerView.setPlayMode(playMode);
        return playMode;
    }

    public void onEpisodeComplete() {
        // A finished episode ends a limited session by resetting the limit to -1.
        if (timeLimited) {
            dataManager.setLimit(-1L);
            timeLimited = false;
        }
        // Passing true skips the 10-second threshold, so completion always uploads.
        reportPlayRecord(true);
    }

    public void onPlayStart(LifecycleOwner lifecycle) {
        // The duration resets here so that reportPlayRecord measures only this play. Previews skip
        // the restriction check entirely.
        playerView.resetPlayDuration();
        if (playerView.getIsPreview()) {
            if (!pendingResume) {
                view.showLoading();
            }
        } else {
            playerView.loadingStart();
            handleAuthResult(lifecycle);
        }
    }

    /**
     * 是否播放完成或者播放时长超过10s , 上报记录
     * @param isComplete
     */
    public void reportPlayRecord(boolean isComplete) {
        saveLog("-------------->本集是否播放完成-----> isComplete = " + isComplete);

        // Duration is in milliseconds, and integer division drops the remainder. Example: 9,999 ms
        // gives 9, so nothing is sent; 10,000 ms gives 10, so the record is sent.
        if (!isComplete && playerView.getPlayDuration() / 1000 < 10) {
            return;
        }

        PlayRestrictionManager manager = PlayRestrictionManager.INSTANCE;
        // The restriction counter rises for each reported play before the upload result is known.
        manager.incrementEpisodeCount();

        PlayRecordEntity record = new PlayRecordEntity();
        record.setEntrance(0);
        record.setIpId(playlist.getCurrentIpId());
        record.setDmId(playlist.getCurrentEpisodeId());
        record.setVdId(playlist.getCurrentSeasonId());
        record.setDuration(playerView.getPlayDuration());
        record.setPlayTime(DateUtils.getServerVerifyTimeMillis());
        // The start time in milliseconds serves as both the play id string and the play start.
        record.setPlayId(String.valueOf(playerView.getStartPlayTimeMillis()));
        record.setPlayStart(playerView.getStartPlayTimeMillis());
        List<PlayRecordEntity> records = new ArrayList<>();
        records.add(record);
        dataManager.uploadPlayRecords(records, this);
    }

    public void setSeasonId(int seasonId) {
        playlist.setCurrentSeasonId(seasonId);
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setLang(int lang) {
        // Does nothing when there is no current episode.
        if (!isPlayItemMissing()) {
            playlist.getCurrentEpisode().setLang(lang);
        }
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void notifyPlayerError(){
        view.showNetworkError();
    }

    public void startTimeLimit(){
        timeLimited = false;
        // Stores 1 and clears the limited flag.
        dataManager.setLimit(1L);
    }

    public void setTimeLimitMs(long timeMs) {
        dataManager.setLimit(timeMs);
        timeLimited = false;
    }

    /*
     * 定位到当前播放的视频所在的季
     * */
    public synchronized void locateSeason() {
        Log.d("getVidsoT", "进入方法");
        // With a season id, this finds its position in seasons. Area 0 shows that season and loads
        // its episodes, and area 1 opens the tab at that position. No match, or null seasons,
        // changes nothing. With no season id, the first season is chosen, loaded and authorised,
        // and an empty list does nothing.
        if (playlist.getCurrentSeasonId() != 0) {
            Log.d("getVidsoT", "seasonId === " + playlist.getCurrentSeasonId());
            if (seasons != null) {
                Log.d("getVidsoT", "季tab 不空");
                for (int i = 0; i < seasons.size(); i++) {
                    if (playlist.getCurrentSeasonId() == seasons.get(i).getId()) {
                        Log.i("getVidsoT", "切季-------->videoPlayListUtils.getCurrentSeasonId() : " + playlist.getCurrentSeasonId());
                        Log.i("getVidsoT", "切季-------->i : " + i);
                        if (areaType == 0) {
                            Log.d("getVidsoT", "定位到季并请求");
                            view.showSize(i, playlist.getCurrentSeasonId());
                            requestSeasonContent();
                        } else if (areaType == 1) {
                            // Valid only because onIpAreaLoaded puts the season tabs before the
                            // topic tabs.
                            tabIndex = i;

                            view.showTime(tabIndex,tabs.get(tabIndex).getType(),tabs.get(tabIndex).getId());
                            requestTabContent(tabs.get(tabIndex).getType(), tabs.get(tabIndex).getId());
                        }
                        break;
                    }
                }
            }
        } else {
            Log.d("getVidsoT", "seasonId = 0");
            if (seasons != null && !seasons.isEmpty()) {
                Log.d("getVidsoT", "2季tab不空，定位到第一个");
                playlist.setCurrentSeasonId(seasons.get(0).getId());
                view.showSize(0, playlist.getCurrentSeasonId());
                requestSeasonContent();
                // If no episode id is set, startAuth takes its season branch, whose reply in
                // onEpisodeRecordLoaded calls locateSeason again, this time with a non-zero
                // season.
                startAuth(playlist.getCurrentIpId(),playlist.getCurrentSeasonId(), playlist.getCurrentEpisodeId(),0, "1");
            }
        }
    }

    public void addCollection(int bizType, int bizId) {
        // Shows its title only after a successful reply. toggleCollect has already shown the
        // banner.
        RetrofitManager.getInstance().addCollByVds(bizType, 0, bizId, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
                view.showTitle("收藏季成功");
            }
        }, null);
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onIpAreaLoaded(IpAreaEntity ipAreaEntity) {
        if (ipAreaEntity != null) {
            // The frequency is appended in brackets only when non-empty. Example: description "A"
            // and frequency "B" show "A(B)".
            view.showPlayUrl(ipAreaEntity.getUpdateDesc() + (TextUtils.isEmpty(ipAreaEntity.getUpdateFrequency()) ? "" : "("+ipAreaEntity.getUpdateFrequency()+")") , ipAreaEntity.getDescp());
            view.showIpInfo(ipAreaEntity.getName(), ipAreaEntity.getSubName(), ipAreaEntity.getUpdateDesc(), ipAreaEntity.getLang());
            view.showTabIndex(ipAreaEntity.getPaid());
            description = ipAreaEntity.getDescp();
            view.showVideoInfo(ipAreaEntity.getName(), ipAreaEntity.getDescp(), ipAreaEntity.getHeadImg());
            String tags = ipAreaEntity.getTags();
            if (!TextUtils.isEmpty(tags)) {
                view.showUrl(tags);
            }

            // Area 0 stores the seasons and positions on the current season.
            if (areaType == 0) {
                seasons = ipAreaEntity.getSeasons();
                view.showSeasons(seasons);
                Log.d("getVidsoT", "get ip done do");
                locateSeason();
            } else if (areaType == 1) {

                // Area 1 builds tabs only when the IP has at least one season or topic. Otherwise
                // neither the tabs nor the seasons are touched.
                if ((ipAreaEntity.getTopics() != null && ipAreaEntity.getTopics().size() > 0) || (ipAreaEntity.getSeasons() != null && ipAreaEntity.getSeasons().size() > 0)) {
                    List<SssLeftTabEntity> tabs = new ArrayList<>();
                    if (ipAreaEntity.getSeasons() != null && ipAreaEntity.getSeasons().size() > 0) {
                        for (int i = 0; i < ipAreaEntity.getSeasons().size(); i++) {
                            SssLeftTabEntity tab = new SssLeftTabEntity();
                            tab.setId(ipAreaEntity.getSeasons().get(i).getId());
                            tab.setName(ipAreaEntity.getSeasons().get(i).getName());
                            tab.setNewType(ipAreaEntity.getSeasons().get(i).getNewType());
                            tab.setType(2);
                            tab.setSubNum(ipAreaEntity.getSeasons().get(i).getSubNum());
                            tabs.add(tab);
                        }
                    }
                    if (ipAreaEntity.getTopics() != null && ipAreaEntity.getTopics().size() > 0) {
                        for (int i = 0; i < ipAreaEntity.getTopics().size(); i++) {
                            SssLeftTabEntity tab = new SssLeftTabEntity();
                            tab.setId(ipAreaEntity.getTopics().get(i).getId());
                            tab.setName(ipAreaEntity.getTopics().get(i).getName());
                            tab.setNewType(ipAreaEntity.getTopics().get(i).getNewType());
                            tab.setType(15);
                            tab.setSubNum(ipAreaEntity.getTopics().get(i).getSubNum());
                            tabs.add(tab);
                        }
                    }
                    this.tabs = tabs;
                    view.showSssLeftTabs(tabs);
                    // A tab index set by setTabIndex opens that tab directly. Index 0 instead
                    // stores the seasons and locates the current season, which for area 1 reads
                    // tabs by the season's position.
                    if (tabIndex != 0) {
                        view.showTime(tabIndex, this.tabs.get(tabIndex).getType(),tabs.get(tabIndex).getId());
                        requestTabContent(this.tabs.get(tabIndex).getType(), tabs.get(tabIndex).getId());
                    }else{
                        seasons = ipAreaEntity.getSeasons();
                        locateSeason();
                    }

                }
            }

            // The recommendation row is requested for every non-null IP area, whatever the area
            // type.
            view.showSubtitle(ipAreaEntity.getRcmdInitTypeName());
            requestByType(ipAreaEntity.getRcmdInitType());
        }
    }

    @Override
    public void onPastPackagesLoaded(List<PackageEntity> packages) {
        view.showPackages(packages);
    }

    @Override
    public void onVideosLoaded(HttpListResult<EpisodeEntity> result) {
        if (result == null) {
            return;
        } else {
            Log.d("getVideosssss","---1");
            episodeResult = result;
            // With an episode id set, its position is looked up in the new list. When found, the
            // list becomes the playlist and the page opens at that index. When not found, the list
            // is only kept locally and shown whole, and the playlist stays as it was.
            if (playlist.getCurrentEpisodeId() != 0) {
                Log.d("getVideosssss","---2");

                int index = playlist.findIndexByEpisode(result.getData());
                if (index >= 0) {
                    Log.d("getVideosssss","---4");

                    episodes = result.getData();
                    playlist.setEpisodeList(result.getData());
                    playlist.setCurrentIndex(index);
                    playerView.setCurrentEpisodeData();

                    view.showEpisodePage(playlist.getEpisodeList(), index, isLoginRequired(), dataManager.isVipActive());

                    queryCollection(playlist.getCurrentSeasonId());
                } else {
                    Log.d("getVideosssss","---3");

                    episodes = result.getData();

                    view.showAllEpisodes(result.getData(), isLoginRequired(), dataManager.isVipActive());
                }
            } else {
                episodes = result.getData();
                // With no episode id, the first episode becomes current. An empty or null list
                // returns before updateVipState runs.
                if (episodes == null || episodes.isEmpty()) {
                    return;
                }
                playlist.setEpisodeList(episodes);
                playlist.setCurrentIndex(0);
                playerView.setCurrentEpisodeData();

                int lang = playlist.getCurrentEpisode().getLang();
                playlist.unusedHook(lang);

                // The episode id is taken from getId when lang is 1 and from getEnId otherwise.
                if (lang == 1) {
                    playlist.setCurrentEpisodeId(playlist.getCurrentEpisode().getId());
                } else {
                    playlist.setCurrentEpisodeId(playlist.getCurrentEpisode().getEnId());
                }

                view.showEpisodePage(episodes, 0, isLoginRequired(), dataManager.isVipActive());

                queryCollection(playlist.getCurrentSeasonId());
            }
            // In the not-found branch this reads the playlist's existing current episode, so that
            // episode must already be set.
            updateVipState();
        }
    }

    /**
     * 只列表切集操作
     * @param index
     * @param isClick
     */
    public void switchEpisode(int index, boolean isClick) {
        saveLog("switchEpisode------->index : " + index  + " ,isClick = " + isClick );

        playlist.getCurrentIpId();

        // Acts only when both the local list and the playlist have episodes.
        if (episodes != null && !episodes.isEmpty() && playlist.hasEpisodes()) {
            // Reference comparison: a click on a list other than the playlist's adopts it before
            // selecting. Collection state is then re-queried in every area type, but on other
            // paths only outside area 0.
            if (playlist.getEpisodeList() != episodes && isClick) {
                playlist.setEpisodeList(episodes);
                playlist.selectEpisode(index);

                queryCollection(playlist.getCurrentSeasonId());
            } else {
                playlist.selectEpisode(index);

                if (areaType != 0) {
                    queryCollection(playlist.getCurrentSeasonId());
                }
            }

            updateVipState();
            playerView.setCurrentEpisodeData();

            view.showCount(playlist.getCurrentIndex());

            Log.d("checkstartAuth", "切集");
            // Each switch re-authorises the newly selected episode with type "2".
            startAuth(0, 0, playlist.getCurrentEpisodeId(), 0, String.valueOf(2));

        }
    }

    @Override
    public void onAuthFailed() {
        Log.d("getVidsoT", "failed done do");
        // Falls back to locating the season. With season id 0 and seasons loaded, that starts a
        // new auth.
        locateSeason();
    }

    @Override
    public void onAuthSuccess(PlayInfoEntity playInfoEntity) {
        if (playInfoEntity != null && playInfoEntity.getDramaAttr() != null) {
            PlayInfoEntity.DramAttrEntity dramAttr = playInfoEntity.getDramaAttr();
            // The ids arrive as strings, and parseInt throws NumberFormatException when one is not
            // numeric.
            playlist.setCurrentEpisodeId(Integer.parseInt(dramAttr.getDramaId()));
            playlist.setCurrentIpId(Integer.parseInt(dramAttr.getIpId()));
            playlist.unusedHook(dramAttr.getLang());

            Log.d("getVidsoT","--------->onAuthSuccess");
        }
    }

    @Override
    public void onIpListLoaded(HttpListResult<VideoAreaEntity> result) {
        if (result != null) {
            if (result.getData() != null) {
                view.showVideoAreas(result.getData());
            }
        }
    }

    public void switchLanguage(int lang) {
        // The playlist recalculates its ids for the new language before auth, so startAuth sees
        // the switched episode id.
        playlist.updateIdsFromCurrent(lang);
        Log.d("checkstartAuth", "切语言");
        startAuth(0, 0, playlist.getCurrentEpisodeId(), 0, String.valueOf(2));
        locateSeason();
    }

    public void onPlayerSwitched() {
        saveLog("----------------->播放器 - switchPlayer");
        // Player and stream switches use auth type "3", and subtitle switches use "5".
        startAuth(0,0,playlist.getCurrentEpisodeId(),0, String.valueOf(3));
    }

    public void onStreamSwitched() {
        saveLog("----------------->播放器 - switchStream");
        startAuth(0,0,playlist.getCurrentEpisodeId(),0, String.valueOf(3));
    }

    public void onSubtitleSwitched() {
        saveLog("----------------->播放器 - switchSubtitle");
        startAuth(0,0,playlist.getCurrentEpisodeId(),0, String.valueOf(5));
    }

    /**
     * 按剧集、季、节目或内容包的优先顺序开始鉴权
     *
     * @param ipId
     * @param seasonId
     * @param episodeId
     * @param packageId
     */
    public void startAuth(int ipId, int seasonId, int episodeId, int packageId, String authType) {
        // Resets the player UI, binds the current episode, optionally updates the season, and then
        // acts on the first non-zero id among episode, season, IP and package. All-zero ids only
        // reset the UI.
        Log.d(TAG,"开始鉴权，鉴权参数:ip:" + ipId+" seasonId:"+seasonId + " eId:" + episodeId);
        Log.d(TAG,"开始鉴权，鉴权参数:packageId:" + packageId +" picId:"+picId);
        playerView.hideErrorView();
        playerView.hideNoVip();
        playerView.loadingStart();
        playerView.resetCurrentEpisode();

        if(playlist.getCurrentEpisode() == null){
            saveLog("startAuth-->前未找到对应剧集，监听后再创建");
            // Without a current episode, binding waits for the playlist's position callback. The
            // listener removes itself after its first call, so it binds only once.
            playlist.setOnPositionItemListener(new EpisodeManager.OnPositionItemListener() {
                @Override
                public void onPositionItem() {
                    saveLog("startAuth-->剧集已经成功定位");
                    playerView.setCurrentEpisode(playlist.getCurrentEpisode());
                    playlist.setOnPositionItemListener(null);
                }
            });
        }else{
            saveLog("startAuth-->已找到对应剧集，直接创建temp");
            playerView.setCurrentEpisode(playlist.getCurrentEpisode());
        }

        if (seasonId != 0) {
            playlist.setCurrentSeasonId(seasonId);
        }

        if (episodeId != 0) {
            playlist.setCurrentEpisodeId(episodeId);

            Log.d("newplayerinfo","直接鉴权");

            // Mode argument: when defaultMode is 0 it is 2 for playerType 2 and the repository
            // language otherwise; a non-zero defaultMode is used as is. Example: defaultMode 0,
            // playerType 1 and language 3 give 3. The third argument is 1 here, 12 for the season
            // path in onEpisodeRecordLoaded and 14 for a package.
            playerView.setInfo(episodeId, defaultMode == 0 ? playerType == 2 ? playerType : dataManager.getLang() : defaultMode, 1, authType, dataManager.isJumpEnabled());

        } else if (seasonId != 0) {

            saveLog("查询观看记录到 seasonId : " + seasonId);

            //查询观看记录
            dataManager.loadEpisodeByIp(ipId, seasonId, 0, this);

        } else if (ipId != 0) {

            Log.d("@@@@","查询观看记录到 ipId");

            dataManager.loadEpisodeByIp(ipId, 0, defaultMode, this);

        } else if (packageId != 0) {

            Log.d("@@@@","内容包直接鉴权2");
            // A non-zero picId authorises that episode with type 1 in place of the package.
            if(picId == 0){
                playerView.setInfo(packageId, defaultMode == 0 ? playerType == 2 ? playerType : dataManager.getLang() : defaultMode, 14, authType, dataManager.isJumpEnabled());
            }else{
                playerView.setInfo(picId, defaultMode == 0 ? playerType == 2 ? playerType : dataManager.getLang() : defaultMode, 1, authType, dataManager.isJumpEnabled());
            }
        }
    }

    @Override
    public void onEpisodeRecordLoaded(GreenPlayRecord playRecord) {
        // With no record, or a record with episode id 0, the season is authorised if one is set,
        // and nothing is authorised otherwise. A record supplies the episode, season and language
        // to authorise. Both paths use auth type "1".
        if (playRecord == null || playRecord.getEpisodeId() == 0) {
            playlist.unusedHook(dataManager.getLang());
            if(playlist.getCurrentSeasonId() != 0){
                Log.d("newplayerinfo","seasonId");

                playerView.setInfo(playlist.getCurrentSeasonId(), defaultMode == 0 ? playerType == 2 ? playerType : dataManager.getLang() : defaultMode, 12, "1", dataManager.isJumpEnabled());
            }
        } else {

            playlist.setCurrentEpisodeId(playRecord.getEpisodeId());
            playlist.setCurrentSeasonId(playRecord.getSeasonId());
            playlist.unusedHook(playRecord.getLang());

            Log.d("newplayerinfo","查询记录的回调");

            playerView.setInfo(playRecord.getEpisodeId(), defaultMode == 0 ? playerType == 2 ? playerType : dataManager.getLang() : defaultMode, 1, "1", dataManager.isJumpEnabled());

        }
        // Runs on every reply, so the season list follows whatever season the record set.
        locateSeason();
    }

    @Override
    public void onSelectedWeekLoaded(PackageEpisodeEntity packageEpisode) {
        // The package's list replaces the playlist unconditionally. A positive picId becomes the
        // current episode id.
        playlist.setEpisodeList(packageEpisode.getAppDramaDTOS());

        if(picId > 0){
            playlist.setCurrentEpisodeId(picId);
        }

        episodes = packageEpisode.getAppDramaDTOS();

        // Index 0 when picId is 0, otherwise the lookup result. A result of -1 skips the episode
        // page, but the header, info and collection still update.
        int index = picId == 0 ? 0 : playlist.findIndexByEpisode(packageEpisode.getAppDramaDTOS());
        if (index != -1) {
            playlist.setCurrentIndex(index);

            view.showEpisodePage(packageEpisode.getAppDramaDTOS(), index, isLoginRequired(), dataManager.isVipActive());
        }

        view.showIpInfo(packageEpisode.getName(), null, null, 0);
        // The first text shown is the episode count of the package, as a string.
        view.showPlayUrl(String.valueOf(packageEpisode.getAppDramaDTOS().size()), packageEpisode.getDescp());
        description = packageEpisode.getDescp();
        view.showVideoInfo(packageEpisode.getName(), packageEpisode.getDescp(), packageEpisode.getHeadImg());

        playerView.setCurrentEpisodeData();

        queryCollection(playlist.getCurrentSeasonId());
        updateVipState();
    }
}
