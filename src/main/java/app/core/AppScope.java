package app.core;

import app.coroutine.Coroutines;
import app.job.JobFactory;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.o0_2;
import kotlinx.coroutines.z1_2;

public final class AppScope {
    public static z1_2 job;
    public static Function1<? super String, Unit> errorCallback;
    public static final ContextScope scope;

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
        scope = Coroutines.create(JobFactory.createJob().plus(o0_2.a).plus(new LoggingExceptionHandler()));
    }
}
