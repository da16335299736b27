package app.profile;

import app.core.MessagesKt;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;

public final class JobErrorHandler extends eb.a_2 implements CoroutineExceptionHandler {

    public JobErrorHandler() {
        super(CoroutineExceptionHandler.Key.w);
    }

    /**
     * The output matches ProfileErrorHandler: the coroutine name (or "null") and the message, with
     * no stack trace.
     */
    @Override
    public final void handleException(eb.f_2 context, Throwable throwable) {
        MessagesKt.log(String.valueOf(context.a(CoroutineName.y)) + " error:" + throwable.getMessage());
    }
}
