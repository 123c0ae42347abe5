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
import android.view.View;
import android.widget.EditText;
import backend.Backend;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import doors.OrigoLockReader;

/** Mobile keys from the menu tile, as the seed's user of a building with mobile keys (seed invitation ABCD-1234-EFGH-5678, key 10042). */
@RunWith(RobolectricTestRunner.class)
public class HidKeysTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = NewProcess.startWithBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        OrigoEnvironment.setServerUrl(backend.baseUrl() + "origo/");
    }

    @After
    public void tearDown() throws Exception {
        NewProcess.reset();
        backend.stop();
    }

    /** As Journey.openAsRegisteredUser, for the seed's user of Collins Place (mobile keys, Gallagher). */
    public static MainActivity openAsAccessUser() throws Exception {
        UserModel user = new UserModel();
        user.authToken = "tok-access-0002";
        user.emailAddress = "sam@example.com";
        Utility.getCbreConfig(RuntimeEnvironment.getApplication()).saveUserDetails(user);
        Intent next = StartApp.settle(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Android creates the app's service in its process when the main screen binds it; Robolectric needs it named.
        HidService service = Robolectric.buildService(HidService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HidService.class), service.onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartApp.settle(main);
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
        code.setText("ABCD1234EFGH5678");
        register.performClick();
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

        // Open a door by tap: the key service scans; a reader held against the phone gets the key.
        OrigoLockReader reader = new OrigoLockReader("00:11:22:33:44:55");
        ScanResult near = reader.advertisement(BluetoothAdapter.getDefaultAdapter(), -45);
        ShadowBluetoothLeScanner radio = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        Journey.until(() -> !radio.getScanCallbacks().isEmpty());
        for (ScanCallback scan : radio.getScanCallbacks()) scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, near);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(reader.address);
        Journey.until(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
        shadowOf(shadowOf(device).getBluetoothGatts().get(0)).addDiscoverableService(reader.gattService());
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertEquals("10042", reader.writtenCredential());
    }
}
