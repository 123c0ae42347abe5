// Stand-in for the telmetia lock service (the cloud of com.telmetia.accesssdk), under /telmetia/ (setting
// telmetia.service.url): POST /devices enrolls a phone for the dallanex cardholder whose telmetia ID token and
// integration it shows and gives it a device id; GET /rights (header Device-Id) lists one BLE_Platinum right per
// Telmetia lock of that cardholder (dallanex.json readers with a LockKey); POST /payloads, with the cardholder's
// telmetia access token, gives the payload of a right: a day's expiry and an HMAC-SHA256 of the lock's serial and
// that expiry under the lock's key, which only that lock can check.
package backend;

import static backend.J.a;
import static backend.J.arr;
import static backend.J.eq;
import static backend.J.o;
import static backend.J.ob;
import static backend.J.objs;
import static backend.J.s;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class TelmetiaApi {
    private TelmetiaApi() {}

    static void service(Ctx c, String path) {
        JsonObject in = c.body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject holder = null;
        if (path.equals("devices")) {
            for (JsonObject u : c.st.all("dallanex_users")) {
                JsonObject cms = ob(u, "telmetiaCms");
                if (cms != null && eq(s(cms, "telmetiaIdToken"), s(in, "idToken")) && eq(s(cms, "itegrationId"), s(in, "integrationId"))) holder = u;
            }
            if (holder == null) { Backend.send(401, c, o("message", "Unknown ID token or integration")); return; }
            String device = UUID.randomUUID().toString();
            c.st.add("telmetia_devices", o("deviceId", device, "email", s(holder, "email"), "at", Ctx.now()));
            Backend.send(200, c, o("deviceId", device));
            return;
        }
        JsonObject enrolled = c.device == null ? null : c.st.find("telmetia_devices", "deviceId", c.device);
        for (JsonObject u : c.st.all("dallanex_users")) if (enrolled != null && eq(s(u, "email"), s(enrolled, "email"))) holder = u;
        if (holder == null) { Backend.send(401, c, o("message", "This device is not enrolled")); return; }
        List<JsonObject> locks = new ArrayList<>();
        for (JsonObject r : objs(a(c.st.one("dallanex"), "readers"))) if (r.has("LockKey") && a(holder, "readers").contains(r.get("ReaderId"))) locks.add(r);
        if (path.equals("rights") && c.method.equals("GET")) {
            List<JsonObject> rights = new ArrayList<>();
            for (JsonObject lock : locks) rights.add(o("id", right(c.device, lock), "payloadTypes", arr(List.of("BLE_Platinum"))));
            Backend.send(200, c, arr(rights));
        } else if (path.equals("payloads") && c.method.equals("POST")) {
            if (!eq(s(ob(holder, "telmetiaCms"), "telmetiaAccessToken"), s(in, "accessToken"))) { Backend.send(403, c, o("message", "Access token refused")); return; }
            List<JsonObject> payloads = new ArrayList<>();
            for (JsonObject lock : locks) if (eq(right(c.device, lock), s(in, "rightId"))) payloads.add(o("type", "BLE_Platinum", "data", payload(lock)));
            if (payloads.isEmpty()) { Backend.send(404, c, o("message", "No such right")); return; }
            Backend.send(200, c, arr(payloads));
        } else {
            Backend.send(404, c, o("message", "Unknown endpoint /telmetia/" + path));
        }
    }

    private static String right(String device, JsonObject lock) {
        return UUID.nameUUIDFromBytes((device + "/" + s(lock, "ReaderId")).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static String payload(JsonObject lock) {
        try {
            byte[] expiry = ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 1000 + 86400).array();
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HexFormat.of().parseHex(s(lock, "LockKey")), "HmacSHA256"));
            mac.update(HexFormat.of().parseHex(s(lock, "SerialNumber")));
            byte[] tag = mac.doFinal(expiry);
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(40).put(expiry).put(tag).array());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
