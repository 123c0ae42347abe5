/*
 * Runs as a bound and started Android service that keeps HID mobile key reading active over BLE
 * and NFC. onCreate takes the SDK's mobile keys from the application and runs SDK startup, then
 * tells any listener set through setHidServiceListener. onStartCommand either stops the service,
 * stops BLE scanning, or goes to the foreground. In the foreground case it registers reader and
 * HCE connection callbacks and a broadcast receiver, and starts scanning if keys exist. The
 * receiver turns NFC and scanning on or off as adapters change and the device locks or unlocks,
 * and reader or HCE events give sound and vibration feedback. onDestroy undoes the scanning, NFC
 * and registrations.
 */
package com.dalteza.fusionapplication.feature.hid.service;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.listeners.IHidService;
import com.dalteza.fusionapplication.feature.hid.sound.HidSound;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysCallback;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoReaderConnectionInfoType;
import com.selbevia.origo.api.ble.OrigoOpeningResult;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoReaderConnectionCallback;
import com.selbevia.origo.api.ble.OrigoReaderConnectionListener;
import com.selbevia.origo.api.hce.OrigoHceConnectionCallback;
import com.selbevia.origo.api.hce.OrigoHceConnectionListener;

import timber.log.Timber;

public class HidService extends Service implements OrigoReaderConnectionListener, OrigoHceConnectionListener {

    /**
     * Binder handed to clients so they can access this service instance directly.
     */
    public class HidServiceBinder extends Binder {
        /**
         * Returns the running instance, so a client in the same process can call the public
         * methods directly.
         */
        public HidService getService() {
            return HidService.this;
        }
    }

    private final IBinder binder = new HidServiceBinder();
    private OrigoMobileKeys mobileKeys;
    /**
     * Guards the foreground setup in onStartCommand so that repeated start intents do not register
     * the callbacks again.
     */
    private boolean isRunning;
    /**
     * Both onStartCommand and startScanning call registerHidReceiver; this flag keeps the receiver
     * registered at most once and makes unregistering a no-op when it was never registered.
     */
    private boolean isHidReceiverRegistered;
    /**
     * Set after SDK startup succeeds; later applicationStartup calls skip the SDK and only notify
     * the listener.
     */
    private boolean notifyHidSdkAboutAppStartup;
    private IHidService iHidService;
    private OrigoReaderConnectionCallback readerConnectionCallback;
    private OrigoHceConnectionCallback hceConnectionCallback;

    private void onHidServiceCreated() {
        // Every key query below goes through this field, so onCreate must set it before any other
        // method runs.
        mobileKeys = ((CbreApplication) getApplication()).getMobileAccessServiceManager().getHidServiceHolder().getMobileKeys();
    }

    private void registerHidReceiver() {
        if (!isHidReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // Adapter actions are added only for hardware that exists on the device.
            if (NfcAdapter.getDefaultAdapter(getApplicationContext()) != null)
                filter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
            if (BluetoothAdapter.getDefaultAdapter() != null)
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

            // When neither NFC nor Bluetooth is supported, nothing is registered and the flag
            // stays false, so a later call tries again.
            if (HidUtils.isNfcSupportedOnDevice(getApplicationContext()) || HidUtils.isBluetoothSupportedOnDevice()) {
                // From Android 13 the registerReceiver overload with a flag is available, and this
                // receiver is registered as exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    registerReceiver(mReceiver, filter, RECEIVER_EXPORTED);
                else registerReceiver(mReceiver, filter);
                isHidReceiverRegistered = true;
            }
        }
    }

    private void unregisterHidReceiver() {
        if (isHidReceiverRegistered) {
            // Runs only when registered, because unregistering a receiver that is not registered
            // throws IllegalArgumentException.
            unregisterReceiver(mReceiver);
            isHidReceiverRegistered = false;
        }
    }

    /**
     * Sets the listener that is notified about HID service updates.
     *
     * @param iHidService listener to notify
     */
    public void setHidServiceListener(IHidService iHidService) {
        this.iHidService = iHidService;
    }

