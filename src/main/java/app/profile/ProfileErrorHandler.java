package app.profile;

import app.core.MessagesKt;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;

public final class ProfileErrorHandler extends eb.a_2 implements CoroutineExceptionHandler {
    public ProfileErrorHandler() {
        super(CoroutineExceptionHandler.Key.w);
    }

    /**
     * Logs only the coroutine name and message, so the stack trace is dropped. A context without a
     * name prints as "null".
     */
    @Override
    public final void handleException(eb.f_2 context, Throwable throwable) {
        MessagesKt.log(String.valueOf(context.a(CoroutineName.y)) + " error:" + throwable.getMessage());
    }
}
