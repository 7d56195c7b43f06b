package unnamed;

/**
 * Stand-in for the task controller that {@link ReleaseRunnable} calls (its library is not in the tree):
 * releasing a target closes it when it holds something closeable.
 */
public class TaskController {
    public static void release(Object target) {
        if (target instanceof AutoCloseable) {
            try {
                ((AutoCloseable) target).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
