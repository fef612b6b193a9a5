/*
 * Drives a phase video player screen. It loads ad config and a growth plan through
 * ContentRepository, then the phase's video lists, turns them into EpisodeEntity groups and stores
 * the current episode in the EpisodeManager singleton that the player view also reads. Playback
 * starts through startAuth, which binds the current episode to NewPhasePlayerView and passes it
 * the episode id. The view reports back through the OnAuthCallBack methods, and play-restriction
 * result codes arrive in observeAuthResult. A limit value kept in the repository and the
 * stopAfterEpisode flag decide when playback stops, and each finished or long-enough play is
 * uploaded as a play record.
 */
package com.zalnenia.client.tv.activity.player.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zalnenia.client.tv.common.BasePresenter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.PlayRestrictionManager;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.player.NewPhasePlayerView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.SubtitleEntity;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.collect.BatchQueryCollectionVO;
import com.zalnenia.library.bean.growthtree.DramaListBean;
import com.zalnenia.library.bean.growthtree.GrowthPlanMapEntity;
import com.zalnenia.library.bean.growthtree.HighlightWordEntity;
import com.zalnenia.library.bean.phase.PhaseCoreAndExpandEntity;
import com.zalnenia.library.bean.phase.PhaseEpisodeEntity;
import com.zalnenia.library.bean.user.ReceiveSvipEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;
import com.zalnenia.playerkit.bean.PlayInfoEntity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import data.repository.ContentCallback;
import data.repository.ContentRepository;

import view.PhaseView;

import java.util.ArrayList;
import java.util.List;

public class PhasePlayerPresenter extends BasePresenter implements ContentCallback, NetworkMonitor.NetworkChangeListener, NewPhasePlayerView.OnAuthCallBack {

