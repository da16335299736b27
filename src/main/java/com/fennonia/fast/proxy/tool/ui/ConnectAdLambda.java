/*
 * Runs once connecting finishes, with the ad state to use. If the state holds an interstitial,
 * that ad is shown with a ConnectAdListener that opens the connected result screen when the ad
 * ends; otherwise that screen opens at once. In both cases the activity is then marked connected,
 * and its transition flag and connect job are cleared.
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

public final class ConnectAdLambda extends Lambda<Unit> implements Function1<AdState, Unit> {
    public final SugarMainActivity activity;

    public ConnectAdLambda(SugarMainActivity activity) {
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
        InterstitialAd request = adState.adRequest;
        String adUnitId = null;
        if (request != null) {
            adState.reset();
            // A persistent state is reported under I_SPARE, otherwise under I_CONNECTED.
            AdSpace adSpace = adState.persistent ?
                    AdSpace.I_SPARE : AdSpace.I_CONNECTED;
            adState.builder.request = request;
            adUnitId = request.a();
            request.d(new ConnectAdListener(adSpace, true, activity, adUnitId));
            request.g(activity);
        } else {
            SugarConnectResultActivity.Launcher.startConnected(activity);
        }
        activity.updateConnectState(ServiceState.Connected);
        activity.isTransitioning = false;
        activity.connectJob = null;
        return Unit.INSTANCE;
    }
}
