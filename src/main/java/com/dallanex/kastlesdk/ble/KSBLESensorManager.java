/*
 * Process-wide singleton that owns the sensor listener. It gets the system sensor service lazily
 * from the SDK's app context, registers the sensors, and forwards every event to the BLE service
 * engine. Only the step detector's registration is tracked, so that sensor is never registered
 * twice by registerForStepDetectorSensor. clearInstance unregisters everything and drops the
 * singleton, so the next getInstance starts with a fresh, unregistered instance.
 */
package com.dallanex.kastlesdk.ble;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.util.KSPermissionUtil;
import com.dallanex.kastlesdk.logging.KSLogger;

/**
 * Listens to the light, proximity and step detector sensors while the BLE service runs and passes
 * their events to {@link KSBLEServiceEngine#onSensorChanged(SensorEvent)}: movement starts a new
 * scan, darkness marks the phone as in a pocket.
 */
public class KSBLESensorManager implements SensorEventListener {

    private static final String TAG = KSBLESensorManager.class.getName();

    /**
     * Created on the first getInstance and set back to null by clearInstance.
     */
    private static KSBLESensorManager SInstance;

    private SensorManager mSensorManager;

    /**
     * True only after a step detector registration succeeded; clearInstance resets it.
     */
    private boolean mIsStepDetectorRegistered;

    public static synchronized KSBLESensorManager getInstance() {
        if (SInstance == null) {
            SInstance = new KSBLESensorManager();
        }
        return SInstance;
    }

    private KSBLESensorManager() {
    }

    /**
     * Caches the service on first success; while the app context is null it returns null and tries
     * again on the next call.
     */
    private SensorManager getSensorManager() {
        if (mSensorManager == null) {
            Context context = DallanexManager.getInstance().getAppContext();
            if (context != null) {
                mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
        }
        return mSensorManager;
    }

    /**
     * Registers the light and proximity sensors, and the step detector when activity recognition
     * is granted (always below Android 10, where it is no runtime permission).
     */
    public synchronized void registerSensors() {
        // The light and proximity results are ignored; a missing sensor is only logged.
        registerSensor(Sensor.TYPE_LIGHT);
        registerSensor(Sensor.TYPE_PROXIMITY);

        Context context = DallanexManager.getInstance().getAppContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || (context != null && KSPermissionUtil.hasActivityRecognitionPermissionGranted(context))) {
            registerForStepDetectorSensor();
        }
    }

    /**
     * Returns true when the step detector is registered after the call.
     */
    public synchronized boolean registerForStepDetectorSensor() {
        // The guard keeps a second call from registering again, while a failed attempt leaves the
        // flag false so a later call retries.
        if (!mIsStepDetectorRegistered) {
            mIsStepDetectorRegistered = registerSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        return mIsStepDetectorRegistered;
    }

    public synchronized boolean isStepDetectorRegistered() {
        return mIsStepDetectorRegistered;
    }

    private boolean registerSensor(int type) {
        SensorManager sensorManager = getSensorManager();
        // A missing sensor manager is treated like a device without that sensor: the type is
        // logged and false is returned.
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(type) : null;
        if (sensor == null) {
            KSLogger.i(null, TAG, "Sensor not available : " + type);
            return false;
        }
        // registerListener reports whether the framework accepted the listener, and that becomes
        // the caller's result.
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unregisters every sensor and forgets the instance.
     */
    public synchronized void clearInstance() {
        // unregisterListener(this) removes this listener from every sensor it was registered for.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        mSensorManager = null;
        mIsStepDetectorRegistered = false;
        SInstance = null;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        KSBLEServiceEngine.getInstance().onSensorChanged(sensorEvent);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes do not matter here.
    }
}
