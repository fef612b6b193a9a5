package com.zalnenia.client.tv.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 今日已播集数，按 token（utag）和 formatDate 一天一条
 */
@Entity
public class GreenEpisode {

    @Id(autoincrement = true)
    private Long id;
    private int count;
    private String token;
    private String date; // 写入时的时间戳
    private String formatDate; // yyyy-MM-dd

    @Generated
    public GreenEpisode(Long id, int count, String token, String date, String formatDate) {
        this.id = id;
        this.count = count;
        this.token = token;
        this.date = date;
        this.formatDate = formatDate;
    }

    @Generated
    public GreenEpisode() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }
}
