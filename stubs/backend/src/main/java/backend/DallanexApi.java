// Stand-in for the door SDK's own cloud (com.dallanex.kastlesdk), under /MobileSdk/api/, /Sdk/api/, /AccessSdk/api/,
// /sdk/api/ and /DallanexSdk/api/: JSON bodies, replies {success, message, errorCode, data}, Authorization: Bearer
// <security token> (registration sends none; an unknown token answers HTTP 401, which the SDK reports as 9009).
// ValidateUser issues a token to a cardholder's e-mail and mails the temporary PIN (the host API's Dallanex PIN,
// codes.dallanex_pin, until GenerateTempPin makes a new one); registration with that PIN, or without a PIN by the
// cardholder's identity GUID, activates the token. Cardholders, readers, floors, zones and default settings come
// from dallanex.json, their names from the host users; settings, default floors, digital cards and reports are kept.
package backend;

import static backend.J.a;
import static backend.J.arr;
import static backend.J.b;
import static backend.J.eq;
import static backend.J.n;
import static backend.J.o;
import static backend.J.ob;
import static backend.J.objs;
import static backend.J.s;
import static backend.J.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

final class DallanexApi {
    private static final Set<String> OPEN = Set.of("ValidateUser", "RegisterSdkMobileUserWithTempPin", "RegisterSdkMobileUserWithoutPin");
    private static final Set<String> REPORTS = Set.of("AttestHealthStatus", "BuildingEntryExit", "BuildingEntryExitList", "ReportOfflineAccess",
            "OfflineLockInfo", "AuditLockData", "TelmetiaKey", "TelmetiaMonitor", "TelmetiaLockTourAcknowledgment", "DeviceInformation");
    private static final Map<Integer, String> MODULES = Map.of(41, "Glimpse", 43, "Mobile credential", 57, "Remote unlock with geofence",
            59, "Remote unlock", 73, "Touchless elevator");

    private DallanexApi() {}

