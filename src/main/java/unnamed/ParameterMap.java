/*
 * A TreeMap of string parameters that renders itself as a URL-encoded query string. Sorted keys
 * make the output the same whatever order the parameters were put in.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters, kept in key order so that the same values always give the same query string.
 */
public class ParameterMap extends TreeMap<String, String> {

    /** "a=1&b=x%20y"; empty when there are no parameters. */
    public String toQueryString() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : entrySet()) {
                if (query.length() > 0) query.append('&');
                // URLEncoder form-encodes, so a space becomes "+": {b="x y", a="1"} gives
                // "a=1&b=x+y". A null value is written as the text "null".
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
