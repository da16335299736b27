/*
 * Runs the startup Initializer classes named in manifest metadata, each at most once per instance.
 * init picks the metadata bundle, discoverComponents collects the matching classes, and
 * doInitialize creates each one depth first after its dependencies. Results are cached by class in
 * mInitialized, so a class reached from several dependents is created once. A set of classes still
 * being created detects dependency cycles.
 */
package app.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Trace;

import com.fennonia.fast.proxy.tool.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.startup.InitializationProvider;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

public final class AppInitializer {
    public static final Object LOCK = new Object();
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * instance published by another thread.
     */
    public static volatile AppInitializer sInstance;
    public final Context mContext;
    /**
     * Classes found in metadata. discoverComponents only adds to this set, so a later call
     * revisits earlier classes, which then come back from the cache.
     */
    public final HashSet mDiscovered;
    public final HashMap mInitialized;

    public final Object doInitialize(Class component, HashSet initializing) {
        Object result;
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            // A class still in the set is being created higher up this call chain. With A
            // depending on B and B on A, A and B are both added, B's dependency A is found here
            // and the call throws, and A's catch below wraps the error in StartupException.
            if (initializing.contains(component)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", component.getName()));
            }
            if (!this.mInitialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // Needs an accessible no-argument constructor; reflection failures and errors
                    // from dependencies or from create are all wrapped in StartupException by the
                    // catch below.
                    Initializer initializer = (Initializer) component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    // Dependencies are initialized before the component itself
                    if (!dependencies.isEmpty()) {
                        for (Class cls : (List<Class>) dependencies) {
                            if (!this.mInitialized.containsKey(cls)) {
                                doInitialize(cls, initializing);
                            }
                        }
                    }
                    result = initializer.create(this.mContext);
                    initializing.remove(component);
                    // Cached only after create returns; later requests for this class take the
                    // else branch and get this value.
                    this.mInitialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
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
     * Only the call that creates the instance uses its context; later calls ignore the argument.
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

    /**
     * Discovers the initializers declared in the manifest's metadata and runs them: the metadata of
     * androidx.startup's InitializationProvider when the manifest declares it, otherwise the
     * application's own metadata (entries whose value is the androidx_startup string).
     */
    public static void init(Context context) {
        AppInitializer initializer = getInstance(context);
        Context appContext = initializer.mContext;
        PackageManager packageManager = appContext.getPackageManager();
        Bundle metadata;
        try {
            // getProviderInfo throws NameNotFoundException when this package declares no
            // InitializationProvider, and that switches the lookup to the application metadata.
            ComponentName provider = new ComponentName(appContext.getPackageName(), InitializationProvider.class.getName());
            metadata = packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException noProvider) {
            try {
                metadata = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                throw new StartupException(e);
            }
        }
        initializer.discoverComponents(metadata);
    }

    public final void discoverComponents(Bundle metadata) {
        String startup = this.mContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet();
                Iterator<String> keys = metadata.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Bundle.getString returns the null default for a missing or non-string value,
                    // so such keys never match.
                    if (startup.equals(metadata.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.mDiscovered.add(cls);
                        }
                    }
                }
                Iterator<Class> discovered = this.mDiscovered.iterator();
                while (discovered.hasNext()) {
                    doInitialize(discovered.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public AppInitializer(Context context) {
        // Keeping the application context stops the singleton from holding the caller's possibly
        // short-lived context.
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }
}
