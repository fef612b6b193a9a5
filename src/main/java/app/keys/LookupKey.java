/*
 * Key made of three parts that can each be null, so equals and hashCode treat null as its own
 * value; getters and toString expose the parts.
 */
package app.keys;

import app.core.IntPair;
import app.core.RowInfo;

final class LookupKey {
    private final IntPair first;
    private final IntPair second;
    private final RowInfo third;

    LookupKey(IntPair first, IntPair second, RowInfo third, boolean outputLeftIsConsumed) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private static boolean equal(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    private static int hashCode(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    RowInfo getThird() {
        return third;
    }

    IntPair getFirst() {
        return first;
    }

    IntPair getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof LookupKey)) {
            return false;
        }
        LookupKey other = (LookupKey)o;
        // All three parts must match, and two nulls count as equal.
        return equal(first, other.first) && equal(second, other.second) && equal(third, other.third);
    }

    public boolean hasNoSecond() {
        return second == null;
    }

    @Override
    public int hashCode() {
        // A null part adds 0; because XOR is symmetric, swapping first and second gives the same
        // hash, but equals still tells the keys apart.
        return hashCode(first) ^ hashCode(second) ^ hashCode(third);
    }

    @Override
    public String toString() {
        // Only the row of third is printed, or "null".
        return "[ "+first+" , "+second+" : "+(third == null ? "null" : third.getRow())+" ]";
    }
}
