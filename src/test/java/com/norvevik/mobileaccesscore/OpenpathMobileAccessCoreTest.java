/*
 * Drives the core singleton under Robolectric against the local backend. setUp fetches a host
 * mobile token from the backend's integration endpoint, then initialises the core with a proxy
 * handler that records every callback by method name. Tests call the core as the app does and wait
 * for named events with await, which consumes each event it returns. provisionAndSync chains
 * provision, user switch and sync in the order the core needs. Tear-down destroys the core, stops
 * the backend and removes the software key store.
 */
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.Backend;
import doors.NorvevikReader;
import keystore.SoftwareKeyStore;

/** The core's jobs, called as the app's OpenpathManager calls them, against the backend stand-in's cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenpathMobileAccessCoreTest {
    private static final String KEY = "00112233445566778899AABBCCDDEEFF"; // the site key of backend/norvevik.json
    /**
     * Callback arguments keyed by handler method name, one array per call. The map is concurrent
     * because the proxy can write it from whichever thread the core calls on, while await reads it
     * from the test thread.
     */
    private final Map<String, List<Object[]>> events = new ConcurrentHashMap<>();
    private Backend backend;
    /**
     * The mobile token that the backend issued for the host, used by provisionAndSync.
     */
    private String hostToken;
    /**
     * The core is a process-wide singleton, so tearDown destroys it for the next test.
     */
    private final OpenpathMobileAccessCore core = OpenpathMobileAccessCore.getInstance();
    private Application app;

    /** The backend stand-in on a free port; the core's cloud setting points at its /openpath/. */
    @Before
    public void setUp() throws Exception {
        SoftwareKeyStore.install(); // the device's key store
        backend = Backend.start(0);
        // Set before init, this system property points the core's API at the backend's openpath
        // path.
        System.setProperty(OpenpathMobileAccessCore.API_URL_PROPERTY, backend.baseUrl() + "openpath/");
        // Asks the backend's integration endpoint, authorised with the host's own token, for a
        // mobile token; the JSON reply carries it at data.token.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/integration").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "tok-registered-0001");
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"integration\":\"Openpath\",\"handler\":\"getMobileToken\"}".getBytes(StandardCharsets.UTF_8));
        }
        hostToken = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("token");
        app = RuntimeEnvironment.getApplication();
        // Every handler method goes through one invocation handler, so a new callback needs no
        // change here.
        core.init(app, (OpenpathMobileAccessCore.OpenpathEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OpenpathMobileAccessCore.OpenpathEventHandler.class}, (p, m, args) -> {
                    // Object methods are answered here and not recorded: equals by identity,
                    // hashCode as 0 and toString as "handler".
                    if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode") ? (Object) 0 : "handler";
                    // Appends the call's arguments; a method without parameters records null,
                    // because the proxy passes no array in that case.
                    events.computeIfAbsent(m.getName(), k -> new ArrayList<>()).add(args);
                    return null;
                }));
        // Init must report back before any test calls the core.
        await("onInit");
    }

    @After
    public void tearDown() {
        core.destroy();
        backend.stop();
        SoftwareKeyStore.uninstall();
    }

    private static byte[] hex(String s) {
        // Reads two hex digits per byte, so "0A1F" gives {0x0A, 0x1F}; an odd last digit is
        // dropped because the halved length rounds down.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** Runs the main looper until the handler got the event, and gives its first argument. */
    private Object await(String event) throws InterruptedException {
        // At most 500 rounds of running the main looper and sleeping 10 ms, which is about 5 s.
        for (int i = 0; i < 500 && !events.containsKey(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Removes every call recorded for the event, so a later await for the same name waits for
        // a new one, and extra calls already recorded are lost.
        List<Object[]> got = events.remove(event);
        assertTrue("no " + event, got != null);
        // The first call's first argument, or null for a call that had no arguments.
        return got.get(0) == null ? null : got.get(0)[0];
    }

    /** As OpenpathManager: provision with the host's token, switch to the user it names, sync. */
    private ArrayList<OpenpathItem> provisionAndSync() throws Exception {
        core.provision("Fusion", hostToken);
        OpenpathProvisionResponse provisioned = (OpenpathProvisionResponse) await("onProvisionResponse");
        assertFalse(provisioned.hasError());
        // The provision answer names the user, and switching to that user has to come before the
        // sync.
        core.switchUser(provisioned.user.opal);
        await("onSwitchUserResponse");
        core.syncUser();
        assertFalse(((OpenpathSyncUserResponse) await("onSyncUserResponse")).hasError());
        // The door list arrives as its own event after the sync answer.
        return (ArrayList<OpenpathItem>) await("onItemsSet");
    }

    @Test
    public void provisionsTheUserFromTheHostsMobileToken() throws Exception {
        provisionAndSync();
        assertTrue(core.getUserOpal().startsWith("uo:"));
        // A token the backend never issued is refused with code 401 and that message.
        core.provision("Fusion", "op-not-issued");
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
        // Both advertisements are queued on the radio before the foreground service is turned on.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new NorvevikReader(1002, 'p').advertisement(adapter));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new NorvevikReader(1001, 'd').advertisement(adapter));
        core.setForegroundServiceEnabled(true);
        ArrayList<OpenpathItem> seen = (ArrayList<OpenpathItem>) await("onItemsUpdated");
        // Door 1, whose only reader 1002 advertised, is in range, while door 0 stays out of range.
        assertFalse(seen.get(0).isInRange);
        assertTrue(seen.get(1).isInRange);
    }

    @Test
    public void unlocksADoorOfTheUserOnly() throws Exception {
        provisionAndSync();
        // Item 12 with request id 99; the reply echoes the request id and gives the item id as a
        // string.
        core.unlock("entry", 12, 99, 30000);
        OpenpathRequestResponse r = (OpenpathRequestResponse) await("onUnlockResponse");
        assertEquals("Success", r.result);
        assertEquals(99, r.requestId);
        assertEquals("12", r.itemId);
        // Item 40 is not one of the user's doors, so the same call is denied.
        core.unlock("entry", 40, 100, 30000);
        assertEquals("Denied", ((OpenpathRequestResponse) await("onUnlockResponse")).result);
    }

    @Test
    public void keepsTheBackgroundServiceAndItsSetting() throws Exception {
        core.setForegroundServiceEnabled(true);
        // Turning the service on starts the foreground service and reports the new setting.
        assertEquals(OpenpathForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(((OpenpathUserSettings) await("onUserSettingsSet")).isForegroundServiceEnabled);
        core.setForegroundServiceEnabled(false);
        assertEquals(OpenpathForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(((OpenpathUserSettings) await("onUserSettingsSet")).isForegroundServiceEnabled);
        // The default passed here is true, so reading false shows that the setting was written to
        // the preferences and is not simply missing.
        assertFalse(app.getSharedPreferences(OpenpathForegroundService.SHARED_PREFS_NAME, 0).getBoolean("foregroundService", true));
    }

    @Test
    public void sendsFeedback() throws Exception {
        // No provisioning precedes this call.
        core.sendFeedback("CBRE Host - Fusion", "The lift door is slow");
        assertFalse(((OpenpathResponse) await("onFeedbackResponse")).hasError());
    }

    @Test
    public void unprovisionForgetsTheUserHereAndInTheCloud() throws Exception {
        provisionAndSync();
        String opal = core.getUserOpal();
        // The local user is cleared at once, before the cloud answer is awaited.
        core.unprovision(opal);
        assertNull(core.getUserOpal());
        OpenpathUnprovisionResponse r = (OpenpathUnprovisionResponse) await("onUnprovisionResponse");
        // The cloud answer names the user that was removed.
        assertEquals(opal, r.userOpal);
        assertFalse(r.hasError());
    }

    @Test
    public void aReaderOfTheUsersDoorReadsTheCredentialOverNfc() throws Exception {
        provisionAndSync();
        OpenpathApduService phone = Robolectric.setupService(OpenpathApduService.class);
        // The reader of door 1001 taps with fixed parameters and the site key; the result holds
        // the two values it read.
        String[] read = new NorvevikReader(1001, 'p').tap(phone, 0xF51001, hex(KEY), 1);
        assertTrue(read[0].startsWith(core.getUserOpal() + ":mobile:"));
        // substring(3) drops the "uo:" prefix, so an opal "uo:7" must give "card-7".
        assertEquals("card-" + core.getUserOpal().substring(3), read[1]);
        // A reader that is not on any of the user's doors reads nothing.
        assertNull(new NorvevikReader(5555, 'p').tap(phone, 0xF51001, hex(KEY), 1));
        KeyStore device = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore must be loaded before it can be queried, and this provider takes null for no
        // parameters.
        device.load(null);
        assertTrue(device.containsAlias("nfc-credential")); // the credential's key is the device key store's, not a file of the app's
    }
}
