package unnamed;

/**
 * A {@link Runnable} that releases the target of a {@link PendingTask}.
 */
public class ReleaseRunnable implements Runnable {

  public final PendingTask task;

  public ReleaseRunnable(PendingTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // task.target is read when run, not when this runnable is built.
    TaskController.release(task.target);
  }
}
