/*
 * Wraps RetrofitManager calls for ad configs, growth-plan maps, phase videos, play-record uploads
 * and SVIP rewards, handing each response to one ContentCallback method. Each request except
 * uploadPlayRecords registers its subscription in the inherited compositeDisposable during
 * onSubscribe, so cancelRequests disposes those still running. The growth-plan and phase calls
 * report failures as error() and SVIP as a null reward; ad configs and uploads report no failure
 * at all.
 */
package data.repository;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.growthtree.GrowthPlanMapEntity;
import com.zalnenia.library.bean.phase.PhaseCoreAndExpandEntity;
import com.zalnenia.library.bean.user.ReceiveSvipEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 内容数据仓库（广告、成长树等相关接口）
 */
public class ContentRepository extends BaseModel {
    /**
     * Separate from the inherited compositeDisposable: clearDisposables2 clears only this one, and
     * cancelRequests only the other.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 取消请求
     */
    public void cancelRequests() {
        // clear() disposes the contained requests but leaves the container usable, so later loads
        // can still register in it.
        if (compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }

    /**
     * 清除 disposables
     */
    public void clearDisposables2(){
        if (disposables!=null){
            disposables.clear();
        }
    }

    /**
     * 加载广告配置
     */
    public void loadAdConfig(String adCode, ContentCallback callback) {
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
     * 加载成长树路线图
     */
    public void loadGrowthPlanMap(int phaseNo, ContentCallback callback) {
        RetrofitManager.getInstance().getGrowthPlanCustomMap(phaseNo, new ZalneniaObserver<GrowthPlanMapEntity>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // error() carries no cause; the throwable reaches only super.onError.
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(GrowthPlanMapEntity value) {
                super.onNext(value);
                callback.onGrowthPlanLoaded(value);
            }
        });

    }

    /**
     * 加载路线内容
     */
    public void loadPhaseVideos(int phaseNo, String growthDramaId, ContentCallback callback) {
        // 获取核心和拓展建议
        RetrofitManager.getInstance().getPhaseCoreAndExpandVideo(phaseNo, growthDramaId, new ZalneniaObserver<PhaseCoreAndExpandEntity>() {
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
            public void onNext(PhaseCoreAndExpandEntity value) {
                super.onNext(value);
                callback.onPhaseDataLoaded(value);
            }
        });
    }

    /**
     * 跳过开关
     */
    public boolean isJumpEnabled() {
        // True only when the stored value is exactly 1; any other value, including 0, gives false.
        return spUtils.getJump()==1;
    }

    /**
     * 上传播放记录
     */
    public void uploadPlayRecords(List<PlayRecordEntity> records, ContentCallback callback) {
        // This subscription is not added to compositeDisposable, so cancelRequests cannot stop the
        // upload, and the callback hears nothing of the result.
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

    /**
     * 领取SVIP奖励
     */
    public void receiveSvipReward(String channelCode, String bingMd5, ContentCallback callback) {
        RetrofitManager.getInstance().receiveSVip(channelCode, bingMd5, new ZalneniaObserver<ReceiveSvipEntity>() {
            @Override
            public void onComplete() {
            }

            // Errors skip super.onError and arrive as onSvipRewarded(null), so the callback must
            // treat null as failure.
            @Override
            public void onError(Throwable e) {
                callback.onSvipRewarded(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            // Unlike the other requests, super.onNext is not called before the callback.
            @Override
            public void onNext(ReceiveSvipEntity value) {
                callback.onSvipRewarded(value);
            }
        });
    }
}
