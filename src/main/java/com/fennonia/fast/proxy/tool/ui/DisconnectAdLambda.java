package com.fennonia.fast.proxy.tool.ui;

import app.ads.AdSpace;
import app.ads.AdState;

import h4.h_2;

import app.function.l_2;

import mb.j_2;
import mb.k_2;

import za.m_2;

public final class DisconnectAdLambda extends k_2 implements l_2 {
    public final SugarMainActivity activity;

    public DisconnectAdLambda(SugarMainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object f(Object obj) {
        AdState adState = (AdState) obj;
        j_2.f(adState, "adWrapper");
        q5.a_2 requestWrapper = adState.adRequest;
        String adUnitId = null;
        // With a request, ConnectAdListener(false) calls f4.c_2.i() and opens the disconnected
        // screen after the ad; without one, the screen opens here and f4.c_2.i() is not called.
        if (requestWrapper != null) {
            adState.reset();
            AdSpace adSpace =
                    adState.persistent ? AdSpace.I_SPARE : AdSpace.I_DISCONNECTED;
            adState.builder.currentAd = requestWrapper;
            adUnitId = requestWrapper.a();
            requestWrapper.d(new ConnectAdListener(adSpace, false,
                    activity, adUnitId));
            requestWrapper.g(activity);
        } else {
            SugarConnectResultActivity.Launcher.startDisconnected(activity);
        }
        // Stopped is set right away, even while the ad is still showing.
        activity.updateConnectState(h_2.Stopped);
        activity.isTransitioning = false;
        activity.disconnectJob = null;
        return m_2.a;
    }
}
