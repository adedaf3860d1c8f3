package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server over in-memory state
 * that is loaded at start from the seed files in stubs/server/seed. It answers the endpoints of
 * ApiService that the app calls, as {"code": "1", "message": ..., "data": ...}; the user is the one
 * whose token the request's token header carries. Run alone with {@link #main}.
 */
public class BackendServer {
    public static final String TOKEN_HEADER = "token";
    public static final String UPLOAD_AUTH_HEADER = "Authorization";

    public interface Endpoint {
        Object handle(Request request);
    }

    /** Thrown by an endpoint to answer with another code than "1". */
    public static class Reply extends RuntimeException {
        final String code;
        final Object data;

        public Reply(String code, String message) {
            this(code, message, null);
        }

        public Reply(String code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    public static class Request {
        public final Map<String, String> form;
        public final JsonObject user;

        Request(Map<String, String> form, JsonObject user) {
            this.form = form;
            this.user = user;
        }

        public String get(String key) {
            String v = form.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public JsonObject requireUser() {
            if (user == null) {
                throw new Reply("500", "请先登录");
            }
            return user;
        }

        public String userId() {
            return requireUser().get("userId").getAsString();
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Store store;
    /** The SMS gateway can't be had: each code sent is kept here by mobile (and printed). */
    public final Map<String, String> smsOutbox = new HashMap<>();
    /** Uploaded files by name, served back under media/. */
    public final Map<String, byte[]> media = new HashMap<>();
    /** The paths of the endpoint calls received, in order. */
    public final List<String> calls = new ArrayList<>();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer http;

    public BackendServer(int port) throws IOException {
        store = new Store(new File(seedDir()));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        EduApi.register(this);
        QaApi.register(this);
        CircleApi.register(this);
        AgencyApi.register(this);
        MineApi.register(this);
        MediaApi.register(this);
        CommonApi.register(this);
    }

    static String seedDir() {
        String dir = System.getProperty("backend.seed");
        return dir != null ? dir : "stubs/server/seed";
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app is pointed at, e.g. http://127.0.0.1:8080/. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("img/")) {
                // Every img/ path gets the same plain 64×64 PNG, drawn on first use and cached,
                // whatever image the path names.
                send(ex, 200, "image/png", placeholderPng());
                return;
            }
            if (path.startsWith("media/")) {
                byte[] file = media.get(path.substring("media/".length()));
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            if (path.startsWith("upload/")) {
                String auth = ex.getRequestHeaders().getFirst(UPLOAD_AUTH_HEADER);
                boolean ok = MediaApi.acceptUpload(this, path.substring("upload/".length()), auth, body);
                send(ex, ok ? 200 : 401, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            calls.add(path);
            Endpoint endpoint = routes.get(path);
            JsonObject answer = new JsonObject();
            if (endpoint == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject user = store.userByToken(ex.getRequestHeaders().getFirst(TOKEN_HEADER));
            try {
                Object data = endpoint.handle(new Request(form, user));
                answer.addProperty("code", "1");
                answer.addProperty("message", "成功");
                answer.add("data", absolute(data instanceof JsonElement ? ((JsonElement) data).deepCopy() : gson.toJsonTree(data)));
            } catch (Reply r) {
                answer.addProperty("code", r.code);
                answer.addProperty("message", r.getMessage());
                answer.add("data", gson.toJsonTree(r.data));
            }
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                map.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // not a form body
            }
        }
        return map;
    }

    private static byte[] placeholder;

    private static byte[] placeholderPng() throws IOException {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xB0C4DE));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    /** Seed and stored URLs are kept relative (img/..., media/...): answers carry them under this server's address. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("img/") || s.startsWith("media/") ? new JsonPrimitive(url() + s) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue()));
            }
        }
        return e;
    }

    /** One page of a list, as the app asks for it with pageNo (from 1) and pageSize. */
    public static JsonArray page(List<JsonObject> all, Request r) {
        int size = r.getInt("pageSize", 10);
        int from = (Math.max(r.getInt("pageNo", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public static boolean hasMore(List<JsonObject> all, Request r) {
        return Math.max(r.getInt("pageNo", 1), 1) * r.getInt("pageSize", 10) < all.size();
    }

    public static List<JsonObject> filter(List<JsonObject> all, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    /** Starts the stand-in alone: java backend.BackendServer [port], from the project's root. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("backend stand-in at " + server.url());
    }
}
