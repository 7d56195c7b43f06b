/*
 * Wraps one shared OkHttpClient for two kinds of blocking call. post sends a body, optionally
 * gzipped, under a per-call timeout and throws on any failure. get uses the shared client's
 * default timeouts, returns every status as an ordinary Response, and turns I/O failures into
 * null. Both run on the calling thread until the answer arrives.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The SDK's HTTP calls, over OkHttp.
 */
public class HttpClient {

    /** Status and body of a GET. */
    public static class Response {
        private final int statusCode;
        private final String body;

        public Response(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getBody() {
            return body;
        }
    }

    private final OkHttpClient client = new OkHttpClient();

    /** POSTs the body (gzipped when asked) and returns the answer; a status other than 2xx throws. */
    public String post(URL url, byte[] body, String contentType, boolean gzip, int timeoutMillis) throws IOException {
        // newBuilder shares the base client's connection pool while overriding both timeouts for
        // this call only. For example, timeoutMillis 5000 allows 5 s to connect and 5 s per read,
        // not 5 s in total.
        OkHttpClient timed = client.newBuilder().connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
        Request.Builder request = new Request.Builder().url(url);
        if (gzip) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The try-with-resources closes the gzip stream before toByteArray, and closing writes
            // the gzip trailer; reading out earlier would give a truncated stream.
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(body);
            }
            body = out.toByteArray();
            // The header marks the body as compressed; the caller's content type is kept
            // unchanged.
            request.header("Content-Encoding", "gzip");
        }
        request.post(RequestBody.create(MediaType.parse(contentType), body));
        // Closing the response releases the connection; string() reads the whole body before that
        // happens.
        try (okhttp3.Response response = timed.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            return response.body().string();
        }
    }

    /** The answer to a GET, or null when the server could not be reached. */
    public Response get(URL url) {
        try (okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // Statuses such as 404 or 500 are returned here too; only an exception yields null, so
            // callers check both the null and the status code.
            return new Response(response.code(), response.body().string());
        } catch (IOException e) {
            Logger2.error("GET " + url + " failed", e);
            return null;
        }
    }
}
