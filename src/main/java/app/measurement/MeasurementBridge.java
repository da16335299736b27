/*
 * Implements MeasurementInterface by passing every call on to a j2_2 instance. Methods without a
 * result wrap the sdk and their arguments in a task object and pass it to sdk.b. The four string
 * getters do the same with a fresh o0_2 receiver inside the task and return what receiver.f0 gives
 * back. The remaining methods call an sdk method directly and return its value.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.j1;
import com.google.android.gms.internal.measurement.j2_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.x1_2;

import java.util.List;
import java.util.Map;

import analytics.MeasurementInterface;

public final class MeasurementBridge implements MeasurementInterface{
    public final j2_2 sdk;

    public MeasurementBridge(j2_2 sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void beginAdUnitExposure(String value) {
        j2_2 sdk = this.sdk;
        // getClass() dereferences sdk, so a null sdk throws NullPointerException before any task
        // is built; the same step comes before each sdk.b call.
        sdk.getClass();
        sdk.b(new j1(sdk, value));
    }

    @Override
    public final void clearConditionalUserProperty(String value) {
        j2_2 sdk = this.sdk;
        sdk.getClass();
        sdk.b(new k1_2(sdk, value));
    }


    @Override
    public final String getAppInstanceId() {
        j2_2 sdk = this.sdk;
        sdk.getClass();
        // Each call creates its own receiver, which the task is given and f0 then reads from.
        o0_2 receiver = new o0_2();
        sdk.b(new n1_2(sdk, receiver));
        // This getter passes 50 to f0, while the other three getters pass 500.
        return receiver.f0(50L);
    }


    @Override
    public final String getCachedAppInstanceId() {
        j2_2 sdk = this.sdk;
        sdk.getClass();
        o0_2 receiver = new o0_2();
        sdk.b(new q1_2(sdk, receiver));
        return receiver.f0(500L);
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        j2_2 sdk = this.sdk;
        sdk.getClass();
        sdk.b(new x1_2(sdk, origin, name, bundle));
    }

    @Override
    public final void setUserProperty(String origin, String name, Bundle bundle) {
        j2_2 sdk = this.sdk;
        sdk.getClass();
        sdk.b(new e1_2(sdk, origin, name, bundle));
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        // Unlike the task-based methods, this call and getMaxUserProperties, getUserProperties and
        // generateEventId go straight to sdk, with no getClass() step and no task.
        return this.sdk.f(origin, name);
    }

    @Override
    public final String getCurrentScreenName() {
        j2_2 sdk = this.sdk;
        sdk.getClass();
        o0_2 receiver = new o0_2();
        sdk.b(new m1_2(sdk, receiver));
        return receiver.f0(500L);
    }

    @Override
    public final String getGmpAppId() {
        j2_2 sdk = this.sdk;
        sdk.getClass();
        o0_2 receiver = new o0_2();
        sdk.b(new p1_2(sdk, receiver));
        return receiver.f0(500L);
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        return this.sdk.c(origin);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean z) {
        return this.sdk.g(origin, name, z);
    }

    @Override
    public final long generateEventId() {
        return this.sdk.d();
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        j2_2 sdk = this.sdk;
        sdk.getClass();
        sdk.b(new d1_2(sdk, bundle));
    }
}
