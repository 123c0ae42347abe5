/*
 * Records each job work item the SDK enqueues into a shared static list, while Robolectric's
 * scheduler still registers the job. runJobs drains that list in order: it builds the service
 * named by each JobInfo and calls its protected onHandleWork on a separate thread, then idles the
 * main looper. inRange wires a device into Robolectric's Bluetooth shadows so that a scan finds it
 * and a GATT connection discovers the given service. WORK is static and outlives a test, so call
 * clear before a test enqueues.
 */
package com.dallanex.kastlesdk.ble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.JobIntentService;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.UnaryOperator;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * What the device gives the door SDK in the tests: a job scheduler that keeps the queued work items (Robolectric's
 * keeps none), so that the tests run the SDK's JobIntentServices as the platform would, and readers in range.
 * Use as a shadow: {@code @Config(shadows = SdkHost.class)}.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class SdkHost extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /**
     * Pairs of {JobInfo, JobWorkItem} in enqueue order. It is copy-on-write because jobs running
     * on worker threads may enqueue more while runJobs removes from the head.
     */
    static final List<Object[]> WORK = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        // The item is recorded here, while the JobInfo and the result still come from
        // Robolectric's implementation, so getPendingJob keeps working.
        WORK.add(new Object[]{job, item});
        return super.enqueue(job, item);
    }

    /** Forgets the work of an earlier test. */
    public static void clear() {
        WORK.clear();
    }

    /** Runs the work the SDK queued for its JobIntentServices, each on its own thread, as the platform would. */
    public static void runJobs() throws Exception {
        // onHandleWork is protected on JobIntentService, so it is looked up reflectively once and
        // opened for every queued item.
        Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        // The list is checked again each round, so work enqueued by a running job, or by
        // main-looper tasks idled below, also runs in order. A job that always enqueues more never
        // lets the loop end.
        while (!WORK.isEmpty()) {
            Object[] w = WORK.remove(0);
            // The class named by the JobInfo's component is loaded and created through
            // Robolectric, so its onCreate runs; a class that is not a Service fails the
            // asSubclass cast.
            Service service = Robolectric.buildService(Class.forName(((JobInfo) w[0]).getService().getClassName()).asSubclass(Service.class)).create().get();
            // A one-element array lets the lambda hand its exception back, since a lambda can only
            // capture effectively final locals.
            Exception[] failed = new Exception[1];
            // Off the main thread, as the platform runs onHandleWork, so code that posts to the
            // main looper behaves as on a device.
            Thread worker = new Thread(() -> {
                try {
                    handle.invoke(service, ((JobWorkItem) w[1]).getIntent());
                } catch (Exception e) {
                    failed[0] = e;
                }
            });
            worker.start();
            // join keeps the items sequential, and it makes the worker's write to failed[0]
            // visible before it is read.
            worker.join();
            // A failure inside the job arrives wrapped in InvocationTargetException.
            if (failed[0] != null) throw failed[0];
            // Runs what the job posted to the main thread before the next item starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A Bluetooth device in range: the phone's scan sees it, and a connection reaches its GATT service through its link. */
    public static void inRange(BluetoothAdapter adapter, ScanResult seen, BluetoothGattService service, UnaryOperator<BluetoothGattCallback> link) {
        // Runs when the app connects to this device. The service becomes discoverable, and the
        // app's callback is replaced by whatever link returns (link may wrap it and forward). The
        // connection notice is posted, so the app sees it only after connectGatt has returned.
        shadowOf(seen.getDevice()).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).setGattCallback(link.apply(shadowOf(gatt).getGattCallback()));
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(seen.getDevice().getAddress()));
        });
        // A scan started on this adapter's LE scanner now reports the device.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(seen);
    }
}
