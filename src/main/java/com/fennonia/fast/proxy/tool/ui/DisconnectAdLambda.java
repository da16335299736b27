/*
 * Runs once disconnecting finishes, with the ad state to use. An interstitial in the state is
 * shown with a ConnectAdListener built with fromConnect false, which opens the disconnected result
 * screen after the ad; without one, that screen opens at once. Either way the activity is marked
 * stopped, and its transition flag and disconnect job are cleared.
 */
package com.fennonia.fast.proxy.tool.ui;

import app.ads.AdSpace;
import app.ads.AdState;

import app.service.ServiceState;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DisconnectAdLambda extends Lambda<Unit> implements Function1<AdState, Unit> {
    public final SugarMainActivity activity;

    public DisconnectAdLambda(SugarMainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(AdState adState) {
        f(adState);
        return Unit.INSTANCE;
    }

    public final Object f(Object obj) {
        AdState adState = (AdState) obj;
        Intrinsics.checkNotNullParameter(adState, "adWrapper");
        InterstitialAd requestWrapper = adState.adRequest;
        String adUnitId = null;
        // With a request, ConnectAdListener(false) calls f4.c_2.i() and opens the disconnected
        // screen after the ad; without one, the screen opens here and f4.c_2.i() is not called.
        // (f4.c_2.i() is AppCore.stopService().)
        if (requestWrapper != null) {
            adState.reset();
            AdSpace adSpace =
                    adState.persistent ? AdSpace.I_SPARE : AdSpace.I_DISCONNECTED;
            adState.builder.request = requestWrapper;
            adUnitId = requestWrapper.a();
            requestWrapper.d(new ConnectAdListener(adSpace, false,
                    activity, adUnitId));
            requestWrapper.g(activity);
        } else {
            SugarConnectResultActivity.Launcher.startDisconnected(activity);
        }
        // The state becomes Stopped right after the ad is started, not when the ad ends.
        activity.updateConnectState(ServiceState.Stopped);
        activity.isTransitioning = false;
        activity.disconnectJob = null;
        return Unit.INSTANCE;
    }
}
