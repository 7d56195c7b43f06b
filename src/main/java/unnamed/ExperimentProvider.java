/*
 * Prepares and starts one Optimize fetch. It empties the request's cache generation and sets the
 * WT_FPC cookie to the visitor id. It then builds an OptimizeSendTask with the session name, the
 * package name as endpoint, an empty parameter map and the request's listener. Async requests go
 * through execute, and the others run inline through runSendWindow.
 */
package unnamed;

import java.util.UUID;

/**
 * Fetches experiments from the Optimize control endpoint for this device's visitor.
 */
public class ExperimentProvider {
    private final LocalStore localStore;

    public ExperimentProvider(LocalStore localStore) {
        this.localStore = localStore;
    }

    /** Clears the request's generation, then sends; the request's listener hears the outcome. */
    public void fetch(ExperimentRequest request) {
        WTOptManager manager = WTOptManager.getInstance();
        ExperimentCache cache = manager.getExperimentCache();
        // Clearing before the send means the answer is written into an empty generation.
        cache.startSession(request.name);
        cache.getCookies().put("WT_FPC", visitorId());

        OptimizeSendTask task = new OptimizeSendTask(manager);
        task.sessionKey = request.name;
        task.endpoint = WTOptManager.getContext().getPackageName();
        task.payloadData = new ParameterMap();
        task.listener = request.listener;
        try {
            if (request.async) {
                task.execute();
            } else {
                OptimizeSendTask.runSendWindow(task);
            }
        } catch (Exception e) {
            Logger2.error("Experiment fetch failed", e);
        }
    }

    /** The visitor id: made once, then kept on the device. */
    private String visitorId() {
        // The first call creates a random UUID and stores it under "visitorId"; later calls read
        // that value back.
        String id = localStore.get("visitorId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            localStore.put("visitorId", id);
        }
        return id;
    }
}
