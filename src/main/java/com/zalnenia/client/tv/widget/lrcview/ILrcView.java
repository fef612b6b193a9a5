/*
 * Contract for a lyric view: load lyrics from raw text or subtitle entities, seek to a playback
 * position, reset, clear drawn paths, and scale the text.
 */
package com.zalnenia.client.tv.widget.lrcview;

import com.zalnenia.library.bean.SubtitleEntity;

import java.util.List;

public interface ILrcView {


    public void init();

    public void setLrc(String rawLrc);

    public void setLrc(List<SubtitleEntity> subtitleEntities);

    public void seekTo(int progress, boolean fromUser, boolean play);

    public void reset();

    public void showPaintForTimeLine();

    public void clearLrcPaths();

    public void setLrcScalingFactor(float lrcScalingFactor);
}
