/*
 * Tracks app foreground and background through activity lifecycle callbacks. onActivityStarted
 * increments h0_2.C and onActivityStopped decrements it, so only the 0-to-1 and 1-to-0 steps act.
 * On the way to the foreground it may open the splash screen, and it cancels the job held in the
 * shared CoroutineHolder. On the way to the background it may launch a new auto-disconnect job
 * into that holder. onActivityResumed writes h0_2.D, and the next foreground entry reads it;
 * Android calls onStart before onResume, so the value read is the one left by an earlier resume.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.OtherConfigValues;

import kotlinx.coroutines.BuildersKt;
import app.event2.EventService;
import app.event2.SessionEventReporter;
import kotlinx.coroutines.SupervisorKt;
import prefs.KeyValueStore;
import app.profile.AutoDisconnectBlock;
import app.profile.CoroutineHolder;
import app.profile.JobErrorHandler;

import com.fennonia.fast.proxy.tool.SugarApp;
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import java.util.Date;

import kotlin.text.StringsKt;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override public final void onActivityStarted(Activity activity) {
        h0_2.C++;
        // Continues only when the counter has just gone from 0 to 1 and the starting activity is
        // not the splash screen itself, so the splash cannot open itself again. For example, two
        // starts in a row give 1 and then 2, and only the first one gets past this check.
        if (h0_2.C != 1 || Intrinsics.areEqual(activity.getClass().getSimpleName(), "SugarSplashActivity")) {
            return;
        }
        // h0_2.D is false when the last resumed activity's simple name contained the string
        // checked in onActivityResumed.
        if (!h0_2.D) {
            Intent intent = new Intent(activity,SugarSplashActivity.class);
            intent.putExtra("extra_loading",true);
            activity.startActivity(intent);
            EventService.restartPollJob();
        }
        MessagesKt.log("FrontDesk ADTop:" + h0_2.D);
        // Cancels and clears the job started when the app last went to the background. This runs
        // whether or not the splash screen was opened.
        CoroutineHolder coroutineHolder = (CoroutineHolder)SugarApp.instance.profileStore.getValue();
        Job job = coroutineHolder.job;
        if (job != null) {
            job.cancel(null);
        }
        coroutineHolder.job = null;
    }

    @Override public final void onActivityStopped(Activity activity) {
        h0_2.C--;
        // the last started activity went to the background
        if (h0_2.C == 0) {
            EventService.restartPollJob();
            // Reads the stored time and count of the auto-disconnect check.
            long lastTime = KeyValueStore.getInstance().getLong(0L, "auto_dis_time");
            int count = KeyValueStore.getInstance().getInt("auto_dis_count");
            // If the stored time is not today, the result is true for any count. If it is today, a
            // count of 2 against a sessionStartCount of 3 gives true, and a count of 3 gives
            // false.
            boolean missed = !KeyValueStore.isToday(new Date(lastTime)) || count < OtherConfigValues.sessionStartCount;
            if (missed && SugarApp.connectionState.active) {
                CoroutineHolder coroutineHolder = (CoroutineHolder)SugarApp.instance.profileStore.getValue();
                Job job = coroutineHolder.job;
                if (job != null) {
                    job.cancel(null);
                }
                // Any earlier job is cancelled first, so the holder keeps at most one auto_d_job.
                // The new job runs on the Default dispatcher, and JobErrorHandler receives its
                // uncaught errors.
                coroutineHolder.job = null;
                coroutineHolder.job = BuildersKt.launch(coroutineHolder.scope, SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()).plus(new CoroutineName("auto_d_job")).plus(new JobErrorHandler()), CoroutineStart.DEFAULT, new AutoDisconnectBlock(null));
            }
        }
    }

    @Override public final void onActivityResumed(Activity activity) {
        // set when the resumed activity is not one of the app's own screens
        h0_2.D = !StringsKt.contains(activity.getClass().getSimpleName(), "Sugar", false);
        // Runs on every resume. The SupervisorJob in the context becomes the parent of this
        // coroutine instead of the scope's own job.
        BuildersKt.launch(EventService.scope, Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)), CoroutineStart.DEFAULT,
                new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
                    @Override public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                        return SessionEventReporter.INSTANCE.report(continuation);
                    }
                });
    }

    @Override public final void onActivityPaused(Activity activity) {
    }

    @Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override public final void onActivityDestroyed(Activity activity) {
    }

    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
