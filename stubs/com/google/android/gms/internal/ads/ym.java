// Stand-in for Google Mobile Ads internals: a native ad image; i() is its wrapped drawable.
package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ym {
    IObjectWrapper i();
}
