// Stand-in for Google Mobile Ads internals: the source of a native ad's media content; K() is
// its main image, or null.
package com.google.android.gms.internal.ads;

public interface ap0 {
    ym K();
}
