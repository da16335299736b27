package app.function;

import kotlin.Function;

/** A function that takes 2 arguments. */
public interface BinaryFunction<P1, P2, R> extends Function<R> {
    /**
     * Arguments arrive in declaration order: p1 first, then p2.
     */
    R invoke(P1 p1, P2 p2);
}
