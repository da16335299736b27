// Stand-in for Google Mobile Ads internals: the mutable state l11 creates for each holder.
package com.google.android.gms.internal.ads;

public final class rs2 {
}
