/*
 * Drives the keys SDK's singleton under Robolectric against the local backend. Tests register with
 * an invitation code, then check the issued keys, Bluetooth openings by tap, seamless and twist
 * triggers, NFC card emulation and logging. Transactions answer through callbacks, which transact
 * turns into a string by polling the main looper. Readers are played by advertising into the fake
 * radio and by accepting the phone's GATT connection with answer, while connection events are
 * recorded as strings. Tear-down resets the singleton, clears the static listener lists and stops
 * the backend.
 */
package com.selbevia.origo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import backend.Backend;
import doors.OrigoLockReader;
import com.selbevia.origo.api.ble.*;
import com.selbevia.origo.api.hce.OrigoNfcConfiguration;
import com.selbevia.origo.api.tsm.OrigoEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import android.os.PowerManager;

import com.selbevia.origo.api.hce.OrigoHceConnectionCallback;
import com.selbevia.origo.api.hce.OrigoHceConnectionListener;
import com.selbevia.origo.api.hce.OrigoHceService;
import com.selbevia.origo.api.logger.Log4o;
import com.selbevia.origo.logger.OrigoLogger;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrigoMobileKeysApiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    /**
     * Reader connection events as strings such as "opened <address> <type>", "closed <result>" and
     * "failed <status>", in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    private final OrigoReaderConnectionListener listener = new OrigoReaderConnectionListener() {
        @Override public void onReaderConnectionOpened(OrigoReader reader, OrigoOpeningType type) { events.add("opened " + reader.address() + " " + type); }
        @Override public void onReaderConnectionClosed(OrigoReader reader, OrigoOpeningResult result) { events.add("closed " + result); }
        @Override public void onReaderConnectionFailed(OrigoReader reader, OrigoOpeningType type, OrigoOpeningStatus status) { events.add("failed " + status); }
    };

    @Before
    public void setUp() {
        backend = Backend.start(0);
        // A static setting, so it holds for later transactions too; some tests switch it to the
        // web path afterwards.
        OrigoEnvironment.setServerUrl(backend.baseUrl() + "origo/");
    }

    @After
    public void tearDown() {
        // The SDK instance and the reader and HCE listener lists are static; without clearing
        // them, a listener from this test would keep recording into the next.
        OrigoMobileKeysApi.reset();
        ConnectionListeners.readers.clear();
        ConnectionListeners.hce.clear();
        backend.stop();
    }

    private OrigoMobileKeysApi start(OrigoOpeningTrigger... triggers) {
        // Scan configuration from the given opening triggers and the value 2; calling start with
        // no triggers is enough for tests that only register.
        OrigoScanConfiguration scan = new OrigoScanConfiguration.Builder(triggers, new Integer[]{2}).build();
        OrigoApiConfiguration config = new OrigoApiConfiguration.Builder().setApplicationId("HID-EXAMPLE-APP")
                .setNfcParameters(new OrigoNfcConfiguration.Builder().build()).build();
        OrigoMobileKeysApi api = OrigoMobileKeysApi.getInstance();
        api.initialize(app, config, scan, "token");
        return api;
    }

    /** Runs a transaction to its callback (the server answers on its own thread). */
    static String transact(Consumer<OrigoMobileKeysCallback> call) throws InterruptedException {
        // A one-element array lets the anonymous callback store its outcome: "completed", or the
        // name of the error code.
        String[] result = new String[1];
        call.accept(new OrigoMobileKeysCallback() {
            @Override public void handleMobileKeysTransactionCompleted() { result[0] = "completed"; }
            @Override public void handleMobileKeysTransactionFailed(OrigoMobileKeysException e) { result[0] = e.getErrorCode().name(); }
        });
        // Polls up to 250 times with 20 ms sleeps, about 5 s, running the main looper each round;
        // a null return means no callback came.
        for (int i = 0; i < 250 && result[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return result[0];
    }

    static String register(OrigoMobileKeysApi api, String code) throws InterruptedException {
        // The startup result is ignored; only the setup with the code decides the return value.
        transact(cb -> api.getMobileKeys().applicationStartup(cb));
        return transact(cb -> api.getMobileKeys().endpointSetup(cb, code));
    }

    @Test
    public void registersWithAnInvitationCodeAndListsTheIssuedKeys() throws Exception {
        OrigoMobileKeysApi api = start();
        assertEquals("completed", register(api, "ABCD-1234-EFGH-5678"));
        assertTrue(api.getMobileKeys().isEndpointSetupComplete());
        // The first key listed is the one the backend issued for this code.
        OrigoMobileKey key = api.getMobileKeys().listMobileKeys().get(0);
        assertEquals("10042", key.getCardNumber());
        assertEquals("CSN-10042", key.getAdditionalMetadata().getCredentialSerialNumber());
    }

    @Test
    public void refusesAnUnknownInvitationCode() throws Exception {
        OrigoMobileKeysApi api = start();
        // Refused with that error code, with nothing set up or stored.
        assertEquals("INVALID_INVITATION_CODE", register(api, "ZZZZ-0000-ZZZZ-0000"));
        assertFalse(api.getMobileKeys().isEndpointSetupComplete());
        assertTrue(api.getMobileKeys().listMobileKeys().isEmpty());
    }

    /** The server's address answers a web page instead of the SDK's JSON: the setup fails rather than never answering. */
    @Test
    public void setupFailsWhenTheServerAnswersAWebPage() throws Exception {
        OrigoMobileKeysApi api = start();
        // Changed after start, so both the startup and the setup go to the page path.
        OrigoEnvironment.setServerUrl(backend.baseUrl() + "web/");
        assertEquals("INTERNAL_ERROR", register(api, "ABCD-1234-EFGH-5678"));
    }

    /** Likewise for the keys update of a set-up phone: it fails rather than never answering. */
    @Test
    public void keysUpdateFailsWhenTheServerAnswersAWebPage() throws Exception {
        OrigoMobileKeysApi api = start();
        register(api, "ABCD-1234-EFGH-5678");
        // Registration has already gone through the real path, so only the update meets the page.
        OrigoEnvironment.setServerUrl(backend.baseUrl() + "web/");
        // The progress callback is bridged to transact's callback: progress is ignored, while
        // completion and failure are passed on.
        assertEquals("INTERNAL_ERROR", transact(cb -> api.getMobileKeys().endpointUpdate(new OrigoMobileKeysProgressCallback() {
            @Override public void handleMobileKeysTransactionProgress(OrigoProgressEvent progressEvent) { }
            @Override public void handleMobileKeysTransactionCompleted() { cb.handleMobileKeysTransactionCompleted(); }
            @Override public void handleMobileKeysTransactionFailed(OrigoMobileKeysException e) { cb.handleMobileKeysTransactionFailed(e); }
        })));
    }

    /** The reader advertises; the phone's radio hands the result to the running scans. */
    private static void advertise(OrigoLockReader reader, int rssi) {
        ScanResult result = reader.advertisement(BluetoothAdapter.getDefaultAdapter(), rssi);
        ShadowBluetoothLeScanner radio = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // Added to the radio and also delivered at once to every scan that is already registered.
        radio.addScanResult(result);
        for (ScanCallback scan : radio.getScanCallbacks()) scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }

    /** The reader accepts the phone's connection; returns the credential the phone then wrote. */
    private static String answer(OrigoLockReader reader) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(reader.address);
        // null when the phone never opened a link to this address; otherwise the most recent link
        // gets the reader's service.
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        if (gatts.isEmpty()) return null;
        shadowOf(gatts.get(gatts.size() - 1)).addDiscoverableService(reader.gattService());
        // Reports a successful connect, after which the phone is expected to write its credential.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return reader.writtenCredential();
    }

    private OrigoReaderConnectionController scanWithKey(OrigoOpeningTrigger... triggers) throws Exception {
        // Permissions and an enabled adapter are set before start; then the phone is registered,
        // the listener is installed and foreground scanning starts, in that order.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter.getDefaultAdapter().enable();
        OrigoMobileKeysApi api = start(triggers);
        register(api, "ABCD-1234-EFGH-5678");
        new OrigoReaderConnectionCallback(app).registerReceiver(listener);
        OrigoReaderConnectionController controller = api.getOrigiReaderConnectionController();
        // An empty Notification is enough for the foreground scan.
        controller.startForegroundScanning(new Notification());
        return controller;
    }

    @Test
    public void tapOpensAReaderHeldAgainstThePhone() throws Exception {
        OrigoReaderConnectionController controller = scanWithKey(new OrigoTapOpeningTrigger(app));
        OrigoLockReader reader = new OrigoLockReader("00:11:22:33:44:55");
        advertise(reader, -80); // too far for a tap
        assertTrue(events.isEmpty());
        // At -45 the tap trigger connects.
        advertise(reader, -45);
        assertEquals("10042", answer(reader));
        ShadowLooper.idleMainLooper();
        // One opening reported with the PROXIMITY type, then its close with success.
        assertEquals(Arrays.asList("opened 00:11:22:33:44:55 PROXIMITY", "closed PROXIMITY: SUCCESS"), events);
        // Two advertisements from the same address leave one reader listed.
        assertEquals(1, controller.listReaders().size());
    }

    @Test
    public void seamlessOpensAReaderInRangeAndTimesOutWithoutAnAnswer() throws Exception {
        scanWithKey(new OrigoSeamlessOpeningTrigger());
        advertise(new OrigoLockReader("00:11:22:33:44:66"), -65);
        // Six seconds of looper time with no call to answer: the reader never accepts, so the
        // opening is reported as timed out.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList("opened 00:11:22:33:44:66 SEAMLESS", "failed TIMED_OUT"), events);
    }

    @Test
    public void foregroundScanningWithBluetoothOffLeavesNoNotificationBehind() throws Exception {
        // Bluetooth is off when foreground scanning starts.
        BluetoothAdapter.getDefaultAdapter().disable();
        OrigoReaderConnectionController controller = start(new OrigoTapOpeningTrigger(app)).getOrigiReaderConnectionController();
        controller.startForegroundScanning(new Notification());
        controller.stopScanning();
        // No notification may remain after stopScanning, even with the adapter off.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void twistAndGoOpensTheNearestReaderOnATwist() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The gyroscope is added before scanWithKey creates the trigger.
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).addSensor(gyroscope);
        scanWithKey(new OrigoTwistAndGoOpeningTrigger(app));
        OrigoLockReader reader = new OrigoLockReader("00:11:22:33:44:77");
        advertise(reader, -65);
        // The reader is in range but there has been no twist yet, so nothing opens.
        assertTrue(events.isEmpty());
        // A rotation of 6 about the y axis, in rad/s as Android reports gyroscope values, counts
        // as the twist.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[]{0f, 6f, 0f}).build());
        assertEquals("10042", answer(reader));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("opened 00:11:22:33:44:77 MOTION", "closed MOTION: SUCCESS"), events);
    }

    /**
     * HCE session events: "opened", "closed <reason>" and the names of info types.
     */
    private final List<String> nfc = new ArrayList<>();

    private OrigoHceService nfcReady() throws Exception {
        OrigoMobileKeysApi api = start();
        register(api, "ABCD-1234-EFGH-5678");
        new OrigoHceConnectionCallback(app).registerReceiver(new OrigoHceConnectionListener() {
            @Override public void onHceSessionOpened() { nfc.add("opened"); }
            @Override public void onHceSessionClosed(int reason) { nfc.add("closed " + reason); }
            @Override public void onHceSessionInfo(OrigoReaderConnectionInfoType info) { nfc.add(info.name()); }
        });
        // Card emulation is switched on through the controller and must report enabled before the
        // service is created.
        api.getOrigiReaderConnectionController().enableHce();
        assertTrue(api.getOrigiReaderConnectionController().isHceEnabled());
        return Robolectric.setupService(OrigoHceService.class);
    }

    @Test
    public void nfcReaderReadsTheKeyOnceCardEmulationIsOn() throws Exception {
        OrigoHceService service = nfcReady();
        // The tap reads the card number 10042.
        assertEquals("10042", new OrigoLockReader("00:11:22:33:44:AA").tap(service));
        // Deactivation with reason 0 closes the session with that same reason.
        service.onDeactivated(0);
        assertEquals(Arrays.asList("opened", "closed 0"), nfc);
    }

    @Test
    public void nfcRefusesWithTheScreenOffUnlessConfigured() throws Exception {
        OrigoHceService service = nfcReady();
        // The screen is reported off, and the NFC configuration from start is the default one.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        assertNull(new OrigoLockReader("00:11:22:33:44:AA").tap(service));
        // Only the screen-off info is reported, and no session is opened.
        assertEquals(Collections.singletonList("INFO_SCREEN_OFF"), nfc);
    }

    @Test
    public void sdkLoggersWriteTheLogFiles() throws Exception {
        Log4o.start(app);
        // The {} placeholder takes the argument, so the line reads "opened reader".
        OrigoLogger.getLoggerFactory().getLogger("OrigoTest").info("opened {}", "reader");
        List<File> files = Log4o.logFiles();
        // Exactly one log file, holding the level, the logger name and the message.
        assertEquals(1, files.size());
        assertTrue(new String(Files.readAllBytes(files.get(0).toPath()), StandardCharsets.UTF_8).contains("INFO/OrigoTest: opened reader"));
    }
}
