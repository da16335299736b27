// Stand-in for the VPN core's direct-boot support. The stand-in keeps no copy of the current
// profile for boot before unlock, so there is nothing to flush once the user unlocks.
package app.boot;

public final class DirectBoot {
    private DirectBoot() {
    }

    public static void onUserUnlocked() {
    }
}
