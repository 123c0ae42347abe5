/*
 * Drives the SDK end to end under Robolectric. Each test signs a user in against a local backend,
 * starts the Bluetooth service the way the app does, and puts simulated readers, beacons,
 * geofences and alarms in front of it. It then checks both the SDK's callbacks and what the
 * backend recorded. Callbacks store their payload in the shared events map under a name, and await
 * polls the main looper until that name appears, so every asynchronous step is followed by an
 * await or until. setUp and tearDown reset the process-wide singletons, key store and lifecycle so
 * each test starts as a fresh process.
 */
package com.dallanex.kastlesdk.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.app.AlarmManager;

import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.model.KSBLEElevatorReader;
import com.dallanex.kastlesdk.geofence.KSGeofenceTransitionReceiver;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCallElevator;
import com.dallanex.kastlesdk.services.api.model.response.KSBLEBeacon;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import java.lang.reflect.Proxy;
import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import android.provider.Settings;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.alarm.KSMorningAlarmManager;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.KSInitBLECallback;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;
import com.dallanex.kastlesdk.permission.KSPermission;
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithPin;
import com.dallanex.kastlesdk.services.api.model.request.KSValidateUser;

import android.app.Service;
import android.app.job.JobInfo;
import android.content.Intent;


import org.junit.After;
import org.robolectric.shadows.ShadowAlarmManager;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import backend.Backend;
import doors.DallanexReader;
import keystore.SoftwareKeyStore;
import doors.TelmetiaLock;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.os.PersistableBundle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import java.lang.reflect.Constructor;
import org.junit.Rule;
import org.junit.rules.TestName;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsManager;
import java.util.HexFormat;

