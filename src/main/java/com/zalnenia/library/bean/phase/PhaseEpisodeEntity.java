/*
 * Holds episodes as a list of lists of EpisodeEntity, plus a type code. RECOMMEND, CORE and EXTEND
 * give codes 1 to 3.
 */
package com.zalnenia.library.bean.phase;

import com.zalnenia.library.bean.video.EpisodeEntity;

import java.util.List;

public class PhaseEpisodeEntity {
    public static final int RECOMMEND = 1;
    public static final int CORE = 2;
    public static final int EXTEND = 3;

    private List<List<EpisodeEntity>> episodeEntities;

    public List<List<EpisodeEntity>> getEpisodeEntities() {
        return episodeEntities;
    }

    /**
     * Starts at 1, which is RECOMMEND, until setType runs. setType accepts any int, not only the
     * three constants.
     */
    private int type = 1;

    public int getType() {
        return type;
    }

    public void setEpisodeEntities(List<List<EpisodeEntity>> episodeEntities) {
        this.episodeEntities = episodeEntities;
    }

    public void setType(int type) {
        this.type = type;
    }
}
