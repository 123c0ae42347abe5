/*
 * Runs the lift-call feature end to end from the main screen. setUp sets the braxos.base.url
 * property to the backend's v1 path, grants the Bluetooth and location permissions, switches both
 * on, and opens the app as the registered user. The helpers type into and click views of the main
 * activity, and wait with Journey.until for the expected fragment. The tests walk through
 * registration with the e-mailed code, profile linking or skipping it, picking a destination floor
 * once a lobby beacon is fed into the beacon library, relinking from settings, and expired stored
 * tokens. backend.data() shows what the server recorded.
 */
package com.dalteza.fusionapplication.feature.braxos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.CbreModalDialog;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.SelectionDialogFragment;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.feature.braxos.elevators.BraxosElevatorCalledDialog;
import com.dalteza.fusionapplication.feature.braxos.elevators.BraxosElevatorFragment;
import com.dalteza.fusionapplication.feature.braxos.profilelinking.BraxosProfileLinkingFragment;
import com.dalteza.fusionapplication.feature.braxos.registration.BraxosConfirmDetailsFragment;
import com.dalteza.fusionapplication.feature.braxos.registration.BraxosPinFragment;
import com.dalteza.fusionapplication.feature.braxos.settings.BraxosSettingsFragment;
import doors.LiftBeacon;
import java.util.List;
import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lift calls from the menu tile, as the seed's registered user (seed: host code 135790, link code 246810, lobby beacon lifts to 12 and 14). */
@RunWith(RobolectricTestRunner.class)
public class BraxosTest {
    /**
     * The rule wraps each test, so the backend is up and its base URL is known when setUp runs.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Set before the app opens, so the value is in place when the feature reads it. It is
        // cleared in tearDown because system properties outlive the test in the same JVM.
        System.setProperty("braxos.base.url", backend.baseUrl() + "v1/");
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the Robolectric application shadow, so the app's permission checks report
        // them as granted without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Bluetooth and location are switched on through their shadows before the main screen
        // opens.
        shadowOf(adapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        main = Journey.openAsRegisteredUser();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("braxos.base.url");
    }

    private static BluetoothAdapter adapter() {
        // The default Bluetooth adapter. It is used both to enable Bluetooth in setUp and to build
        // the lobby beacon's scan result.
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private void untilShown(Class<?> screen) throws InterruptedException {
        // isInstance also accepts subclasses, so the wait ends as soon as the shown fragment is of
        // the screen's type.
        Journey.until(() -> screen.isInstance(Journey.shown(main)));
    }

    /** The tile, confirm details (the host sends the code), the code, the link code: the lifts screen. */
    private void confirmAndEnterTheHostsCode() throws Exception {
        // Opens the lift tile by its menu action name. Each later click waits for its screen
        // first, since the fragments appear only after the looper has run.
        Journey.open(main, "braxos_elevator_access");
        untilShown(BraxosConfirmDetailsFragment.class);
        click(R.id.confirm);
        untilShown(BraxosPinFragment.class);
    }

    /**
     * Runs the whole path with the seed's codes and ends on the lifts screen. Tests that need a
     * linked profile start from here.
     */
    private void link() throws Exception {
        confirmAndEnterTheHostsCode();
        type(R.id.pin_entry, "135790");
        click(R.id.register);
        untilShown(BraxosProfileLinkingFragment.class);
        type(R.id.link_code_entry, "246810");
        click(R.id.link_code_btn);
        untilShown(BraxosElevatorFragment.class);
    }

