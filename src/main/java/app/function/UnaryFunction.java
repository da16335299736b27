package app.function;

import kotlin.Function;

/** A function that takes 1 argument. */
public interface UnaryFunction<P1, R> extends Function<R> {
    /**
     * ProfileAdapter uses Unit for R, so the result carries nothing.
     */
    R invoke(P1 p1);
}
