package app.flow;

/**
 * The base of the project's flows (BlockFlow); it adds nothing of its own.
 */
public abstract class AbstractFlow<T> {
}
