// Stand-in for Google Mobile Ads internals: a consumer of one value (g).
package com.google.android.gms.internal.ads;

public interface bl0 {
    void g(Object o);
}
