package app.function;

import kotlin.Function;

/** A function that takes zero arguments. */
public interface NoArgFunction<R> extends Function<R> {
    /**
     * Raw implementers such as ItemWidthFunction return Object, so callers cast.
     */
    R invoke();
}
