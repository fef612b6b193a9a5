package com.zalnenia.playerkit.bean;

import java.io.Serializable;

/**
 * Stall log of one playback (log/buffLogV2); the field names are the keys the log server reads.
 */
public class PlayLogEntity implements Serializable {

    public String A2;
    public String A3;
    public String A4;
    public String A5;
    public String A6;
    public String A7;
    public String A12;
    public String A17;
    public String A19;
    public String A25;
    public String A26;
    public String B1;
    public String B2;
    public String B3;
    public String B4;
    public String B5;
    public String B6;
    public String B7;
    public String B8;
    public String E1;
    public String E2;
    public String E3;
    public String E4;

    public String getA7() {
        return A7;
    }
}
