/*
 * Holds a success flag and an episode list as public mutable fields, both set by the constructor.
 */
package com.zalnenia.client.tv.g;

import com.zalnenia.library.bean.video.EpisodeEntity;

import java.util.List;

public class EpisodeResult {
    public boolean success;
    public List<EpisodeEntity> episodes;

    public EpisodeResult(boolean success, List<EpisodeEntity> episodes) {
        this.success = success;
        this.episodes = episodes;
    }
}
