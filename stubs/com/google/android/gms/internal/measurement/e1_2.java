// Stand-in for Google Analytics for Firebase (measurement) internals: an action that
// MeasurementBridge hands to j2_2.b with an origin, a name and a bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class e1_2 implements Runnable {
    public final j2_2 sdk;
    public final String origin;
    public final String name;
    public final Bundle bundle;

    public e1_2(j2_2 sdk, String origin, String name, Bundle bundle) {
        this.sdk = sdk;
        this.origin = origin;
        this.name = name;
        this.bundle = bundle;
    }

    @Override
    public void run() {
    }
}
