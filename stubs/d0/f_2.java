// Stand-in for androidx core's package-private ActivityRecreator, whose reflective recreate path
// RecreateActivityTask inlines: b = Activity.mMainThread, c = Activity.mToken, d and e =
// ActivityThread.performStopActivity with 3 and 2 parameters, f = requestRelaunchActivity (API 26
// and 27 only), g = a main-thread handler; a_2 = the callbacks that stop the old activity once it
// is paused after being destroyed.
package d0;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Looks up, by reflection, Activity's main-thread and token fields and ActivityThread's stop and
 * relaunch methods; any failed lookup leaves that member null. The callbacks a_2 watch one
 * activity whose token is set from outside. After that activity is destroyed without having been
 * started, a paused activity whose token and hash code match is passed to queueOnStop. queueOnStop
 * posts performStopActivity at the front of the main queue, using the three-parameter form when it
 * was found.
 */
public final class f_2 {
    public static final Field b = field("mMainThread");
    public static final Field c = field("mToken");
    public static final Method d;
    public static final Method e;
    public static final Method f;
    public static final Handler g = new Handler(Looper.getMainLooper());

    static {
        Class<?> activityThread = null;
        try {
            activityThread = Class.forName("android.app.ActivityThread");
        } catch (Throwable ignored) {
        }
        d = method(activityThread, "performStopActivity", IBinder.class, boolean.class, String.class);
        e = method(activityThread, "performStopActivity", IBinder.class, boolean.class);
        f = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                ? method(activityThread, "requestRelaunchActivity", IBinder.class, List.class, List.class,
                int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class)
                : null;
    }

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(Class<?> owner, String name, Class<?>... parameters) {
        if (owner == null) {
            return null;
        }
        try {
            Method method = owner.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Posts the stop of the old activity when it is the one being recreated. */
    static boolean queueOnStop(Object recreatingToken, int recreatingHashCode, Activity activity) {
        try {
            final Object token = c.get(activity);
            if (token != recreatingToken || activity.hashCode() != recreatingHashCode) {
                return false;
            }
            final Object activityThread = b.get(activity);
            g.postAtFrontOfQueue(() -> {
                try {
                    if (d != null) {
                        d.invoke(activityThread, token, false, "AppCompat recreation");
                    } else {
                        e.invoke(activityThread, token, false);
                    }
                } catch (RuntimeException ex) {
                    if (ex.getClass() == RuntimeException.class && ex.getMessage() != null
                            && ex.getMessage().startsWith("Unable to stop")) {
                        throw ex;
                    }
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
            });
            return true;
        } catch (Throwable t) {
            Log.e("ActivityRecreator", "Exception while fetching field values", t);
            return false;
        }
    }

    public static final class a_2 implements Application.ActivityLifecycleCallbacks {
        public Object token;
        private Activity activity;
        private final int recreatingHashCode;
        private boolean started;
        private boolean destroyed;
        private boolean stopQueued;

        public a_2(Activity aboutToRecreate) {
            this.activity = aboutToRecreate;
            this.recreatingHashCode = aboutToRecreate.hashCode();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (this.activity == activity) {
                started = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (destroyed && !stopQueued && !started && queueOnStop(token, recreatingHashCode, activity)) {
                stopQueued = true;
                token = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (this.activity == activity) {
                this.activity = null;
                destroyed = true;
            }
        }
    }
}
