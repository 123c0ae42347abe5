/*
 * Walks the door-access feature through registration, the presence screen, PIN and biometric
 * unlocking, restart on boot, settings, PIN reset and sending logs. Everything runs against the
 * test backend with SdkHost as the SDK's shadow. setUp clears that shadow, points the SDK's server
 * property at the backend and signs in. tearDown undoes all of it, resetting the setup flag and
 * the static manager in DallanexUtils so the next test starts as if in a new process. registered()
 * carries the user from the e-mail to the presence screen, presenceWith() adds a refresh and a
 * reader in range, and settings() opens the sheet from there. SdkHost.runJobs() is called wherever
 * queued SDK work must run before the next check.
 */
package com.dalteza.fusionapplication.feature.dallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import java.util.ArrayList;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.dallanex.pin.entry.DallanexOtpEntryFragment;
import com.dalteza.fusionapplication.feature.dallanex.pin.newpin.DallanexNewPinFragment;
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegisterFragment;
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegistrationCancelAlert;
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegistrationSuccessFragment;
import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.KSBLEService;
import com.dallanex.kastlesdk.ble.SdkHost;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.config.KSConfigurationManager;
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPINUnlockDialogFragment;
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment;
import doors.DallanexReader;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.feature.dallanex.pin.reset.DallanexResetPinConfirmationDialog;
import com.dalteza.fusionapplication.feature.dallanex.settings.DallanexSettingsSheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

