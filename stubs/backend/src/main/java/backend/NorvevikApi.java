// Stand-in for the door SDK's own cloud (com.norvevik.mobileaccesscore), under /openpath/: POST JSON,
// Authorization: Bearer <the phone's user token>, refusals as HTTP 4xx {"message"}. It provisions a phone
// from the mobile token the host API issued to one of its users (integration getMobileToken), lists the
// doors of that user's building with the phone's NFC credential, unlocks them, keeps feedback and forgets
// unprovisioned phones. Doors and the site's keys come from norvevik.json.
package backend;

import static backend.J.a;
import static backend.J.o;
import static backend.J.ob;
import static backend.J.objs;
import static backend.J.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

final class NorvevikApi {
    private NorvevikApi() {}

    static void cloud(Ctx c, String op) {
        JsonObject seed = c.st.one("norvevik");
        if (seed.size() == 0) c.st.db.add("norvevik", seed = load());
        JsonObject in = Backend.input(c), site = ob(seed, "site");
        JsonObject phone = c.token == null ? null : c.st.find("norvevik_phones", "userToken", c.token);
        int http = 200;
        JsonObject out = new JsonObject();
        if (op.equals("provision")) {
            JsonObject host = null;
            for (JsonObject u : c.st.all("users")) {
                if (("op-" + Integer.toHexString((s(u, "token") + "Openpath").hashCode())).equals(s(in, "token"))) host = u;
            }
            if (host == null) {
                http = 401;
                out = o("message", "Mobile token is not valid");
            } else {
                long id = c.st.next();
                phone = c.st.add("norvevik_phones", o("id", id, "opal", "uo:" + id, "userToken", c.st.token(),
                        "mobileId", c.st.next(), "building_id", s(host, "building_id"), "appName", s(in, "appName")));
                out = o("user", o("id", id, "opal", "uo:" + id), "environment", s(site, "environment"),
                        "entryCount", doors(seed, phone).size(), "userToken", s(phone, "userToken"));
            }
        } else if (op.equals("feedback")) {
            c.st.add("norvevik_feedback", o("subject", s(in, "subject"), "message", s(in, "message"), "opal", s(phone, "opal"), "at", Ctx.now()));
        } else if (phone == null) {
            http = 401;
            out = o("message", "Not signed in");
        } else if (op.equals("sync")) {
            JsonArray plans = new JsonArray();
            for (JsonObject p : objs(a(seed, "lockdownPlans"))) if (Objects.equals(s(p, "_building_id"), s(phone, "building_id"))) plans.add(p);
            StringBuilder card = new StringBuilder();
            for (byte b : ("card-" + s(phone, "id")).getBytes(StandardCharsets.UTF_8)) card.append(String.format("%02X", b));
            out = o("user", o("id", phone.get("id"), "opal", s(phone, "opal")), "mobileId", phone.get("mobileId"),
                    "items", doors(seed, phone), "lockdownPlans", plans, "credential", o("appId", s(site, "appId"),
                            "appReadKey", s(site, "appReadKey"), "fileNumber", site.get("fileNumber"), "fileData", card.toString()));
        } else if (op.equals("unlock")) {
            boolean mine = false;
            for (JsonObject d : objs(doors(seed, phone))) {
                mine |= Objects.equals(s(d, "type"), s(in, "itemType")) && Objects.equals(s(d, "id"), s(in, "itemId"));
            }
            c.st.add("norvevik_unlocks", o("opal", s(phone, "opal"), "itemType", s(in, "itemType"), "itemId", s(in, "itemId"),
                    "requestId", s(in, "requestId"), "result", mine ? "Success" : "Denied", "at", Ctx.now()));
            out = o("result", mine ? "Success" : "Denied", "code", mine ? 0 : 403, "description", mine ? "Unlocked" : "No access to this door");
        } else if (op.equals("unprovision")) {
            c.st.remove("norvevik_phones", phone);
        } else {
            http = 404;
            out = o("message", "Unknown endpoint " + op);
        }
        Backend.send(http, c, out);
    }

    private static JsonArray doors(JsonObject seed, JsonObject phone) {
        JsonArray out = new JsonArray();
        for (JsonObject d : objs(a(seed, "doors"))) if (Objects.equals(s(d, "_building_id"), s(phone, "building_id"))) out.add(d);
        return out;
    }

    private static JsonObject load() {
        try (Reader r = new InputStreamReader(Objects.requireNonNull(NorvevikApi.class.getResourceAsStream("/backend/norvevik.json")),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
