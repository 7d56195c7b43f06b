/*
 * Callback pair: one method receives a registration id, the other reports failure.
 */
package unnamed;

/**
 * Told the outcome of vivo push registration: the registration id, or failure.
 */
public interface VivoPushListener {
    void initVivoPushSuccess(String regId);

    void initVivoPushFail();
}
