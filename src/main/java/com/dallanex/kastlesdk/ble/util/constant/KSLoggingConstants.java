/*
 * Supplies string constants for composing log and diagnostic text: camelCase key names, readable
 * labels, status words such as On/Off and Valid/Invalid, brackets and separators. As interface
 * fields they are implicitly public, static and final compile-time constants, so the compiler
 * copies each value into every class that uses it, and a changed value needs those classes
 * rebuilt. Nothing is computed and no state is held.
 */
package com.dallanex.kastlesdk.ble.util.constant;

/**
 * This interface is having declaration of the constants that are used for logging by the ble.
 */
public interface KSLoggingConstants {


    /**
     * The value ends in a colon and a space so a value can be appended directly.
     * DALLANEX_REMOTE_UNLOCK_SUBSCRIPTION_STATUS and PERMISSION_STATUS end the same way.
     */
    String CURRENT_APPLICATION_STATUS = "Current Application Status: ";
    /**
     * Each camelCase value in this group is only text, not a field lookup; editing it changes just
     * the label that appears in output.
     */
    String IS_SMART_ELEVATOR_READER = "isSmartElevatorReader";

    String IS_WIRELESS_READER = "isWirelessReader";
    String IS_OFFLINE_READER = "isOfflineTypeReader";
    String IS_WEIGEND_DOOR_CREDENTIALS_EXISTS = "isWeigendDoorCredentialsExists";

    String IS_MOBILE_NETWORK_AVAILABLE = "isMobileNetworkAvailable";
    String IS_WIFI_NETWORK_AVAILABLE = "isWifiNetworkAvailable";
    String IS_NETWORK_AVAILABLE = "isNetworkAvailable";
    String IS_POWER_SAVER_ENABLED = "isPowerSaverEnabled";

    String IS_DEVICE_SCREEN_ON = "isDeviceScreenOn";

    String IS_BLE_SERVICE_DATA_SETUP_COMPLETED = "isBLEServiceDataSetupCompleted";
    String IS_BLE_SERVICE_RUNNING = "isBLEServiceRunning";
    String IS_APP_UPDATED_REQUIRE_FOR_AUTHORIZED_READER = "isAppUpdatedRequiredForAuthorizedReader";

    String IS_APP_SCREEN_ON = "isAppScreenOn";

    String DALLANEX_LOCATION_STATUS = "LocationStatus";
    String DALLANEX_TOKEN_STATUS = "TokenStatus";
    String DALLANEX_USER_STATUS = "UserStatus";
    String DALLANEX_NETWORK_STATUS = "NetworkStatus";
    String DALLANEX_BLUETOOTH_STATUS = "BluetoothStatus";

    /**
     * Single characters; START_BRACKET + value + END_BRACKET turns On into [On].
     */
    String END_BRACKET = "]";
    String START_BRACKET = "[";

    /**
     * Three pairs of opposite status words; STATUS_NOT_EXISTS contains a space, so splitting it on
     * SEPARATOR_SPACE gives two tokens.
     */
    String STATUS_VALID = "Valid";
    String STATUS_INVALID = "Invalid";

    String STATUS_EXISTS = "Exists";
    String STATUS_NOT_EXISTS = "Not Exists";

    String STATUS_ON = "On";
    String STATUS_OFF = "Off";


    /**
     * These equal the same-named fields in KSBLEConstants, and a class implementing both
     * interfaces has to qualify the name, because an unqualified SEPARATOR_COMMA there is an
     * ambiguous reference and does not compile.
     */
    String SEPARATOR_COMMA = ",";
    String SEPARATOR_HYPHEN = "-";
    String SEPARATOR_COLON = ":";

    /**
     * A fixed divider with no trailing newline; it needs SEPARATOR_NEW_LINE appended to stand on a
     * line of its own.
     */
    String SEPARATOR_LINE = "-----------------------------------***************----------------------------------------";

    String SEPARATOR_NEW_LINE = "\n";
    String SEPARATOR_SPACE = " ";

    String ENTERPRISE = "Enterprise";
    /**
     * ENTERPRISE_GUID_INFO and ENTERPRISE_ID hold identical text, so output built from either one
     * cannot tell the two apart.
     */
    String ENTERPRISE_GUID_INFO = "Enterprise Guid";
    String ENTERPRISE_ID = "Enterprise Guid";
    String ENTERPRISE_RESIDENTIAL = "Residential";
    String ENTERPRISE_COMMERCIAL = "Commercial";


    /**
     * These three mode labels are title case with spaces, in the style of labels such as Hands
     * Free rather than the camelCase keys.
     */
    String MODE_OF_OPERATION_FOREGROUND = "Foreground";
    String MODE_OF_OPERATION_LOW_POWER_MODE = "Low Power Mode";
    String MODE_OF_OPERATION_HANDS_FREE = "Hands Free";

    String HANDS_FREE_SUPPORTED_INST_IDS = "handsFreeSupportedInstIds";
    String HAS_GLIMPSE_SUBSCRIPTION = "hasGlimpseSubscription";
    String IS_HANDS_FREE_SUPPORTED_FOR_RESIDENTIAL = "isHandsFreeSupportedForResidential";

