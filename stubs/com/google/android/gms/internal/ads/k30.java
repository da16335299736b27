// Stand-in for Google Mobile Ads internals: the SDK's error log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class k30 {
    private k30() {
    }

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
