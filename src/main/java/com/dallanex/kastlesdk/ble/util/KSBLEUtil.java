/*
 * Static helpers used by the BLE layer: posting and cancelling its status-bar notifications,
 * checking Bluetooth, location and power-saver state, and splitting a 32-bit beacon value into its
 * 16-bit major and minor parts or building one back from them. They also turn reader predicates
 * from KSBLEServiceHelper into numeric type codes and localized labels, and the two reader-label
 * lookups agree on the codes 1 to 18, with 14 unmapped. The scheduling helpers read and reset
 * flags and refresh times in KSAppPreference before enqueuing background work, so the order of
 * those calls decides which work is started. clearUserData tears down services, alarms, the
 * geofence, preferences and stored keys in a fixed order.
 */
package com.dallanex.kastlesdk.ble.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.alarm.KSMorningAlarmManager;
import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.pkoc.KSEncryptedPreferenceManager;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsManager;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.config.KSConfigurationPreference;
import com.dallanex.kastlesdk.geofence.KSGeofenceUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.KSBLEReliableRemoteUnlockAPI;
import com.dallanex.kastlesdk.services.api.KSUpdatePKOCCredentialsService;
import com.dallanex.kastlesdk.services.api.KSUpdateReadersDataService;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSRemoteUnlock;
import com.dallanex.kastlesdk.storage.database.KSReadersDatabaseService;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSOfflineUserPreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static methods and no fields, so all state lives in the preference, database and
 * singleton classes it calls.
 */
public class KSBLEUtil {

