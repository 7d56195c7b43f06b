/*
 * Mutable holder with defaults: a page store keeps up to 50 pages, and uploads use a fresh
 * UploadConfig.
 */
package unnamed;

/**
 * Settings of the APM SDK: how many pages a page store keeps and how uploads connect.
 */
public class SettingsConfig {
    public int maxPageCount = 50;
    public UploadConfig uploadConfig = new UploadConfig();

    public int getMaxPageCount() {
        return maxPageCount;
    }

    public UploadConfig getUploadConfig() {
        return uploadConfig;
    }
}