    // Reacts to screen lock/unlock and NFC/Bluetooth adapter state changes
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @SuppressWarnings("ConstantConditions")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // -1 matches no case below, so an intent without an action does nothing.
            int state = -1;
            if (action != null) {
                switch (action) {
                    case NfcAdapter.ACTION_ADAPTER_STATE_CHANGED:
                        // A missing NFC state extra counts as STATE_OFF and therefore disables HID
                        // NFC.
                        state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE,
                                NfcAdapter.STATE_OFF);
                        break;
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        // A missing Bluetooth state extra stays -1 and changes nothing.
                        state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                        break;
                    case Intent.ACTION_USER_PRESENT:
                    case Intent.ACTION_SCREEN_OFF:
                        // Lock and unlock are handled by HidUtils and return early, skipping the
                        // state switch.
                        HidUtils.updateHidConfigOnDeviceLockUnlock(context, action);
                        return;
                    default:
                        return;
                }
            }
            // NFC and Bluetooth states share one switch; Java accepts it only because their
            // constants are distinct values.
            switch (state) {
                case NfcAdapter.STATE_OFF:
                    HidUtils.disableHidNfc();
                    break;
                case BluetoothAdapter.STATE_OFF:
                    HidUtils.stopScanning();
                    break;
                case NfcAdapter.STATE_ON:
                    // NFC and scanning come back only when endpoint setup is complete and at least
                    // one key is listed.
                    if (isEndpointSetUpComplete() && isHidMobileKeysAvailable())
                        HidUtils.enableHidNfc(getApplicationContext());
                    break;
                case BluetoothAdapter.STATE_ON:
                    if (isEndpointSetUpComplete() && isHidMobileKeysAvailable())
                        HidUtils.startScanning(getApplicationContext());
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = false;
        onHidServiceCreated();
        // SDK startup begins at creation, so a listener set later may miss the callback; a later
        // applicationStartup call then re-notifies it from the flag.
        applicationStartup();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This action string is the one given to the foreground notification's stop button;
        // stopSelf leads to onDestroy, which tears everything down.
        if (intent != null && "stop_hid_monitor_service".equalsIgnoreCase(intent.getAction())) {
            if (iHidService != null)
                iHidService.onHidServiceUpdate(HidConsts.TYPE_GENERAL, HidConsts.STATE_STOP_HID_MONITOR_SERVICE);
            stopSelf();
        } else if (intent != null && "stop_hid_bt_service".equalsIgnoreCase(intent.getAction())) {
            // Stops only BLE scanning; the service and NFC stay active.
            HidUtils.stopScanning();
        } else if (!isRunning && (((CbreApplication) getApplication()).isForeground() || Build.VERSION.SDK_INT < Build.VERSION_CODES.S)) {
            Context context = getApplicationContext();
            Resources res = context.getResources();
            Notification notification = HidUtils.getHidNotification(context, "stop_hid_monitor_service", res.getString(R.string.hid_notification_title_hid_monitor_service), res.getString(R.string.hid_notification_title_hid_monitor_service_description), res.getString(R.string.hid_notification_action_title_stop_service));
            // Uses notification id 1 and the stop action built just above.
            startForeground(1, notification);
            isRunning = true;
            (readerConnectionCallback = new OrigoReaderConnectionCallback(context)).registerReceiver(this);
            (hceConnectionCallback = new OrigoHceConnectionCallback(context)).registerReceiver(this);
            registerHidReceiver();
            // Scanning starts right away only if the SDK lists keys; otherwise it waits for
            // startScanning or an adapter change.
            if (isHidMobileKeysAvailable()) HidUtils.startScanning(context);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onReaderConnectionOpened(OrigoReader origoReader, OrigoOpeningType origoOpeningType) {
    }

    @Override
    public void onReaderConnectionClosed(OrigoReader origoReader, OrigoOpeningResult origoOpeningResult) {
        // A closed reader connection plays the sound and vibrates as user feedback.
        HidSound.play();
        HidUtils.vibrate(getApplicationContext());
    }

    @Override
    public void onReaderConnectionFailed(OrigoReader origoReader, OrigoOpeningType origoOpeningType, OrigoOpeningStatus origoOpeningStatus) {
        Timber.e("Reader Connection Failed: %s", origoOpeningStatus.toString());
    }

    @Override
    public void onHceSessionOpened() {
        // HCE gives its feedback when the session opens, while BLE gives it when the connection
        // closes.
        HidSound.play();
        HidUtils.vibrate(getApplicationContext());
    }

    @Override
    public void onHceSessionClosed(int i) {
    }

    @Override
    public void onHceSessionInfo(OrigoReaderConnectionInfoType origoReaderConnectionInfoType) {
    }

    /**
     * Returns false when the SDK throws, so callers treat an error the same as "not set up".
     */
    public boolean isEndpointSetUpComplete() {
        boolean hasMobileKey = false;
        try {
            hasMobileKey = mobileKeys.isEndpointSetupComplete();
        } catch (OrigoMobileKeysException e) {
            HidUtils.logMobileKeyException(e, "isEndpointSetUpComplete() exception");
        }
        return hasMobileKey;
    }

    public boolean isHidMobileKeysAvailable() {
        boolean hasMobileKey = false;
        try {
            // True only for a list that JavaUtil.isValidList accepts; an exception is logged and
            // gives false.
            hasMobileKey = JavaUtil.isValidList(mobileKeys.listMobileKeys());
        } catch (OrigoMobileKeysException e) {
            HidUtils.logMobileKeyException(e, "Failed loading keys");
        }
        return hasMobileKey;
    }

    public void applicationStartup() {
        // Once startup has succeeded, the listener is told again without calling the SDK a second
        // time.
        if (notifyHidSdkAboutAppStartup) {
            if (iHidService != null)
                iHidService.onHidServiceUpdate(HidConsts.TYPE_HID_SDK_CALLBACK, HidConsts.STATE_HID_APPLICATION_START_UP);
            return;
        }
        mobileKeys.applicationStartup(new OrigoMobileKeysCallback() {
            @Override
            public void handleMobileKeysTransactionCompleted() {
                notifyHidSdkAboutAppStartup = true;
                if (iHidService != null)
                    iHidService.onHidServiceUpdate(HidConsts.TYPE_HID_SDK_CALLBACK, HidConsts.STATE_HID_APPLICATION_START_UP);
            }

            @Override
            public void handleMobileKeysTransactionFailed(OrigoMobileKeysException e) {
                HidUtils.logMobileKeyException(e, "Application startup failed");
            }
        });
    }

    public void startScanning() {
        // Does nothing until endpoint setup is complete.
        if (isEndpointSetUpComplete()) {
            try {
                if (JavaUtil.isValidList(mobileKeys.listMobileKeys())) {
                    // With keys present, the sound player call gets true flags before scanning,
                    // NFC and the receiver start; without keys it gets false flags and nothing is
                    // started.
                    HidSound.createOrReleasePlayer(getApplicationContext(), true, true);
                    HidUtils.startScanning(getApplicationContext());
                    HidUtils.enableHidNfc(getApplicationContext());
                    registerHidReceiver();
                } else {
                    HidSound.createOrReleasePlayer(getApplicationContext(), false, false);
                }
            } catch (OrigoMobileKeysException e) {
                HidUtils.logMobileKeyException(e, "Failed loading keys");
            }
        }
    }

    private void resetAll() {
        // Cleared on destroy so the startup shortcut does not carry over.
        notifyHidSdkAboutAppStartup = false;
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onStartCommand: it stops scanning and NFC, unregisters receivers and
        // callbacks, and nulls the callbacks so a repeat call skips them.
        isRunning = false;
        HidUtils.stopScanning();
        HidUtils.disableHidNfc();
        unregisterHidReceiver();
        if (readerConnectionCallback != null) {
            readerConnectionCallback.unregisterReceiver(this);
            readerConnectionCallback = null;
        }
        if (hceConnectionCallback != null) {
            hceConnectionCallback.unregisterReceiver(this);
            hceConnectionCallback = null;
        }
        resetAll();
        super.onDestroy();
    }
}