    /** Answers one SDK call; path is the request path, e.g. /MobileSdk/api/4.2/RegisterSdkMobileUserWithTempPin. */
    static void cloud(Ctx c, String path) {
        JsonObject seed = c.st.one("dallanex");
        if (seed.size() == 0) {
            c.st.db.add("dallanex", seed = load());
            for (JsonObject h : objs(a(seed, "cardholders"))) c.st.add("dallanex_users", fresh(c, h));
        }
        String op = path.substring(path.lastIndexOf('/') + 1);
        JsonElement body;
        try {
            body = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            body = JsonNull.INSTANCE;
        }
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject u = c.token == null ? null : c.st.find("dallanex_users", "token", c.token);
        if (!OPEN.contains(op) && (u == null || !b(u, "registered"))) {
            Backend.send(401, c, o("success", false, "message", "The security token is not valid", "errorCode", 401, "data", null));
            return;
        }
        Object data = null;
        String msg = "Success";
        try {
            switch (op) {
                case "ValidateUser" -> {
                    JsonObject h = holder(c, s(in, "emailId"));
                    h.addProperty("pendingToken", c.st.token());
                    c.st.add("dallanex_emails", o("to", s(h, "email"), "pin", s(h, "tempPin"), "at", Ctx.now()));
                    data = s(h, "pendingToken");
                    msg = "A temporary PIN was sent to " + s(h, "email");
                }
                case "RegisterSdkMobileUserWithTempPin" -> {
                    JsonObject h = holder(c, s(in, "emailId"));
                    if (!h.has("pendingToken")) throw new ApiError(60129, "Validate the e-mail address first");
                    if (!eq(s(h, "tempPin"), s(in, "temporaryPin"))) throw new ApiError(60131, "The temporary PIN is not valid or has expired");
                    h.add("token", h.remove("pendingToken"));
                    data = register(seed, h, in);
                }
                case "RegisterSdkMobileUserWithoutPin" -> {
                    JsonObject h = holder(c, s(in, "emailId"));
                    if (!eq(s(h, "identityGuid"), s(in, "userIdentityGuid"))) throw new ApiError(60108, "No cardholder matches this identity");
                    h.addProperty("token", c.st.token());
                    data = register(seed, h, in);
                }
                case "ValidateUserToken" -> msg = "The security token is valid";
                case "AuthorizedReaders" -> {
                    u.addProperty("syncedAt", Ctx.now());
                    data = readersData(seed, u);
                }
                case "NonBleReaders" -> {
                    JsonArray list = new JsonArray();
                    for (JsonObject r : mine(seed, u, "readers", "ReaderId", "readers")) if (b(r, "_nonBle")) list.add(r);
                    data = json(list);
                }
                case "DigitalKeys" -> data = json(cards(u));
                case "CreateDigitalCard" -> {
                    JsonArray made = new JsonArray(), kept = new JsonArray();
                    for (JsonElement f : a(in, "CardFormatId")) {
                        if (!a(ob(seed, "enterprise"), "cardFormats").contains(f)) throw new ApiError(400, "Card format " + f + " is not enabled");
                        long id = c.st.next();
                        made.add(with(ob(u, "card"), "CardID", "DC-" + id, "ExternalNumber", String.valueOf(id), "VirtualCard", "V-" + id,
                                "CardFormatID", f, "CardNumber", id, "BitCount", f));
                    }
                    if (made.isEmpty()) throw new ApiError(400, "CardFormatId is required");
                    for (JsonObject d : objs(a(u, "digitalCards"))) if (!formats(made).contains(d.get("CardFormatID"))) kept.add(d);
                    kept.addAll(made);
                    u.add("digitalCards", kept);
                    data = with(registration(seed, u), "cardDetailsList", made);
                }
                case "GenerateTempPin" -> {
                    u.addProperty("tempPin", String.format("%06d", c.st.next() * 7919 % 1_000_000));
                    data = s(u, "tempPin");
                    msg = "A new temporary PIN was generated";
                }
                case "UnregisterUser" -> {
                    c.st.remove("dallanex_users", u);
                    for (JsonObject h : objs(a(seed, "cardholders"))) if (eq(s(h, "email"), s(u, "email"))) c.st.add("dallanex_users", fresh(c, h));
                    msg = "The user was unregistered";
                }
                case "UpdateDeviceId" -> u.addProperty("deviceId", body.isJsonPrimitive() ? body.getAsString() : s(in, "deviceId"));
                case "UpdatePKOCCredentials" -> u.addProperty("pkoc", s(in, "pKOCCredentials"));
                case "SetAppAwake" -> u.addProperty("awakeAt", Ctx.now());
                case "Heartbeat" -> {
                    u.addProperty("heartbeatAt", c.query.getOrDefault("dateTime", Ctx.now()));
                    data = LocalDateTime.now(java.time.ZoneOffset.UTC).withNano(0) + ".0"; // the server's UTC clock, which the SDK compares
                }
                case "Preferences" -> {
                    JsonArray prefs = u.has("prefs") ? a(u, "prefs") : a(seed, "preferences").deepCopy();
                    if (c.method.equals("GET")) {
                        data = o("userPreferences", prefs);
                    } else {
                        for (JsonObject p : objs(a(in, "userPreferences"))) {
                            for (int i = prefs.size() - 1; i >= 0; i--) if (eq(s(prefs.get(i).getAsJsonObject(), "id"), s(p, "id"))) prefs.remove(i);
                            prefs.add(o("id", n(p, "id", 0), "name", s(p, "name"), "value", n(p, "value", 0)));
                        }
                        u.add("prefs", prefs);
                        data = "Preferences saved";
                    }
                }
                case "ElevatorPreferences" -> {
                    JsonArray out = new JsonArray();
                    for (JsonObject bl : mine(seed, u, "buildings", "BuildingId", "buildingIds")) {
                        JsonArray floors = new JsonArray();
                        JsonObject def = null;
                        for (JsonObject f : objs(a(bl, "floors"))) {
                            boolean isDefault = isDefault(u, bl, f);
                            floors.add(with(f, "defaultFloor", isDefault, "defaultDownFloor", false));
                            if (isDefault) def = f;
                        }
                        out.add(o("buildingId", bl.get("BuildingId"), "buildingNumber", s(bl, "BuildingNumber"), "defaultBuilding", out.isEmpty(),
                                "elevatorFloorList", floors, "defaultFloor", def));
                    }
                    data = json(out);
                }
                case "SetDefaultFloor" -> {
                    JsonObject f = floor(seed, u, s(in, "buildingId"), s(in, "floorId"));
                    u.add("defaultFloor", o("buildingId", n(in, "buildingId", 0), "floorId", n(in, "floorId", 0)));
                    msg = "Default floor set to " + s(f, "buttonLabel");
                }
                case "CallElevator", "CallDDElevator" -> {
                    JsonObject to = ob(in, "destinationFloor");
                    JsonObject f = floor(seed, u, null, s(to, "floorId"));
                    c.st.add("dallanex_lift_calls", o("cardHolderId", s(u, "cardHolderId"), "floorId", f.get("floorId"), "type", op,
                            "readerId", c.query.get("readerId"), "sourceFloorId", s(ob(in, "sourceFloor"), "floorId"), "elevatorType", in.get("elevatorType"), "at", Ctx.now()));
                    data = "Elevator called to floor " + s(f, "buttonLabel");
                }
                case "DDElevatorDescription" -> {
                    data = null;
                    String reader = null; // the reader of the user's latest destination-dispatch call
                    for (JsonObject call : c.st.all("dallanex_lift_calls")) if (eq(s(call, "cardHolderId"), s(u, "cardHolderId")) && call.has("readerId")) reader = s(call, "readerId");
                    for (JsonObject bc : mine(seed, u, "beacons", "BuildingId", "buildingIds")) if (eq(s(bc, "ReaderId"), reader)) data = s(bc, "Description");
                    if (data == null) throw new ApiError(404, "No elevator is described for reader " + reader);
                }
                case "BeaconDescription" -> data = o("beacons", arr(mine(seed, u, "beacons", "BuildingId", "buildingIds")));
                case "ZoneDetails" -> {
                    JsonArray zones = new JsonArray();
                    for (JsonObject z : mine(seed, u, "zones", "buildingID", "buildingIds")) zones.add(with(z, "favorite", a(u, "favoriteZones").contains(z.get("zoneID"))));
                    data = json(zones);
                }
                case "ZoneSettingPreference" -> {
                    JsonElement zone = in.has("zoneID") ? in.get("zoneID") : in.get("zoneId");
                    if (zone == null) throw new ApiError(400, "zoneID is required");
                    JsonArray fav = a(u, "favoriteZones");
                    fav.remove(zone);
                    if (!in.has("favorite") || b(in, "favorite")) fav.add(zone);
                    u.add("favoriteZones", fav);
                }
                case "RemoteUnlock", "ReliableRemoteUnlock" -> {
                    JsonObject r = null;
                    for (JsonObject x : mine(seed, u, "readers", "ReaderId", "readers")) if (eq(s(x, "ReaderId"), s(in, "readerId"))) r = x;
                    boolean allowed = r != null && b(r, "IsRemoteUnlock") && (a(u, "subscriptions").contains(j(57)) || a(u, "subscriptions").contains(j(59)));
                    c.st.add("dallanex_unlocks", o("cardHolderId", s(u, "cardHolderId"), "readerId", s(in, "readerId"), "allowed", allowed, "at", Ctx.now()));
                    if (!allowed) throw new ApiError(60142, "Remote unlock is not allowed for this door");
                    data = "Unlocked " + s(r, "Description");
                }
                default -> {
                    if (op.equals("TelmetiaLockTour") && path.toLowerCase().startsWith("/accesssdk/")) {
                        JsonArray creds = new JsonArray();
                        for (JsonObject r : mine(seed, u, "readers", "ReaderId", "readers")) {
                            if (eq(s(r, "LockType"), "Telmetia") && (!in.has("readerId") || eq(s(r, "ReaderId"), s(in, "readerId")))) {
                                creds.add(o("ReaderId", r.get("ReaderId"), "LockSerialNumber", s(r, "SerialNumber"), "TempKey", key(u, r),
                                        "TempKeyExpire", LocalDateTime.now().plusDays(1).withNano(0).toString(), "IsConfigurationRequired", "false",
                                        "TelmetiaSecurityTokenList", new JsonArray(), "TelmetiaLockTourList", new JsonArray()));
                            }
                        }
                        data = o("credentialNetworkData", creds, "gracePeriod", n(ob(seed, "enterprise"), "gracePeriod", 0));
                    } else if (REPORTS.contains(op) || op.equals("TelmetiaLockTour")) {
                        if (op.equals("AttestHealthStatus")) u.addProperty("healthAttestedAt", Ctx.now());
                        c.st.add("dallanex_reports", o("op", op, "cardHolderId", s(u, "cardHolderId"), "body", body, "at", Ctx.now()));
                        msg = "Recorded";
                    } else {
                        throw new ApiError(404, "Unknown endpoint " + path, 404, null);
                    }
                }
            }
        } catch (ApiError e) {
            Backend.send(e.http, c, o("success", false, "message", e.getMessage(), "errorCode", e.code, "data", null));
            return;
        }
        Backend.send(200, c, o("success", true, "message", msg, "errorCode", null, "data", data));
    }

