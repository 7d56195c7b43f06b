/*
 * Cancellation is cooperative: cancel only sets the volatile flag, and execute must check that
 * flag itself. Because the flag is volatile, other threads see the change.
 */
package unnamed;

/**
 * A unit of SDK work: execute runs it on the caller's thread, cancel asks it to stop.
 */
public abstract class BackgroundTask<T> {
    public volatile boolean canceled;

    public abstract boolean isEnabled();

    public abstract T execute() throws Exception;

    public void cancel() {
        canceled = true;
    }
}
