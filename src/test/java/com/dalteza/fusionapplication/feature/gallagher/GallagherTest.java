package com.dalteza.fusionapplication.feature.gallagher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.ColorUtils;
import android.os.Handler;
import com.mellarel.security.mobileaccess.AccessDecision;
import com.mellarel.security.mobileaccess.AccessResult;
import com.mellarel.security.mobileaccess.AutomaticAccessListener;
import com.mellarel.security.mobileaccess.Reader;
import com.mellarel.security.mobileaccess.ReaderConnectionError;
import doors.MellarelReader;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import android.app.KeyguardManager;
import android.content.Context;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.mellarel.security.fidoauthenticators.FidoFingerprintAuthenticationDialog;
import com.mellarel.security.fidoauthenticators.FidoUiHostActivity;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowFingerprintManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment;
import com.dalteza.fusionapplication.feature.gallagher.invitation.GallagherInvitationFragment;
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationFragment;
import com.dalteza.fusionapplication.feature.gallagher.registration.SecondFactorDialog;
import com.dalteza.fusionapplication.feature.gallagher.settings.GallagherSettingsBottomSheet;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.feature.hid.cards.HidKeysTest;
import com.mellarel.security.mobileaccess.MobileAccessProvider;
import com.mellarel.security.mobileaccess.MobileCredential;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

