// Stand-in for Google Mobile Ads: the native ad loader. Its builder keeps the SDK's internal
// registration interface as field b (listeners and options wrapped in the internal sw, t3_2 and om
// classes, as the app's code calls them); loadAd answers at once on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.rw;

import n5.AdLoaderBuilderClient;

public class AdLoader {
    private final AdLoaderBuilderClient client;

    private AdLoader(AdLoaderBuilderClient client) {
        this.client = client;
    }

    /**
     * This stub ignores the request: only MobileAds' testing fill flag decides between a loaded ad
     * and a no-fill error. The SDK, by contrast, sends the request to its ad server.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = MobileAds.getFillForTesting();
        final AdLoaderBuilderClient client = this.client;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = client.adListener == null ? null : client.adListener.listener;
                if (fill) {
                    rw ad = new rw(listener);
                    if (client.nativeListener != null) {
                        client.nativeListener.listener.onNativeAdLoaded(ad);
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else if (listener != null) {
                    listener.onAdFailedToLoad(
                            new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
                }
            }
        });
    }

    public static class Builder {
        public final AdLoaderBuilderClient b;

        public Builder(Context context, String adUnitId) {
            b = new AdLoaderBuilderClient(adUnitId);
        }

        public AdLoader build() {
            return new AdLoader(b);
        }

        /** build, under the short name that the app's code calls. */
        public AdLoader a() {
            return build();
        }
    }
}
