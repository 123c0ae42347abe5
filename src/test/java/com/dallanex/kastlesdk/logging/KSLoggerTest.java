/*
 * Checks that KSLogger keeps entries back until saveLogsSynchronously, which writes them to
 * Dallanex/log.txt under the app's files directory as "LEVEL : tag : message".
 */
package com.dallanex.kastlesdk.logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KSLoggerTest {

    @Test
    public void entriesReachTheLogFileOnlyWhenSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KSLogger.initialize(app);
        File log = new File(app.getFilesDir(), "Dallanex/log.txt");
        KSLogger.i(null, "Tag", "reader opened");
        // The entry has been logged but not saved, so the file must not exist yet.
        assertFalse(log.exists());
        KSLogger.saveLogsSynchronously();
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("INFO : Tag : reader opened"));
    }
}
