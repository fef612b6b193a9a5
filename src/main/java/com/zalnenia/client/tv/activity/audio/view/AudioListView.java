package com.zalnenia.client.tv.activity.audio.view;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.audio.AudioTypeEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import java.util.List;

/**
 * The audio album list screen: type tabs and a paged grid of albums.
 */
public interface AudioListView {

    void showTabs(List<AudioTypeEntity> data);

    void showSongs(List<AudioSongEntity> data);

    /**
     * The first page of albums of a type.
     */
    void showSeasons(HttpListResult<AudioSeasonEntity> seasons);

    /**
     * A following page of albums.
     */
    void showMoreSeasons(HttpListResult<AudioSeasonEntity> seasons);

    void showEmpty();

    void showError(int errCode, String errMegs);

    void showLoading();

    void hideLoading();

    void showPlayRecords(MsgInfo info, List<PlayRecordEntity> playRecords);
}
