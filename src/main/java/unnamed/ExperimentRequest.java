/*
 * Carries one fetch's settings to ExperimentProvider: the cache generation name, whether to send
 * asynchronously, and the Callback to notify.
 */
package unnamed;

import java.util.List;

/**
 * A fetch of Optimize experiments: name is the cache generation they are stored under ("temp" or
 * "current"); async runs the send on a thread of its own.
 */
public class ExperimentRequest {
    public String name;
    public boolean async;
    public Callback listener;

    /**
     * Told of the send: onFailure with each project or with an error alone ("code:message"),
     * onComplete with the list of projects or with an error.
     */
    public abstract static class Callback implements OptimizeSendTask.ResponseListener {
        public abstract void onComplete(OptimizeSendTask task, List<Project> projects, String error);

        public abstract void onFailure(OptimizeSendTask task, Project project, String error);

        /**
         * Routes every single-project result from the task to onFailure, whatever its error value.
         */
        @Override
        public void onResult(OptimizeSendTask task, Project project, String error) {
            onFailure(task, project, error);
        }

        /**
         * Passes the project list and error to onComplete unchanged.
         */
        @Override
        public void onResults(OptimizeSendTask task, List<Project> projects, String error) {
            onComplete(task, projects, error);
        }
    }
}
