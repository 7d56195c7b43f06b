/*
 * Callback that receives the registration id after OPPO push registration succeeds.
 */
package unnamed;

/**
 * Told the registration id once OPPO (Heytap) push registration succeeds.
 */
public interface OppoPushListener {
    void initOppoPushSuccess(String registerId);
}
