// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (s9.j_2) and its builder
// (a_2; b = the minimum fetch interval in seconds).
package s9;

public final class j_2 {
    public final long minimumFetchIntervalInSeconds;

    public j_2(a_2 builder) {
        this.minimumFetchIntervalInSeconds = builder.b;
    }

    public static final class a_2 {
        public long b = com.google.firebase.remoteconfig.internal.b_2.i;
    }
}
