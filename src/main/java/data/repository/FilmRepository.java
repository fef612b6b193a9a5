/*
 * Wraps RetrofitManager calls for film ad configs, details, recommendation and trailer lists,
 * appointments and play-record uploads, handing each result to one FilmCallback method. Each
 * request except uploadPlayRecords adds its subscription to the inherited compositeDisposable in
 * onSubscribe, so cancelRequests disposes it while in flight. Detail, recommendation and trailer
 * failures call callback.error(); ad, appointment and upload failures are not passed on.
 */
package data.repository;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.film.BigFilmDetailEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 电影数据仓库（电影相关接口）
 */
public class FilmRepository extends BaseModel {
    /**
     * Distinct from compositeDisposable; only clearDisposables3 clears it.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 取消请求
     */
    public void cancelRequests() {
        // clear() rather than dispose() keeps compositeDisposable open for requests made
        // afterwards.
        if (compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }

    /**
     * 清除 disposables
     */
    public void clearDisposables3(){
        if(disposables!=null){
            disposables.clear();
        }
    }

    /**
     * 加载广告配置
     */
    public void loadAdConfig(String adCode, FilmCallback callback) {
        RetrofitManager.getInstance().getAdList(adCode, new ZalneniaObserver<AdvertConfigEntity>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // Ad failures end here after super.onError and the callback gets no signal, so a
                // screen waiting for onAdLoaded must not block on it.
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registration happens before any result, so a cancelRequests call mid-flight
                // disposes the request and no later callback fires.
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
     * 加载电影详情
     */
    public void loadFilmDetail(int filmId, FilmCallback callback) {
        RetrofitManager.getInstance().getFilmDetail(filmId, new ZalneniaObserver<BigFilmDetailEntity>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, then error(), which carries no throwable.
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(BigFilmDetailEntity value) {
                super.onNext(value);
                callback.onFilmDetailLoaded(value);
            }
        });
    }

    /**
     * 加载电影推荐列表
     */
    public void loadFilmRecommendList(int filmId, int lang, FilmCallback callback) {
        // filmId and lang go to the server unchanged, with no range check.
        RetrofitManager.getInstance().getFilmRecommendList(filmId, lang, new ZalneniaObserver<HttpListResult<FilmRecommendEntity>>() {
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
            public void onNext(HttpListResult<FilmRecommendEntity> value) {
                // The HttpListResult is passed on as received, with no paging or emptiness check
                // here.
                super.onNext(value);
                callback.onRecommendListLoaded(value);
            }
        });

    }

    /**
     * 电影预约
     */
    public void bookAppointment(int filmId, FilmCallback callback) {
        // None of these observer methods call super, so whatever ZalneniaObserver does in them
        // does not run. A failed appointment is silent, and only a success reaches
        // onAppointmentBooked.
        RetrofitManager.getInstance().appointment(filmId, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull MsgInfo value) {
                callback.onAppointmentBooked(value);
            }
        });
    }

    /**
     * 跳过开关
     */
    public boolean isJumpEnabled() {
        // True only when getJump() returns exactly 1.
        return spUtils.getJump()==1;
    }

    /**
     * 上传播放记录
     */
    public void uploadPlayRecords(List<PlayRecordEntity> records, FilmCallback callback) {
        // Not registered in compositeDisposable, so cancelRequests leaves this upload running; the
        // callback never hears the result.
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
     * 获取电影预告列表
     */
    public void loadFilmTrailerList(FilmCallback callback) {
        // Takes no arguments and yields the same list type as loadFilmRecommendList, but delivers
        // to onTrailerListLoaded.
        RetrofitManager.getInstance().getFilmTrailerList(new ZalneniaObserver<HttpListResult<FilmRecommendEntity>>() {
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
            public void onNext(HttpListResult<FilmRecommendEntity> value) {
                super.onNext(value);
                callback.onTrailerListLoaded(value);
            }
        });
    }
}