    /** A cardholder as stored: the seed entry with the host user's name and picture and the current temporary PIN. */
    private static JsonObject fresh(Ctx c, JsonObject h) {
        JsonObject host = null;
        for (JsonObject x : c.st.all("users")) if (s(h, "email").equalsIgnoreCase(s(x, "email", ""))) host = x;
        return with(h, "firstName", s(host, "first_name"), "lastName", s(host, "last_name"), "avatar", s(host, "avatar"),
                "tempPin", s(c.st.one("codes"), "dallanex_pin"));
    }

    private static JsonObject holder(Ctx c, String email) {
        for (JsonObject h : c.st.all("dallanex_users")) if (email != null && email.equalsIgnoreCase(s(h, "email"))) return h;
        throw new ApiError(60108, "No cardholder is registered with " + email);
    }

    private static JsonObject register(JsonObject seed, JsonObject h, JsonObject in) {
        h.addProperty("registered", true);
        h.add("device", o("model", s(in, "deviceModel"), "os", s(in, "deviceOS"), "fcm", s(in, "deviceRegistrationID"),
                "pkoc", s(in, "pKOCHexString"), "app", s(in, "applicationName"), "at", Ctx.now()));
        return registration(seed, h);
    }

    private static JsonObject registration(JsonObject seed, JsonObject u) {
        JsonArray subs = new JsonArray();
        for (JsonElement m : a(u, "subscriptions")) {
            String name = MODULES.getOrDefault(m.getAsInt(), "Module " + m);
            subs.add(o("moduleId", m, "moduleName", name, "moduleFlag", 1, "displayText", name));
        }
        List<JsonObject> bls = mine(seed, u, "buildings", "BuildingId", "buildingIds");
        String number = bls.isEmpty() ? null : s(bls.get(0), "BuildingNumber");
        return o("securityToken", s(u, "token"), "virtualCard", s(ob(u, "card"), "VirtualCard"), "cardholderDetails", o("firstName",
                s(u, "firstName"), "lastName", s(u, "lastName"), "profileImageUrl", s(u, "avatar"), "cardHolderId", s(u, "cardHolderId"),
                "buildingNumber", number, "cardholderInstId", n(u, "instId", 0), "bleEnabledInst", true), "cardDetails", ob(u, "card"),
                "cardDetailsList", cards(u), "enterpriseSubscriptions", subs, "readerInstSubscriptions", new JsonArray(),
                "companyDetails", o("companyName", s(u, "company"), "buildingNumber", number), "telmetia2Locks", b(u, "telmetia2Locks"),
                "telmetiaCms", ob(u, "telmetiaCms"),
                "enterpriseFlag", n(ob(seed, "enterprise"), "flag", 0));
    }

