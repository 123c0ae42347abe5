/*
 * Reports and requests the Android runtime permissions the SDK depends on, using a permission list
 * chosen once from the device API level when the class loads. The check methods compare each entry
 * with ContextCompat.checkSelfPermission, except one non-manifest marker string that stands for
 * exact-alarm scheduling and is answered by isScheduleExactAlarmGranted through
 * Utils.getAlarmManager(). getDeniedPermissionList turns each missing entry into a KSPermission
 * carrying rationale and disclosure strings and a mandatory flag. The status-string methods read
 * the application context from DallanexManager, so that manager must already hold a context, or
 * they return empty or "No" results.
 */
package com.dallanex.kastlesdk.ble.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.config.KSConfigurationPreference;
import com.dallanex.kastlesdk.permission.KSPermission;
import com.dallanex.kastlesdk.services.api.common.Utils;

import java.util.ArrayList;

/**
 * Utility methods for checking and requesting the permissions needed by the SDK
 */
public class KSPermissionUtil {
    /** permission array containing only location permissions */
    private static final String[] LOCATION_SERVICE_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Chosen in the static block by SDK_INT and not reassigned afterwards; its contents and order
     * drive hasDallanexSDKPermissions, requestDallanexSDKPermissions, getDeniedPermissionList and
     * the status string.
     */
    private static String[] DALLANEX_SDK_PERMISSIONS;

