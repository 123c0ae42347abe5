/*
 * Static helpers for the HID mobile access feature. They turn the mobile keys SDK's NFC card
 * emulation and Bluetooth reader scanning on and off, and format and validate invitation codes
 * typed by the user. They also choose tutorial pages, build the service notification and intents,
 * and apply stored toggles such as twist and go and vibrate on unlock. Settings are read fresh
 * from a new SharedPrefWrapper on each call. updateHidConfigOnDeviceLockUnlock ties these
 * together: on unlock it starts scanning and NFC, and on screen off while locked it stops both,
 * each only when mobile ID protection is on.
 */
package com.dalteza.fusionapplication.feature.hid.utils;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.service.HidService;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.PermissionUtil;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoReaderConnectionController;
import com.selbevia.origo.api.ble.OrigoOpeningTrigger;
import com.selbevia.origo.api.ble.OrigoScanConfiguration;
import com.selbevia.origo.api.ble.OrigoTwistAndGoOpeningTrigger;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HidUtils {

    /**
     * Flag kept between calls to isValidInput, so the result of one call depends on the call
     * before it.
     */
    private static boolean finalizeFullInvitationCode;
    /**
     * Set through setHidSdkStatus and read through getHidSdkStatus; being static, it lasts only as
     * long as the process.
     */
    private static boolean hasHidSdkStarted;

    /**
     * Enables card emulation only if the device has an NFC adapter and NFC is switched on;
     * otherwise it does nothing.
     */
    public static void enableHidNfc(Context context) {
        if (isNfcSupportedOnDevice(context)) {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            if (nfcAdapter.isEnabled()) {
                OrigoReaderConnectionController origoReaderConnectionController =
                        OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();
                origoReaderConnectionController.enableHce();
            }
        }
    }

    /**
     * SDK errors are logged and swallowed, so callers such as the screen-off path still go on to
     * their next step.
     */
    public static void disableHidNfc() {
        OrigoReaderConnectionController origoReaderConnectionController =
                OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();
        try {
            origoReaderConnectionController.disableHce();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Starts foreground BLE scanning only when location permissions are granted, Bluetooth exists
     * and is on, and the controller is not already scanning; if any check fails, the method
     * returns without doing anything.
     */
    public static void startScanning(@NonNull Context context) {
        Resources resources = context.getResources();
        if (!PermissionUtil.permissionsDenied(context, AppConsts.FOREGROUND_LOCATION_PERMISSIONS)) {
            if (isBluetoothSupportedOnDevice()) {

                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (bluetoothAdapter.isEnabled()) {

                    OrigoReaderConnectionController origoReaderConnectionController =
                            OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();

                    if (!origoReaderConnectionController.isScanning()) {
                        // The bt-service type puts the notification on the mobile access channel,
                        // and its button sends the stop action back to HidService.
                        Notification notification = HidUtils.getHidNotification(context, "stop_hid_bt_service",
                                resources.getString(R.string.hid_notification_title_hid_bt_service),
                                resources.getString(R.string.hid_notification_title_hid_bt_service_description),
                                resources.getString(R.string.hid_notification_action_title_stop_service));
                        origoReaderConnectionController.startForegroundScanning(notification);
                    }
                }
            }
        }
    }

    public static void stopScanning() {
        OrigoReaderConnectionController origoReaderConnectionController =
                OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();
        try {
            origoReaderConnectionController.stopScanning();
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    public static boolean isBluetoothSupportedOnDevice() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null;
    }

    public static boolean isNfcSupportedOnDevice(Context context) {
        if (context != null) {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            return nfcAdapter != null;
        }
        return false;
    }

    public static boolean getHidSdkStatus() {
        return hasHidSdkStarted;
    }

    public static void setHidSdkStatus(boolean status) {
        hasHidSdkStarted = status;
    }


    /**
     * Builds a display string from a code array, dropping zero characters (unfilled slots) and
     * adding a dash after each group of four indices. A full 16-character array A to P gives
     * ABCD-EFGH-IJKL-MNOP.
     */
    public static String concatString(char[] text) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < text.length; i++) {
            char character = text[i];
            if (character != 0) {
                builder.append(character);
                // A dash follows indices 3, 7 and 11 only when the character there is non-zero.
                // The length check stops a trailing dash after the final slot.
                if (i > 0 && i < text.length - 1 && ((i + 1) % 4) == 0) {
                    builder.append('-');
                }
            }
        }

        return builder.toString();
    }

    /**
     * Keeps only letters and digits, uppercased, up to INVITE_CODE_TOTAL characters; unused slots
     * stay zero, which concatString then skips. For example, "ab-12" gives A, B, 1, 2 followed by
     * zeros.
     */
    public static char[] toScrubbedArray(Editable editable) {
        char[] ret = new char[HidConsts.INVITE_CODE_TOTAL];
        int count = 0;

        for (int i = 0; i < editable.length() && count < HidConsts.INVITE_CODE_TOTAL; i++) {
            char c = editable.charAt(i);

            if (Character.isLetterOrDigit(c)) {
                ret[count++] = Character.toUpperCase(c);
            }
        }

        return ret;
    }

    /**
     * Accepts up to INVITE_CODE_TOTAL_INCLUDING_DIVIDER characters, with a dash at every fifth
     * position (indices 4, 9, 14) and a letter or digit everywhere else, e.g. ABCD-EFGH.
     */
    public static boolean isValidInput(Editable editable) {
        boolean isValid = editable.length() <= HidConsts.INVITE_CODE_TOTAL_INCLUDING_DIVIDER;//maximum 16 characters and 3 dashes

        for (int i = 0; i < editable.length(); i++) {
            isValid &= (i > 0 && ((i + 1) % 5) == 0) ? '-' == editable.charAt(i) : Character.isLetterOrDigit(editable.charAt(i));
        }

        // When the text is at full length and the flag was clear, the flag is set and this call
        // returns false; the next full-length call clears it and returns the real validity. Any
        // input that is not full length clears the flag.
        if (finalizeFullInvitationCode || editable.length() != HidConsts.INVITE_CODE_TOTAL_INCLUDING_DIVIDER) {
            finalizeFullInvitationCode = false;
        } else {
            finalizeFullInvitationCode = true;
        }

        return isValid && !finalizeFullInvitationCode;
    }

    /**
     * Source 0 gets an intro page first; every source then gets the same four pages in a fixed
     * order.
     */
    public static List<Integer> getTutorialsLayouts(int source) {
        List<Integer> layouts = new ArrayList<>();
        if (source == 0) {
            layouts.add(R.layout.fragment_hid_tutorial_first_page);
        }
        layouts.add(R.layout.fragment_hid_tutorial_touch_and_go);
        layouts.add(R.layout.fragment_hid_tutorial_twist_and_go);
        layouts.add(R.layout.fragment_hid_tutorial_bt_nfc_wallet);
        layouts.add(R.layout.fragment_hid_tutorial_phone_access_settings);
        return layouts;
    }

    /**
     * Sets only the first twist-and-go trigger found under the root trigger to the stored
     * switchTwistAndGo value, then returns. A null configuration or an empty trigger list changes
     * nothing.
     */
    public static void updateTriggerConfig(Context context, OrigoScanConfiguration configuration) {
        SharedPrefWrapper prefWrapper = new SharedPrefWrapper(context);
        if (configuration != null) {
            List<OrigoOpeningTrigger> origoOpeningTriggers = configuration.getRootOpeningTrigger().getOpeningTriggers();
            if (JavaUtil.isValidList(origoOpeningTriggers)) {
                for (OrigoOpeningTrigger trigger : origoOpeningTriggers) {
                    if (trigger instanceof OrigoTwistAndGoOpeningTrigger) {
                        trigger.setEnabled(prefWrapper.getHidSettings().switchTwistAndGo);
                        return;
                    }
                }
            }
        }
    }


    /**
     * Vibrates once for VIBRATION_DURATION, only when vibrate on unlock is on and the device
     * reports a vibrator.
     */
    public static void vibrate(Context context) {
        SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper(context);
        if (sharedPrefWrapper.getHidSettings().switchVibrateOnUnlock) {
            Vibrator vibrator = AndroidExtensions.getVibrator(context);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(HidConsts.VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }
    }


    public static void updateHidConfigOnDeviceLockUnlock(Context context, String action) {
        // ACTION_USER_PRESENT follows an unlock; the keyguard check confirms the device is
        // unlocked before scanning and NFC resume. Actions other than the two handled here are
        // ignored.
        if (action.equals(Intent.ACTION_USER_PRESENT)) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

            if (keyguardManager != null) {
                SharedPrefWrapper prefWrapper = new SharedPrefWrapper(context);
                boolean isDeviceLocked = keyguardManager.isKeyguardLocked();
                boolean isIdProtectionOn = prefWrapper.getHidSettings().switchMobileIdProtection;
                if (!isDeviceLocked && isIdProtectionOn) {
                    HidUtils.startScanning(context);
                    HidUtils.enableHidNfc(context);
                }
            }

        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            // On screen off, scanning and NFC stop only if the keyguard already reports locked and
            // ID protection is on.
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

            if (keyguardManager != null) {
                SharedPrefWrapper prefWrapper = new SharedPrefWrapper(context);
                boolean isDeviceLocked = keyguardManager.isKeyguardLocked();
                boolean isIdProtectionOn = prefWrapper.getHidSettings().switchMobileIdProtection;
                if (isDeviceLocked && isIdProtectionOn) {
                    HidUtils.stopScanning();
                    HidUtils.disableHidNfc();
                }
            }
        }
    }


    @NonNull
    public static Intent getHidServiceIntent(@NonNull Context context, @Nullable String action) {
        Intent intent = new Intent(context, HidService.class);

        // An action rejected by JavaUtil.isValidStr leaves the intent with no action.
        if (JavaUtil.isValidStr(action)) {
            intent.setAction(action);
        }

        return intent;
    }

    /**
     * @param action :: A string representing the action that will get executed on click of the notification action.
     */
    public static PendingIntent getHidServicePendingIntent(@NonNull Context context, @Nullable String action) {
        // Every action uses request code 0. Intents with different actions still get distinct
        // pending intents, while a repeat with the same action returns the existing one.
        return PendingIntent.getService(context, 0, getHidServiceIntent(context, action), PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * notification_action_type picks the channel, priority and action string sent back to
     * HidService. The monitor type uses the general channel at default priority, and the
     * bt-service type uses the mobile access channel at low priority. Any other value gets an
     * empty channel id, priority 0 and an empty action, which getHidServiceIntent then leaves
     * unset.
     */
    public static Notification getHidNotification(@NonNull Context context, @NonNull String notification_action_type,
                                                  @NonNull String title, @NonNull String subText, @NonNull String actionTitle) {
        String notificationActionString;
        String channelId;
        int importance;
        if ("stop_hid_monitor_service".equalsIgnoreCase(notification_action_type)) {
            channelId = "General notification channel";
            importance = NotificationCompat.PRIORITY_DEFAULT;
            notificationActionString = "stop_hid_monitor_service";
        } else if ("stop_hid_bt_service".equalsIgnoreCase(notification_action_type)) {
            channelId = "Mobile access notification channel";
            importance = NotificationCompat.PRIORITY_LOW;
            notificationActionString = "stop_hid_bt_service";
        } else {
            notificationActionString = "";
            importance = 0;
            channelId = "";
        }

        PendingIntent stopServicePendingIntent = getHidServicePendingIntent(context, notificationActionString);
        // The single action button starts HidService with the chosen action string, e.g.
        // stop_hid_bt_service when called from startScanning.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentTitle(title)
                .setOnlyAlertOnce(true)
                .setContentText(subText)
                .setPriority(importance)
                .addAction(0, actionTitle, stopServicePendingIntent).build();
    }


    public static void logMobileKeyException(@NonNull OrigoMobileKeysException exception, @NonNull String methodName) {
        // Logs the caller-supplied method name together with the SDK error code and cause message.
        Timber.e(exception, "%s. error code: %s, message: %s", methodName, exception.getErrorCode().toString(),
                exception.getCauseMessage());
    }

}
