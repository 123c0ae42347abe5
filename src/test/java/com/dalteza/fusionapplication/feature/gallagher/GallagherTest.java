package com.dalteza.fusionapplication.feature.gallagher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.mellarel.security.fidoauthenticators.FidoUiHostActivity;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowFingerprintManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.widget.EditText;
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
        code.setText("GALL-AGHE-R123-0003");
        assertTrue(main.findViewById(R.id.btnRegisterAccess).isEnabled());
        main.findViewById(R.id.btnRegisterAccess).performClick();

        // The invitation asks for a second factor: the user picks a passcode and enters it twice on the SDK's keypad.
        Journey.until(() -> secondFactor(main) != null);
        secondFactor(main).requireView().findViewById(R.id.passcodeBtn).performClick();
        Journey.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity keypadHost = Robolectric.buildActivity(FidoUiHostActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int entry = 0; entry < 2; entry++) {
            Journey.until(() -> keypadHost.findViewById(R.id.ggl_pin_keypad) != null);
            ViewGroup keypad = keypadHost.findViewById(R.id.ggl_pin_keypad);
            ViewGroup dots = keypadHost.findViewById(R.id.ggl_pin_keypad_code);
            for (int digit = 0; digit < dots.getChildCount(); digit++) keypad.getChildAt(digit).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the keypad's animation
        }
        Journey.until(() -> Journey.shown(main) instanceof GallagherCredentialsFragment);
        Journey.until(() -> Journey.text(main).contains("Level 12 Office"));

        // The settings sheet: NFC, preferred until the user says otherwise, is switched off and kept for the next start.
        Journey.shown(main).requireView().findViewById(R.id.menu_icon).performClick();
        Journey.until(() -> settings(main) != null && settings(main).getView() != null
                && settings(main).requireView().findViewById(R.id.customSwitch) != null);
        settings(main).requireView().findViewById(R.id.customSwitch).performClick();
        assertFalse(new SharedPrefWrapper(app).getGallagherNfcPreferred());
    }
}
