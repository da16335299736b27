// Stand-in for Google Analytics for Firebase (measurement) internals: the list of registered
// flags.
package measurement;

import java.util.ArrayList;
import java.util.List;

public final class Registry {
    public static final List<Object> items = new ArrayList<>();
}
