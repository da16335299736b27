// Stand-in for Google Mobile Ads internals: a listener that AdUtils.g notifies (g).
package com.google.android.gms.internal.ads;

public interface zj0 {
    void g();
}
