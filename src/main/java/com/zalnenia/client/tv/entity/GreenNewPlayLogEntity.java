/*
 * Holds one play-log record as twenty-three public String fields plus a private Long id, and takes
 * values over from a PlayLogEntity of the playerkit package. A record is built in one of three
 * ways: positionally through the full constructor, field by field from a PlayLogEntity through the
 * copying constructor, or empty and then filled through setters or direct field writes. No value
 * is parsed, checked or converted, so whatever String or null goes in comes back out unchanged
 * through the matching getter.
 */
package com.zalnenia.client.tv.entity;

import com.zalnenia.playerkit.bean.PlayLogEntity;

/**
 * <p>描述：播放日志</p>
 */
public class GreenNewPlayLogEntity{
    /**
     * Private unlike the String fields, so only getId and setId reach it. It stays null after the
     * copying and no-argument constructors until a caller assigns it.
     */
    private Long id;


    /**
     * Public and mutable, so any code holding the object can overwrite these fields directly and
     * bypass the setters; a setter is therefore not the only write path to consider when changing
     * behaviour.
     */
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
    /**
     * A26 is declared, passed and copied last, after E4, rather than among the other A fields, so
     * callers of the full constructor must give it as the final argument.
     */
    public String A26;



    /**
     * Assigns each argument to the field of the same name, in the order id, the ten A fields, B1
     * to B8, E1 to E4, then A26. Every parameter apart from id is a String, so swapping two
     * arguments still compiles and silently stores them in the wrong fields; passing B2's value in
     * B1's slot, for example, makes getB1 return it.
     */
    public GreenNewPlayLogEntity(Long id, String A2, String A3, String A4,
                                 String A5, String A6, String A7, String A12,
                                 String A17, String A19, String A25, String B1,
                                 String B2, String B3, String B4, String B5,
                                 String B6, String B7, String B8, String E1,
                                 String E2, String E3, String E4, String A26) {
        this.id = id;
        this.A2 = A2;
        this.A3 = A3;
        this.A4 = A4;
        this.A5 = A5;
        this.A6 = A6;
        this.A7 = A7;
        this.A12 = A12;
        this.A17 = A17;
        this.A19 = A19;
        this.A25 = A25;
        this.B1 = B1;
        this.B2 = B2;
        this.B3 = B3;
        this.B4 = B4;
        this.B5 = B5;
        this.B6 = B6;
        this.B7 = B7;
        this.B8 = B8;
        this.E1 = E1;
        this.E2 = E2;
        this.E3 = E3;
        this.E4 = E4;
        this.A26 = A26;
    }

    /**
     * These getters and the setters below are plain reads and writes of the public fields, listed
     * in string order rather than numeric order; a setter called with null stores null.
     */
    public String getA12() {
        return this.A12;
    }

    public String getA17() {
        return this.A17;
    }

    public String getA19() {
        return this.A19;
    }

    public String getA2() {
        return this.A2;
    }

    public String getA25() {
        return this.A25;
    }

    public String getA26() {
        return this.A26;
    }

    public String getA3() {
        return this.A3;
    }

    public String getA4() {
        return this.A4;
    }

    public String getA5() {
        return this.A5;
    }

    public String getA6() {
        return this.A6;
    }

    public String getA7() {
        return this.A7;
    }

    public String getB1() {
        return this.B1;
    }

    public String getB2() {
        return this.B2;
    }

    public String getB3() {
        return this.B3;
    }

    public String getB4() {
        return this.B4;
    }

    public String getB5() {
        return this.B5;
    }

    public String getB6() {
        return this.B6;
    }

    public String getB7() {
        return this.B7;
    }

    public String getB8() {
        return this.B8;
    }

    public String getE1() {
        return this.E1;
    }

    public String getE2() {
        return this.E2;
    }

    public String getE3() {
        return this.E3;
    }

    public String getE4() {
        return this.E4;
    }

    public Long getId() {
        return this.id;
    }

    public void setA12(String A12) {
        this.A12 = A12;
    }

    public void setA17(String A17) {
        this.A17 = A17;
    }

    public void setA19(String A19) {
        this.A19 = A19;
    }

    public void setA2(String A2) {
        this.A2 = A2;
    }

    public void setA25(String A25) {
        this.A25 = A25;
    }

    public void setA26(String A26) {
        this.A26 = A26;
    }

    public void setA3(String A3) {
        this.A3 = A3;
    }

    public void setA4(String A4) {
        this.A4 = A4;
    }

    public void setA5(String A5) {
        this.A5 = A5;
    }

    public void setA6(String A6) {
        this.A6 = A6;
    }

    public void setA7(String A7) {
        this.A7 = A7;
    }

    public void setB1(String B1) {
        this.B1 = B1;
    }

    public void setB2(String B2) {
        this.B2 = B2;
    }

    public void setB3(String B3) {
        this.B3 = B3;
    }

    public void setB4(String B4) {
        this.B4 = B4;
    }

    public void setB5(String B5) {
        this.B5 = B5;
    }

    public void setB6(String B6) {
        this.B6 = B6;
    }

    public void setB7(String B7) {
        this.B7 = B7;
    }

    public void setB8(String B8) {
        this.B8 = B8;
    }

    public void setE1(String E1) {
        this.E1 = E1;
    }

    public void setE2(String E2) {
        this.E2 = E2;
    }

    public void setE3(String E3) {
        this.E3 = E3;
    }

    public void setE4(String E4) {
        this.E4 = E4;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * Copies the twenty-three String fields by name, reading the PlayLogEntity fields directly
     * rather than through getters. The id is not copied and stays null, so each converted record
     * starts without an id of its own. A null argument throws NullPointerException at the first
     * field read.
     */
    public GreenNewPlayLogEntity(PlayLogEntity playLogEntity) {

        this.A2 = playLogEntity.A2;
        this.A3 = playLogEntity.A3;
        this.A4 = playLogEntity.A4;
        this.A5 = playLogEntity.A5;
        this.A6 = playLogEntity.A6;
        this.A7 = playLogEntity.A7;
        this.A12 = playLogEntity.A12;
        this.A17 = playLogEntity.A17;
        this.A19 = playLogEntity.A19;
        this.A25 = playLogEntity.A25;

        this.B1 = playLogEntity.B1;
        this.B2 = playLogEntity.B2;
        this.B3 = playLogEntity.B3;
        this.B4 = playLogEntity.B4;
        this.B5 = playLogEntity.B5;
        this.B6 = playLogEntity.B6;
        this.B7 = playLogEntity.B7;
        this.B8 = playLogEntity.B8;

        this.E1 = playLogEntity.E1;
        this.E2 = playLogEntity.E2;
        this.E3 = playLogEntity.E3;
        this.E4 = playLogEntity.E4;
        this.A26 = playLogEntity.A26;

    }

    /**
     * Leaves id and every String field null until they are set.
     */
    public GreenNewPlayLogEntity() {
    }
}
