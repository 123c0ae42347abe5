// Stand-in for the app's backend (its REST API), for tests and the start command.
// Small Gson helpers shared by the handlers, and the error a handler throws to answer an API error.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class J {
    private J() {}

    /** An object from key/value pairs: o("a", 1, "b", "x"). */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) r.add((String) kv[i], j(kv[i + 1]));
        return r;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Iterable<?> it) { JsonArray a = new JsonArray(); for (Object x : it) a.add(j(x)); return a; }
        if (v instanceof Map<?, ?> m) { JsonObject o = new JsonObject(); m.forEach((k, x) -> o.add(String.valueOf(k), j(x))); return o; }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String k, String def) { String v = s(o, k); return v == null ? def : v; }

    static double d(JsonObject o, String k, double def) {
        try { String v = s(o, k); return v == null || v.isBlank() ? def : Double.parseDouble(v.replaceAll("[^0-9.\\-]", "")); }
        catch (NumberFormatException e) { return def; }
    }

    static int n(JsonObject o, String k, int def) { return (int) Math.round(d(o, k, def)); }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject ob(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray arr(Iterable<?> items) { return (JsonArray) j(items); }

    static boolean eq(String a, String b) { return Objects.equals(a, b); }

    static boolean blank(String s) { return s == null || s.isBlank(); }

    static String money(double v) { return String.format("$%.2f", v); }

    /** A copy of an object with some keys replaced: with(o, "status", "x"). */
    static JsonObject with(JsonObject src, Object... kv) {
        JsonObject c = src == null ? new JsonObject() : src.deepCopy();
        JsonObject add = o(kv);
        add.entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
        return c;
    }

    /** A deep copy without the stand-in's own keys (those starting with '_'), as sent to clients. */
    static JsonElement pub(JsonElement e) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); e.getAsJsonArray().forEach(x -> a.add(pub(x))); return a; }
        if (!e.isJsonObject()) return e;
        JsonObject c = new JsonObject();
        e.getAsJsonObject().entrySet().forEach(x -> { if (!x.getKey().startsWith("_")) c.add(x.getKey(), pub(x.getValue())); });
        return c;
    }
}

/** Thrown by a handler to answer an error: status "error" with this status_code, or a plain HTTP status. */
final class ApiError extends RuntimeException {
    final int code;
    final int http;
    final JsonElement data;

    ApiError(int code, String msg) { this(code, msg, 200, null); }

    ApiError(int code, String msg, int http, JsonElement data) {
        super(msg);
        this.code = code;
        this.http = http;
        this.data = data;
    }
}
