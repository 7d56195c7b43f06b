/*
 * Each call sends one byte payload with its headers and returns the server's result.
 */
package unnamed;

/**
 * Sends data to the APM server.
 */
public interface Uploader {
    UploadResult upload(byte[] data, UploadHeader header) throws Exception;
}
