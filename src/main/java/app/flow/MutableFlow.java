/*
 * A type that is both a Flow and a FlowCollector, with reset added.
 */
package app.flow;

public interface MutableFlow<T> extends Flow,FlowCollector {
    
    void reset();
    
}
