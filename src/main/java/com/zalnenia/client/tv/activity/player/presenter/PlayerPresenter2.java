/*
 * Coordinates a TV player screen between a PhaseDetailView, a PhasePlayerView, the shared
 * EpisodeManager singleton and an AuthModel that issues network requests and stores the play-limit
 * value. A season's detail arrives through onPhaseDetail, which groups episodes into two or three
 * lists in an order chosen by the drama flags. It then stores the first list in EpisodeManager and
 * locates the current episode there. startAuth hands the current episode and play parameters to
 * the player view, which reports back through onAuthSuccess and onAuthFailed. Limit results from
 * PlayRestrictionManager drive the isLimitReached flag. onPhaseDetail reads the flags from
 * setPhaseFlags and the id from setEpisodeIndex, so both are set before the detail is delivered.
 */
package com.zalnenia.client.tv.activity.player.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zalnenia.client.tv.common.BasePresenter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.PlayRestrictionManager;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.widget.player.PhasePlayerView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.SubtitleEntity;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.collect.BatchQueryCollectionVO;
import com.zalnenia.library.bean.growthtree.DramaListBean;
import com.zalnenia.library.bean.growthtree.HighlightWordEntity;
import com.zalnenia.library.bean.phase.PhaseDetailEntity;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import data.repository.AuthModel;
import data.repository.PhaseCallback;
import view.PhaseDetailView;

/**
 * Receives AuthModel results through PhaseCallback, network callbacks, and the player view's auth
 * outcome; the constructor registers itself only with playerView.
 */
public class PlayerPresenter2 extends BasePresenter implements PhaseCallback, NetworkMonitor.NetworkChangeListener, PhasePlayerView.OnAuthCallBack {
    private PhaseDetailView view;
    private PhasePlayerView playerView;

    /**
     * Read by onPhaseDetail to pick the grouping order; all three default to false, which yields
     * the recommend-core-expand grouping.
     */
    public boolean isDramaType, hasRecommend, isCoreFirst;
    private int seasonId;
    /**
     * Kept equal to EpisodeManager's current id by setEpisodeIndex and switchEpisode; passed to
     * playerView.setInfo in startAuth, and refreshAuth only re-authenticates when it is nonzero.
     */
    private int episodeId;                  // 集id 不是season id
    /**
     * onResume only refetches, retries or restarts media when this was set by onPause, and
     * resumeAfterLimit skips the loading view while it is true.
     */
    private boolean isPaused;               // 当前界面是否暂停
    /**
     * togglePlayMode flips it; switchEpisode with isShow and onPlayNext after a reached limit
     * reset it to 0.
     */
    private int playMode;                   // 当前播放模式 0/1

    private EpisodeManager episodeManager;
    /**
     * Set by result 101 and setUnlimitedPlay; cleared by setPlayLimit and by every limit setter
     * that routes through it, as well as by setLimitOneMinute.
     */
    private boolean isLimitReached;         // 标记是否已经达到限制

    /**
     * Captured at construction so onResume can tell whether the stored token changed while the
     * screen was paused.
     */
    private String cachedToken;

