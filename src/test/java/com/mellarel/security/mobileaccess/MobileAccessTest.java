package com.mellarel.security.mobileaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The SDK's jobs, called as the app's GallagherManager calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileAccessTest {
    private MobileAccess access;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        access = MobileAccessProvider.configure(app, null, "Unlock channel", "Foreground channel");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK allows one configure per process; each test configures its own. */
    @After
    public void tearDown() throws Exception {
        Field f = MobileAccessProvider.class.getDeclaredField("sMobileAccess");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void configuredSdkHasNoCredentials() {
        assertTrue(access.getMobileCredentials().isEmpty());
        assertTrue(access.getMobileAccessStates().contains(MobileAccessState.ERROR_NO_CREDENTIALS));
    }

    @Test
    public void settingsAreKept() {
        access.setBluetoothBackgroundScanMode(BluetoothScanMode.FOREGROUND_ONLY);
        access.setBluetoothConnectionSensitivity(BluetoothConnectionSensitivity.LOW);
        access.setIsNfcPreferred(true);
        assertEquals(BluetoothScanMode.FOREGROUND_ONLY, access.getBluetoothBackgroundScanMode());
    }

    @Test
    public void automaticAccessTurnsOnAndOff() {
        access.setScanning(true);
        access.setAutomaticAccessEnabled(false);
        assertFalse(access.getAutomaticAccessEnabled());
        access.setAutomaticAccessEnabled(true);
        assertTrue(access.getAutomaticAccessEnabled());
        access.setScanning(false);
    }
}
