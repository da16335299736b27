/*
 * Turns log calls into LogRecord objects and appends them to the queue given at construction,
 * tagging each with the logger this instance wraps; a() enqueues a record whose args are null.
 */
package app.log;

import java.util.Queue;

import pc.a_2;
import rc.d_2;

public final class QueueLogger implements a_2 {
    public final d_2 logger;
    public final String name;
    public final Queue<LogRecord> queue;

    public QueueLogger(d_2 logger, Queue<LogRecord> queue) {
        this.logger = logger;
        this.name = logger.w;
        this.queue = queue;
    }

    public final void enqueue(Object[] message) {
        LogRecord logRecord = new LogRecord();
        System.currentTimeMillis();
        logRecord.logger = this.logger;
        Thread.currentThread().getName();
        logRecord.args = message;
        // Queue.add throws IllegalStateException when a capacity-bounded queue is full, so whether
        // logging can fail depends on the caller's queue.
        this.queue.add(logRecord);
    }

    @Override
    public void a() {
        enqueue(null);
    }

    @Override
    public void b(Object argument, Integer number, String text) {
        // A throwable in the second position is not recorded as an argument
        if ((Object) number instanceof Throwable) {
            enqueue(new Object[]{argument});
        } else {
            enqueue(new Object[]{argument, number});
        }
    }

    public String getName() {
        return this.name;
    }
}
