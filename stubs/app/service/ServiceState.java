// Stand-in for the VPN core's service state (the tunnel itself is not rebuilt). The order is the
// core's: SugarMainActivity reads values()[ServiceBinder.state].
package app.service;

public enum ServiceState {
    Idle(false),
    Connecting(true),
    Connected(true),
    Stopping(false),
    Stopped(false);

    /** true while Connecting or Connected. */
    public final boolean active;

    ServiceState(boolean active) {
        this.active = active;
    }
}
