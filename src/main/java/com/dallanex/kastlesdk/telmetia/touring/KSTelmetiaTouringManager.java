/*
 * configureReader loads the session into the shared data model and starts a background
 * HandlerThread if none exists. It then arms the timeout and opens the GATT connection. The public
 * methods let the session post work to that thread, retry the connection, and report progress,
 * success, error or disconnection. The caller's callback is taken and cleared at the first end,
 * which also cancels the timeout. onDeviceDisconnected tears down the thread, handler and
 * callback, so the next configureReader starts a fresh thread. As a process-wide singleton, the
 * manager holds only one session's state at a time.
 */
package com.dallanex.kastlesdk.telmetia.touring;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;
import com.dallanex.kastlesdk.ble.KSTelmetiaReaderConfigureCallback;
import com.dallanex.kastlesdk.telmetia.model.KSBLETelmetiaDevice;
import com.dallanex.kastlesdk.telmetia.touring.constants.KSTelmetiaTouringConstants;

/**
 * Runs one touring (configuration) session with a Telmetia lock: loads the session into
 * {@link KSTelmetiaTouringDataModel}, connects with a {@link KSTelmetiaTouringGattCallback}, runs the
 * commands on its own background thread and reports the end once, as success or error, to the
 * caller. A session that has not ended after 30 s is ended as a communication error.
 */
@SuppressLint("MissingPermission")
public class KSTelmetiaTouringManager {

    private static final String TAG = KSTelmetiaTouringManager.class.getName();

    /**
     * Created lazily under the class lock by getInstance and never replaced.
     */
    private static KSTelmetiaTouringManager SInstance;

    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    private KSTelmetiaReaderConfigureCallback mCallback;
    /**
     * The timeout reports error 4 before closing the link. Closing can tear down the session and
     * null the callback, so in the other order the caller would never hear the error.
     */
    private final Runnable mDisconnectTask = () -> {
        KSLogger.i(null, TAG, "Touring took too long, ending it.");
        onReaderConfigureError(4, getString(R.string.error_touring_ble_communication));
        closeGatt();
    };

    /**
     * Synchronized so that two first callers cannot create two managers.
     */
    public static synchronized KSTelmetiaTouringManager getInstance() {
        if (SInstance == null) {
            SInstance = new KSTelmetiaTouringManager();
        }
        return SInstance;
    }

    private KSTelmetiaTouringManager() {
    }

    /**
     * Synchronized with the other state-changing methods. A second call replaces mCallback, so the
     * earlier caller is no longer told of an end.
     */
    public synchronized void configureReader(KSBLETelmetiaDevice bleDevice, KSTelmetiaCredentialData credentialData,
                                             KSTelmetiaReaderConfigureCallback callback) {
        mCallback = callback;
        KSTelmetiaTouringDataModel dataModel = KSTelmetiaTouringDataModel.getInstance();
        // reset comes before the setters, and processData runs only after every session value has
        // been set.
        dataModel.reset();
        dataModel.setBLEDevice(bleDevice);
        dataModel.setReaderData(bleDevice.getAuthorizeReader());
        dataModel.setReaderName(bleDevice.getAuthorizeReader() != null ? bleDevice.getAuthorizeReader().getDescription() : null);
        dataModel.setTelmetiaCredentialsData(credentialData);
        // credentialData and bleDevice must not be null, because both are dereferenced before any
        // check.
        dataModel.setTempKey(credentialData.getTempKey());
        dataModel.setSecurityToken(credentialData.getTelmetiaSecurityToken());
        dataModel.setTelmetiaSecurityTokenDataList(credentialData.getSecurityTokenDataList());
        dataModel.setTelmetiaTouringDataList(credentialData.getTouringCommand());
        dataModel.processData();

        // The thread is created once and kept until onDeviceDisconnected drops it, so a session
        // after a disconnect gets a new thread.
        if (mBackgroundThread == null) {
            mBackgroundThread = new HandlerThread("Telmetia Touring");
            mBackgroundThread.start();
            mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        }
        // The timeout is armed before connect; a connection error raised at once in connect
        // cancels it again through takeCallback.
        mBackgroundHandler.postDelayed(mDisconnectTask, KSTelmetiaTouringConstants.TOUR_DISCONNECT_TIMER_TASK_SCHEDULE_TIME);
        // Each session gets a new GATT callback, and retries reuse that same instance.
        connect(new KSTelmetiaTouringGattCallback());
    }

