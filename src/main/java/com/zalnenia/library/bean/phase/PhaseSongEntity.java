package com.zalnenia.library.bean.phase;

import java.util.List;

/**
 * The songs of a growth phase, with the phase's description.
 */
public class PhaseSongEntity {
    private String parentDescp;
    private List<CoreVO> coreVOList;

    public String getParentDescp() {
        return parentDescp;
    }

    public List<CoreVO> getCoreVOList() {
        return coreVOList;
    }

    /**
     * A song of the phase; locked ones are not unlocked yet.
     */
    public static class CoreVO {
        private int videoId;
        private int ipId;
        private int seasonId;
        private String name;
        private String coverUrl;
        private boolean unlock;

        public int getVideoId() {
            return videoId;
        }

        public int getIpId() {
            return ipId;
        }

        public int getSeasonId() {
            return seasonId;
        }

        public String getName() {
            return name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public boolean isUnlock() {
            return unlock;
        }

    }

}