    // 启动播放限制检查并处理结果
    private void handleAuthResult(LifecycleOwner owner) {
        // The check receives the player's total duration and reports one integer code through the
        // callback; each call starts a new check.
        PlayRestrictionManager.INSTANCE.startCheck(owner,playerView.getDuration(), new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer result) {
                // Code 100 shows retry; 200 and the 3xx/4xx codes listed only hide the loading
                // view; 0, 101 and 102 resume, with 101 also marking the limit reached and 102
                // first showing the stored limit time. Unlisted codes do nothing.
                switch (result) {
                    case 100:
                        view.showRetry();
                        break;
                    case 200:
                        view.hideLoading4();
                        break;
                    case 301:
                    case 302:
                        view.hideLoading4();
                        break;
                    case 303:
                        view.hideLoading4();
                        break;
                    case 401:
                    case 402:
                        view.hideLoading4();
                        break;
                    case 403:
                        view.hideLoading4();
                        break;
                    case 0:
                        resumeAfterLimit();
                        break;
                    case 101:
                        isLimitReached = true;
                        resumeAfterLimit();
                        break;
                    case 102:
                        view.showDuration(authModel.getLimitTime());
                        resumeAfterLimit();
                        break;
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * authModel is created before the token is read from it, and EpisodeManager is reset before
     * this presenter starts using it.
     */
    public PlayerPresenter2(PhaseDetailView view, PhasePlayerView playerView) {

        this.view = view;
        this.authModel = new AuthModel();
        this.playMode = 0;
        this.isLimitReached = false;
        this.playerView = playerView;
        this.isDramaType = false;
        this.isCoreFirst = false;
        isPaused = false;

        // 检查网络状态
        NetworkMonitor.isNetworkConnected(ZalneNiaApplication.appContext);

        // 获取实例
        episodeManager = EpisodeManager.getInstance();
        // EpisodeManager is a shared singleton, so resetting it here drops any episode list and
        // ids left by an earlier screen.
        episodeManager.reset();      // 初始化剧集管理器

        // Registers this presenter so the player view's auth outcome reaches onAuthSuccess and
        // onAuthFailed.
        playerView.setOnAuthCallBack(this);

        cachedToken = authModel.getToken();
    }

    /**
     * Counts and uploads one play record for the current episode; the ids come from
     * EpisodeManager, the timings from the player view.
     */
    public void reportPlayRecord(boolean isComplete) {

        saveLog("-------------->本集是否播放完成--->isComplete = " + isComplete);

        // 未达成播放结束标记时 - 至少要播放10秒才能上报次数
        if (!isComplete && playerView.getPlayDuration() / 1000 < 10) {
            return;
        }

        // The local counter goes up before the upload is sent, whatever the upload's outcome.
        PlayRestrictionManager.INSTANCE.incrementEpisodeCount();
        PlayRecordEntity playRecordEntity = new PlayRecordEntity();
        playRecordEntity.setEntrance(0);
        playRecordEntity.setIpId(episodeManager.getCurrentIpId());
        playRecordEntity.setDmId(episodeManager.getCurrentEpisodeId());
        playRecordEntity.setVdId(episodeManager.getCurrentSeasonId());
        playRecordEntity.setDuration(playerView.getPlayDuration());
        playRecordEntity.setPlayTime(DateUtils.getServerVerifyTimeMillis());
        // The start time serves both as the record's play id, as a string, and as its playStart
        // value.
        playRecordEntity.setPlayId(String.valueOf(playerView.getStartPlayTimeMillis()));
        playRecordEntity.setPlayStart(playerView.getStartPlayTimeMillis());

        List<PlayRecordEntity> list = new ArrayList<PlayRecordEntity>();
        list.add(playRecordEntity);
        // The record is sent as a one-element list, and this presenter receives the upload
        // callbacks.
        authModel.uploadPlayRecord(list,this);
    }

    /**
     * Stores the given value as the current episode id both here and in EpisodeManager, where
     * startAuth and onPhaseDetail read it.
     */
    public void setEpisodeIndex(int episodeIndex) {
        this.episodeId = episodeIndex;
        episodeManager.setCurrentEpisodeId(episodeId);  // 设置播放剧集id
    }

    public void setPhaseFlags(int seasonId, boolean isDramaType, boolean isCoreFirst, boolean hasRecommend) {
        this.seasonId = seasonId;
        this.isDramaType = isDramaType;
        this.isCoreFirst = isCoreFirst;
        this.hasRecommend = hasRecommend;
    }

    /**
     * Clears error and VIP views, shows loading, binds the current episode to the player and then
     * calls setInfo, which is always called even when the episode is not yet known.
     */
    public void startAuth() {
        if (episodeManager.getCurrentEpisode() != null){
            view.showFavoriteState(episodeManager.getCurrentEpisode().isCollect());     // 设置功能列收藏状态
        }
        playerView.hideErrorView();
        playerView.hideNoVip();
        playerView.loadingStart();
        playerView.resetCurrentEpisode();

        if (episodeManager.getCurrentEpisode() == null){
            saveLog("startAuth-->前未找到对应剧集，监听后再创建");
            // When the episode list has not been located yet, binding waits for EpisodeManager's
            // positioning callback; the listener removes itself after its first call.
            episodeManager.setOnPositionItemListener(new EpisodeManager.OnPositionItemListener() {
                @Override
                public void onPositionItem() {
                    saveLog("startAuth-->剧集已经成功定位");
                    playerView.setCurrentEpisode(episodeManager.getCurrentEpisode());
                    /**
                     用完解绑
                     */
                    EpisodeManager.getInstance().setOnPositionItemListener(null);
                }
            });
        }else {
            saveLog("startAuth-->已找到对应剧集，直接创建temp");
            playerView.setCurrentEpisode(episodeManager.getCurrentEpisode());
        }

        playerView.setInfo(episodeId, 2, 1,String.valueOf(1),authModel.getPlayParams());
    }

    /**
     * Example: isDramaType true, isCoreFirst false, hasRecommend true gives lists [expand, core,
     * recommend] with type 3. When isDramaType is false the result is always [recommend, core,
     * expand] with type 1, whatever hasRecommend holds.
     */
    @Override
    public void onPhaseDetail(PhaseDetailEntity entity) {
        if (entity == null) return;

        PhaseEpisodeEntity phaseEpisodeEntity = new PhaseEpisodeEntity();
        List<List<EpisodeEntity>> episodeEntities = new ArrayList<>();
        phaseEpisodeEntity.setEpisodeEntities(episodeEntities);

        // 根据类型构建数据
        if (isDramaType) {
            if (isCoreFirst) {
                // 类型2：核心-拓展
                episodeEntities.add(toEpisodeEntities(entity.getDramaCoreVOS()));
                episodeEntities.add(toEpisodeEntities(entity.getDramaExplandVOS()));
                phaseEpisodeEntity.setType(2);
            } else {
                // 类型3：拓展-核心
                episodeEntities.add(toEpisodeEntities(entity.getDramaExplandVOS()));
                episodeEntities.add(toEpisodeEntities(entity.getDramaCoreVOS()));
                phaseEpisodeEntity.setType(3);
            }
            if (hasRecommend) {    // 添加推荐（若有）
                episodeEntities.add(toEpisodeEntities(entity.getDramaRecommendVOS()));
            }
        } else {    // 类型1：推荐-核心-拓展
            episodeEntities.add(toEpisodeEntities(entity.getDramaRecommendVOS()));
            episodeEntities.add(toEpisodeEntities(entity.getDramaCoreVOS()));
            episodeEntities.add(toEpisodeEntities(entity.getDramaExplandVOS()));
            phaseEpisodeEntity.setType(1);
        }

        playerView.setPhaseList(phaseEpisodeEntity);
        view.showPhaseDetail(entity, phaseEpisodeEntity);
        // 定位当前剧集
        if (episodeManager.getCurrentEpisodeId() != 0) {
            Log.d("getPhaseDetailCallBack", "---2");

            int currentIndex = episodeManager.findIndexById(phaseEpisodeEntity.getEpisodeEntities().get(0));
            episodeManager.setCurrentIndex(currentIndex);

            Log.d("getPhaseDetailCallBack", "index---> " + currentIndex);

            episodeEntities.get(0).get(currentIndex).getIpId();
            episodeEntities.get(0).get(currentIndex).getEnSeasonId();
            episodeEntities.get(0).get(currentIndex).getEnTitle();
            episodeEntities.get(0).get(currentIndex).getCoverUrl();
            // The first group becomes EpisodeManager's episode list, and the index is stored again
            // after the list is set.
            episodeManager.setEpisodeList(episodeEntities.get(0));     // 保存所有剧集
            episodeManager.setCurrentIndex(currentIndex);              // 存储当前选中集position
            queryCollectStatus(episodeManager.getCurrentSeasonId());
            playerView.setCurrentEpisodeData();
            view.onLoadFinished();
            // Highlights the current episode's words in the player's subtitles once the episode is
            // bound.
            highlightSubtitles(EpisodeManager.getInstance().getCurrentEpisode().getWordHighlightList());
        }
    }

    /**
     * Does nothing when EpisodeManager has no episodes. Otherwise it selects the position,
     * refreshes the view's count, favorite state and list, queries the collection state and
     * restarts auth.
     */
    public void switchEpisode(int position, boolean isShow) {
        if (!episodeManager.hasEpisodes()) return;

        episodeManager.selectEpisode(position);
        // Only a switch with isShow resets the play mode; other switches keep the current mode.
        if (isShow) {
            playMode = 0;
            playerView.setPlayMode(0);          // 重置播放模式
            view.updatePlayMode(0);      // 同步UI
        }
        playerView.setCurrentEpisodeData();
        view.showCount(episodeManager.getCurrentIndex());

        episodeManager.getCurrentEpisode().getIpId();
        episodeManager.getCurrentEpisode().getEnSeasonId();
        episodeManager.getCurrentEpisode().getCoverUrl();
        episodeManager.getCurrentEpisode().getEnTitle();
        episodeId = episodeManager.getCurrentEpisodeId();      // 绑定点击剧集的dramaId
        view.showFavoriteState(episodeManager.getCurrentEpisode().isCollect());
        view.showEpisodes(episodeManager.getEpisodeList());
        queryCollectStatus(episodeManager.getCurrentSeasonId());

        saveLog("switchEpisode--->episodeId : " + episodeId);
        startAuth();
    }

    /**
     * Flips between 0 and 1 and pushes the new mode to the player; callers use the returned value
     * to update their own UI.
     */
    public int togglePlayMode() {
        // 播放模式在0和1之间切换
        playMode = (playMode == 0) ? 1 : 0;
        playerView.setPlayMode(playMode);
        return playMode;
    }

    /**
     * Runs when playback moves on. A reached limit is first cleared with -1 and the play mode is
     * reset, then the record is reported as complete, which bypasses the ten-second rule.
     */
    public void onPlayNext() {
        if (isLimitReached) {
            setPlayLimit(-1);
            playMode = 0;
            playerView.setPlayMode(0);
            isLimitReached = false;
        }

        reportPlayRecord(true);
    }

    // 重置播放时长并重新检查播放限制
    public void restartPlayCheck(LifecycleOwner owner) {
        // Resets the accumulated play duration before starting a fresh limit check, so the new
        // check starts from zero played time.
        playerView.resetPlayDuration();
        handleAuthResult(owner);
    }

    // 添加收藏
    public void addCollect(int coll, int collectId) {
        // The success message is shown only from onNext; the request's outcome does not change the
        // favorite state already shown by onCollectToggle.
        RetrofitManager.getInstance().addCollByVds(coll, 0, collectId, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo Result) {
                super.onNext(Result);
                view.showMessage("收藏季成功");
            }
        }, null);
    }

    // 取消收藏
    public void cancelCollect(int coll, int collectId) {
        // Like addCollect, it only shows a message on success and leaves the favorite state to the
        // caller.
        RetrofitManager.getInstance().delCollByVds(coll, 0, collectId, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo Result) {
                super.onNext(Result);
                view.showMessage("已取消收藏");
            }
        }, null);
    }

    // 查询收藏状态
    private void queryCollectStatus(int videoId) {
        // The response sets the favorite state, where an isCollection value of 1 means collected;
        // the view check skips the update when no view is held.
        RetrofitManager.getInstance().queryCollByVds(5, 1, videoId, new ZalneniaObserver<BatchQueryCollectionVO>() {
            @Override
            public void onNext(BatchQueryCollectionVO data) {
                if (view != null) {
                    view.showFavoriteState(data.getIsCollection() == 1);
                }
            }
        }, null);
    }

    // 处理高亮显示
    public void highlightSubtitles(List<HighlightWordEntity> list) {
        // Returns early on empty highlight data or empty subtitles; otherwise it edits the
        // player's subtitle entries in place and sets them back.
        if (list == null || list.size() == 0) return;
        List<SubtitleEntity> subtitles = playerView.getSubtitle();  // 获取原始字幕
        if (subtitles == null || subtitles.size() == 0) return;
        // 遍历所有高亮词汇条目
        if (list.size() != 0) {
            for (HighlightWordEntity entity : list) {
                if (StringUtils.isNullOrEmpty(entity.getTimes())) continue;

                // 遍历所有字幕检查是否包含目标词汇
                for (SubtitleEntity subtitle : subtitles) {
                    // An entry matches every subtitle whose time string is a prefix of the entry's
                    // times, so one entry may mark several subtitles.
                    if (entity.getTimes().startsWith(subtitle.getTimeStr())) {
                        String words = entity.getWords();
                        // 处理多词汇情况
                        if (StringUtils.isNullOrEmpty(words)) continue;
                        // Several words are separated by a pipe, which the split escapes because a
                        // bare pipe is regex alternation; "run|ran" yields "run" and "ran".
                        // String.replace wraps every literal occurrence, including inside longer
                        // words such as "running".
                        if (words.contains("|")) {
                            String[] splitWords = words.split("\\|");
                            for (String word : splitWords) {
                                if (subtitle.getEnSubtitle().contains(word)) {
                                    // 保留原样replace()，始终替换该单词的所有位置
                                    subtitle.setEnSubtitle(subtitle.getEnSubtitle().replace(word, "<## **=\"#FFCD31\">" + word + "</##>"));
                                }
                            }
                        } else if (subtitle.getEnSubtitle().contains(words)) {
                            // 保留原样replace()，始终替换该单词的所有位置
                            subtitle.setEnSubtitle(subtitle.getEnSubtitle().replace(words, "<## **=\"#FFCD31\">" + words + "</##>"));
                        }
                    }
                }
            }
        }

        // Pushes the edited list back so the player shows the marked-up text.
        playerView.setSubtitle(subtitles);

    }

    /**
     * A user who is not logged in gets the network error view and nothing changes. A null payload
     * counts as 0, meaning not collected; any non-null payload is unboxed as an Integer.
     */
    public void onCollectToggle(Object data) {
        if (!authModel.isLogin()) {
            view.showNetworkError();
            return;
        }

        int isCollection = data != null ? (int) data : 0;
        // The favorite icon and PlayerConfig2 are updated right away, before the server answers,
        // and the season id from EpisodeManager is the collected item.
        if (isCollection == 1) { // 已收藏 - 取消收藏
            cancelCollect(5, episodeManager.getCurrentSeasonId());
            view.showFavoriteState(false);
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(false);
        } else { // 未收藏 - 收藏
            view.showFavoriteState(true);
            addCollect(5, episodeManager.getCurrentSeasonId());
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(true);
        }
    }

    /**
     * Maps each drama bean to an episode with a 1-based sortby taken from its list position, so
     * the third bean gets sortby 3. The cover URL fills all three cover fields and lang is always
     * 2.
     */
    private List<EpisodeEntity> toEpisodeEntities(List<DramaListBean> list) {
        List<EpisodeEntity> entities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            EpisodeEntity entity = new EpisodeEntity();
            entity.setIpId(list.get(i).getIpId());
            entity.setEnSeasonId(list.get(i).getSeasonId());
            entity.setCoverUrl(list.get(i).getCoverUrl());
            entity.setEnSeasonCoverUrl(list.get(i).getCoverUrl());
            entity.setSeasonCoverUrl(list.get(i).getCoverUrl());
            entity.setIpName(list.get(i).getIpName());
            entity.setEnId(list.get(i).getVideoId());
            entity.setEnTitle(list.get(i).getName());
            entity.setEnSeasonName(list.get(i).getSeasonName());
            entity.setHeadImg(list.get(i).getIpHeadImg());
            entity.setDaramId(list.get(i).getId());
            entity.setWordHighlightList(list.get(i).getWordHighlightList());
            entity.setLang(2);
            entity.setSortby(i + 1);
            entities.add(entity);
        }

        return entities;
    }

    /**
     * Converts a count of ten-minute units to milliseconds: 3 gives 3 × 10 × 60 × 1000 = 1,800,000
     * ms. The multiplication runs in int before widening to long.
     */
    public void setLimitMinutes(int durationMinutes) {
        long limitTime = durationMinutes * 10 * 60 * 1000; // 以10分钟为单位转为毫秒
        setPlayLimit(limitTime);

        // 立即解除限制状态
        isLimitReached = false;
    }

    /**
     * Non-VIP users who are also not SVIP log "U4_vip"; every other case logs "U4_renew". The
     * empty view is shown afterwards in all cases.
     */
    public void onVipClick() {
        if (!authModel.isVip()) {
            if (!authModel.isSvip()) {
                EventTracker.trackEvent(ZalneNiaApplication.appContext,"U4_vip");
            }else {
                EventTracker.trackEvent(ZalneNiaApplication.appContext,"U4_renew");
            }
        }else {
            EventTracker.trackEvent(ZalneNiaApplication.appContext,"U4_renew");
        }
        view.showEmpty();
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Reports the flag as set by the limit result handling and the limit setters.
     */
    public boolean isPlayLimited() {
        return isLimitReached;
    }

    // 清除播放限制
    public void clearPlayLimit() {
        // Stores -1 as the limit value through setPlayLimit, which also clears the flag.
        isLimitReached = false;
        setPlayLimit(-1); // 确保清除所有限制时间
    }

    /**
     * Marks the screen paused even when no player view is held, so onResume still runs its resume
     * logic.
     */
    public void onPause() {
        isPaused = true;
        if (playerView != null) {
            playerView.onPauseMedia();
        }
    }

    /**
     * Shows a member message when the VIP state is 2 and a purchase message otherwise; this
     * happens on every resume, not only after a pause.
     */
    public void onResume() {
        // 会员状态同步
        if (authModel.getVipState() == 2) {
            view.showMessage("会员");
        } else {
            view.showMessage("购买会员");
        }

        if (isPaused) {

            String currentToken = authModel.getToken();
            // An empty token or an unchanged token skips the refetch. A changed token is cached
            // first, then the advert config and season detail are requested again.
            if (!TextUtils.isEmpty(currentToken) && !currentToken.equals(cachedToken)) {
                cachedToken = currentToken;
                // Token已刷新，重新获取所有依赖Token的接口
                authModel.requestAdvertConfig(SysUtil.getVersion(ZalneNiaApplication.appContext), this);
                authModel.requestPhaseDetail(seasonId, this);  // 重新拉取剧集列表
            }

            // 异常界面可见时，自动重新鉴权
            if (playerView.playerErrorIsShow()) {
                saveLog("onResume---错误页可见,自动重新鉴权");
                retryAuth();
            } else {
                // 直接恢复播放
                playerView.onStartMedia();
            }
        }
        isPaused = false;
    }

    public void onPlayerMessage(String message) {

    }

    public void switchPlayer() {
        saveLog("switchPlayer---------------->");
        startAuth();
    }

    public void switchStream() {
        saveLog("switchStream---------------->");
        startAuth();
    }

    /**
     * Requests the season detail and adverts again, re-auths only when an episode id is set, and
     * asks for SVIP only when AuthModel allows it.
     */
    public void refreshAuth() {
        authModel.requestPhaseDetail(seasonId, this);
        authModel.requestAdvertConfig(SysUtil.getVersion(ZalneNiaApplication.appContext), this);
        if (episodeId != 0) {
            startAuth();
        }
        if (authModel.canReceiveSvip()) {
            authModel.receiveSvip(authModel.getToken(), SysUtil.getVersion(ZalneNiaApplication.appContext), this);
        }
    }

    // 取消所有请求
    @Override
    public void cancelAllRequest() {
        // Cancels the three request kinds AuthModel exposes: phase detail, advert and SVIP.
        authModel.cancelPhaseRequest();
        authModel.cancelAdvertRequest();
        authModel.cancelSvipRequest();
    }

    /**
     * Copies the drama, season and IP ids from the play info into EpisodeManager, where
     * reportPlayRecord reads them. The ids arrive as strings, and Integer.parseInt throws
     * NumberFormatException on non-numeric text.
     */
    @Override
    public void onAuthSuccess(PlayInfoEntity playInfoEntity) {
        if (playInfoEntity != null) {
            PlayInfoEntity.DramAttrEntity dramAttrEntity = playInfoEntity.getDramaAttr();

            episodeManager.setCurrentEpisodeId(Integer.parseInt(dramAttrEntity.getDramaId()));       // 保存dramaId
            episodeManager.setCurrentSeasonId(Integer.parseInt(dramAttrEntity.getsId()));      // 保存seasonId
            episodeManager.setCurrentIpId(Integer.parseInt(dramAttrEntity.getIpId()));         // 保存ipId
            episodeManager.unusedHook(dramAttrEntity.getLang());       // 保存lang
            Log.d("getVidsoT", "--------->onAuthSuccess");
        }
    }

    /**
     * Only logged; no view state changes on failure.
     */
    @Override
    public void onAuthFailed() {
        saveLog("--------->onAuthFailed");
    }

    // 隐藏限制视图并恢复
    private void resumeAfterLimit() {
        // Hides the limit view in every case but shows loading only while the screen is not
        // paused.
        playerView.hideLimitView();
        if(!isPaused){
            view.showLoading();
        }
    }

    /**
     * Stores -2 as the limit value and marks the limit reached, so the next onPlayNext will clear
     * it with -1.
     */
    public void setUnlimitedPlay() {
        authModel.setLimitTime(-2L);
        isLimitReached = true;
    }

    /**
     * Clears the flag, then stores a limit value of 1 directly in AuthModel.
     */
    public void setLimitOneMinute() {
        isLimitReached = false;
        authModel.setLimitTime(1L);
    }

    /**
     * Forwards advert config from AuthModel unchanged to the view.
     */
    @Override
    public void onAdvertConfig(AdvertConfigEntity data) {
        view.showAdvert(data);
    }

    /**
     * Every limit change ends here or in AuthModel.setLimitTime; this path also clears
     * isLimitReached.
     */
    public void setPlayLimit(long limitTime) {
        authModel.setLimitTime(limitTime);
        isLimitReached = false;

    }

    /**
     * A null result is ignored. Otherwise it shows the toast, stores SVIP state 1 with its end
     * value, and posts a MessageEvent so subscribers can refresh.
     */
    @Override
    public void onSvipReceived(ReceiveSvipEntity data) {
        if (data != null) {
            ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), data.getToast());
            TokenPrefs.getInstance(ZalneNiaApplication.appContext).setSvipState(1);
            TokenPrefs.getInstance(ZalneNiaApplication.appContext).setSvipEnd(data.getSvipEnd());

            // 发送消息
            EventBus.getDefault().post(new MessageEvent("GameActivity", 4));
        }
    }

    @Override
    public void error() {

    }

    @Override
    public void complete() {

    }

    /**
     * Assigned in the constructor before any other member uses it; handleAuthResult reads its
     * limit time.
     */
    private AuthModel authModel;

    /**
     * Re-runs startAuth; onResume calls it when the error page is visible.
     */
    public void retryAuth() {
        startAuth();
    }
}
