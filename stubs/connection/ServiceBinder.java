// Stand-in for the VPN core's service binder: the service state and the traffic-update calls.
package connection;

import android.os.RemoteException;

public class ServiceBinder {
    /** Ordinal of app.service.ServiceState, kept current by app.service.VpnCore. */
    public int state;

    /** No tunnel, no traffic: there is nothing to report, so nothing is scheduled. */
    public void startTrafficUpdates(VpnConnection.Callback callback, long ms) throws RemoteException {
    }

    public void stopTrafficUpdates(VpnConnection.Callback callback) throws RemoteException {
    }
}