    String HAS_TOUCHLESS_ELEVATOR_SUBSCRIPTION = "hasTouchlessElevatorSubscription";
    String IS_TOUCHLESS_ELEVATOR_SUBSCRIPTION_ENABLED = "isTouchlessElevatorSubscriptionEnabled";


    String COMPANY_ID = "companyId";
    String SERIAL_NUMBER = "serialNumber";

    String TOUCHLESS_SMART_ELEVATOR_STATUS = "Touchless Smart Elevator Status";
    String OTHERS_FEATURE_SUBSCRIPTION = "Other Feature Subscription Status";



    String ATTEST_HEALTH_STATUS_MODEL = "Attest Health Status Model";
    String ATTEST_HEALTH_CURRENT_STATUS = "Attest Health Current Status";

    String DALLANEX_ENTERPRISE_MODE_OF_OPERATION = "Enterprise Mode Of Operation";
    String DALLANEX_USER_MODE_OF_OPERATION = "User Mode Of Operation";
    /**
     * The field named USER_PREFERENCE holds the text SDK Mode Of Operation, so search output by
     * the value, not the name.
     */
    String DALLANEX_USER_PREFERENCE_MODE_OF_OPERATION = "SDK Mode Of Operation";

    String DALLANEX_HARDWARE_ACCESS_STATUS = "Hardware Access Status";

    String DALLANEX_USER_PREFERENCE_STATUS = "User Preference Status";
    String DALLANEX_USER_PREFERENCE_OFFLINE_MODE = "Dallanex User Preference Offline Mode";
    String DALLANEX_USER_PREFERENCE_WORKING_DAY = "Working Days";
    String DALLANEX_USER_PREFERENCE_START_WORKING_HOURS = "Start Working Hours";
    String DALLANEX_USER_PREFERENCE_END_WORKING_HOURS = "End Working Hours";
    String DALLANEX_USER_PREFERENCE_VIBRATION = "Vibration";
    String DALLANEX_USER_PREFERENCE_SOUND = "Sound";
    String DALLANEX_USER_PREFERENCE_UNLOCK_DOOR_DISTANCE = "Unlock Door Distance";

    String DALLANEX_DEVICE_MANUFACTURER = "Manufacturer";
    String DALLANEX_DEVICE_MODEL = "Model";
    String DALLANEX_DEVICE_VERSION_SDK_INT = "Version SDK Int";
    String DALLANEX_DEVICE_INFORMATION = "Device Information";

    /**
     * From here, labels with spaces (Readers Information) and camelCase keys (readerID) are mixed,
     * so a new entry should follow the style of the values it sits next to.
     */
    String READER_INFORMATION = "Readers Information";
    String READER_SCANNING_SERVICE_UUID = "BLE Scanning Service UUID's";
    String READER_ID = "readerID";
    String READER_NUMBER = "readerNumber";
    String READER_LEQ = "LEQ";
    String READER_AUTOMATIC = "Automatic";

    String READER_DESCRIPTION = "description";
    String READER_HANDS_FREE = "HandsFree";
    String READER_MODE_OF_OPERATION = "readerModeOfOperation";
    String READER_MODE_OF_OPERATION_TYPE = "readerModeOfOperationType";
    String READER_ELEVATOR = "Elevator";
    String READERS_COUNT = "Readers Count";
    String READERS_SPECIFIC_INFORMATION = "Readers Specific Information";

    String READER_TURNSTILE = "Turnstile";
    String READER_LOCATION = "readerLocation";
    String READER_REFRESH_EXPIRED = "Readers Refresh Expired";
    String LAST_READER_REFRESH_TIME = "Last Readers Refresh Time";

    String IS_READER_ASSIGNED = "isAssigned";
    String ASSIGNED_READER_COUNT = "Assigned Reader Count";

    /**
     * Equal to String.valueOf(true) and String.valueOf(false), so they match what
     * boolean-to-string conversion produces.
     */
    String BOOL_TRUE = "true";
    String BOOL_FALSE = "false";


    /**
     * Curly brackets, with START/END naming that matches the square pair above.
     */
    String CURLY_START_BRACKET = "{";
    String CURLY_END_BRACKET = "}";


    String IS_REGISTERED_USER_PROPERTY_MANAGER = "isRegisteredUserPropertyManager";
    String IS_REGISTERED_USER_PROSPECT_LEASE_HOLDER = "isRegisteredUserProspectLeaseHolder";

    String IS_TELMETIA_CMS_REGISTRATION = "isTelmetiaCMSRegistration";
    String IS_TELMETIA_ENROLLMENT_COMPLETED = "isTelmetiaEnrollmentCompleted";
    String TELMETIA_ACCESS_TOKEN = "TelmetiaAccessToken";
    String TELMETIA_ID_TOKEN = "TelmetiaIdToken";
    String TELMETIA_LOCK_SUBSCRIPTION = "Telmetia Lock Subscription";

