/*
 * Starts Google Mobile Ads through MobileAds.initialize and shows readiness as a static flag; the
 * class has no instances.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import app.ads.InitListener;

/**
 * The app's "ads SDK ready" flag and its start, kept in this package. isAvailable turns true once
 * the SDK reports its initialisation complete (InitListener); the ad loaders do nothing before.
 */
public final class AdsSdk {
    /**
     * Volatile, so a value set on the SDK's callback thread is seen by loaders on other threads.
     */
    public static volatile boolean isAvailable;

    private AdsSdk() {
    }

    /** Starts the ads SDK; InitListener sets isAvailable when it is done. */
    public static void initialize(Context context) {
        MobileAds.initialize(context, new InitListener());
    }
}
