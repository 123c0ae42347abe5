// Stand-in for the access SDK's cloud (com.mellarel.security.mobileaccess), under /mellarel/ (the SDK's
// setting mellarel.cloud.url points here). It answers invitations: GET api/invitations/<code> gives the
// credential to register with its FIDO UAF registration request (a second-factor invitation asks for a
// user-verifying authenticator), 404 for an unknown code and 410 once the invitation is used. POST
// api/invitations/<code>/register uses it. Invitations come from mellarel.json. GET api/credentials/<id> tells a
// door reader's controller of a registered credential: its facility and the FIDO registration the phone sent.
package backend;

import static backend.J.a;
import static backend.J.b;
import static backend.J.o;
import static backend.J.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

final class MellarelApi {
    private MellarelApi() {}

    static void cloud(Ctx c, String path) {
        if (c.st.all("mellarel_invitations").isEmpty()) {
            for (var e : a(load(), "invitations")) c.st.add("mellarel_invitations", e.getAsJsonObject().deepCopy());
        }
        String[] p = path.split("/");
        if (p.length == 3 && p[0].equals("api") && p[1].equals("credentials") && c.method.equals("GET")) {
            JsonObject reg = c.st.find("mellarel_registrations", "credentialId", p[2]);
            JsonObject of = c.st.find("mellarel_invitations", "credentialId", p[2]);
            if (reg == null || of == null) Backend.send(404, c, o("message", "Credential not found"));
            else Backend.send(200, c, o("credentialId", p[2], "facilityId", of.get("facilityId"), "facilityName", s(of, "facilityName"),
                    "credentials", reg.getAsJsonObject("body").get("credentials")));
            return;
        }
        JsonObject inv = p.length >= 3 && p[0].equals("api") && p[1].equals("invitations")
                ? c.st.find("mellarel_invitations", "code", p[2]) : null;
        if (inv == null) {
            Backend.send(404, c, o("message", "Invitation not found"));
        } else if (b(inv, "used")) {
            Backend.send(410, c, o("message", "Invitation already used"));
        } else if (p.length == 4 && p[3].equals("register") && c.method.equals("POST")) {
            inv.addProperty("used", true);
            c.st.add("mellarel_registrations", o("code", s(inv, "code"), "credentialId", s(inv, "credentialId"), "body", Backend.input(c)));
            Backend.send(200, c, o("credentialId", s(inv, "credentialId"),
                    "session", o("href", c.base + "api/credentials/" + s(inv, "credentialId") + "/session")));
        } else {
            Backend.send(200, c, invitation(c, inv));
        }
    }

    /** The invitation with its single FIDO UAF registration request (userVerification 0x200 = none; a second factor:
     *  0x4 passcode or 0x2 fingerprint). */
    private static JsonObject invitation(Ctx c, JsonObject inv) {
        JsonArray accepted = new JsonArray();
        JsonArray algorithms = new JsonArray(), schemes = new JsonArray();
        algorithms.add(1); // ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW
        schemes.add("UAFV1TLV");
        // A second factor: the passcode first (the SDK reads the first to tell a second factor is asked), or the fingerprint.
        for (int verification : b(inv, "secondFactor") ? new int[] {0x4, 0x2} : new int[] {0x200}) {
            JsonArray set = new JsonArray();
            JsonObject criteria = o("userVerification", verification, "authenticationAlgorithms", algorithms, "assertionSchemes", schemes);
            if (inv.has("attestationTypes")) criteria.add("attestationTypes", inv.get("attestationTypes")); // a policy that names them
            set.add(criteria);
            accepted.add(set);
        }
        JsonObject request = o("header", o("upv", o("major", 1, "minor", 1), "op", "Reg", "appID", "", "serverData", c.st.token()),
                "challenge", c.st.token(), "username", s(inv, "credentialId"), "policy", o("accepted", accepted));
        JsonArray requests = new JsonArray();
        JsonArray one = new JsonArray();
        one.add(request);
        requests.add(one);
        return o("credentialId", s(inv, "credentialId"), "facilityId", inv.get("facilityId"), "facilityName", s(inv, "facilityName"),
                "register", o("href", c.base + "api/invitations/" + s(inv, "code") + "/register"), // a cloud path, as the SDK's setting maps it
                "registrationRequests", requests);
    }

    private static JsonObject load() {
        try (Reader r = new InputStreamReader(Objects.requireNonNull(MellarelApi.class.getResourceAsStream("/backend/mellarel.json")),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
