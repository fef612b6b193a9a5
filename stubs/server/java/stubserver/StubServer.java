// Stand-in for the app's backend (the real one can't be had): a small HTTP server on 127.0.0.1 that
// serves the app's API, play auth, logs and media from stubs/server/catalogue.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in backend. Answers use the app's envelope: {"success","curtime","data"} on success,
 * {"success":false,"curtime","error":{"code","msg"}} on a business error, and list answers carry
 * "page":{"offset","limit","total","hasMore"} (offset is the 1-based page number the app sends).
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    final Catalogue cat;
    final AccountApi accounts;
    final RecordApi records;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String file = System.getProperty("stubserver.catalogue", "stubs/server/catalogue.json");
        Path path = Paths.get(file);
        if (!path.isAbsolute()) path = Paths.get(System.getProperty("user.dir")).resolve(file);
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8).replace("{base}", base);
        cat = new Catalogue(new JsonParser().parse(text).getAsJsonObject(), base);
        accounts = new AccountApi(this);
        records = new RecordApi(this);
        new ContentApi(this, new Media(this));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        // the API base itself (the app's network check sends HEAD/GET there)
        route(r -> Reply.text(200, "stubserver"), "/");
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A copy of the log lines written so far (without the "[server] " prefix). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(s.baseUrl());
        s.log("serving the catalogue at " + s.baseUrl());
        Thread.currentThread().join();
    }

    void log(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    void route(Handler h, String... paths) {
        for (String p : paths) routes.put(p, h);
    }

    void prefix(String p, Handler h) {
        prefixes.put(p, h);
    }

    // ---- envelopes ----

    /**
     * Milliseconds added to this machine's clock in the curtime of every answer. The app takes its
     * time of day from curtime, so a test pins it here (parental time windows depend on it).
     */
    public static volatile long clockShift;

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("curtime", System.currentTimeMillis() + clockShift);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static JsonObject msg(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("msg", text);
        return ok(m);
    }

    static JsonObject err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("curtime", System.currentTimeMillis() + clockShift);
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("msg", msg);
        o.add("error", e);
        return o;
    }

    /** A whole list, no paging asked for. */
    static JsonObject all(List<JsonObject> items) {
        return page(items, 1, Math.max(items.size(), 1));
    }

    /** One page of items, from the request's page.offset (page number) and page.limit; a limit of 0 asks for all. */
    static JsonObject page(List<JsonObject> items, Req r) {
        int p = r.qi("page.offset", r.qi("offset", 1));
        int size = r.qi("page.limit", r.qi("limit", 20));
        return size == 0 ? all(items) : page(items, Math.max(p, 1), size > 0 ? size : 20);
    }

    static JsonObject page(List<JsonObject> items, int p, int size) {
        int from = Math.min((p - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        JsonArray data = new JsonArray();
        for (JsonObject o : items.subList(from, to)) data.add(o);
        JsonObject res = ok(data);
        JsonObject pg = new JsonObject();
        pg.addProperty("offset", p);
        pg.addProperty("limit", size);
        pg.addProperty("total", items.size());
        pg.addProperty("hasMore", to < items.size());
        res.add("page", pg);
        return res;
    }

    /** A raw answer: status, content type, bytes and extra headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply text(int status, String s) {
            return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown by a handler to answer at once (e.g. a refused token). */
    static final class Fail extends RuntimeException {
        final Object reply;

        Fail(Object reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    /** One request: path, decoded query, headers and body. */
    static final class Req {
        final String method, path, target;
        final Map<String, String> q = new HashMap<>();
        final Headers headers;
        final byte[] body;
        private JsonElement json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            target = ex.getRequestURI().getRawPath() + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
            String p = ex.getRequestURI().getPath().trim().replaceAll("/{2,}", "/");
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    String k = dec(i < 0 ? kv : kv.substring(0, i));
                    if (!q.containsKey(k)) q.put(k, i < 0 ? "" : dec(kv.substring(i + 1)));
                }
            }
            headers = ex.getRequestHeaders();
            body = readAll(ex.getRequestBody());
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        String q(String k) {
            String v = q.get(k);
            return v == null ? "" : v;
        }

        int qi(String k, int def) {
            try {
                return Integer.parseInt(q(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** All values of a header (the app may send a header twice, e.g. token). */
        List<String> headers(String name) {
            List<String> v = headers.get(name);
            return v == null ? Collections.<String>emptyList() : v;
        }

        String header(String name) {
            for (String v : headers(name)) if (v != null && !v.isEmpty()) return v;
            return "";
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            if (json == null) {
                try {
                    json = body.length == 0 ? new JsonObject() : new JsonParser().parse(text());
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
                if (json.isJsonNull()) json = new JsonObject();
            }
            return json;
        }

        JsonObject jo() {
            return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
        }

        JsonArray ja() {
            return json().isJsonArray() ? json().getAsJsonArray() : new JsonArray();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Object res;
        try {
            Req r = new Req(ex);
            log(r.method + " " + r.target);
            Handler h = routes.get(r.path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                    if (r.path.startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            try {
                res = h == null ? null : h.handle(r);
            } catch (Fail f) {
                res = f.reply;
            }
            if (res == null) res = Reply.json(404, err(404, "not found: " + r.path));
        } catch (Exception e) {
            log("error: " + e);
            res = Reply.json(500, err(500, String.valueOf(e)));
        }
        Reply reply = res instanceof Reply ? (Reply) res : Reply.json(200, (JsonElement) res);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> e : reply.headers.entrySet()) ex.getResponseHeaders().set(e.getKey(), e.getValue());
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(reply.body);
        }
    }
}
