// Stand-in for Google Analytics for Firebase (measurement) internals: the receiver a value getter
// waits on; f0 returns the string it received, or null when none arrived.
package com.google.android.gms.internal.measurement;

public class o0_2 {
    public String value;

    public String f0(long timeoutMs) {
        return value;
    }
}
