/*
 * Holds one play start record in twenty String fields named A plus a number, all set by the
 * constructor and reached by no getter or setter.
 */
package com.zalnenia.library.bean.log;

/**
 * A play start as uploaded to the log server, built from a stored GreenStartPlayEntity.
 */
public class StartPlayEntity {
    private String A1;
    private String A2;
    private String A3;
    private String A4;
    private String A5;
    private String A6;
    private String A7;
    private String A8;
    private String A9;
    private String A10;
    private String A11;
    private String A12;
    private String A13;
    private String A17;
    private String A18;
    private String A19;
    /**
     * A14 sits between A19 and A21 in both the field list and the constructor, so position order
     * here is not numeric order.
     */
    private String A14;
    private String A21;
    private String A22;
    private String A23;

    /**
     * All twenty arguments are String and bind by position in the order A1 to A13, A17, A18, A19,
     * A14, A21, A22, A23; passing them in numeric order compiles but fills the wrong fields.
     */
    public StartPlayEntity(String A1,
            String A2,
            String A3,
            String A4,
            String A5,
            String A6,
            String A7,
            String A8,
            String A9,
            String A10,
            String A11,
            String A12,
            String A13,
            String A17,
            String A18,
            String A19,
            String A14,
            String A21,
            String A22,
            String A23) {
        this.A1 = A1;
        this.A2 = A2;
        this.A3 = A3;
        this.A4 = A4;
        this.A5 = A5;
        this.A6 = A6;
        this.A7 = A7;
        this.A8 = A8;
        this.A9 = A9;
        this.A10 = A10;
        this.A11 = A11;
        this.A12 = A12;
        this.A13 = A13;
        this.A17 = A17;
        this.A18 = A18;
        this.A19 = A19;
        this.A14 = A14;
        this.A21 = A21;
        this.A22 = A22;
        this.A23 = A23;
    }
}
