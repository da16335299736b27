// Stand-in for Google Analytics for Firebase (measurement) internals: an action that
// MeasurementBridge hands to j2_2.b with one string.
package com.google.android.gms.internal.measurement;

public final class j1 implements Runnable {
    public final j2_2 sdk;
    public final String value;

    public j1(j2_2 sdk, String value) {
        this.sdk = sdk;
        this.value = value;
    }

    @Override
    public void run() {
    }
}
