/*
 * Runs Task objects on one shared thread in the order they were submitted. Task.run wraps the
 * subclass's runTask, so any Throwable is recorded and logged instead of escaping to the worker.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.cmic.sso.sdk.SdkGlobals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's task runner: one worker thread that runs the tasks in the order they were handed in, so
 * an init is done before a request queued after it starts. A task's failure is kept for the next
 * login log.
 */
public class AsyncTasks {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "cmic-sso");
        // A daemon thread does not keep the JVM running.
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Task task) {
        WORKER.execute(task);
    }

    public abstract static class Task implements Runnable {
        private Bundle taskBundle;

        public Task() {
        }

        /**
         * The context is not kept. The bundle only tags error logs, and the no-argument
         * constructor leaves it null, so such a task logs errors without a request.
         */
        public Task(Context context, Bundle bundle) {
            this.taskBundle = bundle;
        }

        public abstract void runTask();

        @Override
        public final void run() {
            try {
                runTask();
            } catch (Throwable t) {
                SdkGlobals.throwables.add(t);
                AuthLog.error("AsyncTasks", String.valueOf(t), taskBundle);
            }
        }
    }
}
