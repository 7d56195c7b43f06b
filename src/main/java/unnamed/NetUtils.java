/*
 * Static helpers that turn network values into plain strings. They can extract a host or domain
 * from text shaped like "name/address", read the host of a URL, join addresses, reduce a map of
 * string lists to the first value per key, and test for ports 80 and 443. Parsing failures and
 * null input give an empty string instead of an exception.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NetUtils {

    public static String overrideHost;

    public static final Logger logger = LoggerFactory.getLogger();

    public static String getHostFromHostPort(Serializable hostport) {
        if (hostport == null) {
            return "";
        }
        try {
            String[] split = hostport.toString().split("/");
            if (split == null || split.length != 2) {
                return "";
            }
            if (!TextUtils.isEmpty(split[0])) {
                return split[0];
            }
            if (split[1] != null) {
                return split[1].contains(":") ? split[1].split(":")[0] : split[1];
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getHostFromUrl(String url) {
        if (url == null) {
            return "";
        }

        try {
            // Relies on java.net.URL, so a string without a known scheme throws and is logged,
            // giving "".
            return new URL(url).getHost();
        } catch (Exception e) {
            logger.log("getHostFromUrl is error:" + e.getMessage() + ", url:" + url);
        }
        return "";
    }

    /**
     * Every address is followed by ";" including the last; null or empty input gives "".
     */
    public static String joinAddresses(InetAddress[] addresses) {
        StringBuilder sb = new StringBuilder();
        if (addresses != null && addresses.length > 0) {
            for (InetAddress adr : addresses) {
                sb.append(adr.toString()).append(";");
            }
        }

        return sb.toString();
    }

    public static Map<String, Object> firstValues(Map<String, List<String>> map) {
        // A TreeMap keeps keys sorted, and since natural ordering rejects null keys, those are
        // skipped below.
        Map<String, Object> firstMap = new TreeMap<String, Object>();
        if (map != null) {
            for (String key : map.keySet()) {
                if (key == null) {
                    continue;
                }
                List<String> values = map.get(key);
                // Keys whose list is null or empty are left out rather than mapped to null.
                if (values == null || values.size() <= 0) {
                    continue;
                }
                firstMap.put(key, values.get(0));
            }
        }

        return firstMap;
    }

    public static String getDomainFromHostPort(Serializable hostport) {
        if (hostport == null) {
            return "";
        }
        try {
            String[] split = hostport.toString().split("/");
            if (split == null || split.length != 2) {
                return "";
            }
            String domainOrIp;
            // uses the part after the slash; a trailing ":port" is stripped when it contains a dot
            if (!TextUtils.isEmpty(domainOrIp = split[1])) {
                if (domainOrIp.contains(".")) {
                    return split[1].contains(":") ? split[1].split(":")[0] : split[1];
                } else {
                    return domainOrIp;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Only 80 and 443 count; any other value, including 0 or a negative number, returns false.
     */
    public static boolean isDefaultPort(int port) {
        return port == 80 || port == 443;
    }
}
