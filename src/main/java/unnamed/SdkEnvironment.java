/*
 * Holds the SDK's process-wide state in one instance, created when the class loads. context and
 * uploadToken stay null until something assigns them. The SDK version is fetched from SdkManager
 * on every call, not stored.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * The APM SDK's runtime state: the host app's context, the second the SDK started (records keep
 * times relative to it) and the token that uploads carry.
 */
public class SdkEnvironment {
    private static final SdkEnvironment instance = new SdkEnvironment();

    public Context context;
    /**
     * Set when the class loads and truncated to whole seconds: 12345678 ms becomes 12345.
     */
    public long startSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    public String uploadToken;

    public static SdkEnvironment getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public long getStartSeconds() {
        return startSeconds;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public String getSdkVersion() {
        return SdkManager.getSdkVersion();
    }
}
