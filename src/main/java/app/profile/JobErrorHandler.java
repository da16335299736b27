/*
 * Coroutine exception handler that logs each uncaught failure as the context's CoroutineName,
 * followed by " error:" and the exception message; it logs "null" when the context has no name.
 */
package app.profile;

import app.core.MessagesKt;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class JobErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public JobErrorHandler() {
        // Registering under CoroutineExceptionHandler.Key is what lets a coroutine context find
        // this element as its handler.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        MessagesKt.log(String.valueOf(context.get(CoroutineName.Key)) + " error:" + throwable.getMessage());
    }
}
