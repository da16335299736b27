/*
 * Wraps an ap0 and exposes an image wrapper taken from it, with a static helper that computes a
 * drawable's width-to-height ratio.
 */
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class oo0 extends vm {

    public final ap0 w;
    public IObjectWrapper x;

    public oo0(ap0 source) {

        this.w = source;
    }

    // Width-to-height ratio of the wrapped drawable; 0 when there is none or its size is unknown.
    public static float O0(IObjectWrapper image) {
        if (image == null)
            return 0.0f;

        Drawable drawable = (Drawable) ObjectWrapper.unwrap(image);
        float aspectRatio = 0.0f;

        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            // -1 is how Drawable reports having no intrinsic size. Example: 300 by 150 gives 2.0.
            if (width != -1 && height != -1) aspectRatio = (float) width / height;
        }

        return aspectRatio;
    }

    @Override
    public final IObjectWrapper f() {
        // A set x takes precedence. Otherwise the value comes from w.K().i() on every call, and it
        // is not stored into x.
        if (this.x != null) return this.x;

        ym nativeAd = this.w.K();

        return nativeAd == null ? null : nativeAd.i();
    }
}
