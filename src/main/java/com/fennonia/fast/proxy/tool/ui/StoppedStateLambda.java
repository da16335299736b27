package com.fennonia.fast.proxy.tool.ui;

import h4.h_2;

import mb.k_2;

import za.m_2;

public final class StoppedStateLambda extends k_2 implements lb.a_2 {
    public final SugarMainActivity activity;

    public StoppedStateLambda(SugarMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object c() {
        // This follows the same order as the connect path, but f4.c_2.i() runs before the
        // disconnected screen and disconnectJob is cleared.
        activity.updateConnectState(h_2.Stopped);
        f4.c_2 helper = f4.c_2.w;
        f4.c_2.i();
        SugarConnectResultActivity.Launcher.startDisconnected(activity);
        activity.isTransitioning = false;
        activity.disconnectJob = null;
        return m_2.a;
    }
}