    /**
     * Ends in a space, a colon and a space, unlike CURRENT_APPLICATION_STATUS, which has no space
     * before its colon; PERMISSION_STATUS uses the same spacing as this one.
     */
    String DALLANEX_REMOTE_UNLOCK_SUBSCRIPTION_STATUS = "Dallanex Remote Unlock Subscription Status : ";
    String DALLANEX_REMOTE_UNLOCK_WITHOUT_GEO_FENCE_SUBSCRIPTION_STATUS = "Remote Unlock without Geo-fence Subscription";
    String DALLANEX_REMOTE_UNLOCK_WITH_GEO_FENCE_SUBSCRIPTION_STATUS = "Remote Unlock with Geo-fence Subscription";
    String DALLANEX_REMOTE_UNLOCK_WITHOUT_GEO_FENCE_ON_READER_GROUP_STATUS = "Remote Unlock without Geo-fence on reader level";
    String DALLANEX_REMOTE_UNLOCK_WITH_GEO_FENCE_ON_READER_GROUP_STATUS = "Remote Unlock with Geo-fence on reader level";

    String IS_PKOC_KEY_EXISTS = "isPKOCKEYExists";
    /**
     * The value isPKOCKEYPendingInPushingToServer is longer than the field name, so search output
     * by the value.
     */
    String IS_PKOC_KEY_PENDING_PUSHED_TO_SERVER = "isPKOCKEYPendingInPushingToServer";
    String IS_READER_PUBLIC_KEY_EXISTS = "isReaderPublicKeyExists";
    String PUBLIC_KEY_PKOC_HEX_STRING = "publicKeyPKOCHexString";
    /**
     * Five asterisks, a length fixed by the constant itself.
     */
    String PUBLIC_KEY_ASTERIX_STRING = "*****";

    String IS_TELMETIA_PAYLOAD_FETCHED = "isTelmetiaPayloadFetched";
    /**
     * The value uses regular camelCase even though the field name mixes upper and lower case.
     */
    String IS_TELMETIA_Rights_FETCHED = "isTelmetiaRightsFetched";
    String IS_HOME_SCREEN_IN_FRONT = "isHomeScreenInFront";
    String IS_READER_TOURING_COMPLETED = "isReaderTouringCompleted";

    String READER_WEIGEND_CREDENTIALS_BITS_LENGTH = "readerWeigendCredentialsBitsLength";
    String SHOULD_WRITE_WEIGEND_CREDENTIALS_COMMAND = "shouldWriteWeigendCredentialsCommand";

    /**
     * The field name begins EXISTED, but the value is just cardFormatIdDetails.
     */
    String EXISTED_CARD_FORMAT_ID_DETAILS = "cardFormatIdDetails";


    String ELEVATOR_BUILDING_INFORMATION = "Elevator Building Information";
    String ELEVATOR_BUILDING_ID = "elevatorBuildingId";
    String ELEVATOR_BUILDING_NUMBER = "elevatorBuildingNumber";
    String ELEVATOR_DEFAULT_FLOOR_BUTTON_LABEL = "defaultFloorButtonLabel";
    String ELEVATOR_DEFAULT_FLOOR_ID = "defaultFloorId";
    String ELEVATOR_HAS_DEFAULT_FLOOR = "hasDefaultFloor";
    String OBFUSCATED_GUID = "Obfuscated Guid";

    String SOURCE_GUID = "Source Guid";
    String USER_DEFAULT_BUILDING_ID = "Default Building Id";
    String USER_EMAIL_ID = "Email";
    String USER_CARD_HOLDER_ID = "CardHolder Id";
    String USER_META_INFORMATION = "User Meta Information";

    // Telmetia Tour Constants
    String TOURING_DATA_READER_ID = "readerId";
    /**
     * TOURING_DATA_READER_ID holds readerId with a lowercase d, while READER_ID holds readerID, so
     * the two keys differ in text.
     */
    String TOURING_READER_ACTIVE_TIME = "touringActiveTime";
    String TOURING_READER_EXPIRY_TIME = "touringExpiryTime";

    String LAST_TOUR_DATA_FETCH_TIMING_DETAILS = "lastTourDataFetchTimingDetails";

    String EXISTING_PERSIST_TOURING_DATA = "ExistingPersistTouringData";
    String EXISTING_PERSIST_IV_CIPHER_VALUE = "IV Value";

    String PERMISSION_STATUS = "PermissionStatus : ";
    /**
     * GRANTED and NOT_GRANTED are upper case with an underscore, unlike the mixed-case status
     * words above.
     */
    String PERMISSION_STATUS_GRANTED = "GRANTED";
    String PERMISSION_STATUS_NOT_GRANTED = "NOT_GRANTED";
    String TELMETIA_OFFLINE_LOCK_TOUR_STATUS = "Telmetia Offline Lock Tour Status";

    String DALLANEX_SDK_VERSION_NAME = "Dallanex SDK Version";
    String APP_VERSION_NAME = "App Version";

    String FCM_TOKEN_STATUS = "FCM Token Status";

}
