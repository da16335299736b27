// Stand-in for Google Mobile Ads: a loaded native ad (its assets; the stand-in's concrete ad is
// com.google.android.gms.internal.ads.rw).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.internal.ads.qw;

public abstract class NativeAd {
    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    // The app's code calls these members by R8's short names; each is the real-named one above.

    /** destroy. */
    public final void a() {
        destroy();
    }

    /** getBody. */
    public final String b() {
        return getBody();
    }

    /** getCallToAction. */
    public final String c() {
        return getCallToAction();
    }

    /** getHeadline. */
    public final String d() {
        return getHeadline();
    }

    /** getIcon, as the SDK's concrete image class (its field b is the drawable). */
    public final qw e() {
        return (qw) getIcon();
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