    /** The AuthorizedReaders data: the user's readers with today's keys, buildings, lift floors and default floor, cards. */
    private static JsonObject readersData(JsonObject seed, JsonObject u) {
        JsonArray readers = new JsonArray(), bls = new JsonArray(), lifts = new JsonArray(), defaults = new JsonArray(), subs = new JsonArray();
        String valid = LocalDateTime.now().plusDays(1).withNano(0).toString();
        for (JsonObject r : mine(seed, u, "readers", "ReaderId", "readers")) {
            readers.add(with(r, "ValidKeys", arr(List.of(o("validDate", valid, "bleKey", key(u, r))))));
        }
        for (JsonObject bl : mine(seed, u, "buildings", "BuildingId", "buildingIds")) {
            bls.add(with(bl, "floors", null, "modules", null));
            for (JsonElement m : a(bl, "modules")) { // the building's modules, e.g. 73 touchless lifts
                subs.add(o("id", subs.size() + 1, "buildingId", bl.get("BuildingId"), "instId", bl.get("InstitutionId"), "moduleId", m,
                        "moduleName", MODULES.get(m.getAsInt()), "moduleFlag", 1, "displayText", MODULES.get(m.getAsInt())));
            }
            for (JsonObject f : objs(a(bl, "floors"))) {
                lifts.add(o("buildingId", bl.get("BuildingId"), "buildingNumber", s(bl, "BuildingNumber"), "floorDetails", f));
                if (isDefault(u, bl, f)) defaults.add(o("buildingId", s(bl, "BuildingId"), "floorId", s(f, "floorId"), "defaultDownFloorId", false));
            }
        }
        return o("authorizedReadersList", readers, "buildingLocations", bls, "deviceAttribute",
                arr(List.of(o("attributeID", -999, "attributeValue", s(ob(seed, "enterprise"), "telmetiaIv")))), "elevatorDetails", lifts,
                "defaultFloors", defaults, "readerInstSubscriptions", subs, "cardDetailsList", cards(u), "buildingDetailsList", bls,
                "encryptionCredentialsGUIDList", a(seed, "credentialGuids"), "enterpriseSubscriptions", a(registration(seed, u), "enterpriseSubscriptions"));
    }

