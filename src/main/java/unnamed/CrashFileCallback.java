/*
 * Reports a crash file's upload result: the file name on success, nothing on failure.
 */
package unnamed;

/**
 * Told the outcome of a crash file's upload.
 */
public interface CrashFileCallback {
    void onUploaded(String fileName);

    void onUploadFailed();
}
