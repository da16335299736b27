package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import app.ads.InitListener;

/**
 * The app's "ads SDK ready" flag and its start, which R8 moved into this package. D turns true once
 * the SDK reports its initialisation complete (InitListener); the ad loaders do nothing before.
 */
public final class ie {
    public static volatile boolean D;

    private ie() {
    }

    /** Starts the ads SDK; InitListener sets D when it is done. */
    public static void b(Context context) {
        MobileAds.initialize(context, new InitListener());
    }
}
