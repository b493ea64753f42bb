// Stand-in backend (JDK only) for every host the app calls: one HTTP server on loopback that keeps
// its data in memory, seeded from stubs/server/seed.json, and answers in the app's envelope
// {res, errcode, errmsg, data}. Run: java -cp <classes> standin.StandInServer [port] [seed].
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** What a route does with a request: its data, a Raw body, or a Fail. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A body sent as it is, without the envelope. */
    public static final class Raw {
        final Object body;
        final String contentType;

        public Raw(Object body) {
            this(body, "application/json; charset=utf-8");
        }

        public Raw(Object body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    /** A refused request: res false with this code and message. */
    public static final class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its query, its form or JSON body and its headers. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final Object json;
        public final byte[] body;
        public final Map<String, String> headers;

        Req(String method, String path, Map<String, String> query, Map<String, String> form, Object json, byte[] body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.json = json;
            this.body = body;
            this.headers = headers;
        }

        /** A parameter from the query, the form or the JSON body, in that order; case is ignored. */
        public String param(String name) {
            for (Map<String, ?> map : new Map[]{query, form, json instanceof Map ? (Map<String, ?>) json : Map.of()}) {
                for (Map.Entry<String, ?> e : map.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name) && e.getValue() != null) {
                        Object v = e.getValue();
                        return v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
                    }
                }
            }
            return null;
        }

        public String param(String name, String fallback) {
            String value = param(name);
            return value == null ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> jsonMap() {
            return json instanceof Map ? (Map<String, Object>) json : new LinkedHashMap<>();
        }
    }

    final Map<String, Handler> routes = new LinkedHashMap<>();
    public final Store store;
    /** Every request served, as "METHOD path", for a run to look at. */
    public final List<String> log = new ArrayList<>();
    private HttpServer http;

    public StandInServer(Store store) {
        this.store = store;
        Accounts.register(this);
        Activities.register(this);
        CheckIns.register(this);
        Messages.register(this);
        Tools.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts on loopback; port 0 takes a free one. */
    public static StandInServer start(int port, Path seed) throws IOException {
        StandInServer server = new StandInServer(Store.load(seed));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, Paths.get("stubs/server/seed.json"));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("stand-in server at " + server.url());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Req req;
        Object result;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            Map<String, String> form = type.contains("x-www-form-urlencoded") ? parseQuery(text) : new LinkedHashMap<>();
            Object json = type.contains("json") && !text.isBlank() ? Json.parse(text) : null;
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            req = new Req(exchange.getRequestMethod(), path, parseQuery(exchange.getRequestURI().getRawQuery()), form, json, body, headers);
            synchronized (log) {
                log.add(req.method + " " + path);
            }
            Handler handler = routes.get(path);
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (handler == null && e.getKey().endsWith("*") && path.startsWith(e.getKey().substring(0, e.getKey().length() - 1))) {
                    handler = e.getValue();
                }
            }
            if (handler == null) {
                send(exchange, 404, envelope(false, "404", "no such endpoint: " + path, null), "application/json; charset=utf-8");
                return;
            }
            synchronized (store) {
                result = handler.handle(req);
            }
        } catch (Fail fail) {
            send(exchange, 200, envelope(false, fail.code, fail.getMessage(), null), "application/json; charset=utf-8");
            return;
        } catch (Exception e) {
            send(exchange, 500, envelope(false, "500", String.valueOf(e), null), "application/json; charset=utf-8");
            return;
        }
        if (result instanceof Raw) {
            Raw raw = (Raw) result;
            send(exchange, 200, raw.body instanceof byte[] ? (byte[]) raw.body : Json.write(raw.body).getBytes(StandardCharsets.UTF_8), raw.contentType);
        } else {
            send(exchange, 200, envelope(true, "0", "", result), "application/json; charset=utf-8");
        }
    }

    static byte[] envelope(boolean res, String code, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("res", res);
        out.put("errcode", code);
        out.put("errmsg", msg);
        out.put("data", data);
        return Json.write(out).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    /** The signed-in account of the request's token (query, form, JSON or header), or a Fail. */
    public Map<String, Object> user(Req req) {
        String token = req.param("token");
        if (token == null) {
            token = req.param("accesskey");
        }
        if (token == null) {
            token = req.headers.get("access_token");
        }
        Map<String, Object> account = store.accountByToken(token);
        if (account == null) {
            throw new Fail("1000", "登录已失效，请重新登录");
        }
        return account;
    }
}
