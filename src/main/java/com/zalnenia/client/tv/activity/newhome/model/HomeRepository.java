/*
 * Fetches home-screen data over the network through RetrofitManager, reads local play records, and
 * reads or writes update-prompt preferences, handing each result to a view callback. Each network
 * request builds an anonymous ZalneniaObserver whose onSubscribe adds its Disposable to the
 * inherited disposables field, so every network subscription ends up in that one shared
 * collection. Most methods report to app.home.HomeView, while loadSetting, saveSetting2 and
 * loadPlayRecords report to the newhome HomeView. The preference methods near the end pass
 * straight through to the SPUtils singleton.
 */
package com.zalnenia.client.tv.activity.newhome.model;

import com.zalnenia.client.tv.activity.newhome.view.HomeView;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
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

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * disposables and getToken() are not declared here, and HomeModel declares nothing, so both come
 * from BaseModel.
 */
public class HomeRepository extends BaseModel implements HomeModel {

    public void requestChannelContent(String channelId, int filterLang, app.home.HomeView view) {
        // channelId and filterLang pass through unchanged. The list arrives in
        // onHomeChannelContentLoaded, and any failure in onEmpty().
        RetrofitManager.getInstance().getHomeChannelContent(channelId, filterLang, new ZalneniaObserver<List<MyOttHomeEntity.ChannelContentEntity>>() {
            @Override
            public void onNext(List<MyOttHomeEntity.ChannelContentEntity> channelEntities) {
                super.onNext(channelEntities);
                view.onHomeChannelContentLoaded(channelEntities);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onEmpty();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Adding the Disposable to disposables ties this request to the shared collection;
                // the same step repeats in each network call below.
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * A successful channel list for key goes to onChannelListLoaded, and any error goes to
     * onEmpty(), the same empty-state callback requestChannelContent uses.
     */
    public void loadChannels(String key, app.home.HomeView view) {
        RetrofitManager.getInstance().getHomeChannel(key, new ZalneniaObserver<List<MyOttHomeEntity.ChannelEntity>>() {
            @Override
            public void onNext(List<MyOttHomeEntity.ChannelEntity> channelEntities) {
                super.onNext(channelEntities);
                view.onChannelListLoaded(channelEntities);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onEmpty();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Success goes to showSetting and failure to error(). Its onNext and onError don't call super,
     * so whatever ZalneniaObserver does in those methods is skipped here, unlike most other
     * requests.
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
     * Only a successful UpdateEntity reaches the view, through onAppUpdateInfo; onError is empty,
     * so a failed check gives the view no callback.
     */
    public void checkAppUpdate(String version, app.home.HomeView view) {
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
                view.onAppUpdateInfo(updateEntity);
            }
        });
    }

    /**
     * isHomeTree is not sent to the server; it is handed back unchanged with the result in
     * onHomeTreeLoaded. Errors reach only super.onError, so the view gets no callback.
     */
    public void requestHomeTreeByChannel(String channelId, int filterLang, boolean isHomeTree, app.home.HomeView view) {
        RetrofitManager.getInstance().getHomeTreeContent(channelId, filterLang, new ZalneniaObserver<HomeTreeEntity>() {
            @Override
            public void onNext(HomeTreeEntity homeTreeEntity) {
                super.onNext(homeTreeEntity);
                view.onHomeTreeLoaded(homeTreeEntity, isHomeTree);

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
     * The ad config for key goes to onAdvertConfigLoaded; on error only super.onError runs.
     */
    public void requestAdvertConfig(String key, app.home.HomeView view) {

        RetrofitManager.getInstance().getAdList(key, new ZalneniaObserver<AdvertConfigEntity>() {
            @Override
            public void onNext(AdvertConfigEntity advertConfigEntity) {
                super.onNext(advertConfigEntity);
                view.onAdvertConfigLoaded(advertConfigEntity);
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
     * Sends the stored token and the app version read from the application instance; a received
     * gift goes to onVipReceived.
     */
    public void requestNotLoginPopup(app.home.HomeView view) {
        RetrofitManager.getInstance().receiveVip(getToken(), SysUtil.getVersion(ZalneNiaApplication
            .instance), new ZalneniaObserver<ReceiveVipEntity>() {
            @Override
            public void onNext(ReceiveVipEntity receiveVipEntity) {
                super.onNext(receiveVipEntity);
                view.onVipReceived(receiveVipEntity);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // A failed gift request moves the popup chain on.
                view.onPopupDismissed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Reads the local database (PlayRecordHelper's recent video records) rather than the network.
     * size goes to the query as is, and first comes back to the view unchanged.
     */
    public void requestPlayRecords(app.home.HomeView view, boolean first, int size) {
        // onSubscribe is empty, so unlike the network calls this Disposable is not added to
        // disposables.
        PlayRecordHelper.INSTANCE.getRecentVideoRecords(size).subscribe(new SingleObserver<List<GreenPlayRecord>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<GreenPlayRecord> greenPlayRecords) {
                // A null list on success produces no callback at all, while onError below still
                // calls back with a null list, so the view must accept null data.
                if (greenPlayRecords != null) {
                    if (view != null) {
                        view.onPlayRecordsLoaded(greenPlayRecords, first);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onPlayRecordsLoaded(null, first);
                }
            }
        });
    }

    /**
     * Posts entity through saveSetting; no callback passes the MsgInfo reply or an error on.
     */
    public void saveSetting2(String key, SettingEntity entity, HomeView view) {
        RetrofitManager.getInstance().saveSetting(entity, new ZalneniaObserver<MsgInfo>() {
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
     * Requests play records of type "video" for filterLang; the list goes to showPlayRecords and a
     * failure to error().
     */
    public void loadPlayRecords(int filterLang, HomeView view) {
        RetrofitManager.getInstance().getPlayRecord("video", filterLang, new ZalneniaObserver<HttpListResult<PlayRecordEntity>>() {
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
        }, null);
    }


    /**
     * The update prompt's state: the date it was last cancelled and whether it was cancelled then.
     */
    public String getLastUpdateDate() {
        return SPUtils.getInstance().getAlertCancelTime();
    }

    /**
     * Returns the stored isNewVersionAlert flag as is; no date comparison happens here, so any
     * per-day check lies with SPUtils or the caller.
     */
    public boolean hasShownUpdateToday() {
        return SPUtils.getInstance().isNewVersionAlert();
    }

    /**
     * Delegates to SPUtils.cleanAlert(), which decides which stored alert values are cleared.
     */
    public void resetUpdateShown() {
        SPUtils.getInstance().cleanAlert();
    }

    public void saveUpdateVersion(int versionCode) {
        SPUtils.getInstance().setVersionCode(versionCode);
    }

    /**
     * A signed-in user is offered the free VIP (requestNotLoginPopup) before the start popups.
     */
    public boolean isNotLoginPopupNeeded() {
        // The result is SPUtils.isLogin() unchanged, so true means the user is logged in.
        return SPUtils.getInstance().isLogin();
    }

}