/** The SDK's Bluetooth jobs as the app's DallanexUtils starts them, against the backend stand-in and reader stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SdkHost.class)
public class KSBLEServiceTest {
    /**
     * Gives setUp the running test's name, which decides which account signs in.
     */
    @Rule
    public final TestName test = new TestName();
    private Backend backend;
    private Application app;
    /**
     * Maps an event name to its payload. It is concurrent because callbacks write it while the
     * polling test thread reads it. A second event under the same name overwrites the first until
     * await removes it.
     */
    private final Map<String, Object> events = new ConcurrentHashMap<>();
    /**
     * Holds every callback made by answer for the whole test, so each stays reachable until it has
     * answered.
     */
    private final List<KSServiceCallback> kept = new CopyOnWriteArrayList<>();
    /**
     * The SDK singleton is shared by all tests; tearDown undoes what each test started on it.
     */
    private final DallanexManager sdk = DallanexManager.getInstance();
    /**
     * Set only by startWithReadersInRange; tearDown destroys it when present.
     */
    private ServiceController<KSBLEService> service;

    @Before
    public void setUp() {
        // The key store, backend and URL properties are all in place before sdk.init and the first
        // request, so those calls see this test's backend.
        SdkHost.clear();
        SoftwareKeyStore.install(); // the device's key store, where the SDK makes its PKOC credential
        backend = Backend.start(0);
        System.setProperty("dallanex.server.url", backend.baseUrl());
        System.setProperty("telmetia.service.url", backend.baseUrl() + "telmetia");
        app = RuntimeEnvironment.getApplication();
        // Grants the location, Bluetooth, phone-state, activity and notification permissions up
        // front, so permission checks pass without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS);
        // Bluetooth on, exact alarms allowed, automatic time on and location on: this is the
        // device state the SDK starts from here.
        shadowOf(adapter()).setEnabled(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // Init failures are recorded under "failure" instead of being thrown.
        sdk.init(app, e -> events.put("failure", e));
        KSValidateUser validate = new KSValidateUser();
        validate.setEmailId(test.getMethodName().contains("Telmetia") ? "sam@example.com" : "alex@example.com"); // sam lives with offline locks
        // Validation and then PIN registration, each awaited, sign the user in. A registration
        // error fails setUp and with it the test.
        sdk.fetchServiceManagerInteractor().validateUser(validate, answer("validated"));
        await("validated");
        KSRegisterUserWithPin register = new KSRegisterUserWithPin();
        register.setTemporaryPin("112233");
        sdk.fetchServiceManagerInteractor().registerUserWithPin(register, answer("registered"));
        assertNull(((KSServiceResponse) await("registered")).getError());
    }

    @After
    public void tearDown() {
        // Stops the service through the SDK first, then destroys the Robolectric controller if the
        // test built one.
        sdk.forceStopBLEService();
        if (service != null) service.destroy();
        KSBLEServiceDataModel.getInstance().setSetupCompleted(false); // as a new process: the next test's service reads its own readers
        // The backend and key store are torn down only after the service has been stopped.
        backend.stop();
        SoftwareKeyStore.uninstall();
        // A test that moved the process lifecycle to STARTED is moved back to stopped, so the next
        // test begins with the app in the background.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    private BluetoothAdapter adapter() {
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** A callback that records its answer under this name. */
    private KSServiceCallback answer(String event) {
        // The lambda stores whatever response the SDK passes, keyed by the event name.
        KSServiceCallback callback = r -> events.put(event, r);
        kept.add(callback);
        return callback;
    }

    private Object await(String event) {
        // Removing the event means a later await of the same name waits for a new answer instead
        // of returning this one.
        until(() -> events.containsKey(event));
        return events.remove(event);
    }

    private void until(BooleanSupplier done) {
        // Runs up to 3000 rounds of draining the main looper and sleeping 10 ms, about 30 seconds,
        // so posted main-thread work runs while other threads get time. The assert after the loop
        // fails the test if the condition never held.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** As DallanexUtils: sync readers, register the reader callback, start BLE with these readers in range. */
    private void startWithReadersInRange(int rssi, DallanexReader... readers) throws Exception {
        // Follows the app's start order: the reader sync is awaited and its scheduled jobs run
        // before initBLE, so the service starts with the readers already known.
        sdk.fetchServiceManagerInteractor().refreshReaderData(answer("synced"));
        await("synced");
        SdkHost.runJobs();
        sdk.fetchReaderInteractor().registerReaderCallback(callback);
        // Both failure overloads store the code plus the message, so a failed init makes the
        // equality check with true below fail and show why.
        sdk.initBLE(new KSInitBLECallback() {
            @Override public void onInitSuccess() { events.put("init", true); }
            @Override public void onInitFailure(int code, String message, List<KSPermission> denied) { events.put("init", code + message); }
            @Override public void onInitFailure(int code, String message) { events.put("init", code + message); }
        });
        assertEquals(true, await("init"));
        // Idling the main looper lets the SDK post its startService, which is then taken from the
        // shadow application's started services.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KSBLEService.class.getName(), started.getComponent().getClassName());
        // Readers are put in range before the service is created, so its first scan can find them.
        // Every reader passed gets the same rssi.
        for (DallanexReader reader : readers) SdkHost.inRange(adapter(), reader.advertisement(adapter(), rssi), reader.service(), reader::link);
        // Runs the service's onCreate and onStartCommand with the intent the SDK sent, flags 0 and
        // start id 1.
        service = Robolectric.buildService(KSBLEService.class, started).create().startCommand(0, 1);
        SdkHost.runJobs();
    }

    /** Runs a JobService job the SDK scheduled, as the platform would. */
    private void runScheduledJob(int id) throws Exception {
        // Looks up the pending job by id and creates its JobService class through Robolectric, as
        // the platform would when the job runs.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(id);
        JobService jobService = (JobService) Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(Service.class)).create().get();
        jobService.onBind(new Intent());
        // The JobParameters constructor with the most parameters is picked by reflection and
        // filled by type. Ints take the job id, booleans false, the PersistableBundle the job's
        // extras, and everything else null.
        Constructor<?> make = JobParameters.class.getDeclaredConstructors()[0];
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) if (c.getParameterCount() > make.getParameterCount()) make = c;
        Object[] args = new Object[make.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = make.getParameterTypes()[i];
            args[i] = type == int.class ? id : type == boolean.class ? false : type == PersistableBundle.class ? job.getExtras() : null;
        }
        make.setAccessible(true);
        // The job's result is not checked here; callers poll for its effects.
        jobService.onStartJob((JobParameters) make.newInstance(args));
    }

    /**
     * Registered with the reader interactor. Each method records its argument under a fixed name,
     * and access updates record only the state.
     */
    private final KSBLECallback callback = new KSBLECallback() {
        @Override public void onBLEReaderScan(KSBLEReaderModel reader) { events.put("scan", reader); }
        @Override public void onReaderProcessUpdate(KSBLEReaderModel reader) { events.put("process", reader); }
        @Override public void onReaderUnlocked(KSBLEReaderModel reader) { events.put("unlocked", reader); }
        @Override public void onReaderAccessStateUpdate(KSBLEReaderModel reader, int state) { events.put("access", state); }
        @Override public void notifyState(KSBLEReaderErrorModel error) { events.put("state", error); }
        @Override public void onError(KSBLEReaderErrorModel error) { events.put("error", error); }
    };

    @Test
    public void findsAssignedReadersInRange() throws Exception {
        // A reader at -70 is close enough to be reported by the scan.
        startWithReadersInRange(-70, new DallanexReader(1001));
        KSBLEReaderModel found = (KSBLEReaderModel) await("scan");
        assertEquals(1001, found.getReaderId());
    }

    @Test
    public void tapUnlocksTheReaderOverBluetooth() throws Exception {
        DallanexReader door = new DallanexReader(1001);
        startWithReadersInRange(-70, door);
        // The scanned model goes straight back to unlockReader, as a tap in the app would send it.
        sdk.fetchReaderInteractor().unlockReader((KSBLEReaderModel) await("scan"));
        KSBLEReaderModel unlocked = (KSBLEReaderModel) await("unlocked");
        assertEquals(1001, unlocked.getReaderId());
        // opened records each open the reader received, so one entry shows the unlock crossed
        // Bluetooth exactly once.
        assertEquals(1, door.opened.size());
    }

    @Test
    public void handsFreeOpensTheReaderWhenThePhoneIsNearIt() throws Exception {
        DallanexReader door = new DallanexReader(1002);
        // At -45 the phone is close: the reader is reported in zone 3 and opens with no
        // unlockReader call.
        startWithReadersInRange(-45, door);
        KSBLEReaderModel near = (KSBLEReaderModel) await("scan");
        assertEquals(3, near.getReaderZone());
        assertEquals(1002, ((KSBLEReaderModel) await("unlocked")).getReaderId());
        assertEquals(1, door.opened.size());
    }

    /** Play services reports a geofence transition of a building, as its intent carries it. */
    private void geofence(int transition, int buildingId) {
        // Builds a geofence whose request id is the building id. The coordinates and the 150 m
        // radius only satisfy the builder.
        Geofence fence = new Geofence.Builder().setRequestId(String.valueOf(buildingId)).setCircularRegion(-33.8599, 151.2111, 150)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build();
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>(List.of(parcel.marshall()));
        // The parcel is recycled only after marshall has copied its bytes out.
        parcel.recycle();
        app.sendBroadcast(new Intent(app, KSGeofenceTransitionReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences));
        // The broadcast is delivered only once the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fires the office-hours alarm with this action that is due first. */
    private void fireAlarm(String action) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm due = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Among the alarms whose saved intent has this action, keeps the one with the smallest
            // trigger time.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction()) && (due == null || alarm.triggerAtTime < due.triggerAtTime)) due = alarm;
        }
        alarms.fireAlarm(due);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the SDK reported to its cloud, as the backend stand-in keeps it. */
    private List<Object> reports() {
        return stored("dallanex_reports");
    }

    private List<Object> stored(String kind) {
        // A kind the backend never stored yields an empty list; otherwise the caller gets a copy,
        // so later backend writes don't change it.
        var records = backend.data().getAsJsonArray(kind);
        return records == null ? List.of() : List.copyOf(records.asList());
    }

    @Test
    public void officeHoursEndStopsScanningOnceTheUserLeftTheBuilding() throws Exception {
        // No readers are in range, so only the service, geofences and alarms matter. Clearing the
        // started services drops the start intent already sent.
        startWithReadersInRange(-70);
        shadowOf(app).clearStartedServices();
        geofence(Geofence.GEOFENCE_TRANSITION_ENTER, 7101);
        // Waits until the entry report reaches the backend, so the SDK knows the user is inside
        // before the alarm fires.
        until(() -> reports().toString().contains("BuildingEntryExit"));
        fireAlarm("stop_alarm");
        // While the user is inside the building, the stop alarm leaves the service running.
        assertNull(shadowOf(app).getNextStoppedService());
        geofence(Geofence.GEOFENCE_TRANSITION_EXIT, 7101);
        // The exit report (Volley may send a slow request twice, so its presence rather than a count).
        until(() -> reports().toString().matches("(?s).*entryExitType\\W+2.*"));
        fireAlarm("stop_alarm");
        // After the exit report, the same alarm stops the service.
        assertEquals(KSBLEService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void cancelledOfficeAlarmsNoLongerFire() throws Exception {
        startWithReadersInRange(-70);
        // Waits for the SDK to schedule its morning alarms, then cancels the office alarms. The
        // loop below checks that no start or stop alarm is still scheduled.
        until(() -> !KSAppPreference.getMorningAlarmIds().isEmpty());
        new KSMorningAlarmManager().cancelOfficeAlarm();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            String action = shadowOf(alarm.operation).getSavedIntent().getAction();
            assertFalse("start_alarm".equals(action) || "stop_alarm".equals(action));
        }
    }

    /** The app's lift screen: the SDK holds it weakly, so the test keeps it. */
    private final KSBLEElevatorCallback lifts = (KSBLEElevatorCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{KSBLEElevatorCallback.class}, (proxy, m, args) -> {
                // Records the first argument of each callback method under the method's name, when
                // that argument is not null; Object methods are skipped.
                if (m.getDeclaringClass() != Object.class && args != null && args[0] != null) events.put(m.getName(), args[0]);
                // hashCode answers 0 so the proxy can sit in a hash-based set or map; every other
                // call returns null.
                return m.getDeclaringClass() == Object.class && m.getName().equals("hashCode") ? 0 : null;
            });

    /** The user picks level 12 of the building as default floor, and the app's lift screen listens. */
    private void chooseLevel12AndWatchTheLifts() {
        sdk.fetchServiceManagerInteractor().refreshReaderData(answer("synced")); // the lifts and floors the user may choose from
        await("synced");
        KSElevatorBuilding building = new KSElevatorBuilding();
        building.setBuildingId(7101);
        KSElevatorFloor level12 = new KSElevatorFloor();
        level12.setFloorId(12);
        // Saves building 7101 with floor id 12 as the default, and the save must succeed before
        // the lift callback is registered.
        sdk.fetchServiceManagerInteractor().saveElevatorFloorPreferences(building, level12, answer("default"));
        assertNull(((KSServiceResponse) await("default")).getError());
        // Registered on the BLE manager directly, not through the reader interactor.
        KSBLEManager.getInstance().registerElevatorCallback(lifts);
    }

    @Test
    public void defaultFloorWithoutAFloorIsRefusedAsInvalid() {
        KSElevatorBuilding building = new KSElevatorBuilding();
        building.setBuildingId(7101);
        // A null floor is answered through the callback with error code 9004, not thrown.
        sdk.fetchServiceManagerInteractor().saveElevatorFloorPreferences(building, null, answer("default"));
        assertEquals(9004, ((KSServiceResponse) await("default")).getError().getCode());
    }

    @Test
    public void floorBeaconCallsTheLiftToTheDefaultFloor() throws Exception {
        // The default floor is saved before the service starts, so the floor beacon's call already
        // has a destination.
        chooseLevel12AndWatchTheLifts();
        startWithReadersInRange(-70);
        // The floor beacon enters as a scan result at -40, not through inRange as readers do.
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(DallanexReader.floorBeacon(adapter(), 1, -40));
        sdk.fetchServiceManagerInteractor().refreshReaderData(answer("synced")); // as DallanexUtils.refreshReaderData
        await("synced");
        assertEquals("Lobby lift bank", ((KSBLEBeacon) await("onBLEElevatorBeaconScan")).getDescription());
        // The call goes from the beacon's floor, number 0, to the default floor, number 12.
        KSCallElevator call = (KSCallElevator) await("onCallElevatorResponse");
        assertEquals(0, call.getSourceFloor().getFloorNumber());
        assertEquals(12, call.getDestinationFloor().getFloorNumber());
        // Reads the first lift call the backend recorded, so a later duplicate call does not
        // change this check.
        com.google.gson.JsonObject sent = backend.data().getAsJsonArray("dallanex_lift_calls").get(0).getAsJsonObject();
        assertEquals("1002", sent.get("readerId").getAsString()); // the beacon's reader, called from the beacon's floor
        assertEquals("1", sent.get("sourceFloorId").getAsString());
    }

    @Test
    public void liftReaderCallsTheLiftToTheDefaultFloorForTheCredential() throws Exception {
        chooseLevel12AndWatchTheLifts();
        DallanexReader hallCall = new DallanexReader(1006);
        startWithReadersInRange(-70, hallCall);
        // The lift reader's scan already carries the default floor as its destination, before any
        // tap.
        assertEquals(12, ((KSBLEElevatorReader) await("onBLEElevatorReaderScan")).getDestinationFloor().getFloorNumber());
        sdk.fetchReaderInteractor().unlockReader((KSBLEReaderModel) await("scan"));
        assertEquals(1006, ((KSBLEReaderModel) await("unlocked")).getReaderId());
        // The lift reader received exactly one call, and it was to floor 12.
        assertEquals(List.of(12), hallCall.liftCalls);
    }

    private static final String SITE = "9b2f4e1a-0c3d-4a5b-8e7f-101000007101"; // the building's credential source GUID

    /** Tap to open a PKOC reader: it opens for the phone's PKOC credential, the key pair the SDK made in the key store. */
    private void tapToOpenWithThePkocCredential(DallanexReader door) throws Exception {
        // Uses the same tap flow as the plain reader; only the credential check differs.
        startWithReadersInRange(-70, door);
        sdk.fetchReaderInteractor().unlockReader((KSBLEReaderModel) await("scan"));
        assertEquals(door.readerId, ((KSBLEReaderModel) await("unlocked")).getReaderId());
        // The first bytes the door received, written as lower-case hex by HexFormat, must equal
        // the SDK's public key string.
        assertEquals(KSPKOCCredentialsManager.getInstance().getPublicKeyHexString(), HexFormat.of().formatHex(door.opened.get(0)));
    }

    @Test
    public void pkocReaderTakesTheCredentialMaskedWithTheObfuscatedGuid() throws Exception {
        // A reader built with the site value and its own id; the helper checks that the public key
        // arrives as sent.
        tapToOpenWithThePkocCredential(DallanexReader.pkoc(1004, SITE, "3c7a1e52-9d4b-4f60-8a21-6e0b5d7c9f13"));
    }

    @Test
    public void pkocEcdheReaderTakesTheCredentialEncryptedUnderASessionKey() throws Exception {
        // The same check through a reader that also takes a key and an IV: opened must still hold
        // the plain public key.
        tapToOpenWithThePkocCredential(DallanexReader.pkocEcdhe(1005, SITE, "5EC9D15803BA6D1CBC4B5455D3F218197512130619B40AD7B7DD10BD13FBA73C",
                "0F1E2D3C4B5A69788796A5B4C3D2E1F0")); // the reader's own key; the site's IV (the cloud's cipher attribute)
    }

    @Test
    public void offlineTelmetiaLockOpensWithThePayloadOfTheLockService() throws Exception {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START); // the app is in front
        TelmetiaLock door = new TelmetiaLock("0A1B2C3D4E5F", "6B6EDF0A5DD35AD9038FB6080343B76A"); // its key, shared with the lock service
        // The lock is put in range before the service starts, as startWithReadersInRange does for
        // readers.
        SdkHost.inRange(adapter(), door.advertisement(adapter(), -70), door.service(), door::link);
        // No readers are passed, so the lock is the only device in range.
        startWithReadersInRange(-70);
        runScheduledJob(1006); // the SDK enrolls the phone with the lock service after the readers sync
        // Waits until the backend holds exactly one enrolled device before the tap.
        until(() -> stored("telmetia_devices").size() == 1);
        sdk.fetchReaderInteractor().unlockReader((KSBLEReaderModel) await("scan"));
        // The lock is reported under reader id 1007 and opened once.
        assertEquals(1007, ((KSBLEReaderModel) await("unlocked")).getReaderId());
        assertEquals(1, door.opened.size());
    }
}
