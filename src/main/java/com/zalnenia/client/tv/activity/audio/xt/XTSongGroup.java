/*
 * Holds one sub-filter's songs as two lists built by XTMusicPresenter: every song, and the
 * unlocked subset that shares the same song objects. The setters store the given lists as they
 * are, without copying them.
 */
package com.zalnenia.client.tv.activity.audio.xt;

import com.zalnenia.library.bean.audio.AudioSongEntity;

import java.util.List;

public class XTSongGroup {

    // 该 子筛选 全部的歌曲列表
    private List<AudioSongEntity> allSongs;

    // 允许播放的歌曲列表
    private List<AudioSongEntity> enabledSongs;

    public List<AudioSongEntity> getAllSongs() {
        return this.allSongs;
    }

    public void setAllSongs(List<AudioSongEntity> list) {
        this.allSongs = list;
    }

    public List<AudioSongEntity> getEnabledSongs() {
        return this.enabledSongs;
    }

    public void setEnabledSongs(List<AudioSongEntity> list) {
        this.enabledSongs = list;
    }
}
