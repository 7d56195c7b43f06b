/*
 * Resolves SDK settings by key, taking the SettingsStore value first and the ConfigLoader value
 * otherwise, and builds the remote-config URL from two of those settings plus a version and an
 * optional query.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The SDK's settings: a value set in the SettingsStore wins over the settings resource.
 */
public class Configuration {
    private final ConfigLoader loader;
    private final SettingsStore settings;

    public Configuration(ConfigLoader loader, SettingsStore settings) {
        this.loader = loader;
        this.settings = settings;
    }

    public String get(String key) {
        String value = settings.get(key);
        // Only a null from the store falls through to the loader.
        return value != null ? value : loader.load(key);
    }

    /** {@code <wt_opt_url_base>rcs/<wt_opt_domain_id>?version=<version>[&query]}. */
    public URL getRemoteConfigUrl(String version, String query) {
        // Example: base "B/", domain "7", version "3" and query "a=1" give
        // "B/rcs/7?version=3&a=1"; with no query there is no '&'. No slash is inserted after the
        // base, and a null query throws NullPointerException.
        String url = get("wt_opt_url_base") + "rcs/" + get("wt_opt_domain_id") + "?version=" + version
                + (query.isEmpty() ? "" : "&" + query);
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            // A malformed result becomes an unchecked IllegalStateException that carries the whole
            // URL.
            throw new IllegalStateException("Bad remote config URL: " + url, e);
        }
    }
}
