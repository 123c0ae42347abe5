// Stand-in for the app's backend (its REST API), for tests and the start command.
// The host "integration" endpoint (one path, the payload's integration and handler pick the
// operation), the visitor API under /api/vms (Authorization: Host <token>) and the lift API under /v1/
// (Authorization: Bearer <access token issued through the Braxos integration>).
package backend;

import static backend.Backend.REG;
import static backend.Ctx.err;
import static backend.J.a;
import static backend.J.b;
import static backend.J.blank;
import static backend.J.eq;
import static backend.J.o;
import static backend.J.ob;
import static backend.J.objs;
import static backend.J.s;
import static backend.J.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class MoreApi {
    private MoreApi() {}

    static void register(Backend be) { be.on("integration", REG, MoreApi::integration); }

    // ---- host integrations ----

    private static JsonElement integration(Ctx c) {
        String integration = c.req("integration"), handler = c.req("handler");
        JsonObject u = c.user, codes = c.st.one("codes");
        switch (handler) {
            case "requestUserVerification" -> {
                c.keep("emails", o("to", s(u, "email"), "kind", "braxos_verification", "code", s(c.st.one("braxos"), "verification_code"), "at", Ctx.now()));
                c.msg = "A verification code was sent to " + s(u, "email");
                return null;
            }
            case "validateCode" -> {
                if (!eq(c.opt("code"), s(c.st.one("braxos"), "verification_code"))) throw err(400, "Invalid verification code");
                if (ob(u, "braxos_profile") == null)
                    u.add("braxos_profile", o("userId", "", "firstName", s(u, "first_name"), "lastName", s(u, "last_name"), "email", s(u, "email")));
                return o("user", issueBraxosTokens(c, c.token));
            }
            case "requestOtp" -> {
                u.addProperty("ll_mobile", c.req("mobile"));
                c.keep("sms", o("to", c.opt("mobile"), "code", s(codes, "otp"), "at", Ctx.now()));
                c.msg = "A code was sent to " + c.opt("mobile");
                return o("sent", true);
            }
            case "validateOtp" -> {
                if (!eq(c.req("mobile"), s(u, "ll_mobile")) || !eq(c.req("otp"), s(codes, "otp"))) throw err(400, "Invalid code");
                u.addProperty("ll_linked", true);
                return o("linked", true);
            }
            case "unlinkUser" -> {
                u.addProperty("ll_linked", false);
                return o("linked", false);
            }
            case "getUser" -> {
                return o("linked", b(u, "ll_linked"), "url", "{base}web/" + integration.toLowerCase());
            }
            case "getMobileToken" -> {
                return o("token", "op-" + Integer.toHexString((c.token + integration).hashCode()));
            }
            case "fetchMotherAppv2" -> {
                return c.st.arr("taxi");
            }
            case "getFormVariables", "get_form_variables" -> {
                return c.st.one("tsr_form");
            }
            case "get_nps_reasons" -> {
                return c.st.one("nps_reasons");
            }
            case "sendTsr", "send_tsr" -> {
                return o("tsr_id", String.valueOf(s(saveTsr(c, integration), "tsr_id")));
            }
            case "fetchTsrs" -> {
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject t : c.mine("tsrs"))
                    groups.computeIfAbsent(s(t, "tsr_group"), k -> new JsonArray()).add(o("tsr", t, "tenant", t.get("_tenant")));
                JsonArray out = new JsonArray();
                groups.forEach((g, list) -> out.add(o("group", g, "tsrs", list)));
                return o("tsr_groups", out);
            }
            case "fetch_tsrs" -> {
                JsonObject groups = new JsonObject();
                for (JsonObject t : c.mine("tsrs")) {
                    if (!groups.has(s(t, "tsr_group"))) groups.add(s(t, "tsr_group"), new JsonArray());
                    groups.getAsJsonArray(s(t, "tsr_group")).add(o("tsr", t));
                }
                return groups;
            }
            case "submit_nps" -> {
                JsonObject t = c.mineOne("tsrs", "tsr_id", c.req("tsr_id"), "Request");
                t.addProperty("requires_nps", "0");
                t.add("_nps", o("score", c.in.get("nps_score"), "comments", c.opt("comments")));
                c.msg = "Thank you for your feedback";
                return null;
            }
            default -> throw err(404, "Unknown integration handler " + integration + "/" + handler);
        }
    }

    private static JsonObject saveTsr(Ctx c, String integration) {
        JsonObject form = c.st.one("tsr_form"), tenant = null, category = null;
        for (JsonObject t : objs(a(form, "tenant_list"))) if (eq(s(t, "tenant_hash"), c.opt("tenant_hash"))) tenant = t;
        if (tenant == null) throw err(404, "Tenant not found");
        JsonObject lists = ob(form, "category_list");
        for (String kind : new String[] {"Request", "Issue"})
            for (JsonObject cat : objs(a(lists, kind))) if (eq(s(cat, "categoryID"), c.opt("categoryid"))) category = cat;
        if (category == null) throw err(404, "Category not found");
        String fault = s(category, "categoryName"); // the subcategory's name, where the category has the one sent
        for (JsonObject sub : objs(a(category, "listOfSubCategory"))) if (eq(s(sub, "subCategoryID"), c.opt("subcategoryid"))) fault = s(sub, "subCategoryName");
        String description = c.req("description");
        String photo = "";
        if (!blank(c.opt("photo"))) {
            long fid = c.st.next();
            c.keep("files", o("id", String.valueOf(fid), "name", "tsr.jpg", "_type", "image/jpeg",
                    "_bytes", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(c.opt("photo")))));
            photo = "{base}files/" + fid;
        }
        long id = c.st.next();
        boolean recharge = b(c.in, "istenantrecharge");
        c.msg = "Request submitted";
        return c.keep("tsrs", o("tsr_id", String.valueOf(id), "customer_reference", "CR-" + id, "job_detail", description, "tenant_charge", recharge ? "1" : "0",
                "tsr_group", "Open", "tsr_status", "New", "tsr_status_last_updated", Ctx.now(), "tenant", s(tenant, "tenant_name"),
                "suite", "", "requested_by", c.name(), "phone", s(c.user, "mobile_number", ""), "email", s(c.user, "email", ""),
                "fault", fault, "more_info", description, "category", s(category, "categoryName"), "photo", photo,
                "type", s(c.in, "job_type", s(category, "Type")), "requires_nps", "1", "tenantcharge", recharge ? "1" : "0",
                "_tenant", tenant, "_integration", integration));
    }

    // ---- lift API (/v1/...) ----

    /** An unsigned JWT with an expiry, which is all the app reads from the tokens. */
    private static String jwt(String subject, long ttlSeconds) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String head = enc.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = enc.encodeToString(("{\"sub\":\"" + subject + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + ttlSeconds) + "}")
                .getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + enc.encodeToString("stand-in".getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject issueBraxosTokens(Ctx c, String hostToken) {
        String sub = "u" + c.st.next();
        JsonObject t = o("accessToken", jwt(sub, 3600), "refreshToken", jwt(sub + "r", 30L * 24 * 3600));
        c.st.add("braxos_tokens", with(t, "_u", hostToken));
        return t;
    }

    private static JsonObject braxosError(int code, String body) { return o("error_api", o("http_status_code", code, "http_body", body)); }

    /** A lift profile without a userId gets its own one, once: saved with or without a linking code, it is complete. */
    private static void withOwnUserId(Ctx c, JsonObject prof) {
        if (blank(s(prof, "userId"))) prof.addProperty("userId", "bx-" + c.st.next());
    }

    static void braxos(Ctx c, String path) {
        c.in = Backend.input(c);
        if (path.equals("tokenrefresh")) {
            JsonObject old = c.st.find("braxos_tokens", "refreshToken", c.opt("refreshToken"));
            if (old == null) { Backend.send(200, c, braxosError(401, "Refresh token expired")); return; }
            c.st.remove("braxos_tokens", old);
            Backend.send(200, c, issueBraxosTokens(c, s(old, "_u")));
            return;
        }
        JsonObject tok = c.st.find("braxos_tokens", "accessToken", c.token);
        c.user = tok == null ? null : c.st.user(s(tok, "_u"));
        if (c.user == null) { Backend.send(200, c, braxosError(401, "Access token expired")); return; }
        JsonObject prof = ob(c.user, "braxos_profile");
        String route = c.method + " " + path;
        JsonElement reply;
        switch (route) {
            case "GET profile" -> reply = prof;
            case "PUT profile" -> {
                for (String k : new String[] {"firstName", "lastName", "email"}) if (!blank(c.opt(k))) prof.addProperty(k, c.opt(k));
                withOwnUserId(c, prof);
                reply = prof;
            }
            case "PUT profilecode" -> {
                if (eq(c.opt("code"), s(c.st.one("braxos"), "linking_code"))) {
                    withOwnUserId(c, prof);
                    reply = prof;
                } else reply = braxosError(400, "Invalid email verification code"); // no profile: the app reads a complete one as linked before the error
            }
            case "GET locations" -> reply = o("data", c.st.db.getAsJsonObject("braxos").get("locations"));
            case "POST car/call" -> {
                reply = braxosError(400, "Unknown destination floor");
                for (JsonObject loc : objs(a(c.st.one("braxos"), "locations")))
                    for (JsonObject group : objs(a(loc, "carGroups")))
                        for (JsonObject floor : objs(a(group, "destinationFloors")))
                            if (eq(s(floor, "floorId"), c.opt("destinationFloorId"))) {
                                String car = String.valueOf((char) ('A' + c.st.all("lift_calls").size() % 4));
                                c.st.add("lift_calls", o("floor", s(floor, "floorId"), "car", car, "_u", s(c.user, "token"), "at", Ctx.now()));
                                reply = o("car", car);
                            }
            }
            default -> {
                Backend.send(404, c, braxosError(404, "Not found: " + route));
                return;
            }
        }
        Backend.send(200, c, reply);
    }

    // ---- visitor API (/api/vms...) ----

    private static JsonObject problem(int status, String title, String detail) { return o("title", title, "detail", detail, "status", status); }

    static void sine(Ctx c) {
        String path = c.path.substring("/api/vms".length());
        c.user = c.st.user(c.token);
        if (c.user == null || !b(c.user, "registered")) {
            Backend.send(401, c, problem(401, "Unauthorized", "Unknown or missing token"));
            return;
        }
        c.in = Backend.input(c);
        if (c.method.equals("GET") && (path.isEmpty() || path.equals("/"))) {
            Backend.send(200, c, o("sites", c.st.arr("sine_sites")));
        } else if (c.method.equals("GET") && path.equals("/invites")) {
            Backend.send(200, c, o("invites", J.arr(c.mine("sine_invites"))));
        } else if (c.method.equals("POST") && path.equals("/invite")) {
            if (c.st.find("sine_sites", "id", c.opt("siteId")) == null) {
                Backend.send(404, c, problem(404, "Site not found", "No site " + c.opt("siteId")));
                return;
            }
            JsonArray invitees = new JsonArray(), created = new JsonArray();
            for (JsonObject v : objs(a(c.in, "invitees"))) {
                JsonObject inv = with(v, "id", s(v, "id", "inv-" + c.st.next()));
                boolean denied = c.st.find("sine_denied", "email", s(v, "email")) != null; // the site refuses these visitors
                if (!denied) invitees.add(inv);
                created.add(o("id", s(inv, "id"), "firstName", s(v, "firstName"), "lastName", s(v, "lastName"), "status", denied ? "failed" : "invited", "reason", denied ? "Visitor is not allowed on this site" : null));
            }
            if (created.size() == 0 || blank(c.opt("startTime"))) {
                Backend.send(400, c, problem(400, "Invalid invite", "startTime and at least one invitee are required"));
                return;
            }
            if (invitees.size() > 0) c.keep("sine_invites", with(c.in, "id", "invite-" + c.st.next(), "created", Ctx.now(), "status", "invite sent", "invitees", invitees));
            Backend.send(200, c, o("status", 200, "successfulInvites", invitees.size(), "invites", created));
        } else if (c.method.equals("DELETE") && path.startsWith("/invite/")) {
            // The app cancels one visitor: the id is an invitee's in one of the caller's invites.
            String id = path.substring("/invite/".length());
            JsonObject inv = null, who = null;
            for (JsonObject i : c.mine("sine_invites")) for (JsonObject v : objs(a(i, "invitees"))) if (eq(s(v, "id"), id)) { inv = i; who = v; }
            if (inv == null) {
                Backend.send(404, c, problem(404, "Invite not found", path));
                return;
            }
            a(inv, "invitees").remove(who);
            if (a(inv, "invitees").isEmpty()) c.st.remove("sine_invites", inv);
            Backend.send(200, c, o("status", 200, "title", "Deleted", "detail", null));
        } else {
            Backend.send(404, c, problem(404, "Not found", c.method + " " + c.path));
        }
    }
}
