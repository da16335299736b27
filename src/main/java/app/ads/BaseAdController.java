package app.ads;

import app.adstats.AdSpaceTracker;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import kotlin.jvm.internal.Intrinsics;

/**
 * The full-screen callback of the app's interstitials: on the impression it hands the ad's paid
 * event to InterstitialShowListener (the ad revenue report), and it counts the space's first
 * click and each show. Subclasses override onAdDismissedFullScreenContent and
 * onAdFailedToShowFullScreenContent.
 */
public abstract class BaseAdController extends FullScreenContentCallback {
    public boolean registered;
    public final AdSpace adSpace;
    public final String adId;

    @Override
    public final void onAdImpression() {
        k();
    }

    // k, g and m are the bodies of onAdImpression, onAdClicked and onAdShowedFullScreenContent.
    public final void k() {
        AdState state = AdRegistry.getAdState(this.adSpace);
        AdState.Builder builder = state.builder;
        InterstitialAd request = builder.request;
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
        Intrinsics.checkNotNullParameter(adId, "adId");
        this.adSpace = adSpace;
        this.adId = adId;
    }

    @Override
    public final void onAdClicked() {
        g();
    }

    public final void g() {
        // registered makes onShown fire at most once per controller.
        if (this.registered) {
            return;
        }
        this.registered = true;
        AdSpaceTracker.INSTANCE.onShown(this.adSpace);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        m();
    }

    public final void m() {
        AdSpaceTracker.INSTANCE.onClosed(this.adSpace);

        // Only I_SPARE is reset after closing.
        // (This runs when the ad is shown: the used spare is loaded again.)
        if (this.adSpace == AdSpace.I_SPARE)
            AdSpaceReset.reset(AdSpace.I_SPARE);
    }
}
