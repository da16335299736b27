/*
 * Completes a connection with no ad step. It marks the activity connected, opens the connected
 * result screen, then clears the transition flag and the connect job.
 */
package com.fennonia.fast.proxy.tool.ui;

import app.service.ServiceState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ConnectedStateLambda extends Lambda<Unit> implements Function0<Unit> {
    public final SugarMainActivity activity;

    public ConnectedStateLambda(SugarMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        c();
        return Unit.INSTANCE;
    }

    public final Object c() {
        activity.updateConnectState(ServiceState.Connected);
        SugarConnectResultActivity.Launcher.startConnected(activity);
        activity.isTransitioning = false;
        activity.connectJob = null;
        return Unit.INSTANCE;
    }
}
