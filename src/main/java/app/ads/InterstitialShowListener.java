package app.ads;

import app.event2.EventService;
import interstitial.InterstitialCallback;
import interstitial.InterstitialContext;

public final class InterstitialShowListener implements InterstitialCallback {
    public final String adNetwork;
    public final BaseAdController owner;
    public final AdState.Builder tba;

    @Override
    public final void onAdLoaded(final InterstitialContext adData) {
        final String adNetwork = this.adNetwork;
        mb.j_2.f(adNetwork, "$adNetwork");
        BaseAdController owner = this.owner;
        mb.j_2.f(owner, "this$0");
        AdState.Builder tba = this.tba;
        mb.j_2.f(tba, "$tba");
        // tba.tag is read when the callback fires, so a tag set on the builder after construction
        // is the one reported.
        EventService.reportAdEvent(adData, adNetwork, owner.adId, owner.adSpace.label, "interstitial", tba.tag);
    }

    public InterstitialShowListener(String adNetwork, BaseAdController owner, AdState.Builder tba) {
        this.adNetwork = adNetwork;
        this.owner = owner;
        this.tba = tba;
    }
}
