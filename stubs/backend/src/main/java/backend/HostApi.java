// Stand-in for the app's backend (its REST API), for tests and the start command.
// The host API handlers (BASE_URL + "api/" + action): registration and building data, content,
// bookings, requests and orders. Each answers from the seed and from what clients stored before.
package backend;

import static backend.Backend.APP;
import static backend.Backend.OPEN;
import static backend.Backend.REG;
import static backend.Ctx.err;
import static backend.J.a;
import static backend.J.b;
import static backend.J.blank;
import static backend.J.d;
import static backend.J.eq;
import static backend.J.n;
import static backend.J.o;
import static backend.J.ob;
import static backend.J.objs;
import static backend.J.s;
import static backend.J.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HostApi {
    private HostApi() {}

    static void register(Backend be) {
        registration(be);
        content(be);
        events(be);
        spaces(be);
        concierge(be);
        loadingBays(be);
        ordering(be);
        offersAndDocuments(be);
        feedbackAndPolls(be);
        profile(be);
        access(be);
        payments(be);
        visitors(be);
    }

    // ---- registration, building data, theme ----

    private static void registration(Backend be) {
        be.on("getClientBuildings", OPEN, c -> {
            String key = c.req("userkey");
            String client = c.opt("clientid");
            JsonObject u = c.st.find("users", "device_token", key);
            if (u == null) u = c.st.add("users", o("token", c.st.token(), "device_token", key, "registered", false));
            Map<String, JsonArray> states = new LinkedHashMap<>();
            for (JsonObject b : c.st.all("buildings")) {
                JsonObject info = ob(b, "building");
                if (client != null && !eq(client, s(info, "client_id"))) continue;
                states.computeIfAbsent(s(b, "_state", ""), k -> new JsonArray()).add(
                        o("id", s(info, "id"), "building_name", s(info, "building_name"), "pin_enabled", b(b, "pin_enabled")));
            }
            if (states.isEmpty()) throw err(404, "No buildings for client " + client);
            c.extra.addProperty("app_auth_key", s(u, "token"));
            c.extra.addProperty("appAuthKey", s(u, "token"));
            return J.j(states);
        });
        be.on("getClientTheme", OPEN, c -> clientChecked(c, c.st.one("theme")));
        be.on("getWalkthrough", OPEN, c -> clientChecked(c, c.st.one("walkthrough")));
        be.on("getBuildingData", APP, c -> {
            String id = c.opt("buildingid");
            JsonObject b = c.st.building(id == null ? c.bid() : id);
            // Its own building, asked by a user that registered nowhere: the server's 604, as on the registered calls.
            if (b == null && id == null && !b(c.user, "registered")) throw err(604, "User is not registered");
            if (b == null) throw err(404, "Building not found");
            if (id != null && !b(c.user, "registered")) c.user.addProperty("building_id", id);
            return buildingData(c, b);
        });
        be.on("getUserRoles", APP, c -> {
            JsonArray out = new JsonArray();
            JsonObject roles = ob(c.user, "roles");
            for (String k : List.of("is_blocked", "is_tenant_rep", "is_concierge", "membershipid", "is_delivery_officer",
                    "is_test_user", "acx_building_access", "role"))
                out.add(o(k, s(roles, k, k.equals("role") ? "tenant" : k.equals("membershipid") ? "" : "0")));
            return out;
        });
        be.on("validateBuildingPin", APP, c -> checkPin(c, c.st.building(c.req("buildingid")), null));
        be.on("validateTenantPin", APP, c -> {
            JsonObject b = c.st.building(c.req("buildingid"));
            return checkPin(c, b, c.st.tenant(b, c.req("tenantid")));
        });
        be.on("setAppUser", APP, c -> {
            String first = c.req("first_name"), last = c.req("last_name"), email = c.req("email_address");
            String bid = c.req("buildingid"), tid = c.opt("tenantid");
            JsonObject b = c.st.building(bid);
            if (b == null) throw err(404, "Building not found");
            boolean same = b(c.user, "registered") && eq(s(c.user, "building_id"), bid); // editing details in one's own building
            if (b(b, "pin_enabled") && !same && !eq(s(c.user, "pin_ok_building"), bid)) throw err(601, "The building PIN was not validated");
            JsonObject t = c.st.tenant(b, tid);
            if (tid != null && t == null) throw err(404, "Tenant not found");
            if (t != null && b(t, "pin_enabled") && !(same && eq(s(c.user, "tenant_id"), tid)) && !eq(s(c.user, "pin_ok_tenant"), tid)) throw err(601, "The tenancy PIN was not validated");
            JsonObject u = c.user;
            for (String[] kv : new String[][] {{"first_name", first}, {"last_name", last}, {"email", email}, {"building_id", bid},
                    {"tenant_id", tid == null ? "" : tid}, {"mobile_number", c.opt("mobile_number")},
                    {"mobile_prefix", c.opt("mobile_prefix")}, {"device_type", c.opt("device_type")}})
                u.add(kv[0], J.j(kv[1]));
            if (c.opt("device_token") != null) u.addProperty("device_token", c.opt("device_token"));
            u.addProperty("registered", true);
            u.addProperty("email_validated", false);
            c.code = 1002;
            c.msg = "User registered";
            return o("user_profile", o("app_auth_key", c.token));
        });
        be.on("setPolicyAcceptance", APP, c -> {
            JsonObject accepted = ob(c.user, "policies") == null ? new JsonObject() : ob(c.user, "policies");
            for (JsonObject p : objs(a(c.in, "policy"))) accepted.addProperty(s(p, "id"), s(p, "status"));
            c.user.add("policies", accepted);
            c.msg = "Policies saved";
            return new JsonPrimitive("Policies saved");
        });
        be.on("setNotificationsKey", APP, c -> {
            c.user.add("notification_key", c.in.get("firebase_token"));
            return null;
        });
        be.on("getEmailValidationStatus", REG, c -> o("isEmailValidated", b(c.user, "email_validated") ? "1" : "0",
                "userEmail", s(c.user, "email", ""), "buildingReceptionEmail", s(c.building(), "_reception", "")));
        be.on("resendEmailValidation", REG, c -> {
            String email = c.req("email_address");
            c.user.addProperty("email", email);
            c.keep("emails", o("to", email, "kind", "verification", "link", "{base}web/verify-email?token=" + c.token, "at", Ctx.now()));
            c.msg = "A verification e-mail was sent to " + email;
            return new JsonPrimitive(email);
        });
        be.on("deleteMyAccount", REG, c -> {
            c.st.remove("users", c.user);
            c.msg = "Account deleted";
            return null;
        });
        be.on("update_avatar", REG, c -> {
            if (b(c.in, "delete")) { c.user.remove("avatar"); return o("image", ""); }
            byte[] img = Base64.getMimeDecoder().decode(c.req("photo"));
            String id = String.valueOf(c.st.next());
            c.st.add("files", o("id", id, "name", "avatar.jpg", "_type", "image/jpeg", "_bytes", Base64.getEncoder().encodeToString(img), "_u", c.token));
            c.user.addProperty("avatar", "{base}files/" + id);
            return o("image", s(c.user, "avatar"));
        });
        be.on("get_avatar", REG, c -> o("image", s(c.user, "avatar", "")));
        be.on("getTenancyChange", REG, c -> {
            JsonArray buildings = new JsonArray();
            for (JsonObject b : c.st.all("buildings")) {
                JsonArray tenants = new JsonArray();
                for (JsonObject t : objs(a(b, "tenants")))
                    tenants.add(o("id", s(t, "id"), "tenant_name", s(t, "name"), "display_name", s(t, "display_name")));
                JsonObject info = ob(b, "building");
                buildings.add(o("id", s(info, "id"), "building_name", s(info, "building_name"), "tenants", tenants));
            }
            JsonArray out = new JsonArray();
            out.add(o("name", s(c.st.one("client"), "name"), "buildings", buildings));
            return out;
        });
        be.on("setTenancyChange", REG, c -> {
            String tid = c.req("tenantid");
            for (JsonObject b : c.st.all("buildings"))
                if (c.st.tenant(b, tid) != null) {
                    c.user.addProperty("building_id", s(ob(b, "building"), "id"));
                    c.user.addProperty("tenant_id", tid);
                    c.msg = "Tenancy changed";
                    return null;
                }
            throw err(404, "Tenant not found");
        });
    }

    private static JsonElement clientChecked(Ctx c, JsonObject data) {
        String client = c.opt("clientid");
        if (client != null && !eq(client, s(c.st.one("client"), "id"))) throw err(404, "Unknown client " + client);
        return data;
    }

    private static JsonElement checkPin(Ctx c, JsonObject building, JsonObject tenant) {
        if (building == null) throw err(404, "Building not found");
        boolean forTenant = c.opt("tenantid") != null;
        if (forTenant && tenant == null) throw err(404, "Tenant not found");
        JsonObject target = forTenant ? tenant : building;
        int failures = n(c.user, "pin_failures", 0);
        if (failures >= 5) throw err(515, "Too many incorrect PINs. Try again later.");
        if (b(target, "pin_enabled") && !eq(s(target, "_pin"), c.req("pin"))) {
            c.user.addProperty("pin_failures", failures + 1);
            throw err(601, "Incorrect PIN");
        }
        c.user.addProperty("pin_failures", 0);
        c.user.addProperty(forTenant ? "pin_ok_tenant" : "pin_ok_building", s(target, "id", s(ob(building, "building"), "id")));
        c.msg = "PIN validated";
        return o("valid", true);
    }

    static JsonObject buildingData(Ctx c, JsonObject b) {
        JsonObject u = c.user;
        JsonObject t = c.st.tenant(b, s(u, "tenant_id"));
        JsonObject policy = c.st.one("policy").deepCopy();
        JsonObject accepted = ob(u, "policies");
        if (accepted != null)
            for (Map.Entry<String, JsonElement> p : policy.entrySet())
                if (p.getValue().isJsonObject() && accepted.has(s(p.getValue().getAsJsonObject(), "id")))
                    p.getValue().getAsJsonObject().add("status", accepted.get(s(p.getValue().getAsJsonObject(), "id")));
        JsonObject info = with(ob(b, "building"), "date_formats", c.st.one("date_formats"), "policy", policy);
        JsonObject settings = ob(u, "settings");
        JsonObject profile = o("company", t == null ? "" : s(t, "name"), "tenantid", s(u, "tenant_id", ""),
                "dallanex_building_access", b(u, "dallanex_access") ? "1" : "0", "gallagher_access", b(u, "gallagher_access") ? "1" : "0",
                "name", c.name(), "first_name", s(u, "first_name", ""), "last_name", s(u, "last_name", ""),
                "email", s(u, "email", ""), "mobile_number", s(u, "mobile_number", ""), "can_building_toggle",
                settings != null && settings.has("can_building_toggle") ? s(settings, "can_building_toggle") : "1");
        return o("building", info, "user_profile", profile, "tenants", b.get("tenants"), "building_access", b.get("building_access"),
                "client_configuration", c.st.one("client_configuration"), "visitor_tenant", b.get("visitor_tenant"));
    }

    // ---- home, menu, building info, news, notices, floor plans ----

    private static void content(Backend be) {
        be.on("getHomeV3", REG, c -> {
            List<JsonObject> h = c.here("home");
            return h.isEmpty() ? o("whatson", new JsonArray(), "banners", new JsonArray()) : h.get(0);
        });
        be.on("getAppMenu", REG, c -> o("appmenu", J.arr(c.here("menu"))));
        be.on("buildinginfo", REG, c -> {
            List<JsonObject> info = c.here("building_info");
            if (info.isEmpty()) throw err(404, "No building information");
            return info.get(0);
        });
        be.on("getTenantFloorPlans", REG, c -> J.arr(c.here("floor_plans")));
        be.on("news", REG, c -> o("articles", J.arr(filter(c.here("news"), "id", c.opt("itemid"), "category", c.opt("category")))));
        be.on("noticeboard", REG, c -> {
            JsonObject head = c.st.one("noticeboard");
            return o("title", s(head, "title"), "headertext", s(head, "headertext"),
                    "notices", J.arr(filter(c.here("notices"), "id", c.opt("notice_id"), null, null)));
        });
        be.on("urlRedirect", REG, c -> {
            JsonObject urls = c.st.one("url_redirects");
            String loc = c.opt("location");
            return o("webview_url", loc != null && urls.has(loc) ? s(urls, loc) : s(urls, "default", "{base}web/") + (loc == null ? "" : loc));
        });
    }

    /** Items whose key1 equals v1 and key2 equals v2 (case-insensitive), each check skipped when its value is null. */
    static List<JsonObject> filter(List<JsonObject> items, String k1, String v1, String k2, String v2) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : items)
            if ((blank(v1) || v1.equalsIgnoreCase(s(i, k1, ""))) && (blank(v2) || v2.equalsIgnoreCase(s(i, k2, "")))) out.add(i);
        return out;
    }

    // ---- events ----

    private static void events(Backend be) {
        be.on("getEvents", REG, c -> {
            JsonArray list = new JsonArray();
            String cat = c.opt("category"); // the filter sheet sends the category's id, a menu tile its label
            for (JsonObject k : objs(a(c.st.one("client_configuration"), "event_categories"))) if (eq(s(k, "id"), cat)) cat = s(k, "label");
            for (JsonObject e : filter(c.here("events"), "eventid", c.opt("itemid"), "Label", cat)) list.add(eventView(c, e));
            return o("event_list", list);
        });
        be.on("getMyBooking", REG, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject bk : c.mine("event_bookings")) {
                if (!eq(s(bk, "status"), "booked")) continue;
                JsonObject e = c.st.find("events", "eventid", s(bk, "eventid"));
                JsonObject ses = session(e, s(bk, "sessionid"));
                if (e == null || ses == null) continue;
                out.add(o("bookingid", s(bk, "id"), "Label", s(e, "Label"), "EventType", s(e, "Label"), "eventid", s(e, "eventid"),
                        "sessionid", s(ses, "sessionid"), "title", s(e, "title"), "location", s(e, "location"),
                        "description", s(e, "description"), "description_long", s(e, "description_long"),
                        "display_image_tag", b(e, "display_image_tag"), "display_reserve", s(e, "display_reserve"), "image", s(e, "image"),
                        "images", List.of(s(e, "image", "")), "cost", s(e, "cost"), "short_timezone", s(ses, "short_timezone"),
                        "timezone", s(ses, "timezone"), "session_time", s(ses, "session_time"), "session_end_time", s(ses, "session_end_time"),
                        "user_booked_date_time", s(bk, "created"), "cancelled", false, "booked_time", s(bk, "created"),
                        "payment_status", s(bk, "payment_status"), "payment_text", s(bk, "payment_status"), "payment_state", null,
                        "user_can_cancel", true, "is_free_event", d(e, "cost_float", 0) == 0, "start_end_time", s(ses, "start_end_time"),
                        "display_session_time", s(ses, "session_time"), "display_session_end_time", s(ses, "session_end_time"),
                        "next_session_date", s(ses, "next_session_date"), "duration", s(ses, "duration"), "external_links", e.get("external_links"),
                        "meeting_link", s(ses, "meeting_link")));
            }
            return o("my_bookings", out);
        });
        be.on("bookEvents", REG, c -> {
            JsonObject e = c.hereOne("events", "eventid", c.req("eventid"), "Event");
            JsonObject ses = session(e, c.req("sessionid"));
            if (ses == null) throw err(404, "Session not found");
            if (eventBooking(c, e, ses, "booked") != null) throw err(409, "You have already booked this session");
            if (booked(c, e, ses) >= n(ses, "_capacity", Integer.MAX_VALUE)) throw err(409, "This session is fully booked");
            double cost = d(e, "cost_float", 0);
            String id = "eb" + c.st.next();
            c.keep("event_bookings", o("id", id, "eventid", s(e, "eventid"), "sessionid", s(ses, "sessionid"), "status", "booked",
                    "cost", cost, "payment_timing", c.opt("payment_timing"), "card_id", c.opt("card_id"),
                    "capture_fields", c.in.get("capture_fields"), "created", Ctx.now(),
                    "payment_status", cost == 0 ? "free" : "pay_now".equals(c.opt("payment_timing")) ? "pending" : "pay_later"));
            c.msg = "Booking confirmed";
            return o("booking", id, "payment_state", o("provider", "stripe", "state", cost == 0 ? "free" : "pay_now".equals(c.opt("payment_timing")) ? "paid" : "pay_later",
                    "pending_payment_confirmation", false, "client_secret", "", "public_key", "", "connected_account", "", "fallback_url", ""));
        });
        be.on("cancelEvents", REG, c -> {
            JsonObject e = c.hereOne("events", "eventid", c.req("eventid"), "Event");
            JsonObject ses = session(e, c.req("sessionid"));
            JsonObject bk = ses == null ? null : eventBooking(c, e, ses, "booked");
            if (bk == null) throw err(404, "Booking not found");
            bk.addProperty("status", "cancelled");
            c.msg = "Booking cancelled";
            return o("session_time", s(ses, "session_time"), "sessionid", s(ses, "sessionid"), "eventid", s(e, "eventid"),
                    "event_title", s(e, "title"), "bookingids", List.of(s(bk, "id")));
        });
    }

    static JsonObject session(JsonObject event, String sessionId) {
        for (JsonObject s : objs(a(event, "session"))) if (eq(s(s, "sessionid"), sessionId)) return s;
        return null;
    }

    private static JsonObject eventBooking(Ctx c, JsonObject e, JsonObject ses, String status) {
        for (JsonObject bk : c.mine("event_bookings"))
            if (eq(s(bk, "eventid"), s(e, "eventid")) && eq(s(bk, "sessionid"), s(ses, "sessionid")) && eq(s(bk, "status"), status)) return bk;
        return null;
    }

    private static int booked(Ctx c, JsonObject e, JsonObject ses) {
        int count = 0;
        for (JsonObject bk : c.st.all("event_bookings"))
            if (eq(s(bk, "eventid"), s(e, "eventid")) && eq(s(bk, "sessionid"), s(ses, "sessionid")) && eq(s(bk, "status"), "booked")) count++;
        return count;
    }

    /** An event with each session showing the caller's booking and whether it is sold out. */
    private static JsonObject eventView(Ctx c, JsonObject e) {
        JsonArray sessions = new JsonArray();
        for (JsonObject ses : objs(a(e, "session"))) {
            JsonObject bk = eventBooking(c, e, ses, "booked");
            boolean soldOut = booked(c, e, ses) >= n(ses, "_capacity", Integer.MAX_VALUE);
            sessions.add(with(ses, "user_booked", bk == null ? "0" : "1", "user_booking_id", bk == null ? null : s(bk, "id"),
                    "user_booked_date_time", bk == null ? null : s(bk, "created"), "sold_out", soldOut, "user_can_cancel", bk != null,
                    "user_has_cancelled", eventBooking(c, e, ses, "cancelled") != null, "user_can_book", bk == null && !soldOut,
                    "user_payment_status", bk == null ? null : s(bk, "payment_status")));
        }
        return with(e, "session", sessions);
    }

    // ---- spaces ----

    private static void spaces(Backend be) {
        be.on("getSpaces", REG, c -> {
            JsonArray out = new JsonArray();
            Set<String> wanted = new HashSet<>();
            a(c.in, "features").forEach(f -> wanted.add(f.getAsString()));
            String date = c.opt("startDate"), start = c.opt("startTime");
            for (JsonObject sp : filter(c.here("spaces"), "id", c.opt("id"), null, null)) {
                String cat = c.opt("category");
                if (!blank(cat) && !cat.equalsIgnoreCase(s(sp, "_category", "")) && !categoryId(c, cat, s(sp, "_category"))) continue;
                Set<String> has = new HashSet<>();
                objs(a(sp, "features")).forEach(f -> has.add(s(f, "id")));
                if (!has.containsAll(wanted)) continue;
                if (n(c.in, "capacity", 0) > n(sp, "seat_capacity", 0)) continue;
                if (date != null && start != null && c.in.has("duration")
                        && overlapping(c, s(sp, "id"), date, minutes(start), minutes(start) + n(c.in, "duration", 0)) != null) continue;
                out.add(sp);
            }
            return o("spaces", out, "features", c.st.arr("space_features"));
        });
        be.on("bookSpace", REG, c -> {
            JsonObject sp = c.hereOne("spaces", "id", c.req("space_id"), "Space");
            String date = c.req("date");
            int start = minutes(c.req("time_start")), duration = n(c.in, "duration", 0), attendees = n(c.in, "attendees", 1);
            if (duration < n(sp, "minimum_booking_minutes", 0) || duration > n(sp, "maximum_booking_minutes", 24 * 60))
                throw err(400, "The duration must be between " + n(sp, "minimum_booking_minutes", 0) + " and "
                        + n(sp, "maximum_booking_minutes", 1440) + " minutes");
            if (attendees > n(sp, "seat_capacity", Integer.MAX_VALUE)) throw err(400, "Too many attendees for this space");
            JsonObject hours = openingHours(sp, LocalDate.parse(date.substring(0, 10)));
            if (hours == null || start < minutes(s(hours, "open")) || start + duration > minutes(s(hours, "close")))
                throw err(400, "The space is closed at that time");
            if (overlapping(c, s(sp, "id"), date, start, start + duration) != null) throw err(409, "The space is already booked at that time");
            String id = "sb" + c.st.next();
            String status = b(sp, "require_approval") ? "pending" : "approved";
            c.keep("space_bookings", o("id", id, "space_id", s(sp, "id"), "date", date.substring(0, 10), "time_start", hhmm(start),
                    "time_end", hhmm(start + duration), "duration", duration, "attendees", attendees, "status", status,
                    "cost", d(c.in, "cost", 0), "card_id", c.opt("card_id"), "pay_method", c.opt("pay_method"), "created", Ctx.now(), "capture_fields", answers(c, a(sp, "capture_fields"))));
            c.msg = "Space booked";
            return o("booking_id", id, "booking_status", status, "payment_state", o("provider", "stripe", "state", c.opt("card_id") == null ? "pending" : "succeeded", "pending_payment_confirmation", false));
        });
        be.on("getSpacesMyBookings", REG, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject bk : c.mine("space_bookings")) {
                JsonObject sp = c.st.find("spaces", "id", s(bk, "space_id"));
                if (sp == null) continue;
                String[] created = s(bk, "created", " ").split(" ");
                out.add(o("id", s(bk, "id"), "space_id", s(sp, "id"), "date", s(bk, "date"), "time_start", s(bk, "time_start"),
                        "time_end", s(bk, "time_end"), "display_string_date", s(bk, "date"),
                        "display_string_time", s(bk, "time_start") + " - " + s(bk, "time_end"), "display_string_create_date", created[0],
                        "display_string_create_time", created.length > 1 ? created[1] : "", "title", s(sp, "title"), "images", sp.get("image"),
                        "seat_capacity", n(sp, "seat_capacity", 0), "location", s(sp, "location"), "is_past_cancellation_cutoff", false,
                        "cancellation_cutoff_minutes", n(sp, "booking_cutoff_minutes", 0), "status", s(bk, "status"),
                        "capture_fields", a(bk, "capture_fields"), "integrations", a(sp, "integrations"), "external_links", sp.get("external_links")));
            }
            return o("bookings", out);
        });
        be.on("cancelSpaceBooking", REG, c -> {
            JsonObject bk = c.mineOne("space_bookings", "id", c.req("booking_id"), "Booking");
            c.st.remove("space_bookings", bk);
            c.msg = "Booking cancelled";
            return o("booking_id", s(bk, "id"));
        });
        be.on("gallagherSpacesOpenDoor", REG, c -> {
            String booking = c.opt("bookingId");
            if (booking != null) c.mineOne("space_bookings", "id", booking, "Booking");
            else c.hereOne("doors", "jwt", c.req("jwt"), "Door");
            c.keep("door_openings", o("booking", booking, "at", Ctx.now()));
            c.msg = "Door unlocked";
            return o("unlocked", true);
        });
        be.on("getSpaceAvailability", REG, c -> {
            JsonObject sp = c.hereOne("spaces", "id", c.req("space_id"), "Space");
            YearMonth ym = YearMonth.of(n(c.in, "year", LocalDate.now().getYear()), n(c.in, "month", LocalDate.now().getMonthValue()));
            int block = Math.max(15, n(sp, "block_size_minutes", 30));
            JsonObject days = new JsonObject();
            for (int day = 1; day <= ym.lengthOfMonth(); day++) {
                LocalDate date = ym.atDay(day);
                JsonObject hours = openingHours(sp, date);
                JsonArray blocks = new JsonArray(); // each free stretch of blocks as one window, as the booking form reads it
                int from = -1;
                if (hours != null)
                    for (int t = minutes(s(hours, "open")); t + block <= minutes(s(hours, "close")); t += block) {
                        boolean free = overlapping(c, s(sp, "id"), date.toString(), t, t + block) == null;
                        if (free && from < 0) from = t;
                        if (free && t + 2 * block <= minutes(s(hours, "close"))) continue;
                        if (from >= 0) blocks.add(o("time_start", hhmm(from), "time_end", hhmm(free ? t + block : t)));
                        from = -1;
                    }
                days.add(String.valueOf(day), o("capacity_day", hours == null ? 0 : n(sp, "seat_capacity", 0), "available_blocks", blocks));
            }
            return o("space_id", s(sp, "id"), "month", ym.getMonthValue(), "year", ym.getYear(), "days", days);
        });
    }

    private static boolean categoryId(Ctx c, String id, String label) {
        for (JsonObject cat : objs(a(c.st.one("client_configuration"), "spaces_categories")))
            if (eq(s(cat, "id"), id) && eq(s(cat, "label"), label)) return true;
        return false;
    }

    private static JsonObject openingHours(JsonObject space, LocalDate date) {
        return ob(ob(space, "opening_hours"), date.getDayOfWeek().name().toLowerCase(Locale.ROOT));
    }

    private static JsonObject overlapping(Ctx c, String spaceId, String date, int start, int end) {
        for (JsonObject bk : c.st.all("space_bookings"))
            if (eq(s(bk, "space_id"), spaceId) && date.startsWith(s(bk, "date", "?"))
                    && start < minutes(s(bk, "time_end")) && minutes(s(bk, "time_start")) < end) return bk;
        return null;
    }

    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})");

    /** Minutes after midnight of the first "H:mm" in a text such as "09:30", "2030-06-15 09:30" or "09:30:00". */
    static int minutes(String text) {
        Matcher m = TIME.matcher(text == null ? "" : text);
        if (!m.find()) throw err(400, "Invalid time: " + text);
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }

    static String hhmm(int minutes) { return String.format("%02d:%02d", minutes / 60, minutes % 60); }

    // ---- concierge ----

    private static void concierge(Backend be) {
        be.on("getServices", REG, c -> {
            JsonObject head = c.st.one("concierge");
            String cat = c.opt("category"); // the filter sends a category's id, a menu tile its name
            for (JsonObject k : objs(a(c.st.one("client_configuration"), "concierge_categories"))) if (eq(s(k, "id"), cat)) cat = s(k, "label");
            return o("title", s(head, "title"), "header_text", s(head, "header_text"),
                    "services", J.arr(filter(c.here("services"), "serviceid", c.opt("itemid"), "category", cat)));
        });
        be.on("setServiceRequest", REG, c -> {
            JsonObject r = newRequest(c);
            return o("id", s(r, "id"), "current_state", s(r, "current_state"), "hash", s(r, "hash"), "qrcode", s(r, "qrcode"), "service", r.get("service"));
        });
        be.on("putServices", REG, c -> {
            if (c.opt("servicerequestid") == null) {
                JsonObject r = newRequest(c);
                return o("servicerequestid", s(r, "id"), "current_state", s(r, "current_state"), "msg", "Request received");
            }
            JsonObject r = scannedRequest(c);
            if (eq(s(r, "current_state"), "Complete")) throw err(409, "This request is already complete");
            r.addProperty("current_state", "Complete");
            r.addProperty("current_state_label", "Complete");
            r.addProperty("completed_at", Ctx.now());
            r.addProperty("processed_by", c.name());
            a(r, "_history").add(o("id", a(r, "_history").size() + 1, "created", Ctx.now(), "picked_at", Ctx.now(),
                    "service_name", s(ob(r, "service"), "name"), "processed_by", c.name(), "mode", s(ob(r, "service"), "mode"), "current_state", "Complete"));
            c.msg = "Request completed";
            return o("servicerequestid", s(r, "id"), "current_state", "Complete", "msg", "Request completed");
        });
        be.on("getMyConciergeRequests", REG, c -> {
            JsonArray out = new JsonArray();
            List<JsonObject> mine = c.mine("concierge_requests");
            for (int i = mine.size() - 1; i >= 0; i--) out.add(mine.get(i));
            return o("page_data", out);
        });
        be.on("getServiceRequest", REG, c -> {
            JsonObject r = scannedRequest(c);
            JsonObject owner = c.st.user(s(r, "_u"));
            JsonObject ob = owner == null ? null : c.st.building(s(owner, "building_id"));
            JsonObject t = c.st.tenant(ob, s(owner, "tenant_id"));
            return o("id", s(r, "id"), "capture_fields", r.get("capture_fields"), "avatar", s(owner, "avatar", ""),
                    "processed_by", s(r, "processed_by", ""), "current_state", s(r, "current_state"), "picked_at", s(r, "requestedon"),
                    "completed_at", s(r, "completed_at", ""), "service", r.get("service"), "history", a(r, "_history"),
                    "service_data", o("customer_name", (s(owner, "first_name", "") + " " + s(owner, "last_name", "")).trim(),
                            "email_address", s(owner, "email", ""), "customer_company", t == null ? "" : s(t, "name")));
        });
    }

    private static JsonObject newRequest(Ctx c) {
        JsonObject svc = c.hereOne("services", "serviceid", c.req("serviceid"), "Service");
        long id = c.st.next();
        String hash = Integer.toHexString((c.token + id).hashCode());
        JsonObject sub = null;
        String plan = c.opt("plan_id");
        if (plan != null && !plan.startsWith("-")) { // the app sends -1 when no plan was picked
            JsonObject p = null;
            for (JsonObject x : objs(a(svc, "subscriptions"))) if (eq(s(x, "plan_id"), plan)) p = x;
            if (p == null) throw err(404, "Plan not found");
            sub = o("id", String.valueOf(id), "subscription_start_date", LocalDate.now().toString(), "subscription_interval", s(p, "frequency"),
                    "subscription_cost", s(p, "cost"), "product_name", s(svc, "title") + " - " + s(p, "plan_description"));
            c.keep("subscription_plans", o("subscription_id", id, "subscription_name", s(sub, "product_name"), "cost", s(p, "cost"),
                    "status", "active", "renewal_date", LocalDate.now().plusWeeks(1).toString(), "card_id", n(c.in, "card_id", 0),
                    "start_date", LocalDate.now().toString(), "cancelled_date", null));
        }
        JsonArray fields = answers(c, a(svc, "capture_fields"));
        String state = "New";
        c.msg = "Request received";
        return c.keep("concierge_requests", o("id", id, "requestedon", Ctx.now() + ":00", "current_state", state, "current_state_label", state,
                "qrcode", "{base}qr/concierge/" + id + ".png", "hash", hash, "serviceid", s(svc, "serviceid"), "capture_fields", fields,
                "service", o("name", s(svc, "title"), "description", s(svc, "description"), "mode", s(svc, "mode"), "image_url", s(svc, "image", "")),
                "subscription", sub, "payment_timing", c.opt("payment_timing"), "_history", new JsonArray()));
    }

    /** The posted answers to a form's capture fields, each with its field's definition (defs), as the app reads them back. */
    private static JsonArray answers(Ctx c, JsonArray defs) {
        JsonArray fields = new JsonArray();
        for (JsonObject f : objs(a(c.in, "capture_fields"))) {
            JsonObject def = o("id", s(f, "id"), "type", "input", "label", s(f, "id"), "attributes", o("options", new JsonArray(), "settings", new JsonObject()));
            for (JsonObject d : objs(defs)) if (eq(s(d, "id"), s(f, "id"))) def = d;
            fields.add(o("id", s(f, "id"), "value", s(f, "value"), "options", choices(a(f, "options"), def), "files", files(c, a(f, "files")), "field_definition", def));
        }
        return fields;
    }

    /** The posted choices of a capture field (name, quantity), each with its option's cost from the field's definition. */
    private static JsonArray choices(JsonArray posted, JsonObject def) {
        JsonArray out = new JsonArray();
        for (JsonObject p : objs(posted)) {
            double cost = 0;
            for (JsonObject opt : objs(a(ob(def, "attributes"), "options"))) if (eq(s(opt, "name"), s(p, "name"))) cost = d(ob(opt, "settings"), "cost", 0);
            out.add(o("name", s(p, "name"), "quantity", n(p, "quantity", 1), "cost", cost));
        }
        return out;
    }

    /** The stored uploads a capture field names by id, as the app reads them back. */
    private static JsonArray files(Ctx c, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject f = c.st.find("files", "id", id.getAsString());
            if (f != null) out.add(o("id", id.getAsLong(), "name", s(f, "name"), "url", "{base}files/" + id.getAsString()));
        }
        return out;
    }

    /** The concierge request a scanned QR names (servicerequestid and its hash). */
    private static JsonObject scannedRequest(Ctx c) {
        JsonObject r = c.st.find("concierge_requests", "id", c.req("servicerequestid"));
        if (r == null) throw err(404, "Request not found");
        if (!eq(s(r, "hash"), c.opt("hash"))) throw err(403, "Invalid QR code");
        if (!eq(s(c.st.one("codes"), "concierge_password"), c.opt("password"))) throw err(403, "Incorrect password");
        return r;
    }

    // ---- loading bays ----

    private static void loadingBays(Backend be) {
        be.on("getLoadingBays", REG, c -> J.arr(c.here("loading_bays")));
        be.on("bookLoadingBay", REG, c -> {
            JsonObject bay = c.hereOne("loading_bays", "id", c.req("loading_bay_id"), "Loading bay");
            String date = c.req("access_date"), time = c.req("start_time");
            if (time.length() == 5) time += ":00"; // stored as the app reads it back, HH:mm:ss
            int dayNumber = LocalDate.parse(date.substring(0, 10)).getDayOfWeek().getValue() % 7 + 1;
            for (JsonObject t : objs(a(bay, "openingTimes")))
                if (n(t, "dayNumber", 0) == dayNumber && (b(t, "isClosed") || minutes(time) < minutes(s(t, "startHour"))
                        || minutes(time) >= minutes(s(t, "endHour")))) throw err(400, "The loading bay is closed at that time");
            for (JsonObject r : c.st.all("loading_bay_requests"))
                if (eq(s(ob(r, "loadingBay"), "id"), s(bay, "id")) && eq(s(r, "accessDate"), date) && eq(s(r, "startTime"), time)
                        && !eq(s(r, "status"), "cancelled")) throw err(409, "That time is already requested");
            long id = c.st.next();
            JsonObject b = c.building();
            c.keep("loading_bay_requests", o("id", id, "loadingBay", bay, "building", o("id", n(ob(b, "building"), "id", 0),
                    "name", s(ob(b, "building"), "building_name")), "status", "pending", "floor", c.opt("floor"), "suite", c.opt("suite"),
                    "accessDate", date, "deliveryCompanyName", c.opt("delivery_company_name"), "vehicleType", c.opt("vehicle_type"),
                    "registrationNumber", c.opt("registration_number"), "startTime", time, "comments", s(c.in, "comments", ""),
                    "timeRemainingToCancel", n(bay, "latestRequestMinutes", 60), "isCancellable", true, "adminComments", "", "bookedAt", Ctx.now()));
            c.msg = "Request submitted";
            return o("id", String.valueOf(id));
        });
        be.on("getMyLoadingBayRequests", REG, c -> o("requests", J.arr(c.mine("loading_bay_requests"))));
        be.on("cancelLoadingBayRequest", REG, c -> {
            JsonObject r = c.mineOne("loading_bay_requests", "id", c.req("request_id"), "Request");
            if (!b(r, "isCancellable")) throw err(409, "This request can no longer be cancelled");
            r.addProperty("status", "cancelled");
            r.addProperty("isCancellable", false);
            c.msg = "Request cancelled";
            return o("id", s(r, "id"));
        });
    }

    // ---- food and beverage ordering ----

    private static void ordering(Backend be) {
        be.on("getBuildingsVendorList", REG, c -> {
            JsonArray out = new JsonArray();
            String bid = s(c.in, "buildingid", c.bid()), cat = c.opt("category");
            for (JsonObject v : c.st.all("vendors"))
                if (eq(s(v, "_b"), bid) && (blank(cat) || cat.equalsIgnoreCase(s(ob(v, "details"), "vendor_service_category", ""))))
                    out.add(o("details", v.get("details"), "integrations", v.get("integrations")));
            return o("vendors", out);
        });
        be.on("getVendor", REG, c -> vendor(c, c.req("vendorid")));
        be.on("getVendorDeliveryLocations", REG, c -> a(vendor(c, c.req("vendorid")), "_delivery_locations"));
        be.on("getOrderPricing", REG, c -> price(c, ob(c.in, "order")));
        be.on("placeOrder", REG, c -> {
            JsonObject order = ob(c.in, "order");
            JsonObject p = price(c, order);
            if (!b(p, "canPlace")) throw err(400, s(p, "message"));
            JsonObject v = vendor(c, s(order, "vendor"));
            JsonObject det = ob(v, "details"), cost = ob(p, "costUnformatted");
            JsonObject loc = null, time = null;
            for (JsonObject l : objs(a(v, "_delivery_locations"))) if (eq(s(l, "id"), s(order, "delivery_location"))) loc = l;
            for (JsonObject t : objs(a(loc, "delivery_times"))) if (eq(s(t, "id"), s(order, "delivery_time"))) time = t; // the app sends the time's id
            JsonObject card = c.st.find("cards", "card_id", s(order, "card"));
            long id = c.st.next();
            boolean payNow = "pay_now".equals(s(order, "payment_type"));
            c.keep("orders", o("vendor_name", s(det, "vendor_name"), "vendor_location", s(det, "location"), "vendor_banner", s(det, "vendor_banner"),
                    "vendor_id", s(det, "id"), "order_id", String.valueOf(id), "invoice_number", "INV-" + id,
                    "cost_subtotal", d(cost, "subtotal", 0), "cost_total", d(cost, "total", 0), "cost_discounted", -d(cost, "promoDiscount", 0),
                    "cost_total_discounted", d(cost, "total", 0), "card_brand", s(card, "brand"), "card_last4", s(card, "last4"),
                    "cost_delivery", d(cost, "delivery", 0), "cost_gratuity", d(cost, "gratuity_amount", 0), "gratuity", p.get("_gratuity"), "promotion_code", s(order, "promo_code"),
                    "order_date", Ctx.now(), "is_favourite", "0", "valid_for_reorder", "1", "reorder_validation", null, "tax_inclusive", true,
                    "tax_name", "GST", "cost_tax", d(cost, "tax", 0), "cost_delta", null, "payment_status", payNow ? "Paid" : "New",
                    "payment_type", s(order, "payment_type"), "status", "received", "status_text", "Received", "status_text_long", "Your order was received",
                    "delivery_date", s(order, "delivery_date"), "delivery_time", time == null ? null : s(time, "title"), "delivery_location", loc == null ? null : s(loc, "name"),
                    "delivery_location_serving_type", loc == null ? "pickup" : "delivery", "order_details", p.get("_items"),
                    "sms_pin", String.valueOf(1000 + id % 9000), "custom_fields", answers(order), "isCancellable", true,
                    "_category", s(det, "vendor_service_category")));
            c.msg = "Order placed";
            return o("orderId", String.valueOf(id));
        });
        be.on("orderHistory", REG, c -> {
            JsonArray out = new JsonArray();
            List<JsonObject> mine = c.mine("orders");
            int limit = n(c.in, "limit", Integer.MAX_VALUE);
            String cat = c.opt("category");
            for (int i = mine.size() - 1; i >= 0 && out.size() < limit; i--)
                if (blank(cat) || cat.equalsIgnoreCase(s(mine.get(i), "_category", ""))) out.add(mine.get(i));
            return out;
        });
        be.on("cancelOrder", REG, c -> {
            JsonObject order = c.mineOne("orders", "order_id", c.req("orderid"), "Order");
            if (!b(order, "isCancellable")) throw err(409, "This order can no longer be cancelled");
            order.addProperty("status", "cancelled");
            order.addProperty("status_text", "Cancelled");
            order.addProperty("isCancellable", false);
            if (eq(s(order, "payment_status"), "Paid")) order.addProperty("payment_status", "Refunded");
            c.msg = "Order cancelled";
            return o("orderid", s(order, "order_id"));
        });
    }

    /** An order's custom field answers as its receipt shows them: each field id with its value. */
    private static JsonArray answers(JsonObject order) {
        JsonArray out = new JsonArray();
        for (JsonObject f : objs(a(order, "custom_fields"))) out.add(o("title", s(f, "id"), "value", s(f, "value")));
        return out;
    }

    private static JsonObject vendor(Ctx c, String id) {
        for (JsonObject v : c.st.all("vendors"))
            if (eq(s(ob(v, "details"), "id"), id))
                return with(v, "menu", v.get("menu"), "external_links", v.get("external_links"));
        throw err(404, "Vendor not found");
    }

    /** Prices an order from the vendor's menu: sizes, add-ons, promo code, delivery cost and GST (inclusive). */
    private static JsonObject price(Ctx c, JsonObject order) {
        if (order == null) throw err(400, "order is required");
        JsonObject v = vendor(c, s(order, "vendor"));
        Map<String, JsonObject> products = new LinkedHashMap<>();
        for (JsonObject cat : objs(a(v, "menu"))) for (JsonObject p : objs(a(cat, "Products"))) products.put(s(p, "product_id"), p);
        double subtotal = 0;
        JsonArray soldOut = new JsonArray(), items = new JsonArray();
        for (JsonObject line : objs(a(order, "order_details"))) {
            JsonObject p = products.get(s(line, "pid"));
            if (p == null) throw err(404, "Product " + s(line, "pid") + " not found");
            if (b(p, "sold_out")) { soldOut.add(o("id", s(p, "product_id"), "title", s(p, "product_name"))); continue; }
            JsonObject size = null;
            for (JsonObject pr : objs(a(p, "cost")))
                if (size == null || eq(s(pr, "size"), s(line, "size")) || eq(s(pr, "label"), s(line, "size"))) size = pr;
            double unit = d(size, "price", 0);
            JsonArray addons = new JsonArray();
            for (JsonObject ad : objs(a(line, "addon")))
                for (JsonObject opt : objs(a(p, "options")))
                    for (JsonObject item : objs(a(opt, "Items")))
                        if (eq(s(item, "product_option_id"), s(ad, "product_option_id"))) {
                            unit += d(item, "price_adjustment", 0);
                            addons.add(o("option_id", s(opt, "option_id"), "product_option_id", s(item, "product_option_id"),
                                    "product_option_name", s(item, "option_name"), "price_adjustment", s(item, "price_adjustment"), "option_name", s(opt, "Description")));
                        }
            int count = Math.max(1, n(line, "product_count", 1));
            subtotal += unit * count;
            items.add(o("item_name", s(p, "product_name"), "cost", String.format("%.2f", unit), "pid", s(p, "product_id"),
                    "product_count", String.valueOf(count), "size", s(size, "size"), "size_label", s(size, "label"), "cost_total", unit * count, "addon", addons));
        }
        double delivery = 0;
        for (JsonObject l : objs(a(v, "_delivery_locations"))) if (eq(s(l, "id"), s(order, "delivery_location"))) delivery = d(l, "additional_cost", 0);
        String promo = s(order, "promo_code");
        JsonObject promos = ob(v, "_promos");
        boolean validPromo = !blank(promo) && promos != null && promos.has(promo.toUpperCase(Locale.ROOT));
        double discount = validPromo ? Math.round(subtotal * d(promos, promo.toUpperCase(Locale.ROOT), 0)) / 100.0 : 0;
        JsonObject tipOption = null;
        for (JsonObject t : objs(a(ob(v, "details"), "gratuity"))) if (n(t, "id", -1) == n(order, "gratuity_id", 0)) tipOption = t;
        double tip = tipOption == null ? 0 : Math.round(subtotal * d(tipOption, "amount", 0)) / 100.0;
        double total = subtotal - discount + delivery + tip, tax = Math.round(total / 11 * 100) / 100.0;
        boolean canPlace = soldOut.size() == 0 && items.size() > 0;
        String message = items.size() == 0 && soldOut.size() == 0 ? "The order is empty" : soldOut.size() > 0 ? "Some items are sold out" : "";
        return o("canPlace", canPlace, "message", message,
                "cost", o("subtotal", J.money(subtotal), "delivery", J.money(delivery), "promoDiscount", J.money(discount), "tax", J.money(tax),
                        "total", J.money(total), "gratuity_amount", J.money(tip)),
                "costUnformatted", o("subtotal", subtotal, "delivery", delivery, "promoDiscount", -discount, "tax", tax, "total", total, "gratuity_amount", tip),
                "_gratuity", tipOption,
                "sold_out", soldOut, "promo", o("name", promo == null ? "" : promo, "value", promo == null ? "" : promo, "valid", validPromo,
                        "message", blank(promo) ? "" : validPromo ? "Promo code applied" : "Invalid promo code"),
                "tax", o("taxName", "GST", "taxInclusive", true), "_items", items);
    }

    // ---- offers and documents ----

    private static void offersAndDocuments(Backend be) {
        be.on("getOffer", REG, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject of : filter(c.here("offers"), "offer_id", c.opt("offer_id"), null, null)) out.add(offerView(c, of));
            return out;
        });
        be.on("putOffer", REG, c -> {
            JsonObject of = c.hereOne("offers", "offer_id", c.req("offer_id"), "Offer");
            if (b(of, "has_pin") && !eq(s(of, "_pin"), c.opt("offer_pin"))) throw err(601, "Incorrect offer PIN");
            JsonObject view = offerView(c, of);
            if (!b(view, "redeemable")) throw err(409, "This offer can no longer be redeemed");
            c.keep("redemptions", o("offer_id", s(of, "offer_id"), "capture_fields", c.in.get("capture_fields"), "at", Ctx.now()));
            c.msg = "Offer redeemed";
            JsonArray out = new JsonArray();
            out.add(offerView(c, of));
            return out;
        });
        be.on("getLibrary", REG, c -> o("title", "Documents", "building", library(c, "building", s(ob(c.building(), "building"), "building_name")),
                "tenant", library(c, "tenant", s(c.st.tenant(c.building(), c.tid()), "name", "My tenancy"))));
        be.on("getEmailDocument", REG, c -> {
            JsonObject doc = c.hereOne("documents", "document_id", c.req("documentid"), "Document");
            c.keep("emails", o("to", s(c.user, "email"), "kind", "document", "document_id", s(doc, "document_id"), "at", Ctx.now()));
            c.msg = "\"" + s(doc, "document_name") + "\" was sent to " + s(c.user, "email", "your e-mail address");
            return null;
        });
    }

    private static JsonObject offerView(Ctx c, JsonObject of) {
        int mine = 0, all = 0;
        for (JsonObject r : c.st.all("redemptions"))
            if (eq(s(r, "offer_id"), s(of, "offer_id"))) { all++; if (eq(s(r, "_u"), c.token)) mine++; }
        int userLeft = Math.max(0, n(of, "user_redemption_limit", 0) - mine), totalLeft = Math.max(0, n(of, "total_redemption_limit", 0) - all);
        return with(of, "user_redemption_remaining", userLeft, "total_redemption_remaining", totalLeft, "redeemable", userLeft > 0 && totalLeft > 0);
    }

    private static JsonObject library(Ctx c, String scope, String title) {
        JsonObject docs = new JsonObject();
        int total = 0;
        for (JsonObject d : c.here("documents")) {
            if (!eq(s(d, "_scope"), scope) || (d.has("_tenant") && !eq(s(d, "_tenant"), c.tid()))) continue;
            String cat = s(d, "_category", "General");
            if (!docs.has(cat)) docs.add(cat, new JsonArray());
            docs.getAsJsonArray(cat).add(d);
            total++;
        }
        return o("name", scope, "title", title, "documents", docs, "total", total);
    }

    // ---- feedback, polls, CSAT ----

    private static void feedbackAndPolls(Backend be) {
        be.on("feedbackCategory", REG, c -> c.st.arr("feedback_categories"));
        be.on("feedback_request", REG, c -> {
            JsonObject cat = c.st.find("feedback_categories", "id", c.req("categoryid"));
            if (cat == null) throw err(404, "Category not found");
            c.keep("feedback", o("categoryid", s(cat, "id"), "feedback", c.req("feedback"), "at", Ctx.now()));
            c.msg = "Thank you for your feedback";
            return new JsonPrimitive("Thank you for your feedback");
        });
        be.on("getPolls", REG, c -> {
            JsonArray polls = new JsonArray(), csat = new JsonArray();
            for (JsonObject p : c.here("polls")) if (c.mine("poll_answers").stream().noneMatch(x -> eq(s(x, "poll_id"), s(p, "id")))) polls.add(p);
            for (JsonObject q : c.here("csat")) {
                if (c.mine("csat_answers").stream().anyMatch(x -> eq(s(x, "id"), s(q, "id")))) continue;
                JsonObject dis = c.mine("csat_dismissals").stream().filter(x -> eq(s(x, "id"), s(q, "id"))).findFirst().orElse(null);
                csat.add(dis == null ? q : with(q, "dismissed_count", n(dis, "count", 0), "dismissed_at", s(dis, "at")));
            }
            return o("polls", polls, "csat", csat);
        });
        be.on("putPollAnswers", REG, c -> {
            JsonObject poll = c.hereOne("polls", "id", c.req("poll_id"), "Poll");
            JsonArray chosen = new JsonArray();
            for (JsonObject ans : objs(a(c.in, "answers"))) chosen.add(s(ans, "id"));
            if (!b(c.in, "dismiss") && chosen.size() < n(ob(poll, "rules"), "min_answers", 1)) throw err(400, "Choose an answer");
            c.keep("poll_answers", o("poll_id", s(poll, "id"), "options", chosen, "dismissed", b(c.in, "dismiss"), "at", Ctx.now()));
            c.msg = s(ob(poll, "rules"), "thank_you_note", "");
            JsonArray ids = new JsonArray(), labels = new JsonArray(), counts = new JsonArray();
            for (JsonObject ans : objs(a(poll, "answers"))) {
                int count = 0;
                for (JsonObject x : c.st.all("poll_answers"))
                    if (eq(s(x, "poll_id"), s(poll, "id"))) for (JsonElement id : a(x, "options")) if (id.getAsString().equals(s(ans, "id"))) count++;
                ids.add(n(ans, "id", 0));
                labels.add(s(ans, "title"));
                counts.add(count);
            }
            JsonArray sets = new JsonArray();
            sets.add(o("label", s(poll, "title"), "data", counts));
            return o("id", ids, "labels", labels, "datasets", sets);
        });
        be.on("putCsatPollAnswer", REG, c -> {
            JsonObject q = c.hereOne("csat", "id", c.req("id"), "Survey");
            String rating = c.req("rating");
            c.keep("csat_answers", o("id", s(q, "id"), "rating", rating, "comment", c.opt("comment"), "at", Ctx.now()));
            return o("id", s(q, "id"), "rating", rating, "completed_at", Ctx.now(), "thank_you_message", s(q, "_thank_you", "Thank you"));
        });
        be.on("dismissCsat", REG, c -> {
            JsonObject q = c.hereOne("csat", "id", c.req("id"), "Survey");
            JsonObject dis = c.mine("csat_dismissals").stream().filter(x -> eq(s(x, "id"), s(q, "id"))).findFirst()
                    .orElseGet(() -> c.keep("csat_dismissals", o("id", s(q, "id"), "count", 0)));
            dis.addProperty("count", n(dis, "count", 0) + 1);
            dis.addProperty("at", Ctx.now());
            return o("id", s(q, "id"), "dismissed_count", n(dis, "count", 0), "dismissed_at", s(dis, "at"));
        });
    }

    // ---- profile settings: interest groups, floors, user settings ----

    private static void profile(Backend be) {
        be.on("getInterestGroups", REG, c -> {
            Set<String> mine = new HashSet<>();
            a(c.user, "interest_groups").forEach(e -> mine.add(e.getAsString()));
            JsonArray groups = new JsonArray();
            for (JsonObject g : c.st.all("interest_groups")) {
                JsonArray children = new JsonArray();
                for (JsonObject ch : objs(a(g, "children"))) children.add(with(ch, "isUserSubscribed", mine.contains(s(ch, "id"))));
                groups.add(with(g, "children", children));
            }
            return o("groups", groups);
        });
        be.on("subscribeToInterestGroup", REG, c -> {
            Set<String> known = new HashSet<>();
            for (JsonObject g : c.st.all("interest_groups")) objs(a(g, "children")).forEach(ch -> known.add(s(ch, "id")));
            JsonArray ids = a(c.in, "interest_group_ids");
            for (JsonElement id : ids) if (!known.contains(id.getAsString())) throw err(404, "Interest group " + id.getAsString() + " not found");
            c.user.add("interest_groups", ids);
            c.msg = "Interest groups updated";
            return o("message", "Interest groups updated");
        });
        be.on("getAppUserFloors", REG, c -> o("floors", J.arr(c.here("floors")), "default_floor", s(c.user, "default_floor")));
        be.on("updateUserSetting", REG, c -> {
            String setting = c.req("setting");
            JsonObject settings = ob(c.user, "settings") == null ? new JsonObject() : ob(c.user, "settings");
            settings.add(setting, c.in.get("value"));
            c.user.add("settings", settings);
            if (setting.contains("floor")) c.user.add("default_floor", c.in.get("value"));
            if (setting.contains("dallanex")) c.user.addProperty("dallanex_access", b(c.in, "value"));
            c.msg = "Setting updated";
            return null;
        });
    }

    // ---- QR codes, mobile access, scanning, Dallanex PIN ----

    private static void access(Backend be) {
        be.on("getQrCode", REG, c -> new JsonPrimitive(qr(c, "qr", n(c.in, "refresh", 0) == 1)));
        be.on("getMobileAccess", REG, c -> {
            JsonArray codes = new JsonArray();
            String code = qr(c, "access_code", n(c.in, "refresh", 0) == 1);
            for (JsonObject ac : c.here("access_codes")) codes.add(with(ac, "code", code));
            return o("codes", codes);
        });
        be.on("requestBuildingAccessHelp", REG, c -> {
            c.keep("help_requests", o("comment", c.req("comment"), "error_code", c.opt("error_code"), "error_message", c.opt("error_message"),
                    "integration_name", c.opt("integration_name"), "at", Ctx.now()));
            c.msg = "Your request was sent to building management";
            return null;
        });
        be.on("getScanLocations", REG, c -> J.arr(c.here("scan_locations")));
        be.on("validateScanLocation", REG, c -> o("allowAccess", scanPinOk(c)));
        be.on("attemptScanLocation", REG, c -> {
            JsonObject loc = c.hereOne("scan_locations", "locationId", c.req("locationid"), "Location");
            boolean ok = scanPinOk(c);
            JsonObject person = c.opt("appUserQR") == null ? c.user : c.st.find("users", "qr", c.opt("appUserQR"));
            if (person == null) throw err(404, "Unknown QR code");
            JsonArray visits = new JsonArray();
            for (JsonObject v : c.st.all("scan_visits"))
                if (eq(s(v, "location"), s(loc, "locationId")) && eq(s(v, "person"), s(person, "token")))
                    visits.add(o("date_time_pretty", s(v, "at"), "numberPeople", n(v, "numPeople", 1)));
            JsonObject pb = c.st.building(s(person, "building_id"));
            JsonObject t = c.st.tenant(pb, s(person, "tenant_id"));
            return o("locationName", s(loc, "locationName"), "allowAccess", ok, "personName",
                    (s(person, "first_name", "") + " " + s(person, "last_name", "")).trim(), "personCompany", t == null ? "" : s(t, "name"),
                    "personBuilding", s(ob(pb, "building"), "building_name"), "avatar", s(person, "avatar"), "recentVisits", visits);
        });
        be.on("saveScanLocation", REG, c -> {
            JsonObject loc = c.hereOne("scan_locations", "locationId", c.req("locationid"), "Location");
            if (!scanPinOk(c)) throw err(403, "Incorrect location PIN");
            JsonObject person = c.opt("appUserQR") == null ? c.user : c.st.find("users", "qr", c.opt("appUserQR"));
            c.keep("scan_visits", o("location", s(loc, "locationId"), "person", s(person, "token"), "numPeople", n(c.in, "numPeople", 1), "at", Ctx.now()));
            c.msg = "Visit saved";
            return null;
        });
        be.on("attempt", REG, c -> {
            String code = c.req("code"), date = c.opt("date");
            for (JsonObject e : c.here("events"))
                if (code.equalsIgnoreCase(s(e, "_scan_code", "")))
                    for (JsonObject ses : objs(a(e, "session")))
                        if (blank(date) || s(ses, "session_time", "").startsWith(date.substring(0, Math.min(10, date.length()))))
                            return o("eventid", s(e, "eventid"), "eventtimeid", s(ses, "sessionid"), "tenantid", c.tid(), "date", s(ses, "session_time"),
                                    "event_name", s(e, "title"), "eventName", s(e, "title"));
            throw err(404, "No event matches that code and date");
        });
        be.on("send_user_key", REG, c -> {
            JsonObject person = c.st.find("users", "qr", c.req("userkey"));
            if (person == null) throw err(404, "Unknown user QR code");
            JsonObject e = c.hereOne("events", "eventid", c.req("eventid"), "Event");
            c.keep("attendance", o("eventid", s(e, "eventid"), "sessionid", c.opt("eventtimeid"), "person", s(person, "token"), "at", Ctx.now()));
            JsonObject t = c.st.tenant(c.st.building(s(person, "building_id")), s(person, "tenant_id"));
            String full = (s(person, "first_name", "") + " " + s(person, "last_name", "")).trim();
            c.msg = "Check-in recorded";
            return o("full_name", full, "fullName", full, "company", t == null ? "" : s(t, "name"), "image_url", s(person, "avatar", ""),
                    "imageUrl", s(person, "avatar", ""), "custom_fields", new JsonArray());
        });
        be.on("getPin", REG, c -> {
            c.user.addProperty("dallanex_pin", s(c.st.one("codes"), "dallanex_pin"));
            c.keep("emails", o("to", s(c.user, "email"), "kind", "pin", "purpose", c.opt("purpose"), "at", Ctx.now()));
            c.msg = "A PIN was sent to " + s(c.user, "email");
            return o("success", true);
        });
        be.on("validatePin", REG, c -> {
            boolean ok = c.user.has("dallanex_pin") && eq(s(c.user, "dallanex_pin"), c.req("pin"));
            if (!ok) throw err(400, "The PIN is not valid"); // the app reads any answer but an error as a valid PIN
            c.user.addProperty("dallanex_access", true);
            return o("valid", true);
        });
    }

    /** The caller's QR value of a kind, made anew on first use or when refresh is asked for. */
    private static String qr(Ctx c, String key, boolean refresh) {
        if (refresh || !c.user.has(key)) c.user.addProperty(key, (key.equals("qr") ? "USR-" : "ACC-") + c.st.next() + "-" + Integer.toHexString(c.token.hashCode()));
        return s(c.user, key);
    }

    private static boolean scanPinOk(Ctx c) {
        JsonObject loc = c.hereOne("scan_locations", "locationId", c.req("locationid"), "Location");
        return eq(s(loc, "_pin"), c.opt("pincode"));
    }

    // ---- payments, cards, subscriptions, uploads ----

    private static void payments(Backend be) {
        be.on("createPaymentMethod", REG, c -> {
            long id = c.st.next();
            c.keep("payment_setups", o("id", id));
            // The client secret and publishable key returned here are fixed made-up strings, not
            // ones issued by Stripe, so Stripe's client SDK cannot confirm a real card setup with
            // them; a Stripe SetupIntent's secret comes from Stripe itself.
            return o("provider", "stripe", "id", id, "provider_details", o("client_secret", "seti_" + id + "_secret_standin", "api_key", "pk_test_standin"));
        });
        be.on("confirmPaymentMethod", REG, c -> {
            c.mineOne("payment_setups", "id", c.req("id"), "Payment method");
            String card = String.valueOf(c.st.next()); // numeric, as subscriptions name their card
            // Each confirmed setup stores the same card, a visa ending 4242 that expires in
            // December four years ahead, whatever card was entered; Stripe reports the brand, last
            // four digits and expiry of the card actually attached.
            c.keep("cards", o("card_id", card, "brand", "visa", "last4", "4242", "exp_month", 12, "exp_year", LocalDate.now().getYear() + 4));
            return o("card", o("id", card, "requires_setup", false, "deleted", false));
        });
        be.on("get_stripe_cards", REG, c -> J.arr(c.mine("cards")));
        be.on("delete_stripe_card", REG, c -> {
            c.st.remove("cards", c.mineOne("cards", "card_id", c.req("card_id"), "Card"));
            return J.arr(c.mine("cards"));
        });
        be.on("finalisePayment", REG, c -> {
            String id = c.req("id");
            for (String kind : List.of("event_bookings", "space_bookings", "concierge_requests", "orders"))
                for (JsonObject r : c.mine(kind))
                    if (eq(s(r, "id"), id) || eq(s(r, "order_id"), id)) {
                        r.addProperty("payment_status", "paid");
                        c.msg = "Payment complete";
                        return o("id", id, "type", c.opt("type"), "paid", true);
                    }
            throw err(404, "Nothing to pay with id " + id);
        });
        be.on("adHocOrderCost", REG, c -> {
            String type = c.req("order_type");
            double cost = 0;
            int interval = 0, duration = n(c.in, "duration", 0);
            boolean payNow = false, payLater = false;
            Double tierRate = null; // spaces: the block cost in cents, as the app divides it by 100
            if (c.opt("space_id") != null) {
                JsonObject sp = c.hereOne("spaces", "id", c.opt("space_id"), "Space");
                interval = Math.max(1, n(sp, "block_size_minutes", 30));
                tierRate = d(sp, "block_cost_float", 0);
                for (JsonObject t : objs(a(sp, "payment_tiers"))) // the tier whose booking range holds the duration sets the block cost
                    if (duration >= n(t, "minimum_booking_minutes", 0) && (n(t, "maximum_booking_minutes", 0) <= 0 || duration <= n(t, "maximum_booking_minutes", 0)))
                        tierRate = Double.parseDouble(s(t, "cost_per_block")) * 100;
                cost = Math.ceil(duration / (double) interval) * tierRate / 100;
                payNow = b(sp, "pay_now");
                payLater = b(sp, "pay_later");
            } else if (c.opt("eventid") != null) {
                JsonObject e = c.hereOne("events", "eventid", c.opt("eventid"), "Event");
                cost = d(e, "cost_float", 0);
                payNow = b(e, "pay_now");
                payLater = b(e, "pay_later");
            } else if (c.opt("serviceid") != null) {
                JsonObject svc = c.hereOne("services", "serviceid", c.opt("serviceid"), "Service");
                payNow = b(svc, "pay_now");
                payLater = b(svc, "pay_later");
            } else throw err(400, "Nothing to price for order type " + type);
            double tax = Math.round(cost / 11 * 100) / 100.0;
            return o("subtotal", cost, "total_cost", cost, "tax", o("taxName", "GST", "taxComponent", tax, "taxInclusive", true),
                    "pay_now", payNow ? 1 : 0, "pay_later", payLater ? 1 : 0, "ticket_cost", cost, "discount", 0, "discount_description", "",
                    "items", new JsonArray(), "message", "", "booking_interval", interval, "duration", duration, "payment_tier_rate", tierRate);
        });
        be.on("subscriptionList", REG, c -> {
            String status = c.opt("subscription_status");
            JsonArray out = new JsonArray();
            for (JsonObject sub : subscriptions(c))
                if (blank(status) || "all".equalsIgnoreCase(status) || status.equalsIgnoreCase(s(sub, "status", ""))) out.add(sub);
            return out;
        });
        be.on("subscriptionRetrieve", REG, c -> subscription(c, c.req("subscription_id")));
        be.on("subscriptionUpdate", REG, c -> {
            JsonObject sub = subscription(c, c.req("subscription_id"));
            if (c.opt("status") != null) {
                sub.addProperty("status", c.opt("status"));
                if (c.opt("status").startsWith("cancel")) sub.addProperty("cancelled_date", LocalDate.now().toString());
            }
            if (c.opt("card_id") != null) sub.addProperty("card_id", n(c.in, "card_id", 0));
            c.msg = "Subscription updated";
            return sub;
        });
        be.on("subscriptionHistory", REG, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject sub : subscriptions(c)) {
                JsonObject card = null; // the card the subscription is paid with, as stored
                for (JsonObject k : c.mine("cards")) if (eq(s(k, "card_id"), s(sub, "card_id"))) card = k;
                out.add(o("subscription_id", n(sub, "subscription_id", 0), "subscription_name", s(sub, "subscription_name"), "cost", s(sub, "cost"),
                        "date", s(sub, "start_date"), "card_id", s(sub, "card_id"), "card_type", s(card, "brand"), "last4", s(card, "last4")));
            }
            return out;
        });
        be.on("uploadFile", REG, c -> {
            JsonArray files = new JsonArray();
            for (Object[] f : Backend.multipart(c)) {
                long id = c.st.next();
                c.keep("files", o("id", String.valueOf(id), "name", f[0], "_type", f[1], "_bytes", Base64.getEncoder().encodeToString((byte[]) f[2])));
                files.add(o("id", id, "name", f[0], "url", "{base}files/" + id));
            }
            if (files.size() == 0) throw err(400, "No file was sent");
            return o("files", files);
        });
    }

    private static List<JsonObject> subscriptions(Ctx c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sub : c.st.all("subscription_plans")) if (eq(s(sub, "_user"), c.token) || eq(s(sub, "_u"), c.token)) out.add(sub);
        return out;
    }

    private static JsonObject subscription(Ctx c, String id) {
        for (JsonObject sub : subscriptions(c)) if (eq(s(sub, "subscription_id"), id)) return sub;
        throw err(404, "Subscription not found");
    }

    // ---- visitor management ----

    private static void visitors(Backend be) {
        be.on("acxGetVisitorSettings", REG, c -> {
            List<JsonObject> set = c.here("visitor_settings");
            if (set.isEmpty()) throw err(404, "Visitor management is not available");
            JsonObject t = c.st.tenant(c.building(), c.tid());
            return with(set.get(0), "tenant_name", t == null ? "" : s(t, "name"));
        });
        be.on("acxCreateVisitor", REG, c -> {
            List<JsonObject> set = c.here("visitor_settings");
            if (set.isEmpty() || b(set.get(0), "isClosed")) throw err(403, "Visitor invitations are closed");
            JsonArray visitors = a(c.in, "visitors");
            if (visitors.size() == 0) throw err(400, "Add at least one visitor");
            if (visitors.size() > n(set.get(0), "max_visitors", 99)) throw err(400, "Too many visitors");
            JsonArray floors = new JsonArray();
            for (JsonElement f : a(c.in, "floors")) {
                JsonObject fl = null;
                for (JsonObject x : objs(a(set.get(0), "floors"))) if (eq(s(x, "id"), f.getAsString())) fl = x;
                if (fl == null) throw err(404, "Floor " + f.getAsString() + " not found");
                floors.add(o("floorName", s(fl, "floor_name"), "id", s(fl, "id")));
            }
            JsonArray people = new JsonArray();
            for (JsonObject v : objs(visitors))
                people.add(o("name", s(v, "name", ""), "email", s(v, "email", ""), "phone", s(v, "phone", ""), "company_name", s(v, "company_name", "")));
            long id = c.st.next();
            c.keep("visitor_invites", o("id", id, "visitors", people, "visit_type", c.req("visit_type").substring(0, 1).toUpperCase() + c.req("visit_type").substring(1), // "single" is read back as "Single"
                    "arrival_date", c.req("arrival_date"), "arrival_time", c.req("arrival_time"),
                    "entry_valid_until_date", s(c.in, "entry_valid_until_date", c.opt("arrival_date")),
                    "entry_valid_until_time", s(c.in, "entry_valid_until_time", ""), "floors", floors, "status", "Active", "cancellable", true));
            c.msg = "Invitation sent";
            return o("id", String.valueOf(id));
        });
        be.on("acxGetInvites", REG, c -> o("invites", J.arr(c.mine("visitor_invites"))));
        be.on("acxCancelInvite", REG, c -> {
            JsonObject inv = c.mineOne("visitor_invites", "id", c.req("id"), "Invitation");
            if (!b(inv, "cancellable")) throw err(409, "This invitation can no longer be cancelled");
            inv.addProperty("status", "Cancelled");
            inv.addProperty("cancellable", false);
            c.msg = "Invitation cancelled";
            return o("id", s(inv, "id"));
        });
    }
}