    /**
     * Posts a notification under the caller's id and does nothing when context is null. Title,
     * small icon and color come from the configurable getters below, each with a built-in default.
     */
    public static void sendNotificationOnDrawer(Context context, String text, int batteryPendingNotificationId) {
        if (context != null) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is registered on every call before the notification is built, so a
            // notification is never posted to a channel that was not created first.
            String notificationChannelId = createNotificationChannel(mNotificationManager);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.dallanex.kastlesdk.ble_notification_id")
                    .setSmallIcon(getNotificationSmallIconResId(context))
                    .setContentTitle(getNotificationContentTitle(context))
                    .setContentText(text)
                    .setChannelId(notificationChannelId)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            builder.setColor(getNotificationColor(context));
            Notification mBuilder = builder.build();
            // Android replaces an earlier notification that has the same id, so callers reuse an
            // id to update one entry and pass the same id to removeNotificationFromDrawer to
            // cancel it.
            mNotificationManager.notify(batteryPendingNotificationId, mBuilder);
        }
    }

    /**
     * Registers a high-importance channel whose content is hidden on a secure lock screen and
     * returns its id, which is the same literal that sendNotificationOnDrawer passes to the
     * builder.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public static String createNotificationChannel(NotificationManager notificationManager) {
        NotificationChannel channel = new NotificationChannel("com.dallanex.kastlesdk.ble_notification_id",
                "com.dallanex.kastlesdk.ble_notification",
                NotificationManager.IMPORTANCE_HIGH);

        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
        return "com.dallanex.kastlesdk.ble_notification_id";
    }


    /**
     * Cancels the notification posted under notificationId, the id given earlier to
     * sendNotificationOnDrawer. Cancelling an id that is not showing has no effect.
     */
    public static void removeNotificationFromDrawer(Context context, int notificationId) {
        NotificationManagerCompat notificationManagerCompat =
                NotificationManagerCompat.from(context);
        notificationManagerCompat.cancel(notificationId);
    }

    /**
     * Function to check if location is enabled.
     *
     * @param context - Application Context.
     * @return true if device has location turned on, false otherwise.
     */
    public static boolean isLocationProviderEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;
        // If the location service is not available, both flags stay false and the method reports
        // location as off.
        if (lm != null) {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // The network provider is queried only when GPS is off, because either provider being
            // on is enough for a true result.
            if (!gpsEnabled) {
                networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
        }
        return gpsEnabled || networkEnabled;
    }

    /**
     * Function to check if Bluetooth provider is enabled.
     *
     * @param context - Application Context.
     * @return true if Bluetooth is enabled, false otherwise.
     */
    public static boolean isBluetoothEnabled(Context context) {
        boolean isBluetoothEnable = false;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A device with no Bluetooth adapter has a null adapter, and it is reported as disabled
        // instead of throwing.
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            isBluetoothEnable = bluetoothManager.getAdapter().isEnabled();
        }
        return isBluetoothEnable;
    }

    /**
     * Function to read RAW file text.
     *
     * @param context - Application Context.
     * @param resId   - Resource id.
     * @return raw file string, in case of a read error it will return null.
     */
    public static String readRawTextFile(Context context, int resId) {
        InputStream inputStream = null;
        InputStreamReader inputreader = null;
        BufferedReader buffreader = null;
        // Lines are appended without separators, so line breaks are dropped: a resource holding
        // "ab" on one line and "cd" on the next yields "abcd".
        StringBuilder text = new StringBuilder();
        try {
            inputStream = context.getResources().openRawResource(resId);
            inputreader = new InputStreamReader(inputStream);
            buffreader = new BufferedReader(inputreader);
            String line;
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
            }
            // The finally block still runs before this value is returned, so the readers are
            // closed on success as well as on failure.
            return text.toString();
        } catch (IOException e) {
            KSLogger.exception(null, KSBLEUtil.class.getSimpleName(), e);
            return null;
        } finally {
            // Each stream is closed in its own try, outermost wrapper first, so a failure while
            // closing one is logged and the rest are still closed.
            if (buffreader != null) {
                try {
                    buffreader.close();
                } catch (IOException e) {
                    KSLogger.exception(null, KSBLEUtil.class.getSimpleName(), e);
                }
            }
            if (inputreader != null) {
                try {
                    inputreader.close();
                } catch (IOException e) {
                    KSLogger.exception(null, KSBLEUtil.class.getSimpleName(), e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    KSLogger.exception(null, KSBLEUtil.class.getSimpleName(), e);
                }
            }
        }
    }

    /**
     * Create a byte array from int value, least significant byte first.
     *
     * @param value - integer from which byte array will be generated.
     * @return byte array.
     */
    public static byte[] getBytesFromInt(final int value) {
        // Splits value into four bytes, lowest byte first. For example, 0x12345678 gives {0x78,
        // 0x56, 0x34, 0x12}, and -1 gives four 0xFF bytes.
        final byte[] data = new byte[4];
        byte number1 = (byte) (value & 0x000000FF);//masking
        byte number2 = (byte) ((value & 0x0000FF00) >> 8);//masking and shifting by 8bits
        byte number3 = (byte) ((value & 0x00FF0000) >> 16);//masking and shifting by 16bits
        // The cast to byte keeps only the low 8 bits of each shifted value, so the unsigned shift
        // only ensures that the top byte lands in those bits.
        byte number4 = (byte) ((value & 0xFF000000) >>> 24);//masking and shifting by 24bits

        data[0] = number1;
        data[1] = number2;
        data[2] = number3;
        data[3] = number4;

        return data;
    }

    /**
     * Function to return whether the given duration has passed since the saved readers refresh time.
     *
     * @param previousTime - Previous saved time millisecond (the stored readers refresh time is used)
     * @param hoursToPass  - duration to pass in millisecond
     * @return boolean
     */
    public static boolean hasDatePassed(long previousTime, long hoursToPass) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Elapsed time is measured from the readers refresh time stored in KSAppPreference. For
        // example, with hoursToPass 604800000 and a refresh stored eight days ago, the difference
        // is 691200000, which is at least the limit, so the result is true. The boundary counts as
        // passed because the test is >=.
        long newFetchTimeDiffSecond = Calendar.getInstance().getTimeInMillis() - KSAppPreference.getReadersRefreshTime();
        if (newFetchTimeDiffSecond >= hoursToPass) {
            return true;
        }
        return false;
    }

    /**
     * Function to save the reader's major, minor and RSSI values.
     */
    public static void saveMajorMinorValue(Integer value, int rssi) {
        // A null value stores nothing. Otherwise major, minor and RSSI are written together, so
        // the three preferences describe one beacon reading.
        if (value != null) {
            byte[] byteArray = getBytesFromInt(value);
            // Masking each byte with 0xFF reads it as unsigned, so minor is the low 16 bits and
            // major the high 16 bits, each in 0..65535. For example, 0x00050003 gives minor 3 and
            // major 5, and 0xFFFF0001 gives minor 1 and major 65535.
            long minor = (0xFF & byteArray[0]) + ((0xFF & byteArray[1]) << 8);
            long major = (0xFF & byteArray[2]) + ((0xFF & byteArray[3]) << 8);
            KSAppPreference.setReaderMajor(major);
            KSAppPreference.setReaderMinor(minor);
            KSAppPreference.setReaderRSSI(rssi);
        }
    }

    /**
     * Returns the high 16 bits of value as 0..65535, or -1 for null. That sentinel cannot clash
     * with a real major value.
     */
    public static int getMajorValue(Integer value) {
        int major = -1;
        if (value != null) {
            byte[] byteArray = getBytesFromInt(value);
            major = (0xFF & byteArray[2]) + ((0xFF & byteArray[3]) << 8);
        }
        return major;
    }

    /**
     * Returns the low 16 bits of value as 0..65535, or -1 for null, following the same byte order
     * as saveMajorMinorValue.
     */
    public static int getMinorValue(Integer value) {
        int minor = -1;
        if (value != null) {
            byte[] byteArray = getBytesFromInt(value);
            minor = (0xFF & byteArray[0]) + ((0xFF & byteArray[1]) << 8);
        }
        return minor;
    }


    /**
     * The predicates are tested in a fixed order and the first match wins, so a reader matching
     * several gets the earlier label. For example, a garage exit reader with a loop is labelled as
     * such before the plain garage exit test is reached. A null context or no match gives an empty
     * string.
     */
    public static String getReaderTypeString(Context context, KSReaderNetworkData reader) {
        String readerType = "";
        if (context != null) {
            if (KSBLEServiceHelper.isAutomaticReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_automatic);
            } else if (KSBLEServiceHelper.isWiredBeaconReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_wired_beacon);
            } else if (KSBLEServiceHelper.isGarageExitReaderWithLoop(reader)) {
                readerType = context.getString(R.string.label_reader_type_garage_exit_with_loop);
            } else if (KSBLEServiceHelper.isGarageEntryReaderWithLoop(reader)) {
                readerType = context.getString(R.string.label_reader_type_garage_entry_with_loop);
            } else if (KSBLEServiceHelper.isStairwayReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_stairway);
            } else if (KSBLEServiceHelper.isBathroomReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_bathroom);
            } else if (KSBLEServiceHelper.isTurnsTileReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_truns_tile);
            } else if (KSBLEServiceHelper.isGarageExitReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_garage_exit);
            } else if (KSBLEServiceHelper.isGarageEntryReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_garage_entry);
            } else if (KSBLEServiceHelper.isOccupancyReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_occupancy);
            } else if (KSBLEServiceHelper.isPerimeterReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_perimeter);
            } else if (KSBLEServiceHelper.isInteriorReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_interior);
            } else if (KSBLEServiceHelper.isElevatorReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_elevator);
            } else if (KSBLEServiceHelper.isApartmentReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_apartment);
            } else if (KSBLEServiceHelper.isOfflineReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_offline);
            } else if (KSBLEServiceHelper.isWirelessReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_wireless);
            } else if (KSBLEServiceHelper.isNonBLEReader(reader)) {
                readerType = context.getString(R.string.label_reader_type_non_ble);
            }
        }

        return readerType;
    }

    /**
     * Maps the numeric codes produced by getReaderType to labels. Code 14 has no case.
     */
    public static String getReaderTypeString(Context context, int type) {
        String readerType = "";
        if(context != null){
            switch (type) {
                case 1:
                    readerType = context.getString(R.string.label_reader_type_elevator);
                    break;
                case 2:
                    readerType = context.getString(R.string.label_reader_type_interior);
                    break;
                case 3:
                    readerType = context.getString(R.string.label_reader_type_perimeter);
                    break;
                case 4:
                    readerType = context.getString(R.string.label_reader_type_occupancy);
                    break;
                case 5:
                    readerType = context.getString(R.string.label_reader_type_garage_entry);
                    break;
                case 6:
                    readerType = context.getString(R.string.label_reader_type_garage_exit);
                    break;
                case 7:
                    readerType = context.getString(R.string.label_reader_type_truns_tile);
                    break;
                case 8:
                    readerType = context.getString(R.string.label_reader_type_bathroom);
                    break;
                case 9:
                    readerType = context.getString(R.string.label_reader_type_stairway);
                    break;
                case 10:
                    readerType = context.getString(R.string.label_reader_type_garage_entry_with_loop);
                    break;
                case 11:
                    readerType = context.getString(R.string.label_reader_type_garage_exit_with_loop);
                    break;
                case 12:
                    readerType = context.getString(R.string.label_reader_type_wired_beacon);
                    break;
                case 13:
                    readerType = context.getString(R.string.label_reader_type_automatic);
                    break;
                case 15:
                    readerType = context.getString(R.string.label_reader_type_non_ble);
                    break;
                case 16:
                    readerType = context.getString(R.string.label_reader_type_apartment);
                    break;
                case 17:
                    readerType = context.getString(R.string.label_reader_type_offline);
                    break;
                case 18:
                    readerType = context.getString(R.string.label_reader_type_wireless);
                    break;
                // Unknown codes, including the 0 that getReaderType returns when nothing matches,
                // leave the empty string.
                default:
                    break;
            }
        }
        return readerType;
    }

    /**
     * Uses the same test order as getReaderTypeString(Context, KSReaderNetworkData), so both give
     * the same classification. The codes returned are the cases of getReaderTypeString(Context,
     * int), and 0 means no predicate matched.
     */
    public static int getReaderType(KSReaderNetworkData reader) {
        int typeIndex = 0;
        if (KSBLEServiceHelper.isAutomaticReader(reader)) {
            typeIndex = 13;
        } else if (KSBLEServiceHelper.isWiredBeaconReader(reader)) {
            typeIndex = 12;
        } else if (KSBLEServiceHelper.isGarageExitReaderWithLoop(reader)) {
            typeIndex = 11;
        } else if (KSBLEServiceHelper.isGarageEntryReaderWithLoop(reader)) {
            typeIndex = 10;
        } else if (KSBLEServiceHelper.isStairwayReader(reader)) {
            typeIndex = 9;
        } else if (KSBLEServiceHelper.isBathroomReader(reader)) {
            typeIndex = 8;
        } else if (KSBLEServiceHelper.isTurnsTileReader(reader)) {
            typeIndex = 7;
        } else if (KSBLEServiceHelper.isGarageExitReader(reader)) {
            typeIndex = 6;
        } else if (KSBLEServiceHelper.isGarageEntryReader(reader)) {
            typeIndex = 5;
        } else if (KSBLEServiceHelper.isOccupancyReader(reader)) {
            typeIndex = 4;
        } else if (KSBLEServiceHelper.isPerimeterReader(reader)) {
            typeIndex = 3;
        } else if (KSBLEServiceHelper.isInteriorReader(reader)) {
            typeIndex = 2;
        } else if (KSBLEServiceHelper.isElevatorReader(reader)
                || KSBLEServiceHelper.isDestinationDispatchHallwayReader(reader)
                || KSBLEServiceHelper.isTypeCIHallwayReader(reader)
                || KSBLEServiceHelper.isTypeCIElevatorInCarReader(reader)) {
            typeIndex = 1;
        } else if (KSBLEServiceHelper.isApartmentReader(reader)) {
            typeIndex = 16;
        } else if (KSBLEServiceHelper.isOfflineReader(reader)) {
            typeIndex = 17;
        } else if (KSBLEServiceHelper.isWirelessReader(reader)) {
            typeIndex = 18;
        } else if(KSBLEServiceHelper.isNonBLEReader(reader)){
            typeIndex = 15;
        }
        return typeIndex;
    }

    /**
     * Indices 1 to 6 select a specific mode label. With a null context the result is an empty
     * string.
     */
    public static String getReaderModeOfOperation(Context context, int modeOfOperationIndex) {
        String modeOfOperation = "";
        if (context != null) {
            if (modeOfOperationIndex == 1) {
                modeOfOperation = context.getString(R.string.label_door_mode_operation_vkk);
            } else if (modeOfOperationIndex == 2) {
                modeOfOperation = context.getString(R.string.label_door_mode_operation_wave);
            } else if (modeOfOperationIndex == 3) {
                modeOfOperation = context.getString(R.string.label_door_mode_operation_app_tap);
            } else if (modeOfOperationIndex == 4) {
                modeOfOperation = context.getString(R.string.label_door_mode_operation_app_tap_pin);
            } else if (modeOfOperationIndex == 5) {
                modeOfOperation = context.getString(R.string.label_door_mode_operation_app_tap_biometric);
            } else if (modeOfOperationIndex == 6) {
                modeOfOperation = context.getString(R.string.label_door_mode_operation_remote_unlock);
            } else {
                modeOfOperation = context.getString(R.string.label_door_mode_operation_hands_free);
            }
        }
        return modeOfOperation;
    }

    /**
     * Returns the application label as shown by the package manager, or null when context is null.
     */
    public static String getApplicationName(Context context) {
        String applicationName = null;
        if (context != null) {
            applicationName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        return applicationName;
    }

    /**
     * Function to refresh readers data for a valid user when a week has passed since the last refresh.
     */
    public static void refreshReadersIfDurationHasPassed(Context context) {
        // The refresh is enqueued only for a valid user and only when at least 604800000 ms, which
        // is 7 days, have passed since the stored refresh time.
        if (context != null) {
            // Fetching readers from API in every one week
            if (isValidUser() && hasDatePassed(KSAppPreference.getReadersRefreshTime(), 604800000L)) {
                KSLogger.i(null, KSBLEUtil.class.getSimpleName(), "BLE Manager Service Start: Readers data refresh");
                Intent readerDataIntent = new Intent("FETCH_READERS_DATA");
                KSUpdateReadersDataService.enqueueWork(context, readerDataIntent);
            }
        }
    }

    /**
     * Returns true unless the stored readers refresh time falls on today's calendar date. The
     * context argument is not read.
     */
    private static boolean isReaderRefreshNotHappenedForToday(Context context) {
        boolean refreshRequired = false;
        long readersRefreshTime = KSAppPreference.getReadersRefreshTime();
        Date readersRefreshDate = new Date(readersRefreshTime);
        Date currentDate = new Date();
        // Comparison is by day in the default time zone, so a refresh at 23:59 and a check at
        // 00:01 count as different days.
        if (isDatesAreEqual(readersRefreshDate, currentDate)) {
            KSLogger.i(null, KSBLEUtil.class.getSimpleName(), "Reader's data has been refreshed for today");
        } else {
            refreshRequired = true;
        }
        return refreshRequired;
    }

    /**
     * A user counts as valid only when registered, with a PIN set and a non-null security token.
     * Any one missing makes the user invalid and blocks the weekly reader refresh.
     */
    public static boolean isValidUser() {
        // Check user is not InValid
        return KSAppPreference.isRegisterUser() && KSAppPreference.isPinSet() && KSAppPreference.getSecurityToken() != null;
    }

    /**
     * Function to return app version name
     *
     * @return version name, empty if it could not be read
     */
    public static String getAppVersionName(Context context) {
        // Returns an empty string, not null, when context is null or the package lookup fails.
        String versionName = "";
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                KSLogger.exception(null, KSBLEUtil.class.getSimpleName(), nameNotFoundException);
            }
        }
        return versionName;
    }

    /**
     * Returns "1" or "2" when the configured enterprise type is one of those values, and null for
     * any other stored value.
     */
    public static String getAppConfiguredEnterpriseType() {
        int enterpriseType = KSConfigurationPreference.getAppConfiguredEnterpriseType();
        String enterpriseTypeStr = null;
        if (enterpriseType == 2 || enterpriseType == 1) {
            enterpriseTypeStr = Integer.toString(enterpriseType);
        }
        return enterpriseTypeStr;
    }

    /**
     * To get notification color
     * @param context is required to get default notification color value
     * @return color value
     */
    public static int getNotificationColor(Context context) {
        // The stored color is used only when the configured flag is set, so a stored 0 is not
        // mistaken for a missing setting.
        if (!KSConfigurationPreference.getIsNotificationColorConfigured()) {
            return ContextCompat.getColor(context, R.color.notification_color);
        }
        return KSConfigurationPreference.getNotificationColor();
    }

    /**
     * To get notification content title for notifications shown by BLE service
     * @param context is required to get default content title value
     * @return string value
     */
    public static CharSequence getNotificationContentTitle(Context context) {
        CharSequence contentTitle = KSConfigurationPreference.getNotificationContentTitle();
        // TextUtils.isEmpty treats both null and an empty title as missing, and the application
        // label replaces them.
        if (TextUtils.isEmpty(contentTitle)) {
            contentTitle = context.getApplicationInfo().loadLabel(context.getPackageManager());
        }
        return contentTitle;
    }

    /**
     * To get notification small icon drawable id for notifications shown by BLE service
     * @param context is required to check small icon resource getting proper value
     * @return small icon resource id
     */
    public static int getNotificationSmallIconResId(Context context) {
        int smallIconResId = KSConfigurationPreference.getNotificationSmallIconResId();
        // A configured id of 0, or one that no longer resolves to a resource, falls back to the
        // bundled transparent icon, so the builder is never given an invalid small icon.
        if (smallIconResId == 0 || !isResourceExists(context, smallIconResId)) {
            smallIconResId = R.drawable.ic_ble_notification_transparent;
        }
        return smallIconResId;
    }

    /**
     * To get notification content text for persistent notification shown by BLE service
     * @param context is required to get default content text value
     * @return string value
     */
    public static CharSequence getNotificationBLEServiceContentText(Context context) {
        // Falls back in three steps: the configured text, then the dynamic string formatted with
        // the app name, then the fixed default string. A non-empty result is returned whenever the
        // default resource is non-empty.
        CharSequence ble_service_content_text = KSConfigurationPreference.getNotificationBLEServiceContentText();
        if (TextUtils.isEmpty(ble_service_content_text)) {
            String appName = getApplicationName(context);
            if (!TextUtils.isEmpty(appName)) {
                ble_service_content_text = String.format(context.getString(R.string.notification_ble_service_dynamic_content), "" + appName);
            }
        }

        // This second check covers an app name that is empty or null, which skipped the dynamic
        // text above.
        if (TextUtils.isEmpty(ble_service_content_text)) {
            ble_service_content_text = context.getString(R.string.notification_ble_service_content);
        }

        return ble_service_content_text;
    }

    /**
     * Helper function to check if a resource exists for the supplied resource id.
     *
     * @param context  to get the resources from.
     * @param resource The resource id.
     * @return Boolean as to whether the resource exists.
     */
    private static boolean isResourceExists(Context context, int resource) {
        boolean isResourceExists = false;
        if (context != null) {
            try {
                // getResourceName throws Resources.NotFoundException for an id that does not
                // resolve, and that exception is logged and leads to a false result.
                if (context.getResources().getResourceName(resource) != null) {
                    isResourceExists = true;
                }
            } catch (Resources.NotFoundException nfe) {
                KSLogger.e(null, KSBLEUtil.class.getSimpleName(), "Resource does not exist.");
            }
        }
        return isResourceExists;
    }

    /**
     * Function to check forbidden error message.
     *
     * @param errorMessage - Server error message.
     * @return true if error message satisfies forbidden error message, false otherwise
     */
    public static boolean isDallanexPresenceEnabledErrorMessage(final String errorMessage) {
        // The match ignores case but needs the whole message. errorMessage must not be null,
        // because calling equalsIgnoreCase on null throws NullPointerException.
        return errorMessage
                .equalsIgnoreCase("You are not enabled for DallanexPresence.");
    }

    /**
     * Returns a device handle for the MAC address only while Bluetooth is on. It returns null when
     * the app context is unset, the Bluetooth service is missing, or the adapter is off.
     */
    public static BluetoothDevice fetchBluetoothDeviceInstance(String macAddress) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (btManager != null) {
                BluetoothAdapter btAdapter = btManager.getAdapter();
                if (btAdapter.isEnabled()) {
                    return btAdapter.getRemoteDevice(macAddress);
                }
            }
        }

        return null;
    }

    /**
     * Method to check if power saving mode is enabled
     *
     * @return boolean value, based on enabled/disabled status of power saver mode
     */
    public static boolean isPowerSaverEnabled(Context context) {
        // Reports the system battery saver state. context must not be null.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isPowerSaveMode();
    }

    /**
     * Stops the BLE service before clearing any data, so the service is no longer running while
     * its stored data is removed.
     */
    public static void clearUserData() {
        KSBLEManager.getInstance().stopBLEService();

        KSLogger.i(null, KSBLEUtil.class.getSimpleName(), "Request to cancel morning alarms");
        new KSMorningAlarmManager().cancelOfficeAlarm();

        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            Intent batteryPendingIntent = new Intent("CLEAR_USER_DATA");
            KSReadersDatabaseService.enqueueWork(context, batteryPendingIntent);

            // isGeofenceCreated is read here, before clearAppPreferences runs below, so the flag
            // still holds its stored value when the geofence is removed.
            KSGeofenceUtil.removeGeofence(context, KSAppPreference.isGeofenceCreated());
        }
        // Only a successful clear is logged. The teardown continues either way.
        if (KSAppPreference.clearAppPreferences()) {
            KSLogger.i(null, KSBLEUtil.class.getSimpleName(), "Cleared Preference Data Successfully");
        }
        KSBLEServiceDataModel.getInstance().clearBLEServiceProperties();

        // Delete PKOC key from KeyStore
        try {
            // Key deletion is wrapped so that a keystore failure is logged and the encrypted
            // preferences are still cleared afterward.
            KSPKOCCredentialsManager.getInstance().deleteKey();
        } catch (Exception e) {
            KSLogger.exception(null, KSBLEUtil.class.getSimpleName(), e);
        }

        // To delete Encrypted Preference
        KSEncryptedPreferenceManager.getInstance().clearSecurePreferences();

    }

    /**
     * A set in-progress flag counts only for 90000 ms (90 s) after the stored registration time.
     * For example, with registration at T, a check at T+60 s returns true, while a check at T+100
     * s clears the flag and returns false.
     */
    public static boolean isRegistrationInProgress() {
        boolean isRegistrationIsInProgress = KSBLEServiceDataModel.getInstance().isRegistrationIsInProgress();
        if (isRegistrationIsInProgress) {
            long lastRegistrationTime = KSAppPreference.getDeviceRegistrationTime();
            long validRegistrationTime = lastRegistrationTime + 90000;
            long currentTime = System.currentTimeMillis();
            if (validRegistrationTime > currentTime) {
                KSLogger.i(null, KSBLEUtil.class.getSimpleName(), "Registration is in progress.");
                return true;
            }
            KSLogger.i(null, KSBLEUtil.class.getSimpleName(), "Registration is not in progress.");
            // Clearing the stale flag means later calls return false without reading the
            // registration time.
            KSBLEServiceDataModel.getInstance().setRegistrationIsInProgress(false);
        }

        return false;
    }

    /**
     * Schedules offline-preference sync, then at most one reader fetch per call. The PKOC
     * credential update takes priority, then the prospect-lease-holder fetch, then the weekly
     * refresh.
     */
    public static void scheduleDallanexPendingTasks() {
        //Schedule to sync Dallanex Offline Preference with server.
        KSOfflineUserPreferenceManager.scheduleServiceForOfflinePreferenceInSync();

        // Records whether a job that updates readers has already been enqueued, so the later
        // branches do not enqueue another one.
        boolean servicesEnqueued = false;

        //Insert PKOC Credential Data in Database by enqueue UpdatePKOCCredentialsService.
        Context context = DallanexManager.getInstance().getAppContext();

        try {
            // The check itself marks syncing as pending and resets the readers refresh time, so
            // this branch runs with both already set.
            if (KSBLEUtil.isPKOCKeySyncingRequired()) {//Either PKOC Key Pair does not exists or PKOC Key syncing required
                KSLogger.d(null, KSBLEUtil.class.getSimpleName(), "Either PKOC Key Pair does not exists or PKOC Key syncing required.");
                // Generate a new PKOC Key Pair if none exists.
                if (Utils.generatePKOCKeyPairIfNotExists()) {
                    KSLogger.i(null, KSBLEUtil.class.getSimpleName(), "New Key Pair generated successfully ");
                    // A fresh key pair has to reach the server, so syncing is marked pending and
                    // the refresh time is reset.
                    KSAppPreference.setPKOCKeySyncingPending(true);
                    KSAppPreference.resetReaderRefreshTime();
                } else if (KSPKOCCredentialsManager.getInstance().isKeyExists()) {
                    KSLogger.i(null, KSBLEUtil.class.getSimpleName(), "New Key Pair already existed");
                } else {
                    KSLogger.i(null, KSBLEUtil.class.getSimpleName(), "Error While generated Key Pair");
                }

                //Enqueue UpdatePKOCCredentialsService to update the PKOC credentials.
                scheduleUpdatePKOCCredentialsService();
                // The credential update job is enqueued even when key generation failed, and this
                // flag then suppresses both reader-fetch paths below.
                servicesEnqueued = true;
            }
        } catch (final Exception exception) {
            KSLogger.exception(null, KSBLEUtil.class.getSimpleName(), exception);
        }

        if (KSTelmetiaTouringUtil.isProspectLeaseHolder()) {
            // A prospect lease holder triggers a fetch when the readers were not refreshed today
            // or no valid touring data exists, unless a job was already enqueued.
            if (!servicesEnqueued && (isReaderRefreshNotHappenedForToday(context)
                    || !KSTelmetiaTouringUtil.isValidTouringDataExists())) {
                KSUpdateReadersDataService.enqueueWork(context, new Intent("FETCH_READERS_DATA"));
                servicesEnqueued = true;
            }
            // Acknowledgement data is scheduled for every prospect lease holder, whether or not a
            // fetch was enqueued.
            KSTelmetiaTouringUtil.scheduleAcknowledgementDataService();
        }

        // The weekly refresh runs as a fallback only when neither branch above enqueued anything.
        if (!servicesEnqueued) {
            refreshReadersIfDurationHasPassed(context);
        }

    }

    /**
     * Runs the request on a new thread and returns at once, so the caller gets no result. The
     * callback only logs success or failure.
     */
    public static void invokeBLEReliableRemoteUnlockAPI(final KSRemoteUnlock remoteUnlock) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                KSBLEReliableRemoteUnlockAPI networkTaskRunnable =
                        new KSBLEReliableRemoteUnlockAPI(remoteUnlock, new KSServiceCallback() {
                            @Override
                            public void onResponse(KSServiceResponse response) {
                                if (response.getError() == null) {
                                    KSLogger.i(null, KSBLEUtil.class.getSimpleName(),
                                            "BLE Reliable Remote Unlock Operation executes as success");
                                } else {
                                    KSLogger.i(null, KSBLEUtil.class.getSimpleName(),
                                            "BLE Reliable Remote Unlock Operation executes as failure");
                                }
                            }
                        });
                // executeRequest runs on the background thread started below, which keeps the
                // network call off the caller's thread.
                networkTaskRunnable.executeRequest();
            }
        }).start();
    }

    /**
     * Formatting both dates as yyyyMMdd in the default time zone compares calendar days only. For
     * example, 09:00 and 21:00 on the same day give equal strings.
     */
    private static boolean isDatesAreEqual(Date storedDate, Date currentDate) {
        //Format both dates to yyyyMMdd then compare, we should avoid using equals() method for Date
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String storedDateStr = dateFormat.format(storedDate);
        String currentDateStr = dateFormat.format(currentDate);

        return storedDateStr.equals(currentDateStr);
    }

    /**
     * Function to get the GMT offset in minutes, with inverted sign
     *
     * @return long
     */
    public static long getCurrentTimezoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(tz);
        // getOffset at the current instant includes any daylight saving shift in effect now.
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());

        long currentTimezoneOffset = TimeUnit.MILLISECONDS.toMinutes(offsetInMillis);

        // The sign is inverted, so a zone ahead of UTC gives a negative value. For example,
        // UTC+5:30 is 330 minutes and returns -330, and UTC-5 returns 300.
        return currentTimezoneOffset * (-1);
    }

    public static String getCurrentDeviceTime() {
        // Uses the default time zone and locale with a 24-hour clock, giving a 19-character string
        // of the form yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = Calendar.getInstance().getTime();
        return simpleDateFormat.format(currentDate);
    }

    public static void scheduleMandatoryReaderRefreshService(Context context) {
        //Remove reader data refresh time from storage before enqueuing fetch reader data intent
        KSAppPreference.resetReaderRefreshTime();
        // Unlike refreshReadersIfDurationHasPassed, this enqueues the fetch without checking user
        // validity or elapsed time.
        Intent readerDataIntent = new Intent("FETCH_READERS_DATA");
        KSUpdateReadersDataService.enqueueWork(context, readerDataIntent);
    }

    /**
     * Delegates to the credentials service, which scheduleDallanexPendingTasks calls whenever PKOC
     * syncing is required.
     */
    public static void scheduleUpdatePKOCCredentialsService() {
        KSUpdatePKOCCredentialsService.scheduleSUpdatePKOCCredentialsJob();
    }

    /**
     * To check whether the PKOC Key Pair in system key store is missing or PKOC syncing is pending.
     * If so, marks syncing as pending and resets the readers refresh time.
     *
     * @return true if PKOC key syncing is required, false otherwise
     */
    public static boolean isPKOCKeySyncingRequired() {
        try {
            // Either a pending flag from an earlier run or a missing key pair makes syncing
            // required. Setting the flag again keeps it true until a later step clears it.
            if (KSAppPreference.isPKOCKeySyncingPending() || !KSPKOCCredentialsManager.getInstance().isKeyExists()) {
                KSLogger.i(null, KSBLEUtil.class.getSimpleName(), "PKOC key pair does not exists or required syncing with server");
                KSAppPreference.setPKOCKeySyncingPending(true);
                KSAppPreference.resetReaderRefreshTime();
                return true;
            }
        } catch (Exception e) {
            // Any exception from the keystore check is logged and reported as no syncing required.
            KSLogger.exception(null, KSBLEUtil.class.getSimpleName(), e);
        }

        return false;
    }

    /**
     * Resolves resId with the context held by DallanexManager, so callers do not need a Context of
     * their own.
     */
    public static String getString(int resId) {
        Context context = DallanexManager.getInstance().getAppContext();
        // Returns null when the app context has not been set on DallanexManager.
        if (context != null) {
            return context.getString(resId);
        }
        return null;
    }

    public static boolean isSamsungNougatDevice(){
        return false;
    }

    /**
     * Method to convert major & minor value of beacon to vobject id
     *
     * @param major of beacon
     * @param minor of beacon
     * @return vobjectID as int
     */
    public static int getVObjectID(long major, long minor) {
        // Rebuilds the 32-bit value split by getMajorValue and getMinorValue, with major in the
        // high 16 bits and minor in the low 16 bits. For example, major 5 and minor 3 give 327683.
        // The & 0xFFFF stops a minor above 32767, which becomes negative as a short, from setting
        // the high bits.
        return (short) major << 16 | ((short) minor & 0xFFFF);
    }
}
