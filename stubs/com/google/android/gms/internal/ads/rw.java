// Stand-in for Google Mobile Ads internals: the concrete native ad the loader hands over. Its
// assets are fixed test content; impression and click go to the loader's AdListener.
package com.google.android.gms.internal.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

public final class rw extends NativeAd {
    private final AdListener listener;
    private final qw icon = new qw(new ColorDrawable(Color.GRAY));
    private boolean destroyed;
    private boolean impressionRecorded;

    public rw(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getBody() {
        return "Test ad body";
    }

    @Override
    public String getCallToAction() {
        return "Install";
    }

    @Override
    public String getHeadline() {
        return "Test ad";
    }

    @Override
    public NativeAd.Image getIcon() {
        return icon;
    }

    @Override
    public MediaContent getMediaContent() {
        return new MediaContent() {
            @Override
            public Drawable getMainImage() {
                return new ColorDrawable(Color.LTGRAY);
            }
        };
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Called by NativeAdView.setNativeAd: one impression per ad. */
    public void recordImpression() {
        if (impressionRecorded || destroyed) {
            return;
        }
        impressionRecorded = true;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    /** Called on a click on one of the ad's asset views. */
    public void recordClick() {
        if (listener != null && !destroyed) {
            listener.onAdClicked();
            listener.onAdOpened();
        }
    }
}
