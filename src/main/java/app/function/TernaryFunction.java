package app.function;

import app.flow.FlowCollector;

import kotlin.Function;

/** A function that takes 3 arguments. */
public interface TernaryFunction<P1, P2, P3, R> extends Function<R> {
    /**
     * Implementers take a FlowCollector and two Objects, returning Object, whatever the type
     * arguments.
     */
    Object invoke(FlowCollector p1, Object p2, Object p3);
}
