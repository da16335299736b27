/*
 * Recreates an activity when run, unless it is already finishing. On API 28 and later it calls
 * recreate directly. Below that it tries a reflective relaunch wrapped between two posted handler
 * tasks, and falls back to a plain recreate whenever that path is skipped or throws.
 */
package app.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Method;

//封装 activity 重建的执行逻辑
public final class RecreateActivityTask implements Runnable {
    public final Activity activity;

    @Override
    public final void run() {
        Activity activity = this.activity;
        //如果当前已经执行了finish...
        if (activity.isFinishing()) {
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        boolean recreate = false;
        if (sdkInt >= 28) {
            activity.recreate();
            recreate = true;
        } else {
            // API 26/27 通过反射调用 ActivityThread 重新启动 activity
            boolean isApi26Or27 = sdkInt == 26 || sdkInt == 27;
            Method relaunchMethod = d0.f_2.f;
            // On API 26 or 27 this path needs relaunchMethod. On every level below 28 it also
            // needs at least one of the other two static values to be set; otherwise it goes
            // straight to the plain fallback.
            if ((!isApi26Or27 || relaunchMethod != null) && (d0.f_2.e != null || d0.f_2.d != null)) {
                try {
                    Object token = d0.f_2.c.get(activity);
                    Object activityThread = token != null ? d0.f_2.b.get(activity) : null;
                    if (token != null && activityThread != null) {
                        Application application = activity.getApplication();
                        d0.f_2.a_2 callbacks = new d0.f_2.a_2(activity);
                        // The callbacks are registered and the first task is posted before the
                        // relaunch. The task posted in the finally block runs even when the
                        // relaunch throws.
                        application.registerActivityLifecycleCallbacks(callbacks);
                        Handler handler = d0.f_2.g;
                        handler.post(new d0.c_2(callbacks, token));
                        try {
                            if (isApi26Or27) {
                                // API 26 and 27 invoke the method with nine arguments: the value
                                // read into token first, then fixed nulls, zero and false.
                                Object[] args = new Object[9];
                                args[0] = token;
                                args[1] = null;
                                args[2] = null;
                                args[3] = 0;
                                args[4] = Boolean.FALSE;
                                args[5] = null;
                                args[6] = null;
                                args[7] = Boolean.FALSE;
                                args[8] = Boolean.FALSE;
                                relaunchMethod.invoke(activityThread, args);
                            } else {
                                activity.recreate();
                            }
                        } finally {
                            handler.post(new d0.d_2(application, callbacks));
                        }
                        recreate = true;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        // This is set only after the relaunch returns normally. An exception anywhere above leaves
        // it false, so the activity is recreated here; for example, API 27 with relaunchMethod
        // null also ends here.
        if (!recreate) {
            activity.recreate();
        }
    }

    public RecreateActivityTask(Activity activity) {
        this.activity = activity;
    }
}
