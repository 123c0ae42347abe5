// Stand-in for the app's backend (its REST API), for tests and the start command.
// One request as the handlers see it: its decoded payload, the calling user and the reply's envelope fields.
package backend;

import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Ctx {
    final Store st;
    final String method;
    final String path;
    final String base;
    final Map<String, String> query;
    final byte[] body;
    final String contentType;
    /** The request's JSON: the decoded "payload" query value and/or the JSON body. */
    JsonObject in = new JsonObject();
    JsonObject user;
    String token;
    /** The Device-Id header (the telmetia lock service's enrolled phone). */
    String device;
    /** Envelope fields of a successful reply. */
    String msg = "";
    int code = 200;
    final JsonObject extra = new JsonObject();
    /** The HTTP reply. */
    int status = 200;
    String type = "application/json; charset=utf-8";
    byte[] out = new byte[0];

    Ctx(Store st, String method, String path, String base, Map<String, String> query, byte[] body, String contentType) {
        this.st = st;
        this.method = method;
        this.path = path;
        this.base = base;
        this.query = query;
        this.body = body;
        this.contentType = contentType == null ? "" : contentType;
    }

    static ApiError err(int code, String msg) { return new ApiError(code, msg); }

    String bid() { return J.s(user, "building_id"); }

    String tid() { return J.s(user, "tenant_id"); }

    JsonObject building() { return st.building(bid()); }

    String name() { return (J.s(user, "first_name", "") + " " + J.s(user, "last_name", "")).trim(); }

    /** A non-blank input value, or an error 400 naming the missing key. */
    String req(String key) {
        String v = J.s(in, key);
        if (J.blank(v)) throw err(400, key + " is required");
        return v;
    }

    String opt(String key) { return J.s(in, key); }

    /** Items of a seed kind visible in the caller's building (no "_b", or "_b" equal to it). */
    List<JsonObject> here(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.all(kind)) if (!o.has("_b") || J.eq(J.s(o, "_b"), bid())) out.add(o);
        return out;
    }

    /** The first item of a kind visible here whose key equals value, or an error 404. */
    JsonObject hereOne(String kind, String key, String value, String what) {
        for (JsonObject o : here(kind)) if (value != null && value.equals(J.s(o, key))) return o;
        throw err(404, what + " not found");
    }

    /** Records of a kind stored for the caller ("_u" is the owner's token). */
    List<JsonObject> mine(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.all(kind)) if (J.eq(J.s(o, "_u"), token)) out.add(o);
        return out;
    }

    JsonObject mineOne(String kind, String key, String value, String what) {
        for (JsonObject o : mine(kind)) if (value != null && value.equals(J.s(o, key))) return o;
        throw err(404, what + " not found");
    }

    /** Stores a record owned by the caller. */
    JsonObject keep(String kind, JsonObject rec) {
        rec.addProperty("_u", token);
        return st.add(kind, rec);
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")); }
}
