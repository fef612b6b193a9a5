/*
 * Sends the collection (favourites) requests, one method per endpoint. Each method asks the
 * RetrofitManager singleton to start a call and passes an anonymous ZalneniaObserver that hands
 * the result to the matching method on the given CollectCallback. Every subscription is added to
 * the inherited disposables as soon as it starts. Errors reach the caller only through the
 * argument-free callback.error(), so the Throwable stays here. Five loaders also call
 * callback.complete() when their stream ends, while loadMyMovieList and the add, delete, batch and
 * check calls end with their result callback alone.
 */
package com.zalnenia.client.tv.activity.collect.model;

import com.zalnenia.client.tv.activity.collect.presenter.CollectCallback;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.TokenPreferences;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.collect.AddCollectEntity;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.AudioCollectResult;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.bean.collect.CollectResult;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CollectModelImpl extends BaseModel implements CollectModel {

    /**
     * Keeps no state of its own; the disposables collection it fills is inherited from BaseModel.
     */
    public CollectModelImpl() {

    }

    /**
     * Deletes using a whole AddCollectionEntity body, unlike deleteCollectionByAlbumIdOrVd, which
     * sends only the two ids.
     */
    public void deleteCollectionV2(final AddCollectEntity params, final CollectCallback collectCallback) {
        RetrofitManager.getInstance().delCollectionV2(params, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onError(Throwable e) {
                // The super handler runs first, then the caller gets error() with no details, so
                // the callback cannot tell a network failure from any other.
                super.onError(e);
                collectCallback.error();
            }

            @Override
            public void onNext(MsgInfo collectResult) {
                super.onNext(collectResult);
                // The MsgInfo is forwarded as received; this method does not check whether it
                // reports success.
                collectCallback.delCollectionV2CallBack(collectResult);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is stored in the inherited disposables. Without this line it
                // would not be among them and could not be cleared through them.
                disposables.add(d);
            }
        });
    }

    /**
     * Both ids are sent unchanged to the endpoint, and this method does no check that either is
     * set.
     */
    public void addCollectionByAlbumIdOrVd2(final int albumId, final int vdId, final CollectCallback callback) {
        RetrofitManager.getInstance().addCollectionByAlbumIdOrVd(albumId, vdId, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo data) {
                super.onNext(data);
                callback.addCollectionByAlbumIdOrVdCallBack(data);
            }

            // Only the super handler runs, so the callback hears nothing at completion, and
            // addCollectionByAlbumIdOrVdCallBack is its last signal.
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
                disposables.add(d);
            }
        });
    }

    /**
     * Mirrors addCollectionByAlbumIdOrVd2 with the delete endpoint and
     * delCollectionByAlbumIdOrVdCallBack.
     */
    public void deleteCollectionByAlbumIdOrVd(final int albumId, final int vdId, final CollectCallback callback) {
        RetrofitManager.getInstance().delCollectionByAlbumIdOrVd(albumId, vdId, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo data) {
                super.onNext(data);
                callback.delCollectionByAlbumIdOrVdCallBack(data);
            }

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
                disposables.add(d);
            }
        });
    }

    /**
     * The ids string is passed through as is, so its format is whatever batchQueryCollection
     * expects. Results go to batchQueryCollectionCallBack.
     */
    public void batchQueryCollection2(int type, String ids, CollectCallback callback) {
        RetrofitManager.getInstance().batchQueryCollection(type, ids, new ZalneniaObserver<AudioCollectResult>() {
            @Override
            public void onNext(AudioCollectResult data) {
                super.onNext(data);
                callback.batchQueryCollectionCallBack(data);
            }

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
                disposables.add(d);
            }
        });
    }

    /**
     * Same flow as batchQueryCollection2, but it queries by album or vd ids and reports through
     * batchQueryCollectionAlbumOrVdCallBack.
     */
    public void batchQueryCollectionAlbumOrVd2(int type, String albumIds, final CollectCallback callback) {
        RetrofitManager.getInstance().batchQueryCollectionAlbumOrVd(type, albumIds, new ZalneniaObserver<AudioCollectResult>() {
            @Override
            public void onNext(AudioCollectResult data) {
                super.onNext(data);
                callback.batchQueryCollectionAlbumOrVdCallBack(data);
            }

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
                disposables.add(d);
            }
        });
    }

    /**
     * Loads one page of collected items. autoId, page, size and type are forwarded unchanged.
     */
    public void loadCollectList(String autoId, int page, int size, int type, final CollectCallback callback) {
        RetrofitManager.getInstance().getCollectList(autoId, page, size, type, new ZalneniaObserver<List<CollectEntity>>() {
            @Override
            public void onNext(List<CollectEntity> data) {
                super.onNext(data);
                // Under the RxJava observer contract, onNext comes before onComplete, so the list
                // reaches the callback before complete() below.
                callback.getCollectListCallBack(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // complete() is sent only after a normal end. After an error the caller gets
                // error() instead, so both paths must end any loading state.
                callback.complete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * The ids go to judgeCollection in the same order as received, vdId first. The CollectResult
     * is forwarded unchanged.
     */
    public void checkCollected(final int vdId, int albumId, final CollectCallback callback) {
        RetrofitManager.getInstance().judgeCollection(vdId, albumId, new ZalneniaObserver<CollectResult>() {
            @Override
            public void onNext(CollectResult data) {
                super.onNext(data);
                callback.judgeCollectionCallBack(data);
            }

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
                disposables.add(d);
            }
        });
    }

    public void loadAllAudioSongs(int page, int size, int type, final CollectCallback callback) {
        // The VIP state is read from TokenPreferences at the moment of each call, so a change to
        // it applies from the next request on.
        RetrofitManager.getInstance().getAudioAll(page, size, type, TokenPreferences.getInstance(ZalneNiaApplication.getInstance()).getVipState(), new ZalneniaObserver<HttpListResult<AudioSongEntity>>() {
            @Override
            public void onNext(HttpListResult<AudioSongEntity> data) {
                super.onNext(data);
                // The whole HttpListResult wrapper is forwarded, not just its items, so the
                // callback decides how to read it.
                callback.getAllCollectSongsCallBack(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Like loadCollectList, this calls complete() after a normal end so the caller can
                // close its paging state.
                callback.complete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Loads one page of liked songs as a plain list and ends with complete() on success.
     */
    public void loadSongsByMyLike(int page, int size, int type, final CollectCallback callback) {
        RetrofitManager.getInstance().getSongsByMyLike(page, size, type, new ZalneniaObserver<List<AudioSongEntity>>() {
            @Override
            public void onNext(List<AudioSongEntity> data) {
                super.onNext(data);
                callback.getSongsByMyLikeCallBack(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                callback.complete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * startTimestamp is a String passed through untouched, together with page, size and musicType.
     */
    public void loadAudioCollectList(String startTimestamp, int page, int size, int musicType, final CollectCallback callback) {
        RetrofitManager.getInstance().getAudioCollectList(startTimestamp, page, size, musicType, new ZalneniaObserver<List<AudioCollectEntity>>() {
            @Override
            public void onNext(List<AudioCollectEntity> data) {
                super.onNext(data);
                callback.getAudioCollectListCallBack(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                callback.complete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Deletes several collection entries in one call. The ids string is sent as given and the
     * reply goes to batchDelCollectionCallBack.
     */
    public void batchDeleteCollections(int type, String ids, final CollectCallback callback) {
        RetrofitManager.getInstance().batchDelCollection(type, ids, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo data) {
                super.onNext(data);
                callback.batchDelCollectionCallBack(data);
            }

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
                disposables.add(d);
            }
        });
    }

    /**
     * Uses the getMyMoveList endpoint. Unlike the other list loaders, its onComplete sends no
     * complete() to the callback.
     */
    public void loadMyMovieList(String autoId, int page, int size, int screenType, final CollectCallback callback) {
        RetrofitManager.getInstance().getMyMoveList(autoId, page, size, screenType, new ZalneniaObserver<List<CollectEntity>>() {
            @Override
            public void onNext(List<CollectEntity> data) {
                super.onNext(data);
                callback.getMyMovieListCallBack(data);
            }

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
                disposables.add(d);
            }
        });
    }

    /**
     * type and the DramaInfo body are sent as separate arguments to addCollectionV2.
     */
    public void addCollectionV2(final int type, AddCollectEntity.DramaInfo collectBody, final CollectCallback callback) {
        RetrofitManager.getInstance().addCollectionV2(type,collectBody, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo data) {
                super.onNext(data);
                callback.addCollectionV2CallBack(data);
            }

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
                disposables.add(d);
            }
        });
    }

    /**
     * Fetches the collected songs of one album and calls complete() after a normal end.
     */
    public void loadCollectSongsByAlbumId(final int albumId, final CollectCallback callback) {
        RetrofitManager.getInstance().getCollectSongsByAlbumId(albumId, new ZalneniaObserver<List<AudioSongEntity>>() {
            @Override
            public void onNext(List<AudioSongEntity> data) {
                super.onNext(data);
                callback.getCollectSongsByAlbumIdCallBack(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                callback.complete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }
}
