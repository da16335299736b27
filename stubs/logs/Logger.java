// Stand-in for Google Mobile Ads internals: the SDK's debug log (tag "Ads").
package logs;

import android.util.Log;

public final class Logger {
    public static void log(String message) {
        if (Log.isLoggable("Ads", Log.DEBUG)) {
            Log.d("Ads", message);
        }
    }
}
