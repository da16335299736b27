// Stand-in for Google Mobile Ads (play-services-ads, not served): MobileAds. Initialising completes
// at once (posted on the main looper); every ad request is filled unless a test turns fill off.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile boolean fill = true;

    private MobileAds() {
    }

    /**
     * Starts nothing and only posts the listener call with an empty status, whereas the SDK first
     * starts its mediation adapters and reports each one's state.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus());
                }
            }
        });
    }

    public static VersionInfo getVersion() {
        // A fixed version here, where the SDK reports its own build.
        return new VersionInfo(23, 0, 0);
    }

    /** Test hook of the stand-in: with fill off, every later load fails with "No fill.". */
    public static void setFillForTesting(boolean fill) {
        MobileAds.fill = fill;
    }

    /** Test hook of the stand-in: whether loads are filled (on unless a test turned it off). */
    public static boolean getFillForTesting() {
        return fill;
    }
}
