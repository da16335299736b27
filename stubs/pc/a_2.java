// Stand-in for SLF4J internals: the logging calls QueueLogger records (a = without arguments,
// b = with an argument, a number and a text).
package pc;

public interface a_2 {
    void a();

    void b(Object argument, Integer number, String text);
}
