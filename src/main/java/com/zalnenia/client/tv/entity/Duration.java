package com.zalnenia.client.tv.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 今日播放总时长，按 token（utag）和 formatDate（yyyy-MM-dd）一天一条
 */
@Entity
public class Duration {

    @Id
    private Long id;
    private long duration; // 毫秒
    private String token;
    private String date; // 写入时的时间戳
    private String formatDate; // yyyy-MM-dd

    @Generated
    public Duration(Long id, long duration, String token, String date, String formatDate) {
        this.id = id;
        this.duration = duration;
        this.token = token;
        this.date = date;
        this.formatDate = formatDate;
    }

    @Generated
    public Duration() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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