    @Test
    public void verifyWithTheHostsCodeThenLinkTheProfile() throws Exception {
        confirmAndEnterTheHostsCode();
        // The backend's recorded e-mails contain the code, which shows that confirming the details
        // sent it.
        assertTrue(backend.data().getAsJsonArray("emails").toString().contains("135790"));
        type(R.id.pin_entry, "000000");
        click(R.id.register);
        // isShown needs the view and all its parents to be visible, so this waits until the error
        // is on screen.
        Journey.until(() -> main.findViewById(R.id.pin_error).isShown());
        assertEquals(main.getString(R.string.braxos_incorrect_pin), Journey.text(main.findViewById(R.id.pin_error)).trim());

        type(R.id.pin_entry, "135790");
        click(R.id.register);
        untilShown(BraxosProfileLinkingFragment.class);
        assertEquals("No email? Continue without linking", Journey.text(main.findViewById(R.id.link_code_continue_link)).trim());
        type(R.id.link_code_entry, "111111");
        click(R.id.link_code_btn);
        Journey.until(() -> main.findViewById(R.id.link_code_error).isShown());
        // After the link code is refused, the link button is disabled.
        assertFalse(main.findViewById(R.id.link_code_btn).isEnabled());
        type(R.id.link_code_entry, "246810");
        click(R.id.link_code_btn);
        untilShown(BraxosElevatorFragment.class);
        // (?s) lets .* match across line breaks, so the check holds wherever a userId of bx-
        // followed by digits appears in the backend's data.
        assertTrue(backend.data().toString().matches("(?s).*\"userId\":\"bx-\\d+\".*"));
    }

    @Test
    public void continueWithoutLinkingGoesOnToTheLifts() throws Exception {
        continueWithoutLinking();
    }

