/*
 * Declares the fourteen result hooks that CollectModelImpl requests report through.
 * CollectPresenter implements each one by hiding loading, where it does so, and forwarding the
 * payload to the CollectView2 method of the same name. The interface extends onHttpErrorListener,
 * which supplies complete, error and cancelAllRequest.
 */
package com.zalnenia.client.tv.activity.collect.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.AudioCollectResult;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.bean.collect.CollectResult;
import com.zalnenia.library.bean.http.HttpListResult;

import java.util.List;

public interface CollectCallback extends onHttpErrorListener {

    public void getCollectSongsByAlbumIdCallBack(List<AudioSongEntity> audioSongEntities);

    public void batchDelCollectionCallBack(MsgInfo msgInfo);

    public void delCollectionV2CallBack(MsgInfo msgInfo);

    public void getSongsByMyLikeCallBack(List<AudioSongEntity> audioSongEntities);

    public void getAudioCollectListCallBack(List<AudioCollectEntity> collectEntities);

    public void addCollectionByAlbumIdOrVdCallBack(MsgInfo msgInfo);

    /**
     * Receives a CollectResult rather than a MsgInfo, despite the parameter name. The presenter
     * relays it without hiding loading.
     */
    public void judgeCollectionCallBack(CollectResult msgInfo);

    public void batchQueryCollectionCallBack(AudioCollectResult audioCollectResult);

    public void batchQueryCollectionAlbumOrVdCallBack(AudioCollectResult audioCollectResult);

    /**
     * Carries the HttpListResult wrapper rather than a plain list, so paging data reaches the view
     * along with the songs.
     */
    public void getAllCollectSongsCallBack(HttpListResult<AudioSongEntity> audioSongEntities);

    public void getMyMovieListCallBack(List<CollectEntity> collectEntities);

    public void getCollectListCallBack(List<CollectEntity> collectEntities);

    public void addCollectionV2CallBack(MsgInfo msgInfo);

    public void delCollectionByAlbumIdOrVdCallBack(MsgInfo msgInfo);
}
