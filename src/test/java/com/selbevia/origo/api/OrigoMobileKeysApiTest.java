package com.selbevia.origo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.gson.JsonParser;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import android.os.PowerManager;

import com.assaabloy.mobilekeys.common.tools.HexUtils;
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
    private OrigoServerStandIn server;
    private final List<String> events = new ArrayList<>();
    private final OrigoReaderConnectionListener listener = new OrigoReaderConnectionListener() {
        @Override public void onReaderConnectionOpened(OrigoReader reader, OrigoOpeningType type) { events.add("opened " + reader.address() + " " + type); }
        @Override public void onReaderConnectionClosed(OrigoReader reader, OrigoOpeningResult result) { events.add("closed " + result); }
        @Override public void onReaderConnectionFailed(OrigoReader reader, OrigoOpeningType type, OrigoOpeningStatus status) { events.add("failed " + status); }
    };

    @Before
    public void setUp() throws Exception {
        server = new OrigoServerStandIn(Collections.singletonMap("ABCD1234EFGH5678", JsonParser.parseString(
                "[{\"cardNumber\":\"10042\",\"beginDate\":\"2026-01-01\",\"credentialSerialNumber\":\"CSN-1\"}]").getAsJsonArray()));
        OrigoEnvironment.setServerUrl(server.url());
    }

    @After
    public void tearDown() {
        OrigoMobileKeysApi.reset();
        ConnectionListeners.readers.clear();
        server.close();
    }

    private OrigoMobileKeysApi start(OrigoOpeningTrigger... triggers) {
        OrigoScanConfiguration scan = new OrigoScanConfiguration.Builder(triggers, new Integer[]{2}).build();
        OrigoApiConfiguration config = new OrigoApiConfiguration.Builder().setApplicationId("HID-EXAMPLE-APP")
                .setNfcParameters(new OrigoNfcConfiguration.Builder().build()).build();
        OrigoMobileKeysApi api = OrigoMobileKeysApi.getInstance();
        api.initialize(app, config, scan, "token");
        return api;
    }

    /** Runs a transaction to its callback (the server answers on its own thread). */
    static String transact(Consumer<OrigoMobileKeysCallback> call) throws InterruptedException {
        String[] result = new String[1];
        call.accept(new OrigoMobileKeysCallback() {
            @Override public void handleMobileKeysTransactionCompleted() { result[0] = "completed"; }
            @Override public void handleMobileKeysTransactionFailed(OrigoMobileKeysException e) { result[0] = e.getErrorCode().name(); }
        });
        for (int i = 0; i < 250 && result[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return result[0];
    }

    static String register(OrigoMobileKeysApi api, String code) throws InterruptedException {
        transact(cb -> api.getMobileKeys().applicationStartup(cb));
        return transact(cb -> api.getMobileKeys().endpointSetup(cb, code));
    }

    @Test
    public void registersWithAnInvitationCodeAndListsTheIssuedKeys() throws Exception {
        OrigoMobileKeysApi api = start();
        assertEquals("completed", register(api, "ABCD-1234-EFGH-5678"));
        assertTrue(api.getMobileKeys().isEndpointSetupComplete());
        OrigoMobileKey key = api.getMobileKeys().listMobileKeys().get(0);
        assertEquals("10042", key.getCardNumber());
        assertEquals("CSN-1", key.getAdditionalMetadata().getCredentialSerialNumber());
    }

    @Test
    public void refusesAnUnknownInvitationCode() throws Exception {
        OrigoMobileKeysApi api = start();
        assertEquals("INVALID_INVITATION_CODE", register(api, "ZZZZ-0000-ZZZZ-0000"));
        assertFalse(api.getMobileKeys().isEndpointSetupComplete());
        assertTrue(api.getMobileKeys().listMobileKeys().isEmpty());
    }

    private OrigoReaderConnectionController scanWithKey(OrigoOpeningTrigger... triggers) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter.getDefaultAdapter().enable();
        OrigoMobileKeysApi api = start(triggers);
        register(api, "ABCD-1234-EFGH-5678");
        new OrigoReaderConnectionCallback(app).registerReceiver(listener);
        OrigoReaderConnectionController controller = api.getOrigiReaderConnectionController();
        controller.startForegroundScanning(new Notification());
        return controller;
    }

    @Test
    public void tapOpensAReaderHeldAgainstThePhone() throws Exception {
        OrigoReaderConnectionController controller = scanWithKey(new OrigoTapOpeningTrigger(app));
        ReaderStandIn reader = new ReaderStandIn("00:11:22:33:44:55");
        reader.advertise(-80); // too far for a tap
        assertTrue(events.isEmpty());
        reader.advertise(-45);
        assertEquals("10042", reader.answer());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("opened 00:11:22:33:44:55 PROXIMITY", "closed PROXIMITY: SUCCESS"), events);
        assertEquals(1, controller.listReaders().size());
    }

    @Test
    public void seamlessOpensAReaderInRangeAndTimesOutWithoutAnAnswer() throws Exception {
        scanWithKey(new OrigoSeamlessOpeningTrigger());
        new ReaderStandIn("00:11:22:33:44:66").advertise(-65);
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList("opened 00:11:22:33:44:66 SEAMLESS", "failed TIMED_OUT"), events);
    }

    @Test
    public void twistAndGoOpensTheNearestReaderOnATwist() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).addSensor(gyroscope);
        scanWithKey(new OrigoTwistAndGoOpeningTrigger(app));
        ReaderStandIn reader = new ReaderStandIn("00:11:22:33:44:77");
        reader.advertise(-65);
        assertTrue(events.isEmpty());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[]{0f, 6f, 0f}).build());
        assertEquals("10042", reader.answer());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("opened 00:11:22:33:44:77 MOTION", "closed MOTION: SUCCESS"), events);
    }

    private final List<String> nfc = new ArrayList<>();

    private OrigoHceService nfcReady() throws Exception {
        OrigoMobileKeysApi api = start();
        register(api, "ABCD-1234-EFGH-5678");
        new OrigoHceConnectionCallback(app).registerReceiver(new OrigoHceConnectionListener() {
            @Override public void onHceSessionOpened() { nfc.add("opened"); }
            @Override public void onHceSessionClosed(int reason) { nfc.add("closed " + reason); }
            @Override public void onHceSessionInfo(OrigoReaderConnectionInfoType info) { nfc.add(info.name()); }
        });
        api.getOrigiReaderConnectionController().enableHce();
        assertTrue(api.getOrigiReaderConnectionController().isHceEnabled());
        return Robolectric.setupService(OrigoHceService.class);
    }

    /** An NFC reader's SELECT of the SDK's application. */
    private static byte[] select() {
        byte[] apdu = new byte[5 + OrigoHceService.AID.length + 1];
        apdu[1] = (byte) 0xA4;
        apdu[2] = 0x04;
        apdu[4] = (byte) OrigoHceService.AID.length;
        System.arraycopy(OrigoHceService.AID, 0, apdu, 5, OrigoHceService.AID.length);
        return apdu;
    }

    @Test
    public void nfcReaderReadsTheKeyOnceCardEmulationIsOn() throws Exception {
        OrigoHceService service = nfcReady();
        assertEquals("1004290", new String(service.processCommandApdu(select(), null), StandardCharsets.ISO_8859_1)
                .replace("\u0090\u0000", "90"));
        service.onDeactivated(0);
        assertEquals(Arrays.asList("opened", "closed 0"), nfc);
    }

    @Test
    public void nfcRefusesWithTheScreenOffUnlessConfigured() throws Exception {
        OrigoHceService service = nfcReady();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        assertEquals("6985", HexUtils.toHex(service.processCommandApdu(select(), null)));
        assertEquals(Collections.singletonList("INFO_SCREEN_OFF"), nfc);
    }

    @Test
    public void sdkLoggersWriteTheLogFiles() throws Exception {
        Log4o.start(app);
        OrigoLogger.getLoggerFactory().getLogger("OrigoTest").info("opened {}", "reader");
        List<File> files = Log4o.logFiles();
        assertEquals(1, files.size());
        assertTrue(new String(Files.readAllBytes(files.get(0).toPath()), StandardCharsets.UTF_8).contains("INFO/OrigoTest: opened reader"));
    }
}
