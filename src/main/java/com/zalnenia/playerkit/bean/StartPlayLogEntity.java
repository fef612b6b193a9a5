/*
 * Plain holder of the start-of-play log: callers write its public fields directly, every field
 * starts as null, and getA7 is its only accessor.
 */
package com.zalnenia.playerkit.bean;

import java.io.Serializable;

/**
 * Start-of-play log (log/startPlayLog); the field names are the keys the log server reads.
 */
public class StartPlayLogEntity implements Serializable {

    /**
     * Every field is a String, so numbers and flags must be turned into text before they are
     * stored.
     */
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
    public String A15;
    public String A16;
    public String A17;
    public String A18;
    public String A19;
    public String A20;
    public String A21;
    public String A22;
    public String A23;
    public String A24;
    public String A25;
    public String A26;
    public String A27;
    public String A28;

    public String getA7() {
        return A7;
    }
}
