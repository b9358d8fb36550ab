// Part of the stand-in server (see StubServer): one request, its query, form, JSON or multipart body,
// headers, path parameters and the user its token belongs to.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    /** A file part of a multipart body. */
    public static final class Part {
        public final String fileName;
        public final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private final String method;
    private final String path;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, List<String>> queryAll = new LinkedHashMap<>();
    private final Map<String, String> form = new LinkedHashMap<>();
    private final Map<String, Part> files = new LinkedHashMap<>();
    private final List<Part> fileList = new ArrayList<>();
    private final Map<String, String> headers = new HashMap<>();
    final Map<String, String> pathParams = new HashMap<>();
    private final byte[] body;
    private final StubServer server;

    Req(HttpExchange ex, StubServer server) throws IOException {
        this.server = server;
        method = ex.getRequestMethod().toUpperCase();
        path = Router.strip(ex.getRequestURI().getRawPath() == null ? "" : decode(ex.getRequestURI().getRawPath()));
        parsePairs(ex.getRequestURI().getRawQuery(), query);
        parseAll(ex.getRequestURI().getRawQuery(), queryAll);
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        body = readAll(ex.getRequestBody());
        String type = header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), form);
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type);
        }
    }

    public String method() {
        return method;
    }

    /** The path without the leading slash, e.g. "link/v1/login". */
    public String path() {
        return path;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** A query parameter, else a form field, else a text part of a multipart body, else a path parameter. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        return pathParams.get(name);
    }

    public String param(String name, String otherwise) {
        String v = param(name);
        return v == null ? otherwise : v;
    }

    /** Every value of a query parameter that repeats (?ids=4&ids=5). */
    public List<String> params(String name) {
        List<String> all = queryAll.get(name);
        return all == null ? new ArrayList<>() : new ArrayList<>(all);
    }

    public int intParam(String name, int otherwise) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public Map<String, String> params() {
        Map<String, String> all = new LinkedHashMap<>(pathParams);
        all.putAll(form);
        all.putAll(query);
        return all;
    }

    /** The JSON body (JsonNull when there is none). */
    public JsonElement json() {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.isEmpty() || !(s.startsWith("{") || s.startsWith("["))) return JsonNull.INSTANCE;
        return JsonParser.parseString(s);
    }

    /** The JSON body as an object (an empty one when there is none). */
    public JsonObject jsonObject() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The file parts by name (the last of those that share a name). */
    public Map<String, Part> files() {
        return files;
    }

    /** Every file part, in order, those that share a name included. */
    public List<Part> fileList() {
        return new ArrayList<>(fileList);
    }

    public StubServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** The token the app sends (accessToken header, or Authorization with or without "Bearer "). */
    public String token() {
        String t = header("accessToken");
        if (t == null || t.isEmpty()) t = header("Authorization");
        if (t != null && t.startsWith("Bearer ")) t = t.substring(7);
        return t == null || t.isEmpty() ? null : t;
    }

    /** The logged-in user this request's token belongs to; a Fail (code 401) when there is none. */
    public JsonObject user() {
        JsonObject u = store().userFor(token());
        if (u == null) throw new Fail(401, "请重新登录");
        return u;
    }

    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, sep, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the boundary
            byte[] content = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    Part part = new Part(fileName, content);
                    files.put(name, part);
                    fileList.add(part);
                }
                else form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String p : line.split(";")) {
                String t = p.trim();
                if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void parsePairs(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            into.put(k, v);
        }
    }

    private static void parseAll(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            into.computeIfAbsent(decode(i < 0 ? pair : pair.substring(0, i)), k -> new ArrayList<>())
                    .add(i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) o.write(buf, 0, n);
        return o.toByteArray();
    }
}
