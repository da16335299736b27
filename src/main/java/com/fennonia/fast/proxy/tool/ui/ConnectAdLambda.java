package com.fennonia.fast.proxy.tool.ui;

import app.ads.AdSpace;
import app.ads.AdState;

import h4.h_2;

import app.function.l_2;

import mb.j_2;
import mb.k_2;

import za.m_2;

public final class ConnectAdLambda extends k_2 implements l_2 {
    public final SugarMainActivity activity;

    public ConnectAdLambda(SugarMainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object f(Object obj) {
        AdState adState = (AdState) obj;
        j_2.f(adState, "adWrapper");
        q5.a_2 request = adState.adRequest;
        String adUnitId = null;
        // With a request, ConnectAdListener opens the result screen after the ad; with none, the
        // screen opens directly here.
        if (request != null) {
            adState.reset();
            // Persistent states report under I_SPARE rather than I_CONNECTED.
            AdSpace adSpace = adState.persistent ?
                    AdSpace.I_SPARE : AdSpace.I_CONNECTED;
            adState.builder.currentAd = request;
            adUnitId = request.a();
            request.d(new ConnectAdListener(adSpace, true, activity, adUnitId));
            request.g(activity);
        } else {
            SugarConnectResultActivity.Launcher.startConnected(activity);
        }
        // State and flags update at once in both branches, even while the ad is still showing.
        activity.updateConnectState(h_2.Connected);
        activity.isTransitioning = false;
        activity.connectJob = null;
        return m_2.a;
    }
}
