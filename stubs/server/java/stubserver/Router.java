// Part of the stand-in server (see StubServer): method + path patterns ("link/v1/project/{id}") to handlers.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public final class Router {
    public interface Handler {
        /** The answer's data (put in the envelope), a StubServer.Raw, or throws Fail. */
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = strip(path).split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router get(String path, Handler h) {
        return add("GET", path, h);
    }

    public Router post(String path, Handler h) {
        return add("POST", path, h);
    }

    public Router put(String path, Handler h) {
        return add("PUT", path, h);
    }

    public Router delete(String path, Handler h) {
        return add("DELETE", path, h);
    }

    /** Any method. */
    public Router any(String path, Handler h) {
        return add("*", path, h);
    }

    private Router add(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
        return this;
    }

    Handler find(Req req) {
        String[] got = strip(req.path()).split("/");
        for (Route r : routes) {
            if (!r.method.equals("*") && !r.method.equals(req.method())) continue;
            if (r.parts.length != got.length) continue;
            boolean ok = true;
            for (int i = 0; i < got.length && ok; i++) {
                String p = r.parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    req.pathParams.put(p.substring(1, p.length() - 1), got[i]);
                } else if (!p.equals(got[i])) {
                    ok = false;
                }
            }
            if (ok) return r.handler;
            req.pathParams.clear();
        }
        return null;
    }

    static String strip(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.replaceAll("/+", "/");
    }
}
