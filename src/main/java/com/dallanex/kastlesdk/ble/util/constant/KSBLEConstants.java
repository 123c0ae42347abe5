/*
 * Gathers BLE-side compile-time constants: GATT and PKOC UUID strings, millisecond timings,
 * date-format patterns, notification channel and ID values, signal-strength thresholds and
 * offsets, counter limits and separators. As interface fields each is implicitly public, static
 * and final, so code reads them through the interface name, a static import or by implementing the
 * interface, and none of them is mutable shared state. Some values are built from others at
 * compile time, so editing a base such as TIME_ONE_SECOND_IN_MILLISECONDS also moves the waits
 * derived from it.
 */
package com.dallanex.kastlesdk.ble.util.constant;

/**
 * This interface is having declaration of the constants that are used by the ble.
 */
public interface KSBLEConstants {

    int SERVICE_ID = 101;

    /**
     * A standard JCA algorithm name; passed alone to Cipher.getInstance it leaves the mode and
     * padding to the provider's defaults.
     */
    String ENCRYPTION_ALGORITHM = "AES";

    /**
     * Evaluates to 30000, the same number as 30 times TIME_ONE_SECOND_IN_MILLISECONDS.
     */
    int DOOR_PROCESS_PRESENCE_WAIT_TIME_IN_SECOND = 30 * 1000;

    /**
     * Written in the canonical 8-4-4-4-12 hex form, so UUID.fromString can parse it.
     */
    String GATT_SERVICE_UUID = "ee1c7c8d-53fe-423d-a711-02cc30e089b1";
    String GATT_CREDENTIALS_CHARACTERISTIC_UUID = "cc032550-559e-4556-9799-67010c15f562";
    String GATT_DOOR_STATE_CHARACTERISTIC_UUID = "dc8df3ae-a90e-43dd-a926-dae051a807f3";

    /**
     * PKOC Characteristic UUIDs and Descriptors
     */
    String PKOC_GATT_SERVICE_UUID = "41fb60a1-d4d0-4ae9-8cbb-b62b5ae81810";
    /**
     * Holds the same string as PKOC_GATT_SERVICE_UUID, but as a separate literal, so editing one
     * does not change the other.
     */
    String PKOC_GATT_ADVERTISEMENT_UUID = "41fb60a1-d4d0-4ae9-8cbb-b62b5ae81810";

    String PKOC_CHARACTERISTIC_WRITE_UUID = "fe278a85-89ae-191f-5dde-841202693835";
    String PKOC_CHARACTERISTIC_READ_UUID = "e5b1b3b5-3cca-3f76-cd86-a884cc239692";
    /**
     * This is 0x2902 placed in the Bluetooth base UUID, the standard Client Characteristic
     * Configuration descriptor, which is written to turn notifications or indications on or off.
     */
    String PKOC_DESCRIPTOR_CONFIG_UUID = "00002902-0000-1000-8000-00805f9b34fb";


    int TIME_ONE_SECOND_IN_MILLISECONDS = 1000;
    int TIME_TWO_SECOND_IN_MILLISECONDS = 2000;
    int TIME_THREE_SECOND_IN_MILLISECONDS = 3000;
    int TIME_FOUR_SECOND_IN_MILLISECONDS = 4000;
    int TIME_FIVE_SECOND_IN_MILLISECONDS = 5000;
    int TIME_SEVEN_SECOND_IN_MILLISECONDS = 7000;
    int TIME_TEN_SECOND_IN_MILLISECONDS = 10000;
    int TIME_NINTY_SECOND_IN_MILLISECONDS = 90000;
    int TIME_ONE_HUNDRED_TWENTY_SECOND_IN_MILLISECONDS = 120000;
    /**
     * An alias that takes its 7000 from TIME_SEVEN_SECOND_IN_MILLISECONDS.
     */
    int DOOR_PROCESS_WAIT_TIME_IN_MILLISECONDS = TIME_SEVEN_SECOND_IN_MILLISECONDS;
    int KS_HEART_BEAT_DIFFERENCE = 30;

    /**
     * A separate literal equal to TIME_ONE_SECOND_IN_MILLISECONDS, so changing either one leaves
     * the other at 1000.
     */
    int GATT_DISCONNECT_TIME_MILLIS = 1000;

    /**
     * This is a SimpleDateFormat-style pattern: the quoted T is a literal, MM is the month, mm the
     * minute and HH the 0-23 hour.
     */
    String KS_BLE_HEARTBEAT_REQUEST_DATE_FORMAT = "MM/dd/yyyy'T'HH:mm:ss";

    String KS_BLE_READER_KEY_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    String KS_BLE_TELMETIA_TOUR_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    /**
     * Has no separators, so a formatted value with a four-digit year is always 14 characters long.
     */
    String KS_BLE_TELMETIA_TOUR_READER_DATA_DATE_FORMAT = "yyyyMMddHHmmss";
    String KS_BLE_HEARTBEAT_KEY_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.S";

