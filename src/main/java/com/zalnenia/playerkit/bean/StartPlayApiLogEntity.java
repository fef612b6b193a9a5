package com.zalnenia.playerkit.bean;

import java.io.Serializable;

/**
 * Play API call log (log/apilog); the field names are the keys the log server reads.
 */
public class StartPlayApiLogEntity implements Serializable {

    public String A1;
    public String A2;
    public String A3;
    public String A4;
    public String A5;
    public String A6;
    public String A7;
    public String A8;
    public String A9;
    public String A10;
    public String A11;
    public String A12;
    public String A13;
    public String A14;

    public String getA14() {
        return A14;
    }
}