    private void continueWithoutLinking() throws Exception {
        confirmAndEnterTheHostsCode();
        type(R.id.pin_entry, "135790");
        click(R.id.register);
        untilShown(BraxosProfileLinkingFragment.class);
        // A click on the TextView itself does not reach its spans, so the first ClickableSpan's
        // onClick is called directly.
        TextView link = main.findViewById(R.id.link_code_continue_link);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link); // its tappable "Continue without linking"
        untilShown(BraxosElevatorFragment.class);
    }

    @Test
    public void liftsInRangeThenCallACarToAFloor() throws Exception {
        link();
        RecyclerView lifts = main.findViewById(R.id.recyclerview);
        // lobbyBeaconRanged always returns true. Placed first in the condition, it feeds the
        // beacon again on every poll until the list shows a lift panel.
        Journey.until(() -> lobbyBeaconRanged() && panel(lifts) != null);
        View panel = panel(lifts);
        // The panel starts from the ground floor, and Call stays disabled until a destination is
        // chosen.
        assertEquals("G", Journey.text(panel.findViewById(R.id.from_floor)).trim());
        assertFalse(panel.findViewById(R.id.call).isEnabled());
        panel.findViewById(R.id.to_floor).performClick();
        Journey.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(SelectionDialogFragment.class::isInstance));
        // The floor picker is a SelectionDialogFragment added to the activity's fragment manager,
        // and Journey.last takes the newest one.
        SelectionDialogFragment floors = Journey.last(main.getSupportFragmentManager(), SelectionDialogFragment.class);
        RecyclerView choices = floors.requireView().findViewById(R.id.selectionRecyclerView);
        // The rows read 12 and 14, the lifts of the lobby beacon, so row 1 picks floor 14.
        assertEquals("12\n14", Journey.text(choices).trim());
        Journey.row(choices, 1).performClick();
        // The beacon is fed again while waiting, and Call becomes enabled once a floor has been
        // chosen.
        Journey.until(() -> lobbyBeaconRanged() && panel(lifts).findViewById(R.id.call).isEnabled());

        panel(lifts).findViewById(R.id.call).performClick();
        // Calling a car shows the dialog tagged elevatorArriving, which names the chosen floor.
        Journey.until(() -> lobbyBeaconRanged() && main.getSupportFragmentManager().findFragmentByTag("elevatorArriving") != null);
        Fragment called = main.getSupportFragmentManager().findFragmentByTag("elevatorArriving");
        assertTrue(called instanceof BraxosElevatorCalledDialog);
        assertTrue(Journey.text(called.requireView()), Journey.text(called.requireView()).contains("14"));
        // The backend's first recorded lift call has the floor value f14 for floor 14.
        assertEquals("f14", backend.data().getAsJsonArray("lift_calls").get(0).getAsJsonObject().get("floor").getAsString());
    }

    /** The lobby beacon as the library reports it in a ranging cycle: its frame read with the manager's parser, ranged in its region. */
    private boolean lobbyBeaconRanged() {
        // Builds a scan result for the lobby beacon, seen at an RSSI of -65 through the default
        // adapter.
        ScanResult frame = new LiftBeacon(1, 0x10005).advertisement(adapter(), -65);
        // The distance calculator is static on Beacon and is set before parsing, so the parsed
        // beacon uses these curve values.
        Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992));
        BeaconManager manager = BeaconManager.getInstanceForApplication(main);
        // The frame's raw bytes, RSSI and device go through the first parser the manager holds, as
        // a scan would deliver them.
        Beacon beacon = manager.getBeaconParsers().get(0).fromScanData(frame.getScanRecord().getBytes(), frame.getRssi(), frame.getDevice(), System.currentTimeMillis());
        // The region's view model holds the ranged beacons as LiveData. setValue must run on the
        // main thread, which under Robolectric is the test thread, and it hands the list to active
        // observers at once.
        manager.getRegionViewModel(new Region("com.braXos.liftoff0", Identifier.parse(LiftBeacon.LOBBY.toString()), null, null)).getRangedBeacons().setValue(List.of(beacon));
        // Always true, so the method can be chained into a polling condition for its side effect.
        return true;
    }

    /** The lifts panel, once the scan found a lift (until then the row is the scanning view). */
    private static View panel(RecyclerView list) {
        // An exact 1080 by 3000 measure and layout make the RecyclerView bind rows for its current
        // data, so row 0 gets a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Null while there is no row 0, or while that row is the scanning view, which has no
        // from_floor.
        return row == null || row.itemView.findViewById(R.id.from_floor) == null ? null : row.itemView;
    }

    @Test
    public void settingsRefuseAWrongCodeThenLinkAndClose() throws Exception {
        continueWithoutLinking();
        // Opens settings from the menu icon in the lifts screen's own view.
        Journey.shown(main).requireView().findViewById(R.id.menu_icon).performClick();
        untilShown(BraxosSettingsFragment.class);
        click(R.id.braxos_link_account);
        untilShown(BraxosProfileLinkingFragment.class);
        type(R.id.link_code_entry, "123456");
        click(R.id.link_code_btn);
        Journey.until(() -> main.findViewById(R.id.link_code_error).isShown());
        // A wrong code keeps the user on the linking screen with this error text.
        assertEquals("Invalid code", Journey.text(main.findViewById(R.id.link_code_error)).trim());
        type(R.id.link_code_entry, "246810");
        click(R.id.link_code_btn);
        // The linking screen returns to settings, which closes itself: the lifts screen again.
        untilShown(BraxosElevatorFragment.class);
    }

    @Test
    public void expiredAccessSendsTheUserBackToConfirmDetails() throws Exception {
        link();
        // Both stored tokens are no longer known to the lift API.
        new SharedPrefWrapper(main).saveAuthState("Braxos", "{\"accessToken\":\"old\",\"refreshToken\":\"old\"}");
        // Opening the tile again with the rejected tokens leads back to confirm details.
        Journey.open(main, "braxos_elevator_access");
        untilShown(BraxosConfirmDetailsFragment.class);
        // The expiry modal arrives separately from the screen change, so it has its own wait.
        Journey.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(CbreModalDialog.class::isInstance));
        CbreModalDialog expired = Journey.last(main.getSupportFragmentManager(), CbreModalDialog.class);
        assertTrue(Journey.text(expired.requireView()).contains(main.getString(R.string.access_expired_title)));
    }
}
