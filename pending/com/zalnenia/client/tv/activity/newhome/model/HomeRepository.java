package com.zalnenia.client.tv.activity.newhome.model;

import com.zalnenia.client.tv.activity.newhome.view.HomeView;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.update.UpdateEntity;
import com.zalnenia.library.bean.user.ReceiveVipEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.SysUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Loads home-screen data and reports it to a HomeView. Network subscriptions go into the inherited
 * disposables; the local play-record query does not. Failures from the update, tree, ad and
 * save-setting requests call no HomeView method.
 */
public class HomeRepository extends BaseModel implements HomeModel {

    public void loadChannelContents(String key, int isLogin, HomeView view) {
        // key and isLogin pass through unchanged. The list arrives in showChannelContents, and any
        // failure in showError().
        RetrofitManager.getInstance().getHomeChannelContent(key, isLogin, new ZalneniaObserver<List<MyOttHomeEntity.ChannelContentEntity>>() {
            @Override
            public void onNext(List<MyOttHomeEntity.ChannelContentEntity> channelEntities) {
                super.onNext(channelEntities);
                view.showChannelContents(channelEntities);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keep the subscription in disposables with the model's other requests; without
                // this line the request is not held by the model once started.
                disposables.add(d);
            }
        });
    }

    public void loadChannels(String key, HomeView view) {
        RetrofitManager.getInstance().getHomeChannel(key, new ZalneniaObserver<List<MyOttHomeEntity.ChannelEntity>>() {
            @Override
            public void onNext(List<MyOttHomeEntity.ChannelEntity> channelEntities) {
                super.onNext(channelEntities);
                view.showChannels(channelEntities);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Unlike the channel loads, only onSubscribe calls super here. Failures go to error() from
     * onHttpErrorListener, not showError().
     */
    public void loadSetting(String key, HomeView view) {
        RetrofitManager.getInstance().getSetting(key, new ZalneniaObserver<SettingEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(SettingEntity settingEntity) {
                view.showSetting(settingEntity);
            }
        });
    }


    /**
     * Takes no key. Errors and completion are ignored, so the view only hears of an update when
     * one arrives.
     */
    public void checkUpdate(HomeView view) {
        RetrofitManager.getInstance().appUpdate(new ZalneniaObserver<UpdateEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UpdateEntity updateEntity) {
                view.showUpdate(updateEntity);
            }
        });
    }

    public void loadHomeTree(String key, int isLogin, HomeView view) {
        RetrofitManager.getInstance().getHomeTreeContent(key, isLogin, new ZalneniaObserver<HomeTreeEntity>() {
            @Override
            public void onNext(HomeTreeEntity homeTreeEntity) {
                super.onNext(homeTreeEntity);
                view.showHomeTree(homeTreeEntity);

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

    public void loadAdList(String key, HomeView view) {

        RetrofitManager.getInstance().getAdList(key, new ZalneniaObserver<AdvertConfigEntity>() {
            @Override
            public void onNext(AdvertConfigEntity advertConfigEntity) {
                super.onNext(advertConfigEntity);
                view.showAdList(advertConfigEntity);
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

    public void loadVip(HomeView view) {
        // The token and app version are read at call time, so a login change is seen on the next
        // call.
        RetrofitManager.getInstance().receiveVip(getToken(), SysUtil.getVersion(ZalneNiaApplication
            .instance), new ZalneniaObserver<ReceiveVipEntity>() {
            @Override
            public void onNext(ReceiveVipEntity receiveVipEntity) {
                super.onNext(receiveVipEntity);
                view.showVip(receiveVipEntity);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Vip failures use showVipError, separate from showError.
                view.showVipError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Reads the local database through dbUtils rather than the network. size goes to the query as
     * is, and first comes back to the view unchanged.
     */
    public void loadPlayRecordsForHome(HomeView view, boolean first, int size) {
        dbUtils.queryPlayRecordForHomePage(size, new Observer<List<GreenPlayRecord>>() {
            // Not added to disposables, so this query is not held with the model's requests.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<GreenPlayRecord> greenPlayRecords) {
                // A null list or a null view produces no callback, while a failed query sends null
                // data; implementations must accept both.
                if (greenPlayRecords != null) {
                    if (view != null) {
                        view.showHomePlayRecords(greenPlayRecords, first);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showHomePlayRecords(null, first);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The reply and any failure are dropped, and view is not used.
     */
    public void saveSetting2(String key, SettingEntity entity, HomeView view) {
        RetrofitManager.getInstance().saveSetting(key, entity, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(MsgInfo msgInfo) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Failures go to error(), not showError(); completion is ignored.
     */
    public void loadPlayRecords(int isLogin, HomeView view) {
        RetrofitManager.getInstance().getPlayRecord(isLogin, new ZalneniaObserver<HttpListResult<PlayRecordEntity>>() {
            @Override
            public void onError(Throwable e) {
                view.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(HttpListResult<PlayRecordEntity> playRecordEntityList) {
                view.showPlayRecords(playRecordEntityList);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
