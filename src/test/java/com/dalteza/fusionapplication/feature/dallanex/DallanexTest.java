package com.dalteza.fusionapplication.feature.dallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import backend.Backend;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.dallanex.pin.entry.DallanexOtpEntryFragment;
import com.dalteza.fusionapplication.feature.dallanex.pin.newpin.DallanexNewPinFragment;
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegisterFragment;
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegistrationSuccessFragment;
import com.dallanex.kastlesdk.config.KSConfigurationManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dallanex doors from the menu tile, as the seed's registered user (SDK seed: alex@example.com, temporary PIN 112233). */
@RunWith(RobolectricTestRunner.class)
public class DallanexTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = NewProcess.startWithBackend();
        System.setProperty(KSConfigurationManager.SERVER_URL_PROPERTY, backend.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(KSConfigurationManager.SERVER_URL_PROPERTY);
        NewProcess.reset();
        backend.stop();
    }

    @Test
    public void validateByEmailEnterTheTemporaryPinThenSetAnAppPinAndCheckBluetooth() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        assertTrue(Journey.open(main, "dallanex_building_access") instanceof DallanexRegisterFragment);
        assertEquals("alex@example.com", ((TextView) main.findViewById(R.id.etCompanyEmail)).getText().toString());
        main.findViewById(R.id.btnContinue).performClick();
        Journey.until(() -> Journey.shown(main) instanceof DallanexOtpEntryFragment);

        EditText otp = main.findViewById(R.id.etPinEntry);
        otp.setText("000000");
        main.findViewById(R.id.btnContinue).performClick();
        Journey.until(() -> main.findViewById(R.id.txtErrorNotification).isShown());
        otp.setText("112233");
        main.findViewById(R.id.btnContinue).performClick();
        Journey.until(() -> Journey.shown(main) instanceof DallanexNewPinFragment);

        ((EditText) main.findViewById(R.id.etPinEntry)).setText("2468");
        ((EditText) main.findViewById(R.id.etConfirmPinEntry)).setText("2469");
        assertFalse(main.findViewById(R.id.btnRegister).isEnabled());
        ((EditText) main.findViewById(R.id.etConfirmPinEntry)).setText("2468");
        main.findViewById(R.id.btnRegister).performClick();
        Journey.until(() -> Journey.shown(main) instanceof DallanexRegistrationSuccessFragment);
        // The Bluetooth check: without the permission the note asks for it and the user cannot go on.
        assertTrue(main.findViewById(R.id.cvDeviceRegistrationNote).isShown());
        assertFalse(main.findViewById(R.id.btnStartUsing).isEnabled());
    }
}
