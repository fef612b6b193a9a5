/*
 * Holds twenty-two string log values under fixed keys in three groups, ten A keys, eight B keys
 * and four E keys, in one flat mutable object. Values can arrive through the full constructor,
 * through one setter per key, or by writing the public fields directly, because the accessors only
 * read and write those same fields. Nothing is validated or defaulted, so any key never supplied
 * stays null.
 */
package com.zalnenia.library.bean.log;

/**
 * Key numbers are sparse, A7 is followed by A12, so there are no A8 to A11 fields. Adding a key
 * means adding a field, a getter, a setter and a constructor parameter in the right position.
 */
public class BufferLogEntity {

    /**
     * Leaves all twenty-two fields null. This suits filling values one by one through the setters
     * or the public fields.
     */
    public BufferLogEntity() {
    }

    /**
     * Getters and setters are ordered by name, so A12 comes before A2. This differs from the
     * numeric order of the constructor parameters.
     */
    public String getA12() {
        return A12;
    }

    public String getA17() {
        return A17;
    }

    public String getA19() {
        return A19;
    }

    public String getA2() {
        return A2;
    }

    public String getA25() {
        return A25;
    }

    public String getA3() {
        return A3;
    }

    public String getA4() {
        return A4;
    }

    public String getA5() {
        return A5;
    }

    public String getA6() {
        return A6;
    }

    public String getA7() {
        return A7;
    }

    public String getB1() {
        return B1;
    }

    public String getB2() {
        return B2;
    }

    public String getB3() {
        return B3;
    }

    public String getB4() {
        return B4;
    }

    public String getB5() {
        return B5;
    }

    public String getB6() {
        return B6;
    }

    public String getB7() {
        return B7;
    }

    public String getB8() {
        return B8;
    }

    public String getE1() {
        return E1;
    }

    public String getE2() {
        return E2;
    }

    public String getE3() {
        return E3;
    }

    public String getE4() {
        return E4;
    }

    /**
     * Each setter stores its argument as given, null and empty strings included, with no trimming
     * or check.
     */
    public void setA12(String logValueA12) {
        this.A12 = logValueA12;
    }

    public void setA17(String logValueA17) {
        this.A17 = logValueA17;
    }

    public void setA19(String logValueA19) {
        this.A19 = logValueA19;
    }

    public void setA2(String logValueA2) {
        this.A2 = logValueA2;
    }

    public void setA25(String logValueA25) {
        this.A25 = logValueA25;
    }

    public void setA3(String logValueA3) {
        this.A3 = logValueA3;
    }

    public void setA4(String logValueA4) {
        this.A4 = logValueA4;
    }

    public void setA5(String logValueA5) {
        this.A5 = logValueA5;
    }

    public void setA6(String logValueA6) {
        this.A6 = logValueA6;
    }

    public void setA7(String logValueA7) {
        this.A7 = logValueA7;
    }

    public void setB1(String logValueB1) {
        this.B1 = logValueB1;
    }

    public void setB2(String logValueB2) {
        this.B2 = logValueB2;
    }

    public void setB3(String logValueB3) {
        this.B3 = logValueB3;
    }

    public void setB4(String logValueB4) {
        this.B4 = logValueB4;
    }

    public void setB5(String logValueB5) {
        this.B5 = logValueB5;
    }

    public void setB6(String logValueB6) {
        this.B6 = logValueB6;
    }

    public void setB7(String logValueB7) {
        this.B7 = logValueB7;
    }

    public void setB8(String logValueB8) {
        this.B8 = logValueB8;
    }

    public void setE1(String logValueE1) {
        this.E1 = logValueE1;
    }

    public void setE2(String logValueE2) {
        this.E2 = logValueE2;
    }

    public void setE3(String logValueE3) {
        this.E3 = logValueE3;
    }

    public void setE4(String logValueE4) {
        this.E4 = logValueE4;
    }

    /**
     * All parameters are Strings and are matched by position, so the compiler cannot catch two
     * swapped values. The order is A2 to A7, then A12, A17, A19, A25, then B1 to B8, then E1 to
     * E4. For example, the seventh argument lands in A12, not in an A8, and the eleventh goes to
     * B1.
     */
    public BufferLogEntity(String logValueA2,
                           String logValueA3,
                           String logValueA4,
                           String logValueA5,
                           String logValueA6,
                           String logValueA7,
                           String logValueA12,
                           String logValueA17,
                           String logValueA19,
                           String logValueA25,
                           String logValueB1,
                           String logValueB2,
                           String logValueB3,
                           String logValueB4,
                           String logValueB5,
                           String logValueB6,
                           String logValueB7,
                           String logValueB8,
                           String logValueE1,
                           String logValueE2,
                           String logValueE3,
                           String logValueE4) {
        this.A2 = logValueA2;
        this.A3 = logValueA3;
        this.A4 = logValueA4;
        this.A5 = logValueA5;
        this.A6 = logValueA6;
        this.A7 = logValueA7;
        this.A12 = logValueA12;
        this.A17 = logValueA17;
        this.A19 = logValueA19;
        this.A25 = logValueA25;
        this.B1 = logValueB1;
        this.B2 = logValueB2;
        this.B3 = logValueB3;
        this.B4 = logValueB4;
        this.B5 = logValueB5;
        this.B6 = logValueB6;
        this.B7 = logValueB7;
        this.B8 = logValueB8;
        this.E1 = logValueE1;
        this.E2 = logValueE2;
        this.E3 = logValueE3;
        this.E4 = logValueE4;
    }

    /**
     * The fields are public, so any code can read or write them without the accessors. Whatever is
     * written here is exactly what the getters then return.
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
    /**
     * The B group is filled from constructor parameters eleven to eighteen.
     */
    public String B1;
    public String B2;
    public String B3;
    public String B4;
    public String B5;
    public String B6;
    public String B7;
    public String B8;
    /**
     * The E group is filled from the last four constructor parameters, nineteen to twenty-two.
     */
    public String E1;
    public String E2;
    public String E3;
    public String E4;

}
