/*
 * Defines the UI contract CollectPresenter drives: the same fourteen result methods as
 * CollectCallback, plus showLoading, hideLoading and showEpisodes. Every payload arrives exactly
 * as the model or observer produced it.
 */
package com.zalnenia.client.tv.activity.collect.view;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.AudioCollectResult;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.bean.collect.CollectResult;
import com.zalnenia.library.bean.http.HttpListResult;

import java.util.List;

public interface CollectView2 {
    public void getCollectSongsByAlbumIdCallBack(List<AudioSongEntity> audioSongEntities);

    public void batchDelCollectionCallBack(MsgInfo msgInfo);

    public void delCollectionV2CallBack(MsgInfo msgInfo);

    public void getSongsByMyLikeCallBack(List<AudioSongEntity> audioSongEntities);

    public void getAudioCollectListCallBack(List<AudioCollectEntity> audioCollectEntity);

    public void addCollectionByAlbumIdOrVdCallBack(MsgInfo msgInfo);

    public void judgeCollectionCallBack(CollectResult msgInfo);

    public void batchQueryCollectionCallBack(AudioCollectResult audioCollectResult);

    public void batchQueryCollectionAlbumOrVdCallBack(AudioCollectResult audioCollectResult);

    public void getAllCollectSongsCallBack(HttpListResult<AudioSongEntity> audioSongEntities);

    public void getMyMovieListCallBack(List<CollectEntity> collectEntities);

    public void getCollectListCallBack(List<CollectEntity> collectEntities);

    public void addCollectionV2CallBack(MsgInfo msgInfo);

    public void delCollectionByAlbumIdOrVdCallBack(MsgInfo msgInfo);

    /**
     * The presenter calls this only before some queries, never before adds, deletes or
     * checkCollection.
     */
    public void showLoading();

    /**
     * Can be called without a preceding showLoading, because most result callbacks and error()
     * hide the indicator regardless of how the request began. Implementations must tolerate that.
     */
    public void hideLoading();

    /**
     * Fed only by loadCollectEpisodes, from its direct RetrofitManager observer rather than from
     * CollectCallback.
     */
    void showEpisodes(List<CollectEntity.VideoDmVOSBean> entityList);
}
