/*
 * Connects a collection screen (CollectView2) to CollectModelImpl. Public methods start a request,
 * usually on the model with this presenter passed as the CollectCallback, and each result callback
 * hides the loading indicator and passes its payload unchanged to the view method of the same
 * name. Several list queries first call showLoading and pass a language flag that is 2 when the
 * app language is English and 0 otherwise. loadCollectEpisodes calls RetrofitManager directly with
 * its own observer instead of going through the model. error() clears the indicator on failure,
 * and cancelAllRequest drops the model's pending requests.
 */
package com.zalnenia.client.tv.activity.collect.presenter;

import androidx.annotation.NonNull;

import com.zalnenia.client.tv.activity.collect.model.CollectModelImpl;
import com.zalnenia.client.tv.activity.collect.view.CollectView2;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.settings.LanguageConfig;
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

import java.util.ArrayList;
import java.util.List;

public class CollectPresenter implements CollectCallback {
    private final CollectModelImpl model;
    private CollectView2 view;

    public CollectPresenter(CollectView2 view) {
        this.view = view;
        this.model = new CollectModelImpl();
    }

    /**
     * Calls the model's deleteCollectionByAlbumIdOrVd with the type and id string. No loading
     * indicator is shown first.
     */
    public void loadSongsByAlbum(int collType, String pmIds) {
        model.deleteCollectionByAlbumIdOrVd(collType, pmIds, this);
    }

    public void addCollectionByAlbum(int collType, String ids) {
        model.addCollectionByAlbumIdOrVd(collType, ids, this);
    }

    public void deleteCollectionsByIds(int collType, String ids) {
        model.deleteCollectionsByIds(collType, ids, this);
    }

    /**
     * Like the other result relays, this hides the indicator and then hands msgInfo to the view
     * unchanged.
     */
    @Override
    public void delCollectionByAlbumIdOrVdCallBack(MsgInfo msgInfo) {
        view.hideLoading();
        view.delCollectionByAlbumIdOrVdCallBack(msgInfo);
    }

    public void loadCollectEpisodes(int vdId,int currentPage,int pageSize) {
        view.showLoading();
        // Goes to RetrofitManager instead of the model, so results come to this anonymous observer
        // rather than through CollectCallback. The trailing argument is passed as null.
        RetrofitManager.getInstance().getCollectEpisodes(vdId,currentPage,pageSize, new ZalneniaObserver<List<CollectEntity.VideoDmVOSBean>>(){

            @Override
            public void onNext(@NonNull List<CollectEntity.VideoDmVOSBean> entityList) {
                view.hideLoading();
                view.showEpisodes(entityList);
            }

            @Override
            public void onError(Throwable e) {
                // Runs the base observer's error handling first, then hides the indicator so it
                // does not stay up after a failed load.
                super.onError(e);
                view.hideLoading();
            }
        }, null);
    }

    /**
     * Builds one DramaInfo from the three ids (vds becomes the vd id, dms the dm id) and passes it
     * to addCollectionForDramaInfo. addDramaCollection, by contrast, wraps the same data in an
     * AddCollectEntity list.
     */
    public void addCollectionForDrama(int collType, int ipId, int vds, int dms) {
        AddCollectEntity.DramaInfo dramaInfo = new AddCollectEntity.DramaInfo();
        dramaInfo.setIpId(ipId);
        dramaInfo.setVdId(vds);
        dramaInfo.setDmId(dms);
        model.addCollectionForDramaInfo(collType, dramaInfo, this);
    }

    public void addCollection(AddCollectEntity addCollectEntity) {
        model.addCollectionV2(addCollectEntity, this);
    }

    public void delCollection(int collType, int useColls) {
        model.delCollectionV2(collType, useColls, this);
    }

    @Override
    public void addCollectionByAlbumIdOrVdCallBack(MsgInfo msgInfo) {
        view.hideLoading();
        view.addCollectionByAlbumIdOrVdCallBack(msgInfo);
    }


    @Override
    public void addCollectionV2CallBack(MsgInfo msgInfo) {
        view.hideLoading();
        view.addCollectionV2CallBack(msgInfo);
    }

    /**
     * Unlike the other relays, this does not call hideLoading. checkCollection, which starts this
     * check, never shows the indicator.
     */
    @Override
    public void judgeCollectionCallBack(CollectResult msgInfo) {
        view.judgeCollectionCallBack(msgInfo);
    }

    public void loadCollectionByName(String name, int currentPage, int pageSize) {
        view.showLoading();
        // Sets the language flag from isEnglish(): true gives 2 and false gives 0. An English UI
        // therefore sends (name, page, size, 2).
        model.batchQueryCollectionAlbumOrVd(name, currentPage, pageSize, LanguageConfig.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0, this);
    }

    @Override
    public void batchQueryCollectionAlbumOrVdCallBack(AudioCollectResult audioCollectResult) {
        view.hideLoading();
        view.batchQueryCollectionAlbumOrVdCallBack(audioCollectResult);
    }

