package androidx.lifecycle;

/**
 * The app's own remote-config globals (R8 parked them in this library package), set from
 * "sugar_other_config_300" by RemoteConfigFetcher and ConfigInitAction.
 */
public final class l0_2 {
    /** "sv": the connect mode; "s" connects the VPN on the splash. */
    public static String y = "";
    /** "ss": seconds the auto-disconnect waits after the last screen stops. */
    public static long z;
    /** "ssc": auto-disconnects allowed per day. */
    public static int A;

    private l0_2() {
    }
}
