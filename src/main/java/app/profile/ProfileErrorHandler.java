/*
 * Coroutine exception handler, used by CoroutineHolder's scope, that logs uncaught failures by
 * coroutine name and message.
 */
package app.profile;

import app.core.MessagesKt;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ProfileErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public ProfileErrorHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        // In the "b_job" scope a timeout logs as "CoroutineName(b_job) error:<message>"; a context
        // without a name prints "null".
        MessagesKt.log(String.valueOf(context.get(CoroutineName.Key)) + " error:" + throwable.getMessage());
    }
}
