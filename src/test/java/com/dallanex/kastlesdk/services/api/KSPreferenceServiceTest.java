/*
 * Registers a phone with SdkCloud and expects a pending job 1004. It then runs the preference sync
 * by hand, which must store the unlock distance and schedule job 1000. Finally it runs the readers
 * work on a separate thread and counts the readers stored in the database.
 */
package com.dallanex.kastlesdk.services.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.dallanex.kastlesdk.SdkCloud;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** The job services that sync the user's preferences and then the readers, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KSPreferenceServiceTest {
    /**
     * One SdkCloud per test; tearDown stops it so the next test starts its own.
     */
    private final SdkCloud cloud = new SdkCloud();

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void registrationSchedulesThePreferenceSyncWhichThenSyncsTheReaders() {
        cloud.register("112233");
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // Registration alone must already have left this job with the scheduler.
        assertNotNull(jobs.getPendingJob(1004));
        // The readers job appears asynchronously after the sync, so the test polls for it instead
        // of asserting at once.
        Robolectric.setupService(KSPreferenceService.class).executeRequest();
        SdkCloud.await(() -> jobs.getPendingJob(1000) != null);
        // The sync must have stored the distance from the backend's answer, here 2.
        assertEquals(2, KSUserPreferenceUtil.getUnlockDoorDistance());
        assertNotNull(jobs.getPendingJob(1000));
        KSUpdateReadersDataService service = Robolectric.setupService(KSUpdateReadersDataService.class);
        AtomicInteger stored = new AtomicInteger();
        // onHandleWork runs off the main thread, as the platform runs it. The count is read on
        // that thread right after the work ends and handed back through the AtomicInteger.
        Thread readers = new Thread(() -> {
            service.onHandleWork(new Intent("FETCH_READERS_DATA"));
            stored.set(KSDatabaseUtil.getReadersData(KSDatabaseUtil.getDatabaseInstance(service)).size());
        });
        readers.start();
        // The thread's end is polled with SdkCloud.await rather than joined.
        SdkCloud.await(() -> !readers.isAlive());
        assertEquals(8, stored.get()); // the seed cardholder's readers
    }
}
