/*
 * An abstract AdListener that reports a native ad's click and impressions to AdSpaceTracker for
 * the space given at construction; adId is stored but not read here.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import app.adstats.AdSpaceTracker;

/**
 * The native ad loader's listener: counts the first click and each impression of the space's ad,
 * as BaseAdController does for interstitials. AdLoader overrides onAdFailedToLoad to try the next
 * unit id.
 */
public abstract class AdListenerBinder extends AdListener {
    /**
     * Once set, this stays true, so only the first click on this listener is counted; a new binder
     * counts again.
     */
    public boolean registered;
    public final AdSpace adSpace;
    public final String adId;

    public AdListenerBinder(AdSpace adSpace, String adId) {
        this.adSpace = adSpace;
        this.adId = adId;
    }

    @Override
    public void onAdClicked() {
        if (this.registered) {
            return;
        }
        this.registered = true;
        AdSpaceTracker.INSTANCE.onShown(this.adSpace);
    }

    @Override
    public void onAdImpression() {
        // Unlike clicks, every impression call is counted.
        AdSpaceTracker.INSTANCE.onClosed(this.adSpace);
    }
}
