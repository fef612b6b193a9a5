/*
 * Wraps the collection-related network requests: each public method hands its arguments to the
 * shared RetrofitManager instance along with an anonymous ZalneniaObserver. That observer casts
 * the emitted value to the expected type and passes it to the caller's CollectCallback. Each
 * subscription is stored in the disposables field inherited from BaseStorage, so requests started
 * here are held by this object. Failures always reach callback.error(), but callback.complete() is
 * sent only by the video and audio collection list requests.
 */
package com.zalnenia.client.tv.activity.collect.model;

import com.zalnenia.client.tv.activity.collect.presenter.CollectCallback;
import com.zalnenia.client.tv.common.BaseStorage;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.AudioCollectResult;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CollectRequest extends BaseStorage{


    /**
     * 添加收藏
     */
    public void addCollection2(int mid, String customUID, CollectCallback callback){
        RetrofitManager.getInstance().addCollection(mid, customUID, new ZalneniaObserver() {

            @Override
            public void onNext(Object o) {
                // The cast assumes the request emits a MsgInfo. Any other type throws
                // ClassCastException here, before the callback runs.
                handleAddCollection((MsgInfo) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The Disposable is added to the inherited disposables after the base onSubscribe,
                // so the request is tied to this object rather than to the short-lived observer.
                disposables.add(d);
            }

            public void handleAddCollection(MsgInfo info) {
                super.onNext(info);
                callback.addCollectionCallBack(info);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // error() receives no Throwable, so the caller cannot tell which failure occurred.
                callback.error();
            }

            @Override
            public void onComplete() {
                // Only delegates to the base class, so callers of this request get no complete()
                // signal.
                super.onComplete();
            }
        });
    }

    /**
     * 删除收藏
     */
    public void delCollection2(int mid, String customUID,  CollectCallback callback){

        RetrofitManager.getInstance().delCollection(mid, customUID, new ZalneniaObserver() {

            @Override
            public void onNext(Object o) {
                handleDelCollection((MsgInfo) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            public void handleDelCollection(MsgInfo info) {
                super.onNext(info);
                callback.delCollectionCallBack(info);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });

    }

    /**
     * 获取收藏列表
     */
    public void getCollectList2(String custom_id, int page, int pageSize, int language, CollectCallback callback) {
        RetrofitManager.getInstance().getCollectList(custom_id, page, pageSize, language,new ZalneniaObserver() {
            @Override
            public void onNext(Object o) {
                handleCollectList((List<CollectEntity>)o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            public void handleCollectList(List<CollectEntity> list) {
                super.onNext(list);
                // The list is passed on exactly as emitted, so an empty page reaches the callback
                // as an empty list.
                callback.getCollectListCallBack(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // complete() follows the list callback on success. After onError only error()
                // runs, because RxJava never calls both onError and onComplete.
                callback.complete();
            }
        });
    }

    /**
     *  获取我的动画列表
     */
    public void getMyMovieList(String customUID, int page, int pageSize, int language, CollectCallback callback){

        RetrofitManager.getInstance().getMyMoveList(customUID, page, pageSize, language,new ZalneniaObserver() {
            @Override
            public void onNext(Object o) {
                handleMyMovieList((List<CollectEntity>)o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            public void handleMyMovieList(List<CollectEntity> list) {
                super.onNext(list);
                callback.getMyMovieListCallBack(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Queries the collection state for the given ids in one request. type and ids are sent as
     * given, and the single AudioCollectResult goes to batchQueryCollectionCallBack.
     */
    public void batchQueryCollection2(int type, String ids, CollectCallback callback) {
        RetrofitManager.getInstance().batchQueryCollection(type, ids, new ZalneniaObserver() {
            @Override
            public void onNext(Object o) {
                handleBatchQuery((AudioCollectResult)o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            public void handleBatchQuery(AudioCollectResult result) {
                super.onNext(result);
                callback.batchQueryCollectionCallBack(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Audio counterpart of getCollectList2: it takes the same paging arguments, returns items
     * typed as AudioCollectEntity, and sends complete() after a successful stream.
     */
    public void getAudioCollectList2(String custom_id, int page, int pageSize, int language, CollectCallback callback) {
        RetrofitManager.getInstance().getAudioCollectList(custom_id, page, pageSize, language,new ZalneniaObserver() {
            @Override
            public void onNext(Object o) {
                // The generic cast is unchecked, so element types are not verified here. A
                // mismatched element fails only later, where it is read.
                handleAudioCollectList((List<AudioCollectEntity>)o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            public void handleAudioCollectList(List<AudioCollectEntity> list) {
                super.onNext(list);
                callback.getAudioCollectListCallBack(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                callback.complete();
            }
        });
    }
}
