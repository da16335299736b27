// Stand-in for Google Analytics for Firebase (measurement) internals: a supplier of one value.
package measurement;

public interface ValueSupplier {
    Object get();
}
