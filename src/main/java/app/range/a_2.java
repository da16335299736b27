/*
 * An immutable int progression: the constructor checks the step and turns the end into the last
 * reachable value, and iteration, emptiness and the text form all work from w, x and step.
 */
package app.range;

/**
 * The project's copy of an int progression (AdUtils names it SteppedRange): from w to x (the last
 * element reached in whole steps) by step. IntRange is the one with step 1.
 */
public class a_2 implements Iterable<Integer> {
    public final int w;
    public final int x;
    public final int step;

    public a_2(int first, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.w = first;
        this.x = lastElement(first, endInclusive, step);
        this.step = step;
    }

    // The last value first + k * step that does not pass endInclusive, e.g. 0..10 by 3 ends at 9.
    private static int lastElement(int first, int endInclusive, int step) {
        if (step > 0) {
            // Long arithmetic keeps the distance from overflowing, for example from Int.MIN_VALUE
            // to Int.MAX_VALUE; the result lies between first and endInclusive, so the cast back
            // is exact.
            return first >= endInclusive ? endInclusive
                    : endInclusive - (int) Math.floorMod((long) endInclusive - first, (long) step);
        }
        // Downward example, 10 downTo 0 by 3: floorMod(10, 3) is 1, so the last element is 1,
        // giving 10, 7, 4, 1.
        return first <= endInclusive ? endInclusive
                : endInclusive + (int) Math.floorMod((long) first - endInclusive, (long) -step);
    }

    public final int getFirst() {
        return w;
    }

    public final int getLast() {
        return x;
    }

    public final int getStep() {
        return step;
    }

    public boolean isEmpty() {
        // An upward progression whose end is below its start is empty: 5..3 keeps x = 3, and 5 >
        // 3.
        return step > 0 ? w > x : w < x;
    }

    @Override
    public IntProgressionIterator iterator() {
        return new IntProgressionIterator(w, x, step);
    }

    @Override
    public String toString() {
        return step > 0 ? w + ".." + x + " step " + step : w + " downTo " + x + " step " + -step;
    }
}
