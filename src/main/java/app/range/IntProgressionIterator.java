/*
 * Yields first, first + step, and so on up to and including last, counting down when step is
 * negative. last must be reachable from first in whole steps, because iteration ends only when
 * next equals last exactly.
 */
package app.range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int last;
    public boolean notDone;
    public int next;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean notDone = true;
        // Empty when the direction disagrees with step, for example 5 to 1 with step 1; next is
        // then set to last, so the first nextInt throws.
        if (step > 0 ? first > last : first < last) {
            notDone = false;
        }
        this.notDone = notDone;
        this.next = !notDone ? last : first;
    }

    @Override
    public boolean hasNext() {
        return this.notDone;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        if (value != this.last) {
            this.next = this.step + value;
        } else {
            if (!this.notDone) {
                throw new NoSuchElementException();
            }
            this.notDone = false;
        }
        return value;
    }
}
