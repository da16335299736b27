// Stand-in for Google Mobile Ads internals: a marker interface that AdUtils implements.
package com.google.android.gms.internal.ads;

public interface lj1 {
}
