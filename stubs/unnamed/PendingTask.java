package unnamed;

/**
 * Stand-in for the pending task that {@link ReleaseRunnable} comes with (its library is not in the tree):
 * the target that the task holds until it is released.
 */
public class PendingTask {
    public volatile Object target;
}
