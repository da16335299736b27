// Stand-in for Google Mobile Ads: the interstitial ad. load() answers at once on the main looper
// (filled for any unit id unless MobileAds.setFillForTesting(false)); show() draws nothing and
// calls the callbacks in the SDK's order: showed, impression, paid event, dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    /** What the stand-in reports as the paid value of each shown interstitial. */
    public static final long VALUE_MICROS = 1500L;

    private final String adUnitId;
    /**
     * The same adapter name for every ad, where the SDK reports the adapter of the network that
     * actually served it.
     */
    private final ResponseInfo responseInfo =
            new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignores the context and the request and never goes to the network, so the only failure here
     * is no fill; the SDK can fail for other reasons too.
     */
    public static void load(Context context, final String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        final boolean fill = MobileAds.getFillForTesting();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
                } else {
                    loadCallback.onAdFailedToLoad(
                            new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
                }
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    // The app's Java code calls these members by short names (a, b, d, f, g); each is the
    // real-named member above or below.

    /** getAdUnitId. */
    public String a() {
        return getAdUnitId();
    }

    /** getResponseInfo. */
    public ResponseInfo b() {
        return getResponseInfo();
    }

    /** setFullScreenContentCallback. */
    public void d(FullScreenContentCallback callback) {
        setFullScreenContentCallback(callback);
    }

    /** setOnPaidEventListener. */
    public void f(OnPaidEventListener listener) {
        setOnPaidEventListener(listener);
    }

    /** show. */
    public void g(Activity activity) {
        show(activity);
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (shown) {
                    // An interstitial shows once, as in the SDK.
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(
                                new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                    }
                    return;
                }
                shown = true;
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                // Read after the impression: the app sets its paid-event listener there.
                OnPaidEventListener paidListener = onPaidEventListener;
                if (paidListener != null) {
                    // Always PRECISE and always the same amount here, whereas the SDK passes on
                    // the precision and value that the serving network reports.
                    paidListener.onPaidEvent(new AdValue(AdValue.PRECISE, "USD", VALUE_MICROS));
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
