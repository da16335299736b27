// Stand-in for Google Mobile Ads internals: the wrapper that registers a native-ad loaded listener
// with the loader's builder.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class sw {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public sw(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
