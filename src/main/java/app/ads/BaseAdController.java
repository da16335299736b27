package app.ads;

import tracking.AdSpaceTracker;

public abstract class BaseAdController extends android.support.v4.media.a_2 {
    public boolean registered;
    public final AdSpace adSpace;
    public final String adId;

    @Override
    public final void k() {
        AdState state = AdRegistry.getAdState(this.adSpace);
        AdState.Builder builder = state.builder;
        q5.a_2 request = builder.request;
        if (request == null)
            return;
        builder.request = null;
        String tag = request.b().a();
        // A null value from the request is reported as an empty network name.
        if (tag == null)
            tag = "";
        request.f(new InterstitialShowListener(tag, this, builder));
    }

    public BaseAdController(AdSpace adSpace, String adId) {
        mb.j_2.f(adId, "adId");
        this.adSpace = adSpace;
        this.adId = adId;
    }

    @Override
    public final void g() {
        // registered makes onShown fire at most once per controller.
        if (this.registered) {
            return;
        }
        this.registered = true;
        AdSpaceTracker.INSTANCE.onShown(this.adSpace);
    }

    @Override
    public final void m() {
        AdSpaceTracker.INSTANCE.onClosed(this.adSpace);

        // Only I_SPARE is reset after closing.
        if (this.adSpace == AdSpace.I_SPARE)
            AdSpaceReset.reset(AdSpace.I_SPARE);
    }
}
