/*
 * Completes a disconnect with no ad step. It marks the activity stopped, stops the service through
 * AppCore, opens the disconnected result screen, and clears the transition flag and disconnect
 * job.
 */
package com.fennonia.fast.proxy.tool.ui;

import app.base.AppCore;
import app.service.ServiceState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class StoppedStateLambda extends Lambda<Unit> implements Function0<Unit> {
    public final SugarMainActivity activity;

    public StoppedStateLambda(SugarMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        c();
        return Unit.INSTANCE;
    }

    public final Object c() {
        // The state is set to Stopped before the service stop call is made.
        activity.updateConnectState(ServiceState.Stopped);
        // (f4.c_2.i() is AppCore.stopService().)
        AppCore.stopService();
        SugarConnectResultActivity.Launcher.startDisconnected(activity);
        activity.isTransitioning = false;
        activity.disconnectJob = null;
        return Unit.INSTANCE;
    }
}
