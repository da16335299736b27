// Stand-in for Google Mobile Ads internals: a native ad's image (the icon); field b is its drawable.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public final class qw extends NativeAd.Image {
    public final Drawable b;

    public qw(Drawable b) {
        this.b = b;
    }

    @Override
    public Drawable getDrawable() {
        return b;
    }
}
