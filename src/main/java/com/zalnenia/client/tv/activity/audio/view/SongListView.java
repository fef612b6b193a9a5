/*
 * Screen hooks that SongListPresenter drives: loading states, the song list, a coded error (6012
 * on a failed song load) and confirmation of saved play records.
 */
package com.zalnenia.client.tv.activity.audio.view;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import java.util.List;

/**
 * Description:界面显示
 */
public interface SongListView {
    void showLoading();
    void showLoadFailed();
    void hideLoading();

    void showError(int errCode, String errorMsg);

    void showSongs(List<AudioSongEntity> songs);

    void showRecordSaved(MsgInfo info,List<PlayRecordEntity> playRecords);
}
