package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Xiaomi MiPush SDK's message: its extra key-value pairs (empty
 * when it has none).
 */
public class XiaomiPushMessage {
    private final Map<String, String> extra;

    public XiaomiPushMessage(Map<String, String> extra) {
        this.extra = extra == null ? new HashMap<String, String>() : extra;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
