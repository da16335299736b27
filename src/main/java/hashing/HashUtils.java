/*
 * Integer.hashCode of an int is the int itself, so hash(3) returns 3.
 */
package hashing;

/**
 * Hash of an ad status, an enum held as an int (AdState.hashCode).
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static int hash(int status) {
        return Integer.hashCode(status);
    }
}
