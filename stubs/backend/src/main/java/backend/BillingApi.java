// Stand-in for the app's backend (its REST API), for tests and the start command.
// Billing: Stripe's network side under /stripe/ (the SDK's requests are pointed here by a setting) and
// the sign-in server of vendors with their own accounts (OpenID discovery and token) under /ritual/.
// A setup or payment intent answers as unpaid (requires_payment_method) until a test's own call
// (POST /stripe/test/intents/{id}?status=succeeded) sets it.
package backend;

import static backend.J.o;

import com.google.gson.JsonObject;

final class BillingApi {
    private BillingApi() {}

    /**
     * No API key is checked, and any path not matched gets 200 with an empty object, whereas
     * Stripe answers a missing or invalid key with 401 and an unknown path with 404.
     */
    static void stripe(Ctx c, String path) {
        String[] p = path.split("/");
        if (p.length >= 3 && p[0].equals("test") && p[1].equals("intents")) {
            intent(c, p[2]).addProperty("status", c.query.getOrDefault("status", "succeeded"));
            Backend.send(200, c, intent(c, p[2]));
        } else if (p.length >= 3 && p[0].equals("v1") && (p[1].equals("setup_intents") || p[1].equals("payment_intents"))) {
            Backend.send(200, c, intent(c, p[2]));
        } else {
            // Stripe's analytics and fraud-detection calls: accepted, nothing kept.
            Backend.send(200, c, new JsonObject());
        }
    }

    /** The intent named by id, made on first sight as unpaid; its object type follows the id's prefix. */
    private static JsonObject intent(Ctx c, String id) {
        JsonObject i = c.st.find("stripe_intents", "id", id);
        if (i != null) return i;
        boolean setup = id.startsWith("seti_");
        return c.st.add("stripe_intents", o("id", id, "object", setup ? "setup_intent" : "payment_intent",
                "client_secret", id + "_secret_standin", "status", "requires_payment_method", "livemode", false,
                "created", System.currentTimeMillis() / 1000, "payment_method_types", J.arr(java.util.List.of()), "usage", "off_session",
                "amount", 0, "currency", "aud", "capture_method", "automatic", "confirmation_method", "automatic"));
    }

    static void ritual(Ctx c, String path) {
        String base = c.base + "ritual/";
        if (path.equals(".well-known/openid-configuration")) {
            Backend.send(200, c, o("issuer", base, "authorization_endpoint", base + "authorize", "token_endpoint", base + "token",
                    "end_session_endpoint", base + "logout", "jwks_uri", base + "jwks", "response_types_supported", J.arr(java.util.List.of()),
                    "subject_types_supported", J.arr(java.util.List.of()), "id_token_signing_alg_values_supported", J.arr(java.util.List.of())));
        } else if (path.equals("token")) {
            String form = new String(c.body, java.nio.charset.StandardCharsets.UTF_8);
            // Any form containing grant_type= gets a token, with no check of the code or the
            // client, whereas an OAuth 2.0 token endpoint rejects a bad grant with 400
            // invalid_grant.
            Backend.send(form.contains("grant_type=") ? 200 : 400, c, o("access_token", "ritual-" + c.st.next(), "token_type", "Bearer",
                    "expires_in", 3600, "refresh_token", "ritual-refresh"));
        } else Backend.send(404, c, o("error", "not_found"));
    }
}
