/*
 * Holds only the callback interface that reports a download's success or failure.
 */
package com.cmic.sso.sdk.utils;

/**
 * The SDK update download's outcome.
 */
public class DownloadTask {

    public interface Listener {
        void onSuccess();

        void onFailure(Exception e);
    }
}
