package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.fennonia.fast.proxy.tool.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.startup.b_2;
import app.startup.c_2;

public final class AppInitializer {
    public static final Object LOCK = new Object();
    public static volatile AppInitializer sInstance;
    public final Context mContext;
    public final HashSet mDiscovered;
    public final HashMap mInitialized;

    /**
     * Builds a component after its dependencies and caches each result in mInitialized;
     * initializing holds the components on the current path.
     */
    public final Object doInitialize(Class component, HashSet initializing) {
        Object result;
        boolean tracing = s1.a_2.a();
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            // A component met again before it finishes means a cycle, e.g. A needs B and B needs
            // A.
            if (initializing.contains(component)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", component.getName()));
            }
            if (!this.mInitialized.containsKey(component)) {
                initializing.add(component);
                try {
                    b_2 initializer = (b_2) component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.a();
                    // Dependencies are initialized before the component itself
                    if (!dependencies.isEmpty()) {
                        for (Class cls : (List<Class>) dependencies) {
                            if (!this.mInitialized.containsKey(cls)) {
                                doInitialize(cls, initializing);
                            }
                        }
                    }
                    result = initializer.b(this.mContext);
                    // The component leaves the path only on success; any failure is rethrown
                    // wrapped in c_2.
                    initializing.remove(component);
                    this.mInitialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new c_2(throwable);
                }
            } else {
                result = this.mInitialized.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }

    /**
     * Double-checked locking; sInstance is volatile, so other threads see a fully built instance.
     * Only the first caller's context is ever used.
     */
    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverComponents(Bundle metadata) {
        String startup = this.mContext.getString(R.string.androidx_startup);
        // Null metadata means nothing is discovered or initialized.
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet();
                Iterator<String> keys = metadata.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // An entry counts only if its value equals the startup string and its key
                    // names a class assignable to b_2; other classes are skipped, and a missing
                    // class throws.
                    if (startup.equals(metadata.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        if (b_2.class.isAssignableFrom(cls)) {
                            this.mDiscovered.add(cls);
                        }
                    }
                }
                // Discovery finishes before any initialization, and all discovered components
                // share one initializing set.
                Iterator<Class> discovered = this.mDiscovered.iterator();
                while (discovered.hasNext()) {
                    doInitialize(discovered.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new c_2(e);
            }
        }
    }

    public AppInitializer(Context context) {
        // The application context is kept instead of the caller's.
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }
}
