/*
 * Inclusive int range with step 1 built on a_2. It is empty when w > x; all empty ranges are equal
 * to one another and hash to -1.
 */
package app.range;

import app.range.a_2;

public final class IntRange extends a_2 {

    /**
     * 1 > 0, so this range is empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                IntRange intRange = (IntRange) other;
                if (this.w != intRange.w || this.x != intRange.x) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 1..3 the hash is 1 * 31 + 3 = 34.
        return (this.w * 31) + this.x;
    }

    @Override
    public boolean isEmpty() {
        return this.w > this.x;
    }

    public String toString() {
        return this.w + ".." + this.x;
    }
}
