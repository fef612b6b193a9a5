/*
 * Wraps network and local-database calls for video screens and hands each result to one
 * VideoCallback method. These cover ad configs, IP areas and lists, past and selected course
 * packages, video pages, local episode records and play-record uploads. Most subscriptions go into
 * the inherited compositeDisposable, which cancelRequests clears. loadVideos instead uses this
 * class's own disposables, clearing it before each call so only the latest video request can
 * deliver; clearDisposables4 cancels that one. Network failures call callback.error() except for
 * ad configs and uploads, and local lookups report failure as a null record.
 */
package data.repository;

import android.util.Log;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.VideoAreaEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PackageEntity;
import com.zalnenia.library.bean.video.PackageEpisodeEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.prefs.LanguagePrefs;

/**
 * 视频数据仓库（视频列表、剧集、课时相关接口）
 */
public class VideoRepository extends BaseModel {
    /**
     * Holds at most the current loadVideos subscription; cancelRequests does not touch it.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 取消请求
     */
    public void cancelRequests() {
        if (compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }
    /**
     * 清除 disposables
     */
    public void clearDisposables4(){
        // Call this as well as cancelRequests to stop an in-flight loadVideos request.
        if (disposables!=null){
            disposables.clear();
        }
    }

    /**
     * 加载广告配置
     */
    public void loadAdConfig(String adCode, VideoCallback callback) {
        // Ad failures end at super.onError with no callback; registering in onSubscribe lets
        // cancelRequests dispose the request before a result arrives.
        RetrofitManager.getInstance().getAdList(adCode, new ZalneniaObserver<AdvertConfigEntity>() {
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
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(AdvertConfigEntity value) {
                super.onNext(value);
                callback.onAdLoaded(value);
            }
        });
    }

    /**
     * 加载IP区域视频列表
     */
    public void loadIpVideos(int offset, int limit, int initiationId, int lang, VideoCallback callback) {
        // Sends the same request as loadIpList, with the same arguments.
        loadIpList(offset,limit,initiationId,lang,callback);
    }

    /**
     * 从本地播放记录中查询剧集
     */
    public void loadEpisodeByIp(int typeId, int planId, int pageSize, VideoCallback callback) {
        // Chooses the lookup by which ids are set. typeId 5 with planId 7 queries by both, and
        // typeId 5 with planId 0 queries by typeId with pageSize. typeId 0 answers null at once,
        // even when planId is set.
        if (typeId != 0 && planId != 0) {
            // The query's subscription joins compositeDisposable, so cancelRequests also stops
            // local lookups.
            dbUtils.queryEpisodeByIpIdAndSeasonId(typeId, planId, 0, new SingleObserver<GreenPlayRecord>() {
                @Override
                public void onSubscribe(Disposable d) {
                    compositeDisposable.add(d);
                }

                @Override
                public void onSuccess(GreenPlayRecord record) {
                    callback.onEpisodeRecordLoaded(record);
                }

                // A failed lookup becomes a null record, so onEpisodeRecordLoaded must handle
                // null.
                @Override
                public void onError(Throwable e) {
                    callback.onEpisodeRecordLoaded(null);
                }
            });
        } else if (typeId != 0) {
            // planId plays no part in this branch, and pageSize is sent only here.
            dbUtils.queryEpisodeByIpId(typeId, 0, pageSize, new SingleObserver<GreenPlayRecord>() {
                @Override
                public void onSubscribe(Disposable d) {
                    compositeDisposable.add(d);
                }

                @Override
                public void onSuccess(GreenPlayRecord record) {
                    callback.onEpisodeRecordLoaded(record);
                }

                @Override
                public void onError(Throwable e) {
                    callback.onEpisodeRecordLoaded(null);
                }
            });
        } else {
            // Calls back on the caller's thread before loadEpisodeByIp returns.
            callback.onEpisodeRecordLoaded(null);
        }
    }

    /**
     * 加载IP区域列表
     */
    public void loadIpArea(int ipId, int lang, int filterLang, VideoCallback callback) {
        RetrofitManager.getInstance().getIpArea(ipId, lang, filterLang, new ZalneniaObserver<IpAreaEntity>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(IpAreaEntity value) {
                super.onNext(value);
                callback.onIpAreaLoaded(value);
            }
        });
    }

    /**
     * 加载IP列表
     */
    public void loadIpList(int offset, int limit, int initiationId, int lang, VideoCallback callback) {
        RetrofitManager.getInstance().getIpList(offset, limit, initiationId, lang, new ZalneniaObserver<HttpListResult<VideoAreaEntity>>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // error() carries no cause, so a callback shared by several requests cannot tell
                // which one failed.
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registered in compositeDisposable, so unlike loadVideos this request survives
                // the next loadVideos call but ends on cancelRequests.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpListResult<VideoAreaEntity> value) {
                super.onNext(value);
                callback.onIpListLoaded(value);
            }
        });

    }

    /**
     * 加载往期课程包
     */
    public void loadPastPackages(int contentPackageId, VideoCallback callback) {
        RetrofitManager.getInstance().getPastConPackage(contentPackageId, new ZalneniaObserver<List<PackageEntity>>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(List<PackageEntity> value) {
                super.onNext(value);
                // The list is passed on as received, so an empty list still reaches
                // onPastPackagesLoaded.
                callback.onPastPackagesLoaded(value);
            }
        });
    }


    /**
     * 加载课程列表
     */
    public void loadSelectedWeek(int contentPackageId, VideoCallback callback) {
        // Same flow as loadPastPackages on the same id, but the single PackageEpisodeEntity goes
        // to onSelectedWeekLoaded.
        RetrofitManager.getInstance().getSelectedWeek(contentPackageId, new ZalneniaObserver<PackageEpisodeEntity>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(PackageEpisodeEntity value) {
                super.onNext(value);
                callback.onSelectedWeekLoaded(value);
            }
        });

    }

    /**
     * 加载视频列表，新请求前会取消上一次的视频请求
     */
    public void loadVideos(int offset, int limit, int ipId, int sid, int level, int topic, VideoCallback callback) {
        //调用视频数据的请求
        Log.d("getVideosssss","play");
        // Clearing first disposes any earlier loadVideos request, so a slow earlier page can no
        // longer call onVideosLoaded or error after a newer one starts.
        disposables.clear();
        Log.d("getVideosssss","请求");
        // The language argument is read at call time: 2 when LanguagePrefs reports English,
        // otherwise 0.
        RetrofitManager.getInstance().getVideos(offset, limit, ipId, sid, level, topic, LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0, new ZalneniaObserver<HttpListResult<EpisodeEntity>>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
                Log.d("getVideosssss","失败-》"+e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Added to disposables, not compositeDisposable, so the next loadVideos call or
                // clearDisposables4 cancels it and cancelRequests does not.
                disposables.add(d);
            }

            @Override
            public void onNext(HttpListResult<EpisodeEntity> value) {
                super.onNext(value);
                callback.onVideosLoaded(value);
                Log.d("getVideosssss","成功");
            }
        });
    }

    /**
     * 跳过开关
     */
    public boolean isJumpEnabled() {
        // True only for a stored value of exactly 1.
        return spUtils.getJump()==1;
    }

    /**
     * 上传播放记录
     */
    public void uploadPlayRecords(List<PlayRecordEntity> records, VideoCallback callback) {
        // The upload is not registered for cancellation and reports nothing to the callback;
        // errors end at super.onError.
        RetrofitManager.getInstance().postPlayComplete(getToken(), records, new ZalneniaObserver<MsgInfo>() {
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

            @Override
            public void onNext(MsgInfo value) {
                super.onNext(value);
            }
        });
    }
}
