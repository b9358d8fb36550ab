// Stand-in for the app's servers (LinkHttpApi, ClubApi, LinkApi, ActivityHttpApi, GatewayApi, AgentApi,
// BopsApi, BrokerServiceApi/ContentService and the secretary's service): a small HTTP server on this machine
// that keeps what is posted and answers from what it holds, in the envelope {code, message, data}
// (code 0 = success). Its data starts from the files in stubs/server/data. Endpoints live in
// stubserver.endpoints, one class per part; every class there that implements Endpoints is registered.
// Run alone: java -cp <test class path> stubserver.StubServer [port]; the app reaches it through the
// system property loop.server (UrlHostConfig.init).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The zone of the server's times: the app reads them as China's time (LocaleUtils), whatever the JVM's zone. */
    public static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    private final HttpServer http;
    private final Store store;
    private final Router router = new Router();
    private final File files;
    private final File dataDir;

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        store = new Store();
        store.load(dataDir);
        files = Files.createTempDirectory("stubserver-files").toFile();
        for (Endpoints e : findEndpoints()) {
            e.register(router, this);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts a server on the port (0: any free port) with the data of stubs/server/data. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new File("stubs/server/data"));
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.url());
    }

    /** The base URL to give the app as loop.server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** Forgets what was posted and tokens handed out: the data is again that of stubs/server/data. */
    public void reset() throws IOException {
        store.clear();
        store.load(dataDir);
    }

    public void stop() {
        http.stop(0);
    }

    /** Keeps an uploaded file and answers the URL that serves it back. */
    public String keepFile(String name, byte[] bytes) throws IOException {
        String safe = System.nanoTime() + "_" + (name == null ? "file" : name.replaceAll("[^\\w.-]", "_"));
        Files.write(new File(files, safe).toPath(), bytes);
        return url() + "files/" + safe;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req req = new Req(ex, this);
            if (req.method().equals("GET") && req.path().startsWith("files/")) {
                File f = new File(files, req.path().substring("files/".length()).replace("/", ""));
                if (f.isFile()) {
                    out = Files.readAllBytes(f.toPath());
                    type = "application/octet-stream";
                } else {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                Router.Handler h = router.find(req);
                Object data;
                JsonObject env = new JsonObject();
                if (h == null) {
                    System.err.println("stub server: no endpoint for " + req.method() + " " + req.path());
                    status = 404;
                    env.addProperty("code", 404);
                    env.addProperty("message", "no such endpoint: " + req.method() + " " + req.path());
                    env.add("data", null);
                } else {
                    try {
                        data = h.handle(req);
                        if (data instanceof Raw) {
                            out = ((Raw) data).json.getBytes(StandardCharsets.UTF_8);
                            send(ex, status, type, out);
                            return;
                        }
                        env.addProperty("code", 0);
                        env.addProperty("message", "success");
                        env.add("data", GSON.toJsonTree(data));
                    } catch (Fail f) {
                        env.addProperty("code", f.code);
                        env.addProperty("message", f.getMessage());
                        env.add("data", null);
                    }
                }
                out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = ("{\"code\":500,\"message\":\"" + String.valueOf(e).replace("\"", "'") + "\",\"data\":null}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, type, out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        }
        ex.close();
    }

    private static List<Endpoints> findEndpoints() throws IOException {
        List<Endpoints> all = new ArrayList<>();
        ClassLoader cl = StubServer.class.getClassLoader();
        Enumeration<URL> dirs = cl.getResources("stubserver/endpoints");
        while (dirs.hasMoreElements()) {
            URL u = dirs.nextElement();
            if (!"file".equals(u.getProtocol())) continue;
            File[] fs = new File(u.getPath()).listFiles();
            if (fs == null) continue;
            for (File f : fs) {
                String n = f.getName();
                if (!n.endsWith(".class") || n.contains("$")) continue;
                try {
                    Class<?> c = cl.loadClass("stubserver.endpoints." + n.substring(0, n.length() - 6));
                    if (Endpoints.class.isAssignableFrom(c) && !c.isInterface()) {
                        all.add((Endpoints) c.getDeclaredConstructor().newInstance());
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IOException(e);
                }
            }
        }
        return all;
    }

    /** A date format of the pattern in the server's zone. */
    public static SimpleDateFormat dateFormat(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(ZONE);
        return f;
    }

    /** A reply sent as it is, without the envelope (for the few outside APIs that have none). */
    public static final class Raw {
        final String json;

        public Raw(Object body) {
            json = body instanceof String ? (String) body : GSON.toJson(body);
        }
    }
}
