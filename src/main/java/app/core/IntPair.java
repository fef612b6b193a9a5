/*
 * Immutable pair of ints compared by value and printed as x(y), so 3 and 4 give "3(4)".
 */
package app.core;

public class IntPair {
    private final int x;
    private final int y;

    public IntPair(int first, int second) {
        this.x = first;
        this.y = second;
    }

    public final int getY() {
        return this.y;
    }

    public final int getX() {
        return this.x;
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof IntPair)) {
            return false;
        } else {
            IntPair pair = (IntPair) other;
            return this.x == pair.x && this.y == pair.y;
        }
    }

    @Override
    public final int hashCode() {
        // XOR makes (a,b) and (b,a) collide and gives 0 whenever x equals y; equals still compares
        // exactly.
        return this.x ^ this.y;
    }

    @Override
    public final String toString() {
        return Integer.toString(this.x)+"(" +Integer.toString(this.y) + ")";
    }
}