    String NOTIFICATION_CHANNEL_ID = "com.dallanex.kastlesdk.ble_notification_id";
    String NOTIFICATION_CHANNEL_NAME = "com.dallanex.kastlesdk.ble_notification";
    String NOTIFICATION_SERVICE_CHANNEL_ID = "com.dallanex.kastlesdk.ble_solution_service_notification_id";
    String NOTIFICATION_SERVICE_CHANNEL_NAME = "com.dallanex.kastlesdk.ble_solution_service_notification_name";

    String DEFAULT_COUNTRY_CODE = "+1";
    String DEFAULT_MOBILE_NUMBER = "555-555-5555";

    String INTENT_ACTION_STOP_BLE_SERVICE = "com.dallanex.kastlesdk.intent_action_stop_ble_service";

    String DALLANEX_ENABLED_SDK_ERROR_MESSAGE = "You are not enabled for Dallanex services.";

    short KS_MAX_SCAN_READER_UNAVAILABLE_COUNTER = 20;
    short SURE_SHOT_RSSI_DIFF = 10;

    int VIBRATION_DURATION = 500;

    int SCANNING_FAILED_RESTART_SERVICE_INTERVAL = 50;


    /**
     * (1000 / 10) * 6 = 600; the next constant gives (1000 / 10) * 2 = 200.
     */
    int SCAN_START_WAIT_IF_READER_CONNECTED = (TIME_ONE_SECOND_IN_MILLISECONDS / 10) * 6;
    int SCAN_START_WAIT_IF_READER_DISCONNECTED = (TIME_ONE_SECOND_IN_MILLISECONDS / 10) * 2;
    int LAST_ACTION_RSSI_ACTION_MAX_TIME_IN_MILLISECONDS = 1800;
    /**
     * The screen-off value of -90 sits 10 above the screen-on value of -100.
     */
    int RSSI_VALUE_IGNORABLE_SCREEN_OFF = -90;
    int RSSI_VALUE_IGNORABLE_SCREEN_ON = -100;

    short KS_MAX_EPACK_FAILED_COUNTER = 2;

    int ELEVATOR_FLAGS_RESET_MAX_TIME = 30000;

    String KS_READER_PROCESSING_TAG = "Reader - Processing";
    String BLANK_STRING = "";

    int APP_SERVER_CALIBRATION_FACTOR = -3;
    int DEVICE_CALIBRATION_POCKET_FACTOR = -3;

    int ANDROID_KITKAT_CALIBRATION_MAX_FACTOR = -8;
    int ANDROID_CALIBRATION_CALL_FACTOR = -5;


    int KS_MAX_SCAN_FAILED_COUNTER = 3;
    int KS_MAX_GATT_CONNECTION_FAILED_COUNTER = 5;
    int KS_MAX_LIMIT_GATT_CONNECTION_FAILED_COUNTER_TO_RETRY = 2;

    String SIMPLE_DATE_FORMAT = "dd/MM/yyyy";
    String UTC_TIMEZONE = "UTC";
    String DEVICE_TIME_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 7 * 24 * 60 * 60 * 1000 = 604800000, computed in long arithmetic.
     */
    long SEVEN_DAYS_MILLISECOND = 7L * 24L * 60L * 60L * 1000L;

    String SHARE_PDF_MAIL_URI_TYPE = "mailto:";

    /**
     * IDs 1001 to 1006 are all distinct, and Android replaces a posted notification when another
     * is posted with the same ID and tag, so any new ID needs to stay clear of these.
     */
    int NOTIFICATION_ID_LOCATION_ON = 1001;
    int NOTIFICATION_ID_BLUETOOTH_ON = 1002;
    int NOTIFICATION_ID_GENERAL_ACTION = 1003;
    int NOTIFICATION_ID_ALARM_ACTION = 1004;

    int NOTIFICATION_ID_UPDATE_BLE_MODE_ACTION = 1005;
    int NOTIFICATION_ID_GEOFENCE_TRIGGER_INFO = 1006;

    int FEASY_BEACON_ACTION_RSSI = -46;

    int FEASY_BEACON_RSSI = -71;

    String FEASY_BEACON_PROXIMITY_UUID = "faaabdca-1cd2-4084-9985-d47ac0cdd4b8";

    int FEASY_BEACON_MANUFACTURER_ID = 0x004C;

    int LOW_POWER_MODE_MAX_SCAN_TIME_IN_MILLISECONDS = 15 * 1000;


    String MANUFACTURER_NAME_SAMSUNG = "samsung";
    String DEVICE_PIXEL = "pixel";
    int PKOC_TYPE_ECDHE_BYTES_LENGTH = 32;

    String SEPARATOR_COMMA = ",";
    String SEPARATOR_HYPHEN = "-";
    String SEPARATOR_SPACE = " ";
    String SEPARATOR_NEW_LINE = "\n";

    int DEFAULT_GEOFENCE_RADIUS = 800;
    int DEFAULT_REMOTE_UNLOCK_BUILDING_LOCATION_DISTANCE = 333;


    /**
     * 64 has only bit 6 set (counting from 0), so it can be tested as (flags &
     * APP_RESIDENTIAL_SUPPORTED_FLAG) != 0.
     */
    int APP_RESIDENTIAL_SUPPORTED_FLAG = 64; /* 0b0100_0000 */

}
