package com.vivo.push.model;

/**
 * Stand-in for the vivo push SDK's notification message: the click-through URL.
 */
public class UPSNotificationMessage {
    /**
     * Only the click-check URL is kept; the vivo SDK's message also carries a title, content and
     * parameters.
     */
    private final String adClickCheckUrl;

    public UPSNotificationMessage(String adClickCheckUrl) {
        this.adClickCheckUrl = adClickCheckUrl;
    }

    public String getAdClickCheckUrl() {
        return adClickCheckUrl;
    }
}
