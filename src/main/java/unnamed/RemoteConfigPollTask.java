package unnamed;

import android.content.Context;

import java.net.URL;
import java.util.Map;

/**
 * Polls the remote config and applies it to the settings store.
 */
public class RemoteConfigPollTask extends BackgroundTask<Void> {

    public final SettingsStore settingsStore;
    public final Context context;
    public final Configuration configProvider;
    public final DeviceStateMonitor connectivity;
    public final LocalStore localStore;

    public RemoteConfigPollTask(final SettingsStore settingsStore, final Context context, final Configuration configProvider,
                                final DeviceStateMonitor connectivity, final LocalStore localStore) {
        this.settingsStore = settingsStore;
        this.context = context;
        this.configProvider = configProvider;
        this.connectivity = connectivity;
        this.localStore = localStore;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Void execute() {
        // Any exception is logged and swallowed, so a failed poll never escapes the task.
        try {
            final boolean connected = connectivity.canSend();

            if (connected) {
                final String meta = buildMetaData();
                // Adds the change flag when the metadata hash differs from the saved one, with "&"
                // only if meta is non-empty: "a=1" becomes "a=1&rcs.metaChanged=1".
                final String newMeta = hasMetaChanged(meta) ? meta.length() > 0 ?
                        (meta + "&" + "rcs.metaChanged=1") : "rcs.metaChanged=1" : meta;
                final RemoteConfig remoteConfig = fetchConfig(newMeta);

                if (remoteConfig != null) {
                    applyConfig(remoteConfig);
                }

                // The hash of the unflagged meta is saved even when no config came back, so the
                // flag is sent only once per change. It is not saved if the fetch threw.
                saveMetaHash(meta);
            }
        } catch (Exception e) {
            Logger2.error("Unable to run RCS poll task", e);
        }

        return null;
    }

    /**
     * Builds the query string to be appended to the url being fetched
     *
     * @return The query string to be appended, or an empty string.
     */
    public String buildMetaData() {
        final ParameterMap metaData = new ParameterMap();

        metaData.putAll(localStore.getAll());
        // These keys are written by this task, so leaving them out keeps the hash from changing
        // merely because a poll stored them.
        metaData.remove("remoteConfigVersion");
        metaData.remove("previousMetaDataHash");

        metaData.putAll(DeviceInfo.getMetaData(context));

        return metaData.toQueryString();
    }

    /**
     * @return The url for fetching the remote config.
     */
    public URL buildUrl(String query) {
        // "0" is sent until a config version has been applied.
        final String version = localStore.get(
                "remoteConfigVersion", "0");
        return configProvider.getRemoteConfigUrl(version, query);
    }

    /**
     * Downloads the config.
     * @return Remote config and header metadata, or null unless the server answered with status 200.
     */
    public RemoteConfig fetchConfig(String meta) {
        final URL url = buildUrl(meta);
        final HttpClient httpClient = settingsStore.getHttpClient();
        final HttpClient.Response result = httpClient.get(url);

        return result != null && result.getStatusCode() == 200
                ? new RemoteConfig(result.getBody()) : null;
    }

    /**
     * Performs the changes needed to apply the config.
     */
    public void applyConfig(final RemoteConfig config) {
        // A config with no version or no values is ignored. The version advances only after every
        // value is set.
        if (config.getVersion() != null && config.getValues() != null) {
            for (Map.Entry<String, String> entry : config.getValues().entrySet()) {
                settingsStore.set(entry.getKey(), entry.getValue(), true);
            }

            localStore.put("remoteConfigVersion", config.getVersion());
        }
    }

    /**
     * Performs a check with the last checked meta data
     *
     * @param meta to perform hash with
     * @return true if the metadata values have changed, or if we haven't previously completed a poll task.
     */
    public boolean hasMetaChanged(final String meta) {
        final String defaultHash = "0";
        final String prevHash = localStore.get("previousMetaDataHash", defaultHash);
        final String currHash = String.valueOf(meta.hashCode());

        return !prevHash.equals(currHash);
    }

    public void saveMetaHash(final String meta) {
        localStore.put("previousMetaDataHash", String.valueOf(meta.hashCode()));
    }

}