/** Gallagher credentials from the menu tile, as the seed's user with Gallagher access (seed invitation GALL-AGHE-R123-0003, with a second factor). */
@RunWith(RobolectricTestRunner.class)
public class GallagherTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        MobileAccessProvider.CLOUD_BASE_URL = backend.baseUrl() + "mellarel";
        // What a device has and Robolectric lacks: the installed app's signing certificate, and a secure lock screen.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d0101010500")};
        info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(info.signingInfo).setSignatures(info.signatures);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
    }

    private static SecondFactorDialog secondFactor(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SecondFactorDialog) return (SecondFactorDialog) f;
        return null;
    }

    private static GallagherSettingsBottomSheet settings(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof GallagherSettingsBottomSheet) return (GallagherSettingsBottomSheet) f;
        return null;
    }

    /** On the registration screen: the seed's invitation, which asks for a second factor: the user picks a passcode
     *  and enters it twice on the SDK's keypad; then the credentials list. */
    private void register(MainActivity main) throws Exception {
        register(main, R.id.passcodeBtn);
    }

    /** As above with the user's choice of second factor: the passcode, or the fingerprint, which the user's finger
     *  on the sensor answers in the SDK's fingerprint dialog. */
    private void register(MainActivity main, int choice) throws Exception {
        ((EditText) main.findViewById(R.id.etPinEntry)).setText("GALL-AGHE-R123-0003");
        assertTrue(main.findViewById(R.id.btnRegisterAccess).isEnabled());
        main.findViewById(R.id.btnRegisterAccess).performClick();
        Journey.until(() -> secondFactor(main) != null);
        secondFactor(main).requireView().findViewById(choice).performClick();
        if (choice == R.id.passcodeBtn) passcode(2);
        else {
            Journey.until(() -> shadowOf(app).peekNextStartedActivity() != null);
            Activity host = Robolectric.buildActivity(FidoUiHostActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            Journey.until(() -> host.getFragmentManager().findFragmentByTag(FidoFingerprintAuthenticationDialog.class.getName()) != null);
            ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
            sensor.authenticationSucceeds();
        }
        Journey.until(() -> Journey.shown(main) instanceof GallagherCredentialsFragment);
        RecyclerView list = main.findViewById(R.id.credentialsList);
        Journey.until(() -> { // the whole list, as the user scrolls it: the door warnings come first
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            return Journey.text(list).contains("Level 12 Office");
        });
    }

    /** The SDK's keypad, which it opens in an activity of its own: the passcode entered this many times. */
    private void passcode(int entries) throws Exception {
        Journey.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity keypadHost = Robolectric.buildActivity(FidoUiHostActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int entry = 0; entry < entries; entry++) {
            Journey.until(() -> keypadHost.findViewById(R.id.ggl_pin_keypad) != null);
            ViewGroup keypad = keypadHost.findViewById(R.id.ggl_pin_keypad);
            ViewGroup dots = keypadHost.findViewById(R.id.ggl_pin_keypad_code);
            // The keypad hides the screen behind its translucent host, and its digits read on its page.
            Drawable page = ((View) keypad.getParent()).getBackground();
            assertTrue(page instanceof ColorDrawable && Color.alpha(((ColorDrawable) page).getColor()) == 255 && ColorUtils.calculateContrast(
                    ((TextView) keypad.getChildAt(0)).getCurrentTextColor(), ((ColorDrawable) page).getColor()) >= 4.5);
            for (int digit = 0; digit < dots.getChildCount(); digit++) keypad.getChildAt(digit).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the keypad's animation
        }
    }

    /** A door reader comes in range: the phone's scan sees it twice; a connection reaches its door service. */
    private static void inRange(MellarelReader reader) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ScanResult seen = reader.advertisement(adapter, -50);
        shadowOf(seen.getDevice()).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = reader.service();
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(service.getCharacteristic(MellarelReader.DATA));
            shadowOf(gatt).setGattCallback(reader.link(shadowOf(gatt).getGattCallback()));
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(reader.address));
        });
        ShadowBluetoothLeScanner radio = shadowOf(adapter.getBluetoothLeScanner());
        Journey.until(() -> !radio.getScanCallbacks().isEmpty());
        for (int i = 0; i < 2; i++)
            for (ScanCallback scan : new ArrayList<>(radio.getScanCallbacks())) scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
    }

    /** From the start, registered, with automatic access on: the SDK's access results as its listener reports them. */
    private List<AccessDecision> registeredWithAutomaticAccess() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Automatic access kept on from an earlier start (nothing in the app's screens sets it: see the report).
        new SharedPrefWrapper(app).setGallagherAutoAccess(true);
        Journey.addTile(backend, "gallagher_building_access", "{\"name\": \"Doors\"}"); // the building's menu offers it
        MainActivity main = HidKeysTest.openAsAccessUser();
        Journey.open(main, "gallagher_building_access");
        main.findViewById(R.id.btnRequestAccess).performClick();
        Journey.until(() -> Journey.shown(main) instanceof GallagherRegistrationFragment);
        register(main);
        List<AccessDecision> results = new ArrayList<>();
        MobileAccessProvider.getInstance().addAutomaticAccessListener(new AutomaticAccessListener() {
            @Override public void onAccessStarted(Reader reader) { }
            @Override public void onAccessCompleted(Reader reader, AccessResult result, ReaderConnectionError error) {
                results.add(result == null ? null : result.getAccessDecision());
            }
            @Override public void onReturnToReaderRequired(Reader reader) { }
            @Override public void onReturnedToReader(Reader reader) { }
        });
        return results;
    }

    /** Automatic access over Bluetooth: the Level 12 Office's second-factor reader challenges the phone, whose SDK asks
     *  the user for the passcode and signs; the reader's controller checks the signature and grants. */
    @Test
    public void automaticAccessAtMyFacilitysReaderIsGranted() throws Exception {
        List<AccessDecision> results = registeredWithAutomaticAccess();
        inRange(new MellarelReader("C9:03:00:00:12:34", "Level 12 door", 4660, true, backend.baseUrl() + "mellarel/"));
        passcode(1);
        Journey.until(() -> !results.isEmpty());
        assertEquals(AccessDecision.GRANTED, results.get(0));
    }

    /** A reader of another facility (whose id has the same low 24 bits that readers advertise): the SDK connects and
     *  runs its access exchange; the reader's controller denies the credential. */
    @Test
    public void automaticAccessAtAReaderOfAnotherFacilityIsDenied() throws Exception {
        List<AccessDecision> results = registeredWithAutomaticAccess();
        inRange(new MellarelReader("C9:03:01:00:12:34", "Tower B lobby", 0x01001234, false, backend.baseUrl() + "mellarel/"));
        Journey.until(() -> !results.isEmpty());
        assertEquals(AccessDecision.DENIED, results.get(0));
    }

    @Test
    public void enterAnInvitationRegisterWithTheSecondFactorThenListCredentials() throws Exception {
        MainActivity main = HidKeysTest.openAsAccessUser(); // the seed's user of Collins Place (mobile keys, Gallagher)
        assertTrue(Journey.open(main, "gallagher_building_access") instanceof GallagherInvitationFragment);
        main.findViewById(R.id.btnRequestAccess).performClick();
        Journey.until(() -> Journey.shown(main) instanceof GallagherRegistrationFragment);
        EditText code = main.findViewById(R.id.etPinEntry);
        // An invitation the cloud does not know is refused under the field.
        code.setText("GALL-NOSU-CHIN-VITE");
        main.findViewById(R.id.btnRegisterAccess).performClick();
        Journey.until(() -> main.findViewById(R.id.warningLabelView).isShown());
        code.setText("");
        register(main);
        // The credential registered with the invitation's second factor (the passcode) is listed as a second-factor one.
        MobileCredential credential = MobileAccessProvider.getInstance().getMobileCredentials().iterator().next();
        assertTrue(credential.isSecondFactor());
        // The door warnings (Bluetooth, location, NFC) offer their action and "Not now".
        assertTrue(Journey.text(main), Journey.text(main).contains(main.getString(R.string.common_not_now)));

        // The settings sheet: NFC, preferred until the user says otherwise, is switched off and kept for the next start.
        Journey.shown(main).requireView().findViewById(R.id.menu_icon).performClick();
        Journey.until(() -> settings(main) != null && settings(main).getView() != null
                && settings(main).requireView().findViewById(R.id.customSwitch) != null);
        settings(main).requireView().findViewById(R.id.customSwitch).performClick();
        assertFalse(new SharedPrefWrapper(app).getGallagherNfcPreferred());
    }

    @Test
    public void registerTheInvitationWithTheFingerprint() throws Exception {
        MainActivity main = HidKeysTest.openAsAccessUser();
        Journey.open(main, "gallagher_building_access");
        main.findViewById(R.id.btnRequestAccess).performClick();
        Journey.until(() -> Journey.shown(main) instanceof GallagherRegistrationFragment);
        register(main, R.id.fingerprintBtn);
    }
}
