/*
 * Stand-in for the servers the app talks to, which can't be had here: the app's own backend (every
 * placeholder host it names: api.example, tasks.example, app-server.example, ... are one backend)
 * and the outside services it calls (one-key login, XianWan, aibianxian, image storage, WeChat).
 * It runs inside the JVM on 127.0.0.1; the JVM's proxy settings (pom.xml argLine: http.proxyHost,
 * https.proxyHost and a trust store that keytool makes in the build) send the app's requests to it
 * unchanged, so no URL of the app is edited. Plain http arrives on HTTP_PORT with the full URL;
 * https arrives as CONNECT on HTTPS_PORT and is served over TLS with a certificate naming the hosts.
 * Answers come from the state (seeded from the seed-*.json files beside this file) and the request.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StandIn {
    /** The ports are those the JVM's proxy settings name. */
    public static final int HTTP_PORT = Integer.getInteger("http.proxyPort", 18080);
    public static final int HTTPS_PORT = Integer.getInteger("https.proxyPort", 18443);
    /** The route classes; each has a static register(Map<String, Route>) that adds its routes. */
    private static final String[] ROUTE_CLASSES = {
            "standin.LoginApi", "standin.HomeApi", "standin.TaskApi",
            "standin.GameApi", "standin.ActivityApi", "standin.InviteCashApi", "standin.AnalyticsApi", "standin.XyxApi", "standin.VideoApi", "standin.GameSdkApi"};

    /** Answers one request; returns a JSONObject, JSONArray, String or byte[] (sent with status 200). */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** A request as the stand-in received it. */
    public static final class Call {
        public final String method;
        public final String host;
        public final String path;
        /** Query parameters and form fields (application/x-www-form-urlencoded), merged. */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The body parsed as JSON when it is JSON, else null. */
        public final JSONObject json;
        public final byte[] body;
        public final Map<String, String> headers;

        Call(String method, String host, String rawPath, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.host = host.toLowerCase(Locale.ROOT);
            this.headers = headers;
            this.body = body;
            int q = rawPath.indexOf('?');
            this.path = (q < 0 ? rawPath : rawPath.substring(0, q)).replaceAll("/+", "/");
            if (q >= 0) parse(rawPath.substring(q + 1), params);
            String type = header("content-type");
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JSONObject parsed = null;
            if (type.contains("form-urlencoded")) {
                parse(text, params);
            } else if (text.startsWith("{")) {
                try {
                    parsed = new JSONObject(text);
                } catch (Exception ignored) {
                }
            }
            this.json = parsed;
        }

        public String header(String name) {
            String value = headers.get(name.toLowerCase(Locale.ROOT));
            return value == null ? "" : value;
        }

        /** A parameter from the query, the form or the JSON body; "" when absent. */
        public String param(String name) {
            if (params.containsKey(name)) return params.get(name);
            return json != null ? json.optString(name, "") : "";
        }

        private static void parse(String query, Map<String, String> into) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                try {
                    into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static JSONObject state;
    /** The backend's clock, by which routes date records and tell one day from the next (set back on reset). */
    public static java.time.Clock clock = java.time.Clock.systemDefaultZone();
    private static ServerSocket httpSocket;
    private static ServerSocket httpsSocket;
    private static SSLContext tls;
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    });

    private StandIn() {
    }

    /**
     * Starts the servers (once per class loader; a server left by another class loader is closed
     * first) and sets the state back to the seed.
     */
    public static synchronized void start() {
        try {
            reset();
            if (httpSocket != null) return;
            Object old = System.getProperties().get("standin.server");
            if (old instanceof AutoCloseable) ((AutoCloseable) old).close();
            for (String name : ROUTE_CLASSES) {
                try {
                    Class.forName(name).getMethod("register", Map.class).invoke(null, ROUTES);
                } catch (ClassNotFoundException ignored) {
                }
            }
            KeyStore keys = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.jks"))) {
                keys.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            httpSocket = bind(HTTP_PORT);
            httpsSocket = bind(HTTPS_PORT);
            System.getProperties().put("standin.server", (AutoCloseable) StandIn::stop);
            accept(httpSocket, false);
            accept(httpsSocket, true);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    /**
     * Binds 127.0.0.1:port; a server closed just before still holds the port until its accept
     * thread has left accept(), so the bind is tried again for up to two seconds.
     */
    static ServerSocket bind(int port) throws IOException, InterruptedException {
        for (int tries = 1; ; tries++) {
            try {
                return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            } catch (java.net.BindException e) {
                if (tries == 100) throw e;
                Thread.sleep(20);
            }
        }
    }

    private static synchronized void stop() throws IOException {
        if (httpSocket != null) httpSocket.close();
        if (httpsSocket != null) httpsSocket.close();
        httpSocket = null;
        httpsSocket = null;
    }

    /** Sets the state back to the seed files (stubs/standin/seed-*.json), merged by top-level key. */
    public static synchronized void reset() throws Exception {
        JSONObject merged = new JSONObject();
        File[] seeds = new File(System.getProperty("standin.seed", "stubs/standin")).listFiles(
                (dir, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        if (seeds != null) {
            for (File seed : seeds) {
                JSONObject part = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    merged.put(key, part.get(key));
                }
            }
        }
        state = merged;
        clock = java.time.Clock.systemDefaultZone();
    }

    /** The backend's state; routes read and change it under the StandIn lock. */
    public static synchronized JSONObject state() {
        return state;
    }

    /** A collection of the state, made empty when the seed has none. */
    public static synchronized JSONArray list(String name) {
        JSONArray list = state.optJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            try {
                state.put(name, list);
            } catch (Exception ignored) {
            }
        }
        return list;
    }

    /** The first object of a collection whose field equals the value, or null. */
    public static synchronized JSONObject find(String list, String field, String value) {
        JSONArray items = list(list);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && item.optString(field).equals(value)) return item;
        }
        return null;
    }

    /** The member that the request names in the given parameter, or null. */
    public static synchronized JSONObject member(Call call, String field) {
        String id = call.param(field);
        return id.isEmpty() ? null : find("members", "member_id", id);
    }

    /** The backend's success envelope: status "success", code 200 and the data. */
    public static JSONObject success(Object data) throws Exception {
        return new JSONObject().put("status", "success").put("code", 200).put("msg", "ok").put("data", data);
    }

    /** The backend's failure envelope with the code and message. */
    public static JSONObject failure(int code, String msg) throws Exception {
        return new JSONObject().put("status", "error").put("code", code).put("msg", msg);
    }

    /**
     * The route of a request: the backend's hosts share one API, found by the path without its
     * leading "api/" (or the r parameter of index.php), in lower case; other hosts by host and path.
     */
    static String key(Call call) {
        String path = call.path.startsWith("/") ? call.path.substring(1) : call.path;
        if (call.host.endsWith(".example")) {
            if (path.startsWith("index.php") && !call.param("r").isEmpty()) path = call.param("r");
            if (path.toLowerCase(Locale.ROOT).startsWith("api/")) path = path.substring(4);
            return path.toLowerCase(Locale.ROOT);
        }
        return call.host + "/" + path;
    }

    static byte[] answer(Call call) {
        // APKs, on whichever host, are served by one route (GameApi) under their own file names
        Route route = ROUTES.get(call.path.endsWith(".apk") ? "*.apk" : key(call));
        Object out;
        int status = 200;
        try {
            if (route == null) {
                status = 404;
                out = failure(404, "no such endpoint: " + call.host + call.path);
            } else {
                synchronized (StandIn.class) {
                    out = route.answer(call);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = e.toString();
        }
        byte[] body = out instanceof byte[] ? (byte[]) out : String.valueOf(out).getBytes(StandardCharsets.UTF_8);
        String type = out instanceof byte[] ? "application/octet-stream"
                : out instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8";
        String range = "";
        java.util.regex.Matcher asked = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(call.header("range"));
        if (out instanceof byte[] && status == 200 && asked.matches()) {
            // a file answer honours a byte range, as download clients that resume ask for
            int from = Integer.parseInt(asked.group(1));
            int to = asked.group(2).isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(asked.group(2)), body.length - 1);
            range = "\r\nContent-Range: bytes " + from + "-" + to + "/" + body.length;
            body = java.util.Arrays.copyOfRange(body, Math.min(from, body.length), Math.max(to + 1, Math.min(from, body.length)));
            status = 206;
        }
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 206 ? " Partial Content" : " Error")
                + "\r\nContent-Type: " + type + range
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(head.getBytes(StandardCharsets.ISO_8859_1), 0, head.length());
        bytes.write(body, 0, body.length);
        return bytes.toByteArray();
    }

    private static void accept(ServerSocket server, boolean https) {
        POOL.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    POOL.execute(() -> serve(socket, https));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void serve(Socket socket, boolean https) {
        try (Socket plain = socket) {
            InputStream in = new BufferedInputStream(plain.getInputStream());
            OutputStream out = plain.getOutputStream();
            Socket conn = plain;
            String host = null;
            if (https) {
                String[] connect = line(in).split(" ");
                while (!line(in).isEmpty()) {
                }
                host = connect[1].split(":")[0];
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, 443, false);
                secure.setUseClientMode(false);
                secure.startHandshake();
                conn = secure;
                in = new BufferedInputStream(secure.getInputStream());
                out = secure.getOutputStream();
            }
            String[] request = line(in).split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            // Only Content-Length sizes the body here. An HTTP/1.1 server must also accept a
            // chunked request body. Such a body is left unread here, and the route sees an empty
            // body.
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            for (int read = 0; read < body.length; ) {
                int n = in.read(body, read, body.length - read);
                if (n < 0) break;
                read += n;
            }
            String target = request[1];
            if (target.startsWith("http")) {
                URI uri = URI.create(target);
                host = uri.getHost();
                target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            } else if (host == null) {
                host = headers.getOrDefault("host", "").split(":")[0];
            }
            out.write(answer(new Call(request[0], host, target, headers, body)));
            out.flush();
            if (conn != plain) conn.close();
        } catch (Exception ignored) {
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') bytes.write(c);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
