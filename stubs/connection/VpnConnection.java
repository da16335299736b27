// Stand-in for the VPN core's service connection: binds a screen to the in-process state machine
// (app.service.VpnCore) and reports its state through the callback.
package connection;

import android.content.Context;

import app.service.ServiceState;
import app.service.VpnCore;

public class VpnConnection {
    /** The bound service, null until bound. */
    public ServiceBinder service;
    public Callback callback;
    /** Traffic update interval in ms (the stand-in has no traffic to report). */
    public long trafficInterval;

    public interface Callback {
        void onStateChanged(ServiceState state, String message);

        void onTrafficUpdated(TrafficStats stats);

        void onTrafficPersisted();

        void onServiceConnected(ServiceBinder service);

        void onServiceDisconnected();

        void onBinderDied();
    }

    /** Binds once; onServiceConnected follows on the main looper. */
    public void connect(Context context, Callback callback) {
        if (this.callback != null) return;
        this.callback = callback;
        VpnCore.bind(this);
    }

    public void disconnect(Context context) {
        VpnCore.unbind(this);
        service = null;
        callback = null;
    }
}
