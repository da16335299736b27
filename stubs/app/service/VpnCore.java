// Stand-in for the VPN core's service: it keeps the connection's state machine for real, on the
// main looper, with no tunnel and no traffic. Starting goes Connecting -> Connected (or Stopped
// with a message when no profile is current), stopping goes Stopping -> Stopped; every change is
// reported to each bound VpnConnection's callback.
package app.service;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.DataStore;
import com.github.shadowsocks.database.PrivateDatabase;
import connection.VpnConnection;

public final class VpnCore {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final List<VpnConnection> connections = new CopyOnWriteArrayList<>();
    private static volatile ServiceState state = ServiceState.Idle;

    private VpnCore() {
    }

    public static ServiceState getState() {
        return state;
    }

    /** Starts the VPN with the current profile; does nothing while it runs or stops. */
    public static void start() {
        main.post(() -> {
            if (state.active || state == ServiceState.Stopping) return;
            change(ServiceState.Connecting, null);
            main.post(() -> {
                if (state != ServiceState.Connecting) return;
                if (PrivateDatabase.profileDao.getProfile(DataStore.getProfileId()) == null) {
                    change(ServiceState.Stopped, "No profile selected");
                } else {
                    change(ServiceState.Connected, null);
                }
            });
        });
    }

    /** A start that could not begin (the VPN permission was refused) ends Stopped. */
    public static void startFailed() {
        main.post(() -> {
            if (!state.active && state != ServiceState.Stopping) change(ServiceState.Stopped, null);
        });
    }

    /** Stops the VPN; does nothing unless it is connecting or connected. */
    public static void stop() {
        main.post(() -> {
            if (!state.active) return;
            change(ServiceState.Stopping, null);
            main.post(() -> {
                if (state == ServiceState.Stopping) change(ServiceState.Stopped, null);
            });
        });
    }

    /** Binds a connection: on the main looper it gets its binder with the current state. */
    public static void bind(VpnConnection connection) {
        main.post(() -> {
            VpnConnection.Callback callback = connection.callback;
            if (callback == null || connection.service != null) return;
            connection.service = new connection.ServiceBinder();
            connection.service.state = state.ordinal();
            connections.add(connection);
            callback.onServiceConnected(connection.service);
        });
    }

    public static void unbind(VpnConnection connection) {
        connections.remove(connection);
    }

    private static void change(ServiceState newState, String message) {
        state = newState;
        for (VpnConnection connection : connections) {
            VpnConnection.Callback callback = connection.callback;
            if (connection.service != null) connection.service.state = newState.ordinal();
            if (callback != null) callback.onStateChanged(newState, message);
        }
    }
}
