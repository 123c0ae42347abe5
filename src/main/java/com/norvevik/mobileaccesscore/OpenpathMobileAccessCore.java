/*
 * Runs the core as one process-wide instance. init must come first, because it sets the context
 * and the main-thread handler that every answer is posted through. Cloud requests run one after
 * another on a single worker thread, and each posts one result object, plus follow-up events after
 * a successful sync or any unlock. Per-user data lives in a preference file named after the user,
 * while the shared file holds the list of provisioned users and the current one. The in-memory
 * item list has its own lock, shared by the worker, the scan callback and the caller's thread.
 */
package com.norvevik.mobileaccesscore;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mobile access core: provisions users from a host's mobile token, keeps each user's doors and NFC
 * credential from the cloud, watches reader advertisements (Bluetooth LE, manufacturer data of
 * {@link #MANUFACTURER_ID}: environment character, reader id little-endian) while its foreground
 * service runs, and asks the cloud to unlock. Answers come to the host's handler on the main thread.
 * The cloud's address is the system property {@value #API_URL_PROPERTY} (default this machine, port 8080).
 */
public class OpenpathMobileAccessCore {
    public interface OpenpathEventHandler {
        void onInit();
        void onProvisionResponse(OpenpathProvisionResponse response);
        void onSwitchUserResponse(OpenpathSwitchUserResponse response);
        void onSyncUserResponse(OpenpathSyncUserResponse response);
        void onUnprovisionResponse(OpenpathUnprovisionResponse response);
        void onUserSettingsSet(OpenpathUserSettings setting);
        void onItemsSet(ArrayList<OpenpathItem> items, ArrayList<OpenpathOrderingItem> orderingItems, ArrayList<OpenpathCamera> camera);
        void onItemsUpdated(ArrayList<OpenpathItem> items);
        void onItemStatesUpdated(OpenpathItemState itemState);
        void onItemUnlockRequest(String itemType, int itemId, String message);
        void onUnlockResponse(OpenpathRequestResponse response);
        void onOverrideResponse(OpenpathRequestResponse response);
        void onRevertResponse(OpenpathRequestResponse response);
        void onTriggerLockdownPlanResponse(OpenpathRequestResponse response);
        void onRevertLockdownPlanResponse(OpenpathRequestResponse response);
        void onLockdownPlansSet(ArrayList<OpenpathLockdownPlan> plans);
        void onFeedbackResponse(OpenpathResponse response);
        void onAudioDeviceStatusChanged(OpenpathAudioDeviceStatus status);
        void onSoundStatusChanged(OpenpathSoundStatus status);
        void onNotificationActionClicked(String action);
        void onBluetoothError(OpenpathResponse error);
        void onLocationStatusChanged(OpenpathLocationStatus status);
        void onBatteryOptimizationStatusChanged(boolean status);
        void onNotificationStatusChanged(OpenpathNotificationStatus status);
        void onBluetoothStatusChanged(OpenpathBluetoothStatus status);
        void onInternetStatusChanged(boolean status);
        @Deprecated
        void onEvent(JSONObject message);
    }

    public static final String API_URL_PROPERTY = "norvevik.cloud.url";
    /**
     * Both the scan filter and the advertisement parser use this id, so only manufacturer data
     * under it is read.
     */
    static final int MANUFACTURER_ID = 0xFFFF;
    /**
     * Default connect and read timeout for cloud calls, in milliseconds; unlock passes its own
     * timeout instead.
     */
    private static final int TIMEOUT_MS = 15000;
    private static OpenpathMobileAccessCore instance;

    /**
     * A single thread, so cloud calls never overlap and finish in the order they were asked for.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Handler main;
    private Context context;
    private OpenpathEventHandler handler;
    /**
     * Items of the current user. Every read or write holds this list's monitor, and the host only
     * ever receives copies.
     */
    private final ArrayList<OpenpathItem> items = new ArrayList<>();
    /**
     * Non-null while a scan has been started; scan() uses it as its on/off flag.
     */
    private BluetoothLeScanner scanner;

    /**
     * Created lazily under the class lock, so two threads cannot make two instances.
     */
    public static synchronized OpenpathMobileAccessCore getInstance() {
        if (instance == null) instance = new OpenpathMobileAccessCore();
        return instance;
    }

    /**
     * The shared file, holding the provisioned-users list, the current user and the
     * foreground-service flag.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(OpenpathForegroundService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One file per user, keyed by its opal, holding that user's token, environment, ids and
     * credential. Clearing it forgets the user.
     */
    private SharedPreferences prefs(String opal) {
        return context.getSharedPreferences(OpenpathForegroundService.SHARED_PREFS_NAME + "-" + opal, Context.MODE_PRIVATE);
    }

    /**
     * Bluetooth status is read once here, and a device with no Bluetooth manager or adapter
     * reports UNSUPPORTED. Both events are posted together, so the host sees the status before
     * onInit.
     */
    public void init(Context context, OpenpathEventHandler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        main = new Handler(Looper.getMainLooper());
        BluetoothManager bm = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bm == null ? null : bm.getAdapter();
        OpenpathBluetoothStatus bt = adapter == null ? OpenpathBluetoothStatus.UNSUPPORTED
                : adapter.isEnabled() ? OpenpathBluetoothStatus.ENABLED : OpenpathBluetoothStatus.DISABLED;
        post(h -> { h.onBluetoothStatusChanged(bt); h.onInit(); });
    }

    /**
     * Stops any scan and drops the handler, so post discards events still queued instead of
     * delivering them.
     */
    public void destroy() {
        scan(false);
        handler = null;
    }

    public String getUserOpal() {
        // Null before init, and null until switchUser has made some user current.
        return context == null ? null : prefs().getString("userOpal", null);
    }

    private List<String> userOpals() {
        String all = prefs().getString("userOpals", "");
        // Stored as one comma-joined string. The empty default yields an empty, modifiable list,
        // not a list holding one empty name.
        return all.isEmpty() ? new ArrayList<>() : new ArrayList<>(java.util.Arrays.asList(all.split(",")));
    }

    /**
     * Exchanges the host's token for a user token, then stores the user's data and adds the user
     * to the list once. It does not make the user current; switchUser does that. Any failure,
     * network or JSON, is recorded on the response instead of thrown.
     */
    public void provision(String appName, String token) {
        worker.execute(() -> {
            OpenpathProvisionResponse r = new OpenpathProvisionResponse();
            try {
                JSONObject json = call("provision", new JSONObject().put("token", token).put("appName", appName), null, TIMEOUT_MS);
                JSONObject u = json.getJSONObject("user");
                r.user = new OpenpathUser(u.getInt("id"), u.getString("opal"));
                r.environment = json.getString("environment");
                r.entryCount = json.optInt("entryCount");
                prefs(r.user.opal).edit().putString("userToken", json.getString("userToken"))
                        .putString("env", r.environment).putInt("userId", r.user.id).apply();
                List<String> opals = userOpals();
                if (!opals.contains(r.user.opal)) opals.add(r.user.opal);
                prefs().edit().putString("userOpals", TextUtils.join(",", opals)).apply();
            } catch (Exception e) {
                r.fail(e);
            }
            post(h -> h.onProvisionResponse(r));
        });
    }

    /**
     * Runs on the caller's thread. Clearing the items hides the old user's doors, so the host must
     * sync to load the new ones. An unknown user leaves the current user unchanged.
     */
    public void switchUser(String opal) {
        OpenpathSwitchUserResponse r = new OpenpathSwitchUserResponse();
        r.userOpal = opal;
        if (userOpals().contains(opal)) {
            prefs().edit().putString("userOpal", opal).apply();
            synchronized (items) { items.clear(); }
        } else {
            r.fail(new IllegalArgumentException("user " + opal + " is not provisioned"));
        }
        post(h -> h.onSwitchUserResponse(r));
    }

    public void syncUser() {
        // Read on the caller's thread, so the sync belongs to whoever was current when it was
        // asked for.
        String opal = getUserOpal();
        worker.execute(() -> {
            OpenpathSyncUserResponse r = new OpenpathSyncUserResponse();
            ArrayList<OpenpathItem> list = new ArrayList<>();
            ArrayList<OpenpathOrderingItem> ordering = new ArrayList<>();
            ArrayList<OpenpathLockdownPlan> plans = new ArrayList<>();
            try {
                if (opal == null) throw new IllegalStateException("no user is provisioned");
                JSONObject json = call("sync", new JSONObject(), prefs(opal).getString("userToken", ""), TIMEOUT_MS);
                JSONObject u = json.getJSONObject("user");
                r.user = new OpenpathUser(u.getInt("id"), u.getString("opal"));
                JSONArray a = json.getJSONArray("items");
                List<String> readers = new ArrayList<>();
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    OpenpathItem item = new OpenpathItem();
                    item.type = o.getString("type");
                    item.id = o.getInt("id");
                    item.name = o.getString("name");
                    item.isAvailableOverrideUnlock = o.optBoolean("remoteUnlock");
                    JSONArray ids = o.getJSONArray("readerIds");
                    for (int j = 0; j < ids.length(); j++) {
                        item.readerIds.add(ids.getInt(j));
                        // Every reader id of every item is collected, so an id shared by two items
                        // is stored twice.
                        readers.add(String.valueOf(ids.getInt(j)));
                    }
                    list.add(item);
                    ordering.add(new OpenpathOrderingItem(item.type, item.id));
                }
                JSONArray p = json.optJSONArray("lockdownPlans");
                // Lockdown plans are optional in the answer; without them the list stays empty.
                for (int i = 0; p != null && i < p.length(); i++) {
                    plans.add(new OpenpathLockdownPlan(p.getJSONObject(i).getInt("id"), p.getJSONObject(i).getString("name")));
                }
                synchronized (items) {
                    // An answer for a user who is no longer current is dropped with an error
                    // instead of being stored.
                    if (!opal.equals(getUserOpal())) throw new IllegalStateException("user " + opal + " is no longer current");
                    prefs(opal).edit().putInt("mobileId", json.getInt("mobileId")).putString("readerIds", TextUtils.join(",", readers)).apply();
                    // The credential is saved before the list is replaced, so a failure here fails
                    // the whole sync and leaves the item list unchanged.
                    new CredentialLoader(context).saveCredential(opal, json.getJSONObject("credential"));
                    // Example: if door 7 was in range before the sync and is still listed, it
                    // stays in range. Newly listed items start out of range.
                    for (OpenpathItem old : items) for (OpenpathItem n : list) {
                        if (old.id == n.id && old.type.equals(n.type)) n.isInRange = old.isInRange;
                    }
                    items.clear();
                    items.addAll(list);
                }
            } catch (Exception e) {
                r.fail(e);
            }
            // The lists go to the host only after a successful sync; on an error only the response
            // is sent.
            post(h -> {
                h.onSyncUserResponse(r);
                if (!r.hasError()) {
                    h.onItemsSet(list, ordering, new ArrayList<>());
                    h.onLockdownPlansSet(plans);
                }
            });
        });
    }

    /**
     * timeout is in milliseconds and replaces the default for this one request. A missing user is
     * not rejected; the request goes out with an empty token.
     */
    public void unlock(String itemType, int itemId, int requestId, int timeout) {
        String opal = getUserOpal();
        worker.execute(() -> {
            OpenpathRequestResponse r = new OpenpathRequestResponse();
            r.itemType = itemType;
            r.itemId = String.valueOf(itemId);
            r.requestId = requestId;
            try {
                JSONObject json = call("unlock", new JSONObject().put("itemType", itemType).put("itemId", itemId)
                        .put("requestId", requestId), opal == null ? "" : prefs(opal).getString("userToken", ""), timeout);
                r.result = json.getString("result");
                r.intCode = json.optInt("code");
                r.description = json.optString("description");
            } catch (Exception e) {
                // Failures still produce a response with result Error and the exception's message,
                // so the host always receives both events.
                r.fail(e);
                r.result = "Error";
                r.description = e.getMessage();
            }
            post(h -> {
                h.onUnlockResponse(r);
                // Only the exact result string Success counts as unlocked; any other answer,
                // including an error, reports locked.
                h.onItemStatesUpdated(new OpenpathItemState(itemType, itemId, "Success".equals(r.result)));
            });
        });
    }

    /** Forgets which readers were seen and starts watching again. */
    public void softRefresh() {
        ArrayList<OpenpathItem> copy;
        synchronized (items) {
            for (OpenpathItem item : items) item.isInRange = false;
            copy = new ArrayList<>(items);
        }
        post(h -> h.onItemsUpdated(copy));
        // Restarts only a scan that is already running; a stopped scanner stays stopped.
        if (scanner != null) { scan(false); scan(true); }
    }

    /**
     * The flag is stored first, and scanning then follows the service, starting and stopping with
     * it. The settings event is posted even if scanning could not start.
     */
    public void setForegroundServiceEnabled(boolean enabled) {
        prefs().edit().putBoolean("foregroundService", enabled).apply();
        Intent intent = new Intent(context, OpenpathForegroundService.class);
        if (enabled) {
            androidx.core.content.ContextCompat.startForegroundService(context, intent);
        } else {
            context.stopService(intent);
        }
        scan(enabled);
        post(h -> h.onUserSettingsSet(new OpenpathUserSettings(enabled)));
    }

    public void sendFeedback(String subject, String message) {
        String opal = getUserOpal();
        worker.execute(() -> {
            OpenpathResponse r = new OpenpathResponse();
            try {
                // With no current user the token is null, so call sends no Authorization header.
                call("feedback", new JSONObject().put("subject", subject).put("message", message),
                        opal == null ? null : prefs(opal).getString("userToken", null), TIMEOUT_MS);
            } catch (Exception e) {
                r.fail(e);
            }
            post(h -> h.onFeedbackResponse(r));
        });
    }

    /** Forgets the user here at once; the cloud is told in the background. */
    public void unprovision(String opal) {
        // The token is read before the user's file is cleared below, because the background cloud
        // call still needs it.
        String userToken = prefs(opal).getString("userToken", "");
        List<String> opals = userOpals();
        opals.remove(opal);
        SharedPreferences.Editor edit = prefs().edit().putString("userOpals", TextUtils.join(",", opals));
        if (opal.equals(getUserOpal())) {
            edit.remove("userOpal");
            synchronized (items) { items.clear(); }
        }
        edit.apply();
        // Clearing the per-user file also removes the stored credential, which lives in the same
        // file.
        prefs(opal).edit().clear().apply();
        worker.execute(() -> {
            OpenpathUnprovisionResponse r = new OpenpathUnprovisionResponse();
            r.userOpal = opal;
            r.reasonDescription = "Unprovisioned by the app";
            try {
                call("unprovision", new JSONObject(), userToken, TIMEOUT_MS);
            } catch (Exception e) {
                r.fail(e);
            }
            post(h -> h.onUnprovisionResponse(r));
        });
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            byte[] adv = result.getScanRecord() == null ? null : result.getScanRecord().getManufacturerSpecificData(MANUFACTURER_ID);
            String opal = getUserOpal();
            // At least five bytes are needed: one environment character and a four-byte reader id.
            if (adv == null || adv.length < 5 || opal == null) return;
            DeployEnvironment env = DeployEnvironment.ofAdvChar((char) adv[0]);
            // Unknown characters are ignored, and so are readers of any environment other than the
            // user's provisioned one.
            if (env == null || !env.env().equals(prefs(opal).getString("env", ""))) return;
            // Example: the bytes 34 12 00 00 after the character give reader id 0x1234, which is
            // 4660.
            int readerId = (adv[1] & 0xff) | (adv[2] & 0xff) << 8 | (adv[3] & 0xff) << 16 | (adv[4] & 0xff) << 24;
            ArrayList<OpenpathItem> copy;
            boolean changed = false;
            synchronized (items) {
                for (OpenpathItem item : items) {
                    // Only a change from out of range to in range counts, so repeated sightings of
                    // the same reader post nothing.
                    if (!item.isInRange && item.readerIds.contains(readerId)) changed = item.isInRange = true;
                }
                copy = new ArrayList<>(items);
            }
            if (changed) post(h -> h.onItemsUpdated(copy));
        }
    };

    @android.annotation.SuppressLint("MissingPermission")
    private void scan(boolean on) {
        try {
            if (!on && scanner != null) {
                scanner.stopScan(scanCallback);
                scanner = null;
            } else if (on && scanner == null) {
                BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter adapter = bm == null ? null : bm.getAdapter();
                scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
                if (scanner != null) {
                    // An empty data mask matches any payload under the id and leaves parsing to
                    // the callback.
                    ScanFilter filter = new ScanFilter.Builder().setManufacturerData(MANUFACTURER_ID, new byte[0]).build();
                    scanner.startScan(Collections.singletonList(filter),
                            new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build(), scanCallback);
                }
            }
        } catch (SecurityException e) {
            scanner = null;
            post(h -> h.onBluetoothError(new OpenpathResponse().fail(e)));
        }
    }

    private interface Event { void deliver(OpenpathEventHandler h); }

    /**
     * The handler is read when the event runs, not when it is queued, so events queued before
     * destroy are dropped. post needs init to have set main.
     */
    private void post(Event e) {
        main.post(() -> { OpenpathEventHandler h = handler; if (h != null) e.deliver(h); });
    }

    private static String apiUrl() {
        // The property is read on every call, so a change takes effect on the next request. A base
        // without a trailing slash gets one before the path is appended.
        String url = System.getProperty(API_URL_PROPERTY, "http://127.0.0.1:8080/openpath/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** POSTs JSON to the cloud; a refusal (status 400 or more) throws with the cloud's message. */
    private static JSONObject call(String path, JSONObject body, String userToken, int timeout) throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(apiUrl() + path).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // A null token sends no Authorization header, but an empty string still sends one.
            if (userToken != null) c.setRequestProperty("Authorization", "Bearer " + userToken);
            try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            int code = c.getResponseCode();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // Error answers come from the error stream, which can be null; the loop then reads
            // nothing and the body counts as empty.
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] b = new byte[4096];
                for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            }
            String text = buf.toString("UTF-8").trim();
            // An empty body becomes an empty object, so the callers' opt lookups still work.
            JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            // Without a message field, the text falls back to HTTP and the code, for example HTTP
            // 503.
            if (code >= 400) throw new OpenpathResponse.CloudException(code, json.optString("message", "HTTP " + code));
            return json;
        } finally {
            // Disconnecting in finally releases the connection on every path, including thrown
            // errors.
            c.disconnect();
        }
    }
}
