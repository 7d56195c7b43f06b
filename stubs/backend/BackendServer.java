/*
 * The constructor reads data.json and installs all four services before start, so the route table
 * is complete before any request arrives. serve drops the leading slash and looks the path up as
 * is. An unknown path gets HTTP 200 carrying an envelope with code 404. A route that throws gets
 * HTTP 500 with the exception text as the body.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which is not in the project: a plain JDK HTTP server on 127.0.0.1 that
 * answers the paths the app and its SDKs call, with logic over its data file (stubs/backend/data.json),
 * and serves the images that the data names from stubs/backend/img.
 * Each service installs its routes; a route gets the path, the headers and the body and returns the reply.
 * Run it alone with {@code main [port]}; tests start it in-process on a free port.
 */
public class BackendServer {

    public interface Route {
        String handle(Request request) throws Exception;
    }

    public static class Request {
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        /** Headers to send with the reply (e.g. Set-Cookie). */
        public final Map<String, String> replyHeaders = new HashMap<>();
        public final String body;

        Request(String path, String body) {
            this.path = path;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public JSONObject json() throws Exception {
            return new JSONObject(body.isEmpty() ? "{}" : body);
        }
    }

    public static final File DATA = new File("stubs/backend/data.json");
    /** The images that the data names (img/NAME.png), served as they are. */
    public static final File IMAGES = new File("stubs/backend/img");

    public final JSONObject data;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();

    public BackendServer(int port) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        AppService.install(this);
        ApmService.install(this);
        OperatorService.install(this);
        OptimizeService.install(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The app's reply envelope: {code, msg, data}. */
    public static String reply(int code, String msg, Object data) throws Exception {
        JSONObject reply = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) reply.put("data", data);
        return reply.toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("img/")) {
            serveImage(exchange, path.substring(4));
            return;
        }
        Request request = new Request(path, read(exchange.getRequestBody()));
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        Route route = routes.get(path);
        int status = 200;
        String answer;
        try {
            answer = route == null ? reply(404, "no such path: " + path, null) : route.handle(request);
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        System.out.println("[backend] " + path + " -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        request.replyHeaders.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void serveImage(HttpExchange exchange, String name) throws IOException {
        File file = new File(IMAGES, name);
        byte[] bytes = name.matches("[\\w-]+\\.png") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        System.out.println("[backend] img/" + name + " -> " + (bytes == null ? 404 : 200));
        exchange.getResponseHeaders().set("Content-Type", bytes == null ? "text/plain" : "image/png");
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
        System.out.println("[backend] listening on " + server.baseUrl());
    }
}
