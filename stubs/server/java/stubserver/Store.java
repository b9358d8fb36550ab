// Part of the stand-in server (see StubServer): what the server holds, as named collections of JSON
// objects, loaded from the files in stubs/server/data (each file: {"collection": [objects...]}), and the
// tokens handed out at login.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, List<JsonObject>> data = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();

    synchronized void clear() {
        data.clear();
        tokens.clear();
    }

    synchronized void load(File dir) throws IOException {
        File[] fs = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (fs == null) return;
        Arrays.sort(fs);
        for (File f : fs) {
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                for (JsonElement x : e.getValue().getAsJsonArray()) {
                    insert(e.getKey(), x.getAsJsonObject());
                }
            }
        }
    }

    /** The objects of a collection (a copy of the list; the objects are the stored ones). */
    public synchronized List<JsonObject> all(String collection) {
        return new ArrayList<>(list(collection));
    }

    public synchronized List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(collection)) {
            if (test.test(o)) out.add(o);
        }
        return out;
    }

    /** The first object whose field equals the value (compared as text), or null. */
    public synchronized JsonObject find(String collection, String field, Object value) {
        for (JsonObject o : list(collection)) {
            if (same(o.get(field), value)) return o;
        }
        return null;
    }

    public JsonObject byId(String collection, Object id) {
        return find(collection, "id", id);
    }

    /** Keeps the object; gives it the next numeric "id" when it has none. Returns it. */
    public synchronized JsonObject insert(String collection, JsonObject o) {
        List<JsonObject> l = list(collection);
        if (!o.has("id") || o.get("id").isJsonNull()) {
            long max = 0;
            for (JsonObject x : l) {
                try {
                    max = Math.max(max, x.get("id").getAsLong());
                } catch (RuntimeException ignored) {
                    // ids that are not numbers do not count
                }
            }
            o.addProperty("id", max + 1);
        }
        l.add(o);
        return o;
    }

    /** Copies the given fields onto the stored object with that id; returns it, or null when absent. */
    public synchronized JsonObject update(String collection, Object id, JsonObject changes) {
        JsonObject o = byId(collection, id);
        if (o == null) return null;
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!e.getKey().equals("id")) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    public synchronized boolean remove(String collection, Object id) {
        return list(collection).removeIf(o -> same(o.get("id"), id));
    }

    public synchronized int removeWhere(String collection, Predicate<JsonObject> test) {
        List<JsonObject> l = list(collection);
        int n = l.size();
        l.removeIf(test);
        return n - l.size();
    }

    /** A new token for the user (a stored object); later requests carrying it are that user's. */
    public synchronized String issueToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user);
        return t;
    }

    public synchronized JsonObject userFor(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized void dropToken(String token) {
        if (token != null) tokens.remove(token);
    }

    /** One page of a list: pageIndex counts from 1. */
    public static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        if (pageSize <= 0) return new ArrayList<>(all);
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    public static boolean same(JsonElement e, Object value) {
        if (value instanceof JsonElement) {
            JsonElement v = (JsonElement) value;
            value = v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
        if (e == null || e.isJsonNull()) return value == null;
        if (value == null) return false;
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        String v = String.valueOf(value);
        if (s.equals(v)) return true;
        try {
            return Double.parseDouble(s) == Double.parseDouble(v);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    private List<JsonObject> list(String collection) {
        return data.computeIfAbsent(collection, k -> new ArrayList<>());
    }
}
