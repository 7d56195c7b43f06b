/*
 * Each upload opens a fresh HttpURLConnection. Timeouts come from UploadConfig, then the token
 * header is set if there is a token, then every UploadHeader value, then the body is written. The
 * status and the text of the normal or the error stream are returned together, and the connection
 * is disconnected in finally on every path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts data with its headers and the upload token to the upload address.
 */
public class DefaultUploader implements Uploader {
    public final String url;
    public final UploadConfig config;
    public final String token;

    public DefaultUploader(String url, UploadConfig config, String token) {
        this.url = url;
        this.config = config;
        this.token = token;
    }

    @Override
    public UploadResult upload(byte[] data, UploadHeader header) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(config.connectTimeout);
            conn.setReadTimeout(config.readTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (token != null) {
                // Set before the header loop, so a header with the same name in UploadHeader
                // replaces it.
                conn.setRequestProperty("X-Upload-Token", token);
            }
            for (Map.Entry<String, String> e : header.values.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            // Request properties must be set before getOutputStream starts the request; closing
            // the stream completes the body before the response code is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            int status = conn.getResponseCode();
            // For statuses of 400 and above, getInputStream throws, so the error stream is read
            // instead; a null error stream gives an empty body.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream i = in) {
                    byte[] buf = new byte[4096];
                    // Copies the body in 4 KB chunks until read returns -1.
                    for (int n; (n = i.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
            }
            return new UploadResult(status, new String(body.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            conn.disconnect();
        }
    }
}
