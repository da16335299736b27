/*
 * Only subtracts one: ordinal(3) is 2, and ordinal(0) gives -1.
 */
package util;

/**
 * Ordinal of an ad status, an enum held as an int. The raw statuses count from 1, so
 * the ordinal is status - 1: LoadListenerJob's 2 and 3 are the raw statuses 3 (loaded) and 4 (gave
 * up).
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static int ordinal(int status) {
        return status - 1;
    }
}
