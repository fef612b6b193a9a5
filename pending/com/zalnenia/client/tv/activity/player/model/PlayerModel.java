/*
 * Fetches player-screen data from the network through the RetrofitManager singleton and from local
 * storage through dbUtils, handing each result to a PlayerDataListener callback. Each request
 * method builds an anonymous observer whose onNext passes the result to one listener method, and
 * some methods turn failure into listener.error(), a null result or zero. Most query subscriptions
 * are added to the inherited disposables container in onSubscribe, which is what lets
 * cancelAllRequests stop them. A successful play-record report also writes a GreenPlayRecord,
 * built from the first reported entity, into the local store.
 */
package com.zalnenia.client.tv.activity.player.model;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.collect.AudioCollectResult;
import com.zalnenia.library.bean.growthtree.GrowthPlanMapEntity;
import com.zalnenia.library.bean.pay.PlayStatsInfo;
import com.zalnenia.library.bean.phase.PhaseCoreAndExpandEntity;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.user.ReceiveSvipEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.DateUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * PlayerContract declares no members, so implementing it adds no methods; disposables, config,
 * dbUtils and getToken are not declared here and come through BaseModel.
 */
public class PlayerModel extends BaseModel implements PlayerContract {
    /**
     * A second container, separate from the inherited disposables; cancelAllRequests does not
     * touch it, only clearDisposables does.
     */
    protected CompositeDisposable disposables2 = new CompositeDisposable();

    /**
     * clear() disposes the current subscriptions but keeps the container usable, so later requests
     * can still register. Only requests that added themselves in onSubscribe are stopped; the two
     * report calls never do.
     */
    public void cancelAllRequests() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public void clearDisposables() {
        if (disposables2 != null) {
            disposables2.clear();
        }
    }

    /**
     * True only when the jump value is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean isJumpEnabled() {
        return config.getJump() == 1;
    }

    /**
     * On success the result goes to batchQueryCollectionCallBack. On failure the base handling
     * runs first and then listener.error() is called.
     */
    public void queryBatchCollection(int qt, String ids, final PlayerDataListener listener) {
        RetrofitManager.getInstance().batchQueryCollection(qt, ids, new ZalneniaObserver<AudioCollectResult>() {
            @Override
            public void onNext(AudioCollectResult audioCollectResult) {
                super.onNext(audioCollectResult);
                listener.batchQueryCollectionCallBack(audioCollectResult);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering here is what allows cancelAllRequests to dispose this request.
                disposables.add(d);
            }
        });
    }

