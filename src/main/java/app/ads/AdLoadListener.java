/*
 * Native-ad load callback bound to one AdSpace. When an ad arrives it records the ad in that
 * space's AdState from AdRegistry, setting status 3, the load time, and the preload flag as the
 * loading value.
 */
package app.ads;

import com.google.android.gms.internal.ads.rw;
import com.google.android.gms.ads.nativead.NativeAd;
import kotlin.jvm.internal.Intrinsics;

public final class AdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdSpace adSpace;
    public final boolean preload;

    @Override
    public final void onNativeAdLoaded(final NativeAd ad) {
        final AdSpace adSpace = this.adSpace;
        Intrinsics.checkNotNullParameter(adSpace, "$adSpace");
        AdState state = AdRegistry.getAdState(adSpace);
        state.status = 3;
        state.loader = ad;
        state.loadStartTime = System.currentTimeMillis();
        state.loading = preload;
    }

    public AdLoadListener(AdSpace adSpace, boolean preload) {
        this.adSpace = adSpace;
        this.preload = preload;
    }
}
