// Stand-in for the app's backend (its REST API), for tests and the start command.
// The in-memory store: one JSON object whose arrays are collections of JSON objects keyed by kind.
// It starts as the seed (seed.json on the class path) and keeps everything clients send.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    final JsonObject db;
    private final AtomicLong seq = new AtomicLong(5000);

    Store(JsonObject seed) { this.db = seed; }

    static Store fromClassPath() {
        try (Reader r = new InputStreamReader(
                Objects.requireNonNull(Store.class.getResourceAsStream("/backend/seed.json"), "backend/seed.json"),
                StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    long next() { return seq.incrementAndGet(); }

    String token() { return "tok-" + UUID.randomUUID(); }

    JsonArray arr(String kind) {
        JsonElement e = db.get(kind);
        if (e == null || !e.isJsonArray()) { e = new JsonArray(); db.add(kind, e); }
        return e.getAsJsonArray();
    }

    List<JsonObject> all(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(kind)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String kind, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : all(kind)) if (value.equals(J.s(o, key))) return o;
        return null;
    }

    JsonObject add(String kind, JsonObject o) { arr(kind).add(o); return o; }

    boolean remove(String kind, JsonObject o) {
        JsonArray a = arr(kind);
        for (int i = 0; i < a.size(); i++) if (a.get(i) == o) { a.remove(i); return true; }
        return false;
    }

    JsonObject one(String key) {
        JsonElement e = db.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    JsonObject user(String token) { return find("users", "token", token); }

    JsonObject building(String id) {
        if (id == null) return null;
        for (JsonObject b : all("buildings")) if (id.equals(J.s(J.ob(b, "building"), "id"))) return b;
        return null;
    }

    JsonObject tenant(JsonObject building, String tenantId) {
        if (building == null || tenantId == null) return null;
        for (JsonObject t : J.objs(J.a(building, "tenants"))) if (tenantId.equals(J.s(t, "id"))) return t;
        return null;
    }
}
