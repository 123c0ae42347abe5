package com.norvevik.mobileaccesscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import doors.NorvevikReader;

/** The core's jobs, called as the app's OpenpathManager calls them, against a small cloud on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenpathMobileAccessCoreTest {
    private static final String KEY = "00112233445566778899AABBCCDDEEFF";
    private final Set<String> mobileTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, List<Object[]>> events = new ConcurrentHashMap<>();
    private HttpServer cloud;
    private final OpenpathMobileAccessCore core = OpenpathMobileAccessCore.getInstance();
    private Application app;

    /** The cloud: mobile tokens the host issued are good once; a session sees two doors, unlocks its own. */
    @Before
    public void setUp() throws Exception {
        mobileTokens.add("host-token-1");
        cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/openpath/", ex -> {
            JSONObject in, out = new JSONObject();
            int code = 200;
            try {
                in = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String op = ex.getRequestURI().getPath().substring("/openpath/".length());
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", "");
                if (op.equals("provision")) {
                    if (!mobileTokens.remove(in.getString("token"))) { code = 401; out.put("message", "Mobile token is not valid"); }
                    else { sessions.add("s-" + in.getString("token")); out.put("user", new JSONObject().put("id", 7).put("opal", "uo:7"))
                            .put("environment", "prod").put("entryCount", 2).put("userToken", "s-" + in.getString("token")); }
                } else if (op.equals("feedback")) {
                    feedback.add(in.getString("subject") + ": " + in.getString("message"));
                } else if (!sessions.contains(auth)) {
                    code = 401; out.put("message", "Not signed in");
                } else if (op.equals("sync")) {
                    out.put("user", new JSONObject().put("id", 7).put("opal", "uo:7")).put("mobileId", 258)
                            .put("items", new JSONArray().put(door(12, "Main door", 1001, true)).put(door(11, "Garage", 1002, false)))
                            .put("credential", new JSONObject().put("appId", "F51001").put("appReadKey", KEY).put("fileNumber", 1).put("fileData", "636172642D37"));
                } else if (op.equals("unlock")) {
                    boolean mine = in.getInt("itemId") == 11 || in.getInt("itemId") == 12;
                    out.put("result", mine ? "Success" : "Denied").put("code", mine ? 0 : 403).put("description", mine ? "Unlocked" : "No access");
                } else if (op.equals("unprovision")) {
                    sessions.remove(auth);
                }
            } catch (Exception e) {
                code = 400;
            }
            byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        });
        cloud.start();
        System.setProperty(OpenpathMobileAccessCore.API_URL_PROPERTY, "http://127.0.0.1:" + cloud.getAddress().getPort() + "/openpath/");
        app = RuntimeEnvironment.getApplication();
        core.init(app, (OpenpathMobileAccessCore.OpenpathEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OpenpathMobileAccessCore.OpenpathEventHandler.class}, (p, m, args) -> {
                    if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode") ? (Object) 0 : "handler";
                    events.computeIfAbsent(m.getName(), k -> new ArrayList<>()).add(args);
                    return null;
                }));
        await("onInit");
    }

    @After
    public void tearDown() {
        core.destroy();
        cloud.stop(0);
    }

    private static JSONObject door(int id, String name, int readerId, boolean remote) throws Exception {
        return new JSONObject().put("type", "entry").put("id", id).put("name", name).put("readerIds", new JSONArray().put(readerId)).put("remoteUnlock", remote);
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** Runs the main looper until the handler got the event, and gives its first argument. */
    private Object await(String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.containsKey(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<Object[]> got = events.remove(event);
        assertTrue("no " + event, got != null);
        return got.get(0) == null ? null : got.get(0)[0];
    }

    /** As OpenpathManager: provision with the host's token, switch to the user it names, sync. */
    private ArrayList<OpenpathItem> provisionAndSync() throws Exception {
        core.provision("Fusion", "host-token-1");
        OpenpathProvisionResponse provisioned = (OpenpathProvisionResponse) await("onProvisionResponse");
        assertFalse(provisioned.hasError());
        core.switchUser(provisioned.user.opal);
        await("onSwitchUserResponse");
        core.syncUser();
        assertFalse(((OpenpathSyncUserResponse) await("onSyncUserResponse")).hasError());
        return (ArrayList<OpenpathItem>) await("onItemsSet");
    }

    @Test
    public void provisionsTheUserFromTheHostsMobileToken() throws Exception {
        provisionAndSync();
        assertEquals("uo:7", core.getUserOpal());
        core.provision("Fusion", "host-token-1");
        OpenpathProvisionResponse again = (OpenpathProvisionResponse) await("onProvisionResponse");
        assertEquals("401", again.error.code);
        assertEquals("Mobile token is not valid", again.error.message);
    }

    @Test
    public void listsTheDoorsAndMarksThoseWhoseReaderIsNear() throws Exception {
        ArrayList<OpenpathItem> doors = provisionAndSync();
        assertEquals("Main door", doors.get(0).name);
        assertEquals(List.of(1002), doors.get(1).readerIds);
        assertTrue(doors.get(0).isAvailableOverrideUnlock);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new NorvevikReader(1002, 'p').advertisement(adapter));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new NorvevikReader(1001, 'd').advertisement(adapter));
        core.setForegroundServiceEnabled(true);
        ArrayList<OpenpathItem> seen = (ArrayList<OpenpathItem>) await("onItemsUpdated");
        assertFalse(seen.get(0).isInRange);
        assertTrue(seen.get(1).isInRange);
    }

    @Test
    public void unlocksADoorOfTheUserOnly() throws Exception {
        provisionAndSync();
        core.unlock("entry", 12, 99, 30000);
        OpenpathRequestResponse r = (OpenpathRequestResponse) await("onUnlockResponse");
        assertEquals("Success", r.result);
        assertEquals(99, r.requestId);
        assertEquals("12", r.itemId);
        core.unlock("entry", 40, 100, 30000);
        assertEquals("Denied", ((OpenpathRequestResponse) await("onUnlockResponse")).result);
    }

    @Test
    public void keepsTheBackgroundServiceAndItsSetting() throws Exception {
        core.setForegroundServiceEnabled(true);
        assertEquals(OpenpathForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(((OpenpathUserSettings) await("onUserSettingsSet")).isForegroundServiceEnabled);
        core.setForegroundServiceEnabled(false);
        assertEquals(OpenpathForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(((OpenpathUserSettings) await("onUserSettingsSet")).isForegroundServiceEnabled);
        assertFalse(app.getSharedPreferences(OpenpathForegroundService.SHARED_PREFS_NAME, 0).getBoolean("foregroundService", true));
    }

    @Test
    public void sendsFeedback() throws Exception {
        core.sendFeedback("CBRE Host - Fusion", "The lift door is slow");
        assertFalse(((OpenpathResponse) await("onFeedbackResponse")).hasError());
        assertEquals(List.of("CBRE Host - Fusion: The lift door is slow"), feedback);
    }

    @Test
    public void unprovisionForgetsTheUserHereAndInTheCloud() throws Exception {
        provisionAndSync();
        core.unprovision(core.getUserOpal());
        assertNull(core.getUserOpal());
        assertEquals("uo:7", ((OpenpathUnprovisionResponse) await("onUnprovisionResponse")).userOpal);
        assertTrue(sessions.isEmpty());
    }

    @Test
    public void aReaderOfTheUsersDoorReadsTheCredentialOverNfc() throws Exception {
        provisionAndSync();
        OpenpathApduService phone = Robolectric.setupService(OpenpathApduService.class);
        String[] read = new NorvevikReader(1001, 'p').tap(phone, 0xF51001, hex(KEY), 1);
        assertEquals("uo:7:mobile:258", read[0]);
        assertEquals("card-7", read[1]);
        assertNull(new NorvevikReader(5555, 'p').tap(phone, 0xF51001, hex(KEY), 1));
    }
}
