// Stand-in for Google Analytics for Firebase (measurement) internals: a feature flag holder;
// x is the shared holder, a() its flags and the flags' a() the flag's value (off here).
package com.google.android.gms.internal.measurement;

public final class jc_2 {
    public static final jc_2 x = new jc_2();

    public Flags a() {
        return new Flags();
    }

    public static final class Flags {
        public boolean a() {
            return false;
        }
    }
}
