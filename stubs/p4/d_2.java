// Stand-in for a VPN-core call that ProfileUpdateCoroutine makes right after it clears the profile
// table. Its meaning is not in the tree (nothing the app reads depends on it), so it does nothing.
package p4;

public final class d_2 {
    public static final d_2 a = new d_2();

    public static void a() {
    }
}
