/*
 * Plain holder: both timeouts default to 15000 ms, which is 15 seconds.
 */
package unnamed;

/**
 * Connection settings of an upload, in milliseconds.
 */
public class UploadConfig {
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
}
