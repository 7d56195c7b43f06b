/*
 * Tasks given to executor run one at a time, in the order they were submitted.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The core's worker: one background thread for its tasks (such as CrashUploadTask).
 */
public class WorkerConfig {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
}
