/*
 * Drives the song list screen: it forwards load and save requests to AudioSongModel, receives the
 * outcomes as the SongListCallback, and turns them into SongListView calls, logging each step
 * through saveFeedback. The listId from the last loadSongList is kept so that a 6012 retry can
 * repeat that request.
 */
package com.zalnenia.client.tv.activity.audio.presenter;

import com.zalnenia.client.tv.activity.audio.model.AudioSongModel;
import com.zalnenia.client.tv.activity.audio.view.SongListView;
import com.zalnenia.client.tv.common.BaseFeedbackHelper;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import java.util.List;

public class SongListPresenter extends BaseFeedbackHelper implements SongListCallback {
    private SongListView view;
    private final AudioSongModel model;

    private String listId;


    public SongListPresenter(SongListView view) {
        this.view = view;
        model = new AudioSongModel();
    }

    //错误信息的回调处理
    public void retryOnError(int errorCode) {
        saveFeedback("重试" + errorCode);
        // 6012 is the code onLoadError hands to showError, so this case re-requests with the
        // stored listId, which is null if loadSongList has never run. 6011 is ignored, and any
        // other code shows the load-failed state.
        switch (errorCode) {
            case 6011:
                break;
            case 6012:
                loadSongList(listId);
                break;
            default:
                view.showLoadFailed();
        }
    }

    public void loadSongList(String listId) {
        saveFeedback("获取歌曲列表");
        this.listId = listId;
        view.showLoading();
        model.loadSongs(listId, this);

    }

    /*
     * 提交播放进度
     *
     * */
    public void savePlayRecord(String listId, List<PlayRecordEntity> playRecords) {
        // No loading indicator is shown for this background save, yet a failure still calls
        // error(), which hides loading.
        model.savePlayRecord(listId, playRecords, this);
    }


    @Override
    public void onSongsLoaded(List<AudioSongEntity> songs) {
        saveFeedback("获取歌曲列表end");
        view.hideLoading();
        view.showSongs(songs);
    }


    @Override
    public void onLoadError() {
        saveFeedback("获取歌曲列表error6012");
        view.showError(6012, "获取听听列表失败");

    }

    @Override
    public void onRecordSaved(MsgInfo info,List<PlayRecordEntity> playRecords) {
        view.showRecordSaved(info,playRecords);
    }

    @Override
    public void error() {
        view.hideLoading();
    }

    @Override
    public void complete() {

    }

    @Override
    public void cancelAllRequest() {
        model.clearDisposables();
    }
}
