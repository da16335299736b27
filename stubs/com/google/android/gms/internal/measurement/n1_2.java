// Stand-in for Google Analytics for Firebase (measurement) internals: an action that reads one
// value into its receiver (none here, as no service answers).
package com.google.android.gms.internal.measurement;

public final class n1_2 implements Runnable {
    public final j2_2 sdk;
    public final o0_2 receiver;

    public n1_2(j2_2 sdk, o0_2 receiver) {
        this.sdk = sdk;
        this.receiver = receiver;
    }

    @Override
    public void run() {
    }
}
