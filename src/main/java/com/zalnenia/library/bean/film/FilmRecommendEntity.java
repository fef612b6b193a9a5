/*
 * Data of a film card: id, cnName, descp, coverUrl, newType and onlineTime. There are getters and
 * no setters, so each field stays 0 or null unless it is filled from outside these methods.
 */
package com.zalnenia.library.bean.film;

/**
 * A film card: a recommended film or a trailer.
 */
public class FilmRecommendEntity {
    private int id;
    private String cnName;
    private String descp;
    private String coverUrl;
    private int newType;
    private String onlineTime;

    public int getId() {
        return id;
    }

    public String getCnName() {
        return cnName;
    }

    public String getDescp() {
        return descp;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getNewType() {
        return newType;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

}
