// Stand-in for Google Mobile Ads internals: a counter that starts at the given value.
package com.google.android.gms.internal.ads;

public final class yl0 {
    public final int a;

    public yl0(int start) {
        this.a = start;
    }
}
