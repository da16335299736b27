// Stand-in for Google Mobile Ads internals: the base of a native ad's media content; f() is its
// main image.
package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class vm {
    public abstract IObjectWrapper f();
}
