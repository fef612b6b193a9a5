/*
 * Drives the film player screen by asking FilmRepository for film detail, recommendations,
 * trailers and ad config, receiving each result through its FilmCallback methods and passing it on
 * to FilmView. When film detail arrives, the film names and playback language are set and
 * authorization starts on FilmPlayerView through startAuth, which reads the preview flag, filmId
 * and language kept here. For non-preview episodes, a playback-limit state made of limitReached
 * and the repository's stored limit value is checked through PlayRestrictionManager. Call
 * setFilmId and setPreview before registerListeners, because the loads and the auth type read
 * those fields.
 */
package com.zalnenia.client.tv.activity.player.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.zalnenia.client.tv.common.BasePresenter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.NetworkMonitor;
import com.zalnenia.client.tv.utils.PlayRestrictionManager;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.widget.player.FilmPlayerView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.collect.BatchQueryCollectionVO;
import com.zalnenia.library.bean.film.BigFilmDetailEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.constant.AppConstant;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.playerkit.bean.PlayInfoEntity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import data.repository.FilmCallback;
import data.repository.FilmRepository;

import view.FilmView;

import app.prefs.LanguagePrefs;

public class PlayerPresenter extends BasePresenter implements FilmCallback, NetworkMonitor.NetworkChangeListener, FilmPlayerView.OnAuthCallBack {

    private FilmView view;
    /**
     * Repository that does every load and upload and holds the stored limit value; this presenter
     * is passed as the callback to each load and upload call.
     */
    private FilmRepository model;
    /**
     * The constructor registers this presenter as the player's auth callback, so onAuthSuccess and
     * onAuthFailed arrive here.
     */
    private FilmPlayerView playerView;
    //是否为预告片
    private boolean preview;

    /**
     * filmName and filmEnName stay null until onFilmDetailLoaded gets a non-null entity, so their
     * getters return null before then.
     */
    private String filmName;
    private String filmEnName;
    private int filmId;
    /**
     * Language passed to startAuth: it starts at 0, onFilmDetailLoaded forces it to 2 for the
     * English preference or entity lang 3, and switchLanguage replaces it.
     */
    private int language;
    //default language from lang pref
    private int defaultLang = LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0;
    //last token seen, read first when the presenter was created
    private String authToken;
    /**
     * Alternates between 0 and 1 in togglePlayMode; resumeAfterLimit sets it back to 0.
     */
    private int playMode = 0;
    //set by setResumePending(), checked in resumePlayback()
    private boolean resumePending = false;

    /**
     * Set by restriction code 101 and by setLimitLocked; every other limit setter clears it.
     */
    private boolean limitReached;

    public PlayerPresenter(FilmView view, FilmPlayerView playerView) {
        this.view = view;
        limitReached = false;
        model = new FilmRepository();
        this.playerView = playerView;
        NetworkMonitor.isNetworkConnected(ZalneNiaApplication.instance);
        // Resets the shared EpisodeManager singleton before startAuth can look up the current
        // episode.
        EpisodeManager.getInstance().reset();

        playerView.setOnAuthCallBack(this);
        // This token is the baseline that resumePlayback compares against when deciding whether to
        // reload detail and ads.
        authToken = model.getToken();
    }

