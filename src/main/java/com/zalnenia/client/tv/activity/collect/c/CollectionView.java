/*
 * Declares the callbacks a collection screen receives: loading indicator toggles, lists of
 * collected video and audio entries, a batch query result, and the message results of adding or
 * removing a collection.
 */
package com.zalnenia.client.tv.activity.collect.c;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.AudioCollectResult;
import com.zalnenia.library.bean.collect.CollectEntity;

import java.util.List;

public interface CollectionView {

    void showLoading();
    void hideLoading();

    void getCollectListCallBack(List<CollectEntity> data);
    void getMyMovieListCallBack(List<CollectEntity> data);

    void getAudioCollectListCallBack(List<AudioCollectEntity> data);


    void batchQueryCollectionCallBack(AudioCollectResult result);

    void delCollectionCallBack(MsgInfo data);

    void addCollectionCallBack(MsgInfo data);

}
