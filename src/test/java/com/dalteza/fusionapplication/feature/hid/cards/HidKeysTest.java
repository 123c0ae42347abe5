package com.dalteza.fusionapplication.feature.hid.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.nfc.NfcAdapter;
import android.view.View;
import com.dalteza.fusionapplication.feature.hid.settings.HidSettingsFragment;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.hce.OrigoHceService;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import android.widget.EditText;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.StartApp;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.hid.registration.HidRegistrationFragment;
import com.dalteza.fusionapplication.feature.hid.service.HidService;
import com.dalteza.fusionapplication.feature.hid.tutorial.HidTutorialMainFragment;
import androidx.fragment.app.Fragment;
import com.dalteza.fusionapplication.feature.splash.SplashActivity;
import com.dalteza.fusionapplication.utility.Utility;
import com.selbevia.origo.api.tsm.OrigoEnvironment;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import android.os.Looper;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import doors.OrigoLockReader;

/** Mobile keys from the menu tile, as the seed's user of a building with mobile keys (seed invitation ABCD-1234-EFGH-5678, key 10042). */
@RunWith(RobolectricTestRunner.class)
public class HidKeysTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        OrigoEnvironment.setServerUrl(backend.baseUrl() + "origo/");
    }

    @After
    public void tearDown() throws Exception {
        OrigoMobileKeysApi.reset(); // the keys SDK, one per process, for the next test's process
    }

    /** As Journey.openAsRegisteredUser, for the seed's user of Collins Place (mobile keys, Gallagher). */
    public static MainActivity openAsAccessUser() throws Exception {
        return accessUserScreen().get();
    }

    /** openAsAccessUser's main screen with its controller, for a user who leaves the app and comes back. */
    private static ActivityController<MainActivity> accessUserScreen() throws Exception {
        UserModel user = new UserModel();
        user.authToken = "tok-access-0002";
        user.emailAddress = "sam@example.com";
        Utility.getCbreConfig(RuntimeEnvironment.getApplication()).saveUserDetails(user);
        Intent next = StartApp.settle(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Android creates the app's service in its process when the main screen binds it; Robolectric needs it named.
        HidService service = Robolectric.buildService(HidService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HidService.class), service.onBind(null));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        StartApp.settle(main.get());
        return main;
    }

    @Test
    public void registerWithAnInvitationCodeListMyKeysThenOpenADoorByTap() throws Exception {
        MainActivity main = openAsAccessUser();
        assertTrue(Journey.open(main, "mobile_access") instanceof HidRegistrationFragment);
        EditText code = main.findViewById(R.id.etInvitationCode);
        View register = main.findViewById(R.id.btn_register);
        assertFalse(register.isEnabled()); // an empty code
        code.setText("abcd1234");
        assertEquals("ABCD-1234-", code.getText().toString());
        assertFalse(register.isEnabled());
        // A full code that the SDK's server does not know is refused.
        code.setText("WRNG0000WRNG0000");
        assertTrue(register.isEnabled());
        register.performClick();
        Journey.until(() -> main.findViewById(R.id.btn_registration_error).isShown());
        assertEquals(main.getString(R.string.hid_registration_error), Journey.text(main.findViewById(R.id.btn_registration_error)).trim());
        keys(main);

        // Open a door by tap: the key service scans; a reader held against the phone gets the key.
        OrigoLockReader reader = seen(-45);
        connect(reader);
        assertEquals("10042", reader.writtenCredential());
    }

    @Test
    public void aRegistrationThatEndsWhileTheUserIsAwayShowsOnReturn() throws Exception {
        ActivityController<MainActivity> screen = accessUserScreen();
        MainActivity main = screen.get();
        Fragment registration = Journey.open(main, "mobile_access");
        ((EditText) main.findViewById(R.id.etInvitationCode)).setText("ABCD1234EFGH5678");
        main.findViewById(R.id.btn_register).performClick();
        screen.pause(); // the user leaves the app while the phone registers
        Journey.until(() -> heldKeys() > 0);
        shadowOf(Looper.getMainLooper()).idle(); // the SDK's answer, while the app is away
        screen.resume();
        // Back in the app: the tutorial of a done registration follows.
        Journey.until(() -> !registration.getChildFragmentManager().getFragments().isEmpty());
        assertTrue(registration.getChildFragmentManager().getFragments().get(0) instanceof HidTutorialMainFragment);
    }

    @Test
    public void aNewRegistrationThatEndsWhileTheUserIsAwayShowsOnReturn() throws Exception {
        ActivityController<MainActivity> screen = accessUserScreen();
        MainActivity main = screen.get();
        Journey.open(main, "mobile_access");
        keys(main);
        main.findViewById(R.id.btn_register).performClick(); // a second invitation (keys 20077, 20078)
        Journey.shown(main);
        View dialog = Journey.last(main.getSupportFragmentManager(), NewRegistrationDialog.class).requireView();
        ((EditText) dialog.findViewById(R.id.etInvitationCode)).setText("WXYZ9876QRST5432");
        dialog.findViewById(R.id.btn_new_registration).performClick();
        screen.pause(); // the user leaves the app while the phone registers
        Journey.until(() -> heldKeys() == 2);
        shadowOf(Looper.getMainLooper()).idle(); // the SDK's answer, while the app is away
        screen.resume();
        // Back in the app: the registration's success shows.
        Journey.until(() -> Journey.sheet(main) instanceof RegistrationSuccessDialog);
    }

    /** The number of keys the SDK holds. */
    private static int heldKeys() {
        try {
            return OrigoMobileKeysApi.getInstance().getMobileKeys().listMobileKeys().size();
        } catch (OrigoMobileKeysException e) {
            throw new IllegalStateException(e);
        }
    }

    /** On the registration screen: the seed's invitation code, the tutorial that follows, then my keys (key 10042). */
    private static HidCardsFragment keys(MainActivity main) throws Exception {
        ((EditText) main.findViewById(R.id.etInvitationCode)).setText("ABCD1234EFGH5678");
        main.findViewById(R.id.btn_register).performClick();
        // The endpoint is set up with the SDK's server: the tutorial follows, then my keys.
        Fragment registration = Journey.shown(main);
        Journey.until(() -> !registration.getChildFragmentManager().getFragments().isEmpty());
        HidTutorialMainFragment tutorial = (HidTutorialMainFragment) registration.getChildFragmentManager().getFragments().get(0);
        while (tutorial.isAdded()) {
            tutorial.requireView().findViewById(R.id.btnAction).performClick();
            Journey.shown(main);
        }
        Journey.until(() -> Journey.shown(main) instanceof HidCardsFragment);
        Journey.until(() -> Journey.text(main).contains("10042"));
        return (HidCardsFragment) Journey.shown(main);
    }

    /** A lock reader that the key service's scan sees at this signal strength. */
    private static OrigoLockReader seen(int rssi) throws Exception {
        OrigoLockReader reader = new OrigoLockReader("00:11:22:33:44:55");
        ScanResult result = reader.advertisement(BluetoothAdapter.getDefaultAdapter(), rssi);
        ShadowBluetoothLeScanner radio = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        Journey.until(() -> !radio.getScanCallbacks().isEmpty());
        for (ScanCallback scan : radio.getScanCallbacks()) scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        return reader;
    }

    /** The phone connects to the reader it opens, which takes the credential written to it. */
    private static void connect(OrigoLockReader reader) throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(reader.address);
        Journey.until(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
        shadowOf(shadowOf(device).getBluetoothGatts().get(0)).addDiscoverableService(reader.gattService());
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    @Test
    public void twistAndGoOpensTheNearestReaderOnceTheSettingsTurnItOn() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        MainActivity main = openAsAccessUser();
        Journey.open(main, "mobile_access");
        HidCardsFragment cards = keys(main);
        // A reader a few steps away: out of reach of a tap and of seamless opening, in reach of a twist.
        OrigoLockReader reader = seen(-72);
        SensorEvent twist = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE), new float[]{0f, 6f, 0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(twist);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(reader.address);
        assertTrue(shadowOf(device).getBluetoothGatts().isEmpty()); // twist and go is off until the user turns it on

        cards.requireView().findViewById(R.id.menu_icon).performClick();
        Journey.until(() -> !cards.getChildFragmentManager().getFragments().isEmpty());
        View settings = Journey.child(cards, HidSettingsFragment.class).requireView();
        settings.findViewById(R.id.switchTwistAndGo).performClick();
        settings.findViewById(R.id.done).performClick();
        shadowOf(sensors).sendSensorEventToListeners(twist);
        connect(reader);
        assertEquals("10042", reader.writtenCredential());
    }

    @Test
    public void nfcTapGivesTheReaderMyKey() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        MainActivity main = openAsAccessUser();
        Journey.open(main, "mobile_access");
        keys(main);
        // Android routes a reader's tap to the card emulation service that the key screen switched on.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, main.getPackageManager().getComponentEnabledSetting(
                new ComponentName(main, OrigoHceService.class)));
        assertEquals("10042", new OrigoLockReader("00:11:22:33:44:66").tap(Robolectric.buildService(OrigoHceService.class).create().get()));
    }

    @Test
    public void theKeysGuideOpensFromMyKeyAndClosesBackToIt() throws Exception {
        MainActivity main = openAsAccessUser();
        Journey.open(main, "mobile_access");
        HidCardsFragment cards = keys(main);
        Journey.row(cards.requireView().findViewById(R.id.rv_hid_keys), 0).findViewById(R.id.imgHidKey).performClick();
        Journey.shown(main);
        HidTutorialMainFragment guide = Journey.last(main.getSupportFragmentManager(), HidTutorialMainFragment.class);
        int pages = 0;
        while (guide.isAdded()) {
            guide.requireView().findViewById(R.id.btnAction).performClick();
            Journey.shown(main);
            pages++;
        }
        assertEquals(4, pages); // without the welcome page of the first registration
        assertTrue(Journey.shown(main) == cards);
    }
}