    private PhaseView view;
    private ContentRepository repository;
    /**
     * Only ever 0 or 1: togglePlayMode flips it, while switchEpisode in full screen and
     * onPlayCompleted after a stop-after-episode reset it to 0, and each change is pushed to the
     * player view.
     */
    private int playMode = 0;//播放模式
    public boolean lessonMode = false;
    public boolean phaseMode = false;
    public boolean reverseOrder = false;
    private NewPhasePlayerView playerView;
    private EpisodeManager phaseManager;
    /**
     * Set by pausePlayback and cleared at the end of every resumePlayback call. While it is true,
     * resumePlayback does its reload and restart work, and hideLimitAndResume does not show the
     * loading state.
     */
    private boolean pausedByUser = false; // 标记播放器是否已暂停
    /**
     * Set by restriction code 101 or enableStopAfterEpisode. Any timer setter, cancelTimer and
     * onPlayCompleted clear it, so only the most recent choice counts.
     */
    private boolean stopAfterEpisode = false;
    /**
     * Zero means no episode was chosen yet, and onResumeAuth then skips startAuth. switchEpisode
     * refreshes it from EpisodeManager before it re-authenticates.
     */
    private int episodeId;
    private int phaseNo;
    private String lessonId;
    private String baseVersion;
    /**
     * Resets the shared EpisodeManager singleton, so any episode list or index from an earlier
     * screen is dropped. Registers this presenter as the player's auth callback, so onAuthSuccess
     * and onAuthFailed arrive here.
     */
    public PhasePlayerPresenter(PhaseView phaseView, NewPhasePlayerView phasePlayerView) {
        view = phaseView;
        repository = new ContentRepository();
        playerView = phasePlayerView;
        NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance);
        phaseManager = EpisodeManager.getInstance();
        phaseManager.reset();
        playerView.setOnAuthCallBack(this);
        // The token read here, later the last one seen, is compared in resumePlayback; a different
        // non-empty token there triggers a reload of ad config and growth plan.
        baseVersion = repository.getToken();
    }

    /**
     * Starts the restriction check with the player's duration. Codes 0, 101 and 102 all end in
     * hideLimitAndResume: 101 first sets stopAfterEpisode, and 102 first shows the repository
     * limit. Code 100 only shows retry, the listed 2xx, 3xx and 4xx codes only hide loading, and
     * any other code is ignored.
     */
    private void observeAuthResult(LifecycleOwner lifecycleOwner) {
        PlayRestrictionManager.INSTANCE.startCheck(lifecycleOwner, playerView.getDuration(), new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer code) {
                // 根据播放限制检查的结果码处理
                switch (code) {
                    case 0:
                        hideLimitAndResume();
                        break;
                    case 100:
                        view.showRetry();
                        break;
                    case 101:
                        stopAfterEpisode = true;
                        hideLimitAndResume();
                        break;
                    case 102:
                        view.showDuration(repository.getLimit());
                        hideLimitAndResume();
                        break;
                    case 200:
                    case 301:
                    case 302:
                    case 303:
                    case 401:
                    case 402:
                    case 403:
                        view.hideLoading3();
                        break;
                    default:
                        break;
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Asks the server for the collection state of one season. The view shows it as collected only
     * when getIsCollection returns exactly 1. The null check on view skips the update if the view
     * is gone.
     */
    private void queryCollectionState(int seasonId) {
        RetrofitManager.getInstance().queryCollByVds(5, 1, seasonId, new ZalneniaObserver<BatchQueryCollectionVO>() {
            @Override
            public void onNext(BatchQueryCollectionVO batchQueryCollectionVO) {
                if (view != null) {
                    boolean isCollected = batchQueryCollectionVO.getIsCollection() == 1;
                    view.showFavoriteState(isCollected);
                }
            }
        }, null);
    }

    /**
     * Hides the limit overlay in every case, but shows loading only when the user has not paused,
     * so a user pause stays visible.
     */
    private void hideLimitAndResume() {
        playerView.hideLimitView();
        if (!pausedByUser) {
            view.showLoading();
        }
    }

    /**
     * obj carries the current local state, with null read as 0 and so as not collected. A
     * non-Integer value throws ClassCastException. The view and PlayerConfig2 are updated at once,
     * before the request returns. A user who is not logged in only gets the network error view.
     */
    public void toggleCollection(Object obj) {
        if (repository.isLogin()) {
            int isCollect = obj != null ? (Integer) obj : 0;
            // 本地状态视为"是否已收藏"
            if (isCollect == 1) {
                // 取消收藏
                cancelCollection(5, phaseManager.getCurrentSeasonId());
                view.showFavoriteState(false);
                PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(false);
            } else {
                // 收藏
                view.showFavoriteState(true);
                addCollection(5, phaseManager.getCurrentSeasonId());
                PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(true);
            }
        } else {
            view.showNetworkError();
        }
    }

    /**
     * Stores a derived limit in the repository and clears stopAfterEpisode, so a timer replaces
     * any stop-after-episode choice.
     */
    public void setTimerMinutes(int minutes) {
        int count = minutes * 10 * 60 * 1000;
        repository.setLimit(count);
        stopAfterEpisode = false;
    }

    /**
     * Writes -2 as the limit, which differs from the -1 that cancelTimer and onPlayCompleted
     * write, and sets the flag that onPlayCompleted checks.
     */
    public void enableStopAfterEpisode() {
        repository.setLimit(-2L);
        stopAfterEpisode = true;
    }

    /**
     * Sends the delete with flag 0 for the given season. Only success shows a title; any other
     * outcome is left to ZalneniaObserver.
     */
    public void cancelCollection(int type, int id) {
        RetrofitManager.getInstance().delCollByVds(type, 0, id, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
                view.showTitle("已取消收藏");
            }
        }, null);
    }

    /**
     * Maps each bean to a new EpisodeEntity in the same order. One cover URL fills all three cover
     * fields, sortby is 1-based (the third item gets 3), and lang is always 2. An empty list gives
     * an empty result, and a null list throws.
     */
    public List<EpisodeEntity> toEpisodeEntities(List<DramaListBean> videoEntities, String lessonId) {
        List<EpisodeEntity> episodeEntities = new ArrayList<>();
        for (int i = 0; i < videoEntities.size(); i++) {
            EpisodeEntity entity = new EpisodeEntity();
            entity.setIpId(videoEntities.get(i).getIpId());
            entity.setEnSeasonId(videoEntities.get(i).getSeasonId());
            entity.setCoverUrl(videoEntities.get(i).getCoverUrl());
            entity.setEnSeasonCoverUrl(videoEntities.get(i).getCoverUrl());
            entity.setSeasonCoverUrl(videoEntities.get(i).getCoverUrl());
            entity.setIpName(videoEntities.get(i).getIpName());
            entity.setEnId(videoEntities.get(i).getVideoId());
            entity.setEnTitle(videoEntities.get(i).getName());
            entity.setEnSeasonName(videoEntities.get(i).getSeasonName());
            entity.setHeadImg(videoEntities.get(i).getIpHeadImg());
            entity.setDaramId(videoEntities.get(i).getId());
            entity.setWordHighlightList(videoEntities.get(i).getWordHighlightList());
            entity.setSortby(i + 1);
            entity.setLessonId(lessonId);
            entity.setLang(2);
            episodeEntities.add(entity);
        }
        return episodeEntities;
    }

    public void refreshPlayerView() {
        view.showLoading();
    }

    /**
     * Returns early on empty highlights or subtitles. For each highlight whose times string starts
     * with a subtitle's time string, each word, or each part of a word split on "|", that occurs
     * in the English subtitle is wrapped in the markup string below at every occurrence. The
     * edited list is then set back on the player.
     */
    public void applyHighlights(List<HighlightWordEntity> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        List<SubtitleEntity> subtitleEntities = playerView.getSubtitle();
        if (subtitleEntities == null || subtitleEntities.isEmpty()) {
            return;
        }
        if (!data.isEmpty()) {
            for (HighlightWordEntity highlightWordEntity : data) {
                if (StringUtils.isNullOrEmpty(highlightWordEntity.getTimes())) {
                    continue;
                }
                for (SubtitleEntity subtitleEntity : subtitleEntities) {
                    if (highlightWordEntity.getTimes().startsWith(subtitleEntity.getTimeStr())) {
                        String word = highlightWordEntity.getWords();
                        if (StringUtils.isNullOrEmpty(word)) {
                            continue;
                        }
                        if (word.contains("|")) {
                            String[] words = word.split("\\|");
                            for (String w : words) {
                                if (subtitleEntity.getEnSubtitle().contains(w)) {
                                    String highlightedWord = "<## **=\"#FFCD31\">" + w + "</##>";
                                    subtitleEntity.setEnSubtitle(subtitleEntity.getEnSubtitle().replace(w, highlightedWord));
                                }
                            }
                        } else if (subtitleEntity.getEnSubtitle().contains(word)) {
                            String highlightedWord = "<## **=\"#FFCD31\">" + word + "</##>";
                            subtitleEntity.setEnSubtitle(subtitleEntity.getEnSubtitle().replace(word, highlightedWord));
                        }
                    }
                }
            }
        }
        playerView.setSubtitle(subtitleEntities);
    }

    @Override
    public void cancelAllRequest() {
        repository.clearDisposables();
        repository.cancelRequests();
        repository.clearDisposables2();
    }

    @Override
    public void onPhaseDataLoaded(PhaseCoreAndExpandEntity entity) {
        if (entity != null) {
            PhaseEpisodeEntity phaseEpisodeEntity = new PhaseEpisodeEntity();
            List<List<EpisodeEntity>> videolistd = new ArrayList<>();
            phaseEpisodeEntity.setEpisodeEntities(videolistd);
            if (phaseMode) {
                if (reverseOrder) {
                    if (entity.getVideoCoreVOS() != null) {
                        videolistd.add(toEpisodeEntities(entity.getVideoCoreVOS(), null));
                    }
                    if (entity.getVideoExplandVOS() != null) {
                        videolistd.add(toEpisodeEntities(entity.getVideoExplandVOS(), null));
                    }
                    phaseEpisodeEntity.setType(2);
                } else {
                    if (entity.getVideoExplandVOS() != null) {
                        videolistd.add(toEpisodeEntities(entity.getVideoExplandVOS(), null));
                    }
                    if (entity.getVideoCoreVOS() != null) {
                        videolistd.add(toEpisodeEntities(entity.getVideoCoreVOS(), null));
                    }
                    phaseEpisodeEntity.setType(3);
                }
            } else {
                if (entity.getVideoCoreVOS() != null) {
                    videolistd.add(toEpisodeEntities(entity.getVideoCoreVOS(), null));
                }
                if (entity.getVideoExplandVOS() != null) {
                    videolistd.add(toEpisodeEntities(entity.getVideoExplandVOS(), null));
                }
                phaseEpisodeEntity.setType(1);
            }
            view.showPhase(entity, phaseEpisodeEntity);
            if (phaseMode) {
                // In phase mode the first group becomes the episode list. get(0) needs at least
                // one of the two lists to be non-null.
                onPhaseDetailLoaded(phaseEpisodeEntity.getEpisodeEntities().get(0));
            }
        }
    }

    @Override
    public void onGrowthPlanLoaded(GrowthPlanMapEntity data) {
        repository.loadPhaseVideos(phaseNo, lessonMode ? lessonId : null, this);
        view.showGrowthPlan(data);
    }

    @Override
    public void onAdLoaded(AdvertConfigEntity entity) {
        view.showAdvert(entity);
    }

    @Override
    public void onSvipRewarded(ReceiveSvipEntity entity) {
        if (entity != null) {
            ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), entity.getToast());
            TokenPrefs.getInstance(ZalneNiaApplication.instance).setSvipState(1);
            TokenPrefs.getInstance(ZalneNiaApplication.instance).setSvipEnd(entity.getSvipEnd());
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("GameActivity", 4));
        }
    }

    /**
     * Does nothing until an episode id is known and the list is non-empty. It then locates the
     * current episode in data, stores the list and index in EpisodeManager, refreshes the
     * collection state for that season, binds the episode to the player and applies its highlight
     * words to the subtitles.
     */
    public void onPhaseDetailLoaded(List<EpisodeEntity> data) {
        if (phaseManager.getCurrentEpisodeId() == 0 || data == null || data.isEmpty()) {
            return;
        }
        Log.d("getPhaseDetailCallBack", "---2");
        int index = phaseManager.findIndexById(data);
        phaseManager.setCurrentIndex(index);
        Log.d("getPhaseDetailCallBack", "index---> " + index);
        data.get(index).getIpId();
        data.get(index).getEnSeasonId();
        data.get(index).getEnTitle();
        data.get(index).getCoverUrl();
        phaseManager.setEpisodeList(data); // 确保当前集合在EpisodeManager中
        phaseManager.setCurrentIndex(index);
        queryCollectionState(phaseManager.getCurrentSeasonId());
        playerView.setCurrentEpisodeData();
        view.onLoadFinished();
        applyHighlights(EpisodeManager.getInstance().getCurrentEpisode().getWordHighlightList());
    }

    public boolean isStopAfterEpisode() {
        return stopAfterEpisode;
    }

    public void addCollection(int source, int seasonId) {
        RetrofitManager.getInstance().addCollByVds(source, 0, seasonId, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
                view.showTitle("收藏季成功");
            }
        }, null);
    }

    /**
     * Writes a limit of 1 and clears stopAfterEpisode, like the other timer setters.
     */
    public void setTimerOneMinute() {
        stopAfterEpisode = false;
        repository.setLimit(1L);
    }

    /**
     * Stores the given milliseconds as the limit unchanged, unlike setTimerMinutes, which derives
     * its value.
     */
    public void setTimerMillis(long millis) {
        repository.setLimit(millis);
        stopAfterEpisode = false;
    }

    /**
     * Writes -1 as the limit, the same value onPlayCompleted writes after a stop-after-episode
     * play ends.
     */
    public void cancelTimer() {
        stopAfterEpisode = false;
        repository.setLimit(-1L);
    }

    public void pausePlayback() {
        pausedByUser = true;
        if (playerView != null) {
            playerView.onPauseMedia();
        }
    }

    /**
     * The membership message depends only on svip type and is shown on every call. The rest runs
     * only after a user pause. A changed non-empty token reloads ads and the growth plan, and a
     * visible error page triggers a new auth instead of a plain restart.
     */
    public void resumePlayback() {
        if (repository.getSvipType() == 2) {
            view.showMessage("续费会员");
        } else {
            view.showMessage("购买会员");
        }
        if (pausedByUser) {
            String value = repository.getToken();
            if (!TextUtils.isEmpty(value) && !value.equals(baseVersion)) {
                baseVersion = value;
                repository.loadAdConfig(SysUtil.getVersion(ZalneNiaApplication.instance), this);
                repository.loadGrowthPlanMap(phaseNo, this);
            }
            if (playerView.playerErrorIsShow()) {
                saveLog("onResume---错误页可见,自动重新鉴权");
                retryAuth();
            } else {
                playerView.onStartMedia();
            }
        }
        // Cleared on every call, so a second resume without a pause does not restart media.
        pausedByUser = false;
    }

    /**
     * Starts both loads, and the growth plan then chains into the phase videos. Auth runs only
     * when an episode id has been set. A reward claim is made for users who are not svip.
     */
    public void onResumeAuth() {
        repository.loadGrowthPlanMap(phaseNo, this);
        repository.loadAdConfig(SysUtil.getVersion(ZalneNiaApplication.instance), this);
        if (episodeId != 0) {
            startAuth();
        }
        if (repository.isNotSvip()) {
            repository.receiveSvipReward(repository.getToken(), SysUtil.getVersion(ZalneNiaApplication.instance), this);
        }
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

    /**
     * After a stop-after-episode play ends, clears the limit, forces play mode 0 and drops the
     * flag before the play is recorded as complete.
     */
    public void onPlayCompleted() {
        if (stopAfterEpisode) {
            repository.setLimit(-1L);
            playMode = 0;
            playerView.setPlayMode(0);
            stopAfterEpisode = false;
        }
        reportPlayRecord(true);
    }

    /**
     * Resets the duration count first, then starts a fresh restriction check.
     */
    public void resetAndObserve(LifecycleOwner lifecycleOwner) {
        playerView.resetPlayDuration();
        observeAuthResult(lifecycleOwner);
    }

    /**
     * An incomplete play is dropped when it lasted under 10 whole seconds, with the milliseconds
     * divided as longs: 9,999 ms gives 9 and is skipped, while 10,000 ms gives 10 and is sent.
     * Each sent record also raises the restriction episode count. The play start time doubles as
     * the play id.
     */
    public void reportPlayRecord(boolean isComplete) {
        saveLog("-------------->本集是否播放完成--->isComplete = " + isComplete);
        if (!isComplete && playerView.getPlayDuration() / 1000L < 10L) {
            return;
        }
        PlayRestrictionManager.INSTANCE.incrementEpisodeCount();
        PlayRecordEntity entity = new PlayRecordEntity();
        entity.setEntrance(0);
        entity.setIpId(phaseManager.getCurrentIpId());
        entity.setDmId(phaseManager.getCurrentEpisodeId());
        entity.setVdId(phaseManager.getCurrentSeasonId());
        entity.setDuration(playerView.getPlayDuration());
        entity.setPlayTime(DateUtils.getServerVerifyTimeMillis());
        entity.setPlayId(String.valueOf(playerView.getStartPlayTimeMillis()));
        entity.setPlayStart(playerView.getStartPlayTimeMillis());
        List<PlayRecordEntity> reportedRecords = new ArrayList<>();
        reportedRecords.add(entity);
        repository.uploadPlayRecords(reportedRecords, this);
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onAuthFailed() {
        saveLog("--------->onAuthFailed");
    }

    @Override
    public void complete() {

    }

    @Override
    public void error() {

    }

    public void retryAuth() {
        startAuth();
    }

    @Override
    public void onAuthSuccess(PlayInfoEntity authentcationEntity) {
        if (authentcationEntity != null) {
            PlayInfoEntity.DramAttrEntity info = authentcationEntity.getDramaAttr();
            phaseManager.setCurrentEpisodeId(Integer.parseInt(info.getDramaId()));
            phaseManager.setCurrentSeasonId(Integer.parseInt(info.getsId()));
            phaseManager.setCurrentIpId(Integer.parseInt(info.getIpId()));
            phaseManager.unusedHook(info.getLang());
            Log.d("getVidsoT", "--------->onAuthSuccess");
        }
    }

    /**
     * Keeps the field and EpisodeManager in step. startAuth passes the field to the player, while
     * the loading callbacks read the manager.
     */
    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
        phaseManager.setCurrentEpisodeId(episodeId);
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Call before onResumeAuth, because onGrowthPlanLoaded and onPhaseDataLoaded read these values
     * once the loading chain runs.
     */
    public void setPlayParams(int phaseNo, boolean lessonMode, boolean phaseMode, boolean reverseOrder) {
        this.phaseNo = phaseNo;
        this.lessonMode = lessonMode;
        this.phaseMode = phaseMode;
        this.reverseOrder = reverseOrder;
    }

    /**
     * Clears error and no-vip views and resets the player's episode. If the episode has not been
     * located yet, a listener binds it once located and then unregisters itself. setInfo is still
     * called at once with the current episodeId.
     */
    public void startAuth() {
        if (phaseManager.getCurrentEpisode() != null) {
            view.showFavoriteState(phaseManager.getCurrentEpisode().isCollect());
        }
        playerView.hideErrorView();
        playerView.hideNoVip();
        playerView.loadingStart();
        playerView.resetCurrentEpisode();
        if (phaseManager.getCurrentEpisode() == null) {
            saveLog("startAuth-->前未找到对应剧集，监听后再创建");
            phaseManager.setOnPositionItemListener(new EpisodeManager.OnPositionItemListener() {
                @Override
                public void onPositionItem() {
                    saveLog("startAuth-->剧集已经成功定位");
                    playerView.setCurrentEpisode(phaseManager.getCurrentEpisode());
                    EpisodeManager.getInstance().setOnPositionItemListener(null);
                }
            });
        } else {
            saveLog("startAuth-->已找到对应剧集，直接创建temp");
            playerView.setCurrentEpisode(phaseManager.getCurrentEpisode());
        }
        String auth = "1";
        playerView.setInfo(episodeId, 2, 1, auth, repository.isJumpEnabled());
    }

    /**
     * Ignored when the manager has no episodes. episodeId is refreshed from the manager before
     * startAuth, so the new episode, not the previous one, is authorised. In full screen, play
     * mode is also reset to 0.
     */
    public void switchEpisode(int episodeIndex, boolean isFullScreen) {
        if (phaseManager.hasEpisodes()) {
            phaseManager.selectEpisode(episodeIndex);
            if (isFullScreen) {
                playMode = 0;
                playerView.setPlayMode(playMode);
                view.changeVideo(0);
            }
            playerView.setCurrentEpisodeData();
            view.showCount(phaseManager.getCurrentIndex());
            phaseManager.getCurrentEpisode().getIpId();
            phaseManager.getCurrentEpisode().getEnSeasonId();
            phaseManager.getCurrentEpisode().getCoverUrl();
            phaseManager.getCurrentEpisode().getEnTitle();
            episodeId = phaseManager.getCurrentEpisodeId();
            view.showFavoriteState(phaseManager.getCurrentEpisode().isCollect());
            view.showEpisodes(phaseManager.getEpisodeList());
            queryCollectionState(phaseManager.getCurrentSeasonId());
            saveLog("switchEpisode--->episodeId : " + episodeId);
            startAuth();
        }
    }

    /**
     * Switching player only re-runs the full auth sequence for the current episode.
     */
    public void switchPlayer() {
        saveLog("switchPlayer---------------->");
        startAuth();
    }

    /**
     * Switching stream, like switchPlayer, only re-runs startAuth for the current episode.
     */
    public void switchStream() {
        saveLog("switchStream---------------->");
        startAuth();
    }
}
