/*
 * Paid-event listener for a shown interstitial. It forwards the ad value to
 * EventService.reportADEvent together with the ad network, the owner's ad id and space label, the
 * type "interstitial" and the Builder's tag.
 */
package app.ads;

import app.event2.EventService;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialShowListener implements OnPaidEventListener {
    public final String adNetwork;
    public final BaseAdController owner;
    public final AdState.Builder tba;

    @Override
    public final void onPaidEvent(final AdValue adData) {
        final String adNetwork = this.adNetwork;
        Intrinsics.checkNotNullParameter(adNetwork, "$adNetwork");
        BaseAdController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        AdState.Builder tba = this.tba;
        Intrinsics.checkNotNullParameter(tba, "$tba");
        // tba.tag is read when the payment arrives, not when the listener is built, so a tag set
        // on the Builder after the show is the one reported.
        EventService.INSTANCE.reportADEvent(adData, adNetwork, owner.adId, owner.adSpace.label, "interstitial", tba.tag);
    }

    public InterstitialShowListener(String adNetwork, BaseAdController owner, AdState.Builder tba) {
        this.adNetwork = adNetwork;
        this.owner = owner;
        this.tba = tba;
    }
}
