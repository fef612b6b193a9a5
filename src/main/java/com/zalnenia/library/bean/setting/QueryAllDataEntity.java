package com.zalnenia.library.bean.setting;

import java.util.List;

/**
 * The ids of the content that is blocked for this device.
 */
public class QueryAllDataEntity {
    private List<Integer> dramaIds;
    private List<Integer> filmIds;
    private List<Integer> ipIds;
    private List<Integer> sid;

    public List<Integer> getDramaIds() {
        return dramaIds;
    }

    public List<Integer> getFilmIds() {
        return filmIds;
    }

    public List<Integer> getIpIds() {
        return ipIds;
    }

    public List<Integer> getSid() {
        return sid;
    }

}
