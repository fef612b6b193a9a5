/*
 * Callbacks that AudioRepositoryImpl invokes with request results, implemented by
 * AudioSongPresenter; error(), inherited from onHttpErrorListener, is called first on any failure.
 */
package com.zalnenia.client.tv.activity.audio.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.phase.PhaseSongEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import java.util.List;

public interface AudioSongListener extends onHttpErrorListener {
    /**
     * 歌曲列表获取完毕
     */
    void onSongsLoaded(List<AudioSongEntity> list);

    void onPlayRecordPosted(MsgInfo msgInfo, List<PlayRecordEntity> report);

    void onPhaseSongsLoaded(PhaseSongEntity resp);

    /**
     * Follows error() on failed playlist, album and phase loads, but never on play-record posts.
     */
    void onSongsError();
}