    /**
     * Follows the same pattern as queryBatchCollection: the result goes to onPhaseLoaded, failure
     * goes to error(), and the request can be cancelled.
     */
    public void queryPhaseVideos(int version, String phaseId, final PlayerDataListener listener) {
        RetrofitManager.getInstance().getPhaseCoreAndExpandVideo(version, phaseId, new ZalneniaObserver<PhaseCoreAndExpandEntity>() {
            @Override
            public void onNext(PhaseCoreAndExpandEntity phaseCoreAndExpandEntities) {
                super.onNext(phaseCoreAndExpandEntities);
                listener.onPhaseLoaded(phaseCoreAndExpandEntities);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Follows the same pattern: the result goes to onGrowthPlanLoaded, failure goes to error(),
     * and the request can be cancelled.
     */
    public void queryGrowthPlanMap(int version, final PlayerDataListener listener) {
        RetrofitManager.getInstance().getGrowthPlanCustomMap(version, new ZalneniaObserver<GrowthPlanMapEntity>() {
            @Override
            public void onNext(GrowthPlanMapEntity growthPlanEntities) {
                super.onNext(growthPlanEntities);
                listener.onGrowthPlanLoaded(growthPlanEntities);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }


    /**
     * Posts the records with the current token. Only a reply whose msg equals "success" leads to a
     * local write, and that write uses only index 0, so the list must be non-empty whenever the
     * server replies with success.
     */
    public void reportPlayRecord(List<PlayRecordEntity> playRecordEntities, final PlayerDataListener listener) {
        RetrofitManager.getInstance().postPlayRecord(getToken(), playRecordEntities, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
                // A null reply ends here silently, and the listener is not called.
                if (msgInfo == null) {
                    return;
                }
                // The comparison is exact and case-sensitive. With any other message nothing is
                // stored and the listener is not notified either.
                if (msgInfo.msg.equals("success")) {
                    PlayRecordEntity entity = playRecordEntities.get(0);
                    // Copies the first entity's fields. The play time is stored twice, once as its
                    // raw number in string form and once formatted as yyyy-MM-dd. The remaining
                    // arguments are fixed values: null, true, 3, 12, plus the child id read from
                    // TokenPrefs.
                    GreenPlayRecord greenPlayRecord = new GreenPlayRecord(
                            null,
                            entity.getIpId(),
                            entity.getVdId(),
                            entity.getVid(),
                            entity.getVdName(),
                            entity.getVdCvUrl(),
                            entity.getDmId(),
                            entity.getDuration(),
                            null,
                            true,
                            String.valueOf(entity.getPlayTime()),
                            DateUtils.longToString(entity.getPlayTime(), "yyyy-MM-dd"),
                            entity.getLang(),
                            entity.getPlayStart(),
                            entity.getPlayId(),
                            entity.getHeadImg(),
                            entity.getIpName(),
                            3,
                            entity.getDmSortby(),
                            entity.getDmName(),
                            12,
                            TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getChdId(),
                            entity.getPointTime()

                    );
                    updatePhasePlayRecord(greenPlayRecord);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is not added to disposables, so cancelAllRequests cannot stop
                // this report.
                super.onSubscribe(d);
            }
        });
    }

    /**
     * Fire-and-forget: the listener is never called, on success or on failure. Errors reach only
     * the base onError, and the request is not cancellable through cancelAllRequests.
     */
    public void reportPlayComplete(List<PlayRecordEntity> playRecordEntities, final PlayerDataListener listener) {
        RetrofitManager.getInstance().postPlayComplete(getToken(), playRecordEntities, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        });
    }

    /**
     * Hands the duration to dbUtils, which adds it to the stored play-duration total.
     */
    public void addPlayDuration(long duration) {
        dbUtils.savePlayRecordDurationAdd(duration);
    }

    /**
     * Only success reaches the listener, through onAdvertLoaded. On failure the listener hears
     * nothing, so callers must not wait for a reply.
     */
    public void queryAdList(String position, final PlayerDataListener listener) {
        RetrofitManager.getInstance().getAdList(position, new ZalneniaObserver<AdvertConfigEntity>() {
            @Override
            public void onNext(AdvertConfigEntity onlineAdvertEntity) {
                super.onNext(onlineAdvertEntity);
                listener.onAdvertLoaded(onlineAdvertEntity);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * As with queryAdList, only success is forwarded, through onPlayStatsLoaded, and a failure
     * leaves the listener uncalled.
     */
    public void queryPlayStats(final PlayerDataListener listener) {
        RetrofitManager.getInstance().getPlayStats(new ZalneniaObserver<PlayStatsInfo>() {
            @Override
            public void onNext(PlayStatsInfo playStatsInfo) {
                super.onNext(playStatsInfo);
                listener.onPlayStatsLoaded(playStatsInfo);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Failure is reported as onSvipReceived(null), so callers must treat null as failure. These
     * overrides skip the ZalneniaObserver base handling for onNext and onError.
     */
    public void receiveSvip(String vipActId, String from, final PlayerDataListener listener) {
        RetrofitManager.getInstance().receiveSVip(vipActId, from, new ZalneniaObserver<ReceiveSvipEntity>() {
            @Override
            public void onNext(ReceiveSvipEntity receiveSvipEntity) {
                listener.onSvipReceived(receiveSvipEntity);
            }

            // onComplete also skips the base call here, not just onNext and onError.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onSvipReceived(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * A null passed to onSettingLoaded means failure. The base handling is skipped for onNext,
     * onError and onComplete, but the request still registers for cancellation.
     */
    public void querySetting(String keys, final PlayerDataListener listener) {
        RetrofitManager.getInstance().getSetting(keys, new ZalneniaObserver<SettingEntity>() {
            @Override
            public void onNext(SettingEntity settingEntity) {
                listener.onSettingLoaded(settingEntity);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onSettingLoaded(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Queries local storage with the timestamp from DateUtils.getServerVerifyTimeMillis. A failed
     * query is reported as 0L, so the listener receives a value whether the query succeeds or
     * fails.
     */
    public void queryPlayDurationByDate(final PlayerDataListener listener) {
        long zeroTimeStamp = DateUtils.getServerVerifyTimeMillis();
        dbUtils.queryPlayRecordDurationByDate(zeroTimeStamp, new SingleObserver<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Long aLong) {
                listener.onPlayDurationLoaded(aLong);
            }

            @Override
            public void onError(Throwable e) {
                listener.onPlayDurationLoaded(0L);
            }
        });
    }

    /**
     * Also called by reportPlayRecord after a successful report. It passes the record to dbUtils
     * unchanged.
     */
    public void updatePhasePlayRecord(GreenPlayRecord greenPlayRecord) {
        dbUtils.updatePhasePlayRecord(greenPlayRecord);
    }

}