    private void connect(KSTelmetiaTouringGattCallback gattCallback) {
        KSBLETelmetiaDevice device = KSTelmetiaTouringDataModel.getInstance().getBLEDevice();
        Context context = DallanexManager.getInstance().getAppContext();
        // A missing device, Bluetooth device or context ends the session with error 1. The thread
        // stays alive until onDeviceDisconnected.
        if (device == null || device.getDevice() == null || context == null) {
            onReaderConfigureError(1, getString(R.string.error_touring_ble_connection));
            return;
        }
        KSLogger.i(null, TAG, "Touring : connecting to " + device.getHardwareAddress());
        // autoConnect false asks for a direct connection over the LE transport; the outcome
        // arrives on the GATT callback.
        device.getDevice().connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * A new connection attempt with the same callback after the retry interval.
     */
    public void retryForConnection(KSTelmetiaTouringGattCallback gattCallback) {
        KSTelmetiaTouringDataModel dataModel = KSTelmetiaTouringDataModel.getInstance();
        // The counter is raised before the attempt is posted, so it also counts an attempt that is
        // dropped for lack of a handler.
        dataModel.setRetryConnectionCounter(dataModel.getRetryConnectionCounter() + 1);
        // connect runs on the touring thread after the retry interval, not on the caller's thread.
        postRunnableOnBackgroundHandler(() -> connect(gattCallback), KSTelmetiaTouringConstants.TOUR_CONNECTION_RETRY_TIME_INTERVAL);
    }

    public void postRunnableOnBackgroundHandler(Runnable runnable) {
        postRunnableOnBackgroundHandler(runnable, 0);
    }

    /**
     * Synchronized because onDeviceDisconnected nulls the handler; without the lock, a post could
     * race the teardown.
     */
    public synchronized void postRunnableOnBackgroundHandler(Runnable runnable, long delayMillis) {
        if (mBackgroundHandler != null) {
            mBackgroundHandler.postDelayed(runnable, delayMillis);
        } else {
            // After teardown, posts are dropped with only this log line.
            KSLogger.i(null, TAG, "No touring session, runnable dropped");
        }
    }

    /**
     * Progress is only logged and never reaches the caller's callback.
     */
    public void onReaderConfigureProgressUpdate(float progress, String message) {
        KSLogger.i(null, TAG, "Touring progress : " + progress + " : " + message);
    }

    public void onReaderConfigureSuccess() {
        // A second end, such as a timeout after success, finds a null callback and does nothing.
        KSTelmetiaReaderConfigureCallback callback = takeCallback();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void onReaderConfigureError(int errorCode, String errorMessage) {
        KSTelmetiaReaderConfigureCallback callback = takeCallback();
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }

    /**
     * The lock is gone: the session's thread and state are dropped.
     */
    public synchronized void onDeviceDisconnected() {
        KSLogger.i(null, TAG, "Touring device disconnected");
        // removeCallbacksAndMessages(null) drops every pending post, including the timeout and
        // queued retries, before the thread quits.
        if (mBackgroundThread != null) {
            mBackgroundHandler.removeCallbacksAndMessages(null);
            mBackgroundThread.quitSafely();
        }
        mBackgroundThread = null;
        mBackgroundHandler = null;
        // With the callback nulled, an end reported after a disconnect reaches no one.
        mCallback = null;
    }

    /** The callback hears a session's end only once. */
    private synchronized KSTelmetiaReaderConfigureCallback takeCallback() {
        // Taking the callback also cancels the timeout, so the first end of a session stops the
        // timer.
        KSTelmetiaReaderConfigureCallback callback = mCallback;
        mCallback = null;
        if (mBackgroundHandler != null) {
            mBackgroundHandler.removeCallbacks(mDisconnectTask);
        }
        return callback;
    }

    private void closeGatt() {
        BluetoothGatt gatt = KSTelmetiaTouringDataModel.getInstance().getBluetoothGatt();
        if (gatt != null) {
            // With a connection open, only a disconnect is requested and no teardown happens here;
            // without one, teardown happens at once.
            gatt.disconnect();
        } else {
            onDeviceDisconnected();
        }
    }

    private String getString(int resId) {
        Context context = DallanexManager.getInstance().getAppContext();
        // Without a context this returns null, so the reported error messages can be null.
        return context != null ? context.getString(resId) : null;
    }
}
