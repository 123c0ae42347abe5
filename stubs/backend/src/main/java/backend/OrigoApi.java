// Stand-in for the Origo mobile keys SDK's server, under /origo/ (the SDK's setting origo.server.url points
// here). POST origo/endpoints {invitationCode, applicationId, applicationDescription} sets the phone up as an
// endpoint and answers its endpointId (404 for an unknown code, 410 once the invitation is used); GET
// origo/endpoints/<id>/keys answers {status, data: the keys issued to it} (401 for an unknown endpoint).
// Invitations and their keys come from origo.json.
package backend;

import static backend.J.a;
import static backend.J.b;
import static backend.J.o;
import static backend.J.s;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

final class OrigoApi {
    private OrigoApi() {}

    static void sdk(Ctx c, String path) {
        if (c.st.all("origo_invitations").isEmpty()) {
            for (var e : a(load(), "invitations")) c.st.add("origo_invitations", e.getAsJsonObject().deepCopy());
        }
        String[] p = path.split("/");
        if (p.length == 1 && p[0].equals("endpoints") && c.method.equals("POST")) {
            JsonObject inv = c.st.find("origo_invitations", "code", s(Backend.input(c), "invitationCode"));
            if (inv == null) {
                Backend.send(404, c, o("message", "Invitation not found"));
            } else if (b(inv, "used")) {
                Backend.send(410, c, o("message", "Invitation already used"));
            } else {
                inv.addProperty("used", true);
                String id = "ep-" + c.st.next();
                c.st.add("origo_endpoints", o("endpointId", id, "keys", inv.get("keys").deepCopy()));
                Backend.send(201, c, o("endpointId", id));
            }
        } else if (p.length == 3 && p[0].equals("endpoints") && p[2].equals("keys") && c.method.equals("GET")) {
            JsonObject endpoint = c.st.find("origo_endpoints", "endpointId", p[1]);
            if (endpoint == null) Backend.send(401, c, o("message", "Unknown endpoint"));
            else Backend.send(200, c, o("status", "ok", "data", endpoint.get("keys")));
        } else {
            Backend.send(404, c, o("message", "Not found"));
        }
    }

    private static JsonObject load() {
        try (Reader r = new InputStreamReader(Objects.requireNonNull(OrigoApi.class.getResourceAsStream("/backend/origo.json")),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
