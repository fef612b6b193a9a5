/*
 * Screen operations that AudioSongPresenter drives: showLoading before each load, hideLoading when
 * it ends, then the song data or showError.
 */
package com.zalnenia.client.tv.activity.audio.view;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.phase.PhaseSongEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import java.util.List;

public interface AudioSongView {
    /**
     * 显示歌曲列表
     */
    void showSongs(List<AudioSongEntity> list);

    void showPlayRecordResult(MsgInfo msgInfo, List<PlayRecordEntity> report);

    /**
     * 显示阶段歌曲列表
     */
    void showPhaseSongs(PhaseSongEntity resp);

    void hideLoading();

    void showLoading();

    void showFailure();

    /**
     * AudioSongPresenter passes code 6012 with a message when a song list cannot be fetched.
     */
    void showError(int code, String error);
}
