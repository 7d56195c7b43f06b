/*
 * Its constant names go unchanged into the X-Upload-Type header.
 */
package unnamed;

/**
 * The kind of data an upload carries, sent in its header.
 */
public enum UploadType {
    CRASH_DATA, ANR_DATA
}
