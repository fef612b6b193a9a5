/*
 * Result hooks that AudioSongModel calls. error(), used on every failure, is inherited from
 * onHttpErrorListener, and onRecordSaved echoes back the submitted records.
 */
package com.zalnenia.client.tv.activity.audio.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import java.util.List;

public interface SongListCallback extends onHttpErrorListener {
    void onSongsLoaded(List<AudioSongEntity> songs);
    void onLoadError();
    void onRecordSaved(MsgInfo info, List<PlayRecordEntity> playRecords);
}
