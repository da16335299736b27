// Stand-in for the VPN core's Timber tree: writes each log line to logcat.
package app.base;

import android.util.Log;

import timber.log.Timber;

public class LogTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag == null ? "VpnCore" : tag, message);
    }
}