/** Dallanex doors from the menu tile, as the seed's registered user (SDK seed: alex@example.com, temporary
 *  PIN 112233; reader 1008 opens with the app PIN, 1009 with biometrics). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkHost.class)
public class DallanexTest {
    /**
     * A backend for each test. Its base URL is also the SDK's server, and its data() holds the
     * stored cardholders and the sent mails.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private MainActivity main;
    /**
     * Built only in presenceWith(); it stays null in other tests, which is why tearDown checks it
     * before destroy().
     */
    private ServiceController<KSBLEService> service;

    @Before
    public void setUp() throws Exception {
        // Empties what the shadow host kept from an earlier test before the app starts.
        SdkHost.clear();
        // Set before the app opens, so the SDK picks up the backend's URL when it starts.
        System.setProperty(KSConfigurationManager.SERVER_URL_PROPERTY, backend.baseUrl());
        main = Journey.openAsRegisteredUser();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(KSConfigurationManager.SERVER_URL_PROPERTY);
        // Stops any BLE service the SDK started, whether or not the test built one.
        DallanexManager.getInstance().forceStopBLEService();
        if (service != null) service.destroy();
        KSBLEServiceDataModel.getInstance().setSetupCompleted(false); // as a new process: the next test's service reads its own readers
        Field sdk = DallanexUtils.class.getDeclaredField("dallanexManager"); // and the app starts the SDK again, with its new context
        // The field is private and static: setAccessible opens it, and set(null, null) writes it
        // without an instance.
        sdk.setAccessible(true);
        sdk.set(null, null);
    }

    @Test
    public void validateByEmailEnterTheTemporaryPinThenSetAnAppPinAndCheckBluetooth() throws Exception {
        // For a user who is not yet registered, the tile opens registration with the account's
        // e-mail prefilled.
        assertTrue(Journey.open(main, "dallanex_building_access") instanceof DallanexRegisterFragment);
        assertEquals("alex@example.com", ((TextView) main.findViewById(R.id.etCompanyEmail)).getText().toString());
        main.findViewById(R.id.btnContinue).performClick();
        Journey.until(() -> Journey.shown(main) instanceof DallanexOtpEntryFragment);

        // A wrong code first: the error notice must show. Then the seed's temporary PIN moves on
        // to choosing an app PIN.
        EditText otp = main.findViewById(R.id.etPinEntry);
        otp.setText("000000");
        main.findViewById(R.id.btnContinue).performClick();
        Journey.until(() -> main.findViewById(R.id.txtErrorNotification).isShown());
        otp.setText("112233");
        main.findViewById(R.id.btnContinue).performClick();
        Journey.until(() -> Journey.shown(main) instanceof DallanexNewPinFragment);

        ((EditText) main.findViewById(R.id.etPinEntry)).setText("2468");
        ((EditText) main.findViewById(R.id.etConfirmPinEntry)).setText("2469");
        // A confirmation that differs keeps Register disabled; once it matches, the click goes
        // through.
        assertFalse(main.findViewById(R.id.btnRegister).isEnabled());
        ((EditText) main.findViewById(R.id.etConfirmPinEntry)).setText("2468");
        main.findViewById(R.id.btnRegister).performClick();
        Journey.until(() -> Journey.shown(main) instanceof DallanexRegistrationSuccessFragment);
        // The Bluetooth check: without the permission the note asks for it and the user cannot go on.
        assertTrue(main.findViewById(R.id.cvDeviceRegistrationNote).isShown());
        // This test grants no Bluetooth permission, unlike registered(), so the success screen
        // blocks the user.
        assertFalse(main.findViewById(R.id.btnStartUsing).isEnabled());
    }

    @Test
    public void theRegistrationsCancelPromptOutlivesATurnOfThePhone() throws Exception {
        Journey.open(main, "dallanex_building_access");
        click(R.id.btnContinue);
        Journey.until(() -> Journey.shown(main) instanceof DallanexOtpEntryFragment);
        // Back on PIN entry raises the leave-registration prompt instead of leaving.
        main.onBackPressed(); // the prompt: leave the registration?
        assertTrue(Journey.sheet(main) instanceof DallanexRegistrationCancelAlert);
        // Recreates the activity; the prompt must be restored as a dialog fragment of the new
        // instance.
        MainActivity turned = Journey.rotate(main, new ArrayList<>());
        DialogFragment prompt = Journey.sheet(turned);
        assertTrue(prompt instanceof DallanexRegistrationCancelAlert);
        // Continue in the prompt dismisses it.
        prompt.requireView().findViewById(R.id.btnContinue).performClick();
        assertFalse(Journey.sheet(turned) instanceof DallanexRegistrationCancelAlert);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    /**
     * The shadowed adapter from the application's Bluetooth manager, used both to switch Bluetooth
     * on and to build the reader's advertisement.
     */
    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Registered (the e-mail, the temporary PIN, app PIN 2468) with Bluetooth and location on: the presence screen. */
    private DallanexPresenceFragment registered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants each runtime permission the flow checks, then turns Bluetooth and location on, so
        // the success screen lets the user go on.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf(adapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        Journey.open(main, "dallanex_building_access");
        click(R.id.btnContinue);
        Journey.until(() -> Journey.shown(main) instanceof DallanexOtpEntryFragment);
        ((EditText) main.findViewById(R.id.etPinEntry)).setText("112233");
        click(R.id.btnContinue);
        Journey.until(() -> Journey.shown(main) instanceof DallanexNewPinFragment);
        ((EditText) main.findViewById(R.id.etPinEntry)).setText("2468");
        ((EditText) main.findViewById(R.id.etConfirmPinEntry)).setText("2468");
        click(R.id.btnRegister);
        Journey.until(() -> Journey.shown(main) instanceof DallanexRegistrationSuccessFragment);
        // Runs the SDK's queued registration work before Start using is tapped.
        SdkHost.runJobs();
        click(R.id.btnStartUsing);
        Journey.until(() -> Journey.shown(main) instanceof DallanexPresenceFragment);
        return (DallanexPresenceFragment) Journey.shown(main);
    }

    /** registered(), then this reader in range: the presence screen once the user refreshed the readers and the SDK's scan found it. */
    private DallanexPresenceFragment presenceWith(DallanexReader reader) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registered();
        // Drops services started during registration, so the next one seen comes from the refresh.
        shadowOf(app).clearStartedServices();
        click(R.id.btnRefresh);
        // Idles the main looper on each poll so that work posted there runs.
        Journey.until(() -> { shadowOf(Looper.getMainLooper()).idle(); return shadowOf(app).peekNextStartedService() != null; });
        SdkHost.runJobs();
        Intent started = shadowOf(app).getNextStartedService();
        // The refresh must start the SDK's BLE service.
        assertEquals(KSBLEService.class.getName(), started.getComponent().getClassName());
        // Hands the shadow host the reader's advertisement, its GATT service and its link
        // callback, so the scan can find it and connect.
        SdkHost.inRange(adapter(), reader.advertisement(adapter(), -70), reader.service(), reader::link);
        // Builds the service from the very intent the app started, then runs create and one start
        // command (flags 0, start id 1), as the system would.
        service = Robolectric.buildService(KSBLEService.class, started).create().startCommand(0, 1);
        SdkHost.runJobs();
        // The reader row shows only after the service's scan result reaches the screen.
        Journey.until(() -> main.findViewById(R.id.readerInRange).isShown());
        return (DallanexPresenceFragment) Journey.shown(main);
    }

    @Test
    public void presenceShowsTheReaderInRangeAndUnlocksItWithTheAppPin() throws Exception {
        DallanexReader door = new DallanexReader(1008);
        DallanexPresenceFragment presence = presenceWith(door);
        View screen = presence.requireView();
        // (?si) makes the match case-insensitive and lets the dot cross line breaks, so the place
        // and the reader may sit in separate views, in that order.
        assertTrue(Journey.text(screen), Journey.text(screen).matches("(?si).*Level 12 office.*Reader 1008.*"));
        assertTrue(Journey.text(screen), Journey.text(screen).contains("In range - Interior")); // a Bluetooth reader, of its kind
        // The button's label tells which unlock method the reader takes.
        assertEquals(main.getString(R.string.dallanex_unlock_pin), Journey.text(screen.findViewById(R.id.btnUnlock)).trim());
        screen.findViewById(R.id.btnUnlock).performClick();
        Journey.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(DallanexPINUnlockDialogFragment.class::isInstance));
        View dialog = Journey.last(main.getSupportFragmentManager(), DallanexPINUnlockDialogFragment.class).requireView();
        ((EditText) dialog.findViewById(R.id.pinEditText)).setText("1357");
        dialog.findViewById(R.id.btnUnlock).performClick();
        assertTrue(dialog.findViewById(R.id.errorMessage).isShown());
        ((EditText) dialog.findViewById(R.id.pinEditText)).setText("2468");
        dialog.findViewById(R.id.btnUnlock).performClick();
        // opened collects every opening the reader sees; exactly one is expected.
        Journey.until(() -> door.opened.size() == 1);
    }

    /** After a reboot the system's boot broadcast reaches the manifest's receiver, which starts the door service again. */
    @Test
    public void bootBroadcastStartsTheDoorServiceAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registered();
        // Stops the service first, so any start seen afterwards comes from the broadcast.
        DallanexManager.getInstance().forceStopBLEService();
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling lets the receiver run and start the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // When nothing started, a null name is compared, so the failure reports the absence
        // instead of throwing.
        assertEquals(KSBLEService.class.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void biometricUnlockFallsBackToThePinOnAnErrorThenOpensTheDoor() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // Biometrics were just made available to the shadowed manager, and this reader takes them.
        DallanexReader door = new DallanexReader(1009);
        View screen = presenceWith(door).requireView();
        assertEquals(main.getString(R.string.dallanex_unlock_biometric), Journey.text(screen.findViewById(R.id.btnUnlock)).trim());
        screen.findViewById(R.id.btnUnlock).performClick();
        Journey.until(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // A lockout error falls back to the PIN dialog. Closing that dialog must leave the door
        // shut.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        Journey.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(DallanexPINUnlockDialogFragment.class::isInstance));
        Journey.last(main.getSupportFragmentManager(), DallanexPINUnlockDialogFragment.class).requireView().findViewById(R.id.imgClose).performClick();
        assertTrue(door.opened.isEmpty());

        // A second try with a successful prompt opens the door once.
        screen.findViewById(R.id.btnUnlock).performClick();
        Journey.until(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Journey.until(() -> door.opened.size() == 1);
    }

    private DallanexSettingsSheet settings() throws Exception {
        View screen = registered().requireView();
        Journey.until(() -> screen.findViewById(R.id.menu_icon).isEnabled()); // once the SDK's preferences are read
        // Opens the sheet from the presence screen's menu icon; the sheet is the last one of its
        // class in the fragment manager.
        screen.findViewById(R.id.menu_icon).performClick();
        Journey.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(DallanexSettingsSheet.class::isInstance));
        return Journey.last(main.getSupportFragmentManager(), DallanexSettingsSheet.class);
    }

    /** The SDK's preferences of the seed cardholder as the backend stand-in keeps them. */
    private String storedPreferences() {
        // Returns the prefs JSON of the cardholder with that e-mail, or an empty text if none is
        // stored yet, which contains neither expected entry, so the polling keeps waiting.
        for (var user : backend.data().getAsJsonArray("dallanex_users"))
            if (user.getAsJsonObject().get("email").getAsString().equals("alex@example.com") && user.getAsJsonObject().has("prefs"))
                return user.getAsJsonObject().get("prefs").toString();
        return "";
    }

    @Test
    public void settingsShowTheSdksPreferencesAndSaveTheChanges() throws Exception {
        View sheet = settings().requireView();
        CompoundButton sound = sheet.findViewById(R.id.switchSound);
        // The sheet shows the stored values: sound on, Friday a work day, Saturday not, start 8:00
        // AM.
        assertTrue(sound.isChecked());
        assertTrue(((CompoundButton) sheet.findViewById(R.id.chkWorkDaysFri)).isChecked());
        assertFalse(((CompoundButton) sheet.findViewById(R.id.chkWorkDaysSat)).isChecked());
        assertEquals("8:00 AM", Journey.text(sheet.findViewById(R.id.editStartTime)).trim());
        // Turns sound off and Saturday on; each change is saved to the backend without a save
        // button.
        sound.performClick();
        sheet.findViewById(R.id.chkWorkDaysSat).performClick();
        Journey.until(() -> storedPreferences().contains("{\"id\":7,\"name\":\"OfficeWorkDays\",\"value\":63}")); // Monday to Saturday
        // Sound switched off is stored as value 0.
        assertTrue(storedPreferences().contains("{\"id\":1,\"name\":\"Sound\",\"value\":0}"));
    }

    @Test
    public void resetPinWithTheMailedPinThenSetANewAppPin() throws Exception {
        settings().requireView().findViewById(R.id.btnResetPin).performClick();
        Journey.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(DallanexResetPinConfirmationDialog.class::isInstance));
        // Confirming in the dialog mails a PIN and opens PIN entry.
        Journey.last(main.getSupportFragmentManager(), DallanexResetPinConfirmationDialog.class).requireView().findViewById(R.id.btnResetPin).performClick();
        Journey.until(() -> Journey.shown(main) instanceof DallanexOtpEntryFragment);
        // The sent mail is recorded with kind pin.
        assertTrue(backend.data().getAsJsonArray("emails").toString().contains("\"kind\":\"pin\""));

        View entry = Journey.shown(main).requireView();
        // The registration's entry screen, here with the reset description.
        assertEquals(main.getString(R.string.dallanex_reset_pin_otp_description), ((TextView) entry.findViewById(R.id.pinVerificationDescription)).getText().toString());
        EditText otp = entry.findViewById(R.id.etPinEntry);
        otp.setText("000000");
        entry.findViewById(R.id.btnContinue).performClick();
        Journey.until(() -> entry.findViewById(R.id.txtErrorNotification).isShown());
        // A wrong code shows this exact message; the mailed code then moves on to a new app PIN.
        assertEquals("The PIN is not valid", Journey.text(entry.findViewById(R.id.txtErrorNotification)).trim());
        otp.setText("112233");
        entry.findViewById(R.id.btnContinue).performClick();
        Journey.until(() -> Journey.shown(main) instanceof DallanexNewPinFragment);
        ((EditText) main.findViewById(R.id.etPinEntry)).setText("1357");
        ((EditText) main.findViewById(R.id.etConfirmPinEntry)).setText("1357");
        click(R.id.btnRegister);
        Journey.until(() -> Journey.shown(main) instanceof DallanexPresenceFragment);
        // The new app PIN replaces the old one in shared preferences.
        assertEquals("1357", new SharedPrefWrapper(main).getDallanexUserModel().getPin());
    }

    @Test
    public void sendLogsOffersTheMailAppTheSdksLogsAsAPdf() throws Exception {
        // Registers a mail app that handles SENDTO with the mailto scheme, so the chooser has one
        // to offer.
        ComponentName mail = new ComponentName("mail.example", "mail.example.Compose");
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addDataScheme("mailto");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mail, sendTo);
        settings().requireView().findViewById(R.id.btnFeedback).performClick();
        // The SDK's jobs run on each poll because they produce the logs. A checked exception from
        // them is rethrown as an AssertionError so that it fails the test.
        Journey.until(() -> {
            try {
                SdkHost.runJobs();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The mail app's intent is the first of the chooser's initial intents.
        Intent toMail = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(mail, toMail.getComponent());
        // The attachment's file name, taken from the last segment of the stream URI, is searched
        // for anywhere under the app's data directory.
        String name = toMail.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getLastPathSegment();
        try (var files = Files.walk(main.getDataDir().toPath())) {
            // orElseThrow fails the test when no file of that name exists.
            Path pdf = files.filter(f -> f.getFileName().toString().equals(name)).findFirst().orElseThrow();
            // The file must begin with the four PDF signature bytes.
            assertEquals("%PDF", new String(Files.readAllBytes(pdf), 0, 4, StandardCharsets.US_ASCII));
        }
    }
}
