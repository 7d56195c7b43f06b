package unnamed;

/**
 * Stand-in for the Xiaomi MiPush SDK's setting keys.
 */
public enum SettingKey {
    AggregatePushSwitch("aggregate_push_switch");

    private final String key;

    SettingKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
