/*
 * Declares a four-argument Kotlin function type whose invoke takes four objects and returns an
 * SQLiteCursor.
 */
package app.function;

import android.database.sqlite.SQLiteCursor;

import kotlin.Function;

/** A function that takes 4 arguments. */
public interface QuaternaryFunction<P1, P2, P3, P4, R> extends Function<R> {
    SQLiteCursor invoke(Object p1, Object p2, Object p3, Object p4);
}
