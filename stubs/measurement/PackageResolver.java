// Stand-in for Google Analytics for Firebase (measurement) internals: the package whose
// resources hold google_app_id; here the context's own package.
package measurement;

import android.content.Context;

public final class PackageResolver {
    public static String resolve(Context context) {
        return context.getPackageName();
    }
}