    public void loadCollectionPage(int usIds) {
        view.showLoading();
        model.batchQueryCollection(usIds, this);
    }

    @Override
    public void batchQueryCollectionCallBack(AudioCollectResult audioCollectResult) {
        view.hideLoading();
        view.batchQueryCollectionCallBack(audioCollectResult);
    }

    /**
     * Starts the request without showLoading, although getAudioCollectListCallBack still calls
     * hideLoading.
     */
    public void loadUserCollections(int type, int collType) {
        model.getAudioCollectList(type, collType, this);
    }

    @Override
    public void delCollectionV2CallBack(MsgInfo msgInfo) {
        view.hideLoading();
        view.delCollectionV2CallBack(msgInfo);
    }


    @Override
    public void getAudioCollectListCallBack(List<AudioCollectEntity> collectEntities) {
        view.hideLoading();
        view.getAudioCollectListCallBack(collectEntities);
    }

    @Override
    public void getCollectListCallBack(List<CollectEntity> collectEntities) {
        view.hideLoading();
        view.getCollectListCallBack(collectEntities);
    }

    public void checkCollection(int vdId, int dmId) {
        model.judgeCollection(vdId, dmId, this);
    }

    /**
     * Shows loading, then calls the model's batchDelCollection with the keyword, paging values and
     * language flag.
     */
    public void loadCollectionByKeyword(String keyword, int currentPage, int pageSize) {
        view.showLoading();
        model.batchDelCollection(keyword, currentPage, pageSize, LanguageConfig.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0, this);
    }

    @Override
    public void getMyMovieListCallBack(List<CollectEntity> collectEntities) {
        view.hideLoading();
        view.getMyMovieListCallBack(collectEntities);
    }

    /**
     * Shows loading, then runs the model's getAllCollectSongs query with the name, paging values
     * and language flag.
     */
    public void deleteCollectionByName(String name, int currentPage, int pageSize) {
        view.showLoading();
        model.getAllCollectSongs(name, currentPage, pageSize, LanguageConfig.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0, this);
    }

    @Override
    public void getAllCollectSongsCallBack(HttpListResult<AudioSongEntity> audioSongEntities) {
        view.hideLoading();
        view.getAllCollectSongsCallBack(audioSongEntities);
    }

    public void loadAllCollections() {
        view.showLoading();
        // Passes 0 for both paging arguments, followed by the language flag.
        model.getSongsByMyLike(0, 0, LanguageConfig.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0, this);
    }

    @Override
    public void getSongsByMyLikeCallBack(List<AudioSongEntity> audioSongEntities) {
        view.hideLoading();
        view.getSongsByMyLikeCallBack(audioSongEntities);
    }

    @Override
    public void getCollectSongsByAlbumIdCallBack(List<AudioSongEntity> audioSongEntities) {
        view.hideLoading();
        view.getCollectSongsByAlbumIdCallBack(audioSongEntities);
    }

    @Override
    public void batchDelCollectionCallBack(MsgInfo msgInfo) {
        view.hideLoading();
        view.batchDelCollectionCallBack(msgInfo);
    }


    /**
     * Builds an AddCollectEntity of collType holding a one-element DramaInfo list and submits it
     * the same way addCollection does. For example, (1, 5, 9, 3) gives collType 1 with a single
     * entry of ipId 5, vdId 9 and dmId 3.
     */
    public void addDramaCollection(int collType, int ipColl, int vdColl, int dmColl) {
        AddCollectEntity.DramaInfo dramaInfo = new AddCollectEntity.DramaInfo();
        dramaInfo.setIpId(ipColl);
        dramaInfo.setVdId(vdColl);
        dramaInfo.setDmId(dmColl);
        AddCollectEntity addCollectEntity = new AddCollectEntity();
        addCollectEntity.setCollType(collType);
        ArrayList<AddCollectEntity.DramaInfo> dramaInfoList = new ArrayList<>();
        dramaInfoList.add(dramaInfo);
        addCollectEntity.setUserCollectionReqs(dramaInfoList);
        model.addCollectionV2(addCollectEntity, this);
    }

    /**
     * Does nothing. Hiding the indicator is left to the result callbacks and to error().
     */
    @Override
    public void complete() {

    }

    /**
     * On failure this only hides the indicator. Nothing is reported to the view.
     */
    @Override
    public void error() {
        view.hideLoading();
    }

    /**
     * Sends the id, the page number and the language flag to loadAllAudioSongs. No page size is
     * passed.
     */
    public void loadCollectionsPage(int usIds, int currentPage) {
        view.showLoading();
        model.loadAllAudioSongs(usIds, currentPage, LanguageConfig.getInstance(ZalneNiaApplication.getInstance()).isEnglish() ? 2 : 0, this);
    }


    /**
     * Cancels through the model's clearRequests and leaves the view and the loading state
     * unchanged.
     */
    @Override
    public void cancelAllRequest() {
        model.clearRequests();
    }
}
