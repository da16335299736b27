package app.log;

/**
 * A recorded logging call (LogRecord).
 */
public interface b_2 {
}
