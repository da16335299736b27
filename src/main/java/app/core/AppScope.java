package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import static kotlinx.coroutines.CoroutineScopeKt.CoroutineScope;
import static kotlinx.coroutines.SupervisorKt.SupervisorJob;

public final class AppScope {
    public static Job timerJob;
    public static Function1<? super String, Unit> onTimeUpdate;
    public static final ContextScope scope;
    private static volatile long timerStart;

    private static final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        LoggingExceptionHandler() {
            super(CoroutineExceptionHandler.Key);
        }

        @Override
        public final void handleException(CoroutineContext context, Throwable exception) {
            // getMessage may return null, which is logged as an empty string.
            String msg = exception.getMessage();
            MessagesKt.log("Job error:" + (msg == null ? "" : msg));
        }
    }
    
    static {
        // Built once when the class loads; uncaught failures of coroutines launched here reach
        // LoggingExceptionHandler.
        // CoroutineScope(context) makes a ContextScope.
        scope = (ContextScope) CoroutineScope(SupervisorJob(null).plus(Dispatchers.getDefault()).plus(new LoggingExceptionHandler()));
    }

    /**
     * The body of timerJob (on a Default thread): from its start, hands the connected time as
     * "HH:mm:ss" to onTimeUpdate on the main thread every second, until timerJob is cancelled or
     * a newer count has started.
     */
    public static void countTime() {
        long start = System.currentTimeMillis();
        timerStart = start;
        Handler main = new Handler(Looper.getMainLooper());
        while (true) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }
            // Read after the first second, when the launch that runs this has set timerJob.
            Job current = timerJob;
            if (timerStart != start || current == null || !current.isActive()) return;
            long seconds = (System.currentTimeMillis() - start) / 1000L;
            String text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
            main.post(() -> {
                Function1<? super String, Unit> callback = onTimeUpdate;
                if (callback != null) callback.invoke(text);
            });
        }
    }
}