    static {
        // Tiers: below Q (29) three entries; 29–30 adds background location and activity
        // recognition; 31–32 (S, S_V2) adds the exact-alarm marker and Bluetooth scan/connect; 33
        // and up also adds POST_NOTIFICATIONS, which exists only from that level.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.Q) {
            DALLANEX_SDK_PERMISSIONS = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,       //0
                    Manifest.permission.ACCESS_COARSE_LOCATION,     //1
                    Manifest.permission.READ_PHONE_STATE            //2
            };
        } else if (sdkVersion < Build.VERSION_CODES.S) {
            DALLANEX_SDK_PERMISSIONS = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,       //0
                    Manifest.permission.ACCESS_COARSE_LOCATION,     //1
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION, //2
                    Manifest.permission.READ_PHONE_STATE,           //3
                    Manifest.permission.ACTIVITY_RECOGNITION        //4
            };
        } else if (sdkVersion <= Build.VERSION_CODES.S_V2) {
            // This marker is not a manifest permission. hasDallanexSDKPermissions and
            // isPermissionGranted match it by string equality and answer it through
            // isScheduleExactAlarmGranted. Any rename must change all four literals together.
            DALLANEX_SDK_PERMISSIONS = new String[] {
                    "Custom_Permission_Schedule_Exact_Alarm",       //0
                    Manifest.permission.BLUETOOTH_CONNECT,          //1
                    Manifest.permission.BLUETOOTH_SCAN,             //2
                    Manifest.permission.ACCESS_FINE_LOCATION,       //3
                    Manifest.permission.ACCESS_COARSE_LOCATION,     //4
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION, //5
                    Manifest.permission.READ_PHONE_STATE,           //6
                    Manifest.permission.ACTIVITY_RECOGNITION        //7
            };
        } else {
            DALLANEX_SDK_PERMISSIONS = new String[] {
                    "Custom_Permission_Schedule_Exact_Alarm",       //0
                    Manifest.permission.BLUETOOTH_CONNECT,          //1
                    Manifest.permission.BLUETOOTH_SCAN,             //2
                    Manifest.permission.ACCESS_FINE_LOCATION,       //3
                    Manifest.permission.ACCESS_COARSE_LOCATION,     //4
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION, //5
                    Manifest.permission.READ_PHONE_STATE,           //6
                    Manifest.permission.ACTIVITY_RECOGNITION,       //7
                    Manifest.permission.POST_NOTIFICATIONS          //8
            };
        }
    }


    /**
     * Checks for required permission for BLE features -- android 12
     * @param context application context
     * @return true if app has BLE permissions or false otherwise.
     */
    public static boolean hasBLEServicePermissions(Context context){
        // A null context skips every check and falls through to true, so callers get "granted"
        // rather than an exception.
        if(context != null) {
            // Before API 31, BLE scanning is gated on location, so both fine and coarse must be
            // granted; from 31 on only BLUETOOTH_SCAN and BLUETOOTH_CONNECT are checked and
            // location is not required here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                for (String permission : LOCATION_SERVICE_PERMISSIONS) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            } else if (!(hasBluetoothScanPermissionGranted(context) && hasBluetoothConnectPermissionGranted(context))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks for the location permissions required for the location subscribed workflow
     * @param context application context
     * @return true if app has location permissions or false otherwise.
     */
    public static boolean hasLocationFeaturePermissions(Context context) {
        // LOCATION_SERVICE_PERMISSIONS is a final initialized array, so only the context test can
        // fail; a null context returns true.
        if (context != null && LOCATION_SERVICE_PERMISSIONS != null) {
            for (String permission : LOCATION_SERVICE_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @param context activity or service context
     * @return true if app has all permissions or false otherwise.
     */
    public static boolean hasDallanexSDKPermissions(Context context){
        // Any single missing entry returns false at once; a null context returns true.
        if(context != null && DALLANEX_SDK_PERMISSIONS != null) {
            for(String permission: DALLANEX_SDK_PERMISSIONS){
                if(permission.equals("Custom_Permission_Schedule_Exact_Alarm")) {
                    // not a runtime permission, checked through the alarm manager
                    if(!isScheduleExactAlarmGranted()) {
                        return false;
                    }
                } else if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * permission must be non-null since equals is called on it; the marker is routed to the alarm
     * check because checkSelfPermission has no meaning for it.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        if(permission.equals("Custom_Permission_Schedule_Exact_Alarm")) return isScheduleExactAlarmGranted();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the platform's shouldShowRequestPermissionRationale answer, which is true after an
     * earlier denial without a permanent "don't ask again", and false both when never asked and
     * when permanently denied.
     */
    public static boolean isPermissionDenied(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
    /**
     * check if read phone state permission is granted
     * @param context activity or service context
     * @return true if permission is granted or false otherwise
     */
    public static boolean hasReadPhoneStatePermission(Context context) {
        // Unlike the aggregate checks, a null context here yields false.
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * check if physical activity permission is granted
     * @param context activity or service context
     * @return true if physical activity permission is granted or false otherwise
     */
    public static boolean hasActivityRecognitionPermissionGranted(Context context){
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * check if background location permission is granted
     * @param context activity or service context
     * @return true if background location permission is granted or false otherwise
     */
    public static boolean hasLocationBackgroundPermissionGranted(Context context){
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check if Android 12 -- bluetooth scan permission is granted
     * @param context the current context
     * @return {@code true} if bluetooth scan permission is granted, {@code false} otherwise
     */
    public static boolean hasBluetoothScanPermissionGranted(Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks if bluetooth connect permission is granted
     * @param context of the current activity or service
     * @return true if bluetooth connect permission is granted or false otherwise.
     */
    public static boolean hasBluetoothConnectPermissionGranted(Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks if geofence related permission is granted
     * @param context unused, the application context is checked instead
     * @return true if BLE service permissions are granted or false otherwise.
     */
    public static boolean hasGeofencePermissions(Context context) {
        // The argument is ignored; the check always uses the application context held by
        // DallanexManager.
        return hasBLEServicePermissions(DallanexManager.getInstance().getAppContext());
    }

    /**
     * Passes the whole version-specific array in one request; results come back to the activity's
     * onRequestPermissionsResult under requestCode.
     */
    public static void requestDallanexSDKPermissions(Activity activity, int requestCode ) {
        ActivityCompat.requestPermissions(activity ,  DALLANEX_SDK_PERMISSIONS, requestCode);
    }

    /**
     * Walks DALLANEX_SDK_PERMISSIONS in order and adds one KSPermission per entry that
     * isPermissionGranted reports as not granted, so list order follows the array; a null context
     * returns an empty list.
     */
    public static ArrayList<KSPermission> getDeniedPermissionList(Context context) {
        ArrayList<KSPermission> deniedPermissionList = new ArrayList<>();
        if(context != null) {
            for(String permission: DALLANEX_SDK_PERMISSIONS) {
                if(!isPermissionGranted(context, permission)) {
                    KSPermission ksPermission = new KSPermission();
                    ksPermission.setPermission(permission);
                    ksPermission.setStatus(PackageManager.PERMISSION_DENIED);
                    // Description and rationale reuse the same string resource; disclosure uses a
                    // separate one. Read phone state is never mandatory.
                    if(isReadPhoneStatePermission(permission)) {
                        ksPermission.setDescription( context.getString(R.string.error_message_rational_read_phone_state_permission));
                        ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_read_phone_state_permission));
                        ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_read_phone_state_permission));
                        ksPermission.setMandatoryPermission(false);
                    } else if(isBluetoothScanPermission(permission) || isBluetoothConnectPermission(permission)) {

                        ksPermission.setDescription( context.getString(R.string.error_message_rational_bluetooth_scan_permission));
                        ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_bluetooth_scan_permission));
                        ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_bluetooth_scan_permission));
                        ksPermission.setMandatoryPermission(true);
                    } else if(isLocationPermission(permission)) {

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            ksPermission.setDescription( context.getString(R.string.error_message_rational_location_permission_below_q));
                            ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_location_permission_below_q));
                            ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_location_permission_below_q));

                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S + 1) {
                            ksPermission.setDescription( context.getString(R.string.error_message_rational_location_permission_q_and_above_q));
                            ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_location_permission_q_and_above_q));
                            ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_location_permission_q_and_above_q));

                        } else {
                            if (KSConfigurationPreference.isBluetoothWithLocationRequired()) {
                                ksPermission.setDescription( context.getString(R.string.error_message_rational_location_permission_beacon));
                                ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_location_permission_beacon));
                                ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_location_permission_beacon));
                            } else {
                                ksPermission.setDescription( context.getString(R.string.error_message_rational_location_permission_above_r));
                                ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_location_permission_above_r));
                                ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_location_permission_above_r));

                            }
                        }

                        // Below API 31 location is always mandatory, since BLE needs it; from 31
                        // on it is mandatory only when the configuration says Bluetooth requires
                        // location.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            ksPermission.setMandatoryPermission(true);
                        } else {
                            ksPermission.setMandatoryPermission(KSConfigurationPreference.isBluetoothWithLocationRequired());
                        }

                    } else if(isAccessBackgroundLocationPermission(permission)) {
                        // Only API 29 gets the android_q strings; 30–31 get above_q and 32+ get
                        // above_r.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            ksPermission.setDescription( context.getString(R.string.error_message_rational_access_background_location_permission_android_q));
                            ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_access_background_location_permission_android_q));
                            ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_access_background_location_permission_android_q));
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S + 1) {
                            ksPermission.setDescription( context.getString(R.string.error_message_rational_access_background_location_permission_android_above_q));
                            ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_access_background_location_permission_android_above_q));
                            ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_access_background_location_permission_android_above_q));
                        } else {
                            ksPermission.setDescription( context.getString(R.string.error_message_rational_access_background_location_permission_android_above_r));
                            ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_access_background_location_permission_android_above_r));
                            ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_access_background_location_permission_android_above_r));
                        }

                        // Never mandatory. From API 30 on it is flagged as an app-settings
                        // permission, so for example API 30 sets the flag and API 29 leaves it at
                        // its default.
                        ksPermission.setMandatoryPermission(false);
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            ksPermission.setIsAppSettingsPermission(true);
                        }
                    } else if (isActivityRecognitionPermission(permission)) {
                        ksPermission.setDescription( context.getString(R.string.error_message_rational_activity_recognition_permission));
                        ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_activity_recognition_permission));
                        ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_activity_recognition_permission));
                        ksPermission.setMandatoryPermission(true);

                    } else if (isPostNotificationsPermission(permission)) {
                        ksPermission.setDescription( context.getString(R.string.error_message_rational_post_notification_permission));
                        ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_post_notification_permission));
                        ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_post_notification_permission));
                        ksPermission.setMandatoryPermission(true);

                    } else if (isScheduleExactAlarmPermission(permission)) {
                        ksPermission.setDescription( context.getString(R.string.error_message_rational_schedule_exact_alarm_permission));
                        ksPermission.setRationalMessage(context.getString(R.string.error_message_rational_schedule_exact_alarm_permission));
                        ksPermission.setDisclosureMessage(context.getString(R.string.error_message_disclosure_schedule_exact_alarm_permission));
                        ksPermission.setMandatoryPermission(true);
                    }
                    // Added even if no branch matched, in which case only permission and status
                    // are set.
                    deniedPermissionList.add(ksPermission);
                }
            }
        }
        return deniedPermissionList;
    }

    /**
     * Linear scan over the two-entry location array; true only for fine or coarse location.
     */
    private static boolean isLocationPermission(String permission) {
        boolean result = false;
        for(String locationPermission : LOCATION_SERVICE_PERMISSIONS) {
            if(locationPermission.equals(permission)){
                result = true;
                break;
            }
        }
        return result;
    }

    private static boolean isAccessBackgroundLocationPermission(String permission) {
        return Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission);
    }

    private static boolean isActivityRecognitionPermission(String permission) {
        return Manifest.permission.ACTIVITY_RECOGNITION.equals(permission);
    }

    private static boolean isPostNotificationsPermission(String permission) {
        return Manifest.permission.POST_NOTIFICATIONS.equals(permission);
    }

    private static boolean isScheduleExactAlarmPermission(String permission) {
        return "Custom_Permission_Schedule_Exact_Alarm".equals(permission);
    }

    private static boolean isReadPhoneStatePermission(String permission) {
        return Manifest.permission.READ_PHONE_STATE.equals(permission);
    }

    private static boolean isBluetoothScanPermission(String permission) {
        return Manifest.permission.BLUETOOTH_SCAN.equals(permission);
    }

    private static boolean isBluetoothConnectPermission(String permission) {
        return Manifest.permission.BLUETOOTH_CONNECT.equals(permission);
    }

    /**
     * Builds a log-style line such as "PermissionStatus : <name> : GRANTED, <name> : NOT_GRANTED";
     * with a null application context it returns an empty string, without the prefix.
     */
    public static String getCurrentPermissionStatusInString() {
        Context context = DallanexManager.getInstance().getAppContext();
        StringBuilder permissionStatus = new StringBuilder();
        if(context != null) {
            int count = 0;
            permissionStatus.append("PermissionStatus : ");
            for (String permission: DALLANEX_SDK_PERMISSIONS) {
                // count is incremented before the comparison, so the separator is appended after
                // every entry except the last, and no trailing comma is left.
                count++;
                permissionStatus.append(permission);
                // The marker entry goes through isPermissionGranted, so it reports the exact-alarm
                // state.
                if(isPermissionGranted(context, permission)) {
                    permissionStatus.append(" : GRANTED");
                } else {
                    permissionStatus.append(" : NOT_GRANTED");
                }
                if(count < DALLANEX_SDK_PERMISSIONS.length) {
                    permissionStatus.append(", ");
                }
            }
        }
        return  permissionStatus.toString();
    }

    /**
     * Get location permission status as a display string
     */
    public static String getLocationPermissionStatus() {
        Context context = DallanexManager.getInstance().getAppContext();
        String status = "No";
        if (context == null) {
            return status;
        }
        int apiVer = Build.VERSION.SDK_INT;
        // Up to API 28 there is no separate background grant, so fine location alone decides
        // between "Yes" and "No".
        if (apiVer <= Build.VERSION_CODES.P) {

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                status = "Yes";
            }
        } else {
            // Background location is tested first, since it implies foreground access; otherwise
            // either coarse or fine yields the while-in-use label, and neither leaves "No".
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                status = "Allow all the time";
            } else if ((ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                    (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                status = "Allow only while using the app";
            }
        }
        return status;
    }

    public static boolean isScheduleExactAlarmGranted() {
        // Below API 31 this always returns false; it is also false when Utils.getAlarmManager()
        // returns null, and the short-circuit keeps canScheduleExactAlarms from being called on
        // null.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Utils.getAlarmManager() != null && Utils.getAlarmManager().canScheduleExactAlarms();
    }
}
