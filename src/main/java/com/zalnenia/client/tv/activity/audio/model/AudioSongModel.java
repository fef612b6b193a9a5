/*
 * Wraps two network calls for the audio playlist screen: fetching a playlist's songs and posting
 * play progress records. Each call goes through RetrofitManager with an anonymous ZalneniaObserver
 * that turns results into SongListCallback calls. Every subscription is added to the inherited
 * disposables set, which the presenter's cancelAllRequest clears through clearDisposables. On a
 * failed song load the callback hears error() and then onLoadError(); on a failed record post it
 * hears only error().
 */
package com.zalnenia.client.tv.activity.audio.model;

import com.zalnenia.client.tv.activity.audio.presenter.SongListCallback;
import com.zalnenia.client.tv.common.BaseStorage;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AudioSongModel extends BaseStorage {
    //获取听听歌曲列表
    public void loadSongs(String playlistId, final SongListCallback callback) {
        RetrofitManager.getInstance().getSongList(playlistId, new ZalneniaObserver() {
            @Override
            public void onNext(Object data) {
                // The untyped data is cast to a song list here, so the request is expected to emit
                // List<AudioSongEntity>; any other type would throw ClassCastException before the
                // callback runs.
                handleSongs((List<AudioSongEntity>) data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }

            public void handleSongs(List<AudioSongEntity> songEntities) {
                super.onNext(songEntities);
                // The base observer's onNext runs first, and only then does the presenter receive
                // the list.
                callback.onSongsLoaded(songEntities);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // error() comes before onLoadError(), so the presenter hides the loading state
                // before it shows the 6012 failure message.
                callback.error();
                callback.onLoadError();
            }
        });
    }

    /*
     * 提交听听播放进度
     * @param list 听听播放记录
     *
     * */
    public void savePlayRecord(String listId, final List<PlayRecordEntity> records, final SongListCallback callback) {
        RetrofitManager.getInstance().postPlayRecord(listId,records, new ZalneniaObserver() {
            @Override
            public void onNext(Object data) {
                handleRecordSaved((MsgInfo) data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }

            public void handleRecordSaved(MsgInfo info) {
                super.onNext(info);
                // records is the same list that was passed to savePlayRecord, captured by the
                // anonymous observer, so the callback can tell which records the server
                // acknowledged.
                callback.onRecordSaved(info,records);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }
        });
    }
}
