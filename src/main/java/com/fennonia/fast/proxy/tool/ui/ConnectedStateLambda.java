package com.fennonia.fast.proxy.tool.ui;

import h4.h_2;

import mb.k_2;

import za.m_2;

public final class ConnectedStateLambda extends k_2 implements lb.a_2 {
    public final SugarMainActivity activity;

    public ConnectedStateLambda(SugarMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * Resets isTransitioning and connectJob only after the state and screen update, so the connect
     * no longer counts as in progress.
     */
    @Override
    public final Object c() {
        activity.updateConnectState(h_2.Connected);
        SugarConnectResultActivity.Launcher.startConnected(activity);
        activity.isTransitioning = false;
        activity.connectJob = null;
        return m_2.a;
    }
}
