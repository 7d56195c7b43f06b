/*
 * Supplies the three pieces of a signed request: a sorted parameter map for the signing step, a
 * header set carrying the signature under the name sign, and an empty JSON body.
 */
package unnamed;

import com.zhouyou.http.model.HttpHeaders;

import org.json.JSONObject;

import java.util.TreeMap;

/**
 * The parts of a request to the app's server: the map of the fields to sign, the header that carries the
 * signature, and the JSON body that carries the same fields.
 */
public class RequestHelper {
    public static final String SIGN_HEADER = "sign";

    public static TreeMap<String, String> newParamMap() {
        // A TreeMap iterates its keys in natural order, so the fields come out in the same order
        // every time they are signed.
        return new TreeMap<>();
    }

    public static HttpHeaders buildHeaders(String sign) {
        HttpHeaders headers = new HttpHeaders();
        headers.put(SIGN_HEADER, sign);
        return headers;
    }

    public static JSONObject newJsonBody() {
        return new JSONObject();
    }
}
