/*
 * Read-only holder of one content week; each getter returns its field unchanged.
 */
package com.zalnenia.library.bean.video;

import java.util.List;

/**
 * A content week: its name, description, head image and episodes.
 */
public class PackageEpisodeEntity {
    private String name;
    private String descp;
    private String headImg;
    private List<EpisodeEntity> appDramaDTOS;

    public String getName() {
        return name;
    }

    public String getDescp() {
        return descp;
    }

    public String getHeadImg() {
        return headImg;
    }

    /**
     * Returns the list itself, not a copy, and null when it was never set.
     */
    public List<EpisodeEntity> getAppDramaDTOS() {
        return appDramaDTOS;
    }

}
