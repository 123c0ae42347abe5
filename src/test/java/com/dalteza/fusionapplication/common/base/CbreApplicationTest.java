/*
 * Checks that the application Robolectric creates from the manifest is a CbreApplication with its
 * repositories and access manager injected, and that it registers one notification channel id but
 * not the other.
 */
package com.dalteza.fusionapplication.common.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import com.dalteza.fusionapplication.NewProcess;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts in Robolectric: Hilt injects it and its channels exist. */
@RunWith(RobolectricTestRunner.class)
public class CbreApplicationTest {
    @After
    public void tearDown() throws Exception {
        // No WithBackend rule runs in this class, so NewProcess.reset is called directly after the
        // test.
        NewProcess.reset();
    }

    @Test
    public void startsAndInjects() {
        CbreApplication app = (CbreApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.policyRepository);
        assertNotNull(app.firebaseRepository);
        assertNotNull(app.mobileAccessServiceManager);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // getNotificationChannel returns null for an id that was never created, so these two lines
        // show which channel id the app registered.
        assertNotNull(nm.getNotificationChannel("General notification channel"));
        assertNull(nm.getNotificationChannel("default notification channel"));
    }
}
