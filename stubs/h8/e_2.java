// Stand-in for Firebase's FirebaseApp (h8.e_2): b() = getInstance, a() = checkNotDeleted, d = its
// components (a(type) = get). Firebase starts its default app from a content provider before the
// Application; this stand-in has none (Robolectric would not run it first either) and starts the
// default app from the current application on first use.
package h8;

import android.content.Context;

import s9.n_2;

public final class e_2 {
    private static e_2 defaultApp;

    public final Context context;
    public final Components d;

    private e_2(Context context) {
        this.context = context;
        this.d = new Components(new n_2(context));
    }

    public static synchronized e_2 b() {
        if (defaultApp == null) {
            defaultApp = new e_2(currentApplication());
        }
        return defaultApp;
    }

    /**
     * Never throws in this stub, which has no way to delete an app, while FirebaseApp's check
     * throws IllegalStateException once the app is deleted.
     */
    public void a() {
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.", e);
        }
    }

    /** The app's components: only Remote Config here. */
    public static final class Components {
        private final n_2 remoteConfigComponent;

        Components(n_2 remoteConfigComponent) {
            this.remoteConfigComponent = remoteConfigComponent;
        }

        public <T> T a(Class<T> type) {
            return type.cast(type == n_2.class ? remoteConfigComponent : null);
        }
    }
}
