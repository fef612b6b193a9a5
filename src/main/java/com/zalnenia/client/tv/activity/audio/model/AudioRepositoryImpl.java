/*
 * Fetches song lists and posts play records through RetrofitManager, handing each result to an
 * AudioSongListener. Each method passes an anonymous ZalneniaObserver that adds its Disposable to
 * the inherited disposables collection on subscribe. On success, playlist and album loads both end
 * in onSongsLoaded, with album entries mapped to AudioSongEntity first. Phase loads and
 * play-record posts have their own callbacks. A failed load calls error() and then onSongsError(),
 * while a failed play-record post calls only error().
 */
package com.zalnenia.client.tv.activity.audio.model;

import com.zalnenia.client.tv.activity.audio.presenter.AudioSongListener;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.client.tv.utils.AudioSongMapper;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AppListenVO;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.phase.PhaseSongEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AudioRepositoryImpl extends BaseModel implements AudioRepository {

    /**
     * 获取某个播放列表下的歌曲列表
     */
    public void loadSongList(String songListId, final AudioSongListener listener) {
        RetrofitManager.getInstance().getSongList(songListId, new ZalneniaObserver<List<AudioSongEntity>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.error(); //关闭页面loading
                // Called after error(), so the presenter hides the loading view before it shows
                // the 6012 error.
                listener.onSongsError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is kept in the disposables collection inherited from BaseModel,
                // as in every request method here.
                disposables.add(d);
            }

            @Override
            public void onNext(List<AudioSongEntity> songs) {
                super.onNext(songs);
                listener.onSongsLoaded(songs);
            }
        });
    }

    /**
     * 获取只听专辑下的歌曲列表，回调顺序同 loadSongList
     */
    public void loadListenAlbum(String rssType, int vdId, final AudioSongListener listener) {
        // The two zeros and the trailing null are passed as they are, and only result.getData() is
        // read from the response.
        RetrofitManager.getInstance().getListenListByAlbumId(rssType, vdId, 0, 0, new ZalneniaObserver<HttpListResult<AppListenVO>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.error();
                listener.onSongsError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(HttpListResult<AppListenVO> result) {
                super.onNext(result);
                // Mapping to AudioSongEntity lets album results reuse onSongsLoaded, so the view
                // shows them the same way as a playlist.
                listener.onSongsLoaded(AudioSongMapper.INSTANCE.toSongListFromListen(result.getData()));
            }
        }, null);
    }

    /**
     * 获取某个阶段下的歌曲列表
     */
    public void loadPhaseSongList(int phaseNo, final AudioSongListener listener) {
        RetrofitManager.getInstance().getPhaseSongList(phaseNo, new ZalneniaObserver<PhaseSongEntity>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.error(); //关闭页面loading
                listener.onSongsError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(PhaseSongEntity entity) {
                super.onNext(entity);
                // Phase results go to their own callback unmapped, as the whole PhaseSongEntity.
                listener.onPhaseSongsLoaded(entity);
            }
        });
    }

    /**
     * 上报歌曲播放历史
     */
    public void postPlayRecord2(String id, final List<PlayRecordEntity> reports, final AudioSongListener listener) {
        // reports is final so onNext can hand the same list back with the reply, letting the
        // listener pair the response with what was sent.
        RetrofitManager.getInstance().postPlayRecord(id, reports, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // There is no onSongsError here, so a failed report only hides loading and shows
                // no error.
                listener.error(); //关闭页面loading
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(MsgInfo info) {
                super.onNext(info);
                listener.onPlayRecordPosted(info, reports);
            }
        });
    }
}