    /**
     * 检查播放限制
     * @param lifecycleOwner 生命周期管理者
     */
    private void authorize(LifecycleOwner lifecycleOwner) {
        // Starts the restriction check with the player's current duration. The callback maps each
        // code to a view action: 0 only hides the limit view, 100 shows retry, 101 marks the limit
        // reached and then hides, 102 shows the stored limit and then hides, the grouped codes
        // only hide the secondary loading, and unknown codes are ignored.
        PlayRestrictionManager.INSTANCE.startCheck(lifecycleOwner, playerView.getDuration(), new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                int code = integer;
                // result codes reported by PlayRestrictionManager
                switch (code) {
                    case 0:
                        hideLimit();
                        break;
                    case 100:
                        view.showRetry();
                        break;
                    case 101:
                        limitReached = true;
                        hideLimit();
                        break;
                    case 102:
                        view.showDuration(model.getLimit());
                        hideLimit();
                        break;
                    case 200:
                    case 301:
                    case 302:
                    case 303:
                    case 401:
                    case 402:
                    case 403:
                        view.hideLoading2();
                        break;
                    default:
                        break;
                }
                return Unit.INSTANCE;
            }
        });
    }


    /**
     * 查询是否收藏过
     */
    private void queryCollectState(int filmId) {
        // Uses ref type 10, the same one toggleCollect sends.
        RetrofitManager.getInstance().queryCollByVds(10, 1, filmId, new ZalneniaObserver<BatchQueryCollectionVO>() {
            @Override
            public void onNext(BatchQueryCollectionVO batchQueryCollectionVO) {
                if (view != null) {
                    // Only getIsCollection == 1 counts as favorite; any other value shows not
                    // collected.
                    boolean isFavorite = batchQueryCollectionVO.getIsCollection() == 1 ? true : false;
                    view.showFavoriteState(isFavorite);
                }
            }
        }, null);
    }

    /**
     * 根据lang设置视图状态
     *
     * @param lang language
     */
    private void applyLanguageLimit(int lang) {
        // The English preference always gives (false, 2) whatever lang is. Otherwise lang 2 gives
        // (false, 2), lang 1 gives (false, 1), and any other value, such as 0 or 3, gives (true,
        // 2).
        if (LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()) {
            view.showSubscribeState(false, 2);
            return;
        }
        if (lang == 2) {
            view.showSubscribeState(false, 2);
        } else {
            if (lang == 1) {
                view.showSubscribeState(false, 1);
            } else {
                view.showSubscribeState(true, 2);
            }
        }
    }

    private void hideLimit() {
        playerView.hideLimitView();
        // Loading is shown only while no resume is pending.
        if (!resumePending) {
            view.showLoading();
        }
    }

    /**
     * 取消收藏、添加收藏
     */
    public void toggleCollect(Object state) {
        // state is the current collected flag as an Integer. Null counts as 0, so it adds the
        // film, and a non-Integer throws ClassCastException. The view and PlayerConfig2 are
        // switched before the request answers. When the user is not logged in, no request is sent.
        boolean isLogin = model.isLogin();
        if (isLogin) {
            int currState = state != null ? ((Integer) state) : 0;
            if (currState == 1) {
                removeCollect(10, filmId);
                view.showFavoriteState(false);
                PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(false);
            } else {
                view.showFavoriteState(true);
                addCollect(10, filmId);
                PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuCollect(true);
            }
        } else {
            view.showNetworkError();
        }
    }

    public void setPlayLimitMinutes(int minutes) {
        model.setLimit(minutes * 10 * 60 * 1000);
        limitReached = false;
    }

    /**
     * Stores -2 as the limit. resetTimeLimit and resumeAfterLimit store -1, clearLimit stores 1,
     * and restriction code 102 shows whatever value is stored.
     */
    public void setLimitLocked() {
        model.setLimit(-2L);
        limitReached = true;
    }

    /**
     * 调用取消收藏接口
     */
    public void removeCollect(int refType, int refVdsId) {
        RetrofitManager.getInstance().delCollByVds(refType, 0, refVdsId, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
                // The title is shown only on success; toggleCollect has already switched the
                // favorite state.
                view.showTitle("已取消收藏");
            }
        }, null);
    }

    public String getFilmEnName() {
        return filmEnName;
    }

    public String getFilmName() {
        return filmName;
    }

    public int getLanguage() {
        return language;
    }

    /**
     * 开通/续费vip事件上报
     */
    public void onVipClick() {
        // Either VIP flag counts as a member and picks the renew event; otherwise the open-VIP
        // event is tracked.
        if (model.isVipActive() || model.isVip()) {
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_renew");
        } else {
            EventTracker.trackEvent(ZalneNiaApplication.instance, "U4_vip");
        }
        view.showEmpty();
    }

    public boolean isLimitReached() {
        return limitReached;
    }

    public void resetTimeLimit() {
        limitReached = false;
        model.setLimit(-1L);
    }

    public void setResumePending() {
        resumePending = true;
    }

    /**
     * resume player
     */
    public void resumePlayback() {
        // The membership message appears on every call. The rest runs only after setResumePending,
        // and the flag is cleared at the end in every case, so one setResumePending covers one
        // resume.
        if (model.isVipActive() || model.isVip()) {
            view.showMessage("续费会员");
        } else {
            view.showMessage("开通会员");
        }

        if (resumePending) {
            String token = model.getToken();
            //token changed since last seen: reload
            if (!TextUtils.isEmpty(token) && !token.equals(authToken)) {
                authToken = token;
                model.loadAdConfig(SysUtil.getVersion(ZalneNiaApplication.instance), this);
                model.loadFilmDetail(filmId, this);
            }

            // Priority is as follows: a visible error page retries auth; otherwise an active VIP
            // still on a preview re-authorizes; otherwise playback restarts unless the player
            // reports completion.
            if (playerView.playerErrorIsShow()) {
                saveLog("onResume---错误页可见,自动重新鉴权");
                retryAuth();
            } else {
                if (model.isVipActive() && playerView.getIsPreview()) {
                    if (preview) {
                        saveLog("onResume---电影预告片开始鉴权，鉴权参数----->filmName : " + filmName + "  ,filmId:" + filmId);
                        startAuth(50, language);
                    } else {
                        saveLog("onResume---电影正片开始鉴权，鉴权参数----->filmName : " + filmName + "  ,filmId:" + filmId);
                        startAuth(51, language);
                    }
                } else {
                    if (!playerView.getIsComplete()) {
                        playerView.onStartMedia();
                    }
                }
            }
        }
        resumePending = false;
    }

    /**
     * load film data
     */
    public void registerListeners() {
        // Fires four separate loads keyed on filmId. Recommendations use defaultLang from the
        // preference (2 for English, else 0), not the language field. Collection state is queried
        // only when the user is logged in.
        model.loadFilmDetail(filmId, this);
        model.loadFilmRecommendList(filmId, defaultLang, this);
        model.loadFilmTrailerList(this);
        model.loadAdConfig(SysUtil.getVersion(ZalneNiaApplication.instance), this);

        if (model.isLogin()) {
            queryCollectState(filmId);
        }
    }

    /**
     * 切换播放模式
     *
     * @return 切换后的播放模式
     */
    public int togglePlayMode() {
        // Any value other than 0 goes to 0, so the mode runs 0 → 1 → 0.
        if (playMode == 0) {
            playMode = 1;
        } else {
            playMode = 0;
        }
        playerView.setPlayMode(playMode);
        return playMode;
    }

    /**
     * resume playback after time limit reached
     */
    public void resumeAfterLimit() {
        // Runs only when the limit was reached: it stores -1 as the limit and returns the play
        // mode to 0 in both the field and the player. The record is then saved as complete in
        // every case, so the 10-second minimum does not apply.
        if (limitReached) {
            model.setLimit(-1L);
            playMode = 0;
            playerView.setPlayMode(0);
            limitReached = false;
        }

        savePlayRecord(true);
    }

    /**
     * start to play episode
     */
    public void onEpisodeStart(LifecycleOwner lifecycleOwner) {
        // Play duration is reset first so savePlayRecord measures only this episode.
        playerView.resetPlayDuration();

        // Restriction checks run only when neither the player nor this presenter is in preview;
        // otherwise loading is shown directly.
        if (!playerView.getIsPreview() && !preview) {
            authorize(lifecycleOwner);
        } else {
            view.showLoading();
        }
    }

    /**
     * 播放记录
     *
     * @param isComplete 本次是否播放完成，true:完成
     */
    public void savePlayRecord(boolean isComplete) {
        saveLog("-------------->本集是否播放完成--->isComplete = " + isComplete);
        // Incomplete plays under 10 seconds are dropped. For example, 9500 ms gives 9500 / 1000 =
        // 9 with long division, which is below 10, so nothing is counted or uploaded, while 10000
        // ms passes. Complete plays are always recorded.
        if (!isComplete && playerView.getPlayDuration() / 1000L < 10L) {
            return;
        }
        // The episode count goes up once per saved record, before the upload.
        PlayRestrictionManager.INSTANCE.incrementEpisodeCount();

        PlayRecordEntity entity = new PlayRecordEntity();
        entity.setEntrance(0);
        entity.setIpId(AppConstant.BigMovieTag.IP_ID);
        // filmId fills both dmId and vdId, and the start-play millis serve as both play id and
        // play start.
        entity.setDmId(filmId);
        entity.setVdId(filmId);
        entity.setDuration(playerView.getPlayDuration());
        entity.setPlayTime(DateUtils.getServerVerifyTimeMillis());
        entity.setPlayId(String.valueOf(playerView.getStartPlayTimeMillis()));
        entity.setPlayStart(playerView.getStartPlayTimeMillis());

        List<PlayRecordEntity> playRecordEntities = new ArrayList<>();
        playRecordEntities.add(entity);
        model.uploadPlayRecords(playRecordEntities, this);
    }

    public void retryAuth() {
        // Type 50 when preview is set, otherwise 51, with the current language; the same choice
        // appears in every re-authorizing method.
        if (preview) {
            saveLog("retry---电影预告片开始鉴权，鉴权参数----->filmName : " + filmName + "  ,filmId:" + filmId);
            startAuth(50, language);
        } else {
            saveLog("retry---电影正片开始鉴权，鉴权参数----->filmName : " + filmName + "  ,filmId:" + filmId);
            startAuth(51, language);
        }
    }

    public void setFilmId(int filmId) {
        this.filmId = filmId;
    }

    /**
     * 设置是否为预告片
     *
     * @param flag true 预告片
     */
    public void setPreview(boolean flag) {
        preview = flag;
    }

    public void startAuth(int type, int language) {
        saveLog("startAuth----->lang : " + language);
        // Error and no-VIP views are cleared and loading starts before the episode is bound.
        playerView.hideErrorView();
        playerView.hideNoVip();

        playerView.loadingStart();
        playerView.resetCurrentEpisode();
        // With no current episode yet, a one-shot listener binds it once located and then
        // unregisters itself. setInfo below runs immediately either way, so it can run before that
        // binding.
        if (EpisodeManager.getInstance().getCurrentEpisode() == null) {

            saveLog("startAuth-->前未找到对应剧集，监听后再创建");
            EpisodeManager.getInstance().setOnPositionItemListener(new EpisodeManager.OnPositionItemListener() {
                @Override
                public void onPositionItem() {
                    saveLog("startAuth-->剧集已经成功定位");
                    playerView.setCurrentEpisode(EpisodeManager.getInstance().getCurrentEpisode());
                    EpisodeManager.getInstance().setOnPositionItemListener(null);
                }
            });
        } else {
            saveLog("startAuth-->已找到对应剧集，直接创建temp");
            playerView.setCurrentEpisode(EpisodeManager.getInstance().getCurrentEpisode());
        }
        // The jump flag is false for previews; otherwise the repository decides.
        playerView.setInfo(filmId, language, type, String.valueOf(1), preview ? false : model.isJumpEnabled());
    }

    public void switchLanguage(int l) {
        // Stores the new language so later retryAuth, switchStream, switchPlayer and resume calls
        // keep it.
        this.language = l;
        saveLog("switchLanguage---------------->language : " + l);
        if(preview){
            saveLog("switchLanguage---电影预告片开始鉴权，鉴权参数----->ipName : " + filmName + "  ,filmId:" + filmId);
            startAuth(50, l);
        }else{
            saveLog("switchLanguage---电影正片开始鉴权，鉴权参数----->ipName : " + filmName + "  ,filmId:" + filmId);
            startAuth(51, l);
        }
    }

    /**
     * Re-authorizes with the unchanged type rule and language, the same as switchPlayer.
     */
    public void switchStream() {
        saveLog("switchStream---------------->");
        if (preview) {
            saveLog("switchLanguage---电影预告片开始鉴权，鉴权参数----->ipName : " + filmName + "  ,filmId:" + filmId);
            startAuth(50, language);
        } else {
            saveLog("switchLanguage---电影正片开始鉴权，鉴权参数----->ipName : " + filmName + "  ,filmId:" + filmId);
            startAuth(51, language);
        }
    }

    public void switchPlayer() {
        saveLog("switchPlayer---------------->");
        if (preview) {
            saveLog("switchLanguage---电影预告片开始鉴权，鉴权参数----->ipName : " + filmName + "  ,filmId:" + filmId);
            startAuth(50, language);
        } else {
            saveLog("switchLanguage---电影正片开始鉴权，鉴权参数----->ipName : " + filmName + "  ,filmId:" + filmId);
            startAuth(51, language);
        }
    }

    @Override
    public void onAppointmentBooked(MsgInfo msgInfo) {
        view.showMessageInfo(msgInfo);
    }

    @Override
    public void onRecommendListLoaded(HttpListResult<FilmRecommendEntity> dataList) {
        view.showFilmList(dataList);
    }

    @Override
    public void onTrailerListLoaded(HttpListResult<FilmRecommendEntity> dataList) {
        view.showMoreFilms(dataList);
    }

    @Override
    public void onFilmDetailLoaded(BigFilmDetailEntity entity) {
        // A null entity is ignored, so no auth starts.
        if (entity != null) {
            filmName = entity.getCnName();
            filmEnName = entity.getEnName();
            entity.getIsAppointment();
            entity.getHistoryImg();
            view.showFilmDetail(entity);
            applyLanguageLimit(entity.getLang());

            // language becomes 2 with the English preference or with entity lang 3; otherwise it
            // keeps its value. For example, Chinese preference with lang 3 gives 2, and lang 1
            // leaves it unchanged.
            if(LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()){
                this.language = 2;
            }else{
                if( entity.getLang()==3){
                    this.language = 2;
                }
            }

            // Auth starts on every detail load, including the reload triggered by a token change
            // in resumePlayback.
            if(preview){
                saveLog("onViewCreate---电影预告片开始鉴权，鉴权参数----->filmName : " + filmName + "  ,filmId:" + filmId);
                startAuth(50, language);
            }else{
                saveLog("onViewCreate---电影正片开始鉴权，鉴权参数----->filmName : " + filmName + "  ,filmId:" + filmId);
                startAuth(51, language);
            }
        }
    }

    @Override
    public void onAuthSuccess(PlayInfoEntity playInfoEntity) {
        // Only logs, and a null play info logs nothing.
        if (playInfoEntity != null) {
            saveLog("--------->onAuthSuccess");
        }
    }

    @Override
    public void onAuthFailed() {
        saveLog("--------->onAuthFailed");
    }

    @Override
    public void onAdLoaded(AdvertConfigEntity advertConfigEntity) {
        view.showAdvert(advertConfigEntity);
    }

    public void addCollect(int refType, int refVdsId) {
        RetrofitManager.getInstance().addCollByVds(refType, 0, refVdsId, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
                view.showTitle("收藏成功");
            }
        }, null);
    }

    /**
     * The repository completion and error callbacks are no-ops.
     */
    @Override
    public void complete() {

    }

    @Override
    public void error() {

    }

    public void loadPlayInfo() {
        // The result arrives in onAppointmentBooked.
        model.bookAppointment(filmId, this);
    }

    @Override
    public void cancelAllRequest() {
        // Clears all three repository disposable groups and cancels pending requests.
        model.clearDisposables();
        model.cancelRequests();
        model.clearDisposables3();
    }

    public void clearLimit() {
        limitReached = false;
        model.setLimit(1L);
    }

    public void setPlayLimitMillis(long l) {
        // The value is stored as given, in milliseconds, and the reached flag is cleared.
        model.setLimit(l);
        limitReached = false;
    }

    /**
     * Network changes are received but trigger no action.
     */
    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnected() {
    }
}
