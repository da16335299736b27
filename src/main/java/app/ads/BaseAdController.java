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
        AdState state = AdRegistry.getAdState(this.adSpace);
        AdState.Builder builder = state.builder;
        InterstitialAd request = builder.request;
        if (request == null)
            return;
        builder.request = null;
        String tag = request.getResponseInfo().getMediationAdapterClassName();
        // A null value from the request is reported as an empty network name.
        if (tag == null)
            tag = "";
        request.setOnPaidEventListener(new InterstitialShowListener(tag, this, builder));
    }

    public BaseAdController(AdSpace adSpace, String adId) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        this.adSpace = adSpace;
        this.adId = adId;
    }

    @Override
    public final void onAdClicked() {
        // registered makes onShown fire at most once per controller.
        // (onShown is AdSpaceTracker.recordClick: this is the click callback.)
        if (this.registered) {
            return;
        }
        this.registered = true;
        AdSpaceTracker.INSTANCE.recordClick(this.adSpace);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AdSpaceTracker.INSTANCE.recordShow(this.adSpace);

        // Only I_SPARE is reset after closing.
        // (This runs when the ad is shown: the used spare is loaded again.)
        if (this.adSpace == AdSpace.I_SPARE)
            AdSpaceReset.reset(AdSpace.I_SPARE);
    }
}
