/*
 * Drives the audio song screen. Each load method stores a lambda that repeats itself in
 * lastRequest, shows loading, and calls AudioRepositoryImpl with this presenter as the listener.
 * Repository callbacks come back here, hide loading, and pass the data or a 6012 error on to the
 * view.
 */
package com.zalnenia.client.tv.activity.audio.presenter;

import com.zalnenia.client.tv.activity.audio.model.AudioRepositoryImpl;
import com.zalnenia.client.tv.activity.audio.view.AudioSongView;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.phase.PhaseSongEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import java.util.List;

/**
 * Sits between AudioSongView and AudioRepositoryImpl. It keeps the last song request so that error
 * code 6012 can retry it.
 */
public class AudioSongPresenter extends BaseModel implements AudioSongListener {
    private AudioSongView view;
    private final AudioRepositoryImpl repository;
    /**
     * Null until the first load. reportPlayRecord never sets it, so a retry only repeats a
     * playlist, album or phase load.
     */
    private Runnable lastRequest;

    public AudioSongPresenter(AudioSongView view) {
        this.view = view;
        repository = new AudioRepositoryImpl();
    }

    public void loadPhaseSongs(int phaseNo) {
        logMessage("----------->getPhaseSongList");
        // The lambda captures phaseNo, so running it calls this method again with the same value
        // and stores a fresh lambda.
        lastRequest = () -> loadPhaseSongs(phaseNo);
        view.showLoading();
        repository.loadPhaseSongList(phaseNo, this);
    }

    // 6011 不处理，6012 重新加载歌曲列表，其余显示失败
    public void handleError(int code) {
        logMessage("重试" + code);
        switch (code) {
            case 6011:
                break;
            case 6012:
                // If no load has run yet there is nothing to replay, and code 6012 is then
                // ignored.
                if (lastRequest != null) {
                    lastRequest.run();
                }
                break;
            default:
                view.showFailure();
                break;
        }
    }

    @Override
    public void cancelAllRequest() {
        // Delegates to clearRequests on the repository, which it inherits from BaseModel.
        repository.clearRequests();
    }

    @Override
    public void complete() {

    }

    @Override
    public void onSongsError() {
        logMessage("获取歌曲列表error6012");
        // Every failed playlist, album or phase load ends here, so the view gets code 6012 for
        // each of them.
        view.showError(6012, "获取听听列表失败");
    }

    @Override
    public void error() { //关闭loading
        view.hideLoading();
    }

    /**
     * Unlike the loads, this neither shows loading nor sets lastRequest.
     */
    public void reportPlayRecord(String id, List<PlayRecordEntity> report) {
        repository.postPlayRecord2(id, report, this);
    }

    /**
     * 获取只听专辑（视频季或电影）下的歌曲
     */
    public void queryAlbum(String rssType, int vdId) {
        logMessage("获取只听专辑");
        lastRequest = () -> queryAlbum(rssType, vdId);
        view.showLoading();
        repository.loadListenAlbum(rssType, vdId, this);
    }

    /**
     * 获取某个播放列表下的歌曲
     */
    public void loadSongs(String songListId) {
        logMessage("获取歌曲列表");
        lastRequest = () -> loadSongs(songListId);
        view.showLoading();
        repository.loadSongList(songListId, this);
    }

    @Override
    public void onSongsLoaded(List<AudioSongEntity> list) {
        logMessage("获取歌曲列表end");
        view.hideLoading();
        view.showSongs(list);
    }

    @Override
    public void onPlayRecordPosted(MsgInfo msgInfo, List<PlayRecordEntity> report) {
        view.showPlayRecordResult(msgInfo, report);
    }

    @Override
    public void onPhaseSongsLoaded(PhaseSongEntity resp) {
        view.hideLoading();
        view.showPhaseSongs(resp);
    }
}
