/*
 * Plain static fields read and written directly by other classes; the private constructor keeps
 * the class to static state only, and each field starts at false or zero.
 */
package androidx.lifecycle;

/**
 * The app's own globals, kept in this package: x = organic install (the install referrer
 * carries no ad-network marker; set by InstallReferrerListener), C = the number of started
 * activities (ActivityTracker), D = the resumed activity is not one of the app's "Sugar" screens,
 * i.e. an ad is on top (ActivityTracker).
 */
public final class h0_2 {
    public static boolean x;
    public static int C;
    public static boolean D;

    private h0_2() {
    }
}
