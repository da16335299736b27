package app.ads;

import com.google.android.gms.internal.ads.rw;

public final class AdLoadListener implements u5.b_2.c_2 {
    public final AdSpace adSpace;
    public final boolean preload;

    /**
     * Stores the loaded ad as the space's loader, sets status 3, stamps the load time in
     * milliseconds and records whether this was a preload.
     */
    @Override
    public final void a(final rw ad) {
        final AdSpace adSpace = this.adSpace;
        mb.j_2.f(adSpace, "$adSpace");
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
