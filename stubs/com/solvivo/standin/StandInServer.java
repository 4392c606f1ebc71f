package com.solvivo.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend servers (API, log, push, share, award, ad, SMS and feedback
 * hosts, and their media files), which cannot be had here.
 *
 * A JDK HTTP server on a free loopback port. It is also the JVM's HTTP proxy (http.proxyHost and
 * http.proxyPort, which OkHttp and HttpURLConnection honour; loopback stays direct), so every
 * http:// URL of the app reaches it whatever host it names, and it answers by path through the
 * route table that Backend fills. Its data is read from stubs/data/seed.json and changed by what
 * the app posts; reset() reloads the seed. Files under stubs/files/ are served at /files/ (a
 * missing one is a 404).
 */
public final class StandInServer {

    /** Answers one request; the result is sent as JSON, a File as its bytes, null as an empty body. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    private static final String PORT_PROPERTY = "standin.port";
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    static final Gson GSON = new Gson();
    static final File DIR = new File(System.getProperty("standin.dir", "stubs"));
    /** The stored data, as JSON; routes read and change it while holding the class lock. */
    static JsonObject data;

    private StandInServer() {
    }

    /** Adds a route for every path that starts with prefix; the longest matching prefix wins. */
    public static void route(String prefix, Route route) {
        ROUTES.put(prefix, route);
    }

    /**
     * Starts the server once per JVM and points the HTTP proxy setting at it. Returns its port.
     */
    public static synchronized int start() {
        String port = System.getProperty(PORT_PROPERTY);
        if (port != null) {
            return Integer.parseInt(port);
        }
        try {
            final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "standin");
                thread.setDaemon(true);
                return thread;
            }));
            server.createContext("/", StandInServer::handle);
            Backend.register();
            load();
            // Started from a daemon thread, so the server's own thread does not keep the JVM up.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            int bound = server.getAddress().getPort();
            System.setProperty(PORT_PROPERTY, String.valueOf(bound));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(bound));
            return bound;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /**
     * Starts the server if needed and puts its data back to the seed. It asks the server over
     * loopback, so it reaches the one running server from any class loader.
     */
    public static void reset() {
        try {
            URL url = new URL("http://127.0.0.1:" + start() + "/__standin/reset");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("reset failed: " + connection.getResponseCode());
            }
            connection.disconnect();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized void load() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(new File(DIR, "data/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Object result;
            if (request.path.equals("/__standin/reset")) {
                load();
                result = null;
            } else if (request.path.startsWith("/files/")) {
                // A size variant of an image (name-400.webp, or a size suffix before the extension,
                // as in cover-360.png) is served as the image itself.
                File file = new File(DIR, "files/" + new File(request.path).getName().replaceFirst("-\\d+\\.webp$", "")
                        .replaceFirst("-\\d+(\\.\\w+)$", "$1"));
                if (!file.isFile()) {
                    send(exchange, 404, GSON.toJson(Backend.fail(404, "no such file")).getBytes(StandardCharsets.UTF_8), "application/json");
                    return;
                }
                result = file;
            } else {
                String best = null;
                for (String prefix : ROUTES.keySet()) {
                    if (request.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                        best = prefix;
                    }
                }
                if (best == null) {
                    send(exchange, 404, GSON.toJson(Backend.fail(404, "no route for " + request.path)).getBytes(StandardCharsets.UTF_8), "application/json");
                    return;
                }
                request.rest = request.path.substring(best.length());
                synchronized (StandInServer.class) {
                    result = ROUTES.get(best).answer(request);
                }
            }
            if (result == null) {
                send(exchange, 200, null, null);
            } else if (result instanceof File) {
                File file = (File) result;
                byte[] bytes = Files.readAllBytes(file.toPath());
                String range = exchange.getRequestHeaders().getFirst("Range");
                java.util.regex.Matcher m = range == null ? null
                        : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
                if (m != null && m.matches() && Long.parseLong(m.group(1)) < bytes.length) {
                    // A download that resumes, or asks for part of the file, gets just that part.
                    int from = Integer.parseInt(m.group(1));
                    int to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Integer.parseInt(m.group(2)));
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                    exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
                    send(exchange, 206, java.util.Arrays.copyOfRange(bytes, from, to + 1), contentType(file.getName()));
                } else {
                    exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
                    send(exchange, 200, bytes, contentType(file.getName()));
                }
            } else {
                send(exchange, 200, GSON.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, GSON.toJson(Backend.fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /**
     * One request: its path (rest is the part after the route's prefix) and its parameters, from
     * the query and a form body together (the form wins); a JSON body is kept as body, an image
     * body as bytes.
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public String rest;
        public JsonElement body;
        /** An image or video body, as sent. */
        public byte[] bytes;

        Request(HttpExchange exchange) throws IOException {
            URI uri = exchange.getRequestURI();
            method = exchange.getRequestMethod();
            path = uri.getPath();
            parse(uri.getRawQuery());
            byte[] raw;
            try (InputStream in = exchange.getRequestBody()) {
                raw = in.readAllBytes();
            }
            String text = new String(raw, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(text);
            } else if (type != null && (type.startsWith("image/") || type.startsWith("video/"))) {
                bytes = raw;
            } else if (!text.isEmpty()) {
                body = new JsonParser().parse(text);
            }
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** A parameter that holds a JSON object. */
        public JsonObject jsonParam(String name) {
            return new JsonParser().parse(param(name)).getAsJsonObject();
        }
    }
}
