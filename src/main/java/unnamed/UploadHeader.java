/*
 * Builds the header map in a fixed insertion order (type, app key, SDK version). The type is sent
 * as its constant name, for example CRASH_DATA.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers an upload carries: its type, the host app's key and the SDK version.
 */
public class UploadHeader {
    public final Map<String, String> values = new LinkedHashMap<>();

    public static UploadHeader create(UploadType type, String appKey, String sdkVersion) {
        UploadHeader header = new UploadHeader();
        header.values.put("X-Upload-Type", type.name());
        header.values.put("X-App-Key", appKey);
        header.values.put("X-Sdk-Version", sdkVersion);
        return header;
    }
}
