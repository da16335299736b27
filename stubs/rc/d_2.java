// Stand-in for SLF4J internals: the substitute logger as QueueLogger reads it (w = its name).
package rc;

public class d_2 {
    public final String w;

    public d_2(String name) {
        this.w = name;
    }
}
