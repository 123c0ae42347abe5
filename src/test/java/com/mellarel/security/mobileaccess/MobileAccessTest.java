/*
 * Drives the access SDK end to end under Robolectric against a local backend: each test configures
 * a fresh SDK on the application, acts through its public calls or through private fields reached
 * by reflection, and checks the callbacks it records. Callbacks arrive on the main looper, so the
 * tests run that looper by hand, either once with idle or in the polling await loop. Tear-down
 * stops the backend, removes the software key store, and clears both the cloud URL and the SDK's
 * static instance so that the next test's configure is allowed.
 */
package com.mellarel.security.mobileaccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import doors.MellarelReader;
import keystore.SoftwareKeyStore;
import rx.Subscription;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The SDK's jobs, called as the app's GallagherManager calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileAccessTest {
    private MobileAccess access;
    private Backend backend;
    /**
     * Everything the SDK's callbacks hand back, in arrival order: credentials, registration
     * errors, factor selectors or deleted credentials. JUnit builds a new test instance per test,
     * so the list starts empty each time, and await stops at its first entry.
     */
    private final List<Object> events = new ArrayList<>();

    /** The backend stand-in on a free port; the SDK's cloud setting points at its /mellarel/. */
    @Before
    public void setUp() {
        backend = Backend.start(0);
        // Set before configure so that the SDK created below picks up the backend's address;
        // tearDown sets it back to null.
        MobileAccessProvider.CLOUD_BASE_URL = backend.baseUrl() + "mellarel";
        Application app = RuntimeEnvironment.getApplication();
        // An NFC phone (the platform remembers whether NFC exists from its first look).
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // Configured only after the NFC feature is set, because the platform keeps its first
        // answer about NFC.
        access = MobileAccessProvider.configure(app, null, "Unlock channel", "Foreground channel");
        // Runs the work that configure posted to the main looper, so each test starts after that
        // work is done.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK allows one configure per process; each test configures its own. */
    @After
    public void tearDown() throws Exception {
        backend.stop();
        // Removes the software key store that some tests install, so it does not carry into the
        // next test.
        SoftwareKeyStore.uninstall();
        MobileAccessProvider.CLOUD_BASE_URL = null;
        // The static instance is private, so it is cleared by reflection; otherwise the next
        // test's configure would meet the instance left by this one.
        Field f = MobileAccessProvider.class.getDeclaredField("sMobileAccess");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void configuredSdkHasNoCredentials() {
        // Nothing has been registered, so the list is empty and the missing-credential state is
        // among the reported states.
        assertTrue(access.getMobileCredentials().isEmpty());
        assertTrue(access.getMobileAccessStates().contains(MobileAccessState.ERROR_NO_CREDENTIALS));
    }

    @Test
    public void settingsAreKept() {
        // Only the scan mode is read back; the sensitivity and NFC setters are checked only for
        // not throwing.
        access.setBluetoothBackgroundScanMode(BluetoothScanMode.FOREGROUND_ONLY);
        access.setBluetoothConnectionSensitivity(BluetoothConnectionSensitivity.LOW);
        access.setIsNfcPreferred(true);
        assertEquals(BluetoothScanMode.FOREGROUND_ONLY, access.getBluetoothBackgroundScanMode());
    }

    @Test
    public void automaticAccessTurnsOnAndOff() {
        // Scanning is on while automatic access is toggled and is turned off again at the end;
        // each getter must reflect the last setter.
        access.setScanning(true);
        access.setAutomaticAccessEnabled(false);
        assertFalse(access.getAutomaticAccessEnabled());
        access.setAutomaticAccessEnabled(true);
        assertTrue(access.getAutomaticAccessEnabled());
        access.setScanning(false);
    }

    /** Registers from an invitation code as GallagherManager.registerCredential does, recording the callbacks. */
    private void register(String code) throws Exception {
        // Builds the invitation URI from the host name and the code, which is then given to
        // registerCredential.
        URI uri = access.resolveInvitationUri("commandcentre.example", code);
        access.registerCredential(uri, new RegistrationListener() {
            @Override
            public void onRegistrationCompleted(MobileCredential credential, RegistrationError error) {
                // A failed registration records its error and a successful one its credential, so
                // events.get(0) tells the outcome either way.
                events.add(error != null ? error : credential);
            }

            @Override
            public void onAuthenticationTypeSelectionRequested(SecondFactorAuthenticationTypeSelector selector) {
                // The selector is recorded rather than answered, which leaves the test to make the
                // choice.
                events.add(selector);
            }
        });
        // Returns after the first callback or after about five seconds; callers then read
        // events.get(0), which throws if nothing arrived.
        await();
    }

    /** Runs the main looper until a callback has been recorded (the SDK answers on the main thread). */
    private void await() throws InterruptedException {
        // At most 500 rounds, each advancing the looper clock by 10 ms and sleeping 10 ms of real
        // time for other threads, so the wait is capped at roughly 5 s. It never clears events, so
        // an await after an earlier callback returns at once.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** A credential stored by an earlier registration is listed, and deleted even when its cloud cannot be reached. */
    @Test
    public void storedCredentialIsListedAndDeleted() throws Exception {
        // The database is reached through the access object's DatabaseOpener side and is closed by
        // try-with-resources before the SDK lists credentials.
        try (Database db = ((DatabaseOpener) access).openDatabase()) {
            // Its session URL is not on the backend, which is the unreachable-cloud case; the
            // facility name is what the listing reads back.
            db.addMobileCredential(new Database.MobileCredential(new byte[] {1, 2, 3}, 4660, "Level 12 Office", 1700000000L,
                    "https://commandcentre.example/api/credentials/AQID/session", false));
        }
        MobileCredential credential = access.getMobileCredentials().iterator().next();
        assertEquals("Level 12 Office", credential.getFacilityName());
        // Records the deleted credential or, on failure, the error; the assertion then expects an
        // object equal to the listed credential.
        access.deleteMobileCredential(credential, DeleteOption.ALLOW_OFFLINE, (deleted, error) -> events.add(deleted != null ? deleted : error));
        await();
        assertEquals(credential, events.get(0));
        // The credential is also gone from the local list once the callback has come.
        assertTrue(access.getMobileCredentials().isEmpty());
    }

    @Test
    public void secondFactorInvitationAsksWhichFactorAndCancellingEndsRegistration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fingerprint hardware with one enrolled fingerprint gives the invitation's second factor
        // an authenticator to offer, so the SDK asks through the selector.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fingerprints = app.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager shadow = Shadow.extract(fingerprints);
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
        register("GA-INVITE-0001");
        ((SecondFactorAuthenticationTypeSelector) events.remove(0)).select(false, null);
        // Removing the selector emptied events, so the next entry is the answer to select(false,
        // null); one idle delivers that answer from the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.get(0) instanceof RegistrationError.UserCancelledRegistration);
    }

    @Test
    public void unknownInvitationIsReported() throws Exception {
        // A code the backend has no invitation for must end in the not-found error and not in a
        // credential.
        register("GA-NO-SUCH-CODE");
        assertTrue(events.get(0) instanceof RegistrationError.InvitationNotFound);
    }

    /** The invitation's policy asks for full basic attestation, which none of the phone's authenticators gives: with
     *  the device's key store and the app's signing certificate, a silent registration would otherwise go through. */
    @Test
    public void invitationAskingForAnAttestationThePhoneLacksRegistersNothing() throws Exception {
        // Installs the software key store as the device key store for this test; tearDown
        // uninstalls it.
        SoftwareKeyStore.install();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The package gets one signature, and signingInfo is given the same array, so both report
        // the same certificate.
        info.signatures = new Signature[] {new Signature("30820122300d06092a864886f70d0101010500")};
        info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(info.signingInfo).setSignatures(info.signatures);
        register("GA-INVITE-0004");
        // Any registration error passes; what matters is that no credential was stored.
        assertTrue(events.get(0) instanceof RegistrationError);
        assertTrue(access.getMobileCredentials().isEmpty());
    }

    @Test
    public void appConfigurationRefusesDigitalIdAndTotpListeners() {
        try {
            // Each listener must be refused with IllegalStateException; fail() catches a call that
            // returns normally.
            access.addDigitalIdListener((added, removed, date) -> { });
            fail();
        } catch (IllegalStateException expected) {
            // GallagherManager configures no optional features
        }
        try {
            access.addTotpUpdateListener((codes, deleted) -> { });
            fail();
        } catch (IllegalStateException expected) {
            // likewise
        }
    }

    /** A reader taps over NFC (host card emulation): its SELECT opens a session only when NFC is the preferred transport. */
    @Test
    public void nfcReaderIsAnsweredOnlyWhenNfcIsPreferred() throws Exception {
        // NFC is enabled and scanning runs with automatic access on, so only the NFC preference
        // differs between the two commands.
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        access.setScanning(true);
        access.setAutomaticAccessEnabled(true);
        // Created through Robolectric so that the service runs its creation lifecycle as one the
        // platform started.
        NfcBackgroundService hce = Robolectric.setupService(NfcBackgroundService.class);
        byte[] select = {0x00, (byte) 0xA4, 0x04, 0x00, 0x07, (byte) 0xF0, 0x4D, 0x4F, 0x42, 0x49, 0x4C, 0x45};

        // The same SELECT goes to the same service twice: it gets an empty response while NFC is
        // not preferred and the success status once it is, so the preference counts at each
        // command.
        access.setIsNfcPreferred(false);
        assertEquals(0, hce.processCommandApdu(select, null).length);
        access.setIsNfcPreferred(true);
        assertArrayEquals(NfcBackgroundService.APDU_RESPONSE_SUCCESS, hce.processCommandApdu(select, null));
    }

    /** The phone is locked at a reader, then a second reader asks to be unlocked: the second request keeps its own 10 s. */
    @Test
    public void secondUnlockRequestKeepsItsOwnTime() throws Exception {
        // The computation scheduler is replaced by a test clock before either request is
        // scheduled, so the 10 s windows pass only through advanceTimeBy.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            Field f = DefaultMobileAccess.class.getDeclaredField("mUnlockNotificationScheduler");
            f.setAccessible(true);
            // The unlock scheduler is private, so it is read by reflection from the configured
            // SDK.
            NotificationScheduler unlock = (NotificationScheduler) f.get(access);
            List<String> answers = new ArrayList<>();
            unlock.scheduleUnlockNotification(reader("1008", "Lobby door"), unlocked -> answers.add("1008 " + unlocked));
            // Trace: the first request comes at 0 s, the second at 5 s, and the clock then stands
            // at 11 s. The first window ended at 10 s and reports false; the second runs to 15 s
            // and must not have answered yet. Had the second request restarted the first timer,
            // the list would be empty; had it shared that timer, both would appear.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            unlock.scheduleUnlockNotification(reader("1009", "Lift lobby"), unlocked -> answers.add("1009 " + unlocked));
            clock.advanceTimeBy(6, TimeUnit.SECONDS);
            // Delivers any answers posted to the main looper before the list is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("1008 false"), answers);
        } finally {
            // Restores the default schedulers even when an assertion fails, so later tests run on
            // real time.
            RxJavaHooks.reset();
        }
    }

    /** A phone that can scan for readers: Bluetooth on, its permissions granted, a credential of facility 4660 and its key stored. */
    private void scanningPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The BLE feature flag and an enabled adapter are both in place before any caller starts a
        // scan.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        try (Database db = ((DatabaseOpener) access).openDatabase()) {
            // The mobile credential and the FIDO credential carry the same id bytes {1, 2, 3}.
            db.addMobileCredential(new Database.MobileCredential(new byte[] {1, 2, 3}, 4660, "Level 12 Office", 1700000000L,
                    "https://commandcentre.example/api/credentials/AQID/session", false));
            db.addFidoCredential(new Database.FidoCredential(new byte[] {1, 2, 3}, "https://commandcentre.example", new byte[] {5}, new byte[] {6}));
        }
    }

    /** The SDK's Bluetooth service on the access object's environment. */
    private DefaultBluetoothService bluetoothService() throws Exception {
        Field f = DefaultMobileAccess.class.getDeclaredField("mEnvironment");
        f.setAccessible(true);
        // A new service on each call, built on the configured SDK's private environment, which is
        // read by reflection.
        return new DefaultBluetoothService(RuntimeEnvironment.getApplication(), (Environment) f.get(access));
    }

    /** A reader of my facility that leaves the TX power field out of its advertisement is in range near, not far. */
    @Test
    public void readerWithoutTxPowerIsInRangeOnlyWhenNear() throws Exception {
        scanningPhone();
        List<Integer> seen = new ArrayList<>();
        // Scans only for facility 4660 and records the RSSI of each advertisement that the service
        // passes on.
        Subscription scan = bluetoothService()
                .scan(new int[] {4660}, BluetoothScanMode.BACKGROUND_LOW_LATENCY).subscribe(ad -> seen.add(ad.getRssi()));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        MellarelReader reader = new MellarelReader("C9:03:00:00:12:34", "Level 12 door", 4660, false, backend.baseUrl() + "mellarel/");
        for (int rssi : new int[] {-50, -100}) {
            // -50 is the near case and -100 the far one; only -50 should get through once TX power
            // is missing.
            byte[] b = reader.advertisement(adapter, rssi).getScanRecord().getBytes();
            ByteArrayOutputStream noTxPower = new ByteArrayOutputStream();
            // Walks the length-prefixed advertisement structures: b[i] is a structure's length and
            // b[i + 1] its type, so i jumps b[i] + 1 bytes, and the walk stops at a zero length or
            // at the end. Every structure except type 0x0A, the TX power level, is copied.
            // Example: {2, 0x01, 0x06, 2, 0x0A, 0xC5, 0} keeps only the first three bytes.
            for (int i = 0; i < b.length && b[i] > 0; i += b[i] + 1) if (b[i + 1] != 0x0A) noTxPower.write(b, i, b[i] + 1);
            // Rebuilt with the same device, the reduced record and the chosen RSSI; the timestamp
            // is 0.
            ScanResult result = new ScanResult(adapter.getRemoteDevice(reader.address), ScanRecord.parseFromBytes(noTxPower.toByteArray()), rssi, 0);
            // Iterates over a copy, so a callback that starts or stops a scan does not change the
            // list being walked.
            for (ScanCallback c : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()))
                c.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        // Stopped before the assertion, so no later delivery can change the list.
        scan.unsubscribe();
        assertEquals(List.of(-50), seen);
    }

    /** A scan started through the SDK's listener-based scanner is stopped again: the phone's radio scan ends. */
    @Test
    public void listenerScanIsStopped() throws Exception {
        scanningPhone();
        ShadowBluetoothLeScanner radio = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // Counted first because other scans may already be registered; the test checks only the
        // one added and removed here.
        int before = radio.getScanCallbacks().size();
        BluetoothAdvertisementScanner scanner = access.newBluetoothAdvertisementScanner();
        scanner.scan(BluetoothScanMode.BACKGROUND_LOW_LATENCY, new BluetoothAdvertisementListener() {
            @Override public void onBluetoothAdvertisement(BluetoothAdvertisement advertisement) { }
            @Override public void onBluetoothAdvertisementError(Throwable error) { }
        });
        assertEquals(before + 1, radio.getScanCallbacks().size());
        scanner.stopScan();
        assertEquals(before, radio.getScanCallbacks().size());
    }

    /** A connection to a reader given up before it completes, as on the connect timeout: the link is closed once it is up. */
    @Test
    public void connectionGivenUpBeforeItCompletesIsClosed() throws Exception {
        scanningPhone();
        MellarelReader reader = new MellarelReader("C9:03:00:00:12:34", "Level 12 door", 4660, false, backend.baseUrl() + "mellarel/");
        ScanResult seen = reader.advertisement(BluetoothAdapter.getDefaultAdapter(), -50);
        List<BluetoothGatt> links = new ArrayList<>();
        // Runs when the SDK connects. The link gets the reader's service and allows notifications
        // on its DATA characteristic, then it is recorded. It reports itself connected only from a
        // posted task, so the connect call returns before the connection arrives.
        shadowOf(seen.getDevice()).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = reader.service();
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(service.getCharacteristic(MellarelReader.DATA));
            links.add(gatt);
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(reader.address));
        });
        BluetoothAdvertisement ad = new BluetoothAdvertisement(new DefaultBluetoothPeripheral(seen.getDevice()), seen, 0);
        // Connects for a manual access request; subscribe starts the attempt without waiting for
        // its result.
        Subscription connecting = bluetoothService().connectTo(
                new PeripheralHandle(ad.getPathLoss(), reader.name, reader.address, ad.getPeripheral(), ad.getBluetoothReaderParameters()),
                new AssociatedConnectionData(ConnectReason.MANUAL, ReaderAction.requestAccess, ad.getBluetoothReaderParameters())).subscribe();
        // Runs the posted connection notice and the main-looper work that it starts.
        shadowOf(Looper.getMainLooper()).idle();
        // The attempt is given up after the link has been reported connected, and the SDK must
        // still close that link.
        connecting.unsubscribe();
        // One second of looper time lets a delayed close run; links.get(0) throws if the SDK never
        // connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(links.get(0)).isClosed());
    }

    /**
     * The smallest Reader the unlock scheduler needs: an id and a name, with parcel methods that
     * write nothing.
     */
    private static Reader reader(String id, String name) {
        return new Reader() {
            @Override public String getId() { return id; }
            @Override public String getName() { return name; }
            @Override public int describeContents() { return 0; }
            @Override public void writeToParcel(android.os.Parcel dest, int flags) { }
        };
    }
}
