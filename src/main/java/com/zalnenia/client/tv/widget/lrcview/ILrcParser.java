/*
 * Turns either raw lyric text or a list of subtitle entities into LrcRow lists for a lyric view.
 */
package com.zalnenia.client.tv.widget.lrcview;

import com.zalnenia.library.bean.SubtitleEntity;

import java.util.List;

public interface ILrcParser {

    public List<LrcRow> getLrcRows(String rawLrc);

    public List<LrcRow> getLrcRows(List<SubtitleEntity> subtitleEntities);
}
