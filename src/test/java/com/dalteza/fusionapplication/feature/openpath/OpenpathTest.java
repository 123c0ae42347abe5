/*
 * Exercises the building-access doors feature as the registered user, with the access SDK's API
 * pointed at the backend and Bluetooth scanning simulated through Robolectric's shadows. Setup
 * grants permissions, enables the adapter and adds the doors tile; teardown unbinds the SDK's
 * service. The helpers run in order: doors() gets past the user check to the door list,
 * readerInRange() gives every scan callback a reader's advertisement, and unlockMainDoor() expands
 * and unlocks the door's row. Results are read back from the phones and unlocks the backend
 * recorded.
 */
package com.dalteza.fusionapplication.feature.openpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.google.gson.JsonObject;
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore;
import doors.NorvevikReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Openpath doors from a menu tile, as the seed's registered user of building 101 (the SDK's cloud stand-in:
 * door 12 "Main door" behind reader 1001, door 11 "Garage" behind reader 1002).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenpathTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Before
    public void setUp() throws Exception {
        // Set before any screen opens, so the SDK sends its API requests to the backend under
        // openpath/.
        System.setProperty(OpenpathMobileAccessCore.API_URL_PROPERTY, backend.baseUrl() + "openpath/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Enabled so scanning can start and getBluetoothLeScanner() returns a scanner for
        // readerInRange() to read.
        BluetoothAdapter.getDefaultAdapter().enable();
        Journey.addTile(backend, "openpath_building_access", "{\"name\": \"Doors\"}");
    }

    @After
    public void tearDown() throws Exception {
        // As the main screen's onDestroy: the SDK (one per process) stops scanning for the next test's process.
        ((CbreApplication) RuntimeEnvironment.getApplication()).getMobileAccessServiceManager().unbind();
    }

    /** The tile: the host's mobile token provisions the phone, then the doors list once the SDK synced. */
    private static Fragment doors(MainActivity main) throws Exception {
        // The tile first shows the user-check screen. The wait then covers provisioning with the
        // host's token and the SDK's sync, until the door list replaces it.
        assertTrue(Journey.open(main, "openpath_building_access") instanceof OpenpathCheckUserFragment);
        Journey.until(() -> Journey.shown(main) instanceof OpenpathListDoorsFragment);
        return Journey.shown(main);
    }

    /** The reader of door 12 comes in range of the phone's scan. */
    private static void readerInRange() throws Exception {
        ShadowBluetoothLeScanner radio = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // The SDK registers its scan callbacks asynchronously, so this waits for at least one
        // before delivering any result.
        Journey.until(() -> !radio.getScanCallbacks().isEmpty());
        for (ScanCallback scan : radio.getScanCallbacks())
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new NorvevikReader(1001, 'p').advertisement(BluetoothAdapter.getDefaultAdapter()));
    }

    /** Taps the Main door's row, then its unlock button; returns the list. */
    private static View unlockMainDoor(Fragment doors) throws Exception {
        RecyclerView list = doors.requireView().findViewById(R.id.cardsList);
        Journey.until(() -> Journey.text(list).contains("Main door"));
        // Row 1 is taken as the Main door's row. The first click expands it, and the row is
        // fetched again for the button because expanding can rebind its view.
        Journey.row(list, 1).performClick();
        Journey.row(list, 1).findViewById(R.id.mobile_access_entry_button).performClick();
        return list;
    }

    @Test
    public void getsTheHostTokenProvisionsListsTheDoorInRangeAndUnlocksIt() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment doors = doors(main);
        // Provisioning must have registered the phone with the backend under the user's building
        // 101.
        JsonObject phone = backend.data().getAsJsonArray("norvevik_phones").get(0).getAsJsonObject();
        assertEquals("101", phone.get("building_id").getAsString());
        // Until a reader is in range the list shows the empty message, so the door appears only
        // after readerInRange().
        Journey.until(() -> Journey.text(doors.requireView()).contains("no doors available"));

        readerInRange();
        View list = unlockMainDoor(doors);
        Journey.until(() -> Journey.text(list).contains("Unlocked"));
        // The expanded door's button has the fill its colours tint (its words are white).
        assertNotNull(Journey.row((RecyclerView) list, 1).findViewById(R.id.mobile_access_entry_button).getBackground());
        JsonObject unlock = backend.data().getAsJsonArray("norvevik_unlocks").get(0).getAsJsonObject();
        assertEquals("12", unlock.get("itemId").getAsString());
        assertEquals("Success", unlock.get("result").getAsString());
    }

    @Test
    public void theSettingsSwitchStopsScanningForDoors() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment doors = doors(main);
        ShadowBluetoothLeScanner radio = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        Journey.until(() -> !radio.getScanCallbacks().isEmpty()); // on by default
        doors.requireView().findViewById(R.id.menu_icon).performClick();
        Journey.until(() -> !main.getSupportFragmentManager().getFragments().isEmpty()
                && Journey.last(main.getSupportFragmentManager(), Fragment.class) instanceof OpenpathSettingsBottomSheet);
        View sheet = Journey.last(main.getSupportFragmentManager(), OpenpathSettingsBottomSheet.class).requireView();
        Journey.row(sheet.findViewById(R.id.settingsList), 0);
        assertTrue(Journey.text(sheet).contains("Turn off to stop scanning"));
        // Turning the switch off must remove every scan callback, and the sheet's wording changes
        // to the off state.
        sheet.findViewById(R.id.customSwitch).performClick();
        Journey.until(() -> radio.getScanCallbacks().isEmpty());
        Journey.until(() -> Journey.text(sheet).contains("Turn on to scan"));
    }

    @Test
    public void aDoorWhoseAccessWasWithdrawnSinceTheSyncFailsToUnlock() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment doors = doors(main);
        readerInRange();
        RecyclerView list = doors.requireView().findViewById(R.id.cardsList);
        Journey.until(() -> Journey.text(list).contains("Main door"));
        // Door 12 is removed from the seed after the sync, so the phone still lists it while the
        // backend no longer grants it and refuses the unlock.
        backend.seed().getAsJsonObject("norvevik").getAsJsonArray("doors").remove(0); // door 12
        unlockMainDoor(doors);
        Journey.until(() -> Journey.text(list).contains("Unlock failed"));
        // The backend still logs the attempt, with result Denied instead of Success.
        assertEquals("Denied", backend.data().getAsJsonArray("norvevik_unlocks").get(0).getAsJsonObject().get("result").getAsString());
    }
}
