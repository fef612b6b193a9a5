/*
 * Holds one program recommendation: two image strings, a name, three int ids, a String id and an
 * air date, with plain accessors and no checks.
 */
package com.zalnenia.library.bean.home;

import java.util.Date;

/**
 * 节目推荐
 */
public class RcmdEntity {
    private String dmPgImg;//长图地址
    private String name;//名称
    private String pgImg;//图片地址
    private int ipId;//ip ID
    private int seasonId;//季ID
    private int dramaId;//节目ID
    /**
     * pgId is a String while the other ids are ints, so compare it with equals, not ==.
     */
    private String pgId;//vid
    /**
     * getAirDate returns the stored Date object itself, so calling setTime on the result changes
     * this entity too.
     */
    private Date airDate;//开播时间


    public String getDmPgImg() {
        return dmPgImg;
    }

    public void setDmPgImg(String dmPgImg) {
        this.dmPgImg = dmPgImg;
    }

    public Date getAirDate() {
        return airDate;
    }

    public void setAirDate(Date airDate) {
        this.airDate = airDate;
    }

    public int getDramaId() {
        return dramaId;
    }

    public void setDramaId(int dramaId) {
        this.dramaId = dramaId;
    }

    public int getIpId() {
        return ipId;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPgId() {
        return pgId;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public String getPgImg() {
        return pgImg;
    }

    public void setPgImg(String pgImg) {
        this.pgImg = pgImg;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }
}
