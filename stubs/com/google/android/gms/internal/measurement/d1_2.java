// Stand-in for Google Analytics for Firebase (measurement) internals: the action that sets the
// default event parameters.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class d1_2 implements Runnable {
    public final j2_2 sdk;
    public final Bundle bundle;

    public d1_2(j2_2 sdk, Bundle bundle) {
        this.sdk = sdk;
        this.bundle = bundle;
    }

    @Override
    public void run() {
    }
}
