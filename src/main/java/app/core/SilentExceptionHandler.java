/*
 * A coroutine exception handler that takes uncaught coroutine failures in its context and drops
 * them, with no logging or rethrow.
 */
package app.core;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SilentExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override public final void handleException(CoroutineContext context, Throwable exception) {}// errors are ignored

    public SilentExceptionHandler() {
        // Registers under CoroutineExceptionHandler.Key, which is the key coroutines use to find
        // it in a context.
        super(CoroutineExceptionHandler.Key);
    }
}
