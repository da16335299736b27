/*
 * Holds one queued log entry: the arguments of the call and the logger it came from.
 */
package app.log;

import app.log.b_2;
import rc.d_2;

public final class LogRecord implements b_2 {
    public Object[] args;
    public d_2 logger;
}
