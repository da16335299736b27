/*
 * Plain static fields with no instances, read and written directly by other classes; until the
 * config sets them, sessionStart is zero, so AutoDisconnectBlock's wait is zero seconds.
 */
package androidx.lifecycle;

/**
 * The app's own remote-config globals (kept in this library package), set from
 * "sugar_other_config_300" by RemoteConfigFetcher and ConfigInitAction.
 */
public final class OtherConfigValues {
    /** "sv": the connect mode; "s" connects the VPN on the splash. */
    public static String cacheVersion = "";
    /** "ss": seconds the auto-disconnect waits after the last screen stops. */
    public static long sessionStart;
    /** "ssc": auto-disconnects allowed per day. */
    public static int sessionStartCount;

    private OtherConfigValues() {
    }
}
