/*
 * Keeps the status and body as given. isSuccess reads the body's code field, and a missing code
 * counts as 0, so it fails.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to an upload: success is HTTP 200 with code 200 in the reply.
 */
public class UploadResult {
    public final int status;
    public final String body;

    public UploadResult(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public boolean isSuccess() {
        try {
            return status == 200 && new JSONObject(body).optInt("code") == 200;
        } catch (JSONException e) {
            return false;
        }
    }
}
