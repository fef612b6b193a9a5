/*
 * Holds one start-of-play log record as twenty-eight public String fields, A1 through A28, plus a
 * private Long id, and converts from a StartPlayLogEntity of the playerkit package. A record is
 * built in one of three ways: positionally through the full constructor, by copying every field
 * from a StartPlayLogEntity, or empty and then filled through setters or direct field writes.
 * Values pass through unchanged and are never parsed, checked or defaulted.
 */
package com.zalnenia.client.tv.entity;

import com.zalnenia.playerkit.bean.StartPlayLogEntity;

public class GreenStartPlayEntity{
    /**
     * Private and left null by the copying and no-argument constructors. Only the full constructor
     * and setId assign it.
     */
    private Long id;

    /**
     * Public and mutable, so other code may assign these fields directly; logic placed in a setter
     * would not see every write.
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
    /**
     * From here on the declarations leave numeric order: A16 to A19, then A14, A21 to A23, A13,
     * A15, A20 and A24 onward. The full constructor follows this declaration order, while the
     * copying constructor assigns A1 to A28 in numeric order.
     */
    public String A16;
    public String A17;
    public String A18;
    public String A19;
    public String A14;
    public String A21;
    public String A22;
    public String A23;
    public String A13;
    public String A15;
    public String A20;
    public String A24;
    public String A25;
    public String A26;
    public String A27;
    public String A28;
    
    
    /**
     * Takes id and then the twenty-eight Strings in declaration order, not numeric order, so the
     * thirteenth String argument is A16 and the seventeenth is A14. Every argument after id is a
     * String, so passing values in numeric order still compiles but stores them in the wrong
     * fields; A13's value, for example, would land in A16.
     */
    public GreenStartPlayEntity(Long id, String A1,
            String A2, String A3,
            String A4, String A5,
            String A6, String A7,
            String A8, String A9,
            String A10, String A11,
            String A12, String A16,
            String A17, String A18,
            String A19, String A14,
            String A21, String A22,
            String A23, String A13,
            String A15, String A20,
            String A24, String A25,
            String A26, String A27,
            String A28) {
        this.id = id;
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
        this.A16 = A16;
        this.A17 = A17;
        this.A18 = A18;
        this.A19 = A19;
        this.A14 = A14;
        this.A21 = A21;
        this.A22 = A22;
        this.A23 = A23;
        this.A13 = A13;
        this.A15 = A15;
        this.A20 = A20;
        this.A24 = A24;
        this.A25 = A25;
        this.A26 = A26;
        this.A27 = A27;
        this.A28 = A28;
    }

    /**
     * Accessors return and store the public fields unchanged. They are listed in string order
     * rather than numeric order, so getA10 follows getA1.
     */
    public String getA1() {
        return this.A1;
    }

    public String getA10() {
        return this.A10;
    }

    public String getA11() {
        return this.A11;
    }

    public String getA12() {
        return this.A12;
    }

    public String getA13() {
        return this.A13;
    }

    public String getA14() {
        return this.A14;
    }

    public String getA15() {
        return this.A15;
    }

    public String getA16() {
        return this.A16;
    }

    public String getA17() {
        return this.A17;
    }

    public String getA18() {
        return this.A18;
    }

    public String getA19() {
        return this.A19;
    }

    public String getA2() {
        return this.A2;
    }

    public String getA20() {
        return this.A20;
    }

    public String getA21() {
        return this.A21;
    }

    public String getA22() {
        return this.A22;
    }

    public String getA23() {
        return this.A23;
    }

    public String getA24() {
        return this.A24;
    }

    public String getA25() {
        return this.A25;
    }

    public String getA26() {
        return this.A26;
    }

    public String getA27() {
        return this.A27;
    }

    public String getA28() {
        return this.A28;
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

    public String getA8() {
        return this.A8;
    }

    public String getA9() {
        return this.A9;
    }

    /**
     * Null for any record built by copying or with no arguments, until setId is called.
     */
    public Long getId() {
        return this.id;
    }

    public void setA1(String A1) {
        this.A1 = A1;
    }

    public void setA10(String A10) {
        this.A10 = A10;
    }

    public void setA11(String A11) {
        this.A11 = A11;
    }

    public void setA12(String A12) {
        this.A12 = A12;
    }

    public void setA13(String A13) {
        this.A13 = A13;
    }

    public void setA14(String A14) {
        this.A14 = A14;
    }

    public void setA15(String A15) {
        this.A15 = A15;
    }

    public void setA16(String A16) {
        this.A16 = A16;
    }

    public void setA17(String A17) {
        this.A17 = A17;
    }

    public void setA18(String A18) {
        this.A18 = A18;
    }

    public void setA19(String A19) {
        this.A19 = A19;
    }

    public void setA2(String A2) {
        this.A2 = A2;
    }

    public void setA20(String A20) {
        this.A20 = A20;
    }

    public void setA21(String A21) {
        this.A21 = A21;
    }

    public void setA22(String A22) {
        this.A22 = A22;
    }

    public void setA23(String A23) {
        this.A23 = A23;
    }

    public void setA24(String A24) {
        this.A24 = A24;
    }

    public void setA25(String A25) {
        this.A25 = A25;
    }

    public void setA26(String A26) {
        this.A26 = A26;
    }

    public void setA27(String A27) {
        this.A27 = A27;
    }

    public void setA28(String A28) {
        this.A28 = A28;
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

    public void setA8(String A8) {
        this.A8 = A8;
    }

    public void setA9(String A9) {
        this.A9 = A9;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * Copies all twenty-eight fields by name, reading the StartPlayLogEntity fields directly; the
     * id is not copied and stays null. Because this path matches by name rather than position, the
     * unusual parameter order of the full constructor does not affect it. A null argument throws
     * NullPointerException at the first field read.
     */
    public GreenStartPlayEntity(StartPlayLogEntity startPlayLogEntity) {
        this.A1 = startPlayLogEntity.A1;
        this.A2 = startPlayLogEntity.A2;
        this.A3 = startPlayLogEntity.A3;
        this.A4 = startPlayLogEntity.A4;
        this.A5 = startPlayLogEntity.A5;
        this.A6 = startPlayLogEntity.A6;
        this.A7 = startPlayLogEntity.A7;
        this.A8 = startPlayLogEntity.A8;
        this.A9 = startPlayLogEntity.A9;
        this.A10 = startPlayLogEntity.A10;
        this.A11 = startPlayLogEntity.A11;
        this.A12 = startPlayLogEntity.A12;
        this.A13 = startPlayLogEntity.A13;
        this.A14 = startPlayLogEntity.A14;
        this.A15 = startPlayLogEntity.A15;
        this.A16 = startPlayLogEntity.A16;
        this.A17 = startPlayLogEntity.A17;
        this.A18 = startPlayLogEntity.A18;
        this.A19 = startPlayLogEntity.A19;
        this.A20 = startPlayLogEntity.A20;
        this.A21 = startPlayLogEntity.A21;
        this.A22 = startPlayLogEntity.A22;
        this.A23 = startPlayLogEntity.A23;
        this.A24 = startPlayLogEntity.A24;
        this.A25 = startPlayLogEntity.A25;
        this.A26 = startPlayLogEntity.A26;
        this.A27 = startPlayLogEntity.A27;
        this.A28 = startPlayLogEntity.A28;
    }
    /**
     * Leaves id and every String field null.
     */
    public GreenStartPlayEntity() {
    }
}