    /** Seed items of a kind whose key is in the user's list of ids. */
    private static List<JsonObject> mine(JsonObject seed, JsonObject u, String kind, String key, String ids) {
        return objs(a(seed, kind)).stream().filter(x -> a(u, ids).contains(x.get(key))).toList();
    }

    private static JsonObject floor(JsonObject seed, JsonObject u, String building, String floorId) {
        for (JsonObject bl : mine(seed, u, "buildings", "BuildingId", "buildingIds")) {
            for (JsonObject f : objs(a(bl, "floors"))) {
                if ((building == null || eq(s(bl, "BuildingId"), building)) && eq(s(f, "floorId"), floorId)) return f;
            }
        }
        throw new ApiError(400, "Floor " + floorId + " is not served for this user");
    }

    private static boolean isDefault(JsonObject u, JsonObject bl, JsonObject f) {
        JsonObject d = ob(u, "defaultFloor");
        return d != null && eq(s(d, "buildingId"), s(bl, "BuildingId")) && eq(s(d, "floorId"), s(f, "floorId"));
    }

    private static JsonArray cards(JsonObject u) {
        JsonArray out = arr(List.of(ob(u, "card")));
        out.addAll(a(u, "digitalCards"));
        return out;
    }

    private static JsonArray formats(JsonArray cards) {
        JsonArray out = new JsonArray();
        for (JsonObject d : objs(cards)) out.add(d.get("CardFormatID"));
        return out;
    }

    private static String key(JsonObject u, JsonObject r) {
        String seedText = s(u, "cardHolderId") + "/" + s(r, "ReaderId") + "/" + s(u, "token") + "/" + LocalDateTime.now().toLocalDate();
        return UUID.nameUUIDFromBytes(seedText.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
    }

    private static JsonElement j(Object v) { return J.j(v); }

    private static String json(JsonElement e) { return Backend.GSON.toJson(J.pub(e)); }

    private static JsonObject load() {
        try (Reader r = new InputStreamReader(Objects.requireNonNull(DallanexApi.class.getResourceAsStream("/backend/dallanex.json")),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
